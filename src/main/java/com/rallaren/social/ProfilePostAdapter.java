package com.rallaren.social;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.irecyclerview.IRecyclerView;
import com.rallaren.fittrage.R;
import com.rallaren.social.likesUserListAdapters.LikesUserListProfilePostAdapter;

import java.util.ArrayList;

/**
 * Adapter for the posts on a profile. It picks the view type for each post and
 * builds the matching view holder (text, text with image, text with video,
 * workout, event share, article share or ride share).
 */
public class ProfilePostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    SharedPreferences sharedPreferences;
    public static final String MyPREFERENCES = "Fittrage";
    AlertDialog alert, alertReport;

    private int selectedPos = 0;
    Context context;
    ArrayList<PostPojo> postArrayList;
    private static final String Success = "success";
    boolean isFullscreen=false;
    boolean alreadyExecuted=false;
    ApiConstantFile apiConstantFile=new ApiConstantFile();
    Typeface customFont;
    LinearLayoutManager verticalLayoutManager;
    String selfLike, actionType, commentText;
    View view;
    ArrayList<FriendPojo> likesUserArrayList;
    LikesUserListProfilePostAdapter likesUserListAdapter;
    String description, moreRecords, success, count, userId, likesUserId, privacy, profileUserId;
    int commentsCount, likesCount, total_types;
    IRecyclerView likesUserRecyclerView;
    String postId;
    FriendPojo friendPojo;


    /**
     * The list is kept by reference, so posts the caller adds or removes later show here after the
     * adapter is notified.
     */
    public ProfilePostAdapter(Context context, ArrayList<PostPojo> postArrayList) {
        this.context = context;
        this.postArrayList=postArrayList;
    }

    /**
     * The post type is passed through unchanged as the view type, so every value returned here
     * must have a matching case in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        // Any post type outside 0 to 6 falls through the switch and keeps -1, a view type for
        // which onCreateViewHolder builds no holder.
        int viewType = -1;

        switch (postArrayList.get(position).type) {
            case 0:
                viewType = 0;
                break;
            case 1:
                viewType = 1;
                break;
            case 2:
                viewType = 2;
                break;
            case 3:
                viewType = 3;
                break;
            case 4:
                viewType = 4;
                break;
            case 5:
                viewType = 5;
                break;
            case 6:
                viewType = 6;
                break;
        }

        return viewType;
    }

    /**
     * Each view type from getItemViewType gets its own layout and holder class, so a holder is
     * only reused for posts of the same type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case 0:
                // The parent is passed so the inflated root gets its layout params, and
                // attachToRoot stays false because RecyclerView attaches item views itself.
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_text_list_items, viewGroup, false);
                viewHolder = new TextPostHolder(v);
                break;

            case 1:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_text_image_list_items, viewGroup, false);
                viewHolder = new TextImagePostHolder(v);
                break;

            case 2:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_text_video_list_items, viewGroup, false);
                viewHolder = new TextVideoPostHolder(v);
                break;

            case 3:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_workout_list_items, viewGroup, false);
                viewHolder = new WorkoutPostHolder(v);
                break;

            case 4:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_event_share_list_items, viewGroup, false);
                viewHolder = new EventPostHolder(v);
                break;

            case 5:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_article_share_list_items, viewGroup, false);
                viewHolder = new ArticlePostHolder(v);
                break;

            case 6:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_share_ride_list_items, viewGroup, false);
                viewHolder = new ShareRidePostHolder(v);
                break;

        }
        // This stays null when the view type has no case above.
        return viewHolder;
    }

}
