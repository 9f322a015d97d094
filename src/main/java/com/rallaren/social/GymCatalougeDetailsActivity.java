/*
 * Shows the details of one gym. onCreate binds the views, reads the gym and user ids from the
 * Fittrage shared preferences and, if a network is connected, starts GymCatalogueDetailsTask. The
 * task shows a progress dialog and fetches the details through ServiceHandler off the UI thread.
 * Back on the UI thread it parses the JSON array into string fields and fills the header, address,
 * offerings, membership prices, timings, gallery and trainer lists and rating. The share, call,
 * directions and reviews handlers read those same fields, so until a response has been parsed they
 * work with null values, and string concatenation shows these as the text "null".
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for all five clickable views. onClick dispatches on the view id, so a
 * new clickable view needs both setOnClickListener(this) and a matching case.
 */
public class GymCatalougeDetailsActivity extends AppCompatActivity implements View.OnClickListener{

    /*Shared preferences file name*/
    public static final String MyPREFERENCES = "Fittrage";
    /**
     * Opened in onCreate and read there for the "gymCatalougeId" and "id" keys. Whatever stores
     * those keys must write them to the file named by MyPREFERENCES for this screen to find them.
     */
    SharedPreferences sharedPreferences;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Intent intentFrom;

    RelativeLayout backButton,callButton,shareButton;
    TextView titleTextView,viewReviewsTextView,gymRatingsTextView;
    TextView gymCatalougeTitleTextView,gymCatalougeShortAddressTextView,gymCatalougeFullAddressTextView;
    TextView offeringsTitleTextView,offeringsDetailsTextView;
    TextView membershipChargesTitleTextView,oneMonthMembershipChargesTextView,threeMonthMembershipChargesTextView,sixMonthMembershipChargesTextView,tweleveMonthMembershipChargesTextView;
    TextView gymTimingsTitleTextView,gymTimingsMonTextView,gymTimingsTueTextView,gymTimingsWedTextView,gymTimingsThurTextView,gymTimingsFriTextView,gymTimingsSatTextView,gymTimingsSunTextView;
    TextView gymTimingsTitleMonTextView,gymTimingsTitleTueTextView,gymTimingsTitleWedTextView,gymTimingsTitleThurTextView,gymTimingsTitleFriTextView,gymTimingsTitleSatTextView,gymTimingsTitleSunTextView;
    TextView galleryTitleTextView;

    Button getDirectionsButton;
    RecyclerView galleryRecyclerView,trainerRecyclerView;
    ImageView gymCatalougeImageView;

    Typeface customFont;
    android.support.v7.app.AlertDialog.Builder mDialog;
    android.support.v7.app.AlertDialog alert;

    /**
     * selfComment and selfRating come from the first gymReview entry and are passed on to the
     * reviews screen. gymRatings holds the overall rating shown as "x/5.0".
     */
    String gymCatalougeId,selfComment,selfRating,gymRatings;
    JSONArray reviewDataJsonArray;

    /**
     * Static, so one dialog reference is shared by every instance of this activity. onPreExecute
     * sets it and onPostExecute dismisses it.
     */
    static ProgressDialog progressDialog;

    GalleryAdapter galleryAdapter;
    GalleryPojo galleryPojo;
    /**
     * Created once in onCreate and only appended to by the task, so the gallery adapter always
     * receives the full list built so far.
     */
    ArrayList<GalleryPojo> galleryArrayList;

    TrainersAdapter trainersAdapter;
    TrainersPojo trainersPojo;
    /**
     * Built the same way as the gallery list: created empty in onCreate and filled one trainer per
     * entry of the "trainers" array.
     */
    ArrayList<TrainersPojo> trainersArrayList;

    String userId,moreRecords;

    /**
     * Raw string values copied from the server response. phone, title, shortAddress, addressLat
     * and addressLng are read again later by the click handlers.
     */
    String id,title,shortAddress,address1,address2,state,landmark,city,pinCode,phone,country,offerings,membershipCharges,addressLat,addressLng,photo;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_catalouge_details);
        getSupportActionBar().hide();

        // Runtime permission requests exist only from Android M on. The result is not awaited
        // here, so the call dialog checks CALL_PHONE again before dialing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] PermissionsList={Manifest.permission.INTERNET, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE};
            int PermissionRequestCode=200;
            requestPermissions(PermissionsList, PermissionRequestCode);
        }

        /*Font Path*/
        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        /*References*/
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        // Each registered view must also have a case in onClick. A view without one falls through
        // to default and does nothing.
        backButton.setOnClickListener(this);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        gymCatalougeImageView = (ImageView) findViewById(R.id.gymCatalougeImageView);
        gymCatalougeTitleTextView = (TextView) findViewById(R.id.gymCatalougeTitleTextView);
        gymCatalougeTitleTextView.setTypeface(customFont);
        gymRatingsTextView = (TextView) findViewById(R.id.gymRatingsTextView);
        gymRatingsTextView.setTypeface(customFont);
        viewReviewsTextView = (TextView) findViewById(R.id.viewReviewsTextView);
        viewReviewsTextView.setTypeface(customFont);
        viewReviewsTextView.setOnClickListener(this);
        gymCatalougeShortAddressTextView = (TextView) findViewById(R.id.gymCatalougeShortAddressTextView);
        gymCatalougeShortAddressTextView.setTypeface(customFont);
        gymCatalougeFullAddressTextView = (TextView) findViewById(R.id.gymCatalougeFullAddressTextView);
        gymCatalougeFullAddressTextView.setTypeface(customFont);

        offeringsTitleTextView = (TextView) findViewById(R.id.offeringsTitleTextView);
        offeringsTitleTextView.setTypeface(customFont);
        offeringsDetailsTextView = (TextView) findViewById(R.id.offeringsDetailsTextView);
        offeringsDetailsTextView.setTypeface(customFont);

        membershipChargesTitleTextView = (TextView) findViewById(R.id.membershipChargesTitleTextView);
        membershipChargesTitleTextView.setTypeface(customFont);
        oneMonthMembershipChargesTextView = (TextView) findViewById(R.id.oneMonthMembershipChargesTextView);
        oneMonthMembershipChargesTextView.setTypeface(customFont);
        threeMonthMembershipChargesTextView = (TextView) findViewById(R.id.threeMonthMembershipChargesTextView);
        threeMonthMembershipChargesTextView.setTypeface(customFont);
        sixMonthMembershipChargesTextView = (TextView) findViewById(R.id.sixMonthMembershipChargesTextView);
        sixMonthMembershipChargesTextView.setTypeface(customFont);
        tweleveMonthMembershipChargesTextView = (TextView) findViewById(R.id.tweleveMonthMembershipChargesTextView);
        tweleveMonthMembershipChargesTextView.setTypeface(customFont);

        gymTimingsTitleTextView = (TextView) findViewById(R.id.gymTimingsTitleTextView);
        gymTimingsTitleTextView.setTypeface(customFont);
        gymTimingsMonTextView = (TextView) findViewById(R.id.gymTimingsMonTextView);
        gymTimingsMonTextView.setTypeface(customFont);
        gymTimingsTueTextView = (TextView) findViewById(R.id.gymTimingsTueTextView);
        gymTimingsTueTextView.setTypeface(customFont);
        gymTimingsWedTextView = (TextView) findViewById(R.id.gymTimingsWedTextView);
        gymTimingsWedTextView.setTypeface(customFont);
        gymTimingsThurTextView = (TextView) findViewById(R.id.gymTimingsThurTextView);
        gymTimingsThurTextView.setTypeface(customFont);
        gymTimingsFriTextView = (TextView) findViewById(R.id.gymTimingsFriTextView);
        gymTimingsFriTextView.setTypeface(customFont);
        gymTimingsSatTextView = (TextView) findViewById(R.id.gymTimingsSatTextView);
        gymTimingsSatTextView.setTypeface(customFont);
        gymTimingsSunTextView = (TextView) findViewById(R.id.gymTimingsSunTextView);
        gymTimingsSunTextView.setTypeface(customFont);
        gymTimingsTitleMonTextView = (TextView) findViewById(R.id.gymTimingsTitleMonTextView);
        gymTimingsTitleMonTextView.setTypeface(customFont, Typeface.BOLD);
        gymTimingsTitleTueTextView = (TextView) findViewById(R.id.gymTimingsTitleTueTextView);
        gymTimingsTitleTueTextView.setTypeface(customFont, Typeface.BOLD);
        gymTimingsTitleWedTextView = (TextView) findViewById(R.id.gymTimingsTitleWedTextView);
        gymTimingsTitleWedTextView.setTypeface(customFont, Typeface.BOLD);
        gymTimingsTitleThurTextView = (TextView) findViewById(R.id.gymTimingsTitleThurTextView);
        gymTimingsTitleThurTextView.setTypeface(customFont, Typeface.BOLD);
        gymTimingsTitleFriTextView = (TextView) findViewById(R.id.gymTimingsTitleFriTextView);
        gymTimingsTitleFriTextView.setTypeface(customFont, Typeface.BOLD);
        gymTimingsTitleSatTextView = (TextView) findViewById(R.id.gymTimingsTitleSatTextView);
        gymTimingsTitleSatTextView.setTypeface(customFont, Typeface.BOLD);
        gymTimingsTitleSunTextView = (TextView) findViewById(R.id.gymTimingsTitleSunTextView);
        gymTimingsTitleSunTextView.setTypeface(customFont, Typeface.BOLD);

        galleryTitleTextView = (TextView) findViewById(R.id.galleryTitleTextView);
        galleryTitleTextView.setTypeface(customFont);

        getDirectionsButton = (Button) findViewById(R.id.getDirectionsButton);
        getDirectionsButton.setTypeface(customFont);
        getDirectionsButton.setOnClickListener(this);

        callButton = (RelativeLayout) findViewById(R.id.callButton);
        callButton.setOnClickListener(this);
        shareButton = (RelativeLayout) findViewById(R.id.shareButton);
        shareButton.setOnClickListener(this);

        galleryArrayList=new ArrayList<GalleryPojo>();
        galleryRecyclerView = (RecyclerView) findViewById(R.id.galleryRecyclerView);

        trainersArrayList=new ArrayList<TrainersPojo>();
        trainerRecyclerView = (RecyclerView) findViewById(R.id.trainerRecyclerView);

        // The intent extra is read first, but the next read from preferences overwrites
        // gymCatalougeId, so the id sent to the server is the stored preference value, or null if
        // the key is absent.
        intentFrom=getIntent();
        gymCatalougeId=intentFrom.getStringExtra("gymCatalougeId");

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        gymCatalougeId = sharedPreferences.getString("gymCatalougeId", null);

        // The logged-in user's id is sent with the request together with the gym id. If the key is
        // absent it is null.
        userId = sharedPreferences.getString("id", null);

        // Without a connection only a toast is shown and no task runs, so every detail view keeps
        // its layout defaults.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            GymCatalogueDetailsTask gymCatalogueDetailsTask = new GymCatalogueDetailsTask();
            gymCatalogueDetailsTask.execute(ApiConstantFile.getGymCatalogueDetailsUrl);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * All actions run on the UI thread and read fields filled by the task, so they use null values
     * until a response has been parsed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing GymCatalougeActivity instance to
            // the front instead of stacking a new one. finish() then removes this screen.
            case R.id.backButton:
                Intent goBack=new Intent(getApplicationContext(),GymCatalougeActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;

            case R.id.shareButton:
                // Builds a three-line message from the parsed title, shortAddress and phone, for
                // example "Hi\nPlease check Iron Gym for your Fitness needs. \nAddress: MG Road
                // \nPhone: 98xxxx".
                String shareMessage="Hi"+"\nPlease check "+title+" for your Fitness needs. "+"\nAddress: "+shortAddress+" "
                        +"\nPhone: "+phone;
                shareText(shareMessage);
                break;

            // Passes only the user's own comment and rating from the last response. Both extras
            // are null if no details have loaded.
            case R.id.viewReviewsTextView:
                Intent openGymReviews=new Intent(getApplicationContext(),GymReviewsActivity.class);
                openGymReviews.putExtra("selfComment",selfComment);
                openGymReviews.putExtra("selfRating",selfRating);
                startActivity(openGymReviews);
                break;

            case R.id.getDirectionsButton:
                getDirectionsDialog();
                break;
            case R.id.callButton:
                callActionDialog();
                break;

            default:
                break;
        }
    }



    /**
     * Builds a new dialog on each click and stores it in the shared mDialog and alert fields,
     * which getDirectionsDialog overwrites in the same way.
     */
    public void callActionDialog() {
        mDialog = new AlertDialog.Builder(this);
        mDialog.setTitle("Call");
        mDialog.setMessage("You are about to call "+gymCatalougeTitleTextView.getText().toString()+".Do you want to continue?");
        mDialog.setPositiveButton("YES ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + phone));
                // The call starts only when CALL_PHONE is granted. Otherwise the permission is
                // requested, and the call can be confirmed again once granted.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(callIntent);
                    dialog.cancel();
                } else {
                    ActivityCompat.requestPermissions(GymCatalougeDetailsActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, 1);
                }
            }
        });

        mDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        // The positive button is colored inside the show listener because AlertDialog.getButton
        // returns a usable button only once the dialog has been shown.
        alert = mDialog.create();

        alert.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface arg0)
            {
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.lightBlueColor));
            }
        });

        alert.show();
    }

    /**
     * Wraps the text in an ACTION_SEND intent of type text/plain and always goes through a chooser
     * titled "Share", so the user picks the target app each time.
     */
    public void shareText(String message) {
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hi");
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
        startActivity(Intent.createChooser(txtIntent, "Share"));
    }



    /**
     * Mirrors callActionDialog: confirm with YES, color the positive button once the dialog is
     * shown, and cancel on either choice.
     */
    public void getDirectionsDialog() {
        mDialog = new AlertDialog.Builder(this);
        mDialog.setTitle("Get Directions");
        mDialog.setMessage("You are about to get directions.Do you want to continue?");
        mDialog.setPositiveButton("YES ", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The start address is left empty and the destination is the parsed coordinates,
                // for example addressLat "18.52" and addressLng "73.85" give
                // saddr=&daddr=18.52,73.85.
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=" + "&daddr=" + addressLat+","+addressLng));
                startActivity(intent);
                dialog.cancel();
            }
        });

        mDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alert = mDialog.create();

        alert.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface arg0)
            {
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.lightBlueColor));
            }
        });

        alert.show();
    }



    /*Checking for intenet*/
    private boolean isNetworkAvailable() {
        // getActiveNetworkInfo returns null when there is no default network, so the null check
        // has to come before isConnected.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /*AsyncTask to get details of  gym catalogue details from the server*/
    public class GymCatalogueDetailsTask extends AsyncTask<String,Void,String> {

        /*Method to perform operations before execution*/
        @Override
        protected void onPreExecute(){
            // Runs on the UI thread before doInBackground. The dialog cannot be cancelled, so the
            // screen stays blocked until onPostExecute dismisses it.
            super.onPreExecute();

            /*Displaying progress dialog*/
            progressDialog = new ProgressDialog(GymCatalougeDetailsActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

        }

        /*Method to perform background operations*/
        @Override
        protected String doInBackground(String... params) {
            // Runs on a worker thread and touches no views. It reads the ids set in onCreate, so
            // those must be assigned before execute is called.
            Log.i("TAG","URL : "+params[0]);
            String gymDetailsJsonStr=null;
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // Both ids go out as name-value pairs on a GET call. A null id is passed through to
            // ServiceHandler unchanged.
            nameValuePairsList.add(new BasicNameValuePair("gymCatalogueId", gymCatalougeId));
            nameValuePairsList.add(new BasicNameValuePair("userId",userId));
            gymDetailsJsonStr = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return gymDetailsJsonStr;
        }

        /*Methods to perform operations after execution*/
        @Override
        protected void onPostExecute(String result){
            // Runs on the UI thread with the raw response string. Any JSONException below stops
            // parsing at that point, and views filled before the failure keep their new values.
            super.onPostExecute(result);

            try {

                /*Condition to check progresss dialog showing or not*/
                if(progressDialog.isShowing())
                {
                    // The dialog is dismissed before parsing starts, so it closes even when the
                    // response is not valid JSON.
                    progressDialog.dismiss();
                }
                /*Parsing the response into a JsonArray*/
                JSONArray jsonArray = new JSONArray(result);

                /*Looping Jsonarray*/
                for(int i=0; i<jsonArray.length(); i++)
                {
                    /*Getting JsonObject from Json array*/
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    /*Getting data from Json Objects*/
                    id = jsonObject.getString("id");
                    // Each object in the array overwrites the same fields and views, so with
                    // several objects the last one decides what the screen shows.
                    title = jsonObject.getString("title");
                    shortAddress = jsonObject.getString("shortAddress");
                    address1 = jsonObject.getString("address1");
                    address2 = jsonObject.getString("address2");
                    city = jsonObject.getString("city");
                    state = jsonObject.getString("state");
                    landmark = jsonObject.getString("landmark");
                    pinCode = jsonObject.getString("pinCode");
                    country = jsonObject.getString("country");
                    offerings = jsonObject.getString("offerings");
                    addressLat = jsonObject.getString("addressLat");
                    addressLng = jsonObject.getString("addressLng");
                    photo = jsonObject.getString("photo");
                    membershipCharges = jsonObject.getString("membershipCharges");
                    offerings = jsonObject.getString("offerings");
                    phone = jsonObject.getString("phone");

                    /*Logging Into logcat*/
                    Log.e("IdtitleGym:",id+title+":"+phone);

                    // photo is treated as a path relative to ApiConstantFile.websitePath. The
                    // placeholder drawable is shown until Picasso finishes loading.
                    Picasso.with(getApplicationContext()).load(ApiConstantFile.websitePath + photo).placeholder(R.drawable.placeholder).into(gymCatalougeImageView);
                    titleTextView.setText(title);
                    gymCatalougeTitleTextView.setText(title+" -");
                    gymCatalougeShortAddressTextView.setText(shortAddress);
                    // Joins five parts with commas and no spaces, for example "12 Main St,Block
                    // B,Near Park,Pune,411001". An empty part still leaves its comma, giving ",,".
                    gymCatalougeFullAddressTextView.setText(address1+","+address2+","+landmark+","+city+","+pinCode);
                    offeringsDetailsTextView.setText(offerings);

                    // membershipCharges is itself a JSON array inside a string. Positions 0 to 3
                    // map to the 1, 3, 6 and 12 month plans. For example,
                    // ["1000","2500","4500","8000"] gives "1 Month - INR 1000" through "12 Months
                    // - INR 8000". Every pass writes the same labels, and an empty array leaves
                    // them unset. A plan missing from a shorter array shows no price.
                    JSONArray jsonArrayMember = new JSONArray(membershipCharges);
                    for(int l = 0; l < jsonArrayMember.length(); l++){
                        oneMonthMembershipChargesTextView.setText("1 Month - INR "+jsonArrayMember.optString(0));
                        threeMonthMembershipChargesTextView.setText("3 Months - INR "+jsonArrayMember.optString(1));
                        sixMonthMembershipChargesTextView.setText("6 Months - INR "+jsonArrayMember.optString(2));
                        tweleveMonthMembershipChargesTextView.setText("12 Months - INR "+jsonArrayMember.optString(3));
                    }

                    // A missing "gallery" key throws a JSONException, which skips trainers,
                    // timings and reviews. An empty array adds nothing and sets no adapter.
                    JSONArray galleryArray = jsonObject.getJSONArray("gallery");
                    for (int g = 0; g < galleryArray.length(); g++)
                    {
                        String gallery = galleryArray.getString(g);
                        Log.e("Gallery--", gallery);

                        // Each image gets its own pojo, and every pojo also holds the whole
                        // gallery array.
                        galleryPojo=new GalleryPojo();

                        galleryPojo.setGalleryImage(gallery);
                        galleryPojo.setGalleryJsonArray(galleryArray);
                        galleryArrayList.add(galleryPojo);

                        // The layout manager and adapter are rebuilt on every pass over the
                        // growing list. After the last pass the adapter holds every image, for
                        // example three passes for three images.
                        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                        galleryRecyclerView.setLayoutManager(horizontalLayoutManager);
                        galleryAdapter = new GalleryAdapter(getApplicationContext(), galleryArrayList);
                        galleryRecyclerView.setAdapter(galleryAdapter);

                    }

                    // Each trainer object must contain id, name, photo, experience and offerings.
                    // A missing key throws and ends the parse before timings and reviews.
                    JSONArray trainerArray = jsonObject.getJSONArray("trainers");
                    for(int t=0;t<trainerArray.length();t++){
                        /*Getting JsonObject from Json array*/
                        JSONObject trainerObject = trainerArray.getJSONObject(t);

                        trainerObject.getString("id");
                        String trainerName = trainerObject.getString("name");
                        String trainerPhoto = trainerObject.getString("photo");
                        String trainerExperience = trainerObject.getString("experience");
                        String trainerOfferings = trainerObject.getString("offerings");

                        trainersPojo=new TrainersPojo();

                        trainersPojo.setTrainerName(trainerName);
                        trainersPojo.setTrainerImage(trainerPhoto);
                        trainersPojo.setTrainerExperience(trainerExperience);
                        trainersPojo.setTrainerOfferings(trainerOfferings);
                        trainersArrayList.add(trainersPojo);

                        // As with the gallery, the adapter is rebuilt on every pass, and the final
                        // one covers all trainers. An empty array leaves the list without an
                        // adapter.
                        LinearLayoutManager verticalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                        trainerRecyclerView.setLayoutManager(verticalLayoutManager);
                        trainersAdapter = new TrainersAdapter(getApplicationContext(), trainersArrayList);
                        trainerRecyclerView.setAdapter(trainersAdapter);
                    }

                    // Only the first object of gymTimings is read. getJSONObject(0) throws on an
                    // empty array, which ends the parse before the rating is set.
                    JSONArray gymTimingsArray = jsonObject.getJSONArray("gymTimings");
                    JSONObject gymTimingsObject=gymTimingsArray.getJSONObject(0);

                    // Each day key holds a JSON array encoded as a string, which getTime formats.
                    // The Thursday view reads the key "Thu", and a missing key throws a
                    // JSONException.
                    gymTimingsMonTextView.setText(getTime(gymTimingsObject.getString("Mon")));
                    gymTimingsTueTextView.setText(getTime(gymTimingsObject.getString("Tue")));
                    gymTimingsWedTextView.setText(getTime(gymTimingsObject.getString("Wed")));
                    gymTimingsThurTextView.setText(getTime(gymTimingsObject.getString("Thu")));
                    gymTimingsFriTextView.setText(getTime(gymTimingsObject.getString("Fri")));
                    gymTimingsSatTextView.setText(getTime(gymTimingsObject.getString("Sat")));
                    gymTimingsSunTextView.setText(getTime(gymTimingsObject.getString("Sun")));

                    // Only the first gymReview object is used. Its gymRatings value is shown with
                    // a fixed scale, so "4.2" becomes "4.2/5.0".
                    JSONArray reviewJsonArray = jsonObject.getJSONArray("gymReview");
                    JSONObject reviewJsonObject=reviewJsonArray.getJSONObject(0);
                    gymRatings = reviewJsonObject.getString("gymRatings");
                    gymRatingsTextView.setText(gymRatings+"/5.0");
                    selfComment = reviewJsonObject.getString("selfComment");
                    selfRating = reviewJsonObject.getString("selfRating");
                    // Stored in a field but never shown on this screen. The reviews activity
                    // receives only selfComment and selfRating.
                    reviewDataJsonArray = reviewJsonObject.getJSONArray("reviewsData");
                }
            } catch (JSONException e) {
                // The stack trace is printed and the method carries on, so a malformed response
                // leaves a partly filled screen with no message to the user.
                e.printStackTrace();
            }
            // Logs the raw response after parsing, whether or not parsing succeeded.
            Log.d("Result",result);
        }
    }

    /**
     * Parses a day's timing string as a JSON array of opening and closing times. A parse error is
     * thrown to onPostExecute, whose catch then ends the remaining parsing.
     */
    public String getTime(String timeString) throws JSONException {
        String timingText="";
        JSONArray timingsJsonArray = new JSONArray(timeString);
        String timings[] = new String[timingsJsonArray.length()];
        // An empty array means the gym does not open that day, so the text becomes "Closed", for
        // example "[]" gives "Closed".
        if(timingsJsonArray.length()==0){
            timingText="Closed";
        }
        else{
            for(int m = 0; m < timingsJsonArray.length(); m++){
                timings[m] = timingsJsonArray.getString(m);
            }
            // An empty second entry shows only the first time, so ["6:00 AM",""] gives "6:00 AM".
            // Otherwise both are joined, so ["6:00 AM","10:00 PM"] gives "6:00 AM - 10:00 PM".
            if(timings[1].equalsIgnoreCase("")){
                timingText=timings[0];
            }
            else{
                timingText=timings[0]+" - "+timings[1];
            }
        }
        return timingText;
    }
}
