/*
 * Shows friend-search results in a RecyclerView and lets the signed-in user send or cancel a
 * friend request from each row. The binding step fills in each row's name, photo and button label,
 * and sets click handlers that keep that row's FriendPojo in step with the button. Sending and
 * cancelling each run as an AsyncTask that calls a server URL through ServiceHandler with
 * parameters taken from adapter fields. Those fields are shared by all rows and are overwritten on
 * every bind and click, so each task reads whatever values were last written before it reads them.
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

/**
 * Each row's state lives in two places: its FriendPojo's pending flag and requestId, and the text
 * of its button. The click handler decides what to do from the button text alone.
 */
public class SearchFriendsAdapter extends RecyclerView.Adapter<SearchFriendsAdapter.MyViewHolder>
{
    Context context;
    ArrayList<FriendPojo> searchFriendsArrayList;
    ApiConstantFile apiConstantFile=new ApiConstantFile();
    /**
     * senderId is reloaded from preferences on every bind. receiverId and requestId are
     * overwritten by each bind and click. The cancel task reads requestId and action only when its
     * background step runs, not when it is created.
     */
    String requestId, senderId, receiverId, action; //action 2 = cancel
    private static final String Success = "success";
    String success;
    /**
     * Static, so the dialog is shared by every adapter instance; each cancel task replaces it in
     * onPreExecute.
     */
    static ProgressDialog progressDialog;
    /**
     * Holds the most recently inflated row view, because every MyViewHolder constructor writes it.
     * Both task classes need it to be non-null when they are created.
     */
    View lastItemView;
    AlertDialog.Builder mDialog;
    AlertDialog alert;
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    String checkPendingRequest;
    Typeface customFont;


    public SearchFriendsAdapter(Context context, ArrayList<FriendPojo> searchFriendsArrayList)
    {
        this.context=context;
        this.searchFriendsArrayList=searchFriendsArrayList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView friendNameTextView;
        ImageView friendImageView;
        CardView searchFriendsCardView;
        Button addFriendButton;

        public MyViewHolder(final View itemView)
        {
            super(itemView);

            // The font is loaded again from assets for every holder created and stored in the
            // adapter-wide field.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            friendNameTextView = (TextView) itemView.findViewById(R.id.friendNameTextView);
            friendNameTextView.setTypeface(customFont);
            friendImageView = (ImageView) itemView.findViewById(R.id.friendImageView);
            searchFriendsCardView = (CardView) itemView.findViewById(R.id.searchFriendsCardView);
            addFriendButton = (Button) itemView.findViewById(R.id.addFriendButton);
            addFriendButton.setTypeface(customFont);
            lastItemView = itemView;
        }
    }

    @Override
    public SearchFriendsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_search_friends_list_items, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final SearchFriendsAdapter.MyViewHolder holder, final int position)
    {
        // Reading the id on each bind means a change to the stored "id" shows up in the next rows
        // drawn, without rebuilding the adapter.
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        senderId = (sharedPreferences.getString("id",null));
        holder.friendNameTextView.setText(searchFriendsArrayList.get(position).getName());
        String getPhotoPath = searchFriendsArrayList.get(position).getPhoto();
        // The photo value is appended to the site path, so it is expected to be a relative path;
        // the placeholder shows until the load finishes.
        Picasso.with(context).load(apiConstantFile.websitePath + getPhotoPath).placeholder(R.drawable.placeholder).into(holder.friendImageView);
        checkPendingRequest = searchFriendsArrayList.get(position).getRequestPending();
        // Only the string "1", in any letter case, counts as pending; any other value, including
        // null, shows "Add Friend".
        if("1".equalsIgnoreCase(checkPendingRequest))
        {
            holder.addFriendButton.setText("Request Sent");
        }
        else
        {
            holder.addFriendButton.setText("Add Friend");
        }

        receiverId = searchFriendsArrayList.get(position).getSearchFriendsId();
        // the signed-in user's own entry is hidden
        if (senderId.equalsIgnoreCase(receiverId))
        {
            holder.searchFriendsCardView.setVisibility(View.GONE);
        }
        else
        {
            holder.searchFriendsCardView.setVisibility(View.VISIBLE);
        }

        // The position is stored on the view so that a recycled holder's listener reads the row it
        // is bound to now, not the one it was first bound to.
        holder.addFriendButton.setTag(position);
        holder.addFriendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // For example, a holder first bound at position 3 and later rebound at position 8
                // has tag 8, so this click acts on row 8.
                final int position = (Integer) v.getTag();
                receiverId = searchFriendsArrayList.get(position).getSearchFriendsId();
                requestId = searchFriendsArrayList.get(position).getRequestId();

                if ("Add Friend".equalsIgnoreCase(holder.addFriendButton.getText().toString()))
                {
                    if (isNetworkAvailable() == false)
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // The label and the row's pending flag change as soon as the task
                        // starts, without waiting for the reply. A failed request still leaves
                        // "Request Sent".
                        SendRequestFriendsTask sendRequestFriendsTask = new SendRequestFriendsTask();
                        sendRequestFriendsTask.friendPojo = searchFriendsArrayList.get(position);
                        sendRequestFriendsTask.execute(apiConstantFile.sendRequestUrl);
                        holder.addFriendButton.setText("Request Sent");
                        searchFriendsArrayList.get(position).setRequestPending("1");
                    }
                }
                else
                {
                    // The builder uses the root view's context, not the adapter's context.
                    mDialog = new AlertDialog.Builder(v.getRootView().getContext());
                    mDialog.setTitle("Cancel Friend Request");
                    mDialog.setMessage("Do you want to Cancel Friend Request");
                    mDialog.setPositiveButton("YES PLEASE", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (isNetworkAvailable() == false)
                            {
                                Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                            }
                            else
                            {
                                // Read again at confirm time, because a send task's reply may have
                                // stored the new requestId on this pojo after the button was
                                // tapped.
                                requestId = searchFriendsArrayList.get(position).getRequestId();
                                action = "2";
                                // As with sending, the label and flag go back to "Add Friend" and
                                // "0" without waiting for the server's reply.
                                new CancelRequestFriendsTask().execute(apiConstantFile.requestCancelUrl);
                                holder.addFriendButton.setText("Add Friend");
                                searchFriendsArrayList.get(position).setRequestPending("0");
                                dialog.cancel();
                            }

                        }
                    });
                    mDialog.setNegativeButton("OOPS", new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.cancel();
                        }
                    });
                    alert = mDialog.create();
                    // The dialog's buttons exist only once it is shown, so the positive button is
                    // recoloured here rather than right after create().
                    alert.setOnShowListener(new DialogInterface.OnShowListener()
                    {
                        @Override
                        public void onShow(DialogInterface dialog)
                        {
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.lightBlueColor));
                        }
                    });
                    alert.show();
                }
            }
        });

        holder.friendNameTextView.setTag(position);
        holder.friendNameTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int position = (Integer) v.getTag();
                String profileUserId = searchFriendsArrayList.get(position).getSearchFriendsId();
                Intent openProfile = new Intent(context,ProfilePageActivity.class);
                // Both profile listeners open the profile page with the row's user id under
                // "profileUserId" and the value 7 under "intentFromFriends".
                openProfile.putExtra("profileUserId",  profileUserId);
                openProfile.putExtra("intentFromFriends",7);
                context.startActivity(openProfile);
                Log.e("profileUserId", profileUserId);
            }
        });

        holder.friendImageView.setTag(position);
        holder.friendImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int position = (Integer) v.getTag();
                String profileUserId = searchFriendsArrayList.get(position).getSearchFriendsId();
                Intent openProfile = new Intent(context,ProfilePageActivity.class);
                openProfile.putExtra("profileUserId",  profileUserId);
                openProfile.putExtra("intentFromFriends",7);
                context.startActivity(openProfile);
                Log.e("profileUserId", profileUserId);
            }
        });

    }

    @Override
    public int getItemCount()
    {
        // The signed-in user's own entry is still counted; it is only hidden by the binding step.
        return searchFriendsArrayList.size() ;
    }

    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // False both when there is no active network and when one exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public class CancelRequestFriendsTask extends AsyncTask<String, Void, String>
    {
        /**
         * Making a holder from lastItemView runs the MyViewHolder constructor again: it reloads
         * the font and looks up the row's views in the current last row.
         */
        MyViewHolder viewHolder = new MyViewHolder(lastItemView);

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // The dialog takes its context from the last row's root view and cannot be cancelled
            // by the user; onPostExecute closes it.
            progressDialog = new ProgressDialog(lastItemView.getRootView().getContext());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // requestId and action come from the adapter fields as they are when this background
            // step runs, not when the task was created.
            nameValuePairsList.add(new BasicNameValuePair("requestId", requestId));
            nameValuePairsList.add(new BasicNameValuePair("action", action));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            try
            {
                // The reply must be a JSON array of objects, each holding "message" and "success".
                // If one is missing, a JSONException ends the loop and the error is only printed.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString("message");
                    // The value of "success" is kept in the adapter-wide field, where a later
                    // reply from either task overwrites it.
                    success = jsonObject.getString(Success);

                    if (success.contentEquals("0"))
                    {
                    }
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the receiverId held when the task is created, and senderId, to the URL given to
     * execute(). No progress dialog is shown.
     */
    public class SendRequestFriendsTask extends AsyncTask<String, Void, String>
    {
        MyViewHolder viewHolder = new MyViewHolder(lastItemView);
        FriendPojo friendPojo;
        /**
         * Copied when the task is created, so this request keeps the receiver of the row that was
         * clicked even if a later bind changes receiverId.
         */
        String taskReceiverId = receiverId;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("receiverId", taskReceiverId));
            // senderId, by contrast, is read from the adapter field when the background step runs.
            nameValuePairsList.add(new BasicNameValuePair("senderId", senderId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            try
            {
                // Same reply format as the cancel task, plus the new request's "requestId", which
                // the row keeps for a cancel. Whatever the outcome, the row keeps the "Request
                // Sent" label set on click.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString("message");
                    success = jsonObject.getString(Success);

                    if (success.contentEquals("0"))
                    {
                    }
                    // The new request id goes onto the pojo that was captured on click, so a
                    // cancel from that row sends this id. If "requestId" is missing, the
                    // JSONException is caught and the pojo keeps its old id.
                    friendPojo.setRequestId(jsonObject.getString("requestId"));
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

}
