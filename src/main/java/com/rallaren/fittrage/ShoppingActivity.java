/*
 * Shows the shopping dashboard: a banner carousel that advances itself, and three category tiles
 * that open the product list. onCreate wires the views and click handlers, then starts
 * getDashboard, which fetches the dashboard JSON off the UI thread. Its onPostExecute fills the
 * banner pager, builds the dot indicator and starts the timer, then writes each category's name
 * and ID into a tile's text view and tag. A tile click reads that tag back in menuClick, so
 * nothing can open until the fetch has set the tags. The timer, the page counter and the dots are
 * shared between the carousel callbacks and are cancelled in onDestroy.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.adapter.ViewPagerAdapter;
import com.rallaren.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShoppingActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    private LinearLayout pager_indicator;

    PreferenceHelper preferenceHelper = null;

    /**
     * Number of indicator dots, taken from the adapter count when the dots are built, and used as
     * the loop bound in onPageSelected.
     */
    private int dotsCount;
    private ImageView[] dots;
    ArrayList<HashMap<String, String>> getBannerList;
    private ViewPagerAdapter mAdapter;

    private ViewPager intro_images;
    RelativeLayout laySupplement, layApparels, layAccessories;
    ImageView imgSupplement, imgApparels, imgAccessories;
    TextView txtSupplement, txtApparels, txtAccessories;


    /**
     * Index of the next banner the timer will show; read and written only inside the runnable
     * posted to the UI thread.
     */
    int page = 0;
    Timer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(this,"shopping");
        preferenceHelper = new PreferenceHelper(this);
        intro_images = (ViewPager) findViewById(R.id.pager_introduction);
        laySupplement = (RelativeLayout) findViewById(R.id.laySupplement);
        layApparels = (RelativeLayout) findViewById(R.id.layApparels);
        layAccessories = (RelativeLayout) findViewById(R.id.layAccessories);
        pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        imgSupplement = (ImageView) findViewById(R.id.imgSupplement);
        imgApparels = (ImageView) findViewById(R.id.imgApparels);
        imgAccessories = (ImageView) findViewById(R.id.imgAccessories);
        txtSupplement = (TextView) findViewById(R.id.txtSupplement);
        txtApparels = (TextView) findViewById(R.id.txtApparels);
        txtAccessories = (TextView) findViewById(R.id.txtAccessories);

        laySupplement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter name is stored before menuClick runs, so it is saved even when the
                // tile has no usable ID and only a toast appears.
                preferenceHelper.putShoppingFilter("Supplements");
                menuClick(txtSupplement,"Supplements");
            }
        });
        layApparels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceHelper.putShoppingFilter("Apparels");
                menuClick(txtApparels,"Apparels");
            }
        });
        layAccessories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                preferenceHelper.putShoppingFilter("Accessories");
                menuClick(txtAccessories,"Accessories");
            }
        });

        intro_images.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Whole even positions such as 0 or -2 take the fade branch: at 0 the alpha is |0
                // - 1| = 1, fully visible. Any other value, such as 0.5 while scrolling, takes the
                // rotation branch: 0.5 gives -15 degrees about the Y axis and -1 gives 30.
                if (position % 2 == 0) {
                    float normalizedposition = Math.abs(Math.abs(position) - 1);
                    page.setAlpha(normalizedposition);
                } else {
                    page.setRotationY(-30f * position);
                }
            }
        });
        // The fetch starts before the toolbar handler is set; its result arrives later on the UI
        // thread, and until then the tiles keep their layout tags.
        new getDashboard().execute();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    /**
     * Opens the product list for a tile only if its tag holds a positive category ID. A tag of
     * "12" parses to 12, is stored with the category name, and ShoppingProductActivity is started.
     * A "0" tag, set for "Coming Soon" tiles, a non-numeric tag, or a missing tag (its toString
     * call throws and is caught) leaves mID at 0 and shows a toast instead.
     */
    private void menuClick(TextView txtView, String catName) {
        int mID = 0;
        try {
            mID = Integer.parseInt(txtView.getTag().toString());
        } catch (Exception ev) {
            System.out.print(ev.getMessage());
        }
        if (mID > 0) {
            Intent intent = new Intent(this, ShoppingProductActivity.class);
            preferenceHelper.putShoppingCatID(String.valueOf(mID),catName);
            startActivity(intent);
        } else {
            Toast.makeText(this, "Not product found ", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Builds one unselected dot per adapter page and marks the first as selected. It is only
     * called after at least one banner was parsed.
     */
    @SuppressWarnings("deprecation")
    private void setUiPageViewController() {

        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.setMargins(4, 0, 4, 0);

            // Every call adds views to pager_indicator and does not remove earlier dots.
            pager_indicator.addView(dots[i], params);
        }

        dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    /**
     * The first tick runs at once (delay 0). The period is seconds * 1000 ms, so pageSwitcher(5)
     * moves the pager every 5000 ms.
     */
    public void pageSwitcher(int seconds) {
        timer = new Timer(); // At this line a new Thread will be created
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000); // period in milliseconds
    }

    class RemindTask extends TimerTask {

        @Override
        public void run() {

            // As the TimerTask run on a seprate thread from UI thread we have
            // to call runOnUiThread to do work on UI thread.
            runOnUiThread(new Runnable() {
                // With 3 banners the ticks show pages 0, 1 and 2. On the fourth tick page is 3,
                // which is at least the count, so it resets and page 0 is shown again.
                public void run() {
                    // Shows each banner page in turn, one per tick, and wraps back to page 0
                    // after the last one.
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
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onPageSelected(int position) {
        // Every dot is reset before the selected one is set, so exactly one dot is highlighted.
        // position must be below dotsCount.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }

        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns false when there is no active network, and also when that network is neither
     * connected nor connecting.
     */
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        return (info != null && info.isConnectedOrConnecting());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        HeaderActivity.geView(this, "Shopping");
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
        // Stopping the timer here prevents further ticks from posting pager updates after the
        // activity is destroyed. The timer is null when no banners were loaded.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
        HeaderActivity.lifecycle(this, "onDestroy");
    }

    /**
     * Loads the dashboard. onPreExecute and onPostExecute run on the UI thread, and doInBackground
     * runs the HTTP GET on a worker thread.
     */
    class getDashboard extends AsyncTask<String, String, String> {
        /**
         * Created up front so that onPostExecute always has a dialog to dismiss, even when the
         * offline branch never shows one.
         */
        ProgressDialog progressDialog = new ProgressDialog(ShoppingActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline, the request still runs; only the progress dialog is skipped.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {
                progressDialog = ProgressDialog.show(ShoppingActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null if the request fails; onPostExecute then fails to parse, shows a toast
            // and dismisses the dialog.
            String getResponse = null;
            try {
                HttpClient httpClient = new DefaultHttpClient();

                HttpGet httpGet = new HttpGet("https://www.shopapi.example/webapi/v1/shopping-dashboard.php");
                HttpResponse httpResponse = httpClient.execute(httpGet);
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
                    // The request counts as successful only when "status" equals "1" or "true",
                    // ignoring case. Any other value shows the server's "message" text.
                    Boolean status = Boolean.parseBoolean(((jsonObject.getString("status").equalsIgnoreCase("1") || jsonObject.getString("status").equalsIgnoreCase("true")) ? "true" : "false"));
                    if (status) {
                        JSONObject jsobject;
                        getBannerList = new ArrayList<HashMap<String, String>>();
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        JSONArray bannerArr = dataObj.getJSONArray("banners");
                        // With an empty banner list, no adapter, dots or timer are set up, but the
                        // categories below are still read.
                        if (bannerArr.length() > 0) {
                            for (int aind = 0; aind < bannerArr.length(); aind++) {
                                jsobject = bannerArr.getJSONObject(aind);
                                HashMap<String, String> map = new HashMap<String, String>();
                                map.put("id", jsobject.getString("id"));
                                map.put("thumb_url", jsobject.getString("thumb_url"));
                                getBannerList.add(map);
                            }
                            mAdapter = new ViewPagerAdapter(ShoppingActivity.this, getBannerList);
                            intro_images.setAdapter(mAdapter);
                            intro_images.setCurrentItem(0);
                            // setUiPageViewController runs next in the same UI-thread call, so the
                            // dots exist before any later page change reaches onPageSelected.
                            intro_images.setOnPageChangeListener(ShoppingActivity.this);
                            setUiPageViewController();
                            pageSwitcher(5);
                        }

                        // Each flag latches once its category is found, so a later non-matching
                        // entry cannot overwrite it with "Coming Soon".
                        boolean isApparels = false;
                        boolean isSupplements = false;
                        boolean isAccessories = false;
                        JSONArray menuArr = dataObj.getJSONArray("category");
                        for (int aind = 0; aind < menuArr.length(); aind++) {
                            jsobject = menuArr.getJSONObject(aind);

                            // Until a match is seen, each non-matching entry writes "Coming Soon"
                            // with tag "0". For example, with [Apparels id 4, Supplements id 7],
                            // entry 0 sets Apparels to 4 and the other two to "Coming Soon". Entry
                            // 1 sets Supplements to 7, and Accessories stays at "Coming Soon"/"0".
                            // If the array is empty, all three tiles keep their layout values.
                            if(jsobject.getString("category_name").equalsIgnoreCase("Apparels")){
                                txtApparels.setText(jsobject.getString("category_name"));
                                txtApparels.setTag(jsobject.getString("category_id"));
                                isApparels = true;
                            }else if(!isApparels){
                                txtApparels.setText("Coming Soon");
                                txtApparels.setTag("0");
                            }

                            if (jsobject.getString("category_name").equalsIgnoreCase("Supplements")) {
                                txtSupplement.setText(jsobject.getString("category_name"));
                                txtSupplement.setTag(jsobject.getString("category_id"));
                                isSupplements = true;
                            }else if(!isSupplements){
                                txtSupplement.setText("Coming Soon");
                                txtSupplement.setTag("0");
                            }

                            if (jsobject.getString("category_name").equalsIgnoreCase("Accessories")){
                                txtAccessories.setText(jsobject.getString("category_name"));
                                txtAccessories.setTag(jsobject.getString("category_id"));
                                isAccessories = true;
                            }else if(!isAccessories){
                                txtAccessories.setText("Coming Soon");
                                txtAccessories.setTag("0");
                            }


                        }

                    } else {
                        Toast.makeText(ShoppingActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                    Toast.makeText(ShoppingActivity.this, "Unable to load shopping data", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ev) {
                ev.printStackTrace();
                Toast.makeText(ShoppingActivity.this, "Unable to load shopping data", Toast.LENGTH_SHORT).show();
            }
            // Both catches end normally, so the dialog is dismissed on every path.
            progressDialog.dismiss();
        }
    }
}
