/*
 * Collects sign-up details on a full-screen form, checks them in a fixed order, and sends them
 * with the OneSignal user id to the sign-up URL on a background task. If the reply reports
 * success, the returned user record is saved to shared preferences and the body-type screen opens.
 * onCreate wires the views, fills and locks the email field when the launching intent carries an
 * email extra, and registers the callback that sets authToken. The tasks and the activity share
 * state through fields: onClick fills the request values that doInBackground reads, and
 * onPostExecute writes success and the parsed reply back. A one-time-code dialog sends the entered
 * code with the same email to a verification URL and saves the same user fields on success.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.onesignal.OneSignal;
import com.rallaren.utils.PreferenceHelperSocial;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity implements View.OnClickListener{

    static final String APP_ID = "YOUR_APP_ID";

    static final String AUTH_KEY = "YOUR_AUTH_KEY";

    static final String AUTH_SECRET = "YOUR_AUTH_SECRET";

    static final String ACCOUNT_KEY = "YOUR_ACCOUNT_KEY";

    /**
     * Name of the private preferences file that both tasks write the returned user record into.
     */
    public static final String MyPREFERENCES = "Fittrage" ;

    /**
     * Loaded once in onCreate and applied to every form field, both buttons and the one-time-code
     * dialog views.
     */
    Typeface customFont;

    EditText  firstNameEditText,lastNameEditText,emailEditText,phoneEditText,otpEditText;

    EditText passwordEditText;

    /**
     * Request values. onClick fills them before the task starts, and the background thread reads
     * them. googleEmail and fbIdToken are set only from the launching intent, so they stay null
     * for a plain form sign-up.
     */
    String firstName,lastName,email,password,mobile,verifyEmailOtp,loginType,timezone,googleEmail,fbIdToken;

    Button signupButton,loginButton;

    RelativeLayout backButton;

    /**
     * OneSignal user id, filled asynchronously by the idsAvailable callback; it stays null until
     * that callback runs, and the request sends whatever value is present at that moment.
     */
    String authToken;

    ImageView backgroundLoginImageView;

    /**
     * Shared by both tasks: each onPreExecute replaces it with a new dialog, and the matching
     * onPostExecute dismisses whichever dialog is current.
     */
    static ProgressDialog progressDialog;

    SharedPreferences sharedPreferences;

    JSONObject jsonObject;

    JSONArray jsonArray;

    /**
     * JSON key of the reply's status flag, where "0" means rejected and "1" means accepted.
     */
    private static final String Success = "success";

    String success;

    //Email Pattern
    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";

    /**
     * Source of the sign-up and code-verification URLs passed to the tasks.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    /**
     * Three drawable ids, chosen by screen size in imagesAnimation and indexed by
     * currentImageIndex.
     */
    int[] images;

    /**
     * Cycles 0, 1, 2, 0 so that it always stays inside the three-element images array.
     */
    int currentImageIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below; Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        customFont = Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Regular.ttf");
        setContentView(R.layout.activity_sign_up_social);

        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        backgroundLoginImageView = (ImageView) findViewById(R.id.backgroundLoginImageView);

        firstNameEditText = (EditText) findViewById(R.id.firstNameEditText);
        firstNameEditText.setTypeface(customFont);

        lastNameEditText = (EditText) findViewById(R.id.lastNameEditText);
        lastNameEditText.setTypeface(customFont);

        emailEditText = (EditText) findViewById(R.id.emailEditText);
        emailEditText.setTypeface(customFont);

        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        passwordEditText.setTypeface(customFont);

        phoneEditText = (EditText) findViewById(R.id.phoneEditText);
        phoneEditText.setTypeface(customFont);

        signupButton = (Button) findViewById(R.id.signupButton);
        signupButton.setTypeface(customFont);
        signupButton.setOnClickListener(this);

        loginButton = (Button) findViewById(R.id.loginButton);
        loginButton.setTypeface(customFont);
        loginButton.setOnClickListener(this);

        // Rejects any inserted text that contains a character other than an ASCII letter or a
        // space; an empty insertion, as from a deletion, passes through. Example: typing "Ann3"
        // keeps "Ann" and drops the "3", while pasting "O'Neil" is dropped whole because the
        // apostrophe fails the pattern.
        firstNameEditText.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence chr, int start, int end, Spanned dst, int dstart, int dend) {
                if (!chr.equals("") && !chr.toString().matches("[a-zA-Z ]+")) {
                    return "";
                }
                return chr;
            }
        }
        });

        // Same letters-and-spaces rule as the first-name filter.
        lastNameEditText.setFilters(new InputFilter[]{new InputFilter() {
            public CharSequence filter(CharSequence chr, int start, int end, Spanned dst, int dstart, int dend) {
                if (!chr.equals("") && !chr.toString().matches("[a-zA-Z ]+")) {
                    return "";
                }
                return chr;
            }
        }
        });

        // When both extras are present only "googleEmail" is read. In either case the email field
        // is locked, so the sign-up request sends exactly the email that came with the intent.
        Intent getData = getIntent();
        if(getData.hasExtra("googleEmail"))
        {
            googleEmail = getData.getStringExtra("googleEmail");
            emailEditText.setText(googleEmail);
            emailEditText.setEnabled(false);
        }
        else if(getData.hasExtra("emailFB"))
        {
            email = getData.getStringExtra("emailFB");

            fbIdToken = getData.getStringExtra("fbIdToken");
            emailEditText.setText(email);
            emailEditText.setEnabled(false);
        }

        OneSignal.startInit(this).init();

        // Runs asynchronously; authToken is filled here and later sent with the sign-up request
        // and saved to preferences.
        OneSignal.idsAvailable(new OneSignal.IdsAvailableHandler() {
            @Override
            public void idsAvailable(String userId, String registrationId) {
                authToken = userId;
                Log.d("debug", "AuthToken:" + authToken);

                if (registrationId != null)
                    Log.d("debug", "registrationId:" + registrationId);
            }
        });

        OneSignal.enableSound(true);

        OneSignal.startInit(this);
    }

    /**
     * Starts a repeating background slideshow. Each run shows the next of three images, fades it
     * in over the first 2000 ms and fades it out from 4000 ms to 6000 ms, then reposts itself 6000
     * ms later on the main looper so the next image begins as the fade-out ends.
     */
    public void imagesAnimation()
    {
        // Phones and tablets use separate image sets, decided by isTablet.
        if(!isTablet(this)) {
            images = new int[]{R.drawable.android_phone_1, R.drawable.android_phone_2, R.drawable.android_phone_3};
        }
        else
        {
            images = new int[]{R.drawable.tablet1, R.drawable.tablet2, R.drawable.tablet3};
        }

        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                backgroundLoginImageView.setImageResource(images[currentImageIndex]);

                Animation fadeIn = new AlphaAnimation(0,1);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.setDuration(2000);
                Animation stay = new AlphaAnimation(1,1);
                stay.setInterpolator(new DecelerateInterpolator());
                stay.setDuration(2000);

                Animation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setInterpolator(new AccelerateInterpolator());
                fadeOut.setStartOffset(4000);
                fadeOut.setDuration(2000);

                AnimationSet animation = new AnimationSet(false);
                animation.addAnimation(fadeIn);
                animation.addAnimation(fadeOut);

                // setAnimation attaches the set so it runs when the view is next drawn, without an
                // explicit start call.
                backgroundLoginImageView.setAnimation(animation);

                Log.e("currentIndex", String.valueOf(currentImageIndex));

                currentImageIndex++;
                // Wraps after the last image: index 2 becomes 3, then 3 % 3 gives 0.
                currentImageIndex = currentImageIndex % 3;

                // Reposts this same runnable, which keeps the cycle going every 6000 ms.
                handler.postDelayed(this, 6000);

            }
        });
    }

    /**
     * Masks screenLayout down to its size bits and counts large and xlarge screens as tablets. The
     * comparison works because the size constants rise in order: small 1, normal 2, large 3,
     * xlarge 4.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.backButton:
                // Back and login both clear any activities above an existing LoginActivity and
                // then finish this screen, so returning from the login screen does not land here
                // again.
                Intent goBack=new Intent(getApplicationContext(),LoginActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goBack);
                finish();
                break;

            case R.id.loginButton:
                Intent goToLoginPage=new Intent(getApplicationContext(),LoginActivity.class);
                goToLoginPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goToLoginPage);
                finish();
                break;

            case R.id.signupButton:
                //Call SignUp methods
                if (isNetworkAvailable()) {

                    // The fields are read only once connectivity is confirmed, so being offline
                    // leaves the stored values unchanged.
                    firstName = firstNameEditText.getText().toString();

                    lastName = lastNameEditText.getText().toString();

                    email = emailEditText.getText().toString();

                    mobile = phoneEditText.getText().toString();

                    password = passwordEditText.getText().toString();

                    // "0" marks a sign-up made through this form.
                    loginType = "0";

                    TimeZone tz = TimeZone.getDefault();
                    // Sends the device's time-zone ID, such as "America/New_York", and not an
                    // offset.
                    timezone = tz.getID();

                    //Check all the field is valid or not....

                    if (firstName.equalsIgnoreCase("")) {
                        // The else-if chain reports only the first failing field. It checks in
                        // this order: first name, last name, email empty, email format, password
                        // empty, password length, mobile. For example, an empty last name hides an
                        // invalid email until the last name is filled.
                        firstNameEditText.setError("enter first Name");
                    }
                    else if (lastName.equalsIgnoreCase("")) {
                        lastNameEditText.setError("enter last name");
                    }
                    else if (email.equalsIgnoreCase("")) {
                        emailEditText.setError("enter email address");
                    } else if (!email.matches(emailPattern)) {
                        emailEditText.setError("Invalid email address");
                    }
                    else if (password.equalsIgnoreCase("")) {
                        passwordEditText.setError("enter password");
                    } else if (passwordEditText.getText().toString().length() < 5)
                    {
                        // The minimum length is 5: a 4-character password is rejected and a
                        // 5-character one is accepted.
                        passwordEditText.setError("password Length week");
                    }
                    else if (mobile.equalsIgnoreCase("")) {
                        // The mobile number is only checked for being non-empty; there is no
                        // format check.
                        phoneEditText.setError("enter mobile no.");
                    }
                    else {
                        //Passed all check and call SignUp task...
                        SignUpTask task = new SignUpTask();
                        // The task reads the fields set above when doInBackground runs, so they
                        // must be assigned before execute.
                        task.execute(apiConstantFile.signUpUrl);
                    }
                }

                else {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Runs the sign-up request off the main thread. onPreExecute shows a blocking dialog,
     * doInBackground sends ten name-value pairs built from activity fields to the URL in
     * params[0], and onPostExecute parses the reply and either shows the server message or saves
     * the user and moves on.
     */
    public class SignUpTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SignUpActivity.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the user cannot use the form until the reply arrives and
            // onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {

            String res = null;
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();

            // These reads happen on the background thread, using values assigned in onClick;
            // googleEmail and fbIdToken may be null here.
            nameValuePairsList.add(new BasicNameValuePair("firstName", firstName));
            nameValuePairsList.add(new BasicNameValuePair("lastName", lastName));
            nameValuePairsList.add(new BasicNameValuePair("email", email));
            nameValuePairsList.add(new BasicNameValuePair("mobile",mobile));
            nameValuePairsList.add(new BasicNameValuePair("password",password));
            nameValuePairsList.add(new BasicNameValuePair("authToken",authToken));
            nameValuePairsList.add(new BasicNameValuePair("loginType",loginType));
            nameValuePairsList.add(new BasicNameValuePair("timezone",timezone));
            nameValuePairsList.add(new BasicNameValuePair("fbIdToken",fbIdToken));
            nameValuePairsList.add(new BasicNameValuePair("googleEmail",googleEmail));

            Log.e("Timezone:-",timezone);

            //Make a Http Request with url and post value
            res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);


            // Dismissed before parsing, so the dialog closes even when the reply fails to parse.
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            try {

                // Expects a JSON array whose first object holds "message", "verifyEmailOtp" and
                // "success". A missing key makes getString throw, which jumps to the catch below
                // before the success check and leaves the user on the form.
                jsonArray = new JSONArray(result);
                jsonObject = jsonArray.getJSONObject(0);

                String message = jsonObject.getString("message");

                verifyEmailOtp = jsonObject.getString("verifyEmailOtp");

                success = jsonObject.getString(Success);

                // "0" shows the server's message, and "1" saves the user and moves on; any other
                // value does nothing visible.
                if(success.contentEquals("0"))
                {
                    Toast.makeText(SignUpActivity.this,message,Toast.LENGTH_SHORT).show();

                }

                else if("1".equalsIgnoreCase(success))
                {
                    sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    // Each call looks up "userData" again, so that object must be present with all
                    // ten keys, or the JSONException aborts before commit and nothing is saved.
                    editor.putString("id", jsonObject.getJSONObject("userData").getString("id"));
                    editor.putString("firstName", jsonObject.getJSONObject("userData").getString("firstName"));
                    editor.putString("lastName", jsonObject.getJSONObject("userData").getString("lastName"));
                    editor.putString("email", jsonObject.getJSONObject("userData").getString("email"));
                    editor.putString("mobile", jsonObject.getJSONObject("userData").getString("mobile"));
                    editor.putString("userName", jsonObject.getJSONObject("userData").getString("userName"));
                    editor.putString("loginType", jsonObject.getJSONObject("userData").getString("loginType"));
                    editor.putString("status", jsonObject.getJSONObject("userData").getString("status"));
                    editor.putString("timezone", jsonObject.getJSONObject("userData").getString("timezone"));
                    editor.putString("photo", jsonObject.getJSONObject("userData").getString("photo"));
                    // The saved authToken is the local OneSignal id and not a value from the
                    // reply.
                    editor.putString("authToken", authToken);
                    editor.putBoolean("token",true);

                    // commit writes synchronously and returns only after the file is written.
                    editor.commit();
                    JSONObject userData = jsonObject.getJSONObject("userData");
                    // Passes the same user fields, the flag "true" and authToken to
                    // PreferenceHelperSocial as well, in addition to the preferences file above.
                    new PreferenceHelperSocial(SignUpActivity.this).putUserInfo(userData.getString("id"), userData.getString("firstName"), userData.getString("lastName"), userData.getString("email"), userData.getString("mobile"), userData.getString("userName"), userData.getString("loginType"), userData.getString("status"), userData.getString("timezone"), userData.getString("photo"), "true", authToken);

                    Intent goToBodyType = new Intent(getApplicationContext(),BodyTypeSettingsForSignUpActivity.class);
                    // This activity is not finished here; the flags decide what stays in the back
                    // stack.
                    goToBodyType.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goToBodyType);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancelable dialog for a one-time code sent by email. The input reuses the id
     * R.id.emailEditText inside the dialog's own layout. On submit the dialog closes, and the code
     * is sent to the verification URL with the stored email.
     */
    private void alertOTP()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);

        View convertView = (View) inflater.inflate(R.layout.custom_otp_item, null);
        alertDialog.setView(convertView);
        final AlertDialog ad = alertDialog.show();
        ad.setCancelable(false);

        TextInputLayout emailTextInputLayout = (TextInputLayout) convertView.findViewById(R.id.emailTextInputLayout);
        emailTextInputLayout.setTypeface(customFont);

        otpEditText = (EditText) convertView.findViewById(R.id.emailEditText);
        otpEditText.setTypeface(customFont);

        TextView submitTextView = (TextView) convertView.findViewById(R.id.submitTextView);
        submitTextView.setTypeface(customFont);
        submitTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                ad.dismiss();

                // Rejects empty input and input equal to the prompt text, compared ignoring case.
                if (!otpEditText.getText().toString().equals("") && !otpEditText.getText().toString().equalsIgnoreCase("Please check your email for otp")) {

                    if (isNetworkAvailable()) {

                        SignupGetOtpTask task = new SignupGetOtpTask();
                        // params[0] is the verification URL and params[1] is the trimmed code,
                        // matching what SignupGetOtpTask.doInBackground reads.
                        task.execute(apiConstantFile.signUpOTPVerifyUrl, otpEditText.getText().toString().trim());

                        String s=firstName+" "+lastName;

                        ad.dismiss();


                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    }
                }

                else {

                    otpEditText.setError("Enter Your Otp Number");
                }

            }
        }) ;
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this activity; LoginActivity is then brought up with the same
        // clearing flags as the back button.
        super.onBackPressed();
        Intent goBack=new Intent(getApplicationContext(),LoginActivity.class);
        goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goBack);
        finish();

    }

    /**
     * Verifies the emailed code. It sends the email field and the code from params[1], then on "1"
     * saves the same user fields as the sign-up task and opens the body-type screen. It does not
     * call PreferenceHelperSocial.
     */
    class SignupGetOtpTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(SignUpActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {

            String res = null;
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();

            // This is the email captured at the last sign-up tap, or the one from the launching
            // intent.
            nameValuePairsList.add(new BasicNameValuePair("email", email));
            nameValuePairsList.add(new BasicNameValuePair("verifyEmailOtp", params[1]));

            //Make a Http Request with url and post value
            res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);


            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            try {

                // This local variable shadows the activity's jsonObject field, so the field keeps
                // the sign-up reply; only success is written back to the activity.
                JSONObject jsonObject = new JSONArray(result).getJSONObject(0);

                success = jsonObject.getString(Success);

                if(success.contentEquals("0"))
                {
                    // Any "0" reply shows a fixed message, and the server's own message is not
                    // read.
                    Toast.makeText(getApplicationContext(),"invalid OTP",Toast.LENGTH_SHORT).show();

                }

                //Check if user is succefully updated or not....
                else if("1".equalsIgnoreCase(success))
                {
                    sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();

                    editor.putString("id", jsonObject.getJSONObject("userData").getString("id"));
                    editor.putString("firstName", jsonObject.getJSONObject("userData").getString("firstName"));
                    editor.putString("lastName", jsonObject.getJSONObject("userData").getString("lastName"));
                    editor.putString("email", jsonObject.getJSONObject("userData").getString("email"));
                    editor.putString("mobile", jsonObject.getJSONObject("userData").getString("mobile"));
                    editor.putString("userName", jsonObject.getJSONObject("userData").getString("userName"));
                    editor.putString("loginType", jsonObject.getJSONObject("userData").getString("loginType"));
                    editor.putString("status", jsonObject.getJSONObject("userData").getString("status"));
                    editor.putString("timezone", jsonObject.getJSONObject("userData").getString("timezone"));
                    editor.putString("photo", jsonObject.getJSONObject("userData").getString("photo"));
                    editor.putString("authToken", authToken);
                    editor.putBoolean("token",true);

                    editor.commit();

                    Intent goToBodyType = new Intent(getApplicationContext(),BodyTypeSettingsForSignUpActivity.class);
                    goToBodyType.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goToBodyType);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns true only when there is an active network and it reports being connected.
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
