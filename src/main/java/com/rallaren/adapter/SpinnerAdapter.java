/*
 * Shows each string of the list in its own row of the layout passed in, reusing a recycled row
 * when the spinner offers one.
 */
package com.rallaren.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallaren.fittrage.R;

import java.util.ArrayList;

/**
 * Spinner adapter showing one string per row in the given row layout, which must hold a
 * TextView txtPlace.
 */
public class SpinnerAdapter extends BaseAdapter {

	private ArrayList<String> data;
	private int rowLayout;
	private LayoutInflater inflater;

	public SpinnerAdapter(Context context, ArrayList<String> items, int rowLayout) {
		data = items;
		this.rowLayout = rowLayout;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A recycled row already holds the TextView, so inflating is needed only when none is
		// passed; the text is reset below either way.
		if (convertView == null)
			vi = inflater.inflate(rowLayout, parent, false);

		TextView txtPlace = (TextView) vi.findViewById(R.id.txtPlace);
		txtPlace.setText(data.get(position));

		return vi;
	}
}
