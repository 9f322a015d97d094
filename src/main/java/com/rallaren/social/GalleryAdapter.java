/*
 * Shows gallery thumbnails and opens a slide show when one is tapped. Each bind loads the item's
 * image from websitePath plus its path with Picasso. It also collects the image path of every item
 * in the list. A tap starts GallerySlideShowActivity with that path list as "galleryAll" and the
 * tapped item's JSON array, as text, as "jsonArray".
 */
package com.rallaren.social;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.sql.Array;
import java.util.ArrayList;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder>{
    Context context;
    ArrayList<GalleryPojo> galleryArrayList;
    ApiConstantFile apiConstantFile=new ApiConstantFile();
    Array gallery;
    public GalleryAdapter(Context context,ArrayList<GalleryPojo>galleryArrayList) {
        this.context=context;
        this.galleryArrayList=galleryArrayList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_gallery_list_items, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String getPhotoPath=galleryArrayList.get(position).getGalleryImage();
        // Rebuilt on every bind, holding every item's path in list order; with 10 items each bind
        // loops 10 times.
        final ArrayList<String> images = new ArrayList<>();
        for(int i = 0; i< galleryArrayList.size(); i++){
            images.add(galleryArrayList.get(i).getGalleryImage());
        }

        Log.e("imgasss",String.valueOf(images));
        Picasso.with(context).load(apiConstantFile.websitePath+getPhotoPath).into(holder.galleryImageView);
        // The tag holds the bound position; the click listener below reads position from its
        // captured value.
        holder.galleryCardView.setTag(position);
        holder.galleryCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf gives the array's JSON text, or "null" when no array was set on
                // this item.
                String jsonArray=String.valueOf(galleryArrayList.get(position).getGalleryJsonArray());
                Intent openGallerySlideShow=new Intent(context,GallerySlideShowActivity.class);
                // ArrayList is Serializable, so the whole path list travels in the intent as it
                // stood at bind time.
                openGallerySlideShow.putExtra("galleryAll",images);
                openGallerySlideShow.putExtra("jsonArray",jsonArray);
                // NEW_TASK is needed because the stored context need not be an Activity, and
                // starting an activity from a non-Activity context requires it.
                openGallerySlideShow.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(openGallerySlideShow);

            }
        });

    }

    @Override
    public int getItemCount() {
        return galleryArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView galleryImageView;
        CardView galleryCardView;

        public MyViewHolder(View itemView) {
            super(itemView);

            galleryImageView=(ImageView)itemView.findViewById(R.id.galleryImageView);
            galleryCardView=(CardView)itemView.findViewById(R.id.galleryCardView);
        }
    }
}
