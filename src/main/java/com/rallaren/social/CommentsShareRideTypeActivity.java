/*
 * Shows one shared-ride post with its ride stats, and lets the signed-in user like or unlike it,
 * comment on it, page through its comments and open a dialog of users who liked it. onCreate reads
 * the user id from shared preferences and the post ids from the launching intent. It then starts a
 * details request that fills the header and postsJsonObject, and a first-comments request that
 * fills commentsArrayList. Taps in onClick start the other requests through ServiceHandler GET
 * calls, and each response is parsed on the main thread in onPostExecute. Paging state lives in
 * the count, nextId and moreRecords fields, which the comment and likes tasks both read and
 * overwrite.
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
import com.rallaren.social.likesUserListAdapters.LikesUserListShareRideCommentsAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one shared-ride post: its header, its comments and its likes list. Every request runs
 * as an AsyncTask that reads activity fields such as postId, count, nextId, actionType and
 * commentText when doInBackground runs, not when execute is called (PostLikeTask copies actionType
 * in onPreExecute). Changing one of those fields right after starting a task changes what that
 * task sends.
 */
public class CommentsShareRideTypeActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout backButton,likeButton,viewAllCommentsLayout,postCommentButton;
    ScrollView commentsScrollView;
    Typeface customFont;
    ImageView profileImageView,shareRideImageView,likeImageView,postImageView;
    TextView nameTextView,timeTextView,topSpeedTextView,distanceTextView,averageSpeedTextView,timeOfJourneyTextView,postTextView,userNameTextView;
    /**
     * Like flag of the post as text, "1" when the signed-in user has liked it. Only
     * PostDetailsTask sets it; like taps read and write postsJsonObject instead, so taps never
     * update this copy.
     */
    String selfLike;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * First "data" entry of the details response. Besides filling the header, it holds the live
     * like state: each like tap reads and rewrites its "selfLike" and "likesCount" keys. It stays
     * null until PostDetailsTask finishes, and becomes an empty object if that response fails to
     * parse.
     */
    JSONObject postsJsonObject;
    /**
     * Mostly values copied out of the details response. Three of them are request state shared by
     * the tasks: count is sent as "count", nextId is the id of the last comment loaded, and
     * moreRecords is the server's flag where "0" means no more rows. Both the comment and the
     * likes tasks overwrite moreRecords.
     */
    String commentUserPhoto, profileUserId, postType, text, privacy, postText, image, coverPhoto, postId, video, averageSpeed, weightLifted, muscleType, distance, rideTime, topSpeed, createdHours, photo, moreRecords, time, userId, firstName, lastName, shareId, userName, nextId, postUserId, count, mobile, name, viewsCount;
    TextView likesCountTextView, commentsCountTextView;
    String likesCount, commentsCount, commentsUserId, likesUserId;
    int likesCountInt, commentsCountInt;
    /**
     * Static, so one dialog reference is shared by every instance of this activity;
     * PostDetailsTask creates and shows it before its request and dismisses it when the response
     * arrives.
     */
    static ProgressDialog progressDialog;
    /**
     * Key read from each action response object to get the server's result flag.
     */
    private static final String Success = "success";
    RecyclerView commentsRecyclerView;
    CommentsAdapter commentsAdapter;
    /**
     * Comment rows shown in commentsRecyclerView. The first-comments and all-comments tasks only
     * append to it, so later pages follow earlier ones; nothing in this class clears it.
     */
    ArrayList<CommentsPojo> commentsArrayList;
    CommentsPojo commentsPojo;
    LinearLayoutManager verticalLayoutManager;
    EditText commentsEditText;
    String commentText,commentTextGet, commentUserName, commentCreatedHours,commentId,intentFrom;
    Intent intent,getData;
    View view;
    /**
     * actionType is the code sent to postActionUrl: onClick sets "0" when liking, "3" when
     * unliking and "2" when commenting.
     */
    String success, actionType;
    SharedPreferences sharedPreferences;
    /**
     * Name of the shared-preferences file that holds the signed-in user id under the key "id".
     */
    public static final String MyPREFERENCES = "Fittrage";
    IRecyclerView likesUserRecyclerView;
    /**
     * Users shown in the likes dialog. LikesListUserDialog replaces it with a new empty list each
     * time the dialog opens, and both likes tasks append to it.
     */
    ArrayList<FriendPojo> likesUserArrayList;
    FriendPojo friendPojo;
    LikesUserListShareRideCommentsAdapter likesUserListAdapter;
    AlertDialog alert;

    /**
     * Binds views and click listeners, reads the signed-in user id and the post's ids, then starts
     * the details request and the first-comments request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_share_ride_type);

        // The layout has its own back button, so the action bar is hidden.
        getSupportActionBar().hide();
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        // Loaded once and applied to the header name, time and ride-stat text views.
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        commentsScrollView=(ScrollView)findViewById(R.id.commentsScrollView);
        profileImageView = (ImageView) findViewById(R.id.profileImageView);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        nameTextView.setTypeface(customFont);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        timeTextView.setTypeface(customFont);
        shareRideImageView = (ImageView) findViewById(R.id.shareRideImageView);
        topSpeedTextView = (TextView) findViewById(R.id.topSpeedTextView);
        topSpeedTextView.setTypeface(customFont);
        distanceTextView = (TextView) findViewById(R.id.distanceTextView);
        distanceTextView.setTypeface(customFont);
        averageSpeedTextView = (TextView) findViewById(R.id.averageSpeedTextView);
        averageSpeedTextView.setTypeface(customFont);
        timeOfJourneyTextView = (TextView) findViewById(R.id.timeOfJourneyTextView);
        timeOfJourneyTextView.setTypeface(customFont);
        commentsCountTextView=(TextView)findViewById(R.id.commentsCountTextView);
        commentsEditText=(EditText)findViewById(R.id.commentsEditText);
        postCommentButton=(RelativeLayout)findViewById(R.id.postCommentButton);
        postCommentButton.setOnClickListener(this);
        likeImageView =(ImageView)findViewById(R.id.likeImageView);
        likesCountTextView=(TextView)findViewById(R.id.likesCountTextView);
        likesCountTextView.setOnClickListener(this);
        likeButton=(RelativeLayout) findViewById(R.id.likeButton);
        likeButton.setOnClickListener(this);
        viewAllCommentsLayout = (RelativeLayout)findViewById(R.id.viewAllCommentsLayout);
        viewAllCommentsLayout.setOnClickListener(this);
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Null when no id was stored; that null is then passed as the userId value in the like and
        // comment requests.
        userId = sharedPreferences.getString("id", null);
        Intent getData = getIntent();
        // This id is used for the first requests. PostDetailsTask later overwrites it with the id
        // in its response, and every request started after that sends that value.
        postId = getData.getStringExtra("postId");
        postUserId = getData.getStringExtra("postUserId");
        commentsArrayList = new ArrayList<>();
        commentsRecyclerView = (RecyclerView) findViewById(R.id.commentsRecyclerView);
        viewAllCommentsLayout = (RelativeLayout) findViewById(R.id.viewAllCommentsLayout);
         viewAllCommentsLayout.setOnClickListener(this);

        // Each request has its own connectivity check, so when offline the no-internet toast
        // normally appears twice and neither request runs.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            PostDetailsTask postDetailsTask=new PostDetailsTask();
            postDetailsTask.execute(apiConstantFile.postDetailsUrl);
        }
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // count must be set before execute, because the task reads it only when doInBackground
            // runs. A view-all tap or a likes-count tap also replaces count, so such a tap before
            // the request is built changes what it asks for.
            count="3";
            PostThreeCommentsTask postThreeCommentsTask=new PostThreeCommentsTask();
            postThreeCommentsTask.execute(apiConstantFile.postAllCommentsUrl);
        }
    }

    /**
     * Dispatches taps on the five views registered in onCreate. Every network action first checks
     * isNetworkAvailable and only shows a toast when offline.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backButton:
                // intentFrom is read from the launching intent on each tap. For the home and
                // profile screens, the post owner's id from the details response is passed back.
                // Any other value only finishes this screen.
                intent = getIntent();
                intentFrom = intent.getStringExtra("intentFrom");
                if(intentFrom.equalsIgnoreCase("HomePageActivity")) {
                    Intent backToHome = new Intent(getApplicationContext(), HomePageActivity.class);
                    // REORDER_TO_FRONT brings an already running home screen forward instead of
                    // stacking a new one.
                    backToHome.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    backToHome.putExtra("profileUserId", profileUserId);
                    startActivity(backToHome);
                } else if(intentFrom.equalsIgnoreCase("ProfilePageActivity"))
                {
                    Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    goBack.putExtra("profileUserId",profileUserId);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }
                else if (intentFrom.equalsIgnoreCase("NotificationActivity")) {
                    Intent goBack = new Intent(getApplicationContext(), NotificationActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                    finish();
                }
                finish();
                break;
            case R.id.likeButton:
                // Re-enables the likes count, which a tap disables while it reads "0", so the list
                // can open once a like exists.
                likesCountTextView.setEnabled(true);
                // The action request also sends commentText; clearing it keeps a like from
                // carrying text typed for an earlier comment.
                commentText = "";
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        boolean isLike;
                        // Like state comes from postsJsonObject, which each tap updates, not from
                        // the selfLike field.
                        if ("1".equalsIgnoreCase(postsJsonObject.getString("selfLike")))
                            isLike = true;
                        else
                            isLike = false;
                        if (!isLike) {
                            // Optimistic update: the icon, the count and postsJsonObject change
                            // before the server answers, and the response never rolls them back.
                            // Example: likesCount 5 and selfLike "0" give a display of 6, selfLike
                            // "1" and actionType "0"; a second tap returns the count to 5 and
                            // sends actionType "3".
                            likeImageView.setImageResource(R.drawable.redlike);
                            int likesCountInteger = Integer.parseInt(postsJsonObject.getString("likesCount"));
                            likesCountInteger = likesCountInteger + 1;
                            likesCountTextView.setText(String.valueOf(likesCountInteger));
                            postsJsonObject.put("likesCount", likesCountInteger);
                            postsJsonObject.put("selfLike", "1");
                            // actionType must be set before execute, because PostLikeTask copies
                            // it in onPreExecute, which execute runs at once on this thread.
                            actionType = "0";
                            PostLikeTask postLikeTask = new PostLikeTask();
                            postLikeTask.execute(apiConstantFile.postActionUrl);
                        } else {
                            likeImageView.setImageResource(R.drawable.like);
                            int likesCountInteger = Integer.parseInt(postsJsonObject.getString("likesCount"));
                            likesCountInteger = likesCountInteger - 1;
                            likesCountTextView.setText(String.valueOf(likesCountInteger));
                            postsJsonObject.put("likesCount", likesCountInteger);
                            postsJsonObject.put("selfLike", "0");
                            actionType = "3";
                            PostLikeTask postLikeTask = new PostLikeTask();
                            postLikeTask.execute(apiConstantFile.postActionUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.likesCountTextView:

                // A count of "0" disables the view instead of opening an empty dialog, and the
                // like button re-enables it. The check reads the displayed text, so it follows the
                // optimistic like updates.
                if (likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                    likesCountTextView.setEnabled(false);
                } else {
                    LikesListUserDialog();
                }
                break;
            case R.id.viewAllCommentsLayout:
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // count becomes the page size from resources, and the request continues after
                    // nextId, the id of the last comment already loaded.
                    count = getResources().getString(R.string.count);
                    PostAllCommentsTask postAllCommentsTask = new PostAllCommentsTask();
                    postAllCommentsTask.execute(apiConstantFile.postAllCommentsUrl);
                    // Runs right away, before the response adds rows, so it scrolls to the end of
                    // the content that is already shown.
                    commentsScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                break;
            case R.id.postCommentButton:
                commentText = commentsEditText.getText().toString();
                commentsCountInt = Integer.parseInt(commentsCountTextView.getText().toString());
                if (commentText.length() > 0) {
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("postUserId::", postId + " " + userId);
                        // PostCommentsTask reads actionType and commentText when doInBackground
                        // runs, not at execute.
                        actionType = "2";
                        PostCommentsTask postCommentsTask = new PostCommentsTask();
                        postCommentsTask.execute(apiConstantFile.postActionUrl);
                        // The activity restarts itself with the same intent right after starting
                        // the comment request, so the new instance loads the details and first
                        // comments again. The comment task keeps running with this finished
                        // instance's fields, so whether the reload shows the new comment depends
                        // on which request the server handles first.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                } else {
                    // Empty text sends nothing and marks the field with an error. Text made only
                    // of spaces has a length above zero and is sent.
                    commentsEditText.setError("Write any comment.");
                }
                break;
        }
    }

    /**
     * True only when there is an active network and it reports connected; with no active network
     * the result is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Opens a dialog with an IRecyclerView of users who liked the post, loads the first page and
     * wires load-more paging. Each call builds a new dialog and a new empty user list and resets
     * count to the page size, so paging starts again from the first page.
     */
    public void LikesListUserDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CommentsShareRideTypeActivity.this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = (View) inflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(convertView);
        alert = alertDialog.show();
        likesUserRecyclerView = (IRecyclerView) convertView.findViewById(R.id.likesUserRecyclerView);
        likesUserArrayList = new ArrayList<>();
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            count = getResources().getString(R.string.count);
            LikesUserListTask likesUserListTask = new LikesUserListTask();
            likesUserListTask.execute(apiConstantFile.postLikesUserListUrl);
        }
        // Each load-more grows count by one page size; for example, with a page size of 10 the
        // requests send 10, then 20, then 30. A moreRecords of "0" turns load-more off. The
        // comment tasks also write moreRecords, so the flag read here comes from whichever
        // response arrived last.
        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        likesUserRecyclerView.setLoadMoreEnabled(false);
                    } else {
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
    /**
     * Fetches the likes list with the grown count and appends every returned user to
     * likesUserArrayList. It notifies likesUserListAdapter, so LikesUserListTask must already have
     * built that adapter.
     */
    public class LoadMoreLikesUserListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urlString) {

            Log.i("TAG", "URL : " + urlString[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairs;
            nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("postId", postId));
            nameValuePairs.add(new BasicNameValuePair("count", count));

            String res = sh.makeServiceCall(urlString[0], ServiceHandler.GET, nameValuePairs);

            return res;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                JSONObject allLikesJsonObject = new JSONObject(result);
                JSONArray jsonArray = allLikesJsonObject.getJSONArray("users");
                // Each name is the first and last name joined by one space, and the adapter is
                // notified after every row.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    likesUserId = jsonObject.getString("userId");
                    String first = jsonObject.getString("firstName");
                    String last = jsonObject.getString("lastName");
                    friendPojo = new FriendPojo();
                    friendPojo.setName(first + " " + last);
                    friendPojo.setPhoto(jsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);
                    likesUserListAdapter.notifyDataSetChanged();
                }
                // Read after the loop; a response without "users" throws before this line and
                // leaves the old flag in place.
                moreRecords = allLikesJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Loads the first page of the likes list for the dialog, using the count reset by
     * LikesListUserDialog.
     */
    public class LikesUserListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urlString) {

            Log.i("TAG", "URL : " + urlString[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairs;
            nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("postId", postId));
            nameValuePairs.add(new BasicNameValuePair("count", count));

            String res = sh.makeServiceCall(urlString[0], ServiceHandler.GET, nameValuePairs);

            return res;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                JSONObject allLikesJsonObject = new JSONObject(result);
                JSONArray jsonArray = allLikesJsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    likesUserId = jsonObject.getString("userId");
                    String first = jsonObject.getString("firstName");
                    String last = jsonObject.getString("lastName");
                    friendPojo = new FriendPojo();
                    friendPojo.setName(first + " " + last);
                    friendPojo.setPhoto(jsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);
                    // A new layout manager and adapter are set for each row, and the last one
                    // built holds the whole list. An empty "users" array leaves the dialog's list
                    // with no adapter.
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);
                    likesUserListAdapter = new LikesUserListShareRideCommentsAdapter(getApplicationContext(), likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);
                }
                moreRecords = allLikesJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a like or unlike action. likeActionType is a copy of actionType taken on the main
     * thread, so a quick second tap cannot change the code this request sends; postId, userId and
     * commentText are still read when doInBackground runs.
     */
    public class PostLikeTask extends AsyncTask<String, Void, String> {
        String likeActionType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            likeActionType = actionType;
        }

        @Override
        protected String doInBackground(String... urlString) {

            Log.i("TAG", "URL : " + urlString[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairs;
            nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("postId", postId));
            nameValuePairs.add(new BasicNameValuePair("actionType", likeActionType));
            nameValuePairs.add(new BasicNameValuePair("userId", userId));
            nameValuePairs.add(new BasicNameValuePair("commentText", commentText));

            String res = sh.makeServiceCall(urlString[0], ServiceHandler.GET, nameValuePairs);

            return res;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // The action response is a JSON array whose first object holds "message" and the
                // success flag. The result only sets the success field and leaves the views as the
                // tap left them.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String message = jsonObject.getString("message");
                success = jsonObject.getString(Success);
                if (success.contentEquals("0"))
                {

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the comment action with the text in commentText. Unlike PostLikeTask, it reads
     * actionType in doInBackground, so the server gets whatever value the field holds at that
     * moment.
     */
    public class PostCommentsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urlString) {

            Log.i("TAG", "URL : " + urlString[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairs;
            nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("postId", postId));
            nameValuePairs.add(new BasicNameValuePair("actionType", actionType));
            nameValuePairs.add(new BasicNameValuePair("userId", userId));
            nameValuePairs.add(new BasicNameValuePair("commentText", commentText));

            String res = sh.makeServiceCall(urlString[0], ServiceHandler.GET, nameValuePairs);

            return res;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // Same response shape as the like action; a parse failure is only printed.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String message = jsonObject.getString("message");
                success = jsonObject.getString(Success);
                if (success.contentEquals("0"))
                {
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Loads the next page of comments after nextId and appends it to commentsArrayList, then
     * records the new last id so another tap continues from there.
     */
    public class PostAllCommentsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urlString) {

            Log.i("TAG", "URL : " + urlString[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairs;
            nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("postId", postId));
            nameValuePairs.add(new BasicNameValuePair("count", count));
            nameValuePairs.add(new BasicNameValuePair("nextId", nextId));

            String res = sh.makeServiceCall(urlString[0], ServiceHandler.GET, nameValuePairs);

            return res;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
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
                    commentsPojo = new CommentsPojo();
                    commentsPojo.setName(commentUserName);
                    commentsPojo.setComment(commentTextGet);
                    commentsPojo.setDateTime(commentCreatedHours);
                    commentsPojo.setPhoto(commentUserPhoto);
                    commentsPojo.setCommentId(commentId);
                    commentsPojo.setCommentsUserId(commentsUserId);
                    commentsPojo.setPostUserId(profileUserId);
                    commentsArrayList.add(commentsPojo);
                    // A new layout manager and adapter are set for each row, so after the loop the
                    // last adapter shows the full list. An empty array leaves the previous adapter
                    // in place.
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    commentsRecyclerView.setLayoutManager(verticalLayoutManager);
                    commentsAdapter = new CommentsAdapter(getApplicationContext(), commentsArrayList);
                    commentsRecyclerView.setAdapter(commentsAdapter);
                }
                // For an empty "comments" array the index is -1, so getJSONObject throws
                // JSONException, and nextId, moreRecords and the view-all visibility all stay
                // unchanged.
                JSONObject jObject = jsonArray.getJSONObject(jsonArray.length()-1);
                nextId = jObject.getString("id");
                moreRecords = allCommentsJsonObject.getString("moreRecords");
                // A moreRecords of "0" hides the view-all control; any other value leaves its
                // visibility as it is.
                if ("0".equalsIgnoreCase(moreRecords)) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First load of comments, sent with the count of "3" set in onCreate. It parses rows like
     * PostAllCommentsTask and then applies a visibility rule based on the comment total from the
     * details response.
     */
    public class PostThreeCommentsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urlString) {

            Log.i("TAG", "URL : " + urlString[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairs;
            nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("postId", postId));
            nameValuePairs.add(new BasicNameValuePair("count", count));

            String res = sh.makeServiceCall(urlString[0], ServiceHandler.GET, nameValuePairs);

            return res;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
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
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    commentsRecyclerView.setLayoutManager(verticalLayoutManager);
                    commentsAdapter = new CommentsAdapter(getApplicationContext(), commentsArrayList);
                    commentsRecyclerView.setAdapter(commentsAdapter);
                }
                JSONObject jObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jObject.getString("id");

                moreRecords = allCommentsJsonObject.getString("moreRecords");
                if ("0".equalsIgnoreCase(moreRecords)) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }
                // commentsCount comes from PostDetailsTask, or from the text view after a failed
                // parse, and must already be set when this runs. Totals "0" to "3" hide view-all,
                // since all of them fit in the first page. Any other text, such as "7", shows it,
                // overriding the moreRecords check above.
                if (commentsCount.equalsIgnoreCase("3") || commentsCount.equalsIgnoreCase("2") || commentsCount.equalsIgnoreCase("1") || commentsCount.equalsIgnoreCase("0")) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                } else {
                    viewAllCommentsLayout.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the post itself and fills the header, the counts and the like icon behind a modal
     * progress dialog. Other code depends on its results: postsJsonObject drives like taps,
     * commentsCount drives the first-comments visibility rule, and profileUserId is passed back on
     * exit and stored in each comment row.
     */
    public class PostDetailsTask extends AsyncTask<String, Void, String> {
        /**
         * This list belongs to the task and is always empty, so onPreExecute always hides view-all
         * until a comments task shows it.
         */
        ArrayList<CommentsPojo> commentsArrayList = new ArrayList<CommentsPojo>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CommentsShareRideTypeActivity.this);
            progressDialog.setMessage("Please wait...");
            // Not cancelable, so the screen is blocked until onPostExecute dismisses it; the
            // dismissal comes before parsing, so a bad response does not leave the dialog up.
            progressDialog.setCancelable(false);
            progressDialog.show();
            if (commentsArrayList.size() == 0) {
                viewAllCommentsLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... urlString) {

            Log.i("TAG", "URL : " + urlString[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairs;
            nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("postId", postId));
            // userId here is the post owner's id from the intent, not the signed-in user's id from
            // preferences.
            nameValuePairs.add(new BasicNameValuePair("userId", postUserId));
            String res = sh.makeServiceCall(urlString[0], ServiceHandler.GET, nameValuePairs);

            return res;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // Only the first entry of "data" is used. postId is replaced by the id in the
                // response, and requests started after this send that value.
                postsJsonObject = jsonObject.getJSONArray("data").getJSONObject(0);
                postId = postsJsonObject.getString("id");
                profileUserId = postsJsonObject.getString("userId");
                postType = postsJsonObject.getString("postType");
                topSpeed = postsJsonObject.getString("topSpeed");
                averageSpeed = postsJsonObject.getString("averageSpeed");
                distance = postsJsonObject.getString("distance");
                rideTime = postsJsonObject.getString("time");
                image = postsJsonObject.getString("mapPhoto");
                createdHours = postsJsonObject.getString("createdHours");
                likesCount = postsJsonObject.getString("likesCount");
                selfLike = postsJsonObject.getString("selfLike");
                commentsCount = postsJsonObject.getString("commentsCount");
                JSONArray userDetailsJsonArray = postsJsonObject.getJSONArray("userDetails");
                JSONObject userDetailsJsonObject = userDetailsJsonArray.getJSONObject(0);
                firstName = userDetailsJsonObject.getString("firstName");
                lastName = userDetailsJsonObject.getString("lastName");
                userName = userDetailsJsonObject.getString("userName");
                photo = userDetailsJsonObject.getString("photo");
                // Image paths from the response are prefixed with websitePath, and the placeholder
                // shows until each image loads.
                Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath + photo).placeholder(R.drawable.placeholder).into(profileImageView);
                Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath + image).placeholder(R.drawable.placeholder).into(shareRideImageView);
                String name=firstName + " " + lastName;
                nameTextView.setText(name);
                timeTextView.setText(createdHours);
                likesCountTextView.setText(likesCount);
                commentsCountTextView.setText(commentsCount);
                // Unit labels are appended to the values as the server sends them.
                topSpeedTextView.setText(topSpeed + " Km/hr");
                distanceTextView.setText(distance + " Km");
                averageSpeedTextView.setText(averageSpeed + " Km/hr");
                timeOfJourneyTextView.setText(rideTime);
                // Only the liked icon is set here; otherwise the icon is left unchanged.
                if ("1".equalsIgnoreCase(selfLike)) {
                    likeImageView.setImageResource(R.drawable.redlike);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Fallbacks after a parse failure. An empty postsJsonObject makes like taps end in
                // their JSONException catch instead of failing on null. commentsCount falls back
                // to the count text view, so the first-comments task still has a value to compare.
                if (postsJsonObject == null) postsJsonObject = new JSONObject();
                if (commentsCount == null) commentsCount = commentsCountTextView.getText().toString();
            }
        }
    }

}
