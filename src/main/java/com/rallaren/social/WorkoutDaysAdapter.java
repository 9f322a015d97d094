/*
 * Lists the days of a workout plan in a RecyclerView, labelling each row by its position as Day 1,
 * Day 2 and so on. A title equal to RESTDAY, in any case, makes the row a rest day: the
 * description and exercise count are hidden and the card is disabled. Any other title is shown,
 * and the card is enabled again. A day whose exercise count is exactly "0" is also disabled.
 * Tapping an enabled card opens ExcercisesListActivity and passes that day's exercise JSON string
 * as an extra.
 */
package com.rallaren.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallaren.fittrage.R;

import java.util.ArrayList;

public class WorkoutDaysAdapter extends RecyclerView.Adapter<WorkoutDaysAdapter.MyViewHolder> {

    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Context context;
    ArrayList<WorkoutDaysPojo> workoutDaysArrayList;
    Typeface customFont;

    public WorkoutDaysAdapter(Context context, ArrayList<WorkoutDaysPojo> workoutDaysArrayList) {
        this.context = context;
        this.workoutDaysArrayList = workoutDaysArrayList;
    }

    @Override
    public WorkoutDaysAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_workout_days_list_items, parent, false);
        return new WorkoutDaysAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WorkoutDaysAdapter.MyViewHolder holder, final int position) {
        String workoutTitle = workoutDaysArrayList.get(position).getTitle();
        // Positions start at zero, so position 0 is labelled "Day 1" and position 6 "Day 7".
        holder.workoutDaysCountTitleTextView.setText("Day " + String.valueOf(position + 1));
        // Calling equalsIgnoreCase on the literal means a null title does not throw; it goes to
        // the else branch instead.
        if ("RESTDAY".equalsIgnoreCase(workoutTitle)) {
            holder.workoutDaysTitleTextView.setText("Rest Day");
            holder.workoutDaysDescriptionTextView.setVisibility(View.GONE);
            holder.workoutDaysNoOfExcercisesTextView.setVisibility(View.GONE);
            // A disabled card does not react to taps, so the listener set below opens nothing for
            // rest days.
            holder.workoutDaysCardView.setEnabled(false);
        } else {
            holder.workoutDaysTitleTextView.setText(workoutTitle);
            // Recycled holders may still carry the rest-day state
            holder.workoutDaysDescriptionTextView.setVisibility(View.VISIBLE);
            holder.workoutDaysNoOfExcercisesTextView.setVisibility(View.VISIBLE);
            holder.workoutDaysCardView.setEnabled(true);
        }
        String noOfExcercises = workoutDaysArrayList.get(position).getNoOfExcercises();
        // This check runs after the branch, so it overrides the enable from the else branch; a
        // title of "Legs" with a count of "0" ends up disabled. Only the exact string "0" matches,
        // so "00" or " 0" leaves the card enabled.
        if ("0".equalsIgnoreCase(noOfExcercises)) {
            holder.workoutDaysCardView.setEnabled(false);
        }
        // This text is also set for rest days, but it stays hidden because the view was set to
        // GONE. A count of "5" shows as "No. of Excercises : 5".
        holder.workoutDaysNoOfExcercisesTextView.setText("No. of Excercises : " + noOfExcercises);
        // The position is kept as a tag so the listener reads the row it was tapped on, in the
        // same way as in WorkoutAdapter.
        holder.workoutDaysCardView.setTag(position);
        holder.workoutDaysCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int position = (int) v.getTag();
                // The exercises are passed on as a raw JSON string and are not parsed here.
                String excercises = workoutDaysArrayList.get(position).getExcerciseJsonArray();

                Intent goToExcercisesList = new Intent(context, ExcercisesListActivity.class);
                goToExcercisesList.putExtra("excercises", excercises);
                // NEW_TASK allows the start from a context that is not an Activity. CLEAR_TOP
                // removes any activities above an existing ExcercisesListActivity in the task
                // rather than stacking another copy.
                goToExcercisesList.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(goToExcercisesList);
            }
        });
    }

    @Override
    public int getItemCount() {
        return workoutDaysArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView workoutDaysCardView;
        TextView workoutDaysCountTitleTextView, workoutDaysTitleTextView, workoutDaysDescriptionTextView, workoutDaysNoOfExcercisesTextView, workoutDaysListCountTextView;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Reads the font from assets for every new holder and overwrites the adapter's shared
            // field.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            workoutDaysCardView = (CardView) itemView.findViewById(R.id.workoutDaysCardView);
            workoutDaysCountTitleTextView = (TextView) itemView.findViewById(R.id.workoutDaysCountTitleTextView);
            workoutDaysCountTitleTextView.setTypeface(customFont);
            workoutDaysTitleTextView = (TextView) itemView.findViewById(R.id.workoutDaysTitleTextView);
            workoutDaysTitleTextView.setTypeface(customFont);
            workoutDaysDescriptionTextView = (TextView) itemView.findViewById(R.id.workoutDaysDescriptionTextView);
            workoutDaysDescriptionTextView.setTypeface(customFont);
            workoutDaysNoOfExcercisesTextView = (TextView) itemView.findViewById(R.id.workoutDaysNoOfExcercisesTextView);
            workoutDaysNoOfExcercisesTextView.setTypeface(customFont);
        }
    }
}
