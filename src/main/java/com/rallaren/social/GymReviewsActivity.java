/*
 * Shows a gym's reviews in a paginated list and lets the current user add or edit their own review
 * through a popup. onCreate reads the gym id and user id from shared preferences.
 * GetGymReviewsTask then fetches the first page, fills gymReviewsArrayList and builds the adapter.
 * LoadMoreGymReviewsTask appends later pages using the nextId cursor and the moreRecords flag that
 * each response leaves in fields. The dialog stores the chosen rating and comment in fields that
 * AddGymReviewsTask sends, then the activity restarts itself so the list is fetched again.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GymReviewsActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout addReviewsLayout, backButton;
    ArrayList<GymReviewsPojo> gymReviewsArrayList;
    GymReviewsPojo gymReviewsPojo;
    TextView titleTextView;
    /**
     * nextId holds the id of the last review received and is sent as the paging cursor.
     * moreRecords is the server's flag, where "0" stops further loading. rating and comment hold
     * the dialog's values for AddGymReviewsTask, and count is the page size read from resources.
     */
    String nextId, moreRecords, userId, gymCatalougeId, selfRating, selfComment, rating, comment, success, count, reviewId;
    GymReviewsAdapter gymReviewsAdapter;
    Typeface customFont;
    RatingBar gymReviewsRatingBar;
    private static final String Success = "success";
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;

    /**
     * Static and shared between GetGymReviewsTask, which creates and shows it, and onRestart,
     * which dismisses it.
     */
    static ProgressDialog progressDialog;
    IRecyclerView gymReviewsRecyclerView;
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_reviews);
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        //hide title bar
        getSupportActionBar().hide();

        // Private preferences file named by MyPREFERENCES, the source of the gym id and user id
        // sent with every request.
        sharedPreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);

        //Get data from shared preference
        gymCatalougeId = sharedPreferences.getString("gymCatalougeId", null);
        userId = sharedPreferences.getString("id", null);

        addReviewsLayout = (RelativeLayout) findViewById(R.id.addReviewsLayout);
        addReviewsLayout.setOnClickListener(this);

        Intent getData = getIntent();
        // These initial values are replaced by the server's selfComment and selfRating once a page
        // response is parsed, and they prefill the review popup.
        selfComment = getData.getStringExtra("selfComment");
        selfRating = getData.getStringExtra("selfRating");
        // count is the page size sent with each request, and the load-more path reads it from
        // resources again before every request.
        count = getResources().getString(R.string.count);
        // The fetch starts before the recycler view and list are assigned below. This works
        // because onPostExecute runs later on the main thread, after onCreate has returned.
        new GetGymReviewsTask().execute(apiConstantFile.getGymReviewsUrl);

        gymReviewsRecyclerView = (IRecyclerView) findViewById(R.id.gymReviewsRecyclerView);

        gymReviewsArrayList = new ArrayList<GymReviewsPojo>();

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Installed on every resume, replacing any earlier listener on the same view.
        gymReviewsRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (!isNetworkAvailable()) {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();

                } else {

                    // A "0" flag turns off the footer loader. Any other value, including null
                    // before the first page has been parsed, requests another page.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        gymReviewsRecyclerView.setLoadMoreEnabled(false);
                    } else {

                        count = getResources().getString(R.string.count);
                        //Load more method
                        new LoadMoreGymReviewsTask().execute(apiConstantFile.getGymReviewsUrl);
                    }
                }
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                //Pass to Details screen
                Intent goBack = new Intent(getApplicationContext(), GymCatalougeDetailsActivity.class);
                goBack.putExtra("gymCatalougeId", gymCatalougeId);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;

            case R.id.addReviewsLayout:
                addGymReviewDialog();
                break;
        }
    }

    //method to check internet connection
    private boolean isNetworkAvailable() {

        // Returns false when there is no active network or it is not connected, so callers show
        // the no-connection toast instead of starting a request.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds the add-review popup prefilled with the user's earlier comment and rating. The rating
     * and comment fields it sets are what AddGymReviewsTask later sends.
     */
    public void addGymReviewDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(GymReviewsActivity.this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View convertView = layoutInflater.inflate(R.layout.custom_add_gym_reviews_popup, null);
        alertDialog.setView(convertView);
        final AlertDialog ad = alertDialog.show();

        final EditText gymCommentsEditText = (EditText) convertView.findViewById(R.id.gymCommentsEditText);
        final Button reviewSubmitButton = (Button) convertView.findViewById(R.id.reviewSubmitButton);

        if (selfComment != null) {
            gymCommentsEditText.setText(selfComment);
        } else {
            gymCommentsEditText.setText("");
        }

        gymReviewsRatingBar = (RatingBar) convertView.findViewById(R.id.gymReviewsRatingBar);

        // "0" means the user has not rated yet, so the bar keeps its default and the submitted
        // rating falls back to "1". Otherwise the previous rating is shown and kept unless the
        // user touches the bar.
        if (!selfRating.equalsIgnoreCase("0")) {
            gymReviewsRatingBar.setRating(Float.parseFloat(selfRating));
            rating = selfRating;
        } else {
            rating = "1";
        }

        //Get ImageRating on touch
        gymReviewsRatingBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float touchPositionX = 0;

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    touchPositionX = event.getX();
                    float width = gymReviewsRatingBar.getWidth();

                    // Maps the release point to whole stars. On a 500-pixel-wide bar a touch at x
                    // = 230 gives 230 / 500 * 5 = 2.3, truncated to 2, plus 1, so 3 stars and
                    // rating "3".
                    float starsf = (touchPositionX / width) * 5.0f;
                    int stars = (int) starsf + 1;
                    gymReviewsRatingBar.setRating(stars);
                    int ratingInt = (int) gymReviewsRatingBar.getRating();
                    rating = String.valueOf(ratingInt);
                    v.setPressed(false);
                }
                // Pressed state is set by hand because the listener consumes the events: it is set
                // on down and cleared on up or cancel.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setPressed(true);
                }

                if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    v.setPressed(false);
                }
                return true;

            }
        });

        reviewSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is stored in the comment field before the request starts, because
                // AddGymReviewsTask reads it from there.
                comment = gymCommentsEditText.getText().toString();
                if (!isNetworkAvailable()) {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();

                } else {
                    // The request runs only when connected, but the popup is dismissed and the
                    // screen restarted either way.
                    new AddGymReviewsTask().execute(apiConstantFile.addGymReviewsUrl);
                }

                //Dismiss popup
                ad.dismiss();

                // Restarting with the same intent reruns onCreate, which fetches the first page
                // again and rebuilds the list from scratch. The add request is not awaited first.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // Dismisses the dialog when returning to this screen. progressDialog is created by
        // GetGymReviewsTask, which onCreate starts unconditionally.
        progressDialog.dismiss();
    }

    //Asynctask to fetch Gym Reviews data
    public class GetGymReviewsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // A new non-cancellable dialog replaces the static one each time the first page is
            // requested.
            progressDialog = new ProgressDialog(GymReviewsActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // Always asks for the first page by sending nextId "0", with the page size taken from
            // count.
            nameValuePairsList.add(new BasicNameValuePair("nextId", "0"));
            nameValuePairsList.add(new BasicNameValuePair("gymCatalogueId", gymCatalougeId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so a malformed response does not leave it
            // showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject jsonObject = new JSONObject(result);
                // getString throws JSONException when a key is missing. That jumps to the catch
                // and skips the rest of the parsing, including the paging fields.
                selfComment = jsonObject.getString("selfComment");
                selfRating = jsonObject.getString("selfRating");
                Log.e("selfComment", selfComment + "::" + selfRating);

                JSONArray jsonArray = jsonObject.getJSONArray("reviewsData");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject reviewJsonObject = jsonArray.getJSONObject(i);
                    String name = reviewJsonObject.getString("userName");
                    String comment = reviewJsonObject.getString("comment");
                    String rating = reviewJsonObject.getString("rating");
                    String userPhoto = reviewJsonObject.getString("userPhoto");
                    String createdHours = reviewJsonObject.getString("createdHours");

                    gymReviewsPojo = new GymReviewsPojo();
                    gymReviewsPojo.setName(name);
                    gymReviewsPojo.setGymRating(rating);
                    gymReviewsPojo.setReviewComments(comment);
                    gymReviewsPojo.setProfileImage(userPhoto);
                    gymReviewsPojo.setReviewTime(createdHours);
                    gymReviewsArrayList.add(gymReviewsPojo);

                    //Set LayoutManager to RecyclerView
                    LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(),
                            LinearLayoutManager.VERTICAL, false);
                    // A new layout manager and adapter are installed on every loop iteration over
                    // the same shared list. The one from the last iteration stays attached, and
                    // LoadMoreGymReviewsTask notifies it later. With zero reviews, none is
                    // created.
                    gymReviewsRecyclerView.setLayoutManager(verticalLayoutManager);

                    gymReviewsAdapter = new GymReviewsAdapter(GymReviewsActivity.this,
                            gymReviewsArrayList);
                    gymReviewsRecyclerView.setAdapter(gymReviewsAdapter);
                }

                if (jsonArray.length() == 0) {
                    progressDialog.dismiss();
                }

                // The last review's id becomes the cursor for the next page. With an empty array
                // the index is -1, getJSONObject throws, and the catch leaves nextId and
                // moreRecords as they were.
                JSONObject jsonObject1 = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject1.getString("id");
                moreRecords = jsonObject.getString("moreRecords");

            } catch (JSONException e) {

                e.printStackTrace();
            }

            // Logged after the catch, so it runs for both parsed and unparsable responses.
            Log.d("Result", result);
        }
    }

    /**
     * Fetches the next page after the current cursor and appends it to the same list, without a
     * progress dialog.
     */
    public class LoadMoreGymReviewsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // nextId is the last id parsed from the previous page, so each request continues where
            // the earlier one stopped.
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));
            nameValuePairsList.add(new BasicNameValuePair("gymCatalogueId", gymCatalougeId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {

                JSONObject jsonObject = new JSONObject(result);
                // These refresh the user's own comment and rating, which the popup uses for
                // prefilling.
                selfComment = jsonObject.getString("selfComment");
                selfRating = jsonObject.getString("selfRating");

                JSONArray jsonArray = jsonObject.getJSONArray("reviewsData");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject reviewJsonObject = jsonArray.getJSONObject(i);
                    String name = reviewJsonObject.getString("userName");
                    String comment = reviewJsonObject.getString("comment");
                    String rating = reviewJsonObject.getString("rating");
                    String userPhoto = reviewJsonObject.getString("userPhoto");
                    String createdHours = reviewJsonObject.getString("createdHours");

                    gymReviewsPojo = new GymReviewsPojo();
                    gymReviewsPojo.setName(name);
                    gymReviewsPojo.setGymRating(rating);
                    gymReviewsPojo.setReviewComments(comment);
                    gymReviewsPojo.setProfileImage(userPhoto);
                    gymReviewsPojo.setReviewTime(createdHours);
                    gymReviewsArrayList.add(gymReviewsPojo);

                    // Relies on gymReviewsAdapter having been created by GetGymReviewsTask, which
                    // happens only when the first page held at least one review.
                    gymReviewsAdapter.notifyDataSetChanged();
                }

                // Same cursor update as for the first page: the last appended review's id becomes
                // the next cursor.
                JSONObject jsonObject1 = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject1.getString("id");
                moreRecords = jsonObject.getString("moreRecords");

                if (jsonArray.length() == 0) {
                    progressDialog.dismiss();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", result);
        }
    }

    /**
     * Submits the user's rating and comment for this gym. The reply is parsed as a JSON array
     * whose first object carries message and success.
     */
    public class AddGymReviewsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            // rating and comment are the values the popup stored just before starting this task.
            nameValuePairsList.add(new BasicNameValuePair("rating", rating));
            nameValuePairsList.add(new BasicNameValuePair("comment", comment));
            nameValuePairsList.add(new BasicNameValuePair("gymCatalogueId", gymCatalougeId));
            // Sent with the same GET method as the read requests.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {
                // A reply that is not a JSON array, or an empty array, throws here and is only
                // logged by the catch.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String message = jsonObject.getString("message");
                success = jsonObject.getString(Success);
                if (success.contentEquals("0")) {

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }
}
