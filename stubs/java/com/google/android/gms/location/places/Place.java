// Stand-in for Play services' Place: a named place with its address, phone number and position.
package com.google.android.gms.location.places;

import com.google.android.gms.maps.model.LatLng;

/**
 * An interface in Play services; here a class with a public constructor.
 */
public class Place {

    private final CharSequence name;
    private final CharSequence address;
    private final CharSequence phoneNumber;
    private final LatLng latLng;

    public Place(CharSequence name, CharSequence address, CharSequence phoneNumber, LatLng latLng) {
        this.name = name;
        this.address = address;
        this.phoneNumber = phoneNumber;
        this.latLng = latLng;
    }

    public CharSequence getName() {
        return name;
    }

    public CharSequence getAddress() {
        return address;
    }

    public CharSequence getPhoneNumber() {
        return phoneNumber;
    }

    public LatLng getLatLng() {
        return latLng;
    }
}
