package com.rallaren.social.dietPlan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The two tabs of the user's own diet plan. The information tab comes first: it saves the totals
 * that the macros tab reads. getPageTitle and getItem must keep the same position order.
 */
public class MyDietPlanViewPagerAdapter extends FragmentStatePagerAdapter {

    public MyDietPlanViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 1 get a blank title.
        String title=" ";
        switch (position) {
            case 0:
                title="Information";
                break;
            case 1:
                title = "Macros";
                break;
        }
        return title;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a new instance on each call, because the state adapter destroys off-screen
        // fragments and asks again. Positions outside 0 to 1 give null.
        Fragment frag = null;
        switch (position) {
            case 0:
                frag = new MyDietPlanInformationFragment();
                break;
            case 1:
                frag = new MyMacrosFragment();
                break;
        }
        return frag;
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled above.
        return 2;
    }
}
