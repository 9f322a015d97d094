/*
 * Lets the signed-in user view and edit their fitness profile, pick a profile photo, and save the
 * changes to a web service. onCreate wires up the views and starts getProfile, which fills the
 * form from the service's JSON reply. Choosing a photo goes from the gallery or camera into
 * onActivityResult, then through beginCrop and the crop library back into handleCrop, which stores
 * the cropped file's path in getUserpic. The Update button copies the form into the get* fields,
 * checks the required ones, and starts mupdateProfile, which reads those same fields on a
 * background thread and posts them as one JSON string.
 */
package com.rallaren.fittrage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.utils.CircleImageview;
import com.rallaren.utils.PreferenceHelper;
import com.soundcloud.android.crop.Crop;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Also acts as the date-set listener for the birth-date picker, so the chosen date comes back
 * through onDateSet.
 */
public class ProfileEditActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * These fields are filled on the UI thread when Update is clicked and are then read by
     * mupdateProfile on its background thread, so they must all be set before execute() is called.
     */
    String getName, getEmail, getMobile, getGender, getDOB, getHeight, getWeight;
    /**
     * getUserpic is set only by handleCrop after a successful crop. While it stays null, the
     * update request sends an empty user_pic, so the service gets no new picture.
     */
    String getActivity, getGoal, getUserpic, getBodytype, getBMI, getCity, getAboutus;
    String getFacebookurl, getGoogleurl, getTwitterurl, getLinkedinurl;
    PreferenceHelper preferenceHelper;
    /**
     * Request codes that tell onActivityResult which picker result has arrived. Crop.REQUEST_CROP
     * is the third case it handles.
     */
    public static final int CHOOSE_PHOTO = 112;
    public static final int TAKE_PHOTO = 113;
    CircleImageview profileuserPic;
    EditText txtName, txtEmail, txtMobile, txtDOB, txtHeight, txtWeight, txtBMI, txtCity, txtAboutus;
    EditText txtFacebook, txtGooglePlus, txtTwitter, txtLinkedin;
    Spinner spinHeightUnit, spinWeightUnit, spinActivity, spinGoal, spinBodyType;
    RadioGroup rgGender;
    RadioButton rMale, rFemale;
    Button btnUploadPic, btnUpdate;

    /**
     * Binds every view, attaches the date, photo and update handlers, and then loads the current
     * profile. The views must be bound before getProfile runs because its onPostExecute writes
     * into them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_edit);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout layHeaderAddress = (LinearLayout) findViewById(R.id.layHeaderAddress);
        final Button headerBasket = (Button) findViewById(R.id.headerBasket);
        final Button headerSearch = (Button) findViewById(R.id.headerSearch);
        final Button headerFilter = (Button) findViewById(R.id.headerFilter);
        // Sets which shared header controls this screen shows and which it hides.
        layHeaderAddress.setVisibility(View.GONE);
        headerSearch.setVisibility(View.VISIBLE);
        headerBasket.setVisibility(View.VISIBLE);
        headerFilter.setVisibility(View.GONE);
        FooterActivity.geView(ProfileEditActivity.this, "");

        // Supplies the two user ids that both web requests send.
        preferenceHelper = new PreferenceHelper(this);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        profileuserPic = (CircleImageview) findViewById(R.id.profileuserPic);
        txtName = (EditText) findViewById(R.id.txtName);
        txtEmail = (EditText) findViewById(R.id.txtEmail);
        txtMobile = (EditText) findViewById(R.id.txtMobile);
        txtDOB = (EditText) findViewById(R.id.txtDOB);
        txtHeight = (EditText) findViewById(R.id.txtHeight);
        txtWeight = (EditText) findViewById(R.id.txtWeight);

        txtBMI = (EditText) findViewById(R.id.txtBMI);
        txtCity = (EditText) findViewById(R.id.txtCity);
        txtAboutus = (EditText) findViewById(R.id.txtAboutus);
        txtFacebook = (EditText) findViewById(R.id.txtFacebook);
        txtGooglePlus = (EditText) findViewById(R.id.txtGooglePlus);
        txtTwitter = (EditText) findViewById(R.id.txtTwitter);
        txtLinkedin = (EditText) findViewById(R.id.txtLinkedin);

        spinHeightUnit = (Spinner) findViewById(R.id.spinHeightUnit);
        spinWeightUnit = (Spinner) findViewById(R.id.spinWeightUnit);
        spinActivity = (Spinner) findViewById(R.id.spinActivity);
        spinGoal = (Spinner) findViewById(R.id.spinGoal);
        spinBodyType = (Spinner) findViewById(R.id.spinBodyType);

        rgGender = (RadioGroup) findViewById(R.id.rgGender);
        rMale = (RadioButton) findViewById(R.id.rMale);
        rFemale = (RadioButton) findViewById(R.id.rFemale);

        btnUploadPic = (Button) findViewById(R.id.btnUploadPic);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);

        // Turns the zero-based Calendar month into a two-digit one-based month. For example, index
        // 2 becomes 3 and then "03", while the day is not padded.
        Calendar now = Calendar.getInstance();
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DATE);
        String smonth;
        if (++month < 10) smonth = "0" + month;
        else smonth = month + "";
        String todayDate = now.get(Calendar.YEAR) + "-" + smonth + "-" + day;

        // Opens the date picker at today's date. The result is written to txtDOB by onDateSet, not
        // by this handler.
        txtDOB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        ProfileEditActivity.this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)

                );
                // Stops the user from picking a birth date later than today.
                dpd.setMaxDate(now);
                dpd.show(getFragmentManager(), "Datepickerdialog");
            }
        });

        btnUploadPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });

        // Reads the whole form, checks the required fields in a fixed order, and starts the upload
        // only when all of them pass.
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getName = txtName.getText().toString().trim();
                getEmail = txtEmail.getText().toString().trim();
                getMobile = txtMobile.getText().toString().trim();
                getDOB = txtDOB.getText().toString().trim();
                getHeight = txtHeight.getText().toString().trim();
                getWeight = txtWeight.getText().toString().trim();

                // Spinner values are used as shown. getSelectedItem must not be null, so each
                // spinner needs at least one entry.
                getActivity = spinActivity.getSelectedItem().toString();
                getGoal = spinGoal.getSelectedItem().toString();
                getBodytype = spinBodyType.getSelectedItem().toString();
                getBMI = txtBMI.getText().toString().trim();
                getCity = txtCity.getText().toString().trim();
                getAboutus = txtAboutus.getText().toString().trim();

                getFacebookurl = txtFacebook.getText().toString().trim();
                getGoogleurl = txtGooglePlus.getText().toString().trim();
                getTwitterurl = txtTwitter.getText().toString().trim();
                getLinkedinurl = txtLinkedin.getText().toString().trim();

                // getGender is assigned only when a button is checked. If none is checked, it
                // keeps its previous value, which is null until the first valid pick or a loaded
                // profile.
                if (rgGender.getCheckedRadioButtonId() != -1) {
                    int id = rgGender.getCheckedRadioButtonId();
                    RadioButton view = (RadioButton) findViewById(id);
                    // Turns the label into the code the service uses, "Male" to "1" and anything
                    // else to "2". getProfile reverses this mapping when it loads the profile.
                    getGender = (view.getText().toString().equalsIgnoreCase("Male")) ? "1" : "2";
                }

                // Only the first empty required field is reported. Body type, BMI, city, about
                // text and the social links are optional.
                if (getName == null || getName.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Fill name.", Toast.LENGTH_SHORT).show();
                } else if (getEmail == null || getEmail.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Fill email ID.", Toast.LENGTH_SHORT).show();
                } else if (getMobile == null || getMobile.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Fill mobile number.", Toast.LENGTH_SHORT).show();
                } else if (getGender == null || getGender.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Select gender.", Toast.LENGTH_SHORT).show();
                } else if (getDOB == null || getDOB.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Select DOB.", Toast.LENGTH_SHORT).show();
                } else if (getHeight == null || getHeight.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Fill height.", Toast.LENGTH_SHORT).show();
                } else if (getWeight == null || getWeight.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Fill weight.", Toast.LENGTH_SHORT).show();
                } else if (getActivity == null || getActivity.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Fill activity detail.", Toast.LENGTH_SHORT).show();
                } else if (getGoal == null || getGoal.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Fill goal.", Toast.LENGTH_SHORT).show();
                } else {
                    // The unit is appended only after validation, so the empty check sees just the
                    // number. For example, "70" and "kg" become "70 kg", which getProfile later
                    // splits on the space. Each click reads the text again, so the unit is never
                    // appended twice.
                    getHeight = getHeight + " " + spinHeightUnit.getSelectedItem();
                    getWeight = getWeight + " " + spinWeightUnit.getSelectedItem();
                    new mupdateProfile().execute();
                }
            }
        });
        // Starts loading the stored profile as soon as the screen is built.
        new getProfile().execute();
    }

    /**
     * Routes the result of each picker to the crop step, and the crop result to handleCrop.
     * RESULT_CANCELED shows a toast. Any other non-OK code does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CHOOSE_PHOTO) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri contentURI = data.getData();
                    // A gallery pick already returns a content Uri, so it can go straight to
                    // cropping.
                    beginCrop(contentURI);
                } else {
                    Toast.makeText(this, "unable to select image", Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "User cancelled image capture", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == TAKE_PHOTO) {
            if (resultCode == RESULT_OK) {
                // Without an output Uri, the camera returns only a small thumbnail Bitmap in the
                // "data" extra. It is saved to a file first because the crop step needs a Uri.
                Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
                Uri contentURI = null;
                try {
                    String picPath = saveImage(thumbnail);
                    // saveImage returns an empty string when writing fails, and in that case no
                    // Uri is built and the failure toast is shown.
                    if (picPath.length() != 0) {
                        File file = new File(picPath);
                        contentURI = Uri.fromFile(file);
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                if (contentURI != null) {
                    beginCrop(contentURI);
                } else {
                    Toast.makeText(this, "unable to select image", Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, "User cancelled image capture", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            // Covers success, error and cancel from the crop screen.
            handleCrop(resultCode, data);
        }
    }

    /**
     * Writes the bitmap as a JPEG at quality 80 into a fittrage folder on external storage. It
     * returns the absolute path, or "" if an IOException occurs.
     */
    public String saveImage(Bitmap myBitmap) {
        String IMAGE_DIRECTORY = "/fittrage";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);

        // mkdirs creates any missing parent folders. Its result is not checked, so a failure only
        // shows up when the file is created.
        File imageDirectory = new File(
                Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!imageDirectory.exists()) {
            imageDirectory.mkdirs();
        }
        String pic_path = "";
        try {
            // The current time in milliseconds gives each capture its own file name.
            File f = new File(imageDirectory, Calendar.getInstance().getTimeInMillis() + ".jpg");
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
                // Asks the media scanner to index the new file so it appears in the device's media
                // store.
                MediaScannerConnection.scanFile(this,
                        new String[] { f.getPath() },
                        new String[] { "image/jpeg" }, null);
            } finally {
                fo.close();
            }
            Log.d("TAG", "File Saved::--->" + f.getAbsolutePath());
            pic_path = f.getAbsolutePath();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        // Stays "" unless every step in the try block succeeded.
        return pic_path;
    }

    /**
     * When the activity is recreated, the fragment manager can restore an open date picker under
     * its tag, and this sets the activity as its listener again so a pick still reaches onDateSet.
     */
    @Override
    public void onResume() {
        super.onResume();
        DatePickerDialog dpd = (DatePickerDialog) getFragmentManager().findFragmentByTag("Datepickerdialog");
        if(dpd !=null) dpd.setOnDateSetListener(this);
    }

    /**
     * Formats the picked date as day-month-year with two-digit day and month. This is a different
     * order from the year-first todayDate string built in onCreate.
     */
    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        String smonth, sdate;
        // monthOfYear is zero-based. For example, monthOfYear 2 and dayOfMonth 7 give "07-03-"
        // followed by the year.
        int month = monthOfYear+1;
        if (month < 10) smonth = "0" + month;
        else smonth = month + "";
        if (dayOfMonth < 10) sdate = "0" + dayOfMonth;
        else sdate = dayOfMonth + "";
        String setDate = sdate + "-" + smonth + "-" + year;
        txtDOB.setText(setDate);
    }

    /**
     * Shows a small dialog with gallery, camera and cancel choices. Each choice dismisses the
     * dialog except the camera choice on a device without a camera, where the dialog stays open
     * after a toast.
     */
    private void showPictureDialog() {
        final Dialog pictureDialog = new Dialog(this, R.style.DialogCustom);
        pictureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        pictureDialog.setContentView(R.layout.dialog_choose_picture);
        pictureDialog.setCancelable(true);
        TextView chooseGallryBtn = (TextView) pictureDialog.findViewById(R.id.gallery);
        TextView chooseCameraBtn = (TextView) pictureDialog.findViewById(R.id.camera);
        TextView cancelBtn = (TextView) pictureDialog.findViewById(R.id.cancel);
        chooseGallryBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                choosePhotoFromGallary();
                pictureDialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pictureDialog.dismiss();
            }
        });
        chooseCameraBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Checks for a camera before sending the capture intent, and any exception
                    // thrown here is swallowed.
                    if (getPackageManager().hasSystemFeature(
                            PackageManager.FEATURE_CAMERA)) {
                        takePhotoFromCamera();
                        pictureDialog.dismiss();
                    } else {
                        Toast.makeText(getApplication(),
                                "Sorry! Your device doesn't support camera",
                                Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                }
            }
        });
        pictureDialog.show();
    }

    /**
     * The picked image comes back to onActivityResult under CHOOSE_PHOTO.
     */
    private void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, CHOOSE_PHOTO);
    }

    /**
     * No output file is given here, which is why the TAKE_PHOTO branch reads a thumbnail Bitmap
     * instead of a file.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, TAKE_PHOTO);
    }

    /**
     * Sends the chosen image to the crop screen and requests a square result. The crop screen
     * answers to onActivityResult with Crop.REQUEST_CROP.
     */
    private void beginCrop(Uri source) {
        // The cropped image is written to a time-named file at the root of external storage, so
        // every crop creates a new file.
        Uri outputUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), Calendar.getInstance().getTimeInMillis()+".jpg"));
        new Crop(source).output(outputUri).asSquare().start(this);
    }

    /**
     * On success, records the cropped file's path for upload and shows it at once. On a crop
     * error, shows the library's error message. A cancel does nothing and leaves getUserpic
     * unchanged.
     */
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            // This path is what mupdateProfile later reads and Base64-encodes.
            getUserpic = getRealPathFromURI(Crop.getOutput(result));
            profileuserPic.setImageURI(Crop.getOutput(result));
        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns a Uri into a file path. It uses the media DATA column when the content resolver
     * returns a cursor, and otherwise uses the Uri's own path, which for the crop's file Uri is
     * the file itself.
     */
    private String getRealPathFromURI(Uri contentURI) {
        String result;
        Cursor cursor = getContentResolver().query(contentURI, null, null, null, null);
        if (cursor == null) { // no content provider row, fall back to the URI path
            result = contentURI.getPath();
        } else {
            // Only the first row is used.
            cursor.moveToFirst();
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            result = cursor.getString(idx);
            cursor.close();
        }
        return result;
    }

    /**
     * Decodes the image file and compresses it again as a JPEG at quality 100, then Base64-encodes
     * the bytes. With the DEFAULT flag, the output contains line breaks.
     */
    private String convertToBase64(String imagePath)
    {
        Bitmap bm = BitmapFactory.decodeFile(imagePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] byteArrayImage = baos.toByteArray();
        String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
        return encodedImage;
    }

    /**
     * Returns true when there is an active network that is connected or connecting. The AsyncTasks
     * use it only to choose between a toast and a progress dialog, and their background request
     * runs either way.
     */
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netinfo = manage.getActiveNetworkInfo();
        return (netinfo != null && netinfo.isConnectedOrConnecting());
    }

    /**
     * These lifecycle callbacks only pass the stage name to HeaderActivity.lifecycle. onStart also
     * calls HeaderActivity.geView first.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(ProfileEditActivity.this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        HeaderActivity.geView(ProfileEditActivity.this, "");
        HeaderActivity.lifecycle(ProfileEditActivity.this, "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(ProfileEditActivity.this, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(ProfileEditActivity.this, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeaderActivity.lifecycle(ProfileEditActivity.this, "onDestroy");
    }

    /**
     * Sends a user_details request with the consultant user id and copies the fields of the reply
     * into the form.
     */
    class getProfile extends AsyncTask<String, String, String> {
        /**
         * This placeholder dialog is replaced by a showing one when online. When offline it is
         * never shown, yet it is still dismissed in onPostExecute.
         */
        ProgressDialog progressDialog = new ProgressDialog(ProfileEditActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(ProfileEditActivity.this, "", "Please Wait...", true);
            }
        }

        /**
         * Runs off the UI thread. Any failure leaves the result null, and onPostExecute then
         * treats that as a reply it cannot parse.
         */
        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The request is sent form-encoded with type set to user_details, and the service's
            // reply body is returned as a string.
            nameValuePairs.add(new BasicNameValuePair("type", "user_details"));
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getConsultantUserID()));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://service.example/consulting/services/webservices.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(response.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }

        /**
         * A null or non-JSON response throws in the JSON constructor, so the outer catch shows
         * "Unable to load profile." The dialog is dismissed in every case.
         */
        @Override
        protected void onPostExecute(final String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject jsData = null;
                try {
                    // Only the text "true", in any case, counts as success here, while the update
                    // task also accepts "1".
                    boolean status = Boolean.parseBoolean(jsonObject.getString("status"));
                    if (status) {
                        jsData = jsonObject.getJSONObject("data");
                        // Each field is set inside its own try block so that one missing key or
                        // bad value doesn't stop the rest of the form from filling. Picasso shows
                        // the avatar drawable while loading and no_images if the load fails.
                        // getUserpic is left unset, so this remote picture is not uploaded again.
                        try { Picasso.with(ProfileEditActivity.this).load(jsData.getString("user_pic")).fit().fit().placeholder(R.drawable.avatar).error(R.drawable.no_images).into(profileuserPic); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try { txtName.setText(jsData.getString("name")); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try { txtEmail.setText(jsData.getString("email")); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try { txtMobile.setText(jsData.getString("mobile")); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        // optString returns "" for a missing key, so a missing or unknown gender
                        // leaves both buttons unchecked.
                        if (jsData.optString("gender").equalsIgnoreCase("1")) rMale.setChecked(true);
                        else if (jsData.optString("gender").equalsIgnoreCase("2")) rFemale.setChecked(true);
                        try { txtDOB.setText(jsData.getString("dob")); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        // Splits a value such as "170 cm" into the number and the unit, then
                        // selects the unit's position in the height_unit array. If there is no
                        // space, heightArr[1] throws, and the catch keeps the number while leaving
                        // the spinner unchanged.
                        try {
                            String[] heightArr = jsData.getString("height").split(" ");
                            txtHeight.setText(heightArr[0]);
                            String[] _heightArr = getResources().getStringArray(R.array.height_unit);
                            int position = Arrays.asList(_heightArr).indexOf(heightArr[1]);
                            spinHeightUnit.setSelection(position);
                        } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try {
                            String[] weightArr = jsData.getString("weight").split(" ");
                            txtWeight.setText(weightArr[0]);
                            String[] _weightArr = getResources().getStringArray(R.array.weight_unit);
                            int position = Arrays.asList(_weightArr).indexOf(weightArr[1]);
                            spinWeightUnit.setSelection(position);
                        } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        // Activity, goal and body type are matched by their exact text against the
                        // resource arrays, so stored values must equal the entries word for word.
                        try {
                            String[] activityArr = getResources().getStringArray(R.array.activity);
                            int position = Arrays.asList(activityArr).indexOf(jsData.getString("activity_level"));
                            spinActivity.setSelection(position);
                        } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try {
                            String[] goalArr = getResources().getStringArray(R.array.goal);
                            int position = Arrays.asList(goalArr).indexOf(jsData.getString("goal"));
                            spinGoal.setSelection(position);
                        } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try {
                            String[] bodyArr = getResources().getStringArray(R.array.body_type);
                            int position = Arrays.asList(bodyArr).indexOf(jsData.getString("body_type"));
                            spinBodyType.setSelection(position);
                        } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try { txtBMI.setText(jsData.getString("bmi")); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try { txtCity.setText(jsData.getString("city")); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try { txtAboutus.setText(jsData.getString("about_us")); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try { txtFacebook.setText(jsData.getString("facebook_url")); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try { txtGooglePlus.setText(jsData.getString("google_plus_url")); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try { txtTwitter.setText(jsData.getString("twitter_url")); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                        try { txtLinkedin.setText(jsData.getString("linkedin_url")); } catch (Exception ev) { System.out.print(ev.getMessage()); }
                    } else {
                        // When status is not true, the service's msg text is shown as is.
                        Toast.makeText(ProfileEditActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) { System.out.print(ev.getMessage()); }
            } catch (Exception ev) {
                ev.getStackTrace();
                Toast.makeText(getApplicationContext(), "Unable to load profile.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Posts the form values as one JSON string with type update_user_profile, and closes the
     * screen when the service reports success.
     */
    class mupdateProfile extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(ProfileEditActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(ProfileEditActivity.this, "", "Please Wait...", true);
            }
        }

        /**
         * Builds the JSON from the fields set by the Update click. It runs on a background thread
         * and does not touch any views.
         */
        @Override
        protected String doInBackground(String... args) {
            String getResponse = null;
            JSONObject objGeneralInfo = null;
            try {
                objGeneralInfo = new JSONObject();
                objGeneralInfo.put("name", getName);
                objGeneralInfo.put("mobile", getMobile);
                objGeneralInfo.put("email", getEmail);
                objGeneralInfo.put("gender", getGender);
                objGeneralInfo.put("dob", getDOB);
                objGeneralInfo.put("height", getHeight);
                objGeneralInfo.put("weight", getWeight);
                objGeneralInfo.put("activity_level", getActivity);
                objGeneralInfo.put("goal", getGoal);
                // A picture is sent only for a local path from the crop step. A value containing
                // "http", or a failure while encoding, sends "" instead.
                try {
                    if(getUserpic!=null && !getUserpic.contains("http")) objGeneralInfo.put("user_pic", convertToBase64(getUserpic));
                    else objGeneralInfo.put("user_pic", "");
                } catch (Exception ev) {
                    objGeneralInfo.put("user_pic", "");
                }
                // Optional values are always sent, as "" when they are empty or null, so the JSON
                // keeps the same set of keys.
                objGeneralInfo.put("body_type", (getBodytype != null && getBodytype.length() != 0) ? getBodytype : "");
                objGeneralInfo.put("bmi", (getBMI != null && getBMI.length() != 0) ? getBMI : "");
                objGeneralInfo.put("city", (getCity != null && getCity.length() != 0) ? getCity : "");
                objGeneralInfo.put("about_us", (getAboutus != null && getAboutus.length() != 0) ? getAboutus : "");
                objGeneralInfo.put("facebook_url", (getFacebookurl != null && getFacebookurl.length() != 0) ? getFacebookurl : "");
                objGeneralInfo.put("google_plus_url", (getGoogleurl != null && getGoogleurl.length() != 0) ? getGoogleurl : "");
                objGeneralInfo.put("twitter_url", (getTwitterurl != null && getTwitterurl.length() != 0) ? getTwitterurl : "");
                objGeneralInfo.put("linkedin_url", (getLinkedinurl != null && getLinkedinurl.length() != 0) ? getLinkedinurl : "");
                // cover_photo is always sent empty from this screen.
                objGeneralInfo.put("cover_photo", "");
                Log.e("general_info", objGeneralInfo.toString());
            } catch (Exception e) {
                System.out.print(e.getMessage());
            }

            // The request sends two ids, the shopping user id and the consultant user id, with the
            // profile JSON in the general_info field. A JSON build failure above leaves
            // objGeneralInfo null or partly filled, and that object is still sent here.
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("type", "update_user_profile"));
            nameValuePairs.add(new BasicNameValuePair("food_shopping_user_id", preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getConsultantUserID()));
            nameValuePairs.add(new BasicNameValuePair("general_info", objGeneralInfo.toString()));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://service.example/consulting/services/webservices.php");
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpClient.execute(httpPost);
                getResponse = EntityUtils.toString(response.getEntity());
            } catch (Exception ev) { ev.getStackTrace(); }
            return getResponse;
        }

        @Override
        protected void onPostExecute(final String response) {
            // Parses the reply, shows its msg, and dismisses the progress dialog.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Accepts "1" or "true", in any case, as success. Any other status, or a
                        // missing status key, counts as failure.
                        boolean status = Boolean.parseBoolean((jsonObject.getString("status").equalsIgnoreCase("1") || jsonObject.getString("status").equalsIgnoreCase("true")) ? "true" : "false");
                        // On success the screen closes, and the toast still appears because it
                        // uses the application context.
                        if (status) {
                            finish();
                        }
                        // The service's msg is shown for both success and failure. A reply that
                        // cannot be parsed shows "Unable to update profile." instead.
                        Toast.makeText(getApplicationContext(), jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
                    } catch (Exception ev) {
                        System.out.print(ev.getMessage());
                        Toast.makeText(getApplicationContext(), "Unable to update profile.", Toast.LENGTH_LONG).show();
                    }
                    progressDialog.dismiss();
                }
            });
        }
    }
}
