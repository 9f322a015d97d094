/*
 * Binds the users that the current user follows into cards showing photo, name and user name. The
 * follow button opens a popup with an unfollow item. Choosing it hides the card and runs
 * UnfollowFriendsTask with userId and the clicked receiverId, and the card is restored if the
 * server rejects the request. Tapping the name or photo opens ProfilePageActivity for that user's
 * receiverId. The userId and receiverId fields are shared between binding, click handlers and the
 * task's background thread, so a task sends whichever receiverId was clicked most recently.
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
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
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

public class MyFollowingsAdapter extends RecyclerView.Adapter<MyFollowingsAdapter.MyViewHolder> {

    ApiConstantFile apiConstantFile = new ApiConstantFile();
    SharedPreferences sharedPreferences;
    /**
     * userId is re-read on every bind. receiverId is set on each follow-button click and read
     * later by the task's background thread.
     */
    String userId,receiverId;
    public static final String MyPREFERENCES = "Fittrage";
    AlertDialog.Builder mDialog;
    AlertDialog alert;
    // Most recently created item view; its root supplies the progress dialog's context
    View lastItemView;
    String success;
    private static final String Success = "success";

    /**
     * Static, so all adapter instances share one dialog slot, and each new task replaces it.
     */
    static ProgressDialog progressDialog;
    PopupMenu popupUnfollow;
    Context context;
    ArrayList<FriendPojo> myFollowingsArrayList;

    public MyFollowingsAdapter(Context context, ArrayList<FriendPojo> myFollowingsArrayList) {
        this.context = context;
        // The list is kept by reference, so items the caller adds show up after a notify call.
        this.myFollowingsArrayList = myFollowingsArrayList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_followings_list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Preferences are re-read on every bind, so a changed stored id takes effect on the next
        // bound row.
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        userId = sharedPreferences.getString("id", null);

        String getPhoto = myFollowingsArrayList.get(position).getPhoto();
        // The photo value is appended to websitePath; for example, "u/7.jpg" is loaded from
        // websitePath + "u/7.jpg". The placeholder shows while the image loads.
        Picasso.with(context).load(apiConstantFile.websitePath+getPhoto).placeholder(R.drawable.placeholder).into(holder.friendImageView);

        holder.nameTextView.setText(myFollowingsArrayList.get(position).getName());

        holder.userNameTextView.setText(myFollowingsArrayList.get(position).getUserName());
        // Views are recycled, so a card hidden by an earlier unfollow must be made visible again
        // before it shows another item.
        holder.followingsCardView.setVisibility(View.VISIBLE);


        // The position is stored on the view and read at click time, so the listener uses the
        // position of the latest bind.
        holder.followButton.setTag(position);
        myFollowingsArrayList.get(position).getFollowsOrNot();

        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {


                int position = (int) v.getTag();

                // Overwrites the shared receiverId field. The task started below reads that field
                // on its background thread.
                receiverId = myFollowingsArrayList.get(position).getReceiverId();


                // The popup is anchored to this row's button, and a new popup is built on each
                // click.
                popupUnfollow = new PopupMenu(context, holder.followButton);
                popupUnfollow.getMenuInflater().inflate(R.menu.unfollow_menu, popupUnfollow.getMenu());

                popupUnfollow.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        switch (item.getItemId()) {

                            case R.id.unfollow:

                                // With no network the card stays visible and no request is sent.
                                if (!isNetworkAvailable()) {
                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                                // The card is hidden before the request is sent and is shown again
                                // if the server rejects the unfollow. The item itself remains in the list
                                // and in getItemCount.
                                holder.followingsCardView.setVisibility(View.GONE);
                                // The card is passed in so that the task can restore this exact
                                // view on failure.
                                new UnfollowFriendsTask(holder.followingsCardView).execute(apiConstantFile.unFollowUrl);

                                break;


                        }
                        // Returning true consumes the click for every menu item, including ids
                        // that match no case.
                        return true;
                    }
                });
                popupUnfollow.show();


            }
        });

        holder.nameTextView.setTag(position);

        holder.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = (int) v.getTag();

                // Profile navigation sends the followed user's receiverId, not the logged-in
                // user's id.
                String profileUserId = myFollowingsArrayList.get(position).getReceiverId();


                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                openProfile.putExtra("profileUserId", profileUserId);
                openProfile.putExtra("intentFromFriends", 4);
                context.startActivity(openProfile);
                Log.e("profileUserId", profileUserId);

            }
        });

        holder.friendImageView.setTag(position);
        holder.friendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position = (int) v.getTag();

                String profileUserId = myFollowingsArrayList.get(position).getReceiverId();
                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                openProfile.putExtra("profileUserId", profileUserId);
                openProfile.putExtra("intentFromFriends", 4);
                context.startActivity(openProfile);
                Log.e("profileUserId", profileUserId);
            }
        });


    }


    /**
     * Counts hidden cards too, since unfollowing never removes an item from the list.
     */
    @Override
    public int getItemCount() {
        return myFollowingsArrayList.size();
    }

    /**
     * Holds the row views for one card. Each holder applies the custom font to the name, user name
     * and button.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView, userNameTextView;
        ImageView friendImageView;
        Button followButton;
        CardView followingsCardView;

        public MyViewHolder(View itemView) {
            super(itemView);


            // The font is loaded from assets once per holder, and each holder creation repeats the
            // load.
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            followingsCardView = (CardView) itemView.findViewById(R.id.followingsCardView);

            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);

            userNameTextView = (TextView) itemView.findViewById(R.id.userNameTextView);
            userNameTextView.setTypeface(customFont);
            friendImageView = (ImageView) itemView.findViewById(R.id.friendImageView);

            followButton = (Button) itemView.findViewById(R.id.followButton);
            followButton.setTypeface(customFont);


            // Overwritten by each new holder, so it points to the item view created last.
            lastItemView = itemView;


        }
    }

    /**
     * Posts userId and receiverId to the unfollow endpoint. When the reply reports failure or
     * cannot be parsed, the card is shown again and a toast is displayed.
     */
    public class UnfollowFriendsTask extends AsyncTask<String, Void, String> {

        /**
         * The card that was hidden when unfollow was chosen, kept so that a failure can make it
         * visible again.
         */
        private final View cardView;

        UnfollowFriendsTask(View cardView) {
            this.cardView = cardView;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog is built from the root view of the last item view created, not from the
            // adapter's stored context.
            progressDialog = new ProgressDialog(lastItemView.getRootView().getContext());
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
            // receiverId is read here on the background thread, at the moment the request is
            // built.
            nameValuePairsList.add(new BasicNameValuePair("receiverId", receiverId));


            // Both values are sent with the GET method, and the raw reply string is passed on to
            // onPostExecute.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // The reply must be a JSON array of objects carrying message and success. Anything
                // else throws JSONException, which is printed and treated as a failure.
                JSONArray jsonArray = new JSONArray(result);

                // Each element is checked on its own. For example,
                // [{"message":"ok","success":"1"}] leaves the card hidden, and "success":"0" makes
                // it visible again with a toast.
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                    jsonObject1.getString("message");
                    success = jsonObject1.getString("success");

                    if (success.contentEquals("0") ){
                        cardView.setVisibility(View.VISIBLE);
                        Toast.makeText(context, "Could not unfollow, please try again", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                cardView.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Could not unfollow, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true only when an active network exists and reports connected. It uses the adapter's
     * stored context.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
