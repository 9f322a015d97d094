/*
 * Binds a list of order maps to rows showing a thumbnail, the order id, creation time, delivery
 * address, grand total, quantity and status. Each getView reads one map by position and colors the
 * status text by its value. For other statuses it restores the layout's original color on recycled
 * rows.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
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

public class MyOrderAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private Context mContext;

	/**
	 * The context is cast to Activity, so it must be one.
	 */
	public MyOrderAdapter(Context context,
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
	 * Returns the position, not the order map.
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
			vi = inflater.inflate(R.layout.row_myorder, null);

		HashMap<String, String> order = data.get(position);
		
		ImageView imgThumb;
		TextView txtOrderID, txtTimestamp, txtAddress, txtAmount, txtQty, txtStatus;
		
		imgThumb = (ImageView) vi.findViewById(R.id.imgThumb);		
		txtOrderID = (TextView) vi.findViewById(R.id.txtOrderID);
		txtTimestamp = (TextView) vi.findViewById(R.id.txtTimestamp);
		txtAddress = (TextView) vi.findViewById(R.id.txtAddress);
		txtAmount = (TextView) vi.findViewById(R.id.txtAmount);
		txtQty = (TextView) vi.findViewById(R.id.txtQty);
		txtStatus = (TextView) vi.findViewById(R.id.txtStatus);
		// The first bind of each row view saves the layout's original text colors in the status
		// view's tag. The tag then stays set, so recycled rows keep that original rather than a
		// color set by an earlier bind.
		if (txtStatus.getTag() == null)
			txtStatus.setTag(txtStatus.getTextColors());

		try {
			Picasso.with(mContext).load(order.get("thumb_url")).fit().centerCrop()
					.placeholder(R.drawable.no_images).error(R.drawable.no_images).into(imgThumb);
		} catch (Exception ev) {
			System.out.print(ev.getMessage());
			// If building the request throws, any pending load into this recycled view is
			// cancelled so it cannot later overwrite the placeholder.
			Picasso.with(mContext).cancelRequest(imgThumb);
			imgThumb.setImageResource(R.drawable.no_images);
		}
		
		txtOrderID.setText(order.get("order_id"));
		txtTimestamp.setText(order.get("created_at"));
		txtAddress.setText("Delivery Address: " + order.get("delivery_address_full"));
		
		// Amounts and quantities are shown as sent, with only the "Rs. " prefix and no number
		// formatting.
		txtAmount.setText("Rs. " + order.get("grand_total"));
		txtQty.setText(order.get("total_qty_ordered"));
		txtStatus.setText(order.get("status"));
		
		// "status" must be present. Only canceled and pending set a color. Other statuses get
		// the layout's original color back.
		if(order.get("status").equalsIgnoreCase("canceled")){
			txtStatus.setTextColor(Color.parseColor("#de1229"));
		}else if(order.get("status").equalsIgnoreCase("pending")){
			txtStatus.setTextColor(Color.parseColor("#000000"));
		}else{
			txtStatus.setTextColor((ColorStateList) txtStatus.getTag());
		}

		return vi;
	}

}
