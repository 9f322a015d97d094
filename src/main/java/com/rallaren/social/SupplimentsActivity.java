/*
 * Shows a fixed supplements screen whose back and OK buttons do the same thing: each returns to
 * HomePageActivity and then finishes this screen.
 */
package com.rallaren.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rallaren.fittrage.R;

public class SupplimentsActivity extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout backButton;

    Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suppliments);

        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        okButton = (Button) findViewById(R.id.okButton);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId())
        {
            case R.id.backButton:
                Intent goBack=new Intent(getApplicationContext(),HomePageActivity.class);
                // REORDER_TO_FRONT brings an existing HomePageActivity in the task forward instead
                // of stacking a new one, and finish then removes this screen.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                finish();
                break;

            case R.id.okButton:
                Intent goToBack=new Intent(getApplicationContext(),HomePageActivity.class);
                goToBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goToBack);
                finish();
                break;
        }

    }
}
