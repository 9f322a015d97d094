/*
 * Shows incoming friend requests as cards and lets the user confirm or delete each one, or open
 * the sender's profile. Binding stores each row's position as a view tag, and the click handlers
 * read it back to find the FriendPojo, remove it from the list passed in by the caller, and start
 * a ConfirmOrDeleteRequestTask. The handlers pass requestId and action to the task through adapter
 * fields, so those fields must be set before the task is constructed. The task sends both as GET
 * parameters through ServiceHandler and parses the JSON array reply.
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
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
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

public class RequestsForMeAdapter extends RecyclerView.Adapter<RequestsForMeAdapter.MyViewHolder> {


    private static final String Success = "success";

    /**
     * The click handlers write requestId and action, and each new task reads them when it is
     * constructed; success receives the flag from the last parsed reply.
     */
    String success, action, requestId;
    static ProgressDialog progressDialog;
    android.support.v7.app.AlertDialog.Builder mDialog;

    AlertDialog alert;
    /**
     * Every view holder constructor overwrites this, so it holds the most recently created row
     * view.
     */
    View lastItemView;

    SharedPreferences sharedPreferences;

    public static final String MyPREFERENCES = "Fittrage";

    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Context context;

    /**
     * The caller's list object is stored as is, so removals made by the click handlers also change
     * the list the caller holds.
     */
    ArrayList<FriendPojo> requestsForMeArrayList;

    public RequestsForMeAdapter(Context context, ArrayList<FriendPojo> requestsForMeArrayList) {
        this.context = context;
        this.requestsForMeArrayList = requestsForMeArrayList;
    }

    /**
     * Looks up the row's views once and applies the asset font to the name and both buttons; the
     * font is loaded from assets on every construction.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView nameTextView;
        Button confirmRequestButton, deleteRequestButton;
        CardView requestsForMeCardView;
        ImageView friendImageView;

        public MyViewHolder(View itemView) {
            super(itemView);

            Typeface customFont = Typeface.createFromAsset(context.getAssets(),
                    "fonts/OpenSans-Regular.ttf");

            nameTextView = (TextView) itemView
                    .findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);

            friendImageView = (ImageView) itemView.findViewById(R.id.friendImageView);

            confirmRequestButton = (Button) itemView.findViewById(R.id.confirmRequestButton);
            confirmRequestButton.setTypeface(customFont);

            deleteRequestButton = (Button) itemView.findViewById(R.id.deleteRequestButton);
            deleteRequestButton.setTypeface(customFont);

            requestsForMeCardView = (CardView) itemView.findViewById(R.id.requestsForMeCardView);

            lastItemView = itemView;
        }
    }

    @Override
    public RequestsForMeAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_requests_for_me_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * The listeners are new anonymous classes on each bind and find their row through the tag.
     * After a removal, notifyItemRangeChanged rebinds the later rows so their tags shift down.
     * Example: removing row 2 of 5 leaves 4 rows, and the rows now at 2 and 3 are rebound with
     * tags 2 and 3.
     */
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.nameTextView.setText(requestsForMeArrayList.get(position).getName());
        holder.requestsForMeCardView.setVisibility(View.VISIBLE);

        String getPhoto = requestsForMeArrayList.get(position).getPhoto();

        // The photo value is appended to the site base path; the user drawable shows until the
        // image loads or if loading fails.
        Picasso.with(context)
                .load(apiConstantFile.websitePath + getPhoto)
                .placeholder(R.drawable.user)
                .into(holder.friendImageView);

        holder.confirmRequestButton.setTag(position);
        holder.deleteRequestButton.setTag(position);

        holder.confirmRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                /*Checking internet Connection*/
                if (isNetworkAvailable() != true) {
                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    //Getting position of the button clicked
                    int position = (Integer) v.getTag();
                /*Storing the requestId in a Variable*/
                    requestId = requestsForMeArrayList.get(position).getRequestId();
                    // The row leaves the list before the request is sent, and nothing in this flow
                    // depends on the server reply.
                    requestsForMeArrayList.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, requestsForMeArrayList.size());
                    holder.requestsForMeCardView.setVisibility(View.GONE);

                    action = "1";
                    //Initiating Background Task for confirming the request
                    ConfirmOrDeleteRequestTask confirmOrDeleteRequestTask = new ConfirmOrDeleteRequestTask();
                    // The task copies requestId and action from adapter fields when it is
                    // created, so both are set first.
                    confirmOrDeleteRequestTask.execute(new String[]{apiConstantFile.requestsForMeConfirmOrDeleteUrl});
                }
            }
        });

        holder.deleteRequestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    int position = (Integer) v.getTag();
                    // A new builder is made on every click. The YES handler captures the position
                    // read above, so the row it deletes is the one tagged at click time.
                    mDialog = new android.support.v7.app.AlertDialog.Builder(v.getRootView().getContext());
                    mDialog.setTitle("Delete Friend Request");
                    mDialog.setMessage("Do you want to Delete Friend Request");

                    mDialog.setPositiveButton("YES PLEASE",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                    /*Checking internet Connection*/
                            if (isNetworkAvailable() != true) {
                                Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                            } else {
                /*Storing the requestId in a Variable*/
                                requestId = requestsForMeArrayList.get(position).getRequestId();
                                requestsForMeArrayList.remove(position);
                                notifyItemRemoved(position);
                                notifyItemRangeChanged(position, requestsForMeArrayList.size());
                                holder.requestsForMeCardView.setVisibility(View.GONE);
                                // Action 2 marks a delete and 1 marks a confirm, and the two go to
                                // different URLs.
                                action = "2";
                                //Initiating Background Task for deleting the request

                                ConfirmOrDeleteRequestTask confirmOrDeleteRequestTask = new ConfirmOrDeleteRequestTask();
                                confirmOrDeleteRequestTask.execute(new String[]{apiConstantFile.requestCancelUrl});
                                dialog.cancel();
                            }
                        }
                    });

                    mDialog.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,int which) {
                            dialog.cancel();
                        }
                    });
                    alert = mDialog.create();
                    // The positive button exists only once the dialog is shown, so its colour is
                    // set in the show listener.
                    alert.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.lightBlueColor));
                        }
                    });

                    alert.show();
            }
        });

        // The name and the photo both open the sender's profile with the same two extras.
        holder.nameTextView.setTag(position);
        holder.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                String profileUserId = requestsForMeArrayList.get(position).getSenderId();
                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                openProfile.putExtra("profileUserId", profileUserId);
                openProfile.putExtra("intentFromFriends", 6 );
                context.startActivity(openProfile);
                Log.e("profileUserId",profileUserId);
            }
        });

        holder.friendImageView.setTag(position);
        holder.friendImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                String profileUserId = requestsForMeArrayList.get(position).getSenderId();
                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                openProfile.putExtra("profileUserId", profileUserId);
                openProfile.putExtra("intentFromFriends", 6 );
                context.startActivity(openProfile);
                Log.e("profileUserId",profileUserId);
            }
        });

    }


    @Override
    public int getItemCount() {
        return requestsForMeArrayList.size();
    }

    /**
     * Returns true only when an active network exists and reports itself connected; a null active
     * network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Runs one confirm or delete call off the main thread. The URL is the first argument, and the
     * parameters come from the values copied when the task was built.
     */
    public class ConfirmOrDeleteRequestTask extends AsyncTask<String, Void, String> {

        MyViewHolder viewHolder = new MyViewHolder(lastItemView);
        /**
         * A later click overwrites the adapter fields, but that does not change what a task
         * already built will send.
         */
        String taskRequestId = requestId, taskAction = action;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... url) {

            Log.i("TAG", "URL : " + url[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("requestId", taskRequestId));
            nameValuePairsList.add(new BasicNameValuePair("action", taskAction));
            // The reply string from makeServiceCall goes unchanged to onPostExecute.
            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The reply is read as a JSON array of objects that each have message and success, and
            // only success is kept, in the adapter field. A reply that is not a JSON array, or an
            // entry that lacks either key, raises JSONException, which is caught and printed.
            try {

                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    jsonObject.getString("message");
                    success = jsonObject.getString("success");
                    if (success.contentEquals("0")) {

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
