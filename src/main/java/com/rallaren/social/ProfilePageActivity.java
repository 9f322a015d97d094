/*
 * Shows one user's profile page: a header with name, city, photo, cover and
 * friend/follower/following counts, a tabbed ViewPager below it, and buttons to follow, befriend,
 * edit or browse further. onCreate wires the views, takes profileUserId from the starting intent
 * and the signed-in id from shared preferences, then ProfileShowPageTask fetches the profile and
 * sets the buttons' labels and visibility from the reply. Button taps start AsyncTasks that send
 * one action; when a reply reports success "0" they run ProfileShowPageTask again so the screen
 * follows the server. The three list dialogs page through results using nextId and moreRecords,
 * which, like requestId, action and count, are activity fields that several tasks read and
 * overwrite. Photo and cover changes run gallery pick, crop, JPEG save, multipart upload, then a
 * second request that records the returned path.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.ProfileEditActivity;
import com.rallaren.fittrage.R;
import com.rallaren.social.Notifications.NotificationActivity;
import com.rallaren.social.friendsFollowersFollowingsAdapters.FollowersListAdapter;
import com.rallaren.social.friendsFollowersFollowingsAdapters.FollowingsListAdapter;
import com.rallaren.social.friendsFollowersFollowingsAdapters.FriendsListAdapter;
import com.rallaren.utils.PreferenceHelperSocial;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.MANAGE_DOCUMENTS;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * The activity is its own click listener: every view registered with setOnClickListener(this) in
 * onCreate lands in the single onClick switch, keyed on the view id. The inner AsyncTask classes
 * are non-static, so they read and write this activity's fields directly instead of receiving
 * arguments.
 */
@SuppressWarnings("deprecation")
public class ProfilePageActivity extends AppCompatActivity implements View.OnClickListener {


    AppBarLayout appBarLayout;
    ViewPager profileViewPager;
    TabLayout profileTabLayout;
    /**
     * backButton, profileImageChangeButton and coverChangeButton are RelativeLayouts used as tap
     * targets. The two change buttons are shown only when the signed-in user is viewing their own
     * profile, as decided in ProfileShowPageTask.onPostExecute.
     */
    RelativeLayout backButton, profileImageChangeButton, coverChangeButton;
    TextView userNameProfileTextView, friendsCountTextView, followersCountTextView, followingsCountTextView, titleTextView,txtCity;
    ImageView profileImageView, coverImageView;
    Button followButton, addFriendButton, btnSocialLinks, btnInterest, btnAllPhoto, btnAllPeople, btnEditProfile;
    /**
     * profileUserId starts as the "profileUserId" intent extra and is then replaced by the value
     * the profile reply returns. Every list, follow and friend request sends it as the profile
     * owner's id, so it must be present before the first task runs.
     */
    String profileUserId, userName, receiverId, firstName, lastName;
    LinearLayout followersLayoutButton, followingsLayoutButton, friendsLayoutButton;

    LinearLayoutManager verticalLayoutManager;
    AlertDialog alert;
    Bitmap selectedBitmap, bitmap;

    /**
     * Profile extras filled by ProfileShowPageTask with optString, so a key missing from the reply
     * becomes an empty string. They stay null until the first profile reply arrives, and
     * socialLinksDialog calls toString on the four URL fields.
     */
    String searchWord, getCity, getLinkedinurl, getTwitterurl, getGoogleurl, getFacebookurl, getAboutus;

    /**
     * Name of the private preferences file: onCreate reads the signed-in user's "id" from it, and
     * FileUploadToServerTask writes the new "photo" path into it.
     */
    public static final String MyPREFERENCES = "Fittrage" ;
    SharedPreferences sharedPreferences;

    /**
     * Content URI of the last gallery pick. It is kept across the crop round trip, and both
     * crop-result branches read its path when logging, so a crop result needs a preceding pick.
     */
    private Uri mPickedImageUri;
    private int REQUEST_CODE = 1;
    /**
     * Request codes for the two crop launches. They differ from the gallery pick codes 1 and 2, so
     * onActivityResult can tell all four results apart by requestCode alone.
     */
    private final int RESULT_CROP = 400;
    private final int RESULT_CROP_COVER = 500;

    /**
     * Reassigned each time a list dialog opens. The list tasks fill whichever recycler view was
     * assigned last, so the most recently opened dialog receives the rows.
     */
    IRecyclerView userListRecyclerView;
    /**
     * One backing list per dialog. Each dialog method replaces its list with a new empty one
     * before the first page loads, and the load-more tasks append to it in place.
     */
    ArrayList<FriendPojo> friendsArrayList, followersArrayList, followingsArrayList;
    AlertDialog.Builder mDialog;
    FriendPojo friendsPojo, followersPojo, followingsPojo;
    /**
     * Static, so a single ProgressDialog slot is shared by every task of every instance. Each
     * onPreExecute that shows one replaces the reference, and each onPostExecute dismisses
     * whichever dialog the slot holds at that moment.
     */
    static ProgressDialog progressDialog;
    AlertDialog alertDialogAndroid;

    /**
     * Request code passed with the runtime permission request in onCreate, so the permission
     * callback can be told apart from other requests.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;
    /**
     * PicturePath first holds the gallery file path of the chosen profile photo, then the path of
     * the saved crop JPEG, which FileUploadToServerTask reads. It starts as an empty string.
     */
    String userCoverImageName, PicturePath = "";

    /**
     * These fields are shared by every task in this class, and each parse overwrites them.
     * requestId, firstName and lastName hold what the profile load or the last action set; the
     * friends, followers and followings lists keep their own copies. The cancel, confirm and
     * unfriend tasks send that requestId.
     */
    String userId, success, requestPending, count, moreRecords, action, coverPhoto, coverPicturePath = "";
    /**
     * nextId is the requestId of the last row of the latest list page and is sent as "nextId" to
     * fetch the following page. senderId, receiverId, friendId, followsOrNot and photo are per-row
     * scratch values that each list parse overwrites.
     */
    String nextId, photo, friendId, requestToYou, followsOrNot, senderId, followOrNot, followingsCount;
    /**
     * ServerResult is the first line of an upload response, shared by both upload tasks.
     * friendOrNot and followOrNot come from the profile reply and decide the button labels.
     */
    String friendsCount, followersCount, friendOrNot, requestId, ServerResult, ServerImageName;
    CollapsingToolbarLayout collapsingToolbar;
    FriendsListAdapter friendListAdapter;
    FollowersListAdapter followersListAdapter;
    FollowingsListAdapter followingsListAdapter;
    View view;

    JSONArray jsonArray;

    /**
     * Source of every endpoint URL used here and of websitePath, the prefix Picasso puts before
     * the relative photo and cover paths the server returns.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Key of the status field in action replies. A value of "0" is the case that triggers a
     * profile reload.
     */
    private static final String Success = "success";
    /**
     * Request codes for the gallery picks: 1 for the profile photo and 2 for the cover. Both are
     * static and not final.
     */
    private static int RESULT_LOAD_IMG = 1;
    private static int RESULT_LOAD_COVER_IMG = 2;
    /**
     * Holds the intent that started the activity. onCreate and onRestart both read profileUserId
     * from it.
     */
    Intent getFrom;

    /**
     * Builds the screen, then starts a single profile fetch. Everything the page shows about the
     * user comes from that fetch, so with no network the layout keeps its defaults and nothing
     * retries.
     */
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_profile_page );

        // The layout draws its own title and collapsing toolbar, so the theme's action bar is
        // hidden to avoid a second bar.
        getSupportActionBar().hide();

        if (Build.VERSION.SDK_INT >= 24) {
            // Allow file:// URIs to be handed to the crop activity
            try{
                // disableDeathOnFileUriExposure is looked up by reflection because it is not part
                // of the public SDK. If the lookup or call fails, the stack trace is printed and
                // onCreate carries on.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            }catch(Exception e){
                e.printStackTrace();
            }
            // Asked on every create at API 24 and above. The request does not block, so the views
            // below are set up while the system prompt may still be showing.
            requestPermissions(new String[]{ WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA, MANAGE_DOCUMENTS}, REQUEST_WRITE_PERMISSION);
        }

        titleTextView = (TextView) findViewById( R.id.titleTextView );
        titleTextView.setOnClickListener( this );
        backButton = (RelativeLayout) findViewById( R.id.backButton );
        backButton.setOnClickListener( this );
        userNameProfileTextView = (TextView) findViewById( R.id.userNameProfileTextView );
        friendsCountTextView = (TextView) findViewById( R.id.friendsCountTextView );
        followersCountTextView = (TextView) findViewById( R.id.followersCountTextView );
        followingsCountTextView = (TextView) findViewById( R.id.followingsCountTextView );
        txtCity = (TextView) findViewById( R.id.txtCity );
        followButton = (Button) findViewById( R.id.followButton );
        followButton.setOnClickListener( this );
        addFriendButton = (Button) findViewById( R.id.addFriendButton );
        addFriendButton.setOnClickListener( this );
        btnEditProfile = (Button) findViewById( R.id.btnEditProfile );
        btnEditProfile.setOnClickListener( this );
        btnSocialLinks = (Button) findViewById( R.id.btnSocialLinks );
        btnSocialLinks.setOnClickListener( this );
        btnInterest = (Button) findViewById( R.id.btnInterest );
        btnInterest.setOnClickListener( this );
        btnAllPhoto = (Button) findViewById( R.id.btnAllPhoto );
        btnAllPhoto.setOnClickListener( this );
        btnAllPeople = (Button) findViewById( R.id.btnAllPeople );
        btnAllPeople.setOnClickListener( this );
        collapsingToolbar = (CollapsingToolbarLayout) findViewById( R.id.collapsingToolbar );
        appBarLayout = (AppBarLayout) findViewById( R.id.appBarLayout );
        profileTabLayout = (TabLayout) findViewById( R.id.profileTabLayout );
        profileViewPager = (ViewPager) findViewById( R.id.profileViewPager );
        FragmentManager manager = getSupportFragmentManager();

        // The pager adapter uses the support FragmentManager. setupWithViewPager binds the tabs
        // before setCurrentItem so the selected tab matches the page.
        ProfileViewPagerAdapter profileViewPagerAdapter = new ProfileViewPagerAdapter(manager);
        profileViewPager.setAdapter(profileViewPagerAdapter);
        profileTabLayout.setupWithViewPager(profileViewPager);
        // The caller may choose the opening tab with "fragmentPosition". When the extra is absent
        // the first tab, index 0, is shown.
        int fragmentPos = this.getIntent().getIntExtra("fragmentPosition", 0);
        profileViewPager.setCurrentItem(fragmentPos);
        profileTabLayout.setTabMode(TabLayout.MODE_FIXED);

        profileImageChangeButton = (RelativeLayout) findViewById(R.id.profileImageChangeButton);
        profileImageChangeButton.setOnClickListener(this);

        coverChangeButton = (RelativeLayout) findViewById(R.id.coverChangeButton);
        coverChangeButton.setOnClickListener(this);

        coverImageView = (ImageView) findViewById(R.id.coverImageView);
        profileImageView = (ImageView) findViewById(R.id.profileImageView);

        followersLayoutButton = (LinearLayout) findViewById(R.id.followersLayoutButton);
        followersLayoutButton.setOnClickListener(this);

        followingsLayoutButton = (LinearLayout) findViewById(R.id.followingsLayoutButton);
        followingsLayoutButton.setOnClickListener(this);

        friendsLayoutButton = (LinearLayout) findViewById( R.id.friendsLayoutButton );
        friendsLayoutButton.setOnClickListener( this );

        getFrom = getIntent();
        // The caller must supply this extra. It is logged here and sent as profileUserId with the
        // profile request.
        profileUserId = getFrom.getStringExtra("profileUserId");
        Log.d("ProfileUserIdinPage", profileUserId);
        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Signed-in user's id, or "" when none is stored. It is compared with profileUserId to
        // decide between own-profile controls and follow/friend buttons.
        userId = sharedPreferences.getString("id", "");
        // Offline start only shows a toast. Counts, names and button labels keep their layout
        // defaults until the activity is created again.
        if (!isNetworkAvailable()) {
            Toast.makeText( getApplicationContext(),getResources().getString( R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
        } else {
            ProfileShowPageTask profileShowPageTask = new ProfileShowPageTask();
            profileShowPageTask.execute(apiConstantFile.getprofileDataUrl);
        }
    }


    /**
     * Rereads profileUserId from the starting intent when the activity comes back from being
     * stopped. No reload is started here, so the views keep what the last profile reply set.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getFrom = getIntent();
        profileUserId = getFrom.getStringExtra( "profileUserId");
    }

    /**
     * Single dispatcher for every registered view. Actions that change server state check the
     * network before starting a task.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            // Back navigation is chosen from three extras checked in a fixed order: intentFrom,
            // then intentFromFriends, then intentLikes. A missing extra reads as 0, and the first
            // nonzero match wins. For example, intentFrom 0, intentFromFriends 4 and intentLikes 2
            // opens FriendPageActivity at tab 1, because the friends chain is tested before the
            // likes chain.
            case R.id.backButton:
                Intent intent = getIntent();
                int intentFrom = intent.getIntExtra("intentFrom",0);
                int intentFromFriends = intent.getIntExtra("intentFromFriends",0);
                int intentLikes = intent.getIntExtra("intentLikes",0);

                // intentFrom 1 brings an existing HomePageActivity forward instead of stacking a
                // new one.
                if (intentFrom == 1){
                    Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }else
                if (intentFrom == 2){
                    Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    goBack.putExtra("fragmentPosition", 2);
                    goBack.putExtra("profileUserId", userId);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    startActivity(goBack);
                }else
                if (intentFrom == 3){
                    Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    goBack.putExtra("profileUserId", userId);
                    startActivity(goBack);
                }else
                if (intentFrom == 4){
                    Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    goBack.putExtra("profileUserId", userId);
                    startActivity(goBack);
                }else
                if (intentFrom == 5){
                    Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    goBack.putExtra("profileUserId", userId);
                    startActivity(goBack);
                }else
                if (intentFrom == 6){
                    Intent goBack = new Intent(getApplicationContext(), NotificationActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }else
                if (intentFromFriends == 3){
                    Intent backToFriendsPage = new Intent(getApplicationContext(), FriendPageActivity.class);
                    backToFriendsPage.putExtra( "profileUserId", userId);
                    backToFriendsPage.putExtra( "fragmentFriendPosition", 0);
                    backToFriendsPage.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(backToFriendsPage);
                }else
                if (intentFromFriends == 4){
                    Intent backToFriendsPageFollowing = new Intent(getApplicationContext(), FriendPageActivity.class);
                    backToFriendsPageFollowing.putExtra( "profileUserId", userId);
                    backToFriendsPageFollowing.putExtra( "fragmentFriendPosition", 1);
                    backToFriendsPageFollowing.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(backToFriendsPageFollowing);
                }else
                if (intentFromFriends == 5){
                    Intent backToFriendsPageFollowers = new Intent(getApplicationContext(), FriendPageActivity.class);
                    backToFriendsPageFollowers.putExtra( "profileUserId", userId);
                    backToFriendsPageFollowers.putExtra( "fragmentFriendPosition", 2);
                    backToFriendsPageFollowers.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(backToFriendsPageFollowers);
                }else
                if (intentFromFriends == 6){
                    Intent backToFriendsPageRequestsForMe = new Intent(getApplicationContext(), FriendPageActivity.class);
                    backToFriendsPageRequestsForMe.putExtra( "profileUserId", userId);
                    backToFriendsPageRequestsForMe.putExtra( "fragmentFriendPosition", 3);
                    backToFriendsPageRequestsForMe.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(backToFriendsPageRequestsForMe);
                }else
                if (intentFromFriends == 7){
                    Intent backToFriendsPageSearchUser = new Intent(getApplicationContext(), FriendPageActivity.class);
                    backToFriendsPageSearchUser.putExtra( "profileUserId", userId);
                    backToFriendsPageSearchUser.putExtra( "fragmentFriendPosition", 4);
                    backToFriendsPageSearchUser.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(backToFriendsPageSearchUser);
                }else
                if (intentLikes == 1){
                    Intent goBack = new Intent(getApplicationContext(), ArticleActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }else
                if (intentLikes == 2){
                    Intent goBack = new Intent(getApplicationContext(), ArticleDetailsActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }else
                if (intentLikes == 3){
                    Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }else
                if (intentLikes == 4){
                    Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    goBack.putExtra("fragmentPosition", 0);
                    goBack.putExtra("profileUserId",userId);
                    startActivity(goBack);
                }
                else
                            if (intentLikes == 5){
                                Intent goBack = new Intent(getApplicationContext(), CommentsTextTypeActivity.class);
                                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(goBack);
                            }else
                                if (intentLikes == 6){
                                    Intent goBack = new Intent(getApplicationContext(), CommentsTextPhotoTypeAcivity.class);
                                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                    startActivity(goBack);
                                }else
                                    if (intentLikes == 7){
                                        Intent goBack = new Intent(getApplicationContext(), CommentsTextVideoTypeActivity.class);
                                        goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        startActivity(goBack);
                                    }else
                                        if (intentLikes == 8){
                                            Intent goBack = new Intent(getApplicationContext(), CommentsWorkoutTypeActivity.class);
                                            goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            startActivity(goBack);
                                        }else
                                            if (intentLikes == 9){
                                                Intent goBack = new Intent(getApplicationContext(), CommentsEventShareTypeActivity.class);
                                                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                startActivity(goBack);
                                            }else
                                                if (intentLikes == 10){
                                                    Intent goBack = new Intent(getApplicationContext(), CommentsArticleShareTypeActivity.class);
                                                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                    startActivity(goBack);
                                                }else
                                                    if (intentLikes == 11){
                                                        Intent goBack = new Intent(getApplicationContext(), CommentsShareRideTypeActivity.class);
                                                        goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                                        startActivity(goBack);
                                                    }else
                {
                    Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                    goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(goBack);
                }
                // Whichever branch ran, this page then finishes so it does not stay under the
                // screen just started.
                finish();
                break;

            case R.id.titleTextView:
                // Tapping the title fully expands the collapsing header.
                appBarLayout.setExpanded( true );
                break;
            case R.id.coverChangeButton:
                LoadImageFromGalleryForCover();
               break;
            // The button's current text is the follow state. Its case-insensitive value "follow"
            // sends a follow; any other text, such as "following", sends an unfollow.
            case R.id.followButton:
                if (!isNetworkAvailable()) {
                    Toast.makeText( getApplicationContext(),getResources().getString( R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                } else if( "follow".equalsIgnoreCase(followButton.getText().toString() ) ) {
                    UnfollowandFollowFriendsTask unfollowandFollowFriendsTask = new UnfollowandFollowFriendsTask();
                    unfollowandFollowFriendsTask.execute(apiConstantFile.followUrl);
                    // Label and style flip before the reply arrives. If the reply reports success
                    // "0", ProfileShowPageTask reloads and resets the label from followOrNot,
                    // though it does not restyle the button.
                    followButton.setText("following");
                    followButton.setBackground(getResources().getDrawable(R.drawable.border_blue_fill_white_round_corner));
                    followButton.setTextColor(getResources().getColor(R.color.lightBlueColor));
                }else{
                    UnfollowandFollowFriendsTask unfollowandFollowFriendsTask = new UnfollowandFollowFriendsTask();
                    unfollowandFollowFriendsTask.execute(apiConstantFile.unFollowUrl);
                    followButton.setText("follow");
                    followButton.setBackground(getResources().getDrawable(R.drawable.transparent_fill_white_corner));
                    followButton.setTextColor(Color.WHITE);
                }
                break;
            case R.id.btnEditProfile:
                Intent intentEditProfile = new Intent(this, ProfileEditActivity.class);
                intentEditProfile.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentEditProfile);
                break;
            // addFriendButton works as a state machine keyed on its text, compared ignoring case.
            // "Add Friend" sends a request, "Request Sent" offers a cancel, "Respond" offers
            // confirm or delete, and "friends" offers unfriend. Any other text does nothing.
            case R.id.addFriendButton:
                if( "Add Friend".equalsIgnoreCase(addFriendButton.getText().toString() ) ) {
                    // Unlike the follow branch, the network check sits inside the label branch, so
                    // the dialog branches below check it only when their button is pressed.
                    if (!isNetworkAvailable()) {
                        Toast.makeText( getApplicationContext(),getResources().getString( R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                    } else {
                        SendRequestFriendsTask sendRequestFriendsTask = new SendRequestFriendsTask();
                        sendRequestFriendsTask.execute(apiConstantFile.sendRequestUrl);
                        // The label changes immediately. The requestId a later cancel needs
                        // arrives in SendRequestFriendsTask's reply.
                        addFriendButton.setText("Request Sent");
                    }

                } else if ( "Request Sent".equalsIgnoreCase(addFriendButton.getText().toString() ) ){
                    // The dialog takes its context from the tapped view's root, which belongs to
                    // this activity's window.
                    mDialog = new AlertDialog.Builder( v.getRootView().getContext() );
                    mDialog.setTitle("Cancel Friend Request");
                    mDialog.setMessage("Do you want to Cancel Friend Request");
                    mDialog.setPositiveButton( "YES PLEASE",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog,int which ) {

                            if (!isNetworkAvailable()) {
                                Toast.makeText( getApplicationContext(),getResources().getString( R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                            } else {
                                // action must be set before execute because doInBackground reads
                                // the field when the task runs. The cancel sends action "2"
                                // together with the current requestId field.
                                action = "2";
                                CancelRequestFriendsTask cancelRequestFriendsTask = new CancelRequestFriendsTask();
                                cancelRequestFriendsTask.execute(apiConstantFile.requestCancelUrl);
                                addFriendButton.setText("Add Friend");
                                dialog.cancel();
                            }
                        }
                    } );

                    mDialog.setNegativeButton( "OOPS",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog,int which ) {

                            dialog.cancel();
                        }
                    } );

                    // The dialog is kept in alert so the show listener can reach it. AlertDialog
                    // buttons exist only once the dialog is shown, which is why the positive
                    // button is recolored in onShow rather than here.
                    alert = mDialog.create();
                    alert.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.lightBlueColor));
                        }
                    });
                    alert.show();
                } else if ( "Respond".equalsIgnoreCase(addFriendButton.getText().toString() ) ){
                    mDialog = new AlertDialog.Builder( v.getRootView().getContext() );
                    mDialog.setTitle("Confirm Friend Request");
                    mDialog.setMessage("Do you want to Confirm Friend Request");
                    mDialog.setPositiveButton( "Confirm",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog,int which ) {
                            if (!isNetworkAvailable()) {
                                Toast.makeText( getApplicationContext(),getResources().getString( R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                            } else {
                                action = "1";
                                ConfirmOrDeleteRequestTask confirmOrDeleteRequestTask = new ConfirmOrDeleteRequestTask();
                                confirmOrDeleteRequestTask.execute(apiConstantFile.requestsForMeConfirmOrDeleteUrl);
                                // After a confirm the label becomes "friends", so the next tap on
                                // this button offers unfriend.
                                addFriendButton.setText("friends");
                                addFriendButton.setBackground(getResources().getDrawable(R.drawable.transparent_fill_white_corner));
                                addFriendButton.setTextColor(Color.WHITE);
                                dialog.cancel();
                            }
                        }
                    } );

                    mDialog.setNegativeButton( "Delete",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog,int which ) {
                            if (!isNetworkAvailable()) {
                                Toast.makeText( getApplicationContext(),getResources().getString( R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                            } else {
                                action = "2";
                                ConfirmOrDeleteRequestTask confirmOrDeleteRequestTask = new ConfirmOrDeleteRequestTask();
                                confirmOrDeleteRequestTask.execute(apiConstantFile.requestsForMeConfirmOrDeleteUrl);
                                addFriendButton.setText("Add Friend");
                                addFriendButton.setBackground(getResources().getDrawable(R.drawable.border_blue_fill_white_round_corner));
                                addFriendButton.setTextColor(getResources().getColor(R.color.lightBlueColor));
                                dialog.cancel();
                            }
                        }
                    } );

                    alert = mDialog.create();
                    alert.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow( DialogInterface arg0) {
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.lightBlueColor));
                        }
                    });
                    alert.show();

                } else if( "friends".equalsIgnoreCase(addFriendButton.getText().toString() ) ){
                    mDialog = new AlertDialog.Builder( v.getRootView().getContext() );
                    mDialog.setMessage("Do you want to Unfriend " + firstName + " " + lastName + " ?");
                    mDialog.setPositiveButton( "Confirm",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog,int which ) {
                            if (!isNetworkAvailable()) {
                                Toast.makeText( getApplicationContext(),getResources().getString( R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                            } else {
                                // Unfriend sends action "2" with requestId, the field the profile
                                // reply or a send-request reply last set.
                                action = "2";
                                UnfriendTask unfriendTask = new UnfriendTask();
                                unfriendTask.execute(apiConstantFile.unFriendUrl);
                                addFriendButton.setText("Add Friend");
                                addFriendButton.setBackground(getResources().getDrawable(R.drawable.border_blue_fill_white_round_corner));
                                addFriendButton.setTextColor(getResources().getColor(R.color.lightBlueColor));
                                dialog.cancel();
                            }
                        }
                    } );

                    mDialog.setNegativeButton( "No",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick( DialogInterface dialog,int which ) {

                            dialog.cancel();
                        }
                    } );

                    alert = mDialog.create();
                    alert.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface arg0) {
                            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.lightBlueColor));
                        }
                    });
                    alert.show();

                }

                break;

            // Opens the gallery for a new profile photo. onActivityResult continues the flow with
            // request code 1.
            case R.id.profileImageChangeButton:

                LoadImageFromGallery();

                break;

            // Shows the social links the last profile reply supplied.
            case R.id.btnSocialLinks:

                socialLinksDialog();

                break;

            case R.id.btnInterest:

                Intent intentInterest = new Intent(this, InterestActivity.class);
                intentInterest.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentInterest);
                break;

            case R.id.btnAllPhoto:

                // The photo and people screens get profileUserId so they show this profile's
                // content, not the signed-in user's.
                Intent intentAllPhoto = new Intent(this, ProfilePostAllPhotosActivity.class);
                intentAllPhoto.putExtra("profileUserId", profileUserId);
                intentAllPhoto.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentAllPhoto);
                break;

            case R.id.btnAllPeople:

                Intent intentAllPeople = new Intent(this, ProfilePostAllPeopleActivity.class);
                intentAllPeople.putExtra("profileUserId", profileUserId);
                intentAllPeople.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentAllPeople);
                break;

            // The three count areas open list dialogs. ProfileShowPageTask disables an area when
            // its count is "0", so an empty list dialog is not offered.
            case R.id.friendsLayoutButton:
                FriendsListUserDialog();
            break;

            case R.id.followersLayoutButton:
                FollowersListUserDialog();
            break;

            case R.id.followingsLayoutButton:
                FollowingsListUserDialog();
            break;
        }

    }

    /**
     * ACTION_PICK over external images. setFlags replaces any flags already on the intent with
     * read permission on the returned URI, and the result comes back with RESULT_LOAD_IMG (1).
     */
    public void LoadImageFromGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
    }

    /**
     * Same pick as for the profile photo, but tagged RESULT_LOAD_COVER_IMG (2) so the result goes
     * down the cover branch.
     */
    public void LoadImageFromGalleryForCover() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(galleryIntent, RESULT_LOAD_COVER_IMG);
    }

    /**
     * Shows the four URLs from the last profile reply as plain text. Since they are read with
     * optString, a missing key shows as an empty line. The profile must have loaded first, because
     * the fields are null before that. The only button, labeled "Cancel", is set as the positive
     * button and just dismisses the dialog.
     */
    private void socialLinksDialog() {
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_social_links, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this, R.style.AppDialog);
        alertDialogBuilderUserInput.setView( mView );
        TextView txtFacebook = (TextView) mView.findViewById(R.id.txtFacebook);
        TextView txtGooglePlus = (TextView) mView.findViewById(R.id.txtGooglePlus);
        TextView txtTwitter = (TextView) mView.findViewById(R.id.txtTwitter);
        TextView txtLinkedin = (TextView) mView.findViewById(R.id.txtLinkedin);
        txtFacebook.setText(getFacebookurl.toString());
        txtGooglePlus.setText(getGoogleurl.toString());
        txtTwitter.setText(getTwitterurl.toString());
        txtLinkedin.setText(getLinkedinurl.toString());
        alertDialogBuilderUserInput.setPositiveButton( "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick( DialogInterface dialogBox, int id) {
                dialogBox.dismiss();
            }
        });
        alertDialogAndroid  = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();
    }


    /**
     * super.onBackPressed runs first; the code then starts another screen and calls finish.
     * Routing here is narrower than the back button's: only intentFrom 2 to 5 and intentLikes 4
     * are handled, and every other case, including intentFrom 1 and 6 and all intentFromFriends
     * values, goes to the home page.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = getIntent();
        int intentFrom = intent.getIntExtra("intentFrom",0);
        int intentFromFriends = intent.getIntExtra("intentFromFriends",0);
        int intentLikes = intent.getIntExtra("intentLikes",0);

        if (intentFrom == 2){
            Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
            goBack.putExtra("fragmentPosition", 2);
            goBack.putExtra("profileUserId", userId);
            goBack.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            startActivity(goBack);
        }else
        if (intentFrom == 3){
            Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
            goBack.putExtra("profileUserId", userId);
            startActivity(goBack);
        }else
        if (intentFrom == 4){
            Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
            goBack.putExtra("profileUserId", userId);
            goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(goBack);
        }else
        if (intentFrom == 5){
            Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
            goBack.putExtra("profileUserId", userId);
            goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(goBack);
        }else
        if (intentLikes == 4){
            Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
            goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            goBack.putExtra("fragmentPosition", 0);
            goBack.putExtra("profileUserId",userId);
            startActivity(goBack);
        }
        else
        {
            Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
            goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(goBack);
        }
        finish();
    }


    /**
     * Handles four request codes in sequence. A photo runs pick (1), then performCrop, then crop
     * result (400), then save and upload; a cover runs pick (2), then performCoverImageCrop, then
     * crop result (500), then save and upload. The whole body is wrapped in one try, so any
     * failure ends the flow silently apart from a line on standard output.
     */
    @Override
    protected void onActivityResult( int requestCode,int resultCode,Intent data )
    {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if ((requestCode == RESULT_LOAD_IMG) && resultCode == RESULT_OK && null != data) {
                // The picker returns a content URI, but the crop intent is built from a file path,
                // so the URI is resolved to its MediaStore DATA column.
                mPickedImageUri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(mPickedImageUri, filePathColumn, null, null, null);
                try {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    PicturePath = cursor.getString(columnIndex);
                    Log.d("DELL : ", PicturePath);
                } finally {
                    cursor.close();
                }

                // performCrop returns its argument unchanged, so PicturePath keeps the gallery
                // path until the crop result branch replaces it with the saved JPEG path.
                PicturePath = performCrop(PicturePath);
            } else if (requestCode == RESULT_CROP && resultCode == RESULT_OK) {
                // return-data was requested, so the cropped image arrives as a Bitmap in the
                // "data" extra rather than as a file.
                Bundle extras = data.getExtras();
                selectedBitmap = extras.getParcelable("data");

                Log.e("selectedBitmap", mPickedImageUri.getPath());
                profileImageView.setImageBitmap(selectedBitmap);

                // setImageBitmap wraps the bitmap in a BitmapDrawable, so reading it back through
                // the drawable yields the bitmap the crop returned.
                BitmapDrawable drawable = (BitmapDrawable) profileImageView.getDrawable();
                Bitmap croppedBitmap = drawable.getBitmap();

                // The crop is written under a subfolder of the public Pictures directory. A failed
                // mkdirs is only logged; the FileOutputStream then throws FileNotFoundException,
                // which is caught, and the upload task finds no file and returns null.
                File sdCardDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment .DIRECTORY_PICTURES), "Fittrage");

                if (!sdCardDirectory.exists())
                    if (!sdCardDirectory.mkdirs())
                        Log.d("MySnaps", "failed to create directory");

                // The file name is a fixed prefix, a second-resolution timestamp and ".jpeg". For
                // example, a crop saved at 14:05:09 gets a name ending "_140509.jpeg", and a
                // second crop in the same second reuses the name and overwrites the first file.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss" ).format( new Date() );
                String imageFileName = "Fittrage_" + timeStamp + ".jpeg";
                File image = new File(sdCardDirectory, imageFileName);

                PicturePath = String.valueOf(image);
                Log.e("ImageCrop", PicturePath);

                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(image);
                    // Quality 100 is the maximum JPEG quality, so the uploaded file is as large as
                    // the format allows for the returned crop size.
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Offline, the cropped photo is still shown and saved, but nothing is uploaded and
                // no retry is queued.
                if (!isNetworkAvailable()){
                    Toast.makeText( getApplicationContext(),getResources().getString( R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                }
                else {
                    // The "" argument is not read: doInBackground takes the file path from the
                    // PicturePath field instead.
                    new FileUploadToServerTask().execute("");
                }

            } else if (requestCode == RESULT_CROP && resultCode == RESULT_CANCELED) {

            } else if ((requestCode == RESULT_LOAD_COVER_IMG) && resultCode == RESULT_OK && null != data) {
                // Cover pick mirrors the photo pick, writing to coverPicturePath. Here the cursor
                // is closed without a finally, so an exception before close skips it.
                mPickedImageUri = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(mPickedImageUri, filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                coverPicturePath = cursor.getString(columnIndex);
                Log.d("DELL : ", coverPicturePath);
                cursor.close();

                // As with the photo, the returned path is the argument unchanged.
                coverPicturePath = performCoverImageCrop(coverPicturePath);
            } else if (requestCode == RESULT_CROP_COVER && resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                selectedBitmap = extras.getParcelable("data");

                Log.e("selectedBitmap", mPickedImageUri.getPath());
                coverImageView.setImageBitmap(selectedBitmap);

                BitmapDrawable drawable = (BitmapDrawable) coverImageView.getDrawable();
                Bitmap croppedBitmap = drawable.getBitmap();

                File sdCardDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Fittrage");

                if (!sdCardDirectory.exists())
                    if (!sdCardDirectory.mkdirs())
                        Log.d("MySnaps", "failed to create directory");

                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss" ).format( new Date() );
                String imageFileName = "Fittrage_" + timeStamp + ".jpeg";
                File image = new File(sdCardDirectory, imageFileName);

                coverPicturePath = String.valueOf(image);
                Log.e("ImageCrop", coverPicturePath);

                FileOutputStream outStream = null;
                try {
                    outStream = new FileOutputStream(image);
                    croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (!isNetworkAvailable()){
                    Toast.makeText( getApplicationContext(),getResources().getString( R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                }
                else {
                    new CoverPhotoUploadToServerTask().execute("");
                }

            } else if (requestCode == RESULT_CROP_COVER && resultCode == RESULT_CANCELED) {

            }
        } catch (Exception e) {
            // Any exception from the four branches, such as a null cursor or a missing crop extra,
            // is printed to standard output rather than to the Android log, and no message reaches
            // the user.
            System.out.print("Exception - LoadImageFromGallery : "+ e);
        }
    }

    /**
     * Online means an active network exists and reports connected. getActiveNetworkInfo returns
     * null when there is no active network, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private String performCrop( String picPath ) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            File f = new File(picPath);
            Uri contentUri = Uri.fromFile(f);

            cropIntent.setDataAndType(contentUri, "image/*");

            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 280);

            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, RESULT_CROP);

        } catch (ActivityNotFoundException anfe) {
            String errorMessage = "your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
        return picPath;
    }


    /**
     * Same as performCrop but for the cover: aspect 7:4 at 280 by 160 pixels. The sizes agree with
     * the ratio, since 280 / 7 = 40 and 40 × 4 = 160. Its result comes back with
     * RESULT_CROP_COVER.
     */
    private String performCoverImageCrop( String picPath ) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            File f = new File(picPath);
            Uri contentUri = Uri.fromFile(f);

            cropIntent.setDataAndType(contentUri, "image/*");

            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("aspectX", 7);
            cropIntent.putExtra("aspectY", 4);
            cropIntent.putExtra("outputX", 280);
            cropIntent.putExtra("outputY", 160);

            cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, RESULT_CROP_COVER);

        } catch (ActivityNotFoundException anfe) {
            String errorMessage = "your device doesn't support the crop action!";
            Toast toast = Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
        return picPath;
    }

    /**
     * Opens the shared list dialog layout for followers. It shows the dialog, points
     * userListRecyclerView at the new view, resets the list, then requests the first page with
     * count taken from a string resource. Later pages come from the load-more listener, which uses
     * the nextId and moreRecords the previous page left behind.
     */
    public void FollowersListUserDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder( ProfilePageActivity.this );
        LayoutInflater inflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.custom_friends_followers_followings_alert_dialog, null);
        alertDialog.setView(convertView);
        alert = alertDialog.show();
        userListRecyclerView = (IRecyclerView) convertView.findViewById(R.id.userListRecyclerView);
        // A fresh list per opening, so reopening the dialog starts again from the first page
        // instead of appending to old rows.
        followersArrayList = new ArrayList<FriendPojo>();
        if (!isNetworkAvailable()) {
            Toast.makeText( getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT ).show();
        }
        else {
            count = getResources().getString( R.string.count );
            ShowAllFollowersTask showAllFollowersTask = new ShowAllFollowersTask();
            showAllFollowersTask.execute(apiConstantFile.followersListUrl);
        }
        userListRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText( getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT ).show();
                } else if ("0".equalsIgnoreCase( moreRecords )) {
                    userListRecyclerView.setLoadMoreEnabled( false );
                } else {
                    count = getResources().getString( R.string.count );
                    LoadMoreShowAllFollowersTask loadMoreShowAllFollowersTask = new LoadMoreShowAllFollowersTask();
                    loadMoreShowAllFollowersTask.execute(apiConstantFile.followersListUrl);
                }
            }
        } );
    }


    /**
     * Friends version of the list dialog, using friendsArrayList and the friends endpoints. Its
     * paging reads the same moreRecords and nextId fields as the other two dialogs.
     */
    public void FriendsListUserDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder( ProfilePageActivity.this );
        LayoutInflater inflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.custom_friends_followers_followings_alert_dialog, null);
        alertDialog.setView(convertView);
        alert = alertDialog.show();
        userListRecyclerView = (IRecyclerView) convertView.findViewById(R.id.userListRecyclerView);
        friendsArrayList = new ArrayList<FriendPojo>();
        if (!isNetworkAvailable()) {
            Toast.makeText( getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT ).show();
        }
        else {
            count = getResources().getString( R.string.count );
            ShowAllFriendsTask showAllFriendsTask = new ShowAllFriendsTask();
            showAllFriendsTask.execute(apiConstantFile.friendsListUrl);
        }
        userListRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText( getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT ).show();
                } else if ("0".equalsIgnoreCase( moreRecords )) {
                    userListRecyclerView.setLoadMoreEnabled( false );
                } else {
                    count = getResources().getString( R.string.count );
                    LoadMoreShowAllFriendsTask loadMoreShowAllFriendsTask = new LoadMoreShowAllFriendsTask();
                    loadMoreShowAllFriendsTask.execute(apiConstantFile.friendsListUrl);
                }
            }
        } );
    }


    /**
     * Followings version of the list dialog, using followingsArrayList and the followings
     * endpoints, with the same shared paging fields.
     */
    public void FollowingsListUserDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder( ProfilePageActivity.this );
        LayoutInflater inflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.custom_friends_followers_followings_alert_dialog, null);
        alertDialog.setView(convertView);
        alert = alertDialog.show();
        userListRecyclerView = (IRecyclerView) convertView.findViewById(R.id.userListRecyclerView);
        followingsArrayList = new ArrayList<FriendPojo>();
        if (!isNetworkAvailable()) {
            Toast.makeText( getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT ).show();
        }
        else {
            count = getResources().getString( R.string.count );
            ShowAllFollowingsTask showAllFollowingsTask = new ShowAllFollowingsTask();
            showAllFollowingsTask.execute(apiConstantFile.followingsListUrl);
        }
        userListRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText( getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT ).show();
                } else if ("0".equalsIgnoreCase( moreRecords )) {
                    userListRecyclerView.setLoadMoreEnabled( false );
                } else {
                    count = getResources().getString( R.string.count );
                    LoadMoreShowAllFollowingsTask loadMoreShowAllFollowingsTask = new LoadMoreShowAllFollowingsTask();
                    loadMoreShowAllFollowingsTask.execute(apiConstantFile.followingsListUrl);
                }
            }
        } );
    }

    /**
     * Fetches the profile with the signed-in userId and the viewed profileUserId. The reply is
     * parsed as a JSON array and each element overwrites the same fields and views, so with
     * several elements the last one decides what is shown.
     */
    public class ProfileShowPageTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The non-cancelable dialog blocks the page until onPostExecute dismisses it.
            progressDialog = new ProgressDialog( ProfilePageActivity.this );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("profileUserId", profileUserId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            String fullName;

            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            try {
                // The reply must be a JSON array. A JSON object or non-JSON text goes straight to
                // the catch, and the screen keeps its previous values.
                jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    firstName = jsonObject.getString("firstName");
                    lastName = jsonObject.getString("lastName");
                    userName = jsonObject.getString("userName");
                    photo = jsonObject.getString("photo");
                    friendsCount = jsonObject.getString("friendsCount");
                    followersCount = jsonObject.getString("followersCount");
                    followingsCount = jsonObject.getString("followingsCount");
                    // The server's profileUserId replaces the intent's value, and it is this value
                    // the own-profile check below compares.
                    profileUserId = jsonObject.getString("profileUserId");
                    friendOrNot = jsonObject.getString("friendOrNot");
                    followOrNot = jsonObject.getString("followOrNot");
                    requestPending = jsonObject.getString("requestPending");
                    requestToYou = jsonObject.getString("requestToYou");
                    // optString yields "" when the key is absent, so a reply without requestId
                    // clears any earlier value. The has() check below then reassigns the same
                    // string when the key exists.
                    requestId = jsonObject.optString("requestId");
                    getCity = jsonObject.optString("city");
                    getAboutus = jsonObject.optString("about_us");
                    getFacebookurl = jsonObject.optString("facebook_url");
                    getGoogleurl = jsonObject.optString("google_plus_url");
                    getTwitterurl = jsonObject.optString("twitter_url");
                    getLinkedinurl = jsonObject.optString("linkedin_url");

                    if (jsonObject.has("requestId")){
                        requestId = jsonObject.getString("requestId");
                    }

                    // A count of "0" disables the matching list dialog. Nothing here re-enables a
                    // button, so after a count drops to "0" the area stays disabled even if a
                    // later reload returns a nonzero count.
                    if ("0".equalsIgnoreCase(friendsCount)){
                        friendsLayoutButton.setEnabled(false);
                    }
                    if ("0".equalsIgnoreCase(followersCount)){
                        followersLayoutButton.setEnabled(false);
                    }
                    if ("0".equalsIgnoreCase(followingsCount)){
                        followingsLayoutButton.setEnabled(false);
                    }

                    coverPhoto = jsonObject.getString("coverPhoto");
                    Log.e("requestToYou",requestToYou);
                    fullName = firstName +" "+lastName;
                    titleTextView.setText(fullName);
                    // An empty or absent city falls back to the placeholder text "City Name".
                    txtCity.setText((getCity != null && getCity.length() != 0) ? getCity : "City Name");

                    // Photo paths are relative, so websitePath is prefixed. The placeholder shows
                    // while Picasso loads or after a failed load.
                    Picasso.with(getApplicationContext())
                            .load(apiConstantFile.websitePath + photo)
                            .placeholder(R.drawable.placeholder)
                            .into(profileImageView);

                    Picasso.with(getApplicationContext())
                            .load(apiConstantFile.websitePath + coverPhoto)
                            .placeholder(R.drawable.placeholder)
                            .into(coverImageView);

                    userNameProfileTextView.setText(fullName);
                    friendsCountTextView.setText(friendsCount);
                    followersCountTextView.setText(followersCount);
                    followingsCountTextView.setText(followingsCount);

                    // Label precedence is friendOrNot first, then requestPending "1", then
                    // requestToYou "1". For example, friendOrNot "0", requestPending "1" and
                    // requestToYou "1" ends as "Respond", because the last matching check sets the
                    // text.
                    if ("0".equalsIgnoreCase(friendOrNot)){
                        addFriendButton.setText("Add Friend");
                    }
                    else {
                        addFriendButton.setText("friends");
                    }

                    if ("1".equalsIgnoreCase(requestPending)){
                        addFriendButton.setText("Request Sent");
                    }
                    if ("1".equalsIgnoreCase(requestToYou)){
                        addFriendButton.setText("Respond");
                    }

                    if ("0".equalsIgnoreCase(followOrNot)){
                        followButton.setText("follow");
                    }else {
                        followButton.setText("following");
                    }

                    // Own profile when userId equals profileUserId, ignoring case: follow and
                    // friend buttons are hidden and the photo, cover and edit controls are shown.
                    // Any other id gets the reverse.
                    if(userId.equalsIgnoreCase(profileUserId)) {
                        followButton.setVisibility(View.GONE);
                        addFriendButton.setVisibility(View.GONE);
                        profileImageChangeButton.setVisibility(View.VISIBLE);
                        coverChangeButton.setVisibility(View.VISIBLE);
                        btnEditProfile.setVisibility(View.VISIBLE);
                    } else {
                        profileImageChangeButton.setVisibility(View.GONE);
                        coverChangeButton.setVisibility(View.GONE);
                        followButton.setVisibility(View.VISIBLE);
                        addFriendButton.setVisibility(View.VISIBLE);
                        btnEditProfile.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * First page of the profile owner's followers, sent with userId set to profileUserId and count
     * from the resource. The reply is a JSON object holding a "followers" array, plus moreRecords.
     */
    public class ShowAllFollowersTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog( ProfilePageActivity.this );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("userId", profileUserId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject myFollowersJsonObject = new JSONObject(result);
                JSONArray jsonArray = myFollowersJsonObject.getJSONArray("followers");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    // First and last names are parsed into locals here, so the profile's firstName
                    // and lastName fields, used by the unfriend prompt, are left alone.
                    String firstName = jsonObject.getString("firstName");
                    String lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");
                    userName = jsonObject.getString("userName");
                    senderId = jsonObject.getString("senderId");
                    followsOrNot = jsonObject.getString("followsOrNot");
                    followersPojo = new FriendPojo();
                    String name = firstName + " " + lastName;
                    followersPojo.setName(name);
                    followersPojo.setPhoto( photo );
                    followersPojo.setUserName(userName);
                    followersPojo.setFollowsOrNot(followsOrNot);
                    followersPojo.setSenderId(senderId);
                    followersArrayList.add(followersPojo);
                    // The layout manager and adapter are rebuilt for every row; after the loop the
                    // adapter wraps the full followersArrayList. LoadMoreShowAllFollowersTask
                    // appends to this same list through this adapter.
                    verticalLayoutManager = new LinearLayoutManager( ProfilePageActivity.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    userListRecyclerView.setLayoutManager( verticalLayoutManager );
                    followersListAdapter = new FollowersListAdapter( getApplicationContext(), followersArrayList);
                    userListRecyclerView.setAdapter( followersListAdapter );
                }
                // For an empty page the dialog is dismissed here, and then getJSONObject(-1)
                // throws a JSONException that the catch absorbs, so nextId and moreRecords keep
                // their earlier values.
                if( jsonArray.length() == 0 ){
                    progressDialog.dismiss();
                }
                // The cursor for the next page is the requestId of the last row. For example, rows
                // with requestIds 41, 37 and 30 set nextId to "30".
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString( "requestId" );
                Log.d("lastIDD",nextId);
                moreRecords = myFollowersJsonObject.getString("moreRecords");
                } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }



    /**
     * Next page of followers: the first-page parameters plus nextId. Rows are appended to
     * followersArrayList and shown through the adapter the first page created, so that page must
     * have loaded.
     */
    public class LoadMoreShowAllFollowersTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog( ProfilePageActivity.this );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("userId", profileUserId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject myFollowersJsonObject = new JSONObject(result);
                JSONArray jsonArray = myFollowersJsonObject.getJSONArray("followers");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String firstName = jsonObject.getString("firstName");
                    String lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");
                    userName = jsonObject.getString("userName");
                    senderId = jsonObject.getString("senderId");
                    followsOrNot = jsonObject.getString("followsOrNot");

                    followersPojo = new FriendPojo();
                    String name = firstName + " " + lastName;
                    followersPojo.setName(name);
                    followersPojo.setPhoto( photo );
                    followersPojo.setUserName(userName);
                    followersPojo.setFollowsOrNot(followsOrNot);
                    followersPojo.setSenderId(senderId);

                    followersArrayList.add(followersPojo);

                    // Called once per appended row; a single call after the loop would give the
                    // same final display.
                    followersListAdapter.notifyDataSetChanged();
                }
                if( jsonArray.length() == 0 ){
                    progressDialog.dismiss();
                }

                // Same cursor rule as the first page: the last row's requestId becomes nextId, and
                // an empty page leaves nextId and moreRecords unchanged through the caught
                // exception.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString( "requestId" );
                Log.d("lastIDD",nextId);
                moreRecords = myFollowersJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }



    /**
     * First page of followings for profileUserId, read from a "followings" array. Each row carries
     * receiverId and requestId.
     */
    public class ShowAllFollowingsTask extends AsyncTask<String, Void, String> {


        /**
         * Progress handling matches the followers task: a new blocking dialog in the shared static
         * slot, dismissed on reply.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog( ProfilePageActivity.this );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("userId", profileUserId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject myFollowingsJsonObject = new JSONObject(result);
                JSONArray jsonArray = myFollowingsJsonObject.getJSONArray("followings");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String firstName = jsonObject.getString("firstName");
                    String lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");
                    userName = jsonObject.getString("userName");
                    receiverId = jsonObject.getString("receiverId");
                    // A local requestId shadows the field, so listing followings does not replace
                    // the profile's requestId that cancel, confirm and unfriend send.
                    String requestId = jsonObject.getString("requestId");
                    followingsPojo = new FriendPojo();
                    String name = firstName + " " + lastName;
                    followingsPojo.setName(name);
                    followingsPojo.setPhoto( photo );
                    followingsPojo.setReceiverId(receiverId);
                    followingsPojo.setRequestId(requestId);
                    followingsPojo.setUserName(userName);
                    followingsArrayList.add(followingsPojo);
                    LinearLayoutManager verticalLayoutManager = new LinearLayoutManager( ProfilePageActivity.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    userListRecyclerView.setLayoutManager( verticalLayoutManager );
                    // As in the followers task, the adapter is rebuilt per row and ends up
                    // wrapping the whole followingsArrayList.
                    followingsListAdapter = new FollowingsListAdapter( getApplicationContext(), followingsArrayList);
                    userListRecyclerView.setAdapter( followingsListAdapter );

                }
                if( jsonArray.length() == 0 ){
                    progressDialog.dismiss();;
                }
                // The last row's requestId becomes nextId for LoadMoreShowAllFollowingsTask; an
                // empty page leaves nextId and moreRecords unchanged.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString( "requestId" );
                Log.d("lastIDD",nextId);
                moreRecords = myFollowingsJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    /**
     * Next page of followings. It appends to followingsArrayList and needs followingsListAdapter
     * from the first page.
     */
    public class LoadMoreShowAllFollowingsTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog( ProfilePageActivity.this );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("userId", profileUserId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject myFollowingsJsonObject = new JSONObject(result);
                JSONArray jsonArray = myFollowingsJsonObject.getJSONArray("followings");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String firstName = jsonObject.getString("firstName");
                    String lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");
                    userName = jsonObject.getString("userName");
                    receiverId = jsonObject.getString("receiverId");
                    String requestId = jsonObject.getString("requestId");
                    followingsPojo = new FriendPojo();
                    String name = firstName + " " + lastName;
                    followingsPojo.setName(name);
                    followingsPojo.setPhoto( photo );
                    followingsPojo.setReceiverId(receiverId);
                    followingsPojo.setRequestId(requestId);
                    followingsPojo.setUserName(userName);
                    followingsArrayList.add(followingsPojo);
                    followingsListAdapter.notifyDataSetChanged();
                }
                if( jsonArray.length() == 0 ){
                    progressDialog.dismiss();;
                }
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString( "requestId" );
                Log.d("lastIDD",nextId);
                moreRecords = myFollowingsJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }


    /**
     * First page of the profile owner's friends, read from a "friends" array. Each row keeps its
     * requestId and its friendId, which is stored through setSenderId.
     */
    public class ShowAllFriendsTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog( ProfilePageActivity.this );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("userId", profileUserId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject friendListJsonObject = new JSONObject(result);
                JSONArray jsonArray = friendListJsonObject.getJSONArray("friends");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String firstName = jsonObject.getString("firstName");
                    String lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");
                    userName = jsonObject.getString("userName");
                    // A local requestId again, so the profile's requestId field stays untouched by
                    // the list.
                    String requestId = jsonObject.getString("requestId");
                    friendId = jsonObject.getString("friendId");
                    friendsPojo = new FriendPojo();
                    String name = firstName + " " + lastName;
                    friendsPojo.setName(name);
                    friendsPojo.setPhoto( photo );
                    friendsPojo.setRequestId(requestId);
                    friendsPojo.setSenderId(friendId);
                    friendsPojo.setUserName(userName);
                    // Each row is given the signed-in userId, not the friend's id; the friend's id
                    // travels as the sender id.
                    friendsPojo.setUserId(userId);

                    friendsArrayList.add(friendsPojo);
                    LinearLayoutManager verticalLayoutManager = new LinearLayoutManager( ProfilePageActivity.this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
                    userListRecyclerView.setLayoutManager( verticalLayoutManager );
                    friendListAdapter = new FriendsListAdapter( getApplicationContext(), friendsArrayList);
                    userListRecyclerView.setAdapter( friendListAdapter );
                }
                if( jsonArray.length() == 0 ){
                    progressDialog.dismiss();
                }
                // The friends list pages the same way: last row's requestId is the next cursor,
                // and moreRecords "0" stops paging.
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString( "requestId" );
                moreRecords = friendListJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }

    /**
     * Next page of friends, appended to friendsArrayList through the adapter the first page built.
     */
    public class LoadMoreShowAllFriendsTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog( ProfilePageActivity.this );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("userId", profileUserId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            nameValuePairsList.add(new BasicNameValuePair("nextId", nextId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONObject friendListJsonObject = new JSONObject(result);
                JSONArray jsonArray = friendListJsonObject.getJSONArray("friends");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String firstName = jsonObject.getString("firstName");
                    String lastName = jsonObject.getString("lastName");
                    photo = jsonObject.getString("photo");
                    userName = jsonObject.getString("userName");
                    String requestId = jsonObject.getString("requestId");
                    friendId = jsonObject.getString("friendId");
                    friendsPojo = new FriendPojo();
                    String name = firstName + " " + lastName;
                    friendsPojo.setName(name);
                    friendsPojo.setPhoto( photo );
                    friendsPojo.setRequestId(requestId);
                    friendsPojo.setSenderId(friendId);
                    friendsPojo.setUserName(userName);
                    friendsPojo.setUserId(userId);

                    friendsArrayList.add(friendsPojo);

                    friendListAdapter.notifyDataSetChanged();
                }
                if( jsonArray.length() == 0 ){
                    progressDialog.dismiss();
                }
                JSONObject jsonObject = jsonArray.getJSONObject(jsonArray.length() - 1);
                nextId = jsonObject.getString( "requestId" );
                moreRecords = friendListJsonObject.getString("moreRecords");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }


    /**
     * Sends a friend request from the signed-in user (senderId) to the profile owner (receiverId).
     * No progress dialog is shown; the label already changed to "Request Sent" in onClick.
     */
    public class SendRequestFriendsTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("receiverId", profileUserId));
            nameValuePairsList.add(new BasicNameValuePair("senderId", userId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Action responses are an array of objects with "message" and "success". A "0"
                // success reloads the profile, so the buttons return to the server's state. A sent
                // request's reply also carries its "requestId", which a cancel sends.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString( "message" );
                    success = jsonObject.getString(Success);
                    if (success.contentEquals("0")){
                        new ProfileShowPageTask().execute(apiConstantFile.getprofileDataUrl);
                    }
                    // A reply element without "requestId" throws here and ends the loop, after the
                    // reload was already queued. The queued reload finishes later and sets
                    // requestId again from the profile reply.
                    requestId = jsonObject.getString("requestId");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by follow and unfollow. Both send the signed-in userId and the profile owner as
     * receiverId; only the endpoint passed to execute differs.
     */
    public class UnfollowandFollowFriendsTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog( ProfilePageActivity.this );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("receiverId", profileUserId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString( "message" );
                    success = jsonObject.getString(Success);
                    // Success "0" reloads the profile, so the follow label and the follower count
                    // come from the server.
                    if (success.contentEquals("0")){
                        new ProfileShowPageTask().execute(apiConstantFile.getprofileDataUrl);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Withdraws a pending request by sending the requestId field with action "2", as set in the
     * cancel dialog just before execute.
     */
    public class CancelRequestFriendsTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog( ProfilePageActivity.this );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("requestId", requestId));
            nameValuePairsList.add(new BasicNameValuePair("action", action));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString( "message" );
                    success = jsonObject.getString(Success);
                    if (success.contentEquals("0")){
                        new ProfileShowPageTask().execute(apiConstantFile.getprofileDataUrl);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Answers a request addressed to the signed-in user: action "1" from Confirm or "2" from
     * Delete, with the profile reply's requestId.
     */
    public class ConfirmOrDeleteRequestTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog( ProfilePageActivity.this );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("requestId", requestId));
            nameValuePairsList.add(new BasicNameValuePair("action", action));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString( "message" );
                    success = jsonObject.getString(Success);
                    if (success.contentEquals("0")){
                        new ProfileShowPageTask().execute(apiConstantFile.getprofileDataUrl);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unfriend sends requestId with action "2". The id is logged after the call returns, on the
     * background thread.
     */
    public class UnfriendTask extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progressDialog = new android.app.ProgressDialog( ProfilePageActivity.this );
            progressDialog.setMessage( "Please wait..." );
            progressDialog.setCancelable( false );
            progressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);

            ServiceHandler sh = new ServiceHandler();

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("requestId", requestId));
            nameValuePairsList.add(new BasicNameValuePair("action", action));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);
            Log.e("unfrindProfileId",requestId);

            return res;
        }
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString( "message" );
                    success = jsonObject.getString(Success);
                    if (success.contentEquals("0")){
                        new ProfileShowPageTask().execute(apiConstantFile.getprofileDataUrl);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Records the uploaded photo for the signed-in user by sending the path held in photo, which
     * FileUploadToServerTask set just before starting this task. The reply is parsed, but nothing
     * on screen changes.
     */
    public class UpdateUserPhotoTask extends AsyncTask<String, Void, String> {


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
            nameValuePairsList.add(new BasicNameValuePair("photoName", photo));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString( "message" );
                    success = jsonObject.getString(Success);
                    if (success.contentEquals("0")){
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Posts the saved profile JPEG at PicturePath as one multipart part named "file" to the photo
     * upload URL with photoType=user and mediaType=image. It returns the first line of the
     * response, or null when the file is absent or any step fails.
     */
    private class FileUploadToServerTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServerResult = null;
                String SourceFileUri = PicturePath;
                String FileNameAtServer = "file";
                String lineEnd = "\r\n";
                String twoHyphens = "--";
                String boundary = "*****";

                // Upload chunks are capped at 1 MiB, which is 1024 × 1024 bytes.
                int maxBufferSize = 1024 * 1024;

                File SourceFile = new File(SourceFileUri);
                // If the saved JPEG is absent, nothing is sent and null is returned.
                if (SourceFile.isFile()) {
                    FileInputStream fileInputStream = null;
                    HttpURLConnection httpURLConnection = null;
                    DataOutputStream dataOutputStream = null;
                    BufferedReader rd = null;
                    try {
                        String upLoadServerUri;
                        upLoadServerUri = apiConstantFile.photoUploadUrl +"?photoType=user&mediaType=image";

                        fileInputStream = new FileInputStream(SourceFile);
                        URL url = new URL(upLoadServerUri);

                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setUseCaches(false);
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                        httpURLConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
                        httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                        // The local path is sent both as a request header named "file" and as the
                        // part's filename.
                        httpURLConnection.setRequestProperty(FileNameAtServer, SourceFileUri);

                        dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                        // Multipart framing: "--" plus the boundary opens the part, then the part
                        // headers, then a blank line before the file bytes.
                        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + FileNameAtServer + "\";filename=\"" + SourceFileUri + "\"" + lineEnd);
                        dataOutputStream.writeBytes(lineEnd);

                        // Chunk size comes from available(), capped at 1 MiB. For a 300 KB file
                        // the first read takes all 307200 bytes; available() then returns 0, so
                        // the next read asks for 0 bytes, returns 0, and the loop ends. A 2.5 MiB
                        // file goes out as 1 MiB, 1 MiB and 0.5 MiB.
                        int bytesAvailable = fileInputStream.available();
                        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        byte[] buffer = new byte[bufferSize];
                        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

                        while (bytesRead > 0) {
                            dataOutputStream.write(buffer, 0, bufferSize);
                            bytesAvailable = fileInputStream.available();
                            bufferSize = Math.min(bytesAvailable, maxBufferSize);
                            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                        }

                        dataOutputStream.writeBytes(lineEnd);
                        // The closing delimiter is the boundary between two pairs of hyphens,
                        // followed by CRLF.
                        dataOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                        // getResponseCode sends the request body and waits for the status line, so
                        // the whole upload happens here.
                        int serverResponseCode = httpURLConnection.getResponseCode();
                        String serverResponseMessage = httpURLConnection.getResponseMessage();

                        // getInputStream throws for HTTP status 400 and above, so those responses
                        // end in the catch and ServerResult stays null.
                        rd = new BufferedReader(new InputStreamReader(
                                httpURLConnection.getInputStream()));

                        try {
                            // Only the first line is read, so the reply must be a single-line JSON
                            // object for onPostExecute to parse.
                            ServerResult = rd.readLine();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (serverResponseCode == 200) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }

                        fileInputStream.close();
                        dataOutputStream.flush();
                        dataOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Streams are closed again in finally and the connection is dropped,
                        // whether the try finished or threw.
                        Upload.closeQuietly(rd, dataOutputStream, fileInputStream);
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ServerResult is a field shared with CoverPhotoUploadToServerTask. It is cleared when
            // an attempt starts, so an attempt that fails before assigning it returns null.
            return ServerResult;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        /**
         * A null result, from a missing file or a failed upload, ends quietly with no message.
         * Otherwise the reply's "path" becomes photo, is saved under "photo" in the app
         * preferences, and is copied into PreferenceHelperSocial with that user's other stored
         * fields unchanged. UpdateUserPhotoTask then sends it.
         */
        @Override
        protected void onPostExecute(String result) {
            if (result == null) {
                return;
            }
            Log.d("ServerResult : ", result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                photo = jsonObject.getString("path");
                sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("photo", photo );
                editor.apply();
                // Home's drawer reads the photo from the social store.
                PreferenceHelperSocial preferenceHelperSocial = new PreferenceHelperSocial(getApplicationContext());
                preferenceHelperSocial.putUserInfo(preferenceHelperSocial.getUserID(), preferenceHelperSocial.getUserFname(),
                        preferenceHelperSocial.getUserLname(), preferenceHelperSocial.getUserEmail(), preferenceHelperSocial.getUserMobile(),
                        preferenceHelperSocial.getUserName(), preferenceHelperSocial.getUserLoginType(), preferenceHelperSocial.getUserStatus(),
                        preferenceHelperSocial.getUserTimezone(), photo, preferenceHelperSocial.getUserToken(), preferenceHelperSocial.getUserAuthToken());
                UpdateUserPhotoTask updateUserPhotoTask = new UpdateUserPhotoTask();
                updateUserPhotoTask.execute(apiConstantFile.updateUserPhotoUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same multipart upload as FileUploadToServerTask but reading coverPicturePath. It posts to
     * the same URL with photoType=user, and its reply's "path" goes to UpdateUserCoverPhotoTask
     * instead of the photo fields.
     */
    private class CoverPhotoUploadToServerTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                ServerResult = null;
                String SourceFileUri = coverPicturePath;
                String FileNameAtServer = "file";
                String lineEnd = "\r\n";
                String twoHyphens = "--";
                String boundary = "*****";

                int maxBufferSize = 1024 * 1024;

                File SourceFile = new File(SourceFileUri);
                // If the saved cover JPEG is absent, nothing is sent and the cleared ServerResult,
                // null, is returned.
                if (SourceFile.isFile()) {
                    FileInputStream fileInputStream = null;
                    HttpURLConnection httpURLConnection = null;
                    DataOutputStream dataOutputStream = null;
                    BufferedReader rd = null;
                    try {
                        String upLoadServerUri;
                        upLoadServerUri = apiConstantFile.photoUploadUrl +"?photoType=user&mediaType=image";

                        fileInputStream = new FileInputStream(SourceFile);
                        URL url = new URL(upLoadServerUri);

                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setUseCaches(false);
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                        httpURLConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
                        httpURLConnection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
                        httpURLConnection.setRequestProperty(FileNameAtServer, SourceFileUri);

                        dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + FileNameAtServer + "\";filename=\"" + SourceFileUri + "\"" + lineEnd);
                        dataOutputStream.writeBytes(lineEnd);

                        // Same chunking as the photo upload: available() sizes each chunk up to 1
                        // MiB, and a zero-length read ends the loop.
                        int bytesAvailable = fileInputStream.available();
                        int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        byte[] buffer = new byte[bufferSize];
                        int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

                        while (bytesRead > 0) {
                            dataOutputStream.write(buffer, 0, bufferSize);
                            bytesAvailable = fileInputStream.available();
                            bufferSize = Math.min(bytesAvailable, maxBufferSize);
                            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                        }

                        dataOutputStream.writeBytes(lineEnd);
                        dataOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                        int serverResponseCode = httpURLConnection.getResponseCode();
                        String serverResponseMessage = httpURLConnection.getResponseMessage();

                        rd = new BufferedReader(new InputStreamReader(
                                httpURLConnection.getInputStream()));

                        try {
                            ServerResult = rd.readLine();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (serverResponseCode == 200) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                        }

                        fileInputStream.close();
                        dataOutputStream.flush();
                        dataOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Upload.closeQuietly(rd, dataOutputStream, fileInputStream);
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ServerResult;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result ends quietly, so a failed cover upload leaves the new cover on screen
            // without recording it on the server.
            if (result == null) {
                return;
            }
            Log.d("ServerResult : ", result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                // The uploaded path is kept in userCoverImageName, the field
                // UpdateUserCoverPhotoTask sends.
                userCoverImageName = jsonObject.getString("path");

                UpdateUserCoverPhotoTask updateUserCoverPhotoTask = new UpdateUserCoverPhotoTask();
                updateUserCoverPhotoTask.execute(apiConstantFile.updateCoverPhotoUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Records the uploaded cover for the signed-in user by sending userId and userCoverImageName.
     * The reply is parsed, but nothing on screen changes.
     */
    public class UpdateUserCoverPhotoTask extends AsyncTask<String, Void, String> {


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
            nameValuePairsList.add(new BasicNameValuePair("userCoverImageName", userCoverImageName));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString( "message" );
                    success = jsonObject.getString(Success);
                    if (success.contentEquals("0")){
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Releasing all JCVideoPlayer instances when the page loses the foreground stops any video
     * player still playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
