/*
 * Shows cart rows from a list of string maps in the row_cartview layout, and lets the user change
 * a row's quantity, delete an item or open its description screen. The plus and minus buttons edit
 * both the shown quantity and the backing map, then run updateQty, which posts the new quantity to
 * the update-cart endpoint. On success updateQty starts viewCartData, which fetches the cart
 * totals and broadcasts them. deleteItem posts a quantity of zero to the same endpoint and, on
 * success, reopens CartviewActivity and finishes the current one. The app module stored in
 * PreferenceHelper picks between the shopping and food variants of each endpoint and each
 * description screen.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.CartviewActivity;
import com.rallaren.fittrage.FooditemDescriptionActivity;
import com.rallaren.fittrage.R;
import com.rallaren.fittrage.ShoppingProductitemDescriptionActivity;
import com.rallaren.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * List adapter over cart rows; each row is a string map, and the buttons change these maps in
 * place.
 */
public class CardviewAdapter extends BaseAdapter {
	private Activity mActivity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private Context mContext;

	/**
	 * The context must be an Activity, or the cast throws ClassCastException. The list is stored
	 * as given, so quantity edits made here show up in the caller's maps.
	 */
	public CardviewAdapter(Context mContext, ArrayList<HashMap<String, String>> data) {
		this.mContext = mContext;
		this.mActivity = (Activity) mContext;
		this.data = data;
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position rather than the row map, so callers must index data themselves to get
	 * the row.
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
	 * Views and listeners are bound again on every call, so a recycled row gets the current
	 * position's data and click handlers. Keys read are product_name, product_price, product_qty,
	 * image, itemid and productid.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_cartview, null);
		}
		final HashMap<String, String> cartItem = data.get(position);
		ImageView imgThumb = (ImageView) vi.findViewById(R.id.imgThumb);
		Button btnMinus = (Button) vi.findViewById(R.id.btnMinus);
		Button btnPlus = (Button) vi.findViewById(R.id.btnPlus);
		final EditText txtQuantity = (EditText) vi.findViewById(R.id.txtQuantity);
		Button btnDelete = (Button) vi.findViewById(R.id.btnDelete);
		final TextView txtProductName = (TextView) vi.findViewById(R.id.txtProductName);
		TextView txtunitprice = (TextView) vi.findViewById(R.id.txtunitprice);
		TextView txtweight = (TextView) vi.findViewById(R.id.txtweight);
		txtProductName.setText(cartItem.get("product_name"));
		txtunitprice.setText("Rs. " + cartItem.get("product_price"));
		txtQuantity.setText(cartItem.get("product_qty"));
		// If the image fails to load, Picasso shows no_images instead. Any exception thrown while
		// building the request is printed and ignored.
		try {
			Picasso.with(mContext).load(cartItem.get("image"))
			.fit().centerCrop()
			.placeholder(R.drawable.no_images)
			.error(R.drawable.no_images)
			.into(imgThumb);
		} catch (Exception ev) {
			System.out.print(ev.getMessage());
		}

		// Text that isn't a number counts as 0, so a press turns it into 1; "3" becomes "4". The
		// shown text and the map change first, and then the request is sent.
		btnPlus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int getQuantity = 0;
				try {
					getQuantity = Integer.parseInt(txtQuantity.getText().toString());
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
				txtQuantity.setText(String.valueOf(getQuantity + 1));
				HashMap<String, String> cartItem = data.get(position);
				cartItem.put("product_qty", String.valueOf(getQuantity + 1));
				new updateQty().execute(String.valueOf(getQuantity + 1), cartItem.get("itemid"));
			}
		});
		// The quantity only drops while it is above 0. A 1 becomes 0 and sends qty 0, while 0 or
		// unparseable text sends nothing.
		btnMinus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int getQuantity = 0;
				try {
					getQuantity = Integer.parseInt(txtQuantity.getText().toString());
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
				if (getQuantity > 0) {
					txtQuantity.setText(String.valueOf(getQuantity - 1));
					HashMap<String, String> cartItem = data.get(position);
					cartItem.put("product_qty", String.valueOf(getQuantity - 1));
					new updateQty().execute(String.valueOf(getQuantity - 1), cartItem.get("itemid"));
				}

			}
		});

		// Asks for confirmation first. Yes runs deleteItem with the row's itemid, and No only
		// closes the dialog.
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final HashMap<String, String> cartItem = data.get(position);
				new android.app.AlertDialog.Builder(mContext, R.style.AppDialog)
				.setIcon(R.drawable.ic_delete)
				.setTitle("Delete")
				.setMessage("Are you sure. You want to delete " +cartItem.get("product_name"))
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						new deleteItem().execute(cartItem.get("itemid"));
					}
				})
				.setNegativeButton("No", null).show();

			}
		});

		// A module of "shopping" or "food" (any case) stores the productid and opens the matching
		// screen. Any other module value does nothing.
		vi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
				if(preferenceHelper.getAppModule().equalsIgnoreCase("shopping")){
					preferenceHelper.putShoppingProductID(data.get(position).get("productid"));
					Intent i = new Intent(mActivity, ShoppingProductitemDescriptionActivity.class);
					mActivity.startActivity(i);
				}else if(preferenceHelper.getAppModule().equalsIgnoreCase("food")){
					preferenceHelper.putFoodProductID(data.get(position).get("productid"));
					Intent i= new Intent(mActivity, FooditemDescriptionActivity.class);
					mActivity.startActivity(i);
				}
			}
		});
		return vi;
	}

	/**
	 * Reports false when there is no active network, and true while one is connected or still
	 * connecting.
	 */
	protected boolean isConnection() {
		ConnectivityManager manage = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manage.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}

	/**
	 * Sends a quantity change; args[0] is the new quantity and args[1] is the item id.
	 */
	class updateQty extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// When offline this only shows a toast. doInBackground still runs afterwards and its
			// request fails, which leaves a null result.
			if (!isConnection()) {
				Toast.makeText(mContext, mContext.getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
			}
		}
		@Override
		protected String doInBackground(String... args) {
			// Stays null if building, sending or reading the request throws, because the catch
			// only swallows the exception.
			String responce = null;
			PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
			nameValuePairs.add(new BasicNameValuePair("qty", args[0]));
			nameValuePairs.add(new BasicNameValuePair("itemid", args[1]));
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpPost httpPost;
				// "shopping" in any case selects the plain URL, and any other module value selects
				// the webtype=food variant.
				if(preferenceHelper.getAppModule().equalsIgnoreCase("shopping")){
					httpPost = new HttpPost("https://www.cartapi.example/webapi/v1/update-cart.php");
				}else{
					httpPost = new HttpPost("https://www.cartapi.example/webapi/v1/update-cart.php?webtype=food");
				}
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponce = httpClient.execute(httpPost);
				responce = EntityUtils.toString(httpResponce.getEntity());
			} catch (Exception ev) {
				ev.getStackTrace();
			} finally {
				// Runs on success and on failure, so each task's client releases its connections.
				httpClient.getConnectionManager().shutdown();
			}
			return responce;
		}

		/**
		 * A status of "1" refreshes the totals through viewCartData, and any other status shows
		 * the failure toast. A response that isn't JSON reaches the outer catch and shows the same
		 * toast. A missing status key is caught by the inner catch and only printed.
		 */
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				try {
					// Only the string "1" maps to true; "0", "true" or anything else give false.
					Boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false");
					if (status) {
						new viewCartData().execute();
					} else {
						Toast.makeText(mContext, "Unable to update cart", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
			} catch (Exception ev) {
				ev.getStackTrace();
				Toast.makeText(mContext, "Unable to update cart", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Fetches cart totals; it posts only user_id and reads no arguments.
	 */
	public class viewCartData extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isConnection()) {
				Toast.makeText(mContext, mContext.getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected String doInBackground(String... args) {
			String responce = null;
			PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpPost httpPost;
				if(preferenceHelper.getAppModule().equalsIgnoreCase("shopping")){
					httpPost = new HttpPost("https://www.cartapi.example/webapi/v1/cart.php");
				}else{
					httpPost = new HttpPost("https://www.cartapi.example/webapi/v1/cart.php?webtype=food");
				}
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponce = httpClient.execute(httpPost);
				responce = EntityUtils.toString(httpResponce.getEntity());
			} catch (Exception ev) {
				ev.getStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			return responce;
		}

		/**
		 * Totals are broadcast only when status is "1" and all five fields exist in data. A
		 * missing field throws before the send, so nothing is broadcast and no toast appears.
		 */
		protected void onPostExecute(String result) {

			try {
				JSONObject jsonObject = new JSONObject(result);
				try {
					Boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false");
					if (status) {
						JSONObject jsObjData = jsonObject.getJSONObject("data");
						String itemcounts = jsObjData.getString("itemcounts");
						String couponcode = jsObjData.getString("couponcode");
						String discount = jsObjData.getString("discount");
						String subtotal = jsObjData.getString("subtotal");
						String grandtotal = jsObjData.getString("grandtotal");
						// Notify the cart screen of the updated totals
						Intent broadcastIntent = new Intent();
						// A receiver must register for this action string to get the totals. Each
						// value is passed as a string extra.
						broadcastIntent.setAction("com.rallaren.fittrage.intent.action.PROCESS_RESPONSE");
						broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
						broadcastIntent.putExtra("itemcounts", itemcounts);
						broadcastIntent.putExtra("couponcode", couponcode);
						broadcastIntent.putExtra("discount", discount);
						broadcastIntent.putExtra("subtotal", subtotal);
						broadcastIntent.putExtra("grandtotal", grandtotal);
						mContext.sendBroadcast(broadcastIntent);
					}
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
			} catch (Exception ev) {
				ev.getStackTrace();
			}
		}
	}
	/**
	 * Removes an item; args[0] is the item id.
	 */
	public class deleteItem extends AsyncTask<String, String, String> {
		/**
		 * The field starts as a dialog that isn't showing, so onPostExecute can call dismiss even
		 * when onPreExecute was offline and showed nothing.
		 */
		ProgressDialog progressDialog = new ProgressDialog(mContext, R.style.AppCompatAlertDialogStyle);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isConnection()) {
				Toast.makeText(mContext, mContext.getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
			} else {
				// Replaces the field with a shown, indeterminate, cancelable dialog.
				progressDialog = ProgressDialog.show(mContext, "","Please Wait...", true);
			}
		}
		@Override
		protected String doInBackground(String... args) {
			String responce = null;
			PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
			// A quantity of zero removes the item from the cart
			nameValuePairs.add(new BasicNameValuePair("qty", "0"));
			nameValuePairs.add(new BasicNameValuePair("itemid", args[0]));
			HttpClient httpClient = new DefaultHttpClient();
			try {
				HttpPost httpPost;
				if(preferenceHelper.getAppModule().equalsIgnoreCase("shopping")){
					httpPost = new HttpPost("https://www.cartapi.example/webapi/v1/update-cart.php");
				}else{
					httpPost = new HttpPost("https://www.cartapi.example/webapi/v1/update-cart.php?webtype=food");
				}
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponce = httpClient.execute(httpPost);
				responce = EntityUtils.toString(httpResponce.getEntity());
			} catch (Exception ev) {
				ev.getStackTrace();
			} finally {
				httpClient.getConnectionManager().shutdown();
			}
			return responce;
		}

		/**
		 * A status of "1" restarts the cart screen so the list reloads from the server instead of
		 * dropping the row locally. The server's message is shown whatever the status is.
		 */
		protected void onPostExecute(String result) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				try {
					Boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false");
					if (status) {
						Intent iCartView= new Intent(mContext, CartviewActivity.class);
						mContext.startActivity(iCartView);
						// Closes the activity that hosts this adapter, so the new cart screen
						// takes its place.
						mActivity.finish();
					} 
					Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
			} catch (Exception ev) {
				ev.getStackTrace();
				Toast.makeText(mContext, "Unable to delete item", Toast.LENGTH_SHORT).show();
			}
			// Reached on every path because both catches swallow their exceptions, so the wait
			// dialog always closes.
			progressDialog.dismiss();
		}
	}
}
