/*
 * Shows a paged list of notifications for the user whose id is stored in preferences. onCreate
 * runs NotificationListTask for the first page. Each scroll to the end of the list runs
 * LoadMoreNotificationListTask with a larger count and the next id. Both tasks send the same three
 * GET parameters through ServiceHandler and parse the response's "data" array into
 * NotificationPojo items in one shared list. The first task builds the adapter and decides between
 * the list and the empty message; the second only appends and notifies. The fields count, countId,
 * moreRecords, notificationArrayList and notificationAdapter carry state between these steps, so
 * the first task must finish before a load-more task can notify the adapter.
 */
package com.rallaren.social.Notifications;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.rallaren.social.HomePageActivity;
import com.rallaren.social.ServiceHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends AppCompatActivity implements View.OnClickListener
{
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    RelativeLayout backButton;
    TextView titleTextView;
    TextView emptyTextView;

    /**
     * Loaded once from assets in onCreate and applied to the title text.
     */
    Typeface customFont;

    IRecyclerView notificationRecyclerView;
    ArrayList<NotificationPojo> notificationArrayList;
    LinearLayoutManager verticalLayoutManager;
    NotificationAdapter notificationAdapter;
    /**
     * Both tasks reuse these two fields: each parsed response and each built item is stored here
     * before the item is added to the list.
     */
    JSONObject notificationJsonObject;
    NotificationPojo notificationPojo;
    /**
     * Preference file name; the adapter reads the same file and the same "id" key to get the user
     * id.
     */
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;

    ProgressDialog progressDialog;

    String userId;
    /**
     * Page size requested from the server, kept as a string because it is sent as-is as the count
     * parameter. It grows by the configured step on each load-more.
     */
    String count;
    /**
     * Page index sent as the id parameter; it starts at "1" and goes up by one per load-more.
     */
    String countId;
    /**
     * Stays null until a load-more response comes back empty, then becomes "0" so paging stops.
     */
    String moreRecords;
    String notificationImage;
    String notificationString;
    String notificationTime;
    String typeAction;
    String otherUserId;
    String postId;
    String notificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        getSupportActionBar().hide();

        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        emptyTextView = (TextView) findViewById(R.id.emptyTextView);

        // Back Button
        backButton = (RelativeLayout) findViewById(R.id.backButton);

        backButton.setOnClickListener(this);

        // Title
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        notificationRecyclerView = (IRecyclerView) findViewById(R.id.notificationRecyclerView);
        notificationArrayList = new ArrayList<>();

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Stays null when no id has been saved; whatever is read here is sent as the userId
        // parameter.
        userId = sharedPreferences.getString("id", null);

        // Without a connection only a toast appears and no first request is made.
        if(!isNetworkAvailable())
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        }
        else
        {
            // The first request asks for one page: count is the configured step and id is "1".
            count = getResources().getString(R.string.notificationCount);
            countId = "1";
            NotificationListTask notificationListtask = new NotificationListTask();
            notificationListtask.execute(apiConstantFile.notificationsUrl);
        }

        // Called when the list is scrolled to its end. Each call raises count and countId before
        // fetching the next page.
        notificationRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                if(!isNetworkAvailable())
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Calling equalsIgnoreCase on the literal tolerates a null moreRecords, so
                    // paging continues until an empty page sets it to "0". The next trigger after
                    // that turns load-more off instead of fetching.
                    if("0".equalsIgnoreCase(moreRecords))
                    {
                        notificationRecyclerView.setLoadMoreEnabled(false);
                    }
                    else
                    {
                        // Example with a step of 10: count goes 10, 20, 30 on successive loads
                        // while countId goes 1, 2, 3. A resource value that is not numeric throws
                        // NumberFormatException here.
                        int Count = Integer.parseInt(count);
                        Count = Count + Integer.parseInt(getResources().getString(R.string.notificationCount));
                        count = String.valueOf(Count);

                        int CountId = Integer.parseInt(countId);
                        CountId += 1;
                        countId = String.valueOf(CountId);
                        // A new task object is created each time because an AsyncTask instance can
                        // run only once.
                        LoadMoreNotificationListTask loadMoreNotificationListTask = new LoadMoreNotificationListTask();
                        loadMoreNotificationListTask.execute(apiConstantFile.notificationsUrl);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
            default:
                break;
        }
    }

    // Network Connection Check
    private boolean isNetworkAvailable()
    {
        // Returns true only when an active network exists and reports that it is connected.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches the first page, fills the list, and chooses between showing the list and showing the
     * empty message.
     */
    public class NotificationListTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            progressDialog = new ProgressDialog(NotificationActivity.this);
            progressDialog.setMessage("Please wait...");
            // The user cannot dismiss the dialog, so it blocks the screen until onPostExecute
            // closes it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... urls)
        {
            // Only the first URL argument is used.
            String url = urls[0];

            Log.i("TAG", "URL : " + url);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();

            // The parameters are read from the activity fields at the moment the background work
            // runs, so they carry whatever count and countId hold then.
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("id", countId));

            // Runs off the main thread; the raw response text is handed to onPostExecute.
            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET, nameValuePairsList);

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so a parse failure still clears it.
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            try
            {
                // A malformed body or a missing "data" array throws JSONException, which is caught
                // and printed, leaving the list as it was.
                notificationJsonObject = new JSONObject(result);
                JSONArray notificationJsonArray = notificationJsonObject.getJSONArray("data");
                for(int i = 0; i < notificationJsonArray.length(); i++)
                {
                    notificationPojo = new NotificationPojo();

                    // Each item needs all seven keys. A missing key throws and ends the loop, and
                    // the items already added stay in the list.
                    notificationPojo.setNotificationImage(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("photo"));
                    notificationPojo.setNotificationString(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("notificationString"));
                    notificationPojo.setNotificationTime(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("createdHours"));
                    notificationPojo.setNotificationType(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("type"));
                    notificationPojo.setOtherUserId(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("otherUserId"));
                    notificationPojo.setPostId(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("postId"));
                    notificationPojo.setPostType(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("postType"));

                    notificationArrayList.add(notificationPojo);
                    // The layout manager and adapter are rebuilt after every added item. Once the
                    // loop ends, the adapter wraps the whole list, and that adapter is the
                    // instance the load-more task later notifies.
                    verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    notificationRecyclerView.setLayoutManager(verticalLayoutManager);
                    notificationAdapter = new NotificationAdapter(NotificationActivity.this, notificationArrayList);
                    notificationRecyclerView.setAdapter(notificationAdapter);
                }
                // An empty first page hides the list and shows the empty message instead.
                if(notificationJsonArray.length() == 0)
                {
                    progressDialog.dismiss();
                    notificationRecyclerView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    notificationRecyclerView.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                }


            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    /**
     * Fetches a later page using the updated count and id and appends its items to the existing
     * list, without showing a progress dialog.
     */
    public class LoadMoreNotificationListTask extends AsyncTask<String, Void, String>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls)
        {
            String url = urls[0];

            Log.i("TAG", "URL : " + url);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();

            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("id", countId));

            String jsonStr = sh.makeServiceCall(url, ServiceHandler.GET, nameValuePairsList);

            return jsonStr;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            try
            {
                notificationJsonObject = new JSONObject(result);
                JSONArray notificationJsonArray = notificationJsonObject.getJSONArray("data");
                // An empty page is the only signal that sets moreRecords, marking that the records
                // have run out.
                if(notificationJsonArray.length() == 0)
                {
                    moreRecords = "0";
                }
                for(int i = 0; i < notificationJsonArray.length(); i++)
                {
                    notificationPojo = new NotificationPojo();

                    notificationPojo.setNotificationImage(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("photo"));
                    notificationPojo.setNotificationString(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("notificationString"));
                    notificationPojo.setNotificationTime(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("createdHours"));
                    notificationPojo.setNotificationType(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("type"));
                    notificationPojo.setOtherUserId(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("otherUserId"));
                    notificationPojo.setPostId(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("postId"));
                    notificationPojo.setPostType(notificationJsonObject.getJSONArray("data").getJSONObject(i).getString("postType"));

                    notificationArrayList.add(notificationPojo);
                    // The adapter holds this same list instance, so notifying it redraws the rows
                    // with the appended items. The call runs after each item rather than once per
                    // page.
                    notificationAdapter.notifyDataSetChanged();
                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }
}
