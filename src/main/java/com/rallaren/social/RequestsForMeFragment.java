/*
 * Loads the signed-in user's incoming friend requests into an IRecyclerView, page by page, and
 * shows an empty-state text when none are loaded. The user id comes from the shared preferences
 * file. ShowRequestsForMeTask fetches the first page behind a progress dialog, and
 * LoadMoreShowRequestsForMeTask fetches later pages when the list asks for more. Both tasks append
 * to the same list the adapter holds. Each also records the last request's id in nextId and the
 * server's moreRecords flag, which the next load-more call sends and checks. The load-more task
 * relies on the adapter that the first task creates.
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
import android.support.v7.widget.RecyclerView;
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

public class RequestsForMeFragment extends Fragment implements View.OnClickListener {

    String count;

    IRecyclerView requestsForMeRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;

    AlertDialog.Builder mDialog;
    AlertDialog alert;

    /**
     * Scratch values reused while parsing each reply; moreRecords keeps the last flag the server
     * returned.
     */
    String friendOrNot, requestId, senderId, firstName, lastName, photo, moreRecords, searchWord, followsOrNot, requestPending;
    String userId;
    /**
     * The request id of the last row received, sent as the paging cursor on the next load-more
     * call.
     */
    String nextId;

    RequestsForMeAdapter requestsForMeAdapter;
    ArrayList<FriendPojo> requestsForMeArrayList;
    FriendPojo requestsForMeFriendPojo;

    static ProgressDialog progressDialog;

    SharedPreferences sharedPreferences;

    public static final String MyPREFERENCES = "Fittrage";

    View view;

    private static final String Success = "success";
    String success, id;

    ApiConstantFile apiConstantFile = new ApiConstantFile();
    TextView emptyTextView;

    public RequestsForMeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_requests_for_me, container, false);

        requestsForMeRecyclerView = (IRecyclerView) view.findViewById(R.id.requestsForMeRecyclerView);

        requestsForMeArrayList = new ArrayList<>();

        emptyTextView = (TextView) view.findViewById(R.id.emptyTextView);

        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // This may be null if no id is saved under this key.
        userId = sharedPreferences.getString("id", null);

        if (isNetworkAvailable() != true) {
            //No connection
            Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // The page size sent to the server comes from a string resource.
            count = getResources().getString(R.string.count);
            ShowRequestsForMeTask showRequestsForMeTask = new ShowRequestsForMeTask();
            showRequestsForMeTask.execute(new String[]{apiConstantFile.requestsForMeUrl});
        }

        requestsForMeRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isNetworkAvailable() != true) {
                    //No connection
                    Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // When the last reply said there are no more records, load-more is switched
                    // off and the server is not called. Any other value, including none received
                    // yet, starts a fetch.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        requestsForMeRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        count = getResources().getString(R.string.count);
                        LoadMoreShowRequestsForMeTask loadMoreShowRequestsForMeTask = new LoadMoreShowRequestsForMeTask();
                        loadMoreShowRequestsForMeTask.execute(new String[]{apiConstantFile.requestsForMeUrl});

                    }
                }
            }
        });

        // The first task runs asynchronously, so the list is still empty here. The empty text
        // shows until that task's onPostExecute sets the visibility again.
        if (requestsForMeArrayList.isEmpty()) {
            requestsForMeRecyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            requestsForMeRecyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
        }
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Fetches the first page. The progress dialog cannot be cancelled, so the user waits for the
     * reply.
     */
    public class ShowRequestsForMeTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {

            Log.i("TAG", "URL : " + url[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {

                // Expects an object with a friendRequests array and a moreRecords flag. Each entry
                // gives firstName, lastName, photo, requestId and senderId, and the name is joined
                // with a space: first A and last B give "A B".
                JSONObject requestsForMeJsonObject = new JSONObject(result);
                JSONArray jsonArray = requestsForMeJsonObject.getJSONArray("friendRequests");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    firstName = jsonObject.getString("firstName");
                    lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");

                    requestId = jsonObject.getString("requestId");
                    senderId = jsonObject.getString("senderId");

                    requestsForMeFriendPojo = new FriendPojo();

                    String name = firstName + " " + lastName;
                    requestsForMeFriendPojo.setName(name);
                    requestsForMeFriendPojo.setPhoto(photo);
                    requestsForMeFriendPojo.setSenderId(senderId);
                    requestsForMeFriendPojo.setRequestId(requestId);

                    requestsForMeArrayList.add(requestsForMeFriendPojo);

                    // The layout manager and a new adapter are set on every loop pass. Each
                    // adapter wraps the same list, so the last one set shows all the rows.
                    LinearLayoutManager verticalLayoutManager
                            = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                    requestsForMeRecyclerView.setLayoutManager(verticalLayoutManager);

                    requestsForMeAdapter = new RequestsForMeAdapter(getContext(), requestsForMeArrayList);
                    requestsForMeRecyclerView.setAdapter(requestsForMeAdapter);
                }
                if (jsonArray.length() == 0) {
                    progressDialog.dismiss();
                }

                // For an empty array this asks for index -1, which throws JSONException. The catch
                // then leaves nextId and moreRecords at their previous values.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("requestId");
                Log.d("lastIDD", nextId);

                moreRecords = requestsForMeJsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Visibility is worked out again here because the list has only now been filled.
            if (requestsForMeArrayList.isEmpty()) {
                requestsForMeRecyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            } else {
                requestsForMeRecyclerView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
            }

            Log.d("Result", result);
        }
    }

    /**
     * Fetches the page after nextId without a progress dialog and appends it to the list the
     * existing adapter shows.
     */
    public class LoadMoreShowRequestsForMeTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... url) {

            Log.i("TAG", "URL : " + url[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            // nextId is the requestId of the last row from the previous page, and the server
            // continues after it.
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));

            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                JSONObject requestsForMeJsonObject = new JSONObject(result);
                JSONArray jsonArray = requestsForMeJsonObject.getJSONArray("friendRequests");
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    firstName = jsonObject.getString("firstName");
                    lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");

                    requestId = jsonObject.getString("requestId");
                    senderId = jsonObject.getString("senderId");

                    requestsForMeFriendPojo = new FriendPojo();

                    String name = firstName + " " + lastName;
                    requestsForMeFriendPojo.setName(name);
                    requestsForMeFriendPojo.setPhoto(photo);
                    requestsForMeFriendPojo.setSenderId(senderId);
                    requestsForMeFriendPojo.setRequestId(requestId);

                    requestsForMeArrayList.add(requestsForMeFriendPojo);

                    // The whole adapter is refreshed after each appended row, rather than
                    // notifying an inserted range.
                    requestsForMeAdapter.notifyDataSetChanged();
                }
                // As in the first task, an empty page makes this lookup throw, so nextId and
                // moreRecords keep their previous values.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("requestId");
                Log.d("lastIDD", nextId);

                moreRecords = requestsForMeJsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }

    }
}
