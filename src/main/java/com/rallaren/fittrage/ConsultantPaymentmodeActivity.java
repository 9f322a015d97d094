/*
 * Shows the chosen consultant and package from PreferenceHelper, lets the user validate a coupon
 * through a form POST, opens Razorpay checkout for the payable amount, and after a successful
 * charge posts the booking and returns to MainActivity. The fields grandAmt, payableAmt,
 * discountAmt and getCouponCode are shared state. onCreate sets the first two, couponCodeValidate
 * updates payableAmt, discountAmt and the coupon, and razorPayment and createOrder read them. The
 * order is fixed by callbacks: Pay Now opens checkout, and only onPaymentSuccess starts
 * createOrder with the payment ID.
 */
package com.rallaren.fittrage;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.utils.PreferenceHelper;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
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

/**
 * Implements PaymentResultListener so Razorpay checkout reports its outcome back to
 * onPaymentSuccess or onPaymentError on this activity.
 */
public class ConsultantPaymentmodeActivity extends AppCompatActivity implements PaymentResultListener{

    Button btnPaynow, btnApplyRemoveCode;
    EditText editCoupon;
    RadioGroup rgPayment;
    ImageView imgUser;
    TextView txtName, txtInfo_1, txtInfo_2, txtPackagetype, txtPackagePrice;

    TextView txtSubtotal, txtDiscount, txtGrandtotal;

    /**
     * grandAmt is the undiscounted package rate and is assigned only in onCreate; payableAmt is
     * what checkout charges; discountAmt is the last accepted discount. All stay 0.0 if the stored
     * rate does not parse.
     */
    double grandAmt = 0.0, payableAmt = 0.0, discountAmt = 0.0;
    /**
     * Coupon text from the last Apply or Pay Now tap; cleared when the server rejects a code, and
     * sent with the booking.
     */
    String getCouponCode = "";

    PreferenceHelper preferenceHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_payment_option);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(this, "consultant");

        preferenceHelper = new PreferenceHelper(this);
         // Loads Razorpay checkout resources ahead of the Pay Now tap.
         Checkout.preload(getApplicationContext());

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConsultantPaymentmodeActivity.this.finish();
            }
        });

        LinearLayout layHeaderAddress = (LinearLayout) findViewById(R.id.layHeaderAddress);
        Button headerBasket = (Button) findViewById(R.id.headerBasket);
        Button headerSearch = (Button) findViewById(R.id.headerSearch);
        Button headerFilter = (Button) findViewById(R.id.headerFilter);

        layHeaderAddress.setVisibility(View.INVISIBLE);
        headerSearch.setVisibility(View.GONE);
        headerBasket.setVisibility(View.GONE);
        headerFilter.setVisibility(View.GONE);

        btnPaynow = (Button) findViewById(R.id.btnPaynow);
        imgUser = (ImageView) findViewById(R.id.imgUser);
        txtName = (TextView) findViewById(R.id.txtName);
        txtInfo_1 = (TextView) findViewById(R.id.txtInfo_1);
        txtInfo_2 = (TextView) findViewById(R.id.txtInfo_2);

        txtPackagetype = (TextView) findViewById(R.id.txtPackagetype);
        txtPackagePrice = (TextView) findViewById(R.id.txtPackagePrice);

        rgPayment = (RadioGroup) findViewById(R.id.rgPayment);
        editCoupon = (EditText) findViewById(R.id.editCoupon);
        btnApplyRemoveCode = (Button) findViewById(R.id.btnApplyRemoveCode);

        txtSubtotal = (TextView) findViewById(R.id.txtSubtotal);
        txtDiscount = (TextView) findViewById(R.id.txtDiscount);
        txtGrandtotal = (TextView) findViewById(R.id.txtGrandtotal);

        //Set Consultant Data....
        try {
            // The photo is cropped to fill the view and rotated 90 degrees; the no_images drawable
            // shows while loading and on failure.
            Picasso.with(this).load(preferenceHelper.getConsultantMemberPic())
                    .fit()
                    .centerCrop()
                    .rotate(90)
                    .placeholder(R.drawable.no_images)
                    .error(R.drawable.no_images)
                    .into(imgUser);
        }
        catch(Exception e){ System.out.print(e.getMessage()); }

        try {
            txtName.setText(preferenceHelper.getConsultantMemberName());
            txtInfo_1.setText(preferenceHelper.getConsultantMemberExperience());
            txtInfo_2.setText(preferenceHelper.getConsultantMemberCertification());
            txtPackagetype.setText(preferenceHelper.getConsultantPackagetype());
            // Built from the stored strings as they are, e.g. rate "1000" and month text "3
            // Months" give "Rs. 1000 for 3 Months".
            txtPackagePrice.setText("Rs. "+ preferenceHelper.getConsultantPackagerate() + " for " +
                    preferenceHelper.getConsultantPackagemonth());


            txtSubtotal.setText("Rs. " + preferenceHelper.getConsultantPackagerate());
            txtDiscount.setText("Rs. 0");
            txtGrandtotal.setText("Rs. " + preferenceHelper.getConsultantPackagerate());

            // Nested so that a rate containing letters leaves both amounts at 0.0 while the labels
            // above are still set.
            try {
                grandAmt = Double.parseDouble(preferenceHelper.getConsultantPackagerate());
                payableAmt = Double.parseDouble(preferenceHelper.getConsultantPackagerate());
            }catch(Exception e){ System.out .print(e.getMessage()); }

        }catch(Exception e){ System.out .print(e.getMessage()); }


        btnPaynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The coupon text is read again here and this value is what createOrder later
                // sends; payableAmt is not recalculated, so the charge follows the last Apply
                // result.
                getCouponCode = editCoupon.getText().toString().trim();
                //Checking which RadioButton is checked
                int selectedId = rgPayment.getCheckedRadioButtonId();
                final RadioButton radioButton = (RadioButton) findViewById(selectedId);

                // Only a button labelled "Online Payment", ignoring case, opens checkout; any
                // other choice just shows a toast.
                if (radioButton.getText().toString().equalsIgnoreCase("Online Payment")) {
                    razorPayment(payableAmt);
                } else {
                    Toast.makeText(ConsultantPaymentmodeActivity.this, "Hi..", Toast.LENGTH_LONG).show();
                }
            }

        });

        btnApplyRemoveCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCouponCode = editCoupon.getText().toString().trim();
                // The code goes to the task as params[0]; amounts and labels change only when the
                // server answers.
                new couponCodeValidate().execute(getCouponCode);
            }
        });

    }

    /**
     * Builds a call dialog from dialog_calling; each of its two buttons only dismisses it.
     */
    private void dialogCall(){
        LayoutInflater layoutInflaterAndroid = LayoutInflater.from(this);
        View mView = layoutInflaterAndroid.inflate(R.layout.dialog_calling, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this, R.style.mDialog);
        alertDialogBuilderUserInput.setView(mView);

        Button btnCallNow = (Button) mView.findViewById(R.id.btnCallNow);
        Button btnCallLater = (Button) mView.findViewById(R.id.btnCallLater);

        final AlertDialog alertDialogAndroid = alertDialogBuilderUserInput.create();
        alertDialogAndroid.show();

        btnCallNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogAndroid.dismiss();
            }
        });

        btnCallLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialogAndroid.dismiss();
            }
        });
    }

    /**
     * True while the active network is connected or still connecting; false when there is none.
     */
    protected boolean isConnection(){
        ConnectivityManager manage=(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=manage.getActiveNetworkInfo();
        return info!=null&&info.isConnectedOrConnecting();
    }

    /*
   * Razor Pay checkout
   * @param price amount in rupees
   */
    public void razorPayment(double price) {
        final Activity activity = this;

        // Rupees become whole paise by multiplying by 100 and rounding, e.g. 849.5 becomes "84950"
        // and 1000 becomes "100000".
        final Checkout co = new Checkout();

        // Razorpay expects the amount in paise
        final String amount = String.valueOf(Math.round(price * 100));


        try {
            JSONObject options = new JSONObject();
            options.put("name", "Fittrage");

            // The description shown in checkout is the stored app module value.
            options.put("description", preferenceHelper.getAppModule());

            //You can omit the image option to fetch the image from dashboard
            options.put("image", "https://brand.example/skin/frontend/ma_kinggym/ma_kinggym_light/images/logo.png");
            options.put("currency", "INR");
            options.put("amount", amount);

            JSONObject preFill = new JSONObject();
            preFill.put("email", preferenceHelper.getUserEmail());
            // When the stored mobile is empty, a fixed contact number is prefilled instead.
            preFill.put("contact", preferenceHelper.getUserMobile().length() == 0 ?
                    "5550000000" : preferenceHelper.getUserMobile());

            options.put("prefill", preFill);

            // The result returns through onPaymentSuccess or onPaymentError; an exception while
            // building the options only shows a toast and checkout never opens.
            co.open(activity, options);
        } catch (Exception e) {
            Toast.makeText(activity, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Runs after a successful charge and hands the coupon from the last tap and the payment ID to
     * createOrder as params[0] and params[1].
     */
    @Override
    public void onPaymentSuccess(String razorpayPaymentID) {
        try {
            Toast.makeText(this, "Payment Successful: " + razorpayPaymentID, Toast.LENGTH_SHORT).show();
            new createOrder().execute(getCouponCode, razorpayPaymentID);
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentSuccess", e);
        }
    }

    /**
     * Only shows the code and response; amounts and coupon state are left unchanged.
     */
    @SuppressWarnings("unused")
    @Override
    public void onPaymentError(int code, String response) {
        try {
            Toast.makeText(this, "Payment failed: " + code + " " + response, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("TAG", "Exception in onPaymentError", e);
        }
    }

    /**
     * Each lifecycle callback calls super first and then reports its own name to
     * HeaderActivity.lifecycle, with onStart also calling HeaderActivity.geView.
     */
    @Override
    protected void onRestart(){
        super.onRestart();
        HeaderActivity.lifecycle(this, "onRestart");
    }

    @Override
    protected void onStart(){
        super.onStart();
        HeaderActivity.geView(this, "consultant");
        HeaderActivity.lifecycle(this, "onStart");
    }

    @Override
    protected void onResume(){
        super.onResume();
        HeaderActivity.lifecycle(this, "onResume");
    }

    @Override
    protected void onPause(){
        super.onPause();
        HeaderActivity.lifecycle(this, "onPause");
    }

    @Override
    protected void onStop(){
        super.onStop();
        HeaderActivity.lifecycle(this, "onStop");
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        HeaderActivity.lifecycle(this, "onDestroy");
    }


    /**
     * Coupon Code Validate async task
     */
    class couponCodeValidate extends AsyncTask<String, String, String> {

        /**
         * Created unshown so dismiss in onPostExecute has an object even when onPreExecute skips
         * the spinner.
         */
        ProgressDialog progressDialog = new ProgressDialog(ConsultantPaymentmodeActivity.this, R.style
                .AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            // Without a network only a toast shows; doInBackground still attempts the request.
            if(!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message),
                        Toast.LENGTH_SHORT).show();
            }else {
                progressDialog = ProgressDialog.show(ConsultantPaymentmodeActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null if the request throws, since the catch below swallows the exception.
            String getResponse = null;

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The category and the undiscounted rate come from preferences, the code is params[0],
            // and member_id is always "1".
            nameValuePairs.add(new BasicNameValuePair("type", "valide_promo_code"));
            nameValuePairs.add(new BasicNameValuePair("category_id", preferenceHelper
                    .getConsultingCatID()));
            nameValuePairs.add(new BasicNameValuePair("promo_code", params[0]));
            nameValuePairs.add(new BasicNameValuePair("amount", preferenceHelper
                    .getConsultantPackagerate()));
            nameValuePairs.add(new BasicNameValuePair("member_id", "1"));

            try{
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://consulting.example/afittrage/consulting/services/webservices.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());

            }catch(Exception e){ e.getStackTrace(); }

            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse){
            try{
                // A null or non-JSON response throws here and lands in the outer catch with the
                // generic failure toast.
                JSONObject jsonObject = new JSONObject(getResponse);
                try{
                    // status is read as text, and only "true" in any letter case counts as
                    // success; anything else, including "1", takes the rejection branch.
                    if(Boolean.parseBoolean (jsonObject.getString("status"))){
                        JSONObject objData = jsonObject.getJSONObject("data");
                        double packageRate = 0.0;

                        try {
                            discountAmt = Double.parseDouble(objData.getString("discount_amount"));
                        }catch(Exception e){ System.out.print(e.getMessage()); }

                        try {
                            packageRate = Double.parseDouble(preferenceHelper.getConsultantPackagerate());
                        }catch(Exception e){ System.out.print(e.getMessage()); }

                        // The discount is subtracted from the stored rate, not from payableAmt, so
                        // a second code replaces the first rather than stacking: 1000 - 150 = 850.
                        // If discount_amount fails to parse, discountAmt keeps its earlier value.
                        payableAmt = packageRate - discountAmt;

                        // String.valueOf on a double adds a decimal, so a rate of 1000 shows "Rs.
                        // 1000.0" here but "Rs. 1000" after onCreate.
                        txtSubtotal.setText("Rs. " + String.valueOf(packageRate));
                        txtDiscount.setText("Rs. " + String.valueOf(discountAmt));
                        txtGrandtotal.setText("Rs. " + String.valueOf(payableAmt));
                    }else{
                        // A rejected code restores the undiscounted amount, clears the stored and
                        // typed coupon and shows the server's msg; the subtotal label is left as
                        // it was.
                        discountAmt = 0.0;
                        payableAmt = grandAmt;
                        getCouponCode = "";
                        editCoupon.setText("");
                        txtDiscount.setText("Rs. 0");
                        txtGrandtotal.setText("Rs. " + preferenceHelper.getConsultantPackagerate());
                        Toast.makeText(ConsultantPaymentmodeActivity.this, jsonObject.getString("msg"), Toast
                                .LENGTH_SHORT).show();
                    }
                }catch(Exception e){ System.out.print(e.getMessage());
                    Toast.makeText(ConsultantPaymentmodeActivity.this, "Unable to validate coupon code.",
                            Toast.LENGTH_SHORT).show(); }

            }catch(Exception e){ e.getStackTrace();
                Toast.makeText(ConsultantPaymentmodeActivity.this, "Unable to validate coupon code.",
                        Toast.LENGTH_SHORT).show(); }

            // Reached after either catch, so the spinner is closed on success and on failure.
            progressDialog.dismiss();
        }
    }


    /**
     * Create Order and book Appointment async task
     */
    class createOrder extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog = new ProgressDialog(ConsultantPaymentmodeActivity.this, R.style
                .AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            if(!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message),
                        Toast.LENGTH_SHORT).show();
            }else {
                progressDialog = ProgressDialog.show(ConsultantPaymentmodeActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null if the request throws; onPostExecute then shows the booking failure
            // toast.
            String getResponse = null;

            List<NameValuePair> nameValuePairs = new ArrayList<>();
            // The payment ID is posted as transition_id, and total_amount is the undiscounted
            // grandAmt with discountAmt sent separately, e.g. 1000 and 150 for a charge of 850.
            nameValuePairs.add(new BasicNameValuePair("type", "userBooking"));
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getConsultantUserID()));
            nameValuePairs.add(new BasicNameValuePair("member_id", preferenceHelper
                    .getConsultantMemberID()));
            nameValuePairs.add(new BasicNameValuePair("payment_mode", "razorpay"));
            nameValuePairs.add(new BasicNameValuePair("transition_id", params[1]));
            nameValuePairs.add(new BasicNameValuePair("package", preferenceHelper
                    .getConsultantPackagename()));
            nameValuePairs.add(new BasicNameValuePair("discount_amount", String.valueOf(discountAmt)));
            nameValuePairs.add(new BasicNameValuePair("total_amount", String.valueOf(grandAmt)));
            nameValuePairs.add(new BasicNameValuePair("promo_code", params[0]));

            try{
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://consulting.example/afittrage/consulting/services/webservices.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());

            }catch(Exception e){ e.getStackTrace(); }

            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse){
            try{
                JSONObject jsonObject = new JSONObject(getResponse);
                try{
                    // On success MainActivity starts in a fresh task, clearing this screen and
                    // those beneath it from the back stack; the server's msg is shown whether or
                    // not status is true.
                    if(Boolean.parseBoolean (jsonObject.getString("status"))){
                        Intent intent = new Intent(ConsultantPaymentmodeActivity.this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                    Toast.makeText(ConsultantPaymentmodeActivity.this, jsonObject.getString("msg"),
                            Toast .LENGTH_SHORT).show();

                }catch(Exception e){ System.out.print(e.getMessage());
                    // Reached when status or msg is missing from the response; checkout has
                    // already reported success by this point.
                    Toast.makeText(ConsultantPaymentmodeActivity.this, "Booking could not be completed. Please contact support.",
                            Toast.LENGTH_LONG).show(); }

            }catch(Exception e){ e.getStackTrace();
                Toast.makeText(ConsultantPaymentmodeActivity.this, "Booking could not be completed. Please contact support.",
                        Toast.LENGTH_LONG).show(); }

            // Reached after either catch, closing the spinner after the outcome is known.
            progressDialog.dismiss();
        }
    }
}
