/*
 * Lists the subcategories of a shopping category in a grid. onCreate reads the category id saved
 * in PreferenceHelper and starts a background task that posts it. The task turns the category_item
 * array of the reply into maps for ShoppingProductAdapter. Tapping a cell saves that item's id
 * back into PreferenceHelper and opens ShoppingProductItemActivity, so the id is passed through
 * preferences rather than through the intent.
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

public class ShoppingSubProductActivity extends AppCompatActivity {
    PreferenceHelper preferenceHelper;
    GridView mgridView;
    /**
     * Stays 0 when the stored id is not a valid integer. The request is then sent with cat_id "0".
     */
    int mCategoryID=0;
    ArrayList<HashMap<String, String>> productDatalist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_product);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(ShoppingSubProductActivity.this, "shopping");
        preferenceHelper = new PreferenceHelper(this);
        mgridView = (GridView) findViewById(R.id.mgridView);
        try {
            // The saved id is a string. Text that does not parse as an integer is caught and only
            // printed.
            mCategoryID = Integer.parseInt(preferenceHelper.getShoppingSubcatID());
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }
        // Started once, from onCreate. The grid is filled only when the reply arrives.
        new getData().execute();
        mgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes productDatalist directly, which matches the grid because the
                // adapter is built on this same list. Cells exist only after a reply, by which
                // time the list has been set.
                preferenceHelper.putShoppingSubSubcatID(productDatalist.get(position).get("id"));
                Intent intent=new Intent(ShoppingSubProductActivity.this,ShoppingProductItemActivity.class);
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
    //----------------CHECK INTERNET CONNECTION---------------------------------
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }
    //-----------------------HEADER ACTIVITY LIFECYCLE CALLS--------------------------------
    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        HeaderActivity.geView(ShoppingSubProductActivity.this,"shopping");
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
    class getData extends AsyncTask<String, String, String> {
        /**
         * Starts as an unshown dialog and is replaced by a shown one only when a network is
         * available. Offline, the dismiss at the end still has a dialog object to call.
         */
        ProgressDialog progressDialog = new ProgressDialog(ShoppingSubProductActivity.this,R.style.AppCompatAlertDialogStyle);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (isConnection() == false) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                // The dialog is indeterminate and the title is empty.
                progressDialog = ProgressDialog.show(ShoppingSubProductActivity.this, "", "Please Wait...", true);
            }
        }
        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The category id is sent as its decimal text in the form field "cat_id".
            nameValuePairs.add(new BasicNameValuePair("cat_id",String.valueOf(mCategoryID)));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.shop-api.example/webapi/v1/sub_category.php");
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
            try {
                productDatalist = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // As in the search screen, a status of "1" or "true", in any letter case,
                    // counts as success.
                    boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") || jsonObject.getString("status").equalsIgnoreCase("true") ? "true" : "false");
                    if (status) {
                        // Each entry keeps only id, title and thumb_url. A missing key ends the
                        // loop in the inner catch, leaving the entries added so far.
                        JSONArray dataArr = jsonObject.getJSONArray("category_item");
                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id",jsObj.getString("id"));
                            map.put("title", jsObj.getString("title"));
                            map.put("thumb_url", jsObj.getString("thumb_url"));
                            productDatalist.add(map);
                        }
                    } else {
                        // On failure status the server's message is shown, and the grid below
                        // receives an empty list.
                        Toast.makeText(ShoppingSubProductActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                // Only reached when the reply parsed as a JSON object. Otherwise the outer catch
                // shows a toast and the grid keeps its previous adapter.
                ShoppingProductAdapter adapter=new ShoppingProductAdapter(ShoppingSubProductActivity.this,productDatalist);
                mgridView.setAdapter(adapter);
            } catch (Exception ev) {
                ev.getStackTrace();
                Toast.makeText(ShoppingSubProductActivity.this, "Unable to load, please try again.", Toast.LENGTH_SHORT).show();
            }
            // Runs on success and failure alike, so the progress dialog never stays up after the
            // task ends.
            progressDialog.dismiss();
        }
    }
}
