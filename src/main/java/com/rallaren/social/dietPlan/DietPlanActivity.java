/*
 * Fetches diet plans from a web service and lists them. Users can narrow the list by body, program
 * and diet type, or search it by a word in a dialog. On create, a GET to the plans URL fills the
 * main RecyclerView. Three popup menus store filter codes in fields that the filter task later
 * sends as request parameters, and the search dialog stores its word in a field that the search
 * task sends. Each of the three AsyncTasks shows the shared static progress dialog, makes its call
 * off the main thread, then parses a JSON array of plan objects into DietPlanPojo items for a
 * DietPlanAdapter, reusing the activity's parsing fields as scratch state.
 */
package com.rallaren.social.dietPlan;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.rallaren.social.HomePageActivity;
import com.rallaren.social.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DietPlanActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Supplies the list, filter and search URLs, read when each task is executed.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Typeface customFont;

    RelativeLayout backButton, supportButton, searchButton;
    TextView titleTextView, bodyTypeTextView, programTypeTextView, dietTypeTextView;
    LinearLayout bodyTypeButton, programTypeButton, dietTypeButton;

    RecyclerView dietPlanRecyclerView, searchRecyclerView;
    DietPlanAdapter dietPlanAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Only DietPlanListTask appends to this list. The filter and search tasks declare their own
     * list of the same name, so their results change what is shown without touching this one.
     */
    ArrayList<DietPlanPojo> dietPlanArrayList;
    DietPlanPojo dietPlanPojo;

    /**
     * Static and shared by all three tasks: each onPreExecute overwrites it with a new dialog, and
     * each onPostExecute dismisses whatever dialog it holds at that moment.
     */
    static ProgressDialog progressDialog;

    Button filterDietPlanButton;
    /**
     * bodyType, programType and dietType hold the codes picked in the popup menus and stay null
     * until a menu item or the filter button's label check sets them. searchWord holds the
     * dialog's text. The others are per-item scratch values, overwritten for every parsed JSON
     * object.
     */
    String bodyType, programType, dietType, title, description, photo, dietPlanId,
            totalProteins, totalFats, totalCarbohydrates, totalCalories, searchWord;

    /**
     * Parsing scratch, reassigned by whichever task's onPostExecute runs; these are only touched
     * on the main thread.
     */
    JSONArray jsonArray;
    JSONObject jsonObject;


    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_diet_plan);
        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        searchButton = (RelativeLayout) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);

        supportButton = (RelativeLayout) findViewById(R.id.supportButton);
        supportButton.setOnClickListener(this);

        // The font is loaded once from assets and applied to the title, the three filter labels
        // and the filter button.
        customFont = Typeface.createFromAsset(this.getAssets(), "fonts/OpenSans-Regular.ttf");

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        dietPlanRecyclerView = (RecyclerView) findViewById(R.id.dietPlanRecyclerView);

        bodyTypeTextView = (TextView) findViewById(R.id.bodyTypeTextView);
        bodyTypeTextView.setTypeface(customFont);
        programTypeTextView = (TextView) findViewById(R.id.programTypeTextView);
        programTypeTextView.setTypeface(customFont);
        dietTypeTextView = (TextView) findViewById(R.id.dietTypeTextView);
        dietTypeTextView.setTypeface(customFont);

        bodyTypeButton = (LinearLayout) findViewById(R.id.bodyTypeButton);
        bodyTypeButton.setOnClickListener(this);
        programTypeButton = (LinearLayout) findViewById(R.id.programTypeButton);
        programTypeButton.setOnClickListener(this);
        dietTypeButton = (LinearLayout) findViewById(R.id.dietTypeButton);
        dietTypeButton.setOnClickListener(this);

        filterDietPlanButton = (Button) findViewById(R.id.filterDietPlanButton);
        filterDietPlanButton.setTypeface(customFont);
        filterDietPlanButton.setOnClickListener(this);


        // Must exist before the first fetch, because DietPlanListTask appends to it.
        dietPlanArrayList = new ArrayList<DietPlanPojo>();


        // With no connected active network only a toast is shown and the list stays empty; nothing
        // in this class fetches again unless the user filters or searches.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            DietPlanListTask dietPlanListTask = new DietPlanListTask();
            dietPlanListTask.execute(apiConstantFile.getDietPlansUrl);
        }
    }


    /**
     * Loads the unfiltered plan list into the main RecyclerView; started once from onCreate.
     */
    public class DietPlanListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setCancelable(false) stops the back key from closing the dialog, so the screen stays
            // blocked until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(DietPlanActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // Runs on a background thread; the unfiltered call sends an empty parameter list.
            Log.i("TAG", "URL : " + arg0[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            String res = sh.makeServiceCall(arg0[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The isShowing check keeps dismiss from acting on a dialog that is already gone.
            // Because the field is shared, this dismisses the dialog of the most recently started
            // task.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // new JSONArray throws JSONException when the body is not a JSON array, and
                // getString throws when a key is missing. Either ends the loop, and items added
                // before the failing one stay in the list.
                jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    /*get the JSONObject*/
                    jsonObject = jsonArray.getJSONObject(i);

                    /*Fetch the data from JSONObject*/
                    dietPlanId = jsonObject.getString("id");
                    title = jsonObject.getString("title");
                    photo = jsonObject.getString("photo");
                    description = jsonObject.getString("description");
                    totalProteins = jsonObject.getString("totalProteins");
                    totalCarbohydrates = jsonObject.getString("totalCarbohydrates");
                    totalCalories = jsonObject.getString("totalCalories");
                    totalFats = jsonObject.getString("totalFats");

                    dietPlanPojo = new DietPlanPojo();
                    dietPlanPojo.setDietPlanId(dietPlanId);
                    dietPlanPojo.setTitle(title);
                    dietPlanPojo.setDietPlanImage(photo);
                    dietPlanPojo.setDescription(description);
                    // Units are added as text: totalCalories "250" becomes "250 cal", and
                    // totalFats "12" becomes "12 g".
                    dietPlanPojo.setCalories(totalCalories + " cal");
                    dietPlanPojo.setCarbohydrates(totalCarbohydrates + " g");
                    dietPlanPojo.setProteins(totalProteins + " g");
                    dietPlanPojo.setFats(totalFats + " g");
                    // The whole JSON object is kept on the item along with the display strings.
                    dietPlanPojo.setDietPlanObject(jsonObject);

                    // Appends to the activity's list, so the adapter built below sees every item
                    // parsed so far.
                    dietPlanArrayList.add(dietPlanPojo);

                    /*set data to an adapter*/
                    dietPlanAdapter = new DietPlanAdapter(getApplicationContext(), dietPlanArrayList);
                    // The adapter and layout manager are rebuilt and attached on each pass, so
                    // after item i the view holds items 0 through i. With an empty array the loop
                    // never runs and no adapter is set.
                    mLayoutManager = new LinearLayoutManager(getApplicationContext());
                    dietPlanRecyclerView.setLayoutManager(mLayoutManager);
                    dietPlanRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    dietPlanRecyclerView.setAdapter(dietPlanAdapter);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }


    @Override
    public void onClick(View v) {
        // One listener serves every button, chosen by view id.
        switch (v.getId()) {
            case R.id.backButton:

                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                // REORDER_TO_FRONT brings an existing HomePageActivity in the task forward instead
                // of stacking a new one. finish() then removes this screen, so back does not
                // return here.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();

                break;

            case R.id.supportButton:
                // Only shows a toast; no conversation is opened.
                Toast.makeText(getApplicationContext(), "under development support Conversation", Toast.LENGTH_LONG).show();

                break;
            case R.id.searchButton:
                ShowSearchDietPlanDialog();
                break;
            case R.id.bodyTypeButton:

                // The popup is anchored to the tapped button.
                PopupMenu popup = new PopupMenu(DietPlanActivity.this, bodyTypeButton);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.body_type_menu, popup.getMenu());


                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Each item stores its code in bodyType and copies its title into the
                        // label. The filter button reads that label back.
                        switch (item.getItemId()){
                            case R.id.normal:
                                bodyType = "0";
                                bodyTypeTextView.setText(item.getTitle());
                                break;
                            case R.id.underWeight:
                                bodyType = "1";
                                bodyTypeTextView.setText(item.getTitle());
                                break;
                            case R.id.overWeight:
                                bodyType = "2";
                                bodyTypeTextView.setText(item.getTitle());
                                break;
                            case R.id.anyBodyType:
                                bodyType = "";
                                bodyTypeTextView.setText(item.getTitle());
                                break;
                            // Unknown ids leave both the code and the label unchanged.
                            default:
                                break;
                        }

                        // Returning true marks the menu click as handled.
                        return true;
                    }
                });

                popup.show();//showing popup menu

                break;
            case R.id.programTypeButton:

                PopupMenu popupMenu = new PopupMenu(DietPlanActivity.this, programTypeButton);
                //Inflating the Popup using xml file
                popupMenu.getMenuInflater().inflate(R.menu.program_type_menu, popupMenu.getMenu());


                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Same pattern as the body type menu: code in programType, item title in
                        // the label.
                        switch (item.getItemId()){
                            case R.id.maintain:
                                programType = "0";
                                programTypeTextView.setText(item.getTitle());
                                break;
                            case R.id.gain:
                                programType = "1";
                                Log.d("programTypeG", programType);
                                programTypeTextView.setText(item.getTitle());
                                break;
                            case R.id.shred:
                                programType = "2";
                                programTypeTextView.setText(item.getTitle());
                                break;
                            case R.id.anyProgramtype:
                                programType = "";
                                programTypeTextView.setText(item.getTitle());
                                break;
                            default:
                                break;
                        }

                        return true;
                    }
                });

                popupMenu.show();//showing popup menu

                break;

            case R.id.dietTypeButton:

                PopupMenu popupMenuDietType = new PopupMenu(DietPlanActivity.this, dietTypeButton);
                //Inflating the Popup using xml file
                popupMenuDietType.getMenuInflater().inflate(R.menu.diet_type_menu, popupMenuDietType.getMenu());

                popupMenuDietType.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {

                        // Diet type sends a name rather than a numeric code. The any entry clears
                        // it to an empty string, which is still sent as a parameter.
                        switch (item.getItemId()){
                            case R.id.nonVegetarian:
                                dietType =  "Non-Vegetarian";
                                dietTypeTextView.setText(item.getTitle());
                                break;
                            case R.id.vegetarian:
                                dietType =  "Vegetarian";
                                dietTypeTextView.setText(item.getTitle());
                                break;
                            case R.id.eggtarian:
                                dietType =  "Eggtarian";
                                dietTypeTextView.setText(item.getTitle());
                                break;
                            case R.id.anyDietType:
                                dietType =  "";
                                dietTypeTextView.setText(item.getTitle());
                                break;
                            default:
                                break;
                        }

                        return true;
                    }
                });

                popupMenuDietType.show();//showing popup menu

                break;

            case R.id.filterDietPlanButton:

                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // The visible labels decide the defaults below, because a label can show a
                    // value whose field was never set by a menu.
                    String bodyTypeData = bodyTypeTextView.getText().toString();
                    String programTypeData = programTypeTextView.getText().toString();
                    String dietTypeData = dietTypeTextView.getText().toString();

                    // If the label reads "Fit" (case ignored), bodyType becomes "0", the same code
                    // the normal menu item sets. This way a null field is not sent while that
                    // label shows.
                    if ("Fit".equalsIgnoreCase(bodyTypeData)){
                        bodyType = "0";
                    }
                    // Same default rule for programType: a "Maintain" label sends "0", matching
                    // the maintain menu item.
                    if ("Maintain".equalsIgnoreCase(programTypeData)){
                        programType = "0";
                    }
                    // A "Non-Vegetarian" label sends that name even if the diet menu was never
                    // used.
                    if ("Non-Vegetarian".equalsIgnoreCase(dietTypeData)){
                        dietType = "Non-Vegetarian";
                    }

                    // The task reads the three code fields in doInBackground, so it sends their
                    // values from that moment, not the labels.
                    FilterDietPlanListTask filterDietPlanListTask = new FilterDietPlanListTask();
                    filterDietPlanListTask.execute(apiConstantFile.getFilterDietPlanUrl);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends the three filter codes and shows only the matching plans in the main RecyclerView.
     */
    public class FilterDietPlanListTask extends AsyncTask<String, Void, String> {

        /**
         * A new list is made for each task run, so each filter shows just its own results instead
         * of adding to earlier ones.
         */
        ArrayList<DietPlanPojo> dietPlanArrayList = new ArrayList<DietPlanPojo>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DietPlanActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            Log.i("TAG", "URL : " + arg0[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            // A code still null, with no menu choice and no label default, is passed as a null
            // parameter value.
            nameValuePairsList.add(new BasicNameValuePair("bodyType", bodyType));
            nameValuePairsList.add(new BasicNameValuePair("programType", programType));
            nameValuePairsList.add(new BasicNameValuePair("dietType", dietType));

            String res = sh.makeServiceCall(arg0[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // Here the adapter is set only after the loop. If parsing throws, the main view
                // keeps its previous adapter and nothing from this response is shown.
                jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {

                    /*get the JSONObject*/
                    jsonObject = jsonArray.getJSONObject(i);

                    /*Fetch the data from JSONObject*/
                    dietPlanId = jsonObject.getString("id");
                    title = jsonObject.getString("title");
                    photo = jsonObject.getString("photo");
                    description = jsonObject.getString("description");
                    totalProteins = jsonObject.getString("totalProteins");
                    totalCarbohydrates = jsonObject.getString("totalCarbohydrates");
                    totalCalories = jsonObject.getString("totalCalories");
                    totalFats = jsonObject.getString("totalFats");

                    dietPlanPojo = new DietPlanPojo();
                    dietPlanPojo.setDietPlanId(dietPlanId);
                    dietPlanPojo.setTitle(title);
                    dietPlanPojo.setDietPlanImage(photo);
                    dietPlanPojo.setDescription(description);
                    dietPlanPojo.setCalories(totalCalories + " cal");
                    dietPlanPojo.setCarbohydrates(totalCarbohydrates + " g");
                    dietPlanPojo.setProteins(totalProteins + " g");
                    dietPlanPojo.setFats(totalFats + " g");
                    dietPlanPojo.setDietPlanObject(jsonObject);

                    dietPlanArrayList.add(dietPlanPojo);

                }
                /*set data to an adapter*/
                dietPlanAdapter = new DietPlanAdapter(getApplicationContext(), dietPlanArrayList);
                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                dietPlanRecyclerView.setLayoutManager(mLayoutManager);
                dietPlanRecyclerView.setItemAnimator(new DefaultItemAnimator());
                dietPlanRecyclerView.setAdapter(dietPlanAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    /**
     * Returns false when there is no active network (getActiveNetworkInfo gives null) or when the
     * active one is not connected. Every fetch is guarded by this check.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    /**
     * Builds and shows a dialog with a search box, a search button and a results list. Each call
     * creates a fresh dialog.
     */
    public void ShowSearchDietPlanDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // The view is inflated with no parent and handed to the dialog builder, which holds it as
        // the dialog's content.
        View convertView = (LayoutInflater.from(this)).inflate(R.layout.custom_search_foods_workout_diet_plan_list_items, null);
        alertDialog.setView(convertView);
        alertDialog.show();

        // These lookups run after show() but still find the views, because they search convertView
        // itself.
        final EditText searchEditText = (EditText) convertView.findViewById(R.id.searchEditText);
        RelativeLayout searchListButton = (RelativeLayout) convertView.findViewById(R.id.searchListButton);

        /*Inflate RecycleView*/
        searchRecyclerView = (RecyclerView) convertView.findViewById(R.id.searchRecyclerView);

        searchListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The text is read at click time. An empty box still starts a search, with an
                // empty searchWord.
                searchWord = searchEditText.getText().toString();

                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // Each click starts a separate task, and several may run at once.
                    DietPlanListSearchTask dietPlanListSearchTask = new DietPlanListSearchTask();
                    dietPlanListSearchTask.execute(apiConstantFile.dietPlanSearchUrl);
                }

            }
        });
    }

    /**
     * Sends the search word and shows the matching plans in the dialog's RecyclerView.
     */
    public class DietPlanListSearchTask extends AsyncTask<String, Void, String> {

        /** The dialog's own list, so a search leaves the main screen's list as it was. */
        ArrayList<DietPlanPojo> dietPlanArrayList = new ArrayList<DietPlanPojo>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DietPlanActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            Log.i("TAG", "URL : " + arg0[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            // searchWord is set on the main thread before execute() and read here on the
            // background thread.
            nameValuePairsList.add(new BasicNameValuePair("searchWord", searchWord));
            String res = sh.makeServiceCall(arg0[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    /* get the JSONObject*/
                    jsonObject = jsonArray.getJSONObject(i);

                    /*Fetch the data from JSONObject*/
                    dietPlanId = jsonObject.getString("id");
                    title = jsonObject.getString("title");
                    photo = jsonObject.getString("photo");
                    description = jsonObject.getString("description");
                    totalProteins = jsonObject.getString("totalProteins");
                    totalCarbohydrates = jsonObject.getString("totalCarbohydrates");
                    totalCalories = jsonObject.getString("totalCalories");
                    totalFats = jsonObject.getString("totalFats");

                    dietPlanPojo = new DietPlanPojo();
                    dietPlanPojo.setDietPlanId(dietPlanId);
                    dietPlanPojo.setTitle(title);
                    dietPlanPojo.setDietPlanImage(photo);
                    dietPlanPojo.setDescription(description);
                    dietPlanPojo.setCalories(totalCalories + " cal");
                    dietPlanPojo.setCarbohydrates(totalCarbohydrates + " g");
                    dietPlanPojo.setProteins(totalProteins + " g");
                    dietPlanPojo.setFats(totalFats + " g");
                    dietPlanPojo.setDietPlanObject(jsonObject);

                    /*then add the all values to ArrayList */
                    dietPlanArrayList.add(dietPlanPojo);

                }
                /*finally set the values to an adapter*/
                dietPlanAdapter = new DietPlanAdapter(getApplicationContext(), dietPlanArrayList);
                mLayoutManager = new LinearLayoutManager(getApplicationContext());
                // Targets the dialog's RecyclerView. As with filtering, a parse failure leaves
                // that list as it was.
                searchRecyclerView.setLayoutManager(mLayoutManager);
                searchRecyclerView.setItemAnimator(new DefaultItemAnimator());
                searchRecyclerView.setAdapter(dietPlanAdapter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }


}
