/*
 * Shows a list of social interests, each with a title, a circular thumbnail loaded by Glide and an
 * Add/Added button. onBindViewHolder reads the row's map and styles the button from its "is_added"
 * value. SingleItemRowHolder looks up the views once for each inflated row. A button tap does
 * nothing for "1" or "0" and shows an error toast for any other value.
 */
package com.rallaren.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallaren.fittrage.R;
import com.rallaren.utils.CircleImageview;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialInterestRecyclerAdapter extends RecyclerView.Adapter<SocialInterestRecyclerAdapter.SingleItemRowHolder> {

	private Context mContext;
	private int[] imgArr = { R.drawable.social_1, R.drawable.social_2,
			R.drawable.social_3, R.drawable.social_4, R.drawable.social_5,
			R.drawable.social_6 };
	private ArrayList<HashMap<String, String>> itemsList;

	public SocialInterestRecyclerAdapter(Context context,
			ArrayList<HashMap<String, String>> itemsList) {
		this.itemsList = itemsList;
		this.mContext = context;
	}

	@Override
	public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.row_social_interest_list, null);
		SingleItemRowHolder mh = new SingleItemRowHolder(v);
		return mh;
	}

	@Override
	public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map = itemsList.get(position);
		holder.socialInterestTxt.setText(map.get("title"));
		// Glide caches both the source and the transformed image on disk and shows bg when the
		// thumb URL fails to load.
		Glide.with(mContext).load(map.get("thumb"))
			    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
			    .error(R.drawable.bg)
			        .into(holder.socialInterestImg);
		
		// is_added must be present; "1" gives a white-on-blue "Added" button, and any other value
		// a black-on-white "Add" button.
		if(map.get("is_added").equalsIgnoreCase("1")){
			holder.btnAddAdded.setText("Added");
			holder.btnAddAdded.setTextColor(Color.WHITE);
			holder.btnAddAdded.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_blue_corner));
		} else {
			holder.btnAddAdded.setText("Add");
			holder.btnAddAdded.setTextColor(Color.BLACK);
			holder.btnAddAdded.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_white_corner));
		}
		
		holder.btnAddAdded.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The map is read again by the bound position at tap time, so the check sees any
				// change made to the list after binding.
				if(itemsList.get(
						position).get("is_added").equalsIgnoreCase("1")){
					
				} else if(itemsList.get(
						position).get("is_added").equalsIgnoreCase("0")){
					
				} else{
					Toast.makeText(
							mContext,
							"Something wrong!!",
							Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return (null != itemsList ? itemsList.size() : 0);
	}

	/**
	 * Holds the row's views so binding skips findViewById; tapping the whole row shows a short
	 * toast.
	 */
	public class SingleItemRowHolder extends RecyclerView.ViewHolder {

		protected TextView socialInterestTxt;
		protected CircleImageview socialInterestImg;
		protected Button btnAddAdded;

		public SingleItemRowHolder(View view) {
			super(view);

			this.socialInterestImg = (CircleImageview) view
					.findViewById(R.id.socialInterestImg);
			this.socialInterestTxt = (TextView) view
					.findViewById(R.id.socialInterestTxt);
			this.btnAddAdded = (Button) view
					.findViewById(R.id.btnAddAdded);

			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Toast.makeText(v.getContext(), "interest Clicked",
							Toast.LENGTH_SHORT).show();
				}
			});
		}

	}

}
