/*
 * Binds a list of ordered-product maps to read-only rows showing an image, name, formatted price,
 * weight and quantity. getView fills one recycled or inflated row from the map at its position.
 * isConnection reports whether an active network is connected or connecting.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class MyorderdetailsproductAdapter extends BaseAdapter {

	private Activity mActivity;
	private Context mContext;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	public MyorderdetailsproductAdapter(Context context,
			ArrayList<HashMap<String, String>> items) {

		// The context is cast to Activity, so it must be one; it is also used for Picasso and the
		// connectivity check.
		mActivity = (Activity) context;
		mContext = context;
		data = items;
		inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {

		return data.size();
	}

	/**
	 * Returns the position itself, not the product map.
	 */
	public Object getItem(int position) {

		return position;
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_myorder_productview, null);
		}

		HashMap<String, String> product = data.get(position);
		
		ImageView thumb;
		TextView txtPName, txtPPrice, txtPWeight;
		EditText txtQuantity;
		
		thumb = (ImageView) vi.findViewById(R.id.thumb);
		txtPName = (TextView) vi.findViewById(R.id.txtPName);
		txtPPrice = (TextView) vi.findViewById(R.id.txtPPrice);
		txtPWeight = (TextView) vi.findViewById(R.id.txtPWeight);
		txtQuantity = (EditText) vi.findViewById(R.id.txtQuantity);

		try {
			Picasso.with(mContext).load(product.get("image")).fit().centerCrop()
					.placeholder(R.drawable.no_images).error(R.drawable.no_images).into(thumb);
		} catch (Exception ev) {
			System.out.print(ev.getMessage());
		}
		
		txtPName.setText(product.get("product_name"));
		// product_price must be present and numeric, since this parse is outside any try. The
		// format drops trailing zeros and keeps up to two decimals: 45.678 shows "Rs. 45.68" and
		// 50.0 shows "Rs. 50".
		txtPPrice.setText("Rs. " + new DecimalFormat("##.##").format(Double.parseDouble(product.get("product_price"))));
		txtPWeight.setText(product.get("product_weight"));
		// The quantity goes into an EditText with a "Qty " prefix, so the field holds display text
		// rather than a bare number.
		txtQuantity.setText("Qty " + product.get("product_qty"));

		return vi;
	}

	protected boolean isConnection() {
		ConnectivityManager connManage = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManage.getActiveNetworkInfo();

		// A null NetworkInfo means there is no active network and gives false.
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
}
