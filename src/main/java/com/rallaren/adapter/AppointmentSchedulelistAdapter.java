/*
 * Fills a ListView with one row per schedule entry of a single member, read from string maps keyed
 * date, time, member_status and call_completed. getView maps the two status numbers to a label and
 * decides whether the video-call button shows. For an accepted, uncompleted entry, the button
 * shows only from the scheduled minute up to 15 minutes later, measured with minutesBetween. The
 * button starts VideoActivity with the member id given to the constructor.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.applozic.audiovideo.activity.VideoActivity;
import com.rallaren.fittrage.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AppointmentSchedulelistAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> data;
	private Context mContext = null;
	private Activity mActivity = null;
	private LayoutInflater inflater = null;
	/**
	 * The contact id passed to VideoActivity by every row's call button; one value serves all
	 * rows.
	 */
	private String member_unique_id =null;
	/**
	 * Layout resource inflated for each new row; it must contain txtScheduleDate, txtScheduleTime,
	 * txtStatus and btnVideoCall.
	 */
	private int m_nlayoutID = 0;
	public AppointmentSchedulelistAdapter(Context context, String member_uniqueid, ArrayList<HashMap<String, String>> myDataset, int listRow)
	{
		super();
		mContext = context;
		mActivity = (Activity) context;
		data = myDataset;
		member_unique_id = member_uniqueid;
		inflater = (LayoutInflater) mActivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_nlayoutID = listRow;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the map, so getItem callers receive an Integer.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		// A recycled row is reused when one is given; only new rows are inflated.
		if (convertView == null) {
			vi = inflater.inflate(m_nlayoutID, null);
		}

		final HashMap<String, String> map = data.get(position);
		TextView txtScheduleDate = (TextView) vi.findViewById(R.id.txtScheduleDate);
		TextView txtScheduleTime= (TextView) vi.findViewById(R.id.txtScheduleTime);
		TextView txtStatus = (TextView) vi.findViewById(R.id.txtStatus);
		Button btnVideoCall= (Button) vi.findViewById(R.id.btnVideoCall);

		txtScheduleDate.setText(map.get("date"));
		txtScheduleTime.setText(map.get("time"));

		// Missing or non-numeric statuses default to 0, so an entry without member_status shows as
		// Pending.
		int memberStatus = 0;
		try
		{
			memberStatus = Integer.parseInt(map.get("member_status"));
		}
		catch (Exception ev)
		{
			System.out.print(ev.getMessage());
		}

		int callCompletedStatus = 0;
		try
		{
			callCompletedStatus = Integer.parseInt(map.get("call_completed"));
		}
		catch (Exception ev)
		{
			System.out.print(ev.getMessage());
		}

		// member_status 0 is Pending, 1 with call_completed 0 is Active, 1 with 1 is Completed,
		// and 2 is Rejected; everything else, such as 1 with call_completed 2, falls to Expiry.
		if(memberStatus == 0)
		{
			btnVideoCall.setVisibility(View.INVISIBLE);
			txtStatus.setText("Pending");
			txtStatus.setTextColor(Color.parseColor("#000000"));
		}
		else if(memberStatus == 1 && callCompletedStatus == 0)
		{
			txtStatus.setText("Active");
			txtStatus.setTextColor(Color.parseColor("#325e2c"));

			try{

				// Together, date and time must match dd-MM-yyyy hh:mm a (a 12-hour clock with an
				// AM/PM marker); any other shape makes parse throw, and the button stays hidden.
				String scheduleTimestamp = map.get("date") + " " + map.get("time");

				SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm a");
				Date currentTime = new Date();
				// Formatting and reparsing the current time drops its seconds, so both instants
				// are whole minutes and their difference is exact.
				String currentTimestamp = formatter.format(currentTime);

				Date sTimestamp = formatter.parse(scheduleTimestamp);
				Date cTimestamp = formatter.parse(currentTimestamp);

				long diffMin = minutesBetween(sTimestamp, cTimestamp);

				// Shows the call from the scheduled minute through 15 minutes after it. For a
				// 10:00 AM slot, 10:15 AM gives 15 and shows the button, while 10:16 AM gives 16
				// and 9:59 AM gives -1, and both hide it.
				if(diffMin > -1 && diffMin < 16)
				{
					btnVideoCall.setVisibility(View.VISIBLE);
				}
				else
				{
					btnVideoCall.setVisibility(View.INVISIBLE);
				}
			}
			catch (Exception ev)
			{
				btnVideoCall.setVisibility(View.INVISIBLE);
				System.out.print(ev.getMessage());
			}
		}
		else if(memberStatus == 1 && callCompletedStatus == 1)
		{
			btnVideoCall.setVisibility(View.INVISIBLE);
			txtStatus.setText("Completed");
			txtStatus.setTextColor(Color.parseColor("#325e2c"));
		}
		else if(memberStatus == 2)
		{
			btnVideoCall.setVisibility(View.INVISIBLE);
			txtStatus.setText("Rejected");
			txtStatus.setTextColor(Color.parseColor("#de1229"));
		}
		else
		{
			btnVideoCall.setVisibility(View.INVISIBLE);
			txtStatus.setText("Expiry");
			txtStatus.setTextColor(Color.parseColor("#de1229"));
		}

		btnVideoCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try
				{
					Intent intent = new Intent(mContext, VideoActivity.class);
					intent.putExtra("CONTACT_ID", member_unique_id);
					mContext.startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		return vi;
	}

	/**
	 * Returns endDate minus startDate in whole minutes, truncated toward zero, and negative when
	 * endDate is the earlier date.
	 */
	public long minutesBetween(Date startDate, Date endDate){
		//milliseconds
		long different = endDate.getTime() - startDate.getTime();

		long elapsedSeconds = different / 1000;
		long elapsedMinutes = different / (60 * 1000);
		long elapsedHours = different / (60 * 60 * 1000);
		long elapsedDays = different / (24 * 60 * 60 * 1000);

		return elapsedMinutes;
	}
}
