/*
 * Shows a list of gym entries in a RecyclerView, one card per GymCatalougePojo, with its title,
 * short address, offerings and a remote image. onCreateViewHolder inflates each card, and
 * MyViewHolder looks up its views and applies the OpenSans font. onBindViewHolder fills those
 * views and wires three click actions for the row. Tapping the card opens
 * GymCatalougeDetailsActivity with the row's id and saves that id in the private preferences file.
 * Tapping the contact text asks for confirmation before dialling, and tapping share sends a
 * plain-text summary through a chooser. The adapter keeps the caller's list reference and the
 * context, and each action uses that context to start activities.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GymCatalougeAdapter extends RecyclerView.Adapter<GymCatalougeAdapter.MyViewHolder> {
    Context context;
    /**
     * All holders share this field; each new MyViewHolder loads the font from assets again and
     * overwrites it.
     */
    Typeface customFont;
    ArrayList<GymCatalougePojo> gymCatalougeArrayList;
    SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file where a card tap stores the last opened gym id.
     */
    public static final String MyPREFERENCES = "Fittrage";
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * gymCatalougePhone is rewritten on every bind, so it holds the number of the most recently
     * bound row rather than that of any particular row.
     */
    String gymCatalougeId, gymCatalougePhone;
    /**
     * Both are reassigned on every contact tap, and the show listener reads alert, so it always
     * refers to the dialog created last.
     */
    AlertDialog alert;
    AlertDialog.Builder mDialog;

    /**
     * Caches the card's views once per inflated item, so each bind only sets text and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView gymCatalougeTitleTextView;
        public TextView gymCatalougeShortAddressTextView;
        public TextView gymCatalougeOfferingsTextView;
        public TextView gymCatalougeContactTextView;
        ImageView gymCatalougeImageView;
        CardView gymCatalougeCardView;
        RelativeLayout shareButton;


        public MyViewHolder(View view) {
            super(view);
            // The constructor reads the outer context here, so the adapter must be built with a
            // context first. createFromAsset throws if the font file is missing under
            // assets/fonts.
            customFont = Typeface.createFromAsset(context.getAssets(),
                    "fonts/OpenSans-Regular.ttf");
            gymCatalougeCardView = (CardView) view.findViewById(R.id.gymCatalougeCardView);
            gymCatalougeImageView = (ImageView) view.findViewById(R.id.gymCatalougeImageView);
            gymCatalougeTitleTextView = (TextView) view.findViewById(R.id.gymCatalougeTitleTextView);
            gymCatalougeTitleTextView.setTypeface(customFont);
            gymCatalougeShortAddressTextView = (TextView) view.findViewById(R.id.gymCatalougeShortAddressTextView);
            gymCatalougeShortAddressTextView.setTypeface(customFont);
            gymCatalougeOfferingsTextView = (TextView) view.findViewById(R.id.gymCatalougeOfferingsTextView);
            gymCatalougeOfferingsTextView.setTypeface(customFont);
            gymCatalougeContactTextView = (TextView) view.findViewById(R.id.gymCatalougeContactTextView);
            gymCatalougeContactTextView.setTypeface(customFont);
            shareButton = (RelativeLayout) view.findViewById(R.id.shareButton);
        }
    }


    /**
     * Stores the list reference without copying it, so later changes to the caller's list appear
     * only after the usual notify calls on this adapter.
     */
    public GymCatalougeAdapter(Context context, ArrayList<GymCatalougePojo> gymCatalougeArrayList) {
        this.context = context;
        this.gymCatalougeArrayList = gymCatalougeArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing the
        // parent still applies the layout's params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_gym_catalouge_list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Each bind reads the entry at position again; a null text field shows as empty text.
        holder.gymCatalougeTitleTextView.setText(gymCatalougeArrayList.get(position).getGymCatalougeTitle());
        String getGymCatalougeTitle = gymCatalougeArrayList.get(position).getGymCatalougeTitle();
        holder.gymCatalougeShortAddressTextView.setText(gymCatalougeArrayList.get(position).getGymCatalougeShortAddress());
        holder.gymCatalougeOfferingsTextView.setText(gymCatalougeArrayList.get(position).getGymCatalougeOfferings());
        gymCatalougePhone = gymCatalougeArrayList.get(position).getGymCatalougePhone();
        // the field is overwritten by every bind, so keep this row's number for its call dialog
        final String contactPhone = gymCatalougePhone;


        String getPhotoPath = gymCatalougeArrayList.get(position).getGymCatalougeImage();
        // The entry's image path is appended to apiConstantFile.websitePath to form the URL. The
        // placeholder drawable shows until the download finishes, and Picasso cancels any earlier
        // request into the same reused ImageView.
        Picasso.with(context).load(apiConstantFile.websitePath + getPhotoPath).placeholder(R.drawable.placeholder).into(holder.gymCatalougeImageView);

        // The position is stored on the view at bind time and read back in the click, so the
        // listener acts on the row this holder was last bound to; rebinding a recycled holder
        // resets the tag.
        holder.gymCatalougeCardView.setTag(position);
        holder.gymCatalougeCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int getPosition = (Integer) v.getTag();
                String gymCatalougeId = gymCatalougeArrayList.get(getPosition).getGymCatalougeId();
                Intent openGymDetails = new Intent(context, GymCatalougeDetailsActivity.class);
                openGymDetails.putExtra("gymCatalougeId", gymCatalougeId);
                context.startActivity(openGymDetails);

                // After the details screen is started, the same id is written to the Fittrage
                // preferences with commit, which writes synchronously, so the last tapped gym's id
                // stays stored for later reads.
                sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("gymCatalougeId", gymCatalougeId);
                editor.commit();
            }
        });


        holder.gymCatalougeContactTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A new builder is made on every tap, so each dialog shows the current title and
                // number of this holder's row.
                mDialog = new AlertDialog.Builder(context);
                mDialog.setTitle("Call");


                // The name comes from the title view's current text, so for the title Iron Gym the
                // message reads You are about to call Iron Gym.Do you want to continue?
                mDialog.setMessage("You are about to call " + holder.gymCatalougeTitleTextView.getText().toString() + ".Do you want to continue?");
                mDialog.setPositiveButton("YES ", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        // ACTION_CALL places the call directly. If CALL_PHONE has not been
                        // granted, the handler returns before startActivity, so no call is placed
                        // and no permission is requested here.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.parse("tel:" + contactPhone));
                        if (ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            return;
                        } else {
                            context.startActivity(callIntent);
                            dialog.cancel();
                        }

                    }
                });

                // Declining only cancels the dialog; nothing else changes.
                mDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                    }
                });


                alert = mDialog.create();
                // The positive button exists only once the dialog is shown, so its colour is set
                // in the show listener rather than right after create.
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.lightBlueColor));

                    }
                });
                alert.show();

            }
        });



        // Uses the same tag scheme as the card: the click reads the position stored at bind time.
        holder.shareButton.setTag(position);
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int getPosition = (Integer) v.getTag();

                // These values are read from the list at click time, not from the shared phone
                // field.
                String gymName = gymCatalougeArrayList.get(getPosition).getGymCatalougeTitle();
                String gymAddress = gymCatalougeArrayList.get(getPosition).getGymCatalougeShortAddress();
                String gymPhone = gymCatalougeArrayList.get(getPosition).getGymCatalougePhone();

                // For example, name Iron Gym, address MG Road and phone 12345 give Hi, a line
                // break, Please check Iron Gym for your Fitness needs., then Address: MG Road and
                // Phone: 12345 on their own lines.
                String msg = "Hi\nPlease check " + gymName + " for your Fitness needs. \nAddress: " + gymAddress + " \nPhone: " + gymPhone;
                shareText(msg);


            }
        });

    }

    @Override
    public int getItemCount() {
        // The list size sets how many cards are bound; an empty list shows no rows.
        return gymCatalougeArrayList.size();
    }


    /**
     * Wraps the message in a plain-text ACTION_SEND with the subject Hi. It always shows a chooser
     * titled Share, so the user picks the target app each time.
     */
    public void shareText(String msg) {
        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
        txtIntent.setType("text/plain");
        txtIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hi");
        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT, msg);
        context.startActivity(Intent.createChooser(txtIntent, "Share"));
    }

}
