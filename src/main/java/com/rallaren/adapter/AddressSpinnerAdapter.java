/*
 * Supplies display-only address rows for a spinner from maps holding full_address and contact_no.
 * It reuses the address list row layout with its edit and delete buttons hidden.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.rallaren.fittrage.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AddressSpinnerAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	

	/**
	 * The activity supplies the layout inflater; data is kept by reference and read by position.
	 */
	public AddressSpinnerAdapter(Activity act, ArrayList<HashMap<String, String>> d) {
		activity = act;
		data = d;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.row_address_list_1, null);
		

		// A new row is inflated on every call, and that view is returned rather than the recycled
		// convertView, so rows are never reused.
		View view = inflater.inflate(R.layout.row_address_list_1, null);
		TextView textAddress = (TextView) view.findViewById(R.id.textAddress);
		TextView textMobile = (TextView) view.findViewById(R.id.textMobile);
		Button btnEdit = (Button) view.findViewById(R.id.btnEdit);
		Button btnDelete = (Button) view.findViewById(R.id.btnDelete);
		View vertialLine = (View) view.findViewById(R.id.verticalLine);
		View bottomLine = (View) view.findViewById(R.id.bottomLine);
		
		// Hiding both buttons and showing the vertical line turns the shared list row into a
		// read-only entry.
		btnEdit.setVisibility(View.GONE);
		btnDelete.setVisibility(View.GONE);
		vertialLine.setVisibility(View.VISIBLE);
		
		
		HashMap<String, String> hm = new HashMap<String, String>();
		hm = data.get(position);
		
		textAddress.setText(hm.get("full_address"));
		textMobile.setText(hm.get("contact_no"));

		
		return view;
	}
}
