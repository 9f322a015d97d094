/*
 * Binds ExcercisesListPojo entries to exercise cards in a RecyclerView. Each card loads its photo
 * with Picasso from ApiConstantFile.websitePath followed by the item's photo path. The adapter
 * keeps the caller's list reference rather than a copy, so adds and clears made by the activity
 * show up after a notify or when a new adapter is set. Tapping a card starts
 * ExcerciseDetailsActivity with that row's fields and the stored exercises array text as extras.
 */
package com.rallaren.social;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FindProgramsExcercisesAdapter  extends RecyclerView.Adapter <FindProgramsExcercisesAdapter.MyViewHolder> {
    Context context;
    ArrayList<ExcercisesListPojo> excercisesArrayList;
    /**
     * Shared by all view holders; each holder constructor loads the font again and overwrites this
     * field before using it.
     */
    Typeface customFont;
    ApiConstantFile apiConstantFile=new ApiConstantFile();
    /**
     * context is used for loading the font from assets, for Picasso and for starting the details
     * screen. FindProgramsActivity passes its application context here.
     */
    public FindProgramsExcercisesAdapter( Context context, ArrayList<ExcercisesListPojo> excercisesArrayList) {
        this.context = context;
        this.excercisesArrayList = excercisesArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_find_excercises_list_items, parent, false);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Numbering is one-based, so position 0 shows "1 .".
        holder.excerciseCountTextView.setText(String.valueOf(position + 1) + " .");
        final String photo = excercisesArrayList.get(position).getExcerciseImage();
        final String title = excercisesArrayList.get(position).getExcerciseTitle();
        final String muscle = excercisesArrayList.get(position).getMuscle();
        final String equipment = excercisesArrayList.get(position).getEquipment();
        final String excerciseType = excercisesArrayList.get(position).getExcerciseType();
        final String description = excercisesArrayList.get(position).getDescription();

        // The placeholder drawable is shown until the image loads. The URL is the plain
        // concatenation of the site path and the photo value.
        Picasso.with(context).load( ApiConstantFile.websitePath + photo).placeholder(R.drawable.placeholder).into(holder.excerciseImageView);
        holder.excerciseTitleTextView.setText(title);
        holder.muscleTextView.setText(muscle);
        holder.equipmentTextView.setText(equipment);
        holder.excerciseTypeTextView.setText(excerciseType);
        // The position is stored on the card, so the click reads it back from the view. The tag
        // and the captured final fields are both set in the same bind, so they always describe the
        // same row.
        holder.excercisesCardView.setTag(position);
        holder.excercisesCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds a boxed Integer, which this cast unboxes.
                int position=(int)v.getTag();
                String excercises=excercisesArrayList.get(position).getExcerciseArray();
                Intent openDetails=new Intent(context,ExcerciseDetailsActivity.class);
                openDetails.putExtra("photo",photo);
                openDetails.putExtra("title",title);
                openDetails.putExtra("description",description);
                openDetails.putExtra("muscle",muscle);
                openDetails.putExtra("equipment",equipment);
                openDetails.putExtra("excerciseType",excerciseType);
                // The full exercises array text of the page this row came from, read from the list
                // at click time.
                openDetails.putExtra("excercises",excercises);
                openDetails.putExtra("intentFrom",2);
                // NEW_TASK is required because the context may not be an Activity, as with the
                // application context FindProgramsActivity passes. CLEAR_TOP removes activities
                // above an existing instance of ExcerciseDetailsActivity in that task.
                openDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(openDetails);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the shared list's size directly, so changes made by the activity need
        // a notify or a new adapter before they are shown.
        return excercisesArrayList.size();
    }

    /**
     * Looks up each row's views once when the row is inflated and sets the font on every text
     * view.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView excercisesCardView;
        TextView excerciseCountTextView, excerciseTitleTextView, muscleTitleTextView,
                muscleTextView,equipmentTextView, excerciseTypeTitleTextView,equipmentTitleTextView,
                excerciseTypeTextView;
        ImageView excerciseImageView;
        public MyViewHolder(View itemView) {
            super(itemView);
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            excercisesCardView=(CardView)itemView.findViewById(R.id.excercisesCardView);
            excerciseCountTextView=(TextView)itemView.findViewById(R.id.excerciseCountTextView);
            excerciseCountTextView.setTypeface(customFont);
            excerciseTitleTextView=(TextView)itemView.findViewById(R.id.excerciseTitleTextView);
            excerciseTitleTextView.setTypeface(customFont);
            excerciseImageView=(ImageView)itemView.findViewById(R.id.excerciseImageView);
            muscleTitleTextView=(TextView)itemView.findViewById(R.id.muscleTitleTextView);
            muscleTitleTextView.setTypeface(customFont);
            muscleTextView=(TextView)itemView.findViewById(R.id.muscleTextView);
            muscleTextView.setTypeface(customFont);
            equipmentTitleTextView=(TextView)itemView.findViewById(R.id.equipmentTitleTextView);
            equipmentTitleTextView.setTypeface(customFont);
            equipmentTextView=(TextView)itemView.findViewById(R.id.equipmentTextView);
            equipmentTextView.setTypeface(customFont);
            excerciseTypeTitleTextView=(TextView)itemView.findViewById(R.id.excerciseTypeTitleTextView);
            excerciseTypeTitleTextView.setTypeface(customFont);
            excerciseTypeTextView=(TextView)itemView.findViewById(R.id.excerciseTypeTextView);
            excerciseTypeTextView.setTypeface(customFont);
        }
    }

}
