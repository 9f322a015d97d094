/*
 * Checks a one-time code before finishing sign-up. On creation it reads the name, email, mobile
 * and password from the launching intent, requests a code for that mobile number in the
 * background, and keeps the returned code in otpValueFromStored. A countdown of the returned
 * duration then runs, and when it ends the resend button appears so a new code can be requested.
 * The code is matched when the user taps submit, or when a local broadcast with an SMS value
 * arrives while the screen is resumed. A match stops the timer and posts the sign-up fields, and a
 * success reply moves to sign-in.
 */
package com.rallaren.fittrage;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.utils.OtpView;
import com.rallaren.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class OTPActivity extends AppCompatActivity {

    Button btnSubmit;
    Button btn_resendOTP;

    OtpView otp_view;
    TextView optmsg,input_timer;
    /**
     * Set only by a successful code request and null until then, so matching by submit or by
     * broadcast fails before the first reply.
     */
    String otpValueFromStored;
    /**
     * Last value taken from a broadcast; it is also written into the code view so the user sees
     * it.
     */
    String otpValueFromSMS;

    String getName,getEmail,getMobile,getPassword;

    /**
     * Checked on each timer tick, where a true value makes the timer cancel itself, so stopping
     * takes effect at the next tick and not at once.
     */
    private boolean isCanceled = false;
    private CountDownTimer countDownTimer;
    /**
     * Action the local receiver filters on; a sender must use this action and put the code in an
     * "otpValue" extra.
     */
    public static final String SMSOTP_READER = "otp_reader";
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);


        preferenceHelper = new PreferenceHelper(this);

        input_timer=(TextView)findViewById(R.id.input_timer);

        btn_resendOTP = (Button) findViewById(R.id.btn_resendOTP);
        // Hidden until a countdown finishes or a code request fails, so resending is offered only
        // then.
        btn_resendOTP.setVisibility(View.INVISIBLE);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);

        otp_view = (OtpView) findViewById(R.id.otp_view);

        optmsg = (TextView) findViewById(R.id.optmsg);

        // When the intent has no extras, the four fields stay null and the message text is left
        // unset.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                getName = bundle.getString("getName");
                getEmail = bundle.getString("getEmail");
                getMobile = bundle.getString("getMobile");
                getPassword = bundle.getString("getPassword");

                String displayMsg = "One Time Password(OTP) has been sent to your mobile "+getMobile + " please enter the same to registration.";
                optmsg.setText(displayMsg);
            } else {
                Log.i("Activity Log", "mobile no. is null");
            }
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getOPT = otp_view.getOTP();
                // Matching ignores case and never succeeds while no code has been received from
                // the server.
                if (otpValueFromStored != null && otpValueFromStored.equalsIgnoreCase(getOPT)) {

                    stopCounterTimer();
                    new createAccount().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "invalid OTP", Toast.LENGTH_LONG).show();
                }
            }
        });

        //Broadcast register for sms receiver handling
        mOTPBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver is registered only for this action, so this check matches every
                // delivered broadcast.
                if (intent.getAction().equalsIgnoreCase(SMSOTP_READER)) {
                    otpValueFromSMS = intent.getStringExtra("otpValue");
                    otp_view.setOTP(otpValueFromSMS);

                    if (otpValueFromStored != null && otpValueFromStored.equalsIgnoreCase(otpValueFromSMS)) {
                        stopCounterTimer();
                        new createAccount().execute();
                    } else {
                        Toast.makeText(getApplicationContext(), "invalid OTP", Toast.LENGTH_LONG).show();
                    }

                }
            }
        };

        // The first code request is sent as soon as the screen is created, without user action.
        new otpGenration().execute();

        btn_resendOTP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new otpGenration().execute();
            }
        });
    }

    private BroadcastReceiver mOTPBroadcastReceiver;


    //Start Counter Timer function
    public void startCounterTimer(final long noOfSecond) {
        isCanceled = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks every second for the given span; for example, 90 seconds gives 90000 ms, and a
        // tick with 75000 ms left shows "01:15".
        countDownTimer = new CountDownTimer(noOfSecond * 1000, 1000) {
            public void onTick(long millisUntilFinished) {

                if (isCanceled) {
                    this.cancel();
                } else {
                    long millis = millisUntilFinished;
                    // Minutes are taken modulo an hour and seconds modulo a minute, so 3725000 ms
                    // gives 62 - 60 = 2 minutes and 3725 - 3720 = 5 seconds, shown as "02:05" with
                    // the hour dropped.
                    @SuppressLint("DefaultLocale") String hms = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)), TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
                    input_timer.setText(hms);
                }
            }

            public void onFinish() {

                // Ticks stop before the count reaches zero, so the zero text is set here.
                input_timer.setText("00:00");
                stopCounterTimer();
                btn_resendOTP.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    //Stop Counter Timer function
    public void stopCounterTimer() {
        // Only raises the flag, so the running timer keeps the last shown time until its next tick
        // cancels it.
        isCanceled = true;
    }

    //Toasting function
    private void displayOTP(String otpString) {
        Toast.makeText(getApplicationContext(), "OTP is: " + otpString, Toast.LENGTH_LONG).show();
    }

    //OnResume function
    @Override
    protected void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause means broadcasts sent while the screen is
        // paused are not received and are not matched.
        LocalBroadcastManager.getInstance(this).registerReceiver(mOTPBroadcastReceiver,
                new IntentFilter(SMSOTP_READER));
    }

    //OnPause function
    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mOTPBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancels the timer so that no tick or finish callback touches the views after the screen
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /*
    *
    * This actives Network info
    * return true
    * else return false
    * */
    @SuppressWarnings("deprecation")
    protected boolean isConnection(){
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        // This check only decides whether a progress dialog is shown; the background request is
        // still sent when it returns false.
        return info != null && info.isConnectedOrConnecting();
    }



    class createAccount extends AsyncTask<String, String, String> {
        /**
         * Placeholder that is replaced by the shown dialog when online; when offline, this unshown
         * one is what onPostExecute dismisses.
         */
        ProgressDialog progressDialog = new ProgressDialog(OTPActivity.this,R.style.mDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if(!isConnection()){
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }else {
                progressDialog = ProgressDialog.show(OTPActivity.this, "", "Please Wait...", true);
            }
        }

        /**
         * Posts the four values taken from the intent as form fields and returns null when the
         * request throws.
         */
        protected String doInBackground(String... value) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("username", getName));
            nameValuePairs.add(new BasicNameValuePair("email_id", getEmail));
            nameValuePairs.add(new BasicNameValuePair("password", getPassword));
            nameValuePairs.add(new BasicNameValuePair("contact_no", getMobile));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.app-backend.example/webapi/v1/ssfc_signup.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                HttpEntity httpEntity = httpResponse.getEntity();
                getResponse = EntityUtils.toString(httpEntity);
            } catch (Exception e) {
                e.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                // A null or non-JSON response throws here and falls to the outer catch, which
                // shows the failure toast.
                JSONObject jObj = new JSONObject(s);
                try {
                    // A status of "1" or "true" in any case counts as success; any other value,
                    // such as "0", leaves the user on this screen.
                    boolean status = Boolean.parseBoolean(jObj.getString("status").equalsIgnoreCase("1") || jObj.getString("status").equalsIgnoreCase("true") ? "true" : "false");
                    if (status) {
                        Intent intent = new Intent(OTPActivity.this, SignInActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // The server message is shown for both outcomes, after finish has already been
                    // called on success.
                    Toast.makeText(OTPActivity.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    System.out.print(e.getMessage());
                }
            } catch (Exception e) {
                e.getStackTrace();
                Toast.makeText(OTPActivity.this, "Signup failed try again !!", Toast.LENGTH_SHORT).show();
            }
            // Reached on every path, so the dialog is always dismissed.
            progressDialog.dismiss();

        }

    }


    class otpGenration extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(OTPActivity.this,R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if(!isConnection()){
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }else {
                progressDialog = ProgressDialog.show(OTPActivity.this, "", "Please Wait...", true);
            }
        }

        /**
         * Sends only the mobile number; any exception leaves the response null.
         */
        protected String doInBackground(String... value) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("mobile",getMobile));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://otp-service.example/developer/otpGeneration/otp_generation.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                HttpEntity httpEntity = httpResponse.getEntity();
                getResponse = EntityUtils.toString(httpEntity);
            } catch (Exception e) {
                e.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            // Stays 0 unless the reply reports success and carries a number that parses, and 0
            // leads to the failure branch below.
            int duration=0;
            try {
                JSONObject jObj = new JSONObject(s);
                try {
                    // Boolean.parseBoolean accepts only "true" in any case, so a "1" here counts
                    // as failure, unlike the status check in createAccount.
                    if(Boolean.parseBoolean(jObj.getString("success"))){
                        // The code is stored before the duration is parsed, so a bad duration
                        // still leaves a code that can be matched, but no timer runs and resend is
                        // shown.
                        otpValueFromStored = jObj.getString("otp_value");
                        try{
                            duration = Integer.parseInt(jObj.getString("duration"));
                        }
                        catch (Exception e) {
                            System.out.print(e.getMessage());
                        }
                    }
                } catch (Exception e) {
                    System.out.print(e.getMessage());
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
            progressDialog.dismiss();

            // For example, a duration of "120" starts a two-minute countdown, while 0 shows the
            // error toast and offers resend at once.
            if(duration > 0){
                startCounterTimer(Long.parseLong(String.valueOf(duration)));
            }else{
                Toast.makeText(OTPActivity.this, "OTP not generated try again !!", Toast.LENGTH_SHORT).show();
                btn_resendOTP.setVisibility(View.VISIBLE);
            }
        }

    }
}
