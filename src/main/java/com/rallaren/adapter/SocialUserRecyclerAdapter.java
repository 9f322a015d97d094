package com.rallaren.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of the same title-and-thumb rows ("title", "thumb") as the interest strip.
 */
public class SocialUserRecyclerAdapter extends SocialMyInterestRecyclerAdapter {

	public SocialUserRecyclerAdapter(Context context, ArrayList<HashMap<String, String>> itemsList) {
		super(context, itemsList);
	}
}
