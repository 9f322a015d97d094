/*
 * Shows one social post with its counts, author, text, image and comments. onCreate reads the user
 * id from the "Fittrage" preferences and the post id from the launching intent's "postID" extra,
 * binds the views and starts gettingPostinfo. That task sends a GET to the post-details URL with
 * both ids as query parameters, then on the main thread fills the text views from the first
 * element of "data", loads the image with Picasso, and hands the parsed comments to
 * SocialPostCommentAdapter. The back button returns to HomePageActivity.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.adapter.SocialPostCommentAdapter;
import com.rallaren.fittrage.FooterActivity;
import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class PostDetailsActivity extends AppCompatActivity implements View.OnClickListener{

    RelativeLayout backButton;
    Typeface customFont;
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    String postId, userId;
    TextView txtLikeCount, txtCommentCount, txtSharedCount, txtViewCount, txtPostedUser, txtPostedText;
    ImageView imgPosted;
    /**
     * Each comment is a map with the keys commentText, commentCreatedHours, commentUserName and
     * commentUserPhoto, the layout SocialPostCommentAdapter receives.
     */
    ArrayList<HashMap<String,String>> getCommentlist;
    private RecyclerView mRecyclerview;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    TextView titleTextView;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_details);
        this.getSupportActionBar().hide();

        //creating the custom font
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        //getting the footer view
        FooterActivity.geView(PostDetailsActivity.this, "Social");

        //Referencing the view objects
        backButton = (RelativeLayout) findViewById(R.id.backButton);

        //giving an onClickListener to backButton
        backButton.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        //applying font to titleTextView
        titleTextView.setTypeface(customFont);

        //getting the userId from SharedPreferences
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Null if no "id" is stored; string concatenation then puts the text "null" into the
        // request URL.
        userId = sharedPreferences.getString("id", null);

        //getting the postId from the previous activity
        try{
            // getStringExtra returns null when the extra is absent, which yields "postId=null" in
            // the URL.
            postId = getIntent().getStringExtra("postID");
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }

        //Referencing the view objects
        imgPosted = (ImageView)findViewById(R.id.imgPosted);
        txtLikeCount = (TextView)findViewById(R.id.txtLikeCount);
        txtCommentCount = (TextView)findViewById(R.id.txtCommentCount);
        txtSharedCount = (TextView)findViewById(R.id.txtSharedCount);
        txtViewCount = (TextView)findViewById(R.id.txtViewCount);
        txtPostedUser = (TextView)findViewById(R.id.txtPostedUser);
        txtPostedText = (TextView)findViewById(R.id.txtPostedText);
        mRecyclerview = (RecyclerView)findViewById(R.id.mRecyclerview);

        //getting the post details once the activity is created
        new gettingPostinfo().execute();
    }

    /**
     * This method is used to check for the internet connection
     * @return true if internet connection is available
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    class gettingPostinfo extends AsyncTask<String,String,String>
    {
        /**
         * Built when the task object is constructed. onPreExecute replaces it only when online, so
         * offline the dismiss at the end acts on this dialog, which was never shown.
         */
        ProgressDialog progressDialog = new ProgressDialog(PostDetailsActivity.this,R.style.mAlertDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //check for the internet connection
            if(!isNetworkAvailable())
            {
                Toast toast = Toast.makeText(getApplicationContext(),getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT);
                toast.show();
            }
            else {
                //Show an Progress dialog if the internet is available
                progressDialog = ProgressDialog.show(PostDetailsActivity.this, "", "Please Wait...", true);
            }

        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null if building the request, executing it or reading the entity throws.
            String getResponse = null;
            HttpClient httpClient = new DefaultHttpClient();
            try
            {
                //Building the post details API url
                String url = apiConstantFile.postDetailsUrl + "?postId=" + postId + "&userId=" + userId;
                HttpGet httpGet = new HttpGet(url);
                HttpResponse httpResponse = httpClient.execute(httpGet);
                //Received data
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            }
            catch(Exception ev)
            {
                ev.getStackTrace();
            }
            finally
            {
                // Runs in finally so the client's connections are released whether the request
                // succeeded or failed.
                httpClient.getConnectionManager().shutdown();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse)
        {

            // A fresh list on each run, so the comments shown are only those from this response.
            getCommentlist = new ArrayList<>();
            try{
                // A null or non-JSON response throws here and is caught by the outer catch,
                // leaving the comment list empty with no toast.
                JSONObject jsonObject = new JSONObject(getResponse);
                try{
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // If "data" is empty, no view is filled, no toast appears, and an empty
                    // comment list is bound.
                    if(jsonArray != null && jsonArray.length() > 0){
                        JSONObject jsObj = jsonArray.getJSONObject(0);

                        //parsing the received data from the jsonObject
                        String userId = jsObj.getString("userId");
                        String postImage = jsObj.getString("image");
                        String postText = jsObj.getString("text");
                        String createdHours = jsObj.getString("createdHours");
                        String viewsCount = jsObj.getString("viewsCount");
                        String commentsCount = jsObj.getString("commentsCount");
                        String likesCount = jsObj.getString("likesCount");
                        JSONArray commArray = jsObj.getJSONArray("comments");
                        for(int aind=0; aind<commArray.length(); aind++){

                            JSONObject commObj = commArray.getJSONObject(aind);
                            //Hashmap to store the comments list to a array
                            HashMap<String,String> commHash = new HashMap<>();
                            commHash.put("commentText",commObj.getString("commentText"));
                            commHash.put("commentCreatedHours",commObj.getString("commentCreatedHours"));
                            commHash.put("commentUserName",commObj.getString("commentUserName"));
                            commHash.put("commentUserPhoto",commObj.getString("commentUserPhoto"));
                            getCommentlist.add(commHash);
                        }
                        // The author name comes from the first element of "userDetails" only.
                        JSONArray userArr = jsObj.getJSONArray("userDetails");
                        JSONObject userObj = userArr.getJSONObject(0);

                        //Create a name by combing user first name and second name
                        String userFName = userObj.getString("firstName") + " " + userObj.getString("lastName");

                        //setting the text to the textViews
                        txtLikeCount.setText(likesCount);
                        txtCommentCount.setText(commentsCount);
                        // The shared count is always set to "0"; it is not read from the response.
                        txtSharedCount.setText("0");
                        txtViewCount.setText(viewsCount);
                        txtPostedUser.setText(userFName);
                        txtPostedText.setText(postText);

                        //Using picasso to load the received image into imgPosted
                        try {
                            // The image URL is websitePath joined to the post's image path;
                            // no_images is shown while loading and on failure.
                            Picasso.with(PostDetailsActivity.this).load(apiConstantFile.websitePath + postImage).fit().fit().placeholder(R.drawable.no_images).error(R.drawable.no_images).into(imgPosted);
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                    }

                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                    getCommentlist.clear();
                    Toast.makeText(getApplicationContext(), "Unable to load post", Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception ev)
            {
                ev.getStackTrace();
            }
            // Reached on every path, so whichever dialog the field holds is always closed.
            progressDialog.dismiss();

            //Using RecyclerView to display the comments list of the post
            mRecyclerview.setHasFixedSize(true);
            SocialPostCommentAdapter commentAdapter = new SocialPostCommentAdapter(PostDetailsActivity.this, getCommentlist);
            mRecyclerview.setLayoutManager(new LinearLayoutManager(PostDetailsActivity.this, LinearLayout.VERTICAL, false));
            mRecyclerview.setAdapter(commentAdapter);
            // Stops the RecyclerView from dispatching nested scroll events.
            mRecyclerview.setNestedScrollingEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backButton:
                //On click of back button it goto the home page
                Intent goBack = new Intent(getApplicationContext(),HomePageActivity.class);
                // REORDER_TO_FRONT brings an existing HomePageActivity instance to the front
                // instead of creating another when one is in the task.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                // Finishing removes this screen, so pressing back from the home page does not
                // return to it.
                finish();
                break;
        }
    }

    @Override
    protected void onRestart(){
        super.onRestart();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
