/*
 * Shows a paged list of diet meals fetched from a server and lets the user narrow it by time of
 * day and program type. onCreate wires the views and starts an unfiltered first load. The click
 * handler sets filter codes from popup menus, starts a filtered reload, or fetches the next page.
 * Four AsyncTasks each send a GET with query pairs, parse the JSON "dietMeals" array into DietPojo
 * items and rebind the RecyclerView. They share activity fields: count is sent with every request,
 * nextId holds the last received id for paging, and filterDietArrayList, once set, routes
 * load-more to the filtered request.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the click listener for all five clickable views, and onClick dispatches on the
 * view id.
 */
public class DietActivity extends AppCompatActivity implements View.OnClickListener {
    ///declaring layout variables
    Typeface customFont;
    TextView titleTextView,dayTimeTextView,programTypeTextView;
    RelativeLayout backButton;
    LinearLayout dayTimeButton,programTypeButton;
    Button refreshDietListButton,loadMoreButton;

    RecyclerView dietRecyclerView;
    /// handling details request through asynctask
    ProgressDialog progressDialog;
    /**
     * Supplies the two request URLs, getDietUrl for the unfiltered tasks and filteredDietUrl for
     * the filtered ones.
     */
    ApiConstantFile apiConstantFile=new ApiConstantFile();

    ///declaring global variables
    String dayTime;
    /**
     * Filter codes sent as query values: dayTime is "0" to "3" and programType is "0" to "2", as
     * set by the popup menus. Both stay null until a popup item is chosen or the refresh branch
     * fills in a default.
     */
    String programType;
    /**
     * Sent as the "count" value with every request; every assignment in this class sets it to "2".
     */
    String count;
    /**
     * Id of the last item in the most recent parsed page, overwritten by every task that parses
     * successfully. Both load-more tasks send it, so it is shared between the filtered and
     * unfiltered paths.
     */
    String nextId;
    String moreRecords;
    /**
     * Scratch fields overwritten for each JSON item in every task; they hold only the last item
     * read.
     */
    String id,title,photo,description,createdAt;
    DietAdapter dietAdapter;
    /**
     * Accumulates the items of the first unfiltered page and every unfiltered load-more. The
     * filter task declares its own local list, so filtering never changes this one.
     */
    ArrayList<DietPojo> dietArrayList=new ArrayList<>();
    /**
     * Null until a filtered response has been parsed through the point where it is assigned. After
     * that it is the very list object the filtered load-more appends to, and its being non-null
     * switches the load-more button to the filtered request.
     */
    ArrayList<DietPojo> filterDietArrayList;
    DietPojo dietPojo;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet);
///custom font for header text
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        // The custom font is applied to the title, both filter labels and the refresh button, but
        // not to the load-more button.
        titleTextView= (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        loadMoreButton= (Button) findViewById(R.id.loadMoreButton);
        loadMoreButton.setOnClickListener(this);

        backButton= (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        dayTimeTextView= (TextView) findViewById(R.id.dayTimeTextView);
        dayTimeTextView.setTypeface(customFont);

        programTypeTextView= (TextView) findViewById(R.id.programTypeTextView);
        programTypeTextView.setTypeface(customFont);

        dayTimeButton= (LinearLayout) findViewById(R.id.dayTimeButton);
        dayTimeButton.setOnClickListener(this);

        programTypeButton= (LinearLayout) findViewById(R.id.programTypeButton);
        programTypeButton.setOnClickListener(this);

        refreshDietListButton= (Button) findViewById(R.id.refreshDietListButton);
        refreshDietListButton.setTypeface(customFont);
        refreshDietListButton.setOnClickListener(this);

        dietRecyclerView= (RecyclerView) findViewById(R.id.dietRecyclerView);

        ///assigning initial values to global variables
        count="2";
        // The first page is fetched unfiltered with only count; its response sets nextId and the
        // load-more button's visibility.
        new DietListTask().execute(apiConstantFile.getDietUrl);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.backButton:
                // Starts HomePageActivity as a new activity; this one is not finished here, so it
                // stays on the back stack.
                Intent goBack=new Intent(getApplicationContext(),HomePageActivity.class);
                startActivity(goBack);
                break;
            case R.id.dayTimeButton:
                // The popup is anchored to the button. Its listener runs later, when an item is
                // chosen, and only sets the code field and the label text; no request is sent
                // until the refresh button is pressed.
                PopupMenu popup = new PopupMenu(this, dayTimeButton);
                popup.getMenuInflater().inflate(R.menu.day_time, popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId()){
                            case R.id.morning:

                                dayTime="0";
                                dayTimeTextView.setText(item.getTitle());
                                break;
                            case R.id.afterNoon:
                                dayTime="1";
                                dayTimeTextView.setText(item.getTitle());
                                break;
                            case R.id.night:
                                dayTime="2";
                                dayTimeTextView.setText(item.getTitle());
                                break;
                            case R.id.anyTime:
                                dayTime="3";
                                dayTimeTextView.setText(item.getTitle());
                                break;
                        }
                        // Returns true for every item, including ids not listed above, which leave
                        // dayTime and the label unchanged.
                        return true;
                    }
                });
                popup.show();
                break;
            case R.id.programTypeButton:
                // Works like the day-time popup: choosing maintain, gain or shred stores "0", "1"
                // or "2" in programType and copies the item title into the label.
                PopupMenu popupMenu = new PopupMenu(this, programTypeButton);
                popupMenu.getMenuInflater().inflate(R.menu.program_type_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId()){
                            case R.id.maintain:
                                programType="0";
                                programTypeTextView.setText(item.getTitle());
                                break;
                            case R.id.gain:
                                programType="1";
                                programTypeTextView.setText(item.getTitle());
                                break;
                            case R.id.shred:
                                programType="2";
                                programTypeTextView.setText(item.getTitle());
                                break;
                        }
                        return true;
                    }
                });
                popupMenu.show();
                break;
            case R.id.refreshDietListButton:
                // The labels are read back because dayTime and programType are set only by a popup
                // choice. If a label reads Morning or Maintain, compared ignoring case, code "0"
                // is filled in. Any other label leaves the field as last chosen, which is null if
                // no popup item was ever picked.
                String getDayTime = dayTimeTextView.getText().toString();
                String getProgramtype = programTypeTextView.getText().toString();
                if ("Morning".equalsIgnoreCase(getDayTime)){
                    dayTime = "0";
                }
                if ("Maintain".equalsIgnoreCase(getProgramtype)){
                    programType = "0";
                }
                // Requests a first page for the chosen codes; its result replaces the displayed
                // list instead of extending it.
                new FilterDietListTask().execute(apiConstantFile.filteredDietUrl);
                break;
            case R.id.loadMoreButton:
                // Reset before either load-more task reads it in the background.
                count="2";
                // The filtered path is taken once any filter request has been parsed, even if
                // later pages come from the unfiltered path; it is never switched back because
                // filterDietArrayList is not cleared here.
                if (filterDietArrayList != null) {
                    new LoadMOreFilterDietListTask().execute(apiConstantFile.filteredDietUrl);
                } else {
                    new LoadMoreDietListTask().execute(apiConstantFile.getDietUrl);
                }
                break;
        }
    }
    /**
     * Loads the first unfiltered page and appends its items to dietArrayList.
     */
    public class DietListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is held in a field shared by all four tasks, and each task
            // replaces it. It is not cancelable, so the screen stays blocked until onPostExecute
            // dismisses it.
            progressDialog = new ProgressDialog(DietActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the URL passed to execute().
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            // Only count is sent, with no nextId, so this is the opening request of the unfiltered
            // list.
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismisses whichever dialog the field holds at this point.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // A malformed result or a missing key throws JSONException, which the catch below
                // logs. Items added before the failure stay in the list, and nextId and the button
                // visibility keep their previous values.
                JSONObject dietJsonObject = new JSONObject(result);
                JSONArray jsonArray = dietJsonObject.getJSONArray("dietMeals");
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    title = jsonObject.getString("title");
                    id = jsonObject.getString("id");
                    photo = jsonObject.getString("photo");
                    description = jsonObject.getString("description");
                    createdAt = jsonObject.getString("createdAt");


                    dietPojo=new DietPojo();
                    dietPojo.setDietTitle(title);
                    dietPojo.setDietDescription(description);
                    try {
                        // Converts a day-month-year 24-hour stamp into a short weekday, month name
                        // and 12-hour time with an AM/PM marker; for example an hour of 14 is
                        // shown as 02 with PM. Both formatters use the default locale.
                        SimpleDateFormat inSDF = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        SimpleDateFormat outSDF = new SimpleDateFormat("EE, MMM dd, hh:mm aa");
                        Date date = inSDF.parse(createdAt);
                        String outputDateStr = outSDF.format(date);
                        dietPojo.setDietTime(outputDateStr);
                    } catch (ParseException e){
                        e.printStackTrace();
                    }
                    dietPojo.setDietMealsId(id);
                    Log.d("DietMealsId::",id);
                    dietPojo.setDietImage(photo);
                    dietArrayList.add(dietPojo);

                    // The layout manager and a new adapter are attached on each pass of the loop,
                    // so after the last pass the adapter covers the whole list.
                    LinearLayoutManager verticalLayoutManager
                            = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    dietRecyclerView.setLayoutManager(verticalLayoutManager);
                    dietAdapter = new DietAdapter(getApplicationContext(), dietArrayList);
                    dietRecyclerView.setAdapter(dietAdapter);

                }
                // The id of the last item becomes the cursor for load-more. On an empty array the
                // lookup at index -1 throws JSONException, so nextId and moreRecords keep their
                // old values.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("id");
                Log.d("lastIDD", nextId);
                moreRecords = dietJsonObject.getString("moreRecords");
                // Only the exact value "0" (case is irrelevant for digits) hides the load-more
                // button. Any other value shows it.
                if ("0".equalsIgnoreCase(moreRecords)) {
                    loadMoreButton.setVisibility(View.GONE);
                } else {
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
            Log.d("Result",result);
        }
    }
    /**
     * Fetches the next unfiltered page after nextId and appends it to the same dietArrayList, so
     * earlier pages stay on screen.
     */
    public class LoadMoreDietListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DietActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // The last id from the previous response is sent as nextId alongside count.
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));
            String res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The shared dialog field holds the dialog this task created, unless another task
            // started after it replaced it.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject dietJsonObject = new JSONObject(result);
                JSONArray jsonArray = dietJsonObject.getJSONArray("dietMeals");
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    title = jsonObject.getString("title");
                    id = jsonObject.getString("id");
                    photo = jsonObject.getString("photo");
                    description = jsonObject.getString("description");
                    createdAt = jsonObject.getString("createdAt");

                    dietPojo=new DietPojo();
                    dietPojo.setDietTitle(title);
                    dietPojo.setDietDescription(description);
                    try {
                        SimpleDateFormat inSDF = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        SimpleDateFormat outSDF = new SimpleDateFormat("EE, MMM dd, hh:mm aa");
                        Date date = inSDF.parse(createdAt);
                        String outputDateStr = outSDF.format(date);
                        dietPojo.setDietTime(outputDateStr);
                    } catch (ParseException e){
                        e.printStackTrace();
                    }
                    dietPojo.setDietMealsId(id);
                    Log.d("DietMealsId::",id);
                    dietPojo.setDietImage(photo);
                    // Appends to the field list, so the adapter built next shows the earlier pages
                    // followed by this one.
                    dietArrayList.add(dietPojo);


                    LinearLayoutManager verticalLayoutManager
                            = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    dietRecyclerView.setLayoutManager(verticalLayoutManager);
                    dietAdapter = new DietAdapter(getApplicationContext(), dietArrayList);
                    dietRecyclerView.setAdapter(dietAdapter);


                }
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                // Moves the cursor forward so the next press of load-more asks for the page after
                // this one.
                nextId = jsonObject.getString("id");
                Log.d("lastIDD", nextId);
                moreRecords = dietJsonObject.getString("moreRecords");
                if ("0".equalsIgnoreCase(moreRecords)) {
                    loadMoreButton.setVisibility(View.GONE);
                } else {
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
            Log.d("Result",result);
        }
    }
    /**
     * Fetches the first page for the chosen dayTime and programType and replaces the displayed
     * list with it.
     */
    public class FilterDietListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DietActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            // All three values come from activity fields read on the background thread. No nextId
            // is sent, so this is a first-page request, and a null code is added as a null value.
            nameValuePairsList.add(new BasicNameValuePair("dayTime", dayTime));
            nameValuePairsList.add(new BasicNameValuePair("programType", programType));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject dietJsonObject = new JSONObject(result);
                JSONArray jsonArray = dietJsonObject.getJSONArray("dietMeals");
                // A local list shadows the field of the same name, so the unfiltered items in the
                // field are kept apart from the filtered ones.
                ArrayList<DietPojo> dietArrayList=new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    title = jsonObject.getString("title");
                    id = jsonObject.getString("id");
                    photo = jsonObject.getString("photo");
                    description = jsonObject.getString("description");
                    createdAt = jsonObject.getString("createdAt");


                    dietPojo=new DietPojo();
                    dietPojo.setDietTitle(title);
                    dietPojo.setDietDescription(description);
                    // The id is set before the time here, unlike the other tasks; the resulting
                    // item is the same.
                    dietPojo.setDietMealsId(id);
                    try {
                        SimpleDateFormat inSDF = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        SimpleDateFormat outSDF = new SimpleDateFormat("EE, MMM dd, hh:mm aa");
                        Date date = inSDF.parse(createdAt);
                        String outputDateStr = outSDF.format(date);
                        dietPojo.setDietTime(outputDateStr);
                    } catch (ParseException e){
                        e.printStackTrace();
                    }
                    dietPojo.setDietImage(photo);
                    dietArrayList.add(dietPojo);

                }
                // Unlike the other three tasks, the adapter is bound once, after the loop.
                LinearLayoutManager verticalLayoutManager
                        = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                dietRecyclerView.setLayoutManager(verticalLayoutManager);
                dietAdapter = new DietAdapter(getApplicationContext(), dietArrayList);
                dietRecyclerView.setAdapter(dietAdapter);
                // Assigned only after the whole array parses and the adapter is set. From then on
                // the load-more button uses the filtered request. If a JSON error occurs earlier,
                // the previous filtered list, or null, is kept.
                filterDietArrayList=dietArrayList;
                // As in the other tasks, an empty array makes this lookup fail, leaving nextId and
                // the button state unchanged.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("id");
                Log.d("lastIDD", nextId);
                moreRecords = dietJsonObject.getString("moreRecords");
                if ("0".equalsIgnoreCase(moreRecords)) {
                    loadMoreButton.setVisibility(View.GONE);
                } else {
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
            Log.d("Result",result);
        }
    }
    /// load more filter data
    public class LoadMOreFilterDietListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DietActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // Only started when filterDietArrayList is non-null, because of the check in onClick.
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("dayTime", dayTime));
            nameValuePairsList.add(new BasicNameValuePair("programType", programType));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // Sends the same filter codes as the filter request plus nextId, so the next page
            // follows the current filtered results.
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));
            String res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject dietJsonObject = new JSONObject(result);
                JSONArray jsonArray = dietJsonObject.getJSONArray("dietMeals");
                 // This is the same list object as filterDietArrayList, not a copy, so appending
                 // here extends the stored filtered list directly.
                 ArrayList<DietPojo> dietArrayList=filterDietArrayList;
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONObject jsonObject = jsonArray.getJSONObject(i);
                    title = jsonObject.getString("title");
                    id = jsonObject.getString("id");
                    photo = jsonObject.getString("photo");
                    description = jsonObject.getString("description");
                    createdAt = jsonObject.getString("createdAt");


                    dietPojo=new DietPojo();
                    dietPojo.setDietTitle(title);
                    dietPojo.setDietDescription(description);
                    try {
                        SimpleDateFormat inSDF = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        SimpleDateFormat outSDF = new SimpleDateFormat("EE, MMM dd, hh:mm aa");
                        Date date = inSDF.parse(createdAt);
                        String outputDateStr = outSDF.format(date);
                        dietPojo.setDietTime(outputDateStr);
                    } catch (ParseException e){
                        e.printStackTrace();
                    }
                    dietPojo.setDietMealsId(id);
                    dietPojo.setDietImage(photo);
                    dietArrayList.add(dietPojo);

                    LinearLayoutManager verticalLayoutManager
                            = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    dietRecyclerView.setLayoutManager(verticalLayoutManager);
                    // The adapter is rebuilt over the extended filtered list on each pass, as in
                    // the unfiltered tasks.
                    dietAdapter = new DietAdapter(getApplicationContext(), dietArrayList);
                    dietRecyclerView.setAdapter(dietAdapter);

                }
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                // Updates the shared cursor; a later unfiltered load-more would also read this
                // value.
                nextId = jsonObject.getString("id");
                Log.d("lastIDD", nextId);
                moreRecords = dietJsonObject.getString("moreRecords");
                // The same rule as the first load: only "0" hides the button.
                if ("0".equalsIgnoreCase(moreRecords)) {
                    loadMoreButton.setVisibility(View.GONE);
                } else {
                    loadMoreButton.setVisibility(View.VISIBLE);
                }
            }catch(JSONException e){
                e.printStackTrace();
            }
            Log.d("Result",result);
        }
    }
}
