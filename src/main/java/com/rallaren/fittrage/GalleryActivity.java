package com.rallaren.fittrage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.rallaren.adapter.ViewPagerShoppingitemAdapter;

import java.util.ArrayList;

/**
 * Full-screen pager over the image URLs of the "images" extra. A missing extra shows an empty
 * pager.
 */
public class GalleryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        ArrayList<String> images = getIntent().getStringArrayListExtra("images");
        if (images == null) {
            images = new ArrayList<String>();
        }

        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ViewPagerShoppingitemAdapter(GalleryActivity.this, images));
    }
}
