/*
 * Shows the user's followed diet plan and lets them add foods to it. onCreateView reads the stored
 * user id and starts MyDietPlanListTask, which fetches the plan and fills the header and five meal
 * lists tagged "0" to "4" (breakfast, lunch, dinner, snacks, water). Tapping an add area stores
 * that tag in dietDayTime before opening the search dialog, and SearchDietPlanProductsTask stamps
 * each result with it. Tapping the water area sends AddWaterDietPlanTask and opens
 * MyDietPlanActivity at once. The tasks share the fragment's fields: userId, searchWord and
 * dietDayTime are written on the UI thread and read in doInBackground.
 */
package com.rallaren.social.dietPlan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.rallaren.social.ServiceHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My Diet Plans Information Fragment that holds collection of MyDietPlanInformation.
 * A simple {@link Fragment} subclass.
 */
public class MyDietPlanInformationFragment extends Fragment implements View.OnClickListener {

    private static final String Success = "success";

    // Protein , Carbohydrate and Fat

    static float totalProtein;
    static float totalCarbohydrate;
    static float totalFat;


    /**
     * Supplies every endpoint used here (plan list, product search, diet plan history) and
     * websitePath, which is prefixed to relative photo paths before Picasso loads them.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    //Shared Preferences

     SharedPreferences sharedPreferences;

    //Progress Dialog

    static ProgressDialog progressDialog;

    // My Diet Plans

     ImageView myDietPlanImageView;
     /**
      * Header views filled by MyDietPlanListTask: remainingTextView gets the goal minus the plan's
      * total calories, formatted to two decimals.
      */
     TextView titleTextView,descriptionTextView,caloriesGoalTextView,foodTextView,remainingTextView;
     int caloriesGoal,food,remaining;

    // Collection of Data

     ArrayList<MyDietPlanPojo> lunchArrayList;
     /**
      * For each meal type, the list, the last built row object, its RecyclerView and its layout
      * manager form a set. The list is created once per view in onCreateView, and the task appends
      * to it while parsing.
      */
     MyDietPlanPojo lunchMyDietPlanPojo;
     RecyclerView lunchRecyclerView;
     RecyclerView.LayoutManager lunchLayoutManager; // LayoutManager

     ArrayList<MyDietPlanPojo> breakFastArrayList;
     MyDietPlanPojo breakFastMyDietPlanPojo;
     RecyclerView breakFastRecyclerView;
     RecyclerView.LayoutManager breakFastLayoutManager; // LayoutManager

     ArrayList<MyDietPlanPojo> dinnerArrayList;
     MyDietPlanPojo dinnerMyDietPlanPojo;
     RecyclerView dinnerRecyclerView;
     RecyclerView.LayoutManager dinnerLayoutManager; // LayoutManager

     ArrayList<MyDietPlanPojo> snacksArrayList;
     MyDietPlanPojo snacksMyDietPlanPojo;
     RecyclerView snacksRecyclerView;
     RecyclerView.LayoutManager snacksLayoutManager; // LayoutManager

     ArrayList<MyDietPlanPojo> waterArrayList;
     MyDietPlanPojo waterMydMyDietPlanPojo;
     RecyclerView waterRecyclerView;
     RecyclerView.LayoutManager waterLayoutManager; // LayoutManager

     /**
      * One adapter per meal RecyclerView. Each is rebuilt over the whole list every time a row is
      * added, so the last adapter built holds all rows.
      */
     MyDietPlanAdapter lunchAdapter,breakFastAdapter,dinnerAdapter,snacksAdapter,waterAdapter;

    //Search Foods

     ArrayList<SearchFoodsPojo> searchFoodsArrayList;
     /**
      * Search results belong to the dialog that is open. ShowSearchFoodsDialog replaces the list
      * and rebinds searchFoodsRecyclerView each time it opens a dialog, so results always go to
      * the latest dialog.
      */
     SearchFoodsAdapter searchFoodsAdapter;
     SearchFoodsPojo searchFoodsPojo;
     RecyclerView searchFoodsRecyclerView;
     LinearLayoutManager verticalLayoutManager; // LayoutManager


    // Add Lunch,Breakfast,Dinner , Snacks and water layout options

    RelativeLayout addBreakfastFoodRelativeLayout,addLunchFoodRelativeLayout;
    RelativeLayout addDinnerFoodRelativeLayout,addSnacksFoodRelativeLayout;
    RelativeLayout addWaterFoodRelativeLayout;

    //Preference

    public static final String MyPREFERENCES = "Fittrage" ;


     /**
      * Read from the "Fittrage" preferences under key "id" in onCreateView. It is null when
      * nothing was stored, and it is sent as the userId parameter on every request.
      */
     String userId;

    //My Diet Plans
     String title;
     String photo;
     String description;
     String totalProteins;
     String totalCarbohydrates;
     String totalCalories;
     String totalFats;

    // My diet Plans Products
     String myDietProductsTitle;
     String myDietProductsDescription;
     String myDietProductsPhoto;
     String carbohydrates;
     String proteins;
     String fats;
     String calories;
     String serving;
     String count;
     String myDietPlanId;

     String myDietProductId;
     /**
      * count times calories for the current product. For example, count "2" and calories "150"
      * give 300.0, shown as "300.0 Cal". Water rows never update it.
      */
     float caloriesCountTotal;

     /**
      * Set in onClick before the search dialog opens or the water task runs. Its value is read
      * later, when search results are parsed and when the water request is built, so it must be
      * assigned before those tasks start.
      */
     String dietDayTime; // Breakfast , Lunch , Dinner , Snacks and Water

     String dietMealId;

    //search

     String searchWord;
     /**
      * Holds the "success" string from the last water history response. Nothing in this class
      * reads it back.
      */
     String success;

    public MyDietPlanInformationFragment() {

        // Required empty public constructor
    }


    /**
     * Binds all views and click targets first, because MyDietPlanListTask writes into them when it
     * finishes. Only then does it start the load.
     */
    @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

       View view =  inflater.inflate(R.layout.fragment_my_diet_plan_information, container, false);
        myDietPlanImageView = (ImageView)view.findViewById(R.id.myDietPlanImageView);
        titleTextView = (TextView)view.findViewById(R.id.titleTextView);
        descriptionTextView = (TextView)view.findViewById(R.id.descriptionTextView);
        caloriesGoalTextView = (TextView)view.findViewById(R.id.caloriesGoalTextView);
        foodTextView = (TextView)view.findViewById(R.id.foodTextView);
        remainingTextView = (TextView)view.findViewById(R.id.remainingTextView);

        // The lists are created before the task starts, so its onPostExecute always appends to
        // fresh, empty lists for this view.
        breakFastArrayList = new ArrayList<>();

        lunchArrayList = new ArrayList<>();

        dinnerArrayList =  new ArrayList<>();

        snacksArrayList = new ArrayList<>();

        waterArrayList = new ArrayList<>();

        lunchRecyclerView = (RecyclerView)view.findViewById(R.id.lunchRecyclerView);

        breakFastRecyclerView = (RecyclerView)view.findViewById(R.id.breakFastRecyclerView);

        dinnerRecyclerView = (RecyclerView)view.findViewById(R.id.dinnerRecyclerView);

        snacksRecyclerView = (RecyclerView)view.findViewById(R.id.snacksRecyclerView);

        waterRecyclerView = (RecyclerView)view.findViewById(R.id.waterRecyclerView);

        // Add Breakfast , Lunch , Dinner , Snacks and Water

        addBreakfastFoodRelativeLayout = (RelativeLayout)view.findViewById(R.id.addBreakfastFoodRelativeLayout);

        addBreakfastFoodRelativeLayout.setOnClickListener(this); // Add Dailog Box

        addLunchFoodRelativeLayout = (RelativeLayout)view.findViewById(R.id.addLunchFoodRelativeLayout);

        addLunchFoodRelativeLayout.setOnClickListener(this);

        addDinnerFoodRelativeLayout = (RelativeLayout)view.findViewById(R.id.addDinnerFoodRelativeLayout);

        addDinnerFoodRelativeLayout.setOnClickListener(this);

        addSnacksFoodRelativeLayout = (RelativeLayout)view.findViewById(R.id.addSnacksFoodRelativeLayout);

        addSnacksFoodRelativeLayout.setOnClickListener(this);

        addWaterFoodRelativeLayout = (RelativeLayout)view.findViewById(R.id.addWaterFoodRelativeLayout);

        addWaterFoodRelativeLayout.setOnClickListener(this);
        // Uses the same private preferences file that MyDietPlanListTask later writes the macro
        // totals into.
        sharedPreferences = getActivity().getSharedPreferences( MyPREFERENCES, Context.MODE_PRIVATE );
          userId = sharedPreferences.getString( "id", null );

        // When offline, only a toast is shown. No task runs, and the meal lists stay empty until
        // the view is created again.
        if (!isNetworkAvailable()) {

            Toast.makeText( getActivity(), getResources().getString( R.string.noInternetConncetion ), Toast.LENGTH_SHORT ).show();
        } else {

            MyDietPlanListTask myDietPlanListTask = new MyDietPlanListTask();

            // The task's result is applied to this view's widgets in onPostExecute on the UI
            // thread.
            myDietPlanListTask.execute(apiConstantFile.myDietPlanUrl); // Diet Plan API

        }

        return view;
    }

    @Override
    public void onClick(View view) {

        // Each add area maps to one day-time tag. The first four open the search dialog, so the
        // tag rides along with the results. Water skips searching and sends a history entry
        // directly.
        switch (view.getId()) {

            case R.id.addBreakfastFoodRelativeLayout:

                dietDayTime ="0"; // Breakfast

                 // dietDayTime is already "0" here, so every search result from this dialog is
                 // tagged as breakfast.
                 ShowSearchFoodsDialog();

                break;

            case R.id.addLunchFoodRelativeLayout:

                dietDayTime = "1"; // Lunch

                ShowSearchFoodsDialog();

                break;

            case R.id.addDinnerFoodRelativeLayout:


                dietDayTime = "2"; // Dinner
                ShowSearchFoodsDialog();

                break;

            case R.id.addSnacksFoodRelativeLayout:

                dietDayTime = "3"; // Snacks
                ShowSearchFoodsDialog();
                break;

            case R.id.addWaterFoodRelativeLayout:

                dietDayTime = "4"; // Water

                // The request runs in the background while the activity switch below happens
                // immediately. The response is therefore handled after MyDietPlanActivity has been
                // started, not before.
                AddWaterDietPlanTask addWaterDietPlanTask = new AddWaterDietPlanTask();

                addWaterDietPlanTask.execute(apiConstantFile.addMyDietPlanHistoryUrl); // Diet Plan History API

                Intent i  = new Intent( getActivity(), MyDietPlanActivity.class );
                getActivity().startActivity(i);
               break;

        }
    }

    /**
     * The dialog is shown before its inner views are looked up. That works because the views
     * belong to the inflated layout set on the builder, not to the dialog window.
     */
    public void ShowSearchFoodsDialog(){ // food items are searched and listed in an AlertDialog

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        View convertView = (View) getActivity().getLayoutInflater().inflate(R.layout.custom_search_foods_workout_diet_plan_list_items, null);
        alertDialog.setView(convertView);
        alertDialog.show();

        final EditText searchFoodsEditText = (EditText)convertView.findViewById(R.id.searchEditText);
        RelativeLayout searchFoodsButton = (RelativeLayout)convertView.findViewById(R.id.searchListButton);

        // RecyclerView (Search Foods)

        searchFoodsRecyclerView = (RecyclerView)convertView.findViewById(R.id.searchRecyclerView);

        // ArrayList for Search Foods

        searchFoodsArrayList = new ArrayList<>();

        // Each search press empties the shared list and refreshes the existing adapter first, so
        // old results disappear even when the new request fails or returns nothing.
        searchFoodsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                searchFoodsArrayList.clear();
                if (searchFoodsRecyclerView.getAdapter() != null) {
                    searchFoodsRecyclerView.getAdapter().notifyDataSetChanged();
                }

                // Stored in a field rather than passed to the task, because doInBackground reads
                // searchWord when it builds the request parameters.
                searchWord = searchFoodsEditText.getText().toString();

                if (!isNetworkAvailable()) {

                    Toast.makeText( getActivity(), getResources().getString( R.string.noInternetConncetion ), Toast.LENGTH_SHORT).show();

                }else{

                    SearchDietPlanProductsTask searchDietPlanProductsTask = new SearchDietPlanProductsTask();

                    searchDietPlanProductsTask.execute(apiConstantFile.dietPlansProductSearchUrl);
                }
            }
        });
    }

     /**
      * Returns true only when an active network exists and reports itself connected. A null active
      * network, as in airplane mode, gives false.
      */
     private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE); // check connection
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches the plan list for userId and binds it. doInBackground only makes the GET call, and
     * all parsing and view updates happen in onPostExecute on the UI thread.
     */
    public class MyDietPlanListTask extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Assigned to the static field shared by all instances, so onPostExecute can dismiss
            // it and then clear the reference.
            progressDialog = new ProgressDialog( getContext() );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... url) {

            Log.i("TAG", "URL : " + url[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();

            nameValuePairsList.add(new BasicNameValuePair("userId", userId));

            // GET request with userId as its only parameter. The raw response string is handed
            // unchanged to onPostExecute.
            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute( result );
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
            // The view work below needs an attached activity for Picasso, the adapters and the
            // preferences. If the fragment was detached while the request ran, the result is
            // dropped after the dialog is closed.
            if (getActivity() == null) return;

            try {

                // The response must be a JSON array of plan objects. A null or non-array result
                // raises JSONException, which the catch below only logs, so nothing is bound.
                JSONArray jsonArray = new JSONArray(result);

                // The header views are overwritten for each plan, so the last plan shown wins. The
                // meal lists keep growing across all plans.
                for (int i=0;i<jsonArray.length();i++){

                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    myDietPlanId = jsonObject.getString("id");
                    title = jsonObject.getString("title");
                    photo = jsonObject.getString("photo");
                    description = jsonObject.getString("description");
                    totalProteins = jsonObject.getString("totalProteins");
                    totalCarbohydrates = jsonObject.getString("totalCarbohydrates");
                    totalCalories = jsonObject.getString("totalCalories");
                    totalFats = jsonObject.getString("totalFats");

                    Picasso.with(getActivity())
                            .load(apiConstantFile.websitePath + photo)
                            .placeholder(R.drawable.placeholder)
                            .into(myDietPlanImageView);

                    titleTextView.setText(title);
                    descriptionTextView.setText(description);

                    // Only the first element's caloriesNeeded is shown as the goal. An empty
                    // caloriesGoal array throws JSONException and stops parsing of this plan and
                    // all later ones.
                    JSONArray caloriesJsonArray = jsonObject.getJSONArray("caloriesGoal");

                    caloriesGoalTextView.setText(caloriesJsonArray.getJSONObject(0).getString("caloriesNeeded"));

                    foodTextView.setText(totalCalories);

                    // Parsed back from the text just set, so the goal must be a plain numeric
                    // string. Only JSONException is caught here, so a non-numeric value throws
                    // NumberFormatException out of onPostExecute.
                    float caloriesGoal = Float.parseFloat(caloriesGoalTextView.getText().toString());


                    float food = Float.parseFloat(foodTextView.getText().toString());

                    // For example, a goal of 2000 and food of 1850.5 leave 149.5, shown as
                    // "149.50". A food of 2150.5 gives -150.5, which the replace below shows as
                    // "(extra)150.50".
                    float resultOfGoalCalories = caloriesGoal - food;

                    // Formatted with the default locale, so the decimal separator follows the
                    // device settings.
                    String finalResult = String.valueOf(String.format("%.2f",resultOfGoalCalories));

                    // a negative remainder is shown as extra calories
                    finalResult =  finalResult.replace("-", "(extra)");

                    remainingTextView.setText(finalResult);

                    /// Breakfast Section

                    JSONObject dietProductJsonObject = jsonObject.getJSONObject("dietProducts");
                    // dietProducts must contain all five keys (breakFast, lunch, dinner, snacks,
                    // water). A missing key throws JSONException, and the sections after it for
                    // this plan are not built.
                    JSONArray breakFastProductJsonArray = dietProductJsonObject.getJSONArray("breakFast");

                    for (int j=0;j < breakFastProductJsonArray.length();j++){

                        JSONObject productObject = breakFastProductJsonArray.getJSONObject(j);

                        dietMealId = productObject.getString("id");
                        myDietProductsTitle = productObject.getString("title");
                        myDietProductsDescription = productObject.getString("description");
                        myDietProductsPhoto = productObject.getString("photo");
                        carbohydrates = productObject.getString("carbohydrates");
                        proteins = productObject.getString("proteins");
                        fats = productObject.getString("fats");
                        calories = productObject.getString("calories");
                        serving = productObject.getString("serving");

                        count = productObject.getString("count");

                        // Both strings must parse as floats. Fractional counts work, so "0.5" with
                        // "200" gives 100.0.
                        caloriesCountTotal = Float.parseFloat(count) * Float.parseFloat(calories);

                        breakFastMyDietPlanPojo = new MyDietPlanPojo();

                        breakFastMyDietPlanPojo.setDietMealId(dietMealId);
                        breakFastMyDietPlanPojo.setTitle(myDietProductsTitle);
                        breakFastMyDietPlanPojo.setDescription(myDietProductsDescription);
                        breakFastMyDietPlanPojo.setDietImage(myDietProductsPhoto);
                        breakFastMyDietPlanPojo.setQuantity(count);
                        breakFastMyDietPlanPojo.setTotalCalories(String.valueOf(caloriesCountTotal)+" Cal");
                        // Tags the row as breakfast with the same code onClick uses for the
                        // breakfast add area.
                        breakFastMyDietPlanPojo.setDietDayTime("0");
                        breakFastMyDietPlanPojo.setCalories(calories);

                        breakFastMyDietPlanPojo.setCarbohydrates(carbohydrates);
                        breakFastMyDietPlanPojo.setProteins(proteins);
                        breakFastMyDietPlanPojo.setFats(fats);
                        breakFastMyDietPlanPojo.setServing(serving);

                        breakFastArrayList.add( breakFastMyDietPlanPojo );
                        // Rebuilt on each pass, so after the loop the RecyclerView shows one
                        // adapter over every breakfast row. An empty array leaves the RecyclerView
                        // without any adapter.
                        breakFastAdapter = new MyDietPlanAdapter(getActivity(),breakFastArrayList);
                        breakFastLayoutManager = new LinearLayoutManager(getActivity()); // LayoutManager
                        breakFastRecyclerView.setLayoutManager(breakFastLayoutManager);
                        breakFastRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        breakFastRecyclerView.setAdapter(breakFastAdapter);

                    }


                    /// First Section Ends

                    // Lunch Section

                    JSONArray lunchProductJsonArray = dietProductJsonObject.getJSONArray("lunch");

                    // Parses lunch exactly as breakfast, except that rows are tagged "1" and go to
                    // the lunch list and RecyclerView.
                    for (int k=0;k < lunchProductJsonArray.length();k++){

                        JSONObject productObject1 = lunchProductJsonArray.getJSONObject(k);

                        dietMealId = productObject1.getString("id");
                        myDietProductsTitle = productObject1.getString("title");
                        myDietProductsDescription = productObject1.getString("description");
                        myDietProductsPhoto = productObject1.getString("photo");
                        carbohydrates = productObject1.getString("carbohydrates");
                        proteins = productObject1.getString("proteins");
                        fats = productObject1.getString("fats");
                        calories = productObject1.getString("calories");
                        serving = productObject1.getString("serving");

                        count = productObject1.getString("count");

                        caloriesCountTotal = Float.parseFloat(count) * Float.parseFloat(calories);

                        lunchMyDietPlanPojo = new MyDietPlanPojo();

                        lunchMyDietPlanPojo.setDietMealId(dietMealId);
                        lunchMyDietPlanPojo.setTitle(myDietProductsTitle);
                        lunchMyDietPlanPojo.setDescription(myDietProductsDescription);
                        lunchMyDietPlanPojo.setDietImage(myDietProductsPhoto);
                        lunchMyDietPlanPojo.setQuantity(count);
                        lunchMyDietPlanPojo.setTotalCalories(String.valueOf(caloriesCountTotal)+" Cal");
                        lunchMyDietPlanPojo.setDietDayTime("1");
                        lunchMyDietPlanPojo.setCalories(calories);
                        lunchMyDietPlanPojo.setCarbohydrates(carbohydrates);
                        lunchMyDietPlanPojo.setProteins(proteins);
                        lunchMyDietPlanPojo.setFats(fats);
                        lunchMyDietPlanPojo.setServing(serving);


                        lunchArrayList.add( lunchMyDietPlanPojo );
                        lunchAdapter = new MyDietPlanAdapter(getActivity(),lunchArrayList);
                        lunchLayoutManager = new LinearLayoutManager(getActivity()); // LayoutManager
                        lunchRecyclerView.setLayoutManager(lunchLayoutManager);
                        lunchRecyclerView.setItemAnimator(new DefaultItemAnimator());
                        lunchRecyclerView.setAdapter(lunchAdapter);

                    }


                    /// Second Section Ends


                    // Third Section

                    JSONArray dinnerProductJsonArray = dietProductJsonObject.getJSONArray("dinner");

                    // Parses dinner like the earlier sections, tagging rows "2". The length check
                    // inside only runs when the loop body runs.
                    for (int l=0;l < dinnerProductJsonArray.length();l++){

                        JSONObject productObject2 = dinnerProductJsonArray.getJSONObject(l);

                        dietMealId = productObject2.getString("id");
                        myDietProductsTitle = productObject2.getString("title");
                        myDietProductsDescription = productObject2.getString("description");
                        myDietProductsPhoto = productObject2.getString("photo");
                        carbohydrates = productObject2.getString("carbohydrates");
                        proteins = productObject2.getString("proteins");
                        fats = productObject2.getString("fats");
                        calories = productObject2.getString("calories");
                        serving = productObject2.getString("serving");

                        count = productObject2.getString("count");

                        caloriesCountTotal = Float.parseFloat(count) * Float.parseFloat(calories);

                        if ((dinnerProductJsonArray !=null) && (dinnerProductJsonArray.length()>0)) {

                            dinnerMyDietPlanPojo = new MyDietPlanPojo();

                            dinnerMyDietPlanPojo.setDietMealId(dietMealId);
                            dinnerMyDietPlanPojo.setTitle(myDietProductsTitle);
                            dinnerMyDietPlanPojo.setDescription(myDietProductsDescription);
                            dinnerMyDietPlanPojo.setDietImage(myDietProductsPhoto);
                            dinnerMyDietPlanPojo.setQuantity(count);
                            dinnerMyDietPlanPojo.setTotalCalories(String.valueOf(caloriesCountTotal) + " Cal");
                            dinnerMyDietPlanPojo.setDietDayTime("2");
                            dinnerMyDietPlanPojo.setCalories(calories);
                            dinnerMyDietPlanPojo.setCarbohydrates(carbohydrates);
                            dinnerMyDietPlanPojo.setProteins(proteins);
                            dinnerMyDietPlanPojo.setFats(fats);
                            dinnerMyDietPlanPojo.setServing(serving);


                            dinnerArrayList.add(dinnerMyDietPlanPojo);
                            dinnerAdapter = new MyDietPlanAdapter(getActivity(), dinnerArrayList);
                            dinnerLayoutManager = new LinearLayoutManager(getActivity()); // LayoutManager
                            dinnerRecyclerView.setLayoutManager(dinnerLayoutManager);
                            dinnerRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            dinnerRecyclerView.setAdapter(dinnerAdapter);

                        }

                        else {

                            Log.e("DinnerArray"," Dinner array is empty");
                        }

                    }

                    // Dinner Section Ends

                    // fourth section ( snacks )!

                    JSONArray snacksProductJsonArray = dietProductJsonObject.getJSONArray("snacks");

                    // Parses snacks like dinner, tagging rows "3" and filling the snacks list and
                    // RecyclerView.
                    for (int m=0;m < snacksProductJsonArray.length();m++){

                        JSONObject productObject3 = snacksProductJsonArray.getJSONObject(m);

                        dietMealId = productObject3.getString("id");
                        myDietProductsTitle = productObject3.getString("title");
                        myDietProductsDescription = productObject3.getString("description");
                        myDietProductsPhoto = productObject3.getString("photo");
                        carbohydrates = productObject3.getString("carbohydrates");
                        proteins = productObject3.getString("proteins");
                        fats = productObject3.getString("fats");
                        calories = productObject3.getString("calories");
                        serving = productObject3.getString("serving");

                        count = productObject3.getString("count");

                        caloriesCountTotal = Float.parseFloat(count) * Float.parseFloat(calories);

                        if ((snacksProductJsonArray !=null) && (snacksProductJsonArray.length()>0)) {

                            snacksMyDietPlanPojo = new MyDietPlanPojo();

                            snacksMyDietPlanPojo.setDietMealId(dietMealId);
                            snacksMyDietPlanPojo.setTitle(myDietProductsTitle);
                            snacksMyDietPlanPojo.setDescription(myDietProductsDescription);
                            snacksMyDietPlanPojo.setDietImage(myDietProductsPhoto);
                            snacksMyDietPlanPojo.setQuantity(count);
                            snacksMyDietPlanPojo.setTotalCalories(String.valueOf(caloriesCountTotal) + " Cal");
                            snacksMyDietPlanPojo.setDietDayTime("3");
                            snacksMyDietPlanPojo.setCalories(calories);
                            snacksMyDietPlanPojo.setCarbohydrates(carbohydrates);
                            snacksMyDietPlanPojo.setProteins(proteins);
                            snacksMyDietPlanPojo.setFats(fats);
                            snacksMyDietPlanPojo.setServing(serving);


                            snacksArrayList.add(snacksMyDietPlanPojo);
                            snacksAdapter = new MyDietPlanAdapter(getActivity(), snacksArrayList);
                            snacksLayoutManager = new LinearLayoutManager(getActivity()); // LayoutManager
                            snacksRecyclerView.setLayoutManager(snacksLayoutManager);
                            snacksRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            snacksRecyclerView.setAdapter(snacksAdapter);
                        }
                        else {

                            Log.e("SnacksArray"," Snacks array is empty");
                        }


                    }

                    //Snacks Section Ends

                    // Fifth Section ( Water )

                    JSONArray waterProductJsonArray = dietProductJsonObject.getJSONArray("water");

                    // Water rows are tagged "4" and carry the same nutrient strings as the other
                    // sections. They get no total-calories text, because caloriesCountTotal is not
                    // computed in this loop.
                    for (int n=0;n < waterProductJsonArray.length();n++){

                        JSONObject productObject4 = waterProductJsonArray.getJSONObject(n);

                        dietMealId = productObject4.getString("id");
                        myDietProductsTitle = productObject4.getString("title");
                        myDietProductsDescription = productObject4.getString("description");
                        myDietProductsPhoto = productObject4.getString("photo");
                        carbohydrates = productObject4.getString("carbohydrates");
                        proteins = productObject4.getString("proteins");
                        fats = productObject4.getString("fats");
                        calories = productObject4.getString("calories");
                        serving = productObject4.getString("serving");

                        count = productObject4.getString("count");

                        if ((waterProductJsonArray !=null) && (waterProductJsonArray.length()>0)) {

                            waterMydMyDietPlanPojo = new MyDietPlanPojo();

                            waterMydMyDietPlanPojo.setDietMealId(dietMealId);
                            waterMydMyDietPlanPojo.setTitle(myDietProductsTitle);
                            waterMydMyDietPlanPojo.setDescription(myDietProductsDescription);
                            waterMydMyDietPlanPojo.setDietImage(myDietProductsPhoto);
                            waterMydMyDietPlanPojo.setQuantity(count);
                            waterMydMyDietPlanPojo.setCalories(calories);
                            waterMydMyDietPlanPojo.setCarbohydrates(carbohydrates);
                            waterMydMyDietPlanPojo.setProteins(proteins);
                            waterMydMyDietPlanPojo.setFats(fats);
                            waterMydMyDietPlanPojo.setServing(serving);
                            waterMydMyDietPlanPojo.setDietDayTime("4");

                            waterArrayList.add(waterMydMyDietPlanPojo);
                            waterAdapter = new MyDietPlanAdapter(getActivity(), waterArrayList);
                            waterLayoutManager = new LinearLayoutManager(getActivity()); // LayoutManager
                            waterRecyclerView.setLayoutManager(waterLayoutManager);
                            waterRecyclerView.setItemAnimator(new DefaultItemAnimator());
                            waterRecyclerView.setAdapter(waterAdapter);
                        }

                        else {

                            Log.e("WaterArray"," Water array is empty");
                        }

                    }

                    // Water Section Ends

                }

                // Overall Protein , Carbohydrates and Fats

                Log.e("DietMyPlan",totalProteins+totalCarbohydrates+totalFats);

                // The macro totals saved here come from the last plan parsed. With no plan followed
                // the array is empty and there is nothing to save.
                if (jsonArray.length() == 0) return;
                sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();

                // Stored under keys with the same names in the "Fittrage" preferences. Each value
                // comes from the last plan in the array and must be numeric, or parseFloat throws
                // NumberFormatException.
                editor.putFloat("totalProteins",Float.parseFloat(totalProteins));
                editor.putFloat("totalCarbohydrates",Float.parseFloat(totalCarbohydrates));
                editor.putFloat("totalFats",Float.parseFloat(totalFats));

                editor.commit();
                editor.apply();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    /**
     * Looks up foods matching searchWord for userId and lists them in the open search dialog. Each
     * result is tagged with the current dietDayTime.
     */
    public class SearchDietPlanProductsTask extends AsyncTask<String,Void,String> {

       // progress Dialog
        ProgressDialog progressDialog = new ProgressDialog( getContext() );
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog( getContext() );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {

            Log.i("TAG", "URL : " + url[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();

            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            // searchWord holds the text read on the latest search press, which can be empty when
            // the box is blank.
            nameValuePairsList.add(new BasicNameValuePair("searchWord",searchWord));

            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }



        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute( result );

            Log.d("Result1", result);

            // The dialog is closed before parsing, so it also closes when the response is not
            // valid JSON.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {

                    JSONObject searchObject = new JSONObject(result);

                    // The response must be a JSON object with a dietMeals array. A bare array or a
                    // missing key throws JSONException, and the dialog's list stays empty.
                    JSONArray dietProductJSONArray = searchObject.getJSONArray("dietMeals");

                    for (int j = 0;j<dietProductJSONArray.length();j++) {

                        JSONObject foodJsonObject = dietProductJSONArray.getJSONObject(j);


                        dietMealId = foodJsonObject.getString( "id" );
                        // These writes reuse the plan-level title, description and photo fields.
                        // Once a search has run, they no longer hold the plan's values.
                        title = foodJsonObject.getString( "title" );
                        description = foodJsonObject.getString( "description" );
                        photo = foodJsonObject.getString( "photo" );
                        calories = foodJsonObject.getString( "calories" );
                        carbohydrates = foodJsonObject.getString( "carbohydrates" );
                        proteins = foodJsonObject.getString( "proteins" );
                        fats = foodJsonObject.getString( "fats" );
                        serving = foodJsonObject.getString( "serving" );


                        searchFoodsPojo = new SearchFoodsPojo();

                        searchFoodsPojo.setTitle( title );
                        searchFoodsPojo.setDescription( description );
                        searchFoodsPojo.setCaloriesServing( serving);
                        searchFoodsPojo.setTotalCalories( calories + " Cal");
                        searchFoodsPojo.setDietImage( photo );
                        searchFoodsPojo.setDietMealId( dietMealId );
                        // The tag comes from the field at parse time. onClick sets it before the
                        // dialog opens, so all results in one dialog share the meal type of the
                        // add area that was tapped.
                        searchFoodsPojo.setDietDayTime( dietDayTime );


                        searchFoodsArrayList.add( searchFoodsPojo );


                        // The layout manager and adapter are rebuilt after every item, so the last
                        // adapter built covers the full result list. With no matches, no new
                        // adapter is set, and the list cleared on the search press stays empty.
                        verticalLayoutManager = new LinearLayoutManager( getContext(), LinearLayoutManager.VERTICAL, false );
                        searchFoodsRecyclerView.setLayoutManager( verticalLayoutManager );
                        searchFoodsAdapter = new SearchFoodsAdapter( getActivity(), searchFoodsArrayList );
                        searchFoodsRecyclerView.setAdapter( searchFoodsAdapter );


                    }


            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }


    /**
     * Sends one water history entry for userId, with no progress dialog. onClick starts
     * MyDietPlanActivity without waiting for this task, so its result is only logged and stored in
     * success.
     */
    public class AddWaterDietPlanTask extends AsyncTask<String,Void,String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {

            Log.i("TAG", "URL : " + url[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();

            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            // A fixed meal id is sent for every water entry instead of one chosen by the user.
            nameValuePairsList.add(new BasicNameValuePair("dietMealId","1083"));
            // "4" from onClick, the same water tag used for water rows in the plan list.
            nameValuePairsList.add(new BasicNameValuePair("dietDayTime",dietDayTime));


            // Sent with GET, like the other tasks, with all three values as request parameters.
            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute( result );

            Log.d("Result1", result);

            try {

                // The response must be a JSON array whose first element has message and success
                // strings. An empty array or a missing key throws JSONException, which is only
                // logged.
                JSONArray jsonArray = new JSONArray(result);

                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String message = jsonObject.getString("message");

                // Kept in the fragment field so later code on this fragment can see the last
                // result. message stays local and goes unused.
                success = jsonObject.getString("success");

                success.contentEquals( "0" );

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }
}
