/*
 * Collects a newly signed-up user's weight, height, date of birth, body type and goal, shows a
 * rounded-up BMI and sends the values to the server. Radio group listeners turn the checked
 * buttons into numeric code strings held in fields. The date picker callback fills the read-only
 * birth date field. The save click copies the text fields into the same fields before starting the
 * background request, which reads them on its worker thread. Save starts the request and then at
 * once opens the home page and finishes, so the response arrives after this window is gone, while
 * skip goes home without sending anything.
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

public class BodyTypeSettingsForSignUpActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener
{
    RelativeLayout skipButton;
    TextView saveTextView,bmiTextView,titleTextView;
    /**
     * Key used to read the status field from the first object of the server response.
     */
    private static final String Success="success";
     ApiConstantFile apiConstantFile=new ApiConstantFile();
    EditText weightEditText,heightEditText,dobEditText;
    static String searchByEmail;
    static String searchByMobile;
    /**
     * Static, so the dialog created by the task outlives this instance and can still be reached
     * from onDestroy or onPostExecute after the screen has finished.
     */
    static ProgressDialog progressDialog;

    Calendar calendar;
    int Year, Month, Day;
    DatePickerDialog datePickerDialog ;

    Typeface customFont;

    RadioGroup goalRadioGroup,bodyTypeRadioGroup,goalTwoRadioGroup;
    RadioButton weightLossRadioButton,maintainRadioButton,shredRadioButton,normalRadioButton,gainRadioButton, heavyGainingRadioButton,overWeightRadioButton,underWeightRadioButton;

    RadioGroup.OnCheckedChangeListener listener2;

    public static final String MyPREFERENCES="Fittrage";
    SharedPreferences sharedPreferences;
    static String showEmail,showMobile,showDob,dob,userId;
    /**
     * bodyType and goal hold the codes chosen by the radio listeners and stay null until a button
     * is checked; the request sends whatever they hold at that moment.
     */
    String date,bodyType,goal,height,weight,success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_type_settings_for_sign_up);

        getSupportActionBar().hide();

        skipButton=(RelativeLayout)findViewById(R.id.skipButton);
        skipButton.setOnClickListener(this);

        titleTextView=(TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        saveTextView=(TextView)findViewById(R.id.saveTextView);
        saveTextView.setTypeface(customFont);

        saveTextView.setOnClickListener(this);

        weightEditText=(EditText)findViewById(R.id.weightEditText);
        weightEditText.setTypeface(customFont);

        heightEditText=(EditText)findViewById(R.id.heightEditText);
        heightEditText.setTypeface(customFont);

        bmiTextView=(TextView)findViewById(R.id.bmiTextView);

        bodyTypeRadioGroup=(RadioGroup)findViewById(R.id.bodyTypeRadioGroup);

        normalRadioButton=(RadioButton) findViewById(R.id.normalRadioButton);

        overWeightRadioButton=(RadioButton) findViewById(R.id.overWeightRadioButton);

        underWeightRadioButton=(RadioButton) findViewById(R.id.underWeightRadioButton);

        // Maps the checked body type to the code sent to the server: normal is "0", overweight
        // "1", underweight "2"; any other id leaves the previous value in place.
        bodyTypeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId)
                {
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

        goalRadioGroup=(RadioGroup)findViewById(R.id.goalRadioGroup);

        weightLossRadioButton=(RadioButton) findViewById(R.id.weightLossRadioButton);

        maintainRadioButton=(RadioButton) findViewById(R.id.maintainRadioButton);

        shredRadioButton=(RadioButton) findViewById(R.id.shredRadioButton);

        gainRadioButton=(RadioButton) findViewById(R.id.gainRadioButton);

        heavyGainingRadioButton=(RadioButton) findViewById(R.id.heavyGainingRadioButton);

        // Maps the checked goal to its code: weight loss "0", shred "1", maintain "2", gain "3",
        // heavy gaining "4". The codes follow this switch, not the order of the buttons on screen.
        goalRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                switch (checkedId)
                {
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

        dobEditText=(EditText)findViewById(R.id.dobEditText);
        dobEditText.setTypeface(customFont);
        // Removing the key listener stops keyboard input, so the only way to fill this field is
        // the date picker opened by the click below.
        dobEditText.setKeyListener(null);

        dobEditText.setOnClickListener(this);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // The signed-in user's id saved under "id"; it is null if that key was never written, and
        // it is sent as the userId parameter.
        userId=sharedPreferences.getString("id",null);

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.saveTextView:
            {
                // Connectivity is checked before validation, so with no network nothing is read or
                // sent and the screen stays open.
                if (!isNetworkAvailable())
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                }

                else
                {
                    dob = dobEditText.getText().toString();

                    weight = weightEditText.getText().toString();
                    height = heightEditText.getText().toString();

                    // Only the three text fields are required; body type and goal may still be
                    // unset when the request is sent.
                    if (weightEditText.getText().toString().isEmpty()|| heightEditText.getText().toString().isEmpty() || dobEditText.getText().toString().isEmpty()) {
                        Toast.makeText(this, "fill All fields", Toast.LENGTH_SHORT).show();
                    } else {
                        // getBMI re-reads weight and height and writes the rounded BMI into
                        // bmiTextView just before this screen closes.
                        getBMI();
                        // The task is given only the URL; every parameter it sends comes from this
                        // activity's fields set just above.
                        new UpdateBodyTypeSettingsTask().execute(apiConstantFile.updateBodyTypeSettingsUrl);
                        Intent goHome = new Intent(getApplicationContext(), HomePageActivity.class);
                        // CLEAR_TOP removes any activities above an existing home page in the
                        // task, and finish() removes this screen, so back does not return here.
                        goHome.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(goHome);
                        finish();
                    }
                }
                break;
            }
             case R.id.dobEditText:
             {
                 DatePickerMethod();
                 break;
             }
             case R.id.skipButton:
             {
                 // Skip leaves without saving; the same flags and finish() as save keep this
                 // screen off the back stack.
                 Intent goBack=new Intent(getApplicationContext(),HomePageActivity.class);
                 goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 startActivity(goBack);
                 finish();
                 break;
             }
            default:
            {

                break;
            }
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Save finishes this screen while its request runs. Dismissing here keeps the dialog from
        // outliving the window it was shown on.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
    }

    /**
     * Reports a network only when an active network exists and is connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable()
    {
        boolean isConnected=false;
        ConnectivityManager connectivityManager=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo=connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo !=null && activeNetworkInfo.isConnected())
        {
            isConnected=true;
        }
        else
        {
            isConnected=false;
        }
        return isConnected;
    }

    /**
     * Derives BMI from kilograms and centimetres: the height is scaled to metres before dividing.
     * For 70 kg and 175 cm, 1.75 squared is 3.0625, 70 / 3.0625 is about 22.86, and the ceiling
     * shows "23". Text that fails to parse throws NumberFormatException, which the empty catch
     * swallows, leaving the old BMI text unchanged.
     */
    public void getBMI()
    {
        weight=weightEditText.getText().toString();
        height=heightEditText.getText().toString();
        if(weight.isEmpty()||height.isEmpty())
        {
            Toast.makeText(this,"fill both fields",Toast.LENGTH_SHORT).show();
        }
        else
        {
            try
            {
                Float getWeight=Float.parseFloat(weight);
                Float getheight=Float.parseFloat(height);
                getheight=getheight*0.01F;
                float BMI=calculateBMI(getWeight,getheight);
                // Rounds up rather than to nearest, so 22.1 also shows 23.
                int totalBmi=(int)Math.ceil(BMI);
                String totalBMI=String.valueOf(totalBmi);
                bmiTextView.setText(totalBMI);
            }

            catch (Exception e)
            {

            }
        }
    }

    /**
     * Expects height in metres. A zero height divides by zero in float arithmetic and gives
     * Infinity rather than an exception, which the int cast in getBMI turns into
     * Integer.MAX_VALUE.
     */
    private float calculateBMI(float weight, float height)
    {
        return weight / (height * height);
    }


    /**
     * Opens the picker preselected on today's date. Calendar months are zero-based here, matching
     * what the picker expects.
     */
    private void DatePickerMethod()
    {
        calendar=Calendar.getInstance();
        Year=calendar.get(Calendar.YEAR);
        Month=calendar.get(Calendar.MONTH);
        Day=calendar.get(Calendar.DAY_OF_MONTH);
        // newInstance is static, so calling it through the field works even while the field is
        // still null.
        datePickerDialog=datePickerDialog.newInstance(this,Year,Month,Day);
        datePickerDialog.setThemeDark(false);
        datePickerDialog.showYearPickerFirst(false);
        datePickerDialog.setAccentColor(Color.parseColor("#4990e2"));
        datePickerDialog.setTitle("Select Date From DatePickerDialog");
        datePickerDialog.show(getFragmentManager(), "DatePickerDialog");
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth)
    {
        // The picker reports a zero-based month, so one is added to get a calendar month in 1 to
        // 12 before it is shown and sent.
        showDate(year,monthOfYear+1,dayOfMonth);
    }

    private void showDate(int year, int monthOfYear, int dayOfMonth)
    {
        Day = dayOfMonth;
        Log.e("Day", String.valueOf(Day));
        Month = monthOfYear;
        Log.e(" Month", String.valueOf(Month));
        Year = year;
        Log.e("Year", String.valueOf(Year));

        // Builds day-month-year with no zero padding, so 5 March of 1990 becomes "5-3-1990". This
        // string is the dob value sent to the server.
        dobEditText.setText(new StringBuilder().append(Day).append("-").append(Month).append("-").append(Year));
    }

    /**
     * Sends the profile values as GET parameters and parses the reply. Pre and post execute run on
     * the main thread, doInBackground on a worker thread.
     */
    public class UpdateBodyTypeSettingsTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new ProgressDialog(BodyTypeSettingsForSignUpActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params)
        {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId",userId));
            nameValuePairsList.add(new BasicNameValuePair("weight",weight));
            nameValuePairsList.add(new BasicNameValuePair("height",height));
            nameValuePairsList.add(new BasicNameValuePair("goal",goal));
            nameValuePairsList.add(new BasicNameValuePair("bodyType", bodyType));
            nameValuePairsList.add(new BasicNameValuePair("dob",dob));
            // The URL passed to execute is params[0]; the reply comes back as a string and is
            // handed to onPostExecute.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result1", result);

            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }

            try
            {
                // Expects a JSON array whose first object has "message" and "success" strings; a
                // malformed reply or a missing key throws JSONException, which is caught below and
                // only printed.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject obj = jsonArray.getJSONObject(0);

                String message=obj.getString("message");

                if (jsonArray != null)
                {
                    success = obj.getString(Success);
                }

                     if (!success.contentEquals("0"))
                     {

                     }
                     else
                     {

                     }

            }

            catch (JSONException e)
            {
                e.printStackTrace();
            }

            Log.d("Result", result);

        }
    }

}
