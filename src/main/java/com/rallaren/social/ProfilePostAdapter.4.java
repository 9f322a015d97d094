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

// The nested view holders for the profile post rows look up their views and apply the shared font.
public class ProfilePostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holder constructors read this through the enclosing adapter, so it must be set before the
     * first holder is built. If it is null, every holder constructor except MyViewHolder throws on
     * getAssets().
     */
    Context context;
    /**
     * Every holder constructor overwrites this with its own item view, so it always refers to the
     * most recently created row, not necessarily the row being bound.
     */
    View view;

    /**
     * Each holder constructor reassigns this with a newly loaded Typeface. Holders keep the font
     * they applied; this field only holds the latest one.
     */
    Typeface customFont;

    /**
     * This is a non-static inner class that reads context and writes customFont and view on the
     * adapter, so it can only be created from an adapter instance. The inflated layout must
     * provide every looked-up id with the cast widget type. A wrong type throws
     * ClassCastException, and a missing id leaves the field null.
     */
    public class TextPostHolder extends RecyclerView.ViewHolder {

        TextView userNameTextView, nameTextView, timeTextView, postTextView, likesCountTextView, commentCountTextView, privacyTextView;
        ImageView profileImageView, likeImageView, postImageView;
        LinearLayout textLayout, privacyLayout, privacyButton;
        RelativeLayout likeButton, commentButton, moreButton;

        public TextPostHolder(View itemView) {
            super(itemView);

            textLayout = (LinearLayout) itemView.findViewById(R.id.textLayout);

            // This must run before the setTypeface calls below. The font path must exist in the
            // app's assets, because createFromAsset throws when the font cannot be loaded.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
            // Views that receive the font are used immediately, so their ids are required in the
            // layout. The other lookups just store null when the id is absent.
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);
            postTextView = (TextView) itemView.findViewById(R.id.postTextView);
            postTextView.setTypeface(customFont);


            likeImageView = (ImageView) itemView.findViewById(R.id.likeImageView);
            likeButton = (RelativeLayout) itemView.findViewById(R.id.likeButton);
            likesCountTextView = (TextView) itemView.findViewById(R.id.likesCountTextView);
            commentCountTextView = (TextView) itemView.findViewById(R.id.commentCountTextView);
            commentButton = (RelativeLayout) itemView.findViewById(R.id.commentButton);
            moreButton = (RelativeLayout) itemView.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout) itemView.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) itemView.findViewById(R.id.privacyButton);
            privacyTextView = (TextView) itemView.findViewById(R.id.privacyTextView);

            view = itemView;

        }
    }

    /**
     * This follows the same lookup and font rules as TextPostHolder and also fills postImageView
     * from the row layout.
     */
    public class TextImagePostHolder extends RecyclerView.ViewHolder {

        TextView userNameTextView, nameTextView, timeTextView, postTextView, likesCountTextView, commentCountTextView, privacyTextView;
        ImageView profileImageView, likeImageView, postImageView;
        LinearLayout textImageLayout, privacyLayout, privacyButton;
        RelativeLayout likeButton, commentButton, moreButton;

        public TextImagePostHolder(View itemView) {
            super(itemView);

            textImageLayout = (LinearLayout) itemView.findViewById(R.id.textImageLayout);

            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);
            postTextView = (TextView) itemView.findViewById(R.id.postTextView);
            postTextView.setTypeface(customFont);
            postImageView = (ImageView) itemView.findViewById(R.id.postImageView);

            likeImageView = (ImageView) itemView.findViewById(R.id.likeImageView);
            likeButton = (RelativeLayout) itemView.findViewById(R.id.likeButton);
            likesCountTextView = (TextView) itemView.findViewById(R.id.likesCountTextView);
            commentCountTextView = (TextView) itemView.findViewById(R.id.commentCountTextView);
            commentButton = (RelativeLayout) itemView.findViewById(R.id.commentButton);
            moreButton = (RelativeLayout) itemView.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout) itemView.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) itemView.findViewById(R.id.privacyButton);
            privacyTextView = (TextView) itemView.findViewById(R.id.privacyTextView);

            view = itemView;

        }
    }

    /**
     * postVideoView must be a JCVideoPlayerStandard in the layout. viewsCountTextView and the
     * counters keep the default typeface; only name, time and post text use customFont.
     */
    public class TextVideoPostHolder extends RecyclerView.ViewHolder {

        TextView userNameTextView, nameTextView, timeTextView, postTextView, likesCountTextView, commentCountTextView, viewsCountTextView, privacyTextView;
        ImageView profileImageView, likeImageView;
        JCVideoPlayerStandard postVideoView;
        LinearLayout textVideoLayout, privacyLayout, privacyButton;
        RelativeLayout likeButton, commentButton, moreButton;

        public TextVideoPostHolder(View itemView) {
            super(itemView);

            textVideoLayout = (LinearLayout) itemView.findViewById(R.id.textVideoLayout);

            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);
            viewsCountTextView = (TextView) itemView.findViewById(R.id.viewsCountTextView);

            likeImageView = (ImageView) itemView.findViewById(R.id.likeImageView);
            likeButton = (RelativeLayout) itemView.findViewById(R.id.likeButton);
            likesCountTextView = (TextView) itemView.findViewById(R.id.likesCountTextView);
            commentCountTextView = (TextView) itemView.findViewById(R.id.commentCountTextView);
            commentButton = (RelativeLayout) itemView.findViewById(R.id.commentButton);

            // The post text is looked up after the action row here. The order of the lookups does
            // not matter, only that customFont is loaded before setTypeface.
            postTextView = (TextView) itemView.findViewById(R.id.postTextView);
            postTextView.setTypeface(customFont);
            postVideoView = (JCVideoPlayerStandard) itemView.findViewById(R.id.postVideoView);
            moreButton = (RelativeLayout) itemView.findViewById(R.id.moreButton);


            privacyLayout = (LinearLayout) itemView.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) itemView.findViewById(R.id.privacyButton);
            privacyTextView = (TextView) itemView.findViewById(R.id.privacyTextView);


            view = itemView;

        }
    }


    /**
     * Workout rows also apply the font to the workout time, muscle and weight-lifted texts, so
     * those three ids are required as well.
     */
    public class WorkoutPostHolder extends RecyclerView.ViewHolder {

        TextView userNameTextView, nameTextView, timeTextView, postTextView, workoutTimeTextView, workoutMuscleTextView, workoutWeightLiftedTextView, likesCountTextView, commentCountTextView, privacyTextView;
        ImageView workoutImageView, profileImageView, likeImageView;
        LinearLayout workoutLayout, privacyLayout, privacyButton;
        RelativeLayout likeButton, commentButton, moreButton;


        public WorkoutPostHolder(View itemView) {
            super(itemView);

            workoutLayout = (LinearLayout) itemView.findViewById(R.id.workoutLayout);

            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
            timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            postTextView = (TextView) itemView.findViewById(R.id.postTextView);
            postTextView.setTypeface(customFont);

            workoutImageView = (ImageView) itemView.findViewById(R.id.workoutImageView);
            workoutTimeTextView = (TextView) itemView.findViewById(R.id.workoutTimeTextView);
            workoutTimeTextView.setTypeface(customFont);
            workoutMuscleTextView = (TextView) itemView.findViewById(R.id.workoutMuscleTextView);
            workoutMuscleTextView.setTypeface(customFont);
            workoutWeightLiftedTextView = (TextView) itemView.findViewById(R.id.workoutWeightLiftedTextView);
            workoutWeightLiftedTextView.setTypeface(customFont);

            likeImageView = (ImageView) itemView.findViewById(R.id.likeImageView);
            likeButton = (RelativeLayout) itemView.findViewById(R.id.likeButton);
            likesCountTextView = (TextView) itemView.findViewById(R.id.likesCountTextView);
            commentCountTextView = (TextView) itemView.findViewById(R.id.commentCountTextView);
            commentButton = (RelativeLayout) itemView.findViewById(R.id.commentButton);
            moreButton = (RelativeLayout) itemView.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout) itemView.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) itemView.findViewById(R.id.privacyButton);
            privacyTextView = (TextView) itemView.findViewById(R.id.privacyTextView);

            view = itemView;
        }
    }

    /**
     * Article rows look up no postTextView and apply the font to the article title and description
     * instead, so those two ids must exist in this layout.
     */
    public class ArticlePostHolder extends RecyclerView.ViewHolder {

        TextView userNameTextView, nameTextView, timeTextView, postTextView, articleTitleTextView, articleDescriptionTextView, likesCountTextView, commentCountTextView, privacyTextView;
        ImageView articleImageView, profileImageView, likeImageView;
        LinearLayout privacyLayout, privacyButton;
        RelativeLayout articleInfoLayout, likeButton, commentButton, moreButton;


        public ArticlePostHolder(View itemView) {
            super(itemView);

            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);
            articleTitleTextView = (TextView) itemView.findViewById(R.id.articleTitleTextView);
            articleTitleTextView.setTypeface(customFont);
            articleDescriptionTextView = (TextView) itemView.findViewById(R.id.articleDescriptionTextView);
            articleDescriptionTextView.setTypeface(customFont);

            articleImageView = (ImageView) itemView.findViewById(R.id.articleImageView);
            articleInfoLayout = (RelativeLayout) itemView.findViewById(R.id.articleInfoLayout);

            likeImageView = (ImageView) itemView.findViewById(R.id.likeImageView);
            likeButton = (RelativeLayout) itemView.findViewById(R.id.likeButton);
            likesCountTextView = (TextView) itemView.findViewById(R.id.likesCountTextView);
            commentCountTextView = (TextView) itemView.findViewById(R.id.commentCountTextView);
            commentButton = (RelativeLayout) itemView.findViewById(R.id.commentButton);
            moreButton = (RelativeLayout) itemView.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout) itemView.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) itemView.findViewById(R.id.privacyButton);
            privacyTextView = (TextView) itemView.findViewById(R.id.privacyTextView);

            view = itemView;
        }
    }

    /**
     * Event rows apply the font to the event time, title, address and free texts, so all four ids
     * are required.
     */
    public class EventPostHolder extends RecyclerView.ViewHolder {

        TextView userNameTextView, nameTextView, timeTextView, postTextView, eventTitleTextView, eventAddressTextView, freeTextView, eventTimeTextView, likesCountTextView, commentCountTextView, privacyTextView;
        ImageView eventImageView, profileImageView, likeImageView;
        LinearLayout privacyLayout, privacyButton;
        RelativeLayout eventDetailsInfoLayout, likeButton, commentButton, moreButton, eventShareLayout;


        public EventPostHolder(View itemView) {
            super(itemView);

            // This lookup does not use customFont, so it can come before the font is loaded.
            eventShareLayout = (RelativeLayout) itemView.findViewById(R.id.eventShareLayout);

            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);
            eventTimeTextView = (TextView) itemView.findViewById(R.id.eventTimeTextView);
            eventTimeTextView.setTypeface(customFont);
            eventTitleTextView = (TextView) itemView.findViewById(R.id.eventTitleTextView);
            eventTitleTextView.setTypeface(customFont);
            eventAddressTextView = (TextView) itemView.findViewById(R.id.eventAddressTextView);
            eventAddressTextView.setTypeface(customFont);
            freeTextView = (TextView) itemView.findViewById(R.id.freeTextView);
            freeTextView.setTypeface(customFont);

            eventImageView = (ImageView) itemView.findViewById(R.id.eventImageView);
            eventDetailsInfoLayout = (RelativeLayout) itemView.findViewById(R.id.eventDetailsInfoLayout);

            likeImageView = (ImageView) itemView.findViewById(R.id.likeImageView);
            likeButton = (RelativeLayout) itemView.findViewById(R.id.likeButton);
            likesCountTextView = (TextView) itemView.findViewById(R.id.likesCountTextView);
            commentCountTextView = (TextView) itemView.findViewById(R.id.commentCountTextView);
            commentButton = (RelativeLayout) itemView.findViewById(R.id.commentButton);
            moreButton = (RelativeLayout) itemView.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout) itemView.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) itemView.findViewById(R.id.privacyButton);
            privacyTextView = (TextView) itemView.findViewById(R.id.privacyTextView);

            view = itemView;
        }
    }


    /**
     * This holder looks up nothing and touches no adapter fields, so it works with any layout and
     * does not need context.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

}
