package com.rallaren.social;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rallaren.fittrage.R;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Adapter with one holder type per kind of post. The holders are inner (non-static) classes, so
 * each one keeps a reference to this adapter and reads and writes its context, customFont and view
 * fields.
 */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be non-null before any holder below is constructed, because every holder constructor
     * calls context.getAssets().
     */
    Context context;
    /**
     * Shared by all holder types. Each holder constructor overwrites it, so it holds the item view
     * of whichever holder was constructed last, not the view of any particular row.
     */
    View view;

    /**
     * Shared typeface field. Every holder constructor loads the font again and reassigns it, so it
     * always refers to the most recently created instance.
     */
    Typeface customFont;

    /**
     * Holder for text-only posts. The layout passed in must contain every id looked up here, with
     * the matching view type.
     */
    public class TextPostHolder extends RecyclerView.ViewHolder {

        ImageView postImageView;
        ImageView profileImageView;
        TextView nameTextView;
        TextView timeTextView;
        TextView postTextView;
        TextView userNameTextView;

        LinearLayout textProfileLayout, textLayout;

        ImageView likeImageView;
        RelativeLayout likeButton;
        TextView likesCountTextView;
        TextView commentCountTextView;
        RelativeLayout commentButton;
        RelativeLayout moreButton;
        LinearLayout privacyLayout;
        LinearLayout privacyButton;
        TextView privacyTextView;

        /**
         * A missing id makes findViewById return null, and the setTypeface calls below then throw.
         * An id bound to a different widget class fails the cast with ClassCastException.
         */
        public TextPostHolder(View v) {
            super(v);

            textProfileLayout = (LinearLayout) v.findViewById(R.id.textProfileLayout);

            textLayout = (LinearLayout) v.findViewById(R.id.textLayout);

            // The font is read from the app's assets on every holder creation.
            // Typeface.createFromAsset throws a RuntimeException if the file is not found under
            // that asset path.
            customFont = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) v.findViewById(R.id.profileImageView);
            nameTextView = (TextView) v.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);

            timeTextView = (TextView) v.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            postTextView = (TextView) v.findViewById(R.id.postTextView);
            postTextView.setTypeface(customFont);

            likeImageView = (ImageView) v.findViewById(R.id.likeImageView);

            likeButton = (RelativeLayout) v.findViewById(R.id.likeButton);

            likesCountTextView = (TextView) v.findViewById(R.id.likesCountTextView);

            commentCountTextView = (TextView) v.findViewById(R.id.commentCountTextView);

            commentButton = (RelativeLayout) v.findViewById(R.id.commentButton);

            moreButton = (RelativeLayout) v.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout) v.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) v.findViewById(R.id.privacyButton);

            privacyTextView = (TextView) v.findViewById(R.id.privacyTextView);

            // Replaces the adapter-wide view reference with this row's view.
            view = v;
        }

    }

    /**
     * Holder for article posts: the common header and action bar plus an article title, image,
     * description and info layout.
     */
    public class ArticlePostHolder extends RecyclerView.ViewHolder {

        ImageView profileImageView;
        TextView nameTextView;
        TextView timeTextView;
        TextView postTextView;
        TextView userNameTextView;

        TextView articleTitleTextView;
        ImageView articleImageView;
        TextView articleDescriptionTextView;
        RelativeLayout articleInfoLayout;

        ImageView likeImageView;
        RelativeLayout likeButton;
        TextView likesCountTextView;
        TextView commentCountTextView;
        RelativeLayout commentButton;
        RelativeLayout shareButton;
        RelativeLayout viewButton;
        RelativeLayout moreButton;
        LinearLayout privacyLayout;
        LinearLayout privacyButton;
        TextView privacyTextView;

        /**
         * Same layout contract as the other holders: each id must exist in the inflated view with
         * the cast type.
         */
        public ArticlePostHolder(View v) {
            super(v);

            // Reassigns the adapter's shared customFont, which is also used by holders built
            // later.
            customFont = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) v.findViewById(R.id.profileImageView);
            nameTextView = (TextView) v.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);

            timeTextView = (TextView) v.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            articleTitleTextView = (TextView) v.findViewById(R.id.articleTitleTextView);
            articleTitleTextView.setTypeface(customFont);

            articleDescriptionTextView = (TextView) v.findViewById(R.id.articleDescriptionTextView);
            articleDescriptionTextView.setTypeface(customFont);

            articleImageView = (ImageView) v.findViewById(R.id.articleImageView);
            articleInfoLayout = (RelativeLayout) v.findViewById(R.id.articleInfoLayout);

            likeImageView = (ImageView) v.findViewById(R.id.likeImageView);

            likeButton = (RelativeLayout) v.findViewById(R.id.likeButton);

            likesCountTextView = (TextView) v.findViewById(R.id.likesCountTextView);

            commentCountTextView = (TextView) v.findViewById(R.id.commentCountTextView);

            commentButton = (RelativeLayout) v.findViewById(R.id.commentButton);
            shareButton = (RelativeLayout) v.findViewById(R.id.shareButton);
            viewButton = (RelativeLayout) v.findViewById(R.id.viewButton);

            moreButton = (RelativeLayout) v.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout) v.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) v.findViewById(R.id.privacyButton);

            privacyTextView = (TextView) v.findViewById(R.id.privacyTextView);

            // Overwrites the adapter's view field, which is shared with the other holder types.
            view = v;
        }
    }

    /**
     * Holder for event posts: the common header and action bar plus title, image, address, a free
     * label, time and two layouts specific to events.
     */
    public class EventPostHolder extends RecyclerView.ViewHolder {

        ImageView profileImageView;
        TextView nameTextView;
        TextView timeTextView;
        TextView postTextView;
        TextView userNameTextView;

        TextView eventTitleTextView;
        ImageView eventImageView;
        TextView eventAddressTextView;
        TextView freeTextView;
        TextView eventTimeTextView;
        RelativeLayout eventDetailsInfoLayout;
        RelativeLayout eventShareLayout;

        ImageView likeImageView;
        RelativeLayout likeButton;
        TextView likesCountTextView;
        TextView commentCountTextView;
        RelativeLayout commentButton;
        RelativeLayout shareButton;
        RelativeLayout viewButton;
        RelativeLayout moreButton;
        LinearLayout privacyLayout;
        LinearLayout privacyButton;
        TextView privacyTextView;

        /**
         * Requires a non-null adapter context, and a view containing every id looked up below.
         */
        public EventPostHolder(View v) {
            super(v);

            eventShareLayout = (RelativeLayout) v.findViewById(R.id.eventShareLayout);

            // Loaded after eventShareLayout is found. Nothing between these two steps depends on
            // the order.
            customFont = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) v.findViewById(R.id.profileImageView);
            nameTextView = (TextView) v.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);

            timeTextView = (TextView) v.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            eventTimeTextView = (TextView) v.findViewById(R.id.eventTimeTextView);
            eventTimeTextView.setTypeface(customFont);

            eventTitleTextView = (TextView) v.findViewById(R.id.eventTitleTextView);
            // The font file is a regular weight, so Android renders BOLD here by synthesizing it
            // from the regular glyphs.
            eventTitleTextView.setTypeface(customFont, Typeface.BOLD);

            eventAddressTextView = (TextView) v.findViewById(R.id.eventAddressTextView);
            eventAddressTextView.setTypeface(customFont);

            freeTextView = (TextView) v.findViewById(R.id.freeTextView);
            freeTextView.setTypeface(customFont);

            eventImageView = (ImageView) v.findViewById(R.id.eventImageView);
            eventDetailsInfoLayout = (RelativeLayout) v.findViewById(R.id.eventDetailsInfoLayout);

            likeImageView = (ImageView) v.findViewById(R.id.likeImageView);

            likeButton = (RelativeLayout) v.findViewById(R.id.likeButton);

            likesCountTextView = (TextView) v.findViewById(R.id.likesCountTextView);

            commentCountTextView = (TextView) v.findViewById(R.id.commentCountTextView);

            commentButton = (RelativeLayout) v.findViewById(R.id.commentButton);
            shareButton = (RelativeLayout) v.findViewById(R.id.shareButton);
            viewButton = (RelativeLayout) v.findViewById(R.id.viewButton);

            moreButton = (RelativeLayout) v.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout) v.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) v.findViewById(R.id.privacyButton);

            privacyTextView = (TextView) v.findViewById(R.id.privacyTextView);

            // After this assignment the adapter's view points at this event row.
            view = v;
        }

    }


    /**
     * Holder for posts with text and a single image, plus share and view buttons.
     */
    public class TextImagePostHolder extends RecyclerView.ViewHolder {

        ImageView profileImageView;
        TextView nameTextView;
        TextView timeTextView;
        TextView postTextView;
        TextView userNameTextView;

        LinearLayout textImageLayout;

        ImageView postImageView;

        ImageView likeImageView;
        RelativeLayout likeButton;
        TextView likesCountTextView;
        TextView commentCountTextView;
        RelativeLayout commentButton;
        RelativeLayout shareButton;
        RelativeLayout viewButton;
        RelativeLayout moreButton;
        LinearLayout privacyLayout;
        LinearLayout privacyButton;
        TextView privacyTextView;

        /**
         * The view must contain textImageLayout and postImageView in addition to the common header
         * and action ids.
         */
        public TextImagePostHolder(View v) {
            super(v);

            textImageLayout = (LinearLayout) v.findViewById(R.id.textImageLayout);

            // Reassigns the shared customFont, as every other holder constructor does.
            customFont = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) v.findViewById(R.id.profileImageView);
            nameTextView = (TextView) v.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);

            timeTextView = (TextView) v.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            postTextView = (TextView) v.findViewById(R.id.postTextView);
            postTextView.setTypeface(customFont);

            postImageView = (ImageView) v.findViewById(R.id.postImageView);

            likeImageView = (ImageView) v.findViewById(R.id.likeImageView);

            likeButton = (RelativeLayout) v.findViewById(R.id.likeButton);

            likesCountTextView = (TextView) v.findViewById(R.id.likesCountTextView);

            commentCountTextView = (TextView) v.findViewById(R.id.commentCountTextView);
            commentButton = (RelativeLayout) v.findViewById(R.id.commentButton);
            shareButton = (RelativeLayout) v.findViewById(R.id.shareButton);
            viewButton = (RelativeLayout) v.findViewById(R.id.viewButton);

            moreButton = (RelativeLayout) v.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout) v.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) v.findViewById(R.id.privacyButton);

            privacyTextView = (TextView) v.findViewById(R.id.privacyTextView);

            view = v;
        }
    }

    /**
     * Holder for text posts with a video. Playback is handled by the JCVideoPlayerStandard widget
     * found in the row layout.
     */
    public class TextVideoPostHolder extends RecyclerView.ViewHolder {

        ImageView profileImageView;
        TextView nameTextView;
        TextView timeTextView;
        TextView viewsCountTextView;
        TextView postTextView;
        TextView userNameTextView;

        LinearLayout textVideoLayout;

        JCVideoPlayerStandard postVideoView;

        ImageView likeImageView;
        RelativeLayout likeButton;
        TextView likesCountTextView;
        TextView commentCountTextView;
        RelativeLayout commentButton;
        RelativeLayout shareButton;
        RelativeLayout viewButton;
        RelativeLayout moreButton;
        LinearLayout privacyLayout;
        LinearLayout privacyButton;
        TextView privacyTextView;

        /**
         * Only the name, time and post text get customFont here. The views, likes and comment
         * counts keep the layout's typeface.
         */
        public TextVideoPostHolder(View v) {
            super(v);

            textVideoLayout = (LinearLayout) v.findViewById(R.id.textVideoLayout);

            // Must run before any setTypeface call below, since those calls read the field
            // assigned here.
            customFont = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) v.findViewById(R.id.profileImageView);
            nameTextView = (TextView) v.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);

            timeTextView = (TextView) v.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            viewsCountTextView = (TextView) v.findViewById(R.id.viewsCountTextView);

            likeImageView = (ImageView) v.findViewById(R.id.likeImageView);

            likeButton = (RelativeLayout) v.findViewById(R.id.likeButton);

            likesCountTextView = (TextView) v.findViewById(R.id.likesCountTextView);

            commentCountTextView = (TextView) v.findViewById(R.id.commentCountTextView);

            commentButton = (RelativeLayout) v.findViewById(R.id.commentButton);

            postTextView = (TextView) v.findViewById(R.id.postTextView);
            postTextView.setTypeface(customFont);

            // The layout's postVideoView element must be a JCVideoPlayerStandard or a subclass of
            // it, otherwise the cast fails.
            postVideoView =  (JCVideoPlayerStandard) v.findViewById(R.id.postVideoView);

            shareButton = (RelativeLayout) v.findViewById(R.id.shareButton);
            viewButton = (RelativeLayout) v.findViewById(R.id.viewButton);

            moreButton = (RelativeLayout) v.findViewById(R.id.moreButton);


            privacyLayout = (LinearLayout) v.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) v.findViewById(R.id.privacyButton);

            privacyTextView = (TextView) v.findViewById(R.id.privacyTextView);

            view = v;
        }
    }

    /**
     * Holder for workout posts: the common header and action bar plus time, muscle and
     * weight-lifted text and a workout image.
     */
    public class WorkoutPostHolder extends RecyclerView.ViewHolder {

        ImageView profileImageView;
        TextView nameTextView;
        TextView timeTextView;
        TextView postTextView;
        TextView userNameTextView;

        LinearLayout workoutLayout;

        TextView workoutTimeTextView;
        TextView workoutMuscleTextView;
        TextView workoutWeightLiftedTextView;
        ImageView workoutImageView;

        ImageView likeImageView;
        RelativeLayout likeButton;
        TextView likesCountTextView;
        TextView commentCountTextView;
        RelativeLayout commentButton;
        RelativeLayout shareButton;
        RelativeLayout viewButton;
        RelativeLayout moreButton;
        LinearLayout privacyLayout;
        LinearLayout privacyButton;
        TextView privacyTextView;

        /**
         * The three workout text views are the only type-specific views given customFont.
         * workoutImageView is only looked up.
         */
        public WorkoutPostHolder(View v) {
            super(v);

            workoutLayout = (LinearLayout) v.findViewById(R.id.workoutLayout);

            // Has to run before the setTypeface calls below, because they use the adapter field it
            // assigns.
            customFont = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");

            nameTextView = (TextView) v.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);

            profileImageView = (ImageView) v.findViewById(R.id.profileImageView);

            timeTextView = (TextView) v.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            postTextView = (TextView) v.findViewById(R.id.postTextView);
            postTextView.setTypeface(customFont);

            workoutImageView = (ImageView) v.findViewById(R.id.workoutImageView);

            workoutTimeTextView = (TextView) v.findViewById(R.id.workoutTimeTextView);
            workoutTimeTextView.setTypeface(customFont);

            workoutMuscleTextView = (TextView) v.findViewById(R.id.workoutMuscleTextView);
            workoutMuscleTextView.setTypeface(customFont);

            workoutWeightLiftedTextView = (TextView) v.findViewById(R.id.workoutWeightLiftedTextView);
            workoutWeightLiftedTextView.setTypeface(customFont);

            likeImageView = (ImageView) v.findViewById(R.id.likeImageView);
            likeButton = (RelativeLayout) v.findViewById(R.id.likeButton);

            likesCountTextView = (TextView) v.findViewById(R.id.likesCountTextView);

            commentCountTextView = (TextView) v.findViewById(R.id.commentCountTextView);

            commentButton = (RelativeLayout) v.findViewById(R.id.commentButton);
            shareButton = (RelativeLayout) v.findViewById(R.id.shareButton);
            viewButton = (RelativeLayout) v.findViewById(R.id.viewButton);

            moreButton = (RelativeLayout) v.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout) v.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) v.findViewById(R.id.privacyButton);

            privacyTextView = (TextView) v.findViewById(R.id.privacyTextView);

            // Overwrites the adapter's shared view with this workout row.
            view = v;
        }
    }



    /**
     * Plain holder that looks up no child views and sets neither customFont nor view. It needs
     * neither context nor any particular ids in its layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }



}
