/*
 * Shows a three-column grid of the photos posted by the profile being viewed. When the view is
 * created, it reads two ids: the logged-in user's id from shared preferences and the viewed
 * profile's id from the host activity's intent. If a network connection is up, it then starts
 * ProfileAllPhotosPageTask. The task sends both ids to the all-photos endpoint on a background
 * thread. On the UI thread it parses the JSON reply into ProfileAllPhotosPojo items and binds them
 * to the RecyclerView through ProfileAllPhotosAdapter. With no connection, a toast is shown and
 * the grid stays empty.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class ProfileAllPhotosFragment extends Fragment {

    View view;

    RecyclerView profileAllPhotosRecyclerView;

    /**
     * Preferences file name; the stored key "id" holds the logged-in user's id.
     */
    public static final String MyPREFERENCES = "Fittrage";

    SharedPreferences sharedPreferences;

    String userId;

    TextView phoneTextView, emailTextView, dobTextView;

    ArrayList<ProfileAllPhotosPojo> profileAllPhotosArrayList;

    /**
     * Scratch fields the task writes for each image in turn; after parsing they keep the last
     * image's values.
     */
    String photo, userName, createdHours, postId;

    String text, firstName, lastName, image;

    ProfileAllPhotosPojo profileAllPhotosPojo;

    ProfileAllPhotosAdapter profileAllPhotosAdapter;

    ApiConstantFile apiConstantFile = new ApiConstantFile();

    private static final String Success = "success";

    Intent getFrom;

    static ProgressDialog progressDialog;

    String profileUserId;

    public ProfileAllPhotosFragment(){

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        view = inflater.inflate(R.layout.fragment_profile_all_photos, container, false);

        profileAllPhotosRecyclerView =(RecyclerView)view.findViewById(R.id.profileAllPhotosRecyclerView);
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Null when no "id" was stored; the value is sent as is with the request.
        userId = sharedPreferences.getString("id", null);

        getFrom = getActivity().getIntent();
        // The viewed profile's id comes from the activity that hosts this fragment, not from
        // fragment arguments.
        profileUserId = getFrom.getStringExtra("profileUserId");


        // The request runs each time the view is created, so a recreated view fetches the photos
        // again.
        if (!isNetworkAvailable()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            new ProfileAllPhotosPageTask().execute(apiConstantFile.profileUserAllPhotosUrl);
        }



        return view;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself connected; a network that is
        // still connecting counts as unavailable.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    /**
     * Fetches and parses the images into its own list, so each run starts from an empty grid.
     */
    public class ProfileAllPhotosPageTask extends AsyncTask<String, Void, String> {

        ArrayList<ProfileAllPhotosPojo> profileAllPhotosArrayList = new ArrayList<ProfileAllPhotosPojo>();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("profileUserId", profileUserId));

            // Runs off the UI thread; userId and profileUserId go as GET parameters, so both must
            // be set before execute is called.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);


            try {

                // Expects an object with an "images" array whose entries hold image, text,
                // createdHours, id and a userDetails array. A missing key throws JSONException and
                // stops at that entry, while the items already added stay shown.
                JSONObject jsonObject = new JSONObject(result);

                JSONArray jsonArray = jsonObject.getJSONArray("images");

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject allImagesJsonObject = jsonArray.getJSONObject(i);
                    String allImages = allImagesJsonObject.getString("image");
                    String text = allImagesJsonObject.getString("text");
                    createdHours = allImagesJsonObject.getString("createdHours");
                    postId = allImagesJsonObject.getString("id");

                    Log.d("profilePhotos::::::::", allImages);

                    JSONArray userDetailsArrray = allImagesJsonObject.getJSONArray("userDetails");

                    // Only the last userDetails entry's values survive this loop; if the array is
                    // empty, the names and photo from the previous image are reused.
                    for (int j = 0; j< userDetailsArrray.length(); j++){

                        JSONObject userDetailsJsonObject = userDetailsArrray.getJSONObject(j);
                        firstName = userDetailsJsonObject.getString("firstName");
                        lastName = userDetailsJsonObject.getString("lastName");
                        photo = userDetailsJsonObject.getString("photo");
                        userName = userDetailsJsonObject.getString("userName");

                    }

                    profileAllPhotosPojo = new ProfileAllPhotosPojo();
                    profileAllPhotosPojo.setPostId(postId);
                    profileAllPhotosPojo.setAllPhotos(allImages);
                    profileAllPhotosPojo.setText(text);
                    profileAllPhotosPojo.setProfileUserId(profileUserId);
                    // Built from the fields rather than from loop locals; for example, firstName
                    // "John" and lastName "Smith" give "John Smith".
                    String name = firstName +" "+lastName;
                    profileAllPhotosPojo.setName(name);
                    profileAllPhotosPojo.setPhoto(photo);
                    profileAllPhotosPojo.setUserName(userName);
                    profileAllPhotosPojo.setCreatedHours(createdHours);


                    profileAllPhotosArrayList.add(profileAllPhotosPojo);

                    // The layout manager and adapter are rebuilt on every pass; after the last
                    // image, the adapter holds the full list.
                    profileAllPhotosRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                    profileAllPhotosAdapter = new ProfileAllPhotosAdapter(getActivity(), profileAllPhotosArrayList);
                    profileAllPhotosRecyclerView.setAdapter(profileAllPhotosAdapter);


                }

                // Read after the loop, so the items above carry the intent's id, while the field
                // is overwritten with the reply's value.
                profileUserId = jsonObject.getString("profileUserId");

            } catch (JSONException e) {
                e.printStackTrace();
                // The fragment may already be detached when the reply arrives; in that case no
                // toast is shown.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Some photos could not be loaded", Toast.LENGTH_SHORT).show();
                }
            }


        }
    }

}
