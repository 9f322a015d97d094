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
import com.rallaren.social.likesUserListAdapters.LikesUserListTimeLinePostAdapter;

import java.util.ArrayList;

/**
 * Binds timeline posts to one of seven row layouts, picking the layout and holder from the post's
 * type 0 to 6.
 */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String Success = "success";
    public static final String MyPREFERENCES = "Fittrage";
    private int selectedPos = 0;
    Context context;
    ArrayList<PostPojo> postArrayList;
    String postId, count, moreRecords, userId, selfLike, countLikes, likesUserId, privacy, commentText, viewsCount, description, profileUserId, success,actionType;
    View view;
    LinearLayoutManager verticalLayoutManager;
    int likesCount, commentsCount, total_types;
    Typeface customFont;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    boolean isLike = true, isLikeImage = true, alreadyExecuted = false;
    AlertDialog alert, alertReport;
    SharedPreferences sharedPreferences;
    ArrayList<FriendPojo> likesUserArrayList;
    IRecyclerView likesUserRecyclerView;
    LikesUserListTimeLinePostAdapter likesUserListAdapter;
    FriendPojo friendPojo;
    android.app.AlertDialog alertShare;


    public PostAdapter(Context context, ArrayList<PostPojo> postArrayList) {
        this.context = context;
        // The list is kept by reference, not copied, so the caller's later edits show up here and
        // need a notify call.
        this.postArrayList = postArrayList;
    }

    // The post type is used directly as the view type; unknown types map to -1.
    @Override
    public int getItemViewType(int position) {
        // The view type is read again for every position, so a post whose type changes needs a
        // notify call to get a matching holder.
        switch (postArrayList.get(position).type) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            default:
                return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        // Each case here must match a value returned by getItemViewType, so adding a post type
        // means adding it to both switches.
        switch (viewType) {

            case 0:
                // Passing the parent with attachToRoot false gives the row the parent's layout
                // params while leaving RecyclerView to attach the view itself.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_text_list_items, parent, false);
                holder = new TextPostHolder(itemView);
                break;
            case 1:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_text_image_list_items, parent, false);
                holder = new TextImagePostHolder(itemView);
                break;
            case 2:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_text_video_list_items, parent, false);
                holder = new TextVideoPostHolder(itemView);
                break;
            case 3:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_workout_list_items, parent, false);
                holder = new WorkoutPostHolder(itemView);
                break;
            case 4:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_event_share_list_items, parent, false);
                holder = new EventPostHolder(itemView);
                break;
            case 5:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_article_share_list_items, parent, false);
                holder = new ArticlePostHolder(itemView);
                break;
            case 6:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_share_ride_list_items, parent, false);
                holder = new ShareRidePostHolder(itemView);
                break;

        }

        return holder;
    }

}
