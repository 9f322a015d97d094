/*
 * Adapts a list of string maps, one per consultant, to RecyclerView rows showing a name,
 * certification, specialisation, a Picasso-loaded photo and a five-star rating, tinted by the
 * consulting type read from PreferenceHelper. The adapter keeps the caller's list itself, so add
 * and remove edit that list and then send the matching notify call for just the slot that changed.
 * onCreateViewHolder inflates a row and caches its views in ViewHolderRow. onBindViewHolder fills
 * those views and, through bind, attaches a click handler that passes the row's map to the
 * listener given to setOnItemListener, which has to be set before any row is bound and tapped.
 */
package com.rallaren.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.utils.PreferenceHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

public class ConsultanterlistAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list, shared by reference; a null list gives a count of zero.
     */
    private ArrayList<HashMap<String, String>> mDataset;
    /**
     * Receives row taps; stays null until setOnItemListener is called.
     */
    private OnItemClickListener listener;
    private Context mcontext;
    private Activity mactivity;
    private PreferenceHelper preferenceHelper;


    /**
     * Inserts into the shared list and animates only that slot; position must lie between 0 and
     * the current size, as ArrayList.add requires.
     */
    public void add(int position, HashMap<String, String> item) {
        mDataset.add(position, item);
        notifyItemInserted(position);
    }

    /**
     * Finds the item by equals, so the first equal map is removed; the item must be present, since
     * indexOf returns -1 otherwise and remove(-1) throws.
     */
    public void remove(HashMap<String, String> item) {
        int position = mDataset.indexOf(item);
        mDataset.remove(position);
        notifyItemRemoved(position);
    }


    /**
     * Keeps the list by reference and builds a PreferenceHelper from the context so each bind can
     * read the current consulting type.
     */
    public ConsultanterlistAdapter(Context mcontext, ArrayList<HashMap<String, String>> myDataset,RecyclerView recyclerView) {
        this.mcontext = mcontext;
        // The cast means the context passed in must be an Activity; any other Context throws
        // ClassCastException here.
        mactivity = (Activity) mcontext;
        this.mDataset = myDataset;
        preferenceHelper = new PreferenceHelper(this.mcontext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent for layout params, with attachToRoot false because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_consultanter_list, viewGroup, false);
        // Every row uses this one holder type, so onBindViewHolder can cast without checking the
        // view type.
        RecyclerView.ViewHolder vh = new ViewHolderRow(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final HashMap<String, String> map;

        map = mDataset.get(position);
        ViewHolderRow userViewHolder = (ViewHolderRow) holder;

        // Read on every bind, so a changed type shows as rows are rebound; "Trainers" in any
        // letter case picks the first colour, any other value the second.
        if (preferenceHelper.getConsultingType ().equalsIgnoreCase("Trainers")) {
            userViewHolder.txtViewPlans.setTextColor(Color.parseColor("#e27558"));
            userViewHolder.parentLay.setBackgroundColor(Color.parseColor("#e27558"));
        } else {
            userViewHolder.txtViewPlans.setTextColor(Color.parseColor("#679d5f"));
            userViewHolder.parentLay.setBackgroundColor(Color.parseColor("#679d5f"));
        }

        userViewHolder.txtName.setText(map.get("name"));
        userViewHolder.txtCertification.setText(map.get("certification"));
        userViewHolder.txtSpecialisation.setText(map.get("specialisation"));
        // Picasso shows no_images while loading and when the load fails; the try only covers
        // exceptions thrown while building the request, which are printed and skipped.
        try {
            Picasso.with(mcontext)
                    .load(map.get("photo"))
                    .fit().centerCrop()
                    .placeholder(R.drawable.no_images)
                    .error(R.drawable.no_images)
                    .into(userViewHolder.imgPicThumb);
        } catch (Exception ev) {
            System.out.print(ev.getMessage());
        }

        // Starts at 0, so a missing or unparsable rating (parseDouble throws on null or
        // non-numeric text) falls into the all-empty case.
        double rating = 0;
        try {
            rating = Double.parseDouble(map.get("rating"));
        } catch (Exception ev) {
            System.out.print(ev.getMessage());
        }
        // Every branch sets all five stars, because holders are recycled and would otherwise keep
        // stars from an earlier row.
        if (rating == 0) {

            userViewHolder.imgStar_1.setImageResource(R.drawable.star_off);
            userViewHolder.imgStar_2.setImageResource(R.drawable.star_off);
            userViewHolder.imgStar_3.setImageResource(R.drawable.star_off);
            userViewHolder.imgStar_4.setImageResource(R.drawable.star_off);
            userViewHolder.imgStar_5.setImageResource(R.drawable.star_off);
        }
        // Upper bounds are inclusive, so the count is the rating rounded up and capped at five:
        // 0.5 gives one star, 2.5 gives three, 4.0 gives four and 4.1 or 9 gives five.
        if (rating > 0 && rating <= 1.0) {
            userViewHolder.imgStar_1.setImageResource(R.drawable.star);
            userViewHolder.imgStar_2.setImageResource(R.drawable.star_off);
            userViewHolder.imgStar_3.setImageResource(R.drawable.star_off);
            userViewHolder.imgStar_4.setImageResource(R.drawable.star_off);
            userViewHolder.imgStar_5.setImageResource(R.drawable.star_off);

        } else if (rating > 1.0 && rating <= 2.0) {
            userViewHolder.imgStar_1.setImageResource(R.drawable.star);
            userViewHolder.imgStar_2.setImageResource(R.drawable.star);
            userViewHolder.imgStar_3.setImageResource(R.drawable.star_off);
            userViewHolder.imgStar_4.setImageResource(R.drawable.star_off);
            userViewHolder.imgStar_5.setImageResource(R.drawable.star_off);

        } else if (rating > 2.0 && rating <= 3.0) {
            userViewHolder.imgStar_1.setImageResource(R.drawable.star);
            userViewHolder.imgStar_2.setImageResource(R.drawable.star);
            userViewHolder.imgStar_3.setImageResource(R.drawable.star);
            userViewHolder.imgStar_4.setImageResource(R.drawable.star_off);
            userViewHolder.imgStar_5.setImageResource(R.drawable.star_off);

        } else if (rating > 3.0 && rating <= 4.0) {
            userViewHolder.imgStar_1.setImageResource(R.drawable.star);
            userViewHolder.imgStar_2.setImageResource(R.drawable.star);
            userViewHolder.imgStar_3.setImageResource(R.drawable.star);
            userViewHolder.imgStar_4.setImageResource(R.drawable.star);
            userViewHolder.imgStar_5.setImageResource(R.drawable.star_off);

        } else if (rating > 4.0) {
            userViewHolder.imgStar_1.setImageResource(R.drawable.star);
            userViewHolder.imgStar_2.setImageResource(R.drawable.star);
            userViewHolder.imgStar_3.setImageResource(R.drawable.star);
            userViewHolder.imgStar_4.setImageResource(R.drawable.star);
            userViewHolder.imgStar_5.setImageResource(R.drawable.star);

        }

        ((ViewHolderRow) holder).bind(mDataset.get(position), listener);

    }

    @Override
    public int getItemCount() {

        // Guards only a null list; add and remove still need a non-null one.
        return (mDataset == null) ? 0 : mDataset.size();
    }


    /**
     * Looks up each child view once per inflated row, so binding reuses these references instead
     * of searching the layout again.
     */
    public class ViewHolderRow extends RecyclerView.ViewHolder {
        public TextView txtName,txtCertification,txtSpecialisation,txtViewPlans;
        public ImageView imgPicThumb,imgStar_1, imgStar_2, imgStar_3,imgStar_4,imgStar_5;
        public LinearLayout parentLay;

        public ViewHolderRow(View vitem) {
            super(vitem);
            txtName = (TextView) vitem.findViewById(R.id.txtName);
            txtCertification = (TextView) vitem.findViewById(R.id.txtCertification);
            txtSpecialisation= (TextView) vitem.findViewById(R.id.txtSpecialisation);

            txtViewPlans= (TextView) vitem.findViewById(R.id.txtViewPlans);
            parentLay= (LinearLayout) vitem.findViewById(R.id.parentLay);

            imgPicThumb= (ImageView) vitem.findViewById(R.id.imgPicThumb);
            imgStar_1 = (ImageView) vitem.findViewById(R.id.imgStar_1);
            imgStar_2 = (ImageView) vitem.findViewById(R.id.imgStar_2);
            imgStar_3 = (ImageView) vitem.findViewById(R.id.imgStar_3);
            imgStar_4 = (ImageView) vitem.findViewById(R.id.imgStar_4);
            imgStar_5 = (ImageView) vitem.findViewById(R.id.imgStar_5);

        }

        /**
         * The handler captures item and listener as they are at bind time; a listener set later
         * reaches a row only after it is bound again, and a null listener throws
         * NullPointerException on tap.
         */
        public void bind(final HashMap<String, String> item, final OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }
    }


    /**
     * Rows already bound keep the listener they were given until they are rebound.
     */
    public void setOnItemListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Gets the whole row map, so a caller can read any key, not only the fields shown.
     */
    public interface OnItemClickListener {
        void onItemClick(HashMap<String, String> item);
    }
}
