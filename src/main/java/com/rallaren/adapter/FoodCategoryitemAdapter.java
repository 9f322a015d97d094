/*
 * Adapts a list of string maps to food-category rows, each showing the "title" entry as text and
 * the "thumb_url" entry as a Picasso-loaded thumbnail, reusing recycled row views.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class FoodCategoryitemAdapter extends BaseAdapter {

  private Activity mActivity;
  /**
   * The caller's list by reference; getCount reads its current size, so it must not be null.
   */
  private ArrayList<HashMap<String, String>> data;
  private LayoutInflater inflater = null;
  private Context mContext;

  public FoodCategoryitemAdapter(Context context, ArrayList<HashMap<String, String>> items) {
    mContext = context;
    // The context must be an Activity, or this cast throws ClassCastException.
    mActivity = (Activity) context;
    data = items;
    inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  public int getCount() {
    return data.size();
  }

  /**
   * Returns the position itself, not the row's map, so callers index their own list for the data.
   */
  public Object getItem(int position) {
    return position;
  }

  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    View vi = convertView;
    // Reuses the recycled row when one is passed in and inflates only when there is none.
    if (convertView == null) vi = inflater.inflate(R.layout.row_food_category_item, null);

    HashMap<String, String> map = data.get(position);

    ImageView imgThumb = (ImageView) vi.findViewById(R.id.imgThumb);

    TextView txtTitle = (TextView) vi.findViewById(R.id.txtTitle);
    txtTitle.setText(map.get("title"));
    // no_images shows while loading and on failure; exceptions while building the request are
    // printed and the row is still returned.
    try {
      Picasso.with(mContext)
              .load(map.get("thumb_url"))
              .fit().centerCrop()
              .placeholder(R.drawable.no_images)
              .error(R.drawable.no_images)
              .into(imgThumb);
    } catch (Exception ev) {
      System.out.print(ev.getMessage());
    }


    return vi;
  }
}
