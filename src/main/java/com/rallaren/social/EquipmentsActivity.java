/*
 * Shows an equipment screen with its action bar hidden, where both the back area and the OK button
 * lead to HomePageActivity. The click handler picks the target by view id, and any other id does
 * nothing.
 */
package com.rallaren.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.rallaren.fittrage.R;

public class EquipmentsActivity extends AppCompatActivity implements View.OnClickListener {
    RelativeLayout backButton;
    Button okButton;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipments);
        backButton=(RelativeLayout)findViewById(R.id.backButton);
        backButton.setOnClickListener(this);
        getSupportActionBar().hide();
        okButton=(Button)findViewById(R.id.okButton);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.backButton:
                Intent goBack=new Intent(getApplicationContext(),HomePageActivity.class);
                // REORDER_TO_FRONT brings an existing HomePageActivity in the task forward instead
                // of starting a new one, and this activity is not finished.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
                break;
            case R.id.okButton:
                Intent goToBack=new Intent(getApplicationContext(), HomePageActivity.class);
                goToBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goToBack);
                break;

        }
    }
}
