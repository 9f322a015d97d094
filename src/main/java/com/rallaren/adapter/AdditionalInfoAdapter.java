/*
 * Binds a list of label/value maps to rows of a caller-chosen layout, one map per row, filling two
 * text views and, for the vegnonveg row, a veg or non-veg icon. Rows are recycled through
 * convertView, so each call must reset the icon's visibility.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AdditionalInfoAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private Context mcontext;
	private int m_nlayoutID = 0;

	/**
	 * The context must be an Activity, since it is cast to one to get the inflater; resource is
	 * the row layout and must contain txtLabel, txtValue and imgValue.
	 */
	public AdditionalInfoAdapter(Context app, ArrayList<HashMap<String, String>> d, int resource) {
		mcontext = app;
		activity = (Activity) app;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_nlayoutID = resource;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the row's map.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(m_nlayoutID, null);
		}

		TextView txtLabel = (TextView) vi.findViewById(R.id.txtLabel);
		TextView txtValue = (TextView) vi.findViewById(R.id.txtValue);
		ImageView imgValue = (ImageView)vi.findViewById(R.id.imgValue);

		HashMap<String, String> hm = new HashMap<String, String>();
		hm = data.get(position);

		txtLabel.setText(hm.get("label"));
		txtValue.setText(hm.get("value"));
		// Every map needs an id key or this call throws. A value of Vegetarian in any letter case
		// gets the veg icon and any other value gets the non-veg one; other rows hide the icon
		// because a recycled view may still be showing it.
		if (data.get(position).get("id").equalsIgnoreCase("vegnonveg")) {
			imgValue.setVisibility(View.VISIBLE);
			if (data.get(position).get("value").equalsIgnoreCase("Vegetarian"))
				imgValue.setImageResource(R.drawable.ic_veg);
			else
				imgValue.setImageResource(R.drawable.ic_nonveg);
		} else
			imgValue.setVisibility(View.GONE);

		return vi;
	}
}
