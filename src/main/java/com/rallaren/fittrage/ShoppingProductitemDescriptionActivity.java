/*
 * Shows one shop product's detail screen. onCreate reads the product ID from preferences and
 * starts getProductData, which posts it to the product-detail endpoint. That task fills the name,
 * description, gallery pager, option spinners, prices and additional info, then chains
 * getProductRating to load reviews and the overall stars. Options are held in the parallel lists
 * optionArr (distinct parent labels) and optionInfoArr (the variants under each label), which the
 * two spinner listeners and the add button index into. The add button posts quantity, product ID
 * and, for configurable products, the chosen variant's option_id through addToCart; the rating
 * dialog posts a review through RateMe, which reloads reviews on success. A Timer advances the
 * gallery pager every five seconds until onDestroy cancels it.
 */
package com.rallaren.fittrage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.adapter.AdditionalInfoAdapter;
import com.rallaren.adapter.ConsultantCustomerReviewsAdapter;
import com.rallaren.adapter.SpinnerAdapter;
import com.rallaren.adapter.ViewPagerShoppingitemAdapter;
import com.rallaren.utils.NonScrollListView;
import com.rallaren.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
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
 * Implements ViewPager.OnPageChangeListener so the gallery pager reports page changes to
 * onPageSelected. That keeps the indicator dots in step with the shown image, whether the user
 * swipes or RemindTask moves the pager.
 */
public class ShoppingProductitemDescriptionActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener{

    private ViewPagerShoppingitemAdapter mAdapter;
    private ViewPager intro_images;
    /**
     * Image URLs from the response's gallery_image array, in response order. The pager adapter
     * shows them and the gallery button passes the same list to GalleryActivity. It is assigned
     * only after a successful detail load, so before then the gallery button sends a null extra.
     */
    private ArrayList<String> getGalleryData;
    Spinner spinnerFlavour,spinnerOptioninfo;
    TextView txtProductPrice,txtProductName,txtDescription,txtAssured,txtDiscount,txtPricerange_old,txtCountReview;
    ImageView imgAssured,flavourArrow_icon,weightArrow_icon,imgStar_1,imgStar_2,imgStar_3,imgStar_4,imgStar_5;
    Button btnMinus,btnPlus,btnAdd,btnGallery,btnViewReview,btnPostReview;
    EditText txtQuantity;
    NonScrollListView mlistview,rateListview;
    /**
     * Row maps for the two NonScrollListViews: getAdditionalArr holds id/label/value entries for
     * mlistview, and getReviewList holds one map per review for rateListview.
     */
    ArrayList<HashMap<String,String>> getAdditionalArr,getReviewList;
    PreferenceHelper preferenceHelper;
    LinearLayout layInfo_left,layInfo_right,layReviewContent;
    private LinearLayout pager_indicator;
    RelativeLayout flavourSelectionLay,optinChildSelectionLay,discountLay;
    /**
     * Distinct parent option labels in first-seen order: flavour or quantity values for
     * Supplements, size values for Apparels. Each entry becomes one row of spinnerFlavour.
     */
    ArrayList<String> optionArr;
    /**
     * Parallel to optionArr: entry i holds every variant map whose parent label equals
     * optionArr.get(i). Each map carries option_id, the option fields, price and discount_price.
     * Both spinner listeners and the add button index into it by spinner position, so the two
     * lists must stay aligned.
     */
    ArrayList<ArrayList<HashMap<String,String>>> optionInfoArr;
    ScrollView content_layout;
    /**
     * Next gallery index for RemindTask to show; it wraps to 0 once it reaches the adapter's
     * count.
     */
    int page = 0;
    /**
     * Product ID parsed from preferences in onCreate. It stays 0 if parsing fails, and every
     * request task sends whatever value it holds.
     */
    int mProductID = 0;
    /**
     * Option field names the parent and child spinners group on. They are set from the first and
     * second configurable_attributes entries and stay empty when the codes don't match, which
     * changes how options are grouped and whether the child spinner fills.
     */
    String optionParentLabel="",optionChildLabel="";
    /**
     * Toggle counter for the review section: an odd value means the next click opens it, an even
     * value closes it. It starts at 1, so the first click opens.
     */
    int viewShowVisibleCounter = 1;
    /**
     * Star count picked in the rating dialog, from 1 to 5; 0 means none chosen yet and blocks
     * sending. Because it is a field and isn't reset when the dialog is rebuilt, a reopened dialog
     * keeps the last choice.
     */
    int ratingValue = 0;
    /**
     * Kept as a field so RateMe can dismiss the dialog after a successful post and the cancel
     * button can close it.
     */
    AlertDialog ratingDialogAndroid;
    /**
     * Indicator dot views, one per gallery image, built by setUiPageViewController. dotsCount is
     * their number and bounds the loop in onPageSelected.
     */
    private ImageView[] dots;
    private int dotsCount;
    /**
     * product_type from the detail response. The value "configurable" makes the add button and
     * addToCart send an option_id. It is null until the detail load succeeds, so an add before
     * then takes the simple-product path.
     */
    String productType;
    /**
     * Binds the views, sets the pager transform and every click and selection listener, then
     * starts the detail download. The spinner listeners can only fire once that download has given
     * the spinners adapters, by which time optionInfoArr is filled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_product_item_description);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(this,"shopping");
        preferenceHelper = new PreferenceHelper(this);
        intro_images = (ViewPager) findViewById(R.id.pager_introduction);
        mlistview = (NonScrollListView) findViewById(R.id.mlistview);
        layInfo_left = (LinearLayout) findViewById(R.id.layInfo_left);
        layInfo_right = (LinearLayout) findViewById(R.id.layInfo_right);
        pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);

        spinnerFlavour = (Spinner) findViewById(R.id.spinnerFlavour);
        spinnerOptioninfo = (Spinner) findViewById(R.id.spinnerOptioninfo);
        txtProductPrice = (TextView) findViewById(R.id.txtProductPrice);
        txtProductName = (TextView) findViewById(R.id.txtProductName);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        imgAssured = (ImageView) findViewById(R.id.imgAssured);
        txtAssured = (TextView) findViewById(R.id.txtAssured);
        btnMinus = (Button) findViewById(R.id.btnMinus);
        btnPlus = (Button) findViewById(R.id.btnPlus);
        txtQuantity = (EditText) findViewById(R.id.txtQuantity);
        btnAdd = (Button) findViewById(R.id.btnAdd);
        btnGallery = (Button) findViewById(R.id.btnGallery);
        txtDiscount = (TextView) findViewById(R.id.txtDiscount);

        flavourArrow_icon = (ImageView) findViewById(R.id.flavourArrow_icon);
        weightArrow_icon = (ImageView) findViewById(R.id.weightArrow_icon);

        flavourSelectionLay = (RelativeLayout) findViewById(R.id.flavourSelectionLay);
        optinChildSelectionLay = (RelativeLayout) findViewById(R.id.optinChildSelectionLay);
        discountLay = (RelativeLayout) findViewById(R.id.discountLay);
        txtPricerange_old = (TextView) findViewById(R.id.txtPricerange_old);
        content_layout = (ScrollView) findViewById(R.id.content_layout);

        btnViewReview = (Button) findViewById(R.id.btnViewReview);
        txtCountReview = (TextView) findViewById(R.id.txtCountReview);
        imgStar_1 = (ImageView) findViewById(R.id.imgStar_1);
        imgStar_2 = (ImageView) findViewById(R.id.imgStar_2);
        imgStar_3 = (ImageView) findViewById(R.id.imgStar_3);
        imgStar_4 = (ImageView) findViewById(R.id.imgStar_4);
        imgStar_5 = (ImageView) findViewById(R.id.imgStar_5);
        layReviewContent = (LinearLayout) findViewById(R.id.layReviewContent);
        btnPostReview = (Button) findViewById(R.id.btnPostReview);
        rateListview = (NonScrollListView) findViewById(R.id.rateListview);

        // The review list starts hidden; btnViewReview toggles it, tracked by
        // viewShowVisibleCounter.
        layReviewContent.setVisibility(View.GONE);

        intro_images.setPageTransformer(false, new ViewPager.PageTransformer() {
           @Override
            public void transformPage(View page, float position) {
                // Scales pages by their distance from the centre. Position 0 gives
                // normalizedposition 1 and scale 1.0; position ±1 gives 0 and scale 0.5; position
                // 0.5 gives 0.5 and scale 0.75.
                float normalizedposition = Math.abs(Math.abs(position) - 1);
                page.setScaleX(normalizedposition / 2 + 0.5f);
                page.setScaleY(normalizedposition / 2 + 0.5f);
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The toolbar's up arrow simply closes this screen.
                finish();
            }
        });

        try {
            // A missing or non-numeric stored ID leaves mProductID at 0, and the detail request is
            // still sent with 0.
            mProductID = Integer.parseInt(preferenceHelper.getShoppingProductID());
        } catch (Exception ev) {
            System.out.print(ev.getMessage());
        }

        // Loads the product asynchronously. The spinners get adapters only in its onPostExecute,
        // so the listeners below don't run before optionInfoArr exists.
        new getProductData().execute();

//        spinner item selectedListener------------------>
        spinnerFlavour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

               // position indexes optionInfoArr directly because the spinner's adapter was built
               // from optionArr, whose entries line up one to one with optionInfoArr's groups.
               ArrayList<HashMap<String,String>> infoArr = optionInfoArr.get(position);
                ArrayList<String> mFlavourArr = new ArrayList<>();
                // Edits the selected row view in place. Labels longer than 12 characters are cut
                // to 12 plus "...", so a 17-character label shows its first 12 characters followed
                // by "...".
                TextView txtValue = (TextView) view.findViewById(R.id.txtPlace);
                String getLabel = txtValue.getText().toString();
                if(getLabel.length()>12) {
                    String substr = getLabel.substring(0, 12);
                    txtValue.setText(substr + "...");
                }

                // Only the first entry gets a trailing "*" and its own text color; every other
                // selection is drawn in the second color.
                if(position == 0) {
                    txtValue.setTextColor(Color.parseColor("#FF424242"));
                    txtValue.setText( txtValue.getText().toString()+"*");
                }else{
                    txtValue.setTextColor(Color.parseColor("#000000"));
                }
                // The group's first variant supplies the price shown right after a parent choice.
                // The child spinner's listener then replaces it with the chosen variant's price.
                if(infoArr.size()>0){
                    HashMap<String,String> mMap = infoArr.get(0);
                    txtProductPrice.setText( mMap.get("price"));

                    // A value that won't parse leaves 0, which hides the discount row. Parsing
                    // already sees "0" for discounts the server sent as "null" or empty, because
                    // getProductData substitutes it.
                    double discountPrice = 0;
                    try {
                        discountPrice = Double.parseDouble(mMap.get("discount_price"));
                    }catch (Exception ev){
                        System.out.print(ev.getMessage());
                    }

                    // A discount above 0 shows the regular price in txtPricerange_old inside
                    // discountLay and the discount as the main price; otherwise only price is
                    // shown.
                    if(discountPrice>0){
                        discountLay.setVisibility(View.VISIBLE);
                        // DecimalFormat "##.##" keeps at most two decimals and drops trailing
                        // zeros: 1299.50 becomes "1299.5" and 49.999 rounds to "50". The integer
                        // part is never cut.
                        txtPricerange_old.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(mMap.get("price"))));
                        txtProductPrice.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(mMap.get("discount_price"))));
                    }else{
                        discountLay.setVisibility(View.GONE);
                        txtProductPrice.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(mMap.get("price"))));
                    }
                    // For Supplements, child entries come from the field named by
                    // optionChildLabel; for Apparels they come from option_color. They are added
                    // in group order, so a child spinner position equals an infoArr index. With no
                    // matching rule, mFlavourArr stays empty and the child row is hidden.
                    if(preferenceHelper.getShoppingCatName().equalsIgnoreCase("Supplements") && optionChildLabel.length()>0
                            && optionChildLabel.equalsIgnoreCase("option_weight")){
                    for(int aind=0; aind<infoArr.size();aind++){
                        mFlavourArr.add(infoArr.get(aind).get("option_weight"));
                    }
                }else if(preferenceHelper.getShoppingCatName().equalsIgnoreCase("Supplements") && optionChildLabel.length()>0
                            && optionChildLabel.equalsIgnoreCase("option_quantity")) {
                    for (int aind = 0; aind < infoArr.size(); aind++) {
                        mFlavourArr.add(infoArr.get(aind).get("option_quantity"));
                    }
                }else if(preferenceHelper.getShoppingCatName().equalsIgnoreCase("Apparels")){
                    for(int aind=0; aind<infoArr.size();aind++){
                        mFlavourArr.add(infoArr.get(aind).get("option_color"));
                    }
                }
                }

                // A one-entry child list hides its dropdown arrow because there is nothing to
                // switch to, but the row is still shown so the single value is visible.
                if(mFlavourArr.size()>0) {
                    SpinnerAdapter mAdapter = new SpinnerAdapter(ShoppingProductitemDescriptionActivity.this, mFlavourArr, R.layout.row_spinner);
                    spinnerOptioninfo.setAdapter(mAdapter);
                    optinChildSelectionLay.setVisibility(View.VISIBLE);
                    if(mFlavourArr.size() == 1){
                        weightArrow_icon.setVisibility(View.GONE);
                    }else{
                        weightArrow_icon.setVisibility(View.VISIBLE);
                    }
                }else{
                    // Clearing the adapter leaves spinnerOptioninfo with no selection, so its
                    // getSelectedItemPosition returns -1; the add button maps that to variant 0.
                    spinnerOptioninfo.setAdapter(null);
                    optinChildSelectionLay.setVisibility(View.GONE);
                }
                // The parent arrow is hidden when only one group exists.
                if(optionInfoArr.size() == 1){
                    flavourArrow_icon.setVisibility(View.GONE);
                }else{
                    flavourArrow_icon.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerOptioninfo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Reads the parent selection to find the group. position then indexes infoArr
                // directly because the child list was built from it in the same order.
                int index = spinnerFlavour.getSelectedItemPosition();
                ArrayList<HashMap<String,String>> infoArr = optionInfoArr.get(index);
                HashMap<String,String> map = infoArr.get(position);
                txtProductPrice.setText( "Rs. "+new DecimalFormat("##.##").format(Double.parseDouble(map.get("price"))));

                // Applies the same discount rule as the parent listener: a discount_price above 0
                // shows both prices, otherwise only price is shown.
                double discountPrice = 0;
                try {
                    discountPrice = Double.parseDouble(map.get("discount_price"));
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
                if(discountPrice>0){
                    discountLay.setVisibility(View.VISIBLE);
                    txtPricerange_old.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(map.get("price"))));
                    txtProductPrice.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(map.get("discount_price"))));
                }else{
                    discountLay.setVisibility(View.GONE);
                    txtProductPrice.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(map.get("price"))));
                }

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Missing or non-numeric quantity text counts as 0, so plus then shows 1.
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int getQuantity = 0;
                try {
                    getQuantity = Integer.parseInt(txtQuantity.getText().toString());
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                txtQuantity.setText(String.valueOf(getQuantity + 1));
            }
        });
        // This button never takes the quantity below 0. Non-numeric text counts as 0 and is left
        // unchanged.
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int getQuantity = 0;
                try {
                    getQuantity = Integer.parseInt(txtQuantity.getText().toString());
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                if (getQuantity > 0) {
                    txtQuantity.setText(String.valueOf(getQuantity - 1));
                }
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // User ID comes from preferences. A missing or non-numeric value counts as 0 and
                // sends the user to SignInActivity instead of adding to the cart.
                int userID = 0;
                try {
                    userID = Integer.parseInt(preferenceHelper.getUserID());
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }

                if (userID > 0) {
                    int getQty = 0;
                    try {
                        getQty = Integer.parseInt(txtQuantity.getText().toString().trim());
                    } catch (Exception ev) {
                        System.out.print(ev.getMessage());
                    }
                    // A quantity of 0, or an empty or non-numeric one, is rejected with a toast
                    // and nothing is sent.
                    if (getQty > 0) {
                        // Configurable products send the chosen variant: the group comes from
                        // spinnerFlavour and the variant from spinnerOptioninfo, clamped from -1
                        // to 0 when the child spinner is empty. That variant's option_id becomes
                        // the third task parameter, which addToCart reads only for configurable
                        // products.
                        if (productType != null && productType.length() > 0 && productType.equalsIgnoreCase("configurable")) {
                            int flavourIndex = spinnerFlavour.getSelectedItemPosition();
                            ArrayList<HashMap<String, String>> infoArr = optionInfoArr.get(flavourIndex);
                            int flavourinIndex = spinnerOptioninfo.getSelectedItemPosition();
                            HashMap<String, String> map = infoArr.get(flavourinIndex < 0 ? 0 : flavourinIndex);
                            new addToCart().execute(new String[]{String.valueOf(getQty),String.valueOf(mProductID), map.get("option_id")});
                        }else {
                            // Simple products pass just two parameters: quantity and product ID.
                            new addToCart().execute(new String[]{String.valueOf(getQty),String.valueOf(mProductID)});
                        }
                    }else{
                        Toast.makeText(ShoppingProductitemDescriptionActivity.this,"Select Quantity",Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Intent intent = new Intent(ShoppingProductitemDescriptionActivity.this, SignInActivity.class);
                    startActivity(intent);
                }

            }
        });

        btnGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ShoppingProductitemDescriptionActivity.this, GalleryActivity.class);
                // Hands the image URL list to GalleryActivity under the "images" key.
                intent.putStringArrayListExtra("images",getGalleryData);
                startActivity(intent);
            }
        });

        btnPostReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ratingDialog();
            }
        });

        btnViewReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An odd counter opens the reviews and shows the up arrow; an even counter closes
                // them and shows the down arrow. For example, the first click sees 1 and opens,
                // the counter becomes 2, and the next click closes.
                if(viewShowVisibleCounter % 2 == 0){
                    layReviewContent.setVisibility(View.GONE);
                    // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
                    // setBackgroundDrawable.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        btnViewReview.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
                    } else {
                        btnViewReview.setBackground(getResources().getDrawable(R.drawable.ic_arrow_down));
                    }
                }else{
                    layReviewContent.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                        btnViewReview.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                    } else {
                        btnViewReview.setBackground(getResources().getDrawable(R.drawable.ic_arrow_up));
                    }
                    // Scrolls to the bottom 100 ms later, so the review list just made visible has
                    // been laid out and counts toward the scroll height.
                    content_layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            content_layout.fullScroll(ScrollView.FOCUS_DOWN);
                        }
                    }, 100L);
                }
                viewShowVisibleCounter++;
            }
        });


    }


    /**
     * Downloads the product detail, builds the whole screen from it, then starts getProductRating.
     * onCreate starts it once.
     */
    class getProductData extends AsyncTask<String,String,String> {
        /**
         * Replaced by ProgressDialog.show when connected. Offline, this never-displayed instance
         * stays in place, so the dismiss in onPostExecute still has an object to call.
         */
        ProgressDialog progressDialog = new ProgressDialog(ShoppingProductitemDescriptionActivity.this, R.style.AppCompatAlertDialogStyle);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Offline only warns: doInBackground still runs, its request fails, and onPostExecute
            // receives null.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT)
                        .show();
            } else {
                progressDialog = ProgressDialog.show(ShoppingProductitemDescriptionActivity.this, "", "Please Wait...", true);
            }
        }
        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Sends a form-encoded POST with product_id. Any exception during the request is
            // swallowed and the method returns null.
            nameValuePairs.add(new BasicNameValuePair("product_id", String.valueOf(mProductID)));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.shop-api.example/webapi/v1/product-detail.php");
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

            try{
                // A null or non-JSON response throws here and is caught by the outer handler.
                // Nothing is filled, but the scroll, the dismissal and the rating load below still
                // run.
                JSONObject jsonObject = new JSONObject(getResponse);
                try{
                    // status counts as success when it is "1" or "true", ignoring case; any other
                    // value shows the server's message.
                    Boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") || jsonObject.getString("status").equalsIgnoreCase("true") ?"true":"false");
                    if(status){
                        JSONObject jsData = jsonObject.getJSONObject("data");

                        txtProductName.setText(jsData.getString("name"));
                        productType = jsData.getString("product_type");
                        txtDescription.setText(Html.fromHtml(jsData.getString("description")));
                        int rating = 0;
                        // A non-numeric rating leaves 0 and clears all stars. getProductRating
                        // later overwrites these stars with overall_rating.
                        try{
                            rating = Integer.parseInt(jsData.getString("rating"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        funOverallRate(rating);
                        // Each optional block has its own try, so a missing authenticity_100,
                        // gallery or attribute entry skips only that block.
                        try{
                            txtAssured.setText(jsData.getJSONObject("authenticity_100").getString("text"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                        try{
                            Picasso.with(ShoppingProductitemDescriptionActivity.this).load(jsData.getJSONObject("authenticity_100").getString("image"))
                                    .fit().centerCrop().placeholder(R.drawable.no_images).error(R.drawable.no_images).into(imgAssured);
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                        // Rebuilt on each load and filled in response order, which sets both the
                        // pager order and the list passed to the gallery.
                        getGalleryData = new ArrayList<String>();
                        try{
                            JSONArray galleryArr = jsData.getJSONArray("gallery_image");
                            for(int gind=0; gind<galleryArr.length();gind++) {
                                getGalleryData.add(galleryArr.getString(gind));
                            }

                             // The adapter, dots and auto-advance are set up even for an empty
                             // array; the timer then just keeps selecting page 0.
                             mAdapter = new ViewPagerShoppingitemAdapter(ShoppingProductitemDescriptionActivity.this,getGalleryData);
                            intro_images.setAdapter(mAdapter);
                            intro_images.setCurrentItem(0);
                            intro_images.setOnPageChangeListener(ShoppingProductitemDescriptionActivity.this);
                            setUiPageViewController();
                            // Starts the five-second auto-advance, which lasts until onDestroy
                            // cancels the timer.
                            pageSwitcher(5);

                            // With no images the button is hidden but keeps its space, because
                            // INVISIBLE is used rather than GONE.
                            if (galleryArr.length() < 1) {
                                btnGallery.setVisibility(View.INVISIBLE);

                            }
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                        JSONObject jsObj;
                        try{
                            // The first attribute picks the parent field: flavour maps to
                            // option_flavour and quantityt to option_quantity. The second picks
                            // the child field from weightinlb or quantityt. Any other code leaves
                            // that label empty.
                            JSONArray configArr = jsData.getJSONArray("configurable_attributes");
                            if(configArr.length()>0){
                                jsObj = configArr.getJSONObject(0);
                                if(jsObj.getString("code").equalsIgnoreCase("flavour")){
                                    optionParentLabel ="option_flavour";
                                } else if(jsObj.getString("code").equalsIgnoreCase("quantityt")){
                                    optionParentLabel ="option_quantity";
                                }
                            }

                            if(configArr.length()>1){
                                jsObj = configArr.getJSONObject(1);
                                if(jsObj.getString("code").equalsIgnoreCase("weightinlb")){
                                    optionChildLabel ="option_weight";
                                }else if(jsObj.getString("code").equalsIgnoreCase("quantityt")){
                                    optionChildLabel ="option_quantity";
                                }
                            }
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }

                        // Fresh lists on each load, built below as parallel lists where
                        // optionArr.get(i) labels the group optionInfoArr.get(i).
                        optionArr = new ArrayList<String>();
                        optionInfoArr = new ArrayList<>();
                        // This read has no try of its own. A missing options key jumps to the
                        // outer handler, so prices, spinners and additional info stay unfilled.
                        JSONArray optionsArr = jsData.getJSONArray("options");
                        if(optionsArr.length()>0){
                            // With variants present, the price display is left to the spinner
                            // listeners, so the discount row starts hidden.
                            discountLay.setVisibility(View.GONE);
                            for(int aind=0; aind<optionsArr.length();aind++){
                                jsObj = optionsArr.getJSONObject(aind);
                                // Every key read here must exist in each option object. A missing
                                // one throws JSONException to the outer handler and stops the rest
                                // of the build. option_amount and option_package are not kept, but
                                // their absence still throws.
                                String getOptionID = jsObj.getString("option_id");
                                String getOptionName = jsObj.getString("option_flavour");
                                String getOptionWeight = jsObj.getString("option_weight");
                                String getOptionQuantity = jsObj.getString("option_quantity");
                                String getOptionColor = jsObj.getString("option_color");
                                String getOptionSize = jsObj.getString("option_size");
                                String getOptionPrice = jsObj.getString("price");
                                jsObj.getString("option_amount");
                                jsObj.getString("option_package");

                                String getOptionDiscountPrice ;
                                // A literal "null" or an empty discount becomes "0", so later
                                // parses yield 0 and hide the discount row.
                                if(!jsObj.getString("discount_price").equalsIgnoreCase("null") && !jsObj.getString("discount_price").equalsIgnoreCase("")){
                                    getOptionDiscountPrice  = jsObj.getString("discount_price");
                                }else{
                                    getOptionDiscountPrice  = "0";
                                }
                                // Grouping depends on the stored category: Supplements group by
                                // optionParentLabel's field and Apparels by option_size. Any other
                                // category adds nothing, leaving optionArr empty and the parent
                                // row hidden.
                                String catname = preferenceHelper.getShoppingCatName();
                                if(catname.equalsIgnoreCase("Supplements")){
                                    // When the label already exists, the variant is appended to
                                    // its group. With flavour as parent, variants A (Choc, 1 lb),
                                    // B (Vanilla, 1 lb) and C (Choc, 2 lb) yield optionArr [Choc,
                                    // Vanilla] and optionInfoArr [[A, C], [B]].
                                    if(optionParentLabel.equalsIgnoreCase("option_flavour") && optionArr.contains(getOptionName)){
                                        int index = optionArr.indexOf(getOptionName);
                                        ArrayList<HashMap<String,String>> mapArr = optionInfoArr.get(index);
                                        HashMap<String,String> map = new HashMap<>();
                                        map.put("option_id",getOptionID);
                                        map.put("option_flavour",getOptionName);
                                        map.put("option_weight",getOptionWeight);
                                        map.put("option_quantity",getOptionQuantity);
                                        map.put("option_size",getOptionSize);
                                        map.put("option_color",getOptionColor);
                                        map.put("price",getOptionPrice);
                                        map.put("discount_price",getOptionDiscountPrice);
                                        mapArr.add(map);
                                        optionInfoArr.set(index,mapArr);
                                    }else if(optionParentLabel.equalsIgnoreCase("option_quantity") && optionArr.contains(getOptionQuantity)){
                                        int index = optionArr.indexOf(getOptionQuantity);
                                        ArrayList<HashMap<String,String>> mapArr = optionInfoArr.get(index);
                                        HashMap<String,String> map = new HashMap<>();
                                        map.put("option_id",getOptionID);
                                        map.put("option_flavour",getOptionName);
                                        map.put("option_weight",getOptionWeight);
                                        map.put("option_quantity",getOptionQuantity);
                                        map.put("option_size",getOptionSize);
                                        map.put("option_color",getOptionColor);
                                        map.put("price",getOptionPrice);
                                        map.put("discount_price",getOptionDiscountPrice);
                                        mapArr.add(map);
                                        optionInfoArr.set(index,mapArr);
                                    }else{
                                        if(optionParentLabel.equalsIgnoreCase("option_flavour")){
                                            optionArr.add(getOptionName);
                                        }else if(optionParentLabel.equalsIgnoreCase("option_quantity")){
                                            optionArr.add(getOptionQuantity);
                                        }
                                        HashMap<String,String> map = new HashMap<>();
                                        ArrayList<HashMap<String,String>> mapArr = new ArrayList<>();
                                        map.put("option_id",getOptionID);
                                        map.put("option_flavour",getOptionName);
                                        map.put("option_weight",getOptionWeight);
                                        map.put("option_quantity",getOptionQuantity);
                                        map.put("option_size",getOptionSize);
                                        map.put("option_color",getOptionColor);
                                        map.put("price",getOptionPrice);
                                        map.put("discount_price",getOptionDiscountPrice);
                                        mapArr.add(map);
                                        optionInfoArr.add(mapArr);
                                    }
                                }else if(catname.equalsIgnoreCase("Apparels")) {
                                    // Apparels ignore optionParentLabel and group by option_size
                                    // in the same way; the colors within a size become the child
                                    // spinner's entries.
                                    if (optionArr.contains(getOptionSize)) {
                                        int index = optionArr.indexOf(getOptionSize);
                                        ArrayList<HashMap<String, String>> mapArr = optionInfoArr.get(index);
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("option_id", getOptionID);
                                        map.put("option_flavour", getOptionName);
                                        map.put("option_weight", getOptionWeight);
                                        map.put("option_quantity", getOptionQuantity);
                                        map.put("option_size", getOptionSize);
                                        map.put("option_color", getOptionColor);
                                        map.put("price", getOptionPrice);
                                        map.put("discount_price",getOptionDiscountPrice);
                                        mapArr.add(map);
                                        optionInfoArr.set(index, mapArr);
                                    } else {
                                        optionArr.add(getOptionSize);
                                        HashMap<String, String> map = new HashMap<>();
                                        ArrayList<HashMap<String, String>> mapArr = new ArrayList<>();
                                        map.put("option_id", getOptionID);
                                        map.put("option_flavour", getOptionName);
                                        map.put("option_weight", getOptionWeight);
                                        map.put("option_quantity", getOptionQuantity);
                                        map.put("option_size", getOptionSize);
                                        map.put("option_color", getOptionColor);
                                        map.put("price", getOptionPrice);
                                        map.put("discount_price",getOptionDiscountPrice);
                                        mapArr.add(map);
                                        optionInfoArr.add(mapArr);
                                    }
                                }

                            }

                        }else{
                            // With no variants, the price comes from the product's own price and
                            // discount_price, and a "null" or empty discount counts as 0.
                            layInfo_right.setVisibility(View.GONE);
                            double discountPrice = 0;
                            try {
                                discountPrice = Double.parseDouble(!jsData.getString("discount_price").equalsIgnoreCase("null") && !jsData.getString("discount_price").equalsIgnoreCase("") ? jsData.getString("discount_price"):"0");
                            }catch (Exception ev){
                                System.out.print(ev.getMessage());
                            }
                            if(discountPrice>0){
                                discountLay.setVisibility(View.VISIBLE);
                                txtPricerange_old.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(jsData.getString("price"))));
                                txtProductPrice.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(jsData.getString("discount_price"))));
                            }else{
                                discountLay.setVisibility(View.GONE);
                                txtProductPrice.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(jsData.getString("price"))));
                            }
                        }

                        // The parent spinner and its row are shown only when at least one group
                        // label was collected. Its selection listener then fills the child spinner
                        // and the price.
                        if(optionArr.size()>0){
                            SpinnerAdapter mAdapter = new SpinnerAdapter(ShoppingProductitemDescriptionActivity.this,optionArr,R.layout.row_spinner);
                            spinnerFlavour.setAdapter(mAdapter);
                            flavourSelectionLay.setVisibility(View.VISIBLE);
                        }else{
                            flavourSelectionLay.setVisibility(View.GONE);
                        }

                        // Non-configurable products get their price set again from the top-level
                        // fields. Here a "null" discount fails to parse, is caught, and counts as
                        // 0.
                        if(jsData.getString("product_type").equalsIgnoreCase("configurable")){
                            layInfo_right.setVisibility(View.VISIBLE);
                        }else {
                            layInfo_right.setVisibility(View.GONE);
                            double discountPrice = 0;
                            try {
                                discountPrice = Double.parseDouble(jsData.getString("discount_price"));
                            }catch (Exception ev){
                                System.out.print(ev.getMessage());
                            }
                            if(discountPrice>0){
                                discountLay.setVisibility(View.VISIBLE);
                                txtPricerange_old.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(jsData.getString("price"))));
                                txtProductPrice.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(jsData.getString("discount_price"))));
                            }else{
                                discountLay.setVisibility(View.GONE);
                                txtProductPrice.setText("Rs. "+ new DecimalFormat("##.##").format(Double.parseDouble(jsData.getString("price"))));
                            }
                        }
                        HashMap<String, String> map;
                        // Each additional_info entry becomes an id/label/value map. A bad entry
                        // ends the loop but keeps the entries read so far, and the adapter is set
                        // either way.
                        getAdditionalArr = new ArrayList<HashMap<String, String>>();
                        try {
                            JSONArray addtionalInfoArr = jsData.getJSONArray("additional_info");
                            for (int aind = 0; aind < addtionalInfoArr.length(); aind++) {
                                map = new HashMap<String, String>();
                                JSONObject addtionalInfoObj = addtionalInfoArr.getJSONObject(aind);
                                map.put("id", addtionalInfoObj.getString("id"));
                                map.put("label", addtionalInfoObj.getString("label"));
                                map.put("value", addtionalInfoObj.getString("value"));

                                getAdditionalArr.add(map);
                            }
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }

                        AdditionalInfoAdapter additionalInfoAdapter = new AdditionalInfoAdapter(ShoppingProductitemDescriptionActivity.this, getAdditionalArr, R.layout.row_shopping_additional_info);
                        mlistview.setAdapter(additionalInfoAdapter);

                    }else{
                        Toast.makeText(ShoppingProductitemDescriptionActivity.this,jsonObject.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }

            }catch (Exception e){
                e.getStackTrace();
            }
            // Scrolls back to the top after the filled views are laid out. This and the steps
            // after it run whether or not parsing succeeded.
            content_layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    content_layout.fullScroll(ScrollView.FOCUS_UP);
                }
            }, 100L);
            // dismiss works both for the shown dialog and for the never-displayed offline
            // instance.
            progressDialog.dismiss();
            // Reviews load only after the detail, so their overall rating replaces the stars set
            // from the detail's rating.
            new getProductRating().execute();
        }
    }

    /**
     * Appends one dot per adapter page to pager_indicator, with 4-pixel side margins, and marks
     * the first dot as selected. It reads mAdapter's count, so it must run after the adapter is
     * set, and it adds to any existing children without clearing them.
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
     * Schedules RemindTask with no initial delay and a period of seconds × 1000 ms, so
     * pageSwitcher(5) advances every 5000 ms.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // period in milliseconds

    }

    /**
     * Held so onDestroy can cancel the auto-advance.
     */
    Timer timer;

    /**
     * Runs on the Timer's own thread, so it posts to the UI thread before touching the pager. With
     * 3 images it shows 0, 1, 2; then page reaches 3 and wraps to 0.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                public void run() {

                    // The wrap check runs before showing, so page always holds the next index to
                    // display. With an empty adapter every tick resets it to 0.
                    if (page >= mAdapter.getCount()) {
                        page = 0;
                    }
                    intro_images.setCurrentItem(page);
                    page++;
                }
            });

        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Called for swipes and for RemindTask's setCurrentItem alike. It resets every dot, then marks
     * the new one; position stays below dotsCount because the dots were sized from the same
     * adapter.
     */
    @Override
    public void onPageSelected(int position) {

        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }

        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));


    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Builds a fresh dialog on each call. The five stars set ratingValue, and send requires both a
     * rating and a comment that isn't blank before it starts RateMe. The dialog stays open until
     * RateMe succeeds or cancel is pressed.
     */
    private void ratingDialog(){
        View mView = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null);
        AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this, R.style.mRateDialog);
        alertDialogBuilderUserInput.setView(mView);
        Button btnSend = (Button) mView.findViewById(R.id.btnSend);
        Button btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        ImageView imgStar1 = (ImageView) mView.findViewById(R.id.imgStar_1);
        ImageView imgStar2 = (ImageView) mView.findViewById(R.id.imgStar_2);
        ImageView imgStar3 = (ImageView) mView.findViewById(R.id.imgStar_3);
        ImageView imgStar4 = (ImageView) mView.findViewById(R.id.imgStar_4);
        ImageView imgStar5 = (ImageView) mView.findViewById(R.id.imgStar_5);
        final EditText EditTextComment = (EditText) mView.findViewById(R.id.EditTextComment);

        // Each star sets ratingValue to its number and lights itself and every star before it.
        // Star 3, for example, gives ratingValue 3 with stars 1–3 on and 4–5 off.
        imgStar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingValue = 1;
                imgStar1.setImageResource(R.drawable.star);
                imgStar2.setImageResource(R.drawable.star_off);
                imgStar3.setImageResource(R.drawable.star_off);
                imgStar4.setImageResource(R.drawable.star_off);
                imgStar5.setImageResource(R.drawable.star_off);
            }
        });
        imgStar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingValue = 2;
                imgStar1.setImageResource(R.drawable.star);
                imgStar2.setImageResource(R.drawable.star);
                imgStar3.setImageResource(R.drawable.star_off);
                imgStar4.setImageResource(R.drawable.star_off);
                imgStar5.setImageResource(R.drawable.star_off);
            }
        });
        imgStar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingValue = 3;
                imgStar1.setImageResource(R.drawable.star);
                imgStar2.setImageResource(R.drawable.star);
                imgStar3.setImageResource(R.drawable.star);
                imgStar4.setImageResource(R.drawable.star_off);
                imgStar5.setImageResource(R.drawable.star_off);
            }
        });
        imgStar4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingValue = 4;
                imgStar1.setImageResource(R.drawable.star);
                imgStar2.setImageResource(R.drawable.star);
                imgStar3.setImageResource(R.drawable.star);
                imgStar4.setImageResource(R.drawable.star);
                imgStar5.setImageResource(R.drawable.star_off);
            }
        });
        imgStar5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingValue = 5;
                imgStar1.setImageResource(R.drawable.star);
                imgStar2.setImageResource(R.drawable.star);
                imgStar3.setImageResource(R.drawable.star);
                imgStar4.setImageResource(R.drawable.star);
                imgStar5.setImageResource(R.drawable.star);
            }
        });

        // The dialog is shown before the send and cancel listeners are attached. Both are attached
        // in the same UI-thread call, before any click can be handled.
        ratingDialogAndroid = alertDialogBuilderUserInput.create();
        ratingDialogAndroid.show();
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String rating = String.valueOf(ratingValue);
                String comment = EditTextComment.getText().toString();
                if(ratingValue == 0){
                    Toast.makeText(ShoppingProductitemDescriptionActivity.this, "Select rate.", Toast.LENGTH_SHORT).show();
                }else if (comment.replaceAll(" ", "").length() == 0) {
                    Toast.makeText(ShoppingProductitemDescriptionActivity.this, "Fill comment", Toast.LENGTH_SHORT).show();
                } else{
                    // Rating and comment reach RateMe as params[0] and params[1].
                    new RateMe().execute(new String[]{rating, comment});
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingDialogAndroid.dismiss();
            }
        });
    }

    /**
     * Posts user_id, qty, product_id and, for configurable products, option_id to the cart
     * endpoint. On success it broadcasts a custom action so registered receivers can react, and it
     * shows the server message whenever the response parses.
     */
    class addToCart extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog = new ProgressDialog(ShoppingProductitemDescriptionActivity.this, R.style.mDialog);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(ShoppingProductitemDescriptionActivity.this,
                        getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT)
                        .show();
            } else {
                progressDialog = ProgressDialog.show(ShoppingProductitemDescriptionActivity.this, "", "Please Wait...", true);
            }
        }
        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // user_id is read again from preferences rather than passed in; the caller has already
            // checked that it parses above 0.
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("qty", params[0]));
            nameValuePairs.add(new BasicNameValuePair("product_id", params[1]));
            // Mirrors the caller's check on the same field: params[2] exists only when productType
            // was configurable at click time.
            if (productType != null && productType.length() > 0 && productType.equalsIgnoreCase("configurable")) {
                nameValuePairs.add(new BasicNameValuePair("option_id", params[2]));
            }
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.shop-api.example/webapi/v1/add_to_cart.php");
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

            // A null response shows a toast, then the JSONObject constructor throws and is caught,
            // so only the dismiss below runs.
            if (getResponse == null) {
                Toast.makeText(ShoppingProductitemDescriptionActivity.this, "Unable to add to cart. Please try again.", Toast.LENGTH_SHORT).show();
            }
            try{
                JSONObject jsonObject = new JSONObject(getResponse);
                try{
                    // Only "1" counts as success here, while the other tasks also accept "true".
                    Boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") ?"true":"false");

                    if(status){
                        Intent broadcastIntent = new Intent();
                        broadcastIntent.setAction("com.rallaren.fittrage.intent.action.PROCESS_RESPONSE");
                        // CATEGORY_DEFAULT is added so receivers filtering on that category match
                        // the broadcast.
                        broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        sendBroadcast(broadcastIntent);
                    }
                    Toast.makeText(ShoppingProductitemDescriptionActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
            }catch (Exception e){
                e.getStackTrace();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Loads the reviews and aggregate numbers for mProductID. It starts after the detail load and
     * again after a successful review post.
     */
    class getProductRating extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog = new ProgressDialog(ShoppingProductitemDescriptionActivity.this, R.style.AppCompatAlertDialogStyle);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT)
                        .show();
            } else {
                progressDialog = ProgressDialog.show(ShoppingProductitemDescriptionActivity.this, "", "Please Wait...", true);
            }
        }
        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // This endpoint takes the product ID under the key pid, not product_id.
            nameValuePairs.add(new BasicNameValuePair("pid",String.valueOf(mProductID)));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.shop-api.example/webapi/v1/product-review.php");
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
            int totalReviews = 0;
            double totalRateValue = 0;
            try{
                // Created before parsing, so the adapter below always receives a list, which is
                // empty when the request or the parse fails.
                getReviewList = new ArrayList<>();
                JSONObject jsonObject = new JSONObject(getResponse);
                try{
                    Boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1") || jsonObject .getString("status").equalsIgnoreCase("true") ?"true":"false");
                    if(status){
                        // Missing or non-numeric totals stay 0, which shows "0 Reviews" with every
                        // star off.
                        try {
                            totalReviews = Integer.parseInt(jsonObject.getString("overall_review"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        try{
                            totalRateValue = Double.parseDouble(jsonObject.getString("overall_rating"));
                        }catch (Exception ev){
                            System.out.print(ev.getMessage());
                        }
                        // A missing rating array or a bad entry throws into the catch; reviews
                        // read before that point are kept.
                        JSONArray rateArr = jsonObject.getJSONArray("rating");
                        if(rateArr.length()>0){
                            for(int aind=0;aind<rateArr.length();aind++){
                                JSONObject objRate = rateArr.getJSONObject(aind);
                                HashMap<String,String> map = new HashMap<>();
                                map.put("rating",objRate.getString("rating"));
                                // The server keys user_pic and message are stored in the row map
                                // as user_img and comment.
                                map.put("user_img",objRate.getString("user_pic"));
                                map.put("user_name",objRate.getString("user_name"));
                                map.put("comment",objRate.getString("message"));

                                getReviewList.add(map);
                            }
                        }
                    }
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }

            }catch (Exception e){
                e.getStackTrace();
            }
            // Runs after parsing whatever the outcome; the empty view appears when the list has no
            // rows.
            ConsultantCustomerReviewsAdapter mAdapter = new ConsultantCustomerReviewsAdapter(ShoppingProductitemDescriptionActivity.this,getReviewList);
            rateListview.setAdapter(mAdapter);
            rateListview.setEmptyView(findViewById(R.id.empty));
            txtCountReview.setText(String.valueOf(totalReviews)+" Reviews");

            // Overwrites the stars set from the detail's integer rating with overall_rating; 3.4,
            // for example, lights four stars.
            funOverallRate(totalRateValue);
            progressDialog.dismiss();
        }
    }

    /**
     * Posts the user's review (pid, user_id, rating, an empty title and the message). On success
     * it closes the dialog and reloads the reviews so the count and stars update.
     */
    class RateMe extends AsyncTask<String,String,String> {
        ProgressDialog progressDialog = new ProgressDialog(ShoppingProductitemDescriptionActivity.this, R.style.AppCompatAlertDialogStyle);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT)
                        .show();
            } else {
                progressDialog = ProgressDialog.show(ShoppingProductitemDescriptionActivity.this, "", "Please Wait...", true);
            }
        }
        @Override
        protected String doInBackground(String... params) {
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("pid",String.valueOf(mProductID)));
            nameValuePairs.add(new BasicNameValuePair("user_id", preferenceHelper.getUserID()));
            nameValuePairs.add(new BasicNameValuePair("rating", params[0]));
            nameValuePairs.add(new BasicNameValuePair("title", ""));
            nameValuePairs.add(new BasicNameValuePair("message", params[1]));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://www.shop-api.example/webapi/v1/product-review-post.php");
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

            try{
                JSONObject jsonObject = new JSONObject(getResponse);
                try{
                    // A failed post keeps the dialog open so the user can retry; the server
                    // message is shown either way.
                    Boolean status = Boolean.parseBoolean(jsonObject.getString("status").equalsIgnoreCase("1")  || jsonObject .getString("status").equalsIgnoreCase("true")  ?"true":"false");

                    if(status){
                        ratingDialogAndroid.dismiss();
                        new getProductRating().execute();
                    }
                    Toast.makeText(ShoppingProductitemDescriptionActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                }catch (Exception ev){
                    System.out.print(ev.getMessage());
                }
            }catch (Exception e){
                e.getStackTrace();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * connected.
     */
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Maps a rating to lit stars by rounding up to whole stars: 0 clears all, (0,1] lights one,
     * (1,2] two, (2,3] three, (3,4] four, and above 4 lights five. So 2.1 lights three. A negative
     * value matches no branch and leaves the stars as they were.
     */
    private void funOverallRate(double rating){
        if(rating == 0.0){
            imgStar_1.setImageResource(R.drawable.star_off);
            imgStar_2.setImageResource(R.drawable.star_off);
            imgStar_3.setImageResource(R.drawable.star_off);
            imgStar_4.setImageResource(R.drawable.star_off);
            imgStar_5.setImageResource(R.drawable.star_off);
        }
        if(rating > 0.0 && rating<=1.0){
            imgStar_1.setImageResource(R.drawable.star);
            imgStar_2.setImageResource(R.drawable.star_off);
            imgStar_3.setImageResource(R.drawable.star_off);
            imgStar_4.setImageResource(R.drawable.star_off);
            imgStar_5.setImageResource(R.drawable.star_off);
        }else if(rating > 1.0 && rating<=2.0){
            imgStar_1.setImageResource(R.drawable.star);
            imgStar_2.setImageResource(R.drawable.star);
            imgStar_3.setImageResource(R.drawable.star_off);
            imgStar_4.setImageResource(R.drawable.star_off);
            imgStar_5.setImageResource(R.drawable.star_off);
        }else if(rating > 2.0 && rating<=3.0){
            imgStar_1.setImageResource(R.drawable.star);
            imgStar_2.setImageResource(R.drawable.star);
            imgStar_3.setImageResource(R.drawable.star);
            imgStar_4.setImageResource(R.drawable.star_off);
            imgStar_5.setImageResource(R.drawable.star_off);
        }else if(rating > 3.0 && rating<=4.0){
            imgStar_1.setImageResource(R.drawable.star);
            imgStar_2.setImageResource(R.drawable.star);
            imgStar_3.setImageResource(R.drawable.star);
            imgStar_4.setImageResource(R.drawable.star);
            imgStar_5.setImageResource(R.drawable.star_off);
        }else if(rating > 4.0){
            imgStar_1.setImageResource(R.drawable.star);
            imgStar_2.setImageResource(R.drawable.star);
            imgStar_3.setImageResource(R.drawable.star);
            imgStar_4.setImageResource(R.drawable.star);
            imgStar_5.setImageResource(R.drawable.star);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Each lifecycle callback calls super, then reports its own name to HeaderActivity.
        HeaderActivity.lifecycle(ShoppingProductitemDescriptionActivity.this,"onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The header is set up in onStart, so it is set up again each time the screen becomes
        // visible.
        HeaderActivity.geView(ShoppingProductitemDescriptionActivity.this,"Shopping");
        HeaderActivity.lifecycle(ShoppingProductitemDescriptionActivity.this,"onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderActivity.lifecycle(ShoppingProductitemDescriptionActivity.this,"onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(ShoppingProductitemDescriptionActivity.this,"onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(ShoppingProductitemDescriptionActivity.this,"onStop");
    }

    @Override
    protected void onDestroy() {
        // Stops the gallery timer so RemindTask no longer posts pager updates after the activity
        // is gone. The null check is needed because the timer exists only after a successful
        // detail load built the gallery.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
        HeaderActivity.lifecycle(ShoppingProductitemDescriptionActivity.this,"onDestroy");
    }
}
