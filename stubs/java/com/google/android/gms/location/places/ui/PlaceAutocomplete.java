// Stand-in for Play services' PlaceAutocomplete: starts the place search screen and reads its answer.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlaceAutocomplete {

    public static final int MODE_FULLSCREEN = 1;
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER + 1;

    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_ADDRESS = "address";
    private static final String EXTRA_PHONE_NUMBER = "phoneNumber";
    private static final String EXTRA_LATITUDE = "latitude";
    private static final String EXTRA_LONGITUDE = "longitude";
    private static final String EXTRA_STATUS_CODE = "statusCode";
    private static final String EXTRA_STATUS_MESSAGE = "statusMessage";

    public static Place getPlace(Context context, Intent intent) {
        LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_LATITUDE, 0),
                intent.getDoubleExtra(EXTRA_LONGITUDE, 0));
        return new Place(intent.getStringExtra(EXTRA_NAME), intent.getStringExtra(EXTRA_ADDRESS),
                intent.getStringExtra(EXTRA_PHONE_NUMBER), latLng);
    }

    public static Status getStatus(Context context, Intent intent) {
        return new Status(intent.getIntExtra(EXTRA_STATUS_CODE, 0),
                intent.getStringExtra(EXTRA_STATUS_MESSAGE));
    }

    static Intent placeResult(Place place) {
        return new Intent()
                .putExtra(EXTRA_NAME, toString(place.getName()))
                .putExtra(EXTRA_ADDRESS, toString(place.getAddress()))
                .putExtra(EXTRA_PHONE_NUMBER, toString(place.getPhoneNumber()))
                .putExtra(EXTRA_LATITUDE, place.getLatLng().latitude)
                .putExtra(EXTRA_LONGITUDE, place.getLatLng().longitude);
    }

    static Intent statusResult(Status status) {
        return new Intent()
                .putExtra(EXTRA_STATUS_CODE, status.getStatusCode())
                .putExtra(EXTRA_STATUS_MESSAGE, status.getStatusMessage());
    }

    private static String toString(CharSequence text) {
        return text == null ? null : text.toString();
    }

    public static class IntentBuilder {

        // The search screen is always full screen.
        public IntentBuilder(int mode) {
        }

        public Intent build(Activity activity)
                throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            // Never throws the declared exceptions, which Play services raises when its services
            // are missing or need an update.
            return new Intent(activity, PlaceAutocompleteActivity.class);
        }
    }
}
