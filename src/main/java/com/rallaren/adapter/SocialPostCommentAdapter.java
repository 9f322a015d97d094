/*
 * Lists the comments on a post, binding each map's "commentUserName" and "commentText" values to
 * two text views. SingleItemRowHolder looks the views up once per inflated row, and a row tap
 * shows a toast.
 */
package com.rallaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialPostCommentAdapter extends RecyclerView.Adapter<SocialPostCommentAdapter.SingleItemRowHolder> {

	private Context mContext;
	private int[] imgArr = { R.drawable.social_1, R.drawable.social_2,
			R.drawable.social_3, R.drawable.social_4, R.drawable.social_5,
			R.drawable.social_6 };
	private ArrayList<HashMap<String, String>> itemsList;

	public SocialPostCommentAdapter(Context context,
			ArrayList<HashMap<String, String>> itemsList) {
		this.itemsList = itemsList;
		this.mContext = context;
	}

	@Override
	public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View v = LayoutInflater.from(viewGroup.getContext()).inflate(
				R.layout.row_post_comment, null);
		SingleItemRowHolder mh = new SingleItemRowHolder(v);
		return mh;
	}

	@Override
	public void onBindViewHolder(SingleItemRowHolder holder, final int position) {
		HashMap<String, String> map = new HashMap<String, String>();
		// Missing keys give null, which setText shows as empty text.
		map = itemsList.get(position);
		holder.txtUserName.setText(map.get("commentUserName"));
		holder.txtCommentedText.setText(map.get("commentText"));
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return (null != itemsList ? itemsList.size() : 0);
	}

	/**
	 * Caches the name and comment views; tapping a row shows a short toast.
	 */
	public class SingleItemRowHolder extends RecyclerView.ViewHolder {

		protected TextView txtUserName;
		protected TextView txtCommentedText;

		public SingleItemRowHolder(View view) {
			super(view);

			this.txtUserName = (TextView) view.findViewById(R.id.txtUserName);
			this.txtCommentedText = (TextView) view.findViewById(R.id.txtCommentedText);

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
