/*
 * Runs the social home screen: a paged post feed in an XRecyclerView grid, two navigation drawers,
 * a row of the user's interests and a notification icon. A drawer tap only stores an action code
 * in buttonPressIdentifier and closes the drawers; the right toggle's onDrawerClosed later turns
 * that code into an activity start. Feed loads share count, countId, moreRecords, postFilterType,
 * interestID and mCurrentLocation. A full load replaces the list and adapter, and load-more
 * appends to it. The location filter runs CheckPermission, startLocationFinder, enableLoc,
 * onConnected, startLocationUpdates and onLocationChanged in that order, and the last step reloads
 * the feed with one fix.
 */
package com.rallaren.social;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.rallaren.fittrage.CommingsoonConsultantActivity;
import com.rallaren.fittrage.CommingsoonFoodActivity;
import com.rallaren.fittrage.FooterActivity;
import com.rallaren.fittrage.R;
import com.rallaren.fittrage.ShoppingActivity;
import com.rallaren.social.Notifications.NotificationActivity;
import com.rallaren.social.dietPlan.DietPlanActivity;
import com.rallaren.social.dietPlan.MyDietPlanActivity;
import com.rallaren.social.pedometer.Pedometer;
import com.rallaren.utils.CircleImageview;
import com.rallaren.utils.PreferenceHelper;
import com.rallaren.utils.PreferenceHelperSocial;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP;
import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE;

public class HomePageActivity extends AppCompatActivity implements View.OnClickListener, com.google.android.gms.location.LocationListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback<LocationSettingsResult> {
    private static final String TAG = "LocationDemo";
    /**
     * Location request timing in milliseconds: updates are asked for every 10000 ms and accepted
     * no faster than every 5000 ms. DISPLACEMENT is passed to setSmallestDisplacement, which
     * counts in metres, so a fix must move at least 10 m to be delivered.
     */
    private static final long INTERVAL = 10000;
    private static final long FASTEST_INTERVAL = 5000;
    private static int DISPLACEMENT = 10;
    /**
     * Request code given to startResolutionForResult in onResult; onActivityResult matches it and
     * finishes this activity when the user cancels the location settings dialog.
     */
    private static final int REQUEST_LOCATION = 10001;
    /**
     * Name of the SharedPreferences file that holds the three admin workout line ids and titles;
     * CheckLoginTask and LogoutTask clear the whole file.
     */
    public static final String MyPREFERENCES = "Fittrage";
    private static final String Success = "success";
    SharedPreferences sharedPreferences;
    /**
     * Two toggles share one DrawerLayout. The left one only keeps the indicator in sync, and the
     * right one carries the onDrawerClosed dispatch for every drawer tap.
     */
    ActionBarDrawerToggle actionBarDrawerToggleLeftButton, actionBarDrawerToggleRightButton;
    String firstName, lastName, email, authToken;
    DrawerLayout drawerLayout;
    NavigationView leftHomePageNavigationView, rightHomePageNavigationView;
    RelativeLayout rightToggleButton;
    ImageView notificationImageView;
    int positionIndex;
    Toolbar toolbar;
    String workoutId, idOne, idTwo, idThree, eventId, articleId, titleOne, titleTwo, titleThree, oneTitle;
    RelativeLayout logoLayoutButton, notificationLayoutButton;
    Button btnUploadPost;
    TextView nameTextView, nameHeaderOneTextView, lineOneTextView, lineTwoTextView, lineThreeTextView, forYouInfoTextView, miscInfoTextView,
            browseInfoTextView, gymCatalogueTextView,
            eventTextView, friendsTextView, messagesTextView, articlesTextView, supplimentsTextView, apparalsTextView, equipmentsTextView, homePageTitleTextView;
    ;
    ImageView profileHeaderOneImageView, profileHeaderTwoImageView;
    LinearLayout profileButtonLayout, layGlobalFeed, layByLocation, layTrending;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Pending drawer action, 0 meaning none. Taps set it: 1 profile, 2 gym catalogue, 100
     * interests, 3 to 9 left header rows, 10 to 13 and 24 left menu, 14 to 21 right header rows,
     * 22 and 23 right menu. onDrawerClosed reads it and resets it to 0, and onResume and
     * onBackPressed also reset it.
     */
    int buttonPressIdentifier = 0;
    private RecyclerView myRecyclerview;
    ArrayList<HashMap<String, String>> getMyInterestlist;
    /**
     * Scratch fields that both feed tasks overwrite for each JSON post while parsing, so after a
     * load they hold the values of the last post parsed rather than any single chosen post.
     */
    String userName, photo, coverPhoto, likesCount, commentsCount, postId, viewsCount, time, distance, image, organizer,
            video, weightLifted, muscleType, count, text, title, shortAddress, address,
            startTime, fee, description, videoViewCount, phone, mobile, shareImage, topSpeed, averageSpeed, createdHours,
            rideTime, mapPhoto, userId, profileUserId, selfLike, postType, actionType, userDetailsId, userEventAction, countId, workoutCount, moreRecords, workoutTitle, nextId, tags, free, workoutIdTwo, workoutIdThree, privacy, shareId;
    PostAdapter postAdapter;
    /**
     * Backing list for postAdapter. ProfileAllUserPostsPageTask assigns a fresh list on every full
     * load, and LoadMoreProfileAllUserPostsPageTask appends to whichever list was current when
     * that task was created.
     */
    ArrayList<PostPojo> postArrayList;
    PostPojo postPojo, postPojoTextPhoto, eventsharepojo, artcleSharePojo, shareRidePojo, postPojoTextVideo, workoutPojo;
    /**
     * The feed list. Being static, it belongs to the class, so the last HomePageActivity created
     * owns it. Its refresh and load-more callbacks drive the two feed tasks.
     */
    static XRecyclerView postsRecyclerView;
    private boolean loading = true;
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    JSONObject postJsonObject;
    JSONArray workoutArray;
    int topView;
    /**
     * Feed filter sent with each timeline request: 1 global, 2 trending, 3 by location with lat
     * and lng, 4 by interest. For 4 only interest_id is added and no type parameter. Any other
     * value adds no filter parameter.
     */
    int postFilterType = 1;
    /**
     * Id of the last tapped interest, copied from the row's view tag. It is sent as interest_id
     * when postFilterType is 4 and no explicit id is passed to the task.
     */
    String interestID;
    /**
     * Last location fix, null until onLocationChanged first runs; while null, locationPart returns
     * an empty string for both coordinates.
     */
    Location mCurrentLocation;
    LocationRequest mLocationRequest;
    GoogleApiClient mGoogleApiClient;
    /**
     * Set in onResume from the stored string with Boolean.parseBoolean, so only the text true in
     * any letter case gives true and anything else, null included, gives false.
     */
    boolean token;
    /**
     * Static dialog that ProfileAllUserPostsPageTask creates and shows; the refresh callback and
     * onDestroy dismiss it when present. gettingMyInterestlist uses its own field of the same name
     * instead.
     */
    static ProgressDialog progressDialog;
    PreferenceHelperSocial preferenceHelperSocial;
    View headerTwo, startView;
    LinearLayoutManager verticalLayoutManager;
    /**
     * Request code for the app details settings screen; onActivityResult checks it and starts
     * location lookup if fine location has since been granted.
     */
    private static final int REQUEST_PERMISSION_SETTING = 101;
    private static final int PERMISSION_CALLBACK_CONSTANT = 100;
    /**
     * Set when the user is sent to app settings so that onPostResume rechecks the permission once
     * on return and then clears it.
     */
    private boolean sentToSettings = false;
    /**
     * Private store whose only key is the fine-location permission name, set true once a request
     * has been made. It tells a first request apart from a later one that the system will no
     * longer show.
     */
    private SharedPreferences permissionStatus;
    /**
     * Index 0 is fine location and index 1 coarse. The runtime checks test both, but the
     * asked-before flag and the checks after settings look only at index 0.
     */
    String[] permissionsRequired = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * Builds the screen in a fixed order. Session values and views come first, then fonts and
     * drawer headers, then the listeners that set action codes, then the two toggles, then the
     * feed and its first loads. The first loads run only when a network is connected.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        permissionStatus = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        // The action bar is hidden because the layout's own toolbar is handed to both
        // ActionBarDrawerToggle instances below.
        getSupportActionBar().hide();
        preferenceHelperSocial = new PreferenceHelperSocial(this);
        FooterActivity.geView(HomePageActivity.this, "Social");
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Session values from PreferenceHelperSocial: userId goes with every request below, and
        // authToken with the login check and logout calls.
        authToken = preferenceHelperSocial.getUserAuthToken();
        userId = preferenceHelperSocial.getUserID();
        email = preferenceHelperSocial.getUserEmail();
        firstName = preferenceHelperSocial.getUserFname();
        lastName = preferenceHelperSocial.getUserLname();
        leftHomePageNavigationView = findViewById(R.id.leftHomePageNavigationView);
        rightHomePageNavigationView = findViewById(R.id.rightHomePageNavigationView);
        logoLayoutButton = findViewById(R.id.logoLayoutButton);
        logoLayoutButton.setOnClickListener(this);
        btnUploadPost = findViewById(R.id.btnUploadPost);
        btnUploadPost.setOnClickListener(this);
        notificationLayoutButton = findViewById(R.id.notificationLayoutButton);
        notificationLayoutButton.setOnClickListener(this);
        notificationImageView = findViewById(R.id.notificationImageView);
        myRecyclerview = findViewById(R.id.myRecyclerview);
        layGlobalFeed = findViewById(R.id.layGlobalFeed);
        layByLocation = findViewById(R.id.layByLocation);
        layTrending = findViewById(R.id.layTrending);
        rightToggleButton = findViewById(R.id.rightToggleButton);
//Applying fonts to left menu drawer
        Menu menu = leftHomePageNavigationView.getMenu();
        // Restyles every left menu item with ApplyFontToMenuItem, sub-menu items included, before
        // the parent item itself. An item with an empty sub-menu is styled only as a parent.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            SubMenu subMenu = menuItem.getSubMenu();
            if (subMenu != null && subMenu.size() > 0) {
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    ApplyFontToMenuItem(subMenuItem);
                }
            }
            ApplyFontToMenuItem(menuItem);

        }

        // Both typefaces load the same asset file, so text set with either one looks the same.
        Typeface CustomFontAvenirMedium = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        Typeface CustomFontAvenirHeavy = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        // Index 0 is the left drawer's header layout; all left-header rows and labels below are
        // found inside it.
        View headerOne = leftHomePageNavigationView.getHeaderView(0);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbarHomePage);
        profileHeaderOneImageView = headerOne.findViewById(R.id.profileHeaderOneImageView);
        forYouInfoTextView = headerOne.findViewById(R.id.forYouInfoTextView);
        forYouInfoTextView.setTypeface(CustomFontAvenirHeavy);
        miscInfoTextView = headerOne.findViewById(R.id.miscInfoTextView);
        miscInfoTextView.setTypeface(CustomFontAvenirMedium);
        browseInfoTextView = headerOne.findViewById(R.id.browseInfoTextView);
        browseInfoTextView.setTypeface(CustomFontAvenirMedium);
        nameHeaderOneTextView = headerOne.findViewById(R.id.nameHeaderOneTextView);
        nameHeaderOneTextView.setTypeface(CustomFontAvenirMedium);
//        To add gym catalouge button
        gymCatalogueTextView = headerOne.findViewById(R.id.gymCatalogueTextView);
        gymCatalogueTextView.setTypeface(CustomFontAvenirMedium);
        eventTextView = headerOne.findViewById(R.id.eventTextView);
        eventTextView.setTypeface(CustomFontAvenirMedium);
        friendsTextView = headerOne.findViewById(R.id.friendsTextView);
        friendsTextView.setTypeface(CustomFontAvenirMedium);
        messagesTextView = headerOne.findViewById(R.id.messagesTextView);
        messagesTextView.setTypeface(CustomFontAvenirMedium);
        articlesTextView = headerOne.findViewById(R.id.articlesTextView);
        articlesTextView.setTypeface(CustomFontAvenirMedium);
        supplimentsTextView = headerOne.findViewById(R.id.supplimentsTextView);
        supplimentsTextView.setTypeface(CustomFontAvenirMedium);
        apparalsTextView = headerOne.findViewById(R.id.apparalsTextView);
        apparalsTextView.setTypeface(CustomFontAvenirMedium);
        equipmentsTextView = headerOne.findViewById(R.id.equipmentsTextView);
        equipmentsTextView.setTypeface(CustomFontAvenirMedium);
        profileButtonLayout = headerOne.findViewById(R.id.profileButtonLayout);
        // Like every header row below, it only records an action code and closes the drawers. The
        // activity opens later in onDrawerClosed, after the close animation ends.
        profileButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonPressIdentifier = 1;
                drawerLayout.closeDrawers();
            }
        });
//       For gym catalouge button
        LinearLayout GymCatalogeLinearLayout = headerOne.findViewById(R.id.GymCatalogeLinearLayout);
        GymCatalogeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 2;
                drawerLayout.closeDrawers();
            }
        });
        // Code 100 opens InterestActivity; it lies outside the 1 to 24 range that the other rows
        // use.
        LinearLayout interestLinearLayout = headerOne.findViewById(R.id.interestLinearLayout);
        interestLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 100;
                drawerLayout.closeDrawers();
            }
        });
        LinearLayout eventLinearLayout = headerOne.findViewById(R.id.eventLinearLayout);
        eventLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 3;
                drawerLayout.closeDrawers();
            }
        });
        LinearLayout friendLinearLayout = headerOne.findViewById(R.id.friendLinearLayout);
        friendLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 4;
                drawerLayout.closeDrawers();
            }
        });
        LinearLayout messageLinearLayout = headerOne.findViewById(R.id.messageLinearLayout);
        messageLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 5;
                drawerLayout.closeDrawers();
            }
        });
        LinearLayout articlesLinearLayout = headerOne.findViewById(R.id.articlesLinearLayout);
        articlesLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 6;
                drawerLayout.closeDrawers();
            }
        });
        LinearLayout supplimentLinearLayout = headerOne.findViewById(R.id.supplimentLinearLayout);
        supplimentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 7;
                drawerLayout.closeDrawers();
            }
        });
        LinearLayout ApparalsLinearLayout = headerOne.findViewById(R.id.ApparalsLinearLayout);
        ApparalsLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 8;
                drawerLayout.closeDrawers();

            }
        });
        LinearLayout equipmentLinearLayout = headerOne.findViewById(R.id.equipmentLinearLayout);
        equipmentLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 9;
                drawerLayout.closeDrawers();
            }
        });
//        Header 2 Creations starts from here
        headerTwo = rightHomePageNavigationView.getHeaderView(0);
        profileHeaderTwoImageView = headerTwo.findViewById(R.id.profileHeaderTwoImageView);
        nameTextView = headerTwo.findViewById(R.id.nameTextView);
        nameTextView.setTypeface(CustomFontAvenirMedium);
        // The field now points at the right header's view, so later uses of forYouInfoTextView
        // reach that copy and no longer the left header's.
        forYouInfoTextView = headerTwo.findViewById(R.id.forYouInfoTextView);
        forYouInfoTextView.setTypeface(CustomFontAvenirMedium);
        TextView workOutTextView = headerTwo.findViewById(R.id.workOutTextView);
        workOutTextView.setTypeface(CustomFontAvenirMedium);
        // A local variable with the field's name; the miscInfoTextView field still refers to the
        // left header's view found earlier.
        TextView miscInfoTextView = headerTwo.findViewById(R.id.miscInfoTextView);
        miscInfoTextView.setTypeface(CustomFontAvenirMedium);
        TextView DietChartInfoTextView = headerTwo.findViewById(R.id.DietChartInfoTextView);
        DietChartInfoTextView.setTypeface(CustomFontAvenirMedium);
        TextView findProgramsTextView = headerTwo.findViewById(R.id.findProgramsTextView);
        findProgramsTextView.setTypeface(CustomFontAvenirMedium);
        TextView dietTextView = headerTwo.findViewById(R.id.dietTextView);
        dietTextView.setTypeface(CustomFontAvenirMedium);
        TextView CaloriesTextView = headerTwo.findViewById(R.id.CaloriesTextView);
        CaloriesTextView.setTypeface(CustomFontAvenirMedium);
        // Toggles the tapped item's checked state, closes the drawers and maps the item id to
        // codes 10 to 13 or 24 for logout. Returning true lets NavigationView show the item as
        // selected; an unknown id leaves the code unchanged.
        leftHomePageNavigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {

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
                }
                return true;
            }
        });
        drawerLayout = findViewById(R.id.drawer_layout);
        // Its callbacks only call super; the action dispatch sits in the right toggle. syncState
        // matches the toolbar indicator to the drawer's current state.
        actionBarDrawerToggleLeftButton = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        drawerLayout.addDrawerListener(actionBarDrawerToggleLeftButton);
        actionBarDrawerToggleLeftButton.syncState();
        LinearLayout workOutLinearLayout = headerTwo.findViewById(R.id.workOutLinearLayout);
        profileButtonLayout = headerTwo.findViewById(R.id.profileButtonLayout);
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
//        Adding Lines and Admin Work out Lines
        lineOneTextView = headerTwo.findViewById(R.id.lineOneTextView);
        lineTwoTextView = headerTwo.findViewById(R.id.lineTwoTextView);
        lineThreeTextView = headerTwo.findViewById(R.id.lineThreeTextView);
        lineOneTextView.setTypeface(CustomFontAvenirMedium);
        lineTwoTextView.setTypeface(CustomFontAvenirMedium);
        lineThreeTextView.setTypeface(CustomFontAvenirMedium);
        // Titles saved by an earlier WorkoutListTask, so the three lines show the last known names
        // before the network reply; each is an empty string if never saved.
        titleOne = sharedPreferences.getString("titleOne", "");
        titleTwo = sharedPreferences.getString("titleTwo", "");
        titleThree = sharedPreferences.getString("titleThree", "");
        lineOneTextView.setText(titleOne);
        lineTwoTextView.setText(titleTwo);
        lineThreeTextView.setText(titleThree);

        LinearLayout lineOneLinearLayout = headerTwo.findViewById(R.id.lineOneLinearLayout);
        lineOneLinearLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 15;
                drawerLayout.closeDrawers();
            }
        });


        LinearLayout lineTwoLinearLayout = headerTwo.findViewById(R.id.lineTwoLinearLayout);
        lineTwoLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 16;
                drawerLayout.closeDrawers();
            }
        });
        LinearLayout lineThreeLinearLayout = headerTwo.findViewById(R.id.lineThreeLinearLayout);
        lineThreeLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 17;
                drawerLayout.closeDrawers();
            }
        });
        LinearLayout findProgramLinearLayout = headerTwo.findViewById(R.id.findProgramLinearLayout);
        findProgramLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 18;
                drawerLayout.closeDrawers();
            }
        });
        LinearLayout dietLinearLayout = headerTwo.findViewById(R.id.dietLinearLayout);
        dietLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 19;
                drawerLayout.closeDrawers();
            }
        });

        LinearLayout caloriesLinearLayout = headerTwo.findViewById(R.id.caloriesLinearLayout);
        caloriesLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonPressIdentifier = 21;
                drawerLayout.closeDrawers();
            }
        });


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


        drawerLayout = findViewById(R.id.drawer_layout);
        // This listener hears the close of either drawer on the shared DrawerLayout, so the switch
        // runs whichever drawer the tap came from. Most targets get CLEAR_TOP and NEW_TASK flags
        // because they start from the application context.
        actionBarDrawerToggleRightButton = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // Example: tapping Events in the left header sets 3 and closes the drawers. When
                // the close finishes, this switch starts EventActivity, and the reset after the
                // switch makes a later plain close start nothing.
                switch (buttonPressIdentifier) {
                    case 1:
                        Intent openProfilePage = new Intent(getApplicationContext(), ProfilePageActivity.class);
                        openProfilePage.putExtra("profileUserId", userId);
                        openProfilePage.putExtra("intentFrom", 1);
                        openProfilePage.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openProfilePage);
                        break;
                    //add catalouge task
                    case 2:
                        Intent openGymCatalougeIntent = new Intent(getApplicationContext(), GymCatalougeActivity.class);
                        openGymCatalougeIntent.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openGymCatalougeIntent);
                        break;
                    case 100:
                        Intent openInterestPage = new Intent(getApplicationContext(), InterestActivity.class);
                        openInterestPage.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openInterestPage);
                        break;
                    case 3:
                        Intent goNext = new Intent(getApplicationContext(), EventActivity.class);
                        goNext.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(goNext);
                        break;
                    // The friends page gets the signed-in userId as profileUserId and, unlike the
                    // other cases, no intent flags.
                    case 4:
                        Intent openFriendsActivity = new Intent(getApplicationContext(), FriendPageActivity.class);
                        openFriendsActivity.putExtra("profileUserId", userId);
                        startActivity(openFriendsActivity);
                        break;
                    case 5:
                        Toast.makeText(HomePageActivity.this, "Chat/Message API under development", Toast.LENGTH_LONG).show();
                        break;
                    case 6:
                        Intent openArticle = new Intent(getApplicationContext(), ArticleActivity.class);
                        openArticle.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openArticle);
                        break;
                    case 7:
                        // Stores shopping as the app module before the shop opens, so that screen
                        // is entered under that module.
                        PreferenceHelper preferenceHelper = new PreferenceHelper(HomePageActivity.this);
                        preferenceHelper.putAppModule("shopping");
                        Intent openSuppliment = new Intent(getApplicationContext(), ShoppingActivity.class);
                        openSuppliment.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openSuppliment);
                        break;
                    case 8:
                        Intent openApparels = new Intent(getApplicationContext(), CommingsoonFoodActivity.class);
                        openApparels.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openApparels);
                        break;
                    case 9:
                        Intent openEquipments = new Intent(getApplicationContext(), CommingsoonConsultantActivity.class);
                        openEquipments.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openEquipments);
                        break;
                    case 10:
                        Intent openSettings = new Intent(getApplicationContext(), SettingsActivity.class);
                        openSettings.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openSettings);
                        break;
                    case 11:
                        Intent openContactUsActivity = new Intent(getApplicationContext(), ContactUsActivity.class);
                        openContactUsActivity.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openContactUsActivity);
                        break;
                    case 12:
                        Intent openFeedBack = new Intent(getApplicationContext(), FeedbackActivity.class);
                        openFeedBack.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openFeedBack);
                        break;
                    case 13:
                        Intent goAboutUs = new Intent(getApplicationContext(), AboutUsActivity.class);
                        goAboutUs.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(goAboutUs);
                        break;
                    case 14:
                        Intent openWorkoutActivity = new Intent(getApplicationContext(), WorkoutActivity.class);
                        openWorkoutActivity.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openWorkoutActivity);
                        break;
                    case 15:
                        // Cases 15 to 17 read the workout id from preferences at tap time, so they
                        // use the ids saved by the latest WorkoutListTask; if none was saved the
                        // id is an empty string.
                        idOne = sharedPreferences.getString("idOne", "");
                        Intent openWorkoutOne = new Intent(getApplicationContext(), WorkoutDetailsActivity.class);
                        openWorkoutOne.putExtra("IntentFrom", "HomePageActivity");

                        openWorkoutOne.putExtra("workoutId", idOne);
                        openWorkoutOne.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openWorkoutOne);
                        break;
                    case 16:
                        idTwo = sharedPreferences.getString("idTwo", "");
                        Intent openWorkoutTwo = new Intent(getApplicationContext(), WorkoutDetailsActivity.class);
                        openWorkoutTwo.putExtra("IntentFrom", "HomePageActivity");
                        openWorkoutTwo.putExtra("workoutId", idTwo);
                        openWorkoutTwo.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openWorkoutTwo);
                        break;
                    case 17:
                        idThree = sharedPreferences.getString("idThree", "");
                        Intent openWorkoutThree = new Intent(getApplicationContext(), WorkoutDetailsActivity.class);
                        openWorkoutThree.putExtra("IntentFrom", "HomePageActivity");
                        openWorkoutThree.putExtra("workoutId", idThree);
                        openWorkoutThree.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openWorkoutThree);
                        break;
                    case 18:
                        Intent openFindProgramActivity = new Intent(getApplicationContext(), FindProgramsActivity.class);
                        openFindProgramActivity.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openFindProgramActivity);
                        break;
                    case 19:
                        Intent openDietActivity = new Intent(getApplicationContext(), DietPlanActivity.class);
                        openDietActivity.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openDietActivity);
                        break;
                    case 21:
                        Intent openCaloriesActivity = new Intent(getApplicationContext(), MyDietPlanActivity.class);
                        openCaloriesActivity.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openCaloriesActivity);
                        break;
                    case 22:
                        Intent openGPSTrackerActivity = new Intent(getApplicationContext(), GPSTrackerActivity.class);
                        openGPSTrackerActivity.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openGPSTrackerActivity);
                        break;
                    case 23:
                        Intent openCounterActivity = new Intent(getApplicationContext(), Pedometer.class);
                        openCounterActivity.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                        startActivity(openCounterActivity);
                        break;
                    // Logout goes through the server; LogoutTask clears the stored session and
                    // opens login only after a reply parses, so with no network the user stays
                    // signed in.
                    case 24:
                        if (!isNetworkAvailable()) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {
                            LogoutTask task = new LogoutTask();
                            task.execute(apiConstantFile.logoutUrl);
                        }
                        break;
                    default:
                        buttonPressIdentifier = 0;
                        break;
                }
                // Always clears the pending code after dispatch, so each tap triggers at most one
                // navigation.
                buttonPressIdentifier = 0;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }
        };
        // The default drawer icon is turned off and lefttoggleicon shown in its place; tapping it
        // opens the left drawer, while the right drawer has its own button below.
        actionBarDrawerToggleRightButton.setHomeAsUpIndicator(R.drawable.lefttoggleicon);
        actionBarDrawerToggleRightButton.setDrawerIndicatorEnabled(false);
        actionBarDrawerToggleRightButton.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        });
        // Registers the dispatching toggle as the layout's drawer listener, in addition to the
        // left toggle added earlier.
        drawerLayout.setDrawerListener(actionBarDrawerToggleRightButton);
        actionBarDrawerToggleRightButton.syncState();
        // Opens the right drawer when it is closed and closes it when it is open.
        rightToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {

                    drawerLayout.closeDrawer(Gravity.RIGHT);
                } else {
                    drawerLayout.openDrawer(Gravity.RIGHT);
                }
            }
        });
        postArrayList = new ArrayList();
        postsRecyclerView = findViewById(R.id.postRecyclerView);
        postsRecyclerView.setRefreshProgressStyle(22);
        postsRecyclerView.setLoadingMoreProgressStyle(7);
        // With no network only a toast appears and the feed stays empty until a later refresh or
        // filter tap.
        if (!isNetworkAvailable()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // Starts paging at the first page: count takes the page size from the count resource
            // and countId is 1. The full-load task's onPreExecute sets the same values again.
            count = getResources().getString(R.string.count);
            countId = "1";
            ProfileAllUserPostsPageTask task = new ProfileAllUserPostsPageTask();
            task.execute(apiConstantFile.timeLineUrl);
            WorkoutListTask workoutListTask = new WorkoutListTask();
            workoutListTask.execute(apiConstantFile.workoutLinesUrl);
            NotificationStatusTask notitask = new NotificationStatusTask();
            notitask.execute(apiConstantFile.notificationsStatusUrl);
            new gettingMyInterestlist().execute();
        }
        // Both callbacks wait 1000 ms on the UI thread before acting. refreshComplete and
        // loadMoreComplete run right after a task starts and not after it finishes, so the list's
        // spinner stops while the request is still in flight.
        postsRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        if (!isNetworkAvailable()) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {
                            // The list is emptied first; the task then assigns a fresh list of its
                            // own, and notifyDataSetChanged below redraws the adapter against the
                            // emptied data meanwhile.
                            postArrayList.clear();
                            count = getResources().getString(R.string.count);
                            countId = "1";
                            ProfileAllUserPostsPageTask task = new ProfileAllUserPostsPageTask();
                            task.execute(apiConstantFile.timeLineUrl);
                            NotificationStatusTask notitask = new NotificationStatusTask();
                            notitask.execute(apiConstantFile.notificationsStatusUrl);

                        }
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
                            // Loads more unless the last reply said moreRecords 0. Before any
                            // reply moreRecords is null, and comparing 0 with null gives false, so
                            // paging goes on.
                            if (!"0".equalsIgnoreCase(moreRecords)) {
                                // Grows both paging values. If the count resource were 10, the
                                // first load-more sends count 20 with id 2, and the next sends
                                // count 30 with id 3. The resource and countId must hold integer
                                // text or parseInt throws.
                                int countInt = Integer.parseInt(count) + Integer.parseInt(getResources().getString(R.string.count));
                                count = String.valueOf(countInt);
                                int cId = Integer.parseInt(countId) + 1;
                                countId = String.valueOf(cId);
                                LoadMoreProfileAllUserPostsPageTask task = new LoadMoreProfileAllUserPostsPageTask();
                                task.execute(apiConstantFile.timeLineUrl);
                            }

                        }
                        if (postAdapter != null) {
                            postAdapter.notifyDataSetChanged();
                        }
                        postsRecyclerView.loadMoreComplete();
                    }
                }, 1000);
            }
        });
//       Posts filters Types

        layGlobalFeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Global and trending restart a full load at once; the location filter instead
                // goes through the permission and location steps, which end in a load with
                // coordinates.
                postFilterType = 1;
                ProfileAllUserPostsPageTask task = new ProfileAllUserPostsPageTask();
                task.execute(apiConstantFile.timeLineUrl);
            }
        });
        layByLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sets filter 3 before the permission check, so any load started meanwhile already
                // asks for location results, with empty coordinates while there is no fix yet.
                postFilterType = 3;
                CheckPermission();
            }
        });
        layTrending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postFilterType = 2;

                ProfileAllUserPostsPageTask task = new ProfileAllUserPostsPageTask();
                task.execute(apiConstantFile.timeLineUrl);
            }
        });
    }

    /**
     * After the default back handling it clears the pending action, finishes the activity and
     * moves the whole task to the background.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        buttonPressIdentifier = 0;
        finish();
        moveTaskToBack(true);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Clears the pending drawer action on return, so that closing a drawer after coming back
        // starts nothing.
        buttonPressIdentifier = 0;
        // Rereads name and picture on every resume, so changes made on other screens, such as the
        // profile, show in both drawer headers.
        String firstNameSP = preferenceHelperSocial.getUserFname();
        String lastNameSP = preferenceHelperSocial.getUserLname();
        String profileImageSP = preferenceHelperSocial.getUserPic();
        token = Boolean.parseBoolean(preferenceHelperSocial.getUserToken());
        String nameSP = firstNameSP
                + " " + lastNameSP;
        nameTextView.setText(nameSP);
        nameHeaderOneTextView.setText(nameSP);
        // The picture URL is the site path followed by the stored relative path; both headers load
        // the same image into their own views.
        Picasso.with(getApplicationContext()).
                load(ApiConstantFile.websitePath + profileImageSP).
                placeholder(R.drawable.user).
                placeholder(R.drawable.placeholder).
                into(profileHeaderOneImageView);
        Picasso.with(getApplicationContext())
                .load(ApiConstantFile.websitePath + profileImageSP).
                placeholder(R.drawable.user).
                placeholder(R.drawable.placeholder).
                into(profileHeaderTwoImageView);

    }

    /**
     * Stops every player that JCVideoPlayer holds, so feed videos don't keep playing once the
     * screen is left.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    /**
     * Dismisses the static feed dialog so it is not left attached to a destroyed activity window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

    }

    /**
     * Handles two flows. Returning from app settings rechecks fine location and starts the lookup
     * if it was granted. Returning from the location settings dialog finishes the activity on
     * cancel and does nothing on success, since location updates are started from onConnected.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                startLocationFinder();
            }
        }
        switch (requestCode) {
            // Check for the integer request code originally supplied to startResolutionForResult().
            case REQUEST_LOCATION:
                switch (resultCode) {
                    case Activity.RESULT_OK: {
                        // All required changes were successfully made
                        break;
                    }
                    case Activity.RESULT_CANCELED: {
                        // The user was asked to change settings, but chose not to
                        finish();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Below API 23 permissions are granted at install, so the lookup starts at once. Otherwise,
     * when either location permission is missing, the flag in permissionStatus picks between three
     * paths: a rationale dialog, a dialog that leads to app settings, or a plain request.
     */
    private void CheckPermission() {
        // 1 - Check whether the permissions have been already granted and
        //     do what you need to do
        if (Build.VERSION.SDK_INT >= 23) {
            // Example: on the first tap no rationale applies and the flag is false, so the plain
            // request runs and the flag becomes true. If the user then denies with
            // do-not-ask-again, the rationale is false and the flag true, so the next tap offers
            // app settings.
            if (ActivityCompat.checkSelfPermission(HomePageActivity.this, permissionsRequired[0]) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(HomePageActivity.this, permissionsRequired[1]) != PackageManager.PERMISSION_GRANTED) {
                // 2 - Checking whether an explanation should be shown before asking again

                if (ActivityCompat.shouldShowRequestPermissionRationale(HomePageActivity.this, permissionsRequired[0])
                        || ActivityCompat.shouldShowRequestPermissionRationale(HomePageActivity.this, permissionsRequired[1])) {
                    //Show Information about why the permissions are required
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
                    builder.setTitle("Need Location Permissions");
                    builder.setMessage("This app needs Location permissions.");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            // 3 - Asking the permissions to user and these will promt the user to grant permission
                            ActivityCompat.requestPermissions(HomePageActivity.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else if (permissionStatus.getBoolean(permissionsRequired[0], false)) {
                    //Permission was asked before; send the user to the app settings
                    AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
                    builder.setTitle("Need Location Permissions");
                    builder.setMessage("This app needs Location permissions");
                    builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            sentToSettings = true;
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                            Toast.makeText(getBaseContext(), "Go to Permissions to Grant  Location", Toast.LENGTH_LONG).show();
                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.cancel();
                        }
                    });
                    builder.show();
                } else {
                    //just request the permission
                    ActivityCompat.requestPermissions(HomePageActivity.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                }

                // Written after every branch, the rationale dialog and the settings dialog
                // included, so any later attempt without a rationale leads to the settings dialog.
                SharedPreferences.Editor editor = permissionStatus.edit();
                editor.putBoolean(permissionsRequired[0], true);
                editor.commit();
            } else {
                startLocationFinder();
                //You already have the permission, just go ahead.
            }
        } else {
            startLocationFinder();
        }

    }

    /**
     * Location lookup needs Google Play services; when they are missing,
     * isGooglePlayServicesAvailable has already shown the error dialog and this adds a toast.
     */
    private void startLocationFinder() {
        if (isGooglePlayServicesAvailable()) {
            enableLoc();
        } else {
            Toast.makeText(this, "Check google service. Your phone not support latest play store.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CALLBACK_CONSTANT) {
            //check if all permissions are granted
            boolean allgranted = false;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    allgranted = true;
                } else {
                    allgranted = false;
                    break;
                }
            }
            // When a rationale applies, the same dialog as in CheckPermission offers to ask again;
            // otherwise the request is treated as finally denied and only a toast is shown.
            if (allgranted) {
                //proceed ahead with your task which need this permissions
                startLocationFinder();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(HomePageActivity.this, permissionsRequired[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(HomePageActivity.this, permissionsRequired[1])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(HomePageActivity.this);
                builder.setTitle("Need Location Permissions");
                builder.setMessage("This app needs Location permissions.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(HomePageActivity.this, permissionsRequired, PERMISSION_CALLBACK_CONSTANT);
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                    }
                });
                builder.show();

            } else {
                Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();

            }
        }
    }

    //    -----------------------------------------------------------------------------------------------------------------------------Location Code
    @Override
    public void onStart() {
        // The client is null until enableLoc first builds it. After that, each return to the
        // screen reconnects it, onConnected asks for updates again, and the next fix reloads the
        // feed.
        super.onStart();
        // Connect the client.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }
    }


    /**
     * Disconnecting when the screen stops also ends any location updates still running.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting the client invalidates it.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs once after the user returns from app settings; sentToSettings is cleared first so
        // later resumes skip the check.
        if (sentToSettings) {
            sentToSettings = false;
            if (ActivityCompat.checkSelfPermission(this, permissionsRequired[0]) == PackageManager.PERMISSION_GRANTED) {
                //Got Permission
                startLocationFinder();
            }
        }
    }

    /**
     * Returns true only for SUCCESS. Any other status shows the Play services error dialog with
     * request code 0 and returns false.
     */
    private boolean isGooglePlayServicesAvailable() {
        boolean isAvailable = false;
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (status == ConnectionResult.SUCCESS) {
            isAvailable = true;
        } else {
            GooglePlayServicesUtil.getErrorDialog(status, this, 0).show();
        }
        return isAvailable;
    }


    /**
     * Connection is the only point where updates are requested, so a fix arrives only after the
     * client connects.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (mGoogleApiClient.isConnected()) {
            startLocationUpdates();
        }
    }

    @SuppressWarnings({"MissingPermission"})
    protected void startLocationUpdates() {
        // Either fine or coarse permission is enough. Any exception from the request is printed
        // and the feed simply does not receive a fix.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Ready to make location Requests...
            try {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
            } catch (Exception ev) {
                System.out.print(ev.getMessage());
            }
        }

    }


    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d(TAG, "Connection failed: " + connectionResult.toString());

    }


    /**
     * Takes one fix per connection. It stores the location, reloads the feed with the coordinates
     * passed explicitly, then disconnects the client, which ends further updates until the next
     * connect.
     */
    @Override
    public void onLocationChanged(Location location) {

        Log.d(TAG, "Firing onLocationChanged..............................................");
        //you are getting latitude and longitude in this method
        mCurrentLocation = location;
        String msg = "Latitude: " + mCurrentLocation.getLatitude() + "\n" +
                "Longitude: " + mCurrentLocation.getLongitude();
        String getLat = String.valueOf(mCurrentLocation.getLatitude());
        String getLon = String.valueOf(mCurrentLocation.getLongitude());
        // The coordinates are sent only while postFilterType is 3; under any other filter this is
        // a plain reload of the current feed.
        ProfileAllUserPostsPageTask task = new ProfileAllUserPostsPageTask();
        task.execute(apiConstantFile.timeLineUrl, getLat, getLon);
//try to stop location updates
        if (mGoogleApiClient != null) {
            // Disconnecting here ends the updates just requested, so only the first fix is used.
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Replaces any earlier client with a new one and connects it. In the same call it builds the
     * request and asks Google Play services whether the device settings can meet it; onResult gets
     * the answer.
     */
    private void enableLoc() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        // Connection failures go to this inline listener, which logs the error code; the
        // activity's own onConnectionFailed is not registered here.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {

                    @Override
                    public void onConnectionFailed(ConnectionResult connectionResult) {
                        Log.d(TAG, "Location error: " + connectionResult.getErrorCode());
                    }
                }).build();
        mGoogleApiClient.connect();

        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(INTERVAL);
        mLocationRequest.setFastestInterval(FASTEST_INTERVAL);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        // Uses the interval and displacement constants declared with the fields, at high-accuracy
        // priority.
        mLocationRequest.setSmallestDisplacement(DISPLACEMENT);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        // setAlwaysShow makes the system settings dialog appear without its never option, so the
        // user can only accept or cancel.
        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult> result =
                LocationServices.SettingsApi.checkLocationSettings(mGoogleApiClient, builder.build());
        result.setResultCallback(this);
    }

    /**
     * SUCCESS needs no action because updates start from onConnected. RESOLUTION_REQUIRED opens
     * the system dialog, whose answer reaches onActivityResult under REQUEST_LOCATION.
     * SETTINGS_CHANGE_UNAVAILABLE only shows a toast.
     */
    @Override
    public void onResult(@NonNull LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();
        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS: {
                //Received setting on request result...
                break;
            }
            // A failure to open the dialog is printed and nothing more happens, so no fix and no
            // location reload follow.
            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED: {
                try {
                    // Show the dialog by calling startResolutionForResult(),and check the result in onActivityResult().
                    status.startResolutionForResult(this, REQUEST_LOCATION);
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                break;
            }
            case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE: {
                String error2 = "LOCATION DISABLED\nThis Android device has it's location disabled";
                Toast.makeText(this, error2, Toast.LENGTH_LONG).show();

            }
        }
    }

    //    ----------------------------------------------------------------------------------------------------------------------Location code ends
    private void ApplyFontToMenuItem(MenuItem mi) {
        // Reloads the font asset on each call, then spans the whole title with white colour and
        // the font, and sets the spanned text back on the item.
        Typeface CustomFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        SpannableString MenuItemTitle = new SpannableString(mi.getTitle());
        MenuItemTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), 0, MenuItemTitle.length(), 0);
        MenuItemTitle.setSpan(new CustomTypefaceSpan("", CustomFont), 0, MenuItemTitle.length(), SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(MenuItemTitle);
    }

    /**
     * The logo scrolls the feed to the top. The notification and upload buttons start their screen
     * and finish this one, so coming back creates a fresh home screen that loads again.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logoLayoutButton:
                // The cast holds because the feed is given a GridLayoutManager, which is a
                // LinearLayoutManager, when a full load finishes.
                LinearLayoutManager layoutManager = (LinearLayoutManager) postsRecyclerView.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(0, 0);

                break;

            case R.id.notificationLayoutButton:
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
     * Full timeline load. It replaces the list and the adapter with the first page for the current
     * filter. url[0] is the endpoint. Filter 3 takes url[1] and url[2] as latitude and
     * longitude, and filter 4 takes url[1] as the interest id; without them the last fix and the
     * chosen interest are used.
     */
    public class ProfileAllUserPostsPageTask extends AsyncTask<String, Void, String> {
        /**
         * Shows a blocking dialog, stops videos and resets paging to the first page. It also
         * re-enables load-more and clears the no-more footer, so a feed that ended under one
         * filter can page again under another.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(HomePageActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            JCVideoPlayer.releaseAllVideos();
            // Whatever starts it, this task loads a first page, and load-more goes on from there.
            count = getResources().getString(R.string.count);
            countId = "1";
            postsRecyclerView.setLoadingMoreEnabled(true);
            postsRecyclerView.setNoMore(false);
        }

        @Override
        protected String doInBackground(String... url) {
            Log.i("TAG", "URL : " + url[0]);
            // The list is replaced on the background thread before the request is sent; the
            // adapter still holds the old list until onPostExecute installs a new one.
            postArrayList = new ArrayList<>();
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("id", countId));
            // Same query shape as the load-more task: userId, count and id, then the filter
            // parameters; the request goes through ServiceHandler as a GET.
            if (postFilterType == 1) {
                nameValuePairsList.add(new BasicNameValuePair("type", "1"));
            } else if (postFilterType == 2) {
                nameValuePairsList.add(new BasicNameValuePair("type", "2"));
            } else if (postFilterType == 3) {
                nameValuePairsList.add(new BasicNameValuePair("type", "3"));
                nameValuePairsList.add(new BasicNameValuePair("lat", url.length > 2 ? url[1] : locationPart(true)));
                nameValuePairsList.add(new BasicNameValuePair("lng", url.length > 2 ? url[2] : locationPart(false)));
            } else if (postFilterType == 4) {
                nameValuePairsList.add(new BasicNameValuePair("interest_id", url.length > 1 ? url[1] : interestID));

            }
            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed before parsing, so it closes even when the reply fails to
            // parse.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // Expects an object with a data array and a moreRecords string. A post missing any
                // key read with getString throws, and the catch then skips building the adapter,
                // so none of that page's posts show.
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
                    // The targets below are activity fields, not locals. viewsCount, read under a
                    // has() check, keeps the last assigned value when a post lacks that key.
                    if (jsonObject.has("viewsCount")) {
                        viewsCount = jsonObject.getString("viewsCount");
                    }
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
                    } else {
                        time = weightLifted = muscleType = null;
                    }
                    // If any one of these keys is present, all seven read with getString must be
                    // present. When none are present, the event and article fields are set to null
                    // so values from the previous post don't carry over.
                    if (jsonObject.has("title") || jsonObject.has("description") || jsonObject.has("shortAddress") || jsonObject.has("photo") || jsonObject.has("free") || jsonObject.has("fee") || jsonObject.has("address") || jsonObject.has("startTime") || jsonObject.has("articleId") || jsonObject.has("eventId")) {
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
                    } else {
                        title = shareImage = shortAddress = address = startTime = fee = description = articleId = eventId = free = null;
                    }
                    // The post's author is the first element of userDetails; an empty array throws
                    // and ends parsing.
                    JSONArray userDetailsJsonArray = jsonObject.getJSONArray("userDetails");
                    JSONObject userDetailsJsonObject = userDetailsJsonArray.getJSONObject(0);
                    userDetailsId = userDetailsJsonObject.getString("id");
                    // These assignments overwrite the signed-in user's firstName and lastName
                    // fields from onCreate with each author's name.
                    firstName = userDetailsJsonObject.getString("firstName");
                    lastName = userDetailsJsonObject.getString("lastName");
                    userName = userDetailsJsonObject.getString("userName");
                    photo = userDetailsJsonObject.getString("photo");

                    postPojo = new PostPojo();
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
                    // Null or empty counts become 0. Example: a post without the key after one
                    // with viewsCount 7 still shows 7, since the field keeps the last assigned
                    // value.
                    postPojo.setViewsCount((viewsCount != null && viewsCount.length() != 0) ? viewsCount : "0");
                    postPojo.setLikesCount(likesCount);
                    postPojo.setCommentsCount(commentsCount);
                    postPojo.setTime(createdHours);
                    postPojo.setPostVideo(video);
                    postPojo.setVideoViewsCount(videoViewCount);
                    // The type is set only when postType matches one of the seven PostPojo
                    // constants; any other number leaves PostPojo's default type. postType must be
                    // integer text, or parseInt throws.
                    if (Integer.parseInt(postType) == PostPojo.TEXT_TYPE || PostPojo.TEXT_IMAGE_TYPE == Integer.parseInt(postType) || PostPojo.WORKOUT_TYPE == Integer.parseInt(postType) ||
                            PostPojo.TEXT_VIDEO_TYPE == Integer.parseInt(postType) || PostPojo.EVENT_TYPE == Integer.parseInt(postType) || PostPojo.ARTICLE_TYPE == Integer.parseInt(postType) || PostPojo.SHARE_RIDE_TYPE == Integer.parseInt(postType)) {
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
                    // Only free equal to 1 shows a price, the fee followed by the Rs string
                    // resource. Any other value, null included, shows FREE.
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
                }
                // A new two-column vertical grid and a new adapter on each full load, so the list
                // starts again from the top.
                postsRecyclerView.setLayoutManager(new GridLayoutManager(HomePageActivity.this, 2, GridLayoutManager.VERTICAL, false));
                postAdapter = new PostAdapter(HomePageActivity.this, postArrayList);
                postsRecyclerView.setAdapter(postAdapter);
                postsRecyclerView.setNestedScrollingEnabled(false);
                postsRecyclerView.setHasFixedSize(false);
                if (jsonArray.length() == 0) {
                    progressDialog.dismiss();
                }
                // With an empty data array the index is -1 and getJSONObject throws; the catch
                // ends the method, so nextId and moreRecords keep their earlier values.
                JSONObject jsonLast = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonLast.getString("id");
                moreRecords = postsJsonObject.getString("moreRecords");
                progressDialog.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends the next page to the current list. It reads count, countId, postFilterType,
     * interestID and mCurrentLocation as onLoadMore left them, and it turns load-more off when the
     * server reports no more records.
     */
    public class LoadMoreProfileAllUserPostsPageTask extends AsyncTask<String, Void, String> {
        /**
         * Captured when the task object is created on the UI thread, so pages go into the list
         * that was current at that moment.
         */
        ArrayList<PostPojo> pageList = postArrayList;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            JCVideoPlayer.releaseAllVideos();
        }

        /**
         * Unlike the full load it takes no coordinates or interest id from the arguments; filter 3
         * and filter 4 always use the stored fix and interestID.
         */
        @Override
        protected String doInBackground(String... url) {
            Log.i("TAG", "URL : " + url[0]);
            ServiceHandler sh = new ServiceHandler();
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
                nameValuePairsList.add(new BasicNameValuePair("lat", locationPart(true)));
                nameValuePairsList.add(new BasicNameValuePair("lng", locationPart(false)));
            } else if (postFilterType ==4) {
                nameValuePairsList.add(new BasicNameValuePair("interest_id", interestID));
            }
            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // Parses each post as the full load does, but sets neither the page JSON nor
                // viewsCount on the new PostPojo. A post missing a required key stops the loop,
                // and the posts added before it stay in the list.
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
                    } else {
                        time = weightLifted = muscleType = null;
                    }
                    if (jsonObject.has("title") || jsonObject.has("description") || jsonObject.has("shortAddress") || jsonObject.has("photo") || jsonObject.has("free") || jsonObject.has("fee") || jsonObject.has("address") || jsonObject.has("startTime") || jsonObject.has("articleId") || jsonObject.has("eventId")) {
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
                    } else {
                        title = shareImage = shortAddress = address = startTime = fee = description = articleId = eventId = free = null;
                    }
                    JSONArray userDetailsJsonArray = jsonObject.getJSONArray("userDetails");
                    JSONObject userDetailsJsonObject = userDetailsJsonArray.getJSONObject(0);
                    // The author's firstName and lastName also overwrite the signed-in user's name
                    // fields here.
                    firstName = userDetailsJsonObject.getString("firstName");
                    lastName = userDetailsJsonObject.getString("lastName");
                    userName = userDetailsJsonObject.getString("userName");
                    photo = userDetailsJsonObject.getString("photo");
                    postPojo = new PostPojo();
                    postPojo.setUserId(profileUserId);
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
                    if (Integer.parseInt(postType) == PostPojo.TEXT_TYPE || PostPojo.TEXT_IMAGE_TYPE == Integer.parseInt(postType) || PostPojo.WORKOUT_TYPE == Integer.parseInt(postType) ||
                            PostPojo.TEXT_VIDEO_TYPE == Integer.parseInt(postType) || PostPojo.EVENT_TYPE == Integer.parseInt(postType) || PostPojo.ARTICLE_TYPE == Integer.parseInt(postType) || PostPojo.SHARE_RIDE_TYPE == Integer.parseInt(postType)) {
                        postPojo.setType(Integer.parseInt(postType));
                    }
                    postPojo.setPostText(text);
                    postPojo.setPostImage(image);
                    postPojo.setWorkoutTime(time);
                    postPojo.setWorkoutMuscle(muscleType);
                    postPojo.setWorkoutWeightLifted(weightLifted + " LBS");
                    postPojo.setEventId(eventId);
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
                    postPojo.setArticleId(articleId);
                    postPojo.setArticleTitle(title);

                    postPojo.setArticleDescription(description);
                    postPojo.setTopSpeed(topSpeed);
                    postPojo.setAverageSpeed(averageSpeed);
                    postPojo.setTimeOfJourney(rideTime);
                    postPojo.setMapPhoto(mapPhoto);
                    postPojo.setDistance(distance);
                    // Each post is added to pageList and the adapter is told at once, so the grid
                    // updates post by post while the page is parsed.
                    pageList.add(postPojo);
                    postAdapter.notifyDataSetChanged();

                }
                JSONObject jsonLast = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonLast.getString("id");
                Log.d("lastIDD", nextId);
                moreRecords = postsJsonObject.getString("moreRecords");
                Log.d("HomeMoreRecords", moreRecords);
                // When moreRecords is 0, load-more is turned off and the no-more footer shown.
                // Only ProfileAllUserPostsPageTask turns them back on.
                if ("0".equalsIgnoreCase(moreRecords)) {
                    postsRecyclerView.setLoadingMoreEnabled(false);
                    postsRecyclerView.setNoMore(true);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Checks the session with userId and authToken. A reply whose first element has loginStatus 0
     * clears MyPREFERENCES, opens login and, when a network is up, also calls logout.
     */
    public class CheckLoginTask extends AsyncTask<String, Void, String> {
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
            nameValuePairsList.add(new BasicNameValuePair("authToken", authToken));
            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // The reply must be a JSON array whose first object has loginStatus; any other
                // shape throws, is caught, and leaves the user where they are.
                String loginStatus = jsonObject.getString("loginStatus");
                if ("0".equalsIgnoreCase(loginStatus)) {
                    sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                    sharedPreferences.edit().clear().commit();
                    Intent goToLogin = new Intent(getApplicationContext(), LoginActivity.class);
                    goToLogin.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToLogin);
                    if (!isNetworkAvailable()) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    } else {
                        LogoutTask task = new LogoutTask();
                        task.execute(apiConstantFile.logoutUrl);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    /**
     * Signs out on the server with userId and authToken and, once a reply arrives, clears the
     * local session.
     */
    public class LogoutTask extends AsyncTask<String, Void, String> {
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
            nameValuePairsList.add(new BasicNameValuePair("authToken", authToken));
            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The content of the reply's first element is not read. Any array with at least one
            // element clears both preference stores and opens login; a reply that does not parse
            // changes nothing.
            try {
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                PreferenceHelperSocial preferenceHelper = new PreferenceHelperSocial(HomePageActivity.this);
                preferenceHelper.clearAllData();
                sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                sharedPreferences.edit().clear().apply();
                Intent goToLogin = new Intent(getApplicationContext(), LoginActivity.class);
                goToLogin.addFlags(FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_NEW_TASK);
                startActivity(goToLogin);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    /**
     * Sets the bell icon from the server's notification setting for this user.
     */
    public class NotificationStatusTask extends AsyncTask<String, Void, String> {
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
            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // The value 0 shows the off icon and any other value shows the on icon; a reply of
                // another shape leaves the icon unchanged.
                String notiStatus = jsonObject.getString("notifications");
                if ("0".equalsIgnoreCase(notiStatus)) {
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
     * Fetches the admin workout list, saves the first three ids and titles to preferences and
     * shows the titles on the three right-drawer lines.
     */
    public class WorkoutListTask extends AsyncTask<String, Void, String> {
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
            String res = sh.makeServiceCall(url[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                JSONObject getworkoutJSON = new JSONObject(result);

                JSONArray workoutJSONArray = getworkoutJSON.getJSONArray("workouts");
                workoutArray = workoutJSONArray;

                // Needs at least three workouts; with fewer, getJSONObject throws before anything
                // is saved, so the lines keep the titles stored earlier.
                JSONObject JSON1 = workoutJSONArray.getJSONObject(0);
                titleOne = JSON1.getString("title");
                idOne = JSON1.getString("id");
                JSONObject JSON2 = workoutJSONArray.getJSONObject(1);
                titleTwo = JSON2.getString("title");
                idTwo = JSON2.getString("id");
                JSONObject JSON3 = workoutJSONArray.getJSONObject(2);
                titleThree = JSON3.getString("title");
                idThree = JSON3.getString("id");



                Log.e("WorkoutOne", titleOne + " : " + idOne + titleTwo+":"+idTwo+titleThree+": "+idThree);
                sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                // The ids saved here are the ones cases 15 to 17 of onDrawerClosed read on tap;
                // commit has already written them, and apply writes the same values again.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("idOne", idOne);
                editor.putString("idTwo", idTwo);
                editor.putString("idThree", idThree);
                editor.putString("titleOne", titleOne);
                editor.putString("titleTwo", titleTwo);
                editor.putString("titleThree", titleThree);
                editor.commit();
                editor.apply();
                titleOne = sharedPreferences.getString("titleOne", "");
                titleTwo = sharedPreferences.getString("titleTwo", "");
                titleThree = sharedPreferences.getString("titleThree", "");
                lineOneTextView.setText(titleOne);
                lineTwoTextView.setText(titleTwo);
                lineThreeTextView.setText(titleThree);
                // Sets the same listeners with codes 15 to 17 that onCreate registered; a tap
                // still only records the code and closes the drawers.
                LinearLayout lineOneLinearLayout = headerTwo.findViewById(R.id.lineOneLinearLayout);
                lineOneLinearLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        buttonPressIdentifier = 15;
                        drawerLayout.closeDrawers();
                    }
                });


                LinearLayout lineTwoLinearLayout = headerTwo.findViewById(R.id.lineTwoLinearLayout);
                lineTwoLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buttonPressIdentifier = 16;
                        drawerLayout.closeDrawers();
                    }
                });
                LinearLayout lineThreeLinearLayout = headerTwo.findViewById(R.id.lineThreeLinearLayout);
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
     * Returns true only when an active network exists and reports itself connected; it is checked
     * before most requests here.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Gives latitude when the argument is true and longitude when false, as String.valueOf of the
     * double, or an empty string before any fix.
     */
    private String locationPart(boolean latitude) {
        if (mCurrentLocation == null) {
            return "";
        }
        return String.valueOf(latitude ? mCurrentLocation.getLatitude() : mCurrentLocation.getLongitude());
    }


    /**
     * Loads the user's interests with a form POST to the web service and shows them as a
     * horizontal row whose items switch the feed to filter 4.
     */
    class gettingMyInterestlist extends AsyncTask<String, String, String> {
        /**
         * This field hides the static progressDialog inside the task. When a network is up,
         * onPreExecute replaces it with a shown dialog; otherwise the never-shown one made here is
         * the one dismissed at the end.
         */
        ProgressDialog progressDialog = new ProgressDialog(HomePageActivity.this, R.style.mAlertDialog);

        protected void onPreExecute() {
            super.onPreExecute();
            if (!isNetworkAvailable()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(HomePageActivity.this, "", "Please Wait...", true);
            }
        }

        protected String doInBackground(String... args) {
            // Any failure, network or parsing, is swallowed and null is returned, so onPostExecute
            // ends with an empty list.
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("type", "get_user_interest"));
            nameValuePairs.add(new BasicNameValuePair("user_id", userId));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                // The form carries type get_user_interest and user_id; the whole reply body is
                // returned as text.
                HttpPost httppost = new HttpPost(ApiConstantFile.webservice_url);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }

        protected void onPostExecute(String getResponse) {
            // A new list on every run. A null or unparsable reply throws inside the outer try, so
            // the row is still set up, but empty.
            getMyInterestlist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // Boolean.parseBoolean counts only the text true, in any letter case, as
                    // success; otherwise the server's msg is shown as a toast.
                    Boolean status = Boolean.parseBoolean(jsonObject.getString("status"));
                    if (status) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Each interest becomes a map with id, title taken from name, and thumb
                        // taken from photo; the adapter reads these three keys.
                        for (int index = 0; index < jsonArray.length(); index++) {
                            JSONObject jsObj = jsonArray.getJSONObject(index);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", jsObj.getString("id"));
                            map.put("title", jsObj.getString("name"));
                            map.put("thumb", jsObj.getString("photo"));
                            getMyInterestlist.add(map);
                        }
                    } else {
                        Toast.makeText(HomePageActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }


                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                ev.getStackTrace();
            }

            // The adapter and layout manager are set whatever the outcome above, so a failed load
            // shows an empty row rather than an old one.
            MyInterestRecyclerAdapter adapter = new MyInterestRecyclerAdapter(HomePageActivity.this, getMyInterestlist);
            myRecyclerview.setLayoutManager(new LinearLayoutManager(HomePageActivity.this, LinearLayoutManager.HORIZONTAL, false));
            myRecyclerview.setAdapter(adapter);

            progressDialog.dismiss();

        }

    }

    /**
     * Binds each interest map to a round image and a label. The label's tag holds the interest id
     * that the row click reads.
     */
    public class MyInterestRecyclerAdapter extends RecyclerView.Adapter<MyInterestRecyclerAdapter.SingleItemRowHolder> {

        private ArrayList<HashMap<String, String>> itemsList;
        private Context mContext;

        private int[] imgArr = {R.drawable.social_1, R.drawable.social_2, R.drawable.social_3, R.drawable.social_4, R.drawable.social_5, R.drawable.social_6};


        public MyInterestRecyclerAdapter(Context context, ArrayList<HashMap<String, String>> itemsList) {
            this.itemsList = itemsList;
            this.mContext = context;
        }

        @Override
        public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflated with a null parent, so layout parameters from the row's root are not
            // applied against the RecyclerView.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_social_interest, null);
            SingleItemRowHolder mh = new SingleItemRowHolder(v);
            return mh;
        }

        @Override
        public void onBindViewHolder(SingleItemRowHolder holder, int position) {
            // Text comes from title and the tag from id; Glide loads thumb centre-cropped, caches
            // it on disk and shows bg if the load fails.
            HashMap<String, String> map = itemsList.get(position);
            holder.socialInterestTxt.setText(map.get("title"));
            holder.socialInterestTxt.setTag(map.get("id"));

            //Glide
            Glide.with(mContext)
                    .load(map.get("thumb"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .error(R.drawable.bg)
                    .into(holder.socialInterestImg);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, so the row stays empty.
            return (null != itemsList ? itemsList.size() : 0);
        }

        /**
         * The click listener is set once per holder and reads the id from the label's tag at click
         * time, so a reused holder always acts for the item bound to it last.
         */
        public class SingleItemRowHolder extends RecyclerView.ViewHolder {

            protected CircleImageview socialInterestImg;
            protected TextView socialInterestTxt;

            public SingleItemRowHolder(View view) {
                super(view);
                this.socialInterestImg = (CircleImageview) view.findViewById(R.id.socialInterestImg);
                this.socialInterestTxt = (TextView) view.findViewById(R.id.socialInterestTxt);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switches the feed to the tapped interest: it stores the id, sets filter
                        // 4 and starts a full load with the id as the second argument, which the
                        // task sends as interest_id.
                        interestID = socialInterestTxt.getTag().toString();
                        Toast.makeText(v.getContext(), "interest Clicked", Toast.LENGTH_SHORT).show();
                        postFilterType = 4;
                        ProfileAllUserPostsPageTask task = new ProfileAllUserPostsPageTask();
                        task.execute(apiConstantFile.timeLineUrl, interestID);
                    }
                });
            }
        }
    }
}
