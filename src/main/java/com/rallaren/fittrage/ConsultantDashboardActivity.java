/*
 * Shows the consulting dashboard: a rotating banner pager with indicator dots and two category
 * tiles, one for trainers and one for nutritionists. onCreate wires the views and starts the
 * getDashboard task, which posts a form request on a background thread and then, back on the UI
 * thread, parses the JSON reply. That reply fills the pager, builds the dots, starts the banner
 * timer, and labels and tags the tiles. The tiles' click handlers act only once a tag is set; they
 * then save the consulting type and category ID through PreferenceHelper and open the consultant
 * list. The load result, the timer ticks and the page-change callback share the timer, the page
 * counter and the dots array, and onDestroy cancels the timer.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.adapter.ViewPagerAdapter;
import com.rallaren.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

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
 * The activity becomes the pager's page-change listener only in onPostExecute, in the same
 * UI-thread step that builds the dots it restyles.
 */
public class ConsultantDashboardActivity extends AppCompatActivity implements
        ViewPager.OnPageChangeListener {

    private ViewPager intro_images;
    private LinearLayout pager_indicator;
    /**
     * Holds one indicator view per banner page, sized to dotsCount; setUiPageViewController builds
     * it and onPageSelected restyles it.
     */
    private ImageView[] dots;
    private int dotsCount;
    private ViewPagerAdapter mAdapter;
    /**
     * Filled from the response's banners array, one map per banner with keys "id" and "thumb_url",
     * and handed to ViewPagerAdapter.
     */
    ArrayList<HashMap<String, String>> getBannerList;
    RelativeLayout layTrainers, layNutrionist;
    ImageView imgTrainers, imgNutrionist;
    TextView txtTrainers, txtNutrionist;
    /**
     * Index of the next banner the timer will show; it is read and written only inside the
     * Runnable posted to the UI thread, so ticks never race each other.
     */
    int page = 0;
    /**
     * Stays null until a successful load calls pageSwitcher, hence the null check in onDestroy.
     */
    Timer timer;
    PreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultant_dashboard);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Footer Options
        FooterActivity.geView(this, "consultant");

        preferenceHelper = new PreferenceHelper(this);

        // The toolbar's up arrow closes this screen with finish rather than opening a parent
        // activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayout layHeaderAddress = (LinearLayout) findViewById(R.id.layHeaderAddress);
        Button headerBasket = (Button) findViewById(R.id.headerBasket);
        Button headerSearch = (Button) findViewById(R.id.headerSearch);
        Button headerFilter = (Button) findViewById(R.id.headerFilter);

        // The shared header's address, search, basket and filter controls are not used on this
        // screen, so they are hidden.
        layHeaderAddress.setVisibility(View.GONE);
        headerSearch.setVisibility(View.GONE);
        headerBasket.setVisibility(View.GONE);
        headerFilter.setVisibility(View.GONE);

        intro_images = (ViewPager) findViewById(R.id.pager_introduction);
        layTrainers = (RelativeLayout) findViewById(R.id.layTrainers);
        layNutrionist = (RelativeLayout) findViewById(R.id.layNutrionist);
        imgTrainers = (ImageView) findViewById(R.id.imgTrainers);
        imgNutrionist = (ImageView) findViewById(R.id.imgNutrionist);
        txtTrainers = (TextView) findViewById(R.id.txtTrainers);
        txtNutrionist = (TextView) findViewById(R.id.txtNutrionist);
        pager_indicator = (LinearLayout) findViewById(R.id.viewPagerCountDots);

        // Starts the load before the pager has an adapter; the tiles keep null tags and the pager
        // stays empty until onPostExecute runs.
        new getDashboard().execute();

        //ViewPager PageAnimationTransfromer
        intro_images.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

                // position % 2 == 0 holds only for even whole-number offsets such as 0 or -2,
                // where alpha is |0 - 1| = 1 or |2 - 1| = 1, fully opaque. Any other offset, such
                // as 0.5 mid-swipe, rotates the page around the Y axis by -30 * 0.5 = -15 degrees.
                if (position % 2 == 0) {

                    float normalizedposition = Math.abs(Math.abs(position) - 1);
                    page.setAlpha(normalizedposition);

                } else {

                    page.setRotationY(-30 * position);
                }

            }
        });


        layTrainers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag holds the category ID set in onPostExecute; the type string and that ID
                // are saved before the next screen is launched.
                if (txtTrainers.getTag() == null) return;
                preferenceHelper.putConsultingType("Trainers");
                try {
                    // Before the dashboard loads, the tag is null, so the tap is ignored above and
                    // the list screen does not open.
                    preferenceHelper.putConsultingCatID(txtTrainers.getTag().toString());
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                // The intent carries no extras; only the preference writes above record which
                // category was chosen.
                Intent intent = new Intent(ConsultantDashboardActivity.this,ConsultanterlistActivity.class);
                startActivity(intent);
            }
        });

        layNutrionist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Uses the same guard as the trainer tile, with "Nutritionist" as the saved type.
                if (txtNutrionist.getTag() == null) return;
                preferenceHelper.putConsultingType("Nutritionist");
                try {
                    preferenceHelper.putConsultingCatID(txtNutrionist.getTag().toString());
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                Intent intent = new Intent(ConsultantDashboardActivity.this,ConsultanterlistActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Runs the dashboard request off the UI thread and applies the result on it; the params it
     * receives are never read.
     */
    class getDashboard extends AsyncTask<String, String, String> {
        /**
         * Created but not shown here, so the dismiss at the end of onPostExecute has a dialog even
         * when onPreExecute skips showing one for lack of a connection.
         */
        ProgressDialog progressDialog = new ProgressDialog(ConsultantDashboardActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // With no network only a toast appears; the request still runs, and its failure
            // surfaces in onPostExecute.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else
                progressDialog = ProgressDialog.show(ConsultantDashboardActivity.this, "", "Please Wait...", true);

        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null if the post or the body read throws, because the catch swallows the
            // exception.
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("type", "conslting_dashboard"));
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://host.example/afittrage/consulting/services/webservices.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            }
            return getResponse;

        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A null result from a failed request cannot be parsed, so it lands in the outer
                // catch and shows the retry toast; the inner catch covers missing keys or bad
                // values in a parsed reply.
                JSONObject jsonObject = new JSONObject(result);
                try {
                    // parseBoolean yields true only for the text "true", ignoring case; values
                    // such as "1" or "yes" take the else branch and show the server's msg.
                    boolean statusChk = Boolean.parseBoolean(jsonObject.getString("status"));
                    if (statusChk) {

                        getBannerList = new ArrayList<>();
                        JSONObject dataObj = jsonObject.getJSONObject("data");

                        JSONArray bannerArr = dataObj.getJSONArray("banners");
                        for (int j = 0; j < bannerArr.length(); j++) {
                            JSONObject jsObj = bannerArr.getJSONObject(j);

                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("id", jsObj.getString("banner_id"));
                            map.put("thumb_url", jsObj.getString("thumb_url"));
                            getBannerList.add(map);

                        }

                        // The adapter is built first and the dots come from its count, so dots
                        // matches the page count that onPageSelected indexes into.
                        mAdapter = new ViewPagerAdapter(ConsultantDashboardActivity.this, getBannerList);
                        intro_images.setAdapter(mAdapter);
                        intro_images.setCurrentItem(0);
                        intro_images.setOnPageChangeListener(ConsultantDashboardActivity.this);
                        setUiPageViewController();

                        // The schedule runs at a fixed rate with no initial delay: the first tick
                        // shows page 0 at once, then one page every 5 * 1000 = 5000 ms.
                        pageSwitcher(5);

                        // Categories are read after the banners, so a bad category array still
                        // leaves the banners and timer running when the inner catch shows its
                        // toast.
                        JSONArray catArr = dataObj.getJSONArray("category");

                        for (int k = 0; k < catArr.length(); k++) {
                            JSONObject jsObj = catArr.getJSONObject(k);
                            String catID = jsObj.getString("category_id");
                            String catName = jsObj.getString("category_name");
                            String catImg = jsObj.getString("thumb_url");
                            // Any name containing "trainer", in any case, fills the trainer tile,
                            // and every other name fills the nutritionist tile. When several names
                            // go to one tile, the last in the array wins, because each overwrites
                            // that tile's text, tag and image.
                            if (catName.toLowerCase().contains("trainer")) {
                                txtTrainers.setText(catName);
                                txtTrainers.setTag(catID);
                                try {
                                    Picasso.with(ConsultantDashboardActivity.this).load(catImg)
                                            .fit().centerCrop()
                                            .placeholder(R.drawable.no_images)
                                            .error(R.drawable.no_images).into(imgTrainers);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                            } else {
                                txtNutrionist.setText(catName);
                                txtNutrionist.setTag(catID);
                                try {
                                    Picasso.with(ConsultantDashboardActivity.this).load(catImg)
                                            .fit().centerCrop()
                                            .placeholder(R.drawable.no_images)
                                            .error(R.drawable.no_images).into(imgNutrionist);
                                } catch (Exception ev) {
                                    System.out.print(ev.getMessage());
                                }
                            }

                        }
                    } else {
                        Toast.makeText(ConsultantDashboardActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                    Toast.makeText(ConsultantDashboardActivity.this, "Unable to load data, please try again.", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ev) {
                ev.getStackTrace();
                Toast.makeText(ConsultantDashboardActivity.this, "Unable to load data, please try again.", Toast.LENGTH_SHORT).show();
            }
            // Runs after both catch blocks, so the dialog is dismissed whether the load succeeded
            // or failed.
            progressDialog.dismiss();
        }
    }


    /**
     * Appends one unselected dot per adapter page to pager_indicator, with 4-pixel side margins,
     * and marks the first as selected to match setCurrentItem(0). With 3 banners it adds dots 0 to
     * 2 with dot 0 highlighted; with no banners it adds nothing.
     */
    private void setUiPageViewController() {

        dotsCount = mAdapter.getCount();
        dots = new ImageView[dotsCount];

        for (int i = 0; i < dotsCount; i++) {
            dots[i] = new ImageView(this);
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);

            pager_indicator.addView(dots[i], params);
        }

        if (dotsCount > 0) {
            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }

    /**
     * seconds is converted to milliseconds for the timer period; each call creates a new Timer and
     * replaces the field.
     */
    public void pageSwitcher(int seconds) {

        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 0, seconds * 1000);
    }

    /**
     * Runs on the Timer's own thread, so it posts the pager change to the UI thread, where views
     * may be touched.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {

            runOnUiThread(new Runnable() {

                @Override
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

    @Override
    public void onPageSelected(int position) {
        // Clears every dot, then highlights the one at position; position stays below dotsCount
        // while the dots come from the same adapter.
        for (int i = 0; i < dotsCount; i++) {
            dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
        }

        dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Treats a network that is still connecting as available, and returns false when there is no
     * active network.
     */
    protected boolean isConnection() {
        ConnectivityManager manage = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        HeaderActivity.lifecycle(this,"onRestart");

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from other screens, not only on the first
        // creation.
        HeaderActivity.geView(this, "consultant");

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

        // Stops further banner ticks from posting to a destroyed activity; timer is still null if
        // no load succeeded.
        if (timer != null) timer.cancel();
        HeaderActivity.lifecycle(this,"onDestroy");

    }
}
