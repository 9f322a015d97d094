/*
 * Shows the signed-in user's saved addresses in a list. On every onStart, the gettingAddress task
 * posts the user id to the address service. It parses the reply into one map per address and binds
 * the maps to the list through AddresslistAdapter. If the reply parses but holds no addresses, the
 * user is sent to ManageAddressActivity and this screen closes. Every lifecycle callback is also
 * forwarded to HeaderActivity.lifecycle with the callback's name.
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
import android.widget.ListView;
import android.widget.Toast;

import com.rallaren.adapter.AddresslistAdapter;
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

public class AddresslistActivity extends AppCompatActivity {

    PreferenceHelper preferenceHelper;
    ListView mListview;
    /**
     * This list is rebuilt from scratch in each onPostExecute, with one map per address holding
     * the raw fields plus "full_address" and "contact_no".
     */
    ArrayList<HashMap<String,String>> getDatalist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(this,"");
        preferenceHelper =new PreferenceHelper(this);
        mListview =(ListView)findViewById(R.id.mListview);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Returns true when there is an active network that is connected or connecting. It only
     * chooses between the toast and the progress dialog; the request is sent either way.
     */
    protected boolean isConnection(){
        ConnectivityManager manage=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info=manage.getActiveNetworkInfo();
        return info!=null && info.isConnectedOrConnecting();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this,"onRestart");
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The fetch runs in onStart rather than onCreate, so the list reloads each time the
        // activity becomes visible again.
        new gettingAddress().execute();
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
    }


    class gettingAddress extends AsyncTask<String,String,String>{
        /**
         * The dialog starts as an unshown instance, so the dismiss call at the end of
         * onPostExecute has an object even when the offline branch skipped ProgressDialog.show.
         */
        ProgressDialog progressDialog=new ProgressDialog(AddresslistActivity.this,R.style.mDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }else{
                progressDialog=ProgressDialog.show(AddresslistActivity.this,"","Please Wait...",true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // This stays null if the request throws. The JSONObject constructor in onPostExecute
            // then fails, and that leaves loaded false.
            String getResponse=null;
            List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));
            try{
                HttpClient httpClient=new DefaultHttpClient();
                HttpPost httppost=new HttpPost("https://www.shopapi.example/webapi/v1/address-all.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse=httpClient.execute(httppost);
                getResponse= EntityUtils.toString(httpResponse.getEntity());
            }catch (Exception ev){
                ev.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            // loaded is true only once the reply parsed as JSON. It separates a failed request,
            // which shows a toast, from a valid reply with no addresses, which redirects.
            getDatalist =new ArrayList<HashMap<String, String>>();
            boolean loaded=false;
            try{
                JSONObject jsonObject=new JSONObject(getResponse);
                loaded=true;
                try{
                    // Only a status of "1", in any letter case, counts as success. Any other
                    // status leaves the list empty, which leads to the redirect below.
                    if (Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1")?"true":"false")==true) {
                        JSONArray dataArr = jsonObject.getJSONArray("data");
                        for (int aind=0;aind<dataArr.length();aind++) {
                            JSONObject jsObj=dataArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("addressId", jsObj.getString("addressId"));
                            map.put("firstname", jsObj.getString("firstname"));
                            map.put("lastname", jsObj.getString("lastname"));
                            map.put("street", jsObj.getString("street"));
                            map.put("city", jsObj.getString("city"));
                            map.put("region_id", jsObj.getString("region_id"));
                            map.put("region", jsObj.getString("region"));
                            map.put("postcode", jsObj.getString("postcode"));
                            map.put("country_id", jsObj.getString("country_id"));
                            map.put("telephone", jsObj.getString("telephone"));

                            // The display string is built from the non-empty parts only. For
                            // example, "Ann", "Lee", "1 Main St", "Pune", an empty region and
                            // "411001" give "Ann Lee\n1 Main St, Pune, 411001". getString throws
                            // on a missing key, so one item without a field ends the loop in the
                            // inner catch and keeps the items parsed before it.
                            String getAddress="";
                            String getPhone="";
                            if(jsObj.getString("firstname")!=null && jsObj.getString("firstname").length()>0){
                                getAddress=jsObj.getString("firstname");
                            }
                            if(jsObj.getString("lastname")!=null && jsObj.getString("lastname").length()>0){
                                getAddress=getAddress+" "+jsObj.getString("lastname");
                            }
                            if(jsObj.getString("street")!=null && jsObj.getString("street").length()>0){
                                getAddress=getAddress+"\n"+jsObj.getString("street");
                            }
                            if(jsObj.getString("city")!=null && jsObj.getString("city").length()>0){
                                getAddress=getAddress+", "+jsObj.getString("city");
                            }
                            if(jsObj.getString("region")!=null && jsObj.getString("region").length()>0){
                                getAddress=getAddress+", "+jsObj.getString("region");
                            }
                            if(jsObj.getString("postcode")!=null && jsObj.getString("postcode").length()>0){
                                getAddress=getAddress+", "+jsObj.getString("postcode");
                            }
                            if(jsObj.getString("telephone")!=null && jsObj.getString("telephone").length()>0){
                                getPhone=jsObj.getString("telephone");
                            }
                            map.put("full_address", getAddress);
                            map.put("contact_no", getPhone);
                            // This runs once per item, so the stored preference ends up holding
                            // the last address in the array.
                            preferenceHelper.putUserAddress(getAddress);
                            getDatalist.add(map);
                        }
                    }
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
            }catch (Exception ev){
                ev.getStackTrace();
            }
            // There are three outcomes: rows are shown, the request failed and a toast appears, or
            // the reply was valid but empty and the user goes to add an address.
            if(getDatalist.size()>0){
                AddresslistAdapter adapter=new AddresslistAdapter(AddresslistActivity.this,getDatalist);
                mListview.setAdapter(adapter);
                mListview.setEmptyView(findViewById(R.id.empty));

            }else if(!loaded){
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }else{
                // No saved address yet: send the user to add one
                Intent intent=new Intent(AddresslistActivity.this,ManageAddressActivity.class);
                startActivity(intent);
                finish();
            }
            // The dialog is dismissed on every path, including after finish() in the redirect
            // branch.
            progressDialog.dismiss();
        }
    }
}
