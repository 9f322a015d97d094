/*
 * Shows the logged-in user's followers in a paged list. onCreateView reads the user id from the
 * "Fittrage" preferences and starts ShowAllMyFollowersTask for the first page. The load-more
 * listener then starts LoadMoreShowAllMyFollowersTask for each later page. Both tasks append to
 * the same myFollowersArrayList and share the nextId and moreRecords fields, which each parsed
 * page updates. Only the first-page task creates the adapter; the load-more task just calls
 * notifyDataSetChanged on it, so a later page relies on the first page having loaded. The list or
 * the empty-text view is shown depending on whether any follower has been parsed.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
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
 * Click handling is declared here, but no view in this fragment registers this listener.
 */
public class MyFollowersFragment extends Fragment implements View.OnClickListener {

    IRecyclerView myFollowersRecyclerView;
    LinearLayoutManager verticalLayoutManager;
    MyFollowersAdapter myFollowersAdapter;
    ArrayList<FriendPojo> myFollowersArrayList;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    SharedPreferences sharedPreferences;
    /**
     * firstName through followsOrNot are scratch fields that each parse loop overwrites for every
     * follower. userId holds the id read from preferences and is sent with every request.
     */
    String userId, firstName, lastName, userName, senderId, photo, requestId, followsOrNot;

    public static final String MyPREFERENCES = "Fittrage";
    AlertDialog.Builder mDialog;
    AlertDialog alert;
    View view;
    String friendOrNot;

    String success;
    private static final String Success = "success";
    String requestPending;

    /**
     * Static and shared by both tasks: each onPreExecute replaces it with a new dialog, and each
     * onPostExecute dismisses whichever dialog is current.
     */
    static ProgressDialog progressDialog;

    String searchWord;
    FriendPojo followersPojo;
    /**
     * count is the page size taken from a string resource. nextId is the paging cursor, the
     * requestId of the last follower received. moreRecords is the server's flag, and "0" ends
     * paging.
     */
    String count, id, moreRecords, nextId;
    TextView emptyTextView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_my_followers, container, false);
        myFollowersArrayList = new ArrayList<>();
        myFollowersRecyclerView = (IRecyclerView) view.findViewById(R.id.myFollowersRecyclerView);
        emptyTextView = (TextView) view.findViewById(R.id.emptyTextView);

        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // getString returns null when no "id" has been stored, and that null is then passed as the
        // userId request value.
        userId = sharedPreferences.getString("id", null);


        // Without a connection only a toast is shown, so the list stays empty and the empty text
        // remains visible.
        if (!isNetworkAvailable()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            count = getResources().getString(R.string.count);
            new ShowAllMyFollowersTask().execute(apiConstantFile.followersListUrl);


        }


        myFollowersRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {

                    // Before any page has parsed, moreRecords is null, and
                    // "0".equalsIgnoreCase(null) is false, so a request is still sent.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        // Turns off load-more for this view, and nothing in this class turns it
                        // back on.
                        myFollowersRecyclerView.setLoadMoreEnabled(false);

                    } else {
                        count = getResources().getString(R.string.count);
                        new LoadMoreShowAllMyFollowersTask().execute(apiConstantFile.followersListUrl);

                    }

                }
            }
        });

        // The first task's onPostExecute runs later on the main thread, so the list was just
        // created and is still empty here. The empty text is therefore always what shows first.
        if (myFollowersArrayList.isEmpty()) {

            myFollowersRecyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);

        } else {
            myFollowersRecyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }
        return view;
    }


    /**
     * Fetches the next page after nextId and appends it to the list the first-page task created.
     */
    public class LoadMoreShowAllMyFollowersTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A non-cancelable dialog blocks interaction until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();


            List<NameValuePair> nameValuePairsList = new ArrayList<>();

            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // nextId comes from the previous page; without it the request carries no cursor.
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // The expected reply is an object holding a "followers" array and "moreRecords". A
                // missing key in any follower throws JSONException, which skips that follower, the
                // rest of the page and the cursor update.
                JSONObject myFollowersJsonObject = new JSONObject(result);
                JSONArray jsonArray = myFollowersJsonObject.getJSONArray("followers");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    firstName = jsonObject.getString("firstName");
                    lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");
                    userName = jsonObject.getString("userName");
                    senderId = jsonObject.getString("senderId");
                    followsOrNot = jsonObject.getString("followsOrNot");

                    followersPojo = new FriendPojo();

                    // For example, firstName "Ana" and lastName "Lee" give "Ana Lee".
                    String name = firstName + " " + lastName;
                    followersPojo.setName(name);
                    followersPojo.setPhoto(photo);
                    followersPojo.setUserName(userName);
                    followersPojo.setFollowsOrNot(followsOrNot);
                    followersPojo.setSenderId(senderId);

                    myFollowersArrayList.add(followersPojo);

                    // The existing adapter already holds myFollowersArrayList by reference, so
                    // notifying it is enough to show the new rows.
                    myFollowersAdapter.notifyDataSetChanged();


                }
                // The cursor is the last follower's requestId: requestIds 41, 42 and 43 give
                // nextId "43". On an empty array, index -1 throws JSONException, which is caught,
                // so nextId and moreRecords keep their old values.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("requestId");
                Log.d("lastIDD", nextId);

                // Read only after the cursor succeeds, so an empty page leaves the previous flag
                // in place.
                moreRecords = myFollowersJsonObject.getString("moreRecords");


            } catch (JSONException e) {
                e.printStackTrace();

            }

            Log.d("Result", result);

        }
    }

    /**
     * Loads the first page, sending only userId and count with no cursor, and creates the layout
     * manager and adapter.
     */
    public class ShowAllMyFollowersTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();


            List<NameValuePair> nameValuePairsList = new ArrayList<>();

            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                JSONObject myFollowersJsonObject = new JSONObject(result);
                JSONArray jsonArray = myFollowersJsonObject.getJSONArray("followers");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);


                    firstName = jsonObject.getString("firstName");
                    lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");
                    userName = jsonObject.getString("userName");
                    senderId = jsonObject.getString("senderId");
                    followsOrNot = jsonObject.getString("followsOrNot");

                    followersPojo = new FriendPojo();

                    String name = firstName + " " + lastName;
                    followersPojo.setName(name);
                    followersPojo.setPhoto(photo);
                    followersPojo.setUserName(userName);
                    followersPojo.setFollowsOrNot(followsOrNot);
                    followersPojo.setSenderId(senderId);


                    myFollowersArrayList.add(followersPojo);

                    // The layout manager and adapter are rebuilt on every iteration. The pair from
                    // the last iteration stays, and it wraps the whole list.
                    verticalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    myFollowersRecyclerView.setLayoutManager(verticalLayoutManager);

                    myFollowersAdapter = new MyFollowersAdapter(getContext(), myFollowersArrayList);
                    myFollowersRecyclerView.setAdapter(myFollowersAdapter);


                }

                if (jsonArray.length() == 0) {
                    progressDialog.dismiss();
                }

                // Works the same way as in the load-more task. An empty first page throws here,
                // leaving nextId and moreRecords null.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("requestId");
                Log.d("lastIDD", nextId);

                moreRecords = myFollowersJsonObject.getString("moreRecords");


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs after parsing, even if parsing failed, so the view matches whatever the list
            // now holds.
            if (myFollowersArrayList.isEmpty()) {

                myFollowersRecyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);

            } else {
                myFollowersRecyclerView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
            }
            Log.d("Result", result);

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }

    }


    /**
     * Returns true only when an active network exists and reports connected. It calls getActivity,
     * so the fragment must be attached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

}
