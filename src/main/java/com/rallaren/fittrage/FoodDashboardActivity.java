/*
 * Loads the food store's category list with an HTTP GET in a background AsyncTask, started once
 * from onCreate. On the UI thread, each category in the JSON reply is appended to categoryList as
 * a map of category_id, category_name and image. The grid then gets a FoodDashboardAdapter over
 * that same list. The click handler reads categoryList by the tapped position, so grid order and
 * list order match. Until the reply arrives the grid has no adapter and so no cells to tap.
 */
package com.rallaren.fittrage;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.rallaren.adapter.FoodDashboardAdapter;
import com.rallaren.utils.ConstantVariable;
import com.rallaren.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The food store's entry: its categories. A tap stores the category id and name and opens
 * FoodCategoryitemActivity.
 */
public class FoodDashboardActivity extends AppCompatActivity {
    PreferenceHelper preferenceHelper;
    GridView mgridView;
    /**
     * Grid positions index into this list, so the adapter and the click handler must see it in the
     * same order.
     */
    ArrayList<HashMap<String, String>> categoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_category_item);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        preferenceHelper = new PreferenceHelper(this);
        FooterActivity.geView(this, "food");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mgridView = (GridView) findViewById(R.id.mgridView);
        new getDashboard().execute();

        mgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The intent carries no extras; the chosen category is passed on only through
                // PreferenceHelper.
                preferenceHelper.putFoodCatID(categoryList.get(position).get("category_id"), categoryList.get(position).get("category_name"));
                Intent intent = new Intent(FoodDashboardActivity.this, FoodCategoryitemActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from a category screen, unlike the footer, which
        // is set once in onCreate.
        HeaderActivity.geView(this, "food");
        HeaderActivity.lifecycle(this, "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(this, "onPause");
    }

    /**
     * Reads {status, message, data: {category: [{category_id, category_name, image}]}}.
     */
    class getDashboard extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpGet httpget = new HttpGet(ConstantVariable.food_dashboard_URL);
                HttpResponse httpResponse = httpClient.execute(httpget);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                // If the request throws, getResponse stays null and onPostExecute ends in its
                // catch with the load-failure toast.
                ev.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {
                JSONObject jsonObject = new JSONObject(getResponse);
                // status is compared as the string "1"; any other value shows the server's message
                // and no grid.
                if (jsonObject.getString("status").equalsIgnoreCase("1")) {
                    JSONArray menuArr = jsonObject.getJSONObject("data").getJSONArray("category");
                    for (int aind = 0; aind < menuArr.length(); aind++) {
                        JSONObject jsObj = menuArr.getJSONObject(aind);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("category_id", jsObj.getString("category_id"));
                        map.put("category_name", jsObj.getString("category_name"));
                        // getString throws on a missing key, which sends the whole load to the
                        // catch before the adapter is set.
                        map.put("image", jsObj.getString("image"));
                        categoryList.add(map);
                    }
                    // The adapter gets categoryList itself, the same list the click handler reads.
                    mgridView.setAdapter(new FoodDashboardAdapter(FoodDashboardActivity.this, categoryList));
                } else {
                    Toast.makeText(FoodDashboardActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ev) {
                System.out.print(ev.getMessage());
                Toast.makeText(FoodDashboardActivity.this, "Unable to load categories", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
