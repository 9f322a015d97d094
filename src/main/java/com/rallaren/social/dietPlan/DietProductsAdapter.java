/*
 * Binds a list of DietProductsPojo items into RecyclerView cards. onCreateViewHolder inflates the
 * item layout, MyViewHolder looks up its views and applies an OpenSans font, and onBindViewHolder
 * fills them from the item at the given position and loads its image with Picasso. Tapping a card
 * reads the position back from the card's tag and starts FoodItemDetailActivity with that item's
 * fields as extras, plus DietDetailsFrom set to 1. That flag decides where the detail screen's
 * back button leads. The adapter keeps the caller's list itself, so its count and lookups follow
 * whatever that list holds.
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
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DietProductsAdapter extends  RecyclerView.Adapter<DietProductsAdapter.MyViewHolder> {

    /**
     * One field shared by all holders; each new MyViewHolder loads the font asset again and
     * overwrites it.
     */
    Typeface customFont;

    Context context;

    /**
     * Read on every bind and by getItemCount, so it must not change size between a count and the
     * binds that follow unless the adapter is notified.
     */
    ArrayList<DietProductsPojo> dietProductsArrayList;
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    /**
     * An inner class, not a static one, so its constructor can reach the adapter's context to load
     * the font.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        CardView dietPlanCardView;
        ImageView dietplanImageView;

        TextView caloriesTextView, totalCaloriesTextView;
        TextView descriptionTextView;
        TextView titleTextView;


        public MyViewHolder(View itemView) {
            super(itemView);

            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            dietplanImageView = (ImageView) itemView.findViewById(R.id.dietplanImageView);

            titleTextView = (TextView) itemView.findViewById(R.id.titleTextView);
            titleTextView.setTypeface(customFont);

            descriptionTextView = (TextView) itemView.findViewById(R.id.descriptionTextView);
            descriptionTextView.setTypeface(customFont);

            caloriesTextView = (TextView) itemView.findViewById(R.id.caloriesTextView);
            caloriesTextView.setTypeface(customFont);

            // No typeface is set here, so the total calories text keeps the font from the layout.
            totalCaloriesTextView = (TextView) itemView.findViewById(R.id.totalCaloriesTextView);

            dietPlanCardView = (CardView) itemView.findViewById(R.id.dietPlanCardView);
        }
    }


    public DietProductsAdapter(Context context, ArrayList<DietProductsPojo> dietProductsArrayList) {
        this.context = context;
        this.dietProductsArrayList = dietProductsArrayList;

    }


    @Override
    public DietProductsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewTypr) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent
        // supplies only the layout params.
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_diet_plan_detail_list_item, parent, false);
        return new DietProductsAdapter.MyViewHolder(itemview);
    }

    @Override
    public void onBindViewHolder(DietProductsAdapter.MyViewHolder holder,final int position) {
        String photo = dietProductsArrayList.get(position).getDietProductImage();

        // The URL is websitePath followed by the item's image path; the placeholder drawable shows
        // until Picasso finishes loading.
        Picasso.with(context).load(apiConstantFile.websitePath+photo).placeholder(R.drawable.placeholder).into(holder.dietplanImageView);

        holder.titleTextView.setText(dietProductsArrayList.get(position).getTitle());
        holder.caloriesTextView.setText(dietProductsArrayList.get(position).getCaloriesServing());
        holder.descriptionTextView.setText(dietProductsArrayList.get(position).getDescription());
        holder.totalCaloriesTextView.setText(dietProductsArrayList.get(position).getTotalCalories());

        // The tag is rewritten on every bind, so after a holder is reused it holds the position of
        // the item the card now shows.
        holder.dietPlanCardView.setTag(position);


        holder.dietPlanCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This shadows the bound position parameter. setTag boxed the int as an Integer,
                // and this cast unboxes it.
                int position = (int) v.getTag();
                String title = dietProductsArrayList.get(position).getTitle();
                String photo = dietProductsArrayList.get(position).getDietProductImage();
                String description = dietProductsArrayList.get(position).getDescription();
                String carbohydrates = dietProductsArrayList.get(position).getCarbohydrates();
                String fats = dietProductsArrayList.get(position).getFats();
                String proteins = dietProductsArrayList.get(position).getProteins();

                String serving = dietProductsArrayList.get(position).getCaloriesServing();
                String dietProductId = dietProductsArrayList.get(position).getDietProductId();

                String calories = dietProductsArrayList.get(position).getTotalCalories();

                // The plan JSON travels as a string so FoodItemDetailActivity can hand it back to
                // DietPlanDetailActivity when the user goes back.
                String dietPlanJsonObject = dietProductsArrayList.get(position).getDietPlanJsonObject();



                Intent openFoodDetails = new Intent(context, FoodItemDetailActivity.class);

                openFoodDetails.putExtra("title", title);
                openFoodDetails.putExtra("photo", photo);
                openFoodDetails.putExtra("description", description);
                openFoodDetails.putExtra("carbohydrates", carbohydrates);
                openFoodDetails.putExtra("fats", fats);
                openFoodDetails.putExtra("proteins", proteins);

                openFoodDetails.putExtra("serving", serving);
                openFoodDetails.putExtra("calories", calories);

                openFoodDetails.putExtra("dietProductId", dietProductId);

                openFoodDetails.putExtra("dietPlanJsonObject",dietPlanJsonObject);

                // The value 1 tells FoodItemDetailActivity that it was opened from this list, so
                // its back handling reopens DietPlanDetailActivity instead of MyDietPlanActivity.
                openFoodDetails.putExtra("DietDetailsFrom",1);


                context.startActivity(openFoodDetails);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dietProductsArrayList.size();
    }

}
