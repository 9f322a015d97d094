/*
 * Shows one exercise's image, title, muscle, equipment, type and instructions, all taken from
 * string extras of the launching intent, and routes the back button according to an integer extra.
 * The exercise-array JSON passed in under "excercises" is not displayed; it is held only so that a
 * back press to the list screen can hand it back, letting that screen rebuild its rows if it is
 * created anew. The image is fetched with Picasso from the shared website path plus the photo
 * extra.
 */
package com.rallaren.social;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

public class ExcerciseDetailsActivity extends AppCompatActivity implements View.OnClickListener{
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    RelativeLayout backButton;
    Typeface customFont;
    TextView titleTextView;
    ImageView excerciseImageView;
    TextView excerciseTitleTextView;
    TextView muscleTitleTextView;
    TextView muscleTextView;
    TextView equipmentTitleTextView;
    TextView equipmentTextView;
    TextView excerciseTypeTitleTextView;
    TextView excerciseTypeTextView;
    TextView instructionsTitleTextView;
    TextView instructionsTextView;
    Intent getData;
    /**
     * Exercise-array JSON received from the list screen, kept only so the back press can return it
     * under the same key.
     */
    String excercises;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise_details);

        backButton = (RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        // The layout supplies its own title and back button, so the support action bar is hidden.
        getSupportActionBar().hide();

        // Loaded from the app's assets once and applied to each text view found below; the image
        // view and back button need no font.
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        titleTextView = (TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        excerciseImageView = (ImageView)findViewById(R.id.excerciseImageView);

        excerciseTitleTextView = (TextView)findViewById(R.id.excerciseTitleTextView);
        excerciseTitleTextView.setTypeface(customFont);

        muscleTitleTextView = (TextView)findViewById(R.id.muscleTitleTextView);
        muscleTitleTextView.setTypeface(customFont);

        muscleTextView = (TextView)findViewById(R.id.muscleTextView);
        muscleTextView.setTypeface(customFont);

        equipmentTitleTextView = (TextView)findViewById(R.id.equipmentTitleTextView);
        equipmentTitleTextView.setTypeface(customFont);

        equipmentTextView = (TextView)findViewById(R.id.equipmentTextView);
        equipmentTextView.setTypeface(customFont);

        excerciseTypeTitleTextView = (TextView)findViewById(R.id.excerciseTypeTitleTextView);
        excerciseTypeTitleTextView.setTypeface(customFont);

        excerciseTypeTextView = (TextView)findViewById(R.id.excerciseTypeTextView);
        excerciseTypeTextView.setTypeface(customFont);

        instructionsTitleTextView = (TextView)findViewById(R.id.instructionsTitleTextView);
        instructionsTitleTextView.setTypeface(customFont);

        instructionsTextView = (TextView)findViewById(R.id.instructionsTextView);
        instructionsTextView.setTypeface(customFont);

        getData = getIntent();
        excercises = getData.getStringExtra("excercises");
        Log.e("excercisesDetails", excercises);
        String title = getData.getStringExtra("title");
        String photo = getData.getStringExtra("photo");
        String muscle = getData.getStringExtra("muscle");
        String equipment = getData.getStringExtra("equipment");
        String excerciseType = getData.getStringExtra("excerciseType");
        String description = getData.getStringExtra("description");

        // The URL is websitePath followed directly by the photo extra with no separator added, so
        // the extra must be a path relative to that base; the placeholder drawable stays until
        // Picasso finishes loading.
        Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath + photo)
                .placeholder(R.drawable.placeholder).into(excerciseImageView);

        excerciseTitleTextView.setText(title);
        muscleTextView.setText(muscle);
        equipmentTextView.setText(equipment);
        excerciseTypeTextView.setText(excerciseType);
        instructionsTextView.setText(description);

    }


    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.backButton:
                // The caller states where it came from: ExcercisesListAdapter sends 1. An absent
                // extra reads as 0, and any value other than 1 or 2 leaves the back button doing
                // nothing.
                int intentFrom = getIntent().getIntExtra("intentFrom", 0);
                if(intentFrom == 1) {
                    // The exercise JSON goes back so the list can parse it again if it has to be
                    // created anew. REORDER_TO_FRONT reuses an existing list instance from the
                    // task instead, and finish() then drops this screen.
                    Intent goBack = new Intent(getApplicationContext(), ExcercisesListActivity.class);
                    goBack.putExtra("excercises", excercises);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                    finish();
                }else if (intentFrom == 2){
                    // The program-search screen gets no extras; it is only brought forward or
                    // started.
                    Intent goBack = new Intent(getApplicationContext(), FindProgramsActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                    finish();
                }
                break;

            default:
                break;
        }

    }
}
