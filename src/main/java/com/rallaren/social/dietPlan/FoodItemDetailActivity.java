/*
 * Shows one food item's details, taken from the string extras of the Intent that opened it.
 * onCreate inflates the layout, hides the action bar, looks up each view and sets its font, then
 * calls getDataFromIntent. That call has to come last because it writes into those views. Going
 * back, by the on-screen button or the system key, runs through onClick. If DietDetailsFrom is 1
 * it reopens DietPlanDetailActivity with the plan JSON. Any other value, including a missing one,
 * brings MyDietPlanActivity to the front.
 */
package com.rallaren.social.dietPlan;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.squareup.picasso.Picasso;

public class FoodItemDetailActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton;
    Typeface customFont;

    TextView titleTextView, foodServingTextView, foodTitleTextView, foodDescriptionTextView, totalCaloriesTextView, totalProteinsTextView;
    TextView caloriesInfoTextView, proteinsInfoTextView;

    TextView totalCarbohydratesTextView, carbohydrateInfoTextView, totalFatsTextView, fatsInfoTextView, foodDescriptionInfoTextView;

    ApiConstantFile apiConstantFile = new ApiConstantFile();

    ImageView foodImageView;

    String title, photo, count, description, serving;

    String calories,carbohydrates,proteins,fats;

    /**
     * Kept in a field because onClick needs it later to rebuild DietPlanDetailActivity.
     */
    String dietPlanJsonObject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_item_detail);

        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        // The activity is its own listener; onClick picks the action by view id.
        backButton.setOnClickListener(this);

        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        foodImageView = (ImageView) findViewById(R.id.foodImageView);

        foodTitleTextView = (TextView) findViewById(R.id.foodTitleTextView);
        foodTitleTextView.setTypeface(customFont);

        foodServingTextView = (TextView) findViewById(R.id.foodServingTextView);
        foodServingTextView.setTypeface(customFont);

        totalCaloriesTextView = (TextView) findViewById(R.id.totalCaloriesTextView);
        totalCaloriesTextView.setTypeface(customFont);

        caloriesInfoTextView = (TextView) findViewById(R.id.caloriesInfoTextView);
        caloriesInfoTextView.setTypeface(customFont);

        totalProteinsTextView = (TextView) findViewById(R.id.totalProteinsTextView);
        totalProteinsTextView.setTypeface(customFont);

        proteinsInfoTextView = (TextView) findViewById(R.id.proteinsInfoTextView);
        proteinsInfoTextView.setTypeface(customFont);

        totalCarbohydratesTextView = (TextView) findViewById(R.id.totalCarbohydratesTextView);
        totalCarbohydratesTextView.setTypeface(customFont);

        carbohydrateInfoTextView = (TextView) findViewById(R.id.carbohydrateInfoTextView);
        carbohydrateInfoTextView.setTypeface(customFont);

        totalFatsTextView = (TextView) findViewById(R.id.totalFatsTextView);
        totalFatsTextView.setTypeface(customFont);

        fatsInfoTextView = (TextView) findViewById(R.id.fatsInfoTextView);
        fatsInfoTextView.setTypeface(customFont);

        foodDescriptionTextView = (TextView) findViewById(R.id.foodDescriptionTextView);
        foodDescriptionTextView.setTypeface(customFont);

        foodDescriptionInfoTextView = (TextView)findViewById(R.id.foodDescriptionInfoTextView);
        foodDescriptionInfoTextView.setTypeface(customFont);


        // This has to follow the lookups above, since it writes straight into those views.
        getDataFromIntent();



    }


    public void getDataFromIntent() {
        Intent getData = getIntent();

        // This is stored and never displayed; it is only passed back on navigation.
        dietPlanJsonObject = getData.getStringExtra("dietPlanJsonObject");

        title = getData.getStringExtra("title");
        description = getData.getStringExtra("description");
        serving = getData.getStringExtra("serving");
        photo = getData.getStringExtra("photo");
        calories = getData.getStringExtra("calories");
        carbohydrates = getData.getStringExtra("carbohydrates");
        proteins = getData.getStringExtra("proteins");
        fats = getData.getStringExtra("fats");



        // The image URL is websitePath followed by the photo extra.
        Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath + photo).placeholder(R.drawable.placeholder).into(foodImageView);

        foodTitleTextView.setText(title);
        titleTextView.setText(title);
        foodDescriptionTextView.setText(description);
        foodServingTextView.setText(serving);
        totalCaloriesTextView.setText(calories);
        // The three macros get a gram suffix; calories and serving are shown as received. A
        // missing extra is null, which string concatenation turns into the text "null g".
        totalCarbohydratesTextView.setText(carbohydrates +" g");

        totalProteinsTextView.setText(proteins+" g");
        totalFatsTextView.setText(fats+" g");

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.backButton:

                // The default is 0 when the extra is absent, so only callers that set 1, such as
                // DietProductsAdapter, take the first branch.
                int detailsFrom = getIntent().getIntExtra("DietDetailsFrom",0);
                if(detailsFrom == 1 ){
                    Intent goBack = new Intent(getApplication(), DietPlanDetailActivity.class);
                    goBack.putExtra("dietPlanJsonObject",dietPlanJsonObject);
                    // CLEAR_TOP removes the activities stacked above an existing
                    // DietPlanDetailActivity in the task, this screen among them, so it does not
                    // remain beneath the reopened plan.
                    goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goBack);
                }
                else{
                    Intent goBack = new Intent(getApplication(), MyDietPlanActivity.class);
                    // REORDER_TO_FRONT moves a running MyDietPlanActivity to the front instead of
                    // creating a second one; a new one is created only if none exists.
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }

                break;
        }

    }

    /**
     * super finishes this activity first. Then the screen that DietDetailsFrom names is started,
     * as the on-screen back button does.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // backButton is passed only so that its id selects the back case.
        onClick(backButton);
    }
}
