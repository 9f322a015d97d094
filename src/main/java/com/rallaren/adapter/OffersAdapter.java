/*
 * Binds a list of offer maps to rows showing a title, the offer code with a "Code: " prefix, and
 * an image loaded by Picasso. getView reuses the row view when one is passed in and fills it from
 * the map at its position.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class OffersAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private Context mContext;

	/**
	 * The context is cast to Activity, so it must be one.
	 */
	public OffersAdapter(Context context,
			ArrayList<HashMap<String, String>> items) {
		mContext = context;
		mActivity = (Activity) context;
		data = items;
		inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position, not the offer map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.row_offers, null);

		HashMap<String, String> offer = data.get(position);
		
		TextView txtTitle, txtDesc; 
		ImageView imgThumb;
		
		
		txtTitle = (TextView) vi.findViewById(R.id.txtTitle);
		txtDesc = (TextView) vi.findViewById(R.id.txtDesc);
		imgThumb = (ImageView) vi.findViewById(R.id.imgThumb);		
		
		txtTitle.setText(offer.get("name"));
		txtDesc.setText("Code: " + offer.get("code"));

		// A failed or missing image shows the no_images drawable through Picasso's placeholder and
		// error; the catch only handles exceptions thrown while building the request.
		try {
			Picasso.with(mContext).load(offer.get("image")).fit().centerCrop()
					.placeholder(R.drawable.no_images).error(R.drawable.no_images).into(imgThumb);
		} catch (Exception ev) {
			System.out.print(ev.getMessage());
		}

		return vi;
	}

}
