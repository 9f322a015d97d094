/*
 * Binds each review in the list shared with GymReviewsActivity to a row showing the reviewer's
 * photo, name, comment, time and star rating. The adapter keeps the caller's list object rather
 * than a copy, so reviews the activity appends appear after notifyDataSetChanged.
 */
package com.rallaren.social;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GymReviewsAdapter extends RecyclerView.Adapter<GymReviewsAdapter.MyViewHolder> {

    Context context;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Typeface customFont;
    ArrayList<GymReviewsPojo> gymReviewsArrayList;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView nameTextView, reviewCommentsTextView, reviewTimeTextView;
        ImageView profileImageView;
        RatingBar reviewRatingBar;

        public MyViewHolder(View itemView) {

            super(itemView);
            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
            reviewRatingBar = (RatingBar) itemView.findViewById(R.id.reviewRatingBar);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            reviewCommentsTextView = (TextView) itemView.findViewById(R.id.reviewCommentsTextView);
            reviewTimeTextView = (TextView) itemView.findViewById(R.id.reviewTimeTextView);
        }
    }

    /**
     * Keeps the caller's list reference, and the activity appends to that same list when more
     * pages arrive.
     */
    public GymReviewsAdapter(Context context, ArrayList<GymReviewsPojo> gymReviewsArrayList) {

        this.context = context;
        this.gymReviewsArrayList = gymReviewsArrayList;
    }

    @Override
    public GymReviewsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gym_reviews_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(GymReviewsAdapter.MyViewHolder holder, final int position) {

        // The stored photo value is a path, joined to websitePath to form the address Picasso
        // loads into the image view.
        String getImage = gymReviewsArrayList.get(position).getProfileImage();
        //Set Profile image
        Picasso.with(context).load(apiConstantFile.websitePath + getImage).into(holder.profileImageView);

        //Set name
        holder.nameTextView.setText(gymReviewsArrayList.get(position).getName());

        //Set Comment
        holder.reviewCommentsTextView.setText(gymReviewsArrayList.get(position).getReviewComments());

        //Set time
        holder.reviewTimeTextView.setText(gymReviewsArrayList.get(position).getReviewTime());

        //Set gym rating
        float rating = Float.parseFloat(gymReviewsArrayList.get(position).getGymRating());
        // Ratings arrive as strings such as "4" and are parsed to 4.0f. A non-numeric value throws
        // NumberFormatException during binding.
        holder.reviewRatingBar.setRating(rating);

    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so the count grows as the activity appends pages.
        return gymReviewsArrayList.size();
    }
}
