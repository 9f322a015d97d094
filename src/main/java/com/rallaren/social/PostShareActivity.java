/*
 * Shows the details of one post: onCreate reads the user id from the "Fittrage" preferences and
 * the post id from the launching intent, looks up the views and then starts gettingPostinfo. The
 * task checks connectivity, sends both ids as query parameters in a GET to the post-details URL on
 * a background thread, and fills the count, name, text and image views from the first element of
 * the "data" array in the JSON reply. The views must be found before the task runs, because
 * onPostExecute writes to them. The back button returns to HomePageActivity.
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
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.FooterActivity;
import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PostShareActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton;
    TextView titleTextView,txtLikeCount,txtCommentCount,txtSharedCount,txtViewCount,txtPostedUser,txtPostedText;
    Typeface customFont;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "Fittrage";
    /**
     * Both ids are set in onCreate and read by the task's doInBackground; either can be null,
     * since getString gets a null default and getStringExtra returns null when the extra is
     * missing.
     */
    String userId,postId;
    ImageView imgPosted;

    ApiConstantFile apiConstantFile = new ApiConstantFile();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_share);
        getSupportActionBar().hide();

        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        FooterActivity.geView(this, "Social");

        backButton = (RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        titleTextView = (TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);


        try{
            postId = getIntent().getStringExtra("postID");
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }

        imgPosted = (ImageView)findViewById(R.id.imgPosted);
        txtLikeCount = (TextView)findViewById(R.id.txtLikeCount);
        txtCommentCount = (TextView)findViewById(R.id.txtCommentCount);
        txtSharedCount = (TextView)findViewById(R.id.txtSharedCount);
        txtViewCount = (TextView)findViewById(R.id.txtViewCount);
        txtPostedUser = (TextView)findViewById(R.id.txtPostedUser);
        txtPostedText = (TextView)findViewById(R.id.txtPostedText);

        // Started last, so every view field that onPostExecute writes to has already been
        // assigned.
        new gettingPostinfo().execute();
    }
    /**
     * Returns true only when there is an active network and it reports connected; no active
     * network (null) gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                // REORDER_TO_FRONT brings an existing HomePageActivity forward instead of stacking
                // a new copy, and finish() then removes this screen from the back stack.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    class gettingPostinfo extends AsyncTask<String, String, String> {
        /**
         * Built when the task is constructed, so the field already holds a dialog object before
         * onPreExecute; when the network check fails, onPreExecute keeps this one rather than
         * showing a new one.
         */
        ProgressDialog progressDialog = new ProgressDialog(PostShareActivity.this, R.style.mAlertDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a network only the toast is shown; doInBackground still runs after
            // onPreExecute returns.
            if (!isNetworkAvailable()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(PostShareActivity.this, "", "Please Wait...", true);
            }
        }

        protected String doInBackground(String... params) {
            String getResponse = null;
            HttpClient httpClient = new DefaultHttpClient();
            try {
                // The ids are appended as they are, so with postId 42 and userId 7 the request is
                // postDetailsUrl + "?postId=42&userId=7", and a null id appears as the text
                // "null".
                String s = apiConstantFile.postDetailsUrl+"?postId=" + postId + "&userId=" +
                        userId;
                HttpGet httpGet = new HttpGet(s);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                // The whole response body becomes the result; any exception above leaves
                // getResponse null.
                getResponse = EntityUtils.toString(httpResponse.getEntity());



            } catch (Exception ev) {
                ev.getStackTrace();
            } finally {
                // Runs on success and on failure, so the client's connections are released after
                // every request.
                httpClient.getConnectionManager().shutdown();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {
                // A null or non-JSON response throws here and ends in the outer catch, which shows
                // "Unable to load post".
                JSONObject object = new JSONObject(getResponse);
                try {
                    JSONArray jsonArray = object.getJSONArray("data");
                    // An empty "data" array changes no view and shows no toast; the dialog is
                    // still dismissed below.
                    if (jsonArray != null && jsonArray.length() > 0){
                        JSONObject jsObj = jsonArray.getJSONObject(0);
                        // This read and the createdHours read below throw JSONException when the
                        // key is absent, sending control to the inner catch, so a post without
                        // those keys is reported as unloadable.
                        jsObj.getString("userId");
                        String postImage = jsObj.getString("image");
                        String postText = jsObj.getString("text");
                        jsObj.getString("createdHours");
                        String viewsCount = jsObj.getString("viewsCount");
                        String commentsCount = jsObj.getString("commentsCount");
                        String likesCount = jsObj.getString("likesCount");

                        // Only the first userDetails entry is used; the name shown is first name,
                        // a space, then last name.
                        JSONArray userInfoArray = jsObj.getJSONArray("userDetails");
                        JSONObject userObj = userInfoArray.getJSONObject(0);
                        String userFName = userObj.getString("firstName") +" "+ userObj.getString("lastName");

                        txtLikeCount.setText(likesCount);
                        txtCommentCount.setText(commentsCount);
                        // The shared count is always shown as "0", because no share count is read
                        // from the response.
                        txtSharedCount.setText("0");
                        txtViewCount.setText(viewsCount);
                        txtPostedUser.setText(userFName);
                        txtPostedText.setText(postText);
                        try{
                            // The image URL is websitePath plus the post's relative image path;
                            // no_images shows while loading and again if loading fails.
                            Picasso.with(PostShareActivity.this)
                                    .load(apiConstantFile.websitePath + postImage)
                                    .fit()
                                    .fit()
                                    .placeholder(R.drawable.no_images)
                                    .error(R.drawable.no_images)
                                    .into(imgPosted);
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                    }
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                    Toast.makeText(getApplicationContext(), "Unable to load post", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ev) {
                ev.getStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to load post", Toast.LENGTH_SHORT).show();
            }
            // Reached after success, an empty array and both catch branches, so the dialog is
            // closed on every outcome.
            progressDialog.dismiss();
        }
    }
}
