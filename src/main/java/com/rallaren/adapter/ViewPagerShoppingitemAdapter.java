/*
 * Pages through a list of image URLs. Each page is a pager_item layout whose ImageView gets its
 * URL through Picasso, scaled with centerInside so the whole picture fits, with the same drawable
 * while loading and on failure. The page's root view is also the key object handed back to the
 * pager, which isViewFromObject and destroyItem rely on.
 */
package com.rallaren.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Image pager: one page per image URL, the whole image shown inside the page.
 */
public class ViewPagerShoppingitemAdapter extends PagerAdapter {

	private Context mContext;
	private ArrayList<String> data;
	private LayoutInflater inflater;

	public ViewPagerShoppingitemAdapter(Context context, ArrayList<String> urls) {
		mContext = context;
		data = urls;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView = inflater.inflate(R.layout.pager_item, container, false);
		ImageView imgPager = (ImageView) itemView.findViewById(R.id.imgPager);

		try {
			Picasso.with(mContext)
					.load(data.get(position))
					.fit().centerInside()
					.placeholder(R.drawable.no_images)
					.error(R.drawable.no_images)
					.into(imgPager);
		} catch (Exception ev) {
			System.out.print(ev.getMessage());
		}

		container.addView(itemView);
		return itemView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// object is the view added in instantiateItem, so removing it undoes that add.
		container.removeView((View) object);
	}
}
