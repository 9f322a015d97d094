/*
 * Shows the user's friend entries in a RecyclerView and lets the user remove a friend. Each bound
 * row loads the entry's photo with Picasso, shows the name and user name, and shows the options
 * and friends controls only when the entry's user id matches the id stored in the "Fittrage"
 * shared preferences. Tapping the name or photo opens ProfilePageActivity for the entry's sender
 * id. Choosing unfriend and confirming sets the shared requestId and action fields, starts
 * UnFriendActionTask, which sends them as a GET request, and removes the row from the list at once
 * without waiting for the reply.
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

public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.MyViewHolder> {

    Context context;
    ArrayList<FriendPojo> friendListArrayList;
    /**
     * Every MyViewHolder constructor overwrites this, so it holds the row view created most
     * recently. UnFriendActionTask takes its dialog context from it.
     */
    View lastItemView;
    /**
     * JSON key that UnFriendActionTask reads from each reply object into success.
     */
    private static final String Success = "success";
    public static final String MyPREFERENCES = "Fittrage";
    String success;
    String userId;
    boolean isFriendPage = true;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Static, so all adapter instances share one progress dialog. Each onPreExecute replaces it.
     */
    static ProgressDialog progressDialog;
    AlertDialog.Builder mDialog;
    AlertDialog alert;
    SharedPreferences sharedPreferences;
    String profileUserId;
    PopupMenu popup;

    /**
     * Parameters passed from the confirm button to UnFriendActionTask through the adapter, not
     * through execute arguments. doInBackground reads them when it runs, so they must be set
     * before execute is called.
     */
    String requestId, action;


    public FriendListAdapter(Context context, ArrayList<FriendPojo> friendListArrayList) {
        this.context = context;
        this.friendListArrayList = friendListArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_friend_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Preferences are read again on every bind. userId is the logged-in id stored under "id".
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);

        String getPhoto = friendListArrayList.get(position).getPhoto();
        // The entry's photo value is appended to websitePath. The placeholder drawable shows until
        // the image loads.
        Picasso.with(context).load(ApiConstantFile.websitePath +getPhoto).placeholder(R.drawable.placeholder).into(holder.friendImageView);
        holder.nameTextView.setText(friendListArrayList.get(position).getName());
        holder.userNameTextView.setText(friendListArrayList.get(position).getUserName());
        holder.friendListCardView.setVisibility(View.VISIBLE);

        String profileUserid = friendListArrayList.get(position).getUserId();
        // Case-insensitive match, so "ab12" and "AB12" count as equal. Only on a match are the
        // options and friends controls visible. Otherwise they are GONE, which takes no layout
        // space.
        if (userId.equalsIgnoreCase(profileUserid)){
            holder.moreOptionsButton.setVisibility(View.VISIBLE);
            holder.friendsButton.setVisibility(View.VISIBLE);

        } else {
            holder.moreOptionsButton.setVisibility(View.GONE);
            holder.friendsButton.setVisibility(View.GONE);
        }


        // The position is kept as a view tag and read back on click. A recycled row's listener
        // therefore uses the position from its latest bind.
        holder.nameTextView.setTag(position);
        holder.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (int) v.getTag();
                // Opens the profile of the sender id, which is a different field from the user id
                // compared above. The extra intentFromFriends is set to 3.
                String profileUserId = friendListArrayList.get(position).getSenderId();

                    Intent openProfile = new Intent(context, ProfilePageActivity.class);
                    openProfile.putExtra("profileUserId", profileUserId);
                    openProfile.putExtra("intentFromFriends", 3);
                    context.startActivity(openProfile);
                    Log.e("profileUserId", profileUserId);

            }
        });

        holder.friendImageView.setTag(position);
        holder.friendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (int) v.getTag();
                String profileUserId = friendListArrayList.get(position).getSenderId();

                    Intent openProfile = new Intent(context, ProfilePageActivity.class);
                    openProfile.putExtra("profileUserId", profileUserId);
                    openProfile.putExtra("intentFromFriends", 3);
                    context.startActivity(openProfile);
                    Log.e("profileUserId", profileUserId);

            }
        });


        holder.moreOptionsButton.setTag(position);
        holder.moreOptionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final int position = (int) v.getTag();
                // A fresh popup, anchored to this row's options button, is built on every click
                // and stored in the popup field.
                popup = new PopupMenu(context, holder.moreOptionsButton);
                popup.getMenuInflater().inflate(R.menu.unfriend_menu, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {

                            case R.id.unfriend:
                                // The dialog is built on the root view's context, the window
                                // hosting the list.
                                mDialog = new AlertDialog.Builder(v.getRootView().getContext());
                                mDialog.setTitle("Remove Friend.");
                                mDialog.setMessage("Do you want to remove " + friendListArrayList.get(position).getName());
                                mDialog.setPositiveButton("YES PLEASE", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // With no connection only a toast appears, and the row
                                        // stays in the list.
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            requestId = friendListArrayList.get(position).getRequestId();
                                            action = "2";
                                            UnFriendActionTask task = new UnFriendActionTask();
                                            task.execute(apiConstantFile.unFriendUrl);
                                            // The row is removed locally straight away, whatever
                                            // the server later answers. notifyItemRangeChanged
                                            // rebinds the later rows so their position tags shift
                                            // down. Example: removing position 2 of 5 leaves 4
                                            // items, and the row that was at 3 now carries tag 2.
                                            friendListArrayList.remove(position);
                                            notifyItemRemoved(position);
                                            notifyItemRangeChanged(position, friendListArrayList.size());
                                            // Hides this recycled holder's card. The next
                                            // onBindViewHolder on it sets the card VISIBLE again.
                                            holder.friendListCardView.setVisibility(View.GONE);
                                        }

                                        // Closes the dialog in both branches, whether or not the
                                        // request was sent.
                                        dialog.cancel();
                                    }
                                });
                                mDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                                alert = mDialog.create();
                                // The positive button's colour is set in the show listener because
                                // the dialog's buttons are reliably available only once it is
                                // shown.
                                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                                    @Override
                                    public void onShow(DialogInterface arg0) {
                                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.lightBlueColor));
                                    }
                                });
                                alert.show();
                                break;
                            default:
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

    /**
     * Finds each row's views once. It loads the OpenSans font from assets again for every holder
     * created and applies it to three text views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView, userNameTextView, friendsButton;
        ImageView friendImageView;
        LinearLayout moreOptionsButton;
        CardView friendListCardView;

        public MyViewHolder(View itemView) {
            super(itemView);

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
            lastItemView = itemView;

        }
    }

    /**
     * Sends the unfriend request off the main thread. It shows a non-cancelable progress dialog,
     * calls ServiceHandler with requestId and action as GET parameters on the URL given to
     * execute, then dismisses the dialog and parses the reply.
     */
    public class UnFriendActionTask extends AsyncTask<String, Void, String> {

        MyViewHolder viewHolder = new MyViewHolder(lastItemView);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog uses the window of lastItemView, the row created most recently, not
            // necessarily the row being removed.
            progressDialog = new ProgressDialog(lastItemView.getRootView().getContext());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            // Making a request to url and getting response
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("requestId", requestId));
            nameValuePairsList.add(new BasicNameValuePair("action", action));
            // makeServiceCall's response string is passed unchanged to onPostExecute.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses only if the dialog is still showing. The progress dialog is not
            // cancelable, so it stays up until this point.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // The reply is expected to be a JSON array of objects, each with message and
                // success keys. If the reply is not such an array, or an object lacks either key,
                // the exception is caught and only a stack trace is printed.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Get JSONObject from JSONArray
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String message = jsonObject.getString("message");
                    // success keeps the value from the last object in the array.
                    success = jsonObject.getString(Success);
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
     * Returns true only when an active network exists and reports connected. A null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
