/*
 * Runs the social home screen. Two navigation drawers set a numeric code in buttonPressIdentifier,
 * and the right toggle's onDrawerClosed opens the screen for that code. The post timeline is
 * fetched by ProfileAllUserPostsPageTask, extended by LoadMoreProfileAllUserPostsPageTask and
 * filtered as global, trending or by location. The paging state in count, countId and moreRecords
 * is shared by the refresh, load-more and filter paths. Each AsyncTask sends name-value pairs
 * through ServiceHandler in the background and parses the JSON reply in onPostExecute on the main
 * thread. Workout shortcuts are kept in the Fittrage preferences, and LogoutTask clears the stored
 * user data before opening the login screen.
 */
package com.rallaren.social;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.login.LoginManager;
import com.rallaren.adapter.SocialMyInterestRecyclerAdapter;
import com.rallaren.fittrage.FooterActivity;
import com.rallaren.fittrage.R;
import com.rallaren.social.Notifications.NotificationActivity;
import com.rallaren.social.dietPlan.DietPlanActivity;
import com.rallaren.social.dietPlan.MyDietPlanActivity;
import com.rallaren.social.pedometer.Pedometer;
import com.rallaren.utils.PreferenceHelperSocial;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener for the logo, notification and upload buttons, and
 * LocationListener so that a single location fix can start the by-location feed.
 */
public class HomePageActivity_March17_2018 extends AppCompatActivity implements View.OnClickListener,  LocationListener{

    Toolbar toolbar;
    private RecyclerView myRecyclerview;
    LinearLayout layGlobalFeed, layByLocation, layTrending;

    ArrayList<HashMap<String, String>> getMyInterestlist;

    JSONArray workoutArray;
    View headerTwo, startView;

    Intent intent1;
    /**
     * Name of the SharedPreferences file that holds the three workout shortcut ids and titles.
     * CheckLoginTask and LogoutTask clear this whole file.
     */
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    RelativeLayout logoLayoutButton, notificationLayoutButton, rightToggleButton;
    ImageView notificationImageView, profileHeaderOneImageView, profileHeaderTwoImageView;
    private static final String Success = "success";
    JSONObject postJsonObject;
    /**
     * Feed list with pull-to-refresh and load-more footers. Its layout manager and adapter are set
     * by ProfileAllUserPostsPageTask, not in onCreate, so both stay unset until a first page has
     * been parsed.
     */
    static XRecyclerView postsRecyclerView;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Scratch fields shared by the parsing tasks. Each post's values are written here and then
     * copied into a PostPojo, so a field that is not re-read for a post carries the previous
     * post's value. count, countId, moreRecords and nextId hold paging state between tasks.
     */
    String userId, firstName, lastName, email, authToken, userEventAction,
            postType, postId, text, image, videoViewCount, topSpeed, averageSpeed, distance, rideTime, mapPhoto,
            time, muscleType, weightLifted, video,
            likesCount, selfLike, commentsCount, privacy, eventId, articleId,
            profileUserId, userDetailsId, userName, photo, address, coverPhoto, description,
            oneTitle, titleOne, titleTwo, titleThree, idOne, idTwo, idThree, count, countId, nextId, moreRecords,
            createdHours, shareImage, title, shortAddress, phone, startTime, organizer, fee, free;
    /**
     * Drawer choice waiting for a drawer to close, where 0 means there is nothing to open. Every
     * drawer entry listener sets it, and onDrawerClosed, onResume and onBackPressed clear it.
     */
    int buttonPressIdentifier = 0;
    Context context;
    TextView nameTextView, miscInfoTextView,
            lineOneTextView, lineTwoTextView, lineThreeTextView, nameHeaderOneTextView,
            forYouInfoTextView, browseInfoTextView, gymCatalogueTextView, eventTextView, friendsTextView, messagesTextView, articlesTextView, supplimentsTextView,
            apparalsTextView, equipmentsTextView, homePageTitleTextView;
    DrawerLayout drawerLayout;
    LinearLayout profileButtonLayout;
    ActionBarDrawerToggle actionBarDrawerToggleLeftButton, actionBarDrawerToggleRightButton;
    NavigationView rightHomePageNavigationView, leftHomePageNavigationView;
    Button btnUploadPost;
    private boolean loading = true;
    PostAdapter postAdapter;
    /**
     * Static so that onRefresh and onDestroy can dismiss whichever dialog
     * ProfileAllUserPostsPageTask showed last. Each new first-page load replaces it with a new
     * dialog.
     */
    static ProgressDialog progressDialog;
    /**
     * Backing list for postAdapter. ProfileAllUserPostsPageTask replaces it with a new list and
     * builds a new adapter on it, and LoadMoreProfileAllUserPostsPageTask appends to that same
     * list. Load-more results therefore reach the screen through the adapter built by the last
     * first-page load.
     */
    ArrayList<PostPojo> postArrayList;
    PostPojo postPojo, artcleSharePojo, eventsharepojo, postPojoTextPhoto, postPojoTextVideo, shareRidePojo, workoutPojo;
    boolean token = false;
    PreferenceHelperSocial preferenceHelperSocial;
    LocationManager locationManager;
    Criteria criteria;
    LinearLayoutManager verticalLayoutManager;
    boolean GpsStatus = false;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public static final int RequestPermissionCode = 1001;
    /**
     * Provider name chosen by getBestProvider when the by-location filter is clicked.
     * requestSingleLocation asks this provider for the fix.
     */
    String Holder;
    Location location;
    /**
     * Filter sent with each timeline request. The global feed button sets 1, trending sets 2 and
     * by-location sets 3 (with lat and lng). Value 4 sends interest_id in place of type.
     */
    int postFilterType = 1;
    int visibleItemCount, totalItemCount, pastVisiblesItems, topView;

    // Override onCreate Method.
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_home_page);

    toolbar = (Toolbar) findViewById(R.id.toolbarHomePage);
    Typeface CustomFontAvenirLight = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
    Typeface CustomFontFort = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
    // The action bar is hidden, and the layout's toolbar is handed to the drawer toggles instead.
    getSupportActionBar().hide();

    preferenceHelperSocial = new PreferenceHelperSocial(HomePageActivity_March17_2018.this);
        FooterActivity.geView(this, "Social");


    sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

    // userId and authToken are read once here and sent by the request tasks. onResume refreshes
    // only the displayed name and photo.
    authToken = preferenceHelperSocial.getUserAuthToken();
    userId = preferenceHelperSocial.getUserID();
    email = preferenceHelperSocial.getUserEmail();
    firstName = preferenceHelperSocial.getUserFname();
    lastName = preferenceHelperSocial.getUserLname();

    String fullName = firstName + " " + lastName;

    // Get id of both the navigation view (left & right)
    rightHomePageNavigationView = (NavigationView) findViewById(R.id.rightHomePageNavigationView);

    leftHomePageNavigationView = (NavigationView) findViewById(R.id.leftHomePageNavigationView);

    logoLayoutButton = (RelativeLayout) findViewById(R.id.logoLayoutButton);
    logoLayoutButton.setOnClickListener(this);

    btnUploadPost = (Button) findViewById(R.id.btnUploadPost);
    // The upload, logo and notification views all route to this activity's onClick switch.
    btnUploadPost.setOnClickListener(this);


    notificationLayoutButton = (RelativeLayout) findViewById(R.id.notificationLayoutButton);
    notificationLayoutButton.setOnClickListener(this);

    notificationImageView = (ImageView) findViewById(R.id.notificationImageView);

    myRecyclerview = (RecyclerView) findViewById(R.id.myRecyclerview);

    layGlobalFeed = (LinearLayout) findViewById(R.id.layGlobalFeed);
    layByLocation = (LinearLayout) findViewById(R.id.layByLocation);
    layTrending = (LinearLayout) findViewById(R.id.layTrending);

    String[] interests_title = new String[]{"Sport", "fitness", "News", "Health", "Events", "Lifestyle"};
    getMyInterestlist = new ArrayList<HashMap<String, String>>();
    // Builds the fixed interest chips. Each map gets id index+1 and its title, so "Sport" has id
    // "1" and "Lifestyle" has id "6".
    for (int aind = 0; aind < interests_title.length; aind++) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf((aind + 1)));
        map.put("title", interests_title[aind]);
        getMyInterestlist.add(map);
    }

    // This Below method is implemented to load interest list dynamically
    SocialMyInterestRecyclerAdapter adapter = new SocialMyInterestRecyclerAdapter(this, getMyInterestlist);
    // Horizontal and not reversed, so the chips scroll sideways in array order.
    myRecyclerview.setLayoutManager(new LinearLayoutManager(
            HomePageActivity_March17_2018.this,
            LinearLayoutManager.HORIZONTAL,
            false));
    myRecyclerview.setAdapter(adapter);


    rightToggleButton = (RelativeLayout) findViewById(R.id.rightToggleButton);


    // Header 0 of the left drawer holds the profile and catalogue entries wired below. Each entry
    // sets a code and closes the drawers, and navigation happens later in onDrawerClosed.
    View headerOne = leftHomePageNavigationView.getHeaderView(0);
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    toolbar = (Toolbar) findViewById(R.id.toolbarHomePage);


    profileHeaderOneImageView = (ImageView) headerOne.findViewById(R.id.profileHeaderOneImageView);

    forYouInfoTextView = (TextView) headerOne.findViewById(R.id.forYouInfoTextView);
    forYouInfoTextView.setTypeface(CustomFontAvenirLight);

    miscInfoTextView = (TextView) headerOne.findViewById(R.id.miscInfoTextView);
    miscInfoTextView.setTypeface(CustomFontAvenirLight);

    browseInfoTextView = (TextView) headerOne.findViewById(R.id.browseInfoTextView);
    browseInfoTextView.setTypeface(CustomFontAvenirLight);

    nameHeaderOneTextView = (TextView) headerOne.findViewById(R.id.nameHeaderOneTextView);
    nameHeaderOneTextView.setTypeface(CustomFontAvenirLight);

    gymCatalogueTextView = (TextView) headerOne.findViewById(R.id.gymCatalogueTextView);
    gymCatalogueTextView.setTypeface(CustomFontAvenirLight);

    eventTextView = (TextView) headerOne.findViewById(R.id.eventTextView);
    eventTextView.setTypeface(CustomFontAvenirLight);

    friendsTextView = (TextView) headerOne.findViewById(R.id.friendsTextView);
    friendsTextView.setTypeface(CustomFontAvenirLight);

    messagesTextView = (TextView) headerOne.findViewById(R.id.messagesTextView);
    messagesTextView.setTypeface(CustomFontAvenirLight);

    articlesTextView = (TextView) headerOne.findViewById(R.id.articlesTextView);
    articlesTextView.setTypeface(CustomFontAvenirLight);

    supplimentsTextView = (TextView) headerOne.findViewById(R.id.supplimentsTextView);
    supplimentsTextView.setTypeface(CustomFontAvenirLight);

    apparalsTextView = (TextView) headerOne.findViewById(R.id.apparalsTextView);
    apparalsTextView.setTypeface(CustomFontAvenirLight);

    equipmentsTextView = (TextView) headerOne.findViewById(R.id.equipmentsTextView);
    equipmentsTextView.setTypeface(CustomFontAvenirLight);

    profileButtonLayout = (LinearLayout) headerOne.findViewById(R.id.profileButtonLayout);
    // Code 1 opens the user's own profile after the drawer closes. The right header's profile
    // layout gets a listener with the same code further down.
    profileButtonLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            buttonPressIdentifier = 1;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout GymCatalogeLinearLayout = (LinearLayout) headerOne.findViewById(R.id.GymCatalogeLinearLayout);
    GymCatalogeLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 2;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout interestLinearLayout = (LinearLayout) headerOne.findViewById(R.id.interestLinearLayout);
    interestLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 100;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout eventLinearLayout = (LinearLayout) headerOne.findViewById(R.id.eventLinearLayout);
    eventLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 3;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout friendLinearLayout = (LinearLayout) headerOne.findViewById(R.id.friendLinearLayout);
    friendLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 4;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout messageLinearLayout = (LinearLayout) headerOne.findViewById(R.id.messageLinearLayout);
    messageLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 5;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout articlesLinearLayout = (LinearLayout) headerOne.findViewById(R.id.articlesLinearLayout);
    articlesLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 6;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout supplimentLinearLayout = (LinearLayout) headerOne.findViewById(R.id.supplimentLinearLayout);
    supplimentLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 7;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout ApparalsLinearLayout = (LinearLayout) headerOne.findViewById(R.id.ApparalsLinearLayout);
    ApparalsLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 8;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout equipmentLinearLayout = (LinearLayout) headerOne.findViewById(R.id.equipmentLinearLayout);
    equipmentLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 9;
            drawerLayout.closeDrawers();
        }
    });


    // Right drawer header. The forYouInfoTextView field is reassigned here to the right header's
    // view. miscInfoTextView below is a local, so the field keeps the left header's view.
    headerTwo = rightHomePageNavigationView.getHeaderView(0);

    profileHeaderTwoImageView = (ImageView) headerTwo.findViewById(R.id.profileHeaderTwoImageView);

    nameTextView = (TextView) headerTwo.findViewById(R.id.nameTextView);
    nameTextView.setTypeface(CustomFontAvenirLight);

    forYouInfoTextView = (TextView) headerTwo.findViewById(R.id.forYouInfoTextView);
    forYouInfoTextView.setTypeface(CustomFontAvenirLight);

    TextView workOutTextView = (TextView) headerTwo.findViewById(R.id.workOutTextView);
    workOutTextView.setTypeface(CustomFontAvenirLight);

    TextView miscInfoTextView = (TextView) headerTwo.findViewById(R.id.miscInfoTextView);
    miscInfoTextView.setTypeface(CustomFontAvenirLight);

    TextView DietChartInfoTextView = (TextView) headerTwo.findViewById(R.id.DietChartInfoTextView);
    DietChartInfoTextView.setTypeface(CustomFontAvenirLight);

    TextView findProgramsTextView = (TextView) headerTwo.findViewById(R.id.findProgramsTextView);
    findProgramsTextView.setTypeface(CustomFontAvenirLight);

    TextView dietTextView = (TextView) headerTwo.findViewById(R.id.dietTextView);
    dietTextView.setTypeface(CustomFontAvenirLight);

    TextView CaloriesTextView = (TextView) headerTwo.findViewById(R.id.CaloriesTextView);
    CaloriesTextView.setTypeface(CustomFontAvenirLight);


    // Styles every left menu item. The items of each submenu are styled first, then the parent
    // item.
    Menu NavigationMenu = leftHomePageNavigationView.getMenu();

    for (int x = 0; x < NavigationMenu.size(); x++) {

        MenuItem menuItem = NavigationMenu.getItem(x);
        SubMenu subMenu = menuItem.getSubMenu();

        if (subMenu != null && subMenu.size() > 0) {
            for (int y = 0; y < subMenu.size(); y++) {
                MenuItem subMenuItem = subMenu.getItem(y);
                ApplyFontToMenuItem(subMenuItem);
            }
        }

        ApplyFontToMenuItem(menuItem);
    }

    // Left HomePage Navigation View onClick Listener Method Implementation
    leftHomePageNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {

            // Flips the item's checked state on each tap, then closes the drawers so that
            // onDrawerClosed can act on the code set below.
            if ((menuItem.isChecked())) {
                menuItem.setChecked(false);
            } else {
                menuItem.setChecked(true);
            }

            drawerLayout.closeDrawers();

            // An item without a case here leaves buttonPressIdentifier as it was, normally 0 after
            // the last close, so closing the drawer opens nothing.
            switch (menuItem.getItemId()) {

                case R.id.settingMenuItem:
                    buttonPressIdentifier = 10;
                    break;

                case R.id.contactUsMenuItem:
                    buttonPressIdentifier = 11;
                    break;

                case R.id.feedBackMenuItem:
                    buttonPressIdentifier = 12;
                    break;

                case R.id.aboutUsMenuItem:
                    buttonPressIdentifier = 13;
                    break;

                case R.id.logOutMenuItem:
                    buttonPressIdentifier = 24;

                    break;


            }
            return true;
        }
    });

    // Initializing Navigation Menu Toggle Button
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    // This toggle is attached with addDrawerListener. Its callbacks only call the base class, so
    // it moves the indicator but never acts on codes.
    actionBarDrawerToggleLeftButton = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
            R.string.drawer_open, R.string.drawer_close) {

        @Override
        public void onDrawerClosed(View drawerView) {

            super.onDrawerClosed(drawerView);
        }

        @Override
        public void onDrawerOpened(View drawerView) {

            super.onDrawerOpened(drawerView);
        }
    };

    drawerLayout.addDrawerListener(actionBarDrawerToggleLeftButton);

    actionBarDrawerToggleLeftButton.syncState();

    LinearLayout workOutLinearLayout = (LinearLayout) headerTwo.findViewById(R.id.workOutLinearLayout);

    profileButtonLayout = (LinearLayout) headerTwo.findViewById(R.id.profileButtonLayout);
    profileButtonLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            buttonPressIdentifier = 1;
            drawerLayout.closeDrawers();
        }
    });

    workOutLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 14;

            drawerLayout.closeDrawers();
        }
    });

    lineOneTextView = (TextView) headerTwo.findViewById(R.id.lineOneTextView);
    lineTwoTextView = (TextView) headerTwo.findViewById(R.id.lineTwoTextView);
    lineThreeTextView = (TextView) headerTwo.findViewById(R.id.lineThreeTextView);
    lineOneTextView.setTypeface(CustomFontAvenirLight);
    lineTwoTextView.setTypeface(CustomFontAvenirLight);
    lineThreeTextView.setTypeface(CustomFontAvenirLight);

    // Titles saved by an earlier WorkoutListTask run. On first launch they are empty strings until
    // that task finishes and overwrites them.
    titleOne = sharedPreferences.getString("titleOne", "");
    titleTwo = sharedPreferences.getString("titleTwo", "");
    titleThree = sharedPreferences.getString("titleThree", "");

    lineOneTextView.setText(titleOne);
    lineTwoTextView.setText(titleTwo);
    lineThreeTextView.setText(titleThree);

    LinearLayout lineOneLinearLayout = (LinearLayout) headerTwo.findViewById(R.id.lineOneLinearLayout);
    lineOneLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 15;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout lineTwoLinearLayout = (LinearLayout) headerTwo.findViewById(R.id.lineTwoLinearLayout);
    lineTwoLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 16;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout lineThreeLinearLayout = (LinearLayout) headerTwo.findViewById(R.id.lineThreeLinearLayout);
    lineThreeLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 17;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout findProgramLinearLayout = (LinearLayout) headerTwo.findViewById(R.id.findProgramLinearLayout);
    findProgramLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 18;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout dietLinearLayout = (LinearLayout) headerTwo.findViewById(R.id.dietLinearLayout);
    dietLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 19;
            drawerLayout.closeDrawers();
        }
    });

    LinearLayout caloriesLinearLayout = (LinearLayout) headerTwo.findViewById(R.id.caloriesLinearLayout);
    caloriesLinearLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            buttonPressIdentifier = 21;
            drawerLayout.closeDrawers();
        }
    });

    // Right HomePage Navigation View onClick Listener Method Implementation
    rightHomePageNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {

            if ((menuItem.isChecked())) {
                menuItem.setChecked(false);
            } else {
                menuItem.setChecked(true);
            }

            drawerLayout.closeDrawers();

            // Same flip-and-close pattern as the left menu. In this switch only the GPS tracker
            // and counter items set codes.
            switch (menuItem.getItemId()) {

                case R.id.GpsTrackerMenuItem:
                    buttonPressIdentifier = 22;
                    break;

                case R.id.CounterMenuItem:
                    buttonPressIdentifier = 23;
                    break;
            }
            return true;
        }
    });

    // Initializing Navigation Menu Toggle Button; opens the chosen screen once the drawer has closed
    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    // This second toggle is the one that acts on drawer choices, because its onDrawerClosed
    // override holds the code switch.
    actionBarDrawerToggleRightButton = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
            R.string.drawer_open, R.string.drawer_close) {

        @Override
        public void onDrawerClosed(View drawerView) {

            super.onDrawerClosed(drawerView);

            // Every drawer entry only records a code in buttonPressIdentifier and closes the
            // drawers. The screen for that code is opened here, after a drawer has finished
            // closing. Codes: 1 profile, 2 gym catalogue, 3 events, 4 friends, 5 shows a toast
            // only, 6 articles, 7 supplements, 8 apparels, 9 equipment, 10 settings, 11 contact,
            // 12 feedback, 13 about, 14 workouts, 15 to 17 the three saved workouts, 18 programs,
            // 19 diet plan, 21 my diet plan, 22 GPS tracker, 23 pedometer, 24 logout, 100
            // interests. The code is read and set back to 0 here before it is acted on, so each
            // choice is handled once.
            int pressedIdentifier = buttonPressIdentifier;
            buttonPressIdentifier = 0;
            switch (pressedIdentifier) {

                case 1:
                    Intent openProfilePage = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    // Passes this user's own id as profileUserId, along with intentFrom 1.
                    openProfilePage.putExtra("profileUserId", userId);
                    openProfilePage.putExtra("intentFrom", 1);
                    // With CLEAR_TOP, if the target activity already exists in the task, the
                    // activities above it are closed rather than a second copy being stacked. The
                    // same flags are used for most cases below.
                    openProfilePage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openProfilePage);
                    break;

                case 2:

                    Intent openGymCatalougeIntent = new Intent(getApplicationContext(), GymCatalougeActivity.class);
                    openGymCatalougeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openGymCatalougeIntent);
                    break;

                case 3:

                    Intent goNext = new Intent(getApplicationContext(), EventActivity.class);
                    goNext.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goNext);
                    break;

                case 4:
                    // No intent flags are added for the friends screen. It receives this user's id
                    // as profileUserId.
                    Intent openFriendsActivity = new Intent(getApplicationContext(), FriendPageActivity.class);
                    openFriendsActivity.putExtra("profileUserId", userId);
                    startActivity(openFriendsActivity);
                    break;

                case 5:

                    Toast.makeText(HomePageActivity_March17_2018.this, "Chat/Message API under development", Toast.LENGTH_LONG).show();

                    break;


                case 6:

                    Intent openArticle = new Intent(getApplicationContext(), ArticleActivity.class);
                    openArticle.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openArticle);
                    break;

                case 7:


                    Intent openSuppliment = new Intent(getApplicationContext(), SupplimentsActivity.class);
                    openSuppliment.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openSuppliment);
                    break;

                case 8:

                    Intent openApparels = new Intent(getApplicationContext(), ApparelsActivity.class);
                    openApparels.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openApparels);
                    break;

                case 9:

                    Intent openEquipments = new Intent(getApplicationContext(), EquipmentsActivity.class);
                    openEquipments.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openEquipments);
                    break;

                case 10:

                    Intent openSettings = new Intent(getApplicationContext(), SettingsActivity.class);
                    openSettings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openSettings);
                    break;

                case 11:

                    Intent openContactUsActivity = new Intent(getApplicationContext(), ContactUsActivity.class);
                    openContactUsActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openContactUsActivity);
                    break;

                case 12:

                    Intent openFeedBack = new Intent(getApplicationContext(), FeedbackActivity.class);
                    openFeedBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openFeedBack);

                    break;

                case 13:
                    Intent goAboutUs = new Intent(getApplicationContext(), AboutUsActivity.class);
                    goAboutUs.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goAboutUs);
                    break;

                case 14:

                    Intent openWorkoutActivity = new Intent(getApplicationContext(), WorkoutActivity.class);
                    openWorkoutActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openWorkoutActivity);
                    break;

                case 15:
                    // The workout id is read from the preferences when the drawer closes, so it
                    // matches the last list WorkoutListTask saved. If nothing was saved it is an
                    // empty string, and it is still sent as workoutId.
                    idOne = sharedPreferences.getString("idOne", "");
                    Intent openLoginActivity = new Intent(getApplicationContext(), WorkoutDetailsActivity.class);
                    openLoginActivity.putExtra("IntentFrom", "HomePageActivity");
                    openLoginActivity.putExtra("workoutId", idOne);
                    openLoginActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openLoginActivity);
                    break;

                case 16:
                    idTwo = sharedPreferences.getString("idTwo", "");
                    Intent openSignupActivity = new Intent(getApplicationContext(), WorkoutDetailsActivity.class);
                    openSignupActivity.putExtra("IntentFrom", "HomePageActivity");
                    openSignupActivity.putExtra("workoutId", idTwo);
                    openSignupActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openSignupActivity);
                    break;

                case 17:
                    idThree = sharedPreferences.getString("idThree", "");
                    Intent openForgotActivity = new Intent(getApplicationContext(), WorkoutDetailsActivity.class);
                    openForgotActivity.putExtra("IntentFrom", "HomePageActivity");
                    openForgotActivity.putExtra("workoutId", idThree);
                    openForgotActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openForgotActivity);
                    break;

                case 18:

                    Intent openFindProgramActivity = new Intent(getApplicationContext(), FindProgramsActivity.class);
                    openFindProgramActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openFindProgramActivity);
                    break;

                case 19:

                    Intent openDietActivity = new Intent(getApplicationContext(), DietPlanActivity.class);
                    openDietActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openDietActivity);
                    break;


                case 21:

                    Intent openCaloriesActivity = new Intent(getApplicationContext(), MyDietPlanActivity.class);
                    openCaloriesActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openCaloriesActivity);
                    break;

                case 22:

                    Intent openGPSTrackerActivity = new Intent(getApplicationContext(), GPSTrackerActivity.class);
                    openGPSTrackerActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openGPSTrackerActivity);
                    break;

                case 23:

                    Intent openCounterActivity = new Intent(getApplicationContext(), Pedometer.class);
                    openCounterActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openCounterActivity);
                    break;

                case 24:

                    // Logout needs a connection. When offline only the toast appears, and the
                    // stored user data stays in place.
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {
                        // Hit LogoutUrl
                        LogoutTask logoutTask = new LogoutTask();
                        logoutTask.execute(apiConstantFile.logoutUrl);
                    }
                    break;
                case 100:
                    Intent openInterestPage = new Intent(getApplicationContext(), InterestActivity.class);
                    openInterestPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(openInterestPage);
                    break;


                // Reached for 0, when a drawer closed without a choice, and for any code without a
                // case, such as 20.
                default:
                    buttonPressIdentifier = 0;
                    break;
            }
        }

        @Override
        public void onDrawerOpened(View drawerView) {

            super.onDrawerOpened(drawerView);
        }
    };
    // The hamburger indicator is turned off and a custom icon takes its place. That toolbar icon
    // opens the left drawer, while rightToggleButton below opens and closes the right one.
    actionBarDrawerToggleRightButton.setHomeAsUpIndicator(R.drawable.lefttoggleicon);
    actionBarDrawerToggleRightButton.setDrawerIndicatorEnabled(false);
    actionBarDrawerToggleRightButton.setToolbarNavigationClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            drawerLayout.openDrawer(Gravity.LEFT);
        }
    });
    // Makes this toggle the listener whose onDrawerClosed handles the codes. It runs for whichever
    // drawer closes, so entries in either drawer are handled.
    drawerLayout.setDrawerListener(actionBarDrawerToggleRightButton);

    // Sync the toggle state
    actionBarDrawerToggleRightButton.syncState();

    rightToggleButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Opening a drawer starts nothing. Only the close, through onDrawerClosed, turns a
            // pending code into navigation.
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT))
                drawerLayout.closeDrawer(Gravity.RIGHT);
            else
                drawerLayout.openDrawer(Gravity.RIGHT);
        }
    });

    postArrayList = new ArrayList<>();
    postsRecyclerView = (XRecyclerView) findViewById(R.id.postRecyclerView);
    postsRecyclerView.setRefreshProgressStyle(22);
    postsRecyclerView.setLoadingMoreProgressStyle(7);


    // Checking whether the internet connection is there or not
    if (!isNetworkAvailable()) {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
    } else {
        // Hit timeLineUrl
        count = getResources().getString(R.string.count);
        // Paging starts over: count takes the R.string.count value and countId is 1.
        countId = "1";

        ProfileAllUserPostsPageTask profileAllUserPostsPageAsyncTask = new ProfileAllUserPostsPageTask();
        // execute queues the three tasks on AsyncTask's default serial executor, so their requests
        // run one after another in the order started.
        profileAllUserPostsPageAsyncTask.execute(apiConstantFile.timeLineUrl);


        // Hit WorkoutListUrl

        WorkoutListTask workoutListTask = new WorkoutListTask();
        workoutListTask.execute(apiConstantFile.workoutLinesUrl);

        // Hit NotificationStatusUrl
        NotificationStatusTask notificationStatusTask = new NotificationStatusTask();
        notificationStatusTask.execute(apiConstantFile.notificationsStatusUrl);
    }

    // Set refresh and load more listener for Post List
    postsRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            // The Handler is bound to the main thread's looper, so this body runs on the main
            // thread 1000 ms after the pull.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Dismisses any dialog still showing from an earlier first-page load before a
                    // new one is started.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {

                        // Clearing empties the list the current adapter shows, so
                        // notifyDataSetChanged below shows an empty feed until the new first page
                        // arrives. The task then swaps in its own list and adapter.
                        postArrayList.clear();
                        // Hit timeLineUrl
                        count = getResources().getString(R.string.count);
                        countId = "1";
                        ProfileAllUserPostsPageTask profileAllUserPostsPageAsyncTask = new ProfileAllUserPostsPageTask();
                        profileAllUserPostsPageAsyncTask.execute(apiConstantFile.timeLineUrl);

                        // Hit NotificationStatusUrl
                        NotificationStatusTask notificationStatusTask = new NotificationStatusTask();
                        notificationStatusTask.execute(apiConstantFile.notificationsStatusUrl);

                    }
                    if (postAdapter != null) {
                        postAdapter.notifyDataSetChanged();
                    }
                    // Hides the refresh header at once. The new task's dialog shows the wait
                    // instead.
                    postsRecyclerView.refreshComplete();
                }
            }, 1000);
        }

        @Override
        public void onLoadMore() {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // moreRecords is null before any page has been parsed, and
                    // "0".equalsIgnoreCase(null) is false, so a load-more before the first reply
                    // still requests a page.
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else if (!"0".equalsIgnoreCase(moreRecords)) {

                        // For load more
                        int countint = Integer.parseInt(count);
                        countint += Integer.parseInt(getResources().getString(R.string.count));
                        count = String.valueOf(countint);

                        int cId = Integer.parseInt(countId);
                        cId += 1;
                        countId = String.valueOf(cId);

                        LoadMoreProfileAllUserPostsPageTask loadMoreProfileAllUserPostsPageTask = new LoadMoreProfileAllUserPostsPageTask();
                        loadMoreProfileAllUserPostsPageTask.execute(apiConstantFile.timeLineUrl);

                    }
                    if (postAdapter != null) {
                        postAdapter.notifyDataSetChanged();
                    }
                    // Hides the footer spinner at once. When the task later sees moreRecords "0",
                    // it turns load-more off entirely.
                    postsRecyclerView.loadMoreComplete();
                }
            }, 1000);
        }
    });


    layGlobalFeed.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Switching filter starts again from the first page, with count and countId reset.
            postFilterType = 1;
            count = getResources().getString(R.string.count);
            countId = "1";
            ProfileAllUserPostsPageTask profileAllUserPostsPageAsyncTask = new ProfileAllUserPostsPageTask();
            profileAllUserPostsPageAsyncTask.execute(apiConstantFile.timeLineUrl);
        }
    });

    layByLocation.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // This click does not load the feed. It asks for the location permission, stores the
            // best provider name in Holder and reads the GPS status. Once the permission is
            // granted one location update is requested, and the feed for filter 3 is requested
            // from onLocationChanged, which supplies the coordinates.
            postFilterType = 3;

            EnableRuntimePermission();
            locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
            criteria = new Criteria();
            // Because enabledOnly is false, getBestProvider considers disabled providers too, so
            // Holder can name a provider that is switched off.
            Holder = locationManager.getBestProvider(criteria, false);
            context = getApplicationContext();
            // CheckGpsStatus reads the context field, which is assigned just above.
            CheckGpsStatus();
        }
    });

    layTrending.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            postFilterType = 2;
            count = getResources().getString(R.string.count);
            countId = "1";
            ProfileAllUserPostsPageTask profileAllUserPostsPageAsyncTask = new ProfileAllUserPostsPageTask();
            profileAllUserPostsPageAsyncTask.execute(apiConstantFile.timeLineUrl);
        }
    });
}

    // Override onBackPressed() Method For Handling Inbuilt Back Button Of Android And Handle Accordingly
    @Override
    public void onBackPressed() {

    // After the default handling, finish ends this activity and moveTaskToBack(true) sends its
    // whole task to the background, so the app leaves the foreground instead of showing an earlier
    // activity of the task.
    super.onBackPressed();

    buttonPressIdentifier = 0;
    finish();
    moveTaskToBack(true);
}

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to this screen discards any drawer code still pending.
        buttonPressIdentifier = 0;

        String firstName = preferenceHelperSocial.getUserFname();
        String lastName = preferenceHelperSocial.getUserLname();

        // The stored photo path is appended to apiConstantFile.websitePath, and the same image is
        // loaded into both drawer headers on every resume. A photo changed on another screen
        // therefore shows up when the user returns.
        String photo = preferenceHelperSocial.getUserPic();
        // Boolean.parseBoolean returns true only for "true" in any letter case, and false for null
        // or any other string.
        token = Boolean.parseBoolean(preferenceHelperSocial.getUserToken());

        String name = firstName + " " + lastName;
        nameTextView.setText(name);
        nameHeaderOneTextView.setText(name);

        Picasso.with(getApplicationContext())
                .load(apiConstantFile.websitePath + photo)
                .placeholder(R.drawable.user)   // optional
                .placeholder(R.drawable.placeholder)          // optional
                .into(profileHeaderOneImageView);

        Picasso.with(getApplicationContext())
                .load(apiConstantFile.websitePath + photo)
                .placeholder(R.drawable.user)   // optional
                .placeholder(R.drawable.placeholder)          // optional
                .into(profileHeaderTwoImageView);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops all video players when the screen leaves the foreground. Both feed tasks also
        // release videos before they load.
        JCVideoPlayer.releaseAllVideos();
    }



    @Override
    protected void onRestart() {
        super.onRestart();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that a first-page load may still be showing on this activity's
        // window.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    @Override
    public void onLocationChanged(Location location) {
        // Runs once per requestSingleUpdate. The coordinates go to the task as its second and
        // third parameters, with paging reset. The filter sent is whatever postFilterType holds
        // when the task runs, normally 3 from the by-location click.
        String getLat = String.valueOf(location.getLatitude());
        String getLon = String.valueOf(location.getLongitude());
        count = getResources().getString(R.string.count);
        countId = "1";
        ProfileAllUserPostsPageTask profileAllUserPostsPageTask = new ProfileAllUserPostsPageTask();
        profileAllUserPostsPageTask.execute(apiConstantFile.timeLineUrl, getLat, getLon);

    }

    /**
     * Required by LocationListener. Changes to provider status are ignored.
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    // Method for checking status of GPS
    public void CheckGpsStatus() {
        // Needs the context field to be set first; the by-location click does this before calling.
        // GpsStatus records whether the GPS provider is switched on.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        GpsStatus = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    // Asks for one location update from the provider in Holder when location access is granted
    private void requestSingleLocation() {
        // Without the permission nothing is requested. A null looper delivers onLocationChanged on
        // the calling thread's looper, which here is the main thread.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            locationManager.requestSingleUpdate(Holder, this, null);
        }
    }

    // Runtime permission request for location access
    public void EnableRuntimePermission() {
        // When a rationale should be shown, only the toast appears and no request is made, so that
        // click produces no location fix. Otherwise the system asks the user, and the answer
        // arrives in onRequestPermissionsResult.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                HomePageActivity_March17_2018.this,
                Manifest.permission.ACCESS_FINE_LOCATION)) {

            Toast.makeText(HomePageActivity_March17_2018.this,
                    "ACCESS_FINE_LOCATION permission allows us to Access GPS in app",
                    Toast.LENGTH_LONG).show();

        } else {
            // Request the location permission
            ActivityCompat.requestPermissions(HomePageActivity_March17_2018.this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, RequestPermissionCode);

        }
    }

    //  Below Method is used to Get the result of permission allow , decline
    @Override
    public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {

        // Only results for RequestPermissionCode are handled. An empty result array, as when the
        // request is interrupted, is treated as refused.
        switch (RC) {

            case RequestPermissionCode:

                if (PResult.length > 0 && PResult[0]
                        == PackageManager.PERMISSION_GRANTED) {

                    Toast.makeText(HomePageActivity_March17_2018.this,
                            "Permission Granted, Now your application can access GPS.",
                            Toast.LENGTH_LONG).show();
                    requestSingleLocation();

                } else {

                    Toast.makeText(HomePageActivity_March17_2018.this,
                            "Permission Canceled, Now your application cannot access GPS.",
                            Toast.LENGTH_LONG).show();

                }
                break;
        }
    }

    private void ApplyFontToMenuItem(MenuItem menuItem) {

        // Loads the font asset again on each call. The white colour span and the typeface span
        // both cover the whole title.
        Typeface CustomFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        SpannableString MenuItemTitle = new SpannableString(menuItem.getTitle());
        MenuItemTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, MenuItemTitle.length(), 0);
        MenuItemTitle.setSpan(new CustomTypefaceSpan("", CustomFont), 0, MenuItemTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(MenuItemTitle);
    }


    // Method Override For onClick For RelativeLayout and Other Buttons
    @Override
    public void onClick(View v) {

    switch (v.getId()) {

        case R.id.logoLayoutButton:

            // The manager is the GridLayoutManager set by the first-page task, which extends
            // LinearLayoutManager, so the cast holds once a page has loaded. Offset 0 puts the
            // first post flush with the top.
            LinearLayoutManager layoutManager = (LinearLayoutManager) postsRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(0, 0);

            break;

        case R.id.notificationLayoutButton:
            Intent openNotificationsActivity = new Intent(getApplicationContext(), NotificationActivity.class);
            startActivity(openNotificationsActivity);
            // finish removes this activity, so going back from the notification screen does not
            // return to this instance. The upload case below does the same.
            finish();
            break;

        case R.id.btnUploadPost:
            Intent openUploadPostActivity = new Intent(getApplicationContext(), UploadPostActivity.class);
            startActivity(openUploadPostActivity);
            finish();
            break;
    }
}

    /**
     * Loads the first page for the current filter and replaces the feed. It shows a blocking
     * dialog, sends userId, count, countId and the filter, rebuilds postArrayList, the grid layout
     * and a new PostAdapter from the reply, then resets the load-more state.
     */
    public class ProfileAllUserPostsPageTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Showing progress dialog
            progressDialog = new ProgressDialog(HomePageActivity_March17_2018.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            JCVideoPlayer.releaseAllVideos();
        }

        @Override
        protected String doInBackground(String... params) {
            // The URL is the first parameter. The by-location path adds latitude and longitude as
            // the second and third.
            Log.i("TAG", "URL : " + params[0]);

            // A new list is built here on the background thread. The current adapter keeps the old
            // list until onPostExecute sets a new adapter, so old posts stay visible while the
            // request runs.
            postArrayList = new ArrayList<>();

            ServiceHandler serviceHandler = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("id", countId));

            if (postFilterType == 1) {
                nameValuePairsList.add(new BasicNameValuePair("type", "1"));
            } else if (postFilterType == 2) {
                nameValuePairsList.add(new BasicNameValuePair("type", "2"));
            } else if (postFilterType == 3) {
                nameValuePairsList.add(new BasicNameValuePair("type", "3"));
                // With filter 3 the task should be executed with lat and lng after the URL, as
                // onLocationChanged does. If it is run with the URL alone, lat and lng are sent
                // empty, as load-more pages do.
                nameValuePairsList.add(new BasicNameValuePair("lat", params.length > 2 ? params[1] : ""));
                nameValuePairsList.add(new BasicNameValuePair("lng", params.length > 2 ? params[2] : ""));
            } else if (postFilterType == 4) {
                // Filter 4 sends interest_id 2 and no type pair.
                nameValuePairsList.add(new BasicNameValuePair("interest_id", "2"));
            }
            String res = serviceHandler.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // Dismissing before parsing means the dialog is closed even when a JSONException stops
            // the parse below.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {

                // A reply that is not a JSON object with a "data" array and a "moreRecords" value
                // lands in the catch, which only prints the trace. Posts parsed before a failure
                // stay on screen, because the adapter is rebuilt after each post.
                JSONObject postsJsonObject = new JSONObject(result);
                JSONArray postArray = postsJsonObject.getJSONArray("data");

                for (int i = 0; i < postArray.length(); i++) {
                    JSONObject postJsonObject = postArray.getJSONObject(i);
                    // getString makes id, userId, postType, text, image, createdHours, privacy,
                    // video, likesCount, selfLike and commentsCount required. A missing one throws
                    // and ends this page at that post. The optString fields become empty strings
                    // when absent.
                    postId = postJsonObject.getString("id");
                    profileUserId = postJsonObject.getString("userId");
                    postType = postJsonObject.getString("postType");
                    text = postJsonObject.getString("text");
                    image = postJsonObject.getString("image");
                    createdHours = postJsonObject.getString("createdHours");
                    privacy = postJsonObject.getString("privacy");
                    video = postJsonObject.getString("video");
                    likesCount = postJsonObject.getString("likesCount");
                    selfLike = postJsonObject.getString("selfLike");
                    commentsCount = postJsonObject.getString("commentsCount");
                    videoViewCount = postJsonObject.optString("videoViewCount");
                    topSpeed = postJsonObject.optString("topSpeed");
                    averageSpeed = postJsonObject.optString("averageSpeed");
                    distance = postJsonObject.optString("distance");
                    // Ride time and workout time both come from the same "time" key.
                    rideTime = postJsonObject.optString("time");
                    mapPhoto = postJsonObject.optString("mapPhoto");

                    // The workout fields are only read when "time" is present, and the event and
                    // article fields only when one of their keys is. A post without them keeps the
                    // values from the post parsed before it, in this response or an earlier one.
                    // When "time" is present without weightLifted or muscleType, as on a ride-share
                    // post, the missing ones are set empty.
                    if (postJsonObject.has("time")) {

                        time = postJsonObject.getString("time");
                        weightLifted = postJsonObject.optString("weightLifted");
                        muscleType = postJsonObject.optString("muscleType");
                    }

                    if (postJsonObject.has("title") ||
                            postJsonObject.has("description") ||
                            postJsonObject.has("shortAddress") ||
                            postJsonObject.has("photo") ||
                            postJsonObject.has("free") ||
                            postJsonObject.has("fee") ||
                            postJsonObject.has("address") ||
                            postJsonObject.has("startTime") ||
                            postJsonObject.has("articleId") ||
                            postJsonObject.has("eventId")
                            ) {
                        // Once any key listed above is present, title, photo, shortAddress,
                        // address, startTime, fee and description are all required by getString.
                        // articleId, eventId and free may be missing and then become empty.
                        title = postJsonObject.getString("title");
                        shareImage = postJsonObject.getString("photo");
                        shortAddress = postJsonObject.getString("shortAddress");
                        address = postJsonObject.getString("address");
                        startTime = postJsonObject.getString("startTime");
                        fee = postJsonObject.getString("fee");
                        description = postJsonObject.getString("description");
                        articleId = postJsonObject.optString("articleId");
                        eventId = postJsonObject.optString("eventId");
                        free = postJsonObject.optString("free");
                    }

                    // Only the first userDetails entry is used, and an empty array throws.
                    JSONArray userDetailsJsonArray = postJsonObject.getJSONArray("userDetails");
                    JSONObject userDetails = userDetailsJsonArray.getJSONObject(0);

                    userDetailsId = userDetails.getString("id");
                    firstName = userDetails.getString("firstName");
                    lastName = userDetails.getString("lastName");
                    userName = userDetails.getString("userName");
                    photo = userDetails.getString("photo");

                    postPojo = new PostPojo();
                    // Each post stores the whole response object, not its own entry from the data
                    // array.
                    postPojo.setPostJsonObject(postsJsonObject);
                    postPojo.setUserId(profileUserId);
                    postPojo.setArticleId(articleId);
                    postPojo.setEventId(eventId);
                    postPojo.setProfileImage(photo);
                    postPojo.setPrivacy(privacy);
                    postPojo.setPostId(postId);

                    String fullName = firstName + " " + lastName;

                    postPojo.setName(fullName);
                    postPojo.setUserName(userName);
                    postPojo.setSelfLike(selfLike);
                    postPojo.setLikesCount(likesCount);
                    postPojo.setCommentsCount(commentsCount);
                    postPojo.setTime(createdHours);
                    postPojo.setPostVideo(video);
                    postPojo.setVideoViewsCount(videoViewCount);

                    // For a postType outside 0 to 6, setType is not called and the PostPojo keeps
                    // its own default. A value that is not numeric throws NumberFormatException,
                    // which the JSONException catch does not handle.
                    if (Integer.parseInt(postType) == 0 || 1 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    if (3 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    if (2 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    if (4 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    if (5 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    if (6 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    postPojo.setPostText(text);
                    postPojo.setPostImage(image);
                    postPojo.setWorkoutTime(time);
                    postPojo.setWorkoutMuscle(muscleType);
                    // " LBS" is appended to whatever weightLifted holds, so "80" becomes "80 LBS"
                    // and an empty value becomes " LBS".
                    postPojo.setWorkoutWeightLifted(weightLifted + " LBS");
                    postPojo.setEventTitle(title);
                    postPojo.setShortAddress(shortAddress);
                    postPojo.setAddress(address);
                    postPojo.setEventTime(startTime);
                    postPojo.setShareImage(shareImage);

                    // A free value of "1" shows the fee followed by the R.string.Rs text. For
                    // example, fee "200" becomes "200" plus that text. Any other value, including
                    // an empty one, shows FREE.
                    if ("1".equals(free)) {
                        postPojo.setEventFee(fee + getResources().getString(R.string.Rs));
                    } else {
                        postPojo.setEventFee("FREE");
                    }

                    // Events and articles share the title field, so the event and article setters
                    // get the same value.
                    postPojo.setArticleTitle(title);
                    postPojo.setArticleDescription(description);

                    postPojo.setTopSpeed(topSpeed);
                    postPojo.setAverageSpeed(averageSpeed);
                    postPojo.setTimeOfJourney(rideTime);
                    postPojo.setMapPhoto(mapPhoto);
                    postPojo.setDistance(distance);

                    postArrayList.add(postPojo);

                    // setting the value of layout manager
                    postsRecyclerView.setLayoutManager(new GridLayoutManager(HomePageActivity_March17_2018.this, 2, GridLayoutManager.VERTICAL, false));
                    postAdapter = new PostAdapter(getApplicationContext(), postArrayList);
                    postsRecyclerView.setAdapter(postAdapter);
                    postsRecyclerView.setNestedScrollingEnabled(false);
                    postsRecyclerView.setHasFixedSize(false);

                } // End Of Parse Via For Loop


                // On an empty "data" array the list shown is replaced by the empty one and nextId
                // keeps its earlier value.
                if (postArray.length() == 0) {
                    // Also closes the dialog here, since the loop body never ran.
                    progressDialog.dismiss();
                    postAdapter = new PostAdapter(getApplicationContext(), postArrayList);
                    postsRecyclerView.setAdapter(postAdapter);
                } else {
                    // Get nextId from after parsing ArrayList
                    JSONObject getData = postArray.getJSONObject(postArray.length() - 1);

                    // nextId takes the id of the last post in this page.
                    nextId = getData.getString("id");
                }

                // Get moreRecords From postArray(response of JsonObject)
                moreRecords = postsJsonObject.getString("moreRecords");
                // A fresh first page allows load-more again after an earlier last page.
                postsRecyclerView.setLoadingMoreEnabled(true);
                postsRecyclerView.setNoMore(false);
                progressDialog.dismiss();

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the next page using the count and countId that onLoadMore advanced, and appends its
     * posts to postArrayList, which the current adapter shows. No dialog is shown. When
     * moreRecords is "0", load-more is switched off.
     */
    public class LoadMoreProfileAllUserPostsPageTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            JCVideoPlayer.releaseAllVideos();
        }

        @Override
        protected String doInBackground(String... params) {

            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler serviceHandler = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("id", countId));

            if (postFilterType == 1) {
                nameValuePairsList.add(new BasicNameValuePair("type", "1"));
            } else if (postFilterType == 2) {
                nameValuePairsList.add(new BasicNameValuePair("type", "2"));
            } else if (postFilterType == 3) {
                nameValuePairsList.add(new BasicNameValuePair("type", "3"));
                // lat and lng are sent empty on every load-more, including under the by-location
                // filter.
                nameValuePairsList.add(new BasicNameValuePair("lat", ""));
                nameValuePairsList.add(new BasicNameValuePair("lng", ""));
            } else if (postFilterType == 4) {
                nameValuePairsList.add(new BasicNameValuePair("interest_id", "2"));
            }
            String res = serviceHandler.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.d("Result", result);

            try {
                // getting Response JsonObject
                JSONObject postsJsonObject = new JSONObject(result);

                JSONArray postArray = postsJsonObject.getJSONArray("data");

                for (int i = 0; i < postArray.length(); i++) {

                    JSONObject postJsonObject = postArray.getJSONObject(i);

                    // Parsing follows the first-page task with these differences: privacy is not
                    // read, so each post gets the value left by the last post parsed. When "time"
                    // is present, weightLifted and muscleType are required. The userDetails id and
                    // the response object are not set on the post.
                    postId = postJsonObject.getString("id");
                    profileUserId = postJsonObject.getString("userId");

                    postType = postJsonObject.getString("postType");
                    text = postJsonObject.getString("text");
                    image = postJsonObject.getString("image");
                    createdHours = postJsonObject.getString("createdHours");
                    video = postJsonObject.getString("video");
                    likesCount = postJsonObject.getString("likesCount");
                    selfLike = postJsonObject.getString("selfLike");
                    commentsCount = postJsonObject.getString("commentsCount");
                    videoViewCount = postJsonObject.optString("videoViewCount");
                    topSpeed = postJsonObject.optString("topSpeed");
                    averageSpeed = postJsonObject.optString("averageSpeed");
                    distance = postJsonObject.optString("distance");
                    rideTime = postJsonObject.optString("time");
                    mapPhoto = postJsonObject.optString("mapPhoto");

                    if (postJsonObject.has("time")) {

                        time = postJsonObject.getString("time");
                        weightLifted = postJsonObject.getString("weightLifted");
                        muscleType = postJsonObject.getString("muscleType");
                    }

                    if (postJsonObject.has("title") ||
                            postJsonObject.has("description") ||
                            postJsonObject.has("shortAddress") ||
                            postJsonObject.has("photo") ||
                            postJsonObject.has("free") ||
                            postJsonObject.has("fee") ||
                            postJsonObject.has("address") ||
                            postJsonObject.has("startTime") ||
                            postJsonObject.has("articleId") ||
                            postJsonObject.has("eventId")
                            ) {
                        title = postJsonObject.getString("title");
                        shareImage = postJsonObject.getString("photo");
                        shortAddress = postJsonObject.getString("shortAddress");
                        address = postJsonObject.getString("address");
                        startTime = postJsonObject.getString("startTime");
                        fee = postJsonObject.getString("fee");
                        description = postJsonObject.getString("description");
                        articleId = postJsonObject.optString("articleId");
                        eventId = postJsonObject.optString("eventId");
                        free = postJsonObject.optString("free");
                    }

                    JSONArray userDetailsJsonArray = postJsonObject.getJSONArray("userDetails");
                    JSONObject userDetails = userDetailsJsonArray.getJSONObject(0);

                    firstName = userDetails.getString("firstName");
                    lastName = userDetails.getString("lastName");
                    userName = userDetails.getString("userName");
                    photo = userDetails.getString("photo");

                    postPojo = new PostPojo();
                    postPojo.setUserId(profileUserId);

                    postPojo.setArticleId(articleId);
                    postPojo.setEventId(eventId);
                    postPojo.setProfileImage(photo);
                    postPojo.setPostId(postId);
                    postPojo.setPrivacy(privacy);

                    String fullName = firstName + " " + lastName;
                    postPojo.setName(fullName);
                    postPojo.setUserName(userName);
                    postPojo.setSelfLike(selfLike);
                    postPojo.setLikesCount(likesCount);
                    postPojo.setCommentsCount(commentsCount);
                    postPojo.setTime(createdHours);
                    postPojo.setPostVideo(video);
                    postPojo.setVideoViewsCount(videoViewCount);

                    if (Integer.parseInt(postType) == 0 || 1 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    if (3 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    if (2 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    if (4 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    if (5 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    if (6 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }

                    postPojo.setPostText(text);
                    postPojo.setPostImage(image);
                    postPojo.setWorkoutTime(time);
                    postPojo.setWorkoutMuscle(muscleType);
                    postPojo.setWorkoutWeightLifted(weightLifted + " LBS");
                    postPojo.setEventTitle(title);
                    postPojo.setShortAddress(shortAddress);
                    postPojo.setAddress(address);
                    postPojo.setEventTime(startTime);
                    postPojo.setShareImage(shareImage);

                    if ("1".equals(free)) {
                        postPojo.setEventFee(fee + getResources().getString(R.string.Rs));
                    } else {
                        postPojo.setEventFee("FREE");
                    }

                    postPojo.setArticleTitle(title);
                    postPojo.setArticleDescription(description);

                    postPojo.setTopSpeed(topSpeed);
                    postPojo.setAverageSpeed(averageSpeed);
                    postPojo.setTimeOfJourney(rideTime);
                    postPojo.setMapPhoto(mapPhoto);
                    postPojo.setDistance(distance);

                    // Append the post to the list shown by the adapter
                    postArrayList.add(postPojo);
                    // Notifies after each post. If no first page ever built an adapter, the posts
                    // are added to the list but nothing on screen changes.
                    if (postAdapter != null) {
                        postAdapter.notifyDataSetChanged();
                    }


                } // End Of Parse Via For Loop

                // Get nextId from after parsing ArrayList
                JSONObject getData = postArray.getJSONObject(postArray.length() - 1);

                nextId = getData.getString("id");
                Log.d("lastIDD", nextId);

                // Get moreRecords From postArray(response of JsonObject)
                moreRecords = postsJsonObject.getString("moreRecords");
                Log.d("HomeMoreRecords", moreRecords);

                // Lest us check if moreRecords is 0 or not.. If it is 0 make showMore set to false.
                if ("0".equalsIgnoreCase(moreRecords)) {
                    // Stop loading more posts
                    postsRecyclerView.setLoadingMoreEnabled(false);
                    // Shows the end-of-list footer. The next first-page load turns loading back
                    // on.
                    postsRecyclerView.setNoMore(true);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Sends userId and sets the toolbar bell icon from the "notifications" value in the first
     * entry of the returned JSON array.
     */
    public class NotificationStatusTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler serviceHandler = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));

            String res = serviceHandler.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            try {

                // This reply is read as a JSON array, unlike the timeline reply, which is a JSON
                // object.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String success = jsonObject.getString("notifications");

                // "0" shows the off icon, and any other value shows the on icon. A reply that
                // cannot be parsed leaves the icon unchanged.
                if ("0".equalsIgnoreCase(success)) {

                    notificationImageView.setImageResource(R.drawable.notifications_off_icon);

                } else {

                    notificationImageView.setImageResource(R.drawable.notifications_on_icon);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);

        }
    }

    /**
     * Fetches the user's workouts and keeps the first three as drawer shortcuts. Their ids and
     * titles are saved to the Fittrage preferences, where the drawer-close handler reads the ids,
     * and the titles are shown on the three right-drawer lines.
     */
    public class WorkoutListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler serviceHandler = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));

            String res = serviceHandler.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                JSONObject jsonObject = new JSONObject(result);
                JSONArray success = jsonObject.getJSONArray("workouts");

                // The full array is kept in workoutArray, while only its first three entries
                // become shortcuts.
                workoutArray = success;

                // Entry 0 is required. Without it getJSONObject throws before anything is saved,
                // and the preferences and drawer lines keep their previous values. Entries 1 and 2
                // are read when present, and a missing one is saved with an empty title and id.
                // Each loop repeats the same single read.
                for (int i = 0; i < 1; i++) {

                    JSONObject workoutOne = success.getJSONObject(0);
                    titleOne = workoutOne.getString("title");
                    idOne = workoutOne.getString("id");
                }

                for (int i = 0; i < 2; i++) {

                    JSONObject workoutTwo = success.length() > 1 ? success.getJSONObject(1) : new JSONObject();
                    titleTwo = workoutTwo.optString("title");
                    idTwo = workoutTwo.optString("id");
                }

                for (int i = 0; i < 3; i++) {

                    JSONObject workoutThree = success.length() > 2 ? success.getJSONObject(2) : new JSONObject();
                    titleThree = workoutThree.optString("title");
                    idThree = workoutThree.optString("id");
                }

                Log.e("WorkoutOne", titleOne + " : " + idOne + titleTwo + ":" + idTwo + titleThree + ": " + idThree);

                sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putString("idOne", idOne);
                editor.putString("idTwo", idTwo);
                editor.putString("idThree", idThree);

                editor.putString("titleOne", titleOne);
                editor.putString("titleTwo", titleTwo);
                editor.putString("titleThree", titleThree);

                editor.commit();
                editor.apply();

                // Reading the titles back returns the values just written, because commit above
                // has already stored them.
                titleOne = sharedPreferences.getString("titleOne", "");
                titleTwo = sharedPreferences.getString("titleTwo", "");
                titleThree = sharedPreferences.getString("titleThree", "");

                lineOneTextView.setText(titleOne);
                lineTwoTextView.setText(titleTwo);
                lineThreeTextView.setText(titleThree);


                // The three line listeners are set again with the same codes, 15 to 17, as in
                // onCreate. setOnClickListener replaces the earlier listener, so clicks behave as
                // before.
                LinearLayout lineOneLinearLayout = (LinearLayout) headerTwo.findViewById(R.id.lineOneLinearLayout);
                lineOneLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        buttonPressIdentifier = 15;
                        drawerLayout.closeDrawers();
                    }
                });

                LinearLayout lineTwoLinearLayout = (LinearLayout) headerTwo.findViewById(R.id.lineTwoLinearLayout);
                lineTwoLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        buttonPressIdentifier = 16;
                        drawerLayout.closeDrawers();
                    }
                });

                LinearLayout lineThreeLinearLayout = (LinearLayout) headerTwo.findViewById(R.id.lineThreeLinearLayout);
                lineThreeLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        buttonPressIdentifier = 17;
                        drawerLayout.closeDrawers();
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);

        }
    }


    /**
     * Asks the server whether userId and authToken still form a valid session. A loginStatus of
     * "0" clears the Fittrage preferences, opens the login screen, signs out through the Facebook
     * LoginManager and, when online, runs LogoutTask. Any other value changes nothing.
     */
    public class CheckLoginTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler serviceHandler = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("authToken", authToken));

            String res = serviceHandler.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            try {

                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String success = jsonObject.getString("loginStatus");

                if ("0".equalsIgnoreCase(success)) {
                    sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    // commit writes the cleared file synchronously before the login screen is
                    // started.
                    sharedPreferences.edit().clear().commit();

                    Intent goToLogin = new Intent(getApplicationContext(), LoginActivity.class);
                    goToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goToLogin);

                    LoginManager.getInstance().logOut();

                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {
                        // Hit LogoutUrl
                        LogoutTask logoutTask = new LogoutTask();
                        logoutTask.execute(apiConstantFile.logoutUrl);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);

        }
    }

    /**
     * Posts userId and authToken to the logout URL. The reply must parse as a JSON array with at
     * least one entry, whose contents are not inspected. Only then are both preference stores
     * cleared and the login screen opened; otherwise the catch prints the trace and the user stays
     * here with the stored data intact.
     */
    public class LogoutTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler serviceHandler = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("authToken", authToken));

            String res = serviceHandler.makeServiceCall(params[0], 1, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                // getting preference helper social
                PreferenceHelperSocial preferenceHelperSocial = new PreferenceHelperSocial(HomePageActivity_March17_2018.this);

                // Clear the Complete Preference Class ..
                preferenceHelperSocial.clearAllData();

                sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                sharedPreferences.edit().clear().apply();

                // This activity is not finished here, and the login screen is started on top of
                // it.
                Intent goToLogin = new Intent(getApplicationContext(), LoginActivity.class);
                goToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goToLogin);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);

        }
    }


    // Below Method is used to check the network connection is available or not
    private boolean isNetworkAvailable() {
    // Reports only whether some network is connected, not whether the server can be reached. With
    // no active network it returns false.
    ConnectivityManager connectivityManager
            = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
}
}
