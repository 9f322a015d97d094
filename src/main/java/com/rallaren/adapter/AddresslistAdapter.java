/*
 * Shows saved addresses as rows with edit and delete actions. Edit opens ManageAddressActivity
 * with the row's fields as extras. Delete asks for confirmation and then runs the deleteAddress
 * task, which posts the address id, reads a JSON reply and, when status is 1, starts
 * AddresslistActivity and finishes the current one so the list reloads. The dialog, the task and
 * the intents all use the adapter's context, which must be an Activity.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.AddresslistActivity;
import com.rallaren.fittrage.ManageAddressActivity;
import com.rallaren.fittrage.R;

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

public class AddresslistAdapter extends BaseAdapter {

	private Activity mActivity;
	private Context mContext;

	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater = null;

	/**
	 * c must be an Activity, because it is cast to get the inflater and to call finish() after a
	 * successful delete.
	 */
	public AddresslistAdapter(Context c, ArrayList<HashMap<String, String>> d) {
		mActivity = (Activity) c;
		mContext = c;

		data = d;
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = inflater.inflate(R.layout.row_address_list, null);

		TextView textAddress = (TextView) vi.findViewById(R.id.textAddress);
		TextView textMobile = (TextView) vi.findViewById(R.id.textMobile);
		Button btnEdit = (Button) vi.findViewById(R.id.btnEdit);
		Button btnDelete = (Button) vi.findViewById(R.id.btnDelete);

		HashMap<String, String> hm = new HashMap<String, String>();
		hm = data.get(position);

		textAddress.setText(hm.get("full_address"));
		textMobile.setText(hm.get("contact_no"));

		// The listener is replaced on each bind, so a recycled row always edits the address it
		// currently shows.
		btnEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				HashMap<String, String> hm = new HashMap<String, String>();
				hm = data.get(position);
				Intent intent = new Intent(mContext, ManageAddressActivity.class);
				// Map keys are renamed for the form's extras; for example, street goes out as
				// address and region_id as state.
				intent.putExtra("address_id", hm.get("addressId"));
				intent.putExtra("first_name", hm.get("firstname"));
				intent.putExtra("last_name", hm.get("lastname"));
				intent.putExtra("pri_number", hm.get("telephone"));
				intent.putExtra("address", hm.get("street"));
				intent.putExtra("postal_code", hm.get("postcode"));
				intent.putExtra("city", hm.get("city"));
				intent.putExtra("state", hm.get("region_id"));
				mContext.startActivity(intent);
			}
		});

		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final HashMap<String, String> hm = data.get(position);
				// Nothing is deleted until Yes is pressed; No only closes the dialog.
				new AlertDialog.Builder(mContext, R.style.AppDialog).setIcon(R.drawable.ic_delete).setTitle("Delete")
						.setMessage("Are you sure. You want to delete address\n" + hm.get("full_address"))
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								new deleteAddress().execute(hm.get("addressId"));
							}
						}).setNegativeButton("No", null).show();
			}
		});
		return vi;
	}

	class deleteAddress extends AsyncTask<String, String, String> {
		/**
		 * Starts as an unshown dialog so the dismiss in onPostExecute has an object to call even
		 * when onPreExecute showed none.
		 */
		ProgressDialog progressDialog = new ProgressDialog(mContext, R.style.mDialog);

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Without a network only a toast appears. The request still runs, and its failure is
			// handled in onPostExecute.
			if (!isConnection())
				Toast.makeText(mContext, mContext.getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT)
						.show();
			else
				progressDialog = ProgressDialog.show(mContext, "", "Please Wait...", true);
		}

		@Override
		protected String doInBackground(String... params) {
			// params[0] is the address id. The task returns the raw response body, or null when
			// the request throws.
			String getResponse = null;
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("addressId", params[0]));

			try {
				HttpClient httpClient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("https://www.shop.example/webapi/v1/address-delete.php");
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
			try {
				// A null or non-JSON result throws here and falls to the outer catch, which shows
				// the retry toast.
				JSONObject jsonObject = new JSONObject(result);
				try {
					// Only a status string of 1 counts as success; for example, 0 or true leave
					// the user on the current screen.
					boolean bStatus = Boolean
							.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false");
					if (bStatus) {
						Intent intent = new Intent(mContext, AddresslistActivity.class);
						mContext.startActivity(intent);
						mActivity.finish();
					}
					// The server's message is shown whether or not the delete succeeded. A missing
					// status or message key is caught by the inner handler, which prints it and
					// shows nothing.
					Toast.makeText(mContext, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
				} catch (Exception ev) {
					System.out.print(ev.getMessage());
				}
			} catch (Exception ev) {
				ev.printStackTrace();
				Toast.makeText(mContext, "Unable to delete address. Please try again.", Toast.LENGTH_LONG).show();
			}
			// Reached on every path, so the progress dialog does not stay up after the reply.
			progressDialog.dismiss();
		}
	}

	protected boolean isConnection() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// No active network counts as disconnected, while connecting already counts as connected.
		boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
		return isConnected;
	}
}
