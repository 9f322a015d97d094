/*
 * Shows a list of workout programs fetched from a server, with filter menus, a search dialog and a
 * support chat entry. onCreate wires the header and filter views, passes the user's profile from
 * shared preferences to the Hotline chat, and runs FindWorkoutTask right away. The three popup
 * menus set the bodyType, programType and level codes that FindWorkoutTask sends on its next run.
 * Each task is an AsyncTask that fetches through ServiceHandler on a background thread, then
 * parses JSON on the UI thread into WorkoutPojo items shown through WorkoutAdapter. The tasks
 * share the static progressDialog, the workoutAdapter field and the per-item scratch fields, and
 * onPause/onResume carry the list's scroll state in a static Bundle.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.freshdesk.hotline.Hotline;
import com.freshdesk.hotline.HotlineConfig;
import com.freshdesk.hotline.HotlineUser;
import com.rallaren.fittrage.R;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the single click listener for the header buttons, the three filter buttons and the find
 * button; onClick dispatches on the view id.
 */
public class WorkoutActivity extends AppCompatActivity implements View.OnClickListener{

    TextView titleTextView,bodyTypeTextView,programTypeTextView,levelTextView,noWorkoutTextView;

    Typeface customFont;

    RelativeLayout backButton,searchButton,supportButton;

    LinearLayout bodyTypeButton,programTypeButton,levelButton;

    Button findWorkoutButton;

    RecyclerView searchRecyclerView;

    ApiConstantFile apiConstantFile = new ApiConstantFile();

    OkHttpClient client = new OkHttpClient();

    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "Fittrage" ;

    /**
     * bodyType, programType and level hold the filter codes sent by FindWorkoutTask; title through
     * id are scratch fields overwritten for every parsed JSON item, so after a task they hold the
     * last item's values; nextId is the paging cursor used by LoadMoreWorkoutListTask.
     */
    String bodyType,programType,level,title,totalExercises,totalSets,totalWorkoutTime,totalCardioTime,creatorName,photo,id,
            count,nextId,workoutFor,searchWord,moreRecords,position;

    IRecyclerView workoutRecyclerView;
    WorkoutAdapter workoutAdapter;

    ArrayList<WorkoutPojo> workoutArrayList;
    WorkoutPojo workoutPojo;
    ArrayList<WorkoutPojo> workoutSearchArrayList;
    LinearLayoutManager verticalLayoutManager;

    /**
     * Static, so one dialog reference is shared by every task and is reachable from onPause and
     * onRestart; each task that shows a dialog replaces it with a new instance.
     */
    static ProgressDialog progressDialog;

    private static final String BUNDLE_RECYCLER_LAYOUT = "WorkoutActivity.workoutRecyclerView.activity_workout";
    /**
     * Static, so the saved layout state outlives this activity instance and a later instance
     * restores it in onResume.
     */
    private static Bundle mBundleRecyclerViewState;
    private final String KEY_RECYCLER_STATE = "recycler_state";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout);

        // Loaded once from assets and applied to the title, the filter labels and the find button.
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        getSupportActionBar().hide();

        backButton = (RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        searchButton = (RelativeLayout)findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);

        titleTextView = (TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        supportButton = (RelativeLayout)findViewById(R.id.supportButton);
        supportButton.setOnClickListener(this);

        // The config must be passed to init before getUser and updateUser below, which use the
        // same Hotline singleton.
        final HotlineConfig hlConfig = new HotlineConfig(getResources().getString(R.string.hotlineAppId),getResources().getString(R.string.hotlineAppKey));
        hlConfig.setVoiceMessagingEnabled(true);
        hlConfig.setCameraCaptureEnabled(true);
        hlConfig.setPictureMessagingEnabled(true);

        Hotline.getInstance(getApplicationContext()).init(hlConfig);

        //retrieving sharedPreferences and updating users information
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String firstName = sharedPreferences.getString("firstName", "");
        String lastName = sharedPreferences.getString("lastName", "");
        String name = firstName + " " + lastName;
        String email = sharedPreferences.getString("email", "");
        String phone = sharedPreferences.getString("mobile", "");
        String userName = sharedPreferences.getString("userName", "");
        // Stored as text with "0" as the default; it is parsed with Integer.parseInt below, so it
        // must hold integer text or onCreate throws NumberFormatException.
        position = sharedPreferences.getString("position", "0");
        Log.e("MessagesUserData", name + ":" + email);

        final HotlineUser hlUser = Hotline.getInstance(getApplicationContext()).getUser();
        hlUser.setName(name);
        hlUser.setEmail(email);
        hlUser.setExternalId(userName);
        // The country code is fixed here and the stored mobile number is passed as is; an empty
        // stored value is passed as an empty string.
        hlUser.setPhone("+91",phone);

        Hotline.getInstance(getApplicationContext()).updateUser(hlUser);


        bodyTypeTextView = (TextView)findViewById(R.id.bodyTypeTextView);
        bodyTypeTextView.setTypeface(customFont);

        programTypeTextView = (TextView)findViewById(R.id.programTypeTextView);
        programTypeTextView.setTypeface(customFont);

        levelTextView = (TextView)findViewById(R.id.levelTextView);
        levelTextView.setTypeface(customFont);

        bodyTypeButton = (LinearLayout)findViewById(R.id.bodyTypeButton);
        bodyTypeButton.setOnClickListener(this);

        programTypeButton = (LinearLayout)findViewById(R.id.programTypeButton);
        programTypeButton.setOnClickListener(this);

        levelButton = (LinearLayout)findViewById(R.id.levelButton);
        levelButton.setOnClickListener(this);

        findWorkoutButton = (Button)findViewById(R.id.findWorkoutButton);
        findWorkoutButton.setTypeface(customFont);
        findWorkoutButton.setOnClickListener(this);

        noWorkoutTextView = (TextView)findViewById(R.id.noWorkoutTextView);

        // Starts empty; FindWorkoutTask fills its own list, while WorkoutListTask and
        // LoadMoreWorkoutListTask append to this one.
        workoutArrayList = new ArrayList<>();

        workoutRecyclerView = (IRecyclerView)findViewById(R.id.workoutRecyclerView);
        // Kept in a field; FindWorkoutTask later installs a fresh LinearLayoutManager on the same
        // view.
        verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false);
        workoutRecyclerView.setLayoutManager(verticalLayoutManager);
        workoutRecyclerView.smoothScrollToPosition(Integer.parseInt(position));
        // When offline only a toast is shown, and the list stays empty until the find button is
        // pressed with a connection.
        if(!isNetworkAvailable()){
            Toast.makeText(getApplicationContext(),getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
        } else {
            // No menu item has been chosen yet, so bodyType, programType and level are still null
            // in this first request.
            FindWorkoutTask task = new FindWorkoutTask();
            task.execute(apiConstantFile.findprogramsUrl);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backButton:
                // REORDER_TO_FRONT brings an existing HomePageActivity instance forward instead of
                // stacking a new one, and finish then removes this screen.
                Intent backIntent = new Intent(getApplicationContext(),HomePageActivity.class);
                backIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(backIntent);
                finish();
                break;
            case R.id.searchButton:
                ShowSearchWorkoutDialog();
                break;
            case R.id.supportButton:
                Hotline.showConversations(getApplicationContext());
                break;
            case R.id.bodyTypeButton:
                PopupMenu popup = new PopupMenu(WorkoutActivity.this,bodyTypeButton);
                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.body_type_menu,popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Each item stores its code ("0", "1", "2", or "" for the any-type item)
                        // and copies its title into the label, which the find button reads later.
                        switch (item.getItemId()){
                            case R.id.normal:
                                bodyType = "0";
                                Log.d("NormalBodyType",bodyType);
                                bodyTypeTextView.setText(item.getTitle());
                                return true;
                            case R.id.underWeight:
                                bodyType = "1";
                                Log.d("UnderweightBodyType",bodyType);
                                bodyTypeTextView.setText(item.getTitle());
                                return true;
                            case R.id.overWeight:
                                bodyType = "2";
                                bodyTypeTextView.setText(item.getTitle());
                                return true;

                            // This case has no return of its own and reaches the return true after
                            // the switch.
                            case R.id.anyBodyType:
                                bodyType = "";
                                bodyTypeTextView.setText(item.getTitle());
                        }
                        return true;
                    }
                });
                popup.show();
                break;
            case R.id.programTypeButton:
                PopupMenu popupProgram = new PopupMenu(WorkoutActivity.this,programTypeButton);
                MenuInflater programInflate = popupProgram.getMenuInflater();
                programInflate.inflate(R.menu.program_type_menu,popupProgram.getMenu());
                popupProgram.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.maintain:
                                programType = "0";
                                Log.d("programTypeM",programType);
                                programTypeTextView.setText(item.getTitle());
                                return true;
                            case R.id.gain:
                                programType = "1";
                                Log.d("programTypeG",programType);
                                programTypeTextView.setText(item.getTitle());
                                return true;
                            case R.id.shred:
                                programType = "2";
                                programTypeTextView.setText(item.getTitle());
                                return true;
                            case R.id.anyProgramtype:
                                programType = "";
                                programTypeTextView.setText(item.getTitle());
                                return true;
                        }
                        return true;
                    }
                });
                popupProgram.show();
                break;
            case R.id.levelButton:
                PopupMenu popupLevel = new PopupMenu(WorkoutActivity.this,levelButton);
                MenuInflater levelInflate = popupLevel.getMenuInflater();
                levelInflate.inflate(R.menu.level,popupLevel.getMenu());
                popupLevel.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()){
                            case R.id.easy:
                                level = "0";
                                levelTextView.setText(item.getTitle());
                                return true;
                            case R.id.medium:
                                level = "1";
                                levelTextView.setText(item.getTitle());
                                return true;
                            case R.id.complex:
                                level = "2";
                                levelTextView.setText(item.getTitle());
                                return true;
                            case R.id.anyLevel:
                                level = "";
                                levelTextView.setText(item.getTitle());
                                return true;
                        }
                        return true;
                    }
                });
                popupLevel.show();
                break;
            case R.id.findWorkoutButton:
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // The labels, not the fields, decide the default mapping. Example: on a fresh
                    // screen showing Fit, Maintain and Easy, the three codes become "0", "0", "0"
                    // before the request; a label that matches none of these leaves its field as
                    // the menu last set it.
                    String bodyTypeValue = bodyTypeTextView.getText().toString();
                    String programTypeValue = programTypeTextView.getText().toString();
                    String levelValue = levelTextView.getText().toString();

                    // Map the default labels shown before any menu selection to their codes
                    if ("Fit".equalsIgnoreCase(bodyTypeValue)) {
                        bodyType = "0";
                    }

                    if ("Maintain".equalsIgnoreCase(programTypeValue)) {
                        programType = "0";
                    }

                    if ("Easy".equalsIgnoreCase(levelValue)) {
                        level = "0";
                    }
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {
                        // A new task is created on each press because an AsyncTask instance can be
                        // executed only once.
                        FindWorkoutTask task = new FindWorkoutTask();
                        task.execute(apiConstantFile.findprogramsUrl);
                    }
                }
            break;
        }
    }

    // Private method for getting the network is available or not
    private boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports itself connected; with no
        // active network getActiveNetworkInfo gives null and the result is false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed so it isn't left showing while the activity is in the
        // background; it is null if no task has shown one yet.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // A fresh snapshot of the list's layout state is taken on every pause, replacing the
        // previous one.
        mBundleRecyclerViewState = new Bundle();
        Parcelable listState = workoutRecyclerView.getLayoutManager().onSaveInstanceState();
        mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The bundle is null only until the first pause in this process; after that any instance
        // restores the last saved scroll state.
        if (mBundleRecyclerViewState != null) {
            Parcelable listState = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
            workoutRecyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Dismisses any dialog still showing when the activity comes back from being stopped.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    //Get the list of workouts from server
    public class WorkoutListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog can't be cancelled by the user, so it blocks the screen until
            // onPostExecute dismisses it.
            progressDialog = new ProgressDialog(WorkoutActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // The request carries only the count field as its parameter, read on the background
            // thread.
            nameValuePairsList.add(new BasicNameValuePair("count", count));

            // Runs on the background thread; the returned string goes unchanged to onPostExecute
            // on the UI thread.
            String res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // Expects an object with a "workouts" array and a "moreRecords" value; a missing
                // key or bad JSON throws JSONException, caught below, and items added before the
                // failure stay in the list.
                JSONObject workoutJsonObject = new JSONObject(result);
                JSONArray jsonArray = workoutJsonObject.getJSONArray("workouts");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    title = jsonObject.getString("title");
                    totalExercises = jsonObject.getString("totalExercises");
                    totalWorkoutTime = jsonObject.getString("totalWorkoutTime");
                    totalSets = jsonObject.getString("totalSets");
                    totalCardioTime = jsonObject.getString("totalCardioTime");
                    creatorName = jsonObject.getString("creatorName");
                    photo = jsonObject.getString("photo");
                    id = jsonObject.getString("id");

                    workoutPojo = new WorkoutPojo();

                    workoutPojo.setWorkoutId(id);
                    workoutPojo.setWorkoutTitle(title);
                    workoutPojo.setTotalExcercises(totalExercises);
                    workoutPojo.setTotalSets(totalSets);
                    workoutPojo.setTotalWorkoutTime(totalWorkoutTime);
                    workoutPojo.setTotalCardio(totalCardioTime);
                    workoutPojo.setCreatedBy(creatorName);
                    workoutPojo.setWorkoutImage(photo);
                    // Appends to the activity's list, so each run adds to what earlier runs
                    // loaded.
                    workoutArrayList.add(workoutPojo);

                    // A new adapter is created and set for every item; after the loop the view is
                    // bound to the whole list.
                    workoutAdapter = new WorkoutAdapter(WorkoutActivity.this,workoutArrayList);
                    workoutRecyclerView.setAdapter(workoutAdapter);
                }

                if(jsonArray.length() == 0){
                    progressDialog.dismiss();
                }

                // The last item's id becomes the cursor for the next page. Example: ids 5, 9, 12
                // give nextId "12". With an empty array the lookup at index -1 throws
                // JSONException, caught below, so nextId and moreRecords keep their earlier
                // values.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length()-1);
                nextId = jsonObject.getString("id");
                Log.d("lastIDD", nextId);

                // Kept as the server's string, without conversion.
                moreRecords = workoutJsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", result);
        }
    }

    // Loading the next page of workouts after nextId
    public class LoadMoreWorkoutListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            // Sends the nextId left by the previous page, so a page must have been loaded before
            // this task runs for the cursor to be set.
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));

            String res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject workoutJsonObject = new JSONObject(result);
                JSONArray jsonArray = workoutJsonObject.getJSONArray("workouts");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    title = jsonObject.getString("title");
                    totalExercises = jsonObject.getString("totalExercises");
                    totalWorkoutTime = jsonObject.getString("totalWorkoutTime");
                    totalSets = jsonObject.getString("totalSets");
                    totalCardioTime = jsonObject.getString("totalCardioTime");
                    creatorName = jsonObject.getString("creatorName");
                    photo = jsonObject.getString("photo");
                    id = jsonObject.getString("id");

                    workoutPojo = new WorkoutPojo();

                    workoutPojo.setWorkoutId(id);
                    workoutPojo.setWorkoutTitle(title);
                    workoutPojo.setTotalExcercises(totalExercises);
                    workoutPojo.setTotalSets(totalSets);
                    workoutPojo.setTotalWorkoutTime(totalWorkoutTime);
                    workoutPojo.setTotalCardio(totalCardioTime);
                    workoutPojo.setCreatedBy(creatorName);
                    workoutPojo.setWorkoutImage(photo);

                    workoutArrayList.add(workoutPojo);
                    // Notifies the adapter already held in workoutAdapter instead of creating one,
                    // so that field must be set before this task runs; it is whichever adapter a
                    // task last created.
                    workoutAdapter.notifyDataSetChanged();
                }

                // Advances the cursor the same way as WorkoutListTask. With an empty page the
                // index -1 lookup throws and the cursor stays unchanged.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length()-1);
                nextId = jsonObject.getString("id");
                Log.d("lastIDD", nextId);

                moreRecords = workoutJsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", result);
        }
    }

    // Showing a dialog for search a workout
    public void ShowSearchWorkoutDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();

        // Inflated with no parent because the dialog supplies the container when setView is
        // applied.
        View convertView = (View) inflater.inflate(R.layout.custom_search_foods_workout_diet_plan_list_items, null);

        alertDialog.setView(convertView);

        alertDialog.show();

        // Initializing views from the layout converview
        final EditText searchEditText = (EditText) convertView.findViewById(R.id.searchEditText);
        RelativeLayout searchListButton = (RelativeLayout) convertView.findViewById(R.id.searchListButton);

        // Replaced each time the dialog opens, so search results always go to the most recently
        // opened dialog.
        searchRecyclerView = (RecyclerView)convertView.findViewById(R.id.searchRecyclerView);

        workoutSearchArrayList = new ArrayList<>();

        // Making search button click event for getting the content of searchEditeText
        searchListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the old results and refreshes any existing adapter first, so earlier
                // matches vanish before the new request returns.
                workoutSearchArrayList.clear();
                if (searchRecyclerView.getAdapter() != null) {
                    searchRecyclerView.getAdapter().notifyDataSetChanged();
                }
                // Read at click time and stored in a field for the background thread; empty text
                // is sent as an empty search word.
                searchWord = searchEditText.getText().toString();
                if(!isNetworkAvailable()){
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                } else {
                    WorkoutSearchListTask task = new WorkoutSearchListTask();
                    task.execute(apiConstantFile.workoutSearchUrl);
                }
            }
        });
    }

    // Getting the list of searched records and display it recyclerview
    public class WorkoutSearchListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(WorkoutActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // searchWord is set on the UI thread before execute and only read here.
            nameValuePairsList.add(new BasicNameValuePair("searchWord", searchWord));

            String res = sh.makeServiceCall(params[0],ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject jsonObject1 = new JSONObject(result);
                // Expects the same object shape as the list task, with the items under "workouts";
                // moreRecords is not read here.
                JSONArray jsonArray = jsonObject1.getJSONArray("workouts");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    title = jsonObject.getString("title");
                    totalExercises = jsonObject.getString("totalExercises");
                    totalWorkoutTime = jsonObject.getString("totalWorkoutTime");
                    totalSets = jsonObject.getString("totalSets");
                    totalCardioTime = jsonObject.getString("totalCardioTime");
                    creatorName = jsonObject.getString("creatorName");
                    photo = jsonObject.getString("photo");
                    id = jsonObject.getString("id");

                    workoutPojo = new WorkoutPojo();

                    workoutPojo.setWorkoutId(id);
                    workoutPojo.setWorkoutTitle(title);
                    workoutPojo.setTotalExcercises(totalExercises);
                    workoutPojo.setTotalSets(totalSets);
                    workoutPojo.setTotalWorkoutTime(totalWorkoutTime);
                    workoutPojo.setTotalCardio(totalCardioTime);
                    workoutPojo.setCreatedBy(creatorName);
                    workoutPojo.setWorkoutImage(photo);
                    workoutSearchArrayList.add(workoutPojo);

                    // The layout manager and adapter are rebuilt for every item; the adapter also
                    // replaces the shared workoutAdapter field, so after a search that field
                    // points at the search list's adapter.
                    LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL,false);
                    searchRecyclerView.setLayoutManager(verticalLayoutManager);
                    workoutAdapter = new WorkoutAdapter(WorkoutActivity.this,workoutSearchArrayList);
                    searchRecyclerView.setAdapter(workoutAdapter);
                }

                // An empty result leaves the search list cleared and shows a toast saying nothing
                // was found.
                if(jsonArray.length() == 0){
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(),"no results found",Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", result);
        }
    }

    /**
     * Fetches workouts matching the three filter codes and replaces the main list with the
     * results.
     */
    public class FindWorkoutTask extends AsyncTask<String, Void, String> {

        /**
         * This field hides the activity's list of the same name, so each run starts with an empty
         * list and its results replace the displayed ones instead of appending.
         */
        ArrayList<WorkoutPojo> workoutArrayList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(WorkoutActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // The codes are set on the UI thread by the menus or the find button before execute
            // and are only read here.
            nameValuePairsList.add(new BasicNameValuePair("bodyType", bodyType));
            nameValuePairsList.add(new BasicNameValuePair("programType", programType));
            nameValuePairsList.add(new BasicNameValuePair("level", level));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            JSONArray jsonArray = null;
            try {
                // Unlike the other tasks, this response is expected to be a bare JSON array rather
                // than an object with a "workouts" key.
                jsonArray = new JSONArray(result);
                // A non-empty array shows the list and hides the no-workout message; an empty one
                // does the reverse.
                if(jsonArray != null && jsonArray.length() > 0){
                    workoutRecyclerView.setVisibility(View.VISIBLE);
                    noWorkoutTextView.setVisibility(View.GONE);
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        title = jsonObject.getString("title");
                        totalExercises = jsonObject.getString("totalExercises");
                        totalWorkoutTime = jsonObject.getString("totalWorkoutTime");
                        totalSets = jsonObject.getString("totalSets");
                        totalCardioTime = jsonObject.getString("totalCardioTime");
                        creatorName = jsonObject.getString("creatorName");
                        photo = jsonObject.getString("photo");
                        id = jsonObject.getString("id");

                        workoutPojo = new WorkoutPojo();
                        workoutPojo.setTotalExcercises(totalExercises);
                        workoutPojo.setTotalSets(totalSets);
                        workoutPojo.setTotalWorkoutTime(totalWorkoutTime);
                        workoutPojo.setTotalCardio(totalCardioTime);
                        workoutPojo.setWorkoutImage(photo);
                        workoutPojo.setWorkoutTitle(title);
                        workoutPojo.setWorkoutId(id);
                        workoutPojo.setCreatedBy(creatorName);

                        workoutArrayList.add(workoutPojo);

                        // Rebuilt per item like the adapter below; after the loop the view shows
                        // the whole result list with a fresh layout manager.
                        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL,false);
                        workoutRecyclerView.setLayoutManager(verticalLayoutManager);

                        workoutAdapter = new WorkoutAdapter(WorkoutActivity.this,workoutArrayList);
                        workoutRecyclerView.setAdapter(workoutAdapter);
                    }
                }else{
                    workoutRecyclerView.setVisibility(View.GONE);
                    noWorkoutTextView.setVisibility(View.VISIBLE);
                }

                if(jsonArray.length() == 0){
                    progressDialog.dismiss();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", result);
        }
    }
}
