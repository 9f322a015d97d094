/*
 * Builds the home screen: a welcome line with the stored user name and one button per part of the
 * app, each starting that part's first screen. The food store button and the two order-list
 * buttons first record a module in PreferenceHelper, "food" or "shopping". The other buttons start
 * their screens without changing it. Sign out wipes the stored data and replaces the whole task
 * with the sign-in form. Header and footer are drawn with an empty part name.
 */
package com.rallaren.fittrage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.rallaren.social.LoginActivity;
import com.rallaren.utils.PreferenceHelper;

/**
 * Home: header, footer, and the way into each part that no other screen starts.
 */
public class MainActivity extends AppCompatActivity {

    PreferenceHelper preferenceHelper;
    TextView txtWelcome;
    Button btnSignOut, btnFoodStore, btnShoppingOrders, btnFoodOrders, btnProfile, btnOffers, btnConsultants, btnAppointments, btnSocialNetwork;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        FooterActivity.geView(this, "");
        preferenceHelper = new PreferenceHelper(this);

        txtWelcome = (TextView) findViewById(R.id.txtWelcome);
        // Read once in onCreate, so a name stored later appears only when the activity is created
        // again.
        txtWelcome.setText("Welcome " + preferenceHelper.getUserName());

        btnFoodStore = (Button) findViewById(R.id.btnFoodStore);
        btnFoodStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before startActivity, so the module is already set when the new screen
                // starts.
                preferenceHelper.putAppModule("food");
                startActivity(new Intent(MainActivity.this, FoodDashboardActivity.class));
            }
        });

        // Each orders screen belongs to its module: the cart that its Re-order opens follows the module.
        btnShoppingOrders = (Button) findViewById(R.id.btnShoppingOrders);
        btnShoppingOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceHelper.putAppModule("shopping");
                startActivity(new Intent(MainActivity.this, MyOrderShoppingActivity.class));
            }
        });

        btnFoodOrders = (Button) findViewById(R.id.btnFoodOrders);
        btnFoodOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceHelper.putAppModule("food");
                startActivity(new Intent(MainActivity.this, MyOrderFoodActivity.class));
            }
        });

        btnProfile = (Button) findViewById(R.id.btnProfile);
        btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
            }
        });

        btnOffers = (Button) findViewById(R.id.btnOffers);
        btnOffers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, OffersActivity.class));
            }
        });

        btnSocialNetwork = (Button) findViewById(R.id.btnSocialNetwork);
        btnSocialNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens LoginActivity from com.rallaren.social, not this package's SignInActivity.
                startActivity(new Intent(MainActivity.this, LoginActivity.class));
            }
        });

        btnConsultants = (Button) findViewById(R.id.btnConsultants);
        btnConsultants.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consultants and appointments leave the stored module as it was.
                startActivity(new Intent(MainActivity.this, ConsultantDashboardActivity.class));
            }
        });

        btnAppointments = (Button) findViewById(R.id.btnAppointments);
        btnAppointments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, AppointmentListActivity.class));
            }
        });

        btnSignOut = (Button) findViewById(R.id.btnSignOut);
        btnSignOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done before the sign-in form starts.
                preferenceHelper.clearAllData();
                Intent intent = new Intent(MainActivity.this, SignInActivity.class);
                // NEW_TASK with CLEAR_TASK ends every activity in the task, so Back from the
                // sign-in form cannot return to the signed-in screens; finish() below ends this
                // one as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The header is drawn again on every start, while onPause tells HeaderActivity the screen
        // is leaving.
        HeaderActivity.geView(this, "");
        HeaderActivity.lifecycle(this, "onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(this, "onPause");
    }
}
