/*
 * Shows one placed food order, fetched by the id passed in the intent extras, and lets the user
 * cancel it or order it again. onCreate binds the views and reads the order id, then starts
 * orderDetails only when the id parsed to a positive number. Three inner AsyncTasks each post the
 * user id and order id as form fields from a background thread and parse the JSON reply on the UI
 * thread. They share orderID, which is set once in onCreate. orderDetails also fills getDataList,
 * which the list click handler later reads to pick the tapped product.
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

/**
 * Each button or start-up step launches a new task instance, because an AsyncTask can be executed
 * only once.
 */
public class MyOrderFoodDetailsActivity extends AppCompatActivity {

    /**
     * Product rows of the order. It is bound to a MyorderdetailsproductAdapter only after
     * orderDetails succeeds.
     */
    NonScrollListView mlistview;
    /**
     * One map per ordered product, keyed by "productid", "product_name", "image", "product_qty"
     * and similar keys. It stays null until orderDetails parses "product_data".
     */
    ArrayList<HashMap<String, String>> getDataList;
    PreferenceHelper preferenceHelper;
    /**
     * Stays 0 when the extra is missing or not an integer, and 0 suppresses the details request.
     */
    int  orderID =0;

    TextView txtTimestamp,txtOrderStatus,txtAddress,txtPaymentMode,txtSubTotal,
            txtDiscountAmt,txtShippingAmt,txtTaxLabel1,txtTaxAmt1,txtTaxLabel2,txtTaxAmt2,txtTaxLabel3,
            txtTaxAmt3,txtItemCount,txtPayableAmt;

    /**
     * Rows for the three optional tax lines. orderDetails shows or hides each one separately.
     */
    TableRow tRowTax1,tRowTax2,tRowTax3;

    Button btnCancelOrder,btnReorder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myorder_details);

        // Installs the toolbar as the action bar so the up arrow can appear. The navigation
        // listener further down turns that arrow into a plain finish().
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout layHeaderAddress=(LinearLayout)findViewById(R.id.layHeaderAddress);
        Button headerBasket = (Button)findViewById(R.id.headerBasket);
        Button headerSearch = (Button)findViewById( R.id.headerSearch);
        Button headerFilter = (Button)findViewById( R.id.headerFilter);

        // Header controls come from the shared layout. This screen hides the address strip and
        // filter and keeps search and basket.
        layHeaderAddress.setVisibility(View.GONE);
        headerSearch.setVisibility(View.VISIBLE);
        headerBasket.setVisibility(View.VISIBLE);
        headerFilter.setVisibility(View.GONE);
        FooterActivity.geView(this,"food");

        preferenceHelper = new PreferenceHelper(this);

        //------------- List -----------------------
        mlistview = (NonScrollListView) findViewById(R.id.mlistview);

        txtTimestamp          =  (TextView)findViewById(R.id.txtTimestamp);
        txtAddress            =  (TextView)findViewById(R.id.txtAddress);
        txtOrderStatus        =  (TextView)findViewById(R.id.txtOrderStatus);
        txtPaymentMode        =  (TextView)findViewById(R.id.txtPaymentMode);
        txtSubTotal           =  (TextView)findViewById(R.id.txtSubTotal);
        txtDiscountAmt        =  (TextView)findViewById(R.id.txtDiscountAmt);
        txtShippingAmt        =  (TextView)findViewById(R.id.txtShippingAmt);

        tRowTax1              =  (TableRow)findViewById(R.id.tRowTax1);
        tRowTax2              =  (TableRow)findViewById(R.id.tRowTax2);
        tRowTax3              =  (TableRow)findViewById(R.id.tRowTax3);

        txtTaxLabel1          =  (TextView)findViewById(R.id.txtTaxLabel1);
        txtTaxAmt1            =  (TextView)findViewById(R.id.txtTaxAmt1);
        txtTaxLabel2          =  (TextView)findViewById(R.id.txtTaxLabel2);
        txtTaxAmt2            =  (TextView)findViewById(R.id.txtTaxAmt2);
        txtTaxLabel3          =  (TextView)findViewById(R.id.txtTaxLabel3);
        txtTaxAmt3            =  (TextView)findViewById(R.id.txtTaxAmt3);

        txtItemCount          =  (TextView)findViewById(R.id.txtItemCount);
        txtPayableAmt         =  (TextView)findViewById(R.id.txtPayableAmt);
        btnCancelOrder        =  (Button)findViewById(R.id.btnCancelOrder);
        btnReorder            =  (Button)findViewById(R.id.btnReorder);

        // Cancelling asks for confirmation first. Only the "Yes" button starts the request, and
        // "No" passes a null listener, so the dialog just closes.
        btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                new AlertDialog.Builder(MyOrderFoodDetailsActivity.this, R.style.AppDialog)
                        .setIcon(R.drawable.ic_cancel)
                        .setTitle("Cancel")
                        .setMessage("Are you sure. You want to cancel order")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialogInterface,int i) {
                                new cancelOrder().execute();
                            }
                        })
                        .setNegativeButton("No", null)
                        .show();

            }
        });

        btnReorder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view){

                // Reorder starts at once with no confirmation. It uses the same orderID as the
                // details request.
                new reOrder().execute();

            }
        });


        try {
            // getExtras() returns null when the intent carries no extras, and parseInt throws on
            // text such as "abc". Both end up in the catch below with orderID still 0.
            orderID = Integer.parseInt(getIntent().getExtras().getString("order_id"));
        }

        catch(Exception ev) {
            System.out.print(ev.getMessage());
        }

        // With orderID 0 or negative nothing is loaded, and the screen keeps the layout's default
        // texts.
        if(orderID >0){
            new orderDetails().execute();
        }

        //==================== Toolbar Click Event ======================================
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow only closes this screen and returns to whatever activity started
                // it.
                finish();
            }
        });
        //=========== List Row Click Event ====================
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> av, View view, int position, long l)
            {

                // The product id is handed over through preferences rather than the intent, and
                // then the description screen is opened. Rows only exist once orderDetails has
                // filled getDataList, so the position always indexes the list the adapter was
                // built from.
                preferenceHelper.putFoodProductID(getDataList.get(position).get("productid"));

                Intent intent =new Intent(MyOrderFoodDetailsActivity.this,FooditemDescriptionActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Returns true when there is an active network that is connected or in the middle of
     * connecting. Returns false when there is no active network at all.
     */
    public boolean isConnection(){
        ConnectivityManager manage=(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=manage.getActiveNetworkInfo();
        if(info != null && info.isConnectedOrConnecting()){
            return true;
        }
        else{
            return false;
        }
    }


    /**
     * Posts "user_id" and "order_id" to the cancel endpoint. When the reply's status is "1", it
     * shows the server message and closes this screen.
     */
    public class cancelOrder extends AsyncTask<String, String, String> {

        /**
         * Starts as a dialog that has not been shown, so the dismiss in onPostExecute always has
         * an object even when onPreExecute only showed the offline toast.
         */
        ProgressDialog  progressDialog = new ProgressDialog(MyOrderFoodDetailsActivity.this, R.style.mDialog);

        protected void onPreExecute() {
            super.onPreExecute();
            // This check only chooses between a toast and the progress dialog. The task goes on to
            // doInBackground in both cases.
            if (!isConnection()) {
                Toast.makeText(MyOrderFoodDetailsActivity.this, getString(R.string.
                        dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {

                progressDialog = ProgressDialog.show(MyOrderFoodDetailsActivity.this, "",
                        "Please Wait...", true);
            }
        }

        /**
         * Runs off the UI thread. It builds a new client for each call and returns the raw
         * response body as text.
         */
        protected String doInBackground(String... params) {

            // Stays null when the request throws. The JSONObject constructor then throws in
            // onPostExecute, and the outer catch shows a message.
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("order_id",String.valueOf(orderID)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.foodshop.example/webapi/v1/cancel-order.php?webtype=food");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                // The body is read fully into a String here so that onPostExecute gets plain text
                // and needs no connection.
                getResponse = EntityUtils.toString(httpResponse.getEntity());


            } catch (Exception ev) {
                Log.e("orderCancel", "request failed", ev);
            }

            return getResponse;
        }

        /**
         * The outer catch handles a null or non-JSON body. The inner catch handles a reply that is
         * valid JSON but lacks "status" or "message".
         */
        protected void onPostExecute(String getResponse) {
            Log.e("orderCancel", String.valueOf(getResponse));
            try
            {
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // Only a status of "1", in any case, counts as success. Any other value, such
                    // as "0" or "true", takes the else branch.
                    boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false");
                    if (status)
                    {
                        Toast.makeText(MyOrderFoodDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                        // On success the screen closes straight after the toast, so it never shows
                        // the cancelled order again.
                        finish();
                    }
                    else
                    {
                        Toast.makeText(MyOrderFoodDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception ev)
                {
                    System.out.print(ev.getMessage());
                }

            }
            catch (Exception ev)
            {
                Toast.makeText(MyOrderFoodDetailsActivity.this, "Could not cancel the order. Please try again.", Toast.LENGTH_SHORT).show();
            }
            // Runs on every path, including both catch blocks, so the spinner never outlives the
            // request.
            progressDialog.dismiss();

        }
    }


    /**
     * Same request and parsing as cancelOrder, but sent to the reorder endpoint. On success it
     * opens the cart and keeps this screen on the back stack.
     */
    public class reOrder extends AsyncTask<String, String, String> {

        ProgressDialog  progressDialog = new ProgressDialog(MyOrderFoodDetailsActivity.this, R.style.mDialog);

        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(MyOrderFoodDetailsActivity.this, getString(R.string.
                        dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {

                progressDialog = ProgressDialog.show(MyOrderFoodDetailsActivity.this, "",
                        "Please Wait...", true);
            }
        }

        protected String doInBackground(String... params) {

            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("order_id",String.valueOf(orderID)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.foodshop.example/webapi/v1/re-order.php?webtype=food");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            }

            catch (Exception ev)
            {
                Log.e("reOrder", "request failed", ev);
            }

            return getResponse;
        }

        /**
         * Error handling matches cancelOrder's onPostExecute. Parse failures show the retry toast,
         * and a missing field inside a valid reply is only printed.
         */
        protected void onPostExecute(String getResponse) {
            Log.e("reOrder", String.valueOf(getResponse));
            try {
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false");

                    if (status) {

                        Toast.makeText(MyOrderFoodDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                        // The cart is started on top of this screen, so pressing back from the
                        // cart returns to these order details.
                        Intent intent = new Intent(MyOrderFoodDetailsActivity.this, CartviewActivity.class);
                        startActivity(intent);

                    } else {

                        Toast.makeText(MyOrderFoodDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    }
                }
                catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                Toast.makeText(MyOrderFoodDetailsActivity.this, "Could not reorder. Please try again.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }

    }

	/**
	 * Loads the order summary, taxes and product rows and writes them into the views. It is
	 * started once from onCreate, and only when orderID is positive.
	 */
	public class orderDetails extends AsyncTask<String, String, String> {

        ProgressDialog  progressDialog = new ProgressDialog(MyOrderFoodDetailsActivity.this, R.style.mDialog);

        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(MyOrderFoodDetailsActivity.this, getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
			} else {
					
				progressDialog = ProgressDialog.show(MyOrderFoodDetailsActivity.this, "", "Please Wait...", true);
					
			}
		}

       protected String doInBackground(String... params) {

           String getResponse = null;
           List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
           nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));
           // This request names the order field "orderId", while the cancel and reorder requests
           // send "order_id".
           nameValuePairs.add(new BasicNameValuePair("orderId",String.valueOf(orderID)));

           try {
               HttpClient httpClient = new DefaultHttpClient();
               HttpPost httppost = new HttpPost("https://www.foodshop.example/webapi/v1/order_info.php?webtype=food");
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

       /**
        * Every field is read before any view is touched. A missing key or a non-numeric amount
        * therefore jumps to the catch and leaves all views unchanged, except for the tax block,
        * which has its own try.
        */
       protected void onPostExecute(String getResponse) {


           try {
               JSONObject jsonObject = new JSONObject(getResponse);
               try {
                   boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false");

                   if (status) {

                       JSONObject jsObjData = jsonObject.getJSONObject("data");
                       String orderStatus = jsObjData.getString("orderStatus");
                       String created_at = jsObjData.getString("created_at");
                       // DecimalFormat("##.##") keeps at most two decimals and drops trailing
                       // zeros. For example, 45.0 becomes "45", 12.3456 becomes "12.35" and 1234.5
                       // stays "1234.5", because the integer part is never cut.
                       String shipping_amount = new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("shipping_amount")));
                       String total_qty_ordered = new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("total_qty_ordered")));
                       String discount_amount = new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("discount_amount")));
                       String subtotal = new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("subtotal")));
                       String grand_total = new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("grand_total")));
                       String fullAddress = jsObjData.getJSONObject("shipping_address").getString("fullAddress");

                       String paymentMode = "";
                       // The payment method value "cashondelivery", in any case, is shown as
                       // "COD". Every other method, including an empty one, is shown as "On-Line".
                       if (jsObjData.getJSONObject("payment").getString("method").equalsIgnoreCase("cashondelivery")) {

                           paymentMode = "COD";
                       } else {

                           paymentMode = "On-Line";
                       }

                       // Each tax row is shown only when its key exists and parses above zero. For
                       // example, with cgst_charge "9.5" and sgst_charge "0", row 1 shows "9.5"
                       // and row 2 is hidden. A non-numeric value throws here and leaves the
                       // remaining rows as they were.
                       try {
                           if (jsObjData.has("cgst_charge") && Double.parseDouble(jsObjData.getString("cgst_charge"))>0) {
                               String TaxAmt = new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("cgst_charge")));
                               tRowTax1.setVisibility(View.VISIBLE);
                               txtTaxLabel1.setText("CGST Charge");
                               txtTaxAmt1.setText(TaxAmt);
                           } else {
                               tRowTax1.setVisibility(View.GONE);
                           }

                           // Second tax row, with the same rule as the first: it is visible only
                           // when the key is present and the value is positive.
                           if (jsObjData.has("sgst_charge") && Double.parseDouble(jsObjData.getString("sgst_charge"))>0) {
                               String TaxAmt = new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("sgst_charge")));
                               tRowTax2.setVisibility(View.VISIBLE);
                               txtTaxLabel2.setText("SGST Charge");
                               txtTaxAmt2.setText(TaxAmt);
                           } else {
                               tRowTax2.setVisibility(View.GONE);
                           }

                           // Third tax row. A missing "igst_charge" key hides the row rather than
                           // throwing.
                           if (jsObjData.has("igst_charge") && Double.parseDouble(jsObjData.getString("igst_charge"))>0) {
                               String TaxAmt = new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("igst_charge")));
                               tRowTax3.setVisibility(View.VISIBLE);
                               txtTaxLabel3.setText("IGST Charge");
                               txtTaxAmt3.setText(TaxAmt);
                           } else {
                               tRowTax3.setVisibility(View.GONE);
                           }
                       } catch (Exception ev) {
                           System.out.print(ev.getMessage());
                       }

                       txtTimestamp.setText(created_at);
                       txtAddress.setText(fullAddress);
                       txtOrderStatus.setText(orderStatus);
                       txtPaymentMode.setText(paymentMode);
                       txtSubTotal.setText(subtotal);
                       txtDiscountAmt.setText(discount_amount);
                       txtShippingAmt.setText(shipping_amount);
                       txtItemCount.setText(total_qty_ordered);
                       // Only the payable amount gets the currency prefix. The subtotal, discount
                       // and shipping fields show bare formatted numbers.
                       txtPayableAmt.setText("Rs. " + grand_total);


                       //      getProductArray ------------
                       JSONArray productArr = jsObjData.getJSONArray("product_data");
                       // The list is rebuilt from scratch on each successful load, so the click
                       // handler and the adapter refer to the same instance.
                       getDataList = new ArrayList<HashMap<String, String>>();
                       for (int aind = 0; aind < productArr.length(); aind++) {
                           JSONObject jsObj = productArr.getJSONObject(aind);

                           HashMap<String, String> map = new HashMap<String, String>();

                           map.put("productid", jsObj.getString("product_id"));
                           map.put("product_name", jsObj.getString("name"));
                           map.put("image", jsObj.getString("imageUrl"));
                           // Quantities and money amounts get the same two-decimal formatting as
                           // the totals. A non-numeric value aborts the whole load through the
                           // outer catch.
                           map.put("product_qty", new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("qty_ordered"))));
                           map.put("product_price", new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("price"))));
                           map.put("row_total", new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("row_total"))));
                           map.put("amount_refunded", new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("amount_refunded"))));
                           map.put("product_weight", "");


                           getDataList.add(map);

                       }
                       // The adapter is created only after the whole array has parsed. A bad
                       // product entry therefore leaves the list empty instead of partly filled.
                       MyorderdetailsproductAdapter productAdapter = new MyorderdetailsproductAdapter(MyOrderFoodDetailsActivity.this, getDataList);
                       mlistview.setAdapter(productAdapter);

                   } else {

                       // A status other than "1" shows the server's message and leaves every view
                       // untouched.
                       Toast.makeText(MyOrderFoodDetailsActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                   }
               } catch (Exception ev) {
                   // Reached when the reply is valid JSON but a required key is missing or an
                   // amount is not numeric.
                   Toast.makeText(MyOrderFoodDetailsActivity.this, "Could not load order details.", Toast.LENGTH_SHORT).show();
               }
           } catch (Exception ev) {
               // Reached when the body is null, because the request threw, or when it is not JSON.
               Toast.makeText(MyOrderFoodDetailsActivity.this, "Could not load order details.", Toast.LENGTH_SHORT).show();
           }
           // The dialog is dismissed after the views are filled, on success and failure alike.
           progressDialog.dismiss();
       }
	}
//--------------------------------  lifecycle method --------------------------


    @Override
    protected void onRestart() {
        super.onRestart();
        // Each lifecycle callback calls its super first and then passes the callback's name to
        // HeaderActivity.lifecycle.
        HeaderActivity.lifecycle(this,"onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the "food" header setup is reapplied each
        // time the screen comes back into view. The footer, in contrast, is set up once in
        // onCreate.
        HeaderActivity.geView(this,"food");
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

}
