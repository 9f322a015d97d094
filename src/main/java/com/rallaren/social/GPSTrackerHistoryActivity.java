/*
 * Shows the signed-in user's GPS journey history as a scrolling list fetched from the server.
 * onCreate reads the stored user id from preferences and checks connectivity. If there is a
 * connection, it starts GPSTrackerHistoryTask, which sends a GET with that id to the history URL
 * off the UI thread. Back on the UI thread, the task parses the JSON array into labelled
 * GPSTrackerHistoryPojo rows and binds them through GPSTrackerHistoryAdapter. The activity and the
 * task share progressDialog: the task shows and dismisses it, and onDestroy dismisses it if it is
 * still up.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPSTrackerHistoryActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Supplies gpsHistoryMyJourneyUrl, the address the history task requests.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    RelativeLayout backButton;
    Typeface customFont;
    TextView titleTextView;
    /**
     * The task declares its own list with this same name, and that list is the one handed to the
     * adapter.
     */
    ArrayList<GPSTrackerHistoryPojo> gpsTackerHistoryArraylist;
    RecyclerView gpsTackerHistoryRecyclerView;
    GPSTrackerHistoryAdapter gpsTrackerHistoryAdapter;
    /**
     * Belongs to this instance of the screen; onPreExecute creates it and onPostExecute or
     * onDestroy dismisses it.
     */
    ProgressDialog progressDialog;
    GPSTrackerHistoryPojo gpsTrackerHistoryPojo;
    /**
     * The five row values are overwritten for each JSON element in onPostExecute; userId is read
     * once in onCreate.
     */
    String topSpeed,averageSpeed,distance,time,mapPhoto,userId;
    /**
     * Name of the private preferences file whose "id" key holds the user id.
     */
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    RecyclerView.LayoutManager mLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpstracker_history);
        getSupportActionBar().hide();
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        titleTextView=(TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        gpsTackerHistoryArraylist=new ArrayList<>();
        gpsTackerHistoryRecyclerView=(RecyclerView)findViewById(R.id.gpsTackerHistoryRecyclerView);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        // This is null when no "id" has been stored, and the task sends it as the userId value
        // anyway.
        userId = sharedPreferences.getString("id", null);

        // Without a connection only a toast appears, the list stays empty, and nothing retries
        // later.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            new GPSTrackerHistoryTask().execute(apiConstantFile.gpsHistoryMyJourneyUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving this activity's window when the screen
        // closes during a load.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    // Check Internet Connection
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so both checks are needed.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backButton:
                // CLEAR_TOP returns to an existing GPSTrackerActivity and drops what sits above
                // it; finish then removes this screen.
                Intent goBack = new Intent(getApplicationContext(), GPSTrackerActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goBack);
                finish();
                break;
        }
    }

    public class GPSTrackerHistoryTask extends AsyncTask<String, Void, String> {

        /**
         * Each task execution starts with an empty list, so rows from an earlier run never carry
         * over.
         */
        ArrayList<GPSTrackerHistoryPojo> gpsTackerHistoryArraylist = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Created on the UI thread before doInBackground runs, and made non-cancelable so the
            // user cannot dismiss it while the request is pending.
            progressDialog = new ProgressDialog(GPSTrackerHistoryActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread, so it touches only userId and no views.
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // onPreExecute always assigns progressDialog before this runs, so it is non-null here.
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }

            try {
                // A top-level JSON array is expected; any other text throws JSONException into the
                // catch, and no rows appear.
                JSONArray jsonArray=new JSONArray(result);
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    // getString throws if a key is missing, which ends the loop; rows from earlier
                    // elements stay displayed because the adapter was already set with them.
                    topSpeed= jsonObject.getString("topSpeed");
                    averageSpeed= jsonObject.getString("averageSpeed");
                    time= jsonObject.getString("time");
                    distance= jsonObject.getString("distance");
                    mapPhoto= jsonObject.getString("mapPhoto");

                    gpsTrackerHistoryPojo=new GPSTrackerHistoryPojo();
                    // Labels and units are added here, so the adapter shows these strings as they
                    // are; for example "12.5" becomes "Top Speed : 12.5 km/hr".
                    gpsTrackerHistoryPojo.setTopSpeed("Top Speed : "+topSpeed + " km/hr");
                    gpsTrackerHistoryPojo.setAverageSpeed("Average Speed : "+averageSpeed+ " km/hr");
                    gpsTrackerHistoryPojo.setTotalTime("Time : "+time);
                    gpsTrackerHistoryPojo.setDistanceCovered("Distance : "+distance+" Km");
                    // Kept as the server's relative path; the adapter adds websitePath in front
                    // when it loads the image.
                    gpsTrackerHistoryPojo.setMapImage(mapPhoto);

                    gpsTackerHistoryArraylist.add(gpsTrackerHistoryPojo);
                    // A new layout manager and adapter are set on every pass; with 3 elements this
                    // happens 3 times, and the last adapter holds all 3 rows.
                    mLayoutManager = new LinearLayoutManager(GPSTrackerHistoryActivity.this.getApplication());
                    gpsTrackerHistoryAdapter = new GPSTrackerHistoryAdapter(getApplicationContext(), gpsTackerHistoryArraylist);
                    gpsTackerHistoryRecyclerView.setLayoutManager(mLayoutManager);
                    gpsTackerHistoryRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    gpsTackerHistoryRecyclerView.setAdapter(gpsTrackerHistoryAdapter);

                }
            } catch (JSONException e) {
                // The dialog is already dismissed at this point, so a parse failure leaves only
                // the stack trace and whatever rows were built.
                e.printStackTrace();
            }

            Log.d("Result", result);
        }
    }
}
