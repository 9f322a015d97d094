// Stand-in for Play services' LocationSettingsRequest.
package com.google.android.gms.location;

public class LocationSettingsRequest {

    // The stand-in checks only that GPS is on, which every request the app makes needs.
    public static final class Builder {

        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean show) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
