/*
 * Hosts the friends screen. A ViewPager filled by FriendViewPagerAdapter is linked to a scrollable
 * TabLayout, and the screen opens on the page given by the intent extra fragmentFriendPosition, or
 * page 0 when the extra is absent. The back control returns to HomePageActivity and finishes this
 * activity.
 */
package com.rallaren.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallaren.fittrage.R;

public class FriendPageActivity extends AppCompatActivity implements View.OnClickListener{

    TabLayout tabLayoutFriends;
    ViewPager viewPagerFriend;
    RelativeLayout backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_page);
        getSupportActionBar().hide();

        backButton = (RelativeLayout) findViewById(R.id.backButton);
        backButton.setOnClickListener(this);

        tabLayoutFriends = (TabLayout)findViewById(R.id.tabLayoutFriends);
        viewPagerFriend = (ViewPager)findViewById(R.id.viewPagerFriend);

        FragmentManager manager = getSupportFragmentManager();
        FriendViewPagerAdapter friendViewPagerAdapter = new FriendViewPagerAdapter(manager);
        viewPagerFriend.setAdapter(friendViewPagerAdapter);

        // The page is selected before setupWithViewPager, which then selects the tab matching the
        // pager's current page.
        int fragmentPos = getIntent().getIntExtra("fragmentFriendPosition",0);
        viewPagerFriend.setCurrentItem(fragmentPos);

        tabLayoutFriends.setupWithViewPager(viewPagerFriend);
        tabLayoutFriends.setTabMode(TabLayout.MODE_SCROLLABLE);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                Intent goBack = new Intent(getApplicationContext(), HomePageActivity.class);
                // CLEAR_TOP closes any activities above an existing HomePageActivity in its task
                // rather than stacking a new one on top.
                goBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goBack);
                finish();
                break;
        }
    }
}
