package com.rallaren.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of shop categories: the same title-and-thumbnail rows ("title", "thumb_url") as the food
 * categories.
 */
public class ShoppingProductAdapter extends FoodCategoryitemAdapter {

	public ShoppingProductAdapter(Context context, ArrayList<HashMap<String, String>> items) {
		super(context, items);
	}
}
