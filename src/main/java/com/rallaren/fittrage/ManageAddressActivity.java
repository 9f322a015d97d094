/*
 * Lets the user enter a delivery address, or edit one passed in through the launching intent, and
 * sends it to a web API. onCreate builds the form, fills it from the intent extras when a numeric
 * address_id is present, and wires up the state spinner and the save button. The button checks the
 * trimmed fields in a fixed order and starts addUpdateAddress only when every check passes. That
 * task reads the same activity fields on a background thread, posts them as a form, and closes the
 * screen on a success status. addressID decides whether the request asks for an update or a new
 * address.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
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

public class ManageAddressActivity extends AppCompatActivity{
	PreferenceHelper preferenceHelper;
	EditText txtFName,txtLName,txtPNumber,txtAddress,txtPCode,txtCity;
	/**
	 * The save button copies the form into these just before the task starts, and doInBackground
	 * reads them afterwards, so they must be filled before execute is called.
	 */
	String getFName,getLName,getPNumber,getAddress,getPCode,getCity,getState;
	Spinner spinState;
	Button btnAddAddress;
	/**
	 * Region ids sent to the server, matched to stateArr by index. Both arrays hold 38 entries, so
	 * a spinner position can index either one directly, and entry 0 pairs with the placeholder.
	 */
	String[] stateArrID={"0","513","485","486","487","488","514","489","515","516","517","490","491","492","493","494","495","496","497","518","498",
						"499","500","501","502","503","504","519","521","505","506","507","508","520","509","511","510","512"};
	/**
	 * Labels shown in the spinner. Changing this array without changing stateArrID the same way
	 * would send the wrong region id for a selection.
	 */
	String[] stateArr={"Select State","Andaman and Nicobar Islands","Andhra Pradesh","Arunachal Pradesh","Assam","Bihar","Chandigarh","Chhattisgarh",
				"Dadra and Nagar Haveli","Daman and Diu","Delhi","Goa","Gujarat","Haryana","Himachal Pradesh","Jammu and Kashmir","Jharkhand",
				"Karnataka","Kerala","Lakshadweep","Madhya Pradesh","Maharashtra","Manipur","Meghalaya","Mizoram","Nagaland","Orissa",
				"Pondicherry","Pondichery","Punjab","Rajasthan","Sikkim","Tamil Nadu","Telangana","Tripura","Uttar Pradesh","Uttarakhand","West Bengal"};
	
	/**
	 * Stays 0 for a new address. A positive value, set only from the intent, turns the request
	 * into an update of that address.
	 */
	int addressID=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manage_address);
		 Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar); 
         setSupportActionBar(toolbar);
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         
        FooterActivity.geView(ManageAddressActivity.this,"");

		LinearLayout layHeaderAddress=(LinearLayout)findViewById(R.id.layHeaderAddress);
		Button headerBasket = (Button)findViewById(R.id.headerBasket);
		Button headerSearch = (Button)findViewById(R.id.headerSearch);
		Button headerFilter = (Button)findViewById(R.id.headerFilter);

		// INVISIBLE rather than GONE, so these views still take up their space in the header
		// layout.
		layHeaderAddress.setVisibility(View.INVISIBLE);
		headerSearch.setVisibility(View.INVISIBLE);
		headerBasket.setVisibility(View.INVISIBLE);
		headerFilter.setVisibility(View.INVISIBLE);
		
		preferenceHelper=new PreferenceHelper(this);
		
		txtFName=(EditText)findViewById(R.id.txtFName);
		txtLName=(EditText)findViewById(R.id.txtLName);
		txtPNumber=(EditText)findViewById(R.id.txtPNumber);
		txtAddress=(EditText)findViewById(R.id.txtAddress);
		txtPCode=(EditText)findViewById(R.id.txtPCode);
		txtCity=(EditText)findViewById(R.id.txtCity);
		spinState=(Spinner)findViewById(R.id.spinState);
		btnAddAddress=(Button)findViewById(R.id.btnAddAddress);

        // simple_list_item_1 draws each row as a single TextView, and the selection listener below
        // relies on that when it casts the selected view.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this ,android.R.layout.simple_list_item_1, stateArr);
        spinState.setAdapter(adapter);

		
		// If there are no extras, or address_id is missing or not numeric, an exception skips the
		// rest of this block. The form then stays empty, addressID stays 0 and the button keeps
		// its layout text.
		try {
			Bundle bundle = getIntent().getExtras();
			addressID=Integer.parseInt(bundle.getString("address_id"));

			txtFName.setText(bundle.getString("first_name"));
			txtLName.setText(bundle.getString("last_name"));
			txtPNumber.setText(bundle.getString("pri_number"));
			txtAddress.setText(bundle.getString("address"));
			txtPCode.setText(bundle.getString("postal_code"));
			txtCity.setText(bundle.getString("city"));

			// Stays -1 when state is missing or not a number, which skips preselection and leaves
			// the spinner on the placeholder at position 0.
			int region_id=-1;

			try {
				region_id=Integer.parseInt(bundle.getString("state"));
			} catch (Exception ev) {
				System.out.print(ev.getMessage());
			}
			if (region_id > 0) {
				// Looks up the id string rather than the parsed number, so "485" selects index 2.
				// An id not found in stateArrID gives -1 and leaves the placeholder selected.
				int indexID=Arrays.asList(stateArrID).indexOf(bundle.getString("state"));
				if (indexID > 0) {
					spinState.setSelection(indexID);
				}
			}

			// Reached only when every extra above was read without an exception, so only a valid
			// edit gets this label.
			btnAddAddress.setText("Save Address");
		} catch (Exception ev) {
			System.out.print(ev.getMessage());
		}

		spinState.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View container, int position, long id) {
				// The cast relies on the row view being a TextView, as simple_list_item_1
				// provides.
				TextView txtValue = (TextView) container;
				// The placeholder is shown grey with an asterisk added to its displayed text, and
				// real states are shown in black. The asterisk changes only the view, not
				// stateArr.
				if(position == 0){
					txtValue.setTextColor(Color.parseColor("#FF424242"));
					txtValue.setText(txtValue.getText().toString()+"*");
				}
				else{
					txtValue.setTextColor(Color.parseColor("#000000"));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		}); 
		
		btnAddAddress.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getFName=txtFName.getText().toString().trim();
					getLName=txtLName.getText().toString().trim();
					getPNumber=txtPNumber.getText().toString().trim();
					getAddress=txtAddress.getText().toString().trim();
					getPCode=txtPCode.getText().toString().trim();
					getCity=txtCity.getText().toString().trim();
					
					// With the adapter built from stateArr, any selected position is a valid index
					// into stateArrID, because both arrays have the same length. A value of -1,
					// meaning no selection, would leave getState as it was.
					int selectedPos=spinState.getSelectedItemPosition();
					if (selectedPos > -1) {
						getState=stateArrID[selectedPos];
					}
					
					
					// Checks run in this order and only the first failure is reported. Last name
					// is never checked, so it may be empty. Lengths are measured after trimming,
					// so " 560001 " passes the postal code check while "56001" fails it.
					if (getFName==null || getFName.length()==0) {
						Toast.makeText(getApplicationContext(),"Fill First name",Toast.LENGTH_LONG).show();
					} else if (getPNumber==null || getPNumber.length()==0) {
						Toast.makeText(getApplicationContext(),"Fill contact number",Toast.LENGTH_LONG).show();
					} else if (getPNumber.length()!=10) {
						Toast.makeText(getApplicationContext(),"Fill valid contact number",Toast.LENGTH_LONG).show();
					} else if (getAddress==null || getAddress.length()==0) {
						Toast.makeText(getApplicationContext(),"Fill Address",Toast.LENGTH_LONG).show();
					} else if (getPCode==null || getPCode.length()==0) {
						Toast.makeText(getApplicationContext(),"Fill Postal code",Toast.LENGTH_LONG).show();
					} else if (getPCode.length()<6 || getPCode.length()>6) {
						Toast.makeText(getApplicationContext(),"Fill valid Postal code",Toast.LENGTH_LONG).show();
					} else if (getCity==null || getCity.length()==0) {
						Toast.makeText(getApplicationContext(),"Fill City",Toast.LENGTH_LONG).show();
					} else if (getState==null || getState.length()==0 || getState.equals("0")) {
						// "0" is the id of the "Select State" placeholder entry
						Toast.makeText(getApplicationContext(),"Fill State",Toast.LENGTH_LONG).show();
					} 
					else {
						// A new task object is created on each click, since an AsyncTask instance
						// can run only once.
						new addUpdateAddress().execute();
					}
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
	 * True when an active network exists and is connected or connecting. A null active network
	 * counts as no connection.
	 */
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
		// Each lifecycle callback calls the superclass first, then passes its own name to
		// HeaderActivity.lifecycle.
		HeaderActivity.lifecycle(ManageAddressActivity.this, "onRestart");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The header is set up again on every start, not only when the activity is created.
		HeaderActivity.geView(ManageAddressActivity.this,"");
		HeaderActivity.lifecycle(ManageAddressActivity.this, "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		HeaderActivity.lifecycle(ManageAddressActivity.this, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		HeaderActivity.lifecycle(ManageAddressActivity.this, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		HeaderActivity.lifecycle(ManageAddressActivity.this, "onStop");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HeaderActivity.lifecycle(ManageAddressActivity.this, "onDestroy");
	}
	
	/**
	 * Runs one save request: the dialog or toast on the UI thread first, the HTTP post on a
	 * background thread, then the JSON handling back on the UI thread.
	 */
	class addUpdateAddress extends AsyncTask<String, String, String>{
		/**
		 * Starts as an unshown dialog, so the dismiss at the end of onPostExecute still has an
		 * object when onPreExecute found no network.
		 */
		ProgressDialog progressDialog = new ProgressDialog(ManageAddressActivity.this, R.style.mDialog);
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// With no network only a toast is shown. The task is not cancelled, so the post is
			// still attempted, returns null, and ends in the general error toast.
			if (!isConnection()) {
				Toast.makeText(getApplicationContext(),ManageAddressActivity.this.getString(R.string.dialog_no_inter_message),Toast.LENGTH_SHORT).show();
			} else {
				progressDialog = ProgressDialog.show(ManageAddressActivity.this,"", "Please Wait...",true);
			}
		}
		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(String... params) {
			// Stays null when building or sending the request throws, and onPostExecute then
			// handles that as a failed save.
			String getResponse = null;
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// Field names are the server's form keys, and country_id is always "IN".
			nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));
			nameValuePairs.add(new BasicNameValuePair("firstName",getFName));
			nameValuePairs.add(new BasicNameValuePair("lastName",getLName));
			nameValuePairs.add(new BasicNameValuePair("street",getAddress));
			nameValuePairs.add(new BasicNameValuePair("city",getCity));
			nameValuePairs.add(new BasicNameValuePair("region_id",getState));
			nameValuePairs.add(new BasicNameValuePair("postcode",getPCode));
			nameValuePairs.add(new BasicNameValuePair("country_id","IN"));
			nameValuePairs.add(new BasicNameValuePair("telephone",getPNumber));

			// Only in edit mode does the request get an update flag and the id of the address
			// being edited. Without them, the same fields describe a new address.
			if (addressID > 0) {
				nameValuePairs.add(new BasicNameValuePair("addressUpdate","1"));
				nameValuePairs.add(new BasicNameValuePair("addressId",String.valueOf(addressID)));
			}

			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("https://www.shop.example/webapi/v1/save_address.php");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				HttpResponse httpResponse = httpClient.execute(httppost);
				getResponse = EntityUtils.toString(httpResponse.getEntity());
			} catch (Exception ev) {
				ev.getStackTrace();
			}
			return getResponse;
		}
		@Override
		protected void onPostExecute(String result) {
			try {
				JSONObject jObj=new JSONObject(result);

				try {
					// Only a status of "1", in any case, counts as success and closes the screen.
					// The message toast below is shown either way, including when status is
					// missing. A null or non-JSON response throws at the constructor, so the outer
					// catch shows a general error toast instead, unless the screen is closing.
					boolean status = Boolean.parseBoolean((jObj.getString("status").equalsIgnoreCase("1")?"true":"false"));
					if (status) {
						ManageAddressActivity.this.finish();
					}
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
				// This runs after the status check, so on success the message still appears while
				// the screen closes. If message is missing, getString throws to the outer catch,
				// whose toast is skipped once finish has been called.
				Toast.makeText(ManageAddressActivity.this, jObj.getString("message"), Toast.LENGTH_LONG).show();
			} catch (Exception ev) {
				ev.getStackTrace();
				if (!ManageAddressActivity.this.isFinishing()) {
					Toast.makeText(ManageAddressActivity.this, "Could not save address. Please try again.", Toast.LENGTH_LONG).show();
				}
			}
			// Runs on every path, since both catches end before this line.
			progressDialog.dismiss();
		}
	}
	
}
