/*
 * Lets a signed-in user replace their password. onCreate reads the stored user id from the shared
 * preferences file and wires three password fields, plus the back, forgot-password and save
 * controls, to onClick. Saving checks that the new password equals its repeat and that a network
 * is connected, then starts ChangePasswordTask. The task sends the user id, old password and new
 * password to the update endpoint off the main thread. It reads the fields oldPassword,
 * newPassword and userId, which onClick fills before calling execute, and shows the server's
 * message on the main thread.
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
import android.widget.Button;
import android.widget.EditText;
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

public class ChangePasswordActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Same file name as CommentsAdapter uses, so both read the same "id" entry.
     */
    public static final String MyPREFERENCES = "Fittrage" ;
    private static final String Success = "success";
    RelativeLayout backButton;
    TextView titleTextView,forgotPasswordTextView;
    /**
     * Static, so onPostExecute can reach the dialog that onPreExecute created; it always holds the
     * most recently shown dialog.
     */
    static ProgressDialog progressDialog;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Holds the "success" value of the last server reply and is compared only in onPostExecute.
     */
    String success;
    EditText oldPasswordEditText,newPasswordEditText,reEnterNewPasswordEditText;
    Button savePasswordButton;
    /**
     * Captured in onClick before the task starts; doInBackground reads them on a worker thread, so
     * they must be set before execute is called.
     */
    String oldPassword,newPassword,reEnterNewPassword,userId;
    Typeface customFont;
    SharedPreferences sharedPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        getSupportActionBar().hide();
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);
        forgotPasswordTextView = (TextView) findViewById(R.id.forgotPasswordTextView);
        forgotPasswordTextView.setOnClickListener(this);
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Null when no "id" entry has been stored.
        userId = sharedPreferences.getString("id",null);
        oldPasswordEditText = (EditText) findViewById(R.id.oldPasswordEditText);
        newPasswordEditText = (EditText) findViewById(R.id.newPasswordEditText);
        reEnterNewPasswordEditText = (EditText) findViewById(R.id.reEnterNewPasswordEditText);
        savePasswordButton = (Button) findViewById(R.id.savePasswordButton);
        savePasswordButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), SettingsActivity.class);
                // CLEAR_TOP closes activities above an existing SettingsActivity instead of
                // stacking a new copy on top of this screen.
                goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goBack);
                finish();
                break;
            case R.id.savePasswordButton:
                oldPassword = oldPasswordEditText.getText().toString();
                newPassword = newPasswordEditText.getText().toString();
                reEnterNewPassword = reEnterNewPasswordEditText.getText().toString();
                // Only the repeat is checked here, so an empty new password with an empty repeat
                // passes; checking the old password is left to the server.
                if (reEnterNewPassword.equals(newPassword)) {
                    // This toast shows even when the request is then skipped for lack of a
                    // network.
                    Toast.makeText(getApplicationContext(), "Password Match", Toast.LENGTH_SHORT).show();
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {
                        // The URL travels as params[0]; the form values reach the task through the
                        // fields captured above.
                        new ChangePasswordTask().execute(apiConstantFile.updatePassword);
                    }
                }
                else{
                    reEnterNewPasswordEditText.setError("confirm Password not match");
                }
                break;
            case R.id.forgotPasswordTextView:
                Intent openForgotPassword = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
                // The "IntentFrom" extra marks this screen as the caller.
                openForgotPassword.putExtra("IntentFrom","ChangePasswordActivity");
                startActivity(openForgotPassword);
                break;
        }
    }
    @Override
    public void onBackPressed() {
        // The default back handling already finishes this activity; the intent then brings
        // SettingsActivity forward with the same flags as the back button.
        super.onBackPressed();
        Intent goBack = new Intent(getApplicationContext(), SettingsActivity.class);
        goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goBack);
        finish();
    }

    /**
     * Shows a blocking dialog, calls the service on a worker thread, then parses the reply on the
     * main thread.
     */
    public class ChangePasswordTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ChangePasswordActivity.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the dialog stays up until onPostExecute closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();


        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("oldPassword", oldPassword));
            nameValuePairsList.add(new BasicNameValuePair("newPassword", newPassword));
            // Parameters go out with ServiceHandler.GET, and the response text is handed unchanged
            // to onPostExecute.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONObject jsonObject;
            Log.d("Result", result);
            // Dismissed before parsing, so the dialog also closes when the JSON below fails.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            try {
                // The reply is expected as an array whose first object holds "message" and
                // "success", e.g. [{"success":"0","message":"..."}]; a non-array body or a missing
                // key ends in the catch.
                JSONArray jsonArray = new JSONArray(result);
                jsonObject = jsonArray.getJSONObject(0);

                String message = jsonObject.getString("message");
                success = jsonObject.getString("success");
                // Only a "0" shows the server message; any other value shows no toast and leaves
                // the screen open.
                if(success.contentEquals("0")){
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Password change failed", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * True only when an active network exists and reports connected; a null active network gives
     * false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
