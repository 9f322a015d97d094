/*
 * Tests two sensor screens of the social part through Robolectric's location and sensor shadows.
 * The ride tracker gets its positions from LocationManager through a bound LocationService, and
 * its saved ride is checked on the screen, in the history list and in the server's posts. The step
 * counter reads accelerometer events sent straight to registered listeners, and the test checks
 * the steps counted between start and stop.
 */
package com.rallaren.social;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.socialHome;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The ride tracker (positions from the host's LocationManager) and the step counter (the host's accelerometer). */
@RunWith(RobolectricTestRunner.class)
public class GpsPedometerTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }
    private static void toastIs(String text) {
        // Waits for this exact text, since a toast from an earlier step may still be the latest.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The host reports a fix a few seconds after the last one. */
    private static void fix(double latitude, float speed) {
        // Moves the main looper's clock 3 s ahead first, so the two fixes are 3 s apart on the
        // clock the app reads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        // Longitude stays the same for every fix, so the distance comes only from the change in
        // latitude.
        location.setLongitude(77.59);
        location.setSpeed(speed);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        // Both the wall-clock time and the elapsed-realtime stamp are set, so readers of either
        // clock get a current fix.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Application app = RuntimeEnvironment.getApplication();
        // Delivers the fix to every listener registered for the GPS provider.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Runs the callbacks the delivery posted, so the screen has updated before the test reads
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rideIsTrackedSavedListedAndShared() throws Exception {
        Activity home = socialHome("ravi@example.com", "ravi1234");
        TestSupport.fromDrawer(home, R.id.rightHomePageNavigationView, R.id.GpsTrackerMenuItem);
        Activity tracker = next(home);
        Application app = RuntimeEnvironment.getApplication();
        // Permission is granted before start, so the tracker does not stop to ask for it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationService service = Robolectric.setupService(LocationService.class);
        // Makes bindService for LocationService connect to this service's binder, so the activity
        // and the test share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LocationService.class), service.onBind(null));
        click(tracker, R.id.startButton);
        fix(12.97, 0);
        // 12.9727 − 12.97 = 0.0027° of latitude, about 0.0027 × 111.2 ≈ 0.30 km, shown as " 0.3
        // Km"; a speed of 5 m/s × 3.6 gives " 18 Km/Hr".
        fix(12.9727, 5);
        assertEquals(" 0.3 Km", text(tracker, R.id.distanceTextView));
        assertEquals(" 18 Km/Hr", text(tracker, R.id.currentSpeedTextView));
        // The time is read before the stop, so the same text can be matched in the history later.
        String time = text(tracker, R.id.timeTextView);
        click(tracker, R.id.stopButton);
        toastIs("Journey saved");
        click(tracker, R.id.shareButton);
        toastIs("Ride shared on your timeline");
        JSONArray posts = StubServer.store().list("social", "posts");
        JSONObject ride = posts.getJSONObject(posts.length() - 1);
        // The ride post records the distance 0.3 and the top speed of 18.0 km/h.
        assertEquals("202 6 0.3 18.0", ride.get("userId") + " " + ride.get("postType") + " " + ride.get("distance") + " " + ride.get("topSpeed"));
        click(tracker, R.id.historyButton);
        Activity history = next(tracker);
        RecyclerView list = history.findViewById(R.id.gpsTackerHistoryRecyclerView);
        // Waits until the history list has laid out at least one row; the activity-wide lookups
        // below then find the first row's views.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("Distance : 0.3 Km", text(history, R.id.distanceTextView));
        assertEquals("Time : " + time, text(history, R.id.timeTextView));
    }

    @Test
    public void counterCountsStepsFromTheAccelerometer() {
        Activity home = socialHome("nisha@example.com", "nisha1234");
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer is added before the counter opens, so the screen finds it when it
        // registers its listener.
        shadowOf(sensors).addSensor(accelerometer);
        TestSupport.fromDrawer(home, R.id.rightHomePageNavigationView, R.id.CounterMenuItem);
        Activity counter = next(home);
        click(counter, R.id.startButton);
        // Timestamps are in nanoseconds, and each reading comes 0.4 s after the last.
        long t = 1_000_000_000L;
        for (int i = 0; i < 8; i++) {
            t += 400_000_000L;
            // The readings swing between 9.8 and 13 on the z axis; 13 arrives at i = 1, 3 and 5.
            float z = i % 2 == 0 ? 9.8f : 13f;
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setValues(new float[]{0, 0, z}).setTimestamp(t).build());
            // The stop comes after six readings, so the last two arrive while the counter is
            // stopped.
            if (i == 5) {
                click(counter, R.id.stopButton);
            }
        }
        // Three high readings arrive before the stop, and the count is 3; the two readings after
        // the stop must add nothing.
        assertEquals("Steps : 3", text(counter, R.id.stepsTextView));
    }
}
