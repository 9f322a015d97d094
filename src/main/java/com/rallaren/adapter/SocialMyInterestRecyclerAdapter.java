/*
 * Shows the user's interests as read-only rows, each with a title and a circular thumbnail. Each
 * item map supplies "title" and "thumb", bound in onBindViewHolder. SingleItemRowHolder caches
 * both views once per inflated row. The rows have no button, and a row tap only shows a toast.
 */
package com.rallaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.rallaren.fittrage.R;
import com.rallaren.utils.CircleImageview;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialMyInterestRecyclerAdapter extends RecyclerView.Adapter<SocialMyInterestRecyclerAdapter.SingleItemRowHolder> {

	private Context mContext;
	private int[] imgArr = { R.drawable.social_1, R.drawable.social_2,
			R.drawable.social_3, R.drawable.social_4, R.drawable.social_5,
			R.drawable.social_6 };
	private ArrayList<HashMap<String, String>> itemsList;

	public SocialMyInterestRecyclerAdapter(Context context,
			ArrayList<HashMap<String, String>> itemsList) {
		this.itemsList = itemsList;
		this.mContext = context;
	}

	@Override
	public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.row_social_interest, null);
		SingleItemRowHolder mh = new SingleItemRowHolder(v);
		return mh;
	}

	@Override
	public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		map = itemsList.get(position);
		holder.socialInterestTxt.setText(map.get("title"));
		// Glide caches both the source and the transformed image on disk, crops to fill the
		// circular view and falls back to bg when loading fails.
		Glide.with(mContext).load(map.get("thumb"))
			    .diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
			    .error(R.drawable.bg)
			        .into(holder.socialInterestImg);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return (null != itemsList ? itemsList.size() : 0);
	}

	/**
	 * Looks up the image and title views once per inflated row; binding then sets only their
	 * contents.
	 */
	public class SingleItemRowHolder extends RecyclerView.ViewHolder {

		protected TextView socialInterestTxt;
		protected CircleImageview socialInterestImg;

		public SingleItemRowHolder(View view) {
			super(view);

			this.socialInterestImg = (CircleImageview) view
					.findViewById(R.id.socialInterestImg);
			this.socialInterestTxt = (TextView) view
					.findViewById(R.id.socialInterestTxt);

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
