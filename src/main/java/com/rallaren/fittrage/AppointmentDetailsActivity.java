/*
 * Static appointment details screen for the consultant section. It sets up the toolbar, with back
 * closing the activity, and the "consultant" footer. It hides the header's address, search, basket
 * and filter controls. It then forwards each lifecycle callback to HeaderActivity.lifecycle, and
 * sets up the "consultant" header view on every onStart.
 */
package com.rallaren.fittrage;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class AppointmentDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(this,"consultant");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        LinearLayout layHeaderAddress = (LinearLayout) findViewById(R.id.layHeaderAddress);
        Button headerBasket = (Button) findViewById(R.id.headerBasket);
        Button headerSearch = (Button) findViewById(R.id.headerSearch);
        Button headerFilter = (Button) findViewById(R.id.headerFilter);
        // INVISIBLE keeps the address, search and basket views' space in the header layout. The
        // filter button below is set to GONE and gives up its space.
        layHeaderAddress.setVisibility(View.INVISIBLE);
        headerSearch.setVisibility(View.INVISIBLE);
        headerBasket.setVisibility(View.INVISIBLE);
        headerFilter.setVisibility(View.GONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this,"onRestart");
    }
    @Override
    protected void onStart() {
        super.onStart();
        // The header view is set up again on each onStart, so it is rebuilt whenever the screen
        // returns to the foreground.
        HeaderActivity.geView(this,"consultant");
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
        HeaderActivity.lifecycle(this,"onDestroy");
    }
}
