/*
 * Lists workouts in a RecyclerView and opens a details screen when one is tapped.
 * onCreateViewHolder inflates the row layout, and MyViewHolder finds the card, image and text
 * views and gives the text views the OpenSans typeface. onBindViewHolder fills these views from
 * the WorkoutPojo at that position and loads the image with Picasso. Tapping a card starts
 * WorkoutDetailsActivity with the workout id as an extra, then stores the same id and the row
 * position in the "Fittrage" shared preferences file.
 */
package com.rallaren.social;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WorkoutAdapter extends RecyclerView.Adapter<WorkoutAdapter.MyViewHolder> {

    /**
     * Not set in the constructor; the click handler looks it up again on every tap.
     */
    SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file that the click handler writes "workoutId" and "position" into.
     */
    public static final String MyPREFERENCES = "Fittrage";
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Context context;
    ArrayList<WorkoutPojo> workoutArrayList;
    Typeface customFont;

    public WorkoutAdapter(Context context, ArrayList<WorkoutPojo> workoutArrayList) {
        this.context = context;
        this.workoutArrayList = workoutArrayList;
    }

    @Override
    public WorkoutAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_workout_list_items, parent, false);
        return new WorkoutAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkoutAdapter.MyViewHolder holder, int position) {
        // The URL is websitePath plus the stored relative path; the placeholder drawable shows
        // until Picasso finishes loading.
        String photoPath = workoutArrayList.get(position).getWorkoutImage();
        Picasso.with(context)
                .load(apiConstantFile.websitePath + photoPath)
                .placeholder(R.drawable.placeholder)
                .into(holder.workoutImageView);
        // Every total is kept as a String, so setText(CharSequence) is used and a value such as
        // "12" shows as text rather than being read as a resource id.
        holder.workoutTitleTextView.setText(workoutArrayList.get(position).getWorkoutTitle());
        holder.totalExcercisesTextView.setText(workoutArrayList.get(position).getTotalExcercises());
        holder.totalSetsTextView.setText(workoutArrayList.get(position).getTotalSets());
        holder.totalWorkoutTimeTextView.setText(workoutArrayList.get(position).getTotalWorkoutTime());
        holder.totalCardioTextView.setText(workoutArrayList.get(position).getTotalCardio());
        holder.createdByTextView.setText(workoutArrayList.get(position).getCreatedBy());

        // The position is stored on the card so the listener can read which row was tapped. For
        // example, the card bound at position 3 carries tag 3, and a tap reads 3 and looks up
        // workoutArrayList.get(3).
        holder.workoutCardView.setTag(position);
        // A new listener is set on every bind, replacing the listener the recycled card had for
        // its previous row.
        holder.workoutCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local position hides the bind parameter; the cast unboxes the Integer
                // stored by setTag.
                final int position = (int) v.getTag();
                final String workoutIdToAdapter = workoutArrayList.get(position).getWorkoutId();

                // The intent carries only the string extras IntentFrom and workoutId; the position
                // is not put in the intent and is saved only to preferences below.
                Intent openDetails = new Intent(context, WorkoutDetailsActivity.class);
                openDetails.putExtra("IntentFrom", "WorkoutActivity");
                openDetails.putExtra("workoutId", workoutIdToAdapter);
                context.startActivity(openDetails);

                // Runs after startActivity has been called. commit writes synchronously on the
                // calling thread, and the position is stored as text, so row 3 is saved as "3".
                sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("workoutId", workoutIdToAdapter);
                editor.putString("position", String.valueOf(position));
                editor.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per workout, so an empty list shows nothing.
        return workoutArrayList.size();
    }

    /**
     * An inner class, so it can read the adapter's context and write its customFont field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView workoutCardView;
        ImageView workoutImageView;
        /**
         * The title views only get the typeface; bind sets text only on the value views, so the
         * labels come from the layout.
         */
        TextView workoutTitleTextView, totalExcercisesTitleTextView, totalExcercisesTextView, totalSetsTitleTextView, totalSetsTextView, totalWorkoutTimeTitleTextView, totalWorkoutTimeTextView, totalCardioTitleTextView, totalCardioTextView, createdByTitleTextView, createdByTextView;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Loads the font from assets again for every holder, replacing the shared field each
            // time.
            customFont = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");

            workoutCardView = (CardView) itemView.findViewById(R.id.workoutCardView);
            workoutTitleTextView = (TextView) itemView.findViewById(R.id.workoutTitleTextView);
            workoutTitleTextView.setTypeface(customFont);
            workoutImageView = (ImageView) itemView.findViewById(R.id.workoutImageView);
            totalExcercisesTitleTextView = (TextView) itemView.findViewById(R.id.totalExcercisesTitleTextView);
            totalExcercisesTitleTextView.setTypeface(customFont);
            totalExcercisesTextView = (TextView) itemView.findViewById(R.id.totalExcercisesTextView);
            totalExcercisesTextView.setTypeface(customFont);
            totalSetsTitleTextView = (TextView) itemView.findViewById(R.id.totalSetsTitleTextView);
            totalSetsTitleTextView.setTypeface(customFont);
            totalSetsTextView = (TextView) itemView.findViewById(R.id.totalSetsTextView);
            totalSetsTextView.setTypeface(customFont);
            totalWorkoutTimeTitleTextView = (TextView) itemView.findViewById(R.id.totalWorkoutTimeTitleTextView);
            totalWorkoutTimeTitleTextView.setTypeface(customFont);
            totalWorkoutTimeTextView = (TextView) itemView.findViewById(R.id.totalWorkoutTimeTextView);
            totalWorkoutTimeTextView.setTypeface(customFont);
            totalCardioTitleTextView = (TextView) itemView.findViewById(R.id.totalCardioTitleTextView);
            totalCardioTitleTextView.setTypeface(customFont);
            totalCardioTextView = (TextView) itemView.findViewById(R.id.totalCardioTextView);
            totalCardioTextView.setTypeface(customFont);
            createdByTitleTextView = (TextView) itemView.findViewById(R.id.createdByTitleTextView);
            createdByTitleTextView.setTypeface(customFont);
            createdByTextView = (TextView) itemView.findViewById(R.id.createdByTextView);
            createdByTextView.setTypeface(customFont);
        }
    }
}
