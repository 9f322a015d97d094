/*
 * Shows diet entries in a RecyclerView as cards, each with a photo, a title and a description.
 * Each row's image is loaded by Picasso from the site path joined with the entry's photo value.
 * The list is kept as passed in, and its size sets the row count. A separate method builds a yes
 * or no confirmation dialog whose positive button is tinted once the dialog is shown.
 */
package com.rallaren.social;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CaloriesAdapter extends RecyclerView.Adapter<CaloriesAdapter.MyViewHolder>
{
    Context context;
    ArrayList<DietPojo> dietArrayList;
    AlertDialog alert;
    Typeface customFont;
    AlertDialog.Builder mDialog;
    ApiConstantFile apiConstantFile=new ApiConstantFile();

    /**
     * Keeps the caller's list rather than a copy, so entries the caller adds to that list count
     * toward getItemCount and are bound on the next layout pass.
     */
    public CaloriesAdapter(Context context, ArrayList<DietPojo> dietArrayList) {
        this.context = context;
        this.dietArrayList = dietArrayList;
    }

    /**
     * Builds the dialog from the clicked view's context, which has the theme that AlertDialog
     * needs. Yes shows a toast and closes the dialog, while the negative button only closes it.
     */
    public void IAtethisDialog(View v) {
        mDialog = new AlertDialog.Builder(v.getContext());
        mDialog.setTitle("I ate this");
        mDialog.setMessage("Do you want to add this item to update calories count.");
        mDialog.setPositiveButton("YES PLEASE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Toast.makeText(context,"Click!!", Toast.LENGTH_LONG).show();

                dialog.cancel();
            }
        });
        mDialog.setNegativeButton("OOPS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        alert=mDialog.create();

        // Dialog buttons exist only once the dialog is shown, so the positive button is tinted in
        // the show listener rather than straight after create().
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog)
            {
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.lightBlueColor));
            }
        });
        alert.show();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_calories_list_items,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        String photo=dietArrayList.get(position).getDietImage();
        // The photo value is taken as a path relative to websitePath, so for example "img/a.jpg"
        // is fetched from websitePath followed by "img/a.jpg".
        Picasso.with(context).load(apiConstantFile.websitePath+photo).into(holder.dietImageView);

        holder.dietTitleTextView.setText(dietArrayList.get(position).getDietTitle());

        holder.dietDescriptionTextView.setText(dietArrayList.get(position).getDietDescription());

        holder.caloriesCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return dietArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        ImageView dietImageView;
        TextView dietTitleTextView,dietDescriptionTextView;
        CardView caloriesCardView;

        public MyViewHolder(View itemView)
        {
            super(itemView);

            // Reloads the font from assets for every new holder and stores it in the adapter's
            // field, which all holders then share.
            customFont=Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");

            dietImageView=(ImageView)itemView.findViewById(R.id.dietImageView);

            dietTitleTextView=(TextView)itemView.findViewById(R.id.dietTitleTextView);
            dietTitleTextView.setTypeface(customFont);

            dietDescriptionTextView=(TextView)itemView.findViewById(R.id.dietDescriptionTextView);
            dietDescriptionTextView.setTypeface(customFont);

            caloriesCardView=(CardView)itemView.findViewById(R.id.caloriesCardView);

        }
    }
}
