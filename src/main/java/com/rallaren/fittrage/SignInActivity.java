/*
 * Checks that the e-mail and password fields are not empty, then posts them as a form from a
 * background AsyncTask to ConstantVariable's sign-in address. The values are kept in the fields
 * getEmail and getPassword: the click handler writes them and doInBackground reads them, so
 * execute() takes no arguments. On the UI thread the JSON reply is parsed. With status "1", the
 * user's details and consultant ids go into PreferenceHelper and MainActivity replaces the task.
 * The server's message is shown either way, and the sign-up link opens SignUpActivity.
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
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.utils.ConstantVariable;
import com.rallaren.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Sign-in form: e-mail and password; on success the user and its consultant ids are stored and the
 * home opens.
 */
public class SignInActivity extends AppCompatActivity {

    EditText txtEmailID, txtPassword;
    Button btnSignin;
    TextView txtSignup;
    /**
     * Written by the sign-in click just before execute(), then read by doInBackground on the
     * worker thread.
     */
    String getEmail, getPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        txtEmailID = (EditText) findViewById(R.id.txtEmailID);
        txtPassword = (EditText) findViewById(R.id.txtPassword);
        btnSignin = (Button) findViewById(R.id.btnSignin);
        txtSignup = (TextView) findViewById(R.id.txtSignup);

        btnSignin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEmail = txtEmailID.getText().toString().trim();
                // The password is trimmed too, so spaces typed at either end of it are not sent.
                getPassword = txtPassword.getText().toString().trim();
                // Only emptiness is tested, not the format of the address; the e-mail is checked
                // first.
                if (getEmail.length() == 0) {
                    Toast.makeText(SignInActivity.this, "Fill Email Address.", Toast.LENGTH_SHORT).show();
                } else if (getPassword.length() == 0) {
                    Toast.makeText(SignInActivity.this, "Fill password", Toast.LENGTH_SHORT).show();
                } else {
                    new signIn().execute();
                }
            }
        });

        txtSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignInActivity.this, SignUpActivity.class));
            }
        });
    }

    @SuppressWarnings("deprecation")
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    class signIn extends AsyncTask<String, String, String> {
        /**
         * Exists from the start so dismiss in onPostExecute has a dialog to call even when the
         * offline branch never showed one.
         */
        ProgressDialog progressDialog = new ProgressDialog(SignInActivity.this, R.style.mDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline only a toast appears, but doInBackground still runs and its failure
            // surfaces in onPostExecute.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(SignInActivity.this, "", "Please Wait...", true);
            }
        }

        protected String doInBackground(String... value) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("email_id", getEmail));
            nameValuePairs.add(new BasicNameValuePair("password", getPassword));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(ConstantVariable.Signup_Login_URL);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception e) {
                // A failed request returns null, and the parse in onPostExecute then ends in the
                // failure toast.
                e.printStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject jObj = new JSONObject(s);
                // status is compared as the string "1"; any other value keeps the form open and
                // only shows the message.
                if (jObj.getString("status").equalsIgnoreCase("1")) {
                    JSONObject data = jObj.getJSONObject("data");
                    PreferenceHelper preferenceHelper = new PreferenceHelper(SignInActivity.this);
                    // getString throws on a missing key, so user_id, email_id, username,
                    // contact_no and user_pic must all be present to reach the home screen.
                    preferenceHelper.putUser(data.getString("user_id"), data.getString("email_id"),
                            data.getString("username"), data.getString("contact_no"), data.getString("user_pic"));
                    // Saved with the user so consultant screens can use them;
                    // ConsultantFeedbackActivity sends getConsultantUserID as its user_id.
                    preferenceHelper.putConsultantUserID(data.getString("consultant_user_id"));
                    preferenceHelper.putConsultantUserUniqueID(data.getString("consultant_unique_id"));
                    Intent intent = new Intent(SignInActivity.this, MainActivity.class);
                    // CLEAR_TASK empties the task, so Back from the home screen leaves the app
                    // instead of returning to this form.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
                // The server's own text, shown on success and failure alike.
                Toast.makeText(SignInActivity.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(SignInActivity.this, "Sign in failed. Please try again.", Toast.LENGTH_SHORT).show();
            }
            // Reached on every path, because the parse and all key reads sit inside the one catch.
            progressDialog.dismiss();
        }
    }
}
