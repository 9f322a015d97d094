/*
 * Shows a location-based, paged list of gyms fetched from a web service, plus a keyword search
 * inside a dialog. onCreate reads a position from GetLatLongService, or from intent extras, and
 * asks for fine location; only a granted answer in onRequestPermissionsResult fetches the first
 * page. The three AsyncTask subclasses send GET parameters through ServiceHandler and parse the
 * "gymCatalogues" JSON array on the UI thread into GymCatalougePojo rows. The load-more task
 * appends to the same list that the first task's adapter wraps. The count, moreRecords and nextId
 * fields carry paging state between the first load and each load-more fired by the IRecyclerView.
 */
package com.rallaren.social;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.rallaren.fittrage.R;
import com.rallaren.social.GymLocationsSearch.GymCatalogueLocationSearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

/**
 *  GymCatalouge Activity
 */
public class GymCatalougeActivity extends AppCompatActivity implements View.OnClickListener, LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * Click targets handled by onClick, which switches on their view ids to go home, open the
     * search dialog or open the location search screen.
     */
    RelativeLayout backButton, searchButton, locationButton;
    TextView titleTextView, emptyTextView;
    GymCatalougePojo gymCatalougePojo;
    GymCatalougeAdapter gymCatalougeAdapter;
    /**
     * Name of the private SharedPreferences file that showGPSDisabledAlertToUser empties; being
     * public and static, other classes can open the same file by this name.
     */
    public static final String MyPREFERENCESGYMCATALOGUE = "FittrageGymCatalogue";
    /**
     * Main list; the load-more callback set in onCreate fetches further pages into it, and it is
     * hidden in favour of emptyTextView when the first page is empty.
     */
    IRecyclerView gymCatalougeRecycler;
    /**
     * Scratch strings shared by all three tasks: each parsed row writes its values here before
     * copying them into a new GymCatalougePojo, so after parsing they hold only the last row.
     * count, moreRecords and nextId instead carry paging state from one response to the next
     * request, while currentLatitude, currentLongitude and searchWord are the values the tasks
     * send.
     */
    String count, id, title, shortAddress, photo, offerings, phone, cost, pinCode, currentLatitude, currentLongitude,
            nextId, searchWord, state, city, user_distance, latitude, longitude, country, address1, address2,
            firstImage, secondImage, thirdImage, fourthImage, moreRecords, landmark;
    Typeface customFont;
    /**
     * The first list is created once in onCreate and then only appended to, or cleared by
     * showGPSDisabledAlertToUser; the search list is replaced each time the search dialog opens,
     * so results from an earlier dialog are dropped.
     */
    ArrayList<GymCatalougePojo> gymCatalougeArrayList, gymCatalougeSearchArrayList;
    /**
     * One dialog is shared by every task of this activity instance. A later
     * task replaces the reference, and each onPostExecute dismisses whichever dialog is current at
     * that moment.
     */
    ProgressDialog progressDialog;
    /**
     * Supplies the URLs passed as params[0] to the tasks: gymCatalogueUrl for the first page and
     * load-more, gymSearchUrl for the search.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Built by the first-page task around gymCatalougeArrayList; the load-more task appends to
     * that same list and calls notifyDataSetChanged on this adapter.
     */
    GymCatalogueNewAdapter gymCatalogueNewAdapter;
    SharedPreferences sharedPreferences;
    GoogleApiClient mGoogleApiClient;
    LocationRequest mLocationRequest;
    Location mCurrentLocation;
    private final static long INTERVAL = 10000;
    private final static long FASTEST_INTERVAL = 5000;
    String mLastUpdateTime;
    GetLatLongService getLatLongService;
    /**
     * Sent with the location permission request and matched in onRequestPermissionsResult, so only
     * the answer to this request starts the list load.
     */
    private static final int PERMISSION_REQUEST_CODE = 200;
    RecyclerView searchRecyclerView;
    LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_catalouge);
        getSupportActionBar().hide();
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        searchButton = (RelativeLayout) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);
        locationButton = (RelativeLayout) findViewById(R.id.locationButton);
        locationButton.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);
        emptyTextView = (TextView) findViewById(R.id.emptyTextView);
        gymCatalougeRecycler = (IRecyclerView) findViewById(R.id.gymCatalougeRecycler);
        gymCatalougeArrayList = new ArrayList<>();
        // The request is asynchronous: onCreate carries on and the answer arrives later in
        // onRequestPermissionsResult, so everything below, including the intent extras, is set
        // before the first page is requested.
        requestPermission();
        getLatLongService = new GetLatLongService(getApplicationContext());
        // The position is read once and turned into strings because the tasks send it as request
        // parameters. When canGetLocation is false the coordinates stay null unless the intent
        // extras below set them, and a settings alert is shown instead.
        if (getLatLongService.canGetLocation()) {
            double latitude = getLatLongService.getLatitude();
            double longitude = getLatLongService.getLongitude();
            currentLatitude = String.valueOf(latitude);
            currentLongitude = String.valueOf(longitude);
            Log.e("CurrentLocation", currentLatitude + " ," + currentLongitude);
        } else {
            getLatLongService.showSettingsAlert(this);
        }
        // Called when the user scrolls to the end of the list.
        gymCatalougeRecycler.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No network only shows a toast; the scroll has to reach the end again to retry.
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // moreRecords comes from the last response: "0" in any letter case switches
                    // load-more off, while any other value, null included, starts another request.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        gymCatalougeRecycler.setLoadMoreEnabled(false);
                    } else {
                        // Needs count to hold a number already, which the granted permission path
                        // sets. Each call grows it by one R.string.count step, so with a step of
                        // 10 the first page sends 10 and successive load-mores send 20, then 30.
                        // count is advanced before the task is built because the task copies it
                        // into requestCount at construction.
                        int countInt = Integer.parseInt(count) + Integer.parseInt(getResources().getString(R.string.count));
                        count = String.valueOf(countInt);
                        LoadMoreGymCatalogueListTask loadMoreGymCatalogueListTask = new LoadMoreGymCatalogueListTask();
                        loadMoreGymCatalogueListTask.execute(apiConstantFile.gymCatalogueUrl);
                    }
                }
            }
        });

        Intent intent = getIntent();
        // A missing extra gives 0, which keeps the device position; only backFrom 1 replaces it
        // with the "lat" and "lng" string extras, so the first page is then fetched around that
        // place.
        int backFrom = intent.getIntExtra("backFrom", 0);
        if (backFrom == 1) {
            currentLatitude = intent.getStringExtra("lat");
            currentLongitude = intent.getStringExtra("lng");
            Log.e("CurrentlatLng", currentLatitude + " : " + currentLongitude);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before the window goes away avoids a leaked-window error. The field refers
        // to the dialog opened last by this instance.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // The position is read once, in onCreate, so its updates end with this screen.
        getLatLongService.stopUsingGPS();
    }

    @Override
    public void onClick(View v) {
        // Back starts HomePageActivity with FLAG_ACTIVITY_REORDER_TO_FRONT, which brings an
        // existing instance forward rather than stacking a new one, and then finishes this screen.
        // The location button opens the location search without finishing, so this activity stays
        // on the back stack.
        switch (v.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
            case R.id.searchButton:
                ShowSearchGymCatalougeDialog();
                break;
            case R.id.locationButton:
                Intent openIntent = new Intent(getApplicationContext(), GymCatalogueLocationSearchActivity.class);
                startActivity(openIntent);
                break;
        }
    }

    /**
     * True only when an active network exists and reports connected; a null active network gives
     * false. Every request path checks this before starting a task and shows a toast otherwise.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Asks for fine location only; the answer comes back through onRequestPermissionsResult with
     * PERMISSION_REQUEST_CODE.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // Only grantResults[0] is read, matching the single permission requested; an empty
                // array, as when the request is interrupted, does nothing.
                if (grantResults.length > 0) {
                    boolean locationAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (locationAccepted) {
                        // With permission granted but no network, only a toast shows and the list
                        // stays empty; nothing here retries later.
                        if (!isNetworkAvailable()) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {
                            // count starts at one step of the R.string.count resource, and
                            // load-more adds one step per further page.
                            count = getResources().getString(R.string.count);
                            GymCatalogueListTask gymCatalogueListTask = new GymCatalogueListTask();
                            gymCatalogueListTask.execute(apiConstantFile.gymCatalogueUrl);
                        }
                    } else {
                        // On denial, Android M and above asks again through a dialog only when
                        // shouldShowRequestPermissionRationale is true; once the user has chosen
                        // not to be asked again it returns false and nothing further happens.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(ACCESS_FINE_LOCATION)) {
                                showMessageOKCancel("You need to allow access the permissions",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                    requestPermissions(new String[]{ACCESS_FINE_LOCATION},
                                                            PERMISSION_REQUEST_CODE);
                                                }
                                            }
                                        });
                            }
                        }
                    }
                }
        }
    }

    /**
     * Cancel has no listener, so it only closes the dialog; only OK runs okListener.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    //---------------------------Shows the search dialog for gym catalogues--------
    public void ShowSearchGymCatalougeDialog() {
        // A new dialog is built on every tap of the search button. Its views are looked up after
        // show, which works because the view tree already exists once the layout is inflated.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(GymCatalougeActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View convertView = (View) inflater.inflate(R.layout.custom_search_foods_workout_diet_plan_list_items, null);
        alertDialog.setView(convertView);
        alertDialog.show();
        final EditText searchEditText = (EditText) convertView.findViewById(R.id.searchEditText);
        RelativeLayout searchListButton = (RelativeLayout) convertView.findViewById(R.id.searchListButton);
        // A fresh list per dialog; the search task fills this list and the searchRecyclerView
        // found just below.
        gymCatalougeSearchArrayList = new ArrayList<>();
        searchRecyclerView = (RecyclerView) convertView.findViewById(R.id.searchRecyclerView);
        searchListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Earlier results are cleared and any existing adapter refreshed first, so old
                // rows vanish even when the new search is refused for no network or an empty word.
                gymCatalougeSearchArrayList.clear();
                if (searchRecyclerView.getAdapter() != null) {
                    searchRecyclerView.getAdapter().notifyDataSetChanged();
                }
                // Stored in a field because the search task reads searchWord in doInBackground
                // rather than taking it as a parameter.
                searchWord = searchEditText.getText().toString();
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // Only empty text is refused, with an error shown on the field; text made of
                    // spaces is sent as it is.
                    if (searchWord.isEmpty()) {
                        searchEditText.setError("Enter Some word.");
                    } else {
                        GymCatalogueListSearchTask gymCatalogueListSearchTask = new GymCatalogueListSearchTask();
                        gymCatalogueListSearchTask.execute(apiConstantFile.gymSearchUrl);
                    }
                }
            }
        });
    }


    /**
     * Returns true only for ConnectionResult.SUCCESS; for any other status it first shows the Play
     * services error dialog for that status, with request code 0, and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (ConnectionResult.SUCCESS == status) {
            return true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
            return false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Only logs the connection state; no location updates start here.
        Log.d("OnConnected", "onConnected - isConnected ...............: " + mGoogleApiClient.isConnected());
    }

    /**
     * Either fine or coarse permission is enough to request fused updates, which are delivered to
     * this activity's onLocationChanged; with neither permission the call is skipped without
     * notice.
     */
    protected void startLocationUpdates() {
        if (ActivityCompat.checkSelfPermission(this, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            Log.d("LocationUpdate", "Location update started ..............: ");
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {

    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showGPSDisabledAlertToUser() {
        // Empties the private preferences file and the in-memory gym list before asking; commit
        // writes synchronously on the calling thread.
        sharedPreferences = getSharedPreferences(MyPREFERENCESGYMCATALOGUE, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();
        gymCatalougeArrayList.clear();
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        // setCancelable(false) means back or an outside tap cannot close the dialog: Enable GPS
        // opens the system location settings and Cancel closes it.
        alertDialogBuilder.setMessage("Enable GPS to use application")
                .setCancelable(false)
                .setPositiveButton("Enable GPS",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    // ----------------------------Get Gym Catalouge list-----------------------------
    public class GymCatalogueListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared dialog reference; it cannot be cancelled, so the user waits for
            // the response.
            progressDialog = new ProgressDialog(GymCatalougeActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            // The fields are read here on the worker thread when the request is sent, so the
            // values sent are those current at that moment rather than when execute was called.
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("latitude", currentLatitude));
            nameValuePairsList.add(new BasicNameValuePair("longitude", currentLongitude));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before parsing so a JSON error below still removes the dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // A body that is not a JSON object or lacks "gymCatalogues" throws JSONException,
                // which the catch only prints, leaving the list as it was.
                JSONObject gymcatalogueJsonObject = new JSONObject(result);
                JSONArray jsonArray = gymcatalogueJsonObject.getJSONArray("gymCatalogues");
                // An empty page hides the list, which also means its end cannot be scrolled to for
                // load-more, and shows emptyTextView.
                if (jsonArray.length() == 0) {
                    progressDialog.dismiss();
                    gymCatalougeRecycler.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                } else {
                    gymCatalougeRecycler.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                }
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    id = jsonObject.getString("id");
                    title = jsonObject.getString("title");
                    shortAddress = jsonObject.getString("shortAddress");
                    offerings = jsonObject.getString("offerings");
                    phone = jsonObject.getString("phone");
                    photo = jsonObject.getString("photo");
                    city = jsonObject.getString("city");
                    state = jsonObject.getString("state");
                    user_distance = jsonObject.getString("user_distance");
                    pinCode = jsonObject.getString("pinCode");
                    cost = jsonObject.getString("cost");
                    gymCatalougePojo = new GymCatalougePojo();
                    // org.json's isNull is true for an index past the end, so an array shorter
                    // than four gives "" for each missing slot: for ["a","b"], first is "a",
                    // second "b", third and fourth "". An empty array never enters the loop, so
                    // the four image setters are not called; the whole array is still stored
                    // through setGalleryImages.
                    JSONArray galleryImages = jsonObject.getJSONArray("galleryImages");
                    for (int k = 0; k < galleryImages.length(); k++) {
                        if (galleryImages.isNull(0)) {
                            firstImage = "";
                        } else {
                            firstImage = String.valueOf(galleryImages.get(0));
                        }
                        if (galleryImages.isNull(1)) {
                            secondImage = "";
                        } else {
                            secondImage = String.valueOf(galleryImages.get(1));
                        }
                        if (galleryImages.isNull(2)) {
                            thirdImage = "";
                        } else {
                            thirdImage = String.valueOf(galleryImages.get(2));
                        }
                        if (galleryImages.isNull(3)) {
                            fourthImage = "";
                        } else {
                            fourthImage = String.valueOf(galleryImages.get(3));
                        }
                        Log.e("AllImages", firstImage + " : " + secondImage + " : " + thirdImage + " : " + fourthImage);
                        gymCatalougePojo.setFirstImage(firstImage);
                        gymCatalougePojo.setSecondImage(secondImage);
                        gymCatalougePojo.setThirdImage(thirdImage);
                        gymCatalougePojo.setFourthImage(fourthImage);
                    }
                    gymCatalougePojo.setGymCatalougeId(id);
                    gymCatalougePojo.setGymCatalougeTitle(title);
                    gymCatalougePojo.setGymCatalougeShortAddress(shortAddress);
                    gymCatalougePojo.setGymCatalougeOfferings(offerings);
                    gymCatalougePojo.setGymCatalougePhone(phone);
                    gymCatalougePojo.setGymCatalougeImage(photo);
                    gymCatalougePojo.setCity(city);
                    gymCatalougePojo.setState(state);
                    gymCatalougePojo.setDistance(user_distance);
                    gymCatalougePojo.setPinCode(pinCode);
                    gymCatalougePojo.setGymCost(cost);
                    gymCatalougePojo.setGalleryImages(galleryImages);
                    // The layout manager and adapter are rebuilt on each row around the same list,
                    // so after the loop the adapter shows every row; its reference is what
                    // load-more later refreshes.
                    gymCatalougeArrayList.add(gymCatalougePojo);
                    LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    gymCatalougeRecycler.setLayoutManager(verticalLayoutManager);
                    gymCatalogueNewAdapter = new GymCatalogueNewAdapter(GymCatalougeActivity.this, gymCatalougeArrayList);
                    gymCatalougeRecycler.setAdapter(gymCatalogueNewAdapter);
                }
                // The last row's id becomes nextId. With an empty array, index -1 throws
                // JSONException into the catch, so nextId and moreRecords keep their earlier
                // values.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("id");
                Log.d("lastIDD", nextId);
                moreRecords = gymcatalogueJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    //---------------------------load more Gym Catalogue list---------------------------------------
    public class LoadMoreGymCatalogueListTask extends AsyncTask<String, Void, String> {
        /**
         * Initialised when the task is constructed on the UI thread, so this request sends the
         * count of that moment even if another load-more changes count before doInBackground runs.
         */
        String requestCount = count;

        /**
         * No progress dialog here, so the screen stays usable while the next page loads and
         * progressDialog is left untouched.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("latitude", currentLatitude));
            nameValuePairsList.add(new BasicNameValuePair("longitude", currentLongitude));
            nameValuePairsList.add(new BasicNameValuePair("count", requestCount));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONObject gymcatalogueJsonObject = new JSONObject(result);
                JSONArray jsonArray = gymcatalogueJsonObject.getJSONArray("gymCatalogues");
                // Rows are added after the existing ones with no check against ids already in the
                // list, so a row the server sends again appears twice.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    id = jsonObject.getString("id");
                    title = jsonObject.getString("title");
                    shortAddress = jsonObject.getString("shortAddress");
                    offerings = jsonObject.getString("offerings");
                    phone = jsonObject.getString("phone");
                    photo = jsonObject.getString("photo");
                    city = jsonObject.getString("city");
                    state = jsonObject.getString("state");
                    user_distance = jsonObject.getString("user_distance");
                    Log.e("IdtitleGym:", id + title);
                    pinCode = jsonObject.getString("pinCode");
                    cost = jsonObject.getString("cost");
                    gymCatalougePojo = new GymCatalougePojo();
                    JSONArray galleryImages = jsonObject.getJSONArray("galleryImages");
                    for (int k = 0; k < galleryImages.length(); k++) {
                        if (galleryImages.isNull(0)) {
                            firstImage = "";
                        } else {
                            firstImage = String.valueOf(galleryImages.get(0));
                        }
                        if (galleryImages.isNull(1)) {
                            secondImage = "";
                        } else {
                            secondImage = String.valueOf(galleryImages.get(1));
                        }
                        if (galleryImages.isNull(2)) {
                            thirdImage = "";
                        } else {
                            thirdImage = String.valueOf(galleryImages.get(2));
                        }
                        if (galleryImages.isNull(3)) {
                            fourthImage = "";
                        } else {
                            fourthImage = String.valueOf(galleryImages.get(3));
                        }
                        Log.e("AllImages", firstImage + " : " + secondImage + " : " + thirdImage + " : " + fourthImage);
                        gymCatalougePojo.setFirstImage(firstImage);
                        gymCatalougePojo.setSecondImage(secondImage);
                        gymCatalougePojo.setThirdImage(thirdImage);
                        gymCatalougePojo.setFourthImage(fourthImage);
                    }
                    gymCatalougePojo.setGymCatalougeId(id);
                    gymCatalougePojo.setGymCatalougeTitle(title);
                    gymCatalougePojo.setGymCatalougeShortAddress(shortAddress);
                    gymCatalougePojo.setGymCatalougeOfferings(offerings);
                    gymCatalougePojo.setGymCatalougePhone(phone);
                    gymCatalougePojo.setGymCatalougeImage(photo);
                    gymCatalougePojo.setPinCode(pinCode);
                    gymCatalougePojo.setCity(city);
                    gymCatalougePojo.setState(state);
                    gymCatalougePojo.setDistance(user_distance);
                    gymCatalougePojo.setGymCost(cost);
                    gymCatalougePojo.setGalleryImages(galleryImages);
                    gymCatalougeArrayList.add(gymCatalougePojo);
                    // Refreshes the adapter the first task built around this same list; that
                    // adapter exists only once a first page with at least one row has been shown.
                    gymCatalogueNewAdapter.notifyDataSetChanged();
                }
                // moreRecords is read first, so an empty page, which throws below, still updates
                // it and decides whether load-more keeps firing.
                moreRecords = gymcatalogueJsonObject.getString("moreRecords");
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("id");
                Log.d("lastIDD", nextId);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    //-------------------------Gym Catalouge Search List------------------------------------
    public class GymCatalogueListSearchTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaces the shared dialog reference with a new non-cancellable dialog shown for the
            // search.
            progressDialog = new ProgressDialog(GymCatalougeActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            // The only parameter is searchWord; the search sends no position or count.
            nameValuePairsList.add(new BasicNameValuePair("searchWord", searchWord));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Dismissed before parsing so a JSON error below still removes the dialog.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject gymCatalougeSearchJsonObject = new JSONObject(result);
                JSONArray jsonArray = gymCatalougeSearchJsonObject.getJSONArray("gymCatalogues");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    id = jsonObject.getString("id");
                    title = jsonObject.getString("title");
                    shortAddress = jsonObject.getString("shortAddress");
                    offerings = jsonObject.getString("offerings");
                    phone = jsonObject.getString("phone");
                    photo = jsonObject.getString("photo");
                    cost = jsonObject.getString("cost");
                    city = jsonObject.getString("city");
                    state = jsonObject.getString("state");
                    user_distance = jsonObject.getString("user_distance");
                    pinCode = jsonObject.getString("pinCode");
                    // A local variable, so the gymCatalougePojo field used by the list tasks is
                    // untouched; the scratch string fields are still overwritten.
                    GymCatalougePojo gymCatalougePojo = new GymCatalougePojo();
                    JSONArray galleryImages = jsonObject.getJSONArray("galleryImages");
                    // Same gallery handling as the list tasks: slots beyond the array's end become
                    // "", and an empty array leaves the four image setters uncalled.
                    for (int k = 0; k < galleryImages.length(); k++) {
                        if (galleryImages.isNull(0)) {
                            firstImage = "";
                        } else {
                            firstImage = String.valueOf(galleryImages.get(0));
                        }
                        if (galleryImages.isNull(1)) {
                            secondImage = "";
                        } else {
                            secondImage = String.valueOf(galleryImages.get(1));
                        }
                        if (galleryImages.isNull(2)) {
                            thirdImage = "";
                        } else {
                            thirdImage = String.valueOf(galleryImages.get(2));
                        }
                        if (galleryImages.isNull(3)) {
                            fourthImage = "";
                        } else {
                            fourthImage = String.valueOf(galleryImages.get(3));
                        }
                        Log.e("AllImages", firstImage + " : " + secondImage + " : " + thirdImage + " : " + fourthImage);
                        gymCatalougePojo.setFirstImage(firstImage);
                        gymCatalougePojo.setSecondImage(secondImage);
                        gymCatalougePojo.setThirdImage(thirdImage);
                        gymCatalougePojo.setFourthImage(fourthImage);
                    }
                    gymCatalougePojo.setGymCatalougeId(id);
                    gymCatalougePojo.setGymCatalougeTitle(title);
                    gymCatalougePojo.setGymCatalougeShortAddress(shortAddress);
                    gymCatalougePojo.setGymCatalougeOfferings(offerings);
                    gymCatalougePojo.setGymCatalougePhone(phone);
                    gymCatalougePojo.setGymCatalougeImage(photo);
                    gymCatalougePojo.setCity(city);
                    gymCatalougePojo.setState(state);
                    gymCatalougePojo.setDistance(user_distance);
                    gymCatalougePojo.setPinCode(pinCode);
                    gymCatalougePojo.setGymCost(cost);
                    gymCatalougePojo.setGalleryImages(galleryImages);
                    gymCatalougeSearchArrayList.add(gymCatalougePojo);
                    // The adapter is rebuilt on each row around the search list;
                    // searchRecyclerView refers to the dialog opened most recently.
                    LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    searchRecyclerView.setLayoutManager(verticalLayoutManager);
                    GymCatalogueSearchNewAdapter gymCatalogueSearchNewAdapter = new GymCatalogueSearchNewAdapter(GymCatalougeActivity.this, gymCatalougeSearchArrayList);
                    searchRecyclerView.setAdapter(gymCatalogueSearchNewAdapter);
                }
                // The length check keeps an empty result away from getJSONObject(-1), so the empty
                // case runs on to the toast below.
                if (jsonArray.length() > 0) {
                    JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                    nextId = jsonObject.getString("id");
                    Log.d("lastIDD", nextId);
                }
                // An empty result leaves the already cleared list in place and reports "no results
                // found" in a toast.
                if (jsonArray.length() == 0) {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "no results found", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }
}
