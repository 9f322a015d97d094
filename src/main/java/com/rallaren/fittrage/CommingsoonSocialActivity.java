/*
 * Shows a placeholder screen whose heading is the activity's title followed by " is coming soon";
 * the back control and the OK button both close it.
 */
package com.rallaren.fittrage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * "Coming soon" screen of a part; its name is the activity's label.
 */
public class CommingsoonSocialActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout backButton;
    Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comming_soon);

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        // The layout brings its own back control and title text, so the action bar is hidden.
        getSupportActionBar().hide();

        okButton = (Button) findViewById(R.id.okButton);
        okButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.txtTitle)).setText(getTitle() + " is coming soon");
    }

    @Override
    public void onClick(View v) {
        // Shared by both buttons.
        finish();
    }
}
