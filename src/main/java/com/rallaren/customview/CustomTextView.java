package com.rallaren.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in TypeFactory's regular font (assets fonts/Squ721Rm.ttf).
 */
public class CustomTextView extends TextView {

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(new TypeFactory(context).getRegular());
	}
}
