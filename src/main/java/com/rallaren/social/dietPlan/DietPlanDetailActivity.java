/*
 * Shows one diet plan in a tabbed pager and lets the signed-in user follow it. onCreate wires the
 * back and follow buttons, binds the pages of DietPlanViewPagerAdapter to the tab strip, and
 * resolves userId from the shared preferences and dietPlanId from the launching intent. Picking
 * the follow item in the popup menu runs FollowDietPlanTask. That task sends both ids to the
 * follow endpoint off the main thread and then shows the server's answer in a dialog. Both ids
 * must be resolved in onCreate before the task runs, because the task reads them from the
 * activity's fields.
 */
package com.rallaren.social.dietPlan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.rallaren.social.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DietPlanDetailActivity extends AppCompatActivity implements View.OnClickListener {


    RelativeLayout backButton, followDietMealButton;
    TextView titleTextView;
    Typeface customFont;
    TabLayout dietPlanTabLayout;
    ViewPager dietPlanViewPager;
    DietPlanViewPagerAdapter dietPlanViewPagerAdapter;
    SharedPreferences sharedPreferences;
    /**
     * Name of the private preferences file; the logged-in user's id is read from it under the key
     * "id".
     */
    public static final String MyPREFERENCES = "Fittrage";
    private static final String Success = "success";
    /**
     * userId and dietPlanId are filled in onCreate and read by FollowDietPlanTask as request
     * parameters; success is overwritten with the "success" value of each reply.
     */
    String userId, success, dietPlanId;
    ApiConstantFile apiConstantFile= new ApiConstantFile();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diet_plan_detail);

        backButton= (RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        // The screen uses the layout's own title text and back button, so the theme's action bar
        // is hidden.
        getSupportActionBar().hide();

        titleTextView= (TextView) findViewById(R.id.titleTextView);
        customFont= Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Regular.ttf");
        titleTextView.setTypeface(customFont);

        followDietMealButton= (RelativeLayout)findViewById(R.id.followDietMealButton);
        followDietMealButton.setOnClickListener(this);

        dietPlanViewPager= (ViewPager)findViewById(R.id.dietPlanViewPager);
        dietPlanTabLayout= (TabLayout)findViewById(R.id.dietPlanTabLayout);

        // Creating view pager adapter object
        FragmentManager fragmentManager= getSupportFragmentManager();
        // setupWithViewPager builds the tabs from the pager's adapter, so the adapter is attached
        // to the pager first.
        dietPlanViewPagerAdapter= new DietPlanViewPagerAdapter(fragmentManager);

        //Attaching Adapter to the ViewPager
        dietPlanViewPager.setAdapter(dietPlanViewPagerAdapter);

        //Attaching TabLayout to the ViewPager
        dietPlanTabLayout.setupWithViewPager(dietPlanViewPager);
        // Fixed mode shows all tabs at once, sharing the width, instead of letting them scroll.
        dietPlanTabLayout.setTabMode(TabLayout.MODE_FIXED);

        sharedPreferences= getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Null when no user id was saved; in that case it is sent as is with the follow request.
        userId= sharedPreferences.getString("id", null);
        // FoodItemDetailActivity comes back with the plan JSON only, so the id is then read from it.
        dietPlanId= getIntent().getStringExtra("dietPlanId");
        // A missing "id" in the plan JSON is only printed, which leaves dietPlanId null.
        try { if (dietPlanId == null) dietPlanId= new JSONObject(getIntent().getStringExtra("dietPlanJsonObject")).getString("id"); } catch (JSONException e) { e.printStackTrace(); }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.backButton:
                // REORDER_TO_FRONT brings an existing DietPlanActivity forward instead of stacking
                // a new one, and finish removes this screen from the back stack.
                Intent goBack = new Intent(getApplication(), DietPlanActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;

            case R.id.followDietMealButton:
                // The follow action sits in a popup anchored to the button; the request starts
                // only when the followDietPlan item is picked.
                PopupMenu popup= new PopupMenu(this, followDietMealButton);
                popup.getMenuInflater().inflate(R.menu.follow_diet_plan_menu,popup.getMenu());
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch(item.getItemId())
                        {
                            case R.id.followDietPlan:
                                // When offline, only a toast is shown and no task starts.
                                if(!isNetworkAvailable())
                                {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                }
                                else
                                {
                                    FollowDietPlanTask followDietPlanTask= new FollowDietPlanTask();
                                    followDietPlanTask.execute(apiConstantFile.followDietPlanUrl);
                                }
                                break;
                        }
                        // Returning true marks every menu click as handled, including items that
                        // have no case.
                        return true;
                    }
                });
                popup.show();
                break;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo= connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a null active
        // network gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Runs the follow request on a background thread and shows its outcome on the UI thread; under
     * AsyncTask rules each instance can be executed only once, so a new one is made per click.
     */
    public class FollowDietPlanTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh= new ServiceHandler();
            List<NameValuePair> nameValuePairsList=new ArrayList<NameValuePair>();
            // Both ids come from the outer activity's fields, so they hold whatever onCreate
            // resolved.
            nameValuePairsList.add(new BasicNameValuePair("dietPlanId", dietPlanId));
            nameValuePairsList.add(new BasicNameValuePair("userId",userId));
            // The ids go out as parameters of a GET call through ServiceHandler; its raw response
            // text is handed to onPostExecute.
            String res= sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            // This default is shown when the reply cannot be parsed, for example when the body is
            // not an array or lacks "message".
            String message= "Diet Plan could not be followed.";
            try
            {
                // The reply is read as a JSON array whose first object carries both "message" and
                // "success".
                JSONObject dietPlanObject=new JSONArray(result).getJSONObject(0);
                String replyMessage= dietPlanObject.getString("message");
                success= dietPlanObject.getString("success");
                // A success value of "0" shows the server's own message; any other value, such as
                // "1", shows the fixed confirmation text.
                message= success.contentEquals("0") ? replyMessage : "Diet Plan Followed.";
            }
            catch (JSONException e) {
                e.printStackTrace();
            }

            // The single neutral OK button only dismisses the dialog; the user stays on this
            // screen.
            AlertDialog followDietPlanDialog= new AlertDialog.Builder(DietPlanDetailActivity.this).create();
            followDietPlanDialog.setMessage(message);
            followDietPlanDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            followDietPlanDialog.show();
        }
    }

}
