/*
 * Runs a product search as the user types. Each text change with non-blank trimmed text shows the
 * progress layout and starts a getData task that posts the text. The task turns the JSON reply
 * into a list of string maps, which a new ShoppingProductitemAdapter shows in the grid.
 * pendingSearches counts the tasks still in flight, so the layout stays visible until the last
 * reply has been handled. Each reply replaces productDatalist, so the reply handled last decides
 * what the grid shows.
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rallaren.adapter.ShoppingProductitemAdapter;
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

public class ShoppingProductSearchActivity extends AppCompatActivity {
    PreferenceHelper preferenceHelper;
    GridView mgridView;
    EditText searchBox;
    Button btnClear;
    LinearLayout moreLayout;
    /**
     * Number of started searches whose replies have not yet been handled. It is raised before each
     * execute and lowered in onPostExecute.
     */
    int pendingSearches;
    /**
     * Rebuilt from scratch by every reply. The grid adapter is built on the same list, so its
     * indices match the grid positions.
     */
    ArrayList<HashMap<String, String>> productDatalist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_search);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(ShoppingProductSearchActivity.this,"shopping");
        preferenceHelper=new PreferenceHelper(this);
        searchBox = (EditText) findViewById(R.id.searchBox);
        btnClear = (Button) findViewById(R.id.btnClear);
        moreLayout = (LinearLayout) findViewById(R.id.moreLayout);
        // Hidden until a search starts. It is shown while a request runs and hidden again once the
        // last pending reply has been handled.
        moreLayout.setVisibility(View.GONE);
        mgridView=(GridView)findViewById(R.id.mgridView);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.setText("");
            }
        });

        // onTextChanged stores the new text in seq and afterTextChanged acts on it. For a given
        // edit Android calls onTextChanged before afterTextChanged, so seq is already set when it
        // is read.
        searchBox.addTextChangedListener(new TextWatcher() {
            CharSequence seq = null;
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                seq = cs;
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Blank or all-space text, such as after the clear button, starts no request and
                // leaves the last results in the grid.
                if (seq.toString().trim().length() > 0) {
                    moreLayout.setVisibility(View.VISIBLE);
                    // Counted before execute so that a very quick reply cannot lower the count
                    // below this search.
                    pendingSearches++;
                    // On current Android versions execute runs tasks one at a time on a serial
                    // executor. Typing "ab" quickly therefore sends "a" and then "ab" in that
                    // order, and the "ab" reply is applied last.
                    new getData().execute(seq.toString().trim());
                }
            }
        });
    }

    //----------------CHECK INTERNET CONNECTION---------------------------------
    protected boolean isConnection() {
        // With no active network getActiveNetworkInfo returns null, and this gives false. A
        // network that is still connecting counts as available.
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }
    //-----------------------HEADER ACTIVITY LIFECYCLE CALLS--------------------------------
    @Override
    protected void onRestart() {
        super.onRestart();
        // Each lifecycle callback calls its superclass first and then passes its own name to
        // HeaderActivity.lifecycle.
        HeaderActivity.lifecycle(this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The header is set up again on every start, with the same "shopping" tag that onCreate
        // gives the footer.
        HeaderActivity.geView(ShoppingProductSearchActivity.this,"shopping");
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
     * Background search task. The argument is the trimmed search text, the result is the raw reply
     * body, and the progress type is not used.
     */
    class getData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only shows a toast. doInBackground still runs, gets a null response, and
            // onPostExecute then shows an empty grid and a failure toast.
            if (isConnection() == false) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null if the request throws, because the exception is only logged below.
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The server reads the query from the form field "search_text".
            nameValuePairs.add(new BasicNameValuePair("search_text", params[0]));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.shop-api.example/webapi/v1/product-search.php");
                // The charset is given explicitly so that non-ASCII search text is sent as UTF-8.
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                Log.e("ProductSearch", "Search request failed", ev);
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {
                productDatalist = new ArrayList<>();
                // A reply that is not a JSON object throws here and goes to the outer catch. In
                // that case productDatalist has already been reset to empty, so the grid is
                // cleared.
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // Success is the status string "1" or "true", in any letter case. Any other
                    // value shows the server's message instead.
                    boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") || jsonObject.getString("status").equalsIgnoreCase("true") ? "true" : "false");
                    if (status) {
                        JSONArray dataArr = jsonObject.getJSONArray("data");
                        // Each item becomes one map with the keys id, name, image, product_type,
                        // discount_price, regural_price and price_range. The adapter reads these
                        // keys.
                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("id", jsObj.getString("product_id"));
                            map.put("name", jsObj.getString("title"));
                            map.put("image", jsObj.getString("thumb_url"));
                            map.put("product_type", jsObj.getString("product_type"));
                            if (jsObj.getString("product_id").equalsIgnoreCase("800") && jsObj.getString("discount_price") != null
                                    && !jsObj.getString("discount_price").equalsIgnoreCase("")) {
                                jsObj.getString("discount_price");
                            }
                            // An empty discount_price is stored as "". Otherwise it is
                            // reformatted, and if it cannot be parsed it is stored as "".
                            String discountPrice = null;
                            if (jsObj.getString("discount_price") != null
                                    && !jsObj.getString("discount_price").equalsIgnoreCase("")) {
                                discountPrice = jsObj.getString("discount_price");
                            } else {
                                discountPrice = "";
                            }
                            if (discountPrice != null && discountPrice.length() > 0) {
                                String dPrice = "";
                                try {
                                    // "##.##" keeps at most two decimals and drops trailing zeros,
                                    // using half-even rounding and the default locale's symbols.
                                    // For example, 12.50 becomes "12.5", 12.00 becomes "12" and
                                    // 49.999 becomes "50".
                                    DecimalFormat format = new DecimalFormat("##.##");
                                    dPrice = format.format(Double.parseDouble(jsObj.getString("discount_price")));
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                map.put("discount_price", dPrice);
                            } else {
                                map.put("discount_price", "");
                            }
                            String getRegPrice = null;
                            if (jsObj.getString("regural_price") != null
                                    && !jsObj.getString("regural_price").equalsIgnoreCase("")) {
                                getRegPrice = jsObj.getString("regural_price");
                            } else {
                                getRegPrice = "";
                            }
                            if (getRegPrice != null && getRegPrice.length() > 0) {
                                String rPrice = "";
                                try {
                                    DecimalFormat format1 = new DecimalFormat("##.##");
                                    rPrice = format1.format(Double.parseDouble(jsObj.getString("regural_price")));
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                map.put("regural_price", rPrice);
                            } else {
                                map.put("regural_price", "");
                            }
                            String getPriceRange = null;
                            // price_range is expected as "low-high". An empty value stores "".
                            if (jsObj.getString("price_range") != null) {
                                getPriceRange = jsObj.getString("price_range");
                            } else {
                                getPriceRange = "";
                            }
                            if (getPriceRange != null && getPriceRange.length() > 0) {
                                // For example, "100-250.5" splits into "100" and "250.5" and is
                                // stored as "Rs. 100 - Rs. 250.5".
                                String[] getPrice = getPriceRange.split("-");
                                String pRange1 = "";
                                String pRange2 = "";
                                try {
                                    DecimalFormat format = new DecimalFormat("##.##");
                                    pRange1 = "Rs. " + format.format(Double.parseDouble(getPrice[0]));
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                try {
                                    DecimalFormat format1 = new DecimalFormat("##.##");
                                    // With no hyphen, getPrice[1] throws and the high half stays
                                    // empty, so "100" gives "Rs. 100". An unparseable side
                                    // likewise drops only that half.
                                    pRange2 = " - Rs. " + format1.format(Double.parseDouble(getPrice[1]));
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                String pRange = pRange1 + pRange2;
                                map.put("price_range", pRange);
                            } else {
                                map.put("price_range", "");
                            }
                            productDatalist.add(map);
                        }
                    } else {
                        // On failure status the list stays empty, so the empty view is shown below
                        // together with this message.
                        Toast.makeText(ShoppingProductSearchActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ev) {
                    // A missing key in any item ends parsing here. Items already added are still
                    // shown, and later items are dropped.
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                ev.getStackTrace();
                // Reached for a missing or non-JSON reply, including the null result left by a
                // failed request.
                Toast.makeText(ShoppingProductSearchActivity.this, "Unable to load products, please try again", Toast.LENGTH_SHORT).show();
            }
            // The adapter is rebuilt on every outcome. An empty list therefore shows the view
            // R.id.empty instead of stale results.
            ShoppingProductitemAdapter adapter = new ShoppingProductitemAdapter(ShoppingProductSearchActivity.this, productDatalist);
            mgridView.setAdapter(adapter);
            mgridView.setEmptyView(findViewById(R.id.empty));
            // The layout is hidden only when this was the last pending reply. For example, two
            // quick searches give a count of 2; the first reply brings it to 1 and the layout
            // stays, and the second brings it to 0 and hides it. Clamping keeps the count from
            // going negative.
            if (--pendingSearches <= 0) {
                pendingSearches = 0;
                moreLayout.setVisibility(View.GONE);
            }
        }
    }
}
