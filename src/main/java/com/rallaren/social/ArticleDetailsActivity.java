/*
 * Shows one article's details and lets the user like, share and see who liked it, all through
 * background requests to the server. onCreate reads the userId, articleId and position extras and
 * reports a view, and onResume fetches the details each time the screen comes forward, filling the
 * views and setting the like state fields selfLike and likesGet. A like tap changes those fields
 * and the screen at once, then sends the request; ArticleLikeTask undoes the change if the server
 * answers with success "0". The likes dialog loads a first page of users and then more pages,
 * using the count and moreRecords fields between requests.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;
import com.rallaren.social.likesUserListAdapters.LikesUserListArticleDetailsAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that a single onClick method handles the back, like and share
 * buttons and the likes count text.
 */
public class ArticleDetailsActivity extends AppCompatActivity implements  View.OnClickListener {

    TextView titleTextView,articleNameTextView,articleTimeTextView,articleTitleTextView,articleDescriptionTextView,viewsCountTextView,likesCountTextView,sharesCountTextView;
    RelativeLayout shareButton,backButton,likeButton;
    ArrayList<ArticlePojo> articlePojoArrayList;
    ArrayList<FriendPojo> likesUserArrayList;
    /**
     * likesGet is the working integer copy of the like count, set from the details reply and
     * changed by one on each like tap or undo. position comes from the intent and is used only by
     * updateArticlesArray.
     */
    int likesGet,position;
    Typeface customFont;
    SharedPreferences sharedPreferences;
    ImageView articlesImageView, likeButtonImageView;
    AlertDialog alert;
    ProgressDialog progressDialog;
    /**
     * selfLike is "1" when the current user likes the article; any other value, including null
     * before details arrive, is treated as not liked. jsonArrayString is read only by
     * updateArticlesArray.
     */
    String selfLike,id,articleId,userId,title,description,photo,creatorName,viewsCount,sharesCount,likesCount,createdHours,jsonArrayString,likesUserId,createdAt;
    /**
     * Key under which the server replies carry their result flag; the tasks compare its value with
     * "0".
     */
    private static final String Success = "success";
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    FriendPojo friendPojo;
    AlertDialog.Builder mDialog;
    IRecyclerView likesUserRecyclerView;
    /**
     * count is the size sent to the likes user list request and grows by R.string.count on each
     * load-more; a moreRecords value of "0" from the last reply stops further paging.
     */
    String success,moreRecords,count;
    LikesUserListArticleDetailsAdapter likesUserListAdapter;
    LinearLayoutManager verticalLayoutManager;
    Intent getData;
    public static final String MyPREFERENCES = "Fittrage" ;

    /**
     * Binds every view, sets the bundled font on the title and article text views, and registers
     * this activity as the click listener for the back, like and share buttons and the likes
     * count.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_details);

        // The action bar is hidden because the layout supplies its own title and back button.
        getSupportActionBar().hide();
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        titleTextView = (TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        articlesImageView = (ImageView)findViewById(R.id.articlesImageView);

        articleNameTextView = (TextView)findViewById(R.id.articleNameTextView);
        articleNameTextView.setTypeface(customFont);

        articleTimeTextView = (TextView)findViewById(R.id.articleTimeTextView);
        articleTimeTextView.setTypeface(customFont);

        articleTitleTextView = (TextView)findViewById(R.id.articleTitleTextView);
        articleTitleTextView.setTypeface(customFont);

        articleDescriptionTextView = (TextView)findViewById(R.id.articleDescriptionTextView);
        articleDescriptionTextView.setTypeface(customFont);

        likeButtonImageView = (ImageView)findViewById(R.id.likeButtonImageView);

        viewsCountTextView = (TextView)findViewById(R.id.viewsCountTextView);

        likesCountTextView = (TextView)findViewById(R.id.likesCountTextView);
        likesCountTextView.setOnClickListener(this);

        sharesCountTextView = (TextView)findViewById(R.id.sharesCountTextView);

        backButton = (RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        likeButton = (RelativeLayout)findViewById(R.id.likeButton);
        likeButton.setOnClickListener(this);

        shareButton = (RelativeLayout)findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this);

        // The view count request needs the article id, so read the intent first
        getData = getIntent();
        userId = getData.getStringExtra("userId");
        articleId = getData.getStringExtra("articleId");
        // Falls back to 0 when the caller sent no position extra.
        position = getData.getIntExtra("position",0);

        // With no connection only a toast is shown; the view is not counted and is not retried
        // later.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
        } else {
            ViewCountTask viewCountTask = new ViewCountTask();
            viewCountTask.execute(apiConstantFile.articlesViewCountUrl);
        }

        // Starts empty; nothing in this class fills it, and only updateArticlesArray reads from
        // it.
        articlePojoArrayList = new ArrayList<ArticlePojo>();
    }

    /**
     * Fetches the details on every resume, so counts shown are refreshed when the user returns
     * from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
        } else {

            ArticlesDetailsTask articlesDetailsTask = new ArticlesDetailsTask();
            articlesDetailsTask.execute(apiConstantFile.articlesDetailsUrl);

            // At this point selfLike still holds the value from the previous details load (null on
            // the first resume), so this only restores the red icon early; ArticlesDetailsTask
            // sets it again once the reply arrives.
            if ("1".equalsIgnoreCase(selfLike)) {
                likeButtonImageView.setImageResource(R.drawable.redlike);
            }

        }
    }

    @Override
    public void onClick(View v) {
        boolean isLike;
        switch (v.getId()) {
            case R.id.backButton:
                // The caller names the screen to go back to. FLAG_ACTIVITY_REORDER_TO_FRONT brings
                // an existing instance of that screen forward instead of stacking a new one, and
                // an unknown name just finishes this screen.
                String intentFrom = getIntent().getStringExtra("intentFrom");
                if (intentFrom.equalsIgnoreCase("ArticleActivity")){
                    Intent goBack = new Intent(getApplicationContext(), ArticleActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }else if (intentFrom.equalsIgnoreCase("HomePageActivity")){
                    Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }else if (intentFrom.equalsIgnoreCase("ProfilePageActivity")){
                    Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The profile screen gets back the userId this screen was opened with, as its
                    // profileUserId extra.
                    goBack.putExtra("profileUserId", userId);
                    startActivity(goBack);
                }
                // Runs on every back path, so this screen leaves the stack after starting the
                // target.
                finish();
                break;
            case R.id.likeButton:
                // Re-enables the count text, which a tap on a "0" count may have disabled, since
                // the count can now change.
                likesCountTextView.setEnabled(true);
                // The state before the tap decides the action: "1" means the tap is an unlike.
                if ("1".equalsIgnoreCase(selfLike)) {
                    isLike = true;
                } else {
                    isLike = false;
                }

                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                } else {

                    // Optimistic update: the icon, likesGet, likesCount and selfLike change before
                    // the request is sent. For example, with 4 likes and not liked, a tap shows 5,
                    // sets selfLike to "1" and requests actionType=0. The query is built into the
                    // URL itself, so ArticleLikeTask adds no name-value pairs.
                    if (!isLike) {
                        String actionType = "0";
                        likeButtonImageView.setImageResource(R.drawable.redlike);
                        likesGet++;
                        likesCountTextView.setText(String.valueOf(likesGet));
                        likesCount = String.valueOf(likesGet);
                        selfLike = "1";
                        ArticleLikeTask articleLikeTask = new ArticleLikeTask();
                        articleLikeTask.execute(apiConstantFile.articlesLikeCountUrl + "?articleId=" + articleId + "&actionType=" + actionType + "&userId=" + userId + "&");
                    } else {
                        // Unlike path: actionType "1", the plain icon, and the count drops by one,
                        // so 5 becomes 4.
                        String actionType = "1";
                        likeButtonImageView.setImageResource(R.drawable.like);
                        likesGet--;
                        likesCountTextView.setText(String.valueOf(likesGet));
                        likesCount = String.valueOf(likesGet);
                        selfLike = "0";
                        ArticleLikeTask articleLikeTask = new ArticleLikeTask();
                        articleLikeTask.execute(apiConstantFile.articlesLikeCountUrl + "?articleId=" + articleId + "&actionType=" + actionType + "&userId=" + userId + "&");
                    }
                }
                break;
            case R.id.shareButton:
                shareDialog();
                break;
            case R.id.likesCountTextView:
                // A count text of "0" disables the view so later taps do nothing until a like tap
                // enables it again; any other count opens the likes dialog.
                if (likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                    likesCountTextView.setEnabled(false);
                } else {
                    LikesListUserDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Parses the first object of jsonArrayString, sets its selfLike and moves its likesCount by
     * one (down for "0", up otherwise; 7 becomes 6 on "0"), then writes it into the JSON array of
     * the article at position, at index position. The cast requires likesCount to be stored as a
     * JSON integer. Any JSONException is printed and the update stops.
     */
    public void updateArticlesArray(int position, String selfLike){
        try {
            JSONObject jsonObject = new JSONArray(jsonArrayString).getJSONObject(0);

            try {
                jsonObject.put("selfLike",selfLike);
                int likes = (Integer)jsonObject.get("likesCount");
                if(selfLike.equalsIgnoreCase("0"))
                    jsonObject.put("likesCount", --likes);
                else
                    jsonObject.put("likesCount", ++likes);
                JSONArray jsonArray1 = articlePojoArrayList.get(position).getJsonArray();
                jsonArray1.put(position, jsonObject);
                Log.e("jsonArray1", String.valueOf(articlePojoArrayList.get(position).getJsonArray()));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before sharing; only the positive button sends ShareArticlesTask, and
     * the negative button just closes the dialog.
     */
    public void shareDialog() {
        mDialog = new AlertDialog.Builder(this);
        mDialog.setTitle("Share Article");
        mDialog.setMessage("Do you want to share this article?");
        mDialog.setPositiveButton("Yes Please ", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                } else {

                    ShareArticlesTask shareArticlesTask = new ShareArticlesTask();
                    shareArticlesTask.execute(apiConstantFile.postShareArticlesUrl);

                    // Reached only when the request has been sent.
                    dialog.cancel();
                }
            }
        });

        mDialog.setNegativeButton("oops", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alert = mDialog.create();
        // The positive button's colour is set in onShow because getButton returns the button only
        // once the dialog has been shown.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.lightBlueColor));
            }
        });
        alert.show();
    }

    /**
     * Returns true only when an active network exists and reports connected; every request in this
     * class is preceded by this check.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Shows the likes dialog, starts a fresh list, loads the first page and installs the load-more
     * listener on its list view. The alert field is reused, so it now refers to this dialog rather
     * than the share dialog.
     */
    public void LikesListUserDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(dialogView);
        alert = alertDialog.show();

        likesUserRecyclerView = (IRecyclerView)dialogView.findViewById(R.id.likesUserRecyclerView);

        // A new list on each opening keeps a second opening from appending to users loaded the
        // first time.
        likesUserArrayList = new ArrayList<FriendPojo>();

        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // Resets the request size to one page, so every opening starts from the first page.
            count = getResources().getString(R.string.count);
            LikesUserListTask likesUserListTask = new LikesUserListTask();
            likesUserListTask.execute(apiConstantFile.likesArticleUserListUrl);
        }

        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else if("0".equalsIgnoreCase(moreRecords)) {
                    likesUserRecyclerView.setLoadMoreEnabled(false);
                } else {
                    // count grows by one page on each load-more: if R.string.count were "10", the
                    // requests would send 10, then 20, then 30.
                    int countPlus = Integer.parseInt(count) + Integer.parseInt(getResources().getString(R.string.count));
                    count = String.valueOf(countPlus);
                    Log.e("CountPlus",count);
                    LoadMoreLikesUserListTask loadMoreLikesUserListTask = new LoadMoreLikesUserListTask();
                    loadMoreLikesUserListTask.execute(apiConstantFile.likesArticleUserListUrl);
                }

            }
        });
    }


    /**
     * Fetches a further page of likers with articleId and the grown count, appends the users to
     * likesUserArrayList and notifies the adapter. The adapter it notifies is the one
     * LikesUserListTask created, so this task has to follow that one.
     */
    public class LoadMoreLikesUserListTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("articleId", articleId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mainJsonObject = jsonArray.getJSONObject(i);
                    likesUserId = mainJsonObject.getString("userId");
                    String firstName = mainJsonObject.getString("firstName");
                    String lastName = mainJsonObject.getString("lastName");
                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(mainJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);

                    // Called once for each appended user, inside the loop.
                    likesUserListAdapter.notifyDataSetChanged();
                }
                // Read after the loop; if the key is missing the JSONException is caught and
                // moreRecords keeps its previous value.
                moreRecords = jsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Loads the first page of users who liked the article and attaches the list to the dialog's
     * recycler view.
     */
    public class LikesUserListTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("articleId", articleId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject mainJsonObject = jsonArray.getJSONObject(i);
                    likesUserId = mainJsonObject.getString("userId");
                    String firstName = mainJsonObject.getString("firstName");
                    String lastName = mainJsonObject.getString("lastName");
                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(mainJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);

                    // The layout manager and adapter are rebuilt for each user, so the last pass
                    // leaves an adapter over the full list. When the reply has no users, no
                    // adapter is set.
                    verticalLayoutManager
                            = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);
                    likesUserListAdapter = new LikesUserListArticleDetailsAdapter(getApplicationContext(), likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);
                }
                moreRecords = jsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reports a share with articleId and userId. The reply only sets the success field; the shares
     * count on screen keeps the value from the last details load.
     */
    public class ShareArticlesTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("articleId", articleId));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);

            try {
                JSONArray jsonArray = new JSONArray(result);

                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // The value is discarded, but getString still throws if the key is absent, which
                // sends control to the catch block.
                jsonObject.getString("message");
                success = jsonObject.getString(Success);
                if(success.contentEquals("0")){

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends the like or unlike request whose query is already in the URL. When a reply object has
     * success "0", the optimistic change from onClick is undone: after a like tap that showed 5
     * likes, selfLike returns to "0", likesGet to 4 and the plain icon.
     */
    public class ArticleLikeTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);

            try {
                JSONArray jsonArray = new JSONArray(result);

                for(int i = 0; i<jsonArray.length();i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    jsonObject.getString("message");
                    success = jsonObject.getString(Success);
                    if (success.contentEquals("0")) {
                        if ("1".equalsIgnoreCase(selfLike)) {
                            selfLike = "0";
                            likesGet--;
                            likeButtonImageView.setImageResource(R.drawable.like);
                        } else {
                            selfLike = "1";
                            likesGet++;
                            likeButtonImageView.setImageResource(R.drawable.redlike);
                        }
                        likesCount = String.valueOf(likesGet);
                        likesCountTextView.setText(likesCount);
                        // Only the first failing object is undone, so a reply with several objects
                        // cannot flip the state twice.
                        break;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reports one view of the article, sending only articleId; the reply's success value is stored
     * and the on-screen views count is not changed here.
     */
    public class ViewCountTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("articleId", articleId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);

            try {
                JSONArray jsonArray = new JSONArray(result);

                for(int i = 0; i<jsonArray.length();i++) {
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
     * Loads the article for this user and article id and fills the screen. The progress dialog
     * cannot be cancelled, so the screen waits until the reply arrives.
     */
    public class ArticlesDetailsTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            progressDialog = new ProgressDialog(ArticleDetailsActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("articleId", articleId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes even when the reply cannot be
            // parsed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONArray jsonArray = new JSONArray(result);
                // Each object overwrites the same fields, so with several objects the last one
                // wins; articleId is also replaced by the server's value, which later requests
                // then send.
                for(int i = 0; i<jsonArray.length();i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    id = jsonObject.getString("id");
                    articleId = jsonObject.getString("articleId");
                    title = jsonObject.getString("title");
                    description = jsonObject.getString("description");
                    photo = jsonObject.getString("photo");
                    creatorName = jsonObject.getString("creatorName");
                    viewsCount = jsonObject.getString("viewsCount");
                    sharesCount = jsonObject.getString("sharesCount");
                    likesCount = jsonObject.getString("likesCount");
                    createdHours = jsonObject.getString("createdHours");
                    selfLike = jsonObject.getString("selfLike");
                }
                // Round-trips the views count through an int, so a value such as "007" is shown as
                // "7". A non-numeric value throws NumberFormatException, which the JSONException
                // catch does not handle.
                int viewCount = Integer.parseInt(viewsCount);
                viewsCount = String.valueOf(viewCount);

                // The image URL is websitePath followed by the photo path from the reply, with a
                // placeholder drawable shown while it loads.
                Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath+photo).placeholder(R.drawable.placeholder).into(articlesImageView);

                articleTitleTextView.setText(title);
                articleDescriptionTextView.setText(description);
                articleNameTextView.setText(creatorName+ " - ");
                articleTimeTextView.setText(createdHours);
                viewsCountTextView.setText(viewsCount);
                sharesCountTextView.setText(sharesCount);
                // The server's like count becomes the base that like taps and ArticleLikeTask
                // undos move by one.
                likesGet = Integer.parseInt(likesCount);
                likesCountTextView.setText(String.valueOf(likesGet));

                // Only the liked state sets an icon here; any other value leaves the icon as it
                // was.
                if ("1".equalsIgnoreCase(selfLike)) {
                    likeButtonImageView.setImageResource(R.drawable.redlike);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logs the raw reply after the screen has been updated.
            Log.d("Result",result);
        }
    }

}
