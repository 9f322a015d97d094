/*
 * Shows customer reviews in the row_consultant_customer_review layout, with user name, comment,
 * profile image and a five-star rating. The rating string is parsed as a double and turned into a
 * number of filled stars, and a rating that can't be parsed shows no filled stars. Rows have no
 * click handling.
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
import com.rallaren.utils.CircleImageview;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ConsultantCustomerReviewsAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private Context mContext;
	
	/**
	 * The context must be an Activity, or the cast throws ClassCastException.
	 */
	public ConsultantCustomerReviewsAdapter(Context mContext, ArrayList<HashMap<String, String>> data) {
		this.mContext=mContext;
		this.mActivity = (Activity) mContext;
		this.data = data;
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position, not the review map.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled row gets its text, image and stars set again here. The only exception is a
	 * negative rating, which matches no branch and keeps the stars the row already had.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_consultant_customer_review, null);
		}
		final HashMap<String, String> review = data.get(position);
		CircleImageview imgProfile = (CircleImageview) vi.findViewById(R.id.profileuserPic);
		TextView txtUsername = (TextView) vi.findViewById(R.id.txtUsername);
		TextView txtComment = (TextView) vi.findViewById(R.id.txtComment);
		ImageView imgStar_1 = (ImageView) vi.findViewById(R.id.imgStar_1);
		ImageView imgStar_2 = (ImageView) vi.findViewById(R.id.imgStar_2);
		ImageView imgStar_3 = (ImageView) vi.findViewById(R.id.imgStar_3);
		ImageView imgStar_4 = (ImageView) vi.findViewById(R.id.imgStar_4);
		ImageView imgStar_5 = (ImageView) vi.findViewById(R.id.imgStar_5);
		txtUsername.setText(review.get("user_name"));
		txtComment.setText(review.get("comment"));
		try {
			// The profile image is rotated by 90 degrees, and no_images is used while loading or
			// on failure.
			Picasso.with(mContext).load(review.get("user_img"))
			.fit().centerCrop().rotate(90)
			.placeholder(R.drawable.no_images)
			.error(R.drawable.no_images)
			.into(imgProfile);
		} catch (Exception ev) {
			System.out.print(ev.getMessage());
		}
		
		// A missing or non-numeric rating throws inside the try, is printed, and leaves 0.0, so
		// every star is off.
		double getrating = 0.0;
		try {
			getrating = Double.parseDouble(review.get("rating"));
		} catch (Exception ev) {
			System.out.print(ev.getMessage());
		}
		if (getrating == 0.00) {
			imgStar_1.setImageResource(R.drawable.star_off);
			imgStar_2.setImageResource(R.drawable.star_off);
			imgStar_3.setImageResource(R.drawable.star_off);
			imgStar_4.setImageResource(R.drawable.star_off);
			imgStar_5.setImageResource(R.drawable.star_off);
		}
		// Each star count n covers ratings above n-1 up to n, so fractions round up: 2.5 fills
		// three stars, and anything above 4 fills all five.
		if (getrating >0.00 && getrating <= 1.00) {
			imgStar_1.setImageResource(R.drawable.star);
			imgStar_2.setImageResource(R.drawable.star_off);
			imgStar_3.setImageResource(R.drawable.star_off);
			imgStar_4.setImageResource(R.drawable.star_off);
			imgStar_5.setImageResource(R.drawable.star_off);
		} else if (getrating > 1.00 && getrating <= 2.00) {
			imgStar_1.setImageResource(R.drawable.star);
			imgStar_2.setImageResource(R.drawable.star);
			imgStar_3.setImageResource(R.drawable.star_off);
			imgStar_4.setImageResource(R.drawable.star_off);
			imgStar_5.setImageResource(R.drawable.star_off);
		} else if (getrating > 2.00 && getrating <= 3.00) {
			imgStar_1.setImageResource(R.drawable.star);
			imgStar_2.setImageResource(R.drawable.star);
			imgStar_3.setImageResource(R.drawable.star);
			imgStar_4.setImageResource(R.drawable.star_off);
			imgStar_5.setImageResource(R.drawable.star_off);
		} else if (getrating > 3.00 && getrating <= 4.00) {
			imgStar_1.setImageResource(R.drawable.star);
			imgStar_2.setImageResource(R.drawable.star);
			imgStar_3.setImageResource(R.drawable.star);
			imgStar_4.setImageResource(R.drawable.star);
			imgStar_5.setImageResource(R.drawable.star_off);
		} else if (getrating > 4.00) {
			imgStar_1.setImageResource(R.drawable.star);
			imgStar_2.setImageResource(R.drawable.star);
			imgStar_3.setImageResource(R.drawable.star);
			imgStar_4.setImageResource(R.drawable.star);
			imgStar_5.setImageResource(R.drawable.star);
		}
		return vi;
	}

}
