/*
 * Feeds a RecyclerView with one thumbnail cell per map in the list it is given, loading each map's
 * thumb_url through Picasso into a gallery_thumbnail layout. The adapter keeps the caller's list
 * itself, so its count and bindings follow later changes to that list once the view is told to
 * refresh. RecyclerTouchListener is added to the RecyclerView separately. It passes raw touches
 * through a GestureDetector and turns a tap or a long press into a ClickListener call with the
 * adapter position of the cell under the finger.
 */
package com.rallaren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of gallery thumbnails, one per map (keys id, thumb_url). Taps reach the screen through
 * RecyclerTouchListener, which reports the tapped position.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {

    /**
     * Held by reference, not copied, so getItemCount and binding always read the caller's current
     * list.
     */
    private ArrayList<HashMap<String, String>> images;
    private Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
        }
    }

    public GalleryAdapter(Context context, ArrayList<HashMap<String, String>> images) {
        mContext = context;
        this.images = images;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; passing the parent
        // still lets the layout's own size attributes apply.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            // fit() waits until the ImageView is measured and sizes the image to it, and
            // centerCrop fills the cell by cutting off the overflow; the same drawable is shown
            // while loading and after a failed download.
            Picasso.with(mContext)
                    .load(images.get(position).get("thumb_url"))
                    .fit().centerCrop()
                    .placeholder(R.drawable.no_images)
                    .error(R.drawable.no_images)
                    .into(holder.thumbnail);
        } catch (Exception ev) {
            // A recycled holder may still have an earlier request aimed at it, so that request is
            // cancelled first; otherwise a late image from another row could land over the
            // fallback set next.
            Picasso.with(mContext).cancelRequest(holder.thumbnail);
            holder.thumbnail.setImageResource(R.drawable.no_images);
            System.out.print(ev.getMessage());
        }
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * Callbacks from RecyclerTouchListener; position is the adapter position of the touched cell.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns single taps and long presses on a row into ClickListener calls with the row's
     * position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent return true for the up
                    // event that ends a tap, which is what onInterceptTouchEvent uses to fire
                    // onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The detector calls this once the finger has stayed down long enough; the
                    // cell is found from the press point, so a press over a gap between cells does
                    // nothing.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Every event goes through the detector so it can time long presses; onClick fires
            // only when this event is the up of a tap over a cell.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // false lets the RecyclerView keep scrolling and the cells keep their own touches;
            // this listener only watches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
