/*
 * Sets up the Hotline messaging SDK with the app id and key from resources, then fills the Hotline
 * user with the name, email, user name and phone from the Fittrage preferences. One button opens
 * the Hotline conversation list, another reads the Firebase instance token and only logs it, and
 * both the back button and system back return to the home page.
 */
package com.rallaren.social;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.freshdesk.hotline.Hotline;
import com.freshdesk.hotline.HotlineConfig;
import com.freshdesk.hotline.HotlineUser;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rallaren.fittrage.R;

public class MessagesActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton;
    Button myConversionsButton,getTokenButton;

    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "Fittrage";
    String name,email,phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        //** Back button...
        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        myConversionsButton = (Button) findViewById(R.id.myConversionsButton);
        myConversionsButton.setOnClickListener(this);

        getTokenButton = (Button) findViewById(R.id.getTokenButton);
        getTokenButton.setOnClickListener(this);

        //Messages By Hotline...
        String appId = getResources().getString(R.string.hotlineAppId);
        String appKey = getResources().getString(R.string.hotlineAppKey);
        HotlineConfig hlConfig = new HotlineConfig(appId,appKey);
        hlConfig.setVoiceMessagingEnabled(true);
        hlConfig.setCameraCaptureEnabled(true);
        hlConfig.setPictureMessagingEnabled(true);
        // init runs before getUser and updateUser below, which use the same Hotline instance.
        Hotline.getInstance(getApplicationContext()).init(hlConfig);

        sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        String firstName=sharedPreferences.getString("firstName","");
        String lastName=sharedPreferences.getString("lastName","");
        // Missing keys read as empty strings, so with no stored names this is a single space.
        name=firstName+" "+lastName;
        email=sharedPreferences.getString("email","");
        phone=sharedPreferences.getString("mobile","");
        String userName=sharedPreferences.getString("userName","");

        Log.e("MessagesUserData",name+":"+email);

        HotlineUser hlUser = Hotline.getInstance(getApplicationContext()).getUser();
        hlUser.setName(name);
        hlUser.setEmail(email);
        hlUser.setExternalId(userName);
        // The country code is fixed rather than read from preferences; only the number comes from
        // key mobile.
        hlUser.setPhone("+91",phone);
        Hotline.getInstance(getApplicationContext()).updateUser(hlUser);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backButton :
                Intent goBack=new Intent(getApplicationContext(),HomePageActivity.class);
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
            break;

            case R.id.myConversionsButton :
                Hotline.showConversations(getApplicationContext());
                break;

            case R.id.getTokenButton :
                //get token...
                String token = FirebaseInstanceId.getInstance().getToken();
                // String.valueOf keeps a null token from throwing and logs it as "null".
                Log.e("getToken",String.valueOf(token));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The super call finishes this screen, then CLEAR_TOP removes anything above an existing
        // home page in the stack, unlike the back button's REORDER_TO_FRONT.
        super.onBackPressed();
        Intent goBack=new Intent(getApplicationContext(),HomePageActivity.class);
        goBack.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goBack);
        finish();
    }

}
