/*
 * Shows one video post with its author, text, like count, comment count and view count, plus a
 * short list of comments, and lets the signed-in user like or unlike it, post a comment, load more
 * comments and browse who liked it. onCreate reads the user id from shared preferences and the
 * post id from the launching intent, then starts the post-details request and the first-comments
 * request. Each inner AsyncTask builds GET parameters from activity fields in doInBackground,
 * calls ServiceHandler, and parses the JSON reply on the UI thread in onPostExecute to update
 * views. These tasks share state through fields: postId, count, nextId, actionType, commentText
 * and moreRecords must be set before a task is executed. postsJsonObject, filled by the details
 * task, drives the like toggle.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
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
import com.rallaren.social.likesUserListAdapters.LikesUserListVideoCommentsAdapter;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick handles the five views registered in onCreate: back, like, like count,
 * view-all-comments and post-comment.
 */
public class CommentsTextVideoTypeActivity extends AppCompatActivity implements View.OnClickListener {
    Intent getData;
    /**
     * Name of the private shared-preferences file from which the signed-in user's "id" is read in
     * onCreate.
     */
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    /**
     * userId is the signed-in user from preferences. profileUserId is the post author's id, set
     * only once PostDetailsTask has parsed the post; until then it is null.
     */
    String userId, profileUserId, muscleType, weightLifted;
    /**
     * One per instance of this screen. PostDetailsTask shows it and
     * dismisses it.
     */
    ProgressDialog progressDialog;

    TextView nameTextView, timeTextView, postTextView, commentsCountTextView, likesCountTextView, videoViewCountTextView, userNameTextView;
    ScrollView commentsScrollView;
    RelativeLayout backButton, postCommentButton, viewAllCommentsLayout, likeButton;
    ImageView profileImageView, postImageView, likeImageView;
    EditText commentsEditText;

    /**
     * Supplies the endpoint URLs passed to each task, and the websitePath prefix used to build the
     * profile photo and video URLs.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * First object of the details response's "data" array. The like toggle reads and rewrites its
     * "selfLike" and "likesCount" entries, so consecutive taps alternate between like and unlike.
     * It stays null until PostDetailsTask succeeds, and while it is null like taps do nothing.
     */
    JSONObject postsJsonObject;
    /**
     * Several of these are request inputs rather than display values. count, nextId, actionType
     * and commentText are read by the tasks when their requests are built. moreRecords is
     * overwritten by both the comment tasks and the likes tasks.
     */
    String postId, postType, text, image, video, name, firstName, lastName, createdHours, privacy, likesCount, selfLike, commentsCount, userName, photo, success, actionType, commentText, count, nextId, commentId, commentsUserId,
            commentUserName, commentCreatedHours, commentUserPhoto, commentTextGet, moreRecords, postUserId, shareId, videoViewCount,
            coverPhoto, mobile, postText, time, viewsCount;
    int likesCountInt, commentsCountInt;
    boolean isLike = true;
    Typeface customFont;

    RecyclerView commentsRecyclerView;
    LinearLayoutManager verticalLayoutManager;
    CommentsAdapter commentsAdapter;
    CommentsPojo commentsPojo;
    /**
     * Both comment tasks append to this list and never clear it, so a view-all page is added after
     * the first three comments.
     */
    ArrayList<CommentsPojo> commentsArrayList;
    Intent intent;
    String intentFrom;

    /*For Post list of likes show in dialog*/
    IRecyclerView likesUserRecyclerView;
    /**
     * Recreated each time the likes dialog opens, so a new dialog starts with an empty list.
     */
    ArrayList<FriendPojo> likesUserArrayList;
    LikesUserListVideoCommentsAdapter likesUserListAdapter;
    FriendPojo friendPojo;
    String likesUserId;
    /**
     * Handle to the likes dialog returned by show(); the dialog's recycler view is looked up from
     * the inflated view, not through this handle.
     */
    AlertDialog alert;

    JCVideoPlayerStandard commentsPostVideoView;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_text_video_type);

        getSupportActionBar().hide();
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        // The font is loaded once from assets and applied to the name, time and post text views
        // below.
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        commentsScrollView = (ScrollView) findViewById(R.id.commentsScrollView);
        profileImageView = (ImageView) findViewById(R.id.profileImageView);

        nameTextView = (TextView) findViewById(R.id.nameTextView);
        nameTextView.setTypeface(customFont);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        timeTextView.setTypeface(customFont);
        postTextView = (TextView) findViewById(R.id.postTextView);
        postTextView.setTypeface(customFont);

        videoViewCountTextView = (TextView) findViewById(R.id.videoViewCountTextView);
        commentsPostVideoView = (JCVideoPlayerStandard) findViewById(R.id.commentsPostVideoView);

        commentsCountTextView = (TextView) findViewById(R.id.commentsCountTextView);
        commentsEditText = (EditText) findViewById(R.id.commentsEditText);
        postCommentButton = (RelativeLayout) findViewById(R.id.postCommentButton);
        postCommentButton.setOnClickListener(this);

        likeImageView = (ImageView) findViewById(R.id.likeImageView);
        likesCountTextView = (TextView) findViewById(R.id.likesCountTextView);
        likesCountTextView.setOnClickListener(this);
        likeButton = (RelativeLayout) findViewById(R.id.likeButton);
        likeButton.setOnClickListener(this);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        // Yields null when no "id" has been stored; that null is then sent as the userId parameter
        // in like and comment requests.
        userId = sharedPreferences.getString("id", null);

        Intent getData = getIntent();
        // postId from the intent is used for the first requests; PostDetailsTask later replaces it
        // with the "id" returned by the server.
        postId = getData.getStringExtra("postId");
        postUserId = getData.getStringExtra("postUserId");

        // Created before any task runs, because both comment tasks append to it and
        // PostDetailsTask checks its size in onPreExecute.
        commentsArrayList = new ArrayList<CommentsPojo>();
        commentsRecyclerView = (RecyclerView) findViewById(R.id.commentsRecyclerView);

        /*view all comments*/
        viewAllCommentsLayout = (RelativeLayout) findViewById(R.id.viewAllCommentsLayout);
        viewAllCommentsLayout.setOnClickListener(this);

        // When offline nothing is requested. The views keep their layout defaults and
        // postsJsonObject stays null, so like taps have no effect.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            PostDetailsTask postDetailsTask = new PostDetailsTask();
            postDetailsTask.execute(new String[]{apiConstantFile.postDetailsUrl});

            // The first comment page is fixed at three. count must be set before execute because
            // the task reads the field when it builds its request.
            count = "3";
            PostThreeCommentsTask postThreeCommentsTask = new PostThreeCommentsTask();
            postThreeCommentsTask.execute(new String[]{apiConstantFile.postAllCommentsUrl});
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backButton:
                intent = getIntent();
                // Each launcher is expected to put an "intentFrom" extra. The branches below
                // compare against it, and any value not listed only finishes this screen.
                intentFrom = intent.getStringExtra("intentFrom");

                if (intentFrom.equalsIgnoreCase("HomePageActivity")) {
                    Intent backToHome = new Intent(getApplicationContext(), HomePageActivity.class);
                    backToHome.putExtra("profileUserId", profileUserId);
                    // REORDER_TO_FRONT brings an existing instance of the target screen forward
                    // instead of stacking a new one. It passes profileUserId, the post author from
                    // the details response.
                    backToHome.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(backToHome);
                } else if (intentFrom.equalsIgnoreCase("ProfilePageActivity")) {
                    Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    goBack.putExtra("profileUserId", profileUserId);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                } else if (intentFrom.equalsIgnoreCase("NotificationActivity")) {
                    Intent goBack = new Intent(getApplicationContext(), NotificationActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                    finish();
                }
                finish();
                break;

            case R.id.likeButton:
                // Re-enables the like count, which the likesCountTextView case disables when it
                // shows "0", so the likers dialog can open again after this tap.
                likesCountTextView.setEnabled(true);

                /*When like click then make comment text empty*/
                commentText = "";

                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else if (postsJsonObject != null) {
                    try {
                        // Local flag that shadows the field of the same name. It is true only when
                        // the post's stored "selfLike" is "1".
                        boolean isLike = ("1".equalsIgnoreCase(postsJsonObject.getString("selfLike"))) ? true : false;

                        // Updates the icon, the count and the stored JSON before sending the
                        // request, and nothing reverts them later. For example, likesCount "4"
                        // with selfLike "0" shows 5, stores 5 and "1", and sends actionType "0".
                        // The next tap reads "1" and goes the other way: it shows 4 and sends
                        // actionType "3".
                        if (!isLike) {
                            likeImageView.setImageResource(R.drawable.redlike);
                            int likesCountInt = Integer.parseInt(postsJsonObject.getString("likesCount"));
                            ++likesCountInt;
                            likesCountTextView.setText(String.valueOf(likesCountInt));

                            // Writes the new state back so the next tap reads it. put stores an
                            // int, and getString on the next tap returns it as text, e.g. "5".
                            postsJsonObject.put("likesCount", likesCountInt);
                            postsJsonObject.put("selfLike", "1");
                            actionType = "0";

                            PostLikeTask postLikeTask = new PostLikeTask();
                            postLikeTask.execute(new String[]{apiConstantFile.postActionUrl});
                        } else {
                            likeImageView.setImageResource(R.drawable.like);
                            int likesCountInt = Integer.parseInt(postsJsonObject.getString("likesCount"));
                            --likesCountInt;
                            likesCountTextView.setText(String.valueOf(likesCountInt));

                            postsJsonObject.put("likesCount", likesCountInt);
                            postsJsonObject.put("selfLike", "0");
                            actionType = "3";

                            PostLikeTask postLikeTask = new PostLikeTask();
                            postLikeTask.execute(new String[]{apiConstantFile.postActionUrl});


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.likesCountTextView:
                /*If count is 0 then not show dialog*/
                if (likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                    likesCountTextView.setEnabled(false);
                } else {
                    LikesListUserDialog();
                }

                break;

            case R.id.viewAllCommentsLayout: {
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // count comes from a string resource. PostAllCommentsTask also sends nextId,
                    // the id of the last comment already loaded, so the reply continues from
                    // there.
                    count = getResources().getString(R.string.count);

                    PostAllCommentsTask postAllCommentsTask = new PostAllCommentsTask();
                    postAllCommentsTask.execute(new String[]{apiConstantFile.postAllCommentsUrl});

                    // Runs right after execute, before the new comments arrive, so it scrolls to
                    // the bottom of the content already shown.
                    commentsScrollView.fullScroll(View.FOCUS_DOWN);
                }

                break;
            }

            case R.id.postCommentButton:
                /*Post the written comment, then reload this screen*/
                commentText = commentsEditText.getText().toString();
                // Parses the displayed comment count. This needs the view to hold an integer,
                // which holds once PostDetailsTask has filled it.
                commentsCountInt = Integer.parseInt(commentsCountTextView.getText().toString());


                if (commentText.length() > 0) {
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {
                        Log.d("postUserId::", postId + " " + userId);
                        // actionType "2" marks the request as a comment. commentText and
                        // actionType are read when PostCommentsTask builds its request.
                        actionType = "2";

                        PostCommentsTask postCommentsTask = new PostCommentsTask();
                        postCommentsTask.execute(new String[]{apiConstantFile.postActionUrl});

                        // Finishes this instance and starts a new one from the same intent, so the
                        // new screen reloads the post details and the first three comments. The
                        // comment request keeps running from the finished instance.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                } else {
                    // An empty comment sends nothing and shows an inline error on the field
                    // instead.
                    commentsEditText.setError("Write any comment.");
                }
                break;
        }
    }

    /**
     * Sends a like ("0") or unlike ("3") for the post. actionType is copied in onPreExecute, on
     * the UI thread, so another tap that changes the field before the background step runs cannot
     * change this request.
     */
    public class PostLikeTask extends AsyncTask<String, Void, String> {
        String likeActionType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            likeActionType = actionType;
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            // Uses the copy taken in onPreExecute, not the shared actionType field.
            nameValuePairsList.add(new BasicNameValuePair("actionType", likeActionType));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("commentText", commentText));

            // All four pairs go as GET parameters. commentText is the empty string set by the like
            // tap.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {

                // The reply is a JSON array of objects with "message" and "success". Only the
                // success field is stored; the views keep the state set optimistically in onClick.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    //Set variable values
                    String message = jsonObject.getString("message");
                    success = jsonObject.getString(Success);
                    if (success.contentEquals("0")) {

                    } else {

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * JSON key read from the replies of both the like task and the comment task.
     */
    private static final String Success = "success";

    /**
     * Posts the typed comment. Unlike PostLikeTask, it reads actionType and commentText from the
     * fields when doInBackground runs.
     */
    public class PostCommentsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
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

                JSONArray jsonArray = new JSONArray(result);
                // Only the first element of the reply array is read.
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                //Set variable values
                String message = jsonObject.getString("message");
                success = jsonObject.getString(Success);
                if (success.contentEquals("0")) {
                } else {
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the next page of comments after nextId and appends it to the shared list behind the
     * comments RecyclerView.
     */
    public class PostAllCommentsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // nextId is the id of the last comment loaded so far. It is null if the first page has
            // not returned yet.
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {

                // The reply is an object holding a "comments" array and a "moreRecords" flag.
                JSONObject allCommentsJsonObject = new JSONObject(result);
                JSONArray jsonArray = allCommentsJsonObject.getJSONArray("comments");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    //Set variable values
                    commentId = jsonObject.getString("id");
                    commentsUserId = jsonObject.getString("userId");
                    commentUserName = jsonObject.getString("commentUserName");
                    commentCreatedHours = jsonObject.getString("commentCreatedHours");
                    commentUserPhoto = jsonObject.getString("commentUserPhoto");
                    commentTextGet = jsonObject.getString("commentText");

                    Log.e("commentList", commentUserName);

                    /*Set array getting values in arraylist and get in Getters and setters*/
                    commentsPojo = new CommentsPojo();
                    commentsPojo.setName(commentUserName);
                    commentsPojo.setComment(commentTextGet);
                    commentsPojo.setDateTime(commentCreatedHours);
                    commentsPojo.setPhoto(commentUserPhoto);
                    commentsPojo.setCommentId(commentId);
                    commentsPojo.setCommentsUserId(commentsUserId);
                    commentsPojo.setPostUserId(profileUserId);
                    commentsArrayList.add(commentsPojo);

                    //Intialize vertical layput manager
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(),
                            LinearLayoutManager.VERTICAL, false);
                    commentsRecyclerView.setLayoutManager(verticalLayoutManager);

                    commentsAdapter = new CommentsAdapter(getApplicationContext(), commentsArrayList);
                    commentsRecyclerView.setAdapter(commentsAdapter);
                }

                /*Get last object from jsonArray and get it's Id and set next id*/
                JSONObject jObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jObject.getString("id");
                Log.e("commentAllLastId", nextId);

                moreRecords = allCommentsJsonObject.getString("moreRecords");

                // moreRecords "0" means no further page, so the view-all entry is hidden. Any
                // other value leaves its visibility as it was.
                if ("0".equalsIgnoreCase(moreRecords)) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the first page of comments, sized by count ("3" from onCreate). No nextId is sent, and
     * afterwards nextId points at the last of these comments.
     */
    public class PostThreeCommentsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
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

                JSONObject allCommentsJsonObject = new JSONObject(result);
                JSONArray jsonArray = allCommentsJsonObject.getJSONArray("comments");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    //Set variable values
                    commentsUserId = jsonObject.getString("userId");
                    commentId = jsonObject.getString("id");
                    commentUserName = jsonObject.getString("commentUserName");
                    commentCreatedHours = jsonObject.getString("commentCreatedHours");
                    commentUserPhoto = jsonObject.getString("commentUserPhoto");
                    commentTextGet = jsonObject.getString("commentText");

                    /*Set array getting values in arraylist and get in Getters and setters*/
                    commentsPojo = new CommentsPojo();
                    commentsPojo.setName(commentUserName);
                    commentsPojo.setComment(commentTextGet);
                    commentsPojo.setDateTime(commentCreatedHours);
                    commentsPojo.setPhoto(commentUserPhoto);
                    commentsPojo.setCommentId(commentId);
                    commentsPojo.setCommentsUserId(commentsUserId);
                    commentsPojo.setPostUserId(profileUserId);
                    commentsArrayList.add(commentsPojo);

                    //Intialize vertical layput manager
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(),
                            LinearLayoutManager.VERTICAL, false);
                    commentsRecyclerView.setLayoutManager(verticalLayoutManager);

                    commentsAdapter = new CommentsAdapter(getApplicationContext(), commentsArrayList);
                    commentsRecyclerView.setAdapter(commentsAdapter);
                }

                /*Get last object from jsonArray and get it's Id and set next id*/
                JSONObject jObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jObject.getString("id");

                moreRecords = allCommentsJsonObject.getString("moreRecords");

                if ("0".equalsIgnoreCase(moreRecords)) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }

                // Runs after the moreRecords check, so when commentsCount is set it decides
                // visibility. A total of "0" to "3" hides view-all, and any other value shows it;
                // for example, "7" shows it even if moreRecords was "0". While the details reply
                // has not arrived, commentsCount is null and only the moreRecords check applies.
                if (commentsCount != null && (commentsCount.equalsIgnoreCase("3") || commentsCount.equalsIgnoreCase("2")
                        || commentsCount.equalsIgnoreCase("1") || commentsCount.equalsIgnoreCase("0"))) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                } else if (commentsCount != null) {
                    viewAllCommentsLayout.setVisibility(View.VISIBLE);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the post and fills the header: author, photo, text, time, counts, video player and
     * like icon. It also stores postsJsonObject for the like toggle. A non-cancelable progress
     * dialog blocks the screen until the reply arrives.
     */
    public class PostDetailsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(CommentsTextVideoTypeActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            /*If comments array list size get 0 the view all comments layout gone. */
            if (commentsArrayList.size() == 0) {
                viewAllCommentsLayout.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            // The userId parameter here is the postUserId intent extra, not the signed-in user
            // from preferences.
            nameValuePairsList.add(new BasicNameValuePair("userId", postUserId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            // The dialog is dismissed before parsing, so a JSON error caught below still leaves
            // the screen usable.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {

                JSONObject jsonObject = new JSONObject(result);

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // Only the first element of "data" is used. It is kept as a field so like taps can
                // read and change its counts.
                postsJsonObject = jsonArray.getJSONObject(0);

                //Set variable values
                postId = postsJsonObject.getString("id");
                profileUserId = postsJsonObject.getString("userId");
                postType = postsJsonObject.getString("postType");
                text = postsJsonObject.getString("text");
                video = postsJsonObject.getString("video");
                createdHours = postsJsonObject.getString("createdHours");
                privacy = postsJsonObject.getString("privacy");
                likesCount = postsJsonObject.getString("likesCount");
                selfLike = postsJsonObject.getString("selfLike");
                commentsCount = postsJsonObject.getString("commentsCount");

                // optString returns an empty string when the key is missing, so the view then
                // shows just "Views:".
                videoViewCount = postsJsonObject.optString("videoViewCount");

                JSONArray userDetailsJsonArray = postsJsonObject.getJSONArray("userDetails");
                JSONObject userDetailsJsonObject = userDetailsJsonArray.getJSONObject(0);

                firstName = userDetailsJsonObject.getString("firstName");
                lastName = userDetailsJsonObject.getString("lastName");
                userName = userDetailsJsonObject.getString("userName");
                photo = userDetailsJsonObject.getString("photo");

        /*For Profile image*/
                Picasso.with(getApplicationContext())
                        .load(apiConstantFile.websitePath + photo)
                        .placeholder(R.drawable.placeholder)
                        .into(profileImageView);

        /*For video url set*/
                Uri uri = Uri.parse(apiConstantFile.websitePath + video);
                commentsPostVideoView.setUp(String.valueOf(uri), 0, "");


                commentsPostVideoView.setJcUserAction(new JCUserAction() {
                    @Override
                    public void onEvent(int type, String url, int screen, Object... objects) {
                        // Event type 0 resets the library's static WIFI_TIP_DIALOG_SHOWED flag on
                        // each start tap. Types 3 and 4 are logged with the first extra object as
                        // the title, or "" when there is none. Type 101 is ignored, and every
                        // other type logs "unknow".
                        switch (type) {
                            // start icon clicked
                            case 0:
                                JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
                                break;
                            case 3:
                                Log.e("USER_EVENT", "ON_CLICK_PAUSE" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                                break;
                            case 4:
                                Log.e("USER_EVENT", "ON_CLICK_RESUME" + " title is : " + (objects.length == 0 ? "" : objects[0]) + " url is : " + url + " screen is : " + screen);
                                break;
                            case 101:
                                break;
                            default:
                                Log.i("USER_EVENT", "unknow");
                                break;
                        }
                    }
                });


        /*Set all values*/
                String name = firstName + " " + lastName;
                nameTextView.setText(name);
                postTextView.setText(text);
                timeTextView.setText(createdHours);
                likesCountTextView.setText(likesCount);
                commentsCountTextView.setText(commentsCount);
                videoViewCountTextView.setText("Views:" + videoViewCount);

                // Only the liked state changes the icon; otherwise the layout's default icon
                // stays.
                if ("1".equalsIgnoreCase(selfLike)) {
                    likeImageView.setImageResource(R.drawable.redlike);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen leaves the foreground, so playback does not
        // continue behind another screen.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Inflates and shows the likers dialog, starts the first page of likers, and installs a
     * load-more listener that requests growing counts until the server reports no more records.
     */
    public void LikesListUserDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        View convertView = inflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(convertView);
        alert = alertDialog.show();

        likesUserRecyclerView = (IRecyclerView) convertView.findViewById(R.id.likesUserRecyclerView);

        likesUserArrayList = new ArrayList<FriendPojo>();

        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // Sets the shared count field from the string resource. The comments tasks use the
            // same field, and load-more grows it from this starting value.
            count = getResources().getString(R.string.count);
            LikesUserListTask likesUserListTask = new LikesUserListTask();
            likesUserListTask.execute(new String[]{apiConstantFile.postLikesUserListUrl});
        }

        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // moreRecords is shared with the comment tasks, so before the first likes
                    // reply arrives it still holds the last comments value.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        likesUserRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        // Each load-more adds the resource count to the running total. If the
                        // resource is c, count becomes 2c and then 3c on the following calls.
                        // Parsing needs both values to be integers.
                        int countInt = Integer.parseInt(count) + Integer.parseInt(getResources().getString(R.string.count));
                        count = String.valueOf(countInt);

                        Log.e("CountPlus", count);

                        LoadMoreLikesUserListTask loadMoreLikesUserListTask = new LoadMoreLikesUserListTask();
                        loadMoreLikesUserListTask.execute(new String[]{apiConstantFile.postLikesUserListUrl});
                    }
                }
            }
        });
    }

    /**
     * Fetches the first page of users who liked the post and builds the dialog's adapter over
     * likesUserArrayList.
     */
    public class LikesUserListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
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
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userJsonObject = jsonArray.getJSONObject(i);

                    //Set variable values
                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");

                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);

                    //Intialize vertical layput manager
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(),
                            LinearLayoutManager.VERTICAL, false);
                    // As in the comment tasks, the layout manager and adapter are rebuilt per row,
                    // and the final adapter covers the whole list.
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);

                    likesUserListAdapter = new LikesUserListVideoCommentsAdapter(getApplicationContext(), likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);
                }

                // Read after the loop; load-more checks it to decide whether to request again.
                moreRecords = jsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends further likers to the existing list. It reuses the adapter made by LikesUserListTask
     * instead of creating a new one.
     */
    public class LoadMoreLikesUserListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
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
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userJsonObject = jsonArray.getJSONObject(i);

                    //Set variable values
                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");

                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);

                    // The adapter is notified after each added row rather than once per page.
                    likesUserListAdapter.notifyDataSetChanged();
                }

                moreRecords = jsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only when there is an active network and it reports connected. Every request
     * path checks this first and shows a toast instead when it is false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
