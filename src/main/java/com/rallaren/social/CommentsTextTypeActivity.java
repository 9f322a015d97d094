/*
 * Shows one post with its author, text, time, like and comment counts, a short list of comments
 * and a dialog of the users who liked it, all fetched from the server by nested AsyncTask
 * subclasses. onCreate reads the post ids from the intent and the signed-in user's id from shared
 * preferences, then starts PostDetailsTask and PostThreeCommentsTask. onClick then fetches the
 * remaining comments, flips the like on screen before sending it, opens the likers dialog, or
 * sends a new comment and restarts the screen. Each task builds its GET parameters in
 * doInBackground and updates views in onPostExecute, so paging carries over from one request to
 * the next.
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
import android.support.v7.widget.OrientationHelper;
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
import com.rallaren.social.likesUserListAdapters.LikesUserListTextCommentsAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a single post, its comments and its likes. The intent must carry postId and postUserId,
 * and intentFrom for the back button. The tasks share state through fields (count, nextId,
 * moreRecords, actionType, commentText), which are read at the time each request runs;
 * PostLikeTask copies actionType in onPreExecute.
 */
public class CommentsTextTypeActivity extends AppCompatActivity implements View.OnClickListener
{
    RelativeLayout backButton;
    /**
     * count holds a page size as a decimal string and is parsed with Integer.parseInt during
     * load-more, so it must stay numeric; nextId is the id of the last comment received;
     * moreRecords is the server flag where "0" means there is nothing more to fetch, and it is
     * overwritten by both the comment and the likers tasks.
     */
    String commentText, postText, postType, commentCreatedHours, commentsCount, createdHours, postUserId, count, moreRecords, text, actionType, commentUserPhoto, commentTextGet, nextId, shareId,
            viewsCount, weightLifted, muscleType, intentFrom, postId, video, likesUserId, commentId, commentsUserId, image, privacy;
    /**
     * commentsCountInt is parsed from the comment count view when a comment is posted; if that
     * parse fails it keeps its previous value. The like handler declares its own local
     * likesCountInt, so this field is not updated there.
     */
    int likesCountInt, commentsCountInt;
    String name,commentUserName;
    String userId, userName, mobile, coverPhoto;
    /**
     * Name of the shared preferences file; the signed-in user's id is read from its "id" key and
     * is null if that key was never stored.
     */
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    String time, likesCount;
    RecyclerView commentsRecyclerView;

    AlertDialog alert;
    ImageView profileImageView,likeImageView;
    View view;
    String photo;
    LinearLayoutManager verticalLayoutManager;
    Typeface customFont;
    Intent intent;
    RelativeLayout postCommentButton, likeButton, viewAllCommentsLayout;
    EditText commentsEditText;
    TextView likesCountTextView, commentsCountTextView, timeTextView, nameTextView, postTextView, userNameTextView;

    FriendPojo friendPojo;
    ArrayList<FriendPojo> likesUserArrayList;
    ArrayList<CommentsPojo> commentsArrayList;
    LikesUserListTextCommentsAdapter likesUserListAdapter;
    IRecyclerView likesUserRecyclerView;
    CommentsAdapter commentsAdapter;
    CommentsPojo commentsPojo;
    /**
     * First element of the "data" array from PostDetailsTask, or null until that task returns a
     * non-empty array. The like handler edits it in place, so repeated taps alternate between like
     * and unlike without reloading the post.
     */
    JSONObject postJsonObject;
    /**
     * Id of the post's owner, taken from the details response; it is passed back on back
     * navigation and stored in every CommentsPojo, and is still null for comments parsed before
     * the details arrive.
     */
    String profileUserId;
    ScrollView commentsScrollView;
    /**
     * JSON key holding the success flag in the like and comment responses.
     */
    private static final String Success = "success";
    String firstName, lastName, success, selfLike;
    /**
     * Static, so it is shared by every instance of this screen; PostDetailsTask creates and shows
     * it in onPreExecute and dismisses it in onPostExecute.
     */
    static ProgressDialog progressDialog;
    /**
     * Supplies the endpoint URLs used by every task and websitePath, which is prefixed to photo
     * paths.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_text_type);
        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        // Loaded once from the app's assets and applied to the name, time and post text views.
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        commentsScrollView = (ScrollView) findViewById(R.id.commentsScrollView);

        profileImageView = (ImageView) findViewById(R.id.profileImageView);

        nameTextView = (TextView) findViewById(R.id.nameTextView);
        nameTextView.setTypeface(customFont);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        timeTextView.setTypeface(customFont);

        postTextView = (TextView) findViewById(R.id.postTextView);
        postTextView.setTypeface(customFont);

        likeImageView = (ImageView) findViewById(R.id.likeImageView);
        likesCountTextView = (TextView) findViewById(R.id.likesCountTextView);
        likesCountTextView.setOnClickListener(this);
        likeButton = (RelativeLayout) findViewById(R.id.likeButton);
        likeButton.setOnClickListener(this);

        commentsCountTextView = (TextView) findViewById(R.id.commentsCountTextView);

        commentsEditText = (EditText) findViewById(R.id.commentsEditText);
        postCommentButton = (RelativeLayout) findViewById(R.id.postCommentButton);
        postCommentButton.setOnClickListener(this);

        viewAllCommentsLayout = (RelativeLayout) findViewById(R.id.viewAllCommentsLayout);
        viewAllCommentsLayout.setOnClickListener(this);

        Intent getData = getIntent();
        // Both ids are read only here; PostDetailsTask sends postUserId as its "userId" parameter,
        // while likes and comments send the signed-in userId instead.
        postId = getData.getStringExtra("postId");
        postUserId = getData.getStringExtra("postUserId");

        sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);

        commentsArrayList = new ArrayList<>();
        commentsRecyclerView = (RecyclerView) findViewById(R.id.commentsRecyclerView);

        viewAllCommentsLayout = (RelativeLayout) findViewById(R.id.viewAllCommentsLayout);
        viewAllCommentsLayout.setOnClickListener(this);

        // When offline, nothing is requested and the header, counts and list keep their layout
        // defaults until the screen is opened again.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            new PostDetailsTask().execute(apiConstantFile.postDetailsUrl);
            // count is set before the comment task starts because doInBackground reads the field
            // later; "3" asks for only the first three comments. PostDetailsTask does not use
            // count, so its order relative to the details task does not matter here.
            count = "3";
            new PostThreeCommentsTask().execute(apiConstantFile.postAllCommentsUrl);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.viewAllCommentsLayout:
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // Switches count to the page size from the string resource; that value must
                    // parse as an integer because the likers load-more adds to it.
                    count = getResources().getString(R.string.count);
                    // This task also sends nextId, the last comment id from the previous fetch,
                    // and appends what it receives to the same list, so each tap can add another
                    // page.
                    PostAllCommentsTask allCommentsTask = new PostAllCommentsTask();
                    allCommentsTask.execute(apiConstantFile.postAllCommentsUrl);
                    // Runs right away, before the task's results arrive, so it scrolls over the
                    // content as it is now.
                    commentsScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                break;
            case R.id.backButton:
                intent = getIntent();
                // intentFrom is read at click time; if it matches none of the three names below,
                // nothing happens and the screen stays open.
                intentFrom = intent.getStringExtra("intentFrom");
                if (intentFrom.equalsIgnoreCase("HomePageActivity"))
                {
                    Intent backToHome = new Intent(getApplicationContext(), HomePageActivity.class);
                    backToHome.putExtra("profileUserId", profileUserId);
                    // REORDER_TO_FRONT brings an existing instance of the home screen forward
                    // instead of stacking a new one, and finish then removes this screen.
                    backToHome.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(backToHome);
                    finish();
                }
                else if (intentFrom.equalsIgnoreCase("ProfilePageActivity"))
                {
                    Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    goBack.putExtra("profileUserId", profileUserId);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                    finish();
                }
                else if (intentFrom.equalsIgnoreCase("NotificationActivity"))
                {
                    Intent goBack = new Intent(getApplicationContext(), NotificationActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                    finish();
                }
                break;
            case R.id.likeButton:
                // The like state comes from postJsonObject's selfLike flag, not from the icon. The
                // view and the JSON are updated first and the request follows; if the post details
                // have not loaded, postJsonObject is null and the tap does nothing.
                boolean isLike = false;
                // Re-enables the count view, which the likesCountTextView case disables when the
                // count reads "0".
                likesCountTextView.setEnabled(true);
                // PostLikeTask also sends the commentText field, so it is cleared here to keep
                // earlier comment text out of the like request.
                commentText = "";
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    if(postJsonObject!=null) {
                        try {
                            if ("1".equalsIgnoreCase(postJsonObject.getString("selfLike"))) {
                                isLike = true;
                            }
                            if (isLike) {
                                likeImageView.setImageResource(R.drawable.like);
                                // Unlike path, for example likesCount "5" with selfLike "1": the
                                // view shows 4, selfLike becomes "0" and actionType "3" is sent.
                                int likesCountInt = Integer.parseInt(postJsonObject.getString("likesCount")) - 1;
                                likesCountTextView.setText(String.valueOf(likesCountInt));
                                // An int is stored, but getString returns its string form, so the
                                // parseInt on the next tap still works.
                                postJsonObject.put("likesCount", likesCountInt);
                                postJsonObject.put("selfLike", "0");
                                actionType = "3";
                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            } else {
                                likeImageView.setImageResource(R.drawable.redlike);
                                // Like path, for example likesCount "5" with selfLike "0": the
                                // view shows 6, selfLike becomes "1" and actionType "0" is sent.
                                int likesCountInt = Integer.parseInt(postJsonObject.getString("likesCount")) + 1;
                                likesCountTextView.setText(String.valueOf(likesCountInt));
                                postJsonObject.put("likesCount", likesCountInt);
                                postJsonObject.put("selfLike", "1");
                                actionType = "0";
                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case R.id.likesCountTextView:
                // A count of "0" disables the view instead of opening an empty dialog; it stays
                // disabled until the like button is tapped again.
                if (likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                    likesCountTextView.setEnabled(false);
                } else {
                    LikesListUserDialog();
                }
                break;

            case R.id.postCommentButton:

                // Stored in the field because PostCommentsTask reads commentText later, in
                // doInBackground.
                commentText = commentsEditText.getText().toString();
                try {
                    // Any text that is not an integer is ignored by the empty catch, leaving
                    // commentsCountInt at its previous value.
                    commentsCountInt = Integer.parseInt(commentsCountTextView.getText().toString());
                } catch (Exception es) {
                }

                // Only the length is checked, so text made of spaces is still sent; empty text
                // gets an inline error and no request.
                if (commentText.length() > 0) {
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {
                           Log.d("postUserId::", postId + " " + userId);
                            // actionType "2" marks a comment, next to "0" for like and "3" for
                            // unlike in the like handler.
                            actionType = "2";
                            new PostCommentsTask().execute(apiConstantFile.postActionUrl);
                            // Restart the screen so the post and its comments are loaded again
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                    }
                } else {
                    commentsEditText.setError("Write any comment.");
                }
            default:
                break;
        }
    }

    /**
     * Each call inflates a new dialog and a new likers list, so earlier results are dropped. It
     * resets the shared count to the page size, fetches the first page with LikesUserListTask and
     * adds a load-more listener that asks for larger pages.
     */
    public void LikesListUserDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(CommentsTextTypeActivity.this);
        LayoutInflater mInflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        View convertView = (View) mInflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(convertView);

        // show builds and displays the dialog; the returned instance is kept in alert.
        alert = alertDialog.show();

        likesUserRecyclerView = (IRecyclerView) convertView.findViewById(R.id.likesUserRecyclerView);
        likesUserArrayList = new ArrayList<FriendPojo>();

        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            count = getResources().getString(R.string.count);
            new LikesUserListTask().execute(apiConstantFile.postLikesUserListUrl);
        }

        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // moreRecords here is whatever the most recent likers or comments response
                    // set; "0" turns load-more off for this list.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        likesUserRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        // Grows the requested count by one page size. If the resource were "10",
                        // count goes from "10" to "20" to "30"; the request sends only this count,
                        // with no offset, and every user in the response is appended to the list.
                        int countInt = Integer.parseInt(count) + Integer.parseInt(getResources().getString(R.string.count));
                        count = String.valueOf(countInt);
                        Log.e("CountPlus", count);
                        new LoadMoreLikesUserListTask().execute(apiConstantFile.postLikesUserListUrl);
                    }
                }
            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected; it says
     * nothing about whether the server answers. getActiveNetworkInfo requires the
     * ACCESS_NETWORK_STATE permission.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches the first "count" comments, appends them to commentsArrayList, keeps the last id in
     * nextId for PostAllCommentsTask, and decides whether the view-all row is shown.
     */
    public class PostThreeCommentsTask extends AsyncTask<String, Void, String>
    {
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

            // ServiceHandler sends the name/value pairs with the GET method, and the response text
            // is passed to onPostExecute.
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
                // The layout manager and adapter are rebuilt on every pass, so after the loop the
                // adapter holds the shared list with every comment appended so far.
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

                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), OrientationHelper.VERTICAL, false);
                    commentsRecyclerView.setLayoutManager(verticalLayoutManager);
                    commentsAdapter = new CommentsAdapter(getApplicationContext(), commentsArrayList);
                    commentsRecyclerView.setAdapter(commentsAdapter);
                }

                // With an empty "comments" array this reads index -1, which throws JSONException;
                // the outer catch then leaves nextId, moreRecords and the view-all row unchanged.
                JSONObject jObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jObject.getString("id");
                Log.e("commentAllLastId", nextId);

                moreRecords = allCommentsJsonObject.getString("moreRecords");
                try {
                    // Uses the post's total comment count from the details response, or "0" if the
                    // details have not arrived, which hides the row.
                    commentsCount = postJsonObject == null ? "0" : postJsonObject.getString("commentsCount");
                if (moreRecords.equalsIgnoreCase("0")) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }

                // This check runs after the moreRecords check, so it decides: commentsCount "7"
                // makes the row visible even when moreRecords is "0", and "2" hides it whatever
                // moreRecords says.
                if(commentsCount!=null&&(commentsCount.equalsIgnoreCase("3")||commentsCount.equalsIgnoreCase("2")||commentsCount.equalsIgnoreCase("1")||commentsCount.equalsIgnoreCase("0"))) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }
                else if(commentsCount!=null)
                {
                    viewAllCommentsLayout.setVisibility(View.VISIBLE);
                }
                }
                catch (Exception es)
                {
                    es.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the next page after nextId, appends it to the same list, advances nextId for a
     * further tap, and hides the view-all row once the server reports no more.
     */
    public class PostAllCommentsTask extends AsyncTask<String, Void, String>
    {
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
            // nextId is the last comment id from the previous fetch, so the server can return the
            // comments after it.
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

                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), OrientationHelper.VERTICAL, false);
                    commentsRecyclerView.setLayoutManager(verticalLayoutManager);
                    commentsAdapter = new CommentsAdapter(getApplicationContext(), commentsArrayList);
                    commentsRecyclerView.setAdapter(commentsAdapter);
                }

                // Same end-of-list handling as the first page: an empty array throws here, and
                // nextId and moreRecords keep their previous values.
                JSONObject jObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jObject.getString("id");
                Log.e("commentAllLastId", nextId);

                moreRecords = allCommentsJsonObject.getString("moreRecords");
                 
               if ("0".equalsIgnoreCase(moreRecords)) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                } 

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the signed-in user's comment with actionType "2" and stores the response's success
     * flag in the success field.
     */
    public class PostCommentsTask extends AsyncTask<String, Void, String>
    {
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
            nameValuePairsList.add(new BasicNameValuePair("actionType", actionType));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            // commentText is read from the field at request time, not when the task was created.
            nameValuePairsList.add(new BasicNameValuePair("commentText", commentText));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // Unlike the list endpoints, this response is parsed as a JSON array, and only its
                // first object is read.
                JSONObject jsonObject = new JSONArray(result).getJSONObject(0);
                jsonObject.getString("message");
                success = jsonObject.getString(Success);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the first page of users who liked the post into likesUserArrayList and records
     * moreRecords for the load-more listener.
     */
    public class LikesUserListTask extends AsyncTask<String, Void, String>
    {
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
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject userJsonObject = jsonArray.getJSONObject(i);

                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");

                    friendPojo = new FriendPojo();
                    // The display name is first and last name joined by one space.
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);

                    // As with comments, the adapter is recreated on every pass;
                    // LoadMoreLikesUserListTask later relies on the adapter left here.
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), OrientationHelper.VERTICAL, false);
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);
                    likesUserListAdapter = new LikesUserListTextCommentsAdapter(getApplicationContext(), likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);

                }
                moreRecords = jsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the like or unlike chosen in onClick. actionType is copied in onPreExecute;
     * commentText is read from its field when the request runs.
     */
    public class PostLikeTask extends AsyncTask<String, Void, String>
    {
        /**
         * Per-task copy of actionType. onPreExecute runs on the main thread inside execute(), so
         * it captures the value set just before in onClick, and a later tap cannot change this
         * request.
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

            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("actionType", likeActionType));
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
                // Every object in the array is read, so success ends up holding the last object's
                // flag.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    jsonObject.getString("message");
                    success = jsonObject.getString(Success);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends another batch of likers to likesUserArrayList and refreshes the adapter that
     * LikesUserListTask created, so it depends on that first page having loaded.
     */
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

                    // Called once for each appended user, so the list redraws while the loop runs.
                    likesUserListAdapter.notifyDataSetChanged();
                }

                moreRecords = jsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a non-cancelable progress dialog, requests the post by postId and postUserId, then
     * fills the header, counts and like icon and keeps the post JSON for the like handler.
     */
    public class PostDetailsTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CommentsTextTypeActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Hides the view-all row while no comments are loaded; PostThreeCommentsTask decides
            // again when its results arrive.
            if(commentsArrayList.size()==0)
            {
                viewAllCommentsLayout.setVisibility(View.GONE);
            }

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            // The "userId" parameter carries the post owner's id from the intent, not the
            // signed-in user's id.
            nameValuePairsList.add(new BasicNameValuePair("userId", postUserId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
                // The dialog is dismissed before parsing, so a JSONException below does not leave
                // it on screen.
                if(progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
            try {
                 JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // An empty "data" array leaves postJsonObject null, so like taps do nothing and
                // the comment tasks treat the total as "0".
                if (jsonArray.length() > 0) {
                    // Parses the result again and takes the same first element of "data" that
                    // jsonArray already holds.
                    postJsonObject = new JSONObject(result).getJSONArray("data").getJSONObject(0);
                    JSONObject userDetailsJsonObject = postJsonObject.getJSONArray("userDetails").getJSONObject(0);

                    profileUserId = postJsonObject.getString("userId");
                    // The photo URL is websitePath followed by the path from the response; the
                    // placeholder drawable shows until Picasso finishes loading.
                    Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath + userDetailsJsonObject.getString("photo")).placeholder(R.drawable.placeholder).into(profileImageView);
                    String name = userDetailsJsonObject.getString("firstName") + " " + userDetailsJsonObject.getString("lastName");
                    nameTextView.setText(name);
                    postTextView.setText(postJsonObject.getString("text"));
                    timeTextView.setText(postJsonObject.getString("createdHours"));
                    likesCountTextView.setText(postJsonObject.getString("likesCount"));
                    commentsCountTextView.setText(postJsonObject.getString("commentsCount"));
                    // The same selfLike flag that the like handler reads and flips decides the
                    // starting icon: red when "1", plain otherwise.
                    if ("1".equalsIgnoreCase(postJsonObject.getString("selfLike"))) {
                        likeImageView.setImageResource(R.drawable.redlike);
                    } else {
                        likeImageView.setImageResource(R.drawable.like);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
