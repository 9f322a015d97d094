/*
 * Shows a summary of the consultant and package already chosen, and sends a pay-now tap either to
 * payment or to sign-in. Every value shown is read from PreferenceHelper, not from the Intent, so
 * earlier screens must store the member and package details before this activity starts. onCreate
 * sets up the toolbar, footer and header and then fills the views. The lifecycle callbacks report
 * each state change to HeaderActivity.
 */
package com.rallaren.fittrage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallaren.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

public class ConsultantPaynowActivity extends AppCompatActivity {

    /**
     * Created in onCreate and read again by the pay-now listener at tap time, so the listener sees
     * the user ID stored at that moment rather than when the screen opened.
     */
    PreferenceHelper preferenceHelper;
    Button btnPaynow;
    ImageView imgUser,imgPackage;
    TextView txtName,txtInfo_1,txtInfo_2,txtPackagetype,txtPackagePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_paynow);

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Footer
        FooterActivity.geView(this, "consultant");

        // back function
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Preferences
        preferenceHelper = new PreferenceHelper(this);

        // header show and hide
        LinearLayout layHeaderAddress = (LinearLayout) findViewById(R.id.layHeaderAddress);
        Button headerBasket = (Button) findViewById(R.id.headerBasket);
        Button headerSearch = (Button) findViewById(R.id.headerSearch);
        Button headerFilter = (Button) findViewById(R.id.headerFilter);
        // INVISIBLE keeps the address block's space in the header row, while GONE removes the
        // three buttons from the layout entirely.
        layHeaderAddress.setVisibility(View.INVISIBLE);
        headerSearch.setVisibility(View.GONE);
        headerBasket.setVisibility(View.GONE);
        headerFilter.setVisibility(View.GONE);

        // Load Components
        btnPaynow=(Button)findViewById(R.id.btnPaynow);
        imgUser=(ImageView)findViewById(R.id.imgUser);
        imgPackage=(ImageView)findViewById(R.id.imgPackage);
        txtName=(TextView)findViewById(R.id.txtName);
        txtInfo_1=(TextView)findViewById(R.id.txtInfo_1);
        txtInfo_2=(TextView)findViewById(R.id.txtInfo_2);
        txtPackagetype=(TextView)findViewById(R.id.txtPackagetype);
        txtPackagePrice=(TextView)findViewById(R.id.txtPackagePrice);

        // set data to views
        try {
            // Each load sits in its own try, so a failure here still lets the text fields and the
            // package image below be filled. The placeholder shows while loading and the same
            // drawable replaces a failed load. The bitmap is fitted and centre-cropped to the
            // view, then turned 90 degrees.
            Picasso.with(this)
                    .load(preferenceHelper.getConsultantMemberPic())
                    .fit()
                    .centerCrop()
                    .rotate(90)
                    .placeholder(R.drawable.no_images)
                    .error(R.drawable.no_images)
                    .into(imgUser);
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }
        try {
            txtName.setText(preferenceHelper.getConsultantMemberName());
            txtInfo_1.setText(preferenceHelper.getConsultantMemberExperience());
            txtInfo_2.setText(preferenceHelper.getConsultantMemberCertification());
            txtPackagetype.setText(preferenceHelper.getConsultantPackagetype());
            // Builds the price line by plain concatenation, so a rate of "500" and a month value
            // of "3" give "Rs. 500 for 3".
            txtPackagePrice.setText("Rs. "+preferenceHelper.getConsultantPackagerate()+" for "+preferenceHelper.getConsultantPackagemonth());
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }
        try {
            Picasso.with(this)
                    .load(preferenceHelper.getConsultantPackageurl())
                    .fit()
                    .centerCrop()
                    .rotate(90)
                    .placeholder(R.drawable.no_images)
                    .error(R.drawable.no_images)
                    .into(imgPackage);
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }

        // Pay now
        btnPaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays 0 when the stored ID is missing or not a number, because parseInt throws
                // and the catch keeps the default, which routes the tap to sign-in.
                int userID=0;
                try {
                    userID=Integer.parseInt(preferenceHelper.getConsultantUserID());
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
                // Any positive ID counts as signed in: "42" opens the payment-mode screen, while
                // "0", "-1" or "abc" open SignInActivity. Neither branch finishes this activity,
                // so pressing back returns here.
                if (userID>0) {
                    Intent intent = new Intent(ConsultantPaynowActivity.this, ConsultantPaymentmodeActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(ConsultantPaynowActivity.this,SignInActivity.class);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each lifecycle override calls super first and then passes the callback's own name to
        // HeaderActivity.lifecycle.
        HeaderActivity.lifecycle(this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Header setup runs on every start, not only in onCreate, so it repeats when the activity
        // returns from the back stack.
        HeaderActivity.geView(this, "consultant");
        HeaderActivity.lifecycle(this, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderActivity.lifecycle(this, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(this, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(this, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeaderActivity.lifecycle(this, "onDestroy");
    }

}
