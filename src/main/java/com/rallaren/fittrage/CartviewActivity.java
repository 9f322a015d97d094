/*
 * Shows the signed-in user's cart, lets the user apply or remove a coupon, and moves on to the
 * delivery address screen. Three AsyncTask inner classes each post the stored user id (plus a
 * coupon code when applying) on a background thread, then parse the JSON reply on the UI thread. A
 * successful coupon call starts a fresh cart load, so the totals, the button label and the coupon
 * field follow the server's state. The stored app module picks the endpoint: "shopping" uses the
 * plain one, and any other value adds the food webtype query. A broadcast receiver, registered in
 * onCreate and unregistered in onDestroy, lets other components push new totals without reloading
 * the items.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.adapter.CardviewAdapter;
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
 * Holds the views shared by the three tasks and the receiver. All view fields are bound in
 * onCreate before the first cart task starts, because the task callbacks write straight into them.
 */
public class CartviewActivity extends AppCompatActivity {

    /**
     * Non-scrolling item list inside content_layout; its adapter is replaced on every cart load.
     */
    NonScrollListView mlistview;
    /**
     * The label of btnApplyRemoveCode doubles as state: getCartView sets it to Apply or Remove,
     * and the click handler picks the task from that label.
     */
    Button btnApplyRemoveCode, btnProceed;
    EditText editCoupon;
    /**
     * getCartView and MyCartviewReceiver both fill these, and txtPayableAmt always shows the grand
     * total.
     */
    TextView txtSubtotal, txtDiscount, txtGrandtotal, txtItemqty, txtPayableAmt, txtMessage;
    ScrollView content_layout;
    /**
     * Row maps for CardviewAdapter with keys productid, itemid, product_name, product_sku,
     * product_qty, product_price and image; replaced by a new list on each cart load.
     */
    ArrayList<HashMap<String,String>> getDataList;
    /**
     * Supplies the user id posted with every request and the app module that chooses the endpoint.
     */
    PreferenceHelper preferenceHelper;
    /**
     * Registered in onCreate and unregistered in onDestroy; keep the two calls paired, since
     * unregistering a receiver that was never registered throws.
     */
    public MyCartviewReceiver mReceiver;

    /**
     * Views are bound before getCartView is started, because its onPostExecute writes into them on
     * the UI thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartview);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(this, "");
        preferenceHelper = new PreferenceHelper(this);

        IntentFilter filter = new IntentFilter(MyCartviewReceiver.PROCESS_RESPONSE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        mReceiver = new MyCartviewReceiver();
        registerReceiver(mReceiver, filter);

        mlistview = (NonScrollListView) findViewById(R.id.mlistview);
        btnApplyRemoveCode = (Button) findViewById(R.id.btnApplyRemoveCode);
        btnProceed = (Button) findViewById(R.id.btnProceed);
        editCoupon = (EditText) findViewById(R.id.editCoupon);
        txtSubtotal = (TextView) findViewById(R.id.txtSubtotal);
        txtDiscount = (TextView) findViewById(R.id.txtDiscount);
        txtGrandtotal = (TextView) findViewById(R.id.txtGrandtotal);
        txtItemqty = (TextView) findViewById(R.id.txtItemqty);
        txtPayableAmt = (TextView) findViewById(R.id.txtPayableAmt);

        content_layout = (ScrollView) findViewById(R.id.content_layout);

        txtMessage = (TextView) findViewById(R.id.txtMessage);

        // Initial load. Later loads start only after a successful apply or remove.
        new getCartView().execute();

        btnProceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CartviewActivity.this, DeliveryAddressActivity.class);
                startActivity(intent);
            }
        });
        // Apply and Remove share one button, and the current label decides which request is sent.
        btnApplyRemoveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is trimmed, so input made only of spaces counts as empty and produces
                // the toast instead of a request.
                final String getCouponcode = editCoupon.getText().toString().trim();
                final String getBtnText = btnApplyRemoveCode.getText().toString().trim();
                if(getCouponcode == null || getCouponcode.length() == 0){
                    Toast.makeText(CartviewActivity.this, "Fill coupon code",Toast.LENGTH_SHORT).show();
                }else {
                    // Matches without regard to case against the labels getCartView sets; e.g. the
                    // label Remove starts removeCoupon. Any other label does nothing.
                    if (getBtnText.equalsIgnoreCase("APPLY")){
                        new applyCoupon().execute(getCouponcode);
                    }else if (getBtnText.equalsIgnoreCase("REMOVE")){
                        new removeCoupon().execute(getCouponcode);
                    }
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
     * Returns true only when an active network exists and is connected or connecting; with no
     * active network the info is null and the result is false. The tasks only toast on false and
     * still send their request.
     */
    protected boolean isConnection(){
        ConnectivityManager manage = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manage.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()){
            return true;
        }
        return false;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this, "onRestart");
    }

    /**
     * Redraws the header on every start with the stored app module; if reading the preference
     * throws, an empty module is passed instead.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String appModule = "";
        try{
            appModule = preferenceHelper.getAppModule();
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }
        HeaderActivity.geView(this, appModule);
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

    /**
     * Pairs with the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
        HeaderActivity.lifecycle(this, "onDestroy");
    }

    //remove coupon
    class removeCoupon extends AsyncTask<String, String, String>{
        /**
         * Removes the applied coupon. This unshown dialog gives onPostExecute something to dismiss
         * when offline; when online it is replaced by the shown dialog.
         */
        ProgressDialog progressDialog = new ProgressDialog(CartviewActivity.this, R.style.mDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline only a toast appears. doInBackground still runs, its request fails, and
            // the null response ends in the outer catch of onPostExecute.
            if(!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }else {
                progressDialog = ProgressDialog.show(CartviewActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays null if the request throws; onPostExecute then fails to parse it and shows the
            // failure toast.
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The form carries only user_id.
            nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = null;
                // A module of "shopping" in any case selects the plain endpoint; any other value
                // adds the food webtype query.
                if (preferenceHelper.getAppModule().equalsIgnoreCase("shopping"))
                    httppost = new HttpPost("https://www.shopapi.example/webapi/v1/cart_coupon.php");
                else
                    httppost = new HttpPost("https://www.shopapi.example/webapi/v1/cart_coupon.php?webtype=food");

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());


            }catch (Exception ev){
                ev.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            JSONObject jsonObject = null;
            try{
                jsonObject = new JSONObject(getResponse);

                try{
                    // Success only when status is the text 1; e.g. "1" gives true, while "0" or
                    // "true" give false.
                    boolean status = Boolean.parseBoolean((jsonObject.getString("status").equalsIgnoreCase("1")? "true" : "false"));
                    if (status){
                        // Reload so the totals, the button label and the coupon field match the
                        // server.
                        new getCartView().execute();
                    }
                    // The server message is shown on success and failure alike; a missing message
                    // key lands in the inner catch.
                    Toast.makeText(CartviewActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
            }catch (Exception ev){
                ev.getStackTrace();
                Toast.makeText(CartviewActivity.this, "Unable to remove coupon, please try again", Toast.LENGTH_SHORT).show();
            }
            // Runs on every path, including both catches.
            progressDialog.dismiss();
        }
    }

    //apply coupon
    class applyCoupon extends AsyncTask<String, String, String>{
        /**
         * Applies the typed coupon, with the same offline and dialog handling as removeCoupon.
         */
        ProgressDialog progressDialog = new ProgressDialog(CartviewActivity.this, R.style.mDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }else {
                progressDialog = ProgressDialog.show(CartviewActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));
            // strings[0] is the trimmed code passed by the click handler.
            nameValuePairs.add(new BasicNameValuePair("couponcode",strings[0]));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = null;
                if (preferenceHelper.getAppModule().equalsIgnoreCase("shopping"))
                    httppost = new HttpPost("https://www.shopapi.example/webapi/v1/cart_coupon.php");
                else
                    httppost = new HttpPost("https://www.shopapi.example/webapi/v1/cart_coupon.php?webtype=food");

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());


            }catch (Exception ev){
                ev.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            JSONObject jsonObject = null;
            try{
                jsonObject = new JSONObject(getResponse);

                try{
                    // Same rule as removeCoupon: only the text 1 counts as success.
                    boolean status = Boolean.parseBoolean((jsonObject.getString("status").equalsIgnoreCase("1")? "true" : "false"));
                    if (status){
                        // A successful apply reloads the cart, which turns the label to Remove if
                        // the server now reports the coupon.
                        new getCartView().execute();
                    }
                    Toast.makeText(CartviewActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
            }catch (Exception ev){
                ev.getStackTrace();
                Toast.makeText(CartviewActivity.this, "Unable to apply coupon, please try again", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }
    class getCartView extends AsyncTask<String, String, String>{
        /**
         * Same unshown dialog pattern as the coupon tasks, with a different dialog style.
         */
        ProgressDialog progressDialog = new ProgressDialog(CartviewActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            }else {
                progressDialog = ProgressDialog.show(CartviewActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("user_id",preferenceHelper.getUserID()));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = null;
                // Cart endpoint, chosen by app module in the same way as the coupon endpoint.
                if (preferenceHelper.getAppModule().equalsIgnoreCase("shopping"))
                    httppost = new HttpPost("https://www.shopapi.example/webapi/v1/cart.php");
                else
                    httppost = new HttpPost("https://www.shopapi.example/webapi/v1/cart.php?webtype=food");

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());


            }catch (Exception ev){
                ev.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            JSONObject jsonObject;
            // A fresh list on each load, so the adapter built below never shows rows from an
            // earlier load.
            getDataList = new ArrayList<>();
            try{
                jsonObject = new JSONObject(getResponse);
                try{
                    // Accepts 1 or true in any case; e.g. "TRUE" gives true and "0" gives false.
                    boolean status = Boolean.parseBoolean((!(jsonObject.getString("status").equalsIgnoreCase("1")||jsonObject.getString("status").equalsIgnoreCase("true"))? "false" : "true"));
                    if (status){
                        JSONObject jsData = jsonObject.getJSONObject("data");
                        JSONArray itemsArr = jsData.getJSONArray("items");
                        // "##.##" keeps every integer digit and at most two decimals, dropping
                        // trailing zeros: 1250.50 shows Rs. 1250.5, 99.0 shows Rs. 99, and 10.456
                        // shows Rs. 10.46.
                        txtSubtotal.setText("Rs. "+new DecimalFormat("##.##").format(Double.parseDouble(jsData.getString("subtotal"))));
                        txtDiscount.setText("Rs. "+new DecimalFormat("##.##").format(Double.parseDouble(jsData.getString("discount"))));
                        txtGrandtotal.setText("Rs. "+new DecimalFormat("##.##").format(Double.parseDouble(jsData.getString("grandtotal"))));
                        // The item count uses the same format with no currency prefix, so "3"
                        // shows 3.
                        txtItemqty.setText(new DecimalFormat("##.##").format(Double.parseDouble(jsData.getString("itemcounts"))));
                        txtPayableAmt.setText("Rs. "+new DecimalFormat("##.##").format(Double.parseDouble(jsData.getString("grandtotal"))));

                        // cart_message may hold HTML markup, which is rendered rather than shown
                        // as raw tags.
                        txtMessage.setText(Html.fromHtml(jsData.getString("cart_message")));

                        // An empty value or the literal text null both mean no coupon. With a
                        // coupon, the field is prefilled and the label becomes Remove, so the next
                        // click removes it.
                        if (jsData.getString("couponcode") != null && !jsData.getString("couponcode").equalsIgnoreCase("null")
                                && jsData.getString("couponcode").length() > 0){
                            btnApplyRemoveCode.setText("Remove");
                            editCoupon.setText(jsData.getString("couponcode"));
                        }else
                            btnApplyRemoveCode.setText("Apply");

                        // A missing key or a non-numeric qty or price throws into the inner catch,
                        // which discards every row built so far.
                        for (int aind = 0; aind < itemsArr.length(); aind++){
                            JSONObject jsObj = itemsArr.getJSONObject(aind);

                            HashMap<String, String> map = new HashMap<>();
                            map.put("productid",jsObj.getString("productid"));
                            map.put("itemid",jsObj.getString("itemid"));
                            map.put("product_name",jsObj.getString("product_name"));
                            map.put("product_sku",jsObj.getString("product_sku"));
                            map.put("product_qty",new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("product_qty"))));
                            map.put("product_price",new DecimalFormat("##.##").format(Double.parseDouble(jsObj.getString("product_price"))));
                            map.put("image",jsObj.getString("image"));
                            getDataList.add(map);
                        }
                    }else {
                        // On a failure status the data value is shown as the message and the
                        // screen closes.
                        Toast.makeText(CartviewActivity.this, jsonObject.getString("data"), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                    // Partial rows are dropped, so the adapter below shows an empty list.
                    getDataList.clear();
                    Toast.makeText(CartviewActivity.this, "Unable to load cart details, please try again", Toast.LENGTH_SHORT).show();
                }
                // Reached after success and after inner failures. An unparseable response skips
                // this and leaves the previous adapter in place.
                CardviewAdapter cardviewAdapter = new CardviewAdapter(CartviewActivity.this, getDataList);
                mlistview.setAdapter(cardviewAdapter);
                // The 100 ms delay lets the list lay out its new rows before the page scrolls back
                // to the top.
                content_layout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        content_layout.fullScroll(ScrollView.FOCUS_UP);
                    }
                },100);
            }catch (Exception ev){
                ev.getStackTrace();
                Toast.makeText(CartviewActivity.this, "Unable to load cart, please try again", Toast.LENGTH_SHORT).show();
            }
            // dismiss can throw IllegalArgumentException when the dialog's window is no longer
            // attached, e.g. after finish() on a failure status.
            try {
                progressDialog.dismiss();
            }catch (IllegalArgumentException ev){
                System.out.print(ev.getMessage());
            }
        }
    }

    /**
     * Updates only the totals from string extras; the item list, coupon field and button label
     * stay as they are.
     */
    public class MyCartviewReceiver extends BroadcastReceiver {
        /**
         * Action the sender must use for this receiver to match.
         */
        public static final String PROCESS_RESPONSE = "com.rallaren.fittrage.intent.action.PROCESS_RESPONSE";
        @Override
        public void onReceive(Context context, Intent intent) {

            String itemcounts = intent.getStringExtra("itemcounts");
            intent.getStringExtra("couponcode");
            String discount = intent.getStringExtra("discount");
            String subtotal = intent.getStringExtra("subtotal");
            String grandtotal =intent.getStringExtra("grandtotal");

            // Each value has its own try, so a missing (null) or non-numeric extra leaves only its
            // view unchanged; e.g. an absent grandtotal keeps the old grand total and payable
            // amount while the other views still update.
            try {
                txtSubtotal.setText("Rs. "+new DecimalFormat("##.##").format(Double.parseDouble(subtotal)));
            }catch (Exception ev){
                System.out.print(ev.getMessage());
            }
            //Discount
            try {
                txtDiscount.setText("Rs. "+new DecimalFormat("##.##").format(Double.parseDouble(discount)));
            }catch (Exception ev){
                System.out.print(ev.getMessage());
            }
            //Grand Total
            try {
                txtGrandtotal.setText("Rs. "+new DecimalFormat("##.##").format(Double.parseDouble(grandtotal)));
            }catch (Exception ev){
                System.out.print(ev.getMessage());
            }
            //Payable Amount
            try {
                txtPayableAmt.setText("Rs. "+new DecimalFormat("##.##").format(Double.parseDouble(grandtotal)));
            }catch (Exception ev){
                System.out.print(ev.getMessage());
            }
            //Item Qty
            try {
                // Item count is formatted like the totals but without the currency prefix.
                txtItemqty.setText(new DecimalFormat("##.##").format(Double.parseDouble(itemcounts)));
            }catch (Exception ev){
                System.out.print(ev.getMessage());
            }
        }
    }
}
