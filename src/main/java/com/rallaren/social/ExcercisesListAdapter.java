/*
 * Binds ExcercisesListPojo rows to cards built from custom_workout_details_list_items, showing a
 * 1-based number, image, title, muscle, equipment, type, sets and the two rep bounds. The holder
 * is an inner class, so it reads the adapter's context to load the font and writes the font into
 * the adapter's customFont field. Tapping a card starts ExcerciseDetailsActivity with that row's
 * display fields, the full exercise JSON and intentFrom 1, which tells that screen to return to
 * ExcercisesListActivity.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ExcercisesListAdapter extends RecyclerView.Adapter<ExcercisesListAdapter.MyViewHolder> {

    Typeface customFont;
    Context context;
    /**
     * The caller's own list, stored without copying, so rows the caller adds later are counted by
     * getItemCount.
     */
    ArrayList<ExcercisesListPojo> workoutDetailsArrayList;
    ApiConstantFile apiConstantFile = new ApiConstantFile();


    /**
     * Non-static so its constructor can reach the adapter's context and customFont.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        CardView workoutDetailsCardView;
        TextView excerciseCountTextView;
        TextView excerciseTitleTextView;
        ImageView excerciseImageView;
        TextView muscleTitleTextView;
        TextView muscleTextView;
        TextView equipmentTitleTextView;
        TextView equipmentTextView;
        TextView excerciseTypeTitleTextView;
        TextView excerciseTypeTextView;
        TextView setsTitleTextView;
        TextView setsTextView;
        TextView totalRepsTitleTextView;
        TextView totalRepsFirstTextView;
        TextView totalRepsSecondTextView;

        public MyViewHolder(View view) {
            super(view);

            // Every holder loads the font asset again and overwrites the shared customFont field.
            // context is always set first, because the adapter constructor assigns it before any
            // holder can be made.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            workoutDetailsCardView = (CardView)itemView.findViewById(R.id.workoutDetailsCardView);

            excerciseCountTextView = (TextView)itemView.findViewById(R.id.excerciseCountTextView);
            excerciseCountTextView.setTypeface(customFont);

            excerciseTitleTextView = (TextView)itemView.findViewById(R.id.excerciseTitleTextView);
            excerciseTitleTextView.setTypeface(customFont);

            excerciseImageView = (ImageView)itemView.findViewById(R.id.excerciseImageView);

            muscleTitleTextView = (TextView)itemView.findViewById(R.id.muscleTitleTextView);
            muscleTitleTextView.setTypeface(customFont);

            muscleTextView = (TextView)itemView.findViewById(R.id.muscleTextView);
            muscleTextView.setTypeface(customFont);

            equipmentTitleTextView = (TextView)itemView.findViewById(R.id.equipmentTitleTextView);
            equipmentTitleTextView.setTypeface(customFont);

            equipmentTextView = (TextView)itemView.findViewById(R.id.equipmentTextView);
            equipmentTextView.setTypeface(customFont);

            excerciseTypeTitleTextView = (TextView)itemView.findViewById(R.id.excerciseTypeTitleTextView);
            excerciseTypeTitleTextView.setTypeface(customFont);

            excerciseTypeTextView = (TextView)itemView.findViewById(R.id.excerciseTypeTextView);
            excerciseTypeTextView.setTypeface(customFont);

            setsTitleTextView = (TextView)itemView.findViewById(R.id.setsTitleTextView);
            setsTitleTextView.setTypeface(customFont);

            setsTextView = (TextView)itemView.findViewById(R.id.setsTextView);
            setsTextView.setTypeface(customFont);

            totalRepsTitleTextView = (TextView)itemView.findViewById(R.id.totalRepsTitleTextView);
            totalRepsTitleTextView.setTypeface(customFont);

            totalRepsFirstTextView = (TextView)itemView.findViewById(R.id.totalRepsFirstTextView);
            totalRepsFirstTextView.setTypeface(customFont);

            totalRepsSecondTextView = (TextView)itemView.findViewById(R.id.totalRepsSecondTextView);
            totalRepsSecondTextView.setTypeface(customFont);
        }
    }


    public ExcercisesListAdapter(Context context, ArrayList<ExcercisesListPojo> workoutDetailsArrayList) {
        this.context = context;
        this.workoutDetailsArrayList = workoutDetailsArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the card itself; the parent is
        // passed so the layout's params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_workout_details_list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Position 0 shows "1 .", and position 4 shows "5 .".
        holder.excerciseCountTextView.setText(String.valueOf(position + 1) +" .");

        final String photo = workoutDetailsArrayList.get(position).getExcerciseImage();
        final String title = workoutDetailsArrayList.get(position).getExcerciseTitle();
        final String muscle = workoutDetailsArrayList.get(position).getMuscle();
        final String equipment = workoutDetailsArrayList.get(position).getEquipment();
        final String excerciseType = workoutDetailsArrayList.get(position).getExcerciseType();
        final String description = workoutDetailsArrayList.get(position).getDescription();

        // Same base-plus-photo URL as the details screen. Loading into a recycled holder's image
        // view replaces that view's earlier Picasso request.
        Picasso.with(context).load(apiConstantFile.websitePath + photo)
                .placeholder(R.drawable.placeholder).into(holder.excerciseImageView);

        holder.excerciseTitleTextView.setText(title);
        holder.muscleTextView.setText(muscle);
        holder.equipmentTextView.setText(equipment);
        holder.excerciseTypeTextView.setText(excerciseType);
        // Sets and rep bounds are shown only here; they are not passed on to the details screen.
        holder.setsTextView.setText(workoutDetailsArrayList.get(position).getSets());
        holder.totalRepsFirstTextView.setText(workoutDetailsArrayList.get(position).getTotalRepsFirst());
        holder.totalRepsSecondTextView.setText(workoutDetailsArrayList.get(position).getTotalRepsSecond());

        // The position is written to the card on every bind, so a recycled card reports the row it
        // currently shows, and the captured finals above come from that same bind.
        holder.workoutDetailsCardView.setTag(position);
        holder.workoutDetailsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer)v.getTag();
                // Only the exercise array is looked up at click time through the tag; the other
                // extras are the values captured at bind, and both refer to the same row.
                String excercises = workoutDetailsArrayList.get(position).getExcerciseArray();
                Intent openDetails = new Intent(context, ExcerciseDetailsActivity.class);
                openDetails.putExtra("photo", photo);
                openDetails.putExtra("title", title);
                openDetails.putExtra("description", description);
                openDetails.putExtra("muscle", muscle);
                openDetails.putExtra("equipment", equipment);
                openDetails.putExtra("excerciseType", excerciseType);
                openDetails.putExtra("excercises", excercises);
                openDetails.putExtra("intentFrom", 1);
                // NEW_TASK is needed because context is the application context given by
                // ExcercisesListActivity, not an Activity. CLEAR_TOP closes any activities stacked
                // above an existing details screen in that task.
                openDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(openDetails);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reflects the shared list's size at call time.
        return workoutDetailsArrayList.size();
    }
}
