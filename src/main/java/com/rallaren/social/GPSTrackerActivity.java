/*
 * Runs the ride tracker screen. Start asks for fine location if needed, resets the shared ride
 * fields and binds LocationService. While the service is bound, a handler ticks every second to
 * refresh the elapsed time. Stop takes the average speed, unbinds and saves the journey; Share
 * sends the same ride values to another URL. The ride state lives in public static fields, so the
 * service can write them and RideTask can read them without objects being passed between them.
 */
package com.rallaren.social;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks a ride through LocationService, which writes the static fields below and the three
 * labels. Stop saves the journey; Share posts the last one to the timeline.
 */
public class GPSTrackerActivity extends AppCompatActivity implements View.OnClickListener {

    // Written by LocationService.
    public static ProgressDialog locatingDialog;
    /**
     * startWayPoints and wayPointsList hold route points. The list is cleared at each Start, and
     * RideTask does not send it.
     */
    public static String startWayPoints;
    public static ArrayList<String> wayPointsList = new ArrayList<>();
    /** 0 while tracking; LocationService counts distance only then. */
    public static int paused = 0;
    /**
     * The static label references let the service update the screen directly; they point at the
     * views from the latest onCreate.
     */
    public static TextView currentSpeedTextView, distanceTextView, timeTextView;
    /**
     * Distance and Totaltime go to the server as strings; Distance is reset to "0" at each Start.
     */
    public static String currentSpeed, Distance, Totaltime, Time;
    public static float topSpeed;
    /**
     * startTime is set from System.currentTimeMillis at Start, and Stop derives the ride length
     * from endTime minus startTime.
     */
    public static long startTime, endTime, Second, remainderSeconds;

    /**
     * Matched in onRequestPermissionsResult to pick out the answer to this request.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    public static final String MyPREFERENCES = "Fittrage";
    RelativeLayout backButton;
    Button startButton, stopButton, shareButton, historyButton;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    String userId, averageSpeed;
    LocationService locationService;
    /**
     * True from onServiceConnected until unbinding. It keeps Start from binding twice, keeps Stop
     * and onDestroy from unbinding a service that is not bound, and ends the timer loop.
     */
    boolean serviceBound = false;
    Handler handler = new Handler();

    /** Shows the elapsed time every second while the service is bound. */
    Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (serviceBound) {
                locationService.getTime();
                // The runnable reposts itself, so the tick keeps running until serviceBound turns
                // false or Stop removes the pending callback.
                handler.postDelayed(this, 1000);
            }
        }
    };

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            locationService = ((LocationService.LocalBinder) service).getService();
            serviceBound = true;
            // The timer starts only once the service is connected, since locationService is null
            // before then.
            handler.post(timeRunnable);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the connection is lost unexpectedly; clearing the flag makes
            // the next tick end the timer loop.
            serviceBound = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpstracker);
        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        currentSpeedTextView = (TextView) findViewById(R.id.currentSpeedTextView);
        distanceTextView = (TextView) findViewById(R.id.distanceTextView);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        startButton = (Button) findViewById(R.id.startButton);
        startButton.setOnClickListener(this);
        stopButton = (Button) findViewById(R.id.stopButton);
        stopButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this);
        historyButton = (Button) findViewById(R.id.historyButton);
        historyButton.setOnClickListener(this);

        userId = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString("id", null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
            case R.id.startButton:
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The answer arrives later in onRequestPermissionsResult, which starts
                    // tracking if the permission was granted.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
                } else {
                    startTracking();
                }
                break;
            case R.id.stopButton:
                // A Stop before any Start, or a second Stop, does nothing because nothing is
                // bound.
                if (serviceBound) {
                    // The callback is removed first so no tick runs between the final getTime and
                    // unbinding.
                    handler.removeCallbacks(timeRunnable);
                    locationService.getTime();
                    // Whole seconds, truncated: 90500 ms gives 90. The average is distance times
                    // 3600 over these seconds, so a distance of 5 over 1800 s gives 10, shown with
                    // at most one decimal. It is 0 when no whole second has passed.
                    long seconds = (endTime - startTime) / 1000;
                    // Read before unbinding: LocationService clears its running total then.
                    averageSpeed = new DecimalFormat("#.#").format(seconds == 0 ? 0 : LocationService.distance * 3600 / seconds);
                    unbindService(serviceConnection);
                    serviceBound = false;
                    // Share is re-enabled only here, after Stop has filled averageSpeed and the
                    // final totals.
                    shareButton.setEnabled(true);
                    // The journey is saved as soon as Stop is pressed. With no connection only a
                    // toast is shown, and this save is not retried.
                    startRideTask(apiConstantFile.gpsAddJourneyUrl);
                }
                break;
            case R.id.shareButton:
                startRideTask(apiConstantFile.shareRideUrl);
                break;
            case R.id.historyButton:
                startActivity(new Intent(getApplicationContext(), GPSTrackerHistoryActivity.class));
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied request, or a cancelled one with empty results, leaves tracking off and shows
        // no message.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startTracking();
        }
    }

    /**
     * Clears the last ride and binds LocationService; the dialog stays until the first fix.
     */
    private void startTracking() {
        // A second Start while bound would reset the ride halfway, so it is ignored.
        if (serviceBound) {
            return;
        }
        // The statics are reset before binding so the new ride starts from zero and no total from
        // the last ride carries into it.
        paused = 0;
        topSpeed = 0;
        Distance = "0";
        wayPointsList.clear();
        startTime = System.currentTimeMillis();
        shareButton.setEnabled(false);
        locatingDialog = new ProgressDialog(this);
        locatingDialog.setMessage("Getting location...");
        locatingDialog.show();
        // BIND_AUTO_CREATE creates the service if it is not running; onServiceConnected arrives
        // later on the main thread.
        bindService(new Intent(getApplicationContext(), LocationService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startRideTask(String url) {
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            new RideTask().execute(url);
        }
    }

    @Override
    protected void onDestroy() {
        if (serviceBound) {
            // An activity must unbind what it bound before it is destroyed, or Android reports a
            // leaked ServiceConnection.
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onDestroy();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends the last ride to the given URL (save the journey, or share it) and shows the reply's
     * message.
     */
    public class RideTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            // Save and share send the same six parameters, read from the static ride fields at the
            // moment the task runs.
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("topSpeed", String.valueOf(topSpeed)));
            nameValuePairsList.add(new BasicNameValuePair("averageSpeed", averageSpeed));
            nameValuePairsList.add(new BasicNameValuePair("distance", Distance));
            nameValuePairsList.add(new BasicNameValuePair("time", Totaltime));
            nameValuePairsList.add(new BasicNameValuePair("mapPhoto", ""));
            return new ServiceHandler().makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // The reply's first array element supplies the message, which is toasted whatever
                // its outcome; a malformed reply is only logged.
                JSONObject jsonObject = new JSONArray(result).getJSONObject(0);
                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
