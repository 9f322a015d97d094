/*
 * Runs a two-step password reset against the server. Tapping save stores the typed email and
 * starts a background request with it. If the reply's success value is anything but "0", a dialog
 * asks for the one-time code, which is sent with the email in a second request. Results appear
 * only as toasts. The two tasks share the activity's email, otp and success fields and the static
 * progress dialog. Back, from the button or the system, opens ChangePasswordActivity or
 * LoginActivity depending on the "IntentFrom" extra, then finishes.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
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

public class ForgotPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout backButton;
    EditText emailEditText;
    /**
     * Key of the status field read from every server reply in both tasks.
     */
    private static final String Success = "success";
    Typeface customFont;
    TextView titleTextView;
    Button saveButton;
    EditText otpEditText;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Filled on the UI thread before each task starts, then read by that task's doInBackground, so
     * they must be set before execute is called.
     */
    String email, otp;
    /**
     * IntentFrom is re-read from the launching intent on every back action rather than cached in
     * onCreate.
     */
    String success, IntentFrom;
    /**
     * Each task's onPreExecute replaces this with a new dialog, and onPostExecute dismisses
     * whichever dialog it refers to at that moment.
     */
    static ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // Loaded once here and reused for the title, email field, save button and the code
        // dialog's views.
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);
        // The action bar is hidden, so the layout's own backButton is the on-screen way back.
        getSupportActionBar().hide();
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        emailEditText.setTypeface(customFont);
        saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setTypeface(customFont);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton: {
                // The comparison ignores case, so "loginchatactivity" also matches. For any other
                // value no screen is started and the activity only finishes.
                IntentFrom = getIntent().getStringExtra("IntentFrom");
                if(IntentFrom.equalsIgnoreCase("ChangePasswordActivity"))
                {
                    Intent goBackToChangePassword = new Intent(getApplicationContext(), ChangePasswordActivity.class);
                    // Starting an activity from the application context requires NEW_TASK.
                    // CLEAR_TOP removes the activities above an existing instance of the target.
                    goBackToChangePassword.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goBackToChangePassword);
                }
                else if(IntentFrom.equalsIgnoreCase("LoginChatActivity"))
                {
                    Intent goBack = new Intent(getApplicationContext(), LoginActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goBack);
                }
                // Runs in every branch, so this screen always closes after a back tap.
                finish();
            }
            break;
            case R.id.saveButton:{
                boolean isNetwork1 = isNetworkAvailable();
                if (isNetwork1 == true) {
                    // Read here on the UI thread so the background task never touches the view.
                    // The text is sent as typed, even when empty.
                    email=emailEditText.getText().toString();
                    new ForgotPasswordSendOtpTask().execute(apiConstantFile.forgotPassword1Url);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                }
            }
           break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The target screen is then started from the same
        // extra as the back button uses.
        super.onBackPressed();
        IntentFrom = getIntent().getStringExtra("IntentFrom");
        if(IntentFrom.equalsIgnoreCase("ChangePasswordActivity"))
        {
            Intent goBackToChangePassword = new Intent(getApplicationContext(), ChangePasswordActivity.class);
            goBackToChangePassword.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goBackToChangePassword);
        }
        else if(IntentFrom.equalsIgnoreCase("LoginChatActivity"))
        {
            Intent goBack = new Intent(getApplicationContext(), LoginActivity.class);
            goBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(goBack);
        }
        finish();
    }

    /**
     * Builds and shows the code-entry dialog from custom_otp_item. The code field is found by the
     * id emailEditText within the dialog's own view, not the activity's.
     */
    private void alertPopShowMethod() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View convertView = inflater.inflate(R.layout.custom_otp_item, null);
        alertDialog.setView(convertView);
        final AlertDialog ad = alertDialog.show();
        TextInputLayout emailTextInputLayout = (TextInputLayout) convertView.findViewById(R.id.emailTextInputLayout);
        emailTextInputLayout.setTypeface(customFont);
        otpEditText = (EditText) convertView.findViewById(R.id.emailEditText);
        otpEditText.setTypeface(customFont);
        TextView submitTextView=(TextView) convertView.findViewById(R.id.submitTextView);
        submitTextView.setTypeface(customFont);
        submitTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oneTimePassword = otpEditText.getText().toString();
                // Only an empty field is rejected; text made of spaces passes and is sent.
                if (otpEditText.getText().toString().equals("")) {
                    otpEditText.setError("Enter Your Otp Number");
                } else {
                    // The dialog closes before the network check, so if the network is unavailable
                    // the user sees only the toast and must request a new code.
                    ad.dismiss();
                    boolean isNetwork1 = isNetworkAvailable();
                    if (isNetwork1 == true) {
                        // the server has to verify the code the user typed in
                        otp = oneTimePassword;
                        new ForgotPasswordGetOtpTask().execute(apiConstantFile.forgotPassword2Url);
                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    /**
     * Returns false when there is no active network at all (getActiveNetworkInfo gives null) or
     * when it exists but is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * First step: sends only the email and, on success, opens the code dialog.
     */
    class ForgotPasswordSendOtpTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ForgotPasswordActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("email", email));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // The reply must be a JSON array of objects. Each object needs message,
                // passwordOtp and success, or getString throws and the catch shows the generic
                // failure toast. An empty array shows nothing.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String  message = jsonObject.getString("message");
                    otp = jsonObject.getString("passwordOtp");
                    success = jsonObject.getString(Success);
                    // Only the exact string "0" means failure. For example "1" or "true" opens the
                    // dialog, once per successful element.
                    if (success.contentEquals("0")) {
                        Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
                    } else {
                        alertPopShowMethod();
                        Toast.makeText(getApplicationContext(),message, Toast.LENGTH_SHORT).show();
                }}
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to send OTP, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Second step: sends the stored email together with the code the user typed.
     */
    class ForgotPasswordGetOtpTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ForgotPasswordActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("email", email));
            // Both values come from the activity fields, so a save tap in between would change the
            // email sent here.
            nameValuePairsList.add(new BasicNameValuePair("otp", otp));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    success = jsonObject.getString(Success);
                    // "0" means the code was rejected; any other value reports that a new password
                    // was emailed. The screen stays open either way.
                    if (success.contentEquals("0")) {
                        Toast.makeText(getApplicationContext(),"invalid OTP", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "check your email for new Password", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                // Reached on malformed JSON or a missing success key, after the progress dialog
                // has already been dismissed.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to verify OTP, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }


}
