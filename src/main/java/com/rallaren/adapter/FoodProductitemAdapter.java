/*
 * Binds a list of product maps to rows that show an image, a name, a "new" label, regular and
 * discounted prices, a veg or non-veg icon, a star rating and a quantity stepper. Each getView
 * reads one map by position, parses its string fields with a fallback to zero, and wires click
 * listeners on the recycled row. Tapping a row stores the product id in PreferenceHelper and opens
 * FooditemDescriptionActivity. Tapping add-to-basket either sends the user to SignInActivity or
 * starts the nested addToCart task. That task posts the quantity and product id and broadcasts an
 * action when the server reports success.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.FooditemDescriptionActivity;
import com.rallaren.fittrage.R;
import com.rallaren.fittrage.SignInActivity;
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
 * Each item is a map of string fields read by keys such as "id", "name", "image", "rating" and the
 * price keys; the list is held by reference, not copied.
 */
public class FoodProductitemAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	private Context mContext;

	/**
	 * The context must be an Activity, since it is cast to one; it is also used for Picasso,
	 * toasts, starting activities and the network check.
	 */
	public FoodProductitemAdapter(Context context,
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
	 * Returns the position itself rather than the product map, so callers that need the map must
	 * index the list passed in.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.row_food_product_item, null);

		final Button btnMinus, btnPlus;
		final EditText txtQuantity;
		ImageView imageView, imgVegnonveg;

		final TextView txtProductName, txtDiscount, txtPrice, txtNewLabel;

		RelativeLayout layLine;
		LinearLayout layAddToBasket;

		btnMinus = (Button) vi.findViewById(R.id.btnMinus);
		btnPlus = (Button) vi.findViewById(R.id.btnPlus);
		txtQuantity = (EditText) vi.findViewById(R.id.txtQuantity);
		// A recycled row still holds the quantity typed for the product it showed before, so it is
		// reset to 1; a freshly inflated row keeps the layout's own initial text.
		if (convertView != null)
			txtQuantity.setText("1");
		imageView = (ImageView) vi.findViewById(R.id.imageView);
		txtNewLabel = (TextView) vi.findViewById(R.id.txtNewLabel);
		imgVegnonveg = (ImageView) vi.findViewById(R.id.imgVegnonveg);
		txtProductName = (TextView) vi.findViewById(R.id.txtProductName);
		txtDiscount = (TextView) vi.findViewById(R.id.txtDiscount);
		layLine = (RelativeLayout) vi.findViewById(R.id.layLine);
		txtPrice = (TextView) vi.findViewById(R.id.txtPrice);
		layAddToBasket = (LinearLayout) vi.findViewById(R.id.layAddToBasket);

		ImageView imgStar_1, imgStar_2, imgStar_3, imgStar_4, imgStar_5;

		imgStar_1 = (ImageView) vi.findViewById(R.id.imgStar_1);
		imgStar_2 = (ImageView) vi.findViewById(R.id.imgStar_2);
		imgStar_3 = (ImageView) vi.findViewById(R.id.imgStar_3);
		imgStar_4 = (ImageView) vi.findViewById(R.id.imgStar_4);
		imgStar_5 = (ImageView) vi.findViewById(R.id.imgStar_5);

		HashMap<String, String> product = data.get(position);

		try {
			// Load failures inside Picasso fall back to the no_images drawable; the catch only
			// covers exceptions thrown while building the request.
			Picasso.with(mContext).load(product.get("image")).fit().centerCrop()
					.placeholder(R.drawable.no_images).error(R.drawable.no_images).into(imageView);
		} catch (Exception ev) {
			System.out.print(ev.getMessage());
		}

		// Defaults to 0, so a missing or non-numeric "new" value hides the label; only exactly 1
		// shows it.
		int isNew = 0;

		try {
			isNew = Integer.parseInt(product.get("new"));
		} catch (Exception ev) {
			System.out.print(ev.getMessage());
		}

		if (isNew == 1) {
			txtNewLabel.setVisibility(View.VISIBLE);
		} else {
			txtNewLabel.setVisibility(View.GONE);
		}

		txtProductName.setText(product.get("name"));

		double discount_price = 0.00;
		try {
			discount_price = Double.parseDouble(product.get("discount_price"));
		} catch (Exception ev) {
			System.out.print(ev.getMessage());
		}

		// A positive discount price puts the regular price in txtDiscount, shows layLine and puts
		// the discount price in txtPrice; zero, negative or unparsable values show only the
		// regular price.
		if (discount_price > 0) {
			txtDiscount.setVisibility(View.VISIBLE);
			layLine.setVisibility(View.VISIBLE);
			txtDiscount.setText("Rs. " + product.get("regural_price"));
			txtPrice.setText("Rs. " + product.get("discount_price"));
		} else {
			txtDiscount.setVisibility(View.GONE);
			layLine.setVisibility(View.GONE);
			txtPrice.setText("Rs. " + product.get("regural_price"));
		}

		// The "vegnonveg" value must be present; any value other than "Vegetarian" (case ignored)
		// shows the non-veg icon.
		if (product.get("vegnonveg").equalsIgnoreCase("Vegetarian")) {
			imgVegnonveg.setImageResource(R.drawable.ic_veg);
		} else {
			imgVegnonveg.setImageResource(R.drawable.ic_nonveg);
		}

		// Stays 0.00 when the rating is missing or has no digits, because the parse throws and the
		// catch leaves it unchanged; for example "80%" keeps "80" and gives 80 / 100 * 5 = 4.0.
		double rating = 0.00;

		try {

			// Keep only the digits of the rating, read as a percentage, and scale to five stars
			int strLength = product.get("rating").length();
			String convertString = "";

			for (int i = 0; i < strLength; i++) {
				Character ch = product.get("rating").charAt(i);

				if (Character.isDigit(ch)) {
					convertString = convertString + ch;
				}
			}
			rating = (Double.parseDouble(convertString) / 100) * 5;

		} catch (Exception ev) {
			System.out.print(ev.getMessage());
		}

		// Call Button ClickListener
		btnPlus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				int getQuantity = 0;

				try {
					getQuantity = Integer.parseInt(txtQuantity.getText()
							.toString());
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}

				// An unparsable quantity counts as 0, so a tap on plus then shows 1.
				txtQuantity.setText(String.valueOf(getQuantity + 1));
			}
		});

		// Call Button ClickListener
		btnMinus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				int getQuantity = 0;

				try {
					getQuantity = Integer.parseInt(txtQuantity.getText()
							.toString());
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}

				// The quantity never goes below 0; at 0 a tap on minus does nothing.
				if (getQuantity > 0) {
					txtQuantity.setText(String.valueOf(getQuantity - 1));
				}
			}
		});

		vi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
				// The product id reaches the description screen through preferences rather than
				// intent extras, so it is stored before the activity is started.
				preferenceHelper.putFoodProductID(data.get(position).get("id"));

				Intent mIntent = new Intent(mContext,
						FooditemDescriptionActivity.class);
				mContext.startActivity(mIntent);

			}
		});
		
		layAddToBasket.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				
				PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
				
				int getUserID = 0;
				
				try {
					// A missing or non-numeric user id parses to 0 and is treated as signed out.
					getUserID = Integer.parseInt(preferenceHelper.getUserID());
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
				
				if(getUserID > 0){
					
					int getQty = 0;
					
					try {
						getQty = Integer.parseInt(txtQuantity.getText().toString().trim());	
					} catch (Exception ev) {
						System.out.print(ev.getMessage());
					}
					
					// A quantity of 0 or an unparsable one shows a toast instead of sending. The
					// task gets the quantity first and the product id second, matching params[0]
					// and params[1] in doInBackground.
					if(getQty > 0){
						new addToCart().execute(String.valueOf(getQty), data.get(position).get("id"));
					}else{
						Toast.makeText(mContext, "Select Quantity", Toast.LENGTH_SHORT).show();
					}
					
				}else{
					Intent i = new Intent(mContext, SignInActivity.class);
					mContext.startActivity(i);
				}
				
			}
		});

		// Stars fill by whole bands: 0 shows none, (0,1] one, (1,2] two, (2,3] three, (3,4] four
		// and anything above 4 all five; for example 4.0 lights four and 4.25 lights five. Every
		// star is set in each band because a recycled row may still show another product's stars.
		if (rating == 0.00) {
			imgStar_1.setImageResource(R.drawable.star_off);
			imgStar_2.setImageResource(R.drawable.star_off);
			imgStar_3.setImageResource(R.drawable.star_off);
			imgStar_4.setImageResource(R.drawable.star_off);
			imgStar_5.setImageResource(R.drawable.star_off);

		}

		if ((rating > 0) && (rating <= 1)) {
			imgStar_1.setImageResource(R.drawable.star);
			imgStar_2.setImageResource(R.drawable.star_off);
			imgStar_3.setImageResource(R.drawable.star_off);
			imgStar_4.setImageResource(R.drawable.star_off);
			imgStar_5.setImageResource(R.drawable.star_off);

		} else if ((rating > 1) && (rating <= 2)) {
			imgStar_1.setImageResource(R.drawable.star);
			imgStar_2.setImageResource(R.drawable.star);
			imgStar_3.setImageResource(R.drawable.star_off);
			imgStar_4.setImageResource(R.drawable.star_off);
			imgStar_5.setImageResource(R.drawable.star_off);
		} else if ((rating > 2) && (rating <= 3)) {
			imgStar_1.setImageResource(R.drawable.star);
			imgStar_2.setImageResource(R.drawable.star);
			imgStar_3.setImageResource(R.drawable.star);
			imgStar_4.setImageResource(R.drawable.star_off);
			imgStar_5.setImageResource(R.drawable.star_off);
		} else if ((rating > 3) && (rating <= 4)) {
			imgStar_1.setImageResource(R.drawable.star);
			imgStar_2.setImageResource(R.drawable.star);
			imgStar_3.setImageResource(R.drawable.star);
			imgStar_4.setImageResource(R.drawable.star);
			imgStar_5.setImageResource(R.drawable.star_off);
		} else if (rating > 4) {
			imgStar_1.setImageResource(R.drawable.star);
			imgStar_2.setImageResource(R.drawable.star);
			imgStar_3.setImageResource(R.drawable.star);
			imgStar_4.setImageResource(R.drawable.star);
			imgStar_5.setImageResource(R.drawable.star);
		}

		return vi;
	}
	
	/**
	 * True only when there is an active network that is connected or connecting; a null
	 * NetworkInfo means there is none.
	 */
	protected boolean isConnection() {
		ConnectivityManager connManage = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManage.getActiveNetworkInfo();
		
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
	
	/**
	 * Posts one add-to-cart request off the UI thread; execute takes the quantity and product id
	 * as strings, and onPostExecute receives the raw response body or null.
	 */
	class addToCart extends AsyncTask<String, String, String> {
		
		/**
		 * Created up front so that onPostExecute can call dismiss even when onPreExecute showed no
		 * dialog for lack of a connection.
		 */
		ProgressDialog progressDialog = new ProgressDialog(mContext, R.style.mDialog);
		
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			
			// Without a connection only a toast is shown; otherwise this field is replaced by a
			// shown, indeterminate dialog.
			if (!isConnection()) {
				Toast.makeText(mContext,
						mContext.getString(R.string.dialog_no_inter_message),
						Toast.LENGTH_SHORT).show();
			} else {
				progressDialog = ProgressDialog.show(mContext, "",
						"Please Wait...", true);
			}
			
		}
		
		@Override
		protected String doInBackground(String... params) {
			
			String getResponse = null;
			
			PreferenceHelper  preferenceHelper = new PreferenceHelper(mContext);

			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The user id is read from preferences again here rather than passed in; all three
			// fields are sent form-encoded in the POST body.
			nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
			nameValuePairs.add(new BasicNameValuePair("qty", params[0]));
			nameValuePairs.add(new BasicNameValuePair("product_id", params[1]));
			
			try {

				// A new client is made for each request, and its connection manager is shut down
				// in finally whether execute succeeds or throws.
				HttpClient httpClient = new DefaultHttpClient();
				try {
					HttpPost httppost = new HttpPost("https://www.shop.example/webapi/v1/add_to_cart.php?webtype=food");
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse httpResponse = httpClient.execute(httppost);
				
					getResponse = EntityUtils.toString(httpResponse.getEntity());
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
				
			} catch (Exception ev) {
				// Any network or read failure leaves getResponse null.
				ev.getStackTrace();
			}
			
			return getResponse;
		}
	
		@Override
		protected void onPostExecute(String response) {
			
			if (response == null) {
				Toast.makeText(mContext, "Could not add to basket", Toast.LENGTH_SHORT).show();
			}
			
			try {
				
				JSONObject jsonObject = new JSONObject(response);
				
				try {
					
					// Only a status string equal to "1" (case ignored) counts as success; every
					// other value gives false.
					boolean getStatus = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false");				

					if (getStatus) {
						// On success a broadcast with this action and the default category is
						// sent, so any receiver registered for them is notified.
						Intent cartIntent = new Intent();
						cartIntent.setAction("com.rallaren.fittrage.intent.action.PROCESS_RESPONSE");
						cartIntent.addCategory(Intent.CATEGORY_DEFAULT);
						mContext.sendBroadcast(cartIntent);
					}

					// The server's message is shown on success and failure alike; if "status" or
					// "message" is absent, the inner catch swallows the error.
					Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
					
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
				
			} catch (Exception ev) {
				ev.getStackTrace();
			}
			
			// Runs after both try blocks, so the dialog is dismissed whatever the response held.
			progressDialog.dismiss();
		}
	}

}
