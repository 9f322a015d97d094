/*
 * Shows one shared event post with its comments and likes, and lets the signed-in user like,
 * unlike and comment on it. onCreate reads the post id from the launching intent and starts two
 * background requests: PostDetailsTask fills the header and keeps the post JSON in
 * postsJsonObject, and PostThreeCommentsTask loads the first three comments. The like button
 * updates postsJsonObject and the screen at once, then sends the change with PostLikeTask. Paging
 * for comments and for the likers dialog uses shared fields (count, nextId, moreRecords) that each
 * task reads in the background and rewrites when its result arrives.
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
import com.rallaren.social.likesUserListAdapters.LikesUserListEventCommentsAdapter;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All taps on the back button, like button, like count, post button and view-all row go to
 * onClick, which picks the action by view id.
 */
public class CommentsEventShareTypeActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout backButton;
    ImageView profileImageView,eventImageView,postImageView, likeImageView;
    TextView nameTextView,timeTextView,eventTitleTextView,eventTimeTextView,userNameTextView,eventAddressTextView,freeTextView, commentsCountTextView, likesCountTextView;
    RecyclerView commentsRecyclerView;
    View view;
    EditText commentsEditText;
    RelativeLayout postCommentButton,likeButton;
    AlertDialog alert;
    /**
     * commentsCount holds the post's comment total as text from PostDetailsTask; it stays null
     * until that task has parsed its response.
     */
    String createdHours,viewsCount, commentsCount, postId, fee,free,address,userId;
    int likesCountInt;
    Typeface customFont;
    ScrollView commentsScrollView;
    /**
     * Filled by both comment tasks and never cleared here, so comments from view-all are added
     * after the first three already shown.
     */
    ArrayList<CommentsPojo> commentsArrayList;
    CommentsPojo commentsPojo;
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    /**
     * Holds the first entry of the post details response; it is null until PostDetailsTask
     * finishes, and the like button reads and rewrites its selfLike and likesCount.
     */
    JSONObject postsJsonObject;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    LinearLayoutManager verticalLayoutManager;
    CommentsAdapter commentsAdapter;
    String commentUserName, postType, commentsUserId, commentId,eventId,commentTextGet;
    /**
     * count is shared by the comment and liker requests and is read on the background thread when
     * a task runs, so the last value written before execute is the one sent.
     */
    String commentCreatedHours,commentUserPhoto,commentText, title,description,startTime ,tags, shortAddress,privacy,mobile,image,selfLike ,likesCount ,count,firstName, lastName,userName, photo,text,postText, timeshareId, coverPhoto, postUserId, profileUserId;
    /**
     * Static, so it is shared by every instance of this activity; PostDetailsTask creates it and
     * dismisses it.
     */
    static ProgressDialog progressDialog;
    private static final String Success = "success";
    String success;
    int commentsCountInt;
    /**
     * Written just before a like or comment task starts; PostLikeTask copies it in onPreExecute,
     * while PostCommentsTask reads the field in the background.
     */
    String actionType;
    boolean isLike = true;
    ArrayList<FriendPojo> likesUserArrayList;
    FriendPojo friendPojo;
    /**
     * moreRecords comes from whichever comment or liker response arrived last; "0" means the
     * server reports no further records.
     */
    String likesUserId,moreRecords,name;
    LikesUserListEventCommentsAdapter likesUserListAdapter;
    IRecyclerView likesUserRecyclerView;
    /**
     * Id of the last comment shown; PostAllCommentsTask sends it so the server continues after it.
     */
    String nextId;
    RelativeLayout viewAllCommentsLayout;
    Intent intent;
    String intentFrom;
    Intent getData;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_event_share_type);
        getSupportActionBar().hide();
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        commentsScrollView = (ScrollView)findViewById(R.id.commentsScrollView);

        profileImageView = (ImageView)findViewById(R.id.profileImageView);

        nameTextView = (TextView)findViewById(R.id.nameTextView);
        nameTextView.setTypeface(customFont);

        timeTextView = (TextView)findViewById(R.id.timeTextView);
        timeTextView.setTypeface(customFont);

        eventImageView = (ImageView)findViewById(R.id.eventImageView);
        eventTitleTextView = (TextView)findViewById(R.id.eventTitleTextView);
        eventTimeTextView = (TextView)findViewById(R.id.eventTimeTextView);
        eventAddressTextView = (TextView)findViewById(R.id.eventAddressTextView);

        freeTextView = (TextView)findViewById(R.id.freeTextView);

        commentsCountTextView = (TextView)findViewById(R.id.commentsCountTextView);
        commentsEditText = (EditText)findViewById(R.id.commentsEditText);

        postCommentButton = (RelativeLayout) findViewById(R.id.postCommentButton);
        postCommentButton.setOnClickListener(this);

        likeImageView = (ImageView)findViewById(R.id.likeImageView);
        likesCountTextView= (TextView)findViewById(R.id.likesCountTextView);
        likesCountTextView.setOnClickListener(this);

        likeButton= (RelativeLayout) findViewById(R.id.likeButton);
        likeButton.setOnClickListener(this);

        viewAllCommentsLayout= (RelativeLayout) findViewById(R.id.viewAllCommentsLayout);
        viewAllCommentsLayout.setOnClickListener(this);

        // The signed-in user's id is stored under "id" in the app's private preferences and is
        // null if nothing was saved.
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);
        Intent getData = getIntent();
        // postId picks the post to show; postUserId is sent as userId to the details request.
        postId = getData.getStringExtra("postId");
        postUserId = getData.getStringExtra("postUserId");

        commentsArrayList = new ArrayList<>();
        commentsRecyclerView=(RecyclerView)findViewById(R.id.commentsRecyclerView);
        viewAllCommentsLayout= (RelativeLayout) findViewById(R.id.viewAllCommentsLayout);
        viewAllCommentsLayout.setOnClickListener(this);

        // Each request checks connectivity first; without a network only a toast shows and that
        // part of the screen stays empty.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            CommentsEventShareTypeActivity.PostDetailsTask postDetailsTask = new CommentsEventShareTypeActivity.PostDetailsTask();
            postDetailsTask.execute(apiConstantFile.postDetailsUrl);
        }
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // count "3" asks for the first three comments. Both tasks start here and either may
            // finish first, which is why PostThreeCommentsTask checks commentsCount for null.
            count = "3";
            PostThreeCommentsTask postThreeCommentsTask = new PostThreeCommentsTask();
            postThreeCommentsTask.execute(apiConstantFile.postAllCommentsUrl);
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.backButton:
                // intentFrom names the screen that opened this one. Known origins are brought back
                // with REORDER_TO_FRONT, which reuses a running instance instead of stacking a new
                // one, and profileUserId comes from the loaded post.
                intent = getIntent();
                intentFrom = intent.getStringExtra("intentFrom");
                if (intentFrom.equalsIgnoreCase("HomePageActivity")) {
                    Intent backToHome = new Intent(getApplicationContext(), HomePageActivity.class);
                    backToHome.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    backToHome.putExtra("profileUserId", profileUserId);
                    startActivity(backToHome);
                } else if (intentFrom.equalsIgnoreCase("ProfilePageActivity")) {
                    Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    goBack.putExtra("profileUserId", profileUserId);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }else if (intentFrom.equalsIgnoreCase("NotificationActivity")) {
                    Intent goBack = new Intent(getApplicationContext(), NotificationActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                    finish();
                }
                // finish runs for every origin, so the screen closes even when intentFrom matches
                // none of the three names.
                finish();
                break;
            case R.id.likesCountTextView:
                // A count of "0" disables the label so no empty likers dialog opens; the next tap
                // on the like button enables it again.
                String likesCountText = likesCountTextView.getText().toString();
                if (likesCountText.equalsIgnoreCase("0")) {
                    likesCountTextView.setEnabled(false);
                }
                else {
                    LikesListUserDialog();
                }
                break;
            case R.id.likeButton:
                likesCountTextView.setEnabled(true);
                // Cleared because PostLikeTask also sends commentText, and a like must not carry
                // the last typed comment.
                commentText = "";
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else if (postsJsonObject != null) {
                    try {
                        boolean isLike = false;
                        // selfLike "1" means the signed-in user already likes the post; any other
                        // value is treated as not liked.
                        if ("1".equalsIgnoreCase(postsJsonObject.getString("selfLike")))
                            isLike = true;
                        if(!isLike) {
                            // The icon and count change before the request and are written back
                            // into postsJsonObject, so the next tap toggles from the new state.
                            // Example: likesCount 4 and selfLike "0" become 5 and "1" with
                            // actionType "0"; tapping again gives 4, "0" and actionType "3".
                            likeImageView.setImageResource(R.drawable.redlike);
                            int likesCountInt = Integer.parseInt(postsJsonObject.getString("likesCount"));
                            likesCountInt++;
                            likesCountTextView.setText(String.valueOf(likesCountInt));
                            postsJsonObject.put("likesCount", likesCountInt);
                            postsJsonObject.put("selfLike","1");
                            actionType = "0";
                            CommentsEventShareTypeActivity.PostLikeTask postLikeTask = new CommentsEventShareTypeActivity.PostLikeTask();
                            postLikeTask.execute(apiConstantFile.postActionUrl);
                        }else
                        {
                            likeImageView.setImageResource(R.drawable.like);
                            int likesCountInt = Integer.parseInt(postsJsonObject.getString("likesCount"));
                            likesCountInt--;
                            likesCountTextView.setText(String.valueOf(likesCountInt));
                            postsJsonObject.put("likesCount", likesCountInt);
                            postsJsonObject.put("selfLike","0");
                            actionType = "3";
                            CommentsEventShareTypeActivity.PostLikeTask postLikeTask = new CommentsEventShareTypeActivity.PostLikeTask();
                            postLikeTask.execute(apiConstantFile.postActionUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.postCommentButton:
                commentText = commentsEditText.getText().toString();
                 // The current total is read from the label that PostDetailsTask filled.
                 commentsCountInt = Integer.parseInt(commentsCountTextView.getText().toString());
                // An empty field shows an error on the input and sends nothing.
                if (commentText.length() > 0) {
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();

                    } else {
                        actionType="2";
                        // Once the comment request has started, the activity finishes and restarts
                        // with its own intent, so onCreate loads the details and first three
                        // comments again; the running task's result is only logged.
                        PostCommentsTask postCommentsTask = new PostCommentsTask();
                        postCommentsTask.execute(apiConstantFile.postActionUrl);
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                }
                else{
                    commentsEditText.setError("Write any comment.");
                }
                break;
            case  R.id.viewAllCommentsLayout:
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // count is taken from resources, and nextId from the last comment shown, so
                    // the server returns comments after those already listed and they are
                    // appended.
                    count = getResources().getString(R.string.count);
                    PostAllCommentsTask postAllCommentsTask = new PostAllCommentsTask();
                    postAllCommentsTask.execute(apiConstantFile.postAllCommentsUrl);
                    // Scrolls down right after the request starts, before its comments arrive.
                    commentsScrollView.fullScroll(View.FOCUS_DOWN);
                }
                break;
        }
    }

    /**
     * Opens a dialog with a paging list of users who liked the post. It loads the first page and
     * pages further through the list's load-more callback. A new list is created each time, so a
     * reopened dialog starts empty.
     */
    public void LikesListUserDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder (this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(convertView);
        alert = alertDialog.show();

        likesUserRecyclerView = (IRecyclerView) convertView.findViewById(R.id.likesUserRecyclerView);
        likesUserArrayList = new ArrayList<>();
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // Resets count to the page size from resources, replacing any value left by the
            // comment requests.
            count = getResources().getString(R.string.count);
            LikesUserListTask likesUserListTask = new LikesUserListTask();
            likesUserListTask.execute(apiConstantFile.postLikesUserListUrl);
        }

        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // When the last liker response reported moreRecords "0", load-more is turned
                    // off and no request is made.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        likesUserRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        // count grows by one page size on each load. If the resource held N, the
                        // requests would send N, then 2N, then 3N.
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
     * Returns true only when an active network exists and reports itself connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads comments after nextId for the view-all row and appends them to the list the first
     * three went into.
     */
    public class PostAllCommentsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : "+params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // nextId is the id of the last comment already shown, set by whichever comment task
            // finished last.
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                JSONObject allCommentsJsonObject = new JSONObject(result);
                JSONArray jsonArray = allCommentsJsonObject.getJSONArray("comments");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    commentsUserId=jsonObject.getString("userId");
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
                    // profileUserId is the post author's id from PostDetailsTask; it is null in
                    // each comment if the details have not loaded yet.
                    commentsPojo.setPostUserId(profileUserId);
                    commentsArrayList.add(commentsPojo);

                    // The layout manager and adapter are rebuilt on every item, so the list ends
                    // up bound to an adapter over the whole accumulated list.
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    commentsRecyclerView.setLayoutManager(verticalLayoutManager);
                    commentsAdapter = new CommentsAdapter(getApplicationContext(), commentsArrayList);
                    commentsRecyclerView.setAdapter(commentsAdapter);
                }
                // With an empty comments array this asks for index -1, which throws JSONException;
                // the catch then leaves nextId and moreRecords as they were and the view-all row
                // unchanged.
                JSONObject jObject = jsonArray.getJSONObject(jsonArray.length()-1);
                nextId = jObject.getString("id");

                Log.e("commentAllLastId", nextId);
                moreRecords = allCommentsJsonObject.getString("moreRecords");
                // moreRecords "0" hides the view-all row because nothing further can be loaded.
                if("0".equalsIgnoreCase(moreRecords)){
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the first page of comments, sized by count ("3" from onCreate), without nextId, and
     * fills the comment list under the post.
     */
    public class PostThreeCommentsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : "+params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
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
                JSONObject allCommentsJsonObject = new JSONObject(result);
                JSONArray jsonArray = allCommentsJsonObject.getJSONArray("comments");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    commentsUserId=jsonObject.getString("userId");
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
                // The last comment's id becomes nextId, so view-all continues after it; an empty
                // array throws here, is caught, and skips the visibility logic below.
                JSONObject jObject = jsonArray.getJSONObject(jsonArray.length()-1);
                nextId = jObject.getString("id");

                Log.e("commentAllLastId", nextId);
                moreRecords = allCommentsJsonObject.getString("moreRecords");
                if("0".equalsIgnoreCase(moreRecords)){
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }
                // A post with 0 to 3 comments already shows all of them, so the row is hidden;
                // larger totals show it and override the moreRecords check above. If the details
                // have not loaded, commentsCount is null and neither branch runs.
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

    /**
     * Fetches the next page of likers on load-more and appends it. It sends the grown count and
     * notifies the adapter LikesUserListTask created, so it depends on the first page having
     * loaded.
     */
    public class LoadMoreLikesUserListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : "+params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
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
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userJsonObject = jsonArray.getJSONObject(i);
                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");
                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);
                    likesUserListAdapter.notifyDataSetChanged();
                }

                // Updated after each page; onLoadMore checks it for "0" before asking again.
                moreRecords = jsonObject.getString("moreRecords");
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the first page of likers and binds the dialog's list to an adapter over
     * likesUserArrayList, which the load-more task later adds to.
     */
    public class LikesUserListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : "+params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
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
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userJsonObject = jsonArray.getJSONObject(i);
                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");
                    friendPojo = new FriendPojo();
                    // The display name joins first and last name with one space.
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);
                    // Rebuilt for each user, as in the comment tasks, so the final adapter covers
                    // every user added.
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);
                    likesUserListAdapter = new LikesUserListEventCommentsAdapter(getApplicationContext(), likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);

                }

                moreRecords = jsonObject.getString("moreRecords");
            }catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a new comment with actionType "2", the signed-in userId and the typed text, as a GET
     * request to the post action URL.
     */
    public class PostCommentsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : "+params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("actionType", actionType));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("commentText", commentText));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // The reply is parsed as a JSON array and only its first element's success flag is
                // read; a reply that is not an array throws and is caught.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                jsonObject.getString("message");
                success = jsonObject.getString("success");

                if (success.contentEquals( "0")) {
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a like or unlike for the post to the same action URL that comments use.
     */
    public class PostLikeTask extends AsyncTask<String, Void, String> {

        /**
         * Private copy of actionType, so each request keeps the action it was started with.
         */
        String likeActionType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread during execute, so this copies actionType before
            // another tap can change the shared field.
            likeActionType = actionType;
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : "+params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("actionType", likeActionType));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            // commentText was cleared by the like button, so an empty comment is sent with the
            // like.
            nameValuePairsList.add(new BasicNameValuePair("commentText", commentText));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                JSONArray jsonArray = new JSONArray(result);
                // Reads success from every element of the reply array.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    jsonObject.getString("message");
                    success = jsonObject.getString("success");
                    if (success.contentEquals("0")) {
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the post's details, fills the header views and keeps the post JSON for the like
     * button. A progress dialog that cannot be cancelled blocks the screen until the reply
     * arrives.
     */
    public class PostDetailsTask extends AsyncTask<String, Void, String> {

        /**
         * This list belongs to the task and differs from the activity's commentsArrayList; nothing
         * adds to it here, so the check in onPreExecute always finds it empty.
         */
        ArrayList<CommentsPojo> commentsArrayList= new ArrayList<CommentsPojo>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CommentsEventShareTypeActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Hides the view-all row while details load; PostThreeCommentsTask shows it again when
            // commentsCount is above 3.
            if (commentsArrayList.size() == 0) {
                viewAllCommentsLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : "+params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            // userId here is postUserId from the launching intent, not the signed-in user from
            // preferences.
            nameValuePairsList.add(new BasicNameValuePair("userId", postUserId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            // The dialog is dismissed before parsing, so a malformed reply still unblocks the
            // screen.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject postsParentJsonObject = new JSONObject(result);
                JSONArray postsJsonArray = postsParentJsonObject.getJSONArray("data");
                    // Only the first entry of "data" is used; keeping it in the field is what
                    // enables the like button.
                    postsJsonObject = postsJsonArray.getJSONObject(0);
                    // postId is replaced with the id the server returns, and later requests use
                    // that value.
                    postId = postsJsonObject.getString("id");
                    // profileUserId becomes the post author's id, used for back navigation and in
                    // each CommentsPojo.
                    profileUserId = postsJsonObject.getString("userId");
                    postType = postsJsonObject.getString("postType");
                    startTime = postsJsonObject.getString("startTime");
                    title = postsJsonObject.getString("title");
                    shortAddress = postsJsonObject.getString("shortAddress");
                    fee = postsJsonObject.getString("fee");
                    image = postsJsonObject.getString("photo");
                    createdHours = postsJsonObject.getString("createdHours");
                    likesCount = postsJsonObject.getString("likesCount");
                    selfLike = postsJsonObject.getString("selfLike");
                    commentsCount = postsJsonObject.getString("commentsCount");

                    JSONArray userDetailsArray = postsJsonObject.getJSONArray("userDetails");
                    JSONObject userDetailsJsonObject = userDetailsArray.getJSONObject(0);
                    firstName = userDetailsJsonObject.getString("firstName");
                    lastName = userDetailsJsonObject.getString("lastName");
                    userName = userDetailsJsonObject.getString("userName");
                    photo = userDetailsJsonObject.getString("photo");

                    // Photo paths are stored relative and are prefixed with websitePath; Picasso
                    // shows the placeholder until each image loads.
                    Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath + photo).placeholder(R.drawable.placeholder).into(profileImageView);
                    Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath + image).placeholder(R.drawable.placeholder).into(eventImageView);
                    String name = firstName +" "+ lastName;
                    nameTextView.setText(name);
                    timeTextView.setText(createdHours);
                    likesCountTextView.setText(likesCount);
                    commentsCountTextView.setText(commentsCount);

                    eventAddressTextView.setText(shortAddress);

                try{
                    // startTime arrives as day-month-year with 24-hour time and is shown as
                    // weekday, month name, day and 12-hour time with an AM/PM marker. If parsing
                    // fails, the event time view keeps its layout text while the other fields are
                    // still filled.
                    SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                    SimpleDateFormat outputFormat = new SimpleDateFormat("EE, MMM dd, hh:mm aa");
                    Date date = inputFormat.parse(startTime);
                    String output = outputFormat.format(date);
                    eventTimeTextView.setText(output);
                } catch(ParseException e){
                    e.printStackTrace();
                }

                    eventTitleTextView.setText(title);
                    // A fee of "0" shows as "free"; any other value is shown as received.
                    if("0".equalsIgnoreCase(fee)){
                        freeTextView.setText("free");
                    }else {
                        freeTextView.setText(fee);
                    }



                    // Only a selfLike of "1" turns the icon red; otherwise the icon from the
                    // layout stays.
                    if("1".equalsIgnoreCase(selfLike)){
                        likeImageView.setImageResource(R.drawable.redlike);
                    }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
