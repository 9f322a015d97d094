/*
 * Supplies the five friends pages and their tab titles to the ViewPager. Positions 0 to 4 map to
 * one fragment class and one title each, in the same order. getCount fixes the number of pages at
 * 5, so all three methods must change together. As a FragmentStatePagerAdapter it can drop
 * off-screen pages and call getItem again for a fresh fragment.
 */
package com.rallaren.social;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public class FriendViewPagerAdapter extends FragmentStatePagerAdapter {

    public FriendViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For any position outside 0 to 4, the title stays a single space and getItem returns
        // null.
        String title=" ";
        switch (position) {
            case 0:
                title="Friends";
                break;
            case 1:
                title = "Following";
                break;
            case 2:
                title = "Followers";
                break;
            case 3:
                title = "Requests";
                break;
            case 4:
                title = "Search";
                break;
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment frag = null;
        switch (position) {
            case 0:
                frag = new FriendFragment();
                break;
            case 1:
                frag = new MyFollowingsFragment();
                break;
            case 2:
                frag = new MyFollowersFragment();
                break;
            case 3:
                frag = new RequestsForMeFragment();
                break;
            case 4:
                frag = new SearchFriendsFragment();
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        return 5;
    }
}
