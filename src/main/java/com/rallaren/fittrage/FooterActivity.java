/*
 * Sets up the shared bottom bar of whichever activity calls geView. It looks up four buttons and
 * four layouts in that activity's views and shades the layout that matches the given type. It then
 * gives each button a click handler that starts another screen. The shopping and food handlers
 * first store their module name through PreferenceHelper before starting that screen.
 */
package com.rallaren.fittrage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rallaren.utils.PreferenceHelper;

public class FooterActivity {

	public static void geView(Context context, String type) {
		Context mcontext = context;
		// The cast requires the caller to pass an Activity, which must already hold all eight
		// footer views; any other Context fails here with a ClassCastException.
		Activity mactivity = (Activity) context;
		PreferenceHelper preferenceHelper = new PreferenceHelper(mcontext);
		Button btnSocial=(Button)mactivity.findViewById(R.id.btnSocial);
		Button btnShopping=(Button)mactivity.findViewById(R.id.btnShopping);
		Button btnFood=(Button)mactivity.findViewById(R.id.btnFood);
		Button btn_consulting=(Button)mactivity.findViewById(R.id.btn_consulting);
		LinearLayout laySocial=(LinearLayout)mactivity.findViewById(R.id.flaySocial);
		LinearLayout layShopping=(LinearLayout)mactivity.findViewById(R.id.flayShopping);
		LinearLayout layFood=(LinearLayout)mactivity.findViewById(R.id.flayFood);
		LinearLayout layConsultant=(LinearLayout)mactivity.findViewById(R.id.flayConsultant);
		// The type is matched ignoring case, so "Food" shades the food tab; an unmatched type
		// leaves all four tabs unshaded, and a null type throws before any listener is attached.
		if(type.equalsIgnoreCase("social")){
			// Color.parseColor reads the eight-digit form as alpha followed by RGB, giving a
			// partly transparent grey behind the current tab.
			laySocial.setBackgroundColor(Color.parseColor("#ccdddddd"));
		}
		else if(type.equalsIgnoreCase("shopping")){
			layShopping.setBackgroundColor(Color.parseColor("#ccdddddd"));
		}
		else if(type.equalsIgnoreCase("food")){
			layFood.setBackgroundColor(Color.parseColor("#ccdddddd"));
		}
		else if(type.equalsIgnoreCase("consultant")){
			layConsultant.setBackgroundColor(Color.parseColor("#ccdddddd"));
		}
		// The listeners capture mcontext and start each screen from the calling activity without
		// finishing it, so the current screen stays on the back stack.
		btnSocial.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mcontext, CommingsoonSocialActivity.class);
				mcontext.startActivity(intent);
			}
		});
		btnShopping.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				preferenceHelper.putAppModule("shopping");
				Intent intent=new Intent(mcontext, ShoppingActivity.class);
				mcontext.startActivity(intent);
			}
		});
		btnFood.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				preferenceHelper.putAppModule("food");
				Intent intent=new Intent(mcontext, CommingsoonFoodActivity.class);
				mcontext.startActivity(intent);
			}
		});
		btn_consulting.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mcontext, CommingsoonConsultantActivity.class);
				mcontext.startActivity(intent);
			}
		});

	}
}
