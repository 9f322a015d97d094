/*
 * Shows one user's posts in a two-column grid. When the view is created, it reads the viewer's id
 * from shared preferences and the profile owner's id from the launching intent. If a network is
 * connected, it then runs a background task that fetches the post list with those two ids. The
 * task turns each JSON object of the reply into a PostPojo, routing every key through
 * fragment-level fields that each row overwrites, and hands the growing list to a
 * ProfilePostAdapter. A modal progress dialog covers the screen from the start of the request
 * until the reply arrives, and scrolling the grid stops any playing videos.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.rallaren.fittrage.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every value parsed from a post is held in an instance field rather than a local, so after a load
 * these fields reflect only the last row.
 */
public class PostFragment extends Fragment {

    RecyclerView postsRecyclerView;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    PostPojo postPojoTextPhoto, postPojoTextVideo,workoutPojo;
    /**
     * Holds the most recently built row; a new object replaces it on each pass of the parse loop.
     */
    PostPojo postPojo;
    /**
     * The array from the last reply that parsed successfully.
     */
    JSONArray jsonArray;
    Intent getFrom;
    ProfilePostAdapter postAdapter;
    ArrayList<PostPojo> postArrayList;
    /**
     * Request code sent with the storage permission request; the platform hands it back with the
     * permission result so the request can be told apart.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;

    /**
     * Scratch fields filled from each JSON row in turn. profileUserId starts as the intent extra,
     * but the parse loop later reuses it for each row's userId.
     */
    String postId, userId,profileUserId, creatorName, creatorPhoto, creatorUserName, createdHours, postType,
            text, image, video, likesCount, commentsCount, privacy, topSpeed, averageSpeed, videoViewsCount, distance,
            rideTime, mapPhoto,time,weightLifted,muscleType,eventId,articleId;

    // Shared Pref
    SharedPreferences sharedPreferences;
    View view;

    String title,startTime,shortAddress,address,description,fee,selfLike,shareImage,free,organizer,phone,viewsCount;

    /**
     * Name of the shared-preferences file whose "id" entry supplies userId.
     */
    public static final String MyPREFERENCES = "Fittrage";
    /**
     * Static, so one dialog reference is shared by every instance of this fragment; each task run
     * replaces it in onPreExecute.
     */
    static ProgressDialog progressDialog;
    private static final String Success = "success";
    PostPojo artcleSharePojo;
    PostPojo eventSharePojo;
    String userEventAction;
    String shareId;
    String actionType;
    String tags;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_post, container, false);
        // Runtime permission requests exist only from API 23 on; on older versions the storage
        // permissions are granted at install time.
        if (Build.VERSION.SDK_INT >= 23) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_WRITE_PERMISSION);
        }
        postsRecyclerView = (RecyclerView) view.findViewById(R.id.postsRecyclerView);

        // If no "id" has been saved, userId stays null and is sent to the server as is.
        sharedPreferences = getActivity().getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);
        getFrom = getActivity().getIntent();
        // Null when the launching intent carries no such extra.
        profileUserId = getFrom.getStringExtra("profileUserId");
        // With no connection, a toast is shown and nothing is loaded; the grid stays empty until
        // the view is created again.
        if (!isNetworkAvailable()) {
            Toast.makeText(getActivity(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // postListUserUrl arrives in doInBackground as params[0].
            new ProfileUserPostsPageTask().execute(apiConstantFile.postListUserUrl);
        }


        // Scrolling in either direction releases all video players, so playback stops as soon as
        // the grid moves.
        postsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 1) {
                    JCVideoPlayer.releaseAllVideos();
                } else {
                    JCVideoPlayer.releaseAllVideos();
                }

            }
        });



        return view;
    }


    /**
     * Returns false both when there is no active network and when the active one is not yet
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // profile User Posts PageTask
    public class ProfileUserPostsPageTask extends AsyncTask<String, Void, String> {

        /**
         * Separate from the fragment's field of the same name; each task run gets a fresh list, so
         * a second run starts empty instead of appending.
         */
        ArrayList<PostPojo> postArrayList = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so a back press cannot dismiss it; it stays until onPostExecute
            // runs.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            // The two ids travel as query parameters of a GET, and the raw reply string is
            // returned unparsed.
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("profileUserId", profileUserId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            // The dialog is dismissed before parsing, so a parse failure below still frees the
            // screen.
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            try {
                // The reply must be a JSON array at the top level; anything else throws
                // JSONException, and no posts are shown.
                jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString requires its key. If any of these keys is missing from a row,
                    // JSONException ends the loop there, and rows parsed earlier stay on screen
                    // because the adapter is set after each row.
                    postId = jsonObject.getString("id");
                    // Overwrites the profileUserId taken from the intent, so after the loop it
                    // holds the userId of the last row.
                    profileUserId = jsonObject.getString("userId");
                    creatorName = jsonObject.getString("creatorName");
                    creatorPhoto = jsonObject.getString("creatorPhoto");
                    creatorUserName = jsonObject.getString("creatorUserName");
                    createdHours = jsonObject.getString("createdHours");
                    postType = jsonObject.getString("postType");
                    text = jsonObject.getString("text");
                    image = jsonObject.getString("image");
                    privacy = jsonObject.getString("privacy");
                    video = jsonObject.getString("video");
                    likesCount = jsonObject.getString("likesCount");
                    selfLike = jsonObject.getString("selfLike");
                    commentsCount = jsonObject.getString("commentsCount");
                    // optString yields an empty string for a missing key, so these values are ""
                    // on posts that lack them.
                    videoViewsCount = jsonObject.optString("videoViewCount");
                    topSpeed = jsonObject.optString("topSpeed");
                    averageSpeed = jsonObject.optString("averageSpeed");
                    distance = jsonObject.optString("distance");
                    rideTime = jsonObject.optString("time");
                    mapPhoto = jsonObject.optString("mapPhoto");
                    // This reads the same "time" key as rideTime above. Both tolerate a
                    // missing key.
                    time = jsonObject.optString("time");
                    weightLifted = jsonObject.optString("weightLifted");
                    muscleType = jsonObject.optString("muscleType");

                    // These fields are assigned only when one of these keys is present. Otherwise
                    // they are cleared. Once inside, title, photo and description are required.
                    if (jsonObject.has("title") || jsonObject.has("description") || jsonObject.has("shortAddress")
                            || jsonObject.has("photo") || jsonObject.has("free") || jsonObject.has("fee") || jsonObject.has("address")
                            || jsonObject.has("startTime") || jsonObject.has("articleId") || jsonObject.has("eventId")) {
                        title = jsonObject.getString("title");
                        shareImage = jsonObject.getString("photo");
                        shortAddress = jsonObject.optString("shortAddress");
                        address = jsonObject.optString("address");
                        startTime = jsonObject.optString("startTime");
                        fee = jsonObject.optString("fee");
                        free = jsonObject.optString("free");
                        description = jsonObject.getString("description");
                        articleId = jsonObject.optString("articleId");
                        eventId = jsonObject.optString("eventId");
                    } else {
                        // Clearing these fields keeps a previous row's event or article data from
                        // carrying over into a post without them.
                        title = shareImage = shortAddress = address = startTime = fee = free = description = articleId = eventId = null;
                    }
                    postPojo = new PostPojo();
                    postPojo.setPostId(postId);
                    postPojo.setUserId(profileUserId);
                    postPojo.setArticleId(articleId);
                    postPojo.setEventId(eventId);
                    postPojo.setProfileImage(creatorPhoto);
                    postPojo.setName(creatorName);
                    postPojo.setUserName(creatorUserName);
                    postPojo.setTime(createdHours);
                    postPojo.setSelfLike(selfLike);
                    postPojo.setLikesCount(likesCount);
                    postPojo.setCommentsCount(commentsCount);
                    postPojo.setPrivacy(privacy);
                    // Integer.parseInt throws NumberFormatException, not JSONException, for a
                    // non-numeric postType. A value from 0 to 6 is stored as the type; any other
                    // number skips setType and leaves the default 0, TEXT_TYPE. For example, "4"
                    // gives EVENT_TYPE and "9" gives TEXT_TYPE.
                    if (PostPojo.TEXT_TYPE == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    } else if (PostPojo.TEXT_IMAGE_TYPE == Integer.parseInt(postType) || PostPojo.WORKOUT_TYPE == Integer.parseInt(postType) || PostPojo.TEXT_VIDEO_TYPE == Integer.parseInt(postType)
                            || PostPojo.EVENT_TYPE == Integer.parseInt(postType) || PostPojo.ARTICLE_TYPE == Integer.parseInt(postType) || PostPojo.SHARE_RIDE_TYPE == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));

                    }
                    postPojo.setPostText(text);
                    postPojo.setPostImage(image);
                    postPojo.setPostVideo(video);
                    postPojo.setVideoViewsCount(videoViewsCount);
                    // WorkOut
                    postPojo.setWorkoutTime(time);
                    postPojo.setWorkoutMuscle(muscleType);
                    // The unit is appended unconditionally: "40" becomes "40 LBS", and a row
                    // without weightLifted gets " LBS".
                    postPojo.setWorkoutWeightLifted(weightLifted+" LBS");
                    // Event
                    postPojo.setEventTitle(title);
                    postPojo.setShortAddress(shortAddress);
                    postPojo.setAddress(address);
                    postPojo.setShareImage(shareImage);
                    // Only a free value of "1" attaches a price: a fee of "500" becomes "500"
                    // followed by the R.string.Rs text. Any other value, including the null left
                    // on rows without event keys, stores "FREE".
                    if("1".equals(free)){
                        postPojo.setEventFee(fee+getResources().getString(R.string.Rs));
                    }else{
                        postPojo.setEventFee("FREE");
                    }
                    // Article
                    postPojo.setArticleTitle(title);
                    postPojo.setArticleDescription(description);
                    //Share Ride
                    postPojo.setTopSpeed(topSpeed);
                    postPojo.setAverageSpeed(averageSpeed);
                    postPojo.setTimeOfJourney(rideTime);
                    postPojo.setMapPhoto(mapPhoto);
                    postPojo.setDistance(distance);

                    postArrayList.add(postPojo);

                    // Two columns, vertical. The layout manager and a new adapter over the whole
                    // list so far are set after every row, so the grid shows all rows parsed
                    // before any failure.
                    postsRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false));
                    postAdapter = new ProfilePostAdapter(getActivity(), postArrayList);
                    postsRecyclerView.setAdapter(postAdapter);
                    if (jsonArray.length()==0){
                        progressDialog.dismiss();
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only logged; the user sees whatever rows were added before
                // it.
                e.printStackTrace();
            }
        }
    }


}
