/*
 * Loads the signed-in user's diet history when the screen opens and lists each entry's title,
 * description and photo through CaloriesAdapter. The user id comes from shared preferences, and
 * the task sends it as a GET parameter on a worker thread behind a blocking progress dialog. On
 * the main thread the reply is parsed as a JSON array of objects, each holding a dietHistory array
 * and a caloriesCount. Entries from every object are gathered into one list, while the calorie
 * total and the time text keep the values of the last object and entry processed.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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

public class CaloriesActivity extends AppCompatActivity implements View.OnClickListener
{
    RelativeLayout backButton;
    TextView titleTextView,caloriesAllTextView,caloriesTimeTextView;
    ApiConstantFile apiConstantFile=new ApiConstantFile();
    Typeface customFont;
    /**
     * Created in onPreExecute and dismissed either when the reply arrives or in onDestroy,
     * whichever comes first.
     */
    ProgressDialog progressDialog;

    SharedPreferences sharedPreferences;
    String userId,title,description,photo,dayTime;
    public static final String MyPREFERENCES="Fittrage";

    RecyclerView dietRecyclerView;
    /**
     * onPostExecute builds its own local list under the same name, and that local list is the one
     * handed to the adapter.
     */
    ArrayList<DietPojo> dietArrayList;
    DietPojo dietPojo;
    CaloriesAdapter caloriesAdapter;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calories);

        // Loaded once per screen and applied to the title; the adapter loads its own copy for the
        // rows.
        customFont=Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Regular.ttf");

        backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        titleTextView=(TextView)findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        caloriesAllTextView=(TextView)findViewById(R.id.caloriesAllTextView);
        caloriesTimeTextView=(TextView)findViewById(R.id.caloriesTimeTextView);

        dietArrayList=new ArrayList<>();

        dietRecyclerView=(RecyclerView)findViewById(R.id.dietRecyclerView);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        userId=sharedPreferences.getString("id",null);

        // The fetch starts from onCreate, so every new instance of this screen reloads the list
        // from the server.
        new GetAddedDietListTask().execute(apiConstantFile.getAddedDietMealsUrl);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so the dialog is not left attached to a window being
        // torn down.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.backButton:
            {
                // Starts the home page without finish() or flags, so this screen stays on the back
                // stack beneath it.
                Intent goBack=new Intent(getApplicationContext(),HomePageActivity.class);
                startActivity(goBack);
                break;
            }
            default:
            {
                break;
            }
        }
    }

    public class GetAddedDietListTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            progressDialog = new ProgressDialog(CaloriesActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try
            {

                 // A reply that is not a JSON array, or a missing key below, jumps to the catch;
                 // rows added before the failure stay visible because the adapter holds the same
                 // list.
                 JSONArray jsonArray = new JSONArray(result);

                ArrayList<DietPojo> dietArrayList = new ArrayList<DietPojo>();

                for(int i=0;i<jsonArray.length();i++)
                {
                    JSONObject jsonObjectAll = jsonArray.getJSONObject(i);

                    JSONArray dietHistoryJsonArray = jsonObjectAll.getJSONArray("dietHistory");

                    for (int k=0;k<dietHistoryJsonArray.length();k++)
                    {
                        JSONObject jsonObject = dietHistoryJsonArray.getJSONObject(k);

                            title = jsonObject.getString("title");
                            description = jsonObject.getString("description");
                            photo = jsonObject.getString("photo");

                            JSONObject jsonObj = dietHistoryJsonArray.getJSONObject(dietHistoryJsonArray.length() - 1);

                            String time = jsonObject.getString("createdAt");

                            try {
                                // Reads createdAt as "dd-MM-yyyy HH:mm" and shows only the 12-hour
                                // time, so 18:05 becomes "06:05 PM" in an English locale. The
                                // label says "Today" whatever date the entry carries.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                                SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm aa");
                                Date date = sdf.parse(time);
                                String date2 = sdf2.format(date);
                                caloriesTimeTextView.setText("Today "+ date2);

                            } catch (ParseException e) {
                                // A bad timestamp leaves the previous time text in place; the
                                // entry is still added to the list below.
                                e.printStackTrace();
                            }

                            dietPojo = new DietPojo();

                            dietPojo.setDietTitle(title);
                            dietPojo.setDietDescription(description);
                            dietPojo.setDietImage(photo);

                            dietArrayList.add(dietPojo);

                            // The layout manager and adapter are rebuilt after every entry; the
                            // one set last holds the complete list.
                            LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                            dietRecyclerView.setLayoutManager(verticalLayoutManager);
                            caloriesAdapter = new CaloriesAdapter(getApplicationContext(), dietArrayList);
                            dietRecyclerView.setAdapter(caloriesAdapter);
                    }

                    // Set once per outer object, so with several objects the text ends up showing
                    // the last object's count.
                    String allCalories = jsonObjectAll.getString("caloriesCount");
                    caloriesAllTextView.setText(allCalories);
                }
            }

            catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", result);

        }
    }
}
