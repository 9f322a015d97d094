/*
 * Fills the information tab of a diet plan from the plan JSON string that the hosting activity
 * received as the "dietPlanJsonObject" intent extra. onCreateView finds and styles the views and
 * creates one list per meal. When a network is available, it then calls dietPlanDetails. That
 * method puts the plan header into the text views and image, then walks the breakFast, lunch,
 * dinner and snacks arrays under "dietProducts". Each entry becomes a DietProductsPojo, and each
 * meal's list is shown in its own vertical RecyclerView through DietProductsAdapter. Parsing stops
 * at the first JSON error, so sections after the failing key stay empty.
 */
package com.rallaren.social.dietPlan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DietPlanInformationFragment extends Fragment {

    /**
     * These hold the plan header values plus scratch fields (carbohydrates here and the product
     * fields on the next line). Every meal entry overwrites the scratch fields in turn, so an
     * entry's values survive only in the pojo built from them.
     */
    String dietPlanJsonObject , title, description, photo, totalProteins, totalCarbohydrates, totalCalories, totalFats, carbohydrates;
    String dietProductsId, dietProductsTitle, dietProductsDescription, dietProductsPhoto, proteins, fats, calories, serving, dietPlanId;
    String count;
    /**
     * One list per meal, created empty in onCreateView and appended to in dietPlanDetails; each
     * meal's adapter is built over its list.
     */
    ArrayList<DietProductsPojo> breakFastArrayList, lunchArrayList, dinnerArrayList, snacksArrayList;
    /**
     * Holds the most recently built pojo of each meal; a fresh object is created for every entry
     * before it is added to the list.
     */
    DietProductsPojo breakFastDietProductsPojo, lunchDietProductsPojo, dinnerDietProductsPojo, snacksDietProductsPojo;
    RecyclerView breakFastRecyclerView, lunchRecyclerView, dinnerRecyclerView, snacksRecyclerView;
    RecyclerView.LayoutManager breakFastLayoutManager, lunchLayoutManager, dinnerLayoutManager, snacksLayoutManager;
    ApiConstantFile apiConstantFile= new ApiConstantFile();
    Intent getData;
    Typeface customFont;
    TextView dietTitleTextView, dietDescriptionTextView, totalCaloriesTextView, totalCarboHydratesTextView, totalProteinsTextView, totalFatsTextView, totalCaloriesInfoTextView, totalProteinsInfoTextView, totalCarboHydratesInfoTextView, totalFatsInfoTextView, breakfastInfoTextView, launchInfoTextView;
    ImageView dietImageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_diet_plan_information, container, false);

        // Loaded once per view creation and shared by every text view set up below.
        customFont= Typeface.createFromAsset(getActivity().getAssets(),"fonts/OpenSans-Regular.ttf");

        dietTitleTextView= (TextView)view.findViewById(R.id.dietTitleTextView);
        dietTitleTextView.setTypeface(customFont);

        dietDescriptionTextView= (TextView)view.findViewById(R.id.dietDescriptionTextView);
        dietDescriptionTextView.setTypeface(customFont);

        totalCaloriesTextView= (TextView)view.findViewById(R.id.totalCaloriesTextView);
        totalCaloriesTextView.setTypeface(customFont);

        totalProteinsTextView= (TextView)view.findViewById(R.id.totalProteinsTextView);
        totalProteinsTextView.setTypeface(customFont);

        totalCarboHydratesTextView= (TextView)view.findViewById(R.id.totalCarboHydratesTextView);
        totalCarboHydratesTextView.setTypeface(customFont);

        totalFatsTextView= (TextView)view.findViewById(R.id.totalFatsTextView);
        totalFatsTextView.setTypeface(customFont);

        totalCaloriesInfoTextView= (TextView)view.findViewById(R.id.totalCaloriesInfoTextView);
        totalCaloriesInfoTextView.setTypeface(customFont);

        totalProteinsInfoTextView= (TextView)view.findViewById(R.id.totalProteinsInfoTextView);
        totalProteinsInfoTextView.setTypeface(customFont);

        totalCarboHydratesInfoTextView= (TextView)view.findViewById(R.id.totalCarboHydratesInfoTextView);
        totalCarboHydratesInfoTextView.setTypeface(customFont);

        totalFatsInfoTextView= (TextView)view.findViewById(R.id.totalFatsInfoTextView);
        totalFatsInfoTextView.setTypeface(customFont);

        breakfastInfoTextView= (TextView)view.findViewById(R.id.breakfastInfoTextView);
        breakfastInfoTextView.setTypeface(customFont);

        launchInfoTextView= (TextView)view.findViewById(R.id.launchInfoTextView);
        launchInfoTextView.setTypeface(customFont);

        dietImageView= (ImageView)view.findViewById(R.id.dietImageView);

        // The lists must exist before dietPlanDetails runs, since its loops append to them.
        breakFastArrayList= new ArrayList<DietProductsPojo>();
        lunchArrayList= new ArrayList<DietProductsPojo>();
        dinnerArrayList= new ArrayList<DietProductsPojo>();
        snacksArrayList= new ArrayList<>();

        breakFastRecyclerView= (RecyclerView)view.findViewById(R.id.breakFastRecyclerView);
        lunchRecyclerView= (RecyclerView)view.findViewById(R.id.lunchRecyclerView);
        dinnerRecyclerView= (RecyclerView)view.findViewById(R.id.dinnerRecyclerView);
        snacksRecyclerView= (RecyclerView)view.findViewById(R.id.snacksRecyclerView);

        // When offline, only a toast is shown: nothing is parsed, the header views are left
        // unfilled and no RecyclerView gets an adapter.
        if(!isNetworkAvailable())
        {
            Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        }
        else
        {
            dietPlanDetails();
        }
        return view;
    }

    /**
     * True only when an active network exists and is connected; it goes through getActivity(), so
     * the fragment must be attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager= (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo= connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Reads the plan JSON from the hosting activity's intent rather than from fragment arguments,
     * so that activity must have been started with the "dietPlanJsonObject" extra. The header is
     * shown first, then the four meal arrays in the order breakFast, lunch, dinner, snacks. A
     * JSONException anywhere jumps to the catch and skips everything after it.
     */
    public void dietPlanDetails()
    {
        getData= getActivity().getIntent();
        dietPlanJsonObject= getData.getStringExtra("dietPlanJsonObject");
        Log.e("dietPlanJsonObject", dietPlanJsonObject);

        try
        {
            // Each getString below throws JSONException when its key is missing, so id, title,
            // description, photo and all four totals must be present for any of the screen to be
            // filled.
            JSONObject dietPlanObject= new JSONObject(dietPlanJsonObject);
            dietPlanId= dietPlanObject.getString("id");
            title= dietPlanObject.getString("title");
            description= dietPlanObject.getString("description");
            photo= dietPlanObject.getString("photo");
            totalProteins= dietPlanObject.getString("totalProteins");
            totalCalories= dietPlanObject.getString("totalCalories");
            totalCarbohydrates= dietPlanObject.getString("totalCarbohydrates");
            totalFats= dietPlanObject.getString("totalFats");

            dietTitleTextView.setText(title);
            dietDescriptionTextView.setText(description);
            // The "photo" value is a path appended to websitePath; the placeholder drawable shows
            // while the image loads.
            Picasso.with(getActivity()).load(apiConstantFile.websitePath+photo).placeholder(R.drawable.placeholder).into(dietImageView);
            // Units are appended to the raw strings: totalCalories "1800" is shown as "1800 cal",
            // and totalFats "60" as "60 g".
            totalCaloriesTextView.setText(totalCalories + " cal");
            totalCarboHydratesTextView.setText(totalCarbohydrates + " g");
            totalProteinsTextView.setText(totalProteins + " g");
            totalFatsTextView.setText(totalFats + " g");

            // "dietProducts" must hold all four keys. If one is missing, parsing ends there: for
            // example, with no "lunch" the breakfast list is already shown, but dinner and snacks
            // are not.
            JSONObject dietProductsObj= dietPlanObject.getJSONObject("dietProducts");

            JSONArray breakfastArray= dietProductsObj.getJSONArray("breakFast");

            // An empty array skips the loop, which leaves that RecyclerView with no adapter or
            // layout manager.
            for(int b=0; b < breakfastArray.length(); b++)
            {
                JSONObject breakfastObj= breakfastArray.getJSONObject(b);

                // All nine keys are required for every entry; a single missing key aborts the
                // whole method, including the meals that follow.
                dietProductsId= breakfastObj.getString("id");
                dietProductsTitle= breakfastObj.getString("title");
                dietProductsDescription= breakfastObj.getString("description");
                dietProductsPhoto= breakfastObj.getString("photo");
                carbohydrates= breakfastObj.getString("carbohydrates");
                proteins= breakfastObj.getString("proteins");
                fats= breakfastObj.getString("fats");
                calories= breakfastObj.getString("calories");
                serving= breakfastObj.getString("serving");

                breakFastDietProductsPojo= new DietProductsPojo();
                // Every pojo carries the complete plan JSON string, not just this entry.
                breakFastDietProductsPojo.setDietPlanJsonObject(dietPlanJsonObject);
                breakFastDietProductsPojo.setTitle(dietProductsTitle);
                breakFastDietProductsPojo.setDescription(dietProductsDescription);
                // The serving value goes to setCaloriesServing. setTotalCalories gets the calories
                // with " Cal" appended, so "250" becomes "250 Cal", with a capital C unlike the
                // header's "cal".
                breakFastDietProductsPojo.setCaloriesServing(serving);
                breakFastDietProductsPojo.setDietProductImage(dietProductsPhoto);
                breakFastDietProductsPojo.setTotalCalories(calories + " Cal");
                breakFastDietProductsPojo.setDietProductId(dietProductsId);
                breakFastDietProductsPojo.setCarbohydrates(carbohydrates);
                breakFastDietProductsPojo.setFats(fats);
                breakFastDietProductsPojo.setProteins(proteins);

                breakFastArrayList.add(breakFastDietProductsPojo);

                // A new adapter and layout manager are made and attached on every pass, each over
                // the same growing list. The one attached after the final entry therefore shows
                // all of them: with three entries the RecyclerView is rebound three times and ends
                // with three rows.
                DietProductsAdapter breakFastAdapter= new DietProductsAdapter(getActivity(), breakFastArrayList);
                breakFastLayoutManager= new LinearLayoutManager(getActivity());
                breakFastRecyclerView.setLayoutManager(breakFastLayoutManager);
                breakFastRecyclerView.setItemAnimator(new DefaultItemAnimator());
                breakFastRecyclerView.setAdapter(breakFastAdapter);
            }

            // Lunch repeats the breakfast steps with its own list and RecyclerView, and dinner and
            // snacks below do the same.
            JSONArray lunchArray= dietProductsObj.getJSONArray("lunch");

            for(int d=0; d < lunchArray.length(); d++)
            {
                JSONObject lunchObj= lunchArray.getJSONObject(d);

                dietProductsId= lunchObj.getString("id");
                dietProductsTitle= lunchObj.getString("title");
                dietProductsDescription= lunchObj.getString("description");
                dietProductsPhoto= lunchObj.getString("photo");
                carbohydrates= lunchObj.getString("carbohydrates");
                proteins= lunchObj.getString("proteins");
                fats= lunchObj.getString("fats");
                calories= lunchObj.getString("calories");
                serving= lunchObj.getString("serving");

                lunchDietProductsPojo= new DietProductsPojo();
                lunchDietProductsPojo.setDietPlanJsonObject(dietPlanJsonObject);
                lunchDietProductsPojo.setTitle(dietProductsTitle);
                lunchDietProductsPojo.setDescription(dietProductsDescription);
                lunchDietProductsPojo.setCaloriesServing(serving);
                lunchDietProductsPojo.setDietProductImage(dietProductsPhoto);
                lunchDietProductsPojo.setTotalCalories(calories + " Cal");
                lunchDietProductsPojo.setDietProductId(dietProductsId);
                lunchDietProductsPojo.setCarbohydrates(carbohydrates);
                lunchDietProductsPojo.setFats(fats);
                lunchDietProductsPojo.setProteins(proteins);

                lunchArrayList.add(lunchDietProductsPojo);

                DietProductsAdapter lunchAdapter= new DietProductsAdapter(getActivity(), lunchArrayList);
                lunchLayoutManager= new LinearLayoutManager(getActivity());
                lunchRecyclerView.setLayoutManager(lunchLayoutManager);
                lunchRecyclerView.setItemAnimator(new DefaultItemAnimator());
                lunchRecyclerView.setAdapter(lunchAdapter);
            }

            // The dinner loop runs only when "dinner" has entries; otherwise the dinner
            // RecyclerView stays unbound.
            JSONArray dinnerArray= dietProductsObj.getJSONArray("dinner");
            for(int d=0; d < dinnerArray.length(); d++)
            {
                JSONObject dinnerObj= dinnerArray.getJSONObject(d);

                dietProductsId= dinnerObj.getString("id");
                dietProductsTitle= dinnerObj.getString("title");
                dietProductsDescription= dinnerObj.getString("description");
                dietProductsPhoto= dinnerObj.getString("photo");
                carbohydrates= dinnerObj.getString("carbohydrates");
                proteins= dinnerObj.getString("proteins");
                fats= dinnerObj.getString("fats");
                calories= dinnerObj.getString("calories");
                serving= dinnerObj.getString("serving");

                if(dinnerArray != null && dinnerArray.length() > 0) {
                    // The pojo is filled from the scratch fields just read, the same way as for
                    // breakfast and lunch.
                    dinnerDietProductsPojo = new DietProductsPojo();
                    dinnerDietProductsPojo.setDietPlanJsonObject(dietPlanJsonObject);
                    dinnerDietProductsPojo.setTitle(dietProductsTitle);
                    dinnerDietProductsPojo.setDescription(dietProductsDescription);
                    dinnerDietProductsPojo.setCaloriesServing(serving);
                    dinnerDietProductsPojo.setDietProductImage(dietProductsPhoto);
                    dinnerDietProductsPojo.setTotalCalories(calories + " Cal");
                    dinnerDietProductsPojo.setDietProductId(dietProductsId);
                    dinnerDietProductsPojo.setCarbohydrates(carbohydrates);
                    dinnerDietProductsPojo.setFats(fats);
                    dinnerDietProductsPojo.setProteins(proteins);

                    dinnerArrayList.add(dinnerDietProductsPojo);

                    // As with breakfast, the final rebinding after the last dinner entry leaves
                    // the RecyclerView showing the whole dinner list.
                    DietProductsAdapter dinnerAdapter = new DietProductsAdapter(getActivity(), dinnerArrayList);
                    dinnerLayoutManager = new LinearLayoutManager(getActivity());
                    dinnerRecyclerView.setLayoutManager(dinnerLayoutManager);
                    dinnerRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    dinnerRecyclerView.setAdapter(dinnerAdapter);
                } else{
                    Log.e("DinnerArray", " dinner array is empty");
                }
            }
            // Logs the raw dinner array after the loop; an empty array is logged as "[]".
            Log.e("dinnerJsonArray", String.valueOf(dinnerArray));
            // The snacks array is the last one read; a missing "snacks" key only affects this
            // section, since the other three are already shown.
            JSONArray snackArray= dietProductsObj.getJSONArray("snacks");
            for(int d=0; d < snackArray.length(); d++)
            {
                JSONObject snacksObj= snackArray.getJSONObject(d);

                dietProductsId= snacksObj.getString("id");
                dietProductsTitle= snacksObj.getString("title");
                dietProductsDescription= snacksObj.getString("description");
                dietProductsPhoto= snacksObj.getString("photo");
                carbohydrates= snacksObj.getString("carbohydrates");
                proteins= snacksObj.getString("proteins");
                fats= snacksObj.getString("fats");
                calories= snacksObj.getString("calories");
                serving= snacksObj.getString("serving");

                if(snackArray != null && snackArray.length() > 0) {
                    snacksDietProductsPojo = new DietProductsPojo();
                    snacksDietProductsPojo.setDietPlanJsonObject(dietPlanJsonObject);
                    snacksDietProductsPojo.setTitle(dietProductsTitle);
                    snacksDietProductsPojo.setDescription(dietProductsDescription);
                    snacksDietProductsPojo.setCaloriesServing(serving);
                    snacksDietProductsPojo.setDietProductImage(dietProductsPhoto);
                    snacksDietProductsPojo.setTotalCalories(calories + " Cal");
                    snacksDietProductsPojo.setDietProductId(dietProductsId);
                    snacksDietProductsPojo.setCarbohydrates(carbohydrates);
                    snacksDietProductsPojo.setFats(fats);
                    snacksDietProductsPojo.setProteins(proteins);

                    snacksArrayList.add(snacksDietProductsPojo);
                    // Rebound on every entry like the other meals, so the list attached last holds
                    // every snack.
                    DietProductsAdapter snacksAdapter = new DietProductsAdapter(getActivity(), snacksArrayList);
                    snacksLayoutManager = new LinearLayoutManager(getActivity());
                    snacksRecyclerView.setLayoutManager(snacksLayoutManager);
                    snacksRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    snacksRecyclerView.setAdapter(snacksAdapter);
                }else {
                    Log.e("SnacksArray", " Snacks array is empty");
                }
            }
            Log.e("snacksJsonArray", String.valueOf(snackArray));


        } catch (JSONException e1) {
            // Only the stack trace is printed: views filled before the error keep their content,
            // and nothing is retried.
            e1.printStackTrace();
        }
    }

}
