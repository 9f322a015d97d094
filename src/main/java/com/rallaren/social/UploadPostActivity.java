/*
 * Builds and sends a social post made of text plus an optional photo or video, a privacy level, a
 * related interest, tagged friends and a tagged place. On start it reads the user's profile from
 * shared preferences, then fetches the friend list and, once that reply is handled, the interest
 * list for the spinner. Picked media comes back through onActivityResult, is uploaded at once by a
 * background task, and the server path from the reply is kept in a field. The post button gathers
 * these UI-thread fields into one request sent by PostUploadTextPageTask and then moves to the
 * home screen.
 */
package com.rallaren.social;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.rallaren.adapter.SpinnerAdapter;
import com.rallaren.adapter.TagFriendAdapter;
import com.rallaren.fittrage.FooterActivity;
import com.rallaren.fittrage.R;
import com.rallaren.modal.TagFriend;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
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

/**
 * The screen's post kind is held in postType as "0" text, "1" photo or "2" video. It is derived
 * from the isPhoto and isVideo flags and from which preview view is visible, and the background
 * tasks read the shared String fields at the moment they run.
 */
public class UploadPostActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout cancelButton, postButton, removePhotoVideoButton;
    LinearLayout uploadPhotoVideoButton, replacePhotoVideoButton, privacyButton, uploadEditTxtLay;
    EditText uploadTextEditText,edt_search;
    TextView postTextView, privacyTextView, removeTextView, nameTextView, titleTextView, txtTagFriend,txtTagPlace;
    ImageView profileImageView, uploadImageView;
    Button btn_mback;
    VideoView uploadVideoView;
    Spinner spinInterest;
    ListView mListview;
    ProgressDialog dialog;

    /**
     * Supplies every endpoint this screen calls: websitePath for the avatar, postTextUploadUrl,
     * photoUploadUrl, webservice_url and friendsListUrl.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    Typeface customFont, customFontBold;

    /**
     * Name of the private preferences file whose firstName, lastName, id and photo entries
     * onCreate reads.
     */
    public static final String MyPREFERENCES = "Fittrage";
    /**
     * JSON key read from each object in the post reply by PostUploadTextPageTask.
     */
    private static final String Success = "success";
    SharedPreferences sharedPreferences;

    /**
     * These strings become form parameters of the post request, so whatever they hold when
     * PostUploadTextPageTask runs, including null, is what is sent.
     */
    String postType, text, time, weightLifted, muscleType, photo, videoFile, privacy,getInteresteID,tagFriendIds,tagLocationLatLon;
    /**
     * ServerResult holds only the first line of the photo upload reply, and mediaType is passed as
     * a query parameter on that upload URL.
     */
    String userId,ServerImageName,ServerResult,mediaType,encodedToBase64;
    /**
     * File system path of the picked video, resolved by getPath and handed to
     * Upload.upLoad2Server.
     */
    private String selectedPath;
    static int serverResponseCode;

    Bitmap bitmap;

    AlertDialog alert;
    String success;
    /**
     * File path of the captured or picked image. It starts empty, and FileUploadToServerTask only
     * sends a request when it names an existing file.
     */
    String PicturePath="";
    /**
     * Request code for the gallery image pick. The camera uses 1 and the place picker uses 1001,
     * and onActivityResult tells the results apart by these codes.
     */
    private static int RESULT_LOAD_IMG = 2;
    private static int REQUEST_TAKE_GALLERY_VIDEO = 3;

    /**
     * onClick uses these flags to choose postType. isPhoto and isVideo are set after a successful
     * pick and cleared by the remove button.
     */
    boolean isText = true, isPhoto = false, isVideo = false;


    /**
     * These are parallel lists. Index 0 is the placeholder pair "Select Related Interest"/"0", so
     * a spinner position maps directly to the id at the same index of interestID.
     */
    ArrayList<String> interestValue,interestID;
    /**
     * Each map has the keys id, txt_title and thumb, filled from the friends reply in
     * gettingFriend.
     */
    ArrayList<HashMap<String, String>> friendDataList;
    /**
     * tagFriendList is rebuilt every time the tag dialog opens. searchTagFriendList is the
     * filtered subset shown while the search box has text.
     */
    ArrayList<TagFriend> tagFriendList, searchTagFriendList;

    /**
     * These lists are shared with each TagFriendAdapter, so selections survive filtering and
     * reopening the dialog. Names restore the checked state, and the ids are joined with commas
     * into taged_person_id, so ids 4 and 9 are sent as "4,9".
     */
    ArrayList<String> tagFriendCheckedValue = new ArrayList<String>();
    ArrayList<String> tagFriendCheckedId = new ArrayList<String>();

    /**
     * Request code used when asking for storage permissions in onCreate.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;



    /**
     * Finds and styles the views and wires their listeners. It then shows the stored name and
     * avatar and starts the friend fetch, which in turn starts the interest fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_post);

        getSupportActionBar().hide();

        // Runtime permission requests exist only from API 23. Below that, permissions are granted
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
        }

        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");
        customFontBold = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Bold.ttf");

        FooterActivity.geView(this, "Social");

        cancelButton = findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(this);

        titleTextView = findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        profileImageView = findViewById(R.id.profileImageView);

        nameTextView = findViewById(R.id.nameTextView);
        nameTextView.setTypeface(customFontBold);

        postTextView = findViewById(R.id.postTextView);
        postTextView.setTypeface(customFont);

        privacyTextView = findViewById(R.id.privacyTextView);
        privacyTextView.setTypeface(customFont);

        postButton = findViewById(R.id.postButton);
        postButton.setOnClickListener(this);

        uploadEditTxtLay = findViewById(R.id.uploadEditTxtLay);
        // The caption box stays hidden until a photo upload starts in onActivityResult.
        uploadEditTxtLay.setVisibility(View.GONE);

        uploadTextEditText = findViewById(R.id.uploadTextEditText);
        uploadTextEditText.setTypeface(customFont);

        txtTagFriend = (TextView) findViewById(R.id.txtTagFriend);
        txtTagPlace = (TextView) findViewById(R.id.txtTagPlace);

        spinInterest = (Spinner) findViewById(R.id.spinInterest);
        // Position 0 is the placeholder, so it is only greyed and stores no id. Any other position
        // copies the matching entry of interestID into getInteresteID, which onClick requires
        // before it will post.
        spinInterest.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View view, int pos,
                                       long id) {
                try {
                    // txtPlace and viewLine come from the spinner row layout. Any exception, such
                    // as a row without these views, is printed and ignored.
                    TextView txtValue = (TextView) view.findViewById(R.id.txtPlace);
                    View viewLine = view.findViewById(R.id.viewLine);
                    viewLine.setVisibility(View.GONE);
                    if(pos == 0) {
                        txtValue.setTextColor(Color.parseColor("#FF424242"));
                    }else{
                        getInteresteID = interestID.get(pos);
                        txtValue.setTextColor(Color.parseColor("#000000"));
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
        // The dialog builds its rows from friendDataList, which is only set once gettingFriend has
        // handled its reply.
        txtTagFriend.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                tagFriendDialog();
            }
        });
        txtTagPlace.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                // Opens the full-screen place picker under request 1001, whose result is stored at
                // the end of onActivityResult. If Play services is missing or needs repair, the
                // exception is ignored and nothing opens.
                try {
                    Intent intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN).build(UploadPostActivity.this);
                    startActivityForResult(intent, 1001);
                } catch (GooglePlayServicesRepairableException e) {
                } catch (GooglePlayServicesNotAvailableException e) {
                }
            }
        });
        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluates the post button on every edit, so an empty box disables it.
                checkPostButtonEnableOrDisable();
            }

            public void afterTextChanged(Editable s) {}

        };
        uploadTextEditText.addTextChangedListener(textWatcher);

        uploadPhotoVideoButton = findViewById(R.id.uploadPhotoVideoButton);
        uploadPhotoVideoButton.setOnClickListener(this);

        replacePhotoVideoButton = findViewById(R.id.replacePhotoVideoButton);
        replacePhotoVideoButton.setOnClickListener(this);

        privacyButton = findViewById(R.id.privacyButton);
        privacyButton.setOnClickListener(this);

        uploadImageView = findViewById(R.id.uploadImageView);
        uploadVideoView = findViewById(R.id.uploadVideoView);

        removePhotoVideoButton = findViewById(R.id.removePhotoVideoButton);

        removeTextView = findViewById(R.id.removeTextView);
        removeTextView.setTypeface(customFont);
        removePhotoVideoButton.setOnClickListener(this);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        String firstName = sharedPreferences.getString("firstName", "");
        String lastName = sharedPreferences.getString("lastName", "");
        userId = sharedPreferences.getString("id", "");
        // This local variable hides the field of the same name, so the field photo, which carries
        // the uploaded image path, is not touched here.
        String photo = sharedPreferences.getString("photo", "");

        // For example, "Ann" and "Lee" give "Ann Lee". Missing names fall back to "", which leaves
        // just a space.
        String fullName = firstName + " " + lastName;
        nameTextView.setText(fullName);

        // The stored photo is a path that is appended to websitePath. The placeholder drawable
        // shows until the image loads.
        Picasso.with(getApplicationContext()).
                load(apiConstantFile.websitePath+photo).
                placeholder(R.drawable.placeholder).
                into(profileImageView);


        // Privacy starts as "0" only when the label's default text reads "Friends Only". Otherwise
        // it stays null until a menu item is picked.
        if ("Friends Only".equalsIgnoreCase(privacyTextView.getText().toString())) {
            privacy = "0";
        }
        // Only the friend fetch starts here, because gettingFriend.onPostExecute launches the
        // interest fetch after it.
        new gettingFriend().execute();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.cancelButton:

                // FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing HomePageActivity
                // in the task, and finish() drops this screen.
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(goBack);
                finish();

                break;

            case R.id.postButton:
                // Chooses postType from what is on screen: a visible image with isPhoto gives "1",
                // and a visible video view gives "2". Text alone gives "0" and clears photo and
                // encodedToBase64, so no stale image is sent, while empty text only shows an
                // error.
                if (uploadImageView.getVisibility() == View.VISIBLE && isText && isPhoto && !isVideo) {
                    postType = "1";
                    postTextView.setTextColor(getResources().getColor(R.color.lightBlueColor));
                    postButton.setEnabled(true);
                } else if (uploadVideoView.getVisibility() == View.VISIBLE) {
                    postType = "2";
                    postTextView.setTextColor(getResources().getColor(R.color.lightBlueColor));
                    postButton.setEnabled(true);
                } else if (isText && !isPhoto && !isVideo) {
                    if(uploadTextEditText.getText().toString().isEmpty()){
                        uploadTextEditText.setError("please write something");
                        postButton.setEnabled(false);
                    }else {
                        postType = "0";
                        photo="";
                        encodedToBase64="";
                        postTextView.setTextColor(getResources().getColor(R.color.lightBlueColor));
                        postButton.setEnabled(true);
                    }
                }

                // The text is read after the branches above, and the button is disabled, so a
                // second tap is not accepted while this submission proceeds.
                text = uploadTextEditText.getText().toString();
                postButton.setEnabled(false);
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    tagFriendIds = TextUtils.join(",", tagFriendCheckedId);
                    tagLocationLatLon  = "";
                    // The tag stays null until a place is picked, so toString throws. The catch
                    // keeps tagLocationLatLon as "".
                    try{
                    tagLocationLatLon = txtTagPlace.getTag().toString();
                    }catch (Exception ev){
                        System.out.print(ev.getMessage());
                    }
                    // The media tasks put spaces into the box after an upload, so a photo or video
                    // post with no caption still passes this non-empty check.
                    if(uploadTextEditText.getText().toString().isEmpty()){
                        uploadTextEditText.setError("please write something");
                        postButton.setEnabled(false);
                    }else if(getInteresteID == null || getInteresteID.equalsIgnoreCase("")){

                        Toast.makeText(this, "Select related interest", Toast.LENGTH_LONG).show();
                    }else {
                        // The request runs in the background while the home screen opens and this
                        // activity finishes. The reply is only logged and parsed.
                        new UploadPostActivity.PostUploadTextPageTask().execute(apiConstantFile.postTextUploadUrl);
                        Intent gotoHome = new Intent(getApplicationContext(), HomePageActivity.class);
                        startActivity(gotoHome);
                        finish();
                    }
                }

                break;

            case R.id.privacyButton:
                final PopupMenu popupMenu = new PopupMenu(this, privacyButton);
                popupMenu.getMenuInflater().inflate(R.menu.privacy_menu, popupMenu.getMenu());
                // The menu items map to privacy codes "0" friends only, "1" friends and followers,
                // and "2" public, and the label shows the chosen title.
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        switch (item.getItemId()) {
                            case (R.id.friendsOnlyPrivacy):
                                privacy = "0";
                                privacyTextView.setText(item.getTitle());
                                break;
                            case (R.id.friendsAndFollowersPrivacy):
                                privacy = "1";
                                privacyTextView.setText(item.getTitle());
                                break;
                            case (R.id.publicPrivacy):
                                privacy = "2";
                                privacyTextView.setText(item.getTitle());
                                break;
                            default:
                                break;
                        }
                        return true;
                    }
                });
                popupMenu.show();

                break;

            case R.id.uploadPhotoVideoButton:
                // Photo leads to the camera or gallery choice in browseImages, and Video opens the
                // video chooser. Cancel dismisses through the alert field, which holds this same
                // dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Choose Upload Video/Photo ").setCancelable(true).setPositiveButton("Photo", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        browseImages();
                    }
                });
                builder.setNegativeButton("Video", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        LoadVideoFromGallery();
                    }
                });
                builder.setNeutralButton("Cancel", new  DialogInterface. OnClickListener() {
                    public void onClick (DialogInterface dialog, int id){
                        alert.dismiss();
                    }
                });
                alert = builder.create();
                alert.show();
                break;

            case R.id.replacePhotoVideoButton:

                // Replacing media offers only the photo sources, even when the current media is a
                // video.
                browseImages();
                break;

            case R.id.removePhotoVideoButton:

                // Removing media hides the previews and disables posting. Clearing isPhoto and
                // isVideo makes the next post a text post, which drops the uploaded server path.
                isPhoto = false;
                isVideo = false;
                videoFile = null;
                uploadImageView.setVisibility(View.GONE);
                uploadPhotoVideoButton.setVisibility(View.VISIBLE);
                replacePhotoVideoButton.setVisibility(View.GONE);
                uploadVideoView.setVisibility(View.GONE);
                postButton.setEnabled(false);
                uploadEditTxtLay.setVisibility(View.GONE);

                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();


    }
    /**
     * Shows a full-screen dialog listing friends with multiple choice and a search box. Rows are
     * rebuilt from friendDataList on each open and marked selected when their name is in
     * tagFriendCheckedValue, so matching is by name and two friends with the same name both show
     * as checked.
     */
    private void tagFriendDialog() {
        final Dialog modelDialog = new Dialog(UploadPostActivity.this, R.style.mDialogFull);
        modelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        modelDialog.setContentView(R.layout.dialog_tag_friend);
        modelDialog.setCancelable(true);
        mListview = (ListView)modelDialog. findViewById(R.id.mListview);
        mListview. setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        edt_search = (EditText) modelDialog.findViewById(R.id.edt_search);
        btn_mback = (Button) modelDialog.findViewById(R.id.btn_mback);
        btn_mback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modelDialog.dismiss();
            }
        });
        edt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence ch, int start,
                                      int before, int count) {
                // Filters by case-insensitive substring on the friend name, so "an" matches "Dan"
                // and "ANNA". An empty box restores the full list, and a new adapter is built on
                // each edit but shares the checked lists.
                if (ch.length() != 0) {
                    searchTagFriendList = new ArrayList<TagFriend>();
                    for (int indx = 0; indx < tagFriendList.size(); indx++) {
                        TagFriend tagFriend = tagFriendList.get(indx);
                        String friendName = tagFriend.getTitle();
                        if (friendName.toLowerCase().contains(ch.toString().toLowerCase())) {
                            searchTagFriendList.add(tagFriend);
                        }
                    }
                    TagFriendAdapter adapter = new TagFriendAdapter(UploadPostActivity.this, searchTagFriendList, txtTagFriend, tagFriendCheckedValue, tagFriendCheckedId);
                    mListview.setAdapter(adapter);
                    mListview.setEmptyView(findViewById(R.id.empty));
                    } else {
                    TagFriendAdapter adapter = new TagFriendAdapter(UploadPostActivity.this, tagFriendList, txtTagFriend, tagFriendCheckedValue, tagFriendCheckedId);
                    mListview.setAdapter(adapter);
                    mListview.setEmptyView(findViewById(R.id.empty));
                    }
                }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });

        tagFriendList = new ArrayList<TagFriend>();
        // Each friend map becomes a TagFriend with the same id, title and thumb. Only the selected
        // flag depends on whether the name was checked before.
        for (int aind = 0; aind < friendDataList.size(); aind++) {
            HashMap<String, String> map = friendDataList.get(aind);
            TagFriend tagFriend = new TagFriend();
             if(tagFriendCheckedValue != null && tagFriendCheckedValue.contains(map.get("txt_title"))) {
                tagFriend.setId(map.get("id"));
                tagFriend.setTitle(map.get("txt_title"));
                tagFriend.setThumb(map.get("thumb"));
                tagFriend.setSelected(true);
                } else {
                tagFriend.setId(map.get("id"));
                tagFriend.setTitle(map.get("txt_title"));
                tagFriend.setThumb(map.get("thumb"));
                tagFriend.setSelected(false);
                }
            tagFriendList.add(tagFriend);
            }
        TagFriendAdapter adapter = new TagFriendAdapter(UploadPostActivity.this, tagFriendList, txtTagFriend, tagFriendCheckedValue, tagFriendCheckedId);
        mListview.setAdapter(adapter);
        mListview.setEmptyView(findViewById(R.id.empty));
        modelDialog.show();
            }

    /**
     * Enables posting whenever the box holds at least one character, including spaces, and greys
     * the label otherwise.
     */
    public void checkPostButtonEnableOrDisable() {
        if (uploadTextEditText.length() > 0) {
            postTextView.setTextColor(getResources().getColor(R.color.lightBlueColor));
            postButton.setEnabled(true);
        } else {
            postTextView.setTextColor(getResources().getColor(R.color.lightGray));
            postButton.setEnabled(false);
        }
    }

    /**
     * Offers camera, gallery or cancel. Choosing a source clears photo and encodedToBase64 at
     * once, before any result returns, so an earlier upload path is dropped even if the pick is
     * abandoned.
     */
    private void browseImages() {

        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Add");

        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (options[item].equals("Take Photo")) {
                    Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 1 is handled as the camera branch in onActivityResult, which
                    // reads a bitmap from the "data" extra.
                    startActivityForResult(cameraIntent, 1);
                    encodedToBase64="";
                    photo="";
                } else if (options[item].equals("Choose from Gallery")) {
                    LoadImageFromGallery();
                    encodedToBase64="";
                    photo="";
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    public void LoadImageFromGallery() {

        // The picked item is a MediaStore image URI, and onActivityResult reads its DATA column to
        // get a file path.
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
    }
    public void LoadVideoFromGallery() {

        Intent intent = new Intent();
        intent.setType("video/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        // The chosen video comes back as a content URI under REQUEST_TAKE_GALLERY_VIDEO and is
        // resolved to a file path by getPath.
        startActivityForResult(Intent.createChooser(intent,"Select Video"),REQUEST_TAKE_GALLERY_VIDEO);
    }
    /**
     * Inserts the bitmap into the device's image store under the title "Title" and returns the new
     * entry's URI. Each camera capture therefore adds an image to the store, giving it a file that
     * can be uploaded.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);

        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row that the URI resolves to, which holds the file path
     * of the stored image.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * Handles the three media results inside one try, so any failure there shows a toast and
     * resets the screen through the remove button's click path. The place picker result is handled
     * after the try.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 1 && resultCode == RESULT_OK && data != null) {

                // Without an output URI, the camera returns only a small preview bitmap in the
                // "data" extra. That bitmap is both shown and saved to get an uploadable file.
                Bitmap photoBMP = (Bitmap) data.getExtras().get("data");
                uploadImageView.setImageBitmap(photoBMP);
                uploadImageView.setVisibility(View.VISIBLE);
                uploadPhotoVideoButton.setVisibility(View.GONE);
                replacePhotoVideoButton.setVisibility(View.VISIBLE);
                uploadVideoView.setVisibility(View.GONE);

                Uri tempUri = getImageUri(getApplicationContext(), photoBMP);

                File capturedImagePath = new File(getRealPathFromURI(tempUri));

                Log.d("selfieImagevvv", String.valueOf(capturedImagePath));


                PicturePath= String.valueOf(capturedImagePath);

                // When offline the preview still shows but no upload starts and isPhoto stays
                // false. onClick then sees text without photo and sends postType "0".
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    mediaType="image";
                    // The upload runs in the background while the flags are set at once. photo
                    // only gets the server path in FileUploadToServerTask.onPostExecute.
                    new UploadPostActivity.FileUploadToServerTask().execute("");
                    isPhoto = true;
                    postType = "1";
                    uploadEditTxtLay.setVisibility(View.VISIBLE);
                    // Setting empty text fires the watcher, which disables the button, so the
                    // button is enabled only after that.
                    uploadTextEditText.setText("");
                    Log.e("imagePostTYpe", postType);
                    postTextView.setTextColor(getResources().getColor(R.color.lightBlueColor));
                    postButton.setEnabled(true);
                }
            }
            else if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {

                Uri selectedImage = data.getData();

                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Asks only for the DATA column of the picked image. The finally block closes the
                // cursor even when the column cannot be read.
                Cursor cursor = getContentResolver().query(
                        selectedImage, filePathColumn, null, null, null);
                try {
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    PicturePath = cursor.getString(columnIndex);
                    Log.d("DELL : ", PicturePath);
                } finally {
                    cursor.close();
                }

                // Decodes the full file at PicturePath for the preview.
                uploadImageView.setImageBitmap(BitmapFactory
                        .decodeFile(PicturePath));
                uploadImageView.setVisibility(View.VISIBLE);
                uploadPhotoVideoButton.setVisibility(View.GONE);
                replacePhotoVideoButton.setVisibility(View.VISIBLE);
                uploadVideoView.setVisibility(View.GONE);

                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                }

                else {

                    mediaType="image";
                    new UploadPostActivity.FileUploadToServerTask().execute("");
                    isPhoto = true;
                    postType = "1";
                    uploadTextEditText.setText("");
                    uploadEditTxtLay.setVisibility(View.VISIBLE);
                    Log.e("imagePostTYpe", postType);
                    postTextView.setTextColor(getResources().getColor(R.color.lightBlueColor));
                    postButton.setEnabled(true);
                }
            }
            else if (requestCode == REQUEST_TAKE_GALLERY_VIDEO && resultCode == RESULT_OK && data != null) {
                // The video is previewed straight from its URI, while the upload needs a file
                // path, which getPath resolves.
                Uri selectedVideoUri = data.getData();

                uploadImageView.setVisibility(View.GONE);
                uploadPhotoVideoButton.setVisibility(View.GONE);
                replacePhotoVideoButton.setVisibility(View.VISIBLE);
                uploadVideoView.setVideoURI(selectedVideoUri);
                uploadVideoView.setVisibility(View.VISIBLE);
                String filemanagerstring = selectedVideoUri.getPath();
                selectedPath =  getPath(selectedVideoUri);
                Log.e("VideoooooooPath", filemanagerstring + "----------" + selectedPath);

                // When offline, the remove click path resets the views, and the return skips
                // setting isVideo and postType.
                if (!isNetworkAvailable()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                    onClick(removePhotoVideoButton);
                    return;
                }
                else {
                    uploadVideo();
                }
                isVideo = true;
                postType = "2";
                // As in the photo branches, clearing the text disables the button through the
                // watcher, so the button is enabled again after it.
                uploadTextEditText.setText("");
                Log.e("vidPostTYpe", postType);
                postTextView.setTextColor(getResources().getColor(R.color.lightBlueColor));
                postButton.setEnabled(true);
            }
        } catch (Exception e) {
            System.out.print(e.getMessage());
            Toast.makeText(getApplicationContext(), "Could not read the selected file", Toast.LENGTH_SHORT).show();
            onClick(removePhotoVideoButton);
            }

        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The coordinates are joined as "lat,long", for example 12.5 and 77.25 become
            // "12.5,77.25". The address is shown as the label, and the coordinates are kept in the
            // view's tag, which onClick sends as location.
            Place place = PlaceAutocomplete.getPlace(this, data);
            String placeLat=String.valueOf(place.getLatLng().latitude);
            String placeLong=String.valueOf(place.getLatLng().longitude);
            String placeLatLong = placeLat+","+placeLong;
            Log.e("Tag", "Place: " + place.getAddress() + place.getPhoneNumber());
            String toastMsg = String.format("%s,\n%s\n%s", place.getName(), place.getAddress(),place.getPhoneNumber());
             txtTagPlace.setText("" + place.getAddress());
             txtTagPlace.setTag(""+placeLatLong);
        } else if (requestCode == 1001 && resultCode == PlaceAutocomplete.RESULT_ERROR) {
            Status status = PlaceAutocomplete.getStatus(this, data);
            Log.e("Tag", status.getStatusMessage());
            Toast.makeText(this, "GPS not working..", Toast.LENGTH_LONG).show();
        } else if (requestCode == 1001 && resultCode == RESULT_CANCELED) {
            Toast.makeText(this, "The user canceled the operation.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Resolves a picked video to a file path in two queries. The first reads column 0 of the
     * picked URI and keeps the text after the last ':', so "video:42" becomes "42". The second
     * looks up that _ID in the external video store and returns its DATA path.
     */
    public String getPath(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor.close();

        cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        cursor.close();

        return path;
    }
    /**
     * Uploads selectedPath through Upload.upLoad2Server behind a modal, non-cancelable progress
     * dialog. On an exception it shows the message on the UI thread and returns null, which makes
     * onPostExecute reset the screen. A reply that does not parse as JSON still counts as success
     * but leaves videoFile unchanged.
     */
    private void uploadVideo() {
        class UploadVideo extends AsyncTask<Void, Void, String> {

            ProgressDialog uploading;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                uploading = ProgressDialog.show(UploadPostActivity.this, "Uploading Video", "Please wait...", false, false);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
                uploading.dismiss();
                if (s == null) {
                    onClick(removePhotoVideoButton);
                    return;
                }
                // A single space satisfies the non-empty check in onClick and enables the button
                // through the watcher.
                uploadTextEditText.setText(" ");
                text = uploadTextEditText.getText().toString();
                postButton.setEnabled(true);
            }

            @Override
            protected String doInBackground(Void... params) {
                Upload u = new Upload();
                String msg = null;
                try {
                    msg = u.upLoad2Server(selectedPath);
                }catch (final Exception ev){
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(UploadPostActivity.this, ev.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                    return null;
                }
                Log.e("MASSAGE", msg +" ::::::: "+selectedPath );

                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    // This is written on the background thread. The post request later reads
                    // videoFile as the video's server path.
                    videoFile = jsonObject.getString("path");
                    Log.e("videoFile", videoFile);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return msg;
            }
        }
        UploadVideo uv = new UploadVideo();
        uv.execute();
    }

    /**
     * Reports true only when there is an active network that is also connected.
     */
    private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Posts type=interest_list and user_id to webservice_url and fills the interest spinner. The
     * placeholder is always added first, so a failed or null reply still leaves a spinner holding
     * just "Select Related Interest".
     */
    class gettingInterestlist extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(UploadPostActivity.this, R.style.mAlertDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline, the progressDialog created with the task is never shown, and
            // onPostExecute dismisses that unshown dialog instead.
            if (!isNetworkAvailable()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(UploadPostActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("type", "interest_list"));
            nameValuePairs.add(new BasicNameValuePair("user_id", userId));             try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(apiConstantFile.webservice_url);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }
        @Override
        protected void onPostExecute(String getResponse) {

            interestValue = new ArrayList<String>();
            interestID = new ArrayList<String>();
            interestValue.add("Select Related Interest");
            interestID.add("0");
            try {
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // Boolean.parseBoolean returns true only for "true" in any letter case, so any
                    // other status shows the server's msg instead.
                    if (Boolean.parseBoolean(jsonObject.getString("status"))) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int aind = 0; aind < jsonArray.length(); aind++) {
                            JSONObject jsObj = jsonArray.getJSONObject(aind);
                            interestValue.add(jsObj.getString("name"));
                            interestID.add(jsObj.getString("id"));
                        }
                    } else {
                        Toast.makeText(UploadPostActivity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            SpinnerAdapter mAdapter = new SpinnerAdapter(UploadPostActivity.this, interestValue, R.layout.row_spinner);
            spinInterest. setAdapter(mAdapter);
            progressDialog.dismiss();
        }
    }
    /**
     * Posts userId and count=100 to friendsListUrl and turns each "friends" entry into a map of
     * friendId, userName and photo. Whether the parse succeeds or not, onPostExecute then starts
     * the interest fetch.
     */
    class gettingFriend extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(UploadPostActivity.this, R.style.mAlertDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isNetworkAvailable()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(UploadPostActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("userId", userId));
            nameValuePairs.add(new BasicNameValuePair("count", "100"));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(apiConstantFile.friendsListUrl);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }
        @Override
        protected void onPostExecute(String getResponse) {
            friendDataList = new ArrayList<HashMap<String, String>>();
            try {
                // A null reply or a reply without "friends" is caught, which leaves friendDataList
                // empty rather than null.
                JSONObject object = new JSONObject(getResponse);
                try {
                    JSONArray jsonArray = object.getJSONArray("friends");
                    for (int aind = 0; aind < jsonArray.length(); aind++) {
                        JSONObject jsObj = jsonArray.getJSONObject(aind);
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("id", jsObj.getString("friendId"));
                        map.put("txt_title", jsObj.getString("userName"));
                        map.put("thumb", jsObj.getString("photo"));
                        friendDataList.add(map);
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            progressDialog.dismiss();
            new gettingInterestlist().execute();
        }
    }

    /**
     * Sends the post as 13 name/value pairs through ServiceHandler with its GET mode. Every value
     * is read from the activity's fields when doInBackground runs, so later changes on the UI
     * thread can still affect what is sent.
     */
    public class PostUploadTextPageTask extends AsyncTask<String, Void, String> {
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
            nameValuePairsList.add(new BasicNameValuePair("privacy", privacy));
            nameValuePairsList.add(new BasicNameValuePair("postType", postType));
            nameValuePairsList.add(new BasicNameValuePair("text", text));
            nameValuePairsList.add(new BasicNameValuePair("time", time));
            nameValuePairsList.add(new BasicNameValuePair("weightLifted", weightLifted));
            nameValuePairsList.add(new BasicNameValuePair("muscleType", muscleType));
            nameValuePairsList.add(new BasicNameValuePair("imageFile", photo));
            nameValuePairsList.add(new BasicNameValuePair("imageString", encodedToBase64));
            nameValuePairsList.add(new BasicNameValuePair("videoFile", videoFile));
            nameValuePairsList.add(new BasicNameValuePair("interest_id", getInteresteID));
            nameValuePairsList.add(new BasicNameValuePair("taged_person_id", tagFriendIds));
            nameValuePairsList.add(new BasicNameValuePair("location", tagLocationLatLon));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return res;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                // The reply is expected as a JSON array of objects with message and success keys.
                // Nothing further is done with them here, and a parse failure is only printed.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString("message");
                    success = jsonObject.getString(Success);
                    if (success.contentEquals("0")) {


                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Uploads the file at PicturePath as one multipart/form-data part named "file" to
     * photoUploadUrl, showing a modal progress dialog. The first line of the reply is expected to
     * be JSON whose "path" becomes the photo field sent with the post.
     */
    private class FileUploadToServerTask extends AsyncTask<String, Void, String> {

        ProgressDialog photoUploading;


        @Override
        protected String doInBackground(String... args) {
            ServerResult = null;
            try {
                String SourceFileUri = PicturePath;
                String FileNameAtServer = "file";
                HttpURLConnection httpURLConnection = null;
                String lineEnd = "\r\n";
                String twoHyphens = "--";
                String boundary = "*****";
                int bytesRead, bytesAvailable, bufferSize;
                byte[] buffer;
                // One MiB, or 1,048,576 bytes, is the largest chunk read and written per pass.
                int maxBufferSize = 1 * 1024 * 1024;

                File SourceFile = new File(SourceFileUri);

                // A path that does not name an existing regular file skips the request entirely,
                // so the task returns null.
                if (SourceFile.isFile()) {
                    FileInputStream fileInputStream = null;
                    DataOutputStream dataOutputStream = null;
                    BufferedReader bufferedReader = null;
                    try {
                        // With mediaType "image" this ends in "?photoType=post&mediaType=image".
                        String upLoadServerUri = apiConstantFile.photoUploadUrl+"?photoType=post&mediaType="+mediaType;
                        fileInputStream = new FileInputStream(SourceFile);
                        URL url = new URL(upLoadServerUri);
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                        httpURLConnection.setDoInput(true);
                        httpURLConnection.setDoOutput(true);
                        httpURLConnection.setUseCaches(false);
                        httpURLConnection.setRequestMethod("POST");
                        httpURLConnection.setRequestProperty("Connection", "Keep-Alive");
                        httpURLConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
                        // With the boundary "*****", the part opens with the line "--*****" and
                        // the body ends with "--*****--".
                        httpURLConnection.setRequestProperty("Content-Type","multipart/form-data;boundary=" + boundary);
                        httpURLConnection.setRequestProperty(FileNameAtServer, SourceFileUri);
                        dataOutputStream = new DataOutputStream(httpURLConnection.getOutputStream());
                        dataOutputStream.writeBytes(twoHyphens + boundary + lineEnd);
                        dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"" + FileNameAtServer + "\";filename=\""  + SourceFileUri + "\"" + lineEnd);
                        dataOutputStream.writeBytes(lineEnd);
                        // available() gives the bytes left, capped at 1 MiB per chunk. A 2.5 MiB
                        // file is sent as 1 MiB, 1 MiB and 0.5 MiB chunks, after which bufferSize
                        // is 0 and a zero-length read returns 0, ending the loop.
                        bytesAvailable = fileInputStream.available();
                        bufferSize = Math.min(bytesAvailable, maxBufferSize);
                        buffer = new byte[bufferSize];
                        bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                        while (bytesRead > 0) {
                            dataOutputStream.write(buffer, 0, bufferSize);
                            bytesAvailable = fileInputStream.available();
                            bufferSize = Math.min(bytesAvailable, maxBufferSize);
                            bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                        }
                        dataOutputStream.writeBytes(lineEnd);
                        dataOutputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);
                        // This local variable hides the static field of the same name, so the code
                        // is only used within this method.
                        int serverResponseCode = httpURLConnection.getResponseCode();
                        String serverResponseMessage = httpURLConnection.getResponseMessage();

                        bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                        try {
                            // Only the first line of the body is kept, so a JSON reply spread over
                            // several lines would not parse in onPostExecute.
                            ServerResult = bufferedReader.readLine();
                        }catch (IOException e){
                            e.printStackTrace();
                        }

                        // A 200 reply shows its status message in a toast on the UI thread, since
                        // Toast cannot be shown from this background thread.
                        if (serverResponseCode == 200) {

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(UploadPostActivity.this, "Message : "+serverResponseMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        fileInputStream.close();
                        dataOutputStream.flush();
                        dataOutputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // This runs on both success and failure, closing the three streams through
                        // Upload and releasing the connection.
                        Upload.closeQuietly(fileInputStream, dataOutputStream, bufferedReader);
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // ServerResult is cleared at the start of each run, so if this run fails before
            // reading a reply it returns null.
            return ServerResult;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }
        /**
         * The dialog is dismissed first so it closes on every path. A null result leaves photo as
         * cleared by browseImages, while a valid reply stores the server path and puts two spaces
         * in the box so the non-empty check passes.
         */
        @Override
        protected void onPostExecute(String result) {

            photoUploading.dismiss();
            if (result == null) {
                return;
            }
            Log.d("ServerResult : ", result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                photo = jsonObject.getString("path");
                Log.e("photopathththth", photo);
                uploadTextEditText.setText("  ");
                text = uploadTextEditText.getText().toString();
                postButton.setEnabled(true);
            } catch (JSONException e) {
                e.printStackTrace();

            }
        }
        /**
         * Runs on the UI thread before doInBackground, so photoUploading is set by the time
         * onPostExecute dismisses it.
         */
        @Override
        protected void onPreExecute() {
            photoUploading = ProgressDialog.show(UploadPostActivity.this, "Uploading Image",
                    "Please wait...", false, false);
        }
    }
    /**
     * super.onBackPressed finishes this activity, and the home screen is then opened with the same
     * flags as the cancel button.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
        goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goBack);
        finish();
    }
}
