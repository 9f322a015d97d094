/*
 * Shows a grid of shop products for one stored category and lets the user narrow it with
 * server-supplied filter options. On create, getData posts the category id, parses the JSON reply
 * into one string map per product and hands the list to the grid adapter. The filter button opens
 * a dialog whose gettingFilterData fills an expandable list of filter groups, pre-checking options
 * recorded in the static parallel lists codeArr and valueArr. Apply turns those lists into a query
 * string for gettingFilterProduct, which reloads the grid. Clear empties both lists and reruns
 * getData.
 */
package com.rallaren.fittrage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rallaren.adapter.FilterShoppingExpandableListAdapter;
import com.rallaren.adapter.ShoppingProductitemAdapter;
import com.rallaren.modal.Filter;
import com.rallaren.utils.PreferenceHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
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

/**
 * Every network call runs in an AsyncTask inner class that reads the activity's fields. Each task
 * then rebuilds the grid's adapter or the dialog's list adapter in onPostExecute on the UI thread.
 */
public class ShoppingProductItemActivity extends AppCompatActivity {

    GridView mgridView;
    PreferenceHelper preferenceHelper;
    /**
     * Replaced with a new list at the start of each response parse, so the grid never mixes
     * products from two requests.
     */
    ArrayList<HashMap<String, String>> productDatalist;
    /**
     * Sent as category_id to the product endpoints and as cat_id to the filter endpoint.
     */
    int mCategoryID = 0;
    Button headerFilter;
    public static Button btnClose, btnFApply, btnFClear;
    /**
     * Keys have the form code + "`" + label and are the same strings used as keys in
     * listDataChild, one per filter group in server order.
     */
    public static ArrayList<String> listDataHeader;
    public static HashMap<String, List<Filter>> listDataChild;
    FilterShoppingExpandableListAdapter filterAdapter;
    ExpandableListView mExpandableList;
    /**
     * Parallel to valueArr: valueArr.get(i) holds the selected option values for filter code
     * codeArr.get(i). This class only reads these lists or replaces them with empty ones. Being
     * public static, they outlive the dialog and the activity instance.
     */
    public static ArrayList<String> codeArr = new ArrayList<>();
    public static ArrayList<ArrayList<String>> valueArr = new ArrayList<>();
    /**
     * Sent as the type parameter of the filter request; it stays null if the stored shopping
     * filter matches none of the three names checked below.
     */
    String filterType;
    LinearLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_product_item);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        FooterActivity.geView(ShoppingProductItemActivity.this, "shopping");

        preferenceHelper = new PreferenceHelper(this);
        mgridView = (GridView) findViewById(R.id.mgridView);
        headerFilter = (Button) findViewById(R.id.headerFilter);
        try {
            // If the stored id is missing or not a number, mCategoryID stays 0 and every request
            // sends category id "0".
            mCategoryID = Integer.parseInt(preferenceHelper.getShoppingSubSubcatID());
        } catch (Exception ev) {
            System.out.print(ev.getMessage());
        }
        // The stored filter name decides both the request type and whether the filter button
        // shows. For "Apparels" the button is hidden, so the filter dialog can't be opened from
        // it. An unmatched name leaves the button as the layout defines it.
        if (preferenceHelper.getShoppingFilter().equalsIgnoreCase("Supplements")) {
            headerFilter.setVisibility(View.VISIBLE);
            filterType = "suppliments";
        } else if (preferenceHelper.getShoppingFilter().equalsIgnoreCase("Apparels")) {
            headerFilter.setVisibility(View.GONE);
            filterType = "apparels";
        } else if (preferenceHelper.getShoppingFilter().equalsIgnoreCase("Accessories")) {
            headerFilter.setVisibility(View.VISIBLE);
            filterType = "accessories";
        }
        // Starts the unfiltered product load right after the views and mCategoryID are set,
        // because the task reads both.
        new getData().execute();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDialog();


            }
        });
    }

    /**
     * Each call builds a new dialog and reassigns the static buttons, mExpandableList and
     * progressLayout to its views. gettingFilterData writes into those fields, so it always fills
     * the most recently opened dialog.
     */
    private void filterDialog() {
        final Dialog mDialog = new Dialog(this, R.style.DialogCustom);
        mDialog.setContentView(R.layout.dialog_filter_shopping);
        mDialog.setCancelable(true);
        btnClose = (Button) mDialog.findViewById(R.id.btnClose);
        btnFApply = (Button) mDialog.findViewById(R.id.btnDone);
        btnFClear = (Button) mDialog.findViewById(R.id.btnClear);

        mExpandableList = (ExpandableListView) mDialog.findViewById(R.id.mExpandableList);
        progressLayout = (LinearLayout) mDialog.findViewById(R.id.progressLayout);
        // Apply and Clear show only when a selection is already recorded. The visibility is
        // decided once here, when the dialog opens, and nothing else in this class changes it.
        if (codeArr.size() == 0 && valueArr.size() == 0) {
            btnFApply.setVisibility(View.GONE);
            btnFClear.setVisibility(View.GONE);
        } else {
            btnFApply.setVisibility(View.VISIBLE);
            btnFClear.setVisibility(View.VISIBLE);
        }
        // Fetches the filter groups each time the dialog opens, so the options and their checked
        // state reflect the current codeArr and valueArr.
        new gettingFilterData().execute();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        btnFClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // New empty lists drop every recorded selection, and getData then reloads the grid
                // with no filter.
                codeArr = new ArrayList<>();
                valueArr = new ArrayList<>();

                new getData().execute();
            }
        });
        // Builds code=value pairs joined by "&", skipping codes with no selected values. With
        // codeArr ["brand", "size"] and valueArr [["red wine", "a&b"], []], the second code is
        // skipped and the result is "brand=red+wine,a%26b". Only values are encoded; codes go in
        // as stored.
        btnFApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String filterParam = "";
                for (int aind = 0; aind < codeArr.size(); aind++) {
                    String getCode = codeArr.get(aind);
                    String getValue = joinEncoded(valueArr.get(aind));
                    if (getValue.length() > 0) {

                        if (filterParam.length() == 0) {
                            filterParam = getCode + "=" + getValue;
                        } else {
                            filterParam = filterParam + "&" + getCode + "=" + getValue;
                        }
                    }

                }


                // An empty result means no code had a value, so the dialog stays open with a hint
                // instead of sending a request.
                if (filterParam.length() == 0) {
                    Toast.makeText(ShoppingProductItemActivity.this, "Select at least one filter", Toast.LENGTH_LONG).show();
                } else {
                    mDialog.dismiss();

                    new gettingFilterProduct().execute(filterParam);
                }
            }
        });
        // Returning false leaves expanding and collapsing to the ExpandableListView's default
        // handling.
        mExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {


                return false;
            }
        });
        // Listview Group expanded listener
        mExpandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        // Listview Group collasped listener
        mExpandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        // Listview on child click listener
        mExpandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            // Returning false does not consume the click, so the child view's own handling still
            // runs.
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {

                return false;
            }
        });

        mDialog.show();
    }

    /**
     * Loads the unfiltered product list for mCategoryID and fills the grid. Its parsing rules
     * match gettingFilterProduct below.
     */
    class getData extends AsyncTask<String, String, String> {
        /**
         * Starts as an unshown dialog so onPostExecute has an object to dismiss even when
         * onPreExecute only showed the offline toast.
         */
        ProgressDialog progressDialog = new ProgressDialog(
                ShoppingProductItemActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // When offline, the task still continues; only the progress dialog is replaced by a
            // toast.
            if (!isConnection()) {
                Toast toast = Toast.makeText(getApplicationContext(),
                        getString(R.string.dialog_no_inter_message),
                        Toast.LENGTH_SHORT);
                toast.show();
            } else {
                progressDialog = ProgressDialog.show(
                        ShoppingProductItemActivity.this, "", "Please Wait...",
                        true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The category id goes as a form-encoded POST body; a value of 0 means no usable
            // stored id.
            nameValuePairs.add(new BasicNameValuePair("category_id", String
                    .valueOf(mCategoryID)));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(
                        "https://www.shop-api.example/webapi/v1/product-list.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // Any network or I/O failure is caught below and leaves getResponse null, which
                // onPostExecute then fails to parse.
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils
                        .toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }

            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {
                // Reset before parsing, so a failure at any step leaves only the products parsed
                // so far. If the request failed, parsing throws at once and the grid gets an empty
                // list.
                productDatalist = new ArrayList<HashMap<String, String>>();
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    boolean getStatus;
                    // A status of "1" or "true", in any case, counts as success; any other value
                    // shows the server's message instead. A missing status key throws and is
                    // caught by the inner catch.
                    getStatus = Boolean
                            .parseBoolean(jsonObject
                                    .getString("status")
                                    .equalsIgnoreCase("1")
                                    || jsonObject
                                    .getString("status")
                                    .equalsIgnoreCase("true") ? "true"
                                    : "false");
                    // On success each element of data becomes one map with keys id, name, image,
                    // product_type, discount_price, regural_price and price_range, the names the
                    // grid adapter is given.
                    if (getStatus) {
                        JSONArray dataArr = jsonObject
                                .getJSONArray("data");
                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr
                                    .getJSONObject(aind);

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id",
                                    jsObj.getString("product_id"));
                            map.put("name",
                                    jsObj.getString("title"));

                            map.put("image",
                                    jsObj.getString("thumb_url"));

                            map.put("product_type", jsObj.getString("product_type"));

                            String discountPrice = "";
                            // An empty discount_price is stored as "". Otherwise it is reformatted
                            // with at most two decimals: "1499.00" becomes "1499" and "12.456"
                            // becomes "12.46". Text that doesn't parse as a number is stored as
                            // "".
                            if (jsObj.getString("discount_price") != null && !jsObj.getString("discount_price").equalsIgnoreCase("")) {
                                discountPrice = jsObj.getString("discount_price");
                            }
                            if (discountPrice == null || discountPrice.length() <= 0) {
                                map.put("discount_price", "");
                            } else {

                                String dPrice = "";
                                try {
                                    DecimalFormat decim = new DecimalFormat("##.##");
                                    double dis_price = Double.parseDouble(jsObj.getString("discount_price"));
                                    dPrice = decim.format(dis_price);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                map.put("discount_price", dPrice);
                            }

                            String reguralPrice = "";
                            // Same rules as the discount price: empty input or unparseable text
                            // gives "", and numbers lose trailing zeros and are cut to two
                            // decimals.
                            if (jsObj.getString("regural_price") != null && !jsObj.getString("regural_price").equalsIgnoreCase("")) {
                                reguralPrice = jsObj.getString("regural_price");
                            }
                            if (reguralPrice == null || reguralPrice.length() <= 0) {
                                map.put("regural_price", "");
                            } else {
                                String rPrice = "";
                                try {
                                    DecimalFormat decim = new DecimalFormat("##.##");
                                    double regural_price = Double.parseDouble(jsObj.getString("regural_price"));
                                    rPrice = decim.format(regural_price);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                map.put("regural_price", rPrice);
                            }


                            String priceRange = jsObj.getString("price_range") == null ? "" : jsObj.getString("price_range");
                            if (priceRange == null || priceRange.length() <= 0) {
                                map.put("price_range", "");
                            } else {
                                // Expects "start-end". For "500-1200.50" the result is "Rs. 500 -
                                // Rs. 1200.5". With no "-", rangeArr has one element, reading
                                // rangeArr[1] throws and is caught, and only "Rs. 500" remains. A
                                // non-numeric start gives just the " - Rs. …" part.
                                String[] rangeArr = priceRange.split("-");
                                String startPrice = "";
                                String endPrice = "";
                                try {
                                    DecimalFormat decim = new DecimalFormat("##.##");
                                    double start_price = Double.parseDouble(rangeArr[0]);
                                    startPrice = "Rs. " + decim.format(start_price);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                try {
                                    DecimalFormat decim = new DecimalFormat("##.##");
                                    double end_price = Double.parseDouble(rangeArr[1]);
                                    endPrice = " - Rs. " + decim.format(end_price);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                String pRange = startPrice + endPrice;
                                map.put("price_range", pRange);
                            }

                            productDatalist.add(map);
                        }
                    } else {
                        // Only a failed status shows a toast; parse errors are printed and the
                        // grid still shows what was collected.
                        Toast.makeText(ShoppingProductItemActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            // Runs whatever the outcome, so the grid always gets a fresh adapter. An empty list
            // shows the R.id.empty view through setEmptyView.
            ShoppingProductitemAdapter adapter = new ShoppingProductitemAdapter(ShoppingProductItemActivity.this, productDatalist);
            mgridView.setAdapter(adapter);
            mgridView.setEmptyView(findViewById(R.id.empty));
            // Dismisses either the dialog shown in onPreExecute or the unshown one created with
            // the task.
            progressDialog.dismiss();
        }
    }

    /**
     * Same flow and parsing as getData, but asks the filter endpoint. It is run only from Apply,
     * with the encoded filter string as its single parameter.
     */
    class gettingFilterProduct extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(
                ShoppingProductItemActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            if (!isConnection()) {
                Toast toast = Toast.makeText(getApplicationContext(),
                        getString(R.string.dialog_no_inter_message),
                        Toast.LENGTH_SHORT);
                toast.show();
            } else {
                progressDialog = ProgressDialog.show(
                        ShoppingProductItemActivity.this, "", "Please Wait...",
                        true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("category_id", String
                    .valueOf(mCategoryID)));

            String getLink = "https://www.shop-api.example/webapi/v1/product-list-filter.php?category_id" + String.valueOf(mCategoryID) + "&" + params[0];
            try {
                HttpClient httpClient = new DefaultHttpClient();
                // The filter pairs travel in the URL's query string, while category_id goes in the
                // POST body like getData's. params[0] is already encoded by joinEncoded, so it is
                // appended as is.
                HttpPost httppost = new HttpPost("https://www.shop-api.example/webapi/v1/product-list-filter.php?" + params[0]);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils
                        .toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }

            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {
                // Parsing below follows getData exactly, including the price formatting and the
                // rule that a failed status shows the server message.
                productDatalist = new ArrayList<HashMap<String, String>>();
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    boolean getStatus;
                    getStatus = Boolean
                            .parseBoolean(jsonObject
                                    .getString("status")
                                    .equalsIgnoreCase("1")
                                    || jsonObject
                                    .getString("status")
                                    .equalsIgnoreCase("true") ? "true"
                                    : "false");
                    if (getStatus) {
                        JSONArray dataArr = jsonObject
                                .getJSONArray("data");
                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr
                                    .getJSONObject(aind);

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id",
                                    jsObj.getString("product_id"));
                            map.put("name",
                                    jsObj.getString("title"));

                            map.put("image",
                                    jsObj.getString("thumb_url"));

                            map.put("product_type", jsObj.getString("product_type"));

                            String discountPrice = "";
                            if (jsObj.getString("discount_price") != null && !jsObj.getString("discount_price").equalsIgnoreCase("")) {
                                discountPrice = jsObj.getString("discount_price");
                            }
                            if (discountPrice == null || discountPrice.length() <= 0) {
                                map.put("discount_price", "");
                            } else {
                                String dPrice = "";
                                try {
                                    DecimalFormat decim = new DecimalFormat("##.##");
                                    double dis_price = Double.parseDouble(jsObj.getString("discount_price"));
                                    dPrice = decim.format(dis_price);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                map.put("discount_price", dPrice);
                            }

                            String reguralPrice = "";
                            if (jsObj.getString("regural_price") != null && !jsObj.getString("regural_price").equalsIgnoreCase("")) {
                                reguralPrice = jsObj.getString("regural_price");
                            }
                            if (reguralPrice == null || reguralPrice.length() <= 0) {
                                map.put("regural_price", "");
                            } else {
                                String rPrice = "";
                                try {
                                    DecimalFormat decim = new DecimalFormat("##.##");
                                    double regural_price = Double.parseDouble(jsObj.getString("regural_price"));
                                    rPrice = decim.format(regural_price);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                map.put("regural_price", rPrice);
                            }


                            String priceRange = jsObj.getString("price_range") == null ? "" : jsObj.getString("price_range");
                            if (priceRange == null || priceRange.length() <= 0) {
                                map.put("price_range", "");
                            } else {
                                String[] rangeArr = priceRange.split("-");
                                String startPrice = "";
                                String endPrice = "";
                                try {
                                    DecimalFormat decim = new DecimalFormat("##.##");
                                    double start_price = Double.parseDouble(rangeArr[0]);
                                    startPrice = "Rs. " + decim.format(start_price);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                try {
                                    DecimalFormat decim = new DecimalFormat("##.##");
                                    double end_price = Double.parseDouble(rangeArr[1]);
                                    endPrice = " - Rs. " + decim.format(end_price);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                                String pRange = startPrice + endPrice;
                                map.put("price_range", pRange);
                            }

                            productDatalist.add(map);
                        }
                    } else {
                        Toast.makeText(ShoppingProductItemActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            // As in getData, the grid is rebuilt even on failure, so a filter that matches nothing
            // shows the empty view.
            ShoppingProductitemAdapter adapter = new ShoppingProductitemAdapter(ShoppingProductItemActivity.this, productDatalist);
            mgridView.setAdapter(adapter);
            mgridView.setEmptyView(findViewById(R.id.empty));
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the filter groups for the current category and type into the open dialog's expandable
     * list. It uses the dialog's inline progressLayout instead of a ProgressDialog.
     */
    class gettingFilterData extends AsyncTask<String, String, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // progressLayout comes from the dialog built in filterDialog, so this task must only
            // run after filterDialog has assigned it.
            if (!isConnection()) {
                Toast toast = Toast.makeText(getApplicationContext(),
                        getString(R.string.dialog_no_inter_message),
                        Toast.LENGTH_SHORT);
                toast.show();
            } else {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("cat_id", String
                    .valueOf(mCategoryID)));
            // filterType may be null here when the stored shopping filter matched none of the
            // three names.
            nameValuePairs.add(new BasicNameValuePair("type", filterType));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(
                        "https://www.shop-api.example/webapi/v1/filter-list.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils
                        .toString(httpResponse.getEntity());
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
                    boolean getStatus;
                    // Unlike the product tasks, only a status of exactly "1", in any case, counts
                    // as success. On failure no toast shows and the list keeps any adapter set
                    // earlier on this ExpandableListView.
                    getStatus = Boolean
                            .parseBoolean(jsonObject
                                    .getString("status")
                                    .equalsIgnoreCase("1") ? "true"
                                    : "false");
                    if (getStatus) {
                        // Rebuilt on each success, so groups from an earlier dialog or category
                        // don't remain in the static lists.
                        listDataHeader = new ArrayList<String>();
                        listDataChild = new HashMap<String, List<Filter>>();

                        JSONArray dataArr = jsonObject
                                .getJSONArray("data");
                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr
                                    .getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("code", jsObj.getString("code"));
                            map.put("label", jsObj.getString("label"));

                            // Joining code and label with "`" keeps both in one key; for code
                            // "brand" and label "Brand" the key is "brand`Brand".
                            String headerTitle = jsObj.getString("code") + "`" + jsObj.getString("label");
                            listDataHeader.add(headerTitle);
                            JSONArray filterData = jsObj.getJSONArray("options");
                            ArrayList<Filter> subMenuArr = new ArrayList<Filter>();
                            for (int ind = 0; ind < filterData.length(); ind++) {
                                JSONObject fObj = filterData.getJSONObject(ind);

                                // An option starts checked only if its group's code is recorded in
                                // codeArr and its value is in the matching valueArr entry. With
                                // codeArr ["brand"], valueArr [["12"]] and options "12" and "15",
                                // "12" is checked and "15" is not.
                                if (codeArr.contains(jsObj.getString("code"))) {
                                    int mposition = codeArr.indexOf(jsObj.getString("code"));
                                    ArrayList<String> mArr = valueArr.get(mposition);
                                    if (mArr.contains(fObj.getString("value"))) {
                                        subMenuArr.add(new Filter(fObj.getString("value"), fObj.getString("label"), true));
                                    } else {
                                        subMenuArr.add(new Filter(fObj.getString("value"), fObj.getString("label"), false));
                                    }
                                } else {
                                    subMenuArr.add(new Filter(fObj.getString("value"), fObj.getString("label"), false));
                                }
                            }
                            // The key is the header added in this same pass, since listDataHeader
                            // was just reset. Two groups with the same code and label share one
                            // key, and the later group's options replace the earlier ones.
                            listDataChild.put(listDataHeader.get(aind), subMenuArr); // Header, Child data
                        }
                        filterAdapter = new FilterShoppingExpandableListAdapter(ShoppingProductItemActivity.this, listDataHeader, listDataChild);
                        mExpandableList.setAdapter(filterAdapter);

                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            // Hides the inline loader in every case, including after a parse error or a failed
            // status.
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * URL-encodes each value as UTF-8 and joins them with commas, so commas added here separate
     * values and any comma inside a value becomes %2C. ["red wine", "a&b"] gives "red+wine,a%26b",
     * and an empty list gives "". The catch only keeps the raw value; UTF-8 support is required on
     * Java platforms.
     */
    static String joinEncoded(List<String> values) {
        ArrayList<String> encoded = new ArrayList<>();
        for (String value : values) {
            try {
                encoded.add(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException ev) {
                encoded.add(value);
            }
        }
        return TextUtils.join(",", encoded);
    }

    /**
     * True when the active network is connected or still connecting. getActiveNetworkInfo returns
     * null when there is no active network, which counts as offline.
     */
    protected boolean isConnection() {
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());

    }

    /**
     * Each lifecycle callback calls its superclass first and then passes this activity and the
     * callback's name to HeaderActivity.lifecycle.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The header view is set up in onStart, so it is set again each time the activity becomes
        // visible, not only on first creation.
        HeaderActivity.geView(ShoppingProductItemActivity.this, "shopping");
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
}
