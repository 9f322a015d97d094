/*
 * Loads the offer list from the backend when created and shows it in a list view, with an empty
 * view when nothing comes back. The header is set up to show search and basket and to hide address
 * and filter. Each lifecycle event is passed to HeaderActivity.lifecycle with its name. The
 * request task is kept in a field so that onDestroy can cancel it and dismiss its progress dialog.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.rallaren.adapter.OffersAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class OffersActivity extends AppCompatActivity {
    /**
     * Rebuilt in each onPostExecute as a list of maps with "name", "code" and "image" keys.
     */
    ArrayList<HashMap<String, String>> getDataList;
    ListView offersListview;
    /**
     * Kept so that onDestroy can cancel the request and close its dialog.
     */
    getOffer offerTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offers);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LinearLayout layHeaderAddress=(LinearLayout)findViewById(R.id.layHeaderAddress);
        Button headerBasket=(Button)findViewById(R.id.headerBasket);
        Button headerSearch=(Button)findViewById(R.id.headerSearch);
        Button headerFilter=(Button)findViewById(R.id.headerFilter);
        layHeaderAddress.setVisibility(View.GONE);
        headerSearch.setVisibility(View.VISIBLE);
        headerBasket.setVisibility(View.VISIBLE);
        headerFilter.setVisibility(View.GONE);
        FooterActivity.geView(this,"");

        offersListview =(ListView)findViewById(R.id.offersListview);

        offerTask=new getOffer();
        offerTask.execute();
    }

    /*
    *
    * This actives Network info
    * return true
    * else return false
    * */
    @SuppressWarnings("deprecation")
    protected boolean isConnection(){
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // This check only decides whether a progress dialog is shown; the request is still sent
        // when it returns false.
        NetworkInfo info = manage.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this,"onRestart");
    }
    @Override
    protected void onStart() {
        super.onStart();
        HeaderActivity.geView(this,"");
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
        HeaderActivity.lifecycle(this,"onDestroy");
        if(offerTask!=null){
            offerTask.cancel(true);
            // Dismisses whichever dialog the task holds, either the shown one or the unshown
            // placeholder, so this is reached even when the device was offline.
            offerTask.progressDialog.dismiss();
        }
    }



    class getOffer extends AsyncTask<String, String, String>{
        /**
         * Placeholder that is replaced by the shown dialog only when the device is online.
         */
        ProgressDialog progressDialog=new ProgressDialog(OffersActivity.this,R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!isConnection()){
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }else {
                progressDialog=ProgressDialog.show(OffersActivity.this,"","Please Wait...",true);
            }
        }
        /**
         * Plain GET with no parameters; a failure is logged and leaves the response null.
         */
        protected String doInBackground(String... value) {
            String getResponse=null;
            try{
                HttpClient httpClient=new DefaultHttpClient();
                HttpGet httpGet=new HttpGet("https://www.app-backend.example/webapi/v1/offers.php");
                HttpResponse httpResponse=httpClient.execute(httpGet);
                HttpEntity httpEntity=httpResponse.getEntity();
                getResponse= EntityUtils.toString(httpEntity);
            }catch(Exception e){
                Log.e("OffersActivity", "Offers request failed", e);
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String s){
            try{
                // Created before parsing, so the adapter always gets a list even when parsing
                // fails, and that list is empty on a failure.
                getDataList=new ArrayList<>();
                JSONObject jObj=new JSONObject(s);
                try{
                    // A status of "1" or "true" in any case counts as success; otherwise the
                    // server message is shown.
                    boolean status=Boolean.parseBoolean(jObj.getString("status").equalsIgnoreCase("1") || jObj.getString("status").equalsIgnoreCase("true")?"true":"false");
                    if(status){
                        JSONArray dataArr=jObj.getJSONArray("data");
                        // An entry that lacks a key throws and ends the loop, and the entries
                        // already added are kept.
                        for(int aind=0;aind < dataArr.length();aind++){
                            JSONObject jsObj=dataArr.getJSONObject(aind);
                            HashMap<String, String> map=new HashMap<>();
                            map.put("name", jsObj.getString("name"));
                            map.put("code", jsObj.getString("code"));
                            map.put("image", jsObj.getString("image"));
                            getDataList.add(map);
                        }
                    }else
                        Toast.makeText(OffersActivity.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    System.out.print(e.getMessage());
                }
            }catch (Exception e){
                Log.e("OffersActivity", "Offers response could not be read", e);
                Toast.makeText(OffersActivity.this, "Unable to load offers", Toast.LENGTH_SHORT).show();
            }
            // The adapter is built on every outcome, so an empty list shows the empty view.
            OffersAdapter mAdapter=new OffersAdapter(OffersActivity.this, getDataList);
            offersListview.setAdapter(mAdapter);
            offersListview.setEmptyView(findViewById(R.id.empty));

            progressDialog.dismiss();
        }
    }

}
