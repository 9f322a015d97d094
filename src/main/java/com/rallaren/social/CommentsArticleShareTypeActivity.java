/*
 * Shows one shared article post with its author, title, description, image, like count and
 * comments, and lets the signed-in user like or unlike it, add a comment, page through older
 * comments and open a paged list of likers. onCreate reads the post id and the poster id from the
 * launching intent and the user id from shared preferences, then starts two AsyncTasks: one
 * fetches the post details and one fetches the first three comments. Each network action is an
 * inner AsyncTask. Its doInBackground sends GET parameters through ServiceHandler, and its
 * onPostExecute parses the JSON reply on the main thread into activity fields, views and adapters.
 * Fields such as count, nextId, moreRecords, actionType and commentText are shared between click
 * handlers and tasks, so a handler sets them before it calls execute.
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
import com.rallaren.social.likesUserListAdapters.LikesUserListArticleCommentsAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also serves as the click listener for the back, like, likes-count,
 * view-all-comments and post-comment views, and dispatches on the clicked view's id in onClick.
 */
public class CommentsArticleShareTypeActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Scratch strings that the tasks fill from JSON replies. Several of them, such as count,
     * nextId, moreRecords and actionType, also carry request parameters from click handlers into
     * the tasks that read them.
     */
    String userName,firstName,lastName,name,photo,mobile,coverPhoto,commentUserName,commentTextGet,text,
            moreRecords,postId,nextId,postUserId,postText,image,createdHours,likesCount,selfLike,commentsCount,
            count,likesUserId,actionType,privacy,description,title,timeshareId,profileUserId,
            postType,commentText;
    String success;
    String commentId;
    String commentsUserId;
    String commentCreatedHours;
    String commentUserPhoto;
    TextView commentsCountTextView,userNameTextView,nameTextView,timeTextView,postTextView,likesCountTextView,
            articleTitleTextView,articleDescriptionTextView;
    RecyclerView commentsRecyclerView;
    LinearLayoutManager verticalLayoutManager;
    private static final String Success = "success";
    Intent intent;
    Intent getData;
    AlertDialog alert;
    IRecyclerView likesUserRecyclerView;
    /**
     * Name of the shared preferences file whose "id" entry holds the signed-in user's id, which is
     * sent as userId with like and comment actions.
     */
    public static final String MyPREFERENCES = "Fittrage" ;
    /**
     * One static dialog, created by PostDetailsTask before its request and dismissed when the
     * reply arrives.
     */
    static ProgressDialog progressDialog;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    String intentFrom;
    /**
     * JSON of the loaded post. It stays null until PostDetailsTask parses a reply, and the like
     * handler edits its likesCount and selfLike in place so that repeated taps toggle correctly.
     */
    JSONObject postsJsonObject;
    ImageView profileImageView,likeImageView,postImageView,articleImageView;
    FriendPojo friendPojo;
    CommentsAdapter commentsAdapter;
    CommentsPojo commentsPojo;
    EditText commentsEditText;
    RelativeLayout postCommentButton,viewAllCommentsLayout,backButton,likeButton;
    SharedPreferences sharedPreferences;
    String userId;
    LikesUserListArticleCommentsAdapter likesUserListAdapter;
    ArrayList<FriendPojo> likesUserArrayList;
    int likesCountInt,commentsCountInt;
    boolean isLike = true;
    View view;
    /**
     * Comments shown in commentsRecyclerView. PostThreeCommentsTask and PostAllCommentsTask both
     * append to this list, so a later page follows the first three comments.
     */
    ArrayList<CommentsPojo> commentsArrayList;
    Typeface customFont;
    String viewsCount;
    ScrollView commentsScrollView;
    /**
     * Binds the views, applies the OpenSans font to the name and time labels, and reads the post
     * ids before either request starts, because both tasks read postId from the field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_article_share_type);
        getSupportActionBar().hide();
        //initialize
        backButton = (RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        commentsScrollView = (ScrollView)findViewById(R.id.commentsScrollView);
        profileImageView = (ImageView)findViewById(R.id.profileImageView);
        nameTextView = (TextView)findViewById(R.id.nameTextView);
        nameTextView.setTypeface(customFont);
        timeTextView = (TextView)findViewById(R.id.timeTextView);
        timeTextView.setTypeface(customFont);
        articleImageView = (ImageView)findViewById(R.id.articleImageView);
        articleTitleTextView = (TextView)findViewById(R.id.articleTitleTextView);
        articleDescriptionTextView = (TextView)findViewById(R.id.articleDescriptionTextView);
        commentsCountTextView = (TextView)findViewById(R.id.commentsCountTextView);
        commentsEditText = (EditText)findViewById(R.id.commentsEditText);
        postCommentButton = (RelativeLayout)findViewById(R.id.postCommentButton);
        postCommentButton.setOnClickListener(this);
        likeImageView = (ImageView)findViewById(R.id.likeImageView);
        likesCountTextView = (TextView)findViewById(R.id.likesCountTextView);
        likesCountTextView.setOnClickListener(this);
        likeButton = (RelativeLayout)findViewById(R.id.likeButton);
        likeButton.setOnClickListener(this);
        viewAllCommentsLayout = (RelativeLayout)findViewById(R.id.viewAllCommentsLayout);
        viewAllCommentsLayout.setOnClickListener(this);
        // Without a stored "id" the userId stays null, and that null is what later like and
        // comment requests send.
        sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);
        Intent getData = getIntent();
        postId = getData.getStringExtra("postId");
        postUserId = getData.getStringExtra("postUserId");
        selfLike = getData.getStringExtra("selfLike");
        // Read here but overwritten by the post-comment handler, which parses the count currently
        // shown on screen.
        commentsCountInt = getData.getIntExtra("commentsCount",0);
        commentsArrayList = new ArrayList<>();
        commentsRecyclerView = (RecyclerView)findViewById(R.id.commentsRecyclerView);
        viewAllCommentsLayout = (RelativeLayout)findViewById(R.id.viewAllCommentsLayout);
        viewAllCommentsLayout.setOnClickListener(this);
        // Connectivity is checked separately before each task, and a toast is shown for each one
        // that cannot start, so being offline produces two toasts.
        if (isNetworkAvailable() == false) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            PostDetailsTask postDetailsTask = new PostDetailsTask();
            postDetailsTask.execute(ApiConstantFile.postDetailsUrl);
        }
        // Asks only for the first three comments. The view-all layout then decides whether more
        // can be fetched.
        if (isNetworkAvailable() == false) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            PostThreeCommentsTask postThreeCommentsTask = new PostThreeCommentsTask();
            postThreeCommentsTask.execute(ApiConstantFile.postAllCommentsUrl);
        }
    }
    /**
     * Routes each registered view to its action. A view id with no case does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                // The launching intent's "intentFrom" extra selects which screen is brought back
                // to the front.
                intent = getIntent();
                intentFrom = intent.getStringExtra("intentFrom");
                // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance of the target
                // activity forward rather than stacking a new one. Any other source value only
                // reaches finish() below.
                if (intentFrom.equalsIgnoreCase("HomePageActivity")) {
                    Intent backToHome = new Intent(getApplicationContext(), HomePageActivity.class);
                    backToHome.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // profileUserId is the post author's id taken from the details reply, so it is
                    // null if the back button is pressed before that reply arrives.
                    backToHome.putExtra("profileUserId", profileUserId);
                    startActivity(backToHome);
                } else if (intentFrom.equalsIgnoreCase("ProfilePageActivity")) {
                    Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    goBack.putExtra("profileUserId", profileUserId);
                    startActivity(goBack);
                } else if(intentFrom.equalsIgnoreCase("NotificationActivity")) {
                    Intent goBack = new Intent(getApplicationContext(), NotificationActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                    finish();
                }
                finish();
                break;
            case R.id.likeButton:
                // Re-enables the likes count, which the likes-count handler disables when it shows
                // "0", so that a newly added like can be opened.
                likesCountTextView.setEnabled(true);
                // Like and unlike requests go through the same action endpoint as comments, so the
                // comment text is cleared to send an empty commentText.
                commentText = "";
                // Likes are ignored until PostDetailsTask has stored the post JSON, because the
                // toggle below reads likesCount and selfLike from it.
                if (postsJsonObject == null) {
                    break;
                }
                if (isNetworkAvailable() == false) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // These locals shadow the fields of the same names. The current state
                        // comes from postsJsonObject's "selfLike", where "1" means the user
                        // already likes the post.
                        boolean isLike;
                        String selfLike = "1";
                        if (selfLike.equalsIgnoreCase(postsJsonObject.getString("selfLike"))) {
                            isLike = true;
                        } else
                            isLike = false;

                        // Example: likesCount "4" and selfLike "0" give a red icon, the label 5,
                        // likesCount 5 and selfLike "1" in the JSON, and a request with actionType
                        // "0". A second tap reads "1" and takes the else branch back to 4.
                        if (isLike == false) {
                            likeImageView.setImageResource(R.drawable.redlike);
                            int likesCountInt = Integer.parseInt(postsJsonObject.getString("likesCount"));
                            likesCountInt = likesCountInt + 1;
                            likesCountTextView.setText(String.valueOf(likesCountInt));
                            // The count is changed on screen and in the JSON before the request is
                            // sent and is not reverted by the reply, so the display depends only
                            // on local state.
                            postsJsonObject.put("likesCount", likesCountInt);
                            postsJsonObject.put("selfLike", "1");
                            // PostLikeTask copies the shared actionType field when execute is
                            // called, so the field must be set before execute. "0" is sent for
                            // a like and "3" for an unlike.
                            actionType = "0";
                            PostLikeTask postLikeTask = new PostLikeTask();
                            postLikeTask.execute(ApiConstantFile.postActionUrl);
                        } else {
                            likeImageView.setImageResource(R.drawable.like);
                            int likesCountInt = Integer.parseInt(postsJsonObject.getString("likesCount"));
                            likesCountInt = likesCountInt - 1;
                            likesCountTextView.setText(String.valueOf(likesCountInt));
                            postsJsonObject.put("likesCount", likesCountInt);
                            postsJsonObject.put("selfLike", "0");
                            actionType = "3";
                            PostLikeTask postLikeTask = new PostLikeTask();
                            postLikeTask.execute(ApiConstantFile.postActionUrl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.likesCountTextView:
                // A zero count disables this label instead of opening an empty dialog. A later
                // like tap enables it again.
                if(likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                    likesCountTextView.setEnabled(false);
                } else {
                    LikesListUserDialog();
                }
                break;
            case R.id.viewAllCommentsLayout:
                if (isNetworkAvailable() == false)
                {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Resets the page size to the resource value before the request, because the
                    // likers dialog grows this shared field as it loads more.
                    count = getResources().getString(R.string.count);
                    PostAllCommentsTask postAllCommentsTask = new PostAllCommentsTask();
                    postAllCommentsTask.execute(ApiConstantFile.postAllCommentsUrl);
                    // Scrolls right after the task starts, before its reply arrives, so the scroll
                    // covers the rows shown so far.
                    commentsScrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
                break;
            case R.id.postCommentButton:
                // Blank input is rejected with an error on the field. Whitespace still counts as
                // text because the length is not trimmed.
                commentText = commentsEditText.getText().toString();
                commentsCountInt = Integer.parseInt(commentsCountTextView.getText().toString());
                if (commentText.length()>0)
                {
                    if (isNetworkAvailable() == false)
                    {
                        Toast.makeText(getApplicationContext(),getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // "2" is the action type for a comment. PostCommentsTask reads actionType
                        // and commentText from the fields when its background work runs.
                        actionType = "2";
                        PostCommentsTask postCommentsTask = new PostCommentsTask();
                        postCommentsTask.execute(ApiConstantFile.postActionUrl);
                        // The activity finishes and restarts with its own intent right after the
                        // comment task starts, so the new instance fetches the post details and
                        // first three comments again.
                        Intent intent = getIntent();
                        finish();
                        startActivity(intent);
                    }
                }
                else
                {
                    commentsEditText.setError("Write any comment.");
                }
                break;
        }
    }
    /**
     * True only when an active network exists and reports connected. Both a missing network and a
     * connecting one count as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Opens a dialog listing who liked the post. Each call builds a new view and a new
     * likesUserArrayList, loads the first page, and attaches a load-more listener that requests
     * larger pages.
     */
    public void LikesListUserDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View convertView = inflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(convertView);
        // The dialog is shown before its list is filled, and the rows appear when
        // LikesUserListTask's reply is parsed.
        alert = alertDialog.show();
        likesUserRecyclerView = (IRecyclerView)convertView.findViewById(R.id.likesUserRecyclerView);
        likesUserArrayList = new ArrayList<>();
        if (isNetworkAvailable() == false)
        {
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The first page uses the page-size resource. The load-more listener below adds to
            // this same shared count.
            count = getResources().getString(R.string.count);
            LikesUserListTask likesUserListTask = new LikesUserListTask();
            likesUserListTask.execute(ApiConstantFile.postLikesUserListUrl);
        }

        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isNetworkAvailable() == false)
                {
                    Toast.makeText(CommentsArticleShareTypeActivity.this.getApplicationContext(),getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // moreRecords "0" turns off further loading. This field is also written by the
                    // comment tasks, so the latest reply from either list decides this check.
                    if ("0".equalsIgnoreCase(moreRecords))
                    {
                        likesUserRecyclerView.setLoadMoreEnabled(false);
                    }
                    else
                    {
                        // Each load asks for a count one page larger than the last. If the
                        // resource held 10, requests would send 10, then 20, then 30.
                        int countInt = Integer.parseInt(count)+Integer.parseInt(getResources().getString(R.string.count));
                        count = String.valueOf(countInt);
                        Log.e("CountPlus",count);
                        LoadMoreLikesUserListTask loadMorelikesUserListTask = new LoadMoreLikesUserListTask();
                        loadMorelikesUserListTask.execute(ApiConstantFile.postLikesUserListUrl);
                    }
                }
            }
        });
    }
    /**
     * Loads the post and its author, fills the header views, and stores postsJsonObject,
     * profileUserId and commentsCount for the like handler, the back button and
     * PostThreeCommentsTask.
     */
    public class PostDetailsTask extends AsyncTask<String, Void,String> {

        /**
         * This list shadows the activity's comments list and is always empty when onPreExecute
         * checks it, so the view-all layout always starts hidden.
         */
        ArrayList<CommentsPojo> commentsArrayList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CommentsArticleShareTypeActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            if (commentsArrayList.size()==0)
            {
                viewAllCommentsLayout.setVisibility(View.GONE);
            }

        }

        @Override
        protected String doInBackground(String... uri) {
            Log.i("TAG", "URL : " + uri[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // userId here carries the poster's id from the intent, not the signed-in user's id.
            nameValuePairsList.add(new BasicNameValuePair("postId",postId));
            nameValuePairsList.add(new BasicNameValuePair("userId",postUserId));
            String res = sh.makeServiceCall(uri[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);
            // The shared dialog is dismissed before parsing, so a JSON error still clears the wait
            // screen.
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            try {
                // The reply's "data" array holds the post as its first element. A missing key or
                // an empty array throws JSONException, which is logged and leaves the views
                // unfilled.
                JSONObject json = new JSONObject(result);
                JSONArray postJsonArray = json.getJSONArray("data");
                int postJsonArrayCount = 0;
                postsJsonObject = postJsonArray.getJSONObject(postJsonArrayCount);
                postId = postsJsonObject.getString("id");
                profileUserId = postsJsonObject.getString("userId");
                postType = postsJsonObject.getString("postType");
                title = postsJsonObject.getString("title");
                description = postsJsonObject .getString("description");
                image = postsJsonObject.getString("photo");
                createdHours = postsJsonObject.getString("createdHours");
                likesCount = postsJsonObject .getString("likesCount");
                selfLike = postsJsonObject .getString("selfLike");
                commentsCount = postsJsonObject .getString("commentsCount");
                // The author's name and photo come from the first element of the post's
                // "userDetails" array.
                JSONArray userDetails = postsJsonObject.getJSONArray("userDetails");
                int userDetailsCount = 0;
                JSONObject userDetailsJsonObject = userDetails.getJSONObject(userDetailsCount);
                firstName = userDetailsJsonObject.getString("firstName");
                lastName = userDetailsJsonObject .getString("lastName");
                userName = userDetailsJsonObject.getString("userName");
                photo = userDetailsJsonObject .getString("photo");
                // Picasso loads both images by appending the relative paths to websitePath, and
                // shows a placeholder until each image arrives.
                Picasso.with(getApplicationContext()).load(ApiConstantFile.websitePath+photo).placeholder(R.drawable.placeholder).into(profileImageView);
                Picasso.with(getApplicationContext()).load(ApiConstantFile.websitePath+image).placeholder(R.drawable.placeholder).into(articleImageView);
                String name = firstName+" "+lastName;
                nameTextView.setText(name);
                articleTitleTextView.setText(title);
                articleDescriptionTextView.setText(description);
                timeTextView.setText(createdHours);
                likesCountTextView.setText(likesCount);
                commentsCountTextView.setText(commentsCount);
                // A "1" selfLike shows the red icon. Any other value keeps the layout's default
                // icon.
                String selfLike = "1";
                if(selfLike.equalsIgnoreCase(postsJsonObject.getString("selfLike"))) {
                    likeImageView.setImageResource(R.drawable.redlike);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches the first three comments, appends them to the activity's list, records the cursor
     * for paging, and decides whether the view-all layout is shown.
     */
    public class PostThreeCommentsTask extends AsyncTask<String, Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... uri) {
            Log.i("TAG", "URL : " + uri[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId",postId));
            // The fixed count "3" makes this a preview. Later pages come from PostAllCommentsTask
            // with the shared count.
            nameValuePairsList.add(new BasicNameValuePair("count","3"));
            String res = sh.makeServiceCall(uri[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);
            try {
                JSONObject allCommentsJsonObject = new JSONObject(result);
                JSONArray comments = allCommentsJsonObject.getJSONArray("comments");
                // Each comment becomes a CommentsPojo that also carries the post author's id,
                // which profileUserId provides from the details reply.
                for(int i=0;i<comments.length();i++) {
                    JSONObject jsonObject = comments.getJSONObject(i);
                    commentsUserId = jsonObject.getString("userId");
                    commentId = jsonObject.getString("id");
                    commentUserName = jsonObject .getString("commentUserName");
                    commentCreatedHours = jsonObject .getString("commentCreatedHours");
                    commentUserPhoto = jsonObject.getString("commentUserPhoto");
                    commentTextGet = jsonObject.getString("commentText");
                    Log.e("commentList",commentUserName);
                    commentsPojo = new CommentsPojo();
                    commentsPojo.setName(commentUserName);
                    commentsPojo.setComment(commentTextGet);
                    commentsPojo.setDateTime(commentCreatedHours);
                    commentsPojo.setPhoto(commentUserPhoto);
                    commentsPojo.setCommentId(commentId);
                    commentsPojo.setCommentsUserId(commentsUserId);
                    commentsPojo.setPostUserId(profileUserId);
                    commentsArrayList.add(commentsPojo);
                    // The layout manager and adapter are rebuilt on each pass. After the last pass
                    // the adapter holds the whole list.
                    verticalLayoutManager =  new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    commentsRecyclerView.setLayoutManager(verticalLayoutManager);
                    commentsAdapter = new CommentsAdapter(getApplicationContext(),commentsArrayList);
                    commentsRecyclerView.setAdapter(commentsAdapter);
                }
                // nextId becomes the last comment's id and serves as the cursor that
                // PostAllCommentsTask sends. An empty array makes index -1 throw JSONException,
                // which skips the cursor and visibility updates below.
                JSONObject jObject  = comments.getJSONObject(comments.length()-1);
                nextId = jObject.getString("id");
                moreRecords = allCommentsJsonObject.getString("moreRecords");
                if ("0".equalsIgnoreCase(moreRecords)) {
                    viewAllCommentsLayout.setVisibility(View.GONE);
                }
                // This check runs after the moreRecords check and can override it. For example,
                // moreRecords "0" with commentsCount "5" ends visible, while commentsCount "2"
                // ends hidden. If details have not arrived, commentsCount is null and only the
                // moreRecords result applies.
                if (commentsCount != null && (commentsCount.equalsIgnoreCase("3") || commentsCount.equalsIgnoreCase("2") || commentsCount.equalsIgnoreCase("1") || commentsCount.equalsIgnoreCase("0"))) {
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
     * Fetches the next page of comments after nextId, appends it under the ones already shown, and
     * advances the cursor for the next tap.
     */
    public class PostAllCommentsTask extends AsyncTask<String, Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... uri) {
            Log.i("TAG", "URL : " + uri[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // count is reset to the resource value by the click handler, and nextId holds the last
            // comment id seen, so each tap asks for one page after that comment.
            nameValuePairsList.add(new BasicNameValuePair("postId",postId));
            nameValuePairsList.add(new BasicNameValuePair("count",count));
            nameValuePairsList.add(new BasicNameValuePair("nextId",nextId));
            String res = sh.makeServiceCall(uri[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);
            try {
                JSONObject allCommentsJsonObject = new JSONObject(result);
                JSONArray comments = allCommentsJsonObject.getJSONArray("comments");
                for(int i=0;i<comments.length();i++) {
                    JSONObject jsonObject = comments.getJSONObject(i);
                    commentsUserId = jsonObject.getString("userId");
                    commentId = jsonObject.getString("id");
                    commentUserName = jsonObject .getString("commentUserName");
                    commentCreatedHours = jsonObject .getString("commentCreatedHours");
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
                    // Rows are appended to the shared list, and the adapter is rebuilt over the
                    // whole list on each pass.
                    commentsArrayList.add(commentsPojo);
                    verticalLayoutManager =  new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    commentsRecyclerView.setLayoutManager(verticalLayoutManager);
                    commentsAdapter = new CommentsAdapter(getApplicationContext(),commentsArrayList);
                    commentsRecyclerView.setAdapter(commentsAdapter);
                }
                // Moving the cursor to this page's last id makes the next tap continue from there.
                // An empty page throws here, so the cursor and moreRecords keep their previous
                // values.
                JSONObject jObject  = comments.getJSONObject(comments.length()-1);
                nextId = jObject.getString("id");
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
     * Posts the comment text as action type "2" to the action endpoint. The reply's success flag
     * is stored in the success field.
     */
    public class PostCommentsTask extends AsyncTask<String, Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... uri) {
            Log.i("TAG", "URL : " + uri[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // actionType and commentText are read from the shared fields when doInBackground runs,
            // rather than copied in onPreExecute as PostLikeTask does.
            nameValuePairsList.add(new BasicNameValuePair("postId",postId));
            nameValuePairsList.add(new BasicNameValuePair("actionType",actionType));
            nameValuePairsList.add(new BasicNameValuePair("userId",userId));
            nameValuePairsList.add(new BasicNameValuePair("commentText",commentText));
            String res = sh.makeServiceCall(uri[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);
            try {
                // The action endpoint replies with a JSON array whose first object has "message"
                // and "success".
                JSONArray json = new JSONArray(result);
                JSONObject jsonObject = json.getJSONObject(0);
                String message = jsonObject.getString("message");
                success = jsonObject.getString("success");
                if (success.contentEquals("0")) {

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Sends a like ("0") or an unlike ("3") for the post, using the action type captured before
     * the request starts.
     */
    public class PostLikeTask extends AsyncTask<String, Void,String> {

        /**
         * Filled in onPreExecute, which runs on the main thread inside execute, so a later change
         * to the shared field does not alter this request.
         */
        String likeActionType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            likeActionType = actionType;

        }

        @Override
        protected String doInBackground(String... uri) {
            Log.i("TAG", "URL : " + uri[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId",postId));
            nameValuePairsList.add(new BasicNameValuePair("actionType",likeActionType));
            nameValuePairsList.add(new BasicNameValuePair("userId",userId));
            // commentText is the empty string set by the like handler, and it is sent with the
            // request.
            nameValuePairsList.add(new BasicNameValuePair("commentText",commentText));
            String res = sh.makeServiceCall(uri[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);
            try {
                JSONArray json = new JSONArray(result);
                JSONObject jsonObject = json.getJSONObject(0);
                String message = jsonObject.getString("message");
                success = jsonObject.getString("success");
                if (success.contentEquals("0")) {

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Loads the first page of likers into the dialog's list, creates the adapter that load-more
     * later reuses, and stores moreRecords for the load-more listener.
     */
    public class LikesUserListTask extends AsyncTask<String, Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... uri) {
            Log.i("TAG", "URL : " + uri[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId",postId));
            // The first request carries the page-size resource value set in LikesListUserDialog.
            nameValuePairsList.add(new BasicNameValuePair("count",count));
            String res = sh.makeServiceCall(uri[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);
            try {
                JSONObject usersJsonObject = new JSONObject(result);
                JSONArray users = usersJsonObject.getJSONArray("users");
                // Each user's first and last names are joined with a space for display, and the
                // photo path and userId are kept for the row.
                for (int i=0;i<users.length();i++)
                {
                    JSONObject jsonObject = users.getJSONObject(i);
                    likesUserId = jsonObject.getString("userId");
                    String firstName = jsonObject.getString("firstName");
                    String lastName = jsonObject.getString("lastName");
                    friendPojo  = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(jsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);
                    // The layout manager and adapter are rebuilt on each pass. If the reply has no
                    // users, no adapter is created here.
                    verticalLayoutManager =  new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);
                    likesUserListAdapter = new LikesUserListArticleCommentsAdapter(getApplicationContext(),likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);
                }
                // Read after the loop, so the load-more listener sees the flag from this reply.
                moreRecords = usersJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Fetches a larger likers page with the increased count, appends every returned user to the
     * existing list, and refreshes the adapter that LikesUserListTask created.
     */
    public class LoadMoreLikesUserListTask extends AsyncTask<String, Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... uri) {
            Log.i("TAG", "URL : " + uri[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId",postId));
            // Only postId and count are sent, so the server is asked for the first count likers.
            nameValuePairsList.add(new BasicNameValuePair("count",count));
            String res = sh.makeServiceCall(uri[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);
            try {
                JSONObject usersJsonObject = new JSONObject(result);
                JSONArray users = usersJsonObject.getJSONArray("users");
                for (int i=0;i<users.length();i++)
                {
                    JSONObject jsonObject = users.getJSONObject(i);
                    likesUserId = jsonObject.getString("userId");
                    String firstName = jsonObject.getString("firstName");
                    String lastName = jsonObject.getString("lastName");
                    friendPojo  = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(jsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);
                    // The existing adapter is told to redraw after each added user instead of
                    // being replaced.
                    likesUserListAdapter.notifyDataSetChanged();
                }
                // Updates the flag that the next load-more call checks before it sends another
                // request.
                moreRecords = usersJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
