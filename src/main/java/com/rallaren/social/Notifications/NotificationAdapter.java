/*
 * Binds each NotificationPojo to a card showing an image loaded by Picasso, the notification text
 * and its time. Tapping a card reads the item's type. Type "0" opens the other user's profile. Any
 * other type picks a comments activity by postType and passes the post id, the stored user id and
 * the caller name. The list is the same instance the activity appends to, so item count and rows
 * follow its growth after each notify.
 */
package com.rallaren.social.Notifications;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.social.ApiConstantFile;
import com.rallaren.social.CommentsArticleShareTypeActivity;
import com.rallaren.social.CommentsEventShareTypeActivity;
import com.rallaren.social.CommentsShareRideTypeActivity;
import com.rallaren.social.CommentsTextPhotoTypeAcivity;
import com.rallaren.social.CommentsTextTypeActivity;
import com.rallaren.social.CommentsTextVideoTypeActivity;
import com.rallaren.social.CommentsWorkoutTypeActivity;
import com.rallaren.social.ProfilePageActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Renders notification rows and turns a tap on a row into navigation.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder>
{
    ApiConstantFile apiConstantFile = new ApiConstantFile();

    Context context;
    ArrayList<NotificationPojo> notificationArrayList;
    Typeface customFont;
    /**
     * Must match the activity's preference name so the same stored user id is read.
     */
    public static final String MyPREFERENCES = "Fittrage";
    SharedPreferences sharedPreferences;
    String userId;
    /**
     * These fields are overwritten on each tap and hold the values from the most recent one.
     */
    String notificationType;
    String postType;
    String postId;
    String id;
    View view;

    /**
     * The list is stored by reference, so items the activity appends later show up here once the
     * adapter is notified.
     */
    public NotificationAdapter(Context context, ArrayList<NotificationPojo> notificationArrayList)
    {
        this.context = context;
        this.notificationArrayList = notificationArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated without attaching it to the parent; the RecyclerView adds the view itself.
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_notifications_list_items, parent, false);
        return new MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position)
    {
        // Preferences are read again on every bind, so userId holds the id stored at the time of
        // the latest bind.
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id", null);
        String photo = notificationArrayList.get(position).getNotificationImage();

        // photo is a path appended to websitePath; the placeholder shows until Picasso finishes
        // loading.
        Picasso.with(context).load(apiConstantFile.websitePath + photo).placeholder(R.drawable.placeholder).into(holder.notificationImageView);
        holder.notificationStringTextView.setText(notificationArrayList.get(position).getNotificationString());
        holder.notificationTimeTextView.setText(notificationArrayList.get(position).getNotificationTime());

        // The tag records the adapter position at bind time, and the listener reads it back
        // instead of capturing the parameter.
        holder.notificationCardView.setTag(position);
        holder.notificationCardView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                int position = (int)v.getTag();

                // Type "0" opens a profile; every other type falls through to the postType routing
                // below.
                notificationType = notificationArrayList.get(position).getNotificationType();

                if("0".equalsIgnoreCase(notificationType))
                {
                    String profileUserId = notificationArrayList.get(position).getOtherUserId();
                    Intent openProfile = new Intent(context, ProfilePageActivity.class);
                    openProfile.putExtra("profileUserId", profileUserId);
                    // intentFrom is the int 6 here, but the comment branches send a string.
                    openProfile.putExtra("intentFrom", 6);
                    // NEW_TASK lets the start work from a non-Activity context. CLEAR_TOP closes
                    // activities stacked above an existing profile screen.
                    openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(openProfile);
                }
                else
                {
                    postId = notificationArrayList.get(position).getPostId();
                    postType = notificationArrayList.get(position).getPostType();

                    // Each postType value from "0" to "6" opens a different comments activity with
                    // the same three extras. Any other value does nothing on tap.
                    if (postType.equalsIgnoreCase("0"))
                    {
                        Intent openCommentActivity = new Intent(context, CommentsTextTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        // postUserId carries the signed-in user's id from preferences, not an id
                        // taken from the notification.
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "NotificationActivity");
                        // REORDER_TO_FRONT brings an existing instance of that comments screen
                        // forward if one is already in the task.
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(openCommentActivity);
                    } else if (postType.equalsIgnoreCase("1"))
                    {
                        Intent openCommentActivity = new Intent(context, CommentsTextPhotoTypeAcivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "NotificationActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(openCommentActivity);
                    } else if (postType.equalsIgnoreCase("2"))
                    {
                        Intent openCommentActivity = new Intent(context, CommentsTextVideoTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "NotificationActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(openCommentActivity);
                    } else if (postType.equalsIgnoreCase("3"))
                    {
                        Intent openCommentActivity = new Intent(context, CommentsWorkoutTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "NotificationActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(openCommentActivity);
                    } else if (postType.equalsIgnoreCase("4"))
                    {
                        Intent openCommentActivity = new Intent(context, CommentsEventShareTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "NotificationActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(openCommentActivity);
                    } else if (postType.equalsIgnoreCase("5")) {
                        Intent openCommentActivity = new Intent(context, CommentsArticleShareTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "NotificationActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(openCommentActivity);
                    } else if (postType.equalsIgnoreCase("6")) {
                        Intent openCommentActivity = new Intent(context, CommentsShareRideTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "NotificationActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        context.startActivity(openCommentActivity);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // Counts the shared list, so the count grows as load-more appends items.
        return notificationArrayList.size();
    }

    /**
     * Holds the views of one row. Only the card, the image and two of the text views are looked
     * up.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        CardView notificationCardView;
        ImageView notificationImageView;
        TextView notificationStringTextView;
        TextView likesCountTextView;
        TextView sharesCountTextView;
        TextView viewsCountTextView;
        TextView notificationTimeTextView;

        public MyViewHolder(View mView)
        {
            super(mView);

            // The typeface is created again for every holder and stored in the adapter's field.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            notificationCardView = (CardView) mView.findViewById(R.id.notificationCardView);

            notificationImageView = (ImageView) mView.findViewById(R.id.notificationImageView);
            notificationStringTextView = (TextView) mView.findViewById(R.id.notificationStringTextView);
            notificationStringTextView.setTypeface(customFont);

            notificationTimeTextView = (TextView) mView.findViewById(R.id.notificationTimeTextView);
            notificationTimeTextView.setTypeface(customFont);

            // Keeps the root view of the most recently created holder in the adapter field.
            view = mView;
        }
    }
}
