package com.rallaren.social.dietPlan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * The two tabs of a diet plan's detail screen. Both fragments read the plan from the host
 * activity's intent. getPageTitle and getItem must keep the same position order.
 */
public class DietPlanViewPagerAdapter extends FragmentStatePagerAdapter {

    public DietPlanViewPagerAdapter(FragmentManager fm) {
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
                frag = new DietPlanInformationFragment();
                break;
            case 1:
                frag = new MacrosFragment();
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
