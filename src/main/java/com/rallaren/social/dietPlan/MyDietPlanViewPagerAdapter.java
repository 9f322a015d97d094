package com.rallaren.social.dietPlan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

/**
 * The two tabs of the user's own diet plan. The information tab comes first: it saves the totals
 * that the macros tab reads.
 */
public class MyDietPlanViewPagerAdapter extends DietPlanViewPagerAdapter {

    /** The page last shown; -1 before the first. */
    int shown = -1;

    public MyDietPlanViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The same two tabs and titles as a plan's, with the user's own fragments. */
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new MyDietPlanInformationFragment();
            case 1:
                return new MyMacrosFragment();
        }
        return null;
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
