/*
 * Shows one post with its author, text, image, like count, comment count and comments, and lets
 * the signed-in user like or unlike it, add a comment, page through more comments and open a
 * dialog listing the users who liked it. onCreate starts two requests: PostDetailsTask fills the
 * header and keeps the parsed post in postsJsonObject, and PostThreeCommentsTask loads the first
 * three comments. Each server call is an AsyncTask that builds GET parameters in doInBackground
 * through ServiceHandler and parses the JSON reply in onPostExecute on the UI thread. The tasks do
 * not take arguments; they read and write shared activity fields such as postId, count, nextId,
 * moreRecords, actionType and commentText. Those fields are set by the click handlers before each
 * task starts.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;
import com.rallaren.social.Notifications.NotificationActivity;
import com.rallaren.social.likesUserListAdapters.LikesUserListImageCommentsAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsTextPhotoTypeAcivity extends AppCompatActivity implements View.OnClickListener{

    RelativeLayout backButton;
    Intent intent;
    String intentFrom;
    String userId;
    /**
     * Post and author details. postId starts as the intent extra and is replaced by the id in the
     * post details reply; profileUserId is the post owner's id from that reply and stays null
     * until it arrives.
     */
    String postId, mobile, firstName, lastName, userName, privacy, profileUserId, coverPhoto, shareId, weightLifted, muscleType, count;
    SharedPreferences sharedPreferences;
    /**
     * Name of the SharedPreferences file that holds the logged-in user's id under the key "id".
     */
    public static final String MyPREFERENCES = "Fittrage" ;
    CommentsAdapter commentsAdapter;
    ArrayList<CommentsPojo> commentsArrayList;
    RecyclerView commentsRecyclerView;
    CommentsPojo commentsPojo;
    TextView commentsCountTextView, likesCountTextView;
    String commentId, commentText, commentUserName, commentUserPhoto, commentTextGet, commentCreatedHours, commentsUserId, likesUserId,
            postText, postType, selfLike, likesCount, commentsCount, viewsCount, postUserId;
    LinearLayoutManager verticalLayoutManager;
    /**
     * moreRecords is the last "moreRecords" flag read from either a comments reply or a likes
     * reply; "0" means the server reports no further rows.
     */
    String photo, createdHours, time, text, image, video, moreRecords;
    /**
     * Id of the last comment received, sent as nextId so the next comments page starts after it;
     * null until the first comments reply is parsed.
     */
    String nextId;
    /**
     * Parsed first element of the post details "data" array; the like button reads and updates its
     * selfLike and likesCount, so liking does nothing until this is set.
     */
    JSONObject postsJsonObject;
    int commentsCountInt;
    Typeface customFont;
    EditText commentsEditText;
    RelativeLayout postCommentButton, viewAllCommentsLayout;
    /**
     * Action code sent to the post action endpoint: "0" to like, "3" to unlike, "2" to comment.
     */
    String actionType;
    String success;
    int likesCountInt;
    ImageView profileImageView, postImageView, likeImageView;
    TextView nameTextView, timeTextView, postTextView, userNameTextView;
    private static final String Success = "success";
    RelativeLayout likeButton;
    boolean isLike = true;
    ScrollView commentsScrollView;
    String name;
    View view;
    AlertDialog alert;
    IRecyclerView likesUserRecyclerView;
    ArrayList<FriendPojo> likesUserArrayList;
    FriendPojo friendPojo;
    LikesUserListImageCommentsAdapter likesUserListAdapter;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Static, so it outlives this instance; PostDetailsTask creates a new dialog each run and
     * dismisses it when the reply arrives.
     */
    static ProgressDialog progressDialog;
    Intent getData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or they all return null.
        setContentView(R.layout.activity_comments_text_photo_type_acivity);

        getSupportActionBar().hide(); // hide the action bar

        backButton = (RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        customFont = Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Regular.ttf");

        commentsScrollView = (ScrollView)findViewById(R.id.commentsScrollView);
        profileImageView = (ImageView) findViewById(R.id.profileImageView); //User Image or Profile Photo
        nameTextView = (TextView) findViewById(R.id.nameTextView); // User name
        nameTextView.setTypeface(customFont);
        timeTextView = (TextView) findViewById(R.id.timeTextView); // Posted Time of post
        timeTextView.setTypeface(customFont);
        postTextView = (TextView) findViewById(R.id.postTextView); // Posted Text on post
        postTextView.setTypeface(customFont); // Applying text font
        postImageView = (ImageView) findViewById(R.id.postImageView); // Posted Image On post
        commentsCountTextView = (TextView) findViewById(R.id.commentsCountTextView); //Comments Count
        commentsEditText = (EditText) findViewById(R.id.commentsEditText); //Write Comment EditText
        postCommentButton = (RelativeLayout) findViewById(R.id.postCommentButton); // Post Button
        postCommentButton.setOnClickListener(this);
        likeImageView = (ImageView) findViewById(R.id.likeImageView); // Like Image
        likesCountTextView = (TextView) findViewById(R.id.likesCountTextView); // Likes count
        likesCountTextView.setOnClickListener(this);
        likeButton = (RelativeLayout) findViewById(R.id.likeButton); // Like button on post
        likeButton.setOnClickListener(this);
        viewAllCommentsLayout = (RelativeLayout) findViewById(R.id.viewAllCommentsLayout); // View all comments
        viewAllCommentsLayout.setOnClickListener(this);

        // MODE_PRIVATE keeps the preferences file readable only by this app.
        sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE); //Object for storing data

        // Logged in user id
        userId = sharedPreferences.getString("id",null);

        //Taking intent data
        Intent getData = getIntent();
        // Both extras may be null if the caller did not supply them; postId is sent as is in the
        // first requests.
        postId = getData.getStringExtra("postId");
        postUserId = getData.getStringExtra("postUserId");
        commentsArrayList = new ArrayList<>();
        commentsRecyclerView = (RecyclerView) findViewById(R.id.commentsRecyclerView);

        //viewAll comments
        viewAllCommentsLayout = (RelativeLayout)findViewById(R.id.viewAllCommentsLayout);
        viewAllCommentsLayout.setOnClickListener(this);

        /*********** API call ***********/
        if(! isNetworkAvailable()){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        }else {
            PostDetailsTask postDetailsTask = new PostDetailsTask();
            postDetailsTask.execute(apiConstantFile.postDetailsUrl);
        }

        if(! isNetworkAvailable()){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        }else {
            // Asks for three comments for the preview; the other paths set count from the
            // R.string.count resource.
            count = "3";
            PostThreeCommentsTask postThreeCommentsTask = new PostThreeCommentsTask();
            postThreeCommentsTask.execute(apiConstantFile.postAllCommentsUrl);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backButton:
                intent = getIntent(); // getting intent data
                intentFrom = intent.getStringExtra("intentFrom");
                // intentFrom names the screen that opened this one; each branch reopens that
                // screen with FLAG_ACTIVITY_REORDER_TO_FRONT so an existing instance is brought
                // forward instead of a new one being stacked. An unmatched value only finishes
                // this activity.
                if(intentFrom.equalsIgnoreCase("HomePageActivity")) {
                    Intent backToHome = new Intent(getApplicationContext(),HomePageActivity.class);
                    // profileUserId comes from the post details reply, so it is null if that reply
                    // has not been parsed yet.
                    backToHome.putExtra("profileUserId",profileUserId);
                    backToHome.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(backToHome);
                }else if (intentFrom.equalsIgnoreCase("ProfilePageActivity")){
                    Intent goBack = new Intent(getApplicationContext(),ProfilePageActivity.class);
                    goBack.putExtra("profileUserId",profileUserId);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }else if(intentFrom.equalsIgnoreCase("AllPhotosFragment")){
                    Intent goBack = new Intent(getApplicationContext(),ProfilePageActivity.class);
                    goBack.putExtra("profileUserId",profileUserId);
                    // Extra that asks the profile screen to open at tab position 3.
                    goBack.putExtra("fragmentPosition",3);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }else if(intentFrom.equalsIgnoreCase("NotificationActivity")){
                    Intent goBack = new Intent(getApplicationContext(),NotificationActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                    finish();
                }
                // Runs after every branch, so this screen is always closed on back.
                finish();
                break;
            case R.id.likeButton:
                // Re-enables the likes count label, which is disabled when it showed "0", because
                // the count may now change.
                likesCountTextView.setEnabled(true);
                // Cleared so the like or unlike request sends an empty commentText rather than
                // text from an earlier comment.
                commentText = "";
                if(! isNetworkAvailable()){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                }else if (postsJsonObject != null) {
                    try {
                        // Check to see if the post has been liked or not
                        boolean isLike;
                        // selfLike "1" means the viewer already likes the post, so this tap is an
                        // unlike; any other value makes it a like.
                        if("1".equalsIgnoreCase(postsJsonObject.getString("selfLike"))){
                            isLike = true;
                        }else {
                            isLike = false;
                        }
                        // The icon, label and stored JSON are changed before the request is sent,
                        // so the screen reacts at once. Example: likesCount "5", selfLike "1"
                        // shows 4, stores 4 and selfLike "0", and sends actionType "3"; tapping
                        // again reads "4" back through getString and goes to 5 with actionType
                        // "0".
                        if (isLike){
                            likeImageView.setImageResource(R.drawable.like); //Setting black like
                            int likesCountInt = Integer.parseInt(postsJsonObject.getString("likesCount"));
                            likesCountInt = likesCountInt - 1;
                            likesCountTextView.setText(String.valueOf(likesCountInt));
                            // Writing back into postsJsonObject makes the next tap toggle from the
                            // new state rather than from the original reply.
                            postsJsonObject.put("likesCount",likesCountInt);
                            postsJsonObject.put("selfLike", "0");
                            actionType = "3";
                            PostLikeTask postLikeTask = new PostLikeTask();
                            postLikeTask.execute(apiConstantFile.postActionUrl);
                        }else{
                            likeImageView.setImageResource(R.drawable.redlike); //setting red like
                            int likesCountInt = Integer.parseInt(postsJsonObject.getString("likesCount"));
                            likesCountInt = likesCountInt + 1;
                            likesCountTextView.setText(String.valueOf(likesCountInt));
                            postsJsonObject.put("likesCount",likesCountInt);
                            postsJsonObject.put("selfLike","1");
                            actionType = "0";
                            PostLikeTask postLikeTask = new PostLikeTask();
                            postLikeTask.execute(apiConstantFile.postActionUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.likesCountTextView:
                // A count of "0" has no users to list, so the label is disabled instead of opening
                // the dialog.
                if(likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                    likesCountTextView.setEnabled(false);
                }else{
                    LikesListUserDialog(); // Users who liked the post dialog
                }
                break;
            case R.id.viewAllCommentsLayout:
                if(! isNetworkAvailable()){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                }else {
                    // Loads the next page after nextId; the rows are appended to the existing list
                    // by PostAllCommentsTask.
                    count = getResources().getString(R.string.count);
                    PostAllCommentsTask postAllCommentsTask = new PostAllCommentsTask();
                    postAllCommentsTask.execute(apiConstantFile.postAllCommentsUrl);
                    // Called right after starting the request, so it scrolls with the rows already
                    // shown; rows added when the reply arrives are not scrolled to here.
                    commentsScrollView.fullScroll(View.FOCUS_DOWN);
                }
                break;
            case R.id.postCommentButton:
                commentText = commentsEditText.getText().toString();
                // Reads the displayed comment count; Integer.parseInt throws NumberFormatException
                // if the label does not hold a plain integer, and it is not caught here.
                commentsCountInt = Integer.parseInt(commentsCountTextView.getText().toString());
                // An empty comment is not sent; the EditText shows an error instead.
                if (commentText.length() > 0){
                    if(! isNetworkAvailable()){
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    }else {
                        Log.d("postUserId::",postId+" "+userId);
                        actionType = "2";
                        PostCommentsTask postCommentsTask = new PostCommentsTask();
                        postCommentsTask.execute(apiConstantFile.postActionUrl);
                        // After starting the request the activity finishes and starts itself again
                        // with the same intent, so the new instance reloads the post details and
                        // comments from the server.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                }else{
                    commentsEditText.setError("Write any comment.");
                }
                break;
        }
    }
    //PostLikeTask
    public class PostLikeTask extends AsyncTask<String, Void, String> {

        /**
         * Snapshot of the activity's actionType taken on the UI thread in onPreExecute, so a later
         * tap that changes actionType before this task runs does not alter what this request
         * sends.
         */
        String likeActionType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            likeActionType = actionType;
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // These fields are read when the background thread runs, not when execute() is called,
            // except actionType, copied in onPreExecute. A change to commentText between those two
            // moments changes what is sent.
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("actionType", likeActionType));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId)); // user Id
            nameValuePairsList.add(new BasicNameValuePair("commentText", commentText));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {

                // The like reply is a JSON array of objects with "message" and "success"; the last
                // object's success is kept in the success field. The icon and count were already
                // changed before the request, and nothing here changes them back.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject =  jsonArray.getJSONObject(i);
                    jsonObject.getString("message");
                    success = jsonObject.getString("success");
                    if(success.contentEquals("0")){

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    //PostCommentsTask
    public class PostCommentsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            // Unlike PostLikeTask, actionType and commentText are read from the activity when the
            // background thread runs.
            nameValuePairsList.add(new BasicNameValuePair("actionType", actionType));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId)); // user Id
            nameValuePairsList.add(new BasicNameValuePair("commentText", commentText));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // The comment reply is read as an array; only its first object's "success" is kept
                // in the success field.
                JSONObject jsonObject =  new JSONArray(result).getJSONObject(0);
                jsonObject.getString("message");
                success = jsonObject.getString("success");
                success.contentEquals("0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    //PostAllCommentsTask
    public class PostAllCommentsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            // count and nextId are read when the background thread runs, so they hold whatever the
            // click handler set last.
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // Expects an object with a "comments" array and a "moreRecords" flag. Each comment
                // becomes a CommentsPojo appended to the shared commentsArrayList, so earlier
                // pages stay shown above the new rows.
                JSONObject allCommentsJsonObject = new JSONObject(result);
                JSONArray jsonArray = allCommentsJsonObject.getJSONArray("comments");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    commentsUserId = jsonObject.getString("userId");
                    commentId = jsonObject.getString("id");
                    commentUserName = jsonObject.getString("commentUserName");
                    commentCreatedHours = jsonObject.getString("commentCreatedHours");
                    commentUserPhoto = jsonObject.getString("commentUserPhoto");
                    commentTextGet = jsonObject.getString("commentText");
                    Log.e("commentList", commentUserName);
                    commentsPojo = new CommentsPojo();
                    commentsPojo.setName(commentUserName);
                    commentsPojo.setComment(commentTextGet);
                    commentsPojo.setDateTime(commentCreatedHours);
                    commentsPojo.setPhoto(commentUserPhoto);
                    commentsPojo.setCommentId(commentId);
                    commentsPojo.setCommentsUserId(commentsUserId);
                    // Every row is given the post owner's id so the adapter can compare it with
                    // the comment author.
                    commentsPojo.setPostUserId(profileUserId);
                    commentsArrayList.add(commentsPojo);
                    // A new layout manager and adapter are set for each appended comment; the
                    // adapter is built over the whole shared list, so the view ends up showing all
                    // rows received so far.
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(),
                            LinearLayoutManager.VERTICAL, false);
                    commentsRecyclerView.setLayoutManager(verticalLayoutManager);
                    commentsAdapter = new CommentsAdapter(getApplicationContext(), commentsArrayList);
                    commentsRecyclerView.setAdapter(commentsAdapter);
                }
                //Saving last posted id

                JSONObject jObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jObject.getString("id");
                moreRecords = allCommentsJsonObject.getString("moreRecords");
                // "0" means no more comments on the server, so the "view all" link is hidden.
                if ("0".equalsIgnoreCase(moreRecords)) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //PostThreeCommentsTask
    public class PostThreeCommentsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            // No nextId is sent, so this request always asks for the first comments of the post.
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // Parses the same reply shape as PostAllCommentsTask and appends to the same
                // shared list, leaving nextId at the last of these first comments for the next
                // "view all" tap.
                JSONObject allCommentsJsonObject = new JSONObject(result);
                JSONArray jsonArray = allCommentsJsonObject.getJSONArray("comments");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    commentsUserId = jsonObject.getString("userId");
                    commentId = jsonObject.getString("id");
                    commentUserName = jsonObject.getString("commentUserName");
                    commentCreatedHours = jsonObject.getString("commentCreatedHours");
                    commentUserPhoto = jsonObject.getString("commentUserPhoto");
                    commentTextGet = jsonObject.getString("commentText");
                    Log.e("commentList", commentUserName);
                    commentsPojo = new CommentsPojo();
                    commentsPojo.setName(commentUserName);
                    commentsPojo.setComment(commentTextGet);
                    commentsPojo.setDateTime(commentCreatedHours);
                    commentsPojo.setPhoto(commentUserPhoto);
                    commentsPojo.setCommentId(commentId);
                    commentsPojo.setCommentsUserId(commentsUserId);
                    commentsPojo.setPostUserId(profileUserId);
                    commentsArrayList.add(commentsPojo);
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(),
                            LinearLayoutManager.VERTICAL, false);
                    commentsRecyclerView.setLayoutManager(verticalLayoutManager);
                    commentsAdapter = new CommentsAdapter(getApplicationContext(), commentsArrayList);
                    commentsRecyclerView.setAdapter(commentsAdapter);
                }
                //Saving last posted id

                JSONObject jObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jObject.getString("id");
                moreRecords = allCommentsJsonObject.getString("moreRecords");
                if ("0".equalsIgnoreCase(moreRecords)) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }
                // commentsCount comes from the post details reply. A total of 0 to 3 fits in this
                // preview, so the link is hidden; a larger total shows it, even when moreRecords
                // was "0" above. If the details have not been parsed, commentsCount is null and
                // the visibility set above is kept. Example: commentsCount "7" makes the link
                // visible.
                if(commentsCount != null && (commentsCount.equalsIgnoreCase("3") || commentsCount.equalsIgnoreCase("2") || commentsCount.equalsIgnoreCase("1") || commentsCount.equalsIgnoreCase("0"))){
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }else if(commentsCount != null) {
                    viewAllCommentsLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //PostDetailsTask
    public class PostDetailsTask extends AsyncTask<String, Void, String> {
        /**
         * Separate list belonging to this task, created empty with it, so the check in
         * onPreExecute always hides the "view all" link until onPostExecute decides from
         * commentsCount.
         */
        ArrayList<CommentsPojo> commentsArrayList = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Modal and not cancelable, so the user waits on this dialog until the details reply
            // arrives.
            progressDialog = new ProgressDialog(CommentsTextPhotoTypeAcivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            if(commentsArrayList.size() == 0)
                viewAllCommentsLayout.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId ));
            // Sends the logged-in user's id, so selfLike is the viewer's own like.
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            // Dismissed before parsing so the dialog closes even when the reply is not valid JSON.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            try {
                // Expects {"data":[post]} with the author in the post's "userDetails" array. A
                // missing key throws JSONException, which is caught, leaving the remaining fields
                // and views unchanged.
                postsJsonObject = new JSONObject(result).getJSONArray("data").getJSONObject(0);
                // Replaces postId with the id the server returned; later requests send this value.
                postId = postsJsonObject.getString("id");
                // The post owner's id, used for back navigation and given to each comment row.
                profileUserId = postsJsonObject.getString("userId");
                postType = postsJsonObject.getString("postType");
                text = postsJsonObject.getString("text");
                image = postsJsonObject.getString("image");
                createdHours = postsJsonObject.getString("createdHours");
                privacy = postsJsonObject.getString("privacy");
                likesCount = postsJsonObject.getString("likesCount");
                selfLike = postsJsonObject.getString("selfLike");
                commentsCount = postsJsonObject.getString("commentsCount");
                // user details
                JSONObject userDetailsJsonObject = postsJsonObject.getJSONArray("userDetails").getJSONObject(0);
                firstName = userDetailsJsonObject.getString("firstName");
                lastName = userDetailsJsonObject.getString("lastName");
                userName = userDetailsJsonObject.getString("userName");
                photo = userDetailsJsonObject.getString("photo");
                // Image paths in the reply are relative and joined to websitePath; Picasso shows
                // the placeholder while loading.
                Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath+photo).placeholder(R.drawable.placeholder).into(profileImageView);
                Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath+image).placeholder(R.drawable.placeholder).into(postImageView);
                //Setting data
                String name = firstName+" "+lastName;
                nameTextView.setText(name);
                postTextView.setText(text);
                timeTextView.setText(createdHours);
                likesCountTextView.setText(likesCount);
                commentsCountTextView.setText(commentsCount);
                // Only "1" changes the icon to red; otherwise the layout's default icon stays.
                if("1".equalsIgnoreCase(selfLike))
                    likeImageView.setImageResource(R.drawable.redlike);
                // At most three comments are previewed, so a count of 0 to 3 needs no "view all"
                // link. Example: "2" hides it, "4" shows it.
                if(commentsCount.equalsIgnoreCase("3") || commentsCount.equalsIgnoreCase("2") || commentsCount.equalsIgnoreCase("1") || commentsCount.equalsIgnoreCase("0")){
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }else {
                    viewAllCommentsLayout.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a dialog listing the users who liked the post and fetches its first page. count is
     * reset to the R.string.count resource and increased by that amount on each load-more, so with
     * a resource value of N the requests send N, 2N, 3N and so on.
     */
    public void LikesListUserDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CommentsTextPhotoTypeAcivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // Null parent because the view is handed to the dialog through setView, which attaches it.
        View convertView = inflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(convertView);
        alert = alertDialog.show();

        likesUserRecyclerView = (IRecyclerView)convertView.findViewById(R.id.likesUserRecyclerView);
        // A new list per dialog, so reopening the dialog starts from an empty list.
        likesUserArrayList = new ArrayList<>();

        /************ API CALL ************/

        if(!isNetworkAvailable()){
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        }else {
            count = getResources().getString(R.string.count);
            LikesUserListTask likesUserListTask = new LikesUserListTask();
            likesUserListTask.execute(apiConstantFile.postLikesUserListUrl);
        }


        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(! isNetworkAvailable()){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                }else {
                    // moreRecords is also written by the comments tasks, so this check reads
                    // whichever reply set it last. "0" turns off further load-more callbacks.
                    if("0".equalsIgnoreCase(moreRecords)){
                        likesUserRecyclerView.setLoadMoreEnabled(false);
                    }else {
                        // count must hold an integer string here; opening the dialog has already
                        // set it to the resource value.
                        int countInt = Integer.parseInt(count) + Integer.parseInt(getResources().getString(R.string.count));
                        count = String.valueOf(countInt);
                        Log.e("CountPlus", count);
                        LoadMoreLikesUserListTask loadMoreLikesUserListTask = new LoadMoreLikesUserListTask();
                        loadMoreLikesUserListTask.execute(apiConstantFile.postLikesUserListUrl);
                    }
                }

            }
        });
    }


    //LikesUserListTask
    public class LikesUserListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Expects {"users":[...], "moreRecords":...}. Each user becomes a FriendPojo with
                // "firstName lastName" as its name, appended to likesUserArrayList.
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userJsonObject =  jsonArray.getJSONObject(i);
                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");

                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName+" "+lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);
                    // A new layout manager and adapter are set for each user;
                    // LoadMoreLikesUserListTask later relies on this adapter existing.
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);
                    likesUserListAdapter = new LikesUserListImageCommentsAdapter(getApplicationContext(), likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);
                }
                // Read after the loop, so it is only updated when every user parses; the load-more
                // listener reads it.
                moreRecords = jsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //LoadMoreLikesUserListTask
    public class LoadMoreLikesUserListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Parses the same reply shape as LikesUserListTask, appends each user to the
                // dialog's list and notifies the adapter created by that first task instead of
                // building a new one.
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userJsonObject =  jsonArray.getJSONObject(i);
                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");

                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName+" "+lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);
                    likesUserListAdapter.notifyDataSetChanged();
                }
                // Updated after each page so the next load-more can turn paging off.
                moreRecords = jsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //Network
    private boolean isNetworkAvailable() {
        // Returns true only when there is an active network that reports itself connected; no
        // active network returns false.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
