/*
 * Backs a view pager with one page per gallery item, each page cycling through that item's images.
 * instantiateItem inflates the page and parses the item's gallery string as a JSON array of image
 * paths. It then schedules handler loops that load each path under the site's base path into the
 * page's image view and update its counter. destroyItem only detaches the view, and the loops stop
 * rescheduling once their page has no window token.
 */
package com.rallaren.social;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

class CustomPagerAdapter extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    int[] mResources = {
            R.drawable.fitnessicons,
            R.drawable.johnsinaimage,
            R.drawable.fitnessicons
    };
    String jsonArrayImage;
    String[] imageUrls;
    Typeface customFont;
    /**
     * Source list: its size is the page count, and each pager position indexes one item here.
     */
    ArrayList<GalleryPojo> galleryArrayList;
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    public CustomPagerAdapter(Context context, ArrayList<GalleryPojo> galleryArrayList) {
        mContext = context;
        this.galleryArrayList = galleryArrayList;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return galleryArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their inflated root view, which instantiateItem returns, so the
        // layout's root must be a LinearLayout or this cast throws.
        return view == ((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View itemView = mLayoutInflater.inflate(R.layout.custom_slideshow_item, container, false);
        // The runnables read this field when they run, not when they are created, so they use
        // whichever font was loaded most recently.
        customFont = Typeface.createFromAsset(mContext.getAssets(), "fonts/OpenSans-Regular.ttf");
        final ImageView imageView = (ImageView) itemView.findViewById(R.id.slideShowImageView);
        jsonArrayImage = galleryArrayList.get(position).getGalleryArray();
        Log.e("jsonArrayGallerySlide", jsonArrayImage);
        try {
             JSONArray jsonArray = new JSONArray(jsonArrayImage);
            imageUrls = new String[jsonArray.length()];
            // Keep this page's URLs; the field is overwritten when other pages are instantiated.
            final String[] pageImageUrls = imageUrls;
            for (int i = 0; i < jsonArray.length(); i++) {
                imageUrls[i] = jsonArray.getString(i);
                Log.e("strArr", imageUrls[i]);
                final Handler handler = new Handler();
                final JSONArray finalJsonArray = jsonArray;
                final JSONArray jsonArrayForCount = jsonArray;
                // Cycles through the gallery images every two seconds.
                Runnable runnable = new Runnable() {
                    // Index of the next image to show, separate from the outer loop's i; starting
                    // at 0, the first run shows the first URL.
                    int i = 0;

                    public void run() {
                        // Stops once this page is off the window: removed by the pager or its
                        // screen destroyed. The pager adds its pages only once it is attached,
                        // two seconds before the first run.
                        if (itemView.getWindowToken() == null) {
                            return;
                        }
                        Picasso.with(mContext).load(apiConstantFile.websitePath + pageImageUrls[i]).
                                placeholder(R.drawable.placeholder).into(imageView);
                        TextView photoIndexTextView = (TextView) itemView.findViewById(R.id.photoIndexTextView);
                        // The counter is one-based: with three URLs it reads 1 of 3, then 2 of 3,
                        // then 3 of 3.
                        photoIndexTextView.setText("Gallery : " + (i+1 ) + " of " + jsonArrayForCount.length());
                        photoIndexTextView.setTypeface(customFont);

                        i++;
                        // After the last image, i reaches the array length (3 for three URLs), so
                        // it wraps to 0 and the cycle restarts.
                        if (i > finalJsonArray.length()-1) {
                            i = 0;
                        }
                        // Reposts itself, keeping the two-second cadence until the window-token
                        // check ends it.
                        handler.postDelayed(this, 2000);
                    }
                };
                handler.postDelayed(runnable, 2000);

            }
        } catch (JSONException e) {
            // If the string is not a JSON array, no loop is scheduled and the page is still added,
            // showing only its layout's default content.
            e.printStackTrace();
        }
        // The pager expects the view to be added here; the returned view is the key that
        // isViewFromObject matches and destroyItem receives.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Pending runnables stay queued until their next run, where the window-token check ends
        // them.
        container.removeView((LinearLayout) object);
    }
}
