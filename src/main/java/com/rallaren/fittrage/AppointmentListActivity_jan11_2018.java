/*
 * Lists a consultant's appointments in a RecyclerView. onCreate configures the toolbar, footer and
 * header, hiding all header controls, then starts getAppointmentList once. That task posts type
 * "appointment_list" and the consultant user id to the web service. It parses the "data" array
 * into one map of fields per appointment and hands the maps to AppointmentListAdapter. Lifecycle
 * callbacks are forwarded to HeaderActivity.lifecycle, and onStart also sets up the "consultant"
 * header.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rallaren.adapter.AppointmentListAdapter;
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

public class AppointmentListActivity_jan11_2018 extends AppCompatActivity {
    PreferenceHelper preferenceHelper;
    /**
     * These are the rows for the adapter, one string map per appointment. The list is replaced on
     * each run of the task.
     */
    ArrayList<HashMap<String,String>> getDatalist;
    private RecyclerView recyclerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(this,"consultant");
        preferenceHelper=new PreferenceHelper(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout layHeaderAddress = (LinearLayout) findViewById(R.id.layHeaderAddress);
        Button headerBasket = (Button) findViewById(R.id.headerBasket);
        Button headerSearch = (Button) findViewById(R.id.headerSearch);
        Button headerFilter = (Button) findViewById(R.id.headerFilter);
        layHeaderAddress.setVisibility(View.GONE);
        headerSearch.setVisibility(View.GONE);
        headerBasket.setVisibility(View.GONE);
        headerFilter.setVisibility(View.GONE);

        // The layout manager is set before the task starts, so the adapter attached in
        // onPostExecute has a vertical linear layout to render into.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        // Unlike a fetch in onStart, this runs only when the activity is created, so returning to
        // the screen does not reload the list.
        new getAppointmentList().execute();
    }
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
        HeaderActivity.geView(this,"consultant");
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

    class getAppointmentList extends AsyncTask<String,String,String> {
        /**
         * The dialog starts as an unshown instance, so the dismiss at the end of onPostExecute
         * works even when the offline branch never called ProgressDialog.show.
         */
        ProgressDialog progressDialog=new ProgressDialog(AppointmentListActivity_jan11_2018.this,R.style.AppCompatAlertDialogStyle);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }else{
                progressDialog=ProgressDialog.show(AppointmentListActivity_jan11_2018.this,"","Please Wait...",true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse=null;
            List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("type", "appointment_list"));
            // The id comes from the consultant entry in PreferenceHelper, not the regular user id.
            nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getConsultantUserID()));
            HttpClient httpClient=new DefaultHttpClient();
            try{
                HttpPost httppost=new HttpPost("https://consult.example/consulting/services/webservices.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse=httpClient.execute(httppost);
                getResponse= EntityUtils.toString(httpResponse.getEntity());
            }catch (Exception ev){
                ev.getStackTrace();
            }finally {
                // The client's connection manager is shut down whether or not the request
                // succeeded. Each run therefore builds and releases its own client.
                httpClient.getConnectionManager().shutdown();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try{
                getDatalist =new ArrayList<HashMap<String, String>>();
                // If the response is null or not JSON, this throws into the outer catch.
                // getDatalist has already been reset to an empty list by then, so the adapter
                // below still receives a list.
                JSONObject jsonObject=new JSONObject(getResponse);
                try{
                    // Boolean.parseBoolean accepts only "true", in any letter case, so a status
                    // such as "1" counts as failure and shows the server's "msg".
                    if (Boolean.parseBoolean(jsonObject.getString("status"))==true) {
                        JSONArray jsArr = jsonObject.getJSONArray("data");
                        for (int aind = 0; aind < jsArr.length(); aind++) {
                            JSONObject jsObj = jsArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Every one of these keys must be present. getString throws on the
                            // first missing one, the inner catch ends the loop, and the rows
                            // parsed before it are kept.
                            map.put("appointment_id", jsObj.getString("appointment_id"));
                            map.put("member_id", jsObj.getString("member_id"));
                            map.put("member_name", jsObj.getString("member_name"));
                            map.put("member_photo", jsObj.getString("member_photo"));
                            map.put("package_name", jsObj.getString("package_name"));
                            map.put("package_expire", jsObj.getString("package_expire"));
                            map.put("package_price", jsObj.getString("package_price"));
                            map.put("package_status", jsObj.getString("package_status"));
                            map.put("appointment_status", jsObj.getString("appointment_status"));
                            map.put("package_chat", jsObj.getString("package_chat"));
                            map.put("package_video_status", jsObj.getString("package_video_status"));
                            map.put("package_video", jsObj.getString("package_video"));
                            map.put("used_video", jsObj.getString("used_video"));
                            map.put("remaining_video", jsObj.getString("remaining_video"));
                            map.put("diet_chart", jsObj.getString("diet_chart"));
                            map.put("schedule", jsObj.getString("schedule"));
                            map.put("user_unique_id", jsObj.getString("user_unique_id"));
                            map.put("member_unique_id", jsObj.getString("member_unique_id"));

                            getDatalist.add(map);
                        }
                    } else {
                        Toast.makeText(AppointmentListActivity_jan11_2018.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
            }catch (Exception ev){
                ev.printStackTrace();
                // A failed request or an unparseable reply gives this toast and an empty list.
                Toast.makeText(AppointmentListActivity_jan11_2018.this, "Unable to load appointments", Toast.LENGTH_SHORT).show();
            }


            // An adapter is attached on every path, even when the list is empty. The item click
            // listener does nothing with the clicked row.
            recyclerView.setAdapter(new AppointmentListAdapter(AppointmentListActivity_jan11_2018.this, getDatalist, new AppointmentListAdapter.OnItemClickListener() {
                @Override public void onItemClick(HashMap<String,String> item) {
                }
            }));

            // The dismiss runs after the adapter is set, whether the load succeeded or not.
            progressDialog.dismiss();
        }
    }
}
