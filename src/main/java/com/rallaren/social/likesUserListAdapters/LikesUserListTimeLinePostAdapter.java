/*
 * Renders the users who liked a timeline post as cards, each with a Picasso-loaded profile photo
 * and a name in a custom font. The constructor saves the context and the caller's list.
 * onCreateViewHolder inflates a card, the holder constructor finds its views and applies the font,
 * and onBindViewHolder fills the card for an index. A tap opens ProfilePageActivity for that user
 * with intentLikes set to 3.
 */
package com.rallaren.social.likesUserListAdapters;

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

public class LikesUserListTimeLinePostAdapter extends RecyclerView.Adapter<LikesUserListTimeLinePostAdapter.MyViewHolder> {
    /**
     * Display order follows this list. It is the same object the caller passed in, not a copy, so
     * the caller's edits appear after the adapter is notified.
     */
    ArrayList<FriendPojo> likesUserListArrayList;
    Context context;
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    View view;
    Typeface customFont;
    String userId;
    static ProgressDialog progressDialog;
    AlertDialog.Builder mDialog;
    AlertDialog alert;
    private static final String Success = "success";
    String id;
    String success,actionType,selfLike,articleId;

    /**
     * A non-null context is required, because photo loading, reading the font asset and starting
     * the profile screen all use it.
     */
    public LikesUserListTimeLinePostAdapter(Context c, ArrayList<FriendPojo> list)
    {
        this.context = c;
        likesUserListArrayList = list;
    }

    @Override
    public LikesUserListTimeLinePostAdapter.MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_likes_user_list_items, parent, false);
        return new LikesUserListTimeLinePostAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LikesUserListTimeLinePostAdapter.MyViewHolder holder, final int position) {
        /* this is load profile image from the server */

        String getPhoto = likesUserListArrayList.get(position).getPhoto();
        // The URL is formed by appending the photo path to websitePath, so a path of a.jpg becomes
        // websitePath followed by a.jpg. The user drawable is shown while loading.
        Picasso.with(context).load(apiConstantFile.websitePath + getPhoto)
                .placeholder(R.drawable.user).into(holder.profileImageView);


        holder.nameTextView.setText(likesUserListArrayList.get(position).getName());
        // The listener reads the index from this tag when tapped. Each bind overwrites it so a
        // recycled card points at its current row.
        holder.likesUserListCardView.setTag(position);
        holder.likesUserListCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position  = (int) view.getTag();

                String likesUserId=likesUserListArrayList.get(position).getUserId();

                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                openProfile.putExtra("profileUserId",likesUserId);
                // Passing 3 is what separates this adapter's behavior from its four sibling
                // adapters.
                openProfile.putExtra("intentLikes",3);
                // NEW_TASK allows starting from a context that is not an Activity. CLEAR_TOP
                // removes activities above an existing ProfilePageActivity in the task.
                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(openProfile);
            }
        });
    }

    @Override
    public int getItemCount() {
        return likesUserListArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView likesUserListCardView;
        ImageView profileImageView;
        TextView nameTextView;

        public MyViewHolder(View v) {
            super(v);
            // A fresh Typeface is made from the asset for each holder and saved in the adapter's
            // shared customFont field.
            customFont = Typeface.createFromAsset(context.getAssets(),
                            "fonts/OpenSans-Regular.ttf");
            likesUserListCardView =(CardView) v.findViewById( R.id.likesUserListCardView );
            profileImageView = (ImageView) v.findViewById(R.id.profileImageView);
            nameTextView=(TextView)v.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            // Each new holder makes the adapter's view field refer to its card.
            LikesUserListTimeLinePostAdapter.this.view = v;
        }

    }
}
