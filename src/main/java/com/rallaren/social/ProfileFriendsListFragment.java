/*
 * Shows a profile's friends in a paged list, and lets the profile's owner search their own
 * friends. On creation the fragment reads the profile id from the host activity's intent and
 * starts ShowAllMyFriendsTask, which fills the shared friendListArrayList and creates the adapter.
 * Scrolling to the end starts LoadMoreShowAllMyFriendsTask, which appends the next page to that
 * same list. Both tasks advance the paging cursor (nextId, moreRecords). SearchMyFriendsTask shows
 * its results through a separate adapter and sets searchShown, so the next page load attaches the
 * paged adapter again.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.EditText;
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

public class ProfileFriendsListFragment extends Fragment implements View.OnClickListener {

    /**
     * Paged rows from the first load and every later page; only the two paging tasks add to it,
     * and no code clears it.
     */
    ArrayList<FriendPojo> friendListArrayList;
    IRecyclerView friendListRecyclerView;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    ProfileFriendsListAdapter friendListAdapter;
    Intent getFrom;
    /**
     * Most of these are scratch fields that each parse loop overwrites once per JSON row; userId
     * is the exception, because it is the id sent with every request.
     */
    String userId, friendId, userIdSaved, firstName, lastName, photo, userName, id, friendOrNot, requestPending, requestId, receiverId, senderId,followsOrNot;
    RelativeLayout searchButton;
    /**
     * Paging state: count comes from a string resource on each request, nextId is the requestId of
     * the last row received, moreRecords is the server's flag (the string "0" ends paging), and
     * searchWord is the text sent by the search request.
     */
    String count, nextId, moreRecords, searchWord;
    EditText searchFriendEditText;
    RelativeLayout searchLayout;
    FriendPojo friendPojo;
    private static final String Success = "success";
    static ProgressDialog progressDialog;
    SharedPreferences sharedPreferences;
    AlertDialog.Builder mDialog;
    AlertDialog alert;
    String success;
    /**
     * True while the search adapter is attached; the load-more task reads it to put the paged
     * adapter back before it appends rows.
     */
    boolean searchShown;
    public static final String MyPREFERENCES = "Fittrage";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile_friends_list, container, false);

        friendListArrayList = new ArrayList<>();
        friendListRecyclerView = (IRecyclerView) view.findViewById(R.id.friendListRecyclerView);
        searchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
        getFrom=getActivity().getIntent();
        userId=getFrom.getStringExtra("profileUserId");
        searchFriendEditText=(EditText)view.findViewById(R.id.searchFriendEditText);
        searchButton=(RelativeLayout)view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);

        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // The signed-in user's id, stored under "id" in the "Fittrage" preferences, is compared
        // case-insensitively with the profile id from the intent, so search appears only on one's
        // own profile.
        final String myUserId = sharedPreferences.getString("id", null);
        // Only the owner of the profile may search within the friends list
        if (myUserId.equalsIgnoreCase(userId)) {
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            searchLayout.setVisibility(View.GONE);
        }


        // Without a connection, only a toast is shown; no list is built here, but the load-more
        // listener below is still registered.
        if (!isNetworkAvailable()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion) , Toast.LENGTH_SHORT).show();
        } else {
            count = getResources().getString(R.string.count);
            ShowAllMyFriendsTask showAllMyFriendsTask = new ShowAllMyFriendsTask();
            showAllMyFriendsTask.execute(apiConstantFile.friendsListUrl);
        }

        friendListRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion) , Toast.LENGTH_SHORT).show();
                } else {
                    // moreRecords is null until a first page has been parsed, so any value other
                    // than "0" (null included) requests another page; "0" turns load-more off
                    // instead.
                    if("0".equalsIgnoreCase(moreRecords)){
                        friendListRecyclerView.setLoadMoreEnabled(false);
                    }else {
                        count = getResources().getString(R.string.count);
                        LoadMoreShowAllMyFriendsTask loadMoreShowAllMyFriendsTask = new LoadMoreShowAllMyFriendsTask();
                        loadMoreShowAllMyFriendsTask.execute(apiConstantFile.friendsListUrl);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Returns true only when there is an active network that reports itself connected; a null
     * active network counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Fetches the page after nextId for the same user and appends it to the paged list. A
     * non-cancelable progress dialog blocks the screen until the response arrives.
     */
    public class LoadMoreShowAllMyFriendsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // progressDialog is static, so it is shared by all instances of this fragment;
            // onPostExecute dismisses whichever dialog was stored last.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // Unlike the first load, this request sends nextId so that the server continues after
            // the last row already shown.
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));

            String res;

            res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);

            return res;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A search attached its own adapter; the paged adapter is attached again, still
            // holding the earlier rows, because search never touched this list.
            if (searchShown) {
                friendListRecyclerView.setAdapter(friendListAdapter);
                searchShown = false;
            }
            try {
                JSONObject friendListJsonObject = new JSONObject(result);
                JSONArray jsonArray = friendListJsonObject.getJSONArray("friends");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    firstName=jsonObject.getString("firstName");
                    lastName=jsonObject.getString("lastName");
                    photo=jsonObject.getString("photo");
                    userName=jsonObject.getString("userName");
                    requestId=jsonObject.getString("requestId");
                    friendId=jsonObject.getString("friendId");
                    friendPojo = new FriendPojo();
                    String name=firstName + " " + lastName;
                    friendPojo.setName(name);
                    friendPojo.setPhoto(photo);
                    friendPojo.setRequestId(requestId);
                    // The row's friendId is stored as the sender id, while userId is the profile
                    // being viewed, not the friend.
                    friendPojo.setSenderId(friendId);
                    friendPojo.setUserId(userId);
                    friendPojo.setUserName(userName);
                    friendListArrayList.add(friendPojo);
                    // Reuses the adapter that ShowAllMyFriendsTask created, so that task must have
                    // run with at least one row before a page can be appended.
                    friendListAdapter.notifyDataSetChanged();
                }
                // The last row's requestId becomes the cursor. For example, if the rows have
                // requestIds 41, 42 and 43, the next request sends nextId=43. If the array is
                // empty, the lookup at index -1 throws a JSONException, which is caught, so nextId
                // and moreRecords keep their old values.
                JSONObject jsonObject=jsonArray.getJSONObject(jsonArray.length() -1);
                nextId=jsonObject.getString("requestId");
                Log.d("lastIDD",nextId);
                moreRecords = friendListJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", result);

        }
    }

    /**
     * Loads the first page, sending userId and count but no nextId, then builds the layout manager
     * and the paged adapter over friendListArrayList.
     */
    public class ShowAllMyFriendsTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));

            String res;

            res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);

            return res;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject friendListJsonObject = new JSONObject(result);
                JSONArray jsonArray = friendListJsonObject.getJSONArray("friends");
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    firstName=jsonObject.getString("firstName");
                    lastName=jsonObject.getString("lastName");
                    photo=jsonObject.getString("photo");
                    userName=jsonObject.getString("userName");
                    requestId=jsonObject.getString("requestId");
                    friendId=jsonObject.getString("friendId");
                    // Every row reads firstName, lastName, photo, userName, requestId and friendId
                    // with getString, so a row missing any of these keys throws. Rows already
                    // added stay in the list, but the cursor is then not updated.
                    friendPojo = new FriendPojo();
                    String name=firstName + " " + lastName;
                    friendPojo.setName(name);
                    friendPojo.setPhoto(photo);
                    friendPojo.setRequestId(requestId);
                    friendPojo.setSenderId(friendId);
                    friendPojo.setUserName(userName);
                    friendPojo.setUserId(userId);
                    friendListArrayList.add(friendPojo);
                    // The layout manager and adapter are recreated on each row, each over the same
                    // list; only the one set on the last pass remains. If the friends array is
                    // empty, friendListAdapter is never assigned.
                    LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    friendListRecyclerView.setLayoutManager(verticalLayoutManager);
                    friendListAdapter = new ProfileFriendsListAdapter(getContext(), friendListArrayList);
                    friendListRecyclerView.setAdapter(friendListAdapter);
                }
                JSONObject jsonObject=jsonArray.getJSONObject(jsonArray.length() -1);
                nextId=jsonObject.getString("requestId");
                Log.d("lastIDD",nextId);
                // Same cursor rule as in the load-more task: the last row's requestId and the
                // response's moreRecords flag drive the next onLoadMore call.
                moreRecords = friendListJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);

        }
    }

    @Override
    public void onClick(View view) {

        switch(view.getId()){
            case R.id.searchButton:
                // userId is overwritten with the signed-in id. The search button is only visible
                // when that id equals the profile id, so this normally leaves it unchanged, but
                // later page requests also send this value.
                sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES,
                        Context.MODE_PRIVATE);
                userId= sharedPreferences.getString("id", null);
                searchWord= searchFriendEditText.getText().toString();
                // Only an empty string is refused; the text is not trimmed, so a single space is
                // sent as a search word.
                if(searchWord.isEmpty()){
                    Toast.makeText(getActivity(),"Enter any word",Toast.LENGTH_SHORT).show();
                }else  if (!isNetworkAvailable()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion) , Toast.LENGTH_SHORT).show();} else {
                    SearchMyFriendsTask searchMyFriendsTask = new SearchMyFriendsTask();
                    searchMyFriendsTask.execute(apiConstantFile.searchMyFriendsOnlyUrl);
                }
                break;
        }
    }

    /**
     * Sends userId and searchWord and shows the matches in a new adapter. The paged list and the
     * paging cursor are left as they are.
     */
    public class SearchMyFriendsTask extends AsyncTask<String, Void, String> {
        /**
         * This list hides the fragment's paged list. Search results are shown without changing the
         * paged list or nextId; the paged list is attached again when the next page loads.
         */
        ArrayList<FriendPojo> friendListArrayList = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("searchWord", searchWord));
            String res;

            res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);

            return res;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Unlike the paging responses, the search response is a top-level array, not an
                // object with a "friends" key.
                JSONArray jsonArray = new JSONArray(result);
                for(int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    firstName=jsonObject.getString("firstName");
                    lastName=jsonObject.getString("lastName");
                    photo=jsonObject.getString("photo");
                    // id, friendOrNot and requestPending are read with getString, so each is
                    // required, even though only id goes into the row, as its sender id.
                    id=jsonObject.getString("id");
                    friendOrNot=jsonObject.getString("friendOrNot");
                    requestPending=jsonObject.getString("requestPending");
                    requestId=jsonObject.getString("requestId");
                    senderId=jsonObject.getString("id");
                    Log.e("allSearchesSenderIds", senderId);
                    // userName is read with optString, so a result without it gets an empty name
                    // instead of failing the whole parse.
                    userName=jsonObject.optString("userName");
                    friendPojo = new FriendPojo();
                    String name=firstName + " " + lastName;
                    friendPojo.setName(name);
                    friendPojo.setPhoto(photo);
                    friendPojo.setRequestId(requestId);
                    friendPojo.setSenderId(senderId);
                    friendPojo.setUserId(userId);
                    friendPojo.setUserName(userName);
                    friendListArrayList.add(friendPojo);
                }
                // The adapter is built once, after the loop, so an empty result array still
                // replaces the paged list with an empty one.
                LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                friendListRecyclerView.setLayoutManager(verticalLayoutManager);
                ProfileFriendsListAdapter searchAdapter = new ProfileFriendsListAdapter(getContext(), friendListArrayList);
                friendListRecyclerView.setAdapter(searchAdapter);
                // Set only after the search adapter is attached; if parsing throws, the paged
                // adapter stays attached and the flag keeps its old value.
                searchShown = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw response is logged even when parsing failed, which helps when the server
            // returns something other than a JSON array.
            Log.d("Result", result);
        }
    }

}
