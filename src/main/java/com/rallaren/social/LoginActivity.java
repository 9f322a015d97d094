/*
 * Decides between skipping to the home screen and showing a login form, then runs the login
 * request off the main thread. onCreate checks the stored user token first and returns before any
 * layout is set when it reads "true". Otherwise a tap on the login button reads both fields,
 * checks connectivity and starts LoginTask with the login URL. LoginTask blocks the screen with a
 * dialog, sends e-mail, password and the push id, and on a success reply writes the user to shared
 * preferences and to PreferenceHelperSocial before opening the home screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.onesignal.OneSignal;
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
 * Entry of the social part: opens the home when a session is stored, else logs in with e-mail
 * and password and stores the user as sign-up does.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Name of the private shared-preferences file that a successful login writes the user fields
     * into.
     */
    public static final String MyPREFERENCES = "Fittrage";
    EditText emailEditText, passwordEditText;
    Button loginButton;
    TextView signUpTextView, forgotPasswordTextView;
    String email, password, authToken;
    /**
     * Static, so one reference is shared by every LoginActivity instance; each LoginTask replaces
     * it in onPreExecute and dismisses it in onPostExecute.
     */
    static ProgressDialog progressDialog;
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before setContentView, so a stored session never shows the form; openHome also
        // finishes this activity.
        if ("true".equals(new PreferenceHelperSocial(this).getUserToken())) {
            openHome();
            return;
        }
        setContentView(R.layout.activity_login);
        getSupportActionBar().hide();

        emailEditText = (EditText) findViewById(R.id.emailEditText);
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);
        signUpTextView = (TextView) findViewById(R.id.signUpTextView);
        signUpTextView.setOnClickListener(this);
        forgotPasswordTextView = (TextView) findViewById(R.id.forgotPasswordTextView);
        forgotPasswordTextView.setOnClickListener(this);

        OneSignal.startInit(this).init();
        // The push id is the authToken, as on sign-up.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                // Runs asynchronously, so authToken stays null until this fires and any login sent
                // before then carries no push id.
                authToken = userId;
            }
        });
    }

    private void openHome() {
        Intent goHome = new Intent(getApplicationContext(), HomePageActivity.class);
        // CLEAR_TOP drops activities above an existing HomePageActivity, and finish() below
        // removes this screen so Back from home does not return to the login form.
        goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goHome);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginButton:
                email = emailEditText.getText().toString();
                password = passwordEditText.getText().toString();
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // Empty fields are sent as they are; only the server's success value decides
                    // the outcome.
                    new LoginTask().execute(apiConstantFile.loginUrl);
                }
                break;
            case R.id.signUpTextView:
                startActivity(new Intent(getApplicationContext(), SignUpActivity.class));
                break;
            case R.id.forgotPasswordTextView:
                Intent openForgotPassword = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
                openForgotPassword.putExtra("IntentFrom", "LoginChatActivity");
                startActivity(openForgotPassword);
                break;
        }
    }

    public class LoginTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(LoginActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("email", email));
            nameValuePairsList.add(new BasicNameValuePair("password", password));
            nameValuePairsList.add(new BasicNameValuePair("authToken", authToken));
            // Sent as GET, so ServiceHandler appends the three fields to the URL's query string; a
            // failed request comes back as an empty string.
            return sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            // Dismissed before parsing, so every outcome, a parse failure included, clears the
            // dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // The reply is an array whose first object carries success; an empty string from a
                // failed request throws here and ends in the failure toast.
                JSONObject jsonObject = new JSONArray(result).getJSONObject(0);
                String success = jsonObject.getString("success");
                // "0" shows the server's message, "1" logs in, and any other value leaves the form
                // as it is with no message.
                if (success.contentEquals("0")) {
                    Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } else if ("1".equalsIgnoreCase(success)) {
                    JSONObject userData = jsonObject.getJSONObject("userData");
                    String[] keys = {"id", "firstName", "lastName", "email", "mobile", "userName", "loginType", "status", "timezone", "photo"};
                    String[] values = new String[keys.length];
                    SharedPreferences.Editor editor = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).edit();
                    // keys and values share one order, so values[0] is id and values[9] is photo
                    // when passed to putUserInfo; a missing key throws before commit, so nothing
                    // gets saved.
                    for (int i = 0; i < keys.length; i++) {
                        values[i] = userData.getString(keys[i]);
                        editor.putString(keys[i], values[i]);
                    }
                    editor.putString("authToken", authToken);
                    editor.putBoolean("token", true);
                    editor.commit();
                    // The "true" passed beside authToken is the value onCreate compares the stored
                    // user token with on the next start.
                    new PreferenceHelperSocial(LoginActivity.this).putUserInfo(values[0], values[1], values[2], values[3], values[4],
                            values[5], values[6], values[7], values[8], values[9], "true", authToken);
                    openHome();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(LoginActivity.this, "Login failed, please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False when there is no active network, and also when one exists but is not yet
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
