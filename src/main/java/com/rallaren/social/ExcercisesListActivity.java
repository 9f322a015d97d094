/*
 * Parses the exercise-array JSON handed in through the "excercises" extra into ExcercisesListPojo
 * rows and shows them in a vertical RecyclerView through ExcercisesListAdapter. Every row also
 * carries the whole unparsed string, which the adapter forwards to the details screen and which
 * comes back here on return. Scroll position is saved into a static bundle in onPause and
 * reapplied in onResume. The back button returns to the workout details screen, using the workout
 * id stored in the app's shared preferences.
 */
package com.rallaren.social;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExcercisesListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Name of the shared preferences file the workout id is read from.
     */
    public static final String MyPREFERENCES = "Fittrage";
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    RelativeLayout backButton;
    TextView titleTextView;
    Typeface customFont;
    Intent getData;
    String workoutId;
    String titleExcercise;
    String muscle;
    String equipment;
    String exerciseType;
    String sets;
    String repsFrom;
    String repsTo;
    String photoExcercises;
    String excercises;
    String totalSetsExcercises;
    String description;
    String exerciseId;
    ExcercisesListPojo excercisesListPojo;
    SharedPreferences sharedPreferences;
    ArrayList<ExcercisesListPojo> excercisesArrayList;
    RecyclerView excercisesRecyclerView;
    ExcercisesListAdapter excercisesListAdapter;
    private final String KEY_RECYCLER_STATE = "recycler_state";
    /**
     * Static, so the saved scroll state outlives this instance and is applied to whichever
     * instance resumes next in the same process, including a newly created one.
     */
    private static Bundle mBundleRecyclerViewState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercises_list);

        backButton = (RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        getSupportActionBar().hide();

        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        titleTextView = (TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Null when no workout id has been stored; it is passed on unchanged by the back press.
        workoutId = sharedPreferences.getString("workoutId", null);

        excercisesRecyclerView = (RecyclerView)findViewById(R.id.excercisesRecyclerView);
        excercisesArrayList = new ArrayList<ExcercisesListPojo>();

        getData = getIntent();
        excercises = getData.getStringExtra("excercises");

        try{

            // Each element must supply all nine keys read below. getString throws JSONException
            // for a missing key, which ends the loop: with three entries where the third lacks
            // "photo", only the first two are shown.
            JSONArray excercisesJsonArray = new JSONArray(excercises);
            for(int j = 0; j<excercisesJsonArray.length(); j++){
                JSONObject excercisesjsonObject = excercisesJsonArray.getJSONObject(j);
                titleExcercise = excercisesjsonObject.getString("title");
                muscle = excercisesjsonObject.getString("muscle");
                equipment = excercisesjsonObject.getString("equipment");
                exerciseType = excercisesjsonObject.getString("exerciseType");
                sets = excercisesjsonObject.getString("sets");
                repsFrom = excercisesjsonObject.getString("repsFrom");
                repsTo = excercisesjsonObject.getString("repsTo");
                photoExcercises = excercisesjsonObject.getString("photo");
                description = excercisesjsonObject.getString("description");

                excercisesListPojo = new ExcercisesListPojo();
                excercisesListPojo.setExcerciseTitle(titleExcercise);
                excercisesListPojo.setMuscle(muscle);
                excercisesListPojo.setEquipment(equipment);
                excercisesListPojo.setExcerciseType(exerciseType);
                excercisesListPojo.setSets(sets);
                excercisesListPojo.setTotalRepsFirst(repsFrom);
                excercisesListPojo.setTotalRepsSecond(repsTo);
                excercisesListPojo.setExcerciseImage(photoExcercises);
                // Every row keeps the full unparsed array, not just its own element, so any row's
                // details screen can hand the complete list back.
                excercisesListPojo.setExcerciseArray(excercises);
                excercisesListPojo.setDescription(description);

                excercisesArrayList.add(excercisesListPojo);

                // The layout manager and adapter are attached per parsed entry. After the last
                // pass the adapter covers every row added to the list.
                LinearLayoutManager verticalLayoutManagaer = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                excercisesRecyclerView.setLayoutManager(verticalLayoutManagaer);
                excercisesListAdapter = new ExcercisesListAdapter(getApplicationContext(), excercisesArrayList);
                excercisesRecyclerView.setAdapter(excercisesListAdapter);

            }

        }catch(JSONException e){
            // Rows parsed before the failing element stay in the list and on screen. A failure on
            // the first element leaves nothing attached.
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // the layout manager is only set when the list has at least one entry
        if (excercisesRecyclerView.getLayoutManager() == null) {
            return;
        }
        mBundleRecyclerViewState = new Bundle();
        // The layout manager's own saved state carries the scroll position.
        Parcelable listState = excercisesRecyclerView.getLayoutManager().onSaveInstanceState();
        mBundleRecyclerViewState.putParcelable(KEY_RECYCLER_STATE, listState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when nothing has been saved yet in this process, and when this instance has no
        // layout manager to restore into.
        if(mBundleRecyclerViewState != null && excercisesRecyclerView.getLayoutManager() != null){
            Parcelable listState = mBundleRecyclerViewState.getParcelable(KEY_RECYCLER_STATE);
            excercisesRecyclerView.getLayoutManager().onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.backButton:
                // The key here is "IntentFrom" with a string value, unlike the integer
                // "intentFrom" passed between the list and details screens.
                Intent goBack = new Intent(getApplicationContext(), WorkoutDetailsActivity.class);
                goBack.putExtra("workoutId", workoutId);
                goBack.putExtra("IntentFrom", "WorkoutActivity");
                // An existing workout details instance in the task is brought forward rather than
                // duplicated; finish() then removes this list.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
        }
    }
}
