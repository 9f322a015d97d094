/*
 * Shows a list of gyms as cards in a RecyclerView, one card per GymCatalougePojo, and wires up
 * each card's actions. onCreateViewHolder inflates the card layout, and MyViewHolder looks up its
 * views once and applies the bundled Open Sans font. onBindViewHolder fills in the text, loads the
 * logo and four gallery images with Picasso, and attaches the click handlers. Tapping the card
 * opens GymCatalougeDetailsActivity and also saves the gym id in the "Fittrage" preferences. The
 * contact label asks for confirmation before dialing, and the share area sends a plain-text
 * summary through a chooser.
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

public class GymCatalogueNewAdapter extends RecyclerView.Adapter<GymCatalogueNewAdapter.MyViewHolder> {
    /**
     * The constructor stores the caller's list reference, so later edits the caller makes to that
     * list appear once the adapter is notified; getItemCount reports its size.
     */
    ArrayList<GymCatalougePojo> gymCatalougeArrayList;
    /**
     * Supplies websitePath, the prefix joined to each relative image path before Picasso loads it.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Context context;
    /**
     * Every MyViewHolder constructor overwrites this, so a new Typeface is created from assets for
     * each holder the RecyclerView creates.
     */
    Typeface customFont;
    SharedPreferences sharedPreferences;
    String gymCatalougeId;
    String gymCatalougePhone;
    /**
     * Both dialog fields are rebuilt on each contact tap; the onShow listener reads alert, which
     * at that moment refers to the dialog just created.
     */
    AlertDialog.Builder mDialog ;
    AlertDialog alert;
    /**
     * Name of the private SharedPreferences file that receives a tapped card's gym id.
     */
    public static final String MyPREFERENCES = "Fittrage";

    /**
     * The context is used to build holders' fonts, run Picasso, start activities, read preferences
     * and resolve colors, so it must be able to start activities.
     */
    public GymCatalogueNewAdapter(Context context, ArrayList<GymCatalougePojo> gymCatalougeArrayList) {
        this.context = context;
        this.gymCatalougeArrayList = gymCatalougeArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed only for layout params, and attachToRoot is false because
        // RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_new_gym_catalogue_list_items, parent, false);

        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    /**
     * Runs again whenever a recycled holder is reused for another position, so every view state
     * set here (text, visibility, images, tags, listeners) must be set on each call to replace the
     * previous row's values.
     */
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.gymCatalougeTitleTextView.setText(gymCatalougeArrayList.get(position).getGymCatalougeTitle());
        final String gymCatalougeTitle = gymCatalougeArrayList.get(position).getGymCatalougeTitle();
        String gymCatalougeShortAddress = gymCatalougeArrayList.get(position).getGymCatalougeShortAddress();

        String gymCatalougeCity = gymCatalougeArrayList.get(position).getCity();
        String gymCatalougeState = gymCatalougeArrayList.get(position).getState();
        String gymCatalougePincode= gymCatalougeArrayList.get(position).getPinCode();
        // With short address X, city Y, state Z and pincode N, the label reads "X , Y \nZ \nN",
        // which is three lines.
        holder.gymCatalougeAddressTextView.setText(gymCatalougeShortAddress+" , "+gymCatalougeCity
                +" \n"+gymCatalougeState+" \n"+gymCatalougePincode);
        holder.gymCatalougeCostTextView.setText(gymCatalougeArrayList.get(position).getGymCost());
        holder.gymCatalougeOfferingsTextView.setText(gymCatalougeArrayList.get(position).getGymCatalougeOfferings());
        Double gymDistance = Double.valueOf(gymCatalougeArrayList.get(position).getDistance());
        // "##.##" keeps at most two fraction digits and drops trailing zeros, so 3.456 shows as
        // "3.46" and 12.0 as "12"; integer digits are not capped, so 123.4 stays "123.4".
        holder.gymCatalougeDistanceTextView.setText(new DecimalFormat("##.##").format(gymDistance)+" Km");
        gymCatalougePhone = gymCatalougeArrayList.get(position).getGymCatalougePhone();
        // the field is overwritten by every bind, so the call uses this row's own phone
        final String callPhone = gymCatalougePhone;
        final String getPhotoPath = gymCatalougeArrayList.get(position).getGymCatalougeImage();
        // The placeholder shows while the logo downloads, so a recycled holder does not keep
        // showing the previous gym's logo meanwhile.
        Picasso
                .with(context)
                .load(apiConstantFile.websitePath + getPhotoPath)
                .placeholder(R.drawable.placeholder)
                .into(holder.gymCatalougeImageView);
        JSONArray galleryJsonArray =gymCatalougeArrayList.get(position).getGalleryImages();
        // Both branches are needed because a recycled holder may still carry the other visibility
        // from the row it showed before; an empty gallery array hides the strip.
        if(galleryJsonArray.length()==0){
            holder.galleryGymCatalogueLayout.setVisibility(View.GONE);
        }else {
            holder.galleryGymCatalogueLayout.setVisibility(View.VISIBLE);
        }
        // All four gallery slots are loaded whether or not the strip is visible, and unlike the
        // logo these loads set no placeholder.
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


        // Stores the bound position on the card so the click handler can read it back from the
        // clicked view.
        holder.gymCatalougeCardView.setTag(position);
        holder.gymCatalougeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position comes from the tag written at bind time, which shadows the bind
                // parameter of the same name.
                int position = (int) view.getTag();
                String gymCatalougeId = gymCatalougeArrayList.get(position).getGymCatalougeId();
                Intent openGymDetails = new Intent(context, GymCatalougeDetailsActivity.class);
                openGymDetails.putExtra("gymCatalougeId", gymCatalougeId);
                context.startActivity(openGymDetails);
                // The id is passed both as an intent extra and in preferences; commit writes
                // synchronously before onClick returns.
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
                // The gym name comes from the title view, which holds the title set in the most
                // recent bind of this holder.
                mDialog.setMessage("You are about to call " + holder.gymCatalougeTitleTextView.getText().toString() + ".Do you want to continue?");
                mDialog.setPositiveButton("YES ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + callPhone));
                        // Without the CALL_PHONE permission the tap ends here: no call is placed
                        // and no permission is requested.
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
                // The dialog's buttons exist only once it is shown, so the positive button is
                // recolored in onShow rather than right after create.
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
                int position = (int) v.getTag();
                String gymName = gymCatalougeArrayList.get(position).getGymCatalougeTitle();
                String gymAddress = gymCatalougeArrayList.get(position).getGymCatalougeShortAddress();
                String gymPhone = gymCatalougeArrayList.get(position).getGymCatalougePhone();

                // For name G, address A and phone P the text is "Hi\nPlease check G for your
                // Fitness needs. \nAddress: A \nPhone: P"; city, state and pincode are not
                // included.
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
     * Wraps the text in an ACTION_SEND intent with subject "Hi" and opens the system chooser
     * titled "Share", so the user picks the receiving app.
     */
    public void shareText(String body) {
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Hi");
        txtIntent .putExtra(android.content.Intent.EXTRA_TEXT, body);
        context. startActivity(Intent.createChooser(txtIntent ,"Share"));
    }


    /**
     * A non-static inner class so that its constructor can use the adapter's context and write its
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
            // Applied to the title, address, cost, offerings and contact views only; the distance
            // view keeps the font set by its layout.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            // Each cast assumes the layout declares that view type; a mismatch fails with a
            // ClassCastException when the holder is created.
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
