/*
 * Shows a paged, pull-to-refresh list of articles fetched from a web service and lets the user
 * return to the home screen. onCreate starts ArticlesListTask for the first page, which builds the
 * adapter from the parsed JSON. Scrolling to the end runs LoadMoreArticlesListTask, which appends
 * to the same list and adapter. Paging state is shared across these calls: nextId holds the last
 * article's id, moreRecords holds the server's "more" flag, and loadingMore keeps a second page
 * request from starting while one is running.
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
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.aspsine.irecyclerview.OnRefreshListener;
import com.rallaren.fittrage.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Its refresh and load-more callbacks drive the two tasks below.
     */
    IRecyclerView articleRecyclerView;
    ArticleAdapter articleAdapter;
    /**
     * Backing list for the adapter; the refresh handler replaces it and load-more appends to it in
     * place.
     */
    ArrayList<ArticlePojo> articleArrayList;
    String count;
    ArticlePojo articlePojo;
    /**
     * Scratch fields that both tasks overwrite for each parsed article before copying the values
     * into a new ArticlePojo; they hold no state between articles.
     */
    String id, title, description,photo, creatorName,likesCount,sharesCount,viewsCount,createdAt,createdHours,selfLike;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    LinearLayoutManager verticalLayoutManager;
    Typeface customFont;
    RelativeLayout backButton;
    TextView titleTextView;
    /**
     * Static, so it keeps only the dialog most recently created by ArticlesListTask.onPreExecute,
     * and that is the one its onPostExecute dismisses.
     */
    static ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    String userId;
    public static final String MyPREFERENCES = "Fittrage";
    /**
     * Cursor for paging: the id of the last article in the latest response, sent as "nextId" on
     * the next load-more request. For example, if a page ends with id "42", the next request
     * carries nextId=42.
     */
    String nextId;
    /**
     * Server flag read from "moreRecords"; "0" turns off load-more, and refresh resets it to null.
     */
    String moreRecords;
    /**
     * True from the moment a load-more request starts until its result arrives, so repeated scroll
     * callbacks do not start overlapping requests.
     */
    boolean loadingMore;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article);
        getSupportActionBar().hide();

        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        articleRecyclerView = (IRecyclerView) findViewById(R.id.articleRecyclerView);

        articleArrayList = new ArrayList<>();

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Null if no "id" was stored under these preferences; the value is still sent as the
        // "userId" parameter.
        userId = sharedPreferences.getString("id",null);

        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        }
        else {
            // The page size comes from a string resource and is sent as the "count" parameter on
            // every request.
            count = getResources().getString(R.string.count);
            new ArticlesListTask().execute(apiConstantFile.getArticlesUrl);
        }

        articleRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {

                if (!isNetworkAvailable()) {
                    articleRecyclerView.setRefreshing(false);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                }
                else {
                    count = getResources().getString(R.string.count);
                    // A fresh list is needed so the reload does not append to the old page. The
                    // adapter is only swapped if one already exists, so the visible rows clear
                    // straight away.
                    articleArrayList = new ArrayList<>();
                    if (articleAdapter != null) {
                        articleAdapter = new ArticleAdapter(ArticleActivity.this, articleArrayList);
                        articleRecyclerView.setAdapter(articleAdapter);
                    }
                    moreRecords = null;
                    // Re-enables load-more, which may have been turned off when the previous
                    // listing reported no more records.
                    articleRecyclerView.setLoadMoreEnabled(true);
                    new ArticlesListTask().execute(apiConstantFile.getArticlesUrl);
                }
            }
        });

        articleRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                }
                else {
                    // A "0" from the last response means the server has no further pages, so the
                    // footer is disabled and nothing is fetched.
                    if("0".equalsIgnoreCase(moreRecords)){
                        articleRecyclerView.setLoadMoreEnabled(false);
                    }
                    else if (!loadingMore) {
                        count = getResources().getString(R.string.count);
                        loadingMore = true;
                        new LoadMoreArticlesListTask().execute(apiConstantFile.getArticlesUrl);
                    }
                }
            }
        });
    }

    /**
     * Returns true only when there is an active network that reports itself connected. Airplane
     * mode gives a null active network and so returns false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton: {
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);

                // Brings an existing HomePageActivity to the front instead of stacking a new copy;
                // finish then removes this screen.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                startActivity(goBack);
                finish();
            }
            break;

            default:
                break;
        }
    }

    /**
     * Appends the next page after nextId. It relies on articleAdapter having been created by an
     * earlier ArticlesListTask.
     */
    public class LoadMoreArticlesListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));

            //making a request to url and getting response
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Cleared before parsing, so a malformed response still lets the next scroll try
            // again.
            loadingMore = false;
            try {
                JSONObject articleJsonObject = new JSONObject(result);
                JSONArray jsonArray = articleJsonObject.getJSONArray("articles");
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    id = jsonObject.getString("id");
                    title = jsonObject.getString("title");
                    description = jsonObject.getString("description");
                    photo = jsonObject.getString("photo");
                    creatorName = jsonObject.getString("creatorName");
                    photo = jsonObject.getString("photo");
                    viewsCount = jsonObject.getString("viewsCount");
                    sharesCount = jsonObject.getString("sharesCount");
                    likesCount = jsonObject.getString("likesCount");
                    createdHours = jsonObject.getString("createdHours");
                    selfLike = jsonObject.getString("selfLike");

                    articlePojo = new ArticlePojo();

                    articlePojo.setCreatorName(creatorName+" - ");
                    articlePojo.setCreatedHours(createdHours);
                    articlePojo.setArticleTitle(title);
                    articlePojo.setArticleDescription(description);
                    articlePojo.setArticleImage(photo);
                    articlePojo.setViewsCount(viewsCount);
                    articlePojo.setLikesCount(likesCount);
                    articlePojo.setSharesCount(sharesCount);
                    articlePojo.setArticleId(id);
                    articlePojo.setSelfLike(selfLike);

                    articleArrayList.add(articlePojo);

                    // Called once per appended article so the existing adapter redraws with the
                    // grown shared list.
                    articleAdapter.notifyDataSetChanged();
                }

                // Records the last article's id as the next cursor. With an empty "articles"
                // array, index -1 throws JSONException, which the catch handles, so nextId and
                // moreRecords keep their previous values.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length()-1);
                nextId = jsonObject.getString("id");
                Log.d("lastIDD", nextId);
                moreRecords  =  articleJsonObject.getString("moreRecords");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }
    /**
     * Loads the first page, used both at startup and on pull-to-refresh. It shows a blocking
     * progress dialog while the request runs.
     */
    public class ArticlesListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ArticleActivity.this);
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
            nameValuePairsList.add(new BasicNameValuePair("count", count));

            //making a request to url and getting response
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Ends the refresh spinner and removes the dialog before parsing, so both clear even
            // when parsing fails.
            articleRecyclerView.setRefreshing(false);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject articleJsonObject = new JSONObject(result);
                JSONArray jsonArray = articleJsonObject.getJSONArray("articles");
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    id = jsonObject.getString("id");
                    title = jsonObject.getString("title");
                    description = jsonObject.getString("description");
                    photo = jsonObject.getString("photo");
                    creatorName = jsonObject.getString("creatorName");
                    viewsCount = jsonObject.getString("viewsCount");
                    sharesCount = jsonObject.getString("sharesCount");
                    likesCount = jsonObject.getString("likesCount");
                    createdHours = jsonObject.getString("createdHours");
                    selfLike = jsonObject.getString("selfLike");

                    articlePojo = new ArticlePojo();

                    articlePojo.setCreatorName(creatorName+" - ");
                    articlePojo.setCreatedHours(createdHours);
                    articlePojo.setArticleTitle(title);
                    articlePojo.setArticleDescription(description);
                    articlePojo.setArticleImage(photo);
                    articlePojo.setViewsCount(viewsCount);
                    articlePojo.setLikesCount(likesCount);
                    articlePojo.setSharesCount(sharesCount);
                    articlePojo.setArticleId(id);
                    articlePojo.setSelfLike(selfLike);
                    // Each article also holds the full "articles" array and the whole response
                    // object, so the adapter can reach the surrounding page data.
                    articlePojo.setJsonArray(jsonArray);
                    articlePojo.setArticleJsonObject(articleJsonObject);

                    articleArrayList.add(articlePojo);

                    // The layout manager and adapter are rebuilt on every pass of the loop over
                    // the same list; the one left attached after the last article covers all of
                    // them. If the page is empty, no adapter is set.
                    verticalLayoutManager =new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false);
                    articleRecyclerView.setLayoutManager(verticalLayoutManager);

                    articleAdapter = new ArticleAdapter(ArticleActivity.this, articleArrayList);
                    articleRecyclerView.setAdapter(articleAdapter);
                }

                // Sets the load-more cursor and the moreRecords flag from this first page,
                // replacing any values from before a refresh.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length()-1);
                nextId = jsonObject.getString("id");
                Log.d("lastIDD", nextId);
                moreRecords  =  articleJsonObject.getString("moreRecords");
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }


    /**
     * Only calls the superclass; the list and paging state are not reloaded on restart.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Only calls the superclass; pausing does not cancel running tasks or dismiss the progress
     * dialog.
     */
    @Override
    protected void onPause() {
        super.onPause();

    }
}
