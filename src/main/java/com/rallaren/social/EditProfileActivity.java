/*
 * Loads the signed-in user's profile into a four-field form and sends edits back, using one
 * AsyncTask for both calls. onCreate starts the load; the save button starts the save after a
 * first-name check and a connectivity check. The task tells the two apart by the URL it receives
 * and fills the form from the reply's userData. On a save it also writes the values to the
 * Fittrage preferences and through PreferenceHelperSocial. Both calls send the user id read from
 * the Fittrage preferences under id.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.rallaren.utils.PreferenceHelperSocial;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the user's names, e-mail and mobile, and stores the saved values in both preference
 * stores so Settings and the home drawer show them.
 */
public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Name of the shared preferences file that holds the signed-in user's id and profile fields;
     * EventActivity and GPSTrackerActivity open the same name.
     */
    public static final String MyPREFERENCES = "Fittrage";
    RelativeLayout backButton;
    EditText firstNameEditText, lastNameEditText, emailEditText, mobileEditText;
    Button saveButton;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Static and shared by every ProfileTask of this activity: each task creates it in
     * onPreExecute and dismisses it in onPostExecute.
     */
    static ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    /**
     * firstName to mobile are copied from the form on save and read by the task on its worker
     * thread. userId is null when no id is stored.
     */
    String userId, firstName, lastName, email, mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        firstNameEditText = (EditText) findViewById(R.id.firstNameEditText);
        lastNameEditText = (EditText) findViewById(R.id.lastNameEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        mobileEditText = (EditText) findViewById(R.id.mobileEditText);
        saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Read once here; both requests send it as userId.
        userId = sharedPreferences.getString("id", null);

        // Without a connection the form stays empty and only a toast is shown; this activity does
        // not retry the load.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            new ProfileTask().execute(apiConstantFile.updateProfileGetUrl);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), SettingsActivity.class);
                // CLEAR_TOP with NEW_TASK closes the activities above an existing SettingsActivity
                // instead of stacking another copy on top.
                goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goBack);
                finish();
                break;
            case R.id.saveButton:
                // The four values are captured into fields before the task starts, so
                // doInBackground reads what was on screen at the click.
                firstName = firstNameEditText.getText().toString();
                lastName = lastNameEditText.getText().toString();
                email = emailEditText.getText().toString();
                mobile = mobileEditText.getText().toString();
                // Only the first name is required; an empty last name, e-mail or mobile is sent as
                // an empty string.
                if (firstName.equalsIgnoreCase("")) {
                    firstNameEditText.setError("enter first Name");
                } else if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    new ProfileTask().execute(apiConstantFile.upDateProfileUrl);
                }
                break;
        }
    }

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads the profile (updateProfileGetUrl) or saves the form (upDateProfileUrl); both replies
     * carry userData, which fills the form. A save also stores it.
     */
    public class ProfileTask extends AsyncTask<String, Void, String> {
        /**
         * Set on the worker thread and read in onPostExecute; AsyncTask orders the two, so the UI
         * thread sees the value.
         */
        boolean save;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EditProfileActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            // Compared by string content with the save URL, so any other URL, updateProfileGetUrl
            // included, is treated as a load.
            save = params[0].equals(apiConstantFile.upDateProfileUrl);
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            // A load sends only userId; a save adds the four form values, all as GET parameters.
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            if (save) {
                nameValuePairsList.add(new BasicNameValuePair("firstName", firstName));
                nameValuePairsList.add(new BasicNameValuePair("lastName", lastName));
                nameValuePairsList.add(new BasicNameValuePair("email", email));
                nameValuePairsList.add(new BasicNameValuePair("mobile", mobile));
            }
            return new ServiceHandler().makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // The reply must be a JSON array whose first object carries success, message and,
                // on success, userData. Any other shape throws JSONException, which is only
                // logged.
                JSONObject jsonObject = new JSONArray(result).getJSONObject(0);
                // Any success value other than "1" shows the server message and leaves the form
                // and both stores untouched.
                if (!"1".equals(jsonObject.getString("success"))) {
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject userData = jsonObject.getJSONObject("userData");
                // Refilling from the reply on a save as well shows the server's copy of the values
                // rather than the typed text.
                firstNameEditText.setText(userData.getString("firstName"));
                lastNameEditText.setText(userData.getString("lastName"));
                emailEditText.setText(userData.getString("email"));
                mobileEditText.setText(userData.getString("mobile"));
                if (save) {
                    // Stores are written only on a save; a load reply changes no stored value.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("firstName", userData.getString("firstName"));
                    editor.putString("lastName", userData.getString("lastName"));
                    editor.putString("email", userData.getString("email"));
                    editor.putString("mobile", userData.getString("mobile"));
                    editor.putString("photo", userData.getString("photo"));
                    // commit writes synchronously, so the new values are on disk before this
                    // method goes on.
                    editor.commit();
                    PreferenceHelperSocial preferenceHelperSocial = new PreferenceHelperSocial(EditProfileActivity.this);
                    // putUserInfo takes the whole record, so every field not edited here is read
                    // back from the helper and passed unchanged. Only the names, e-mail, mobile
                    // and photo take the reply's values.
                    preferenceHelperSocial.putUserInfo(preferenceHelperSocial.getUserID(), userData.getString("firstName"),
                            userData.getString("lastName"), userData.getString("email"), userData.getString("mobile"),
                            preferenceHelperSocial.getUserName(), preferenceHelperSocial.getUserLoginType(),
                            preferenceHelperSocial.getUserStatus(), preferenceHelperSocial.getUserTimezone(),
                            userData.getString("photo"), preferenceHelperSocial.getUserToken(), preferenceHelperSocial.getUserAuthToken());
                    Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
