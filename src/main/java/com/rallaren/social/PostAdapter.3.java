package com.rallaren.social;

import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;
import com.rallaren.social.likesUserListAdapters.LikesUserListTimeLinePostAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter for timeline posts. The background tasks below read postId, userId, actionType,
 * commentText, privacy, description and countLikes from these shared fields when they run, not
 * when they are created, so set the fields before calling execute and do not change them until the
 * request is sent.
 */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Points at the item view of the most recently built holder; LikesListUserDialog needs at
     * least one holder to exist before it is called.
     */
    View view;
    Context context;
    Typeface customFont;
    /**
     * success is shared by every task, so it holds the result of whichever task finished last.
     */
    String success, postId, actionType, userId, commentText;

    android.app.AlertDialog alertShare;
    AlertDialog alertReport;
    /**
     * countLikes is the running request size for the likes list, kept as a string; moreRecords is
     * the server's flag, where "0" means no further pages.
     */
    String countLikes, moreRecords;
    String description, count;
    String privacy;

    LinearLayoutManager verticalLayoutManager;
    LikesUserListTimeLinePostAdapter likesUserListAdapter;
    ArrayList<FriendPojo> likesUserArrayList;
    IRecyclerView likesUserRecyclerView;
    FriendPojo friendPojo;
    AlertDialog alert;

    String likesUserId;

    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Must be assigned before the adapter is attached, since getItemCount reads its size.
     */
    ArrayList<PostPojo> postArrayList;

    @Override
    public int getItemCount() {
        return postArrayList.size();
    }

    /**
     * Collects a description and stores it in the description field for a later ReportPostTask. No
     * request is sent from this dialog.
     */
    private void postShareDialog() {

        LayoutInflater li = LayoutInflater.from(context);
        View mView = li.inflate(R.layout.custom_report_dialog, null);
        android.app.AlertDialog.Builder alertDialogBuilderUserInput = new android.app.AlertDialog.Builder(context, R.style.AppDialog);

        alertDialogBuilderUserInput.setView(mView);
        alertDialogBuilderUserInput.setTitle("Share");
        alertDialogBuilderUserInput.setMessage("Write Your Description about Post");
        alertDialogBuilderUserInput.setCancelable(true);

        final EditText reportEditText = (EditText) mView.findViewById(R.id.reportEditText);
        Button reportButton = (Button) mView.findViewById(R.id.reportButton);

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the dialog stays open and the typed text is kept, so the user can
                // retry.
                if (!isNetworkAvailable()) {
                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {

                    description = reportEditText.getText().toString();
                    // alertShare is assigned below, before the dialog is shown, so it is always
                    // set by the time this button can be clicked.
                    alertShare.dismiss();
                }
            }
        });

        alertDialogBuilderUserInput.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        alertShare = alertDialogBuilderUserInput.create();
        alertShare.show();
    }

    /**
     * Returns false when there is no active network at all (null info), not only when the network
     * is disconnected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens the list of users who liked the post in postId and loads its first page. countLikes is
     * reset to the page-size resource, so each dialog starts from one page.
     */
    public void LikesListUserDialog() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getRootView().getContext());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View convertView = inflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(convertView);
        alert = alertDialog.show();
        likesUserRecyclerView = (IRecyclerView) convertView.findViewById(R.id.likesUserRecyclerView);

        likesUserArrayList = new ArrayList<>();

        if (!isNetworkAvailable()) {
            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // The page size comes from a string resource and must parse as an integer, because
            // load-more adds it to countLikes.
            countLikes = context.getResources().getString(R.string.count);
            LikesUserListTask task = new LikesUserListTask();
            task.execute(apiConstantFile.postLikesUserListUrl);
        }

        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // "0" turns paging off for this dialog. Any other value, including null before
                    // the first response arrives, asks for another page.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        likesUserRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        // The request size grows by one page each time. With a page size of 10,
                        // requests ask for 10, then 20, then 30. A non-numeric value in countLikes
                        // or the resource throws NumberFormatException here.
                        int countInt = Integer.parseInt(countLikes) + Integer.parseInt(context.getResources().getString(R.string.count));
                        countLikes = String.valueOf(countInt);
                        Log.e("CountPlus", countLikes);
                        LoadMoreLikesUserListTask task = new LoadMoreLikesUserListTask();
                        task.execute(apiConstantFile.postLikesUserListUrl);
                    }
                }
            }
        });

    }

    /**
     * Loads a further page of liking users into the existing list. It relies on
     * likesUserListAdapter created by LikesUserListTask, which is only built when the first page
     * held at least one user.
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
            nameValuePairsList.add(new BasicNameValuePair("count", countLikes));

            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                JSONObject jsonObject = new JSONObject(result);

                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for(int i =0 ;i<jsonArray.length();i++) {

                    JSONObject userJsonObject = jsonArray.getJSONObject(i);
                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");
                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);


                    // The adapter shares likesUserArrayList, so notifying it is enough to show the
                    // appended user; no new adapter is needed.
                    likesUserListAdapter.notifyDataSetChanged();

                }

                // Read after the loop. If parsing fails earlier, moreRecords keeps its previous
                // value and paging continues on that value.
                moreRecords = jsonObject.getString("moreRecords");


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the first page of liking users. The response must be a JSON object with a "users"
     * array and a "moreRecords" string.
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
            nameValuePairsList.add(new BasicNameValuePair("count", countLikes));

            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                JSONObject jsonObject = new JSONObject(result);

                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for(int i =0 ;i<jsonArray.length();i++) {

                    JSONObject userJsonObject = jsonArray.getJSONObject(i);
                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");
                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);

                    // Each pass rebuilds the layout manager and adapter over the same list, so the
                    // adapter left after the loop shows every user added. With an empty "users"
                    // array, no adapter is attached.
                    verticalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);
                    likesUserListAdapter = new LikesUserListTimeLinePostAdapter(context, likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);
                }
                moreRecords = jsonObject.getString("moreRecords");


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holder for a shared-ride post. Building it also resets the adapter-wide customFont and view
     * fields.
     */
    public class ShareRidePostHolder extends RecyclerView.ViewHolder {

        TextView userNameTextView,nameTextView,timeTextView, topSpeedTextView, distanceTextView,averageSpeedTextView,timeOfJourneyTextView,likesCountTextView,commentCountTextView,privacyTextView;
        ImageView profileImageView, shareRideImageView,likeImageView;
        RelativeLayout likeButton,commentButton,shareButton,viewButton,moreButton;
        LinearLayout shareRideLayout,privacyLayout,privacyButton;


        public ShareRidePostHolder(View itemView) {
            super(itemView);

            shareRideLayout = (LinearLayout)itemView.findViewById(R.id.shareRideLayout);

            // The font is loaded from assets again for every holder, and it replaces the shared
            // field each time.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);

            timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            shareRideImageView = (ImageView) itemView.findViewById(R.id.shareRideImageView);

            topSpeedTextView = (TextView) itemView.findViewById(R.id.topSpeedTextView);
            topSpeedTextView.setTypeface(customFont);

            distanceTextView = (TextView) itemView.findViewById(R.id.distanceTextView);
            distanceTextView.setTypeface(customFont);

            averageSpeedTextView = (TextView)itemView.findViewById(R.id.averageSpeedTextView);
            averageSpeedTextView.setTypeface(customFont);

            timeOfJourneyTextView = (TextView)itemView.findViewById(R.id.timeOfJourneyTextView);
            timeOfJourneyTextView.setTypeface(customFont);

            likeImageView = (ImageView)itemView.findViewById(R.id.likeImageView);
            likeButton = (RelativeLayout)itemView.findViewById(R.id.likeButton);

            likesCountTextView = (TextView)itemView.findViewById(R.id.likesCountTextView);
            commentCountTextView = (TextView)itemView.findViewById(R.id.commentCountTextView);
            commentButton = (RelativeLayout)itemView.findViewById(R.id.commentButton);
            shareButton = (RelativeLayout)itemView.findViewById(R.id.shareButton);
            viewButton = (RelativeLayout)itemView.findViewById(R.id.viewButton);
            moreButton = (RelativeLayout)itemView.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout)itemView.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout)itemView.findViewById(R.id.privacyButton);
            privacyTextView = (TextView)itemView.findViewById(R.id.privacyTextView);
            // Records this item view as the adapter's view, which LikesListUserDialog uses to find
            // a window context.
            view = itemView;

        }

    }

    //For increasing post views count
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

            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        /**
         * The response is expected to be a JSON array. A parse failure is only printed, and the
         * raw result is still logged.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONArray resultArray = new JSONArray(result);
                JSONObject jsonObject = resultArray.getJSONObject(0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    //For like unlike task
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

            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        /**
         * Like, unlike and comment responses share one shape: a JSON array whose first object has
         * "message" and "success". A missing key throws JSONException, which is caught and
         * printed.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                JSONArray resultArray = new JSONArray(result);
                JSONObject jsonObject = resultArray.getJSONObject(0);
                String message = jsonObject.getString("message");
                success = jsonObject.getString("success");
                // A "0" in success takes no action here; callers that need it must read the
                // success field.
                if (success.contentEquals("0")) {


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //For Updating post privacy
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

            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONArray resultArray = new JSONArray(result);
                JSONObject jsonObject = resultArray.getJSONObject(0);
                String message = jsonObject.getString("message");
                success = jsonObject.getString("success");
                if (success.contentEquals("0")) {

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //For report post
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

            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray resultArray = new JSONArray(result);
                JSONObject jsonObject = resultArray.getJSONObject(0);
                String message = jsonObject.getString("message");
                success = jsonObject.getString("success");
                if (success.contentEquals("0")) {

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //For Deleting Post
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

            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONArray resultArray = new JSONArray(result);
                JSONObject jsonObject = resultArray.getJSONObject(0);
                String message = jsonObject.getString("message");
                success = jsonObject.getString("success");
                if (success.contentEquals("0")) {

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
