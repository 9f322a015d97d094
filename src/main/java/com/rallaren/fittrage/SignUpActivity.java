/*
 * Collects sign-up details, checks them in a fixed order and, once all pass, opens OTPActivity
 * with name, email, mobile and password as extras under the keys getName, getEmail, getMobile and
 * getPassword. The click listener writes the trimmed inputs into the get* fields, and the inner
 * createAccount task reads those same fields as form values for its POST. That task shows a wait
 * dialog when a network is active, posts the four values, and reads the JSON reply's status and
 * message. On success it opens SignInActivity and closes this screen.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

public class SignUpActivity extends AppCompatActivity {

    EditText txtName, txtEmailID, txtMobile, txtPassword, txtRepassword;
    Button btnSignup;

    /**
     * These hold the trimmed input from the latest click. They are shared with createAccount,
     * which reads them on its background thread instead of taking them as task parameters.
     */
    String getName, getEmail, getMobile, getPassword, getRepassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        txtName = (EditText) findViewById(R.id.txtName);
        txtEmailID = (EditText) findViewById(R.id.txtEmailID);
        txtMobile = (EditText) findViewById(R.id.txtMobile);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        txtRepassword = (EditText) findViewById(R.id.txtRepassword);


        btnSignup = (Button) findViewById(R.id.btnSignup);


        btnSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Because each value is trimmed, a field holding only spaces counts as empty, and
                // a password of "abc " matches a re-password of "abc".
                getName = txtName.getText().toString().trim();
                getEmail = txtEmailID.getText().toString().trim();
                getMobile = txtMobile.getText().toString().trim();
                getPassword = txtPassword.getText().toString().trim();
                getRepassword = txtRepassword.getText().toString().trim();


                // The checks stop at the first failure, in the order name, email, mobile,
                // password, then match, so each click shows at most one toast.
                if (getName == null || getName.length() == 0) {
                    Toast.makeText(SignUpActivity.this, "Fill Name.", Toast.LENGTH_SHORT).show();

                } else {
                    if (getEmail == null || getEmail.length() == 0) {
                        Toast.makeText(SignUpActivity.this, "Fill Email Address.", Toast.LENGTH_SHORT).show();

                    } else if (!eMailValidation(getEmail)) {
                        Toast.makeText(SignUpActivity.this, "Invalid Email Address.", Toast.LENGTH_SHORT).show();

                    } else {
                        if (getMobile == null || getMobile.length() == 0) {
                            Toast.makeText(SignUpActivity.this, "Fill mobile number.", Toast.LENGTH_SHORT).show();

                        } else if (!mobNumberValidation(getMobile)) {
                            Toast.makeText(SignUpActivity.this, "Invalid Mobile number.", Toast.LENGTH_SHORT).show();

                        } else {
                            if (getPassword == null || getPassword.length() == 0) {
                                Toast.makeText(SignUpActivity.this, "Fill password", Toast.LENGTH_SHORT).show();
                            } else if (!getPassword.equals(getRepassword)) {
                                Toast.makeText(SignUpActivity.this, "Password & Re-Password should be match.", Toast.LENGTH_SHORT).show();
                            } else {
                                // The re-password is not passed on; only the four checked values
                                // go to the next screen.
                                Intent i = new Intent(SignUpActivity.this, OTPActivity.class);
                                i.putExtra("getName",getName);
                                i.putExtra("getEmail",getEmail);
                                i.putExtra("getMobile",getMobile);
                                i.putExtra("getPassword",getPassword);
                                startActivity(i);

                            }
                        }
                    }
                }
            }


        });


    }


    public static boolean eMailValidation(String emailstring) {
        if (null == emailstring || emailstring.length() == 0) {
            return false;
        }
        Pattern emailPattern = Pattern.compile("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        Matcher emailMatcher = emailPattern.matcher(emailstring);
        return emailMatcher.matches();
    }

    /**
     * matches() needs the whole string to be exactly ten digits, so "9876543210" passes, while
     * "+919876543210" and "98765 43210" fail.
     */
    public static boolean mobNumberValidation(String phonestring) {
        if (null == phonestring || phonestring.length() == 0) {
            return false;
        }
        Pattern phonePattern = Pattern.compile("[0-9]{10}");
        Matcher phoneMatcher = phonePattern.matcher(phonestring);
        return phoneMatcher.matches();
    }


    /**
     * Returns true for a network that is connected or still connecting, and false when no network
     * is active.
     */
    protected boolean isConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * The get* fields are read when doInBackground runs, so they must already hold the values to
     * send before the task is executed.
     */
    class createAccount extends AsyncTask<String, String, String> {
        /**
         * The dialog is created up front so that onPostExecute can call dismiss even when
         * onPreExecute finds no network and never swaps in a shown dialog.
         */
        ProgressDialog progressDialog = new ProgressDialog(SignUpActivity.this, R.style.mDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Without a network this branch only shows a toast; nothing here stops doInBackground
            // from running.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();

            } else {

                progressDialog = ProgressDialog.show(SignUpActivity.this, "",
                        "Please Wait...", true);

            }


        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            // The fields are sent URL-encoded under the names username, email_id, password and
            // contact_no.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("username", getName));
            nameValuePairs.add(new BasicNameValuePair("email_id", getEmail));
            nameValuePairs.add(new BasicNameValuePair("password", getPassword));
            nameValuePairs.add(new BasicNameValuePair("contact_no", getMobile));

            try {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.signup-service.example/webapi/v1/app_signup.php");

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                HttpEntity entity = httpResponse.getEntity();
                getResponse = EntityUtils.toString(entity);

            } catch (Exception ev) {
                ev.getStackTrace();

            }

            // This is null when the request threw, and otherwise the raw response body; a null
            // then fails to parse and is handled by the outer catch in onPostExecute.
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    String status = "false";
                    // A status of "1" or "true", in any letter case, counts as success. "0",
                    // "false" or any other value leaves status as "false", and a missing status
                    // key goes to the inner catch.
                    if (jsonObject.getString("status").equalsIgnoreCase("1") || jsonObject.getString("status").equalsIgnoreCase("true")) {
                        status = "true";
                    }


                    Boolean getResult = Boolean.parseBoolean(status);
                    // On success the sign-in screen opens and this one finishes; in either case
                    // the server's message is then shown as a toast.
                    if (getResult) {
                        Intent intent = new Intent(SignUpActivity.this, SignInActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // If the reply has no message key, the exception reaches the inner catch after
                    // any navigation has already happened.
                    Toast.makeText(SignUpActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            }
            catch (Exception ev){
                ev.getStackTrace();
            }
            // This runs after both catches, so the dialog is dismissed whether parsing succeeded
            // or failed.
            progressDialog.dismiss();

        }
    }
}
