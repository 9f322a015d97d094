/*
 * Binds journey-history rows to the custom_gps_tracker_history_list layout. Each row shows four
 * already-labelled strings from GPSTrackerHistoryPojo and a map image that Picasso loads from
 * websitePath plus the row's mapImage path. The adapter keeps the list reference the caller passes
 * in and does not copy it. getItemCount reports that list's current size.
 */
package com.rallaren.social;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GPSTrackerHistoryAdapter extends RecyclerView.Adapter<GPSTrackerHistoryAdapter.MyViewHolder>{
    Context context;
    ArrayList<GPSTrackerHistoryPojo> gpsTackerHistoryArraylist;
    /**
     * Provides websitePath, the prefix that turns each stored relative map path into a full image
     * URL.
     */
    ApiConstantFile apiConstantFile=new ApiConstantFile();

    public GPSTrackerHistoryAdapter(Context context, ArrayList<GPSTrackerHistoryPojo> gpsTackerHistoryArraylist) {
        this.context=context;
        this.gpsTackerHistoryArraylist=gpsTackerHistoryArraylist;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gps_tracker_history_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // For example, a mapImage of "maps/run1.png" is loaded from websitePath followed by
        // "maps/run1.png".
        String getPhotoPath=gpsTackerHistoryArraylist.get(position).getMapImage();
        Picasso.with(context).load(apiConstantFile.websitePath+getPhotoPath).into(holder.mapImageView);
        // These strings already carry their labels and units from the activity, so they are set
        // without formatting.
        holder.topSpeedTextView.setText(gpsTackerHistoryArraylist.get(position).getTopSpeed());
        holder.averageSpeedTextView.setText(gpsTackerHistoryArraylist.get(position).getAverageSpeed());
        holder.distanceTextView.setText(gpsTackerHistoryArraylist.get(position).getDistanceCovered());
        holder.timeTextView.setText(gpsTackerHistoryArraylist.get(position).getTotalTime());
    }

    @Override
    public int getItemCount() {
        return gpsTackerHistoryArraylist.size();
    }

    /**
     * Looks up the row's views once per inflated layout, so rebinding a recycled row needs no
     * further findViewById calls.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView topSpeedTextView,averageSpeedTextView,distanceTextView,timeTextView;
        ImageView mapImageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            topSpeedTextView=(TextView)itemView.findViewById(R.id.topSpeedTextView);
            averageSpeedTextView=(TextView)itemView.findViewById(R.id.averageSpeedTextView);
            distanceTextView=(TextView)itemView.findViewById(R.id.distanceTextView);
            timeTextView=(TextView)itemView.findViewById(R.id.timeTextView);
            mapImageView=(ImageView)itemView.findViewById(R.id.mapImageView);
        }
    }
}
