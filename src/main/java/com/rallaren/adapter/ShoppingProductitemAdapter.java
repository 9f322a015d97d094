/*
 * Fills a list of product rows from maps of string fields, showing each product's name, image and
 * prices, and lets the user pick a quantity and add the product to a cart. getView binds each row
 * and chooses the price layout from the "product_type" and "discount_price" values. It then
 * attaches click handlers for the quantity buttons, the row itself and the Add button. Tapping a
 * row, or Add on a "configurable" product, stores the product id through PreferenceHelper and
 * opens ShoppingProductitemDescriptionActivity. Add on any other product needs a positive stored
 * user id and a positive quantity. The addToCart task then posts user, quantity and product id as
 * a form, and sends a PROCESS_RESPONSE broadcast when the reply's status is "1".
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

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.ShoppingProductitemDescriptionActivity;
import com.rallaren.fittrage.SignInActivity;
import com.rallaren.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ShoppingProductitemAdapter extends BaseAdapter {

	private Activity mActivity;
	private Context mContext;
	/**
	 * Each map is one product; the keys read here are id, name, image, product_type, price_range,
	 * regural_price and discount_price.
	 */
	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;
	
	public ShoppingProductitemAdapter(Context a,
			ArrayList<HashMap<String, String>> d) {
		this.mContext = a;
		// The context must be an Activity, because it is cast here and later used to start
		// activities; any other Context throws ClassCastException at construction.
		this.mActivity = (Activity) mContext;
		data = d;
		inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Returns the position itself rather than the product map, so code that needs the product must
	 * index data directly.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// A new row is inflated only when there is none to recycle; a recycled row keeps its old
		// text and visibility until they are set again below.
		if (convertView == null)
			vi = inflater.inflate(R.layout.row_shopping_product_item, null);
		   ImageView imgThumb	= (ImageView) vi.findViewById(R.id.imgThumb);
		   TextView txtName = (TextView) vi.findViewById(R.id.txtName);
		   TextView txtPricerange_old = (TextView) vi.findViewById(R.id.txtPricerange_old);
		   RelativeLayout layLine = (RelativeLayout) vi.findViewById(R.id.layLine);
		   RelativeLayout layPrice = (RelativeLayout) vi.findViewById(R.id.layPrice);
		   TextView txtRPrice = (TextView) vi.findViewById(R.id.txtRPrice);
		   Button btnMinus = (Button) vi.findViewById(R.id.btnMinus);
		   Button btnPlus = (Button) vi.findViewById(R.id.btnPlus);
		   EditText txtQuantity = (EditText) vi.findViewById(R.id.txtQuantity);
		   // A reused row starts again at quantity 1 unless it already shows this position.
		   if (txtQuantity.getTag() != null && !txtQuantity.getTag().equals(position)) {
			   txtQuantity.setText("1");
		   }
		   txtQuantity.setTag(position);
		   Button btnAdd = (Button) vi.findViewById(R.id.btnAdd);
		   TextView txtLabelDiscount = (TextView) vi.findViewById(R.id.txtLabelDiscount);
		   LinearLayout quanityLayout = (LinearLayout) vi.findViewById(R.id.quanityLayout);
		   
		   HashMap<String, String> map = new HashMap<String, String>();
			map = data.get(position);
			// Picasso loads the image URL into the thumbnail in the background and shows no_images
			// while loading or on error; an exception thrown while building the request is only
			// printed.
			try {
				Picasso.with(mContext).load(map.get("image")).fit().centerCrop().
						placeholder(R.drawable.no_images).error(R.drawable.no_images)
						.into(imgThumb);
			} catch ( Exception ev) {
				System.out.print(ev.getMessage());
			}
			txtName.setText(map.get( "name"));
			// A missing or non-numeric discount_price leaves this at 0, which counts as no
			// discount in both price branches and for the discount label.
			double discountPrice = 0;
			try{
				discountPrice = Double.parseDouble(map.get("discount_price"));
			} catch(Exception ev){
				System.out.print(ev.getMessage());
			}
			
			// product_type must be present, since equalsIgnoreCase is called on it. Configurable
			// products show only the price range and hide the quantity controls. Simple ones show
			// the regular price, plus the discount price when there is one. Any other type leaves
			// the recycled row's price visibility as it was.
			if (map.get("product_type").equalsIgnoreCase("configurable")) {
				layPrice.setVisibility(View.GONE);
				layLine.setVisibility(View.INVISIBLE);
				txtPricerange_old.setVisibility(View.VISIBLE);
				txtPricerange_old.setText(map.get("price_range"));
				quanityLayout.setVisibility(View.INVISIBLE);
			} else if(map.get("product_type").equalsIgnoreCase("simple")){
				quanityLayout.setVisibility(View.VISIBLE);
				// Example: regural_price 500 and discount_price 400 put "Rs. 500" in the old-price
				// field with the line layout visible and "Rs. 400" as the current price.
				if(discountPrice > 0 ){
					layPrice.setVisibility(View.VISIBLE);
					layLine.setVisibility(View.VISIBLE);
					txtPricerange_old.setVisibility(View.VISIBLE);
					txtPricerange_old.setText("Rs. "+map.get("regural_price"));
					txtRPrice.setText("Rs. "+map.get("discount_price"));
				} else{
					txtPricerange_old.setVisibility(View.VISIBLE);
					layLine.setVisibility(View.INVISIBLE);
					layPrice.setVisibility(View.GONE);
					txtPricerange_old.setText("Rs. "+map.get("regural_price"));
				}
			}
			
			//Set Discount Text Visible/Gone
			if(discountPrice > 0){
				txtLabelDiscount.setVisibility(View.VISIBLE);
			} else{
				txtLabelDiscount.setVisibility(View.GONE);
			}
			
			// Text that does not parse as an int counts as 0, so "abc" becomes "1" and "4" becomes
			// "5".
			btnPlus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int getQuantity = 0;
					try {
						getQuantity =Integer.parseInt(txtQuantity.getText().toString());
					} catch (Exception ev) {
						System.out.print(ev.getMessage());
					}
					txtQuantity.setText(String.valueOf((getQuantity+1)));
				}
			});
			
			btnMinus.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int getQuantity = 0;
					try {
						getQuantity =Integer.parseInt(txtQuantity.getText().toString());
					} catch (Exception ev) {
						System.out.print(ev.getMessage());
					}
					// Minus stops at zero, so "1" becomes "0" and "0" stays; unparsable text
					// counts as 0 and is left as it is.
					if(getQuantity > 0){
					txtQuantity.setText(String.valueOf((getQuantity-1)));
					}
				}
			});
		   
			// Listeners are replaced on every bind, so a recycled row acts on the position it last
			// displayed.
			vi.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Open Details Screen for Selected Product
					PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
					preferenceHelper.putShoppingProductID(data.get(
							position).get("id"));
					
					Intent intent = new Intent(mActivity,ShoppingProductitemDescriptionActivity.class);
					mActivity.startActivity(intent);
				}
			});    
			btnAdd.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A configurable product goes to the details screen exactly as a row tap does,
					// instead of being posted to the cart here.
					if(data.get(
							position).get("product_type").equalsIgnoreCase("configurable")){
						
						// Open Details Screen for Selected Product
						PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
						preferenceHelper.putShoppingProductID(data.get(
								position).get("id"));
						
						Intent intent = new Intent(mActivity,ShoppingProductitemDescriptionActivity.class);
						mActivity.startActivity(intent);
					}else{
						//Add To Cart							
						PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
						// A missing or non-numeric stored user id leaves 0, which is treated as
						// signed out and opens SignInActivity.
						int userID = 0;
						try {
							userID =Integer.parseInt(preferenceHelper.getUserID());
						} catch (Exception ev) {
							System.out.print(ev.getMessage());
						}
						if(userID>0){
							int getQty = 0;
							try {
								getQty = Integer.parseInt(txtQuantity.getText().toString().trim());
							} catch (Exception ev) {
								System.out.print(ev.getMessage());
							}
							// A quantity of 0 or unparsable text shows a prompt instead; otherwise
							// the quantity and product id become params[0] and params[1] of the
							// task.
							if(getQty > 0){
								new addToCart().execute(String.valueOf(getQty),data.get(
										position).get("id"));
							}else{
								Toast.makeText(mContext, "Select Quantity", Toast.LENGTH_SHORT).show();
							}
						}else{
							//Login
							Intent intent = new Intent(mContext,SignInActivity.class);
							mContext.startActivity(intent);
						}
					}
					
				}
			});
		return vi;
	}
	/**
	 * Returns true when the active network is connected or connecting; with no active network it
	 * returns false.
	 */
	protected boolean isConnection() {
		ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
		if(netInfo != null && netInfo.isConnectedOrConnecting()){
	  	  return true;
	  	 } else{
	  		return false;  
	  }
	}
	
	/**
	 * Posts one add-to-cart request off the UI thread; execute must be given the quantity first
	 * and then the product id.
	 */
	class addToCart extends AsyncTask<String, String, String> {
		/**
		 * Built with the dialog style up front, so the dismiss in onPostExecute has a dialog to
		 * act on even when onPreExecute shows none for lack of a connection.
		 */
		ProgressDialog progressDialog = new ProgressDialog(mContext,R.style.mDialog);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 // Without a connection only a toast is shown; the request in doInBackground still
			 // runs.
			 if(!isConnection()){
	     		    Toast.makeText(mContext, mContext.getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
	     	 } else{
	     		progressDialog = ProgressDialog.show(mContext, "", "Please Wait...", true);
	     	}
		}
		@Override
		protected String doInBackground(String... params) {
			
			String getResponse = null;
			
			// The user id is read again from preferences, so the request uses the value stored
			// when the task runs.
			PreferenceHelper preferenceHelper = new PreferenceHelper(mContext);
			List<NameValuePair> nameValuePairs;
			nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_id",
			preferenceHelper.getUserID()));
			nameValuePairs.add(new BasicNameValuePair("qty",
					params[0]));
			nameValuePairs.add(new BasicNameValuePair("product_id",
					params[1]));
			// Any failure here leaves getResponse null, which makes the JSON parsing in
			// onPostExecute fail and show the no-internet toast.
			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"https://www.storefront.example/webapi/v1/add_to_cart.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpClient.execute(httppost);
				HttpEntity httpEntity = httpResponse.getEntity();
				getResponse = EntityUtils.toString(httpEntity);
			  	
			} catch (Exception ev) {
				ev.getStackTrace();
			}
			return getResponse;
		}
		@Override
		protected void onPostExecute(String getResponse) {
			try {
				JSONObject jsonObject = new JSONObject(getResponse);
				try {
					// The add succeeded only when status is the string "1"; any other value, such
					// as "0", skips the broadcast but still shows the server's message.
					boolean success = Boolean.parseBoolean(jsonObject
							.getString("status").equalsIgnoreCase("1") ? "true"
							: "false");
					if (success) {
						// Broadcast PROCESS_RESPONSE
						Intent broadcastIntent = new Intent();
						// Components registered for this action in the default category learn that
						// the add succeeded.
						broadcastIntent
								.setAction("com.rallaren.fittrage.intent.action.PROCESS_RESPONSE");
						broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
						mContext.sendBroadcast(broadcastIntent);
					}
					Toast.makeText(mContext, jsonObject
							.getString("message"),
							Toast.LENGTH_SHORT).show();
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
			} catch (Exception ev) {
				ev.printStackTrace();
				Toast.makeText(mContext, mContext.getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
			}
			// Dismiss runs after both the success and the failure paths.
			progressDialog.dismiss();
		}
	  }
}
