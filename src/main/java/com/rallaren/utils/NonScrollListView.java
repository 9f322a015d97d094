package com.rallaren.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures all of its rows and takes their full height, so that it can sit
 * inside a ScrollView, which then does the scrolling.
 */
public class NonScrollListView extends ListView {

	public NonScrollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size makes ListView measure every row and add them up.
		int fullHeightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, fullHeightSpec);
	}
}
