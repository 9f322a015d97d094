/*
 * Shows friends as cards with a photo and name, and opens ProfilePageActivity for the tapped user.
 * onCreateViewHolder inflates the item layout shared with the followers and followings lists, and
 * MyViewHolder finds the views and applies the font. onBindViewHolder fills the views from the
 * FriendPojo at that row and sets the click handler, which opens the row's sender id with an
 * intentFrom value of 3.
 */
package com.rallaren.social.friendsFollowersFollowingsAdapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.rallaren.social.FriendPojo;
import com.rallaren.social.ProfilePageActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FriendsListAdapter extends RecyclerView.Adapter<FriendsListAdapter.MyViewHolder> {

    View view;
    Context context;
    /**
     * Rows shown; getItemCount returns its size, and both binding and clicks index it by position.
     */
    ArrayList<FriendPojo> userListArrayList;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    static ProgressDialog progressDialog;
    private static final String Success = "success";
    String userId, selfLike, success, actionType, articleId, id;
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    Typeface customFont;
    AlertDialog alert;
    AlertDialog.Builder mDialog;

    /* Constructor  */

    public FriendsListAdapter(Context context, ArrayList<FriendPojo> userListArrayList) {

        this.context = context;
        this.userListArrayList = userListArrayList;

    }

    /* MyViewHolder  */

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView userListCardView;
        ImageView profileImageView;
        TextView nameTextView;

        public MyViewHolder(View itemView) {
            super(itemView);

            // A font is loaded from assets for each new holder and stored in the adapter field
            // before the name view uses it.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            userListCardView = (CardView) itemView.findViewById(R.id.userListCardView);
            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            // After creation this field holds the item view of the most recently created holder.
            view = itemView;
        }

    }

    @Override
    public FriendsListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.custom_friends_followers_followings_list_items, viewGroup, false);

        FriendsListAdapter.MyViewHolder myViewHolder = new FriendsListAdapter.MyViewHolder(itemView);


        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final FriendsListAdapter.MyViewHolder holder, final int position) {

        String getPhoto = userListArrayList.get(position).getPhoto();

        // The photo URL is websitePath followed by the row's photo path; the user placeholder
        // shows while it loads.
        Picasso.with(context).load(this.apiConstantFile.websitePath + getPhoto)
                .placeholder(R.drawable.user)

                .into(holder.profileImageView);

        holder.nameTextView.setText(userListArrayList.get(position).getName());

        // The tag carries the bound position, so after recycling the listener uses the row the
        // card now shows.
        holder.userListCardView.setTag(position);
        holder.userListCardView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                int position = (Integer) view.getTag();

                // For a friend row the sender id is the profile that is opened, as in the
                // followers list.
                String profileUserId = userListArrayList.get(position).getSenderId();

                Intent i = new Intent(context, ProfilePageActivity.class);
                i.putExtra("profileUserId", profileUserId);
                i.putExtra("intentFrom", 3);

                // NEW_TASK lets the activity start from a context that is not an Activity;
                // CLEAR_TOP removes activities above an existing ProfilePageActivity in the task
                // rather than stacking another.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userListArrayList.size();
    }
}
