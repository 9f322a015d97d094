package com.rallaren.social;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;
import com.rallaren.social.likesUserListAdapters.LikesUserListProfilePostAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The request fields are shared by all tasks and read in doInBackground, not copied when a task
 * starts. Set postId, userId and the other parameters before execute, and changing them while a
 * task is pending changes what it sends.
 */
public class ProfilePostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    String description, privacy;
    String actionType, userId, postId, commentText;
    /**
     * Both are kept as strings: count is the cumulative number sent to the server, and moreRecords
     * is the server's flag, where "0" ends paging.
     */
    String count, moreRecords;
    Context context;
    Typeface customFont;

    ArrayList<PostPojo> postArrayList;
    ArrayList<FriendPojo> likesUserArrayList;
    View view;

    ApiConstantFile apiConstantFile = new ApiConstantFile();

    /**
     * Holds the flag from whichever task finished last; each response entry overwrites it.
     */
    String success;

    FriendPojo friendPojo;
    String likesUserId;

    @Override
    public int getItemCount() {
        // postArrayList must be set before the RecyclerView asks for a count, or this throws
        // NullPointerException.
        return postArrayList.size();
    }

    AlertDialog alert;
    IRecyclerView likesUserRecyclerView;
    LikesUserListProfilePostAdapter likesUserListAdapter;
    LinearLayoutManager verticalLayoutManager;

    /**
     * Opens the likes dialog for the current postId and starts the first page only when a network
     * is connected; offline, the list stays empty until a later load-more succeeds.
     */
    public void LikesListUserDialog() {

        // creates alert builder and set its view
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                view.getRootView().getContext());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = (View) inflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(convertView);
        alert = alertDialog.show();

        likesUserRecyclerView = (IRecyclerView) convertView.findViewById(R.id.likesUserRecyclerView);
        // A fresh list per dialog. The first-page task builds the adapter over this list, and the
        // load-more task appends to it and notifies that adapter. So loading more relies on the
        // first page having created the adapter, which only happens when it returned at least one
        // user.
        likesUserArrayList = new ArrayList<FriendPojo>();

        if (!isNetworkAvailable()) {
            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // Resets the running count to one page each time the dialog opens, so a new dialog
            // starts from the first page.
            count = context.getResources().getString(R.string.count);
            new LikesUserListTask().execute(apiConstantFile.postLikesUserListUrl);
        }

        // The listener reads count and moreRecords at scroll time, so it sees values set by any
        // earlier response.
        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (!isNetworkAvailable()) {
                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // moreRecords stays null until a page response sets it, and
                    // "0".equalsIgnoreCase(null) is false, so loading more is turned off only once
                    // the server has answered "0".
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        likesUserRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        // Page size comes from R.string.count and count accumulates it: with "10"
                        // the requests send 10, then 20, then 30. Both values must parse as
                        // integers or parseInt throws NumberFormatException inside the listener.
                        int countInt = Integer.parseInt(count) + Integer.parseInt(context.getResources().getString(R.string.count));
                        count = String.valueOf(countInt);
                        Log.e("CountPlus", count);
                        new LoadMoreLikesUserListTask().execute(apiConstantFile.postLikesUserListUrl);
                    }
                }

            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so that case counts
        // as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public class ShareRidePostHolder extends RecyclerView.ViewHolder {

        TextView nameTextView, timeTextView, topSpeedTextView, averageSpeedTextView, distanceTextView;
        TextView timeOfJourneyTextView;
        ImageView profileImageView, shareRideImageView, likeImageView;
        RelativeLayout likeButton, commentButton, moreButton;
        LinearLayout shareRideLayout;
        TextView privacyTextView;
        TextView likesCountTextView, commentCountTextView;
        LinearLayout privacyLayout, privacyButton;

        TextView userNameTextView, postTextView;

        public ShareRidePostHolder(View itemView) {
            super(itemView);

            shareRideLayout = itemView.findViewById(R.id.shareRideLayout);

            // The font is loaded again for every holder created and stored in the shared
            // customFont field.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            nameTextView = itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            profileImageView = itemView.findViewById(R.id.profileImageView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            shareRideImageView = itemView.findViewById(R.id.shareRideImageView);

            topSpeedTextView = itemView.findViewById(R.id.topSpeedTextView);
            topSpeedTextView.setTypeface(customFont);
            distanceTextView = itemView.findViewById(R.id.distanceTextView);
            distanceTextView.setTypeface(customFont);
            averageSpeedTextView = itemView.findViewById(R.id.averageSpeedTextView);
            averageSpeedTextView.setTypeface(customFont);
            timeOfJourneyTextView = itemView.findViewById(R.id.timeOfJourneyTextView);
            timeOfJourneyTextView.setTypeface(customFont);

            likeImageView = itemView.findViewById(R.id.likeImageView);
            likeButton = itemView.findViewById(R.id.likeButton);
            likesCountTextView = itemView.findViewById(R.id.likesCountTextView);
            commentCountTextView = itemView.findViewById(R.id.commentCountTextView);
            commentButton = itemView.findViewById(R.id.commentButton);
            moreButton = itemView.findViewById(R.id.moreButton);

            privacyLayout = itemView.findViewById(R.id.privacyLayout);
            privacyButton = itemView.findViewById(R.id.privacyButton);
            privacyTextView = itemView.findViewById(R.id.privacyTextView);

            // Overwritten by every new holder; LikesListUserDialog takes its dialog context from
            // whichever item view was set last.
            view = itemView;
        }
    }

    /**
     * Loads the first page of users who liked postId, sending the count set when the dialog
     * opened.
     */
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
            String res = sh.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            // A non-JSON response or one without "users" is only printed; the dialog list stays as
            // it was.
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

                    // Layout manager and adapter are replaced on every row. After the loop the
                    // view holds an adapter over the full list; with an empty "users" array
                    // neither is set.
                    verticalLayoutManager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);

                    likesUserListAdapter = new LikesUserListProfilePostAdapter(context, likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);
                }

                // Read after the rows are added. If the key is missing the JSONException leaves
                // the earlier moreRecords in place, and the rows already added stay.
                moreRecords = jsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Loads the next page with the enlarged count and appends to the existing list instead of
     * rebuilding the adapter.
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
            String res = sh.makeServiceCall(params[0], 1, nameValuePairsList);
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

                // Same rule as the first page: a missing key keeps the previous moreRecords, so
                // load-more stays enabled.
                moreRecords = jsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends postId, actionType, userId and commentText from the shared fields. The response must
     * be a JSON array of objects with "message" and "success".
     */
    public class PostLikeTask extends AsyncTask<String, Void, String> {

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
            nameValuePairsList.add(new BasicNameValuePair("commentText", commentText));
            String res = sh.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // The message value is discarded, but getString still throws when the key is
                    // missing, which skips reading success for this and all later entries.
                    jsonObject.getString("message");
                    success = jsonObject.getString("success");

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
     * Sends postId, userId and description; the response is parsed like the like request.
     */
    class ReportPostTask extends AsyncTask<String, Void, String> {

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
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("description", description));
            String res = sh.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    jsonObject.getString("message");
                    success = jsonObject.getString("success");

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
     * Sends only postId.
     */
    class DeletePostTask extends AsyncTask<String, Void, String> {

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
            String res = sh.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    jsonObject.getString("message");
                    success = jsonObject.getString("success");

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
     * Sends postId with the current privacy field.
     */
    class PrivacyUpdateTask extends AsyncTask<String, Void, String> {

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
            nameValuePairsList.add(new BasicNameValuePair("privacy", privacy));
            String res = sh.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    jsonObject.getString("message");
                    success = jsonObject.getString("success");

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
     * Sends only postId and expects a JSON array in reply.
     */
    public class VideoViewsCountIncreaseTask extends AsyncTask<String, Void, String> {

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
            String res = sh.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONArray jsonArray = new JSONArray(result);
                // Only checks that the response is a JSON array with a first object. Anything else
                // is printed and ignored; the raw result is logged either way.
                jsonArray.getJSONObject(0);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);

        }

    }

}
