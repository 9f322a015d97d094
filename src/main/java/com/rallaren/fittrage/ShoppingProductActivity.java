/*
 * Lists the sub-categories of the category chosen on the shopping dashboard in a grid. onCreate
 * reads the category ID saved by ShoppingActivity's menuClick and starts getData. getData posts
 * the ID as the form field cat_id and turns the JSON "category_item" array into productDatalist,
 * which backs the grid adapter. Tapping a cell stores that item's "id" as the sub-category ID and
 * opens ShoppingSubProductActivity, which reads the ID back from preferences.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Context;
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

import com.rallaren.adapter.ShoppingProductAdapter;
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

public class ShoppingProductActivity extends AppCompatActivity {
    GridView mgridView;
    PreferenceHelper preferenceHelper;
    /**
     * Parsed from the ID string stored by ShoppingActivity; stays 0 if parsing fails.
     */
    int mCategoryID = 0;
    /**
     * Rows of id, title and thumb_url. Reassigned in onPostExecute, and grid positions index into
     * it.
     */
    ArrayList<HashMap<String, String>> productDatalist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_product);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(this,"shopping");
        preferenceHelper = new PreferenceHelper(this);
        mgridView = (GridView)findViewById(R.id.mgridView);
        try {
            // A missing or non-numeric stored ID leaves mCategoryID at 0, which is still sent as
            // cat_id "0".
            mCategoryID = Integer.parseInt(preferenceHelper.getShoppingCatID());
        } catch (Exception ev) {
            System.out.print(ev.getMessage());
        }
        new getData().execute();

        // This listener is set right after the fetch starts, but a tap can only land once
        // onPostExecute has given the grid an adapter built from productDatalist.
        mgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ID is saved in preferences instead of the Intent, so the next screen must
                // read it from PreferenceHelper.
                preferenceHelper.putShoppingSubcatID(productDatalist.get(position).get("id"));
                Intent intent = new Intent(ShoppingProductActivity.this, ShoppingSubProductActivity.class);
                startActivity(intent);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns true only when an active network exists and is connected or connecting.
     */
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        return (info != null && info.isConnectedOrConnecting());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        HeaderActivity.geView(this, "shopping");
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

    /**
     * Fetches the sub-category items. The progress dialog field is created in advance so that
     * onPostExecute can always dismiss it, including when offline and none was shown.
     */
    class getData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ShoppingProductActivity.this, R.style.AppCompatAlertDialogStyle);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline, the toast appears but the POST is still attempted.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(ShoppingProductActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair>  nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("cat_id", String.valueOf(mCategoryID)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.shopapi.example/webapi/v1/sub_category.php");
                // Sent as a URL-encoded form body, so a category ID of 7 goes out as cat_id=7.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            // The list is created before parsing. If the status is false or a field is missing,
            // the grid still gets an adapter over whatever rows were added. For example, if the
            // third item lacks "title", the first two are shown.
            try {productDatalist = new ArrayList<HashMap<String, String>>();
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // The request is treated as successful only when "status" is "1" or "true",
                    // ignoring case.
                    Boolean status = Boolean.parseBoolean(((jsonObject.getString("status").equalsIgnoreCase("1")|| jsonObject.getString("status").equalsIgnoreCase("true"))? "true" : "false"));
                    if (status) {

                        JSONObject jsobject;
                        JSONArray dataArr = jsonObject.getJSONArray("category_item");
                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            jsobject = dataArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<String ,String >();
                            map.put("id", jsobject.getString("id"));
                            map.put("title", jsobject.getString("title"));
                            map.put("thumb_url", jsobject.getString("thumb_url"));
                            productDatalist.add(map);
                        }
                    }else {
                        Toast.makeText(ShoppingProductActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
                ShoppingProductAdapter adapter = new ShoppingProductAdapter(ShoppingProductActivity.this,productDatalist);
                mgridView.setAdapter(adapter);
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            // Reached on every path, because both catches end normally.
            progressDialog.dismiss();
        }
    }
}
