/*
 * Shows one consultant's profile, taken from the member id saved in preferences. onCreate binds
 * the views and picks a light/normal/dark colour set from the consulting type. It wires the review
 * toggle, the three plan tabs and the buy, review and gallery buttons, then starts
 * getConsultantDetails. That task posts the id to a web service on a background thread. Back on
 * the UI thread, it fills the texts, slot circles, star rating, review list, gallery list and plan
 * tabs from the JSON reply. The buy buttons hand off to the payment screen only through
 * preferenceHelper and the tags that the task stored on the plan views, so a buy click before a
 * successful load stores empty package values.
 */
package com.rallaren.fittrage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.adapter.ConsultantCustomerReviewsAdapter;
import com.rallaren.utils.NonScrollListView;
import com.rallaren.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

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
 * Holds its state in view fields and a few plain fields that onCreate, the click listeners and the
 * inner AsyncTask all read and write on the UI thread.
 */
public class ConsultanterDetailsActivity extends AppCompatActivity {

    ImageView imgUser;
    Button btnZoom;
    TextView txtName, txtCertification, txtSpecialisation, txtDescription;
    TextView txtGExperience, txtGCertification, txtGMembersince, txtGClientsTrained;
    Button btnAvaiable;
    ImageView imgSlot_1, imgSlot_2, imgSlot_3, imgSlot_4, imgSlot_5;
    ImageView imgSlot_6, imgSlot_7, imgSlot_8, imgSlot_9, imgSlot_10, imgStar_1, imgStar_2, imgStar_3, imgStar_4, imgStar_5;
    LinearLayout laySlotsAvailable;
    RelativeLayout layDescription;
    LinearLayout layGeneralInfo;
    TableLayout layGeneralInfoBody;
    RelativeLayout laySelectPlan;
    TextView txtPlan1, txtPlan2, txtPlan3;
    TextView txtLabelPlan1, txtLabelPlan1_1, txtLabelPlan1_2, txtLabelPlan1_3, txtLabelPlan2, txtLabelPlan2_1, txtLabelPlan2_2, txtLabelPlan2_3;
    TextView txtLabelPlan3, txtLabelPlan3_1, txtLabelPlan3_2, txtLabelPlan3_3;
    Button btnBuyPlan1, btnBuyPlan2, btnBuyPlan3;
    RelativeLayout layReviews;
    TextView txtCountReview;
    RelativeLayout layTabPlan1, layTabPlan2, layTabPlan3;
    LinearLayout layTabContentPlan1, layTabContentPlan2, layTabContentPlan3;
    Button btnPostReview;
    ScrollView scrollViewLay;
    /**
     * Hex colour strings chosen in onCreate by consulting type and parsed with Color.parseColor
     * each time a view is tinted. They must be assigned before any parse call, because parsing a
     * null string throws.
     */
    String lightColor, nornalColor, darkColor;
    Button btnViewReview;
    LinearLayout layReviewContent;
    /**
     * Counts clicks on btnViewReview. It starts at 1, so the first click sees an odd value and
     * shows the reviews. Trace: 1 is odd, so show and move to 2; 2 is even, so hide and move to 3.
     */
    int viewShowVisibleCounter = 1;
    NonScrollListView mlistview;
    /**
     * Review rows for ConsultantCustomerReviewsAdapter. Each map holds the keys rating, user_img,
     * user_name and comment. onPostExecute replaces the whole list on every load.
     */
    ArrayList<HashMap<String, String>> getDatalist;
    PreferenceHelper preferenceHelper;
    /**
     * Stays 0 unless the stored id parses as an int. onCreate fetches details only when the value
     * is above 0.
     */
    int memberID;
    /**
     * Holds the non-empty gallery URLs from the last successful load. It is null until then, and
     * btnZoom passes this field as the "images" extra.
     */
    ArrayList<String> photoGalleryArr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultanter_details);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FooterActivity.geView(this, "consultant");
        // Created before anything reads preferences: the colour branch below and the member-id
        // lookup at the end of onCreate both use it.
        preferenceHelper = new PreferenceHelper(this);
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
        // INVISIBLE keeps the address header's space in the layout, while GONE on the three header
        // buttons removes theirs.
        layHeaderAddress.setVisibility(View.INVISIBLE);
        headerSearch.setVisibility(View.GONE);
        headerBasket.setVisibility(View.GONE);
        headerFilter.setVisibility(View.GONE);

        mlistview = (NonScrollListView) findViewById(R.id.mlistview);
        imgUser = (ImageView) findViewById(R.id.imgUser);
        btnZoom = (Button) findViewById(R.id.btnZoom);
        txtName = (TextView) findViewById(R.id.txtName);
        txtCertification = (TextView) findViewById(R.id.txtCertification);
        txtSpecialisation = (TextView) findViewById(R.id.txtSpecialisation);
        txtDescription = (TextView) findViewById(R.id.txtDescription);


        txtGExperience = (TextView) findViewById(R.id.txtGExperience);
        txtGCertification = (TextView) findViewById(R.id.txtGCertification);
        txtGMembersince = (TextView) findViewById(R.id.txtGMembersince);
        txtGClientsTrained = (TextView) findViewById(R.id.txtGClientsTrained);

        btnAvaiable = (Button) findViewById(R.id.btnAvaiable);
        imgSlot_1 = (ImageView) findViewById(R.id.imgSlot_1);
        imgSlot_2 = (ImageView) findViewById(R.id.imgSlot_2);
        imgSlot_3 = (ImageView) findViewById(R.id.imgSlot_3);
        imgSlot_4 = (ImageView) findViewById(R.id.imgSlot_4);
        imgSlot_5 = (ImageView) findViewById(R.id.imgSlot_5);
        imgSlot_6 = (ImageView) findViewById(R.id.imgSlot_6);
        imgSlot_7 = (ImageView) findViewById(R.id.imgSlot_7);
        imgSlot_8 = (ImageView) findViewById(R.id.imgSlot_8);
        imgSlot_9 = (ImageView) findViewById(R.id.imgSlot_9);
        imgSlot_10 = (ImageView) findViewById(R.id.imgSlot_10);
        imgStar_1 = (ImageView) findViewById(R.id.imgStar_1);
        imgStar_2 = (ImageView) findViewById(R.id.imgStar_2);
        imgStar_3 = (ImageView) findViewById(R.id.imgStar_3);
        imgStar_4 = (ImageView) findViewById(R.id.imgStar_4);
        imgStar_5 = (ImageView) findViewById(R.id.imgStar_5);
        laySlotsAvailable = (LinearLayout) findViewById(R.id.laySlotsAvailable);
        layDescription = (RelativeLayout) findViewById(R.id.layDescription);
        layGeneralInfo = (LinearLayout) findViewById(R.id.layGeneralInfo);
        layGeneralInfoBody = (TableLayout) findViewById(R.id.layGeneralInfoBody);
        laySelectPlan = (RelativeLayout) findViewById(R.id.laySelectPlan);
        txtPlan1 = (TextView) findViewById(R.id.txtPlan1);
        txtPlan2 = (TextView) findViewById(R.id.txtPlan2);
        txtPlan3 = (TextView) findViewById(R.id.txtPlan3);
        txtLabelPlan1 = (TextView) findViewById(R.id.txtLabelPlan1);
        txtLabelPlan1_1 = (TextView) findViewById(R.id.txtLabelPlan1_1);
        txtLabelPlan1_2 = (TextView) findViewById(R.id.txtLabelPlan1_2);
        txtLabelPlan1_3 = (TextView) findViewById(R.id.txtLabelPlan1_3);
        txtLabelPlan2 = (TextView) findViewById(R.id.txtLabelPlan2);
        txtLabelPlan2_1 = (TextView) findViewById(R.id.txtLabelPlan2_1);
        txtLabelPlan2_2 = (TextView) findViewById(R.id.txtLabelPlan2_2);
        txtLabelPlan2_3 = (TextView) findViewById(R.id.txtLabelPlan2_3);
        txtLabelPlan3 = (TextView) findViewById(R.id.txtLabelPlan3);
        txtLabelPlan3_1 = (TextView) findViewById(R.id.txtLabelPlan3_1);
        txtLabelPlan3_2 = (TextView) findViewById(R.id.txtLabelPlan3_2);
        txtLabelPlan3_3 = (TextView) findViewById(R.id.txtLabelPlan3_3);
        btnBuyPlan1 = (Button) findViewById(R.id.btnBuyPlan1);
        btnBuyPlan2 = (Button) findViewById(R.id.btnBuyPlan2);
        btnBuyPlan3 = (Button) findViewById(R.id.btnBuyPlan3);
        layReviews = (RelativeLayout) findViewById(R.id.layReviews);
        txtCountReview = (TextView) findViewById(R.id.txtCountReview);
        layTabPlan1 = (RelativeLayout) findViewById(R.id.layTabPlan1);
        layTabPlan2 = (RelativeLayout) findViewById(R.id.layTabPlan2);
        layTabPlan3 = (RelativeLayout) findViewById(R.id.layTabPlan3);
        layTabContentPlan1 = (LinearLayout) findViewById(R.id.layTabContentPlan1);
        layTabContentPlan2 = (LinearLayout) findViewById(R.id.layTabContentPlan2);
        layTabContentPlan3 = (LinearLayout) findViewById(R.id.layTabContentPlan3);

       // The comparison ignores case, and any other type falls to the green set. The chosen
       // colours are reused later by every tab click, so this branch must run before the tinting
       // block and the listeners below.
       if (preferenceHelper.getConsultingType().equalsIgnoreCase("Trainers")) {
            lightColor = "#f9c5b7";
            nornalColor = "#e27558";
            darkColor = "#974732";
            imgUser.setImageResource(R.drawable.temp_trainer_pic);
            // View.setBackground only exists from API 16, so older devices take the
            // setBackgroundDrawable path. The same split recurs wherever a background drawable is
            // swapped.
            if (Build.VERSION.SDK_INT < 16) {
                btnBuyPlan1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_red_transparent));
                btnBuyPlan2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_red_transparent));
                btnBuyPlan3.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_red_transparent));
            } else {
                btnBuyPlan1.setBackground(getResources().getDrawable(R.drawable.btn_red_transparent));
                btnBuyPlan2.setBackground(getResources().getDrawable(R.drawable.btn_red_transparent));
                btnBuyPlan3.setBackground(getResources().getDrawable(R.drawable.btn_red_transparent));
            }

        } else {
            lightColor = "#A0EA95";
            nornalColor = "#679d5f";
            darkColor = "#325e2c";
            imgUser.setImageResource(R.drawable.nutri_pic);
           if (Build.VERSION.SDK_INT < 16) {
               btnBuyPlan1.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_green_transparent));
               btnBuyPlan2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_green_transparent));
               btnBuyPlan3.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_green_transparent));
           } else {
               btnBuyPlan1.setBackground(getResources().getDrawable(R.drawable.btn_green_transparent));
               btnBuyPlan2.setBackground(getResources().getDrawable(R.drawable.btn_green_transparent));
               btnBuyPlan3.setBackground(getResources().getDrawable(R.drawable.btn_green_transparent));
           }
        }
        btnPostReview = (Button) findViewById(R.id.btnPostReview);
        scrollViewLay = (ScrollView) findViewById(R.id.scrollViewLay);
        btnViewReview = (Button) findViewById(R.id.btnViewReview);
        layReviewContent = (LinearLayout) findViewById(R.id.layReviewContent);
        // The review content starts hidden so the counter logic below matches: an odd count means
        // hidden now, and the click shows it.
        layReviewContent.setVisibility(View.GONE);

        // content view of reviews
        btnViewReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewShowVisibleCounter % 2 == 0) {
                    layReviewContent.setVisibility(View.GONE);
                    if (Build.VERSION.SDK_INT < 16) {
                        btnViewReview.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_down));
                    } else {
                        btnViewReview.setBackground(getResources().getDrawable(R.drawable.ic_arrow_down));
                    }

                } else {
                    layReviewContent.setVisibility(View.VISIBLE);
                    if (Build.VERSION.SDK_INT < 16) {
                        btnViewReview.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_arrow_up));
                    } else {
                        btnViewReview.setBackground(getResources().getDrawable(R.drawable.ic_arrow_up));
                    }
                    // Only the screen height is used. The scroll target is that height plus 20 px,
                    // so on a 1920 px tall screen the view scrolls to y 1940, and ScrollView
                    // limits the move to its scroll range.
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;
                    // Posting defers the scroll until after the now-VISIBLE review content has
                    // been laid out. Scrolling at once would use the old, shorter content height.
                    scrollViewLay.post(new Runnable() {
                        @Override
                        public void run() {
                            scrollViewLay.smoothScrollTo(0, height + 20);
                        }
                    });
                }
                // The counter is increased after the branch on every click, so its parity always
                // decides the next action.
                viewShowVisibleCounter++;
            }
        });


        // The sections get the normal colour, and the general-info body and the selected tab get
        // the light colour. Plan labels, buy-button text and the review count get the dark colour.
        laySlotsAvailable.setBackgroundColor(Color.parseColor(nornalColor));
        layDescription.setBackgroundColor(Color.parseColor(nornalColor));
        layGeneralInfo.setBackgroundColor(Color.parseColor(nornalColor));
        layGeneralInfoBody.setBackgroundColor(Color.parseColor(lightColor));
        laySelectPlan.setBackgroundColor(Color.parseColor(nornalColor));
        txtPlan1.setTextColor(Color.parseColor(darkColor));
        txtPlan2.setTextColor(Color.parseColor(darkColor));
        txtPlan3.setTextColor(Color.parseColor(darkColor));
        txtLabelPlan1.setTextColor(Color.parseColor(darkColor));
        txtLabelPlan1_1.setTextColor(Color.parseColor(darkColor));
        txtLabelPlan1_2.setTextColor(Color.parseColor(darkColor));
        txtLabelPlan1_3.setTextColor(Color.parseColor(darkColor));
        txtLabelPlan2.setTextColor(Color.parseColor(darkColor));
        txtLabelPlan2_1.setTextColor(Color.parseColor(darkColor));
        txtLabelPlan2_2.setTextColor(Color.parseColor(darkColor));
        txtLabelPlan2_3.setTextColor(Color.parseColor(darkColor));

        txtLabelPlan3.setTextColor(Color.parseColor(darkColor));
        txtLabelPlan3_1.setTextColor(Color.parseColor(darkColor));
        txtLabelPlan3_2.setTextColor(Color.parseColor(darkColor));
        txtLabelPlan3_3.setTextColor(Color.parseColor(darkColor));
        btnBuyPlan1.setTextColor(Color.parseColor(darkColor));
        btnBuyPlan2.setTextColor(Color.parseColor(darkColor));
        btnBuyPlan3.setTextColor(Color.parseColor(darkColor));
        layReviews.setBackgroundColor(Color.parseColor(nornalColor));
        txtCountReview.setTextColor(Color.parseColor(darkColor));
        // Plan 1 starts as the selected tab: it is tinted light and only its content is visible.
        // This matches the state that the plan-1 listener sets.
        layTabPlan1.setBackgroundColor(Color.parseColor(lightColor));
        layTabPlan2.setBackgroundColor(Color.parseColor("#ffffff"));
        layTabPlan3.setBackgroundColor(Color.parseColor("#ffffff"));
        layTabContentPlan1.setVisibility(View.VISIBLE);
        layTabContentPlan2.setVisibility(View.GONE);
        layTabContentPlan3.setVisibility(View.GONE);

        // The three tab listeners set the same six properties: the clicked tab is light and shows
        // its content, and the other two are white and hidden. A new tab has to update all of them
        // to keep only one content panel shown.
        layTabPlan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layTabPlan1.setBackgroundColor(Color.parseColor(lightColor));
                layTabPlan2.setBackgroundColor(Color.parseColor("#ffffff"));
                layTabPlan3.setBackgroundColor(Color.parseColor("#ffffff"));
                layTabContentPlan1.setVisibility(View.VISIBLE);
                layTabContentPlan2.setVisibility(View.GONE);
                layTabContentPlan3.setVisibility(View.GONE);
            }
        });


        layTabPlan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layTabPlan1.setBackgroundColor(Color.parseColor("#ffffff"));
                layTabPlan2.setBackgroundColor(Color.parseColor(lightColor));
                layTabPlan3.setBackgroundColor(Color.parseColor("#ffffff"));
                layTabContentPlan1.setVisibility(View.GONE);
                layTabContentPlan2.setVisibility(View.VISIBLE);
                layTabContentPlan3.setVisibility(View.GONE);
            }
        });


        layTabPlan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layTabPlan1.setBackgroundColor(Color.parseColor("#ffffff"));
                layTabPlan2.setBackgroundColor(Color.parseColor("#ffffff"));
                layTabPlan3.setBackgroundColor(Color.parseColor(lightColor));
                layTabContentPlan1.setVisibility(View.GONE);
                layTabContentPlan2.setVisibility(View.GONE);
                layTabContentPlan3.setVisibility(View.VISIBLE);
            }
        });

        // Reads what onPostExecute stored in the tags. The button tag is the package image URL,
        // and the label tag is "duration`rate`package_name". These are saved as month, rate and
        // type, with the fixed name "plan_1", before the payment activity opens.
        btnBuyPlan1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgPackage = "";
                String monthPackage = "";
                String ratePackage = "";
                String packageType = "";
                // If the tag was never set because details did not load or the plan was missing,
                // getTag() returns null and toString throws. The catch then leaves the value as an
                // empty string.
                try {
                    imgPackage = btnBuyPlan1.getTag().toString();
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                try {
                    // Splitting on the backtick gives three parts: "3 Months`4999`Gold" yields
                    // month "3 Months", rate "4999" and type "Gold". With fewer than three parts,
                    // an index throws part-way through, so the earlier values keep what they got
                    // and the later ones stay empty.
                    String[] monthRateArr = txtLabelPlan1.getTag().toString().split("`");
                    monthPackage = monthRateArr[0];
                    ratePackage = monthRateArr[1];
                    packageType = monthRateArr[2];
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                // The preference writes come before startActivity so the payment screen can read
                // this plan's values from preferences.
                preferenceHelper.putConsultantPackagename("plan_1");
                preferenceHelper.putConsultantPackagetype(packageType);
                preferenceHelper.putConsultantPackagemonth(monthPackage);
                preferenceHelper.putConsultantPackagerate(ratePackage);
                preferenceHelper.putConsultantPackageurl(imgPackage);
                Intent intent = new Intent(ConsultanterDetailsActivity.this, ConsultantPaynowActivity.class);
                startActivity(intent);
            }
        });
        // The same flow as plan 1, reading the plan-2 tags and storing the name "plan_2".
        btnBuyPlan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgPackage = "";
                String monthPackage = "";
                String ratePackage = "";
                String packageType = "";
                try {
                    imgPackage = btnBuyPlan2.getTag().toString();
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                try {
                    String[] monthRateArr = txtLabelPlan2.getTag().toString().split("`");
                    monthPackage = monthRateArr[0];
                    ratePackage = monthRateArr[1];
                    packageType = monthRateArr[2];
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                preferenceHelper.putConsultantPackagename("plan_2");
                preferenceHelper.putConsultantPackagetype(packageType);
                preferenceHelper.putConsultantPackagemonth(monthPackage);
                preferenceHelper.putConsultantPackagerate(ratePackage);
                preferenceHelper.putConsultantPackageurl(imgPackage);
                Intent intent = new Intent(ConsultanterDetailsActivity.this, ConsultantPaynowActivity.class);
                startActivity(intent);
            }
        });
        // The same flow as plan 1, reading the plan-3 tags and storing the name "plan_3".
        btnBuyPlan3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgPackage = "";
                String monthPackage = "";
                String ratePackage = "";
                String packageType = "";
                try {
                    imgPackage = btnBuyPlan3.getTag().toString();
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                try {
                    String[] monthRateArr = txtLabelPlan3.getTag().toString().split("`");
                    monthPackage = monthRateArr[0];
                    ratePackage = monthRateArr[1];
                    packageType = monthRateArr[2];
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
                preferenceHelper.putConsultantPackagename("plan_3");
                preferenceHelper.putConsultantPackagetype(packageType);
                preferenceHelper.putConsultantPackagemonth(monthPackage);
                preferenceHelper.putConsultantPackagerate(ratePackage);
                preferenceHelper.putConsultantPackageurl(imgPackage);
                Intent intent = new Intent(ConsultanterDetailsActivity.this, ConsultantPaynowActivity.class);
                startActivity(intent);
            }
        });

        btnPostReview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultanterDetailsActivity.this, ConsultantFeedbackActivity.class);
                startActivity(intent);
            }
        });

        // Passes the current gallery list. Before a successful load, this is the field's null
        // value.
        btnZoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ConsultanterDetailsActivity.this, GalleryActivity.class);
                intent.putStringArrayListExtra("images",photoGalleryArr);
                startActivity(intent);
            }
        });

        // A missing or non-numeric stored id throws here, leaving memberID at 0, so no request is
        // made and the views keep their layout defaults.
        try {
            memberID = Integer.parseInt(preferenceHelper.getConsultantMemberID());
        } catch (Exception ev) {
            System.out.print(ev.getMessage());
        }
        // A new task instance is needed for each run, because an AsyncTask can only be executed
        // once.
        if (memberID > 0) {
            new getConsultantDetails().execute();
        }

    }

    /**
     * Reports true when there is an active network that is connected or still connecting. It
     * reports false when the system has no active network, in which case getActiveNetworkInfo
     * returns null.
     */
    protected boolean isConnection() {
        //Intializing the connectivity manager to check the status of net connection
        ConnectivityManager manage = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = manage.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /**
     * Lights the first slot circles yellow and leaves the rest gray. For example, slot 3 gives
     * three yellow circles and seven gray ones. Values above 10 light all ten. A negative value
     * matches no branch, so the circles keep their current images.
     */
    private void funSlots(int slot) {
        if (slot == 0) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_2.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_3.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_4.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_5.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_6.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_7.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_8.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_9.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_10.setImageResource(R.drawable.bg_circle_gray);
        } else if (slot == 1) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_2.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_3.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_4.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_5.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_6.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_7.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_8.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_9.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_10.setImageResource(R.drawable.bg_circle_gray);
        } else if (slot == 2) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_2.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_3.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_4.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_5.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_6.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_7.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_8.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_9.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_10.setImageResource(R.drawable.bg_circle_gray);
        } else if (slot == 3) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_2.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_3.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_4.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_5.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_6.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_7.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_8.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_9.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_10.setImageResource(R.drawable.bg_circle_gray);
        } else if (slot == 4) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_2.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_3.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_4.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_5.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_6.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_7.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_8.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_9.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_10.setImageResource(R.drawable.bg_circle_gray);
        } else if (slot == 5) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_2.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_3.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_4.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_5.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_6.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_7.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_8.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_9.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_10.setImageResource(R.drawable.bg_circle_gray);
        } else if (slot == 6) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_2.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_3.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_4.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_5.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_6.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_7.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_8.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_9.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_10.setImageResource(R.drawable.bg_circle_gray);
        } else if (slot == 7) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_2.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_3.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_4.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_5.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_6.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_7.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_8.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_9.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_10.setImageResource(R.drawable.bg_circle_gray);
        } else if (slot == 8) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_2.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_3.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_4.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_5.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_6.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_7.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_8.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_9.setImageResource(R.drawable.bg_circle_gray);
            imgSlot_10.setImageResource(R.drawable.bg_circle_gray);
        } else if (slot == 9) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_2.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_3.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_4.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_5.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_6.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_7.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_8.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_9.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_10.setImageResource(R.drawable.bg_circle_gray);
        } else if (slot == 10) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_2.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_3.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_4.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_5.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_6.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_7.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_8.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_9.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_10.setImageResource(R.drawable.bg_circle_yellow);
        } else if (slot > 10) {
            imgSlot_1.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_2.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_3.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_4.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_5.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_6.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_7.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_8.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_9.setImageResource(R.drawable.bg_circle_yellow);
            imgSlot_10.setImageResource(R.drawable.bg_circle_yellow);
        }
    }

    /**
     * Maps an average rating to whole stars by rounding up over ranges that are open below and
     * closed above. For example, 3.4 falls in (3, 4] and shows four stars, 4.0 also shows four,
     * and anything above 4 shows five. Exactly 0 clears all stars. A negative value or NaN matches
     * no branch and leaves the stars as they were.
     */
    private void funOverallRate(double rating) {
        if (rating == 0) {
            imgStar_1.setImageResource(R.drawable.star_off);
            imgStar_2.setImageResource(R.drawable.star_off);
            imgStar_3.setImageResource(R.drawable.star_off);
            imgStar_4.setImageResource(R.drawable.star_off);
            imgStar_5.setImageResource(R.drawable.star_off);
        }

        // This chain starts a new if rather than continuing the zero check. That is harmless
        // because 0 fails every range here.
        if (rating > 0 && rating <= 1.0) {
            imgStar_1.setImageResource(R.drawable.star);
            imgStar_2.setImageResource(R.drawable.star_off);
            imgStar_3.setImageResource(R.drawable.star_off);
            imgStar_4.setImageResource(R.drawable.star_off);
            imgStar_5.setImageResource(R.drawable.star_off);
        } else if (rating > 1.0 && rating <= 2.0) {
            imgStar_1.setImageResource(R.drawable.star);
            imgStar_2.setImageResource(R.drawable.star);
            imgStar_3.setImageResource(R.drawable.star_off);
            imgStar_4.setImageResource(R.drawable.star_off);
            imgStar_5.setImageResource(R.drawable.star_off);
        } else if (rating > 2.0 && rating <= 3.0) {
            imgStar_1.setImageResource(R.drawable.star);
            imgStar_2.setImageResource(R.drawable.star);
            imgStar_3.setImageResource(R.drawable.star);
            imgStar_4.setImageResource(R.drawable.star_off);
            imgStar_5.setImageResource(R.drawable.star_off);
        } else if (rating > 3.0 && rating <= 4.0) {
            imgStar_1.setImageResource(R.drawable.star);
            imgStar_2.setImageResource(R.drawable.star);
            imgStar_3.setImageResource(R.drawable.star);
            imgStar_4.setImageResource(R.drawable.star);
            imgStar_5.setImageResource(R.drawable.star_off);
        } else if (rating > 4.0) {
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
        // Each lifecycle callback calls the superclass first and then reports its state name to
        // HeaderActivity.lifecycle with this activity.
        HeaderActivity.lifecycle(ConsultanterDetailsActivity.this, "onRestart");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The header is set up in onStart, so it runs again each time the activity becomes
        // visible, not only once as the footer does in onCreate.
        HeaderActivity.geView(this, "consultant");
        HeaderActivity.lifecycle(ConsultanterDetailsActivity.this, "onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        HeaderActivity.lifecycle(ConsultanterDetailsActivity.this, "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        HeaderActivity.lifecycle(ConsultanterDetailsActivity.this, "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        HeaderActivity.lifecycle(ConsultanterDetailsActivity.this, "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HeaderActivity.lifecycle(ConsultanterDetailsActivity.this, "onDestroy");
    }


    /**
     * Fetches the member record off the UI thread and applies it to the views in onPostExecute. It
     * reads memberID and writes getDatalist, photoGalleryArr and preferenceHelper from the
     * enclosing activity.
     */
    class getConsultantDetails extends AsyncTask<String, String, String> {
        /**
         * Built when the task is constructed so that dismiss always has a non-null object.
         * onPreExecute replaces it with a shown dialog only when a connection exists.
         */
        ProgressDialog progressDialog = new ProgressDialog(ConsultanterDetailsActivity.this, R.style.AppCompatAlertDialogStyle);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When offline, only a toast is shown, but doInBackground still runs. Its null result
            // then ends in the outer catch of onPostExecute, which stays silent because
            // isConnection is false again.
            if (!isConnection()) {
                Toast.makeText(getApplicationContext(), getString(R.string.dialog_no_inter_message), Toast.LENGTH_SHORT).show();
            } else {

                progressDialog = ProgressDialog.show(ConsultanterDetailsActivity.this, "", "Please Wait...", true);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null when the request throws, which onPostExecute treats as a parse failure.
            String getResponse = null;
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // The form body carries the request type and the member id as URL-encoded POST fields.
            nameValuePairs.add(new BasicNameValuePair("type", "member_details"));
            nameValuePairs.add(new BasicNameValuePair("member_id", String.valueOf(memberID)));
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpPost httppost = new HttpPost("https://consulting-api.example/afittrage/consulting/services/webservices.php");
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse httpResponse = httpClient.execute(httppost);
                getResponse = EntityUtils.toString(httpResponse.getEntity());
            } catch (Exception ev) {
                ev.getStackTrace();
            } finally {
                // Runs on both success and failure, so the connections of this per-call client are
                // released either way.
                httpClient.getConnectionManager().shutdown();
            }
            return getResponse;
        }

        @Override
        protected void onPostExecute(String getResponse) {
            try {
                // The list is reset before parsing, so a failed load leaves an empty list rather
                // than rows from an earlier load.
                getDatalist = new ArrayList<HashMap<String, String>>();
                JSONObject jsonObject = new JSONObject(getResponse);
                try {
                    // Boolean.parseBoolean accepts only "true" in any case. Any other status text
                    // takes the failure branch, which shows the server's msg.
                    boolean status = Boolean.parseBoolean(jsonObject.getString("status"));
                    if (status) {
                        JSONObject jsObj = jsonObject.getJSONObject("data");
                        // Each getString throws JSONException when its key is absent. So all of
                        // these keys, including the ones whose values are discarded, must be
                        // present, or the inner catch skips the rest of the update.
                        jsObj.getString("members_id");
                        jsObj.getString("category_id");
                        jsObj.getString("category");
                        String name = jsObj.getString("name");
                        jsObj.getString("address");
                        jsObj.getString("mobile");
                        jsObj.getString("email");
                        String experience = jsObj.getString("experience");
                        String certification = jsObj.getString("certification");
                        String specialisation = jsObj.getString("specialisation");
                        String member_since = jsObj.getString("member_since");
                        String clients_trained = jsObj.getString("clients_trained");
                        String description = jsObj.getString("description");
                        jsObj.getString("morning_open_time");
                        jsObj.getString("morning_close_time");
                        jsObj.getString("evening_open_time");
                        jsObj.getString("evening_close_time");
                        String photo = jsObj.getString("photo");

                        // These profile fields are saved to preferences for screens opened later,
                        // such as the payment and feedback activities.
                        preferenceHelper.putConsultantMemberExperience(experience);
                        preferenceHelper.putConsultantMemberCertification(certification);
                        preferenceHelper.putConsultantMemberSpecialisation(specialisation);
                        preferenceHelper.putConsultantMemberName(name);
                        preferenceHelper.putConsultantMemberPic(photo);
                        // Only non-empty URLs are kept. A missing or malformed photo_gallery
                        // leaves the list empty, which hides the zoom button below.
                        photoGalleryArr = new ArrayList<String>();
                        try {
                            if (jsObj.has("photo_gallery")) {
                                JSONArray photoArr = jsObj.getJSONArray("photo_gallery");
                                if(photoArr.length()>0) {
                                    for (int pind = 0; pind < photoArr.length(); pind++) {
                                        String getPhoto = photoArr.getString(pind);
                                        if (getPhoto.length() > 0) {
                                            photoGalleryArr.add(getPhoto);
                                        }
                                    }
                                }
                            }
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }

                        if (photoGalleryArr!=null && photoGalleryArr.size()>0) {
                            btnZoom.setVisibility(View.VISIBLE);
                        } else {
                            btnZoom.setVisibility(View.GONE);
                        }

                        // Anything that fails to parse counts as 0. Only 1 shows the available
                        // badge, and only 0 hides the buy buttons later. A value such as 2 hides
                        // the badge but still lets plans be bought.
                        int availableStatus = 0;
                        try {
                            availableStatus = Integer.parseInt(jsObj.getString("available_status"));
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }
                        if (availableStatus == 1) {
                            btnAvaiable.setVisibility(View.VISIBLE);
                        } else {
                            btnAvaiable.setVisibility(View.GONE);
                        }
                        // Parse failures fall back to 0, which paints every slot circle gray.
                        int slotValue = 0;
                        try {
                            slotValue = Integer.parseInt(jsObj.getString("slots"));
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }
                        funSlots(slotValue);

                        try {
                            // The placeholder appears while loading and the error image on
                            // failure. The catch covers exceptions thrown while the request is
                            // built, such as an empty photo path.
                            Picasso.with(ConsultanterDetailsActivity.this).load(photo).fit().centerCrop().placeholder(R.drawable.no_images).error(R.drawable.no_images).into(imgUser);
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }
                        txtName.setText(name);
                        txtCertification.setText(certification);
                        txtSpecialisation.setText(specialisation);
                        txtDescription.setText(description);

                        txtGExperience.setText(experience);
                        txtGCertification.setText(certification);
                        txtGMembersince.setText(member_since);
                        txtGClientsTrained.setText(clients_trained);

                        // The review count and the average are computed together here. A missing
                        // member_ratings array throws before either is set, so the count text and
                        // the stars keep their previous values.
                        try {
                            int totalCustomer = 0;
                            double totalRateValue = 0;
                            JSONArray rateArr = jsObj.getJSONArray("member_ratings");
                            // The review section is only made visible when at least one rating
                            // exists. An empty array skips the list and adapter setup.
                            if (rateArr.length() > 0) {
                                layReviews.setVisibility(View.VISIBLE);
                                getDatalist = new ArrayList<HashMap<String, String>>();
                                totalCustomer = rateArr.length();
                                for (int aind = 0; aind < rateArr.length(); aind++) {
                                    JSONObject objRate = rateArr.getJSONObject(aind);
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("rating", objRate.getString("rating"));
                                    map.put("user_img", objRate.getString("user_img"));
                                    map.put("user_name", objRate.getString("user_name"));
                                    map.put("comment", objRate.getString("comment"));
                                    getDatalist.add(map);
                                    // A rating that is not numeric still gets its row in the list
                                    // but adds nothing to the sum. The average still divides by
                                    // the full row count, so one bad value out of two rows with
                                    // the other at 4 gives an average of 2.
                                    try {
                                        totalRateValue += Double.parseDouble(objRate.getString("rating"));
                                    } catch (Exception ev) {
                                        System.out.print(ev.getMessage());
                                    }
                                }
                                ConsultantCustomerReviewsAdapter mAdapter = new ConsultantCustomerReviewsAdapter(ConsultanterDetailsActivity.this, getDatalist);
                                mlistview.setAdapter(mAdapter);
                            }
                            txtCountReview.setText(String.valueOf(totalCustomer) + " Reviews");
                            // With no ratings, 0.0 divided by 0 gives NaN, so funOverallRate
                            // changes no stars. With ratings 5, 4 and 3, the sum is 12 and the
                            // average is 4.0, which shows four stars.
                            totalRateValue = totalRateValue / totalCustomer;
                            funOverallRate(totalRateValue);
                        } catch (Exception ev) {
                            System.out.print(ev.getMessage());
                        }

                        // The plan value is read as a string and re-parsed, which accepts either a
                        // nested JSON object or a JSON-encoded string. A missing plan or an empty
                        // package_name hides both that tab and its content.
                        if (jsObj.has("plan_1")) {
                            JSONObject objPlan = new JSONObject(jsObj.getString("plan_1"));
                            if (objPlan.getString("package_name").length() > 0) {
                                layTabPlan1.setVisibility(View.VISIBLE);
                                String packageImg = objPlan.getString("package_img");
                                txtLabelPlan1.setText(objPlan.getString("package_name"));
                                txtLabelPlan1_1.setText(objPlan.getString("chat"));
                                txtLabelPlan1_2.setText(objPlan.getString("video_chat"));
                                // The label and the button text both show the duration and the
                                // rate. For example, duration "3 Months" and rate "4999" give
                                // "Duration: 3 Months at Rs. 4999".
                                txtLabelPlan1_3.setText("Duration: " + objPlan.getString("duration") + " at Rs. " + objPlan.getString("rate"));
                                String btnTxt = "Select Coach at Rs. " + objPlan.getString("rate") + " for " + objPlan.getString("duration");
                                btnBuyPlan1.setText(btnTxt);
                                // These two tags are what the buy listener reads back. The label
                                // tag's field order, duration then rate then package_name, must
                                // match the split indices used there.
                                btnBuyPlan1.setTag(packageImg);
                                txtLabelPlan1.setTag(objPlan.getString("duration") + "`" + objPlan.getString("rate") + "`" + objPlan.getString("package_name"));
                                // The button is only ever hidden here, never shown again, so it
                                // stays hidden for the life of this activity once a load reports
                                // availability 0.
                                if (availableStatus == 0) {
                                    btnBuyPlan1.setVisibility(View.GONE);
                                }
                            } else {
                                layTabPlan1.setVisibility(View.GONE);
                                layTabContentPlan1.setVisibility(View.GONE);
                            }
                        }else{
                            layTabPlan1.setVisibility(View.GONE);
                            layTabContentPlan1.setVisibility(View.GONE);
                        }
                        // Same handling as plan_1, for the second tab and its button.
                        if (jsObj.has("plan_2")) {
                            JSONObject objPlan = new JSONObject(jsObj.getString("plan_2"));
                            if (objPlan.getString("package_name").length() > 0) {
                                layTabPlan2.setVisibility(View.VISIBLE);
                                String packageImg = objPlan.getString("package_img");
                                txtLabelPlan2.setText(objPlan.getString("package_name"));
                                txtLabelPlan2_1.setText(objPlan.getString("chat"));
                                txtLabelPlan2_2.setText(objPlan.getString("video_chat"));
                                txtLabelPlan2_3.setText("Duration: " + objPlan.getString("duration") + " at Rs. " + objPlan.getString("rate"));
                                String btnTxt = "Select Coach at Rs. " + objPlan.getString("rate") + " for " + objPlan.getString("duration");
                                btnBuyPlan2.setText(btnTxt);
                                btnBuyPlan2.setTag(packageImg);
                                txtLabelPlan2.setTag(objPlan.getString("duration") + "`" + objPlan.getString("rate") + "`" + objPlan.getString("package_name"));
                                if (availableStatus == 0) {
                                    btnBuyPlan2.setVisibility(View.GONE);
                                }
                            } else {
                                layTabPlan2.setVisibility(View.GONE);
                                layTabContentPlan2.setVisibility(View.GONE);
                            }
                        }else{
                            layTabPlan2.setVisibility(View.GONE);
                            layTabContentPlan2.setVisibility(View.GONE);
                        }
                        // Same handling as plan_1, for the third tab and its button.
                        if (jsObj.has("plan_3")) {
                            JSONObject objPlan = new JSONObject(jsObj.getString("plan_3"));
                            if (objPlan.getString("package_name").length() > 0) {
                                layTabPlan3.setVisibility(View.VISIBLE);
                                String packageImg = objPlan.getString("package_img");
                                txtLabelPlan3.setText(objPlan.getString("package_name"));
                                txtLabelPlan3_1.setText(objPlan.getString("chat"));
                                txtLabelPlan3_2.setText(objPlan.getString("video_chat"));
                                txtLabelPlan3_3.setText("Duration: " + objPlan.getString("duration") + " at Rs. " + objPlan.getString("rate"));
                                String btnTxt = "Select Coach at Rs. " + objPlan.getString("rate") + " for " + objPlan.getString("duration");
                                btnBuyPlan3.setText(btnTxt);
                                btnBuyPlan3.setTag(packageImg);
                                txtLabelPlan3.setTag(objPlan.getString("duration") + "`" + objPlan.getString("rate") + "`" + objPlan.getString("package_name"));
                                if (availableStatus == 0) {
                                    btnBuyPlan3.setVisibility(View.GONE);
                                }
                            } else {
                                layTabPlan3.setVisibility(View.GONE);
                                layTabContentPlan3.setVisibility(View.GONE);
                            }
                        }else{
                            layTabPlan3.setVisibility(View.GONE);
                            layTabContentPlan3.setVisibility(View.GONE);
                        }
                    } else {
                        // A false status shows the server's msg text. If msg is missing, getString
                        // throws and the inner catch swallows it.
                        Toast.makeText(ConsultanterDetailsActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ev) {
                    System.out.print(ev.getMessage());
                }
            } catch (Exception e) {
                e.getStackTrace();
                if (isConnection()) {
                    Toast.makeText(ConsultanterDetailsActivity.this, "Unable to load details. Please try again.", Toast.LENGTH_SHORT).show();
                }
            }
            // This runs after both catch blocks, so the dialog is closed on every path. dismiss
            // can throw IllegalArgumentException when the activity's window is already gone by the
            // time the request finishes.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException ev) {
                System.out.print(ev.getMessage());
            }
        }
    }

}
