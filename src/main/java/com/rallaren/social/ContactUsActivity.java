/*
 * Shows contact details and social links fetched from the server. onCreate wires the buttons and,
 * when a network is connected, starts ContactUsTask to load one JSON record from the contact
 * endpoint. onPostExecute copies the phone, email and four social URLs into fields, which onClick
 * later reads to place a call, open an email chooser or open a link in a browser. Until the task
 * has filled them, the link fields are null and their buttons do nothing. The back button returns
 * to HomePageActivity.
 */
package com.rallaren.social;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String MyPREFERENCES = "Fittrage" ;
    RelativeLayout backButton,supportButton,facebookButton, twitterButton,instagramButton,youtubeButton;
    TextView titleTextView, callNowTextview,sendEmailTextview;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    static ProgressDialog progressDialog;
    Typeface customFont;
    SharedPreferences sharedPreferences;
    /**
     * Filled by ContactUsTask.onPostExecute and null until then.
     */
    String phone, email,facebook,twitter,instagram,youtube;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        supportButton = (RelativeLayout) findViewById(R.id.supportButton);
        supportButton.setOnClickListener(this);

        callNowTextview= (TextView) findViewById(R.id.callNowTextview);
        callNowTextview.setTypeface(customFont);
        callNowTextview.setOnClickListener(this);

        sendEmailTextview= (TextView) findViewById(R.id.sendEmailTextview);
        sendEmailTextview.setTypeface(customFont);
        sendEmailTextview.setOnClickListener(this);

        facebookButton = (RelativeLayout) findViewById(R.id.facebookButton);
        facebookButton.setOnClickListener(this);
        twitterButton = (RelativeLayout) findViewById(R.id.twitterButton);
        twitterButton.setOnClickListener(this);
        instagramButton = (RelativeLayout) findViewById(R.id.instagramButton);
        instagramButton.setOnClickListener(this);
        youtubeButton = (RelativeLayout) findViewById(R.id.youtubeButton);
        youtubeButton.setOnClickListener(this);

        // The fetch runs once per creation; without a network only a toast appears, and the
        // contact fields stay null.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            new ContactUsTask().execute(apiConstantFile.contactUsUrl);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                // REORDER_TO_FRONT brings an existing HomePageActivity forward instead of creating
                // another one; this screen then finishes.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
            case R.id.supportButton:
                Toast.makeText(getApplicationContext(), "under development support Conversation", Toast.LENGTH_LONG).show();
                break;
            case R.id.callNowTextview:
                // ACTION_CALL places the call directly rather than opening the dialer.
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+phone));
                // ACTION_CALL needs CALL_PHONE; without it, a permission request with code 1 is
                // made and no call is placed on this tap.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED){
                    startActivity(callIntent);
                } else {
                    ActivityCompat.requestPermissions(ContactUsActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
                break;
            case R.id.sendEmailTextview:
                // EXTRA_EMAIL takes an array of addresses; here it holds only the fetched address.
                String[] TO = {email};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setData(Uri.parse("mailto:"));
                // setType clears the mailto: data set above, so the chooser offers any app that
                // accepts a text/html ACTION_SEND.
                emailIntent.setType("text/html");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT,"");
                emailIntent.putExtra(Intent.EXTRA_TEXT,"");

                try {
                    // ActivityNotFoundException is caught for the case where no app can handle the
                    // intent.
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.facebookButton:
                // A tap before the reply has filled this field does nothing.
                if (facebook == null) break;
                if (!facebook.startsWith("http://") && !facebook.startsWith("https://"))
                    facebook = "http://" + facebook;
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebook));
                startActivity(browserIntent);
                break;
            case R.id.twitterButton:
                // Same null check and scheme prefix as the facebook case.
                if (twitter == null) break;
                if (!twitter.startsWith("http://") && !twitter.startsWith("https://"))
                    twitter = "http://" + twitter;
                Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitter));
                startActivity(twitterIntent);
                break;
            case R.id.instagramButton:
                // Same null check and scheme prefix as the facebook case.
                if (instagram == null) break;
                if (!instagram.startsWith("http://") && !instagram.startsWith("https://"))
                    instagram = "http://" + instagram;
                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagram));
                startActivity(instagramIntent);
                break;
            case R.id.youtubeButton:
                // Same null check and scheme prefix as the facebook case.
                if (youtube == null) break;
                if (!youtube.startsWith("http://") && !youtube.startsWith("https://"))
                    youtube = "http://" + youtube;
                Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(youtube));
                startActivity(youtubeIntent);
                break;
        }
    }
    /**
     * Fetches the contact record off the main thread and stores its values on the main thread.
     */
    public class ContactUsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // An empty parameter list, so the endpoint is called with GET and no query values.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            JSONObject jsonObject;
            Log.d("Result1", result);
            try {
                // getString throws at the first missing key, so fields after it stay unset while
                // earlier ones keep their values; e.g. a missing "youtube" leaves youtube,
                // instagram and twitter null on a first fetch.
                JSONArray jsonArray = new JSONArray(result);
                jsonObject = jsonArray.getJSONObject(0);
                phone = jsonObject.getString("phone");
                email = jsonObject.getString("email");
                facebook = jsonObject.getString("facebook");
                youtube = jsonObject.getString("youtube");
                instagram = jsonObject.getString("instagram");
                twitter = jsonObject.getString("twitter");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);

        }
    }

    /**
     * True only when an active network exists and reports connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
