/*
 * Shows a profile's friend list in pages fetched from the server, with a search over the signed-in
 * user's friends. onCreateView reads the profile id from the hosting activity's intent, shows the
 * search bar only when it matches the saved user id, and starts ShowAllMyFriendsTask for the first
 * page. Scrolling to the end runs LoadMoreShowAllMyFriendsTask, which sends the last requestId as
 * nextId and appends to the same list and adapter; a moreRecords value of "0" turns further
 * loading off. The search button runs SearchMyFriendsTask, which shows its results through a
 * separate adapter until the next page load puts the main adapter back. All three tasks share the
 * fields userId, count and nextId and the static progress dialog.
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
 * Fragment that also handles its own search-button clicks through onClick, registered on
 * searchButton in onCreateView.
 */
public class FriendFragment extends Fragment implements View.OnClickListener{

    /**
     * Scratch fields that each task's parse loop overwrites for every JSON item; only userId,
     * count and nextId carry state between calls, as request parameters.
     */
    String firstName,lastName,photo,senderId,userId,requestId,count,nextId,friendOrNot,id;
    /**
     * Backing list for the main adapter; load-more appends to it, and search never touches it
     * because SearchMyFriendsTask declares its own list of the same name.
     */
    ArrayList<FriendPojo> friendListArrayList;
    FriendPojo friendPojo;
    FriendListAdapter friendListAdapter;
    IRecyclerView friendListRecyclerView;
    TextView emptyTextView;
    /**
     * Static, so one dialog reference is shared by all three tasks; each onPreExecute replaces it
     * and each onPostExecute dismisses whichever one is current if it is showing.
     */
    static ProgressDialog progressDialog;
    RelativeLayout searchLayout;
    Intent getFrom;
    EditText searchFriendEditText;
    RelativeLayout searchButton;
    String searchWord;
    AlertDialog.Builder mDialog;
    AlertDialog alert;
    SharedPreferences sharedPreferences;
    String userIdSaved;
    /**
     * Name of the private preferences file holding the signed-in user's id under the key "id".
     */
    public static final String MyPREFERENCES = "Fittrage";
    /**
     * Paging flag from the last page response; the string "0" means the server reported nothing
     * after nextId.
     */
    String moreRecords;
    ApiConstantFile apiConstantFile=new ApiConstantFile();
    String receiverId;
    String userName;
    /**
     * True while the search adapter is attached, so the next load-more knows to swap the main
     * adapter back.
     */
    boolean searchShown;
    String friendId;
    String followsOrNot;
    String requestPending;

    private static final String Success = "success";
    String success;

    public FriendFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_friend_list, container, false);
        friendListArrayList=new ArrayList<>();
        friendListRecyclerView=(IRecyclerView)view.findViewById(R.id.friendListRecyclerView);
        emptyTextView=(TextView) view.findViewById(R.id.emptyTextView);
        searchLayout=(RelativeLayout) view.findViewById(R.id.searchLayout);
        // The profile whose friends are listed comes from the hosting activity's intent extra
        // "profileUserId", not from preferences.
        getFrom=getActivity().getIntent();
        userId=getFrom.getStringExtra("profileUserId");

        searchFriendEditText=(EditText)view.findViewById(R.id.searchFriendEditText);
        searchButton=(RelativeLayout) view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);

        // to get the preferences
        sharedPreferences=getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        //to get user id from shared preferences
        String myUserId=sharedPreferences.getString("id",null);
        // Search is offered only on the signed-in user's own profile; the id comparison ignores
        // case.
        if(myUserId.equalsIgnoreCase(userId)){
            searchLayout.setVisibility(View.VISIBLE);
        }
        else{
            searchLayout.setVisibility(View.GONE);
        }



        if(!isNetworkAvailable()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion),
                    Toast.LENGTH_SHORT).show();
        } else {
            // Page size is read from a string resource and sent as the count parameter; it is set
            // again before each load-more.
            count=getResources().getString(R.string.count);
            new ShowAllMyFriendsTask().execute(apiConstantFile.friendsListUrl);
        }

        // IRecyclerView calls this when the user scrolls to the end. With no network nothing is
        // requested and loading stays enabled, so a later scroll tries again.
        friendListRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(!isNetworkAvailable()) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // A moreRecords that was never set (null) does not equal "0", so loading is
                    // still attempted.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        friendListRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        count=getResources().getString(R.string.count);
                        new LoadMoreShowAllMyFriendsTask().execute(apiConstantFile.friendsListUrl);
                    }
                }
            }
        });

        // The list was just created and the first page loads asynchronously, so this branch always
        // shows the empty text here; ShowAllMyFriendsTask updates both views when its result
        // arrives.
        if (friendListArrayList.isEmpty()){
            friendListRecyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        }
        else {
            friendListRecyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchButton:
                sharedPreferences=getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                // The search always runs over the signed-in user's friends: userId is overwritten
                // with the saved id, and later load-more requests also send this value.
                userId=sharedPreferences.getString("id",null);
                searchWord =searchFriendEditText.getText().toString();
                // Only an empty string is rejected; a word made of spaces is sent as it is.
                if (searchWord.isEmpty()){
                    Toast.makeText(getActivity(),"Enter any word", Toast.LENGTH_SHORT).show();
                }
                else{
                    if(!isNetworkAvailable()) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        new SearchMyFriendsTask().execute(apiConstantFile.searchMyFriendsOnlyUrl);
                    }
                }
                break;


            default:
                break;
        }

    }

    /**
     * True only when an active network exists and reports connected; a null active network counts
     * as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads the first page with a GET carrying userId and count, then fills friendListArrayList
     * and attaches a vertical layout manager and a new adapter over that list.
     */
    public class ShowAllMyFriendsTask extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            Log.i("TAG", "URL : "+strings[0]);

            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId",
                    userId));
            nameValuePairsList.add(new BasicNameValuePair("count",
                    count));
            // ServiceHandler performs the GET with these pairs; its string result is handed to
            // onPostExecute on the UI thread.
            String res = sh.makeServiceCall(strings[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The static dialog is the one this task's onPreExecute created, unless another task
            // has started since.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // Expects an object with a "friends" array and a "moreRecords" string; bad JSON or
                // a missing key throws JSONException, which is logged and ends the parse, keeping
                // rows already added.
                JSONObject friendListJsonObject=new JSONObject(result);
                JSONArray jsonArray=friendListJsonObject.getJSONArray("friends");
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObject=jsonArray.getJSONObject(i);
                    firstName=jsonObject.getString("firstName");
                    lastName=jsonObject.getString("lastName");
                    photo=jsonObject.getString("photo");
                    userName=jsonObject.getString("userName");
                    requestId=jsonObject.getString("requestId");
                    friendId=jsonObject.getString("friendId");
                    friendPojo = new FriendPojo();
                    // The display name joins first and last name with one space, e.g. "Ann" and
                    // "Lee" give "Ann Lee".
                    String name=firstName + " " + lastName;
                    friendPojo.setName(name);
                    friendPojo.setPhoto(photo);
                    friendPojo.setRequestId(requestId);
                    // Friend rows store friendId as the sender id, the same slot that search rows
                    // fill from "id".
                    friendPojo.setSenderId(friendId);
                    friendPojo.setUserName(userName);
                    // userId here is the viewed profile's id, not the friend's.
                    friendPojo.setUserId(userId);
                    friendListArrayList.add(friendPojo);
                    LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    friendListRecyclerView.setLayoutManager(verticalLayoutManager);
                    friendListAdapter = new FriendListAdapter(getContext(), friendListArrayList);
                    friendListRecyclerView.setAdapter(friendListAdapter);

                }
                if(jsonArray.length()==0){
                    progressDialog.dismiss();
                }

                // The last row's requestId becomes the paging cursor: with rows whose requestIds
                // are 41, 38 and 35, nextId becomes 35 and is sent by the next load-more.
                JSONObject jsonObject=jsonArray.getJSONObject((jsonArray.length()-1));
                nextId=jsonObject.getString("requestId");

                moreRecords=friendListJsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even after a parse failure, so the empty text reflects whatever rows were
            // added.
            if (friendListArrayList.isEmpty()){
                friendListRecyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }
            else {
                friendListRecyclerView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
            }
            Log.d("Result", result);
        }
    }

    /**
     * Fetches the page after nextId and appends it to the list behind the main adapter.
     */
    public class LoadMoreShowAllMyFriendsTask extends AsyncTask<String,Void,String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            Log.i("TAG", "URL : "+strings[0]);

            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId",
                    userId));
            nameValuePairsList.add(new BasicNameValuePair("count",
                    count));
            // nextId is the requestId of the last row received so far, set by the previous page's
            // parse.
            nameValuePairsList.add(new BasicNameValuePair("nextId",
                    nextId));
            String res = sh.makeServiceCall(strings[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A search replaced the adapter, so the main one is attached again before new rows
            // arrive; its list still holds the earlier pages.
            if (searchShown) {
                friendListRecyclerView.setAdapter(friendListAdapter);
                searchShown = false;
            }

            try {
                JSONObject friendListJsonObject=new JSONObject(result);
                JSONArray jsonArray=friendListJsonObject.getJSONArray("friends");
                for (int i=0;i<jsonArray.length();i++){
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
                    friendPojo.setSenderId(friendId);
                    friendPojo.setUserId(userId);
                    friendPojo.setUserName(userName);
                    friendListArrayList.add(friendPojo);
                    // Notifies the adapter built by the first page, which is attached again above
                    // after a search.
                    friendListAdapter.notifyDataSetChanged();

                }
                // Moves the cursor to this page's last row, and moreRecords is refreshed for the
                // next onLoadMore check.
                JSONObject jsonObject=jsonArray.getJSONObject((jsonArray.length()-1));
                nextId=jsonObject.getString("requestId");
                Log.d("lastIDD",nextId);
                moreRecords=friendListJsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    /**
     * Searches the signed-in user's friends for searchWord and shows the matches through a
     * separate adapter, leaving the main list as it was.
     */
    public class SearchMyFriendsTask extends AsyncTask<String,Void,String> {

        /**
         * Shadows the fragment's list, so results go into a fresh per-task list and the paged
         * friend list is kept for when load-more restores it.
         */
        ArrayList<FriendPojo> friendListArrayList = new ArrayList<>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            Log.i("TAG", "URL : "+strings[0]);

            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId",
                    userId));
            nameValuePairsList.add(new BasicNameValuePair("searchWord",
                    searchWord));
            String res = sh.makeServiceCall(strings[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // Unlike the paged endpoint, the search response is a bare JSON array with no
                // moreRecords, so search results are not paged.
                JSONArray jsonArray=new JSONArray(result);
                for (int i=0;i<jsonArray.length();i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    //To get all searches details
                    firstName = jsonObject.getString("firstName");
                    lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");
                    id = jsonObject.getString("id");
                    friendOrNot = jsonObject.getString("friendOrNot");
                    requestPending = jsonObject.getString("requestPending");
                    requestId = jsonObject.getString("requestId");
                    // The matched user's "id" fills both id and senderId, so search rows carry the
                    // user id where friend rows carry friendId.
                    senderId = jsonObject.getString("id");
                    Log.e("allSearchesSenderIds",senderId);
                    // userName is optional in search results: optString does not throw when the
                    // key is absent, while every other field read here with getString does.
                    userName = jsonObject.optString("userName");

                    friendPojo = new FriendPojo();
                    String name = firstName + " " + lastName;
                    friendPojo.setName(name);
                    friendPojo.setPhoto(photo);
                    friendPojo.setRequestId(requestId);
                    friendPojo.setSenderId(senderId);
                    friendPojo.setUserId(userId);
                    friendPojo.setUserName(userName);
                    friendListArrayList.add(friendPojo);

                }
                // The adapter is built once after the loop; an empty result still attaches an
                // empty adapter, which replaces the friend list on screen.
                LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                friendListRecyclerView.setLayoutManager(verticalLayoutManager);
                FriendListAdapter searchAdapter = new FriendListAdapter(getContext(), friendListArrayList);
                friendListRecyclerView.setAdapter(searchAdapter);
                // Marks the search adapter as shown so LoadMoreShowAllMyFriendsTask restores the
                // main adapter first.
                searchShown = true;

            }catch (JSONException e){
                e.printStackTrace();
            }
            Log.d("Result", result);
    }
  }
}
