/*
 * Shows a scrolling list of users, each a card with a profile photo and name taken from a
 * FriendPojo list, and opens that user's profile when a card is tapped. onCreateViewHolder
 * inflates the item layout, and MyViewHolder finds its views and applies the font.
 * onBindViewHolder fills those views for a position and stores that position on the card. The
 * click listener reads the stored position back to pick the user id it sends to
 * ProfilePageActivity. The adapter keeps the caller's list by reference, so item count and
 * contents follow whatever that list holds.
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

public class LikesUserListWorkoutCommentsAdapter extends RecyclerView.Adapter<LikesUserListWorkoutCommentsAdapter.MyViewHolder>
{
    Context context;
    View view;

    ArrayList<FriendPojo> likesUserListArrayList;

    ApiConstantFile apiConstantFile = new ApiConstantFile();

    Typeface customFont;
    public static final String MyPREFERENCES = "Fittrage";

    String id, actionType;
    AlertDialog alert;
    SharedPreferences sharedPreferences;
    AlertDialog.Builder mDialog;
    static ProgressDialog progressDialog;

    private static final String Success = "success";
    String success;
    String articleId;
    String userId, selfLike;

    public LikesUserListWorkoutCommentsAdapter(Context context, ArrayList<FriendPojo> likesUserListArrayList)
    {
        this.context = context;
        this.likesUserListArrayList = likesUserListArrayList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_likes_user_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        String getPhoto = likesUserListArrayList.get(position).getPhoto();
        // The stored photo value is appended to apiConstantFile.websitePath to form the address
        // Picasso loads, and the user drawable shows until the image arrives.
        Picasso.with(context).load(apiConstantFile.websitePath + getPhoto).placeholder(R.drawable.user).into(holder.profileImageView);
        holder.nameTextView.setText(likesUserListArrayList.get(position).getName());

        // The position is kept in the tag so the shared click logic knows which entry this card
        // shows; rebinding a recycled card overwrites it with the new position.
        holder.likesUserListCardView.setTag(position);
        holder.likesUserListCardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int position = (int) v.getTag();
                String likesUserId = likesUserListArrayList.get(position).getUserId();
                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                openProfile.putExtra("profileUserId", likesUserId);
                openProfile.putExtra("intentLikes", 8);
                // NEW_TASK lets startActivity work from a context that is not an Activity;
                // CLEAR_TOP closes any activities above an existing ProfilePageActivity in the
                // task.
                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(openProfile);
            }
        });
    }

    @Override
    public int getItemCount()
    {
        return likesUserListArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        CardView likesUserListCardView;
        ImageView profileImageView;
        TextView nameTextView;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            // The font is loaded from assets each time a holder is built and is stored in the
            // adapter-wide customFont field.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            likesUserListCardView = (CardView) itemView.findViewById(R.id.likesUserListCardView);
            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            view = itemView;
        }
    }

}
