/*
 * Hosts the diet plan tabs. onCreate hides the action bar, wires the back and add-meal buttons to
 * this activity's onClick, and sets a MyDietPlanViewPagerAdapter on the ViewPager. It then links
 * the TabLayout to that pager so each tab matches a page. Back brings HomePageActivity forward and
 * finishes this screen; the add button opens AddDietMealActivity on top of it.
 */
package com.rallaren.social.dietPlan;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.social.HomePageActivity;

public class MyDietPlanActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton, addDietMealButton;
    Typeface customFont;
    TextView titleTextView;
    ViewPager dietPlanViewPager;
    TabLayout dietPlanTabLayout;

    MyDietPlanViewPagerAdapter myDietPlanViewPagerAdapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_diet_plan);
        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        titleTextView.setTypeface(customFont);

        addDietMealButton = (RelativeLayout) findViewById(R.id.addDietMealButton);
        addDietMealButton.setOnClickListener(this);

        dietPlanViewPager = (ViewPager) findViewById(R.id.dietPlanViewPager);
        dietPlanTabLayout = (TabLayout) findViewById(R.id.dietPlanTabLayout);

        FragmentManager manager = getSupportFragmentManager();
        // This takes the activity's support FragmentManager, so the pager's fragments belong to
        // this activity.
        myDietPlanViewPagerAdapter = new MyDietPlanViewPagerAdapter(manager);
        dietPlanViewPager.setAdapter(myDietPlanViewPagerAdapter);

        // This runs after setAdapter, so the tabs are built from that adapter's pages and titles.
        dietPlanTabLayout.setupWithViewPager(dietPlanViewPager);

        // MODE_FIXED shows every tab at once, sharing the width, with no scrolling.
        dietPlanTabLayout.setTabMode(TabLayout.MODE_FIXED);





    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplication(), HomePageActivity.class);
                // FoodItemDetailActivity uses the same flag when it opens this screen.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                // finish removes this screen from the stack once HomePageActivity has been brought
                // forward.
                finish();
                break;

            case R.id.addDietMealButton:

                Intent openAddDietMeal = new Intent(getApplication(), AddDietMealActivity.class);
                // No flags are set and finish is not called, so the add screen opens on top and
                // this screen stays beneath it.
                startActivity(openAddDietMeal);
                break;
        }

    }
}
