/*
 * Binds a list of friends into cards in a RecyclerView and lets the list owner remove a friend.
 * Each bind loads the avatar with Picasso and fills in the name and username. It shows the
 * more-options and friends controls only when the logged-in id matches the row's userId. Tapping
 * the name or avatar opens ProfilePageActivity for the row's sender id. To unfriend, the user goes
 * from a popup menu to a confirmation dialog; the code then sets requestId and action on the
 * adapter and starts UnFriendActionTask, which reads them off the UI thread. The row is removed
 * from the list at once, without waiting for the server.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class ProfileFriendsListAdapter extends RecyclerView.Adapter<ProfileFriendsListAdapter.MyViewHolder> {

    ArrayList<FriendPojo> friendListArrayList;

    /**
     * Item view of the most recently created view holder; UnFriendActionTask uses it to get a
     * window context for its progress dialog, so at least one holder must exist first.
     */
    View lastItemView;

    PopupMenu popup;

    ApiConstantFile apiConstantFile = new ApiConstantFile();

    public static final String MyPREFERENCES = "Fittrage";

    String userId, profileUserId;

    SharedPreferences sharedPreferences;

    boolean isFriendPage = true;

    AlertDialog alert;

    AlertDialog.Builder mDialog;

    /**
     * Parameters for the next unfriend request. They are written on the UI thread just before the
     * task starts and read in its doInBackground; "2" is the only action value set here.
     */
    String requestId, action;

    String success;

    private static final String Success = "success";

    /**
     * Static, so it is shared by all adapter instances and tasks; each task replaces it in
     * onPreExecute.
     */
    static ProgressDialog progressDialog;


    Context context;

    public ProfileFriendsListAdapter(Context context, ArrayList<FriendPojo> friendListArrayList){

        this.context = context;
        this.friendListArrayList = friendListArrayList;


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_friend_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        sharedPreferences = context.getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // Reloaded from preferences on every bind; null when no id is stored.
        userId = sharedPreferences.getString("id", null);

        String getPhoto = friendListArrayList.get(position).getPhoto();
        // The stored photo value is a path appended to the site base path; the placeholder shows
        // while the image loads.
        Picasso.with(context).load(apiConstantFile.websitePath+getPhoto).placeholder(R.drawable.placeholder).into(holder.friendImageView);
        holder.nameTextView.setText(friendListArrayList.get(position).getName());
        holder.userNameTextView.setText(friendListArrayList.get(position).getUserName());
        holder.friendListCardView.setVisibility(View.VISIBLE);

        String profileUserid = friendListArrayList.get(position).getUserId();

        // Case-insensitive id match, so the owner controls appear only on rows whose userId equals
        // the logged-in id.
        if(userId.equalsIgnoreCase(profileUserid)){

            holder.moreOptionsButton.setVisibility(View.VISIBLE);
            holder.friendsButton.setVisibility(View.VISIBLE);


        }else{
            // Visibility is set in both branches because holders are recycled; without the else, a
            // reused card would keep the previous row's controls.
            holder.moreOptionsButton.setVisibility(View.GONE);
            holder.friendsButton.setVisibility(View.GONE);
        }

        // The bound position is kept as a tag and read back on click, so each click uses the
        // position from the holder's last bind.
        holder.nameTextView.setTag(position);

        holder.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position1 = (int) v.getTag();

                // Opens the profile of the row's sender id rather than its userId, passing
                // intentFrom 2 along with it.
                String profileUserId = friendListArrayList.get(position1).getSenderId();

                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                openProfile.putExtra("profileUserId", profileUserId);
                openProfile.putExtra("intentFrom", 2);
                context.startActivity(openProfile);

                Log.e("profileUserId", profileUserId);

            }
        });

        holder.friendImageView.setTag(position);

        // Same handler as the name, so tapping the avatar opens the same profile.
        holder.friendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int position1 = (int) v.getTag();

                String profileUserId = friendListArrayList.get(position1).getSenderId();

                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                openProfile.putExtra("profileUserId", profileUserId);
                openProfile.putExtra("intentFrom", 2);
                context.startActivity(openProfile);

                Log.e("profileUserId", profileUserId);

            }
        });



        holder.moreOptionsButton.setTag(position);

        holder.moreOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                final int position1 = (int) v.getTag();

                // A new popup anchored to this row's button is built on each tap.
                popup = new PopupMenu(context, holder.moreOptionsButton);

                popup.getMenuInflater().inflate(R.menu.unfriend_menu, popup.getMenu());

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {

                        // Only the unfriend item has a branch; a click on any item still returns
                        // true, marking it handled.
                        switch(item.getItemId()){
                            case R.id.unfriend:

                                // The root view's context gives the dialog the window context of
                                // the screen that holds the list.
                                mDialog = new AlertDialog.Builder(v.getRootView().getContext());
                                mDialog.setTitle("Remove Friend.");
                                mDialog.setMessage("Do you want to remove "+friendListArrayList.get(position1).getName());

                                mDialog.setPositiveButton("YES PLEASE", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Connectivity is checked when YES is pressed, not when
                                        // the menu opens; with no network nothing is removed and
                                        // the dialog just closes.
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {

                                            // Both fields must be set before execute, since
                                            // doInBackground reads them from the adapter.
                                            requestId = friendListArrayList.get(position1).getRequestId();
                                            action = "2";

                                            new UnFriendActionTask().execute(apiConstantFile.unFriendUrl);
                                            // The row is removed locally right after the request
                                            // starts; the list neither waits for nor depends on
                                            // the server reply.
                                            friendListArrayList.remove(position1);
                                            notifyItemRemoved(position1);
                                            // Rebinds every row from the removed position onward
                                            // so their position tags shift down; for example,
                                            // removing position 2 of 5 makes the row that was at
                                            // position 3 carry tag 2.
                                            notifyItemRangeChanged(position1, friendListArrayList.size());
                                            // Hides the card this holder used until a later bind
                                            // makes it visible again.
                                            holder.friendListCardView.setVisibility(View.GONE);
                                        }
                                        dialog.cancel();
                                    }});

                                mDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.cancel();
                                    }});

                                alert =mDialog.create();
                                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface dialog) {
                                        // Dialog buttons exist only once the dialog is shown, so
                                        // the positive button's color is set in the show listener.
                                        alert.getButton(DialogInterface.BUTTON_POSITIVE)
                                                .setTextColor(context.getResources().getColor(R.color.lightBlueColor));


                                    }
                                });
                                alert.show();

                                break;
                        }

                        return true;
                    }
                });

                popup.show();
            }
        });





    }

    @Override
    public int getItemCount() {
        return friendListArrayList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView, userNameTextView;

        ImageView friendImageView;

        TextView friendsButton;

        LinearLayout moreOptionsButton;

        CardView friendListCardView;


        public MyViewHolder(View itemView) {
            super(itemView);

            // The font is loaded from assets each time a holder is created.
            Typeface customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);

            userNameTextView = (TextView) itemView.findViewById(R.id.userNameTextView);
            userNameTextView.setTypeface(customFont);

            friendImageView = (ImageView) itemView.findViewById(R.id.friendImageView);

            friendsButton = (TextView) itemView.findViewById(R.id.friendsButton);
            friendsButton.setTypeface(customFont);

            moreOptionsButton = (LinearLayout) itemView.findViewById(R.id.moreOptionsButton);

            friendListCardView = (CardView) itemView.findViewById(R.id.friendListCardView);

            // Every new holder overwrites lastItemView, so it tracks the newest created item view.
            lastItemView = itemView;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public class UnFriendActionTask extends AsyncTask<String, Void, String> {

        /**
         * Built when the task is created, from lastItemView; constructing it sets lastItemView to
         * that same view again.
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

            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("requestId", requestId));
            nameValuePairsList.add(new BasicNameValuePair("action", action));

            // Sends requestId and action as GET parameters; the reply string is handed to
            // onPostExecute.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissed before parsing, so the dialog closes even when the reply fails to parse.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }


            try {

                // Expects a JSON array of objects, each with message and success keys. A malformed
                // reply is only logged, and the row already removed stays removed.
                JSONArray jsonArray = new JSONArray(result);

                for(int i = 0; i<jsonArray.length(); i++){

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    jsonObject.getString("message");
                    // Stored in the adapter field, which holds the last element's value after the
                    // loop.
                    success = jsonObject.getString("success");


                    if(success.contentEquals("0")){


                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }



        }
    }

}
