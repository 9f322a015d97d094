/*
 * Opens a full-screen gallery slide show from the "jsonArray" text that GalleryAdapter puts in the
 * intent. onCreate wraps that text as galleryArray in one GalleryPojo and gives a one-element list
 * to CustomPagerAdapter on the ViewPager. The "galleryAll" extra is not read here. The cancel
 * button starts GymCatalougeDetailsActivity and leaves this activity running.
 */
package com.rallaren.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.rallaren.fittrage.R;

import java.util.ArrayList;

public class GallerySlideShowActivity extends AppCompatActivity {
    RelativeLayout cancelButton;
    CustomPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;
    ArrayList<GalleryPojo> galleryArrayList;
    String[] strArr;
    GalleryPojo galleryPojo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery_slide_show);
        getSupportActionBar().hide();
        cancelButton = (RelativeLayout) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goBack = new Intent(getApplicationContext(), GymCatalougeDetailsActivity.class);
                // REORDER_TO_FRONT brings an existing GymCatalougeDetailsActivity in the task
                // forward instead of stacking a new copy.
                goBack.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(goBack);
            }
        });

        // This is null if the extra is absent, in which case the pojo's galleryArray is null too.
        String jsonArrayALL=getIntent().getStringExtra("jsonArray");
        galleryArrayList=new ArrayList<>();
        galleryPojo=new GalleryPojo();
        galleryPojo.setGalleryArray(jsonArrayALL);
        // The list always holds exactly this one entry, whatever the JSON text contains.
        galleryArrayList.add(galleryPojo);
        mCustomPagerAdapter = new CustomPagerAdapter(getApplicationContext(),galleryArrayList);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(mCustomPagerAdapter);

    }
}
