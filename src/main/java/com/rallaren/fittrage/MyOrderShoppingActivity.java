/*
 * Shows the signed-in user's shopping orders as a list and opens a detail screen for a tapped
 * order. onCreate reads the stored user id and wires the list and toolbar. Each onStart either
 * starts a gettingMyorder task or sends the user to sign-in when the id is not positive. The task
 * posts the user id to an order-history endpoint off the main thread. Back on the main thread it
 * turns the JSON into getDataList, one map per order whose "web_type" is "shopping", binds that
 * list through MyOrderAdapter and dismisses its progress dialog.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.rallaren.adapter.MyOrderAdapter;
import com.rallaren.utils.PreferenceHelper;

import java.text.DecimalFormat;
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
import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderShoppingActivity extends AppCompatActivity {
	PreferenceHelper preferenceHelper;
	/**
	 * Rows built by onPostExecute, replaced by a new list on every load; the click handler reads
	 * "order_id" from the same maps by position.
	 */
	ArrayList<HashMap<String, String>> getDataList;
	ListView myOrderListview;
	/**
	 * Stays 0 when the stored id is missing or not a number, which onStart treats as signed out.
	 */
	int userID = 0;
	/**
	 * Latest task, kept so onDestroy can reach its progress dialog.
	 */
	gettingMyorder myorderTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		
		FooterActivity.geView(MyOrderShoppingActivity.this, "shopping");
		LinearLayout layHeaderAddress=(LinearLayout)findViewById(R.id.layHeaderAddress);
		Button headerBasket=(Button)findViewById(R.id.headerBasket);
		Button headerSearch=(Button)findViewById(R.id.headerSearch);
		Button headerFilter=(Button)findViewById(R.id.headerFilter);
		layHeaderAddress.setVisibility(View.GONE);
		headerSearch.setVisibility(View.VISIBLE);
		headerBasket.setVisibility(View.VISIBLE);
		headerFilter.setVisibility(View.GONE);
		
		
		preferenceHelper = new PreferenceHelper(this);

		myOrderListview = (ListView) findViewById(R.id.myOrderListview);

		// A parse failure leaves userID at 0, so onStart opens SignInActivity instead of loading
		// orders.
		try {
			userID = Integer.parseInt(preferenceHelper.getUserID());
		}catch (Exception ev){
			System.out.print(ev.getMessage());
		}

		myOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// position indexes getDataList directly, the same list and order handed to the
				// adapter.
				HashMap<String, String> map = getDataList.get(position);

				Intent intent = new Intent(MyOrderShoppingActivity.this, MyOrderShoppingDetailsActivity.class);
				// Only the order id is passed on; the other fields in the map are not sent.
				intent.putExtra("order_id", map.get("order_id"));

				startActivity(intent);

			}
		});
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * True when an active network exists, connected or connecting. The task uses it only to choose
	 * between a dialog and a toast; the request is still attempted either way.
	 */
	protected boolean isConnection() {
		ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = manage.getActiveNetworkInfo();

		return info != null && info.isConnectedOrConnecting();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		HeaderActivity.lifecycle(MyOrderShoppingActivity.this, "onRestart");
	}

	@Override
	protected void onStart() {
		super.onStart();

		// onStart runs on every return to this screen, so the orders are fetched again each time.
		// A new task object is needed because an AsyncTask can be executed only once.
		if (userID > 0) {
			myorderTask = new gettingMyorder();
			myorderTask.execute();
		} else {
			Intent intent = new Intent(this, SignInActivity.class);
			startActivity(intent);
			finish();
		}
		HeaderActivity.geView(MyOrderShoppingActivity.this, "shopping");
		HeaderActivity.lifecycle(MyOrderShoppingActivity.this, "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		HeaderActivity.lifecycle(MyOrderShoppingActivity.this, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		HeaderActivity.lifecycle(MyOrderShoppingActivity.this, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		HeaderActivity.lifecycle(MyOrderShoppingActivity.this, "onStop");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dismisses a dialog still open when the activity goes away mid-load, so it does not
		// outlive its window.
		if (myorderTask != null && myorderTask.progressDialog.isShowing()) {
			myorderTask.progressDialog.dismiss();
		}
		HeaderActivity.lifecycle(MyOrderShoppingActivity.this, "onDestroy");
	}
	class gettingMyorder extends AsyncTask<String, String, String>{

		/**
		 * This first dialog is never shown. onPreExecute replaces it with a shown one only when a
		 * network is present, so offline isShowing stays false and both dismiss checks do nothing.
		 */
		ProgressDialog progressDialog = new ProgressDialog(MyOrderShoppingActivity.this, R.style.mDialog);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (!isConnection()){
				Toast.makeText(getApplicationContext(),getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
			}else {
				progressDialog = ProgressDialog.show(MyOrderShoppingActivity.this,"","Please Wait...",true);
			}
		}
		@Override
		protected String doInBackground(String... params) {
			// Stays null when the request throws; the JSONObject constructor in onPostExecute then
			// fails and the "Unable to load orders" toast appears.
			String getResponse = null;
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(); 
			// Sent as the form field user_id, using the stored string rather than the parsed
			// userID.
			nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));

			try
			{
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("https://www.shop-api.example/webapi/v1/order_history.php"); 
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpClient.execute(httppost);
				getResponse = EntityUtils.toString(httpResponse.getEntity());
			}

			catch (Exception ev)
			{
				ev.getStackTrace();
			}
			return getResponse;
		}
		@Override
		protected void onPostExecute(String getResponse) {
			getDataList = new ArrayList<HashMap<String,String>>();
			try 
			{

				JSONObject jObj = new JSONObject(getResponse);

				try {
					// A status of "1", compared case-insensitively, counts as success; any other
					// value shows the server's "message" instead.
					boolean bStatus = Boolean.parseBoolean(jObj.getString("status").equalsIgnoreCase("1") ? "true" :"false");

					if(bStatus)
					{

						JSONArray dataArr = jObj.getJSONArray("data");

						// Each order has its own try block, so one malformed entry is skipped
						// while the rest still load.
						for (int aind = 0; aind < dataArr.length(); aind++) {
							try {

							JSONObject jsObj = dataArr.getJSONObject(aind);

							// Orders without web_type, or with any other value, are left out of
							// the list.
							if (jsObj.has("web_type")) {

								if (jsObj.getString("web_type").equalsIgnoreCase("shopping")) {
									HashMap<String, String> map = new HashMap<String, String>();

									map.put("order_id", jsObj.getString("order_id"));
									map.put("user_id", jsObj.getString("user_id"));
									map.put("customer_email", jsObj.getString("customer_email"));
									map.put("created_at", jsObj.getString("created_at").replaceAll(" ", " ").toLowerCase());
									map.put("status", jsObj.getString("status"));
									// "##.##" rounds to at most two decimals and drops trailing
									// zeros, e.g. "12.500" becomes "12.5", "3.00" becomes "3" and
									// "1.236" becomes "1.24".
									map.put("total_qty_ordered", new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("total_qty_ordered"))));
									map.put("subtotal", new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("subtotal"))));
									map.put("discount_amount", new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("discount_amount"))));
									map.put("shipping_amount", new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("shipping_amount"))));
									map.put("grand_total", new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("grand_total"))));
									// Stores the raw JSON text of the product array.
									map.put("productData", jsObj.getString("productData"));
									// Runs of tabs and line breaks become single spaces, keeping
									// the address on one line.
									map.put("delivery_address_full", jsObj.getString("delivery_address_full").replaceAll("[\\t\\n\\r]+", " "));

									JSONArray productDataArr = jsObj.getJSONArray("productData");

									// thumb_url takes the first product's image, or is empty when
									// there are no products. If that lookup throws, the map is
									// still added, just without thumb_url.
									try {
										if (productDataArr.length() > 0) {
											map.put("thumb_url", productDataArr.getJSONObject(0).getString("productImage"));
										} else {
											map.put("thumb_url", "");
										}
									} catch (Exception ev) {
										System.out.print(ev.getMessage());
									}

									getDataList.add(map);

								}
							}
							} catch (Exception ev) {
								System.out.print(ev.getMessage());
							}
						}
					}
					else
					{
						Toast.makeText(MyOrderShoppingActivity.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
			} 
			catch (Exception ev) 
			{
				ev.getStackTrace();
				Toast.makeText(MyOrderShoppingActivity.this, "Unable to load orders", Toast.LENGTH_SHORT).show();
			}
			// The adapter is set even after a failure, so an empty list falls back to the
			// R.id.empty view.
			MyOrderAdapter myOrderAdapter = new MyOrderAdapter(MyOrderShoppingActivity.this,getDataList);
			myOrderListview.setAdapter(myOrderAdapter);
			myOrderListview.setEmptyView(findViewById(R.id.empty));
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

		}
	}
}
