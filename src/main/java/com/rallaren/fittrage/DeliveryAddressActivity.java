/*
 * Runs the checkout screen. It loads the user's saved addresses into a spinner and fetches the
 * cart totals and allowed payment methods for whichever address is selected. It then places the
 * order either by cash on delivery or after a Razorpay online payment. onStart starts
 * gettingAddress, whose result feeds the spinner; each selection records deliveryAddressID and
 * starts viewCartData, which sets deliveryStatus, onlinePayableAmount and the visible payment
 * options that the place-order button reads. Every server call is an AsyncTask that posts form
 * fields on a background thread and treats a JSON status of 1 as success on the UI thread; most of
 * them pick a food variant of the endpoint when the stored app module is not shopping.
 */
package com.rallaren.fittrage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.adapter.AddressSpinnerAdapter;
import com.rallaren.utils.PreferenceHelper;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;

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
 * Implements PaymentResultListener so the checkout opened by razorPayment reports its outcome back
 * to this activity through onPaymentSuccess or onPaymentError.
 */
public class DeliveryAddressActivity extends AppCompatActivity implements PaymentResultListener {
    /**
     * deliveryStatus starts at 0, which blocks ordering until a viewCartData reply reports a
     * positive delivery_status for the chosen address. deliveryAddressID holds the addressId of
     * the current spinner selection and is what createOrder posts.
     */
    int deliveryStatus=0, deliveryAddressID=0;
    /**
     * Posted as order_id by paymentFailure and paymentSuccess; it starts empty, and those tasks
     * send whatever value it holds when they run.
     */
    String orderID = "";
    /**
     * Grand total in rupees, rounded to two decimals by viewCartData. It stays 0 until a cart
     * reply parses, and the online branch of the place-order button does nothing while it is 0.
     */
    double onlinePayableAmount=0;
    Spinner spinnerAddress;
    Button btnPlaceOrder, btnManageAddress;
    TextView txtAddressMsg, txtSubTotal, txtDiscountAmt, txtShippingAmt,txtTaxAmt1, txtTaxAmt2,txtTaxAmt3, txtTaxLabel1, txtTaxLabel2, txtTaxLabel3, txtGrandTotal;
    LinearLayout contentLayout;
    RadioGroup rgPayment;
    RadioButton rbOnline, rbWallet, rbCOD;
    RelativeLayout layrbWallet;
    TableRow tRowTax1, tRowTax2, tRowTax3;
    /**
     * Holds one map per address from gettingAddress, in the same order as the spinner rows, so a
     * spinner position indexes straight into it. Keys are the JSON field names plus full_address
     * and contact_no.
     */
    ArrayList<HashMap<String, String>> getDatalist;
    PreferenceHelper preferenceHelper;
    /**
     * Only wires views and listeners; no data is loaded here, because onStart starts the address
     * request and the spinner listener starts the cart request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_address);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FooterActivity.geView(DeliveryAddressActivity.this, "");
        preferenceHelper = new PreferenceHelper(DeliveryAddressActivity.this);
        spinnerAddress = (Spinner) findViewById(R.id.spinnerAddress);

        // Warms up the payment checkout once per creation, ahead of razorPayment opening it.
        Checkout.preload(getApplicationContext());

        rgPayment = (RadioGroup) findViewById(R.id.rgPayment);
        rbOnline = (RadioButton) findViewById(R.id.rbOnline);
        rbWallet = (RadioButton) findViewById(R.id.rbWallet);
        rbCOD = (RadioButton) findViewById(R.id.rbCOD);

        txtAddressMsg = (TextView) findViewById(R.id.txtAddressMsg);
        txtSubTotal = (TextView) findViewById(R.id.txtSubTotal);
        txtDiscountAmt = (TextView) findViewById(R.id.txtDiscountAmt);
        txtShippingAmt = (TextView) findViewById(R.id.txtShippingAmt);
        tRowTax1 = (TableRow) findViewById(R.id.tRowTax1);
        tRowTax2 = (TableRow) findViewById(R.id.tRowTax2);
        tRowTax3 = (TableRow) findViewById(R.id.tRowTax3);
        txtTaxLabel1= (TextView) findViewById(R.id.txtTaxLabel1);
        txtTaxAmt1 = (TextView) findViewById(R.id.txtTaxAmt1);
        txtTaxLabel2 = (TextView) findViewById(R.id.txtTaxLabel2);
        txtTaxAmt2 = (TextView) findViewById(R.id.txtTaxAmt2);
        txtTaxLabel3 = (TextView) findViewById(R.id.txtTaxLabel3);
        txtTaxAmt3 = (TextView) findViewById(R.id.txtTaxAmt3);
        txtGrandTotal = (TextView) findViewById(R.id.txtGrandTotal);
        btnPlaceOrder = (Button) findViewById(R.id.btnPlaceOrder);
        btnManageAddress = (Button) findViewById(R.id.btnManageAddress);
        contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
        layrbWallet = (RelativeLayout)findViewById(R.id.layrbWallet);

        // Totals stay hidden until a cart reply with status 1 arrives, so no default amounts are
        // shown before an address has loaded.
        contentLayout.setVisibility(View.INVISIBLE);
        // Fires for the spinner's first selection after gettingAddress sets the adapter as well as
        // for user changes, so every address load is followed by a cart refresh for the selected
        // address.
        spinnerAddress.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView textAddress = (TextView) view.findViewById(R.id.textAddress);
                TextView textMobile = (TextView) view.findViewById(R.id.textMobile);
                Button btnEdit = (Button) view.findViewById(R.id.btnEdit);
                Button btnDelete = (Button) view.findViewById(R.id.btnDelete);
                View verticalLine = (View) view.findViewById(R.id.verticalLine);
                View bottomLine = (View) view.findViewById(R.id.bottomLine);

                // The row view from AddressSpinnerAdapter carries edit, delete and divider views;
                // they are hidden on the shown row so only address and phone remain.
                btnEdit.setVisibility(View.GONE);
                btnDelete.setVisibility(View.GONE);
                verticalLine.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
                HashMap<String, String> map = getDatalist.get(position);
                // The id is stored before the cart request starts, so createOrder posts the same
                // address whose totals are shown once the reply arrives.
                deliveryAddressID = Integer.parseInt(map.get("addressId"));
                new viewCartData().execute(map.get("addressId"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The payment method is chosen by the checked button's label text, compared
                // case-insensitively, so renaming a label in the layout changes which branch runs.
                int selectedId=rgPayment.getCheckedRadioButtonId();
                RadioButton radioButton=(RadioButton)findViewById(selectedId);
                String getPaymenyMethod=radioButton.getText().toString();
                // Delivery availability is checked first, so no payment path runs while the last
                // cart reply reported no delivery, or before any reply has arrived.
                if(deliveryStatus==0) {
                    Toast.makeText(DeliveryAddressActivity.this, "We are not provide shipping on this area. Change shipping address.", Toast.LENGTH_LONG).show();
                } else  if(getPaymenyMethod.equalsIgnoreCase("Online Payment")) {
                    // A zero amount means no cart total has been parsed yet, for example when
                    // grandtotal was unparsable; the tap then does nothing rather than opening a
                    // zero-value payment.
                    if(onlinePayableAmount>0) {
                        razorPayment(onlinePayableAmount);
                    }
                } else {
                    if(getPaymenyMethod.equalsIgnoreCase("Wallet")) {
                        // Wallet selection only shows a toast; no order request is sent from this
                        // branch.
                        Toast.makeText(DeliveryAddressActivity.this, "Wallet Payment", Toast.LENGTH_LONG).show();
                    } else if(getPaymenyMethod.equalsIgnoreCase("Cash On Delivery")) {
                        // Cash on delivery creates the order directly, whereas the online branch
                        // reaches createOrder only later, from onPaymentSuccess.
                        new createOrder().execute("cashondelivery");
                    }else {
                        // Reached for any checked label other than the three matched above.
                        Toast.makeText(DeliveryAddressActivity.this, "Something wrong check again.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        // Opens the address list; when the user comes back, onStart runs again and reloads the
        // addresses, so edits made there reach the spinner.
        btnManageAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DeliveryAddressActivity.this, AddresslistActivity.class);
                startActivity(intent);
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up navigation just closes this screen; nothing is saved or sent.
                finish();
            }
        });
    }

    // Check the Internet Connection
    protected boolean isConnection() {
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline; a network that is still connecting counts as online.
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(DeliveryAddressActivity.this, "onRestart");
    }
    /**
     * Runs on every return to the foreground, so the address list, and through the spinner the
     * cart totals, are fetched again each time.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String appModule="";
        // If reading the module fails, the header is given an empty module string.
        try{
            appModule = preferenceHelper.getAppModule();
        }catch (Exception ev) {
            System.out.print(ev.getMessage());
        }
        new gettingAddress().execute();
        HeaderActivity.geView(DeliveryAddressActivity.this, appModule);
        HeaderActivity.lifecycle(DeliveryAddressActivity.this, "onStart");
    }
    @Override
    protected void onResume() {
        super.onResume();
        HeaderActivity.lifecycle(DeliveryAddressActivity.this, "onResume");
    }
    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(DeliveryAddressActivity.this, "onPause");
    }
    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(DeliveryAddressActivity.this, "onStop");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeaderActivity.lifecycle(DeliveryAddressActivity.this, "onDestroy");
    }

    /**
     * Opens the Razorpay checkout for a price in rupees. The result does not come back as a return
     * value; it arrives asynchronously through onPaymentSuccess or onPaymentError.
     */
    public void razorPayment(double price) {
        final Activity activity = this;
        Checkout co = new Checkout();
        // The amount is sent in paise. For example, 249.50 becomes Math.round(24950.0), sent as
        // the string 24950; rounding also absorbs floating error such as 24949.9999.
        String amount = String.valueOf(Math.round(price * 100));
        try {
            JSONObject options = new JSONObject();
            options.put("name", "Storefront");
            options.put("description", preferenceHelper.getAppModule());
            options.put("image", "https://www.storefront.example/skin/frontend/ma_kinggym/ma_kinggym_light/images/logo.png");
            options.put("currency", "INR");
            options.put("amount", amount);

            JSONObject preFill = new JSONObject();
            preFill.put("email", preferenceHelper.getUserEmail());
            // When the stored mobile is empty, the fixed number is sent instead. The stored mobile
            // is whatever gettingAddress last wrote, which is the telephone of the final address
            // in the list.
            preFill.put("contact", (preferenceHelper.getUserMobile().length()==0)? "9000000000" : preferenceHelper.getUserMobile());

            options.put("prefill", preFill);
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        // Creates the order with payment method razorpay once the checkout succeeds; the payment
        // ID appears only in the toast and is not posted with the order.
        try {
            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
            new createOrder().execute("razorpay");
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }
    }

    @Override
    public void onPaymentError(int code, String response) {
        // Only reports the failure code and response. No order is created, so the user can tap
        // place order again.
        try {
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }

    /**
     * Reports a failed online order to the server by posting user_id, the orderID field and the
     * transaction string passed as the first execute argument, then shows the server's message.
     */
    public class paymentFailure extends AsyncTask<String, String, String> {
        /**
         * Starts as an unshown dialog so that onPostExecute has an object to dismiss even when
         * onPreExecute skipped showing one while offline.
         */
        ProgressDialog progressDialog = new ProgressDialog(DeliveryAddressActivity.this,R.style.mDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Being offline only swaps the progress dialog for a toast; doInBackground still runs,
            // its request fails and it returns null.
            if (!isConnection()) {
                Toast.makeText(DeliveryAddressActivity.this, getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(DeliveryAddressActivity.this, "", "Please Wait...", true);
            }
        }
        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("order_id", orderID));
            nameValuePairs.add(new BasicNameValuePair("transaction", params[0]));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost;
                // Any module other than shopping, compared case-insensitively, goes to the food
                // variant of the endpoint.
                if(preferenceHelper.getAppModule().equalsIgnoreCase("shopping")) {
                    httppost = new HttpPost("https://www.storefront.example/webapi/v1/online-order-failure.php");
                } else {
                    httppost = new HttpPost("https://www.storefront.example/webapi/v1/online-order-failure.php?&webtype=food");
                }
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                // Only the body is read and the HTTP status code is ignored, so a non-JSON error
                // body fails later in the JSON parse.
                getResponse = EntityUtils.toString(httpResponse.getEntity());

            } catch (Exception ev) {
                // Any request failure leaves getResponse null.
                ev.getStackTrace();
            }
            return getResponse;
        }
        @Override
        protected void onPostExecute(String getResponse) {
            Log.e("paymentSuccess", getResponse);
            try {
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // Success means the status string equals 1, case-insensitively. Both branches
                    // show the server message, so only its text tells the user the outcome.
                    if (Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false")) {
                        Toast.makeText(DeliveryAddressActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DeliveryAddressActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Mirrors paymentFailure against the success endpoint: it posts user_id, the orderID field and
     * the transaction string from the first execute argument, then shows the server's message.
     */
    public class paymentSuccess extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(DeliveryAddressActivity.this,R.style.mDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(DeliveryAddressActivity.this, getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(DeliveryAddressActivity.this, "", "Please Wait...", true);
            }
        }
        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("order_id", orderID));
            nameValuePairs.add(new BasicNameValuePair("transaction", params[0]));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost;
                if(preferenceHelper.getAppModule().equalsIgnoreCase("shopping")) {
                    httppost = new HttpPost("https://www.storefront.example/webapi/v1/online-order-success.php");
                } else {
                    httppost = new HttpPost("https://www.storefront.example/webapi/v1/online-order-success.php?&webtype=food");
                }
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());

            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }
        @Override
        protected void onPostExecute(String getResponse) {
            Log.e("paymentSuccess", getResponse);
            try {
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // As in paymentFailure, both branches only toast the server message.
                    if (Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false")) {
                        Toast.makeText(DeliveryAddressActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(DeliveryAddressActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }

            } catch (Exception ev) {
                ev.getStackTrace();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Places the order for deliveryAddressID, using the payment method passed as the first
     * argument (razorpay or cashondelivery from the callers here), and leaves the checkout on
     * success.
     */
    public class createOrder extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(DeliveryAddressActivity.this,R.style.mDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(DeliveryAddressActivity.this, getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(DeliveryAddressActivity.this, "", "Please Wait...", true);
            }
        }
        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("paymentmethod", params[0]));
            // deliveryAddressID is read on the background thread when the task runs, so it
            // reflects the spinner selection at that moment.
            nameValuePairs.add(new BasicNameValuePair("addressId", String.valueOf(deliveryAddressID)));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost;
                if(preferenceHelper.getAppModule().equalsIgnoreCase("shopping")) {
                    httppost = new HttpPost("https://www.storefront.example/webapi/v1/order_create.php");
                } else {
                    httppost = new HttpPost("https://www.storefront.example/webapi/v1/order_create.php?webtype=food");
                }
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());

            } catch (Exception ev) {
                // On failure getResponse stays null, and onPostExecute then shows the retry toast.
                Log.e("orderResponse", "Order request failed", ev);
            }
            return getResponse;
        }
        @Override
        protected void onPostExecute(String getResponse) {
            // String.valueOf keeps this log call working when the request failed and getResponse
            // is null.
            Log.e("orderResponse", String.valueOf(getResponse));
            try {
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // With status 1, every payment-method branch does the same thing: show a
                    // toast, start MainActivity as a fresh task, then finish this screen.
                    if (Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false")) {
                        JSONObject jsonData = jsonObject.getJSONObject("data");
                        if(jsonData.getString("paymentmethod").equalsIgnoreCase("razorpay")) {
                            Toast.makeText(DeliveryAddressActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(DeliveryAddressActivity.this, MainActivity.class);
                            // NEW_TASK together with CLEAR_TASK drops the existing back stack, so
                            // pressing Back from MainActivity cannot return to the checkout of an
                            // order that was already placed.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            DeliveryAddressActivity.this.startActivity(intent);
                            DeliveryAddressActivity.this.finish();
                        }
                        else if(jsonData.getString("paymentmethod").equalsIgnoreCase("cashondelivery")) {
                            Toast.makeText(DeliveryAddressActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(DeliveryAddressActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            DeliveryAddressActivity.this.startActivity(intent);
                            DeliveryAddressActivity.this.finish();
                        }else {
                            Toast.makeText(DeliveryAddressActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(DeliveryAddressActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            DeliveryAddressActivity.this.startActivity(intent);
                            DeliveryAddressActivity.this.finish();
                        }
                    } else {
                        // Any status other than 1 keeps the user on this screen with the server
                        // message, so the order can be retried.
                        Toast.makeText(DeliveryAddressActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }

            } catch (Exception ev) {
                // A null or non-JSON reply ends up here, because new JSONObject throws; the user
                // then sees the retry toast below.
                ev.getStackTrace();
                Toast.makeText(DeliveryAddressActivity.this, "Order could not be placed. Please try again.", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the cart totals for the addressId passed as the first argument. It fills the price
     * table, payment options and delivery message, and sets deliveryStatus and onlinePayableAmount
     * for the place-order button.
     */
    public class viewCartData extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(DeliveryAddressActivity.this,R.style.mDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(DeliveryAddressActivity.this, getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(DeliveryAddressActivity.this, "", "Please Wait...", true);
            }
        }
        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("addressId", params[0]));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost;
                if(preferenceHelper.getAppModule().equalsIgnoreCase("shopping")) {
                    httppost = new HttpPost("https://www.storefront.example/webapi/v1/cart_final.php");
                } else {
                    httppost = new HttpPost("https://www.storefront.example/webapi/v1/cart_final.php?webtype=food");
                }
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());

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
                    if (Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false")) {
                        contentLayout.setVisibility(View.VISIBLE);
                        JSONObject jsObjData = jsonObject.getJSONObject("data");
                        String itemCounts = jsObjData.getString("itemcounts");
                        String couponcode = jsObjData.getString("couponcode");
                        String discount = jsObjData.getString("discount");
                        String subtotal = jsObjData.getString("subtotal");
                        String shipCharge = jsObjData.getString("shipping_charge");
                        String grandtotal = jsObjData.getString("grandtotal");
                        try{
                            // Example: grandtotal 1234.567 gives 123456.7, which rounds to 123457
                            // and divides back to 1234.57. If parsing fails, the previous amount
                            // is kept.
                            onlinePayableAmount = Math.round(Double.parseDouble(grandtotal) * 100) / 100.0;
                        }catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }
                        JSONObject paymentObj = jsObjData.getJSONObject("payment_method");
                        // Each option is shown only if its key is present in payment_method; the
                        // values are never read. A missing payment_method object throws and skips
                        // every later update in this block.
                        if(paymentObj.has("razorpay")) {
                            rbOnline.setVisibility(View.VISIBLE);
                        } else {
                            rbOnline.setVisibility(View.GONE);
                        }
                        if(paymentObj.has("cashondelivery")) {
                            rbCOD.setVisibility(View.VISIBLE);
                        } else {
                            rbCOD.setVisibility(View.GONE);
                        }
                        if(paymentObj.has("wallet")) {
                            layrbWallet.setVisibility(View.VISIBLE);
                        } else {
                            layrbWallet.setVisibility(View.GONE);
                        }
                        // Each amount has its own try, so one unparsable field leaves only its own
                        // text unchanged. The ##.## pattern shows at most two decimals and drops
                        // trailing zeros, so 12.0 shows as 12 and 12.3 as 12.3.
                        try {
                            txtSubTotal.setText(new DecimalFormat("##.##").format(Double.parseDouble(subtotal)));
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }
                        try {
                            txtDiscountAmt.setText(new DecimalFormat("##.##").format(Double.parseDouble(discount)));
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }
                        // One try covers all three tax rows, so a bad CgstCharge skips the SGST
                        // and IGST updates and leaves those rows as the previous reply set them.
                        try {
                            // A row is shown only when its key exists and its value parses above
                            // 0. For example, 9.00 shows 9, while 0 hides the row.
                            if(jsObjData.has("CgstCharge") && Double.parseDouble(jsObjData.getString("CgstCharge"))>0) {
                                String TaxAmt = new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("CgstCharge")));
                                tRowTax1.setVisibility(View.VISIBLE);
                                txtTaxLabel1.setText("CGST Charge");
                                txtTaxAmt1.setText(TaxAmt);
                            } else {
                                tRowTax1.setVisibility(View.GONE);
                            }

                            if(jsObjData.has("SgstCharge") && Double.parseDouble(jsObjData.getString("SgstCharge"))>0) {
                                String TaxAmt = new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("SgstCharge")));
                                tRowTax2.setVisibility(View.VISIBLE);
                                txtTaxLabel2.setText("SGST Charge");
                                txtTaxAmt2.setText(TaxAmt);
                            } else {
                                tRowTax2.setVisibility(View.GONE);
                            }

                            if(jsObjData.has("IgstCharge") && Double.parseDouble(jsObjData.getString("IgstCharge"))>0) {
                                String TaxAmt = new DecimalFormat("##.##").format(Double.parseDouble(jsObjData.getString("IgstCharge")));
                                tRowTax3.setVisibility(View.VISIBLE);
                                txtTaxLabel3.setText("IGST Charge");
                                txtTaxAmt3.setText(TaxAmt);
                            } else {
                                tRowTax3.setVisibility(View.GONE);
                            }
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }
                        try {
                            txtGrandTotal.setText(new DecimalFormat("##.##").format(Double.parseDouble(grandtotal)));
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }
                        try {
                            txtShippingAmt.setText(new DecimalFormat("##.##").format(Double.parseDouble(shipCharge)));
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }
                        try {
                            // If delivery_status is missing or not an integer, the value from the
                            // previous reply is kept.
                            deliveryStatus = Integer.parseInt(jsObjData.getString("delivery_status"));
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }
                        // Any positive value allows ordering; 0 or below shows the red message,
                        // and the place-order button refuses to proceed.
                        if (deliveryStatus>0) {
                            txtAddressMsg.setText("Provide shipping on this area.");
                            txtAddressMsg.setTextColor(Color.parseColor("#169c1f"));
                        } else {
                            txtAddressMsg.setText("We are not provide shipping on this area.");
                            txtAddressMsg.setTextColor(Color.parseColor("#F03E3A"));
                        }

                    } else {
                        // A status other than 1 hides the totals again and shows the server
                        // message in red.
                        contentLayout.setVisibility(View.INVISIBLE);
                        txtAddressMsg.setText(jsonObject.getString("message"));
                        txtAddressMsg.setTextColor(Color.parseColor("#F03E3A"));
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }

            } catch (Exception ev) {
                ev.getStackTrace();
            }
            // Dismissal errors are swallowed so that a failing dismiss does not escape
            // onPostExecute.
            try{
                progressDialog.dismiss();
            }catch (Exception ev) {
                System.out.print(ev.getMessage());
            }
        }
    }

    /**
     * Fetches every saved address of the user and rebuilds getDatalist and the spinner adapter
     * from the reply.
     */
    class gettingAddress extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog = new ProgressDialog(DeliveryAddressActivity.this,R.style.mDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(DeliveryAddressActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                // Unlike the other requests, this one always goes to the same endpoint, whatever
                // the app module.
                HttpPost httppost = new HttpPost("https://www.storefront.example/webapi/v1/address-all.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }
        @Override
        protected void onPostExecute(String getResponse) {
            // The list is replaced before parsing, so after a failed request the spinner gets an
            // empty adapter, nothing is selected and no cart load starts.
            getDatalist = new ArrayList<>();
            try {
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    if (Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false")) {
                        JSONArray dataArr = jsonObject.getJSONArray("data");
                        // A missing field makes getString throw, which ends the loop in the inner
                        // catch; entries added before that point stay in the list and still reach
                        // the adapter.
                        for (int aind = 0; aind < dataArr.length(); aind++) {
                            JSONObject jsObj = dataArr.getJSONObject(aind);
                            HashMap<String, String> map = new HashMap<>();
                            map.put("addressId", jsObj.getString("addressId"));
                            map.put("firstname", jsObj.getString("firstname"));
                            map.put("lastname", jsObj.getString("lastname"));
                            map.put("street", jsObj.getString("street"));
                            map.put("city", jsObj.getString("city"));
                            map.put("region", jsObj.getString("region"));
                            map.put("postcode", jsObj.getString("postcode"));
                            map.put("country_id", jsObj.getString("country_id"));
                            map.put("telephone", jsObj.getString("telephone"));

                            String getAddress = "" ,getPhone = "";

                            // Parts are joined only when non-empty. For example, firstname F,
                            // lastname L, street S, city C, region R and postcode P give F L, then
                            // a newline, then S, C, R, P; with an empty firstname the text starts
                            // with a space before L.
                            if(jsObj.getString("firstname") != null && jsObj.getString("firstname").length()>0) {
                                getAddress = jsObj.getString("firstname");
                            }
                            if(jsObj.getString("lastname") != null && jsObj.getString("lastname").length()>0) {
                                getAddress = getAddress + " " +jsObj.getString("lastname");
                            }
                            if(jsObj.getString("street") != null && jsObj.getString("street").length()>0) {
                                getAddress = getAddress + "\n" +jsObj.getString("street");
                            }
                            if(jsObj.getString("city") != null && jsObj.getString("city").length()>0) {
                                getAddress = getAddress + ", " +jsObj.getString("city");
                            }
                            if(jsObj.getString("region") != null && jsObj.getString("region").length()>0) {
                                getAddress = getAddress + ", " +jsObj.getString("region");
                            }
                            if(jsObj.getString("postcode") != null && jsObj.getString("postcode").length()>0) {
                                getAddress = getAddress + ", " +jsObj.getString("postcode");
                            }
                            if(jsObj.getString("telephone") != null && jsObj.getString("telephone").length()>0) {
                                getPhone = jsObj.getString("telephone");
                            }

                            map.put("full_address", getAddress);
                            map.put("contact_no", getPhone);
                            // This is overwritten on each pass, so the stored mobile ends up as
                            // the last address's telephone, or empty if it had none; razorPayment
                            // reads it for the prefill.
                            preferenceHelper.putUserMobile(getPhone);
                            getDatalist.add(map);
                        }
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            // Setting the adapter makes the spinner select its first address, which starts
            // viewCartData through the listener set in onCreate.
            AddressSpinnerAdapter adapter = new AddressSpinnerAdapter(DeliveryAddressActivity.this, getDatalist);
            spinnerAddress.setAdapter(adapter);
            progressDialog.dismiss();
        }
    }

}
