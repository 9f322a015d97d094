/*
 * Lists friends with a thumbnail, a name and a checkbox, and keeps a caller-owned summary of the
 * ticked ones. The caller passes a TextView and two lists. Checking a friend adds their title and
 * id to the lists, and unchecking removes them. The TextView then shows the titles joined by ", "
 * and carries the joined ids as its tag. Selection lives on each TagFriend, so recycled rows
 * restore their checkbox from it.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.modal.TagFriend;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TagFriendAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private List<TagFriend> tagFriendItems;
	private Context mcontext;
	ArrayList<String> checkedValue;
	private TextView mTxtSubject;
	ArrayList<String> checkedId;
	public TagFriendAdapter(Context context, List<TagFriend> tagFriendItems,
			TextView mtextview, ArrayList<String> mcheckedValue,ArrayList<String> mcheckedid) {
		this.mcontext = context;
		this.activity = (Activity) context;
		this.tagFriendItems = tagFriendItems;
		this.checkedValue = mcheckedValue;
		this.mTxtSubject = mtextview;
		this.checkedId = mcheckedid;
	}

	@Override
	public int getCount() {
		return tagFriendItems.size();
	}

	@Override
	public Object getItem(int location) {
		return tagFriendItems.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is fetched from the activity on first use and reused for later rows.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_tag_friend, null);
		}

		ImageView imgProfile = (ImageView) convertView.findViewById(R.id.imgProfile);
		TextView title = (TextView) convertView.findViewById(R.id.title);
		CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.checkbox);
		TagFriend m = tagFriendItems.get(position);
		try {
			Picasso.with(mcontext).load(m.getThumb()).fit().
					fit().placeholder(R.drawable.avatar).error(R.drawable.avatar)
					.into(imgProfile);
		} catch ( Exception ev) {
			System.out.print(ev.getMessage());
		}
	
		// Titles and ids are removed by value, so if two friends share a title, unchecking either
		// removes the first matching title entry.
		checkbox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CheckBox cb = (CheckBox) v;
				// The tag is set to this row's item below, so clickedFriend is the same object as m.
				TagFriend clickedFriend = (TagFriend) cb.getTag();
				if (cb.isChecked()) {
					String get_id = m.getId();
					String get_title = m.getTitle();
					checkedValue.add(get_title);
					checkedId.add(get_id);
					// Example: checking titles T1 and T2 with ids 7 and 9 gives the text "T1, T2"
					// and the tag "7, 9".
					mTxtSubject.setText(TextUtils.join(", ", checkedValue));
					mTxtSubject.setTag(TextUtils.join(", ", checkedId));
				} else {
					String get_id = m.getId();
					String get_title = m.getTitle();
					checkedValue.remove(get_title);
					checkedId.remove(get_id);
					mTxtSubject.setText(TextUtils.join(", ", checkedValue));
					mTxtSubject.setTag(TextUtils.join(", ", checkedId));
				}

				clickedFriend.setSelected(cb.isChecked());

			}
		});

		title.setText(m.getTitle());
		// setChecked does not fire the click listener, so restoring a recycled row's state leaves
		// the shared lists untouched.
		checkbox.setChecked(m.isSelected());
		checkbox.setTag(m);

		return convertView;
	}
}
