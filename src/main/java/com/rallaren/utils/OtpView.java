/*
 * An EditText that takes only number input; getOTP returns the whole text as a string and setOTP
 * replaces it.
 */
package com.rallaren.utils;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A number field for typing the one-time password.
 */
public class OtpView extends EditText {

	public OtpView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	public String getOTP() {
		return getText().toString();
	}

	public void setOTP(String otp) {
		setText(otp);
	}
}
