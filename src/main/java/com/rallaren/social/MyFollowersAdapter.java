/*
 * Fills a RecyclerView with followers, showing each one's photo, name, username and a follow
 * button styled from the item's followsOrNot value. Tapping the button switches its look at once.
 * It then runs UnfollowandFollowFriendsTask against the follow or unfollow URL. Tapping the name
 * or photo opens ProfilePageActivity for that user. State is shared through adapter fields. A bind
 * sets userId, a follow click sets receiverId, and holder construction sets lastItemView. The task
 * reads all three when it runs, so it sends the values from the latest bind and click and builds
 * its dialog from the latest item view.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFollowersAdapter extends RecyclerView.Adapter<MyFollowersAdapter.MyViewHolder> {

    /**
     * Item view of the most recently constructed holder, overwritten by each new holder; the task
     * builds its dialog and its own holder from it.
     */
    View lastItemView;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "Fittrage";
    ArrayList<FriendPojo> myFollowersArrayList;
    /**
     * userId comes from preferences on each bind and receiverId from the clicked row;
     * doInBackground sends both as request parameters.
     */
    String userId, receiverId;
    ApiConstantFile apiConstantFile=new ApiConstantFile();
    /**
     * Last "success" string parsed from a follow or unfollow response.
     */
    String success;
    private static final String Success = "success";
    /**
     * Static, so one dialog slot is shared by every adapter instance; onPreExecute creates it and
     * onPostExecute dismisses it.
     */
    static ProgressDialog progressDialog;
    Context context;
    AlertDialog.Builder mDialog;
    AlertDialog alert;
    PopupMenu popupUnfollow;
    public MyFollowersAdapter(Context context, ArrayList<FriendPojo> myFollowersArrayList) {
        this.context = context;
        this.myFollowersArrayList = myFollowersArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout params resolve.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_followers_list_item, parent, false); // Inflating the layout
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Re-read on every bind; userId is null if no "id" is stored.
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);


        String getPhoto = myFollowersArrayList.get(position).getPhoto();
        // The stored photo value is appended to the site path; the placeholder shows until Picasso
        // finishes loading.
        Picasso.with(context).load(ApiConstantFile.websitePath + getPhoto)
                .placeholder(R.drawable.placeholder)
                .into(holder.friendImageView);


        holder.nameTextView.setText(myFollowersArrayList.get(position).getName());
        holder.userNameTextView.setText(myFollowersArrayList.get(position).getUserName());

        // The click listener reads the position back from this tag rather than from the bound
        // parameter.
        holder.followButton.setTag(position);
        String followsOrNot= myFollowersArrayList.get(position).getFollowsOrNot();
        // Only "1", in any case, counts as following; null or any other value shows the follow
        // style.
        if ("1".equalsIgnoreCase(followsOrNot)) {
            holder.followButton.setText("following");
            holder.followButton.setBackground(context.getResources().getDrawable(R.drawable.border_blue_fill_white_round_corner));
            holder.followButton.setTextColor(context.getResources().getColor(R.color.lightBlueColor));
        }
        else {
            holder.followButton.setText("follow");
            holder.followButton.setBackground(context.getResources().getDrawable(R.drawable.border_white_fill_blue_round_corner));
            holder.followButton.setTextColor(Color.WHITE);
        }

        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {  int position=(int) v.getTag();
                // The followed user's id is the row's senderId.
                receiverId=myFollowersArrayList.get(position).getSenderId();
                // The shown label, not the list item, decides the action, so a second tap after
                // following opens the unfollow menu.
                String followStr=holder.followButton.getText().toString();

                if ("follow".equalsIgnoreCase(followStr)) {
                    if (!isNetworkAvailable()) {      // Checks Connection here
                        Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {
                        // The button switches to following before the request is sent, and nothing
                        // in the response handling switches it back.
                        holder.followButton.setText("following");
                        holder.followButton.setBackground(context.getResources().getDrawable(R.drawable.border_blue_fill_white_round_corner));
                        holder.followButton.setTextColor(context.getResources().getColor(R.color.lightBlueColor));
                        new UnfollowandFollowFriendsTask().execute(apiConstantFile.followUrl);
                    }
                } else {

                    // Rows already followed ask for confirmation through a popup menu before
                    // unfollowing.
                    popupUnfollow = new PopupMenu(context, holder.followButton);
                    popupUnfollow.getMenuInflater().inflate(R.menu.unfollow_menu, popupUnfollow.getMenu());
                    popupUnfollow.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Only the unfollow item acts. Returning true marks every menu click
                            // as handled.
                            switch (item.getItemId()) {
                                case R.id.unfollow: {
                                    if (!isNetworkAvailable()) {    // Checks Connection here
                                        Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                    } else {
                                        holder.followButton.setText("follow");
                                        holder.followButton.setBackground(context.getResources().getDrawable(R.drawable.border_white_fill_blue_round_corner));
                                        holder.followButton.setTextColor(Color.WHITE);
                                        new UnfollowandFollowFriendsTask().execute(apiConstantFile.unFollowUrl);
                                    }
                                    break;
                                }

                            }
                            return true;
                        }
                    });
                    popupUnfollow.show();
                }
            }
        });

        // for viewProfile
        holder.nameTextView.setTag(position);
        // Name and photo taps both open the profile with the same two extras, the row's senderId
        // and 5 under intentFromFriends.
        holder.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position=(int) v.getTag();
                String getProfileUserId = myFollowersArrayList.get(position).getSenderId();
                Intent in = new Intent(context, ProfilePageActivity.class);
                in.putExtra("profileUserId",  getProfileUserId);
                in.putExtra("intentFromFriends", 5);
                context.startActivity(in);

                Log.e("profileUserId", getProfileUserId);

            }
        });
        holder.friendImageView.setTag(position);
        holder.friendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position=(int) v.getTag();

                String getProfileUserId = myFollowersArrayList.get(position).getSenderId();
                Intent in = new Intent(context, ProfilePageActivity.class);
                in.putExtra("profileUserId",  getProfileUserId);
                in.putExtra("intentFromFriends", 5);
                context.startActivity(in);

                Log.e("profileUserId", getProfileUserId);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the size of the list passed in, which the adapter holds by reference.
        return myFollowersArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView, userNameTextView;
        ImageView friendImageView;
        Button followButton;
        public MyViewHolder(View itemView) {
            super(itemView);

            // The font is loaded from assets each time a holder is built.
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);

            userNameTextView = (TextView) itemView.findViewById(R.id.userNameTextView);
            userNameTextView.setTypeface(customFont);

            friendImageView = (ImageView) itemView.findViewById(R.id.friendImageView);

            followButton = (Button)itemView.findViewById(R.id.followButton);
            followButton.setTypeface(customFont);

            // Recorded so a task created later can take its dialog context from this view.
            lastItemView = itemView;

        }
    }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * A three-step request. onPreExecute shows a blocking dialog on the UI thread. doInBackground
     * makes a GET with userId and receiverId. onPostExecute dismisses the dialog and parses the
     * reply.
     */
    public  class UnfollowandFollowFriendsTask extends AsyncTask<String, Void, String> {

        /**
         * Built when the task object is created. This reloads the font onto lastItemView's views
         * and sets lastItemView to the same view again.
         */
        MyViewHolder viewHolder = new MyViewHolder(lastItemView);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(lastItemView.getRootView().getContext());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // params[0] is whichever of followUrl or unFollowUrl was passed to execute.
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("receiverId", receiverId));
            // The response text goes to onPostExecute as result.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Guarded so a dialog that is no longer showing is not dismissed again.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // Expects a JSON array of objects, each holding "message" and "success". Malformed
                // text or a missing key throws JSONException, which is only printed, and the
                // button keeps its new look.
                JSONArray jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString("message");
                    // Overwritten for each element, so the field ends with the last element's
                    // value.
                    success = jsonObject.getString(Success);

                    if (success.contentEquals("0"))
                    {
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
