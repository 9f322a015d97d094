package com.rallaren.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Banner pager: one page per map, showing the image at its "thumb_url".
 */
public class ViewPagerAdapter extends ViewPagerShoppingitemAdapter {

	public ViewPagerAdapter(Context context, ArrayList<HashMap<String, String>> items) {
		super(context, thumbs(items));
	}

	private static ArrayList<String> thumbs(ArrayList<HashMap<String, String>> items) {
		ArrayList<String> urls = new ArrayList<String>();
		for (HashMap<String, String> item : items) {
			urls.add(item.get("thumb_url"));
		}
		return urls;
	}
}
