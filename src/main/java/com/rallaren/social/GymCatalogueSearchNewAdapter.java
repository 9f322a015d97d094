/*
 * Backs the gym search results with the same card layout and behavior as GymCatalogueNewAdapter:
 * one card per GymCatalougePojo in a RecyclerView. onCreateViewHolder inflates the card,
 * MyViewHolder caches its views and sets the Open Sans font, and onBindViewHolder fills in text,
 * loads images through Picasso and attaches handlers. A card tap opens GymCatalougeDetailsActivity
 * and also saves the gym id in the "Fittrage" preferences. The contact label confirms before
 * dialing, and the share area sends a text summary through a chooser. Context, dialog and font
 * fields are shared by all holders and handlers.
 */
package com.rallaren.social;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;

public class GymCatalogueSearchNewAdapter extends RecyclerView.Adapter<GymCatalogueSearchNewAdapter.MyViewHolder> {
    /**
     * The constructor keeps the caller's list itself, so changes the caller makes show up once the
     * adapter is notified; getItemCount returns its size.
     */
    ArrayList<GymCatalougePojo> gymCatalougeArrayList;
    /**
     * Provides websitePath, which is prepended to every relative image path handed to Picasso.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Context context;
    /**
     * Reassigned in every holder's constructor, so each new holder triggers another Typeface load
     * from assets.
     */
    Typeface customFont;
    SharedPreferences sharedPreferences;
    String gymCatalougeId;
    String gymCatalougePhone;
    /**
     * Recreated on each contact tap; the onShow listener reads alert, which refers to the newest
     * dialog at that point.
     */
    AlertDialog.Builder mDialog ;
    AlertDialog alert;
    /**
     * Private SharedPreferences file where a tapped card stores its gym id.
     */
    public static final String MyPREFERENCES = "Fittrage";

    /**
     * The context must be able to start activities; it also supplies assets for the font,
     * resources for the button color, and preferences.
     */
    public GymCatalogueSearchNewAdapter(Context context, ArrayList<GymCatalougePojo> gymCatalougeArrayList) {
        this.context = context;
        this.gymCatalougeArrayList = gymCatalougeArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself; the
        // parent only supplies layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_new_gym_catalogue_list_items, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Called again each time a recycled holder is reused, so every piece of view state here must
     * be reset per call or the prior row's values would remain.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.gymCatalougeTitleTextView.setText(gymCatalougeArrayList.get(position).getGymCatalougeTitle());
        final String gymCatalougeTitle = gymCatalougeArrayList.get(position).getGymCatalougeTitle();
        String gymCatalougeShortAddress = gymCatalougeArrayList.get(position).getGymCatalougeShortAddress();

        String gymCatalougeCity = gymCatalougeArrayList.get(position).getCity();
        String gymCatalougeState = gymCatalougeArrayList.get(position).getState();
        String gymCatalougePincode= gymCatalougeArrayList.get(position).getPinCode();
        // Short address X, city Y, state Z and pincode N render as "X , Y \nZ \nN" across three
        // lines.
        holder.gymCatalougeAddressTextView.setText(gymCatalougeShortAddress+" , "+gymCatalougeCity
                +" \n"+gymCatalougeState+" \n"+gymCatalougePincode);
        holder.gymCatalougeCostTextView.setText(gymCatalougeArrayList.get(position).getGymCost());
        holder.gymCatalougeOfferingsTextView.setText(gymCatalougeArrayList.get(position).getGymCatalougeOfferings());
        Double gymDistance = Double.valueOf(gymCatalougeArrayList.get(position).getDistance());
        // At most two fraction digits with trailing zeros dropped: 3.456 becomes "3.46", 12.0
        // becomes "12", and 123.4 stays "123.4" since integer digits are not limited.
        holder.gymCatalougeDistanceTextView.setText(new DecimalFormat("##.##").format(gymDistance)+" Km");
        gymCatalougePhone = gymCatalougeArrayList.get(position).getGymCatalougePhone();
        // the field is overwritten by every bind, so the call uses this row's own phone
        final String callPhone = gymCatalougePhone;
        final String getPhotoPath = gymCatalougeArrayList.get(position).getGymCatalougeImage();
        // The placeholder covers the download time, so a reused holder does not keep showing the
        // previous gym's logo.
        Picasso
                .with(context)
                .load(apiConstantFile.websitePath + getPhotoPath)
                .placeholder(R.drawable.placeholder)
                .into(holder.gymCatalougeImageView);
        JSONArray galleryJsonArray =gymCatalougeArrayList.get(position).getGalleryImages();
        // Visibility is set in both branches because a recycled holder may keep the other state
        // from its earlier row; an empty gallery hides the strip.
        if(galleryJsonArray.length()==0){
            holder.galleryGymCatalogueLayout.setVisibility(View.GONE);
        }else {
            holder.galleryGymCatalogueLayout.setVisibility(View.VISIBLE);
        }
        // The four gallery slots load even when the strip is hidden, and no placeholder is set for
        // them.
        Picasso
                .with(context)
                .load(apiConstantFile.websitePath + gymCatalougeArrayList.get(position).getFirstImage())
                .into(holder.oneImageView);
        Picasso
                .with(context)
                .load(apiConstantFile.websitePath + gymCatalougeArrayList.get(position).getSecondImage())
                .into(holder.twoImageView);
        Picasso
                .with(context)
                .load(apiConstantFile.websitePath + gymCatalougeArrayList.get(position).getThirdImage())
                .into(holder.threeImageView);
        Picasso
                .with(context)
                .load(apiConstantFile.websitePath + gymCatalougeArrayList.get(position).getFourthImage())
                .into(holder.fourImageView);


        // The bound position is kept on the card view so the click handler reads it from the
        // clicked view.
        holder.gymCatalougeCardView.setTag(position);
        holder.gymCatalougeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the position tagged at bind time; it shadows the method parameter of the
                // same name.
                int position = (int) view.getTag();
                String gymCatalougeId = gymCatalougeArrayList.get(position).getGymCatalougeId();
                Intent openGymDetails = new Intent(context, GymCatalougeDetailsActivity.class);
                openGymDetails.putExtra("gymCatalougeId", gymCatalougeId);
                context.startActivity(openGymDetails);
                // The id goes both into the intent extra and into preferences; commit completes
                // the write before onClick returns.
                sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("gymCatalougeId", gymCatalougeId);
                editor.commit();
            }
        });
        holder.gymCatalougeContactTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDialog = new AlertDialog.Builder(context);
                mDialog.setTitle("Call");
                // The gym name is read from the title view, which shows the title from this
                // holder's latest bind.
                mDialog.setMessage("You are about to call " + holder.gymCatalougeTitleTextView.getText().toString() + ".Do you want to continue?");
                mDialog.setPositiveButton("YES ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + callPhone));
                        // If CALL_PHONE is not granted, nothing further happens: no call starts
                        // and no permission request is made.
                        if (ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            context.startActivity(callIntent);
                            dialog.cancel();
                        }

                    }
                });
                mDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });


                alert = mDialog.create();
                // The dialog's buttons exist only after show, which is why the positive button's
                // color is changed in onShow.
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.lightBlueColor));

                    }
                });

                alert.show();
            }
        });


        holder.shareButton.setTag(position);
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position comes from the tag written during bind, not from the method parameter.
                int position = (int) v.getTag();

                String gymName = gymCatalougeArrayList.get(position).getGymCatalougeTitle();
                String gymAddress = gymCatalougeArrayList.get(position).getGymCatalougeShortAddress();
                String gymPhone = gymCatalougeArrayList.get(position).getGymCatalougePhone();

                // Name G, address A and phone P yield "Hi\nPlease check G for your Fitness needs.
                // \nAddress: A \nPhone: P"; the city, state and pincode are left out.
                String message = "Hi\nPlease check " +gymName+ " for your Fitness needs. \nAddress: " +gymAddress + " \nPhone: "+gymPhone;
                shareText(message);
            }
        });

    }


    @Override
    public int getItemCount() {
        return gymCatalougeArrayList.size();

    }


    /**
     * Sends the body as plain text in an ACTION_SEND intent with subject "Hi", shown through a
     * chooser titled "Share" so the user picks the target app.
     */
    public void shareText(String body) {
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Hi");
        txtIntent .putExtra(android.content.Intent.EXTRA_TEXT, body);
        context. startActivity(Intent.createChooser(txtIntent ,"Share"));
    }



    /**
     * Non-static inner class, which lets its constructor reach the adapter's context and set its
     * customFont field.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView gymCatalougeTitleTextView, gymCatalougeDistanceTextView, gymCatalougeAddressTextView;
        public TextView  gymCatalougeCostTextView, gymCatalougeOfferingsTextView, gymCatalougeContactTextView;
        ImageView gymCatalougeImageView;
        public ImageView twoImageView, threeImageView, fourImageView,oneImageView;
        CardView gymCatalougeCardView;
        LinearLayout galleryGymCatalogueLayout;
        RelativeLayout shareButton;

        public MyViewHolder(View view) {
            super(view);
            // The font goes on the title, address, cost, offerings and contact views; the distance
            // view keeps its layout font.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            // Each cast relies on the layout declaring that view type; otherwise holder creation
            // throws a ClassCastException.
            galleryGymCatalogueLayout = (LinearLayout) view.findViewById(R.id.galleryGymCatalogueLayout);
            gymCatalougeCardView = (CardView) view.findViewById(R.id.gymCatalougeCardView);
            gymCatalougeImageView = (ImageView) view.findViewById(R.id.gymCatalougeImageView);
            gymCatalougeTitleTextView = (TextView) view.findViewById(R.id.gymCatalougeTitleTextView);
            gymCatalougeTitleTextView.setTypeface(customFont);
            gymCatalougeAddressTextView = (TextView) view.findViewById(R.id.gymCatalougeAddressTextView);
            gymCatalougeAddressTextView.setTypeface(customFont);
            gymCatalougeCostTextView = (TextView) view.findViewById(R.id.gymCatalougeCostTextView);
            gymCatalougeCostTextView.setTypeface(customFont);
            gymCatalougeDistanceTextView = (TextView) view.findViewById(R.id.gymCatalougeDistanceTextView);
            gymCatalougeOfferingsTextView = (TextView) view.findViewById(R.id.gymCatalougeOfferingsTextView);
            gymCatalougeOfferingsTextView.setTypeface(customFont);
            oneImageView = (ImageView) view.findViewById(R.id.oneImageView);
            twoImageView = (ImageView) view.findViewById(R.id.twoImageView);
            threeImageView = (ImageView) view.findViewById(R.id.threeImageView);
            fourImageView = (ImageView) view.findViewById(R.id.fourImageView);
            gymCatalougeContactTextView = (TextView) view.findViewById(R.id.gymCatalougeContactTextView);
            gymCatalougeContactTextView.setTypeface(customFont);
            shareButton = (RelativeLayout) view.findViewById(R.id.shareButton);


        }
    }
}
