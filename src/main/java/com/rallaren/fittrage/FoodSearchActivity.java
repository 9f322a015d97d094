/*
 * Lets the user search food products while typing and shows the matches in a grid. Each change
 * that leaves non-blank text starts a getData task, which posts the trimmed text off the UI thread
 * and then, back on the UI thread, turns the JSON reply into a list of string maps for
 * FoodProductitemAdapter. The pendingSearches counter is shared by the text watcher and the tasks,
 * and keeps the progress row visible until every search that was started has finished. Header and
 * footer views come from HeaderActivity and FooterActivity, and every lifecycle callback reports
 * its name to HeaderActivity.lifecycle.
 */
package com.rallaren.fittrage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rallaren.adapter.FoodProductitemAdapter;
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

public class FoodSearchActivity extends AppCompatActivity {

	EditText searchBox;
	Button btnClear;
	LinearLayout moreLayout;
	/**
	 * Number of started searches whose onPostExecute has not run yet. It is changed only on the UI
	 * thread, in afterTextChanged and onPostExecute, so it needs no locking.
	 */
	int pendingSearches;
	GridView mgridView;
	PreferenceHelper preferenceHelper;
	
	//store productList
	ArrayList<HashMap<String, String>> productDatalist;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_search);
        // add toolbar header
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		FooterActivity.geView(this, "food");
		preferenceHelper= new PreferenceHelper(this);
		
		searchBox=(EditText)findViewById(R.id.searchBox);
		btnClear = (Button)findViewById(R.id.btnClear);
		moreLayout = (LinearLayout)findViewById(R.id.moreLayout);
		// The progress row stays hidden until the first search starts.
		moreLayout.setVisibility(View.GONE);
		mgridView = (GridView)findViewById(R.id.mgridView);
        // The up arrow closes this screen instead of navigating to a parent activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
		btnClear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher, but blank text starts no search, so the
				// grid keeps its last results.
				searchBox.setText("");
			}
		});
		searchBox.addTextChangedListener(new TextWatcher() {
			// Holds the text from the latest onTextChanged so that afterTextChanged can read it.
			CharSequence seq=null;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				seq=s;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable editable) {
                // Whitespace-only input is skipped. Otherwise a new task starts on every
                // keystroke, so typing "egg" can leave three requests in flight.
                if( seq.toString().trim().length()>0) {
                    moreLayout.setVisibility(View.VISIBLE);
                    pendingSearches++;
                    new getData().execute(seq.toString().trim());
                }
			}
		});
	}
    /**
     * Reports true when an active network is connected or connecting, and false when there is no
     * active network at all.
     */
    protected boolean isConnection(){
        ConnectivityManager manage=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net=manage.getActiveNetworkInfo();
        if(net!=null && net.isConnectedOrConnecting())
        {
            return true;
        }
        return false;
    }
	@Override
	protected void onRestart() {
		super.onRestart();
		HeaderActivity.lifecycle(this, "onRestart");
	}
	@Override
	protected void onStart() {
		super.onStart();
		HeaderActivity.geView(this, "food");
		HeaderActivity.lifecycle(this, "onStart");
	}
	@Override
	protected void onResume() {
		super.onResume();
		HeaderActivity.lifecycle(this, "onResume");
	}
	@Override
	protected void onPause() {
		super.onPause();
		HeaderActivity.lifecycle(this, "onPause");
	}
	@Override
	protected void onStop() {
		super.onStop();
		HeaderActivity.lifecycle(this, "onStop");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		HeaderActivity.lifecycle(this, "onDestroy");
	}
	/**
	 * Posts the search text and fills the grid from the JSON reply. The progress row is shown
	 * before the request starts and hidden when the last pending one ends.
	 */
	class getData extends AsyncTask<String, String, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
            // Only a toast is shown here. The task still runs, and with no network it ends with an
            // empty grid.
            if(!isConnection())
            {
                Toast.makeText(getApplicationContext(),getString( R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }
		}

		@Override
		protected String doInBackground(String... params) {
			String getResponse = null;
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// The text goes as a UTF-8 form field named search_text in the POST body.
			nameValuePairs.add(new BasicNameValuePair("search_text", params[0]));

			HttpClient httpClient=new DefaultHttpClient();
			try{
				HttpPost httppost = new HttpPost("https://www.foodshop.example/webapi/v1/product-search.php?webtype=food");
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpResponse httpResponse = httpClient.execute(httppost);

				// Any exception on the way leaves getResponse null, so onPostExecute receives
				// null.
				getResponse = EntityUtils.toString(httpResponse.getEntity());
			}catch(Exception ev){
				ev.getStackTrace();
			}finally{
				// Shuts down this task's own client whether the request succeeded or failed.
				httpClient.getConnectionManager().shutdown();
			}

			return getResponse;
		}
		@Override
		protected void onPostExecute(String getResponse) {
			try{
				// The list is created before parsing. Any parse failure therefore still gives the
				// adapter an empty list rather than the previous results.
				productDatalist=new ArrayList<HashMap<String, String>>();
				JSONObject jsonObject = new JSONObject(getResponse);
                try{

                    // status counts as true only for "1" or "true", ignoring case. A value of "0"
                    // or "false" leaves the list empty.
                    boolean status= Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1")
                            || jsonObject.getString("status").equalsIgnoreCase("true")?"true":"false");
                    if(status) {
                        JSONArray dataArr = jsonObject.getJSONArray("data");
                        // A missing key throws inside the loop, and the inner catch ends it. Items
                        // added before that point are kept.
                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", jsObj.getString("product_id"));
                            map.put("name", jsObj.getString("title"));
                            map.put("image", jsObj.getString("thumb_url"));
                            map.put("rating", jsObj.getString("rating"));
                            map.put("vegnonveg", jsObj.getString("vegnonveg"));

                            // The literal text "null" is treated as no discount and stored as "".
                            String discountPrice = (jsObj.getString("discount_price") != null && !jsObj.getString("discount_price").equalsIgnoreCase("null")) ? jsObj.getString("discount_price") : "";
                            if (discountPrice != null && discountPrice.length() > 0) {
                                String dPrice = "";
                                try {
                                    // "##.##" keeps at most two decimals and drops trailing zeros:
                                    // "12.50" gives "12.5", "7.456" gives "7.46", "12.00" gives
                                    // "12". A value that cannot be parsed is stored as "".
                                    dPrice = new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("discount_price")));
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                map.put("discount_price", dPrice);

                            } else
                                map.put("discount_price", "");

                            // Only an empty string counts as missing here. A value like "null"
                            // fails to parse below and is also stored as "".
                            String reguralPrice = (jsObj.getString("regural_price") != null && !jsObj.getString("regural_price").equalsIgnoreCase("")) ? jsObj.getString("regural_price") : "";
                            if (reguralPrice != null && reguralPrice.length() > 0) {
                                String rPrice = "";
                                try {
                                    rPrice = new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("regural_price")));
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                map.put("regural_price", rPrice);
                            } else
                                map.put("regural_price", "");

                            productDatalist.add(map);
                        }
                    }
                }catch (Exception ev)
                {
                    System.out.print(ev.getMessage());
                }
			}catch(Exception ev){
				ev.getStackTrace();
			}
			// A new adapter replaces the grid contents each time a task finishes, and the empty
			// view appears when the list has no items.
			FoodProductitemAdapter adapter = new FoodProductitemAdapter(FoodSearchActivity.this, productDatalist);
			mgridView.setAdapter(adapter);
			mgridView.setEmptyView(findViewById(R.id.empty));
			// The progress row is hidden only after the last outstanding search ends. The reset to
			// zero keeps the count from going negative.
			if (--pendingSearches <= 0) {
				pendingSearches = 0;
				moreLayout.setVisibility(View.GONE);
			}
		}
	}
}
