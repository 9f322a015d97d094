/*
 * Runs the social home screen: a toolbar with two navigation drawers, a horizontal strip of six
 * fixed interest topics and a two-column feed of posts fetched page by page from the timeline
 * endpoint. Taps in either drawer only store a numeric code in buttonPressIdentifier and close the
 * drawers; the right toggle's onDrawerClosed then reads that code and starts the matching screen
 * or the logout request. On creation, when a network is up, three AsyncTasks fetch the first feed
 * page, the user's first three workouts and the notification flag, and each applies its JSON reply
 * on the main thread. Paging state lives in the shared fields count, countId and moreRecords,
 * which pull-to-refresh resets and load-more advances. Both feed tasks parse every post through
 * the same set of activity fields before copying them into a PostPojo.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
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
 * The per-post String fields below (postId, text, title, fee and the rest) are overwritten for
 * each post while a feed page is parsed, so between parses they hold the values of the last post
 * read rather than any one record; the view fields are bound once in onCreate.
 */
public class HomePageActivity_March16_2018 extends AppCompatActivity implements View.OnClickListener {
    static final String ACCOUNT_KEY = "YOUR_ACCOUNT_KEY";
    /**
     * Name of the private SharedPreferences file that caches the three workout ids and titles;
     * LogoutTask and CheckLoginTask both wipe it with edit().clear() when they end the session.
     */
    public static final String MyPREFERENCES = "Fittrage";
    private static final String Success = "success";
    private RecyclerView myRecyclerview;
    ProgressDialog progressDialog;
    static final String APP_ID = "YOUR_APP_ID";
    static final String AUTH_KEY = "YOUR_AUTH_KEY";
    static final String AUTH_SECRET = "YOUR_AUTH_SECRET";
    String idOne;
    String idTwo;
    String idThree;
    String email;
    boolean token;
    String firstName;
    String lastName;
    String authToken;
    String userId;
    String eventId;
    String topSpeed;
    String averageSpeed;
    String distance;
    String rideTime;
    String mapPhoto;
    String title;
    String address;
    String startTime;
    String photo;
    String shareImage;
    String shortAddress;
    /**
     * Paging cursor sent as the "id" request parameter: set to "1" for the first page and raised
     * by one on each load-more, giving "1", "2", "3" in turn.
     */
    String countId;
    /**
     * Sent as the "count" parameter; it starts at the R.string.count value and grows by that same
     * value on each load-more, so with a resource value of 10 the requests send 10, 20, 30. Both
     * count and countId are Strings that go through Integer.parseInt, so the resource must hold a
     * plain integer.
     */
    String count;
    String fee;
    String description;
    String articleId;
    String mobile;
    String phone;
    String profileUserId;
    /**
     * Code of the last drawer choice, read by the right toggle's onDrawerClosed: 1 to 24 pick a
     * screen or logout and 100 the interest page, while 0 or any unmapped value dispatches
     * nothing. onResume and onBackPressed set it back to 0.
     */
    int buttonPressIdentifier = 0;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle actionBarDrawerToggleLeftButton;
    /**
     * Rows for the horizontal interest strip, each a map with keys "id" and "title", built in
     * onCreate and handed to SocialMyInterestRecyclerAdapter.
     */
    ArrayList<HashMap<String, String>> getMyInterestlist;
    TextView browseInfoTextView, forYouInfoTextView, miscInfoTextView, nameTextView, nameHeaderOneTextView, gymCatalogueTextView, eventTextView, friendsTextView, messagesTextView,
            articlesTextView, supplimentsTextView, apparalsTextView, equipmentsTextView;
    String userEventAction;
    RelativeLayout rightToggleButton;
    LinearLayout profileButtonLayout;
    /**
     * Titles of the first three workouts shown as right drawer shortcuts; filled from preferences
     * in onCreate and from the network reply in WorkoutListTask.
     */
    String titleOne, workoutId, titleThree, titleTwo;
    /**
     * The whole "workouts" array from the last WorkoutListTask reply; only its first three entries
     * become shortcuts.
     */
    JSONArray workoutArray;
    ImageView profileHeaderOneImageView, notificationImageView, profileHeaderTwoImageView;
    NavigationView rightHomePageNavigationView, leftHomePageNavigationView;
    Toolbar toolbar;
    ActionBarDrawerToggle actionBarDrawerToggleRightButton;
    RelativeLayout logoLayoutButton, notificationLayoutButton;
    /**
     * Backing list of the feed adapter: both page tasks append to it, and onRefresh clears it
     * before the first page is fetched again.
     */
    ArrayList<PostPojo> postArrayList;
    int pastVisiblesItems, totalItemCount;
    LinearLayoutManager verticalLayoutManager;
    PostPojo postPojo;
    XRecyclerView postsRecyclerView;
    /**
     * nextId holds the "id" of the last post of the most recent page; it is logged, while the
     * requests page by countId instead.
     */
    String workoutCount, nextId, postId;
    String videoViewCount, userName, postType,
            text, image, createdHours, selfLike, likesCount, commentsCount, workoutTitle, muscleType, weightLifted, video, workoutIdTwo, workoutIdThree;
    View headerTwo;
    PostPojo artcleSharePojo, eventsharepojo, shareRidePojo, workoutPojo;
    int positionIndex;
    /**
     * Adapter last created by ProfileAllUserPostsPageTask; it stays null until a first page with
     * at least one post arrives, which is why every caller checks it before notifyDataSetChanged.
     */
    PostAdapter postAdapter;
    private boolean loading = true;
    SharedPreferences sharedPreferences;
    /**
     * Supplies the endpoint URLs passed to each task's execute and the websitePath prefix joined
     * to profile photo paths.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    JSONObject postJsonObject;
    /**
     * Text rows of the right drawer header that show the three workout titles.
     */
    TextView lineOneTextView, lineTwoTextView, lineThreeTextView;

    PreferenceHelperSocial preferenceHelperSocial;
    Button btnUploadPost;
    int postFilterType = 1;
    String tags;
    PostPojo postPojoTextPhoto,  postPojoTextVideo;
    /**
     * moreRecords is the server's "moreRecords" value from the last page, where "0" turns
     * load-more off. It is null until a page has been parsed, and onLoadMore treats null like any
     * value other than "0".
     */
    String actionType, coverPhoto, free, moreRecords, oneTitle, organizer, privacy, shareId, time, userDetailsId, viewsCount;
    TextView homePageTitleTextView;
    View startView;
    int topView, visibleItemCount;

    /**
     * Marks the method as needing API 23; the annotation is a lint hint and does not check the
     * device version at run time.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        toolbar = (Toolbar) findViewById(R.id.toolbarHomePage);
        // Both faces come from the same asset file; the first is the one applied to every header
        // text view set up below.
        Typeface CustomFontAvenirLight = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        Typeface CustomFontAvenirHeavy = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        // The default action bar is hidden because the layout's own Toolbar is the one passed to
        // both drawer toggles.
        getSupportActionBar().hide();
        preferenceHelperSocial = new PreferenceHelperSocial(this);
        FooterActivity.geView(HomePageActivity_March16_2018.this, "Social");
        sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        // Session values saved at login; the background tasks read userId and authToken from these
        // fields when they build their request parameters.
        authToken = preferenceHelperSocial.getUserAuthToken();
        userId = preferenceHelperSocial.getUserID();
        email = preferenceHelperSocial.getUserEmail();
        firstName = preferenceHelperSocial.getUserFname();
        lastName = preferenceHelperSocial.getUserLname();

        String fullName = firstName + " " + lastName;
        rightHomePageNavigationView = (NavigationView) findViewById(R.id.rightHomePageNavigationView);
        leftHomePageNavigationView = (NavigationView) findViewById(R.id.leftHomePageNavigationView);
        logoLayoutButton = (RelativeLayout) findViewById(R.id.logoLayoutButton);
        logoLayoutButton.setOnClickListener(this);
        btnUploadPost = (Button) findViewById(R.id.btnUploadPost);
        btnUploadPost.setOnClickListener(this);
        notificationLayoutButton = (RelativeLayout) findViewById(R.id.notificationLayoutButton);
        notificationLayoutButton.setOnClickListener(this);
        notificationImageView = (ImageView) findViewById(R.id.notificationImageView);
        myRecyclerview = (RecyclerView) findViewById(R.id.myRecyclerview);

        // Fixed interest topics; the loop gives each an id equal to its position plus one, so
        // "Sport" gets "1" and "Lifestyle" gets "6".
        String[] arr = {"Sport", "fitness", "News", "Health", "Events","Lifestyle"};

        getMyInterestlist = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            HashMap<String, String> hashMap = new HashMap<String, String>();
            hashMap.put("id", String.valueOf(i + 1));
            hashMap.put("title", arr[i]);
            getMyInterestlist.add(hashMap);

        }
        SocialMyInterestRecyclerAdapter adapter = new SocialMyInterestRecyclerAdapter(HomePageActivity_March16_2018.this, getMyInterestlist);
        // Horizontal and not reversed, so the topics scroll sideways in array order.
        myRecyclerview.setLayoutManager(new LinearLayoutManager(HomePageActivity_March16_2018.this, LinearLayoutManager.HORIZONTAL, false));
        myRecyclerview.setAdapter(adapter);


        rightToggleButton = (RelativeLayout) findViewById(R.id.rightToggleButton);
        // Restyles every item of the left drawer menu: for an item with a submenu, each submenu
        // item is styled first and then the item itself; items without a submenu are styled
        // directly.
        Menu m = leftHomePageNavigationView.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem mi = m.getItem(i);
            SubMenu subMenu = mi.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    ApplyFontToMenuItem(subMenuItem);
                }
            }
            ApplyFontToMenuItem(mi);
        }
        // The left drawer header holds custom rows rather than menu items, so each row gets its
        // own click listener below.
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
        // Profile row sets code 1, which onDrawerClosed turns into ProfilePageActivity for the
        // logged-in user. Every header row below likewise only records its code and closes the
        // drawers; none starts an activity itself.
        profileButtonLayout = (LinearLayout) headerOne.findViewById(R.id.profileButtonLayout);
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
                // The interest row uses 100 rather than the next small number; case 100 in
                // onDrawerClosed opens InterestActivity.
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

        // Right drawer header; kept in a field because WorkoutListTask looks up its workout rows
        // again once the network reply arrives.
        headerTwo = rightHomePageNavigationView.getHeaderView(0);
        profileHeaderTwoImageView = (ImageView) headerTwo.findViewById(R.id.profileHeaderTwoImageView);
        nameTextView = (TextView) headerTwo.findViewById(R.id.nameTextView);
        nameTextView.setTypeface(CustomFontAvenirLight);
        // Reassigns the field to the right header's view, so from here on forYouInfoTextView no
        // longer points at the left header's one.
        forYouInfoTextView = (TextView) headerTwo.findViewById(R.id.forYouInfoTextView);
        forYouInfoTextView.setTypeface(CustomFontAvenirLight);
        TextView workOutTextView = (TextView) headerTwo.findViewById(R.id.workOutTextView);
        workOutTextView.setTypeface(CustomFontAvenirLight);
        // This local variable shadows the miscInfoTextView field, which keeps pointing at the left
        // header's view.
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
        // Left drawer menu: each selection flips the item's checked state, closes the drawers and
        // records a code (settings 10, contact 11, feedback 12, about 13, logout 24); an item not
        // listed keeps the previous code. Returning true tells NavigationView the selection was
        // handled.
        leftHomePageNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

                // Flipping means a second tap on the same item shows it unchecked again.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);

                } else {
                    menuItem.setChecked(true);

                }
                drawerLayout.closeDrawers();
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
        // Looks up the same DrawerLayout again; the field already refers to it from the earlier
        // lookup.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Left toggle: its overrides only call through to the defaults, so it acts on no drawer
        // code; all dispatch is done by the right toggle.
        actionBarDrawerToggleLeftButton = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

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
        // syncState aligns the toolbar indicator with whether the drawer is currently open.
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
        // Titles cached by the last successful WorkoutListTask let the shortcuts show text before
        // any reply; with nothing stored, getString's default leaves each row empty.
        titleOne = sharedPreferences.getString("titleOne", "");
        titleTwo = sharedPreferences.getString("titleTwo", "");
        titleThree = sharedPreferences.getString("titleThree", "");
        lineOneTextView.setText(titleOne);
        lineTwoTextView.setText(titleTwo);
        lineThreeTextView.setText(titleThree);

        // Workout shortcut rows use codes 15, 16 and 17; onDrawerClosed reads the matching stored
        // workout id at dispatch time.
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
            public void onClick(View v) {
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

        // Find programs uses 18, diet plan 19 and calories 21; no row stores 20, so that code
        // would fall to the default branch.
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

        // Right drawer menu items use codes 22 (GPS tracker) and 23 (step counter), with the same
        // checked-state flip as the left menu.
        rightHomePageNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                }
                drawerLayout.closeDrawers();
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

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Toggle whose onDrawerClosed turns buttonPressIdentifier into an action; it is the only
        // listener in the activity that reads that code.
        actionBarDrawerToggleRightButton = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Opens the screen picked in either drawer once the drawer has closed
                switch (buttonPressIdentifier) {
                    case 1:
                        // The profile screen gets the logged-in user's own id and intentFrom 1.
                        // NEW_TASK with CLEAR_TOP, used by most cases below, closes any activities
                        // above an existing instance of the target in its task instead of stacking
                        // another copy.
                        Intent openProfilePage = new Intent(getApplicationContext(), ProfilePageActivity.class);
                        openProfilePage.putExtra("profileUserId", userId);
                        openProfilePage.putExtra("intentFrom", 1);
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
                        // Friends opens without the flags used elsewhere and receives the
                        // logged-in user's id.
                        Intent openFriendsActivity = new Intent(getApplicationContext(), FriendPageActivity.class);
                        openFriendsActivity.putExtra("profileUserId", userId);
                        startActivity(openFriendsActivity);
                        break;
                    case 5:
                        // Messages has no screen here; code 5 only shows a toast.
                        Toast.makeText(HomePageActivity_March16_2018.this, "Chat/Message API under development", Toast.LENGTH_LONG).show();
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
                        // The id is read from preferences when the shortcut is used rather than
                        // from the idOne field, so it reflects the last saved reply; if none was
                        // ever saved, an empty workoutId is sent. IntentFrom tells the details
                        // screen where it was opened from.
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
                        // Logout needs a connection: offline, only a toast is shown and the
                        // session is left as it is; online, LogoutTask clears local data once the
                        // server answers.
                        if (!isNetworkAvailable()) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {
                            LogoutTask logoutTask = new LogoutTask();
                            logoutTask.execute(apiConstantFile.logoutUrl);
                        }
                        break;
                    case 100:
                        Intent openInterestPage = new Intent(getApplicationContext(), InterestActivity.class);
                        openInterestPage.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(openInterestPage);
                        break;
                    // Unmapped codes, such as 0 and 20, are reset to 0. Handled codes are not
                    // cleared in this switch; onResume sets the code back to 0 when this activity
                    // returns to the front.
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
        // With the drawer indicator off, the toolbar shows the custom icon and the toggle no
        // longer opens a drawer by itself, so the click listener below opens the left drawer
        // explicitly.
        actionBarDrawerToggleRightButton.setHomeAsUpIndicator(R.drawable.lefttoggleicon);
        actionBarDrawerToggleRightButton.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggleRightButton.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        drawerLayout.setDrawerListener(actionBarDrawerToggleRightButton);
        actionBarDrawerToggleRightButton.syncState();
        // The separate right button toggles the right drawer, checking whether it is open first.
        rightToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });



        postArrayList = new ArrayList<>();
        postsRecyclerView = (XRecyclerView) findViewById(R.id.postRecyclerView);
        postsRecyclerView.setRefreshProgressStyle(22);
        postsRecyclerView.setLoadingMoreProgressStyle(7);
        // First load: offline shows a toast and leaves the feed empty until a refresh. Online,
        // paging is reset and three tasks start; AsyncTask.execute runs tasks one at a time on a
        // shared background thread, so the feed page is fetched before the workouts and the
        // notification status.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            count = getResources().getString(R.string.count);
            countId = "1";
            ProfileAllUserPostsPageTask profileAllUserPostsPageTask = new ProfileAllUserPostsPageTask();
            profileAllUserPostsPageTask.execute(apiConstantFile.timeLineUrl);
            WorkoutListTask workoutListTask = new WorkoutListTask();
            workoutListTask.execute(apiConstantFile.workoutLinesUrl);
            NotificationStatusTask notificationStatusTask = new NotificationStatusTask();
            notificationStatusTask.execute(apiConstantFile.notificationsStatusUrl);
        }

        // Both callbacks wait 1000 ms on a main-thread Handler before acting, and each ends the
        // list's own progress indicator right after starting its request, not when the reply
        // arrives.
        postsRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A first-page dialog still showing from an earlier load is closed before
                        // a new one can be created.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (!isNetworkAvailable()) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {
                            // Refresh returns to the first page: clearing the list, re-enabling
                            // load-more and clearing the no-more footer undo what a "0"
                            // moreRecords set. The workout shortcuts are not fetched again.
                            postArrayList.clear();
                            postsRecyclerView.setLoadingMoreEnabled(true);
                            postsRecyclerView.setNoMore(false);
                            count = getResources().getString(R.string.count);
                            countId = "1";
                            ProfileAllUserPostsPageTask profileAllUserPostsPageTask = new ProfileAllUserPostsPageTask();
                            profileAllUserPostsPageTask.execute(apiConstantFile.timeLineUrl);
                            NotificationStatusTask notificationStatusTask = new NotificationStatusTask();
                            notificationStatusTask.execute(apiConstantFile.notificationsStatusUrl);
                        }
                        // Notifying here empties the visible list at once; the new first page
                        // fills it when ProfileAllUserPostsPageTask returns.
                        if (postAdapter != null) {
                            postAdapter.notifyDataSetChanged();
                        }
                        postsRecyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isNetworkAvailable()) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {
                            // Skips the request only when the last page said "0"; a null
                            // moreRecords, before any page was parsed, still loads. Example with a
                            // resource value of 10: count "10" and countId "1" become "20" and
                            // "2".
                            if (!"0".equalsIgnoreCase(moreRecords)) {
                                // Both values are advanced before the request starts and are not
                                // rolled back, so after a failed request the next load-more asks
                                // for the page after it.
                                int countInt = Integer.parseInt(count) + Integer.parseInt(getResources().getString(R.string.count));
                                count = String.valueOf(countInt);
                                int cId = Integer.parseInt(countId) + 1;
                                countId = String.valueOf(cId);
                                LoadMoreProfileAllUserPostsPageTask loadMoreProfileAllUserPostsPageTask = new LoadMoreProfileAllUserPostsPageTask();
                                loadMoreProfileAllUserPostsPageTask.execute(apiConstantFile.timeLineUrl);
                            }
                        }
                        if (postAdapter != null) {
                            postAdapter.notifyDataSetChanged();
                        }
                        // Ends the footer spinner; the posts are appended later by
                        // LoadMoreProfileAllUserPostsPageTask.onPostExecute.
                        postsRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Clears the pending drawer code and finishes this activity; moveTaskToBack(true) then sends
     * the whole task to the background, so the user leaves the app rather than seeing the activity
     * beneath.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        buttonPressIdentifier = 0;
        finish();
        moveTaskToBack(true);
    }

    /**
     * Runs on every return to the front: clears any drawer code left from the last dispatch and
     * reloads name and photo from preferences, so values saved while this screen was hidden appear
     * in both drawer headers.
     */
    @Override
    protected void onResume() {
        super.onResume();
        buttonPressIdentifier = 0;
        String firstName = preferenceHelperSocial.getUserFname();
        String lastName = preferenceHelperSocial.getUserLname();
        String photo = preferenceHelperSocial.getUserPic();
        // Boolean.parseBoolean yields true only for "true" in any letter case; null or any other
        // text gives false.
        token = Boolean.parseBoolean(preferenceHelperSocial.getUserToken());
        String name = firstName + " " + lastName;
        nameTextView.setText(name);
        nameHeaderOneTextView.setText(name);
        // Both header images load the same URL, websitePath followed by the stored photo path;
        // Picasso shows a placeholder drawable until the image arrives.
        Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath + photo).placeholder(R.drawable.user).placeholder(R.drawable.placeholder).into(profileHeaderOneImageView);
        Picasso.with(getApplicationContext()).load(apiConstantFile.websitePath + photo).placeholder(R.drawable.user).placeholder(R.drawable.placeholder).into(profileHeaderTwoImageView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any feed video when the screen is left; both page tasks do the same before
        // loading.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    /**
     * Rebuilds the title as a SpannableString carrying, over its full length, a white colour span
     * and a CustomTypefaceSpan; the typeface is loaded from assets again on each call.
     */
    private void ApplyFontToMenuItem(MenuItem menuItem) {
        Typeface CustomFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        SpannableString MenuItemTitle = new SpannableString(menuItem.getTitle());
        MenuItemTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, MenuItemTitle.length(), 0);
        MenuItemTitle.setSpan(new CustomTypefaceSpan("", CustomFont), 0, MenuItemTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        menuItem.setTitle(MenuItemTitle);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logoLayoutButton:
                // The cast works with the grid set by ProfileAllUserPostsPageTask because
                // GridLayoutManager extends LinearLayoutManager; offset 0 puts position 0 flush
                // with the top.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) postsRecyclerView.getLayoutManager());
                layoutManager.scrollToPositionWithOffset(0, 0);
                break;
            case R.id.notificationLayoutButton:
                // Notifications and upload both finish this activity after starting their screen,
                // so this screen is not left beneath them.
                Intent openNotificationsActivity = new Intent(getApplicationContext(), NotificationActivity.class);
                startActivity(openNotificationsActivity);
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
     * True only when an active network exists and reports itself connected; no active network
     * gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Checks whether the stored session is still accepted: sends userId and authToken and, if the
     * first element of the JSON array reply has loginStatus "0", clears the private preferences,
     * opens LoginActivity, logs out of the Facebook login session and, when online, also runs
     * LogoutTask.
     */
    public class CheckLoginTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("authToken", authToken));
            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // A reply that is not a JSON array, or whose first element lacks loginStatus,
                // throws JSONException, which is printed and ignored, leaving the session as it
                // is.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String loginStatus = jsonObject.getString("loginStatus");
                if ("0".equalsIgnoreCase(loginStatus)) {
                    sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                    // commit writes synchronously, so the cleared file is on disk before
                    // LoginActivity starts.
                    sharedPreferences.edit().clear().commit();
                    Intent goToLogin = new Intent(getApplicationContext(), LoginActivity.class);
                    goToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(goToLogin);
                    // Clears the Facebook SDK login state as well as the app's own stored session.
                    LoginManager.getInstance().logOut();
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {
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
     * Ends the session on the server, then locally: any reply that parses as a JSON array with at
     * least one element clears PreferenceHelperSocial data and the private preferences and opens
     * LoginActivity; the element's fields are not inspected.
     */
    public class LogoutTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("authToken", authToken));
            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray jsonArray = new JSONArray(result);
                // getJSONObject(0) acts as the gate: an empty array throws, so local data is kept
                // and the login screen is not opened.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // A fresh helper is made for the clearing step; it shadows the field of the same
                // name.
                PreferenceHelperSocial preferenceHelperSocial = new PreferenceHelperSocial(HomePageActivity_March16_2018.this);
                preferenceHelperSocial.clearAllData();
                sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                // apply writes to disk in the background, unlike the commit in CheckLoginTask; the
                // in-memory values are cleared at once either way.
                sharedPreferences.edit().clear().apply();
                Intent goToLogin = new Intent(getApplicationContext(), LoginActivity.class);
                goToLogin.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goToLogin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    /**
     * Fetches the notification flag for the bell icon, sending only userId: "0" in the first
     * element of the reply array shows the off icon, and any other value shows the on icon.
     */
    public class NotificationStatusTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                String notifications = jsonObject.getString("notifications");
                if ("0".equalsIgnoreCase(notifications)) {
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
     * Fetches the user's workouts, sending only userId, and keeps the first three as the right
     * drawer shortcuts.
     */
    public class WorkoutListTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Expects an object with a "workouts" array whose entries 0, 1 and 2 each have
                // "title" and "id".
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("workouts");
                workoutArray = jsonArray;
                // With fewer than three workouts getJSONObject throws before anything is saved, so
                // the stored shortcuts stay as they were, although idOne and titleOne may already
                // hold the new values in memory.
                JSONObject jsonObjectOne = jsonArray.getJSONObject(0);
                titleOne = jsonObjectOne.getString("title");
                idOne = jsonObjectOne.getString("id");
                JSONObject jsonObjectTwo = jsonArray.getJSONObject(1);
                titleTwo = jsonObjectTwo.getString("title");
                idTwo = jsonObjectTwo.getString("id");
                JSONObject jsonObjectThree = jsonArray.getJSONObject(2);
                titleThree = jsonObjectThree.getString("title");
                idThree = jsonObjectThree.getString("id");
                Log.e("WorkoutOne", titleOne + " : " + idOne + "" + titleTwo + ":" + idTwo + "" + titleThree + ": " + idThree);
                // Ids and titles are saved under the keys that onCreate and the drawer dispatcher
                // read, so the shortcuts survive a restart.
                sharedPreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("idOne", idOne);
                editor.putString("idTwo", idTwo);
                editor.putString("idThree", idThree);
                editor.putString("titleOne", titleOne);
                editor.putString("titleTwo", titleTwo);
                editor.putString("titleThree", titleThree);
                editor.commit();
                editor.apply();
                // Values are read back from preferences before display, so the text views show
                // what was just stored.
                titleOne = sharedPreferences.getString("titleOne", "");
                titleTwo = sharedPreferences.getString("titleTwo", "");
                titleThree = sharedPreferences.getString("titleThree", "");
                lineOneTextView.setText(titleOne);
                lineTwoTextView.setText(titleTwo);
                lineThreeTextView.setText(titleThree);

                // Rebinds the three shortcut rows with the same codes 15, 16 and 17 set in
                // onCreate; setOnClickListener replaces the earlier listeners.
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
     * Appends the next feed page after a load-more; unlike the first-page task it shows no dialog
     * and never sets a new adapter, only notifying the existing one.
     */
    public class LoadMoreProfileAllUserPostsPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stops any playing feed video before the list changes.
            JCVideoPlayer.releaseAllVideos();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            // count and countId were advanced by onLoadMore before this task started and are read
            // here on the background thread.
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("id", countId));
            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // The reply must be an object with a "data" array of posts and a "moreRecords"
                // value; a missing required key throws JSONException, which ends parsing for the
                // rest of the page.
                JSONObject postsJsonObject = new JSONObject(result);
                JSONArray jsonArray = postsJsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Values go into shared activity fields, not locals; fields set only inside
                    // the has() blocks below keep the values of an earlier post when a post lacks
                    // those keys.
                    postId = jsonObject.getString("id");
                    profileUserId = jsonObject.getString("userId");
                    postType = jsonObject.getString("postType");
                    text = jsonObject.getString("text");
                    image = jsonObject.getString("image");
                    createdHours = jsonObject.getString("createdHours");
                    privacy = jsonObject.getString("privacy");
                    video = jsonObject.getString("video");
                    likesCount = jsonObject.getString("likesCount");
                    selfLike = jsonObject.getString("selfLike");
                    commentsCount = jsonObject.getString("commentsCount");
                    // optString returns an empty string for a missing key, so these ride and video
                    // values never carry over from one post to the next.
                    videoViewCount = jsonObject.optString("videoViewCount");
                    topSpeed = jsonObject.optString("topSpeed");
                    averageSpeed = jsonObject.optString("averageSpeed");
                    distance = jsonObject.optString("distance");
                    // The same "time" key fills both rideTime here and the workout time below.
                    rideTime = jsonObject.optString("time");
                    mapPhoto = jsonObject.optString("mapPhoto");
                    // A post with "time" must also carry "weightLifted" and "muscleType", or the
                    // page stops parsing at that post.
                    if (jsonObject.has("time")) {
                        time = jsonObject.getString("time");
                        weightLifted = jsonObject.getString("weightLifted");
                        muscleType = jsonObject.getString("muscleType");
                    }

                    // Any one of these keys makes the block read all of them, and seven are
                    // required: title, photo, shortAddress, address, startTime, fee and
                    // description. A post sending only title and articleId would therefore end the
                    // page with a JSONException.
                    if (jsonObject.has("title") || jsonObject.has("description") || jsonObject.has("shortAddress") || jsonObject.has("photo") || jsonObject.has("free") || jsonObject.has("fee") ||
                            jsonObject.has("address") || jsonObject.has("startTime") || jsonObject.has("articleId") || jsonObject.has("eventId")) {
                        title = jsonObject.getString("title");
                        shareImage = jsonObject.getString("photo");
                        shortAddress = jsonObject.getString("shortAddress");
                        address = jsonObject.getString("address");
                        startTime = jsonObject.getString("startTime");
                        fee = jsonObject.getString("fee");
                        description = jsonObject.getString("description");
                        articleId = jsonObject.optString("articleId");
                        eventId = jsonObject.optString("eventId");
                        free = jsonObject.optString("free");

                    }

                    // The author is the first element of "userDetails"; an empty array throws and
                    // stops the page. This task does not read the author's "id", unlike the
                    // first-page task.
                    JSONArray userDetailsJsonArray = jsonObject.getJSONArray("userDetails");
                    JSONObject userDetailsJsonObject = userDetailsJsonArray.getJSONObject(0);
                    firstName = userDetailsJsonObject.getString("firstName");
                    lastName = userDetailsJsonObject.getString("lastName");
                    userName = userDetailsJsonObject.getString("userName");
                    photo = userDetailsJsonObject.getString("photo");


                    postPojo = new PostPojo();
                    postPojo.setPostId(postId);
                    postPojo.setPrivacy(privacy);
                    postPojo.setSelfLike(selfLike);
                    postPojo.setLikesCount(likesCount);
                    postPojo.setUserId(profileUserId);
                    postPojo.setProfileImage(photo);
                    String fullName = firstName + " " + lastName;
                    postPojo.setName(fullName);
                    postPojo.setUserName(userName);
                    postPojo.setTime(createdHours);
                    postPojo.setCommentsCount(commentsCount);
                    // The type is set only for postType 0 to 6; any other number leaves PostPojo's
                    // default. A non-numeric postType throws NumberFormatException, which the
                    // JSONException catch does not handle.
                    if (Integer.parseInt(postType) == 0 || 1 == Integer.parseInt(postType) || 3 == Integer.parseInt(postType) || 2 == Integer.parseInt(postType) || 4 == Integer.parseInt(postType) || 5 == Integer.parseInt(postType) || 6 == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }
                    postPojo.setPostText(text);
                    postPojo.setPostImage(image);
                    postPojo.setPostVideo(video);
                    postPojo.setVideoViewsCount(videoViewCount);
                    postPojo.setWorkoutTime(time);
                    postPojo.setWorkoutMuscle(muscleType);
                    // Weight gets a unit suffix, so "135" becomes "135 LBS".
                    postPojo.setWorkoutWeightLifted(weightLifted + " LBS");
                    postPojo.setEventId(eventId);
                    postPojo.setEventTitle(title);
                    postPojo.setShortAddress(shortAddress);
                    postPojo.setAddress(address);
                    postPojo.setEventTime(startTime);
                    postPojo.setShareImage(shareImage);
                    // free "1" marks a paid event whose fee is followed by the R.string.Rs text,
                    // so fee "200" gives "200" plus that suffix. Any other value, including the
                    // empty string optString returns when "free" is absent, shows "FREE".
                    if ("1".equals(free)) {
                        postPojo.setEventFee(fee + getResources().getString(R.string.Rs));
                    } else {
                        postPojo.setEventFee("FREE");
                    }
                    postPojo.setArticleId(articleId);
                    // Article posts read the same title field as events, so both setters receive
                    // it.
                    postPojo.setArticleTitle(title);
                    postPojo.setArticleDescription(description);
                    postPojo.setTopSpeed(topSpeed);
                    postPojo.setAverageSpeed(averageSpeed);
                    postPojo.setTimeOfJourney(rideTime);
                    postPojo.setMapPhoto(mapPhoto);
                    postPojo.setDistance(distance);
                    postArrayList.add(postPojo);
                    // The adapter is notified after each post is added, once per post on the page.
                    if (postAdapter != null) {
                        postAdapter.notifyDataSetChanged();
                    }
                }
                // moreRecords "0" turns load-more off and shows the no-more footer; any other
                // value leaves paging on.
                moreRecords = postsJsonObject.getString("moreRecords");
                Log.d("HomeMoreRecords", moreRecords);
                if ("0".equalsIgnoreCase(moreRecords)) {
                    postsRecyclerView.setLoadingMoreEnabled(false);
                    postsRecyclerView.setNoMore(true);
                }
                // nextId is the last post's id; with an empty "data" array the index is -1 and
                // getJSONObject throws, after moreRecords has already been read.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("id");
                Log.d("lastIDD", nextId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the first feed page, on start and on refresh, and rebuilds the adapter and grid layout
     * over postArrayList.
     */
    public class ProfileAllUserPostsPageTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A modal, non-cancelable dialog is shown for the first page only; load-more pages use
            // the list footer instead. It is kept in a field that onDestroy and onRefresh
            // also reach.
            progressDialog = new ProgressDialog(HomePageActivity_March16_2018.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JCVideoPlayer.releaseAllVideos();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("id", countId));
            String res = sh.makeServiceCall(params[0], 1,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            // The dialog is dismissed before parsing, so a parse error still leaves the screen
            // usable.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                // Same reply shape and per-post parsing as LoadMoreProfileAllUserPostsPageTask;
                // the differences are the author id, the page object stored in each post and the
                // adapter rebuild.
                JSONObject postsJsonObject = new JSONObject(result);
                JSONArray jsonArray = postsJsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    postId = jsonObject.getString("id");
                    profileUserId = jsonObject.getString("userId");
                    postType = jsonObject.getString("postType");
                    text = jsonObject.getString("text");
                    image = jsonObject.getString("image");
                    createdHours = jsonObject.getString("createdHours");
                    privacy = jsonObject.getString("privacy");
                    video = jsonObject.getString("video");
                    likesCount = jsonObject.getString("likesCount");
                    selfLike = jsonObject.getString("selfLike");
                    commentsCount = jsonObject.getString("commentsCount");
                    videoViewCount = jsonObject.optString("videoViewCount");
                    topSpeed = jsonObject.optString("topSpeed");
                    averageSpeed = jsonObject.optString("averageSpeed");
                    distance = jsonObject.optString("distance");
                    rideTime = jsonObject.optString("time");
                    mapPhoto = jsonObject.optString("mapPhoto");
                    if (jsonObject.has("time")) {
                        time = jsonObject.getString("time");
                        weightLifted = jsonObject.getString("weightLifted");
                        muscleType = jsonObject.getString("muscleType");
                    }

                    if (jsonObject.has("title") || jsonObject.has("description") || jsonObject.has("shortAddress") || jsonObject.has("photo") || jsonObject.has("free") || jsonObject.has("fee") ||
                            jsonObject.has("address") || jsonObject.has("startTime") || jsonObject.has("articleId") || jsonObject.has("eventId")) {
                        title = jsonObject.getString("title");
                        shareImage = jsonObject.getString("photo");
                        shortAddress = jsonObject.getString("shortAddress");
                        address = jsonObject.getString("address");
                        startTime = jsonObject.getString("startTime");
                        fee = jsonObject.getString("fee");
                        description = jsonObject.getString("description");
                        articleId = jsonObject.optString("articleId");
                        eventId = jsonObject.optString("eventId");
                        free = jsonObject.optString("free");

                    }

                    JSONArray userDetailsJsonArray = jsonObject.getJSONArray("userDetails");
                    JSONObject userDetailsJsonObject = userDetailsJsonArray.getJSONObject(0);
                    // The author id is read here, so each "userDetails" entry must carry "id" for
                    // this task, while the load-more task does not require it.
                    userDetailsId = userDetailsJsonObject.getString("id");
                    firstName = userDetailsJsonObject.getString("firstName");
                    lastName = userDetailsJsonObject.getString("lastName");
                    userName = userDetailsJsonObject.getString("userName");
                    photo = userDetailsJsonObject.getString("photo");


                    postPojo = new PostPojo();
                    // Each post receives the whole page response object, not its own entry of
                    // "data".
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

                    // Same rule as in the load-more task: only postType 0 to 6 sets a type.
                    if (Integer.parseInt(postType) == 0 || 1 == Integer.parseInt(postType) || 3 == Integer.parseInt(postType) || 2 == Integer.parseInt(postType) || 4 == Integer.parseInt(postType) || 5 == Integer.parseInt(postType) || 6 == Integer.parseInt(postType)) {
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
                    postArrayList.add(postPojo);

                    // Runs once per post: each pass sets a new two-column GridLayoutManager and a
                    // new PostAdapter over the same postArrayList, so after the loop the list
                    // shows the adapter from the last pass and postAdapter refers to it.
                    postsRecyclerView.setLayoutManager(new GridLayoutManager(HomePageActivity_March16_2018.this, 2, GridLayoutManager.VERTICAL, false));
                    postAdapter = new PostAdapter(getApplicationContext(), postArrayList);
                    postsRecyclerView.setAdapter(postAdapter);
                    postsRecyclerView.setNestedScrollingEnabled(false);
                    postsRecyclerView.setHasFixedSize(false);
                }
                // With no posts the loop never ran and no adapter was set; the dialog is dismissed
                // here because the index -1 lookup below throws and jumps to the catch, leaving
                // moreRecords and nextId from the previous page.
                if (jsonArray.length() == 0) {
                    progressDialog.dismiss();
                }
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString("id");
                // Read after nextId here, so it is only updated when the page has at least one
                // post.
                moreRecords = postsJsonObject.getString("moreRecords");
                progressDialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
