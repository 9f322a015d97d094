/*
 * Fills a profile's About tab with the email, mobile number and date of birth fetched from the
 * server. onCreateView binds the three text views, reads the signed-in user's id from the Fittrage
 * preferences and reads the viewed profile's id from the host activity's intent. If a network is
 * connected, it then starts ProfileAboutPageTask. The task sends both ids to profileUserAboutUrl
 * through ServiceHandler using GET, then writes the parsed fields into the views on the main
 * thread.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutFragment extends Fragment  {
    TextView emailTextView, phoneTextView, dobTextView;
    static ProgressDialog progressDialog;
    public static final String MyPREFERENCES = "Fittrage" ;
    private static final String Success = "success";
    SharedPreferences sharedPreferences;
    String userId,dob,mobile,email, profileUserId;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Typeface customFont;
    View view;
    Intent getFrom;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_about, container, false);
        customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/OpenSans-Regular.ttf");
        emailTextView=(TextView) view.findViewById(R.id.emailTextView);
        emailTextView.setTypeface(customFont);
        phoneTextView=(TextView) view.findViewById(R.id.phoneTextView);
        phoneTextView.setTypeface(customFont);
        dobTextView=(TextView) view.findViewById(R.id.dobTextView);
        dobTextView.setTypeface(customFont);

        // A missing "id" leaves userId null, and the null is sent as-is.
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);
        getFrom = getActivity().getIntent();
        // This is read from the host activity's intent rather than from fragment arguments, so the
        // host must be started with a profileUserId extra; without one the value is null and is
        // sent that way.
        profileUserId = getFrom.getStringExtra("profileUserId");

        // Without a connection only a toast is shown, and the views keep their layout text.
        if (!isNetworkAvailable()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            //execute Get About Page Task
            ProfileAboutPageTask profileAboutPageTask = new ProfileAboutPageTask();
            profileAboutPageTask.execute(apiConstantFile.profileUserAboutUrl);
        }
        return view;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as unavailable here.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public class ProfileAboutPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the URL passed to execute, which is profileUserAboutUrl.
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // Both ids come from fields set in onCreateView before execute is called.
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("profileUserId", profileUserId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result",result);
            try {
                JSONArray jsonArray = new JSONArray(result);
                // Each object overwrites the fields and views, so with several objects the last
                // one stays shown; an empty array leaves the views untouched.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    email=jsonObject.getString("email");
                    mobile=jsonObject.getString("mobile");
                    dob=jsonObject.getString("dob");
                    // profileUserId is replaced by the id the server returned.
                    profileUserId=jsonObject.getString("id");
                    emailTextView.setText(email);
                    phoneTextView.setText(mobile);
                    dobTextView.setText(dob);
                }

            } catch (JSONException e) {
                // Malformed JSON, or a missing email, mobile, dob or id key, ends the loop here,
                // and views already set by earlier objects keep their text.
                e.printStackTrace();
                // getActivity returns null once the fragment is detached, for example when the
                // user leaves before the response arrives, and in that case the toast is skipped.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Could not load profile details", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
