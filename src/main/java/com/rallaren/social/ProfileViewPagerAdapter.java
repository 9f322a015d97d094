package com.rallaren.social;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The four tabs of a profile. getPageTitle and getItem must keep the same position order, because
 * the callers open a tab by its position ("fragmentPosition": 0 posts, 2 friends, 3 photos).
 */
public class ProfileViewPagerAdapter extends FragmentStatePagerAdapter {

    public ProfileViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 3 get a blank title.
        String title=" ";
        switch (position) {
            case 0:
                title="Posts";
                break;
            case 1:
                title = "About";
                break;
            case 2:
                title = "Friends";
                break;
            case 3:
                title = "Photos";
                break;
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a new instance on each call, because the state adapter destroys off-screen
        // fragments and asks again. Positions outside 0 to 3 give null.
        Fragment frag = null;
        switch (position) {
            case 0:
                frag = new PostFragment();
                break;
            case 1:
                frag = new AboutFragment();
                break;
            case 2:
                frag = new ProfileFriendsListFragment();
                break;
            case 3:
                frag = new ProfileAllPhotosFragment();
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled above.
        return 4;
    }
}
