/*
 * Collects a name, an email and feedback text, and passes them to ServiceHandler with the feedback
 * URL on a background AsyncTask. onClick copies the three inputs into the activity fields name,
 * email and feedback before it starts SendFeedbackTask, and doInBackground reads those same fields
 * as request parameters, so they must be set before execute is called. onPostExecute runs on the
 * UI thread and parses the reply as a JSON array. The success value in each entry decides whether
 * this screen stays or is replaced. The back button returns to HomePageActivity and finishes this
 * screen.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout backButton;
    TextView titleTextView;
    EditText nameEditText,emailEditText,feedbackEditText;
    Button feedbackButton;
    Typeface customFont;
    /**
     * name, email and feedback are snapshots of the inputs that the background task reads; success
     * holds the value taken from the last parsed reply entry.
     */
    String name,email,feedback,success;
    /**
     * Key used to read the success field from each entry of the reply array.
     */
    private static final String Success = "success";
    static ProgressDialog progressDialog;
    ApiConstantFile apiConstantFile=new ApiConstantFile();
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        customFont = Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Regular.ttf");
        getSupportActionBar().hide();
        backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        titleTextView=(TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);
        nameEditText=(EditText)findViewById(R.id.nameEditText);
        nameEditText.setTypeface(customFont);
        emailEditText=(EditText)findViewById(R.id.emailEditText);
        emailEditText.setTypeface(customFont);
        feedbackEditText=(EditText)findViewById(R.id.feedbackEditText);
        feedbackEditText.setTypeface(customFont);
        feedbackButton=(Button)findViewById(R.id.feedbackButton);
        feedbackButton.setTypeface(customFont);
        feedbackButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the back and send buttons have this activity as their listener, so those are the
        // only ids handled.
        switch (view.getId())
        {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(),HomePageActivity.class);
                // REORDER_TO_FRONT brings an existing HomePageActivity in the task to the front
                // instead of stacking a new one, and finish then drops this screen.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
            case R.id.feedbackButton:
                // The only check before sending is for a connection, so empty inputs go out as
                // empty strings.
                if (!isNetworkAvailable())
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion),
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    // The values are copied into fields because the task reads them later on a
                    // worker thread, after the inputs have been reset below.
                    name=nameEditText.getText().toString();
                    email=emailEditText.getText().toString();
                    feedback=feedbackEditText.getText().toString();
                    SendFeedbackTask sendFeedbackTask=new SendFeedbackTask();
                    sendFeedbackTask.execute(ApiConstantFile.feedbackUrl);
                    // Runs right after execute; the task already holds its copies in the fields.
                    // The inputs are set to a single space, not to an empty string.
                    nameEditText.setText(" ");
                    emailEditText.setText(" ");
                    feedbackEditText.setText(" ");
                }
                break;
        }
    }
    /**
     * Returns true only when there is an active network that reports itself connected;
     * getActiveNetworkInfo returns null when there is no default network.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * An inner, non-static class so it can read the activity's name, email and feedback fields and
     * call startActivity and finish on the activity.
     */
    public class SendFeedbackTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // arg0[0] is the feedback URL passed to execute. The three pairs are sent through
            // ServiceHandler, and its raw reply string is handed to onPostExecute.
            Log.i("TAG","URL : " + arg0[0]);
            ServiceHandler sh=new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("name", name));
            nameValuePairsList.add(new BasicNameValuePair("email",email));
            nameValuePairsList.add(new BasicNameValuePair("feedback", feedback));

            String res=sh.makeServiceCall(arg0[0],ServiceHandler.GET,nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.d("Result1", result);
            try {
                // A JSONException from the array or from any entry ends the loop. It is only
                // printed, and the screen stays as it is.
                JSONArray jsonArray=new JSONArray(result);
                for(int i=0;i<jsonArray.length();i++) {
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    // only checked for presence; a missing key throws
                    jsonObject.getString("message");
                    // getString turns a numeric JSON value into text, so both "success":0 and
                    // "success":"0" give "0" and keep the screen open.
                    success=jsonObject.getString(Success);

                    // "0" leaves this screen as it is. Any other value opens a new, empty
                    // FeedbackActivity in place of this one.
                    if (success.contentEquals("0"))
                    {

                    }
                    else
                    {
                        // Restarting the activity shows the form freshly inflated.
                        Intent openFeedback=new Intent(getApplicationContext(),FeedbackActivity.class);
                        startActivity(openFeedback);
                        finish();
                    }

                }
            }catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", result);

        }
    }


}
