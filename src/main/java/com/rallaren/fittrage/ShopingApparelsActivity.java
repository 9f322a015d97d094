/*
 * Shows the Men, Women and Kids apparel sub-categories of the shopping category stored in
 * PreferenceHelper, and opens the product list for the one tapped. onCreate reads the category id,
 * starts getData to post it to the sub-category service, and wires the three tiles. onPostExecute
 * matches each returned item by title, loads its thumbnail and stores its id as the tag of the
 * matching text view. menuClick later reads that tag and passes it on through a preference. Until
 * the response arrives, or if a title never appears, a tile has no tag and tapping it only shows a
 * toast.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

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

public class ShopingApparelsActivity extends AppCompatActivity{

    /**
     * Parallel tiles: each layout opens the sub-category whose id is tagged on its text view.
     */
    RelativeLayout layMen,layWomen,layKids;
    ImageView imgMen,imgWomen,imgKids;
    TextView txtMen,txtWomen,txtKids;
    PreferenceHelper preferenceHelper;
    /**
     * Stays 0 if the stored category id is missing or not an integer, and 0 is then sent to the
     * service as-is.
     */
    int mCategoryID=0;
    /**
     * Kept so onDestroy can cancel the request and close its dialog.
     */
    getData mDataTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_apparels);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FooterActivity.geView(this,"shopping");

        preferenceHelper=new PreferenceHelper(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try{
            // Must run before getData is executed below, because doInBackground reads mCategoryID.
            mCategoryID=Integer.parseInt(preferenceHelper.getShoppingCatID());
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }
        layMen=(RelativeLayout)findViewById(R.id.layMen);
        layWomen=(RelativeLayout)findViewById(R.id.layWomen);
        layKids=(RelativeLayout)findViewById(R.id.layKids);

        imgMen=(ImageView)findViewById(R.id.imgMen);
        imgWomen=(ImageView)findViewById(R.id.imgWomen);
        imgKids=(ImageView)findViewById(R.id.imgKids);

        txtMen=(TextView)findViewById(R.id.txtMen);
        txtWomen=(TextView)findViewById(R.id.txtWomen);
        txtKids=(TextView)findViewById(R.id.txtKids);

        // Started only after all views are bound, since onPostExecute writes into them.
        mDataTask = new getData();
        mDataTask.execute();


        layMen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClick(txtMen);
            }
        });
        layWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClick(txtWomen);
            }
        });
        layKids.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuClick(txtKids);
            }
        });
    }

    /**
     * Reads the sub-category id from the text view's tag. A missing tag makes toString throw,
     * which is caught here, so mID stays 0. A tag of "12" opens the product list for 12, while "0"
     * or a non-numeric tag shows the toast instead.
     */
    private  void  menuClick(TextView txtView){
        int mID=0;
        try{
            mID=Integer.parseInt(txtView.getTag().toString());
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }

        if(mID > 0) {
            // The intent carries no extras: the product list reads the id from this preference.
            preferenceHelper.putShoppingSubSubcatID(String.valueOf(mID));
            Intent intent = new Intent(ShopingApparelsActivity.this, ShoppingProductItemActivity.class);
            startActivity(intent);
        }else
            Toast.makeText(this,"Not product found ",Toast.LENGTH_LONG).show();
    }


    /**
     * A null NetworkInfo means no active network. The result only chooses between a toast and a
     * progress dialog; the request is sent either way.
     */
    protected boolean isConnection(){
        ConnectivityManager manage = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        if(info == null || !info.isConnectedOrConnecting()){
            return false;
        }else{
            return true;
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this,"onRestart");
    }
    @Override
    protected void onStart() {
        super.onStart();
        HeaderActivity.geView(this,"Shopping");
        HeaderActivity.lifecycle(this,"onStart");
    }
    @Override
    protected void onResume() {
        super.onResume();
        HeaderActivity.lifecycle(this,"onResume");
    }
    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(this,"onPause");
    }
    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(this,"onStop");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) interrupts the background request and makes AsyncTask call onCancelled
        // instead of onPostExecute, so the dialog would otherwise stay up. Dismissing it here also
        // keeps it from outliving the activity window.
        if(mDataTask!=null){
            mDataTask.cancel(true);
            mDataTask.progressDialog.dismiss();
        }
        HeaderActivity.lifecycle(this, "onDestroy");
    }

    /**
     * Single-use task. progressDialog starts as an unshown dialog, so the dismiss calls in
     * onPostExecute and onDestroy work even when onPreExecute found no network.
     */
    class getData extends AsyncTask<String,String,String> {

        ProgressDialog progressDialog = new ProgressDialog(ShopingApparelsActivity.this,R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!isConnection()){
                Toast.makeText(getApplicationContext(),
                        getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }else {
                progressDialog = ProgressDialog.show(ShopingApparelsActivity.this,"","Please Wait...",true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse=null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // This is the only form field; the response lists the child categories of that id.
            nameValuePairs.add(new BasicNameValuePair("cat_id", String.valueOf(mCategoryID)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://shop.example/webapi/v1/sub_category.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());

            }catch (Exception ev){
                ev.getStackTrace();
            }
            // Null on any network or HTTP failure. The JSONObject constructor then throws, and the
            // outer catch shows a message.
            return getResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            try{
                JSONObject jsonObject=new JSONObject(s);
                try{

                    // A status of "1" or "true", in any case, counts as success: the ternary turns
                    // either one into the string "true" for parseBoolean. For example "1" yields
                    // "true" and fills the tiles, while "0" or "false" shows the message field.
                    if(Boolean.parseBoolean((jsonObject.getString("status").equalsIgnoreCase("1") || jsonObject.getString("status").equalsIgnoreCase("true"))?"true":"false")){
                        JSONArray dataArr=jsonObject.getJSONArray("category_item");
                        // Items are matched by title, ignoring case. Titles other than Men, Women
                        // and Kids are skipped, and if a title repeats, the later item's image and
                        // id win.
                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", jsObj.getString("id"));
                            map.put("title", jsObj.getString("title"));
                            map.put("thumb_url", jsObj.getString("thumb_url"));

                            if(jsObj.getString("title").equalsIgnoreCase("Men")) {
                                try {
                                    // A failed image load is caught separately, so the title and
                                    // id below are still set.
                                    Picasso.with(ShopingApparelsActivity.this).load(jsObj.getString("thumb_url")).fit()
                                            .centerCrop().placeholder(R.drawable.no_images).error(R.drawable.no_images).into(imgMen);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }

                                txtMen.setText(jsObj.getString("title"));
                                // menuClick parses this tag, so setting it is what makes the tile
                                // open products.
                                txtMen.setTag(jsObj.getString("id"));
                            }else if(jsObj.getString("title").equalsIgnoreCase("Women")){
                                try {
                                    Picasso.with(ShopingApparelsActivity.this).load(jsObj.getString("thumb_url")).fit()
                                            .centerCrop().placeholder(R.drawable.no_images).error(R.drawable.no_images).into(imgWomen);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                txtWomen.setText(jsObj.getString("title"));
                                txtWomen.setTag(jsObj.getString("id"));
                            }else if(jsObj.getString("title").equalsIgnoreCase("Kids")){
                                try {
                                    Picasso.with(ShopingApparelsActivity.this).load(jsObj.getString("thumb_url")).fit()
                                            .centerCrop().placeholder(R.drawable.no_images).error(R.drawable.no_images).into(imgKids);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                txtKids.setText(jsObj.getString("title"));
                                txtKids.setTag(jsObj.getString("id"));
                            }

                        }

                    }else
                        Toast.makeText(ShopingApparelsActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                }catch (Exception ev){
                    // A missing category_item array or a missing per-item key ends up here. Tiles
                    // filled before the failure keep their values.
                    System.out.print(ev.getMessage());
                }
            }catch (Exception ev){
                // Reached when the body is null or not JSON, which includes every network failure.
                ev.getStackTrace();
                Toast.makeText(ShopingApparelsActivity.this,"Unable to load data, please try again",Toast.LENGTH_SHORT).show();
            }
            // Runs after both the success and failure paths, because every exception above is
            // caught.
            progressDialog.dismiss();
        }
    }
}
