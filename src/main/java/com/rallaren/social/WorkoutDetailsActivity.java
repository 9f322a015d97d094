/*
 * Shows one workout fetched from the server and lists its days. onCreate reads workoutId and
 * IntentFrom from the starting intent, stores workoutId in the shared prefs, and then, only when a
 * network is connected, starts two background GET requests that both send the userId and workoutId
 * built by workoutParams. The view-count task's reply is never used. The details task keeps a
 * non-cancelable dialog up until its reply arrives, reads the first element of the JSON array into
 * the title, description, photo and a list of WorkoutDaysPojo, and hands that list to
 * WorkoutDaysAdapter. The back button returns to the screen that IntentFrom names.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One workout: counts the view, shows its title, description and photo, and lists its days. Each
 * day opens ExcercisesListActivity, which comes back here with the workoutId stored in prefs.
 */
public class WorkoutDetailsActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout backButton;
    TextView workoutTitleTextView, workoutDescriptionTextView;
    ImageView workoutImageView;
    RecyclerView workoutDaysRecyclerView;
    ArrayList<WorkoutDaysPojo> workoutDaysArrayList;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Static, so it is not tied to one instance of the activity. WorkoutDetailsTask creates it in
     * onPreExecute and dismisses it in onPostExecute.
     */
    static ProgressDialog progressDialog;
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    /**
     * userId comes from the prefs. workoutId and IntentFrom come from the starting intent, and
     * each of them is null when absent.
     */
    String userId, workoutId, IntentFrom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_details);
        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        workoutTitleTextView = (TextView) findViewById(R.id.workoutTitleTextView);
        workoutDescriptionTextView = (TextView) findViewById(R.id.workoutDescriptionTextView);
        workoutImageView = (ImageView) findViewById(R.id.workoutImageView);
        workoutDaysRecyclerView = (RecyclerView) findViewById(R.id.workoutDaysRecyclerView);
        workoutDaysRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        IntentFrom = getIntent().getStringExtra("IntentFrom");
        workoutId = getIntent().getStringExtra("workoutId");

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Null when the prefs hold no "id"; in that case null is passed on as the userId
        // parameter.
        userId = sharedPreferences.getString("id", null);
        // ExcercisesListActivity reads it to come back to this workout.
        sharedPreferences.edit().putString("workoutId", workoutId).commit();

        // With no connection only the toast appears and no task runs, so the title, description
        // and day list stay as the layout left them.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // Both tasks send the same parameters from workoutParams. Only the details task's
            // reply changes the screen.
            new WorkoutViewCountTask().execute(apiConstantFile.workoutCountIncreaseUrl);
            new WorkoutDetailsTask().execute(apiConstantFile.workoutDetailsUrl);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection at all. A network that exists but is not
        // connected also counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // Goes to HomePageActivity only when IntentFrom is exactly "HomePageActivity"; any
                // other value, including null, goes to WorkoutActivity. REORDER_TO_FRONT brings an
                // existing instance forward instead of stacking a new one, and finish removes this
                // screen from the back stack.
                Intent goBack = new Intent(getApplicationContext(),
                        "HomePageActivity".equals(IntentFrom) ? HomePageActivity.class : WorkoutActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
        }
    }

    /**
     * Built fresh on each call from the fields that onCreate sets, so a task must not start before
     * onCreate has read userId and workoutId.
     */
    private List<NameValuePair> workoutParams() {
        List<NameValuePair> nameValuePairsList = new ArrayList<>();
        nameValuePairsList.add(new BasicNameValuePair("userId", userId));
        nameValuePairsList.add(new BasicNameValuePair("workoutId", workoutId));
        return nameValuePairsList;
    }

    /**
     * Counts one view of the workout; the acknowledgement is not read.
     */
    public class WorkoutViewCountTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            return new ServiceHandler().makeServiceCall(params[0], ServiceHandler.GET, workoutParams());
        }
    }

    /**
     * Fetches the workout and fills the screen. The dialog shown before the request blocks input
     * until onPostExecute runs.
     */
    public class WorkoutDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WorkoutDetailsActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            return new ServiceHandler().makeServiceCall(params[0], ServiceHandler.GET, workoutParams());
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            // Dismissed before any parsing, so a JSON failure below still closes the dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // The reply must be a JSON array whose first element holds "workoutDetails" and
                // "days". An empty array or a missing key throws JSONException, which the catch
                // turns into a toast.
                JSONObject jsonObject = new JSONArray(result).getJSONObject(0);
                JSONObject workoutDetails = jsonObject.getJSONObject("workoutDetails");
                workoutTitleTextView.setText(workoutDetails.getString("title"));
                workoutDescriptionTextView.setText(workoutDetails.getString("description"));
                // The "photo" value is a path appended to ApiConstantFile.websitePath to form the
                // image URL. The placeholder shows while the image loads.
                Picasso.with(getApplicationContext()).load(ApiConstantFile.websitePath + workoutDetails.getString("photo"))
                        .placeholder(R.drawable.placeholder)
                        .into(workoutImageView);

                // Each day needs "title", "noOfExcercises" and an "excercises" array. One
                // malformed day throws, so no adapter is set, but the title and description set
                // above stay on screen.
                JSONArray days = jsonObject.getJSONArray("days");
                workoutDaysArrayList = new ArrayList<>();
                for (int i = 0; i < days.length(); i++) {
                    JSONObject day = days.getJSONObject(i);
                    WorkoutDaysPojo workoutDaysPojo = new WorkoutDaysPojo();
                    workoutDaysPojo.setTitle(day.getString("title"));
                    // getString also accepts a numeric JSON value and returns its text, so the
                    // count is kept as a string either way.
                    workoutDaysPojo.setNoOfExcercises(day.getString("noOfExcercises"));
                    // Passed on as text and parsed by ExcercisesListActivity.
                    workoutDaysPojo.setExcerciseJsonArray(day.getJSONArray("excercises").toString());
                    workoutDaysArrayList.add(workoutDaysPojo);
                }
                // A new adapter is built on each load, replacing any list shown before.
                workoutDaysRecyclerView.setAdapter(new WorkoutDaysAdapter(WorkoutDetailsActivity.this, workoutDaysArrayList));
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load workout details", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
