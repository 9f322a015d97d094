/*
 * Lets the user compose a new diet meal (name, servings, calories, proteins, carbohydrates, fats,
 * description and a photo) and posts it to the server. Tapping the photo area offers the camera or
 * the gallery; onActivityResult shows the chosen picture and keeps it as a Base64 PNG string in
 * imageString. On submit, onClick checks connectivity and that the image view has a drawable,
 * copies every text field into activity fields and starts AddDietPlansProductsTask. The task reads
 * those fields, together with the userId loaded in onCreate, on a background thread to build the
 * POST. It returns to MyDietPlanActivity when the JSON reply's success value is not "0".
 */
package com.rallaren.social.dietPlan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.rallaren.social.ServiceHandler;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.INTERNET;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class AddDietMealActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton, tapToAddPhotoLayout;
    Typeface customFont;
    TextView titleTextView;
    ImageView tapToAddImageView;
    EditText nameEditText, servingsEditText, caloriesEditText, proteinsEditText, carbohydratesEditText, fatsEditText, descriptionEditText;
    Button submitDietMealButton;
    /**
     * JSON key read from the server reply in onPostExecute.
     */
    private static final String Success = "success";
    /**
     * Preferences file name; onCreate reads the stored user "id" from it.
     */
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    /**
     * Shared with AddDietPlansProductsTask, which reads these fields on its background thread, so
     * onClick must fill them before calling execute.
     */
    String userId, imageString, title, description, serving, proteins, carbohydrates, calories, fats, success;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Request code handed to requestPermissions.
     */
    private static final int REQUEST_WRITE_PERMISSION = 786;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_diet_meal);

        //To allow Camera and Gallery access in versions Greater than MarshMellow

        if(Build.VERSION.SDK_INT>=24){
            try{
                // The StrictMode method is looked up by name through reflection and invoked on
                // null as a static method; any failure is only printed and onCreate carries on.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            }catch(Exception e){
                e.printStackTrace();
            }
            // Asks at runtime for storage and internet access in one request.
            requestPermissions(new String[]{WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE,INTERNET},
                    REQUEST_WRITE_PERMISSION);
        }

        getSupportActionBar().hide();

        //Linking UI with Java Code

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        customFont = Typeface.createFromAsset(getAssets(), "fonts/OpenSans-Regular.ttf");

        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setTypeface(customFont);

        tapToAddPhotoLayout = (RelativeLayout) findViewById(R.id.tapToAddPhotoLayout);
        tapToAddPhotoLayout.setOnClickListener(this);

        tapToAddImageView = (ImageView) findViewById(R.id.tapToAddImageView);


        nameEditText = (EditText) findViewById(R.id.nameEditText);
        nameEditText.setTypeface(customFont);

        servingsEditText = (EditText) findViewById(R.id.servingsEditText);
        servingsEditText.setTypeface(customFont);

        caloriesEditText = (EditText) findViewById(R.id.caloriesEditText);
        caloriesEditText.setTypeface(customFont);

        proteinsEditText = (EditText) findViewById(R.id.proteinsEditText);
        proteinsEditText.setTypeface(customFont);

        carbohydratesEditText = (EditText) findViewById(R.id.carbohydratesEditText);
        carbohydratesEditText.setTypeface(customFont);

        fatsEditText = (EditText) findViewById(R.id.fatsEditText);
        fatsEditText.setTypeface(customFont);

        descriptionEditText = (EditText) findViewById(R.id.descriptionEditText);
        descriptionEditText.setTypeface(customFont);

        submitDietMealButton = (Button) findViewById(R.id.submitDietMealButton);
        submitDietMealButton.setTypeface(customFont);
        submitDietMealButton.setOnClickListener(this);

        sharedPreferences = getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        // Null when no "id" has been stored; the value is then sent as it is in the "userId"
        // field.
        userId = sharedPreferences.getString("id", null);

    }

    //code to browse the gallery and take photo after clicking on add
    public void LoadImageFromGallery()
    {
        // Request code 2 is what onActivityResult matches to take the gallery branch.
        Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(in, 2);
    }

    private void browseImages() {

        // onClick below matches the chosen item by its label text, so renaming an option means
        // changing both places.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(AddDietMealActivity.this);
        builder.setTitle("Add");

        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")) {
                    Intent intentCamera = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                    intentCamera.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Request code 1 selects the camera branch in onActivityResult.
                    startActivityForResult(intentCamera, 1);
                } else if (options[item].equals("Choose from Gallery")) {

                    LoadImageFromGallery();
                } else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception in either branch is caught and dropped, leaving the image view and
        // imageString as they were.
        try {
            if (requestCode == 1 && resultCode == RESULT_OK && null!=data) {
                // Without an output file, the camera returns a small bitmap in the "data" extra.
                Bitmap photoBMP = (Bitmap) data.getExtras().get("data");
                Log.d("phototot",String.valueOf(photoBMP));
                tapToAddImageView.setImageBitmap(photoBMP);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument 100 has no effect; Base64.DEFAULT
                // breaks the output into lines.
                photoBMP.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                imageString = Base64.encodeToString(byteArrayOutputStream.toByteArray(),
                        Base64.DEFAULT);
                Log.d("encodedToBase64;--",imageString);

            } else if (requestCode == 2 && resultCode == RESULT_OK && null != data) {
                Uri selectedImage = data.getData();
                // Turns the content Uri returned by the picker into a file path through the
                // MediaStore DATA column.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                String PicturePath;
                try {
                    // Reads the first row only; the finally block closes the cursor even if
                    // reading the column fails.
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    PicturePath = cursor.getString(columnIndex);
                    Log.d("DELL : ", PicturePath);
                } finally {
                    cursor.close();
                }

                // Decodes the whole file at full size, unlike the camera branch, which gets a
                // thumbnail.
                Bitmap bitmap = BitmapFactory.decodeFile(PicturePath);
                tapToAddImageView.setImageBitmap(bitmap);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                imageString = Base64.encodeToString(byteArrayOutputStream.toByteArray(),
                        Base64.DEFAULT);
                Log.d("encodedToBase64;--",imageString);

            }
        } catch (Exception e1) {

        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId())
        {
            case R.id.backButton:
                // Starts a new MyDietPlanActivity on top of the stack; this activity is not
                // finished.
                Intent goBackToMyDietPlan = new Intent(getApplicationContext(),MyDietPlanActivity.class);
               startActivity(goBackToMyDietPlan);
                break;

            case R.id.tapToAddPhotoLayout:
                browseImages();
                break;

            case R.id.submitDietMealButton:

                // Connectivity is checked first, so no field is read and no task starts while
                // offline.
                if(!isNetworkAvailable())
                {
                    Toast.makeText(getApplicationContext(),getResources().getString(R.string.noInternetConncetion),Toast.LENGTH_SHORT).show();
                }

                else {
                    // A photo counts as present when the image view holds any drawable.
                    if (tapToAddImageView.getDrawable() != null) {

                        // Copies the current text into the shared fields before the task starts,
                        // so doInBackground sees this click's values.
                        title = nameEditText.getText().toString();
                        description = descriptionEditText.getText().toString();
                        serving = servingsEditText.getText().toString();
                        proteins = proteinsEditText.getText().toString();
                        carbohydrates = carbohydratesEditText.getText().toString();
                        calories = caloriesEditText.getText().toString();
                        fats = fatsEditText.getText().toString();

                        //Adding A New Meal
                        AddDietPlansProductsTask addDietPlansProductsTask = new AddDietPlansProductsTask();
                        // execute returns at once; the POST runs in the background and the reply
                        // arrives later in onPostExecute.
                        addDietPlansProductsTask.execute(apiConstantFile.addDietPlansProductUrl);

                        Log.e("imageString",imageString);

                        // Opens MyDietPlanActivity right away without waiting for the reply;
                        // onPostExecute can then open it again with clear-top flags.
                        Intent backToMyDietPlan = new Intent(getApplicationContext(),MyDietPlanActivity.class);
                        startActivity(backToMyDietPlan);
                    }
                    else {
                        Toast.makeText(getApplicationContext(),"Please Add a Photo",Toast.LENGTH_SHORT).show();
                    }

                }


        }
    }

    /**
     * Returns false when there is no active network (null info) or when it is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Sends one POST built from the activity's fields and handles the reply on the UI thread.
     */
    public class AddDietPlansProductsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {

            String TAG = "TAG";
            // params[0] is the endpoint URL passed to execute from onClick.
            Log.i(TAG, "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();

            // Making a request to url and getting response

            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // Nine form fields in all; the keys are the names the endpoint reads, so they must not
            // change on one side only.
            nameValuePairsList.add(new BasicNameValuePair("userId",userId));
            nameValuePairsList.add(new BasicNameValuePair("title",title));
            nameValuePairsList.add(new BasicNameValuePair("description",description));
            nameValuePairsList.add(new BasicNameValuePair("calories",calories));
            nameValuePairsList.add(new BasicNameValuePair("carbohydrates",carbohydrates));
            nameValuePairsList.add(new BasicNameValuePair("proteins",proteins));
            nameValuePairsList.add(new BasicNameValuePair("imageString",imageString));
            nameValuePairsList.add(new BasicNameValuePair("fats",fats));
            nameValuePairsList.add(new BasicNameValuePair("serving",serving));

            // The raw reply text is handed on to onPostExecute.
            String res = sh.makeServiceCall(params[0], ServiceHandler.POST,nameValuePairsList);

            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            Log.d("Result1", result);
            try {
                // Expects a JSON array and uses only its first object; any other shape lands in
                // the JSONException handler.
                JSONArray jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);

                String message = jsonObject.getString("message");

                 // Kept in the activity's success field.
                 success = jsonObject.getString(Success);

                // For example, success "1" opens the list and "0" leaves the user on this form;
                // the comparison is on text, so a reply of "00" would also navigate.
                if (!success.contentEquals("0"))
                {
                    Intent openMyDietPlan = new Intent(getApplicationContext(),MyDietPlanActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses a MyDietPlanActivity already in the task
                    // and removes the activities above it, rather than stacking another copy.
                    openMyDietPlan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(openMyDietPlan);
                }

            } catch (JSONException e) {
                // Parse errors are only printed; no message is shown to the user.
                e.printStackTrace();
            }
            Log.d("Result", result);
        }
    }
}
