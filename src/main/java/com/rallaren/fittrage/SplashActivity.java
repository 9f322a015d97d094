package com.rallaren.fittrage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.rallaren.utils.PreferenceHelper;

/**
 * Launcher, and the screen a notification opens: goes on to the home when a user is signed in,
 * else to sign in.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceHelper preferenceHelper = new PreferenceHelper(this);
        if (preferenceHelper.getUserID().equals("0")) {
            startActivity(new Intent(SplashActivity.this, SignInActivity.class));
        } else {
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
        }
        finish();
    }
}
