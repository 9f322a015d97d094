/*
 * Shows the About Us screen, with a text and an image fetched from aboutUsUrl. onCreate sets up
 * Fresco, hides the action bar, applies the OpenSans font and, if a network is connected, starts
 * AboutUsTask. The task shows a non-cancelable wait dialog and fetches with ServiceHandler using
 * GET and no parameters. It then dismisses the dialog and fills the message text and image from
 * the first object of the returned JSON array. The back button returns to HomePageActivity.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends AppCompatActivity implements View.OnClickListener{

    TextView titleTextView,aboutUsMessageTextview;
    String AboutUs,aboutUsImagePath;
    ImageView aboutUsImageView;
    RelativeLayout backButton;
    /**
     * Belongs to this activity instance and is dismissed in onDestroy. Each onPreExecute
     * replaces it.
     */
    ProgressDialog progressDialog;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Typeface customFont;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco is initialized before the layout is inflated, because the library must be set up
        // before any of its views are created.
        Fresco.initialize(this);
        setContentView(R.layout.activity_about_us);
        // The action bar is hidden, and the layout's backButton handles navigation instead.
        getSupportActionBar().hide();
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        titleTextView=(TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);
        aboutUsMessageTextview=(TextView)findViewById(R.id.aboutUsMessageTextview);
        aboutUsMessageTextview.setTypeface(customFont);
        aboutUsImageView=(ImageView)findViewById(R.id.aboutUsImageView);

        // Without a connection only a toast is shown, and no dialog is created.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            //execute Get About Task
            AboutUsTask aboutUsTask = new AboutUsTask();
            aboutUsTask.execute(apiConstantFile.aboutUsUrl);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops a dialog still shown by a running task from outliving the
        // destroyed activity's window. The null check covers the case where no task was ever
        // started.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                // REORDER_TO_FRONT brings an existing HomePageActivity to the front instead of
                // creating another one, and finish then removes this screen from the back stack.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Check whether Internet is connected or not
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Async Task to Get AboutUs
     */
    public class AboutUsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(AboutUsActivity.this);
            progressDialog.setMessage("Please wait...");
            // The dialog is non-cancelable, so the user cannot dismiss it; it stays until
            // onPostExecute or onDestroy closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result1", result);
            // The dialog is dismissed before parsing, so a JSON failure below still clears it.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            try {
                JSONArray jsonArray = new JSONArray(result);
                // Only the first object is used; an empty array throws JSONException here and
                // leads to the toast.
                JSONObject jsonObject=jsonArray.getJSONObject(0);
                AboutUs=jsonObject.getString("aboutUs");
                aboutUsImagePath=jsonObject.getString("photo");
                aboutUsMessageTextview.setText(AboutUs);
                // The image URL is websitePath with the returned photo path appended unchanged.
                // The placeholder drawable shows until Picasso finishes loading.
                Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath+aboutUsImagePath)
                        .placeholder(R.drawable.placeholder)
                        .into(aboutUsImageView);
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to load content.", Toast.LENGTH_SHORT).show();
            }
            Log.d("Result", result);
        }
    }

}
