/*
 * Shows and saves five privacy flags for the signed-in user, each held as the string "1" or "0".
 * onCreate wires the five switches and, when online, runs GetPrivacySettingsTask, which fetches
 * the current flags for the stored user id, copies them into the static fields and sets the
 * switches. Toggling a switch updates its flag through onCheckedChanged. Save re-reads the
 * switches and runs UpdatePrivacySettingsTask, which sends all five flags with the user id through
 * ServiceHandler. A reply whose success value is not "0" relaunches this screen, which loads the
 * flags again. Both tasks use the one progressDialog field, which onDestroy closes if it is still
 * showing.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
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

public class PrivacySettings extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    RelativeLayout backButton;
    TextView titleTextView, saveTextView;
    Typeface customFont;
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    /**
     * Static, so every instance of this screen shares these values, including the one relaunched
     * after a save; before the first load finishes the flags are null.
     */
    static String showMobile, showEmail, showDob, searchByMobile, searchByEmail, userId;
    Switch showMobileSwitch, showEmailSwitch, showDobSwitch, searchByMobileSwitch, searchByEmailSwitch;
    /**
     * Holds the "success" value from the most recent update reply.
     */
    String success;
    private static final String Success = "success";
    ApiConstantFile apiConstantFile = new ApiConstantFile();


    /**
     * Each task's onPreExecute replaces this with a new dialog, so it always refers to the dialog
     * of the task started last.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_settings);
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        getSupportActionBar().hide();

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        showMobileSwitch = (Switch) findViewById(R.id.showMobileSwitch);
        showMobileSwitch.setOnCheckedChangeListener(this);

        showEmailSwitch = (Switch) findViewById(R.id.showEmailSwitch);
        showEmailSwitch.setOnCheckedChangeListener(this);

        showDobSwitch = (Switch) findViewById(R.id.showDobSwitch);
        showDobSwitch.setOnCheckedChangeListener(this);

        searchByMobileSwitch = (Switch) findViewById(R.id.searchByMobileSwitch);
        searchByMobileSwitch.setOnCheckedChangeListener(this);

        searchByEmailSwitch = (Switch) findViewById(R.id.searchByEmailSwitch);
        searchByEmailSwitch.setOnCheckedChangeListener(this);

        saveTextView = (TextView) findViewById(R.id.saveTextView);
        saveTextView.setOnClickListener(this);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);


        // Offline, nothing is loaded: the switches keep their layout defaults and the static flags
        // keep whatever values they already had, null on first use.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {

            new GetPrivacySettingsTask().execute(apiConstantFile.privacySettingsUrl);


        }

    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when the activity is destroyed would be left attached to a window
        // that no longer exists, so it is closed first.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // SettingsActivity is started without finish(), so this screen stays on the back
                // stack beneath it.
                Intent goBack = new Intent(getApplicationContext(), SettingsActivity.class);
                startActivity(goBack);
                break;
            case R.id.saveTextView:
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {

                    // Reads the switches again so the values sent match what is shown.
                    showMobile = showMobileSwitch.isChecked() ? "1" : "0";
                    showEmail = showEmailSwitch.isChecked() ? "1" : "0";
                    showDob = showDobSwitch.isChecked() ? "1" : "0";
                    searchByMobile = searchByMobileSwitch.isChecked() ? "1" : "0";
                    searchByEmail = searchByEmailSwitch.isChecked() ? "1" : "0";
                    // The flags set just above are read by doInBackground on the worker thread
                    // through the static fields.
                    new UpdatePrivacySettingsTask().execute(apiConstantFile.updatePrivacySettingsUrl);


                }
                break;
        }
    }


    /**
     * Keeps each static flag equal to its switch, "1" for on and "0" for off; this also runs when
     * GetPrivacySettingsTask calls setChecked and the state changes. Ids other than the five
     * switches are ignored.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.showMobileSwitch:
                if (isChecked)
                    showMobile = "1";
                else
                    showMobile = "0";
                break;
            case R.id.showEmailSwitch:
                if (isChecked)
                    showEmail = "1";
                else
                    showEmail = "0";
                break;
            case R.id.showDobSwitch:
                if (isChecked)
                    showDob = "1";
                else
                    showDob = "0";
                break;
            case R.id.searchByMobileSwitch:
                if (isChecked)
                    searchByMobile = "1";
                else
                    searchByMobile = "0";
                break;
            case R.id.searchByEmailSwitch:
                if (isChecked)
                    searchByEmail = "1";
                else
                    searchByEmail = "0";
                break;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends the user id and the five current flags to the update URL and reacts to the success
     * value in the reply.
     */
    public class UpdatePrivacySettingsTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PrivacySettings.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot close the dialog with Back while the request is
            // running.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            // Six pairs in all: the user id followed by the five flags, each "1" or "0".
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("showMobile", showMobile));
            nameValuePairsList.add(new BasicNameValuePair("showEmail", showEmail));
            nameValuePairsList.add(new BasicNameValuePair("showDob", showDob));
            nameValuePairsList.add(new BasicNameValuePair("searchByMobile", searchByMobile));
            nameValuePairsList.add(new BasicNameValuePair("searchByEmail", searchByEmail));

            // The pairs go through ServiceHandler.makeServiceCall with its GET mode; the returned
            // string is handed to onPostExecute.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result1", result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // The reply must be a JSON array of objects, each with "message" and "success";
                // for example [{"success":"1","message":"..."}] relaunches this screen, while "0"
                // leaves it as it is. Each qualifying element starts its own relaunch.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // The value is not kept, but a missing "message" key throws and ends the loop
                    // in the catch below.
                    jsonObject.getString("message");
                    success = jsonObject.getString(Success);
                    if (!success.contentEquals("0")) {
                        Intent openPrivacy = new Intent(getApplicationContext(), PrivacySettings.class);
                        startActivity(openPrivacy);
                    }

                }
            } catch (JSONException e) {
                // Only JSON errors are caught; they are logged and the user sees no message.
                e.printStackTrace();
            }
            Log.d("Result", result);

        }
    }

    /**
     * Loads the stored flags for the user id and shows them on the switches.
     */
    public class GetPrivacySettingsTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PrivacySettings.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result1", result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // Every element overwrites the flags, so when the array holds several objects the
                // last one decides what is shown.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    showMobile = jsonObject.getString("showMobile");
                    showEmail = jsonObject.getString("showEmail");
                    showDob = jsonObject.getString("showDob");
                    searchByMobile = jsonObject.getString("searchByMobile");
                    searchByEmail = jsonObject.getString("searchByEmail");

                    // get returns the raw JSON value, so a switch turns on only when the field is
                    // the string "1"; a number 1 leaves it off even though getString above stores
                    // it as "1". Each setChecked that changes a switch's state calls
                    // onCheckedChanged, which then rewrites that flag from the switch.
                    showMobileSwitch.setChecked("1".equals(jsonObject.get("showMobile")));
                    showEmailSwitch.setChecked("1".equals(jsonObject.get("showEmail")));
                    showDobSwitch.setChecked("1".equals(jsonObject.get("showDob")));
                    searchByMobileSwitch.setChecked("1".equals(jsonObject.get("searchByMobile")));
                    searchByEmailSwitch.setChecked("1".equals(jsonObject.get("searchByEmail")));

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);

        }
    }
}
