/*
 * Lets the signed-in user view and edit weight, height, goal, body type and date of birth, and
 * shows a BMI derived from weight and height. On create it reads the user id from the "Fittrage"
 * preferences and, when online, runs GetBodytypeSettingsTask, whose reply fills the text fields,
 * the BMI label and the radio buttons. The radio listeners, the load task and the save click all
 * write into shared fields (weight, height, goal, bodyType, dob), and UpdateBodyTypeSettingsTask
 * reads them on its background thread, so they must be set before execute is called. The date
 * field is filled only through the date picker, and both the back button and the back key lead to
 * SettingsActivity.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyTypeSettingsActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener{
    RelativeLayout backButton;
    TextView titleTextView;
    TextView saveTextView;
    ApiConstantFile apiConstantFile;
    EditText weightEditText;
    EditText heightEditText;
    TextView bmiTextView;
    RadioGroup bodyTypeRadioGroup;
    RadioButton normalRadioButton;
    RadioButton overWeightRadioButton;
    RadioButton underWeightRadioButton;
    RadioGroup goalRadioGroup;
    RadioButton weightLossRadioButton;
    RadioButton maintainRadioButton;
    RadioButton shredRadioButton;
    RadioButton gainRadioButton;
    RadioButton heavyGainingRadioButton;
    EditText dobEditText;
    Typeface customFont;
    RadioGroup goalTwoRadioGroup;
    Calendar calendar;
    /**
     * Hold today's date while the picker opens, then the picked date with the month already turned
     * 1-based by onDateSet.
     */
    int Day,Month,Year;
    DatePickerDialog datePickerDialog;
    String date;
    static String showEmail,showMobile,showDob;
    static String searchByEmail, searchByMobile;
    /**
     * Static, so the value read in onClick is the one the update task sends from its background
     * thread.
     */
    static String dob;
    RadioGroup.OnCheckedChangeListener listener2;
    /**
     * These are the values sent on save; goal and bodyType are set only by the radio listeners or
     * by the load task, so they stay null if neither has run.
     */
    String weight,height,goal,bodyType;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "Fittrage";
    private static final String Success = "success";
   /**
    * Read from the preference key "id" in onCreate and sent by both tasks; it is null when that
    * key was never stored.
    */
   static String userId;
    String success;
    /**
     * Static so onDestroy can reach the dialog that the update task created.
     */
    static ProgressDialog progressDialog;
    /**
     * The ApiConstantFile made here supplies the load URL in onCreate and the save URL in onClick.
     */
    public BodyTypeSettingsActivity(){
        apiConstantFile = new ApiConstantFile();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_type_settings);
        customFont = Typeface.createFromAsset(getAssets(),
                "fonts/OpenSans-Regular.ttf");
        getSupportActionBar().hide();
        backButton = (RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        titleTextView = (TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        saveTextView = (TextView)findViewById(R.id.saveTextView);
        saveTextView.setTypeface(customFont);
        saveTextView.setOnClickListener(this);

        weightEditText = (EditText)findViewById(R.id.weightEditText);
        weightEditText.setTypeface(customFont);

        heightEditText = (EditText)findViewById(R.id.heightEditText);
        heightEditText.setTypeface(customFont);

        bmiTextView = (TextView)findViewById(R.id.bmiTextView);


        bodyTypeRadioGroup = (RadioGroup)findViewById(R.id.bodyTypeRadioGroup);
        normalRadioButton = (RadioButton)findViewById(R.id.normalRadioButton);
        overWeightRadioButton = (RadioButton)findViewById(R.id.overWeightRadioButton);
        underWeightRadioButton = (RadioButton)findViewById(R.id.underWeightRadioButton);

        // Maps each body type button to the code "0", "1" or "2"; the load task checks the buttons
        // by the same codes, so both places must change together.
        bodyTypeRadioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int id){
                switch(id){
                    case R.id.normalRadioButton:
                        bodyType="0";
                        break;
                    case R.id.overWeightRadioButton:
                        bodyType="1";
                        break;
                    case R.id.underWeightRadioButton:
                        bodyType="2";
                        break;
                    default:
                        break;
                }
            }
        });

        goalRadioGroup = (RadioGroup)findViewById(R.id.goalRadioGroup);
        weightLossRadioButton = (RadioButton)findViewById(R.id.weightLossRadioButton);
        maintainRadioButton = (RadioButton)findViewById(R.id.maintainRadioButton);
        shredRadioButton = (RadioButton)findViewById(R.id.shredRadioButton);
        gainRadioButton = (RadioButton)findViewById(R.id.gainRadioButton);
        heavyGainingRadioButton = (RadioButton)findViewById(R.id.heavyGainingRadioButton);

        // Goal codes are weight loss 0, shred 1, maintain 2, gain 3, heavy gaining 4, which is not
        // the order the buttons are looked up in above; the load task relies on this same mapping.
        goalRadioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int id){
                switch(id){
                    case R.id.weightLossRadioButton:
                        goal="0";
                        break;
                    case R.id.shredRadioButton:
                        goal="1";
                        break;
                    case R.id.maintainRadioButton:
                        goal="2";
                        break;
                    case R.id.gainRadioButton:
                        goal="3";
                        break;
                    case R.id.heavyGainingRadioButton:
                        goal="4";
                        break;
                    default:
                        break;

                }
            }
        });



        dobEditText = (EditText)findViewById(R.id.dobEditText);
        dobEditText.setTypeface(customFont);
        // Removing the key listener keeps the keyboard from editing the field, so the date can
        // only come from the picker opened by the click handler.
        dobEditText.setKeyListener(null);
        dobEditText.setOnClickListener(this);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);
        // Without a connection nothing is loaded and the form stays empty; a save from that state
        // still sends whatever the user then enters.
        if (!this.isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            GetBodytypeSettingsTask getBodytypeSettingsTask = new GetBodytypeSettingsTask();
            getBodytypeSettingsTask.execute(apiConstantFile.getBodyTypeSettingsUrl);
        }
    }
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(),SettingsActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
                startActivity(goBack);
                finish();
                break;
            case R.id.saveTextView:
                if (!this.isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                }else {
                    // The fields are copied before the task starts because doInBackground reads
                    // them on another thread and cannot touch the views.
                    dob = dobEditText.getText().toString();
                    weight = weightEditText.getText().toString();
                    height = heightEditText.getText().toString();

                    // Only the three text fields are required; goal and body type are not checked
                    // here.
                    if(!weightEditText.getText().toString().isEmpty() && !heightEditText.getText().toString().isEmpty() && !dobEditText.getText().toString().isEmpty()) {
                        // Refreshes the BMI label only; if parsing fails inside getBMI the error
                        // is swallowed and the save below still runs.
                        getBMI();
                        UpdateBodyTypeSettingsTask updateBodyTypeSettingsTask = new UpdateBodyTypeSettingsTask();
                        updateBodyTypeSettingsTask.execute(apiConstantFile.updateBodyTypeSettingsUrl);
                    }else{
                        Toast.makeText(this,"fill All fields",Toast.LENGTH_SHORT).show();
                    }
                    }
                break;
            case R.id.dobEditText:
                DatePickerMethod();
                break;
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent goBack = new Intent(getApplicationContext(),SettingsActivity.class);
        goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );
        startActivity(goBack);
        finish();

    }
    @Override
    protected void onDestroy() {
        // Dismissing here stops a showing dialog from outliving the activity if it is destroyed
        // while a save is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    /**
     * Reads both fields, converts height from centimetres and shows the BMI rounded up, e.g. 70
     * and 175 give 70 / (1.75 × 1.75) ≈ 22.86, shown as 23; non-numeric text throws
     * NumberFormatException, which is caught and leaves the label unchanged.
     */
    public void getBMI() {
        weight = weightEditText.getText().toString();
        height = heightEditText.getText().toString();

        if(!weight.isEmpty() && !height.isEmpty() ) {
            try {
                Float getWeight = Float.parseFloat(weight);
                Float getheight = Float.parseFloat(height);
                // height is entered in centimetres, BMI needs metres
                Float heightInMetres = getheight * 0.01F;
                float bmiValue = calculateBMI(getWeight, heightInMetres);

                // Math.ceil rounds up, not to nearest, so even 22.1 is shown as 23.
                int totalBmi = (int) Math.ceil(bmiValue);
                String totalBMI = String.valueOf(totalBmi);
                bmiTextView.setText(totalBMI);

            } catch (Exception e) {
            }

        }else{
            Toast.makeText(this,"fill both fields",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Plain float division: a height of 0 gives Infinity, and the int cast in the callers turns
     * that into 2147483647 on screen.
     */
    private float calculateBMI(float weight, float height) {
        float bmi;
        bmi = weight / (height * height);
        return bmi;
    }
    /**
     * Loads the saved settings without a progress dialog; its reply overwrites both the shared
     * fields and the form.
     */
    public class GetBodytypeSettingsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // The user id is the only parameter, sent with the GET method constant.
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            String res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result1", result);
            try {
                // The reply must be a JSON array; each element overwrites the fields, so the last
                // one wins, and an empty array leaves the form as it was. A non-array body or a
                // missing key throws JSONException, which stops the filling at that point and is
                // only printed.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    weight = jsonObject.getString("weight");
                    height = jsonObject.getString("height");
                    goal = jsonObject.getString("goal");
                    bodyType = jsonObject.getString("bodyType");
                    dob = jsonObject.getString("dob");

                    weightEditText.setText(weight);
                    heightEditText.setText(height);

                    // Same BMI steps as getBMI, but on the values the server returned; a
                    // non-numeric value leaves the label as it was.
                    try {
                        Float getWeight = Float.parseFloat(weight);
                        Float getheight = Float.parseFloat(height);
                        Float heightInMetres = getheight * 0.01F;
                        float bmiValue = calculateBMI(getWeight, heightInMetres);

                        int totalBmi = (int) Math.ceil(bmiValue);
                        String totalBMI = String.valueOf(totalBmi);
                        bmiTextView.setText(totalBMI);

                    } catch (Exception e) {
                    }

                    // Compares the raw JSON value with string codes, so a value stored as a
                    // number, such as 1 rather than "1", matches no button and leaves the group
                    // unchecked. Checking a button also fires the group listener, which writes the
                    // same code back into bodyType or goal.
                    normalRadioButton.setChecked("0".equals(jsonObject.get("bodyType")));
                    overWeightRadioButton.setChecked("1".equals(jsonObject.get("bodyType")));
                    underWeightRadioButton.setChecked("2".equals(jsonObject.get("bodyType")));
                    weightLossRadioButton.setChecked("0".equals(jsonObject.get("goal")));
                    shredRadioButton.setChecked("1".equals(jsonObject.get("goal")));
                    maintainRadioButton.setChecked("2".equals(jsonObject.get("goal")));
                    gainRadioButton.setChecked("3".equals(jsonObject.get("goal")));
                    heavyGainingRadioButton.setChecked("4".equals(jsonObject.get("goal")));

                    // The date is shown exactly as the server sent it, with no reformatting.
                    dobEditText.setText(dob);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }

    }
    public class UpdateBodyTypeSettingsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot touch the form until onPostExecute dismisses the
            // dialog.
            progressDialog = new ProgressDialog(BodyTypeSettingsActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            // All six shared values are sent as parameters with the GET method constant; any that
            // are still null are passed as null.
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("weight", weight));
            nameValuePairsList.add(new BasicNameValuePair("height", height));
            nameValuePairsList.add(new BasicNameValuePair("goal", goal));
            nameValuePairsList.add(new BasicNameValuePair("bodyType", bodyType));
            nameValuePairsList.add(new BasicNameValuePair("dob", dob));
            String res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result1", result);
            // The dialog is dismissed before parsing, so a bad reply cannot leave it on screen.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONArray jsonArray = new JSONArray(result);
                // Only the first element is read, and its "message" text is shown to the user as
                // it stands.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                Toast.makeText(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                success = jsonObject.getString("success");
                success.contentEquals("0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }

    }

    /**
     * The picker always opens at today's date, not at the date already in the field.
     */
    private void DatePickerMethod() {
        calendar = Calendar.getInstance();
        Year = calendar.get(Calendar.YEAR);
        Month = calendar.get(Calendar.MONTH);
        Day = calendar.get(Calendar.DAY_OF_MONTH);
        // Month is passed 0-based, as Calendar returns it, which is what this picker takes.
        datePickerDialog = DatePickerDialog.newInstance(this, Year, Month, Day);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.showYearPickerFirst(false);
        datePickerDialog.setAccentColor(Color.parseColor("#4990e2"));
        datePickerDialog.setTitle("Select Date From DatePickerDialog");
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The picker reports a 0-based month, so January arrives as 0 and is stored and shown as
        // 1.
        showDate(year, monthOfYear+1, dayOfMonth);
    }

    private void showDate(int year, int monthOfYear, int dayOfMonth) {
        Day = dayOfMonth;
        Log.e("Day", String.valueOf(Day));
        Month = monthOfYear;
        Log.e(" Month", String.valueOf(Month));
        Year = year;
        Log.e("Year", String.valueOf(Year));
        // Day-month-year with no zero padding, so day 7 of January gives "7-1-" followed by the
        // year; this text is what onClick reads as dob and sends on save.
        dobEditText.setText(Day + "-" + Month + "-" + Year);
    }
}
