/*
 * Binds a list of CommentsPojo entries to swipeable comment rows, loading each author photo with
 * Picasso and filling in the name, text and time. A row's delete control is visible when the
 * signed-in user id from shared preferences matches either the comment's author or the post's
 * author. Tapping delete while a network is connected stores the comment id in a shared field and
 * starts DeleteCommentsTask, which sends it to the delete endpoint. The row is removed from the
 * list at once, without waiting for the reply. The list passed in is kept by reference and changed
 * in place.
 */
package com.rallaren.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.swipe.SwipeLayout;
import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.MyViewHolder> {

    /**
     * Caches one row's views so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImageView;
        TextView nameTextView, commentTextView, timeTextView;
        LinearLayout deleteCommentsButton;
        SwipeLayout commentsLayout;

        public MyViewHolder(View view) {
            super(view);
            // Writes the adapter's customFont field, loading the font again for every holder
            // created.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            commentsLayout = (SwipeLayout) view.findViewById(R.id.commentsLayout);
            profileImageView = (ImageView) view.findViewById(R.id.profileImageView);
            nameTextView = (TextView) view.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            commentTextView = (TextView) view.findViewById(R.id.commentTextView);
            commentTextView.setTypeface(customFont);
            timeTextView = (TextView) view.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);
            deleteCommentsButton = (LinearLayout) view.findViewById(R.id.deleteCommentsButton);

        }
    }

    public static final String MyPREFERENCES = "Fittrage";
    Typeface customFont;
    SharedPreferences sharedPreferences;
    String userId;
    /**
     * Shared by all rows; it holds the id from the most recent delete tap, which doInBackground
     * reads when the task runs.
     */
    String commentId;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Context context;
    ArrayList<CommentsPojo> commentsArrayList;

    public CommentsAdapter(Context context, ArrayList<CommentsPojo> commentsArrayList) {
        this.context = context;
        this.commentsArrayList = commentsArrayList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_comments_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Preferences are read again on every bind, so a changed "id" applies from the next bind.
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);
        // Reset to visible because a recycled holder may have been hidden by an earlier delete
        // tap.
        holder.commentsLayout.setVisibility(View.VISIBLE);
        String photo = commentsArrayList.get(position).getPhoto();
        // The stored photo value is appended to websitePath; the placeholder shows until the image
        // loads.
        Picasso.with(context).load(apiConstantFile.websitePath + photo).placeholder(R.drawable.placeholder).into(holder.profileImageView);
        holder.nameTextView.setText(commentsArrayList.get(position).getName());
        holder.commentTextView.setText(commentsArrayList.get(position).getComment());
        holder.timeTextView.setText(commentsArrayList.get(position).getDateTime());

        String commentsUserId = commentsArrayList.get(position).getCommentsUserId();
        String postUserId = commentsArrayList.get(position).getPostUserId();
        // userId must be non-null here; the comparison ignores case, so "AB12" and "ab12" count as
        // the same user.
        if (userId.equalsIgnoreCase(commentsUserId) || userId.equalsIgnoreCase(postUserId)) {
            holder.deleteCommentsButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteCommentsButton.setVisibility(View.GONE);
        }
        // The bind-time position is stored on the view and read back in the click handler.
        holder.deleteCommentsButton.setTag(position);
        holder.deleteCommentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // notifyDataSetChanged below rebinds the visible rows, which refreshes each tag;
                // e.g. after index 1 of 3 is deleted, the former index 2 is rebound with tag 1.
                int position = (Integer) v.getTag();
                if (!isNetworkAvailable()) {
                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    commentId = commentsArrayList.get(position).getCommentId();
                    Log.e("commentId", commentId);
                    // The request runs asynchronously; the row is removed right away whatever the
                    // server answers.
                    new DeleteCommentsTask().execute(apiConstantFile.postCommentsDeleteUrl);
                    holder.commentsLayout.setVisibility(View.GONE);
                    commentsArrayList.remove(position);
                    // A full refresh rebinds every visible row, so the tags and delete visibility
                    // match the shortened list.
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return commentsArrayList.size();
    }

    /**
     * Sends commentId to the delete endpoint; the reply is only logged and parsed, and the list is
     * not touched afterward.
     */
    public class DeleteCommentsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("commentId", commentId));
            // The single commentId parameter is sent with GET.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // The parsed array is not used; a reply that is not an array only prints a stack
                // trace.
                JSONArray jsonArray = new JSONArray(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * True only when an active network exists and reports connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
