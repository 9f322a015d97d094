/*
 * Shows the signed-in user's profile. Each time the screen starts, getProfile posts the stored
 * consultant user id to a web service off the main thread and fills the avatar and text views from
 * the returned data object. It then saves name, email, mobile and picture back through
 * PreferenceHelper and logs the user into the chat service with UserLoginTask. The preference
 * helper created in onCreate is shared by the task and by updateChatAccount, so onCreate must run
 * before onStart starts the fetch. The edit and address buttons only open other screens.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.applozic.mobicomkit.api.account.register.RegistrationResponse;
import com.applozic.mobicomkit.api.account.user.User;
import com.applozic.mobicomkit.api.account.user.UserLoginTask;
import com.rallaren.utils.CircleImageview;
import com.rallaren.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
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

public class ProfileActivity extends AppCompatActivity{

    CircleImageview profileuserPic;
    /**
     * Bound in onCreate and written only by getProfile.onPostExecute; a view keeps its previous
     * text when its key is missing from the response.
     */
    TextView txtName,txtEmail,txtMobile,txtGender,txtDOB,txtHeight,txtWeight,txtActivity,txtGoal,txtAddress,txtBodyType,txtBMI,txtCity
            ,txtAboutus,txtFacebook,txtGooglePlus,txtTwitter,txtLinkedin;

    Button btnProfileEdit,btnManageAddress;
    /**
     * Created in onCreate; supplies the ids for the profile request and the chat identity, and
     * receives the refreshed name, email, mobile and picture.
     */
    PreferenceHelper preferenceHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_user);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(this,"");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The shared header's address bar, basket, search and filter controls get no handlers on
        // this screen and are hidden; INVISIBLE still keeps their space in the layout, unlike
        // GONE.
        LinearLayout layHeaderAddress= (LinearLayout) findViewById(R.id.layHeaderAddress);
        Button headerBasket= (Button) findViewById(R.id.headerBasket);
        Button headerSearch= (Button) findViewById(R.id.headerSearch);
        Button headerFilter= (Button) findViewById(R.id.headerFilter);


        layHeaderAddress.setVisibility(View.INVISIBLE);
        headerSearch.setVisibility(View.INVISIBLE);
        headerBasket.setVisibility(View.INVISIBLE);
        headerFilter.setVisibility(View.INVISIBLE);


        preferenceHelper=new PreferenceHelper(this);
        btnManageAddress= (Button) findViewById(R.id.btnManageAddress);

        profileuserPic=(CircleImageview)findViewById(R.id.profileuserPic);
        txtName=(TextView)findViewById(R.id.txtName);
        txtEmail=(TextView)findViewById(R.id.txtEmail);
        txtMobile=(TextView)findViewById(R.id.txtMobile);
        txtGender=(TextView)findViewById(R.id.txtGender);
        txtDOB=(TextView)findViewById(R.id.txtDOB);
        txtHeight=(TextView)findViewById(R.id.txtHeight);
        txtWeight=(TextView)findViewById(R.id.txtWeight);
        txtActivity=(TextView)findViewById(R.id.txtActivity);
        txtGoal=(TextView)findViewById(R.id.txtGoal);
        txtAddress=(TextView)findViewById(R.id.txtAddress);
        txtBodyType=(TextView)findViewById(R.id.txtBodyType);
        txtBMI=(TextView)findViewById(R.id.txtBMI);
        txtCity=(TextView)findViewById(R.id.txtCity);
        txtAboutus=(TextView)findViewById(R.id.txtAboutus);
        txtFacebook=(TextView)findViewById(R.id.txtFacebook);
        txtGooglePlus=(TextView)findViewById(R.id.txtGooglePlus);
        txtTwitter=(TextView)findViewById(R.id.txtTwitter);
        txtLinkedin=(TextView)findViewById(R.id.txtLinkedin);
        btnProfileEdit=(Button)findViewById(R.id.btnProfileEdit);

        btnManageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ProfileActivity.this,AddresslistActivity.class);
                startActivity(intent);
            }
        });
        btnProfileEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ProfileActivity.this,ProfileEditActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * True when an active network exists and is connected or connecting; a null NetworkInfo counts
     * as offline. getProfile uses it only to choose between a toast and a progress dialog, and
     * sends the request either way.
     */
    protected boolean isConnection(){
        ConnectivityManager manage = (ConnectivityManager) getSystemService(this.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        if(info == null || !info.isConnectedOrConnecting()){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Logs the user into the chat service with identity read from PreferenceHelper, which
     * onPostExecute refreshes just before calling this, so the chat name, email and image follow
     * the latest profile. Offline, it only shows a toast and makes no attempt.
     */
    private void updateChatAccount() {
        if (!isConnection()) {
            Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
        } else {
            // Both callbacks discard their result, so a failed chat login leaves the profile
            // screen unchanged.
            UserLoginTask.TaskListener listener = new UserLoginTask.TaskListener() {
                @Override
                public void onSuccess(RegistrationResponse registrationResponse, Context context) {
                }

                @Override
                public void onFailure(RegistrationResponse registrationResponse, Exception e) {
                    try {
                        String error=e.getMessage();

                    } catch (Exception ev) {
                        System.out.print(ev.getMessage());
                    }


                }
            };

            // Requests audio and video calling features for this chat user.
            List<String> featureList = new ArrayList<>();
            featureList.add(User.Features.IP_AUDIO_CALL.getValue());
            featureList.add(User.Features.IP_VIDEO_CALL.getValue());
            User user = new User();
            // The chat user id comes from a different preference value than the user_id posted in
            // doInBackground.
            user.setUserId(preferenceHelper.getConsultantUserUniqueID());
            user.setDisplayName(preferenceHelper.getUserName());
            user.setEmail(preferenceHelper.getUserEmail());

            user.setAuthenticationTypeId(User.AuthenticationType.APPLOZIC.getValue());  // User's Authentication type.

            user.setPassword("CHAT_PASSWORD_PLACEHOLDER"); // User's password for authentication
            user.setImageLink(preferenceHelper.getUserPic());//User's profile image link
            // execute starts the login asynchronously, so this method returns before either
            // listener callback runs.
            new UserLoginTask(user, listener, this).execute((Void) null);
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this,"onRestart");
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Starting the fetch in onStart rather than onCreate reloads the profile whenever the
        // screen becomes visible again, so changes saved in ProfileEditActivity appear on return.
        // A new task instance is needed each time because an AsyncTask can be executed only once.
        new ProfileActivity.getProfile().execute();
        HeaderActivity.geView(this,"");
        HeaderActivity.lifecycle(this,"onStart");
    }
    @Override
    protected void onResume() {
        super.onResume();
        HeaderActivity.lifecycle(this,"onResume");
    }
    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(this,"onPause");
    }
    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(this,"onStop");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeaderActivity.lifecycle(this, "onDestroy");
    }

    /**
     * Fetches and displays the profile. The dialog field starts as an unshown dialog, so
     * onPostExecute can always call dismiss, even when onPreExecute found no network and never
     * showed one.
     */
    class getProfile extends AsyncTask<String,String,String> {

        ProgressDialog progressDialog = new ProgressDialog(ProfileActivity.this,R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!isConnection()){
                Toast.makeText(getApplicationContext(),
                        getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }else {
                // This indeterminate dialog replaces the field's unshown one and is dismissed at
                // the end of onPostExecute.
                progressDialog = ProgressDialog.show(ProfileActivity.this,"","Please Wait...",true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null if the request fails. The JSONObject constructor in onPostExecute then
            // throws, and every view is left untouched.
            String getResponse=null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The type field selects the user_details operation, and user_id identifies whose
            // profile is returned.
            nameValuePairs.add(new BasicNameValuePair("type", "user_details"));
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getConsultantUserID()));

            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost("https://service.example/app/consulting/services/webservices.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());

            }catch (Exception ev){
                ev.getStackTrace();
            }finally {
                // Runs in finally, so the client's connections are released after both success and
                // failure.
                httpClient.getConnectionManager().shutdown();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String s) {
            try{
                // A null or malformed body throws here and jumps to the outer catch, skipping all
                // updates but still reaching the dismiss below.
                JSONObject jsonObject=new JSONObject(s);
                try{
                    // parseBoolean accepts only "true" in any letter case. A status of "1"
                    // therefore counts as failure and shows the msg field as a toast.
                    if(Boolean.parseBoolean(jsonObject.getString("status"))){

                        JSONObject jsData=jsonObject.getJSONObject("data");
                        // Each field is set in its own try, so one missing or non-string key skips
                        // only that view instead of aborting the rest.
                        try{
                            Picasso.with(ProfileActivity.this).load(jsData.getString("user_pic")).fit().fit()
                                    .placeholder(R.drawable.avatar).error(R.drawable.no_images).into(profileuserPic);
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                        try{
                            txtName.setText(jsData.getString("name"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        try{
                            txtEmail.setText(jsData.getString("email"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        try{
                            txtMobile.setText(jsData.getString("mobile"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                        // Gender is sent as a number. "1" shows Male and any other positive number
                        // shows Female: for example "2" parses to 2, which is above 0 and not "1",
                        // so Female. "0", a negative value or a non-numeric string (parseInt
                        // throws and genderId stays 0) clears the text.
                        int genderId=0;
                        try{
                            genderId=Integer.parseInt(jsData.getString("gender"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }


                        if(genderId > 0){
                            try{
                                txtGender.setText(!(jsData.getString("gender").equalsIgnoreCase("1"))?"Female":"Male");
                            }catch (Exception ev){
                                System.out.print(ev.getMessage());
                            }
                        }else
                            txtGender.setText("");

                        try{
                            txtDOB.setText(jsData.getString("dob"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        try{
                            txtHeight.setText(jsData.getString("height"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        try{
                            txtWeight.setText(jsData.getString("weight"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        try{
                            txtActivity.setText(jsData.getString("activity_level"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        try{
                            txtGoal.setText(jsData.getString("goal"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                        try{
                            txtBodyType.setText(jsData.getString("body_type"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }


                        try{
                            txtBMI.setText(jsData.getString("bmi"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        try{
                            txtCity.setText(jsData.getString("city"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        try{
                            txtAboutus.setText(jsData.getString("about_us"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                        try{
                            txtFacebook.setText(jsData.getString("facebook_url"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        try{
                            txtGooglePlus.setText(jsData.getString("google_plus_url"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                        try{
                            txtTwitter.setText(jsData.getString("twitter_url"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        try{
                            txtLinkedin.setText(jsData.getString("linkedin_url"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                        // These lookups are not wrapped individually. If email, name, mobile or
                        // user_pic is absent, the exception jumps to the catch below and both the
                        // preference update and the chat login are skipped. The stored user id is
                        // passed back unchanged.
                        preferenceHelper.putUser(preferenceHelper.getUserID(),jsData.getString("email"),jsData.getString("name"),
                                jsData.getString("mobile"),jsData.getString("user_pic"));
                        // Runs only after the preferences hold the fresh name, email and picture,
                        // which updateChatAccount reads.
                        updateChatAccount();

                    }else
                        Toast.makeText(ProfileActivity.this,jsonObject.getString("msg"),Toast.LENGTH_SHORT).show();
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
            }catch (Exception ev){
                ev.getStackTrace();
            }
            try {
                // Reached after every parsing outcome because both inner levels catch their
                // exceptions. dismiss can throw IllegalArgumentException once the dialog's window
                // is no longer attached, for example after the activity has gone.
                progressDialog.dismiss();
            } catch (IllegalArgumentException ev) {
                System.out.print(ev.getMessage());
            }
        }
    }

}
