/*
 * Shows one food product's details and lets a signed-in user add it to the basket. onCreate binds
 * the views, reads the product id from preferences and starts getProductData, which posts that id
 * off the UI thread and then fills in the name, description, recipe, veg marker, gallery pager,
 * prices and star rating. Once the gallery adapter exists, setUiPageViewController builds the
 * indicator dots and pageSwitcher starts a timer that advances the pager, while onPageSelected
 * keeps the dots in step. The quantity buttons edit txtQuantity, and addToCart posts that value
 * with the user and product ids, broadcasting an intent when the server reports success.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.adapter.ViewPagerShoppingitemAdapter;
import com.rallaren.customview.CustomTextView;
import com.rallaren.utils.PreferenceHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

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
 * The activity is its own page-change listener, so onPostExecute can register it on the pager once
 * the gallery adapter is set and onPageSelected can recolor the dots.
 */
public class FooditemDescriptionActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    private ViewPager intro_images;
    private ViewPagerShoppingitemAdapter mAdapter;
    private LinearLayout pager_indicator;
    private int dotsCount;
    /**
     * One indicator image per adapter page, with dotsCount as its length; both are set only in
     * setUiPageViewController, and onPageSelected relies on that having run.
     */
    private ImageView[] dots;
    Timer timer;
    /**
     * Index the next timer tick will show; it wraps to 0 when it reaches the adapter count, so
     * with three images the ticks show 0, 1, 2, 0 and so on.
     */
    int page = 0;
    Button btnMinus,btnPlus,btnGallery;
    EditText txtQuantity;
    PreferenceHelper preferenceHelper;
    CustomTextView txtPName,txtPDesc,txtRDesc;
    TextView txtPrice,txtDiscount;
    ImageView imgVegnonveg,imgStar_1,imgStar_2,imgStar_3,imgStar_4,imgStar_5;
    RelativeLayout tabProductDetail,tabRecipeDetail,layProductDetail,layRecipeDetail,layLine;
    LinearLayout layAddToBasket;
    /**
     * Stays 0 when the stored id cannot be parsed as an int, and 0 is then what both requests send
     * as product_id.
     */
    int mProductID = 0;
    /**
     * Image strings from the response's gallery_image array; null until a load succeeds, and this
     * is what the gallery button passes on.
     */
    private ArrayList<String> getGalleryData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_item_description);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        preferenceHelper = new PreferenceHelper(this);
        FooterActivity.geView(this, "food");

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        intro_images = (ViewPager) findViewById(R.id.pager_introduction);

        btnMinus = (Button) findViewById(R.id.btnMinus);
        btnPlus = (Button) findViewById(R.id.btnPlus);
        txtQuantity = (EditText) findViewById(R.id.txtQuantity);
        btnGallery = (Button) findViewById(R.id.btnGallery);
        txtPName = (CustomTextView) findViewById(R.id.txtPName);
        txtPDesc = (CustomTextView) findViewById(R.id.txtPDesc);
        txtRDesc = (CustomTextView) findViewById(R.id.txtRDesc);
        layAddToBasket = (LinearLayout) findViewById(R.id.layAddToBasket);

        imgVegnonveg = (ImageView) findViewById(R.id.imgVegnonveg);

        imgStar_1 = (ImageView) findViewById(R.id.imgStar_1);
        imgStar_2 = (ImageView) findViewById(R.id.imgStar_2);
        imgStar_3 = (ImageView) findViewById(R.id.imgStar_3);
        imgStar_4 = (ImageView) findViewById(R.id.imgStar_4);
        imgStar_5 = (ImageView) findViewById(R.id.imgStar_5);


        txtDiscount = (TextView) findViewById(R.id.txtDiscount);
        layLine = (RelativeLayout) findViewById(R.id.layLine);
        txtPrice = (TextView) findViewById(R.id.txtPrice);

        tabProductDetail = (RelativeLayout) findViewById(R.id.tabProductDetail);
        tabRecipeDetail = (RelativeLayout) findViewById(R.id.tabRecipeDetail);
        layProductDetail = (RelativeLayout) findViewById(R.id.layProductDetail);
        layRecipeDetail = (RelativeLayout) findViewById(R.id.layRecipeDetail);

        pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);


        // A missing or non-numeric stored id only prints the message and leaves mProductID at 0.
        try{
            mProductID = Integer.parseInt(preferenceHelper.getFoodProductID());
        }catch (Exception ev){
            System.out.print(ev.getMessage());
        }


        // The request starts before the listeners below are set; its result is handled on the UI
        // thread in onPostExecute, after onCreate has returned.
        new getProductData().execute();

        intro_images.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Position 0 (the centred page) gives normalizedposition 1 and full scale; a page
                // one width away (position ±1) gives 0 and scale 0.5; halfway, at 0.5, gives 0.5
                // and scale 0.75.
                float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 2 + 0.5f);
                page.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });

        tabProductDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The tapped tab gets the first color, the other tab the second, and only the
                // matching panel stays visible; the recipe handler does the reverse, so the two
                // must change together.
                tabProductDetail.setBackgroundColor(Color.parseColor("#4990e2"));
                tabRecipeDetail.setBackgroundColor(Color.parseColor("#a39d98"));

                layProductDetail.setVisibility(View.VISIBLE);
                layRecipeDetail.setVisibility(View.GONE);

            }
        });

        tabRecipeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabProductDetail.setBackgroundColor(Color.parseColor("#a39d98"));
                tabRecipeDetail.setBackgroundColor(Color.parseColor("#4990e2"));

                layProductDetail.setVisibility(View.GONE);
                layRecipeDetail.setVisibility(View.VISIBLE);
            }
        });

        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Text that is not an int (empty, or too large for int) counts as 0, so plus then
                // shows 1.
                int getQuantity = 0;
                try {
                    getQuantity = Integer.parseInt(txtQuantity.getText().toString());
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
                txtQuantity.setText(String.valueOf(getQuantity+1));

            }
        });

        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int getQuantity = 0;
                try {
                    getQuantity = Integer.parseInt(txtQuantity.getText().toString());
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
                // Minus stops at 0, so the quantity never goes negative; from non-numeric text it
                // leaves the text unchanged.
                if (getQuantity > 0){
                    txtQuantity.setText(String.valueOf(getQuantity-1));
                }

            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FooditemDescriptionActivity.this, GalleryActivity.class);
                // Before the product data loads, getGalleryData is still null when it is put into
                // the intent.
                intent.putStringArrayListExtra("images", getGalleryData);
                startActivity(intent);
            }
        });

        layAddToBasket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A user id that is missing, not an int, or not above 0 is treated as not signed
                // in, and the tap opens SignInActivity instead of posting.
                int userID = 0;
                try{
                    userID = Integer.parseInt(preferenceHelper.getUserID());
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
                if (userID >0){

                    int getQty = 0;
                    try {
                        // The text is trimmed, so surrounding spaces are accepted; 0 or
                        // unparseable text gives the "Select Quantity" toast instead of a request.
                        getQty = Integer.parseInt(txtQuantity.getText().toString().trim());
                    }catch (Exception ev){
                        System.out.print(ev.getMessage());
                    }
                    if (getQty > 0){
                        // Arguments go in the order quantity then product id, which
                        // addToCart.doInBackground reads as strings[0] and strings[1].
                        new addToCart().execute(String.valueOf(getQty),String.valueOf(mProductID));
                    } else {
                        Toast.makeText(FooditemDescriptionActivity.this,"Select Quantity",Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Intent intent = new Intent(FooditemDescriptionActivity.this, SignInActivity.class);
                    startActivity(intent);
                }

            }
        });


    }


    /**
     * Loads the product once per onCreate; its String parameters are unused, and the background
     * result is the raw response body or null.
     */
    class getProductData extends AsyncTask<String, String, String> {

        /**
         * Starting with an unshown dialog means onPostExecute always has something to dismiss,
         * even when onPreExecute only showed the no-network toast.
         */
        ProgressDialog progressDialog = new ProgressDialog(FooditemDescriptionActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Being offline only chooses between the toast and the spinner; doInBackground still
            // runs and its failure surfaces in onPostExecute.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(FooditemDescriptionActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs;

            nameValuePairs = new ArrayList<NameValuePair>();
            // product_id travels in the form body; webtype appears both in the body and in the
            // query string.
            nameValuePairs.add(new BasicNameValuePair("product_id",String.valueOf(mProductID)));
            nameValuePairs.add(new BasicNameValuePair("webtype","food"));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.shop.example/webapi/v1/product-detail.php?webtype=food");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                // Any exception from building or executing the request leaves getResponse null.
                getResponse = EntityUtils.toString(httpResponse.getEntity());

            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {
                // A null or non-JSON body fails to parse here and ends in the outer catch with the
                // "Unable to load" toast.
                JSONObject jsonObject = new JSONObject(getResponse);

                // This inner catch swallows errors from missing fields after parsing, so the
                // screen can be left partly filled with no toast.
                try {
                    // Status counts as success for "1" or "true" in any letter case; anything else
                    // shows the server's message.
                    boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") || jsonObject.getString("status").equalsIgnoreCase("true")?"true":"false");
                    if (status) {

                        JSONObject jsData = jsonObject.getJSONObject("data");

                        txtPName.setText(jsData.getString("name"));
                        txtPDesc.setText(Html.fromHtml(jsData.getString("description")));
                        // recipe_details is optional; without it the recipe text keeps its layout
                        // value.
                        try {txtRDesc.setText(Html.fromHtml(jsData.getString("recipe_details")));}catch (Exception ev){System.out.print(ev.getMessage());}

                        try {
                            // Any value other than "Vegetarian" (ignoring case) shows the non-veg
                            // icon; a missing key leaves the image unchanged.
                            if (jsData.getString("vegnonveg").equalsIgnoreCase("Vegetarian")){
                                imgVegnonveg.setImageResource(R.drawable.ic_veg);
                            } else {
                                imgVegnonveg.setImageResource(R.drawable.ic_nonveg);
                            }
                        }catch (Exception ev){System.out.print(ev.getMessage());}

                        // A fresh list on each load, filled in array order so pager page i is
                        // gallery_image[i].
                        getGalleryData = new ArrayList<>();

                        try{
                            JSONArray galleryArr = jsData.getJSONArray("gallery_image");

                            for (int gind=0;gind<galleryArr.length();gind++){
                                getGalleryData.add(galleryArr.getString(gind));
                            }

                            // Adapter, listener, dots and timer are set up only when gallery_image
                            // parses; if the key is missing the pager stays empty, no timer starts
                            // and the gallery button stays visible.
                            mAdapter = new ViewPagerShoppingitemAdapter(FooditemDescriptionActivity.this, getGalleryData);

                            intro_images.setAdapter(mAdapter);
                            intro_images.setCurrentItem(0);
                            intro_images.setOnPageChangeListener(FooditemDescriptionActivity.this);
                            setUiPageViewController();
                            // 5 seconds means one tick every 5000 ms, starting at once.
                            pageSwitcher(5);

                            // An empty array still creates the adapter and timer but hides the
                            // button; INVISIBLE keeps its space in the layout.
                            if (galleryArr.length() < 1) {
                                btnGallery.setVisibility(Button.INVISIBLE);
                            }

                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                        //Measume offer price
                        double discountPrice = 0;
                        try{

                            String dPrice = "";
                            // org.json's getString turns a JSON null into the text "null", which
                            // is why that text is compared; a missing key throws and leaves
                            // discountPrice at 0, which means no offer.
                            if (jsData.getString("discount_price") != null && !jsData.getString("discount_price").equalsIgnoreCase("null")){
                                dPrice = jsData.getString("discount_price");
                            }

                            try {
                                DecimalFormat f = new DecimalFormat("##.##");
                                // If formatting throws, dPrice keeps the server text and is parsed
                                // as it stands; an empty dPrice fails parseDouble and leaves
                                // discountPrice at 0.
                                dPrice = f.format(dPrice);
                            }catch (Exception ev){
                                System.out.print(ev.getMessage());
                            }

                            discountPrice = Double.parseDouble(dPrice);
                        }catch (Exception e){
                            System.out.print(e.getMessage());
                        }

                        String rPrice = "";
                        String reguralPrice = "";

                        // Unlike the discount lookup, this one has no local try, so a missing
                        // price key jumps to the inner catch and skips the price and rating
                        // display.
                        if (jsData.getString("price") != null && !jsData.getString("price").equalsIgnoreCase("null")){
                            reguralPrice = jsData.getString("price");
                        }


                        if (reguralPrice != null && reguralPrice.length() > 0) {
                            try{
                                DecimalFormat f = new DecimalFormat("##.##");
                                // "##.##" keeps at most two decimals and drops trailing zeros:
                                // "120.456" shows as 120.46 and "120.50" as 120.5; an unparseable
                                // price leaves rPrice empty so "Rs. " shows alone.
                                rPrice = f.format(Double.parseDouble(reguralPrice));
                            }catch (Exception e){
                                System.out.print(e.getMessage());
                            }
                        }

                        // With an offer, txtDiscount shows the regular price and txtPrice the
                        // offer as a raw double, so price "120.5" with discount "99" gives "Rs.
                        // 120.5" and "Rs. 99.0".
                        if (discountPrice > 0) {
                            txtDiscount.setVisibility(TextView.VISIBLE);
                            layLine.setVisibility(RelativeLayout.VISIBLE);
                            txtDiscount.setText("Rs. " + rPrice);
                            txtPrice.setText("Rs. " + discountPrice);
                        } else {
                            txtDiscount.setVisibility(TextView.GONE);
                            layLine.setVisibility(RelativeLayout.GONE);
                            txtPrice.setText("Rs. " + rPrice);
                        }

                        double rating = 0;
                        try{

                            // Only digit characters are kept, so a decimal point or percent sign
                            // is dropped; the digits are read as a score out of 100 and scaled to
                            // 5, so "80%" gives 80 and then 4.0.
                            String getRating = jsData.getString("rating");
                            int  intLength = getRating.length();
                            String numberstring="";
                            for(int i = 0; i < intLength; i++){
                                Character c = getRating.charAt(i);
                                //**** check for digit
                                if (Character.isDigit(c)) {
                                    //**** if its a number add to our string
                                    numberstring += c;
                                }
                            }

                            // With no digits the empty string fails to parse and rating stays 0,
                            // which turns every star off.
                            rating = Double.parseDouble(numberstring);

                            rating = (rating/100)*5;

                        } catch (Exception e){
                            System.out.print(e.getMessage());
                        }

                        // Each star count covers a half-open band: (0,1] lights one, (1,2] two, up
                        // to above 4 for five; 4.0 from the example lights four, while "81" gives
                        // 4.05 and lights five.
                        if (rating == 0){
                            imgStar_1.setImageResource(R.drawable.star_off);
                            imgStar_2.setImageResource(R.drawable.star_off);
                            imgStar_3.setImageResource(R.drawable.star_off);
                            imgStar_4.setImageResource(R.drawable.star_off);
                            imgStar_5.setImageResource(R.drawable.star_off);
                        }

                        if (rating > 0 && rating <= 1) {
                            imgStar_1.setImageResource(R.drawable.star);
                            imgStar_2.setImageResource(R.drawable.star_off);
                            imgStar_3.setImageResource(R.drawable.star_off);
                            imgStar_4.setImageResource(R.drawable.star_off);
                            imgStar_5.setImageResource(R.drawable.star_off);
                        } else if (rating > 1 && rating <= 2){
                            imgStar_1.setImageResource(R.drawable.star);
                            imgStar_2.setImageResource(R.drawable.star);
                            imgStar_3.setImageResource(R.drawable.star_off);
                            imgStar_4.setImageResource(R.drawable.star_off);
                            imgStar_5.setImageResource(R.drawable.star_off);
                        } else if (rating > 2 && rating <= 3){
                            imgStar_1.setImageResource(R.drawable.star);
                            imgStar_2.setImageResource(R.drawable.star);
                            imgStar_3.setImageResource(R.drawable.star);
                            imgStar_4.setImageResource(R.drawable.star_off);
                            imgStar_5.setImageResource(R.drawable.star_off);
                        } else if (rating > 3 && rating <= 4){
                            imgStar_1.setImageResource(R.drawable.star);
                            imgStar_2.setImageResource(R.drawable.star);
                            imgStar_3.setImageResource(R.drawable.star);
                            imgStar_4.setImageResource(R.drawable.star);
                            imgStar_5.setImageResource(R.drawable.star_off);
                        } else if (rating > 4){
                            imgStar_1.setImageResource(R.drawable.star);
                            imgStar_2.setImageResource(R.drawable.star);
                            imgStar_3.setImageResource(R.drawable.star);
                            imgStar_4.setImageResource(R.drawable.star);
                            imgStar_5.setImageResource(R.drawable.star);
                        }

                    } else {
                        // A missing message key here is caught by the inner catch, so no toast
                        // appears.
                        Toast.makeText(FooditemDescriptionActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }

            } catch (Exception ev) {
                ev.getStackTrace();
                Toast.makeText(FooditemDescriptionActivity.this, "Unable to load product details", Toast.LENGTH_SHORT).show();
            }
            // Runs on every path, including the parse failure above.
            progressDialog.dismiss();
        }
    }

    /**
     * Adds one dot per adapter page with 4-pixel side margins and marks the first as selected;
     * dots are appended to pager_indicator without removing any already there.
     */
    private void setUiPageViewController() {
        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);
        }

        if (dotsCount > 0) {
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }

    /**
     * Each call creates a new Timer and stores it in timer, which onDestroy cancels.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer();
        // seconds * 1000 gives the period in milliseconds; the zero delay makes the first tick run
        // at once and show page 0.
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    /**
     * Runs on the Timer's background thread, so all pager work is posted to the UI thread.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(new Runnable() {
                public void run() {

                    // Checking against the current count keeps setCurrentItem in range; with zero
                    // pages every tick sets item 0.
                    if (page >= mAdapter.getCount()) {
                        page = 0;
                    }
                    intro_images.setCurrentItem(page);
                    page++;
                }
            });
        }
    }

    /**
     * Required by the listener interface; scroll progress needs no handling here.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Every dot is reset before the selected one is marked, so exactly one shows as selected;
        // position comes from the pager, so it is within dots when both were built from the same
        // adapter.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }

        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * True when there is an active network that is connected or still connecting; it does not
     * check that the server can be reached.
     */
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        return ((info != null) && info.isConnectedOrConnecting());
    }

    /**
     * Posts one basket addition; strings[0] is the quantity and strings[1] the product id, and the
     * user id is read from preferences again at request time.
     */
    class addToCart extends AsyncTask<String, String, String> {

        /**
         * Same unshown-dialog start as getProductData, so the final dismiss always has an object.
         */
        ProgressDialog progressDialog = new ProgressDialog(FooditemDescriptionActivity.this, R.style.mDialog);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(FooditemDescriptionActivity.this, FooditemDescriptionActivity.this.getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(FooditemDescriptionActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs;

            nameValuePairs = new ArrayList<NameValuePair>();
            // The stored text is sent as is, not the int parsed in the click handler.
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("qty", strings[0]));
            nameValuePairs.add(new BasicNameValuePair("product_id", strings[1]));

            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.shop.example/webapi/v1/add_to_cart.php?webtype=food");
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
                // A null or non-JSON body ends in the outer catch with the "Could not add to
                // basket" toast.
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // Only "1" counts as success here, unlike the product load, which also accepts
                    // "true".
                    boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ? "true" : "false");
                    if (status) {

                        Intent broadcastIntent = new Intent();
                        // On success, an implicit broadcast with this action and the default
                        // category reaches any registered receiver; the server's message toast
                        // follows on both success and failure.
                        broadcastIntent.setAction("com.rallaren.fittrage.intent.action.PROCESS_RESPONSE");
                        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        sendBroadcast(broadcastIntent);

                    }
                    Toast.makeText(FooditemDescriptionActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    System.out.print(e.getMessage());
                }
            } catch (Exception ev) {
                ev.getStackTrace();
                Toast.makeText(FooditemDescriptionActivity.this, "Could not add to basket", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each lifecycle callback passes this activity and its callback name on to
        // HeaderActivity.lifecycle.
        HeaderActivity.lifecycle(this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // geView runs on every onStart, so it repeats whenever the activity becomes visible again.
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
        // timer is null when the gallery never loaded; cancelling stops later ticks, so RemindTask
        // no longer touches the pager after destruction.
        if (timer != null) {
            timer.cancel();
        }
        HeaderActivity.lifecycle(this, "onDestroy");
    }
}
