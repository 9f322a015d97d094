/*
 * Loads the sub-categories of a food category into a grid; tapping one saves its id and opens
 * FoodProductItemActivity. onCreate reads the category ID from PreferenceHelper, and the getData
 * task posts it to a web service. The task parses the JSON reply on the main thread into
 * productDatalist and binds it through FoodCategoryitemAdapter. The item click listener indexes
 * productDatalist by grid position, so the list and the adapter must come from the same response.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.rallaren.adapter.FoodCategoryitemAdapter;
import com.rallaren.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class FoodCategoryitemActivity extends AppCompatActivity {
    PreferenceHelper preferenceHelper;
    /**
     * Stays 0 when the stored category ID is missing or not numeric. Unlike the consultant list,
     * the request is still sent, with cat_id=0.
     */
    int mCatID = 0;
    GridView mgridView;
    /**
     * Each entry maps "id", "title" and "thumb_url" to strings from one element of category_item.
     * A new list replaces it on every response.
     */
    ArrayList<HashMap<String, String>> productDatalist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_category_item);

        // Toolbar

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Preferences
        preferenceHelper = new PreferenceHelper(this);

        // Footer
        FooterActivity.geView(this, "food");

        // back function

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Load components
        mgridView = (GridView) findViewById(R.id.mgridView);

        try {
            mCatID = Integer.parseInt(preferenceHelper.getFoodCatID());
        } catch (Exception ev) {
            System.out.print(ev.getMessage());
        }

        // Started without checking mCatID and not kept in a field, so only its own onPostExecute
        // dismisses its dialog.
        new getData().execute();

        mgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position equals the index in productDatalist because the adapter is built from
                // that same list. The Intent carries no extras, so the chosen sub-category travels
                // only through preferences.
                preferenceHelper.putFoodSubcatID(productDatalist.get(position).get("id"));
                Intent intent = new Intent(FoodCategoryitemActivity.this, FoodProductItemActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Check Network Connection
     */
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    class getData extends AsyncTask<String, String, String> {
        /**
         * Starts as an unshown dialog so that dismiss always has a target; onPreExecute swaps in a
         * shown one only when a network is present.
         */
        ProgressDialog progressDialog = new ProgressDialog(FoodCategoryitemActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(FoodCategoryitemActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Null when any step of the request throws; the stack trace is printed and
            // onPostExecute receives null.
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // cat_id and webtype go in the form body, and webtype=food is also in the query string
            // of the URL.
            nameValuePairs.add(new BasicNameValuePair("cat_id", String.valueOf(mCatID)));
            nameValuePairs.add(new BasicNameValuePair("webtype", "food"));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.shop.example/webapi/v1/sub_category.php?webtype=food");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.printStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResult) {
            try {
                productDatalist = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(getResult);
                try {
                    // Status counts as success when it equals "1" or "true", ignoring case. So "1"
                    // or "TRUE" load items, while "0" or "yes" show the server's message. The
                    // ternary turns the boolean into text only for parseBoolean to read it back.
                    if (Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") || jsonObject.getString("status").equalsIgnoreCase("true") ? "true" : "false")) {
                        JSONArray dataArr = jsonObject.getJSONArray("category_item");
                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", jsObj.getString("id"));
                            map.put("title", jsObj.getString("title"));
                            map.put("thumb_url", jsObj.getString("thumb_url"));
                            productDatalist.add(map);
                        }
                    } else {
                        Toast.makeText(FoodCategoryitemActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) {
                    // A missing key or the toast's getString failing is swallowed here. The
                    // adapter below is still set, with the entries read so far or with an empty
                    // list.
                    System.out.print(ev.getMessage());
                }
                // Reached whatever the inner try's outcome. Only a body that cannot be parsed as
                // JSON skips it and shows "Unable to load data" instead.
                FoodCategoryitemAdapter adapter = new FoodCategoryitemAdapter(FoodCategoryitemActivity.this, productDatalist);
                mgridView.setAdapter(adapter);
            } catch (Exception ev) {
                ev.printStackTrace();
                Toast.makeText(FoodCategoryitemActivity.this, "Unable to load data", Toast.LENGTH_SHORT).show();
            }
            // Closes the shown dialog, or does nothing to the unshown one kept when offline.
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Header setup runs on every start, so it repeats when the activity returns from the back
        // stack.
        HeaderActivity.geView(this, "food");
        HeaderActivity.lifecycle(this, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderActivity.lifecycle(this, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(this, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(this, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeaderActivity.lifecycle(this, "onDestroy");
    }

}
