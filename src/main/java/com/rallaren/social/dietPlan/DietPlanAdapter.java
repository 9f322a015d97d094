/*
 * Shows a list of diet plans in a RecyclerView and opens DietPlanDetailActivity for the tapped
 * row. onCreateViewHolder inflates each row and MyViewHolder looks up its views once and sets the
 * font. onBindViewHolder fills them from the DietPlanPojo at that position, loads the image with
 * Picasso and stores the position as the row's tag. The click listener reads that tag back and
 * passes the plan's id and JSON object as extras.
 */
package com.rallaren.social.dietPlan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class DietPlanAdapter extends RecyclerView.Adapter<DietPlanAdapter.MyViewHolder> {

    Context context;
    ArrayList<DietPlanPojo> dietPlanArrayList;
    /**
     * Supplies websitePath, which is put in front of each stored image name.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();

     /**
      * Shared by all holders; each MyViewHolder constructor creates a new Typeface from the asset
      * and overwrites it.
      */
     Typeface customFont;

    /**
     * Keeps a reference to the caller's list, not a copy, so later changes to it show only once
     * the adapter is notified.
     */
    public DietPlanAdapter(Context context, ArrayList<DietPlanPojo> dietPlanArrayList)
    {
        this.context = context;
        this.dietPlanArrayList = dietPlanArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_diet_plan_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        String photo = dietPlanArrayList.get(position).getDietPlanImage();
        // Full URL is websitePath plus the stored name; the placeholder shows until the download
        // finishes or if it fails.
        Picasso.with(context).load(apiConstantFile.websitePath+photo).placeholder(R.drawable.placeholder).into(holder.dietImageView);

        holder.dietTitleTextView.setText(dietPlanArrayList.get(position).getTitle());
        holder.dietDescriptionTextView.setText(dietPlanArrayList.get(position).getDescription());
        holder.totalCaloriesTextView.setText(dietPlanArrayList.get(position).getCalories());
        holder.totalProteinsTextView.setText(dietPlanArrayList.get(position).getProteins());
        holder.totalCarboHydratesTextView.setText(dietPlanArrayList.get(position).getCarbohydrates());
        holder.totalFatsTextView.setText(dietPlanArrayList.get(position).getFats());

        // The tag is reset on every bind, so a recycled row always carries the position it is
        // currently showing.
        holder.dietLinearLayout.setTag(position);

        holder.dietLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position from the tag instead of the parameter, so the click uses the
                // row's latest binding.
                int position = (int) v.getTag();
                String dietPlanId = dietPlanArrayList.get(position).getDietPlanId();
                JSONObject jsonObject = dietPlanArrayList.get(position).getDietPlanObject();
                Intent goToDietDetails = new Intent(context, DietPlanDetailActivity.class);
                // The JSON object is passed as a string; String.valueOf turns a null object into
                // the text "null".
                goToDietDetails.putExtra("dietPlanJsonObject", String.valueOf(jsonObject));
                goToDietDetails.putExtra("dietPlanId",dietPlanId);
                // Needed because the context may not be an Activity, and starting an activity from
                // another kind of context requires a new task.
                goToDietDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(goToDietDetails);

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry.
        return dietPlanArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout dietLinearLayout;
        ImageView dietImageView;
        TextView totalCaloriesInfoTextView,totalProteinsInfoTextView,totalCarboHydratesInfoTextView,totalFatsInfoTextView;
        TextView dietTitleTextView,dietDescriptionTextView,totalCaloriesTextView,totalProteinsTextView,totalCarboHydratesTextView,totalFatsTextView;

        CardView dietPlanCardView;

        /**
         * Runs once per inflated row, so the lookups and font setup are not repeated on each bind.
         */
        public MyViewHolder(View itemView) {
            super(itemView);

            // Loads the font from assets again for every holder.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            totalCaloriesInfoTextView = (TextView) itemView.findViewById(R.id.totalCaloriesInfoTextView);
            totalCaloriesInfoTextView.setTypeface(customFont);

            totalProteinsInfoTextView = (TextView) itemView.findViewById(R.id.totalProteinsInfoTextView);
            totalProteinsInfoTextView.setTypeface(customFont);

            totalCarboHydratesInfoTextView = (TextView) itemView.findViewById(R.id.totalCarboHydratesInfoTextView);
            totalCarboHydratesInfoTextView.setTypeface(customFont);

            totalCaloriesInfoTextView = (TextView) itemView.findViewById(R.id.totalCaloriesInfoTextView);
            totalCaloriesInfoTextView.setTypeface(customFont);

            totalFatsInfoTextView = (TextView) itemView.findViewById(R.id.totalFatsInfoTextView);
            totalFatsInfoTextView.setTypeface(customFont);

            dietTitleTextView = (TextView) itemView.findViewById(R.id.dietTitleTextView);
            dietTitleTextView.setTypeface(customFont);

            dietDescriptionTextView = (TextView) itemView.findViewById(R.id.dietDescriptionTextView);
            dietDescriptionTextView.setTypeface(customFont);

            totalCaloriesTextView = (TextView) itemView.findViewById(R.id.totalCaloriesTextView);
            totalCaloriesTextView.setTypeface(customFont);

            totalProteinsTextView = (TextView) itemView.findViewById(R.id.totalProteinsTextView);
            totalProteinsTextView.setTypeface(customFont);

            totalCarboHydratesTextView = (TextView) itemView.findViewById(R.id.totalCarboHydratesTextView);
            totalCarboHydratesTextView.setTypeface(customFont);

            totalFatsTextView = (TextView) itemView.findViewById(R.id.totalFatsTextView);
            totalFatsTextView.setTypeface(customFont);

            dietImageView = (ImageView) itemView.findViewById(R.id.dietImageView);

            dietLinearLayout = (LinearLayout) itemView.findViewById(R.id.dietLinearLayout);



        }
    }
}
