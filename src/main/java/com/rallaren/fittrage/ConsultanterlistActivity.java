/*
 * Fetches the consultants of one category from a web service and shows them in a two-column grid.
 * The category ID comes from PreferenceHelper, and onCreate starts the getConsultantlist task only
 * when that ID parses to a positive number. The task shows a progress dialog and posts the request
 * off the main thread. It then parses the JSON reply on the main thread into a list of maps that
 * feeds ConsultanterlistAdapter. Tapping an item stores its members_id in preferences and opens
 * ConsultanterDetailsActivity.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rallaren.adapter.ConsultanterlistAdapter;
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

public class ConsultanterlistActivity extends AppCompatActivity {

    ConsultanterlistAdapter mAdapter;
    PreferenceHelper preferenceHelper;
    /**
     * Rebuilt from scratch on each response; holds one map per consultant with the six string keys
     * copied in onPostExecute.
     */
    ArrayList<HashMap<String, String>> getDatalist;
    private RecyclerView recyclerView;
    /**
     * Stays 0 unless the stored category ID parses, and 0 means no request is sent at all.
     */
    int catID = 0;
    // The list request started last. onDestroy closes its dialog.
    getConsultantlist consultantlistTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultanter_list);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Footer
        FooterActivity.geView(this, "consultant");

        // Preferences
        preferenceHelper = new PreferenceHelper(this);

        // back function
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // header show and hide
        LinearLayout layHeaderAddress = (LinearLayout) findViewById(R.id.layHeaderAddress);
        Button headerBasket = (Button) findViewById(R.id.headerBasket);
        Button headerSearch = (Button) findViewById(R.id.headerSearch);
        Button headerFilter = (Button) findViewById(R.id.headerFilter);
        layHeaderAddress.setVisibility(View.INVISIBLE);
        headerSearch.setVisibility(View.GONE);
        headerBasket.setVisibility(View.GONE);
        headerFilter.setVisibility(View.GONE);

        // Load components
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change; the grid lays out two items per row.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Consulting Catgory ID
        try {
            // A missing or non-numeric ID makes parseInt throw and the catch leaves catID at 0.
            // The else branch below then shows "Invalid request" instead of loading.
            catID = Integer.parseInt(preferenceHelper.getConsultingCatID());
        } catch (Exception ev) {
            System.out.print(ev.getMessage());
        }

        // Load List
        if (catID > 0) {
            // When no task starts, this field stays null and onDestroy skips the dismiss.
            consultantlistTask = new getConsultantlist();
            consultantlistTask.execute();
        } else {
            Toast.makeText(this, "Invalid request", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Check Network Connection
     */
    protected boolean isConnection() {
        // True while a network is connected or still connecting; false when there is no active
        // network.
        ConnectivityManager manage = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Of the three String type parameters only the result is used: doInBackground returns the raw
     * response body and onPostExecute parses it.
     */
    class getConsultantlist extends AsyncTask<String, String, String> {
        /**
         * Starts as an unshown dialog so that dismiss always has a target; onPreExecute swaps in a
         * shown one only when a network is present.
         */
        ProgressDialog progressDialog = new ProgressDialog(ConsultanterlistActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a connection only a toast appears, and doInBackground still attempts the
            // request.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(ConsultanterlistActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Remains null if building, sending or reading the request throws, so onPostExecute
            // can receive null.
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // Sent as a URL-encoded form body, e.g. type=member_list&category_id=7 for a stored
            // category ID of "7".
            nameValuePairs.add(new BasicNameValuePair("type", "member_list"));
            nameValuePairs.add(new BasicNameValuePair("category_id", String.valueOf(catID)));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://consulting.example/consulting/services/webservices.php");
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
                getDatalist = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // parseBoolean is true only for the text "true" in any case. A status of
                    // "TRUE" loads the list, while "1" or "false" shows the server's msg instead.
                    if (Boolean.parseBoolean(jsonObject.getString("status"))) {
                        JSONArray jsArr = jsonObject.getJSONArray("data");
                        // A missing key in any element throws out of the loop into the inner
                        // catch. No adapter is then set, even for the elements already read.
                        for (int aind = 0; aind < jsArr.length(); aind++) {
                            final JSONObject jsObj = jsArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("members_id", jsObj.getString("members_id"));
                            map.put("name", jsObj.getString("name"));
                            map.put("certification", jsObj.getString("certification"));
                            map.put("specialisation", jsObj.getString("specialisation"));
                            map.put("photo", jsObj.getString("photo"));
                            map.put("rating", jsObj.getString("rating"));
                            getDatalist.add(map);
                        }
                        // The adapter and its click listener are replaced on each response, and
                        // the listener runs on the main thread when an item is tapped.
                        mAdapter = new ConsultanterlistAdapter(ConsultanterlistActivity.this, getDatalist,recyclerView);
                        recyclerView.setAdapter(mAdapter);
                        mAdapter.setOnItemListener(new ConsultanterlistAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(HashMap<String, String> item) {
                                String getMemberID=item.get("members_id");
                                // The chosen member reaches the details screen only through
                                // preferences, because the Intent carries no extras.
                                preferenceHelper.putConsultantMemberID(getMemberID);

                                Intent intent=new Intent(ConsultanterlistActivity.this,ConsultanterDetailsActivity.class);
                                startActivity(intent);
                            }
                        });

                    }else{
                        Toast.makeText(ConsultanterlistActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                // Catches the JSONObject constructor failing on a null or non-JSON body, so no
                // list is shown but the dialog is still closed below.
                ev.getStackTrace();
            }
            // Runs after both catches, so the dialog closes whether or not the response parsed.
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
        HeaderActivity.geView(this, "consultant");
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
        // Closed while its window is still there. A list that answers later finds it closed
        // already, so its own dismiss does nothing.
        if (consultantlistTask != null) {
            consultantlistTask.progressDialog.dismiss();
        }
    }

}
