/*
 * Bound service that receives fused location fixes about once a second while a client is bound,
 * and writes distance, speed and route points into static fields and views of GPSTrackerActivity.
 * onBind builds the request and a GoogleApiClient and connects; onConnected starts updates; each
 * fix in onLocationChanged is appended to GPSTrackerActivity.wayPointsList and passed to updateUI
 * to add distance. onUnbind stops updates and resets the start, end and distance. distance is
 * static, so it is shared by all instances until one of the resets. getTime separately formats the
 * time since GPSTrackerActivity.startTime.
 */
package com.rallaren.social;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Service to get the current location after every 1 second.
 */

public class LocationService extends Service implements LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Both intervals are 1000 ms, so updates are asked for about once a second and never faster.
     */
    private static final long INTERVAL = 1000;
    private static final long FASTEST_INTERVAL = 1000;
    /**
     * Running total in kilometres, set back to 0 in stopLocationUpdates and onUnbind.
     */
    static double distance=0;
    String way_points;
    Location currentLocation,startLocation,endLocation;
    Double lat1,lng1,lat2,lng2;
    GoogleMap googleMap;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    /**
     * LocalBinder lets a client in the same process get this service object directly.
     */
    private final IBinder mBinder = new LocalBinder();
    double speed,s;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // The client is built and connected on each bind; updates start only once onConnected
        // fires.
        createLocationRequest();
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API)
                .addConnectionCallbacks(this).addOnConnectionFailedListener(this).build();
        mGoogleApiClient.connect();

        return mBinder;
    }

    public class LocalBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
        // This later setPriority call replaces the one above, so the request ends at low-power
        // priority.
        mLocationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            // A SecurityException, which is raised when location permission is missing, is caught
            // and ignored, so no updates arrive and nothing is reported.
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest,  this);
        }catch (SecurityException sm){}
    }

    protected void stopLocationUpdates() {
        LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        distance=0;
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Called on every fix, so the locating dialog closes once the first location arrives.
        GPSTrackerActivity.locatingDialog.dismiss();
        currentLocation = location;
        float accuracy=currentLocation.getAccuracy();
        Log.e(" currentLocation", String.valueOf(currentLocation));
        Double latitude = currentLocation.getLatitude();
        Double lng = currentLocation.getLongitude();
        String sLat = String.valueOf(latitude);
        String sLng = String.valueOf(lng);
        Log.e("GPSLAtlong", latitude + " : " + lng);
        LatLng latLng = new LatLng(latitude, lng);

        // The first fix after a bind sets start and end to the same location, so its updateUI adds
        // 0 km; it also sets GPSTrackerActivity.startWayPoints. lat1, lng1, lat2 and lng2 are set
        // only here, so they keep the first fix.
        if (startLocation == null) {
            startLocation = currentLocation;
            lat1 = startLocation.getLatitude();
            Log.e("Lat1", String.valueOf(lat1));
            lng1 = startLocation.getLongitude();
            Log.e("lng1", String.valueOf(lng1));
            String start = lat1 + "," + lng1;
            Log.e("startLocation", String.valueOf(startLocation));
            GPSTrackerActivity.startWayPoints = lat1 + "," + lng1;

            endLocation = currentLocation;
            Log.e("endLocation", String.valueOf(endLocation));
            lat2 = endLocation.getLatitude();
            Log.e("lat2", String.valueOf(lat2));
            lng2 = endLocation.getLongitude();
            String end = lat2 + "," + lng2;
            Log.e("lng2", String.valueOf(lng2));
        } else {
            // Later fixes move only the end; updateUI moves the start after counting the leg.
            endLocation = currentLocation;

        }

        Double lat = endLocation.getLatitude();
        Double lg = endLocation.getLongitude();
        Log.e("LatLngArray", "" + lat + lg);
        String connect = lat + "," + lg;
        float mspeed = currentLocation.getSpeed();
        // m/s to km/h
        speed = (double) ((mspeed * 18) / 5);
        updateUI();

        if(!GPSTrackerActivity.wayPointsList.contains(Double.toString(lat1)+","+Double.toString(lng1)+","+Double.toString(lat2)+","+Double.toString(lng2))) {
        }

        // Every fix is appended as "lat,lng", repeats included.
        GPSTrackerActivity.wayPointsList.add(Double.toString(lat)+","+Double.toString(lg));
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
    /**
     * Adds the leg from startLocation to endLocation, then moves startLocation up, so each fix
     * counts only the distance since the last counted one. This runs only while
     * GPSTrackerActivity.paused is 0. Otherwise startLocation stays put and the next counted leg spans
     * the whole gap.
     */
    private void updateUI() {
        if(GPSTrackerActivity.paused==0) {
            // distanceTo gives metres, so fixes 250 m apart add 0.25 km.
            distance = distance + (((startLocation.distanceTo(endLocation)) / 1000.0));

            if (speed > 0) {
                // "#.#" keeps at most one decimal in the default locale, so 12.34 shows as 12.3
                // and 12.0 as 12.
                GPSTrackerActivity.currentSpeedTextView.setText(" " + new DecimalFormat("#.#").format(speed) + " Km/Hr");
                GPSTrackerActivity.currentSpeed=String.valueOf(new DecimalFormat("#.#").format(speed));
                Log.e("Current Speed",GPSTrackerActivity.currentSpeed);
                if(GPSTrackerActivity.topSpeed<speed){
                    // Formatted with US symbols so the decimal separator is a dot that
                    // Float.parseFloat can read, unlike the default-locale formats around it.
                    GPSTrackerActivity.topSpeed =Float.parseFloat(String.valueOf(new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US)).format(speed)));
                    Log.e("Top Speed", String.valueOf(GPSTrackerActivity.topSpeed));
                }
            } else {
                GPSTrackerActivity.currentSpeedTextView.setText("  0 Km/Hr");
            }

            //total distance...
            GPSTrackerActivity.distanceTextView.setText(" " + new DecimalFormat("#.#").format(distance) + " Km");
            GPSTrackerActivity.Distance=String.valueOf(new DecimalFormat("#.#").format(distance));
            Log.e("Distance",GPSTrackerActivity.Distance);
            startLocation = endLocation;
        }
    }

    /**
     * Example: 125,000 ms elapsed gives diff 2, s 125, minutes 2 and sec 5, shown as "2 min 5
     * sec"; Time stores the whole minutes only.
     */
    public void getTime(){
        GPSTrackerActivity.endTime = System.currentTimeMillis();
        long diff = GPSTrackerActivity.endTime - GPSTrackerActivity.startTime;
        diff = TimeUnit.MILLISECONDS.toMinutes(diff);
        Log.e("Minutes",String.valueOf(diff));
        long s = GPSTrackerActivity.endTime - GPSTrackerActivity.startTime;
        Log.e("ms",String.valueOf(s));
        s = TimeUnit.MILLISECONDS.toSeconds(s);
        Log.e("Seconds",String.valueOf(s));
        GPSTrackerActivity.Second = s;
        int minutes=Integer.parseInt(String.valueOf(s))/60;
        Log.e("minutes",String.valueOf(minutes));
        long sec=s % 60;
        GPSTrackerActivity.remainderSeconds=sec;
        Log.e("sec",String.valueOf(sec));
        GPSTrackerActivity.Totaltime=String.valueOf(minutes)+" min"+" "+String.valueOf(sec)+" sec";
        Log.e("TotalTIme",GPSTrackerActivity.Totaltime);
        GPSTrackerActivity.timeTextView.setText( String.valueOf(minutes)+" min"+" "+String.valueOf(sec)+" sec");
        GPSTrackerActivity.Time= String.valueOf(diff);
        Log.e("Time in Second", GPSTrackerActivity.Time);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Updates are stopped and the client is disconnected only if it connected.
        if (mGoogleApiClient.isConnected()) {
            stopLocationUpdates();
            mGoogleApiClient.disconnect();
        }
        // Cleared so the first fix after the next bind becomes the new start and distance restarts
        // at 0.
        startLocation = null;
        endLocation = null;
        distance=0;
        return super.onUnbind(intent);
    }
}
