/*
 * Loads the Squ721Rm typeface from the app's assets once, when the object is built, and returns
 * that same Typeface from each getRegular call.
 */
package com.rallaren.customview;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFactory {

	 Typeface regular;
	 final String SQU_REGULAR = "fonts/Squ721Rm.ttf";

	public TypeFactory(Context c){
		regular=Typeface.createFromAsset(c.getAssets(), SQU_REGULAR);
	 }

	public Typeface getRegular() {
		return regular;
	}

}
