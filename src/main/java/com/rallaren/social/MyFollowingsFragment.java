/*
 * Shows the signed-in user's followings as a paged list in an IRecyclerView. onCreateView reads
 * the user id from the "Fittrage" preferences and, when a network is up, runs
 * ShowAllMyFollowingsTask for the first page. onResume installs a load-more listener that runs
 * LoadMoreShowAllMyFollowingsTask for later pages. Both tasks send GET requests through
 * ServiceHandler, turn each entry of the "followings" array into a FriendPojo appended to one
 * shared list, and save the last entry's requestId in nextId and the "moreRecords" flag in
 * moreRecords, which together steer the next page request. The empty-text view replaces the list
 * whenever the list has no entries.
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
import android.widget.LinearLayout;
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

public class MyFollowingsFragment extends Fragment implements View.OnClickListener{

    View view;
    IRecyclerView myFollowingsRecyclerView;
    /**
     * Single list shared by both tasks; the first page and every later page are appended to it,
     * and the adapter displays it directly.
     */
    ArrayList<FriendPojo> myFollowingsArrayList;
    /**
     * Created by ShowAllMyFollowingsTask and only notified, never replaced, by
     * LoadMoreShowAllMyFollowingsTask.
     */
    MyFollowingsAdapter myFollowingsAdapter;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "Fittrage";
    /**
     * These per-item fields are overwritten for each JSON entry while a page is parsed, so after
     * parsing they hold the values of the last entry only.
     */
    String firstName;
    String lastName;
    String photo;
    String userName;
    String receiverId;
    String requestId;
    FriendPojo followingsPojo;
    private static final String Success = "success";
    String searchWord;
    AlertDialog.Builder mDialog;
    AlertDialog alert;
    /**
     * Shared by both tasks. Each onPreExecute replaces it, so onPostExecute dismisses
     * whichever dialog was created most recently.
     */
    ProgressDialog progressDialog;
    String userId;
    /**
     * Sent as the "count" request parameter; it is reloaded from a string resource before each
     * request.
     */
    String count;
    /**
     * requestId of the last entry of the most recent non-empty page, sent as "nextId" so the
     * server continues after it.
     */
    String nextId;
    String success;
    /**
     * Server's "moreRecords" flag; the value "0" stops further page loads, and it stays null until
     * a page response sets it.
     */
    String moreRecords;
    String followsOrNot;
    String id;
    String friendOrNot;
    TextView emptyTextView;
    String requestPending;

    //creating an ApiConstantFile class variable
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_followings, container, false);
        //Creating object for ArrayList
        myFollowingsArrayList = new ArrayList<>();

        //Referencing the view objects
        myFollowingsRecyclerView = (IRecyclerView) view.findViewById(R.id.myFollowingsRecyclerView);
        emptyTextView = (TextView) view.findViewById(R.id.emptyTextView);

        //getting the userId from SharedPreferences
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Null when no "id" has been stored; the null is then sent as the "userId" parameter
        // value.
        userId = sharedPreferences.getString("id", null);

        //check for the internet connection and fetch the followings list from the server
        if (!isNetworkAvailable()) {
            Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT);
            toast.show();
        } else {
            count = getResources().getString(R.string.count);
            ShowAllMyFollowingsTask showAll = new ShowAllMyFollowingsTask();
            showAll.execute(apiConstantFile.followingsListUrl);
        }

        // The task runs asynchronously and the list was just created, so this always takes the
        // empty branch here; onPostExecute evaluates the same check again once data has arrived.
        if (myFollowingsArrayList.isEmpty()) {
            myFollowingsRecyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            myFollowingsRecyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }

        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

        //Add Load More listener to the recyclerView view
        myFollowingsRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //check for the internet connection and fetch the next page of followings from the server
                if (!isNetworkAvailable()) {
                    Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    // Only the exact value "0" disables load-more; any other value, including null
                    // before any page has set it, starts another page request.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        myFollowingsRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        count = getResources().getString(R.string.count);
                        MyFollowingsFragment.LoadMoreShowAllMyFollowingsTask loadMoreShowAllFollowingsTask = new MyFollowingsFragment.LoadMoreShowAllMyFollowingsTask();
                        loadMoreShowAllFollowingsTask.execute(apiConstantFile.followingsListUrl);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * This function is to check for the internet connection
     *
     * @return true if there is internet connection
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // has to come before isConnected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * This AsyncTask is used to get the followings list from the server
     */
    public class ShowAllMyFollowingsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Overwrites the shared progressDialog field; the dialog is not cancelable, so it
            // stays up until onPostExecute dismisses it.
            super.onPreExecute();
            //showing the Progress Dialog
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            // No nextId is sent, so this request asks for the first page.
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before parsing so the dialog closes even if the JSON turns out to be
            // malformed.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                JSONObject myFollowingsJsonObject = new JSONObject(result);
                JSONArray jsonArray = myFollowingsJsonObject.getJSONArray("followings");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    firstName = jsonObject.getString("firstName");
                    lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");
                    userName = jsonObject.getString("userName");
                    receiverId = jsonObject.getString("receiverId");
                    requestId = jsonObject.getString("requestId");

                    followingsPojo = new FriendPojo();
                    //Concatenating the first name and last name
                    String name = firstName + " " + lastName;
                    followingsPojo.setName(name);
                    followingsPojo.setPhoto(photo);
                    followingsPojo.setReceiverId(receiverId);
                    followingsPojo.setRequestId(requestId);
                    followingsPojo.setUserName(userName);
                    //Adding the FriendPojo to the followings list
                    myFollowingsArrayList.add(followingsPojo);
                    //Setting the layout manager and the adapter on the recyclerView
                    LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext(), LinearLayout.VERTICAL, false);
                    myFollowingsRecyclerView.setLayoutManager(verticalLayoutManager);
                    myFollowingsAdapter = new MyFollowingsAdapter(getContext(), myFollowingsArrayList);
                    myFollowingsRecyclerView.setAdapter(myFollowingsAdapter);
                }
                // On an empty page this dismisses the dialog a second time. The next line then
                // asks for index -1, which throws JSONException, so nextId and moreRecords keep
                // their previous values.
                if (jsonArray.length() == 0) {
                    progressDialog.dismiss();
                }
                // For a page whose last entry has requestId "57", nextId becomes "57" and the next
                // load-more request sends nextId=57.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("requestId");
                Log.d("lastIDD", nextId);
                moreRecords = myFollowingsJsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            //check for the ArrayList size
            if (myFollowingsArrayList.isEmpty()) {
                myFollowingsRecyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            } else {
                myFollowingsRecyclerView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
            }
            Log.d("Result", result);
        }
    }

    /**
     * This AsyncTask is used to get the next page of the followings list from the server
     */
    public class LoadMoreShowAllMyFollowingsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //showing the Progress Dialog
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            // Creating service handler class instance
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // Carries the last requestId of the previous page so the server returns the entries
            // that follow it.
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
                JSONObject myFollowingsJsonObject = new JSONObject(result);
                JSONArray jsonArray = myFollowingsJsonObject.getJSONArray("followings");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    firstName = jsonObject.getString("firstName");
                    lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");
                    userName = jsonObject.getString("userName");
                    receiverId = jsonObject.getString("receiverId");
                    requestId = jsonObject.getString("requestId");

                    followingsPojo = new FriendPojo();
                    //Concatenating the first name and last name
                    String name = firstName + " " + lastName;
                    followingsPojo.setName(name);
                    followingsPojo.setPhoto(photo);
                    followingsPojo.setReceiverId(receiverId);
                    followingsPojo.setRequestId(requestId);
                    followingsPojo.setUserName(userName);
                    //Adding the FriendPojo to the followings list
                    myFollowingsArrayList.add(followingsPojo);
                    //Notifying the adapter about the data change
                    myFollowingsAdapter.notifyDataSetChanged();
                }
                // Read before the last-entry lookup, so an empty page still updates moreRecords
                // (for example to "0", which disables load-more on the next scroll) while nextId
                // keeps its previous value after the index -1 lookup throws.
                moreRecords = myFollowingsJsonObject.getString("moreRecords");
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("requestId");
                Log.d("lastIDD", nextId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }
}
