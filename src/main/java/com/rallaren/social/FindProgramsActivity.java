/*
 * Searches exercises by a typed word and shows them as a paged list in an IRecyclerView. A search
 * resets count to the R.string.count resource, cancels any task still tracked, clears the shared
 * list and runs FindProgramsTask. Reaching the end of the list calls onLoadMore, which adds that
 * resource value to count and runs LoadMoreFindProgramsTask. Both tasks send searchWord and count
 * through ServiceHandler, parse the reply's exercises array and append rows to
 * excercisesArrayList, which the adapter reads directly. pendingTask keeps the latest task, so a
 * new search can cancel it and load-more waits while it runs.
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
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindProgramsActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton;
    TextView titleTextView;
    EditText searchExcercisesEditText;
    RelativeLayout searchButton;
    Typeface customFont;
    IRecyclerView excercisesRecyclerView;
    FindProgramsExcercisesAdapter findProgramsExcercisesAdapter;
    /**
     * The one list that is shared by both tasks and by every adapter built here: a search clears
     * it, and load-more only appends to it.
     */
    ArrayList<ExcercisesListPojo> excercisesArrayList;
    ExcercisesListPojo excercisesListPojo;
    String id,title,muscle,equipment,exerciseType,repsFrom,repsTo,level,programType,description,bodyType,mainGoal,photo;
    /**
     * count is the paging value sent with each request; it is kept as a string and parsed for
     * arithmetic in onLoadMore.
     */
    String totalWorkoutTime,totalCardioTime,creatorName,count,workoutFor,sets;
    /**
     * searchWord is set on each search click and reused unchanged by load-more, so later pages
     * follow the last search.
     */
    String searchWord,photoExcercises,totalExercises;
    String excercises,titleExcercise,totalSets,totalSetsExcercises,exerciseId,muscleType;
    /**
     * Created anew by each FindProgramsTask before its request and dismissed in its onPostExecute.
     */
    ProgressDialog progressDialog;
    /**
     * The latest search or load-more task, used to cancel it on a new search and to block
     * overlapping load-more calls.
     */
    AsyncTask<String, Void, String> pendingTask;
    public static final String MyPREFERENCES = "FindPrograms" ;
    SharedPreferences sharedPreferences;
    ApiConstantFile apiConstantFile=new ApiConstantFile();

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_programs);
        getSupportActionBar().hide();
        customFont = Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Regular.ttf");
        backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        titleTextView=(TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);
        searchExcercisesEditText=(EditText)findViewById(R.id.searchExcercisesEditText);
        searchExcercisesEditText.setTypeface(customFont);
        searchButton=(RelativeLayout)findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);
        excercisesArrayList=new ArrayList<>();
        excercisesRecyclerView=(IRecyclerView)findViewById(R.id.excercisesRecyclerView);

        // The IRecyclerView calls this listener when the user scrolls to the end of the list.
        excercisesRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {


                if (!isNetworkAvailable())
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion),
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    // Returns while the tracked task is pending or running, so a scroll during a
                    // search or an earlier page does not send a second request.
                    if (pendingTask != null && pendingTask.getStatus() != AsyncTask.Status.FINISHED) {
                        return;
                    }
                    // count is first set by a search, and this step relies on it holding a number.
                    // If the resource holds 10, count goes 10 on search, then 20 and 30 on the
                    // next two load-mores.
                    int countInt=(Integer.parseInt(count) +
                            Integer.parseInt(getResources().getString(R.string.count)));
                    count= String.valueOf(countInt);
                    LoadMoreFindProgramsTask loadMoreFindProgramsTask=new LoadMoreFindProgramsTask();
                    pendingTask=loadMoreFindProgramsTask;
                    loadMoreFindProgramsTask.execute(ApiConstantFile.findExcercisesUrl);

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(),HomePageActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
            case   R.id.searchButton:
                // Only an exactly empty string is refused; a single space passes and is sent as
                // the search word.
                searchWord=searchExcercisesEditText.getText().toString();
                if (searchWord.isEmpty())
                {
                    Toast.makeText(getApplicationContext(),"Enter any word",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (!isNetworkAvailable())
                    {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion),
                                Toast.LENGTH_SHORT).show();
                    }
                    else {
                        if (pendingTask != null) {
                            // cancel(true) may interrupt the running request. A cancelled
                            // AsyncTask gets onCancelled instead of onPostExecute, so its rows are
                            // not added after the list is cleared.
                            pendingTask.cancel(true);
                        }
                        // A new search starts again from the first page value.
                        count=getResources().getString(R.string.count);
                        FindProgramsTask findProgramsTask=new FindProgramsTask();
                        pendingTask=findProgramsTask;
                        findProgramsTask.execute(ApiConstantFile.findExcercisesUrl);
                        // execute returns at once, and onPostExecute is later posted to this same
                        // UI thread, so the clear always happens before the new rows are added.
                        excercisesArrayList.clear();
                        // The adapter is null until the first reply with at least one exercise has
                        // been bound.
                        if (excercisesRecyclerView.getAdapter() != null) {
                            excercisesRecyclerView.getAdapter().notifyDataSetChanged();
                        }
                    }
                }

                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (!isNetworkAvailable())
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion),
                    Toast.LENGTH_SHORT).show();
        }
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * The first page of a search. A dialog that cannot be cancelled blocks the screen until
     * onPostExecute dismisses it.
     */
    public class FindProgramsTask extends AsyncTask<String, Void, String> {
        ArrayList<WorkoutPojo> workoutArrayList = new ArrayList<WorkoutPojo>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(FindProgramsActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            Log.i("TAG", "URL : " + arg0[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            // The same two parameters as load-more; only the count value differs between pages.
            nameValuePairsList.add(new BasicNameValuePair("searchWord",searchWord));
            nameValuePairsList.add(new BasicNameValuePair("count",count));

            String res = sh.makeServiceCall(arg0[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            try {
                // Expects an object holding an exercises array. A missing key or a bad entry
                // throws JSONException, which is only printed; the rows added before the failure
                // stay in the list.
                JSONObject jsonObject=new JSONObject(result);
                JSONArray excercisesJsonArray=jsonObject.getJSONArray("exercises");
                for (int j = 0; j < excercisesJsonArray.length(); j++) {

                    JSONObject excercisesjsonObject = excercisesJsonArray.getJSONObject(j);
                    titleExcercise = excercisesjsonObject.getString("title");
                    muscle=excercisesjsonObject.getString("muscle");
                    equipment=excercisesjsonObject.getString("equipment");
                    exerciseType=excercisesjsonObject.getString("exerciseType");
                    photoExcercises=excercisesjsonObject.getString("photo");
                    description=excercisesjsonObject.getString("description");

                    excercisesListPojo = new ExcercisesListPojo();
                    excercisesListPojo.setExcerciseTitle(titleExcercise);
                    excercisesListPojo.setMuscle(muscle);
                    excercisesListPojo.setEquipment(equipment);
                    excercisesListPojo.setExcerciseType(exerciseType);
                    excercisesListPojo.setExcerciseImage(photoExcercises);
                    // Every row from one reply stores the text of that reply's whole exercises
                    // array, which the adapter passes on to the details screen.
                    excercisesListPojo.setExcerciseArray(String.valueOf(excercisesJsonArray));
                    excercisesListPojo.setDescription(description);

                    excercisesArrayList.add(excercisesListPojo);


                    // The layout manager and a new adapter over the shared list are set again for
                    // every row, so after the loop the view shows the full list. When the array is
                    // empty, none of this runs, and the earlier adapter keeps showing the cleared
                    // list.
                    LinearLayoutManager verticalLayoutManagaer=new LinearLayoutManager(
                            getApplicationContext(),LinearLayoutManager.VERTICAL,false);
                    excercisesRecyclerView.setLayoutManager(verticalLayoutManagaer);
                    findProgramsExcercisesAdapter = new FindProgramsExcercisesAdapter(getApplicationContext(),excercisesArrayList);
                    excercisesRecyclerView.setAdapter(findProgramsExcercisesAdapter);

                }
            }catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", result);

        }
    }
    /**
     * The next page for the current search word. It shows no dialog and adds rows to the existing
     * list without clearing it.
     */
    public class LoadMoreFindProgramsTask extends AsyncTask<String, Void, String> {
        ArrayList<WorkoutPojo> workoutArrayList = new ArrayList<WorkoutPojo>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... arg0) {
            Log.i("TAG", "URL : " + arg0[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("searchWord",searchWord));
            nameValuePairsList.add(new BasicNameValuePair("count",count));

            String res = sh.makeServiceCall(arg0[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONObject jsonObject=new JSONObject(result);
                // Rows from this page are added after those already shown. With a resource value
                // of 10, a reply for count 20 adds its rows after the first page's rows.
                JSONArray excercisesJsonArray=jsonObject.getJSONArray("exercises");
                for (int j = 0; j < excercisesJsonArray.length(); j++) {

                    JSONObject excercisesjsonObject = excercisesJsonArray.getJSONObject(j);
                    titleExcercise = excercisesjsonObject.getString("title");
                    muscle=excercisesjsonObject.getString("muscle");
                    equipment=excercisesjsonObject.getString("equipment");
                    exerciseType=excercisesjsonObject.getString("exerciseType");
                    photoExcercises=excercisesjsonObject.getString("photo");
                    description=excercisesjsonObject.getString("description");

                    excercisesListPojo = new ExcercisesListPojo();
                    excercisesListPojo.setExcerciseTitle(titleExcercise);
                    excercisesListPojo.setMuscle(muscle);
                    excercisesListPojo.setEquipment(equipment);
                    excercisesListPojo.setExcerciseType(exerciseType);
                    excercisesListPojo.setExcerciseImage(photoExcercises);
                    // Here too, each row carries only this page's exercises array, not the earlier
                    // pages' arrays.
                    excercisesListPojo.setExcerciseArray(String.valueOf(excercisesJsonArray));
                    excercisesListPojo.setDescription(description);

                    excercisesArrayList.add(excercisesListPojo);


                    LinearLayoutManager verticalLayoutManagaer=new LinearLayoutManager(
                            getApplicationContext(),LinearLayoutManager.VERTICAL,false);
                    // As in FindProgramsTask, the adapter is rebuilt for each row over the same
                    // shared list, so it ends up covering all pages loaded so far.
                    excercisesRecyclerView.setLayoutManager(verticalLayoutManagaer);
                    findProgramsExcercisesAdapter = new FindProgramsExcercisesAdapter(getApplicationContext(),excercisesArrayList);
                    excercisesRecyclerView.setAdapter(findProgramsExcercisesAdapter);

                }
            }catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", result);

        }
    }

}
