/*
 * Shows the social screen, made of a toolbar whose navigation arrow closes the activity, a header
 * and footer filled in by HeaderActivity and FooterActivity, and two lists. Both lists are built
 * from one list of ten generated interest entries. The same entries feed a horizontal row through
 * SocialMyInterestRecyclerAdapter and a two-column grid through SocialUserRecyclerAdapter. Each
 * lifecycle callback passes its own name to HeaderActivity.lifecycle after the superclass call.
 */
package com.rallaren.fittrage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.rallaren.adapter.SocialMyInterestRecyclerAdapter;
import com.rallaren.adapter.SocialUserRecyclerAdapter;
import com.rallaren.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialActivity extends AppCompatActivity {

    private RecyclerView myRecyclerview, mRecyclerview;

    /**
     * Each map has an id key and a title key, and both adapters are given this same list instance.
     */
    ArrayList<HashMap<String, String>> getMyInterestlist;
    
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_social);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Shows the up arrow; the listener set below makes it finish this activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        preferenceHelper = new PreferenceHelper(SocialActivity.this);
        FooterActivity.geView(SocialActivity.this, "Social");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        myRecyclerview = (RecyclerView) findViewById(R.id.myRecyclerview);
        mRecyclerview = (RecyclerView) findViewById(R.id.mRecyclerview);


        getMyInterestlist = new ArrayList<>();
        // Builds ten entries, from id "1" with title "Interest #1" through id "10" with title
        // "Interest #10".
        for (int aind = 0; aind < 10; aind++) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", String.valueOf(aind + 1));
            map.put("title", "Interest #" + String.valueOf(aind + 1));

            getMyInterestlist.add(map);
        }


        SocialMyInterestRecyclerAdapter adapter = new SocialMyInterestRecyclerAdapter(SocialActivity.this, getMyInterestlist);
        myRecyclerview.setLayoutManager(new LinearLayoutManager(SocialActivity.this, LinearLayoutManager.HORIZONTAL, false));
        myRecyclerview.setAdapter(adapter);


        // Fixed size tells RecyclerView that its own size does not change with the adapter's
        // contents, so item changes need not trigger a relayout of the view itself.
        mRecyclerview.setHasFixedSize(true);
        // With two columns, the ten entries fill five rows.
        mRecyclerview.setLayoutManager(new GridLayoutManager(SocialActivity.this, 2));

        SocialUserRecyclerAdapter mUserAdapter = new SocialUserRecyclerAdapter(SocialActivity.this, getMyInterestlist);
        mRecyclerview.setAdapter(mUserAdapter);
        // Nested scrolling is turned off so that the grid does not scroll separately from any
        // scrolling parent it sits in.
        mRecyclerview.setNestedScrollingEnabled(false);

    }
   
    protected boolean isConnection() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(SocialActivity.this, "onRestart");
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // The header is set up in onStart, so it is refreshed each time the screen becomes visible
        // again, not only on creation.
        HeaderActivity.geView(SocialActivity.this, "social");
        HeaderActivity.lifecycle(SocialActivity.this, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderActivity.lifecycle(SocialActivity.this, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(SocialActivity.this, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(SocialActivity.this, "onStop");

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeaderActivity.lifecycle(SocialActivity.this, "onDestroy");
    }
}
