package com.rallaren.social.dietPlan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * The two tabs of the user's own diet plan. The information tab comes first: it saves the totals
 * that the macros tab reads. getPageTitle and getItem must keep the same position order.
 */
public class MyDietPlanViewPagerAdapter extends FragmentStatePagerAdapter {

    /** The page last shown; -1 before the first. */
    int shown = -1;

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

    /**
     * The macros tab reads the saved totals only when its view is made, and the pager makes it next to the information
     * tab, before that tab's load has saved them. So each time the macros tab comes into view it is made again.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (position == 1 && shown != 1) {
            container.post(this::notifyDataSetChanged);
        }
        shown = position;
    }

    @Override
    public int getItemPosition(Object object) {
        return object instanceof MyMacrosFragment ? POSITION_NONE : POSITION_UNCHANGED;
    }
}
