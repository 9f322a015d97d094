/*
 * Shows one fragment of profile photos below a back button, and when leaving hands the same
 * profileUserId back to the profile screen.
 */
package com.rallaren.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallaren.fittrage.R;

/**
 * All photos of a profile on a full screen: ProfileAllPhotosFragment reads profileUserId from this
 * screen's intent.
 */
public class ProfilePostAllPhotosActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_post_all_photos);
        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // already added, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.allPhotosContainer, new ProfileAllPhotosFragment()).commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), ProfilePageActivity.class);
                // Passes the incoming profileUserId back and reuses an existing profile screen
                // through REORDER_TO_FRONT before finishing.
                goBack.putExtra("profileUserId", getIntent().getStringExtra("profileUserId"));
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;
        }
    }
}
