/*
 * Runs a paged user search against the server and shows the results in a list that can load more
 * rows. A tap on the search button reads the stored user id and the typed word, resets paging
 * state and starts a first-page task. The onLoadMore listener, attached in onResume, starts a
 * next-page task that sends the last received row id as nextId. Both tasks append to the shared
 * result list and update nextId and moreRecords, which the next request reads, so a new search
 * cancels any running load-more task before clearing them. A moreRecords value of "0" turns
 * loading off until the next search.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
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

/**
 * Lets the user search for other users by a word and pages through the results.
 */

public class SearchFriendsFragment extends Fragment implements View.OnClickListener {

    /**
     * The list view; its layout manager and adapter are attached only when a first-page response
     * contains at least one row.
     */
    IRecyclerView searchFriendsRecyclerView;
    /**
     * Every adapter made here wraps searchFriendsArrayList, so load-more rows appear through
     * notifyDataSetChanged on the adapter attached last.
     */
    SearchFriendsAdapter searchFriendsAdapter;
    /**
     * Rows currently shown, in response order; cleared by each new search and appended to by both
     * tasks.
     */
    ArrayList<FriendPojo> searchFriendsArrayList = new ArrayList<>();

    /**
     * Id of the last row of the latest response, sent as the nextId parameter so the server
     * returns the following page; null for a first-page search.
     */
    String nextId;
    /**
     * Hold the values of the last parsed row; each row's own values are also copied into its
     * FriendPojo.
     */
    String requestPending;
    String requestId;

    LinearLayoutManager verticalLayoutManager;
    FriendPojo searchFriendsPojo;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    SharedPreferences sharedPreferences;

    View view;

    /**
     * Name of the preferences file that the user id is read from.
     */
    public static final String MyPREFERENCES = "Fittrage";

    /**
     * A new dialog is created for each search in SearchFriendsTask and dismissed when that
     * search's response arrives or the view is destroyed.
     */
    ProgressDialog progressDialog;

    /**
     * Kept so that only one page request runs at a time and so that a new search can cancel it.
     */
    LoadMoreSearchFriendsTask loadMoreSearchFriendsTask;

    /**
     * Only inflates and wires the views; the load-more listener is attached in onResume, which
     * runs after this, so the list view already exists then.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_search_friends, container, false);

        searchFriendEditText = (EditText) view.findViewById(R.id.searchFriendEditText);
        searchButton = (RelativeLayout) view.findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);

        searchFriendsRecyclerView = (IRecyclerView) view.findViewById(R.id.searchFriendsRecyclerView);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        //LoadMore Action
        searchFriendsRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Connectivity is checked first. A moreRecords of "0", whether from the server or
                // set for an empty first page, turns load-more off, and only the next search turns
                // it back on. Otherwise a page is requested unless one is already in flight.
                if (!isNetworkAvailable()) {

                    Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        searchFriendsRecyclerView.setLoadMoreEnabled(false);
                    } else {

                        // An AsyncTask runs only once, so each page needs a new task. The FINISHED
                        // check stops two page requests from overlapping; both would send the same
                        // nextId, because nextId changes only when a response arrives.
                        if (loadMoreSearchFriendsTask == null || loadMoreSearchFriendsTask.getStatus() == AsyncTask.Status.FINISHED) {
                            // Page size, taken from a string resource and sent as the count
                            // parameter.
                            count = getResources().getString(R.string.count);
                            loadMoreSearchFriendsTask = new LoadMoreSearchFriendsTask();
                            loadMoreSearchFriendsTask.execute(apiConstantFile.searchFriendsUrl);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Dismisses a dialog left over from an unfinished search so that it does not stay on
        // screen after the view is gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    EditText searchFriendEditText;
    RelativeLayout searchButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            //Search Friends Button
            case R.id.searchButton:
                // The id is reread on every search and is null when no "id" was stored.
                sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                userId = sharedPreferences.getString("id", null);
                searchWord = searchFriendEditText.getText().toString();

                // Only an exact empty string is rejected; text made only of spaces is sent as
                // typed.
                if (searchWord.isEmpty()) {

                    Toast.makeText(getActivity(), "Enter any word", Toast.LENGTH_SHORT).show();
                } else {

                    if (!isNetworkAvailable()) {

                        Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {
                        // A cancelled AsyncTask does not run onPostExecute, so a late page from
                        // the old search is not appended to the new results. Clearing nextId and
                        // moreRecords makes the new search start at the first page.
                        if (loadMoreSearchFriendsTask != null) {
                            loadMoreSearchFriendsTask.cancel(true);
                            loadMoreSearchFriendsTask = null;
                        }
                        nextId = null;
                        moreRecords = null;
                        // Turns load-more back on if the previous search's moreRecords of "0" had
                        // turned it off.
                        searchFriendsRecyclerView.setLoadMoreEnabled(true);
                        count = getResources().getString(R.string.count);
                        SearchFriendsTask searchFriendsTask = new SearchFriendsTask();
                        searchFriendsTask.execute(apiConstantFile.searchFriendsUrl);
                        // The clear runs right after execute, while the response can be handled
                        // only later in onPostExecute on this main thread, so old rows are gone
                        // before new ones are added.
                        searchFriendsArrayList.clear();
                        if (searchFriendsAdapter != null) {
                            searchFriendsAdapter.notifyDataSetChanged();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Request parameters and per-row scratch values shared with both tasks; doInBackground reads
     * userId, searchWord, count and nextId on a worker thread, with whatever values they hold at
     * that moment.
     */
    String userId;
    String searchWord;
    String count;
    String firstName;
    String lastName;
    String photo;
    String id;
    /**
     * Flag copied from each response; "0" stops load-more, and it is null before the first
     * response of a search.
     */
    String moreRecords;
    String friendOrNot;
    String followsOrNot;

    /**
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    //Loads the next page of search results
    public class LoadMoreSearchFriendsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends the first-page parameters plus nextId as a GET through ServiceHandler and returns
         * the raw response text for onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {
            Log.i("TAG", "URL : " + strings[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("searchWord", searchWord));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));
            String responseStringFromServer = sh.makeServiceCall(strings[0], ServiceHandler.GET, nameValuePairsList);
            return responseStringFromServer;
        }

        /**
         * Turns each row into a FriendPojo appended to the shared list, then stores the last row's
         * id as the next nextId along with the server's moreRecords. A JSONException stops parsing
         * at that point; rows already added stay, and the paging fields keep earlier values if
         * they were not reached. For example, a page with ids 11, 12 and 13 leaves nextId at "13".
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            JSONObject loadMoreSearchFriendsJSON = null;

            try {

                loadMoreSearchFriendsJSON = new JSONObject(s);

                JSONArray searchResultJSONArray = loadMoreSearchFriendsJSON.getJSONArray("searchResult");

                for (int i = 0; i < searchResultJSONArray.length(); i++) {

                    JSONObject searchResultObject = searchResultJSONArray.getJSONObject(i);
                    firstName = searchResultObject.getString("firstName");
                    lastName = searchResultObject.getString("lastName");
                    photo = searchResultObject.getString("photo");
                    id = searchResultObject.getString("id");
                    friendOrNot = searchResultObject.getString("friendOrNot");
                    requestPending = searchResultObject.getString("requestPending");
                    requestId = searchResultObject.getString("requestId");
                    searchFriendsPojo = new FriendPojo();
                    // First and last name joined by one space, so "Ann" and "Lee" give "Ann Lee".
                    String name = firstName + " " + lastName;
                    searchFriendsPojo.setName(name);
                    searchFriendsPojo.setPhoto(photo);
                    searchFriendsPojo.setSearchFriendsId(id);
                    searchFriendsPojo.setRequestPending(requestPending);
                    searchFriendsPojo.setRequestId(requestId);

                    searchFriendsArrayList.add(searchFriendsPojo);
                    searchFriendsAdapter.notifyDataSetChanged();

                }

                // On an empty page, index -1 throws JSONException, so nextId and moreRecords keep
                // their values from the previous page.
                JSONObject searchResultObject = searchResultJSONArray.getJSONObject(searchResultJSONArray.length() - 1);
                nextId = searchResultObject.getString("id");
                Log.d("lastID", nextId);

                moreRecords = loadMoreSearchFriendsJSON.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", s);

        }
    }

    //Search Friends Asynctask
    public class SearchFriendsTask extends AsyncTask<String, Void, String> {

        /**
         * Runs on the main thread before the request. The dialog cannot be cancelled, so it covers
         * the screen until onPostExecute or onDestroyView dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        /**
         * Leaves out nextId, so the server returns the first page of results.
         */
        @Override
        protected String doInBackground(String... strings) {
            Log.i("TAG", "URL : " + strings[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("searchWord", searchWord));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String responseStringFromServer = sh.makeServiceCall(strings[0], ServiceHandler.GET, nameValuePairsList);
            return responseStringFromServer;
        }

        /**
         * Dismisses the dialog first, then parses the rows in the same way as the load-more task,
         * with the addition of attaching the list's layout manager and adapter.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            JSONObject searchFriendsJSON = null;

            try {
                searchFriendsJSON = new JSONObject(s);
                JSONArray searchResultJSONArray = searchFriendsJSON.getJSONArray("searchResult");

                for (int i = 0; i < searchResultJSONArray.length(); i++) {

                    JSONObject searchResultObject = searchResultJSONArray.getJSONObject(i);
                    firstName = searchResultObject.getString("firstName");
                    lastName = searchResultObject.getString("lastName");
                    photo = searchResultObject.getString("photo");
                    id = searchResultObject.getString("id");
                    friendOrNot = searchResultObject.getString("friendOrNot");
                    requestPending = searchResultObject.getString("requestPending");
                    requestId = searchResultObject.getString("requestId");
                    searchFriendsPojo = new FriendPojo();

                    // This runs for every row, so N rows create N layout managers and adapters,
                    // and only the last pair stays attached; all of them wrap the same list, so
                    // the rows shown do not change.
                    verticalLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    searchFriendsRecyclerView.setLayoutManager(verticalLayoutManager);
                    searchFriendsAdapter = new SearchFriendsAdapter(getContext(), searchFriendsArrayList);
                    searchFriendsRecyclerView.setAdapter(searchFriendsAdapter);

                    String name = firstName + " " + lastName;
                    searchFriendsPojo.setName(name);
                    searchFriendsPojo.setPhoto(photo);
                    searchFriendsPojo.setSearchFriendsId(id);
                    searchFriendsPojo.setRequestPending(requestPending);
                    searchFriendsPojo.setRequestId(requestId);
                    searchFriendsArrayList.add(searchFriendsPojo);
                }

                // With no rows, moreRecords is set to "0" so that the next onLoadMore turns
                // loading off instead of sending another request.
                if (searchResultJSONArray.length() == 0) {

                    progressDialog.dismiss();
                    moreRecords = "0";
                }


                // With zero rows, index -1 throws JSONException. In that case nextId stays
                // cleared and moreRecords stays "0".
                JSONObject searchResultObject = searchResultJSONArray.getJSONObject(searchResultJSONArray.length() - 1);
                nextId = searchResultObject.getString("id");
                Log.d("lastID", nextId);
                moreRecords = searchFriendsJSON.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.d("Result", s);

        }
    }


}
