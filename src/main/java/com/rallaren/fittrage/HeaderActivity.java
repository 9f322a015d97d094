/*
 * Builds the shared top bar for whichever activity calls geView and keeps its cart badge current.
 * geView stores the calling context, activity and module name in static fields and registers a
 * MyBasketReceiver. It then hides every header control, attaches click handlers and starts a
 * cart-count task for the shopping or food module. Finally it shows the controls that fit the
 * calling activity's simple class name. The two AsyncTask classes post the user id to a cart
 * endpoint, count the returned items and show or hide the basket and badge, and the receiver
 * reruns that task on each PROCESS_RESPONSE broadcast.
 */
package com.rallaren.fittrage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HeaderActivity {

	/**
	 * These statics are shared by every screen; each geView or lifecycle call overwrites them, so
	 * the tasks, the receiver and isConnection always act on the screen that called last.
	 */
	public static Context mcontext;
	public static Activity mactivity;
	public static PreferenceHelper preferenceHelper;
	/**
	 * Holds the most recently registered receiver, which is the one lifecycle unregisters.
	 */
	public static MyBasketReceiver receiver;
	public static Button headerBasket, headerSearch, headerFilter, headerAdd, btnHome;
	public static TextView txtViewcart;
	public static RelativeLayout searchKeyword, layheaderContent;
	public static LinearLayout layHeaderAddress;
	/**
	 * Set only by geView and read by the search and basket handlers, the receiver and the cart
	 * fetch; values other than "shopping" or "food" (case ignored) skip both the fetch and the
	 * module-specific search.
	 */
	public static String ApplicationModule;
	/**
	 * The NewApi suppression covers setBackground below, which is only reached when SDK_INT is 16
	 * or higher.
	 */
	@SuppressLint("NewApi")
	public static void geView(Context context, String appModule) {

		mcontext = context;
		mactivity = (Activity) context;
		ApplicationModule=appModule;
		
		preferenceHelper = new PreferenceHelper(mcontext);
		// Only broadcasts carrying the PROCESS_RESPONSE action reach this receiver, and each one
		// triggers a fresh cart count.
		IntentFilter filter = new IntentFilter(
				MyBasketReceiver.PROCESS_RESPONSE);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		receiver = new MyBasketReceiver();
		// The receiver is registered on the calling activity, so it must later be unregistered
		// through lifecycle with the same activity and "onPause".
		mactivity.registerReceiver(receiver, filter);
		Log.e("Fittrage receiver", mactivity.getClass().getSimpleName()
				+ ": registered");
		// right header section

		layheaderContent = (RelativeLayout) mactivity
				.findViewById(R.id.layheaderContent);
		searchKeyword = (RelativeLayout) mactivity
				.findViewById(R.id.searchKeyword);
		layHeaderAddress=(LinearLayout)mactivity.findViewById(R.id.layHeaderAddress);
		
		headerBasket = (Button) mactivity.findViewById(R.id.headerBasket);
		headerSearch = (Button) mactivity.findViewById(R.id.headerSearch);
		headerFilter = (Button) mactivity.findViewById(R.id.headerFilter);
		headerAdd = (Button) mactivity.findViewById(R.id.headerAdd);
		
		btnHome = (Button) mactivity.findViewById(R.id.btnHome);
		txtViewcart = (TextView) mactivity.findViewById(R.id.txtViewcart);
		// Every control is hidden first, so the per-activity block below only turns on what a
		// screen needs; screens not named there keep everything hidden.
		layHeaderAddress.setVisibility(View.GONE);
		headerBasket.setVisibility(View.GONE);
		headerSearch.setVisibility(View.GONE);
		headerFilter.setVisibility(View.GONE);
		headerAdd.setVisibility(View.GONE);
		btnHome.setVisibility(View.GONE);
		txtViewcart.setVisibility(View.GONE);
		// Only the food module swaps in the basket icon; below API 16 the older
		// setBackgroundDrawable is used because setBackground does not exist there.
		if(ApplicationModule.equalsIgnoreCase("food")){
			if (Build.VERSION.SDK_INT < 16) {
				headerBasket.setBackgroundDrawable(mcontext.getResources().getDrawable(R.drawable.ic_basket)); 
			}
			else{
	    	headerBasket.setBackground(mcontext.getResources().getDrawable(R.drawable.ic_basket));
			}
		}

		btnHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, MainActivity.class);
				// NEW_TASK together with CLEAR_TASK empties the back stack, so MainActivity
				// becomes the only activity, and finish also ends the current screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				mcontext.startActivity(intent);
				mactivity.finish();
			}
		});

		headerAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mcontext, ManageAddressActivity.class);
				mcontext.startActivity(intent);

			}
		});
		headerSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The search screen is chosen by module; any other module makes the button do
				// nothing.
				if(ApplicationModule.equalsIgnoreCase("shopping")){
					Intent intent = new Intent(mcontext,
							ShoppingProductSearchActivity.class);
					mcontext.startActivity(intent);
				}
				else if(ApplicationModule.equalsIgnoreCase("food")){
					Intent intent = new Intent(mcontext,
							FoodSearchActivity.class);
					mcontext.startActivity(intent);
				}

			}
		});

		headerBasket.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The count comes from the badge text written by the cart tasks; empty or
				// non-numeric text leaves 0 and shows the toast. For example, badge "3" with
				// module "food" opens CartviewActivity, and so does "shopping".
				int itemCount = 0;
				try {
					itemCount = Integer.parseInt(txtViewcart.getText()
							.toString().trim());
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
				if (itemCount > 0 && ApplicationModule.equalsIgnoreCase("shopping")) {

					Intent intent = new Intent(mcontext, CartviewActivity.class);
					mcontext.startActivity(intent);
				}
				else if (itemCount > 0 && ApplicationModule.equalsIgnoreCase("food")) {

					Intent intent = new Intent(mcontext, CartviewActivity.class);
					mcontext.startActivity(intent);
				} 
				else {
					Toast.makeText(mcontext,
							"Your cart is Empty Please add Items IN your cart",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		// The fetch runs asynchronously, and its onPostExecute runs after geView returns. A
		// positive count therefore makes the basket visible even on screens where the block below
		// hides it.
		if(ApplicationModule.equalsIgnoreCase("shopping")){
			try {
				new viewShoppingCartData().execute();
			} catch (Exception ev) {
				System.out.print(ev.getMessage());
			}
		}
		else if(ApplicationModule.equalsIgnoreCase("food")){
			try {
				new viewFoodCartData().execute();
			} catch (Exception ev) {
				System.out.print(ev.getMessage());
			}
		}

		// Screens are told apart by simple class name, so renaming an activity class drops its
		// header setup and leaves every control hidden.
		if (mactivity.getClass().getSimpleName().equalsIgnoreCase("MainActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.GONE);
			headerFilter.setVisibility(View.GONE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.GONE);
			txtViewcart.setVisibility(View.GONE);
		} 
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("ShoppingActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.VISIBLE);
			headerFilter.setVisibility(View.GONE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.GONE);
			txtViewcart.setVisibility(View.GONE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("ShoppingProductActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.VISIBLE);
			headerFilter.setVisibility(View.GONE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.VISIBLE);
			txtViewcart.setVisibility(View.GONE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("ShopingApparelsActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.VISIBLE);
			headerFilter.setVisibility(View.GONE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.VISIBLE);
			txtViewcart.setVisibility(View.GONE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("ShoppingProductItemActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.VISIBLE);
			headerFilter.setVisibility(View.VISIBLE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.VISIBLE);
			txtViewcart.setVisibility(View.GONE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("ShoppingSubProductActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.VISIBLE);
			headerFilter.setVisibility(View.GONE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.VISIBLE);
			txtViewcart.setVisibility(View.GONE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("ShoppingProductitemDescriptionActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.GONE);
			headerFilter.setVisibility(View.GONE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.VISIBLE);
			txtViewcart.setVisibility(View.GONE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("CartviewActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.GONE);
			headerFilter.setVisibility(View.GONE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.VISIBLE);
			txtViewcart.setVisibility(View.GONE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("ShoppingProductSearchActivity")) {
			// Search screens hide the whole header content and show the keyword bar instead of
			// toggling single buttons.
			layheaderContent.setVisibility(View.GONE);
			searchKeyword.setVisibility(View.VISIBLE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("DeliveryAddressActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.GONE);
			headerFilter.setVisibility(View.GONE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.VISIBLE);
			txtViewcart.setVisibility(View.GONE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("FoodDashboardActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.GONE);
			headerFilter.setVisibility(View.GONE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.GONE);
			txtViewcart.setVisibility(View.GONE);
		} 
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("FoodCategoryitemActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.VISIBLE);
			headerFilter.setVisibility(View.GONE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.VISIBLE);
			txtViewcart.setVisibility(View.GONE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("FoodProductItemActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.VISIBLE);
			headerFilter.setVisibility(View.VISIBLE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.VISIBLE);
			txtViewcart.setVisibility(View.GONE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("FooditemDescriptionActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.GONE);
			headerFilter.setVisibility(View.GONE);
			headerAdd.setVisibility(View.GONE);
			btnHome.setVisibility(View.VISIBLE);
			txtViewcart.setVisibility(View.GONE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("FoodSearchActivity")) {
			layheaderContent.setVisibility(View.GONE);
			searchKeyword.setVisibility(View.VISIBLE);
		}
		else if (mactivity.getClass().getSimpleName().equalsIgnoreCase("AddresslistActivity")) {
			headerBasket.setVisibility(View.GONE);
			headerSearch.setVisibility(View.GONE);
			headerFilter.setVisibility(View.GONE);
			// The add button, which opens ManageAddressActivity, is shown only on the address
			// list.
			headerAdd.setVisibility(View.VISIBLE);
			btnHome.setVisibility(View.VISIBLE);
			txtViewcart.setVisibility(View.GONE);
		}

	}

	/**
	 * Besides logging, only "onPause" does anything: it unregisters the stored receiver. If
	 * unregistering fails, for example because the receiver was never registered on this activity,
	 * the exception is caught and logged.
	 */
	public static void lifecycle(Context context, String method) {
		mcontext = context;
		mactivity = (Activity) context;
		if (method.equalsIgnoreCase("onPause")) {

			try {
				mactivity.unregisterReceiver(receiver);
				Log.e("Fittrage receiver", mactivity.getClass().getSimpleName()
						+ ": unregistered");
			} catch (Exception e) {
				Log.e("Receiver eroor", e.getLocalizedMessage());
			}

		}
		Log.e("Fittrage lifecycle", mactivity.getClass().getSimpleName() + ": "
				+ method);
	}
	
	/**
	 * Reads mcontext, so geView or lifecycle must have run first; it returns true while the active
	 * network is connected or still connecting, and false when there is none.
	 */
	public static boolean isConnection() {
		ConnectivityManager connectivityManager = (ConnectivityManager) HeaderActivity.mcontext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null
				&& activeNetworkInfo.isConnectedOrConnecting();
	}

	@SuppressWarnings({ "deprecation", "unused" })
	public static class MyBasketReceiver extends BroadcastReceiver {
		public static final String PROCESS_RESPONSE = "com.rallaren.fittrage.intent.action.PROCESS_RESPONSE";

		@Override
		public void onReceive(Context context, Intent intent) {

			if(ApplicationModule.equalsIgnoreCase("shopping")){
				try {
					new viewShoppingCartData().execute();
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
			}
			else if(ApplicationModule.equalsIgnoreCase("food")){
				try {
					new viewFoodCartData().execute();
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
			}
		}
	}

	// view shopping products cartList

	public static class viewShoppingCartData extends AsyncTask<String, String, String> {
		/**
		 * The no-connection toast is only a warning; the request below still runs, fails, and
		 * leaves the count at 0.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isConnection()) {
				Toast.makeText(mcontext, mcontext.getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... params) {
			// Stays null if building or sending the request throws; onPostExecute then gets null
			// and its JSON parse fails.
			String getResponse = null;
			PreferenceHelper preferenceHelper = null;
			preferenceHelper = new PreferenceHelper(mcontext);
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The user id stored in preferences is sent as a form-encoded POST field.
			nameValuePairs.add(new BasicNameValuePair("user_id",
					preferenceHelper.getUserID()));
			try {
				// Code To view Cartvalue
				HttpClient httpClient = null;
				httpClient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(
						"https://www.webshop.example/webapi/v1/cart.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpClient.execute(httppost);
				getResponse = EntityUtils.toString(httpResponse.getEntity());

			} catch (Exception ev) {
				ev.getStackTrace();
			}
			return getResponse;
		}

		@Override
		protected void onPostExecute(String getResponse) {
			// itemCount stays 0 on any failure: a null response, status other than "1", or missing
			// data or items. A response of {"status":"1","data":{"items":[a,b]}} gives 2.
			int itemCount = 0;
			JSONObject jsonObject=null;

			try {
				jsonObject=new JSONObject(getResponse);
				try {
					// The status is compared as the string "1"; any other value, including "true",
					// counts as false.
					boolean status = Boolean.parseBoolean(jsonObject
							.getString("status").equalsIgnoreCase("1") ? "true"
									: "false");
					if (status) {
						JSONObject dataObj = jsonObject
								.getJSONObject("data");
						JSONArray itemsArr = dataObj
								.getJSONArray("items");
						try {
							itemCount = itemsArr.length();
						} catch (Exception ev) {
							System.out.print(ev.getMessage());
						}

					}

				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
			} catch (Exception ev) {
				ev.getStackTrace();
			}

			// A positive count shows the basket and badge. Otherwise the badge is set to "0" and
			// hidden, so a later basket tap parses 0 and shows the empty-cart toast.
			if (itemCount > 0) {
				headerBasket.setVisibility(View.VISIBLE);
				txtViewcart.setVisibility(View.VISIBLE);
				txtViewcart.setText(String.valueOf(itemCount));
			} else {
				headerBasket.setVisibility(View.GONE);
				txtViewcart.setText(String.valueOf(itemCount));
				txtViewcart.setVisibility(View.GONE);
			}
		}
	}
	
	// view food products cartList

		public static class viewFoodCartData extends AsyncTask<String, String, String> {
			/**
			 * Mirrors the shopping task step for step, except that the request adds webtype=food
			 * to the same cart endpoint.
			 */
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				if (!isConnection()) {
					Toast.makeText(mcontext, mcontext.getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
				}
			}

			@SuppressWarnings("deprecation")
			@Override
			protected String doInBackground(String... params) {
				String getResponse = null;
				PreferenceHelper preferenceHelper = null;
				preferenceHelper = new PreferenceHelper(mcontext);
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("user_id",
						preferenceHelper.getUserID()));
				try {
					// Code To view Cartvalue
					HttpClient httpClient = null;
					httpClient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost(
							"https://www.webshop.example/webapi/v1/cart.php?webtype=food");
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse httpResponse = httpClient.execute(httppost);
					getResponse = EntityUtils.toString(httpResponse.getEntity());

				} catch (Exception ev) {
					ev.getStackTrace();
				}
				return getResponse;
			}

			@Override
			protected void onPostExecute(String getResponse) {
				// Parsed the same way as the shopping cart: for example, status "1" with three
				// items gives a badge of 3, and status "0" hides the basket.
				int itemCount = 0;
				JSONObject jsonObject=null;

				try {
					jsonObject=new JSONObject(getResponse);
					try {
						boolean status = Boolean.parseBoolean(jsonObject
								.getString("status").equalsIgnoreCase("1") ? "true"
										: "false");
						if (status) {
							JSONObject dataObj = jsonObject
									.getJSONObject("data");
							JSONArray itemsArr = dataObj
									.getJSONArray("items");
							try {
								itemCount = itemsArr.length();
							} catch (Exception ev) {
								System.out.print(ev.getMessage());
							}

						}

					} catch (Exception ev) {
						System.out.print(ev.getMessage());
					}
				} catch (Exception ev) {
					ev.getStackTrace();
				}

				// Writes to the same basket and badge as the shopping task; whichever task
				// finishes last sets what is shown.
				if (itemCount > 0) {
					headerBasket.setVisibility(View.VISIBLE);
					txtViewcart.setVisibility(View.VISIBLE);
					txtViewcart.setText(String.valueOf(itemCount));
				} else {
					headerBasket.setVisibility(View.GONE);
					txtViewcart.setText(String.valueOf(itemCount));
					txtViewcart.setVisibility(View.GONE);
				}
			}
		}

}
