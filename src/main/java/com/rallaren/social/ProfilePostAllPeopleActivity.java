/*
 * Shows one of three people lists for the profile passed as profileUserId and loads it one page at
 * a time. showList resets the paging state, makes a fresh list and the adapter that matches the
 * key, then fetches the first page; the tab buttons call it again to switch lists. Each
 * PeopleListTask captures the list that is current when it is created and discards its reply if
 * showList has replaced that list since. The last row of each reply gives nextId for the next
 * request, and a moreRecords of "0" turns scroll loading off until the next showList.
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
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;
import com.rallaren.social.friendsFollowersFollowingsAdapters.FollowersListAdapter;
import com.rallaren.social.friendsFollowersFollowingsAdapters.FollowingsListAdapter;
import com.rallaren.social.friendsFollowersFollowingsAdapters.FriendsListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The people of a profile on a full screen: its friends, followers or followings, one list at a
 * time, paged with the last row's requestId as nextId.
 */
public class ProfilePostAllPeopleActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton;
    Button friendsButton, followersButton, followingsButton;
    IRecyclerView peopleRecyclerView;
    ArrayList<FriendPojo> peopleArrayList;
    /**
     * Raw adapter type because it holds whichever of the three adapter classes showList picked,
     * each backed by peopleArrayList.
     */
    RecyclerView.Adapter peopleAdapter;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * listUrl and listKey name the current list; nextId and moreRecords are paging state from its
     * last reply, null before the first one.
     */
    String profileUserId, count, nextId, moreRecords, listUrl, listKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_post_all_people);
        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        friendsButton = (Button) findViewById(R.id.friendsButton);
        friendsButton.setOnClickListener(this);
        followersButton = (Button) findViewById(R.id.followersButton);
        followersButton.setOnClickListener(this);
        followingsButton = (Button) findViewById(R.id.followingsButton);
        followingsButton.setOnClickListener(this);
        peopleRecyclerView = (IRecyclerView) findViewById(R.id.peopleRecyclerView);
        peopleRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));

        // The friends, followers and followings services take the listed profile as userId.
        profileUserId = getIntent().getStringExtra("profileUserId");
        // Page size sent with every request, read from a string resource.
        count = getResources().getString(R.string.count);

        showList(apiConstantFile.friendsListUrl, "friends");

        peopleRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // moreRecords is null before the first reply, which counts as more to load and
                // starts a request.
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else if ("0".equalsIgnoreCase(moreRecords)) {
                    peopleRecyclerView.setLoadMoreEnabled(false);
                } else {
                    new PeopleListTask().execute(listUrl);
                }
            }
        });
    }

    /**
     * Starts the list over with the first page of the given service; key is the reply's array.
     */
    private void showList(String url, String key) {
        listUrl = url;
        listKey = key;
        nextId = null;
        moreRecords = null;
        // A new list object rather than a cleared one, so tasks still running for the old list
        // fail the identity check in onPostExecute.
        peopleArrayList = new ArrayList<>();
        if ("friends".equals(key)) {
            peopleAdapter = new FriendsListAdapter(getApplicationContext(), peopleArrayList);
        } else if ("followers".equals(key)) {
            peopleAdapter = new FollowersListAdapter(getApplicationContext(), peopleArrayList);
        } else {
            // Any key besides "friends" and "followers" gets the followings adapter.
            peopleAdapter = new FollowingsListAdapter(getApplicationContext(), peopleArrayList);
        }
        peopleRecyclerView.setAdapter(peopleAdapter);
        // Turned back on because the previous list may have reached its end and switched loading
        // off.
        peopleRecyclerView.setLoadMoreEnabled(true);
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            new PeopleListTask().execute(url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                goBack.putExtra("profileUserId", profileUserId);
                // REORDER_TO_FRONT brings an existing profile screen forward instead of stacking a
                // new one, and finish() drops this screen.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
            case R.id.friendsButton:
                showList(apiConstantFile.friendsListUrl, "friends");
                break;
            case R.id.followersButton:
                showList(apiConstantFile.followersListUrl, "followers");
                break;
            case R.id.followingsButton:
                showList(apiConstantFile.followingsListUrl, "followings");
                break;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public class PeopleListTask extends AsyncTask<String, Void, String> {
        // The list this page belongs to; dropped if another list was chosen meanwhile.
        ArrayList<FriendPojo> list = peopleArrayList;
        /**
         * Each task owns its dialog, so overlapping tasks show and dismiss their own.
         */
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(ProfilePostAllPeopleActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", profileUserId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // Omitted on a list's first page; if the previous reply's last row had requestId 42,
            // this sends nextId=42.
            if (nextId != null) {
                nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));
            }
            return new ServiceHandler().makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            // Dismissed before the staleness check, so a discarded page still closes its dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (list != peopleArrayList) {
                return;
            }
            try {
                JSONObject peopleJsonObject = new JSONObject(result);
                // The rows sit under the current listKey, for example "followers", beside
                // moreRecords in the same object.
                JSONArray jsonArray = peopleJsonObject.getJSONArray(listKey);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    FriendPojo friendPojo = new FriendPojo();
                    friendPojo.setName(jsonObject.getString("firstName") + " " + jsonObject.getString("lastName"));
                    friendPojo.setPhoto(jsonObject.getString("photo"));
                    // Friends and followers open the profile of senderId, followings of receiverId.
                    if ("friends".equals(listKey)) {
                        friendPojo.setSenderId(jsonObject.getString("friendId"));
                    } else if ("followers".equals(listKey)) {
                        friendPojo.setSenderId(jsonObject.getString("senderId"));
                    } else {
                        friendPojo.setReceiverId(jsonObject.getString("receiverId"));
                    }
                    list.add(friendPojo);
                }
                peopleAdapter.notifyDataSetChanged();
                // moreRecords is stored before nextId; an empty page makes getJSONObject(-1)
                // throw, so moreRecords updates while nextId keeps its old value.
                moreRecords = peopleJsonObject.getString("moreRecords");
                nextId = jsonArray.getJSONObject(jsonArray.length() - 1).getString("requestId");
            } catch (JSONException e) {
                // A missing field stops parsing at that row: rows added before it stay in the
                // list, while moreRecords and nextId keep their old values.
                e.printStackTrace();
            }
        }
    }
}
