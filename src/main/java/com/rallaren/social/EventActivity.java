/*
 * Shows the user's events in a load-more list, fetching pages of count events from getEventsUrl.
 * The activity holds the growing list, the adapter and the paging cursor. EventsListTask appends
 * each page and moves the cursor, and the load-more listener starts the next task until the
 * server's flag says there is nothing more. nextId also marks the first page: while it is null the
 * request goes out without it and behind a blocking progress dialog.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paged list of events: the first page behind a progress dialog, later pages appended with nextId
 * until the server reports moreRecords "0".
 */
public class EventActivity extends AppCompatActivity implements View.OnClickListener {
    IRecyclerView eventRecyclerView;
    EventAdapter eventAdapter;
    /**
     * Passed to EventAdapter once. Each page is appended to this same list and the adapter is then
     * notified, so the list object is never replaced.
     */
    ArrayList<EventPojo> eventArrayList;
    RelativeLayout backButton;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    static ProgressDialog progressDialog;
    public static final String MyPREFERENCES = "Fittrage";
    /**
     * nextId is the id of the last event added and stays null until the first page arrives.
     * moreRecords is the server's last-page flag and is also null until then.
     */
    String userId, count, nextId, moreRecords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);
        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        eventArrayList = new ArrayList<>();
        eventAdapter = new EventAdapter(EventActivity.this, eventArrayList);
        eventRecyclerView = (IRecyclerView) findViewById(R.id.eventRecyclerView);
        eventRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        eventRecyclerView.setAdapter(eventAdapter);

        userId = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE).getString("id", null);
        // The page size comes from a string resource and is sent as text.
        count = getResources().getString(R.string.count);

        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            new EventsListTask().execute(apiConstantFile.getEventsUrl);
        }

        // Each load-more request checks the connection first, then the last-page flag, and only
        // then starts a task.
        eventRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else if ("0".equalsIgnoreCase(moreRecords)) {
                    eventRecyclerView.setLoadMoreEnabled(false);
                } else {
                    new EventsListTask().execute(apiConstantFile.getEventsUrl);
                }
            }
        });
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                // REORDER_TO_FRONT brings an existing HomePageActivity forward instead of starting
                // another one.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
        }
    }

    /**
     * Loads one page: the first without nextId, later ones after the last event shown.
     */
    public class EventsListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page blocks the screen; later pages load without a dialog.
            if (nextId == null) {
                progressDialog = new ProgressDialog(EventActivity.this);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // Left out on the first page. Later requests send the last id added so the server can
            // continue after it.
            if (nextId != null) {
                nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));
            }
            return sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            // Guards the static field; the dialog is dismissed only if it is still showing, so
            // later pages leave it alone.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // Unlike the profile and ride calls, this reply is a single object holding the
                // events array and moreRecords.
                JSONObject eventsJsonObject = new JSONObject(result);
                JSONArray jsonArray = eventsJsonObject.getJSONArray("events");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    EventPojo eventPojo = new EventPojo();
                    eventPojo.setEventId(jsonObject.getString("id"));
                    eventPojo.setEventTitle(jsonObject.getString("title"));
                    eventPojo.setEventShortAddress(jsonObject.getString("shortAddress"));
                    eventPojo.setEventImage(jsonObject.getString("photo"));
                    eventPojo.setEventStartTime(jsonObject.getString("startTime"));
                    eventPojo.setEventTags(jsonObject.getString("tags"));
                    // As on the timeline, free "1" marks a paid event showing its fee.
                    if ("1".equals(jsonObject.getString("free"))) {
                        eventPojo.setEventFee(jsonObject.getString("fee"));
                    } else {
                        eventPojo.setEventFee("FREE");
                    }
                    eventArrayList.add(eventPojo);
                }
                // One notify after the whole page is added redraws the list once per page.
                eventAdapter.notifyDataSetChanged();
                // The flag comes from the page just parsed; "0" makes the next load-more turn
                // paging off.
                moreRecords = eventsJsonObject.getString("moreRecords");
                // The last event's id becomes the cursor: a page ending with id 57 makes the next
                // request send nextId 57. With an empty events array, index -1 throws
                // JSONException, so nextId keeps its old value.
                nextId = jsonArray.getJSONObject(jsonArray.length() - 1).getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
