/*
 * Shows one past shopping order: it reads an order id from the launching intent, fetches that
 * order from a remote endpoint, and fills in the address, status, payment mode, totals, tax rows
 * and a product list. The screen also lets the user cancel or reorder the same order. Three
 * AsyncTask inner classes share the activity's orderID and the user id from PreferenceHelper. Each
 * posts form fields in the background and handles the JSON reply on the UI thread. Only
 * orderDetails fills getDataList, which the list's click handler reads to pass a product id on
 * before opening the product page.
 */
package com.rallaren.fittrage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.adapter.MyorderdetailsproductAdapter;
import com.rallaren.utils.NonScrollListView;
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

public class MyOrderShoppingDetailsActivity extends AppCompatActivity {

    TextView txtAddress,txtTimestamp,txtOrderStatus,txtPaymentMode,txtSubTotal,txtDiscountAmt;
    TextView txtShippingAmt,txtTaxAmt1,txtTaxAmt2,txtTaxAmt3,txtTaxLabel1,txtTaxLabel2,txtTaxLabel3;
    TextView txtItemCount,txtPayableAmt;
    TableRow tRowTax1,tRowTax2,tRowTax3;
    Button btnCancelOrder,btnReorder;

    PreferenceHelper preferenceHelper;

    NonScrollListView mlistview;
    /**
     * Rows for the product list, one map per ordered product. It is null until orderDetails
     * succeeds, and positions match the adapter built from it.
     */
    ArrayList<HashMap<String, String>> getDataList;
    /**
     * Stays 0 when the intent carries no usable id. The cancel and reorder tasks still post
     * whatever value it holds.
     */
    int orderID= 0;

    @Override
    protected  void  onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout layHeaderAddress=(LinearLayout)findViewById(R.id.layHeaderAddress);
        Button headerBasket = (Button) findViewById(R.id.headerBasket);
        Button headerSearch = (Button) findViewById(R.id.headerSearch);
        Button headerFilter = (Button) findViewById(R.id.headerFilter);

        layHeaderAddress.setVisibility(View.GONE);
        headerSearch.setVisibility(View.VISIBLE);
        headerBasket.setVisibility(View.VISIBLE);
        headerFilter.setVisibility(View.GONE);

        FooterActivity.geView(this,"shopping");
        preferenceHelper=new PreferenceHelper(this);

        mlistview = (NonScrollListView) findViewById(R.id.mlistview);

        txtTimestamp=(TextView)findViewById(R.id.txtTimestamp);
        txtAddress=(TextView)findViewById(R.id.txtAddress);
        txtOrderStatus=(TextView)findViewById(R.id.txtOrderStatus);
        txtPaymentMode=(TextView)findViewById(R.id.txtPaymentMode);

        txtSubTotal=(TextView)findViewById(R.id.txtSubTotal);
        txtDiscountAmt=(TextView)findViewById(R.id.txtDiscountAmt);
        txtShippingAmt=(TextView)findViewById(R.id.txtShippingAmt);

        tRowTax1=(TableRow)findViewById(R.id.tRowTax1);
        tRowTax2=(TableRow)findViewById(R.id.tRowTax2);
        tRowTax3=(TableRow)findViewById(R.id.tRowTax3);

        txtTaxLabel1=(TextView)findViewById(R.id.txtTaxLabel1);
        txtTaxAmt1=(TextView)findViewById(R.id.txtTaxAmt1);

        txtTaxLabel2=(TextView)findViewById(R.id.txtTaxLabel2);
        txtTaxAmt2=(TextView)findViewById(R.id.txtTaxAmt2);

        txtTaxLabel3=(TextView)findViewById(R.id.txtTaxLabel3);
        txtTaxAmt3=(TextView)findViewById(R.id.txtTaxAmt3);

        txtItemCount=(TextView)findViewById(R.id.txtItemCount);
        txtPayableAmt=(TextView)findViewById(R.id.txtPayableAmt);

        btnCancelOrder=(Button)findViewById(R.id.btnCancelOrder);
        btnReorder=(Button)findViewById(R.id.btnReorder);

        // The cancel task runs only after the user picks Yes. No dismisses the dialog and leaves
        // the order untouched.
        btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(MyOrderShoppingDetailsActivity.this,R.style.AppDialog)
                        .setIcon(R.drawable.ic_cancel)
                        .setTitle("Cancel")
                        .setMessage("Are you sure. You want to cancel order")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                new cancelOrder().execute();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();
            }
        });

        // Reorder starts at once, with no confirmation step.
        btnReorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new reOrder().execute();
            }
        });

        // A missing extras bundle (a NullPointerException) or a non-numeric "order_id" (a
        // NumberFormatException) is caught here, leaving orderID at 0.
        try {
            orderID=Integer.parseInt(getIntent().getExtras().getString("order_id"));
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }

        // With no valid id, no fetch is started and the screen keeps its layout defaults.
        if(orderID>0) {
            new orderDetails().execute();
        }

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // The product id goes through PreferenceHelper rather than the Intent, so the description
        // screen must read it from there. The list is empty until orderDetails has filled
        // getDataList, so clicks can only arrive after that.
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long arg) {
                preferenceHelper.putShoppingProductID(getDataList.get(position).get("productid"));

                Intent  intent =new Intent(MyOrderShoppingDetailsActivity.this, ShoppingProductitemDescriptionActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * getActiveNetworkInfo returns null when no network is active, which gives false here. A
     * network that is still connecting counts as connected.
     */
    public boolean isConnection() {

        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();

        if (info != null && info.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each lifecycle callback reports its own name to HeaderActivity.lifecycle after calling
     * super.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this,"onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the header is set up with "shopping" again each time the screen
        // returns to view.
        HeaderActivity.geView(this,"shopping");
        HeaderActivity.lifecycle(this,"onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderActivity.lifecycle(this,"onResume");

    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(this,"onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(this,"onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeaderActivity.lifecycle(this,"onDestroy");
    }

    /**
     * Posts user_id and order_id to the re-order endpoint. On status "1" it opens the cart screen;
     * otherwise it shows the server's message.
     */
    public class reOrder extends AsyncTask<String, String, String> {
        /**
         * Starts as an unshown dialog so that onPostExecute always has an object to dismiss, even
         * when the offline branch skipped ProgressDialog.show.
         */
        ProgressDialog progressDialog = new ProgressDialog(MyOrderShoppingDetailsActivity.this,R.style.mDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline, only a toast is shown. The task still goes on to doInBackground, whose
            // failure then reaches onPostExecute as a null response.
            if (!isConnection()) {
                Toast.makeText(MyOrderShoppingDetailsActivity.this, getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();

            } else {
                progressDialog = ProgressDialog.show(MyOrderShoppingDetailsActivity.this, "", "Please Wait...", true);
            }

        }
        @Override
        protected String doInBackground(String... strings) {
            // Remains null if building, sending or reading the request throws, which onPostExecute
            // treats as failure.
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<>();//In a POST request, we don't pass the values in the URL.

            nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("order_id", String.valueOf(orderID)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://api.shop.example/webapi/v1/re-order.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());//We read the response.
            } catch (Exception ev) {
                Log.e("reOrder", "request failed", ev);
            }

            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            Log.e("reOrder",String.valueOf(getResponse));
            // The dialog must be dismissed here because the early return skips the dismiss at the
            // end.
            if (getResponse == null) {
                Toast.makeText(MyOrderShoppingDetailsActivity.this, "Unable to reorder. Please try again.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                return;
            }

            try{
                JSONObject jObj=new JSONObject(getResponse);
                try{
                    // Only a status string equal to "1", ignoring case, counts as success. For
                    // example, "0", "true" or an empty value all give false.
                    boolean status = Boolean.parseBoolean(jObj.getString("status").equalsIgnoreCase("1")?"true":"false");
                    if (status) {
                        Toast.makeText(MyOrderShoppingDetailsActivity.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();

                        // The cart activity is pushed on top, so this screen stays on the back
                        // stack.
                        Intent intent=new Intent(MyOrderShoppingDetailsActivity.this,CartviewActivity.class);
                        startActivity(intent);

                    }else{
                        Toast.makeText(MyOrderShoppingDetailsActivity.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();

                    }
                }catch (Exception ev){
                    // A missing "status" or "message" key lands here. No toast is shown, but the
                    // dialog is still dismissed below.
                    System.out.print(ev.getMessage());
                }
            }catch(Exception ev){
                ev.getStackTrace();
            }
            progressDialog.dismiss();
        }
    }


    /**
     * Same request shape as reOrder, but it posts to the cancel endpoint and closes this screen
     * when the server reports success.
     */
    public class cancelOrder extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(MyOrderShoppingDetailsActivity.this,R.style.mDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(MyOrderShoppingDetailsActivity.this, getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();

            } else {
                // The shown dialog replaces the field's initial unshown one, so the later dismiss
                // closes the visible one.
                progressDialog = ProgressDialog.show(MyOrderShoppingDetailsActivity.this, "", "Please Wait...", true);
            }

        }
        @Override
        protected String doInBackground(String... strings) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<>();//In a POST request, we don't pass the values in the URL.

            nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("order_id", String.valueOf(orderID)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://api.shop.example/webapi/v1/cancel-order.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());//We read the response.
            } catch (Exception ev) {
                Log.e("orderCancel", "request failed", ev);
            }

            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            Log.e("orderCancel",String.valueOf(getResponse));
            if (getResponse == null) {
                Toast.makeText(MyOrderShoppingDetailsActivity.this, "Unable to cancel order. Please try again.", Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
                return;
            }

            try{
                JSONObject jObj=new JSONObject(getResponse);
                try{
                    boolean status = Boolean.parseBoolean(jObj.getString("status").equalsIgnoreCase("1")?"true":"false");
                    if (status) {
                        Toast.makeText(MyOrderShoppingDetailsActivity.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();
                        // The screen closes on success. The order list behind it is not refreshed
                        // by anything in this class.
                        finish();
                    }else{
                        Toast.makeText(MyOrderShoppingDetailsActivity.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();

                    }
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
            }catch(Exception ev){
                ev.getStackTrace();
            }
            // This is reached after both success and failure, because the inner and outer catches
            // swallow errors.
            progressDialog.dismiss();
        }
    }


    /**
     * Fetches the order and fills every view. The tax rows are handled first, then the header and
     * total texts, then the product list adapter.
     */
    public class orderDetails extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(MyOrderShoppingDetailsActivity.this,R.style.mDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(MyOrderShoppingDetailsActivity.this, getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();

            } else {
                progressDialog = ProgressDialog.show(MyOrderShoppingDetailsActivity.this, "", "Please Wait...", true);
            }

        }


        @Override
        protected String doInBackground(String... strings) {

            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<>();//In a POST request, we don't pass the values in the URL.

            nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));
            // This endpoint takes the id under "orderId", while cancel and reorder send
            // "order_id".
            nameValuePairs.add(new BasicNameValuePair("orderId", String.valueOf(orderID)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://api.shop.example/webapi/v1/order_info.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());//We read the response.
            } catch (Exception ev) {
                Log.e("orderDetails", "request failed", ev);
            }

            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {

            // A null response makes the JSONObject constructor throw. The outer catch then logs it
            // and shows the load-failure toast.
            try{
                JSONObject jObj=new JSONObject(getResponse);
                try{
                    boolean status = Boolean.parseBoolean(jObj.getString("status").equalsIgnoreCase("1")?"true":"false");
                    if (status) {

                        JSONObject jsObjData=jObj.getJSONObject("data");
                        String orderStatus=jsObjData.getString("orderStatus");
                        String timeStamp=jsObjData.getString("created_at");
                        // The pattern "##.##" keeps at most two decimals and drops trailing zeros.
                        // For example, 250.0 becomes "250", 49.5 stays "49.5", and 49.999 rounds
                        // to "50". The same pattern is used for every amount and quantity below.
                        String shippingAmt=new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("shipping_amount")));
                        // The quantity is parsed as a double, so a value like "3.0000" displays as
                        // "3".
                        String itemCount=new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("total_qty_ordered")));

                        String discountAmt=new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("discount_amount")));
                        String subTotal=new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("subtotal")));
                        String grandTotal=new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("grand_total")));

                        String fullAddress=jsObjData.getJSONObject("shipping_address").getString("fullAddress");

                        String paymentMode;
                        // Only the method "cashondelivery", ignoring case, shows COD. Every other
                        // method string shows On-Line.
                        if(jsObjData.getJSONObject("payment").getString("method").equalsIgnoreCase("cashondelivery")){
                            paymentMode="COD";
                        }else{
                            paymentMode="On-Line";
                        }

                        // A bad tax value stops the remaining tax checks but not the rest of the
                        // screen. The rows it skips keep whatever visibility the layout gave them.
                        try{
                            // A row is shown only when the key exists and parses above zero. A
                            // missing key, "0" or a negative value hides it. For example,
                            // cgst_charge "9.00" shows "9" under the CGST label.
                            if(jsObjData.has("cgst_charge")&&Double.parseDouble(jsObjData.getString("cgst_charge"))>0){
                                String TaxAmt=new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("cgst_charge")));

                                tRowTax1.setVisibility(View.VISIBLE);
                                txtTaxLabel1.setText("CGST Charge");
                                txtTaxAmt1.setText(TaxAmt);
                            }else{
                                tRowTax1.setVisibility(View.GONE);
                            }
                            if(jsObjData.has("sgst_charge")&&Double.parseDouble(jsObjData.getString("sgst_charge"))>0){
                                String TaxAmt=new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("sgst_charge")));

                                tRowTax2.setVisibility(View.VISIBLE);
                                txtTaxLabel2.setText("SGST Charge");
                                txtTaxAmt2.setText(TaxAmt);
                            }else{
                                tRowTax2.setVisibility(View.GONE);
                            }
                            if(jsObjData.has("igst_charge")&&Double.parseDouble(jsObjData.getString("igst_charge"))>0){
                                String TaxAmt=new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("igst_charge")));

                                tRowTax3.setVisibility(View.VISIBLE);
                                txtTaxLabel3.setText("IGST Charge");
                                txtTaxAmt3.setText(TaxAmt);
                            }else{
                                tRowTax3.setVisibility(View.GONE);
                            }
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }


                        // These texts are set only after every required field above parsed. A
                        // failure earlier jumps to the inner catch and leaves all of them
                        // unchanged.
                        txtTimestamp.setText(timeStamp);
                        txtAddress.setText(fullAddress);
                        txtOrderStatus.setText(orderStatus);
                        txtPaymentMode.setText(paymentMode);
                        txtSubTotal.setText(subTotal );
                        txtDiscountAmt.setText(discountAmt);
                        txtShippingAmt.setText(shippingAmt);

                        txtItemCount.setText( itemCount);
                        // Only the payable amount gets the "Rs. " prefix. The subtotal, discount
                        // and shipping texts show bare numbers.
                        txtPayableAmt.setText("Rs. "+grandTotal);

                        JSONArray productArr=jsObjData.getJSONArray("product_data");
                        // A fresh list is built on each successful load, so the click handler
                        // always indexes the rows the current adapter shows.
                        getDataList = new ArrayList<HashMap<String, String>>();
                        for (int aind =0;aind<productArr.length();aind++) {
                            JSONObject jsObj=productArr.getJSONObject(aind) ;

                            HashMap<String, String> map=new HashMap<String, String>();
                            map.put("productid",jsObj.getString("product_id"));
                            map.put("product_name",jsObj.getString("name"));
                            map.put("image",jsObj.getString("imageUrl"));
                            // A bad number in any product aborts the whole loop, and the adapter
                            // is then never set for that load.
                            map.put("product_qty", new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("qty_ordered"))));
                            map.put("product_price",new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("price"))));
                            map.put("row_total", new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("row_total"))));
                            map.put("amount_refunded",new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("amount_refunded"))));
                            // Always stored as an empty string for order items.
                            map.put("product_weight","");
                            getDataList.add(map);
                        }

                        // The adapter receives the same list object that the item-click handler
                        // reads from.
                        MyorderdetailsproductAdapter productAdapter =new MyorderdetailsproductAdapter(MyOrderShoppingDetailsActivity.this, getDataList);
                        mlistview.setAdapter(productAdapter);

                    }else{
                        Toast.makeText(MyOrderShoppingDetailsActivity.this, jObj.getString("message"), Toast.LENGTH_SHORT).show();

                    }
                }catch (Exception ev){
                    // This catches missing keys or bad numbers in a reply that did parse as JSON,
                    // and tells the user the load failed.
                    System.out.print(ev.getMessage());
                    Toast.makeText(MyOrderShoppingDetailsActivity.this, "Unable to load order details. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }catch(Exception ev){
                // This catches a response that is null or not JSON at all.
                Log.e("orderDetails", "response not readable", ev);
                Toast.makeText(MyOrderShoppingDetailsActivity.this, "Unable to load order details. Please try again.", Toast.LENGTH_SHORT).show();
            }
            // Dismisses whichever dialog the field holds: the shown one when online, or the
            // unshown initial one when offline.
            progressDialog.dismiss();
        }
    }
}
