/*
 * Shows the apparels screen, whose back control and OK button both return to the home page. This
 * activity is the click listener for both views, and onClick tells them apart by view id.
 */
package com.rallaren.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rallaren.fittrage.R;

public class ApparelsActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout backButton;
    Button okButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apparels);

        backButton = (RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        getSupportActionBar().hide();

        okButton = (Button)findViewById(R.id.okButton);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(),HomePageActivity.class);
                // Reorder-to-front brings an existing home page instance forward instead of
                // stacking a new one.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                // Finishing removes this screen, so pressing back on the home page does not return
                // here.
                finish();
                break;

            case R.id.okButton:
                Intent goToBack = new Intent(getApplicationContext(),HomePageActivity.class);
                goToBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                // Unlike the back control, this path does not call finish, so this screen stays on
                // the back stack behind the home page.
                startActivity(goToBack);
                break;
        }
    }
}
