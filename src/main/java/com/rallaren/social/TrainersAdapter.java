/*
 * Shows a list of trainers in a RecyclerView, one row per TrainersPojo in the list given to the
 * constructor. onCreateViewHolder inflates the row layout, and MyViewHolder finds its views and
 * gives the text views the OpenSans typeface. onBindViewHolder then copies the trainer's name,
 * experience and offerings into those views and has Picasso load the photo. The adapter keeps a
 * reference to the caller's list rather than a copy, so changes to that list show only after the
 * adapter is notified.
 */
package com.rallaren.social;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class TrainersAdapter extends RecyclerView.Adapter<TrainersAdapter.MyViewHolder>{

    /**
     * Each photo URL is this object's websitePath followed by the item's stored image path.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Context context;
    ArrayList<TrainersPojo> trainersArrayList;
    /**
     * Shared by every holder; each MyViewHolder constructor loads the font again and overwrites
     * this field before using it.
     */
    Typeface customFont;

    public TrainersAdapter(Context context, ArrayList<TrainersPojo> trainersArrayList) {
        this.context = context;
        this.trainersArrayList = trainersArrayList;
    }

    @Override
    public TrainersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_trainers_list_items, parent, false);
        return new TrainersAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrainersAdapter.MyViewHolder holder, int position) {

        // The three getters return Strings, so setText shows them as text; a null value leaves the
        // view empty.
        holder.trainerNameTextView.setText(trainersArrayList.get(position).getTrainerName());
        holder.trainerExperienceTextView.setText(trainersArrayList.get(position).getTrainerExperience());
        holder.trainerOfferingsTextView.setText(trainersArrayList.get(position).getTrainerOfferings());

        String photoPath = trainersArrayList.get(position).getTrainerImage();
        // For a stored path such as "a.jpg" the URL is websitePath + "a.jpg"; Picasso fetches it
        // in the background and sets it on the image view when it arrives.
        Picasso.with(context)
                .load(apiConstantFile.websitePath + photoPath)
                .into(holder.trainerImageView);
    }

    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows.
        return trainersArrayList.size();
    }

    /**
     * An inner, non-static class, so the constructor can read the adapter's context and write its
     * customFont field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView trainerImageView;
        /**
         * The experience title view only gets the typeface here; bind never sets its text, so its
         * text comes from the layout.
         */
        TextView trainerNameTextView, trainerExperienceTitleTextView, trainerExperienceTextView, trainerOfferingsTextView;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Reads the font file from assets each time a holder is created.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            trainerImageView = (ImageView) itemView.findViewById(R.id.trainerImageView);
            trainerNameTextView = (TextView) itemView.findViewById(R.id.trainerNameTextView);
            trainerNameTextView.setTypeface(customFont);
            trainerExperienceTitleTextView = (TextView) itemView.findViewById(R.id.trainerExperienceTitleTextView);
            trainerExperienceTitleTextView.setTypeface(customFont);
            trainerExperienceTextView = (TextView) itemView.findViewById(R.id.trainerExperienceTextView);
            trainerExperienceTextView.setTypeface(customFont);
            trainerOfferingsTextView = (TextView) itemView.findViewById(R.id.trainerOfferingsTextView);
            trainerOfferingsTextView.setTypeface(customFont);
        }
    }
}
