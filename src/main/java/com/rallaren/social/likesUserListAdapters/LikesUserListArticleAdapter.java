/*
 * Lists users, each with a photo loaded over the network and a name, and opens that user's profile
 * when a row is tapped. RecyclerView calls onCreateViewHolder to inflate a row and build a
 * MyViewHolder that finds its views once. onBindViewHolder then fills those views from the
 * FriendPojo at that position and tags the card with the position. The click handler reads that
 * tag back to pick the user.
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

public class LikesUserListArticleAdapter extends RecyclerView.Adapter<LikesUserListArticleAdapter.MyViewHolder> {

    ArrayList<FriendPojo> likesUserListArrayList;
    AlertDialog alert;
    AlertDialog.Builder mDialog;
    static ProgressDialog progressDialog;
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    private static final String Success = "success";
    Typeface customFont;
    String articleId, success, selfLike, actionType, userId, id;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    View view;

    Context context;

    public LikesUserListArticleAdapter(Context context, ArrayList<FriendPojo> likesUserListArrayList) {

        this.context = context;
        this.likesUserListArrayList = likesUserListArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_likes_user_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String getPhoto = likesUserListArrayList.get(position).getPhoto();

        // The URL is websitePath followed by the stored photo path; the user drawable shows until
        // the image has loaded.
        Picasso.with(context).load(apiConstantFile.websitePath + getPhoto).placeholder(R.drawable.user).into(holder.profileImageView);
        holder.nameTextView.setText(likesUserListArrayList.get(position).getName());

        // The tag is reset on every bind, so a recycled card opens the row it now shows. A card
        // bound at 3 and later rebound at 7 opens the user at index 7.
        holder.likesUserListCardView.setTag(position);
        holder.likesUserListCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                String likesUserId = likesUserListArrayList.get(position).getUserId();
                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                openProfile.putExtra("profileUserId", likesUserId);
                // This adapter sends 1, while its sibling adapters send 2, 6, 9 or 10; that number
                // is the only extra that differs between them.
                openProfile.putExtra("intentLikes", 1);
                // NEW_TASK lets startActivity work when context is not an Activity. CLEAR_TOP
                // closes any activities above an existing profile screen in the task rather than
                // stacking another one.
                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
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

        public MyViewHolder(View itemView) {
            super(itemView);

            // Runs for every holder created, reloading the font asset and replacing the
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
