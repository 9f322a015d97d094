/*
 * Shows a list of event records as cards in a RecyclerView, each with an image, title, address,
 * start time, fee and tags. Tapping a card opens EventDetailActivity with that event's id. Tapping
 * a card's share area opens a confirmation dialog. If the user agrees and a network is connected,
 * ShareEventsTask sends the event id and the current user id to the share URL on a background
 * thread. The adapter keeps shared state in its fields: the font, which is set when view holders
 * are created, and the user id, which is read from preferences on each bind, so both are set
 * before any click can use them.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallaren.fittrage.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.MyViewHolder> {

    /**
     * Holds the caller's list by reference, since the constructor only assigns it. getItemCount
     * and binding both read it by position.
     */
    ArrayList<EventPojo> eventArrayList;
    Context context;
    /**
     * Holds the id of the event whose share button was tapped last; each share tap overwrites it.
     */
    String eventId;
    /**
     * The dialog and its builder are replaced on every share tap. The onShow listener reads the
     * alert field to recolour the button.
     */
    AlertDialog alert;
    AlertDialog.Builder mDialog;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * Each MyViewHolder constructor assigns this, so all rows use the most recently loaded
     * typeface.
     */
    Typeface CustomFont;
    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "Fittrage";
    /**
     * Read again on every bind. It is null when the preferences hold no "id", and ShareEventsTask
     * sends it as-is.
     */
    String userId;
    private static final String Success = "success";
    /**
     * Keeps the "success" value of the last object parsed from a share response.
     */
    String success;
    ProgressDialog progressDialog;

    public EventAdapter(Context context, ArrayList<EventPojo> eventArrayList) {
        this.context = context;
        this.eventArrayList = eventArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // attachToRoot is false because the RecyclerView attaches each row itself.
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custom_event_list_items, parent, false);
           return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(EventAdapter.MyViewHolder holder, int position) {

            String getPhotoPath = eventArrayList.get(position).getEventImage();
            // Declared final so the card's click listener captures this row's id; it shadows the
            // field of the same name.
            final String eventId = eventArrayList.get(position).getEventId();
            Log.d("eventId", eventId);
            // The URL is the site path followed directly by the relative image path, with no
            // separator added. The placeholder drawable shows until the image loads.
            Picasso.with(context).load(ApiConstantFile.websitePath + getPhotoPath)
                    .placeholder(R.drawable.placeholder)
                    .into(holder.eventImageView);
            holder.addressTextView.setText(eventArrayList.get(position).getEventShortAddress());
            holder.addressTextView.setTypeface(CustomFont);
            holder.eventTitleTextView.setText(eventArrayList.get(position).getEventTitle());
            holder.eventTitleTextView.setTypeface(CustomFont, Typeface.BOLD);
            holder.timingTextView.setText(eventArrayList.get(position).getEventStartTime());
            holder.timingTextView.setTypeface(CustomFont);
            holder.freeTextView.setText(eventArrayList.get(position).getEventFee());
            holder.freeTextView.setTypeface(CustomFont);
            holder.tagsTextView.setText(eventArrayList.get(position).getEventTags());
            holder.tagsTextView.setTypeface(CustomFont);

            // Reading preferences on each bind keeps userId in step with whatever id is currently
            // stored.
            sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            userId = sharedPreferences.getString("id", null);
            holder.cardView.setTag(position);
            holder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final int position = (int) v.getTag();

                    Intent goNext = new Intent(context, EventDetailActivity.class);


                    goNext.putExtra("eventId", eventId);
                    goNext.putExtra("intentFrom", "EventActivity");
                    // The adapter's context may not be an Activity, and starting an activity from
                    // a non-Activity context requires this flag.
                    goNext.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(goNext);

                }
            });
        // The tag is rewritten on every bind, so a recycled row reports the position it currently
        // shows.
        holder.shareButton.setTag(position);
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // The event id is captured here and passed to the background task, so it sends
                // the event whose share button opened this dialog.
                EventAdapter.this.eventId = eventArrayList.get(position).getEventId();
                final String shareEventId = EventAdapter.this.eventId;

                // The dialog uses the tapped view's context rather than the adapter's, because a
                // dialog needs a window-bearing context.
                mDialog = new AlertDialog.Builder(v.getRootView().getContext());
                mDialog.setTitle("Event Share");
                mDialog.setMessage("Do you want to Share this Event to Timeline");
                mDialog.setPositiveButton("YES PLEASE", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        // Without a connection no task starts; a toast reports the problem and the
                        // dialog still closes.
                        if (!isNetworkAvailable()) {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {
                            EventAdapter.ShareEventsTask shareeventsTask = new EventAdapter.ShareEventsTask();
                            // The URL goes in slot 0 and the event id in slot 1, matching the
                            // indexes doInBackground reads.
                            shareeventsTask.execute(new String[]{apiConstantFile.postShareEventsUrl, shareEventId});

                        }
                        dialog.cancel();
                    }
                });
                mDialog.setNegativeButton("OOPS", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {

                        dialog.cancel();

                    }
                });
                alert = mDialog.create();
                // getButton returns the button only once the dialog is shown, so the colour is
                // applied in this listener.
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {

                        Button positive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setTextColor(context.getResources().getColor(R.color.lightBlueColor));
                    }
                });
                alert.show();
            }
        });


    }

    @Override
    public int getItemCount() {
        return eventArrayList.size();

    }




    // Posts the selected event and the current user to the share endpoint
    public class ShareEventsTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // params[0] is the share URL; params[1] is the event id.
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();


            nameValuePairsList.add(new BasicNameValuePair("eventId", params[1]));
            // userId is the adapter field set during the last bind, not a copy taken when the task
            // was created.
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));


            // Sends both pairs in a GET request through ServiceHandler and returns the response
            // body, which reaches onPostExecute.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // Expects a JSON array of objects, each with "message" and "success". A non-array
                // body or a missing key throws JSONException, which is caught and printed. After
                // the loop, success holds the last object's value.
                JSONArray jsonArray = new JSONArray(result);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    String message = jsonObject.getString("message");
                    success = jsonObject.getString("success");

                    if (success.contentEquals("0")) {


                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }




    public void shareAction()

    {
        // Builds an ACTION_SEND intent whose text is fixed HTML, converted to styled text by
        // Html.fromHtml.
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/html");
        String message="<p>This is the text that will be shared.</p>";
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, android.text.Html.fromHtml(message));
        // createChooser makes the system show an app picker on every call instead of reusing a
        // default app.
        context.startActivity(Intent.createChooser(sharingIntent, "Share using"));

    }
    public class MyViewHolder extends RecyclerView.ViewHolder

    {
        TextView eventTitleTextView,timingTextView,freeTextView,addressTextView,tagsTextView;
        ImageView eventImageView;
        CardView cardView;
        RelativeLayout shareButton;


        public MyViewHolder(View itemView)

        {
            super(itemView);

            // Each holder creation reloads the font from assets and overwrites the shared
            // CustomFont field.
            CustomFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            timingTextView= (TextView)itemView.findViewById(R.id.timingTextView);
            eventTitleTextView=(TextView)itemView.findViewById(R.id.eventTitleTextView);
            addressTextView=(TextView)itemView.findViewById(R.id.addressTextView);
            eventImageView=(ImageView) itemView.findViewById(R.id.eventImageView);
            freeTextView=(TextView)itemView.findViewById(R.id.FreeTextView);
            tagsTextView=(TextView)itemView.findViewById(R.id.tagsTextView);
            cardView=(CardView)itemView.findViewById(R.id.cardView);
            // The share area is a RelativeLayout, not a Button, and gets its click listener during
            // binding.
            shareButton=(RelativeLayout) itemView.findViewById(R.id.shareButton);
        }
    }
  /**
   * Returns true only when an active network exists and is connected. getActiveNetworkInfo returns
   * null when there is no active network, and the null check covers that case.
   */
  private boolean isNetworkAvailable() {

        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
