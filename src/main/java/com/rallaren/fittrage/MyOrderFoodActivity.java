/*
 * Shows the signed-in user's food orders in a list and opens a detail screen for the tapped order.
 * onCreate reads the user id from preferences and wires up the list and the toolbar. onStart runs
 * each time the screen returns and either starts gettingMyorder or sends the user to sign in. The
 * task posts the user id, turns each food entry of the JSON reply into a string map in
 * getDataList, and hands that list to MyOrderAdapter. The click listener reads the same
 * getDataList by row position.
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

public class MyOrderFoodActivity extends AppCompatActivity{
	/**
	 * 0 means no usable stored id, and onStart sends the user to sign in for any value that is not
	 * above 0.
	 */
	int userID;
	/**
	 * Each load replaces this with a new list, and it stays null until the first load finishes.
	 */
	ArrayList<HashMap<String, String>> getDataList;
	ListView myOrderListview;
	PreferenceHelper preferenceHelper;
	/**
	 * Kept so that onDestroy can reach the latest task's dialog.
	 */
	gettingMyorder myorderTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar); 
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FooterActivity.geView(MyOrderFoodActivity.this, "food");

		LinearLayout layHeaderAddress=(LinearLayout)findViewById(R.id.layHeaderAddress);
		Button headerBasket = (Button)findViewById(R.id.headerBasket);
		Button headerSearch = (Button)findViewById(R.id.headerSearch);
		Button headerFilter = (Button)findViewById(R.id.headerFilter);

		layHeaderAddress.setVisibility(View.GONE);
		headerSearch.setVisibility(View.VISIBLE);
		headerBasket.setVisibility(View.VISIBLE);
		headerFilter.setVisibility(View.GONE);

		userID=0;
		preferenceHelper=new PreferenceHelper(this);

		myOrderListview=(ListView)findViewById(R.id.myOrderListview);
		
		// A missing or non-numeric stored id leaves userID at 0.
		try {
			userID = Integer.parseInt(preferenceHelper.getUserID());
		} catch (Exception e) {
			System.out.print(e.getMessage());
		}
		
		myOrderListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position maps straight into getDataList because the adapter is built from
				// that same list.
				HashMap<String, String> map=getDataList.get(position);
				Intent intent=new Intent(MyOrderFoodActivity.this, MyOrderFoodDetailsActivity.class);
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
	

	protected boolean isConnection() {
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()){
			return true;
		}
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		HeaderActivity.lifecycle(MyOrderFoodActivity.this, "onRestart");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Orders reload every time the activity becomes visible, for example after coming back
		// from the detail screen. Without a user id it opens SignInActivity and finishes this
		// activity.
		if (userID>0) {
			myorderTask = new gettingMyorder();
			myorderTask.execute();
		} else {
			Intent intent=new Intent(MyOrderFoodActivity.this, SignInActivity.class);
			startActivity(intent);
			finish();
		}
		HeaderActivity.geView(MyOrderFoodActivity.this, "food");
		HeaderActivity.lifecycle(MyOrderFoodActivity.this, "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		HeaderActivity.lifecycle(MyOrderFoodActivity.this, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		HeaderActivity.lifecycle(MyOrderFoodActivity.this, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		HeaderActivity.lifecycle(MyOrderFoodActivity.this, "onStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog that a running task still shows, so it is not left on a destroyed
		// activity.
		if (myorderTask != null && myorderTask.progressDialog.isShowing()) {
			myorderTask.progressDialog.dismiss();
		}
		HeaderActivity.lifecycle(MyOrderFoodActivity.this, "onDestroy");
	}
	
	
	class gettingMyorder extends AsyncTask<String, String, String>{
		ProgressDialog progressDialog = new ProgressDialog(MyOrderFoodActivity.this, R.style.mDialog);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// With no network only a toast is shown. The task still runs and its request fails,
			// which leaves the list empty.
			if (!isConnection()) {
				Toast.makeText(getApplicationContext(),MyOrderFoodActivity.this.getString(R.string.dialog_no_inter_message),Toast.LENGTH_SHORT).show();
			} else {
				progressDialog = ProgressDialog.show(MyOrderFoodActivity.this,"", "Please Wait...",true);
			}
		}
		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... params) {
			String getResponse = null;
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
			try {
				HttpClient httpClient = new DefaultHttpClient();
				// webtype=food goes in the query string, while user_id goes in the form body.
				HttpPost httppost = new HttpPost("https://www.shop.example/webapi/v1/order_history.php?webtype=food");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpClient.execute(httppost);
				getResponse = EntityUtils.toString(httpResponse.getEntity());
			} catch (Exception ev) {
				ev.printStackTrace();
			}
			return getResponse;
		}
		@Override
		protected void onPostExecute(String result) {
			getDataList = new ArrayList<HashMap<String, String>>();

			// A null reply still goes on to the parse below, which throws into the outer catch.
			// The list is then set up empty and the empty view shows.
			if (result == null) {
				Toast.makeText(MyOrderFoodActivity.this, "Unable to load orders. Please try again.", Toast.LENGTH_SHORT).show();
			}

			try {
				JSONObject jObj=new JSONObject(result);

				try {
					// Any status other than "1", in any case, shows the server's message and
					// leaves the list empty.
					boolean status = Boolean.parseBoolean((jObj.getString("status").equalsIgnoreCase("1")?"true":"false"));
					if (status) {
						JSONArray dataArr=jObj.getJSONArray("data");
						for (int aind = 0; aind < dataArr.length(); aind++) {
							try {
							JSONObject jsObj=dataArr.getJSONObject(aind);
							// Entries without web_type, or with a different type, are skipped, so
							// the list can be shorter than data.
							if (jsObj.has("web_type") && jsObj.getString("web_type").equalsIgnoreCase("food")) {
								HashMap<String,String> map=new HashMap<String,String>();

								// Any missing key or non-numeric amount throws to the catch below,
								// which skips only that entry.
								map.put("order_id",jsObj.getString("order_id"));
								map.put("user_id",jsObj.getString("user_id"));
								map.put("customer_email",jsObj.getString("customer_email"));
								map.put("created_at",jsObj.getString("created_at").replaceAll(" ", " ").toLowerCase());
								map.put("status",jsObj.getString("status"));
								// Amounts are parsed as doubles and printed with at most two
								// decimals and no trailing zeros. For example, "250.00" becomes
								// "250" and "120.5" stays "120.5".
								map.put("total_qty_ordered",new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("total_qty_ordered"))));
								map.put("subtotal",new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("subtotal"))));
								map.put("discount_amount",new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("discount_amount"))));
								map.put("shipping_amount",new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("shipping_amount"))));
								map.put("grand_total",new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("grand_total"))));
								// The raw productData text is stored as a string, and it is also
								// parsed below for the thumbnail.
								map.put("productData",jsObj.getString("productData"));
								// Each run of tabs, newlines and carriage returns becomes one
								// space, so "12 Main St\r\nCity" becomes "12 Main St City".
								map.put("delivery_address_full", jsObj.getString("delivery_address_full").replaceAll("[\\t\\n\\r]+"," "));

								JSONArray productDataArr = jsObj.getJSONArray("productData");
								// The first product's productImage becomes the thumbnail, and an
								// empty array gives "". If the first product has no productImage,
								// thumb_url is left out of the map and the order is still added.
								if (productDataArr.length()>0) {
									try {
										map.put("thumb_url",productDataArr.getJSONObject(0).getString("productImage"));
									} catch (Exception ev) {
										System.out.print(ev.getMessage());
									}
								} else {
									map.put("thumb_url","");
								}

								getDataList.add(map);
							}
							} catch (Exception ev) {
								System.out.print(ev.getMessage());
							}
						}
					} else {
						Toast.makeText(MyOrderFoodActivity.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
					}
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
			} catch (Exception ev) {
				ev.getStackTrace();
			}
			
			// The adapter is set even after a failure, so the old list is replaced and the empty
			// view shows when no order was parsed.
			MyOrderAdapter myOrderAdapter = new MyOrderAdapter(MyOrderFoodActivity.this, getDataList);
			myOrderListview.setAdapter(myOrderAdapter);
			myOrderListview.setEmptyView(findViewById(R.id.empty));
			// This check covers the no-network case, where the field still holds the unshown
			// dialog.
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}
}
