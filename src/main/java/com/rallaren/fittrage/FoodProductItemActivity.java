/*
 * Lists the food products of one subcategory in a grid and lets the user narrow them through a
 * filter dialog, with every fetch done by an AsyncTask that posts a form to the shop web API and
 * parses the JSON reply on the UI thread. onCreate reads the subcategory id from preferences and
 * starts getData for the unfiltered list. The header button opens filterDialog, which fetches the
 * filter groups through gettingFilterData and, on Apply, sends the chosen values to
 * gettingFilterProduct. Selections live in the static parallel lists codeArr and valueArr, so they
 * persist across dialog openings and activity instances until Clear replaces them.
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

import com.rallaren.adapter.FilterFoodExpandableListAdapter;
import com.rallaren.adapter.FoodProductitemAdapter;
import com.rallaren.modal.Filter;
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

public class FoodProductItemActivity extends AppCompatActivity {
    /**
     * Grid whose adapter is replaced after each completed product fetch, either unfiltered or
     * filtered.
     */
    GridView mgridView;
    /**
     * Rows for the grid, one map per product; each fetch builds a fresh list rather than appending
     * to the previous one.
     */
    ArrayList<HashMap<String, String>> productDatalist;
    Button headerFilter;
    /**
     * Stays 0 when the stored subcategory id is missing or not a number, and that 0 is then sent
     * as the category id.
     */
    int mSubCatID = 0;
    PreferenceHelper preferenceHelper;

    /**
     * Static so other classes can reach the dialog buttons; they point at the views of the most
     * recently opened dialog and are cleared in onDestroy.
     */
    public static Button btnClose, btnFApply, btnFClear;
    ExpandableListView mExpandableList;
    /**
     * Group keys of the filter dialog, each formed as code, a backtick, then label; the same
     * strings key listDataChild.
     */
    public static ArrayList<String> listDataHeader;
    public static HashMap<String, List<Filter>> listDataChild;
    /**
     * Filter codes with a selection, kept parallel to valueArr: the values chosen for
     * codeArr.get(i) are valueArr.get(i).
     */
    public static ArrayList<String> codeArr = new ArrayList<String>();
    public static ArrayList<ArrayList<String>> valueArr = new ArrayList<ArrayList<String>>();
    FilterFoodExpandableListAdapter filterAdapter;
    /**
     * Spinner inside the filter dialog, shown while gettingFilterData runs; it belongs to the
     * latest dialog built by filterDialog.
     */
    LinearLayout progressLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_product_item);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferenceHelper = new PreferenceHelper(FoodProductItemActivity.this);
        FooterActivity.geView(FoodProductItemActivity.this, "food");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mgridView = (GridView) findViewById(R.id.mgridView);
        headerFilter = (Button) findViewById(R.id.headerFilter);

        // A missing or non-numeric preference lands in the catch and leaves mSubCatID at 0 rather
        // than stopping the screen.
        try {
            mSubCatID = Integer.parseInt(preferenceHelper.getFoodSubcatID());
        } catch (Exception e) {
            System.out.print(e.getMessage());
        }
        // Initial load of the unfiltered product list for this subcategory.
        new getData().execute();

        headerFilter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                filterDialog();
            }
        });

    }

    /**
     * Builds a new dialog on every tap, so the filter list is fetched again each time and its
     * checked state is rebuilt from codeArr and valueArr.
     */
    private void filterDialog() {
        final Dialog mDialog = new Dialog(FoodProductItemActivity.this, R.style.DialogCustom);
        mDialog.setContentView(R.layout.dialog_filter_shopping);
        mDialog.setCancelable(true);
        btnClose = (Button) mDialog.findViewById(R.id.btnClose);
        btnFApply = (Button) mDialog.findViewById(R.id.btnDone);
        btnFClear = (Button) mDialog.findViewById(R.id.btnClear);
        mExpandableList = (ExpandableListView) mDialog.findViewById(R.id.mExpandableList);
        progressLayout = (LinearLayout) mDialog.findViewById(R.id.progressLayout);

        // Apply and Clear appear only when selection state already exists from an earlier opening;
        // with both lists empty the dialog offers only Close.
        if (codeArr.size() != 0 || valueArr.size() != 0) {
            btnFApply.setVisibility(View.VISIBLE);
            btnFClear.setVisibility(View.VISIBLE);
        } else {
            btnFApply.setVisibility(View.GONE);
            btnFClear.setVisibility(View.GONE);
        }

        // Loads the filter groups into this dialog's list; the task reads the mExpandableList and
        // progressLayout fields assigned just above.
        new gettingFilterData().execute();

        //close button code
        btnClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        btnFClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Replacing the static lists drops every selection, and getData reloads the
                // unfiltered product list.
                mDialog.dismiss();
                codeArr = new ArrayList<String>();
                valueArr = new ArrayList<ArrayList<String>>();
                new getData().execute();
            }
        });

        btnFApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a query string from each code whose joined values are not empty, for
                // example "brand=" followed by the joined brand values, then "&size=" and the size
                // values, while codes with nothing chosen are skipped.
                String filterParam = "";
                for (int aind = 0; aind < codeArr.size(); aind++) {

                    String getCode = codeArr.get(aind);
                    // Relies on valueArr having an entry at every index of codeArr; a shorter
                    // valueArr would throw here.
                    String getValue = ShoppingProductItemActivity.joinEncoded(valueArr.get(aind));
                    if (getValue.length() > 0) {
                        if (filterParam.length() == 0) {
                            filterParam = getCode + "=" + getValue;
                        } else {
                            filterParam += "&" + getCode + "=" + getValue;
                        }
                    }
                }

                // An empty string means no code had a value, so the dialog stays open instead of
                // sending an empty filter.
                if (filterParam.length() == 0) {
                    Toast.makeText(FoodProductItemActivity.this, "Select at least one filter", Toast.LENGTH_LONG).show();
                } else {
                    mDialog.dismiss();
                    // The built string becomes params[0] of the filtered fetch and is appended
                    // unchanged to the request URL.
                    new gettingFilterProduct().execute(filterParam);
                }
            }
        });

        mExpandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });

        mExpandableList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });

        mExpandableList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        mExpandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                return false;
            }
        });
        mDialog.show();

    }

    /**
     * True when an active network exists and is connected or connecting; getActiveNetworkInfo
     * gives null when there is none.
     */
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        if (info != null && info.isConnectedOrConnecting())
            return true;
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(FoodProductItemActivity.this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        HeaderActivity.geView(FoodProductItemActivity.this, "food");
        HeaderActivity.lifecycle(FoodProductItemActivity.this, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderActivity.lifecycle(FoodProductItemActivity.this, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(FoodProductItemActivity.this, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(FoodProductItemActivity.this, "onStop");
    }

    @Override
    protected void onDestroy() {
        // The button fields are static and outlive the activity, so clearing them drops the
        // references to the destroyed dialog's views.
        super.onDestroy();
        btnClose = null;
        btnFApply = null;
        btnFClear = null;
        HeaderActivity.lifecycle(FoodProductItemActivity.this, "onDestroy");
    }

    /**
     * Fetches the filter groups and their options for the current subcategory and fills the
     * dialog's expandable list, marking as checked the options already stored in valueArr.
     */
    class gettingFilterData extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Without a connection only a toast is shown; doInBackground still runs, and its
            // failed request yields null.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected String doInBackground(String... params) {

            // Stays null when the request throws, which makes the JSON parse in onPostExecute fail
            // and show the load-error toast.
            String getResponse = null;

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("cat_id", String.valueOf(mSubCatID)));
            nameValuePairs.add(new BasicNameValuePair("type", "food"));
            nameValuePairs.add(new BasicNameValuePair("webtype", "food"));

            try {

                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httppost = new HttpPost("https://www.shop-api.example/webapi/v1/filter-list.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse httpResponse = httpClient.execute(httppost);

                getResponse = EntityUtils.toString(httpResponse.getEntity());

            } catch (Exception e) {
                e.getStackTrace();
            }

            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {

                // The outer catch handles a null or unparseable reply with a toast; the inner one
                // swallows missing keys and leaves the previous adapter in place.
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    String getStatus = jsonObject.getString("status");
                    // Only the exact text "1" (case aside) counts as success here, unlike the
                    // product tasks, which also accept "true".
                    boolean status = Boolean.parseBoolean(getStatus.equalsIgnoreCase("1") ? "true" : "false");

                    if (status) {

                        // Both collections are rebuilt on success, so groups from an earlier
                        // opening do not carry over.
                        listDataHeader = new ArrayList<String>();
                        listDataChild = new HashMap<String, List<Filter>>();

                        JSONArray dataArr = jsonObject.getJSONArray("data");

                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<String, String>();

                            map.put("code", jsObj.getString("code"));
                            map.put("label", jsObj.getString("label"));

                            // For code "size" and label "Size" the key is "size`Size"; it keys
                            // listDataChild and is passed to the adapter as the group title.
                            String headerTitle = jsObj.getString("code") + "`" + jsObj.getString("label");

                            listDataHeader.add(headerTitle);

                            JSONArray filterData = jsObj.getJSONArray("options");
                            ArrayList<Filter> subMenuArr = new ArrayList<Filter>();

                            for (int ind = 0; ind < filterData.length(); ind++) {
                                JSONObject fObj = filterData.getJSONObject(ind);

                                // When this group's code has stored selections, each option is
                                // checked if its value appears in the matching valueArr list;
                                // otherwise every option starts unchecked.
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

                            // Uses the key just added at index aind, so groups and their options
                            // stay aligned by position.
                            listDataChild.put(listDataHeader.get(aind), subMenuArr); // Header, Child data
                        }

                        filterAdapter = new FilterFoodExpandableListAdapter(FoodProductItemActivity.this, listDataHeader, listDataChild);
                        mExpandableList.setAdapter(filterAdapter);
                    }
                } catch (Exception e) {
                    System.out.print(e.getMessage());
                }
            } catch (Exception e) {
                e.getStackTrace();
                Toast.makeText(FoodProductItemActivity.this, "Unable to load filters, please try again", Toast.LENGTH_SHORT).show();
            }
            // Runs on every path, success or failure, so the spinner never stays visible.
            progressLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches products that match the filter string built by Apply and shows them in the grid in
     * place of the current list.
     */
    class gettingFilterProduct extends AsyncTask<String, String, String> {
        /**
         * An unshown dialog, so the dismiss in onPostExecute is harmless when no connection meant
         * ProgressDialog.show was never called.
         */
        ProgressDialog progressDialog = new ProgressDialog(FoodProductItemActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A missing connection only skips the progress dialog; the request is still attempted
            // in the background.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {

                progressDialog = ProgressDialog.show(FoodProductItemActivity.this, "", "Please Wait...", true);

            }


        }

        @Override
        protected String doInBackground(String... params) {

            String getResponse = null;

            // Only the category id goes in the form body; the filter pairs and webtype travel in
            // the URL.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("category_id", String.valueOf(mSubCatID)));

            String s = "https://www.shop-api.example/webapi/v1/product-list-filter.php?category_id" + String.valueOf(mSubCatID) + "&" + params[0];
            try {

                HttpClient httpClient = new DefaultHttpClient();

                // params[0] is joined as-is after "?", so its values must already be URL-encoded,
                // which joinEncoded is relied on to do.
                HttpPost httppost = new HttpPost("https://www.shop-api.example/webapi/v1/product-list-filter.php?" + params[0] + "&webtype=food");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse httpResponse = httpClient.execute(httppost);

                getResponse = EntityUtils.toString(httpResponse.getEntity());

            } catch (Exception e) {
                e.getStackTrace();
            }

            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {
                // Created before parsing, so a failed status or a bad item still hands the grid a
                // list, possibly empty, and the empty view appears.
                productDatalist = new ArrayList<HashMap<String, String>>();
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    String getStatus = jsonObject.getString("status");
                    // Accepts "1" or "true" in any case; any other status shows the server's
                    // message and leaves the list empty.
                    boolean status = Boolean.parseBoolean(getStatus.equalsIgnoreCase("1") || getStatus.equalsIgnoreCase("true") ? "true" : "false");

                    if (status) {
                        JSONArray dataArr = jsonObject.getJSONArray("data");

                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<String, String>();
                            // getString throws if a key is absent, which ends the loop in the
                            // inner catch; items already added are still displayed.
                            map.put("id", jsObj.getString("product_id"));
                            map.put("name", jsObj.getString("title"));
                            map.put("image", jsObj.getString("thumb_url"));
                            map.put("rating", jsObj.getString("rating"));
                            map.put("vegnonveg", jsObj.getString("vegnonveg"));

                            String discountPrice = "";
                            // getString returns the text "null" for a JSON null, so that text is
                            // treated as no discount.
                            if (jsObj.getString("discount_price") != null && !jsObj.getString("discount_price").equalsIgnoreCase("null")) {
                                discountPrice = jsObj.getString("discount_price");
                            }
                            if (discountPrice != null && discountPrice.length() > 0) {
                                String dPrice = "";

                                try {
                                    // "##.##" keeps at most two decimals and drops trailing zeros:
                                    // "40.00" becomes "40" and "3.456" becomes "3.46"; an
                                    // unparseable value leaves dPrice empty.
                                    dPrice = new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("discount_price")));
                                } catch (Exception e) {
                                    System.out.print(e.getMessage());
                                }
                                map.put("discount_price", dPrice);
                            } else {
                                map.put("discount_price", "");
                            }

                            String reguralPrice = "";
                            // Only an empty string counts as missing here; a "null" text passes
                            // this check, fails parseDouble below and ends up stored as an empty
                            // price.
                            if (jsObj.getString("regural_price") != null && !jsObj.getString("regural_price").equalsIgnoreCase("")) {
                                reguralPrice = jsObj.getString("regural_price");
                            }
                            if (reguralPrice != null && reguralPrice.length() > 0) {
                                String rPrice = "";
                                try {
                                    rPrice = new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("regural_price")));
                                } catch (Exception e) {
                                    System.out.print(e.getMessage());
                                }
                                map.put("regural_price", rPrice);
                            } else {
                                map.put("regural_price", "");
                            }
                            productDatalist.add(map);
                        }
                    } else {
                        // On a failed status the grid is still reset to the empty list after this
                        // toast.
                        Toast.makeText(FoodProductItemActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    System.out.print(e.getMessage());
                }

                FoodProductitemAdapter adapter = new FoodProductitemAdapter(FoodProductItemActivity.this, productDatalist);
                mgridView.setAdapter(adapter);
                mgridView.setEmptyView(findViewById(R.id.empty));
            } catch (Exception e) {
                e.getStackTrace();
                Toast.makeText(FoodProductItemActivity.this, "Unable to load products, please try again", Toast.LENGTH_SHORT).show();
            }
            try {
                // Dismissing a dialog whose window is gone, for instance after the activity
                // closed, throws IllegalArgumentException, which is caught so the task ends
                // quietly.
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                System.out.print(e.getMessage());
            }
        }

    }

    /**
     * Fetches the full, unfiltered product list for the subcategory; it runs at start-up and after
     * Clear, and unlike the filtered task it also stores the "new" flag of each product.
     */
    class getData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(FoodProductItemActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {

                // The shown dialog replaces the placeholder made in the field initializer, so
                // onPostExecute dismisses the one actually on screen.
                progressDialog = ProgressDialog.show(FoodProductItemActivity.this, "", "Please Wait...", true);

            }
        }

        @Override
        protected String doInBackground(String... params) {

            String getResponse = null;

            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Sends the category id and webtype in the form body, with webtype also repeated in
            // the URL query.
            nameValuePairs.add(new BasicNameValuePair("category_id", String.valueOf(mSubCatID)));
            nameValuePairs.add(new BasicNameValuePair("webtype", "food"));
            try {

                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httppost = new HttpPost("https://www.shop-api.example/webapi/v1/product-list.php?webtype=food");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse httpResponse = httpClient.execute(httppost);

                getResponse = EntityUtils.toString(httpResponse.getEntity());

            } catch (Exception e) {
                e.getStackTrace();
            }

            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {
                // A fresh list for every load, so Clear never shows products from the previous
                // filtered result.
                productDatalist = new ArrayList<HashMap<String, String>>();
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    String getStatus = jsonObject.getString("status");
                    // Same status rule as the filtered fetch: "1" or "true" in any case means
                    // success.
                    boolean status = Boolean.parseBoolean(getStatus.equalsIgnoreCase("1") || getStatus.equalsIgnoreCase("true") ? "true" : "false");

                    if (status) {
                        JSONArray dataArr = jsonObject.getJSONArray("data");

                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", jsObj.getString("product_id"));
                            map.put("name", jsObj.getString("title"));
                            map.put("image", jsObj.getString("thumb_url"));
                            map.put("rating", jsObj.getString("rating"));
                            // A product missing "new" throws here and ends parsing early, because
                            // this task requires that key while the filtered task does not read
                            // it.
                            map.put("new", jsObj.getString("new"));
                            map.put("vegnonveg", jsObj.getString("vegnonveg"));

                            String discountPrice = "";
                            // The same discount rule as the filtered task: JSON null arrives as
                            // the text "null" and is stored as an empty price.
                            if (jsObj.getString("discount_price") != null && !jsObj.getString("discount_price").equalsIgnoreCase("null")) {
                                discountPrice = jsObj.getString("discount_price");
                            }
                            if (discountPrice != null && discountPrice.length() > 0) {
                                String dPrice = "";

                                try {
                                    dPrice = new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("discount_price")));
                                } catch (Exception e) {
                                    System.out.print(e.getMessage());
                                }
                                map.put("discount_price", dPrice);
                            } else {
                                map.put("discount_price", "");
                            }

                            String reguralPrice = "";
                            // An empty regular price is stored as empty; any text that is not a
                            // number also becomes empty through the catch below.
                            if (jsObj.getString("regural_price") != null && !jsObj.getString("regural_price").equalsIgnoreCase("")) {
                                reguralPrice = jsObj.getString("regural_price");
                            }
                            if (reguralPrice != null && reguralPrice.length() > 0) {
                                String rPrice = "";
                                try {
                                    rPrice = new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("regural_price")));
                                } catch (Exception e) {
                                    System.out.print(e.getMessage());
                                }
                                map.put("regural_price", rPrice);
                            } else {
                                map.put("regural_price", "");
                            }
                            productDatalist.add(map);
                        }
                    } else {
                        Toast.makeText(FoodProductItemActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    System.out.print(e.getMessage());
                }

                // Runs even when the inner parse failed part-way, so the grid always reflects the
                // newly built list.
                FoodProductitemAdapter adapter = new FoodProductitemAdapter(FoodProductItemActivity.this, productDatalist);
                mgridView.setAdapter(adapter);
                mgridView.setEmptyView(findViewById(R.id.empty));
            } catch (Exception e) {
                e.getStackTrace();
                Toast.makeText(FoodProductItemActivity.this, "Unable to load products, please try again", Toast.LENGTH_SHORT).show();
            }
            try {
                // The catch covers a dialog that can no longer be dismissed because its activity's
                // window is gone.
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
                System.out.print(e.getMessage());
            }
        }

    }

}
