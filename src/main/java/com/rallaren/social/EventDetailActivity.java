/*
 * Shows one event's details and lets the user whose id is stored in preferences answer it, share
 * it, or call its organizer. onCreate binds the views, reads the event id from the launching
 * intent and the user id from shared preferences. When a network is up, it starts
 * EventDetailsTask, which fills the texts, images and highlighted answer from the server's JSON
 * array. A tap on yes, maybe or no highlights that button at once and starts EventActionTask; a
 * rejected or unreadable reply brings back the previously saved answer through restoreEventAction.
 * Fields such as eventId, userId, actionType, userEventAction and phone are shared between the
 * click handlers and the background tasks.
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
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click on the screen itself: onClick dispatches on view id, so a new clickable view
 * needs both setOnClickListener(this) in onCreate and a case in the switch.
 */
public class EventDetailActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton ;
    RelativeLayout moreButton ;
    ImageView mapImageView , eventImageView ;
    TextView titleTextView, descriptionTextView , addressTextView , organizerNameTextView , timeTextView ;
    TextView eventDetailTitleTextView, shortAddressTextView , eventButtonTitleTextView , contactButton;
    Button yesEventButton , maybeEventButton , noEventButton ;

    /**
     * Loaded once in onCreate from the assets folder and applied to each text view and button; the
     * bold ones pass Typeface.BOLD as the style.
     */
    Typeface CustomFont;
    /**
     * Builder and dialog for the share confirmation. The onShow listener reads alert from this
     * field, so alert must be assigned before it is shown. ContactDialog uses locals of the same
     * names instead.
     */
    AlertDialog.Builder mDialog;
    AlertDialog alert;

    /**
     * Name of the preferences file. The user id comes from its id key with null as the default, so
     * userId stays null when nothing was stored.
     */
    public static final String MyPREFERENCES = "Fittrage";

    ApiConstantFile apiConstantFile = new ApiConstantFile();
    SharedPreferences sharedPreferences ;
    /**
     * eventId comes from the eventId intent extra and userId from preferences; all three tasks
     * send both as parameters.
     */
    String userId , eventId ;

    /**
     * Answer code of the latest tap: 1 yes, 2 no, 3 maybe. It must be set before EventActionTask
     * runs, because doInBackground reads it for the request and onPostExecute copies it into
     * userEventAction on success.
     */
    String actionType;
    private static final String Success = "success";

    String organizer , address , shortAddress, title, startTime , description ;
    /**
     * userEventAction holds the answer the server last confirmed, with the same codes as
     * actionType, and restoreEventAction redraws the buttons from it. phone is the number
     * ContactDialog dials, and success holds the success flag of the latest reply.
     */
    String tags , fee , free , photo , mapPhoto , phone , success , userEventAction;

    /**
     * Shared by EventActionTask and EventDetailsTask. Each onPreExecute replaces it,
     * so the dismiss in onPostExecute acts on whichever dialog was created last.
     */
    ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        CustomFont= Typeface.createFromAsset(getAssets(),"fonts/OpenSans-Regular.ttf");
        // The layout draws its own back and more buttons, so the bar is hidden.
        getSupportActionBar().hide();

        organizerNameTextView = (TextView)findViewById(R.id.organizerNameTextView);
        organizerNameTextView.setTypeface(CustomFont, Typeface.BOLD);

        contactButton = (TextView)findViewById(R.id.contactButton);
        contactButton.setTypeface(CustomFont);
        contactButton.setOnClickListener(this);

        timeTextView = (TextView)findViewById(R.id.timeTextView);
        timeTextView.setTypeface(CustomFont);

        moreButton = (RelativeLayout)findViewById(R.id.moreButton);
        moreButton.setOnClickListener(this);

        // Only the views given a typeface here use the custom font; the two image views keep
        // whatever the layout sets.
        mapImageView = (ImageView)findViewById(R.id.mapImageView );
        titleTextView = (TextView)findViewById(R.id.titleTextView );
        titleTextView.setTypeface(CustomFont, Typeface.BOLD);
        eventDetailTitleTextView = (TextView)findViewById(R.id.eventDetailTitleTextView );
        eventDetailTitleTextView.setTypeface(CustomFont);
        eventImageView = (ImageView)findViewById(R.id.eventImageView );
        descriptionTextView = (TextView)findViewById(R.id.descriptionTextView );
        descriptionTextView.setTypeface(CustomFont);
        shortAddressTextView = (TextView)findViewById(R.id.shortAddressTextView );
        shortAddressTextView.setTypeface(CustomFont, Typeface.BOLD);
        addressTextView = (TextView)findViewById(R.id.addressTextView );
        addressTextView.setTypeface(CustomFont);

        backButton = (RelativeLayout)findViewById(R.id.backButton );
        backButton.setOnClickListener(this);

        eventButtonTitleTextView = (TextView)findViewById(R.id.eventButtonTitleTextView );
        eventButtonTitleTextView.setTypeface(CustomFont);

        yesEventButton = (Button)findViewById(R.id.yesEventButton);
        yesEventButton.setTypeface(CustomFont);
        yesEventButton.setOnClickListener(this);

        maybeEventButton = (Button)findViewById(R.id.maybeEventButton);
        maybeEventButton.setTypeface(CustomFont);
        maybeEventButton.setOnClickListener(this);

        noEventButton = (Button)findViewById(R.id.noEventButton);
        noEventButton.setTypeface(CustomFont);
        noEventButton.setOnClickListener(this);

        // Read before any task starts, since each task's doInBackground sends it.
        eventId = getIntent().getStringExtra("eventId");

        sharedPreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);


        // Without a connection no request is sent and the views keep their layout content; nothing
        // in this activity retries later.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();

        } else {
            new EventDetailsTask().execute(apiConstantFile.eventsDetailsUrl);
        }

    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps the dialog from outliving its window when the activity is
        // destroyed while a task is still running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Asks for confirmation before dialing phone, the number from the details reply. The builder
     * and dialog are locals that shadow the fields of the same names, so the share dialog's state
     * is left alone.
     */
    public void ContactDialog(){
        final AlertDialog.Builder mDialog = new AlertDialog.Builder(this);
        mDialog.setTitle("Call");
        mDialog.setMessage("You are about to call " + organizerNameTextView.getText().toString() +
                ". Do You Want to continue?");

        mDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:"+phone));
                // The call starts only when CALL_PHONE is already granted. Otherwise the
                // permission is requested, and the call can be confirmed again once granted.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

                    EventDetailActivity.this.startActivity(callIntent);
                    dialog.cancel();
                } else {
                    ActivityCompat.requestPermissions(EventDetailActivity.this,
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
        // Declared final so the onShow listener can reach this local dialog and recolor its
        // positive button; getButton only returns the button once the dialog is being shown.
        final AlertDialog alert = mDialog.create();
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                alert.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(
                                getResources().getColor(
                                        R.color.lightBlueColor));

            }
        });
        alert.show();

    }

    /**
     * The JELLY_BEAN requirement comes from setBackground in the answer cases; the other cases do
     * not need it.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.backButton:
                // intentFrom names the screen that opened this one and decides where back goes.
                // Each match starts that screen with FLAG_ACTIVITY_REORDER_TO_FRONT, which brings
                // an existing instance in the task forward if there is one. Every path ends in
                // finish, so a name matching none of the three simply closes this screen.
                String intentFrom = getIntent().getStringExtra("intentFrom");

                if (intentFrom.equalsIgnoreCase("EventActivity")) {
                    Intent intent = new Intent(EventDetailActivity.this, EventActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                    finish();

                } else if (intentFrom.equalsIgnoreCase("HomePageActivity")) {
                    Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
                else if(intentFrom.equalsIgnoreCase("ProfilePageActivity")) {
                    Intent intent = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    // The profile screen is reopened for the stored user, not for the organizer.
                    intent.putExtra("profileUserId" , userId) ;
                    startActivity(intent);
                }
                finish();

                break ;

            case R.id.moreButton:
                // The popup is anchored to the more button. Any item in share_menu opens the same
                // share confirmation, since the listener ignores which item was picked.
                PopupMenu popupMenu  = new PopupMenu(EventDetailActivity.this ,moreButton  );
                popupMenu.getMenuInflater().inflate(R.menu.share_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(MenuItem item)
                    {
                        EventDetailActivity.this.mDialog = new AlertDialog.Builder(EventDetailActivity.this);
                        EventDetailActivity.this.mDialog
                                .setTitle("Event Share");
                        EventDetailActivity.this.mDialog.setMessage("Do you want to Share this Event to Timeline");

                        EventDetailActivity.this.mDialog
                                .setPositiveButton("YES PLEASE",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The network is checked again at confirmation time,
                                                // and either way the dialog closes afterwards.
                                                if (!isNetworkAvailable()) {
                                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();

                                                } else {
                                                    new ShareEventsTask().execute(apiConstantFile.postShareEventsUrl);
                                                }
                                                dialog.cancel();
                                            }
                                        });
                        EventDetailActivity.this.mDialog.setNegativeButton("OOPS",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                });
                        // Stored in the field before the listener is attached, because onShow
                        // recolors the button through the alert field.
                        EventDetailActivity.this.alert = EventDetailActivity.this.mDialog.create();
                        EventDetailActivity.this.alert.setOnShowListener(new DialogInterface.OnShowListener() {
                            @Override
                            public void onShow(DialogInterface dialog) {
                                alert.getButton(AlertDialog.BUTTON_POSITIVE)
                                        .setTextColor(
                                                getResources().getColor(
                                                        R.color.lightBlueColor));

                            }
                        });
                        alert.show();
                        return true;
                    }
                });
                popupMenu.show();

                break ;

            case R.id.contactButton:
                ContactDialog();

                break ;

            case R.id.yesEventButton:
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // The highlight moves as soon as the request is sent. If the answer is not
                    // saved, the response handling restores the saved one. setBackground needs
                    // API 16, hence the JELLY_BEAN annotation on onClick.
                    yesEventButton.setBackground(getResources().getDrawable(R.drawable.white_fill_round_corner));
                    yesEventButton.setTextColor(getResources().getColor(R.color.lightBlueColor));
                    maybeEventButton.setBackground(getResources().getDrawable(R.drawable.transparent_fill_white_corner));
                    maybeEventButton.setTextColor(getResources().getColor(R.color.white));
                    noEventButton.setBackground(getResources().getDrawable(R.drawable.transparent_fill_white_corner));
                    noEventButton.setTextColor(getResources().getColor(R.color.white));

                    // Code 1 means yes; restoreEventAction and EventDetailsTask read the same
                    // codes.
                    actionType = "1";
                    new EventActionTask().execute(apiConstantFile.eventsActionUrl);
                }

                break ;

            case R.id.maybeEventButton:
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    maybeEventButton.setBackground(getResources().getDrawable(R.drawable.white_fill_round_corner));
                    maybeEventButton.setTextColor(getResources().getColor(R.color.lightBlueColor));
                    yesEventButton.setBackground(getResources().getDrawable(R.drawable.transparent_fill_white_corner));
                    yesEventButton.setTextColor(getResources().getColor(R.color.white));
                    noEventButton.setBackground(getResources().getDrawable(R.drawable.transparent_fill_white_corner));
                    noEventButton.setTextColor(getResources().getColor(R.color.white));

                    // Maybe is code 3, matching its third place in restoreEventAction's order yes,
                    // no, maybe.
                    actionType = "3";
                    new EventActionTask().execute(apiConstantFile.eventsActionUrl);
                }

                break ;

            case R.id.noEventButton:
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    noEventButton.setBackground(getResources().getDrawable(R.drawable.white_fill_round_corner));
                    noEventButton.setTextColor(getResources().getColor(R.color.lightBlueColor));
                    yesEventButton.setBackground(getResources().getDrawable(R.drawable.transparent_fill_white_corner));
                    yesEventButton.setTextColor(getResources().getColor(R.color.white));
                    maybeEventButton.setBackground(getResources().getDrawable(R.drawable.transparent_fill_white_corner));
                    maybeEventButton.setTextColor(getResources().getColor(R.color.white));

                    // No is code 2. If the reply reports failure, restoreEventAction undoes the
                    // highlight set above.
                    actionType = "2";
                    new EventActionTask().execute(apiConstantFile.eventsActionUrl);
                }

                break ;

        }

    }

    /**
     * Reports whether there is an active network that is connected; it does not check that the
     * server can be reached. A null NetworkInfo counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Puts the highlight back on the answer stored in userEventAction and tells the user the tap
     * was not saved. Button i stands for code i + 1, so the array order yes, no, maybe must match
     * codes 1, 2, 3: with userEventAction "3", i = 2 picks maybeEventButton. If userEventAction is
     * null or any other value, all three buttons are drawn unselected. setBackgroundResource works
     * below API 16.
     */
    private void restoreEventAction() {
        Button[] buttons = {yesEventButton, noEventButton, maybeEventButton};
        for (int i = 0; i < buttons.length; i++) {
            boolean chosen = String.valueOf(i + 1).equals(userEventAction);
            buttons[i].setBackgroundResource(chosen ? R.drawable.white_fill_round_corner : R.drawable.transparent_fill_white_corner);
            buttons[i].setTextColor(getResources().getColor(chosen ? R.color.lightBlueColor : R.color.white));
        }
        Toast.makeText(getApplicationContext(), "Could not save your answer. Please try again.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the share request in the background with the event and user ids, without a progress
     * dialog. The reply only updates the shared success field; the screen does not change either
     * way.
     */
    public class ShareEventsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("eventId", eventId));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));

            String res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);

            // The reply string from makeServiceCall becomes onPostExecute's result.
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                // A reply that is not a JSON array, or an element lacking message or success, ends
                // in the catch and is only logged.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    jsonObject.getString("message");
                    success = jsonObject.getString("success");

                    if (success.contentEquals("0")) {

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Saves the answer code in actionType for this event and user. A progress dialog that cannot
     * be cancelled blocks the screen until the reply comes back.
     */
    public class EventActionTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EventDetailActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("eventId", eventId));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("actionType", actionType));


            String res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            // Dismissed before parsing, so the dialog closes whether or not the JSON can be read.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    jsonObject.getString("message");
                    success = jsonObject.getString("success");

                    // A success value of "0" means the answer was rejected, so the old highlight
                    // returns; any other value makes actionType the saved answer. Example: with
                    // yes saved, tapping maybe sends 3. A reply with success 0 redraws yes, while
                    // success 1 sets userEventAction to 3. An empty array changes neither.
                    if (success.contentEquals("0")) {
                        restoreEventAction();
                    } else {
                        userEventAction = actionType;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A reply that cannot be read is handled like a rejection.
                restoreEventAction();
            }
        }

    }

    /**
     * Loads the event for eventId and userId, shows a blocking progress dialog meanwhile, and
     * fills the views from the reply.
     */
    public class EventDetailsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(EventDetailActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("eventId", eventId));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));


            String res = sh.makeServiceCall(params[0],
                    ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // Each element is read into the fields and views in turn, so with several elements
                // the texts and images of the last one remain. getString throws when a key is
                // absent, so a missing key stops the filling partway and shows the load-failure
                // toast. An empty array leaves the screen as laid out.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    title = jsonObject.getString("title");
                    photo = jsonObject.getString("photo");
                    shortAddress = jsonObject.getString("shortAddress");
                    tags = jsonObject.getString("tags");
                    free = jsonObject.getString("free");
                    fee = jsonObject.getString("fee");
                    startTime = jsonObject.getString("startTime");

                    mapPhoto = jsonObject.getString("mapPhoto");
                    address = jsonObject.getString("address");
                    organizer = jsonObject.getString("organizer");
                    description = jsonObject.getString("description");
                    phone = jsonObject.getString("phone");


                    // Highlights the saved answer only. This method does not reset the other
                    // buttons, so they keep their current look.
                    userEventAction = jsonObject.getString("userEventAction");

                    if ("1".equals(userEventAction)) {
                        yesEventButton.setBackground(getResources().getDrawable(R.drawable.white_fill_round_corner));
                        yesEventButton.setTextColor(getResources().getColor(R.color.lightBlueColor));
                    }
                    if ("2".equals(userEventAction)) {
                        noEventButton.setBackground(getResources().getDrawable(R.drawable.white_fill_round_corner));
                        noEventButton.setTextColor(getResources().getColor(R.color.lightBlueColor));
                    }
                    if ("3".equals(userEventAction)) {
                        maybeEventButton.setBackground(getResources().getDrawable(R.drawable.white_fill_round_corner));
                        maybeEventButton.setTextColor(getResources().getColor(R.color.lightBlueColor));
                    }

                    // The photo and map paths from the reply are put after websitePath. The
                    // placeholder shows until the photo arrives; the map has none.
                    Picasso.with(getApplicationContext())
                            .load(apiConstantFile.websitePath + photo)
                            .placeholder(R.drawable.placeholder)
                            .into(eventImageView);

                    // Turns the 24-hour server time into weekday, month, day and 12-hour time, so
                    // 18:30 shows as 06:30 PM in an English locale. A time that does not parse
                    // leaves timeTextView as it was, while the other views still fill.
                    try {
                        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("EE, MMM dd, hh:mm aa");
                        Date date = dateFormat.parse(startTime);
                        String str = dateFormat1.format(date);
                        timeTextView.setText(str);

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    // The title goes into eventDetailTitleTextView; titleTextView keeps its layout
                    // text.
                    eventDetailTitleTextView.setText(title);
                    descriptionTextView.setText(description);

                    Picasso.with(getApplicationContext())
                            .load(apiConstantFile.websitePath + mapPhoto)
                            .into(mapImageView);

                    shortAddressTextView.setText(shortAddress);
                    addressTextView.setText(address);
                    // This organizer name is also the one shown in the call confirmation.
                    organizerNameTextView.setText(organizer);


                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Could not load the event details.", Toast.LENGTH_SHORT).show();
            }
        }

    }
}
