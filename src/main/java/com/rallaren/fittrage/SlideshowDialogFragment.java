/*
 * Shows a gallery list as a full-screen swipeable pager, with ViewPagerAdapter turning each map
 * into a page and the pager opening on the chosen index. Callers create it with newInstance and
 * must set the images and position arguments before it is shown.
 */
package com.rallaren.fittrage;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rallaren.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Full-screen pager over the gallery maps of the "images" argument (keys id, thumb_url), opened
 * at the "position" argument.
 */
public class SlideshowDialogFragment extends DialogFragment {

    static SlideshowDialogFragment newInstance() {
        return new SlideshowDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs in onCreate, before the dialog exists, so the full-screen theme without a
        // title bar applies to it.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_gallery, container, false);
        // Unchecked cast: the list must have been put as a Serializable under images. getArguments
        // returns null if no arguments were set.
        ArrayList<HashMap<String, String>> images = (ArrayList<HashMap<String, String>>) getArguments().getSerializable("images");
        ViewPager pager = (ViewPager) v.findViewById(R.id.pager);
        pager.setAdapter(new ViewPagerAdapter(getActivity(), images));
        // false jumps straight to the page without the scroll animation. A missing position reads
        // as 0, the first image.
        pager.setCurrentItem(getArguments().getInt("position"), false);
        return v;
    }
}
