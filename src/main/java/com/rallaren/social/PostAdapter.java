/*
 * Feeds a RecyclerView with social posts of seven kinds and turns each row into click handlers
 * that open comment, profile and detail screens, toggle likes, change privacy, report or delete a
 * post, and list the users who liked it. Each server call is an AsyncTask that hands an endpoint
 * and name-value pairs to ServiceHandler. The values come from adapter fields, so every handler
 * writes postId and the other fields a task needs before starting it. Like taps change the icon,
 * the counter and the PostPojo in the list at once, and the reply never changes them back. Video
 * rows also install a global player callback that schedules a delayed view-count request, and a
 * scroll listener on HomePageActivity.postsRecyclerView that releases playing videos. The likes
 * dialog pages its users by raising a cumulative count until the server's moreRecords flag reads
 * "0".
 */
package com.rallaren.social;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;
import com.rallaren.social.likesUserListAdapters.LikesUserListTimeLinePostAdapter;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds timeline posts to one of seven row layouts, picking the layout and holder from the post's
 * type 0 to 6.
 *
 * Adapter for timeline posts. The background tasks below read postId, userId, actionType,
 * commentText, privacy, description and countLikes from these shared fields when they run, not
 * when they are created, so set the fields before calling execute and do not change them until the
 * request is sent.
 *
 * Adapter with one holder type per kind of post. The holders are inner (non-static) classes, so
 * each one keeps a reference to this adapter and reads and writes its context, customFont and view
 * fields.
 */
public class PostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String Success = "success";
    /**
     * The bind code passes the same text to getSharedPreferences as a literal instead of using
     * this constant, so both must change together or the id lookup will read a different
     * preferences file.
     */
    public static final String MyPREFERENCES = "Fittrage";
    private int selectedPos = 0;
    /**
     * Used for Picasso, the preferences and starting activities. Because it may not be an
     * Activity, every startActivity call below adds FLAG_ACTIVITY_NEW_TASK.
     *
     * Must be non-null before any holder below is constructed, because every holder constructor
     * calls context.getAssets().
     */
    Context context;
    /**
     * Backing list. Like taps write the new count and flag back into its items, so a row rebound
     * after scrolling shows the state the user last set.
     *
     * Must be assigned before the adapter is attached, since getItemCount reads its size.
     */
    ArrayList<PostPojo> postArrayList;
    /**
     * Adapter-wide scratch state, written by bind code and by click handlers and shared by every
     * row. Each field holds only the most recent write, whichever row made it. The background
     * tasks below read postId from here when they run, not when they are created.
     *
     * success is shared by every task, so it holds the result of whichever task finished last.
     *
     * countLikes is the running request size for the likes list, kept as a string; moreRecords is
     * the server's flag, where "0" means no further pages.
     */
    String postId, count, moreRecords, userId, selfLike, countLikes, likesUserId, privacy, commentText, viewsCount, description, profileUserId, success,actionType;
    /**
     * Points at the item view of the most recently built holder; LikesListUserDialog needs at
     * least one holder to exist before it is called.
     *
     * Shared by all holder types. Each holder constructor overwrites it, so it holds the item view
     * of whichever holder was constructed last, not the view of any particular row.
     */
    View view;
    /**
     * LikesUserListTask builds a new one for each user it parses; only the manager made on the
     * last pass stays attached to the likes list.
     */
    LinearLayoutManager verticalLayoutManager;
    /**
     * likesCount and commentsCount are shared scratch ints, parsed during bind and in the like
     * handlers. Each row displays its value right after parsing it, so the fields only hold
     * whatever the last row wrote.
     */
    int likesCount, commentsCount, total_types;
    /**
     * Each holder constructor loads the font asset again into this field and applies it to its own
     * text views right away, so the field only holds the copy made by the latest constructor.
     */
    Typeface customFont;
    /**
     * Supplies websitePath, which is put in front of every relative image and video path from the
     * posts, and the endpoint URLs passed to each task's execute call.
     */
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    /**
     * The like handlers each declare a local isLike that hides this field, so the branch they take
     * never depends on it.
     *
     * True while a delayed view-count request is waiting to start. It is cleared once that request
     * has started, so a later play event can schedule another request.
     */
    boolean isLike = true, isLikeImage = true, alreadyExecuted = false;
    /**
     * alertReport keeps the report dialog most recently built from any row's menu, so that the
     * button inside that dialog can dismiss it. alert keeps the likes dialog returned by show().
     */
    AlertDialog alert, alertReport;
    /**
     * Fetched again on every bind; only its id entry is read, into userId.
     */
    SharedPreferences sharedPreferences;
    /**
     * Users shown in the likes dialog. Each opening of the dialog replaces it with a new empty
     * list, and both likes tasks append to whatever list the field holds when their reply arrives.
     */
    ArrayList<FriendPojo> likesUserArrayList;
    /**
     * List view inside the likes dialog opened most recently. LikesListUserDialog looks it up, and
     * both likes tasks and the load-more callback use it.
     */
    IRecyclerView likesUserRecyclerView;
    /**
     * Only LikesUserListTask creates it, over likesUserArrayList; LoadMoreLikesUserListTask just
     * notifies it after appending users.
     */
    LikesUserListTimeLinePostAdapter likesUserListAdapter;
    /**
     * Scratch for the user being parsed; every loop pass replaces it with a new object before
     * adding that object to the list.
     */
    FriendPojo friendPojo;
    /**
     * Set by postShareDialog and kept so the button inside that dialog can dismiss it. The share
     * branches of the more menus declare a local with the same name and never set this field.
     */
    android.app.AlertDialog alertShare;
    /**
     * Listener most recently added by a video-row bind. It is kept so the next video bind can
     * remove it before adding its own, and it starts out null.
     */
    private RecyclerView.OnScrollListener videoScrollListener;


    /**
     * Stores the caller's list itself, not a copy. Removals made here on delete and additions made
     * by the caller therefore act on the same list, but the caller must still notify the adapter
     * of its own changes.
     */
    public PostAdapter(Context context, ArrayList<PostPojo> postArrayList) {
        this.context = context;
        this.postArrayList = postArrayList;
    }

    // The post type is used directly as the view type; unknown types map to -1.
    @Override
    public int getItemViewType(int position) {
        // Each type constant is passed through unchanged, so onCreateViewHolder and
        // onBindViewHolder can switch on the very same constants.
        switch (postArrayList.get(position).type) {
            case PostPojo.TEXT_TYPE:
                return PostPojo.TEXT_TYPE;
            case PostPojo.TEXT_IMAGE_TYPE:
                return PostPojo.TEXT_IMAGE_TYPE;
            case PostPojo.TEXT_VIDEO_TYPE:
                return PostPojo.TEXT_VIDEO_TYPE;
            case PostPojo.WORKOUT_TYPE:
                return PostPojo.WORKOUT_TYPE;
            case PostPojo.EVENT_TYPE:
                return PostPojo.EVENT_TYPE;
            case PostPojo.ARTICLE_TYPE:
                return PostPojo.ARTICLE_TYPE;
            case PostPojo.SHARE_RIDE_TYPE:
                return PostPojo.SHARE_RIDE_TYPE;
            default:
                // -1 matches no case in onCreateViewHolder, which then returns a null holder for
                // that row.
                return -1;
        }
    }

    /**
     * Inflates the layout for the view type into a new view with attachToRoot false, because
     * RecyclerView attaches item views itself, then wraps the view in the matching holder.
     * Constructing any holder also reloads the shared font and points the adapter's view field at
     * the new item view.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type without a case below, including the -1 returned for unknown
        // post types.
        RecyclerView.ViewHolder holder = null;
        View itemView;
        switch (viewType) {

            case PostPojo.TEXT_TYPE:
                // Inflation uses the parent's context, which may differ from the adapter's context
                // field used for images, preferences and activities.
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_text_list_items, parent, false);
                holder = new TextPostHolder(itemView);
                break;
            case PostPojo.TEXT_IMAGE_TYPE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_text_image_list_items, parent, false);
                holder = new TextImagePostHolder(itemView);
                break;
            case PostPojo.TEXT_VIDEO_TYPE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_text_video_list_items, parent, false);
                holder = new TextVideoPostHolder(itemView);
                break;
            case PostPojo.WORKOUT_TYPE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_workout_list_items, parent, false);
                holder = new WorkoutPostHolder(itemView);
                break;
            case PostPojo.EVENT_TYPE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_event_share_list_items, parent, false);
                holder = new EventPostHolder(itemView);
                break;
            case PostPojo.ARTICLE_TYPE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_article_share_list_items, parent, false);
                holder = new ArticlePostHolder(itemView);
                break;
            case PostPojo.SHARE_RIDE_TYPE:
                itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_post_share_ride_list_items, parent, false);
                holder = new ShareRidePostHolder(itemView);
                break;

        }

        return holder;
    }

    /**
     * Fills one row from postArrayList.get(position) after casting the holder to the class built
     * for its view type. Every listener is created anew on each bind and replaces the one the
     * holder had, so a recycled holder never keeps handlers from its previous post. Tappable views
     * get the bind position as a tag, and handlers read the tag back, because notifyDataSetChanged
     * after a delete rebinds every row with a fresh tag.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final PostPojo pojo = postArrayList.get(position);

        // The switch uses the holder's own view type, not the post's type read again, so each cast
        // below always matches the class that onCreateViewHolder created.
        switch (holder.getItemViewType()) {
            // Text-only posts. The row layout is set visible on every bind because the delete
            // handler hides it with GONE, and a holder recycled for another post would otherwise
            // stay hidden.
            case PostPojo.TEXT_TYPE:


                ((TextPostHolder) holder).textLayout.setVisibility(View.VISIBLE);
                ((TextPostHolder) holder).nameTextView.setText(postArrayList
                        .get(position).getName());


                ((TextPostHolder) holder).timeTextView.setText(postArrayList
                        .get(position).getTime());

                ((TextPostHolder) holder).postTextView.setText(postArrayList.get(position).getPostText());

                // Profile image paths are relative, so websitePath is put in front; the
                // placeholder drawable shows while Picasso loads.
                String photoTextType = postArrayList.get(position).getProfileImage();
                // Calling into() on an ImageView that Picasso is still loading for cancels the
                // earlier request. When a holder is rebound quickly, the older post's avatar
                // therefore does not land on the newer row.
                Picasso.with(context).load(apiConstantFile.websitePath + photoTextType).placeholder(R.drawable.placeholder)
                        .into(((TextPostHolder) holder).profileImageView);

                // Integer.parseInt throws NumberFormatException for a null or non-numeric count,
                // so the list must hold plain whole numbers. Parsing and printing also normalise
                // the text, so a stored "007" is shown as "7".
                likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((TextPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                // Comment counts follow the same parse rule. For this post type the count is only
                // displayed, and the comments screen is not given it.
                commentsCount = Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((TextPostHolder) holder).commentCountTextView.setText(String.valueOf(commentsCount));

                ((TextPostHolder) holder).commentButton.setTag(position);

                ((TextPostHolder) holder).commentButton.setOnClickListener(new View.OnClickListener() {
                    // Opens the text-post comments screen with three extras: the post id, the
                    // userId field, and a String naming the home page as the caller.
                    @Override
                    public void onClick(View v) {
                        // The tag was set at bind time, so after a delete and the full rebind it
                        // gives the row's new index rather than the index the listener was created
                        // with.
                        int position = (int) v.getTag();
                        String postId = postArrayList.get(position).getPostId();
                        Intent openCommentActivity = new Intent(context, CommentsTextTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        // The postUserId extra carries the userId field. Bind code fills that
                        // field from the preferences' id entry, not from this post's author.
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "HomePageActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openCommentActivity);
                    }
                });

                ((TextPostHolder) holder).nameTextView.setTag(position);

                ((TextPostHolder) holder).nameTextView
                        .setOnClickListener(new View.OnClickListener() {
                            // Opens the author's profile. intentFrom is the int 1 here, while the
                            // comment screens get a String under the same key, so each receiver
                            // must read it with the matching type.
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                // The author id is read from the list at tap time, not from the
                                // profileUserId field, which every later bind overwrites.
                                String profileUserId = postArrayList.get(position).getUserId();
                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                // CLEAR_TOP removes any activities above an existing
                                // ProfilePageActivity in the task before the profile is shown, so
                                // repeated profile taps do not pile screens on top of it.
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });

                ((TextPostHolder) holder).profileImageView.setTag(position);

                ((TextPostHolder) holder).profileImageView
                        .setOnClickListener(new View.OnClickListener() {
                            // Same target as the name tap, so the avatar and the name both open
                            // the author's profile.
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();
                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });

                // Only the number 1 counts as liked; 0 or any other number shows the empty icon. A
                // non-numeric flag throws here, just as the counts do.
                int selfLikeText = Integer.parseInt(postArrayList.get(position).getSelfLike());
                if (selfLikeText == 1) {
                    ((TextPostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);
                } else {
                    ((TextPostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                }
                ((TextPostHolder) holder).likeButton.setTag(position);

                ((TextPostHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {
                    // Toggles the like on the tapped row. The row's PostPojo decides the
                    // direction, not the icon: selfLike "1" means already liked, so the tap
                    // unlikes; any other value means the tap likes.
                    @Override
                    public void onClick(View v) {
                        ((TextPostHolder) holder).likesCountTextView.setEnabled(true);
                        int position = (int) v.getTag();
                        // The post id and the flag go into the shared fields. PostLikeTask later
                        // reads postId from the field, not from this row.
                        postId = postArrayList.get(position).getPostId();
                        selfLike = postArrayList.get(position).getSelfLike();
                        boolean isLike;
                        // Likes carry no comment, but PostLikeTask always sends a commentText
                        // parameter, so it is cleared to an empty string before the task is
                        // created.
                        commentText = "";
                        // This is a case-insensitive String comparison, while bind parses the flag
                        // as a number. For a stored "01", bind shows the filled icon, yet this
                        // check treats the post as not liked and sends a like.
                        if (("1").equalsIgnoreCase(postArrayList.get(position).getSelfLike())) {
                            isLike = true;
                        } else {
                            isLike = false;
                        }
                        // Initialize the variables from current post

                        likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());

                        // Offline taps only show a toast. The icon, counter and list item are left
                        // untouched, so there is nothing to undo.
                        if (!isNetworkAvailable()) {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {

                            // Example: likes "4" with selfLike "0". The icon fills, the counter
                            // shows 5, the item becomes "5" and "1", and actionType "0" is sent. A
                            // second tap takes the other branch: 5 drops to 4, selfLike becomes
                            // "0" and actionType "3" is sent.
                            if (!isLike) {

                                ((TextPostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);

                                likesCount++;
                                ((TextPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes, count and selflike after like icon push
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("1");

                                // Likes and unlikes both go to postActionUrl; this code is the
                                // only difference between the two requests.
                                actionType = "0";

                                // The UI changes before the request starts, and the reply handler
                                // never reverts it. A failed request therefore leaves the new like
                                // state both on screen and in the list.
                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            } else {

                                ((TextPostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                                // No lower bound is applied; the count drops by exactly one from
                                // the stored value.
                                likesCount--;
                                ((TextPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes,count adn selflike after dislike cick
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("0");
                                // Set the action type of the disliked post
                                actionType = "3";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                        }

                    }
                });
                // Bind-time writes to shared fields. profileUserId becomes this row's author for
                // the privacy check below. userId is reread from preferences, where getString
                // returns null when no id entry exists.
                profileUserId = postArrayList.get(position).getUserId();
                sharedPreferences = context.getSharedPreferences("Fittrage", Context.MODE_PRIVATE);
                // Must run before the ownership check at the end of this case. The comment,
                // more-menu and privacy handlers read userId later, at tap time.
                userId = sharedPreferences.getString("id", null);

                ((TextPostHolder) holder).moreButton.setTag(position);
                ((TextPostHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {

                    // Builds a new popup on every tap, so the items hidden for one post do not
                    // stay hidden for the next.
                    @Override
                    public void onClick(View v) {

                        // Final so the delete confirmation nested below can use the same index
                        // when its button is pressed later.
                        final int position = (Integer) v.getTag();
                        // Set when the menu opens, so a report started from this menu sends this
                        // post's id, as long as no other handler or bind writes postId before the
                        // report is sent.
                        postId = postArrayList.get(position).getPostId();
                        final String postUserId = postArrayList.get(position).getUserId();

                        // Anchored to this row's more button and built with the context of the
                        // window that hosts the row, not the adapter's context field.
                        PopupMenu popupMenuMoreOptions = new PopupMenu(v.getRootView().getContext(), ((TextPostHolder) holder).moreButton);


                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options, popupMenuMoreOptions.getMenu());
                        // Ownership decides the items: a viewer who is not the author loses
                        // delete, and the author loses report. Ids are compared ignoring case, and
                        // for text posts the share item stays in both cases.
                        if (!userId.equalsIgnoreCase(postUserId)) {
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);

                        } else {
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }
                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    // Report opens a dialog built on the custom report layout. The
                                    // layout's own button sends the report; the builder's Cancel
                                    // only closes the dialog.
                                    case R.id.reportPost:
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(v.getRootView().getContext());
                                        LayoutInflater factory = LayoutInflater.from(v.getRootView().getContext());
                                        // Inflated with a null parent because the dialog provides
                                        // the container the view ends up in.
                                        final View dialogView = factory.inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");

                                        builderReport.setCancelable(true);

                                        // Both views are looked up in the inflated view before the
                                        // dialog exists, so the report layout must contain
                                        // reportEditText and reportButton.
                                        final EditText reportEditText = (EditText) dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton = (Button) dialogView.findViewById(R.id.reportButton);

                                        // This listener is on a view inside the layout, not on a
                                        // dialog button, so the dialog does not close by itself.
                                        // It is dismissed through alertReport once the task has
                                        // started.
                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Offline, the dialog stays open and keeps the typed
                                                // text, so the user can press the button again.
                                                if (!isNetworkAvailable()) {
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                } else {

                                                    // The typed text goes into the shared description
                                                    // field, which ReportPostTask sends together with
                                                    // postId and userId. An empty box sends an empty
                                                    // description.
                                                    description = reportEditText.getText().toString();

                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);

                                                    // alertReport holds this dialog because it is
                                                    // assigned right after create, before the dialog is
                                                    // shown and its button can be pressed.
                                                    alertReport.dismiss();

                                                }


                                            }
                                        });

                                        // Cancel closes the dialog before anything has been sent.
                                        builderReport.setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        // Stored in the field before show, so the button handler
                                        // above, which runs later, can reach this dialog.
                                        alertReport = builderReport.create();
                                        alertReport.show();

                                        break;

                                    // Share shows a dialog with a fixed message and an OK button
                                    // that only closes it.
                                    case R.id.sharePost:

                                        final AlertDialog.Builder builderShare = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");

                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        // A local with the same name as the alertShare field; the
                                        // field keeps whatever postShareDialog last set.
                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();

                                        break;


                                    // Delete asks for confirmation first. On confirm, the request
                                    // is started and the row is removed locally straight away,
                                    // without waiting for the reply.
                                    case R.id.deletePost:


                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");

                                        builderDelete.setCancelable(true);

                                        // Only this button sends anything. The neutral Cancel, the
                                        // back key and a tap outside the dialog all leave the post
                                        // in place.
                                        builderDelete.setPositiveButton("delete",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {


                                                        // Offline, the post stays in the list and only the
                                                        // toast appears.
                                                        if (!isNetworkAvailable()) {
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // postId is set again from the captured index
                                                            // because other rows may have written the shared
                                                            // field since the menu opened. DeletePostTask copies
                                                            // it when it is constructed, so later writes cannot
                                                            // change the id it sends.
                                                            postId = postArrayList.get(position).getPostId();

                                                            // Afterwards the row's layout is hidden and the item
                                                            // is removed from the list, so every row is bound
                                                            // again at its new position.
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);

                                                            ((TextPostHolder) holder).textLayout.setVisibility(View.GONE);
                                                            // Removing by index shifts every later post down by
                                                            // one. Example: deleting index 2 of 5 leaves 4
                                                            // posts, and the post that was at index 3 is rebound
                                                            // at index 2 with tag 2.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();

                                                        }

                                                        // For text posts the dialog closes on both branches,
                                                        // including after the offline toast. The other post
                                                        // types close it only after a delete has been sent.
                                                        dialog.cancel();
                                                    }
                                                });

                                        builderDelete.setNeutralButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertDelete = builderDelete.create();
                                        alertDelete.show();


                                        break;
                                }

                                // Returning true marks every menu click as handled, including
                                // clicks that matched no case.
                                return true;
                            }
                        });


                        popupMenuMoreOptions.show();
                    }
                });

                // The privacy control is shown only on the user's own posts. profileUserId holds
                // this row's author here because it was set earlier in the same bind.
                if (!userId.equalsIgnoreCase(profileUserId)) {
                    ((TextPostHolder) holder).privacyLayout.setVisibility(View.GONE);
                } else {
                    ((TextPostHolder) holder).privacyLayout.setVisibility(View.VISIBLE);
                }
                // Codes "0", "1" and "2" map to the three labels. Any other code sets nothing, so
                // the label keeps the text the recycled holder showed before. A null privacy
                // throws on the comparison.
                String getTextPrivacy = postArrayList.get(position).getPrivacy();
                if (getTextPrivacy.equalsIgnoreCase("0")) {
                    ((TextPostHolder) holder).privacyTextView.setText("Friends Only");
                } else if (getTextPrivacy.equalsIgnoreCase("1")) {
                    ((TextPostHolder) holder).privacyTextView.setText("Friends and Followers");
                } else if (getTextPrivacy.equalsIgnoreCase("2")) {
                    ((TextPostHolder) holder).privacyTextView.setText("Public");
                }

                ((TextPostHolder) holder).privacyButton.setTag(position);
                ((TextPostHolder) holder).privacyButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // Reads the index from the tag and sets postId before the menu opens.
                        // PrivacyUpdateTask later sends that postId with the chosen code.
                        final int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        PopupMenu popupMenu = new PopupMenu(v.getRootView().getContext(), ((TextPostHolder) holder).privacyButton);

                        popupMenu.getMenuInflater().inflate(R.menu.privacy_menu, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()) {

                                    // Each choice writes the code that bind maps to the same
                                    // label, and shows the chosen item's title at once, before the
                                    // server answers.
                                    case R.id.friendsOnlyPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The PostPojo's privacy is left unchanged, so a later
                                            // rebind of this row shows the label for the stored
                                            // code.
                                            privacy = "0";
                                            ((TextPostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;

                                    case R.id.friendsAndFollowersPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "1";
                                            ((TextPostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;
                                    case R.id.publicPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "2";
                                            ((TextPostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;

                                }

                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });

                ((TextPostHolder) holder).likesCountTextView.setTag(position);
                ((TextPostHolder) holder).likesCountTextView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        // The likes dialog loads users for the shared postId, so postId is set
                        // from this row first.
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        // Tests the counter's current text, which like taps keep up to date. A
                        // zero counter is disabled so further taps do nothing; the like handler
                        // enables it again before changing the count.
                        if (((TextPostHolder) holder).likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                            ((TextPostHolder) holder).likesCountTextView.setEnabled(false);

                        } else {
                            LikesListUserDialog();
                        }
                    }
                });

                break;
            // Text with one image. The flow is the same as for text posts, plus a tappable image
            // that opens the post's detail screen, a share button, and the photo comments screen.
            case PostPojo.TEXT_IMAGE_TYPE:


                ((TextImagePostHolder) holder).textImageLayout.setVisibility(View.VISIBLE);
                ((TextImagePostHolder) holder).nameTextView.setText(postArrayList
                        .get(position).getName());


                ((TextImagePostHolder) holder).timeTextView.setText(postArrayList
                        .get(position).getTime());

                ((TextImagePostHolder) holder).postTextView.setText(postArrayList.get(position).getPostText());

                String photo = postArrayList.get(position).getProfileImage();
                Picasso.with(context).load(apiConstantFile.websitePath + photo).placeholder(R.drawable.placeholder)
                        .into(((TextImagePostHolder) holder).profileImageView);

                // Parsed into a local instead of the likesCount field; the number shown is the
                // same. The like handler below still parses the stored count again at tap time.
                int getLikesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((TextImagePostHolder) holder).likesCountTextView.setText(String.valueOf(getLikesCount));

                commentsCount = Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((TextImagePostHolder) holder).commentCountTextView.setText(String.valueOf(commentsCount));

                ((TextImagePostHolder) holder).commentButton.setTag(position);

                ((TextImagePostHolder) holder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        String postId = postArrayList.get(position).getPostId();
                        // A different comments screen from the text type, with the same three
                        // extras.
                        Intent openCommentActivity = new Intent(context, CommentsTextPhotoTypeAcivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "HomePageActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openCommentActivity);
                    }
                });

                // getPostImage is relative to websitePath, like the profile path, but this request
                // sets no placeholder.
                String postImage = postArrayList.get(position).getPostImage();
                Picasso.with(context).load(apiConstantFile.websitePath + postImage).into(((TextImagePostHolder) holder).postImageView);


                ((TextImagePostHolder) holder).postImageView.setTag(position);

                ((TextImagePostHolder) holder).postImageView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the detail screen for the tapped post. The extra key is
                                // spelled postID here, unlike the postId key that the comment
                                // screens receive.
                                int position = (int) v.getTag();
                                String userID = postArrayList.get(position).getUserId();
                                String imageId = postArrayList.get(position).getPostId();
                                Intent openPost = new Intent(context, PostDetailsActivity.class);
                                openPost.putExtra("postID", postArrayList.get(position).getPostId());
                                openPost.putExtra("intentFrom", 1);
                                openPost.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openPost);
                            }
                        });
                ((TextImagePostHolder) holder).nameTextView.setTag(position);

                ((TextImagePostHolder) holder).nameTextView
                        .setOnClickListener(new View.OnClickListener() {
                            // Same profile navigation as on text posts, with the author id read
                            // from the list at tap time.
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();


                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });

                ((TextImagePostHolder) holder).profileImageView.setTag(position);

                ((TextImagePostHolder) holder).profileImageView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();
                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });


                // Same 1-means-liked rule as on text posts, applied to this holder's icon.
                int getSelfLike = Integer.parseInt(postArrayList.get(position).getSelfLike());
                if (getSelfLike == 1) {
                    ((TextImagePostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);
                } else {
                    ((TextImagePostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                }
                ((TextImagePostHolder) holder).likeButton.setTag(position);

                ((TextImagePostHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {
                    // Same toggle as on text posts, updating this image row's own icon and
                    // counter.
                    @Override
                    public void onClick(View v) {
                        ((TextImagePostHolder) holder).likesCountTextView.setEnabled(true);
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        selfLike = postArrayList.get(position).getSelfLike();
                        boolean isLike;
                        commentText = "";
                        if (("1").equalsIgnoreCase(postArrayList.get(position).getSelfLike())) {
                            isLike = true;
                        } else {
                            isLike = false;
                        }
                        // Initialize the variables from current post

                        likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());

                        if (!isNetworkAvailable()) {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {

                            // Example: likes "0" with selfLike "0". The counter becomes 1, and
                            // because the handler enabled the counter view first, tapping the
                            // counter now opens the likes dialog instead of doing nothing.
                            if (!isLike) {

                                ((TextImagePostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);

                                likesCount++;
                                ((TextImagePostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes, count and selflike after like icon push
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("1");

                                actionType = "0";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            } else {

                                ((TextImagePostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                                likesCount--;
                                ((TextImagePostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes,count adn selflike after dislike cick
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("0");
                                // Set the action type of the disliked post
                                actionType = "3";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                        }

                    }
                });
                // userId is refreshed before the more-menu and privacy checks below; the share
                // button needs neither field.
                profileUserId = postArrayList.get(position).getUserId();
                sharedPreferences = context.getSharedPreferences("Fittrage", Context.MODE_PRIVATE);
                userId = sharedPreferences.getString("id", null);


                ((TextImagePostHolder) holder).shareButton.setTag(position);

                ((TextImagePostHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                    // Opens the share dialog; it uses neither the row position nor postId.
                    @Override
                    public void onClick(View v) {
                        postShareDialog();

                    }
                });

                ((TextImagePostHolder) holder).moreButton.setTag(position);
                ((TextImagePostHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // As on text posts, the index comes from the tag and postId is set before
                        // the menu is built.
                        final int position = (Integer) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        final String postUserId = postArrayList.get(position).getUserId();

                        PopupMenu popupMenuMoreOptions = new PopupMenu(v.getRootView().getContext(), ((TextImagePostHolder) holder).moreButton);


                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options, popupMenuMoreOptions.getMenu());
                        // Written with the author id first. equalsIgnoreCase is symmetric, so for
                        // non-null ids the hidden item is the same as for the other types.
                        if (!postUserId.equalsIgnoreCase(userId)) {
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);

                        } else {
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }
                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    // Same report dialog as on text posts.
                                    case R.id.reportPost:
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(v.getRootView().getContext());
                                        LayoutInflater factory = LayoutInflater.from(v.getRootView().getContext());
                                        final View dialogView = factory.inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");

                                        builderReport.setCancelable(true);

                                        final EditText reportEditText = (EditText) dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton = (Button) dialogView.findViewById(R.id.reportButton);
                                        reportButton.setTag(position);
                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                int position = (int) v.getTag();

                                                if (!isNetworkAvailable()) {
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                } else {

                                                    // description is taken from the box at the moment of
                                                    // the tap. ReportPostTask then reads description,
                                                    // postId and userId when it runs.
                                                    description = reportEditText.getText().toString();

                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);

                                                    // Dismissed right after execute, so closing the
                                                    // dialog never waits on the request.
                                                    alertReport.dismiss();

                                                }


                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        // Reassigned on every report, so the field always refers
                                        // to the last report dialog opened from any row.
                                        alertReport = builderReport.create();
                                        alertReport.show();

                                        break;

                                    // Image posts also keep the share item in this menu. It opens
                                    // a fixed-message dialog, separate from the one the share
                                    // button opens.
                                    case R.id.sharePost:
                                        final AlertDialog.Builder builderShare = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");

                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();

                                        break;


                                    // Same delete flow as on text posts, hiding textImageLayout.
                                    case R.id.deletePost:


                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");

                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton("delete",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {


                                                        if (!isNetworkAvailable()) {
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Reread from the captured index for the same reason
                                                            // as on text posts, then logged.
                                                            postId = postArrayList.get(position).getPostId();
                                                            Log.e("PoooostId", postId);

                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);

                                                            ((TextImagePostHolder) holder).textImageLayout.setVisibility(View.GONE);
                                                            // Example: with 3 posts, deleting index 0 leaves 2,
                                                            // and the post that was at index 1 is rebound at
                                                            // index 0 with tag 0.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();

                                                            // Here the dialog closes only after the delete has
                                                            // been sent; offline, it stays open behind the
                                                            // toast.
                                                            dialog.cancel();
                                                        }


                                                    }
                                                });

                                        builderDelete.setNeutralButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertDelete = builderDelete.create();
                                        alertDelete.show();

                                        break;
                                }

                                return true;
                            }
                        });


                        popupMenuMoreOptions.show();
                    }
                });

                // Same author-only rule for the privacy control as on text posts.
                if (!userId.equalsIgnoreCase(profileUserId)) {
                    ((TextImagePostHolder) holder).privacyLayout.setVisibility(View.GONE);
                } else {
                    ((TextImagePostHolder) holder).privacyLayout.setVisibility(View.VISIBLE);
                }
                // Same three codes and labels; any other code leaves the previous label.
                String getTextImagePrivacy = postArrayList.get(position).getPrivacy();
                if (getTextImagePrivacy.equalsIgnoreCase("0")) {
                    ((TextImagePostHolder) holder).privacyTextView.setText("Friends Only");
                } else if (getTextImagePrivacy.equalsIgnoreCase("1")) {
                    ((TextImagePostHolder) holder).privacyTextView.setText("Friends and Followers");
                } else if (getTextImagePrivacy.equalsIgnoreCase("2")) {
                    ((TextImagePostHolder) holder).privacyTextView.setText("Public");
                }

                ((TextImagePostHolder) holder).privacyButton.setTag(position);

                ((TextImagePostHolder) holder).privacyButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // Same privacy menu as on text posts, updating this holder's label.
                        final int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        PopupMenu popupMenu = new PopupMenu(v.getRootView().getContext(), ((TextImagePostHolder) holder).privacyButton);

                        popupMenu.getMenuInflater().inflate(R.menu.privacy_menu, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()) {

                                    case R.id.friendsOnlyPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "0";
                                            ((TextImagePostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;

                                    case R.id.friendsAndFollowersPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "1";
                                            ((TextImagePostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;
                                    case R.id.publicPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "2";
                                            ((TextImagePostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;

                                }

                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });

                ((TextImagePostHolder) holder).likesCountTextView.setTag(position);
                ((TextImagePostHolder) holder).likesCountTextView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        // Same zero-count rule as on text posts.
                        if (((TextImagePostHolder) holder).likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                            ((TextImagePostHolder) holder).likesCountTextView.setEnabled(false);

                        } else {
                            LikesListUserDialog();
                        }
                    }
                });
                break;
            // Text with a video. Besides the usual controls, binding prepares the player, installs
            // a global player callback that counts views, and swaps the list's scroll listener
            // that stops playback. The views label is "Views:" followed directly by the stored
            // count, with no space.
            case PostPojo.TEXT_VIDEO_TYPE:


                ((TextVideoPostHolder) holder).textVideoLayout.setVisibility(View.VISIBLE);
                ((TextVideoPostHolder) holder).nameTextView.setText(postArrayList
                        .get(position).getName());


                ((TextVideoPostHolder) holder).timeTextView.setText(postArrayList
                        .get(position).getTime());

                ((TextVideoPostHolder) holder).postTextView.setText(postArrayList.get(position).getPostText());
                ((TextVideoPostHolder) holder).viewsCountTextView.setText("Views:" + postArrayList.get(position).getVideoViewsCount());

                // Same relative profile path and placeholder as the other types.
                String photoVideoType = postArrayList.get(position).getProfileImage();
                Picasso.with(context).load(apiConstantFile.websitePath + photoVideoType).placeholder(R.drawable.placeholder)
                        .into(((TextVideoPostHolder) holder).profileImageView);

                // Written during bind, so after a video row binds, the shared field names this
                // post until another bind or handler writes it.
                postId = postArrayList.get(position).getPostId();
                String video = postArrayList.get(position).getPostVideo();
                // Built exactly the way the player callback below rebuilds it, because that
                // callback finds the played post by comparing against this string.
                String videoUrl = apiConstantFile.websitePath + video;
                // The Uri is parsed and turned back into a String, and that text is what setUp
                // receives. The callback recreates it the same way for its comparison.
                Uri uri = Uri.parse(videoUrl);
                ((TextVideoPostHolder) holder).postVideoView.setUp(String.valueOf(uri), 0, "");

                ((TextVideoPostHolder) holder).postVideoView.setTag(position);
                ((TextVideoPostHolder) holder).postVideoView.setOnTouchListener(new View.OnTouchListener() {
                    // Returning true reports the touch as handled. The toast shows the shared
                    // postId, which is the last value any code wrote and need not belong to this
                    // row.
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        Toast.makeText(context, "videoPost" + postId, Toast.LENGTH_LONG).show();
                        return true;
                    }
                });
                // Called on the player class, so it sets one callback for every player. Each video
                // bind replaces it, and the callback in force captures the position from the
                // latest video bind.
                JCVideoPlayerStandard.setJcUserAction(new JCUserAction() {
                    @Override
                    public void onEvent(int type, String url, int screen, Object... objects) {
                        // Only event type 0 does any work; every other type is logged and ignored.
                        switch (type) {
                            case 0:
                                // position here is the bind parameter captured by the closure and
                                // only serves as a fallback; the post whose video URL matches the
                                // event's url is used when one is found.
                                postId = postArrayList.get(position).getPostId();
                                // Scans the list in order and stops at the first post whose
                                // rebuilt video URL equals the event's url. Two posts sharing one
                                // video file therefore both resolve to the earlier post.
                                for (PostPojo videoPost : postArrayList) {
                                    if (String.valueOf(Uri.parse(apiConstantFile.websitePath + videoPost.getPostVideo())).equals(url)) {
                                        postId = videoPost.getPostId();
                                        break;
                                    }
                                }
                                // Copied into a final local because binds and taps can overwrite
                                // the shared postId during the one-second delay; the runnable
                                // restores the field from this copy.
                                final String viewedPostId = postId;
                                Log.e("VidclickId", postId);
                                JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED = false;
                                // The guard is adapter-wide, not per post. It only blocks another
                                // request while one is still waiting for its delay.
                                if (alreadyExecuted == false) {
                                    alreadyExecuted = true;
                                    // new Handler() binds to the looper of the thread running the
                                    // callback, so the delayed runnable runs on that same thread.
                                    final Handler handler = new Handler();
                                    // Example: an event at time 0 schedules a request for 1000 ms
                                    // later. A second event at 400 ms finds alreadyExecuted true
                                    // and adds nothing. An event after the runnable has run
                                    // schedules a new request.
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Sets the shared postId back to the played post before
                                            // the task starts.
                                            postId = viewedPostId;
                                            new VideoViewsCountIncreaseTask().execute(apiConstantFile.videoViewsCountIncreaseUrl);
                                            // Cleared after the task has been started, so a later
                                            // play can be counted.
                                            alreadyExecuted = false;
                                        }
                                    }, 1000);
                                }

                                break;

                            default:
                                Log.i("USER_EVENT", "unknow");
                                break;
                        }
                    }
                });

                // Registered on the list held by HomePageActivity. Each bind of a video row
                // replaces the listener added by the previous one, so only one stays registered.
                HomePageActivity.postsRecyclerView.removeOnScrollListener(videoScrollListener);
                // Replaces the listener removed just above. On the first video bind the field is
                // still null, and the removal finds nothing.
                videoScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);

                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // Both branches release, so every onScrolled call stops all JCVideoPlayer
                        // playback, in either direction and even with a dy of 0.
                        if (dy > 1) {
                            JCVideoPlayer.releaseAllVideos();
                        } else {
                            JCVideoPlayer.releaseAllVideos();
                        }
                    }

                };
                // HomePageActivity.postsRecyclerView is a static field that must be non-null
                // whenever a video row binds; otherwise this call and the removal above fail.
                HomePageActivity.postsRecyclerView.addOnScrollListener(videoScrollListener);

                // Same whole-number rule for counts as the other types.
                likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((TextVideoPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                commentsCount = Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((TextVideoPostHolder) holder).commentCountTextView.setText(String.valueOf(commentsCount));


                ((TextVideoPostHolder) holder).commentButton.setTag(position);

                ((TextVideoPostHolder) holder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        String postId = postArrayList.get(position).getPostId();
                        // The video comments screen, with the same three extras as the text and
                        // image types.
                        Intent openCommentActivity = new Intent(context, CommentsTextVideoTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "HomePageActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openCommentActivity);
                    }
                });
                ((TextVideoPostHolder) holder).nameTextView.setTag(position);

                ((TextVideoPostHolder) holder).nameTextView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same profile navigation from the name.
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();


                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });

                ((TextVideoPostHolder) holder).profileImageView.setTag(position);

                ((TextVideoPostHolder) holder).profileImageView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same profile navigation from the avatar.
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();
                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });


                // Same liked rule, applied to this holder's icon.
                int getSelfLikeVideo = Integer.parseInt(postArrayList.get(position).getSelfLike());
                if (getSelfLikeVideo == 1) {
                    ((TextVideoPostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);
                } else {
                    ((TextVideoPostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                }
                ((TextVideoPostHolder) holder).likeButton.setTag(position);

                ((TextVideoPostHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {
                    // Same toggle as on text posts, for the video row's icon and counter.
                    @Override
                    public void onClick(View v) {
                        ((TextVideoPostHolder) holder).likesCountTextView.setEnabled(true);
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        selfLike = postArrayList.get(position).getSelfLike();
                        boolean isLike;
                        commentText = "";
                        if (("1").equalsIgnoreCase(postArrayList.get(position).getSelfLike())) {
                            isLike = true;
                        } else {
                            isLike = false;
                        }
                        // Initialize the variables from current post

                        likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());

                        // Offline, nothing changes and no request is sent.
                        if (!isNetworkAvailable()) {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {

                            if (!isLike) {

                                ((TextVideoPostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);

                                likesCount++;
                                ((TextVideoPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes, count and selflike after like icon push
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("1");

                                // "0" for a like, as on the other types.
                                actionType = "0";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            } else {

                                ((TextVideoPostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                                // Reverse branch: the count drops by one and "3" is sent.
                                likesCount--;
                                ((TextVideoPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes,count adn selflike after dislike cick
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("0");
                                // Set the action type of the disliked post
                                actionType = "3";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                        }

                    }
                });


                // These fields are rewritten after the listeners above were created. The listeners
                // read them only when tapped, by which time later binds may have changed them, so
                // each handler that needs postId sets it from its tag first.
                profileUserId = postArrayList.get(position).getUserId();
                postId = postArrayList.get(position).getPostId();
                sharedPreferences = context.getSharedPreferences("Fittrage", Context.MODE_PRIVATE);
                userId = sharedPreferences.getString("id", null);
                ((TextVideoPostHolder) holder).shareButton.setTag(position);
                ((TextVideoPostHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the same share dialog as on image posts.
                        postShareDialog();

                    }
                });

                ((TextVideoPostHolder) holder).moreButton.setTag(position);
                ((TextVideoPostHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The index comes from the tag, and postId is set before the menu is
                        // built.
                        final int position = (Integer) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        final String postUserId = postArrayList.get(position).getUserId();

                        PopupMenu popupMenuMoreOptions = new PopupMenu(v.getRootView().getContext(), ((TextVideoPostHolder) holder).moreButton);


                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options, popupMenuMoreOptions.getMenu());
                        // Video rows drop the share item from the more menu, leaving report or
                        // delete according to ownership; sharing goes through the share button.
                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);
                        if (!userId.equalsIgnoreCase(postUserId)) {
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);

                        } else {
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }
                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    // Same report dialog as on text posts.
                                    case R.id.reportPost:
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(v.getRootView().getContext());
                                        LayoutInflater factory = LayoutInflater.from(v.getRootView().getContext());
                                        final View dialogView = factory.inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");

                                        builderReport.setCancelable(true);

                                        final EditText reportEditText = (EditText) dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton = (Button) dialogView.findViewById(R.id.reportButton);

                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isNetworkAvailable()) {
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                } else {

                                                    description = reportEditText.getText().toString();

                                                    // Sends the report with the postId that was set when
                                                    // this menu opened.
                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);

                                                    alertReport.dismiss();

                                                }


                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        // Stored before show so the inner button can dismiss it.
                                        alertReport = builderReport.create();
                                        alertReport.show();

                                        break;

                                    case R.id.sharePost:
                                        final AlertDialog.Builder builderShare = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");

                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();

                                        break;


                                    // Same delete flow, hiding textVideoLayout.
                                    case R.id.deletePost:


                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");

                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton("delete",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {


                                                        if (!isNetworkAvailable()) {
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Reread from the captured index before the task
                                                            // copies it.
                                                            postId = postArrayList.get(position).getPostId();

                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);

                                                            ((TextVideoPostHolder) holder).textVideoLayout.setVisibility(View.GONE);
                                                            // Removal shifts later posts down, and the full
                                                            // rebind gives each one its new tag. It also re-runs
                                                            // every video bind, which replaces the player
                                                            // callback and the scroll listener again.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();

                                                            // Closes only after the delete has been sent.
                                                            dialog.cancel();
                                                        }


                                                    }
                                                });

                                        builderDelete.setNeutralButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertDelete = builderDelete.create();
                                        alertDelete.show();

                                        break;
                                }

                                return true;
                            }
                        });


                        popupMenuMoreOptions.show();
                    }
                });

                // The privacy control is shown only on the user's own posts, as on the other
                // types.
                if (!userId.equalsIgnoreCase(profileUserId)) {
                    ((TextVideoPostHolder) holder).privacyLayout.setVisibility(View.GONE);
                } else {
                    ((TextVideoPostHolder) holder).privacyLayout.setVisibility(View.VISIBLE);
                }

                // Same codes; any other code leaves the previous label.
                String getTextVideoPrivacy = postArrayList.get(position).getPrivacy();
                if (getTextVideoPrivacy.equalsIgnoreCase("0")) {
                    ((TextVideoPostHolder) holder).privacyTextView.setText("Friends Only");
                } else if (getTextVideoPrivacy.equalsIgnoreCase("1")) {
                    ((TextVideoPostHolder) holder).privacyTextView.setText("Friends and Followers");
                } else if (getTextVideoPrivacy.equalsIgnoreCase("2")) {
                    ((TextVideoPostHolder) holder).privacyTextView.setText("Public");
                }

                ((TextVideoPostHolder) holder).privacyButton.setTag(position);
                ((TextVideoPostHolder) holder).privacyButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // Same privacy menu as on text posts.
                        final int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        PopupMenu popupMenu = new PopupMenu(v.getRootView().getContext(), ((TextVideoPostHolder) holder).privacyButton);

                        popupMenu.getMenuInflater().inflate(R.menu.privacy_menu, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()) {

                                    // Writes code "0"; the label updates before the reply arrives.
                                    case R.id.friendsOnlyPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "0";
                                            ((TextVideoPostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;

                                    case R.id.friendsAndFollowersPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "1";
                                            ((TextVideoPostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;
                                    case R.id.publicPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "2";
                                            ((TextVideoPostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;

                                }

                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });

                ((TextVideoPostHolder) holder).likesCountTextView.setTag(position);
                ((TextVideoPostHolder) holder).likesCountTextView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        // Same zero-count rule.
                        if (((TextVideoPostHolder) holder).likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                            ((TextVideoPostHolder) holder).likesCountTextView.setEnabled(false);

                        } else {
                            LikesListUserDialog();
                        }
                    }
                });

                break;

            // Workout posts: duration, muscle and weight text plus a workout image, with the same
            // like, comment, share, more and privacy controls as image posts.
            case PostPojo.WORKOUT_TYPE:


                ((WorkoutPostHolder) holder).workoutLayout.setVisibility(View.VISIBLE);
                ((WorkoutPostHolder) holder).nameTextView.setText(postArrayList
                        .get(position).getName());


                ((WorkoutPostHolder) holder).timeTextView.setText(postArrayList
                        .get(position).getTime());

                ((WorkoutPostHolder) holder).workoutTimeTextView.setText(postArrayList
                        .get(position).getWorkoutTime());
                ((WorkoutPostHolder) holder).workoutMuscleTextView.setText(postArrayList
                        .get(position).getWorkoutMuscle());
                ((WorkoutPostHolder) holder).workoutWeightLiftedTextView.setText(postArrayList
                        .get(position).getWorkoutWeightLifted());
                ((WorkoutPostHolder) holder).postTextView.setText(postArrayList.get(position).getPostText());

                // Both the avatar and the workout image use the placeholder while loading.
                String photoUser = postArrayList.get(position).getProfileImage();
                Picasso.with(context).load(apiConstantFile.websitePath + photoUser).placeholder(R.drawable.placeholder)
                        .into(((WorkoutPostHolder) holder).profileImageView);

                String postWorkoutImage = postArrayList.get(position).getPostImage();
                Picasso.with(context).load(apiConstantFile.websitePath + postWorkoutImage).placeholder(R.drawable.placeholder)
                        .into(((WorkoutPostHolder) holder).workoutImageView);

                ((WorkoutPostHolder) holder).nameTextView.setTag(position);

                ((WorkoutPostHolder) holder).nameTextView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Profile navigation from the name, with the author id read at tap
                                // time.
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();


                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });

                ((WorkoutPostHolder) holder).profileImageView.setTag(position);

                ((WorkoutPostHolder) holder).profileImageView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();
                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });


                // Counts are parsed with the same whole-number rule.
                likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((WorkoutPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                commentsCount = Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((WorkoutPostHolder) holder).commentCountTextView.setText(String.valueOf(commentsCount));

                ((WorkoutPostHolder) holder).commentButton.setTag(position);

                ((WorkoutPostHolder) holder).commentButton.setOnClickListener(new View.OnClickListener() {
                    // Opens the workout comments screen. Besides the ids, it passes the like
                    // count, the like flag and the comment count, read from the list at tap time,
                    // so likes toggled since the bind are included.
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        String postId = postArrayList.get(position).getPostId();
                        Intent openCommentActivity = new Intent(context, CommentsWorkoutTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        // Parsed again here; a non-numeric count throws before startActivity, so
                        // the screen does not open.
                        openCommentActivity.putExtra("likesCount", Integer.parseInt(postArrayList.get(position).getLikesCount()));
                        openCommentActivity.putExtra("selfLike", postArrayList.get(position).getSelfLike());
                        openCommentActivity.putExtra("commentsCount", Integer.parseInt(postArrayList.get(position).getCommentsCount()));
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "HomePageActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openCommentActivity);
                    }
                });


                // Same liked rule.
                int getSelfLikeWorkout = Integer.parseInt(postArrayList.get(position).getSelfLike());
                if (getSelfLikeWorkout == 1) {
                    ((WorkoutPostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);
                } else {
                    ((WorkoutPostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                }
                ((WorkoutPostHolder) holder).likeButton.setTag(position);

                ((WorkoutPostHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {
                    // Same toggle, for the workout row.
                    @Override
                    public void onClick(View v) {
                        ((WorkoutPostHolder) holder).likesCountTextView.setEnabled(true);
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        selfLike = postArrayList.get(position).getSelfLike();
                        boolean isLike;
                        commentText = "";
                        if (("1").equalsIgnoreCase(postArrayList.get(position).getSelfLike())) {
                            isLike = true;
                        } else {
                            isLike = false;
                        }
                        // Initialize the variables from current post

                        likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());

                        if (!isNetworkAvailable()) {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {

                            // Example: likes "9" with selfLike "0". The counter shows 10, the item
                            // stores "10" and "1", and a comments screen opened afterwards
                            // receives likesCount 10 and selfLike "1".
                            if (!isLike) {

                                ((WorkoutPostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);

                                likesCount++;
                                ((WorkoutPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes, count and selflike after like icon push
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("1");

                                actionType = "0";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            } else {

                                ((WorkoutPostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                                likesCount--;
                                ((WorkoutPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes,count adn selflike after dislike cick
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("0");
                                // Set the action type of the disliked post
                                actionType = "3";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                        }

                    }
                });

                // Shared fields are rewritten for this row after its listeners exist; the handlers
                // rely on their own tag reads.
                profileUserId = postArrayList.get(position).getUserId();
                postId = postArrayList.get(position).getPostId();
                sharedPreferences = context.getSharedPreferences("Fittrage", Context.MODE_PRIVATE);
                userId = sharedPreferences.getString("id", null);

                ((WorkoutPostHolder) holder).shareButton.setTag(position);

                ((WorkoutPostHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the share dialog.
                        postShareDialog();

                    }
                });

                ((WorkoutPostHolder) holder).moreButton.setTag(position);
                ((WorkoutPostHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The index comes from the tag; postId is set before the menu is built.
                        final int position = (Integer) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        final String postUserId = postArrayList.get(position).getUserId();

                        PopupMenu popupMenuMoreOptions = new PopupMenu(v.getRootView().getContext(), ((WorkoutPostHolder) holder).moreButton);


                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options, popupMenuMoreOptions.getMenu());
                        // Workout rows also drop the share item from the more menu.
                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);
                        if (!userId.equalsIgnoreCase(postUserId)) {
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);

                        } else {
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }
                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    // Same report dialog as on text posts.
                                    case R.id.reportPost:
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(v.getRootView().getContext());
                                        LayoutInflater factory = LayoutInflater.from(v.getRootView().getContext());
                                        final View dialogView = factory.inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");

                                        builderReport.setCancelable(true);

                                        final EditText reportEditText = (EditText) dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton = (Button) dialogView.findViewById(R.id.reportButton);

                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isNetworkAvailable()) {
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                } else {

                                                    // The report sends whatever the box holds at the
                                                    // moment of the tap.
                                                    description = reportEditText.getText().toString();

                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);

                                                    alertReport.dismiss();

                                                }


                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        alertReport = builderReport.create();
                                        alertReport.show();

                                        break;

                                    case R.id.sharePost:
                                        final AlertDialog.Builder builderShare = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");

                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();

                                        break;


                                    // Same delete flow, hiding workoutLayout.
                                    case R.id.deletePost:


                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");

                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton("delete",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {


                                                        if (!isNetworkAvailable()) {
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Reread from the captured index, then logged.
                                                            postId = postArrayList.get(position).getPostId();
                                                            Log.e("PoooostId", postId);

                                                            // The whole workout layout is hidden after this and the
                                                            // item is removed from the list.
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);

                                                            ((WorkoutPostHolder) holder).workoutLayout.setVisibility(View.GONE);
                                                            // Removal shifts later posts down by one, and the
                                                            // rebind retags them.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();

                                                            // Closes only after the delete has been sent.
                                                            dialog.cancel();
                                                        }


                                                    }
                                                });

                                        builderDelete.setNeutralButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertDelete = builderDelete.create();
                                        alertDelete.show();

                                        break;
                                }

                                return true;
                            }
                        });


                        popupMenuMoreOptions.show();
                    }
                });
                // The privacy control is shown only on the user's own posts.
                if (!userId.equalsIgnoreCase(profileUserId)) {
                    ((WorkoutPostHolder) holder).privacyLayout.setVisibility(View.GONE);
                } else {
                    ((WorkoutPostHolder) holder).privacyLayout.setVisibility(View.VISIBLE);
                }

                // Same three codes. The third test puts the literal first, which gives the same
                // result for any non-null code.
                String getWorkoutPrivacy = postArrayList.get(position).getPrivacy();
                if (getWorkoutPrivacy.equalsIgnoreCase("0")) {
                    ((WorkoutPostHolder) holder).privacyTextView.setText("Friends Only");
                } else if (getWorkoutPrivacy.equalsIgnoreCase("1")) {
                    ((WorkoutPostHolder) holder).privacyTextView.setText("Friends and Followers");
                } else if ("2".equalsIgnoreCase(getWorkoutPrivacy)) {
                    ((WorkoutPostHolder) holder).privacyTextView.setText("Public");
                }


                ((WorkoutPostHolder) holder).privacyButton.setTag(position);

                ((WorkoutPostHolder) holder).privacyButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // Same privacy menu; postId is set before it opens.
                        final int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        PopupMenu popupMenu = new PopupMenu(v.getRootView().getContext(), ((WorkoutPostHolder) holder).privacyButton);

                        popupMenu.getMenuInflater().inflate(R.menu.privacy_menu, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()) {

                                    case R.id.friendsOnlyPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Writes code "0" and shows the chosen title at once.
                                            privacy = "0";
                                            ((WorkoutPostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;

                                    case R.id.friendsAndFollowersPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "1";
                                            ((WorkoutPostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;
                                    case R.id.publicPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "2";
                                            ((WorkoutPostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;

                                }

                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });
                ((WorkoutPostHolder) holder).likesCountTextView.setTag(position);
                ((WorkoutPostHolder) holder).likesCountTextView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        // Same zero-count rule.
                        if (((WorkoutPostHolder) holder).likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                            ((WorkoutPostHolder) holder).likesCountTextView.setEnabled(false);

                        } else {
                            LikesListUserDialog();
                        }
                    }
                });
                break;

            // Shared events. The header is HTML, so the name shows in blue and the rest in black.
            // The event body opens its detail screen. No privacy control is bound for this type,
            // so privacyLayout keeps whatever visibility its layout file gives it.
            case PostPojo.EVENT_TYPE:


                ((EventPostHolder) holder).eventShareLayout.setVisibility(View.VISIBLE);
                String eventName = postArrayList.get(position).getName();
                // Example: a name value N gives "<font color=#4990e2>N</font> <font color=#000000>
                // shared an Event.</font>", which Html.fromHtml turns into styled text. The name
                // is inserted as it is, so any markup characters in it are parsed as HTML too.
                String eventText = "<font color=#4990e2>" + eventName + "</font> <font color=#000000> shared an Event.</font>";
                ((EventPostHolder) holder).nameTextView.setText(Html.fromHtml(eventText));
                ((EventPostHolder) holder).timeTextView.setText(postArrayList
                        .get(position).getTime());

                ((EventPostHolder) holder).eventTimeTextView.setText(postArrayList.get(position).getEventTime());
                ((EventPostHolder) holder).eventTitleTextView.setText(postArrayList.get(position).getEventTitle());
                ((EventPostHolder) holder).eventAddressTextView.setText(postArrayList.get(position).getShortAddress());
                ((EventPostHolder) holder).freeTextView.setText(postArrayList.get(position).getEventFee());

                postArrayList.get(position).getEventFee();


                // Avatar with the usual relative path and placeholder.
                String photoEventType = postArrayList.get(position).getProfileImage();

                Picasso.with(context).load(apiConstantFile.websitePath + photoEventType).placeholder(R.drawable.placeholder)
                        .into(((EventPostHolder) holder).profileImageView);

                // Events show getShareImage rather than getPostImage, with no placeholder.
                String photoEvent = postArrayList.get(position).getShareImage();

                Picasso.with(context).load(apiConstantFile.websitePath + photoEvent).into(((EventPostHolder) holder).eventImageView);


                ((EventPostHolder) holder).nameTextView.setTag(position);

                ((EventPostHolder) holder).nameTextView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Profile navigation from the HTML header, with the author id read
                                // at tap time.
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();


                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });

                ((EventPostHolder) holder).profileImageView.setTag(position);

                ((EventPostHolder) holder).profileImageView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();
                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });

                ((EventPostHolder) holder).eventDetailsInfoLayout.setTag(position);
                ((EventPostHolder) holder).eventDetailsInfoLayout.setOnClickListener(new View.OnClickListener() {
                    // Opens the event's detail screen, keyed by the event id rather than the post
                    // id; userId is the field's value at tap time.
                    @Override
                    public void onClick(View v) {

                        int position = (int) v.getTag();
                        String eventId = postArrayList.get(position).getEventId();
                        Intent openDetails = new Intent(context, EventDetailActivity.class);
                        openDetails.putExtra("eventId", eventId);
                        openDetails.putExtra("userId", userId);
                        openDetails.putExtra("intentFrom", "HomePageActivity");
                        openDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(openDetails);
                    }
                });

                // Same count rule as the other types.
                likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((EventPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                // Same liked rule.
                int getSelfLikeEvent = Integer.parseInt(postArrayList.get(position).getSelfLike());
                if (getSelfLikeEvent == 1) {
                    ((EventPostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);
                } else {
                    ((EventPostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                }
                ((EventPostHolder) holder).likeButton.setTag(position);

                ((EventPostHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {
                    // Same toggle, for the event row.
                    @Override
                    public void onClick(View v) {
                        ((EventPostHolder) holder).likesCountTextView.setEnabled(true);
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        selfLike = postArrayList.get(position).getSelfLike();
                        boolean isLike;
                        commentText = "";
                        if (("1").equalsIgnoreCase(postArrayList.get(position).getSelfLike())) {
                            isLike = true;
                        } else {
                            isLike = false;
                        }
                        // Initialize the variables from current post

                        likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());

                        if (!isNetworkAvailable()) {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {

                            // Example as on text posts: likes "2" with selfLike "1" drops to 1 and
                            // sends "3".
                            if (!isLike) {

                                ((EventPostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);

                                likesCount++;
                                ((EventPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes, count and selflike after like icon push
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("1");

                                actionType = "0";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            } else {

                                ((EventPostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                                likesCount--;
                                ((EventPostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes,count adn selflike after dislike cick
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("0");
                                // Set the action type of the disliked post
                                actionType = "3";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                        }

                    }
                });

                // As with text posts, the comment count is only displayed; the event comments
                // screen gets no count extras.
                commentsCount = Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((EventPostHolder) holder).commentCountTextView.setText(String.valueOf(commentsCount));


                ((EventPostHolder) holder).commentButton.setTag(position);

                ((EventPostHolder) holder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        String postId = postArrayList.get(position).getPostId();
                        // Event comments screen, with the same three extras as the text type.
                        Intent openCommentActivity = new Intent(context, CommentsEventShareTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        openCommentActivity.putExtra("postUserId", userId);

                        openCommentActivity.putExtra("intentFrom", "HomePageActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openCommentActivity);
                    }
                });

                // Shared-field writes for this row, made after its listeners were created.
                profileUserId = postArrayList.get(position).getUserId();
                postId = postArrayList.get(position).getPostId();
                sharedPreferences = context.getSharedPreferences("Fittrage", Context.MODE_PRIVATE);
                userId = sharedPreferences.getString("id", null);


                ((EventPostHolder) holder).shareButton.setTag(position);
                ((EventPostHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the share dialog.
                        postShareDialog();

                    }
                });

                ((EventPostHolder) holder).moreButton.setTag(position);
                ((EventPostHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The index comes from the tag; postId is set before the menu is built.
                        final int position = (Integer) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        final String postUserId = postArrayList.get(position).getUserId();

                        PopupMenu popupMenuMoreOptions = new PopupMenu(v.getRootView().getContext(), ((EventPostHolder) holder).moreButton);


                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options, popupMenuMoreOptions.getMenu());
                        // Event rows also drop the share item from the more menu.
                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);
                        if (!userId.equalsIgnoreCase(postUserId)) {
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);

                        } else {
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }
                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    // Same report dialog as on text posts.
                                    case R.id.reportPost:
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(v.getRootView().getContext());
                                        LayoutInflater factory = LayoutInflater.from(v.getRootView().getContext());
                                        final View dialogView = factory.inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");

                                        builderReport.setCancelable(true);

                                        final EditText reportEditText = (EditText) dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton = (Button) dialogView.findViewById(R.id.reportButton);

                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isNetworkAvailable()) {
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                } else {

                                                    // The report sends whatever the box holds at the
                                                    // moment of the tap.
                                                    description = reportEditText.getText().toString();

                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);

                                                    alertReport.dismiss();

                                                }


                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        alertReport = builderReport.create();
                                        alertReport.show();

                                        break;

                                    case R.id.sharePost:
                                        final AlertDialog.Builder builderShare = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");

                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();

                                        break;


                                    // Same delete flow, hiding eventShareLayout.
                                    case R.id.deletePost:


                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");

                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton("delete",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {


                                                        if (!isNetworkAvailable()) {
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Reread from the captured index, then logged.
                                                            postId = postArrayList.get(position).getPostId();
                                                            Log.e("PoooostId", postId);

                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);

                                                            ((EventPostHolder) holder).eventShareLayout.setVisibility(View.GONE);
                                                            // Removal shifts later posts down by one.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();

                                                            dialog.cancel();
                                                        }


                                                    }
                                                });

                                        builderDelete.setNeutralButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertDelete = builderDelete.create();
                                        alertDelete.show();

                                        break;
                                }

                                return true;
                            }
                        });


                        popupMenuMoreOptions.show();

                    }
                });


                ((EventPostHolder) holder).likesCountTextView.setTag(position);
                ((EventPostHolder) holder).likesCountTextView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();

                        // Same zero-count rule.
                        if (((EventPostHolder) holder).likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                            ((EventPostHolder) holder).likesCountTextView.setEnabled(false);

                        } else {
                            LikesListUserDialog();
                        }
                    }
                });

                break;
            // Shared articles: an HTML header as for events, title and description text, and an
            // info area that opens the article screen. No privacy control is bound.
            case PostPojo.ARTICLE_TYPE:


                ((ArticlePostHolder) holder).articleInfoLayout.setVisibility(View.VISIBLE);
                String name = postArrayList.get(position).getName();
                // Same header pattern as events, ending in "shared an Article."; the name is
                // inserted unescaped here too.
                String text = "<font color=#4990e2>" + name + "</font> <font color=#000000> shared an Article.</font>";
                ((ArticlePostHolder) holder).nameTextView.setText(Html.fromHtml(text));


                ((ArticlePostHolder) holder).timeTextView.setText(postArrayList
                        .get(position).getTime());

                ((ArticlePostHolder) holder).articleTitleTextView.setText(postArrayList.get(position).getArticleTitle());
                ((ArticlePostHolder) holder).articleDescriptionTextView.setText(postArrayList.get(position).getArticleDescription());

                String photoArticleType = postArrayList.get(position).getProfileImage();

                // Avatar with the usual relative path and placeholder.
                Picasso.with(context).load(apiConstantFile.websitePath + photoArticleType).placeholder(R.drawable.placeholder)
                        .into(((ArticlePostHolder) holder).profileImageView);

                String photoArticle = postArrayList.get(position).getShareImage();

                // The article picture comes from getShareImage and uses the placeholder, unlike
                // the event picture.
                Picasso.with(context).load(apiConstantFile.websitePath + photoArticle).placeholder(R.drawable.placeholder).into(((ArticlePostHolder) holder).articleImageView);


                ((ArticlePostHolder) holder).nameTextView.setTag(position);

                ((ArticlePostHolder) holder).nameTextView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Profile navigation, with the author id read at tap time.
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();


                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });

                ((ArticlePostHolder) holder).profileImageView.setTag(position);

                ((ArticlePostHolder) holder).profileImageView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();
                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });

                // userId is reread here; the article and comment handlers below send it at tap
                // time, after this assignment.
                profileUserId = postArrayList.get(position).getUserId();
                postId = postArrayList.get(position).getPostId();
                sharedPreferences = context.getSharedPreferences("Fittrage", Context.MODE_PRIVATE);
                userId = sharedPreferences.getString("id", null);

                ((ArticlePostHolder) holder).articleInfoLayout.setTag(position);
                ((ArticlePostHolder) holder).articleInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens the article detail screen keyed by the article id, with the same
                        // task flags as the profile screen.
                        int position = (int) v.getTag();
                        String articleID = postArrayList.get(position).getArticleId();
                        Intent openDetails = new Intent(context, ArticleDetailsActivity.class);
                        openDetails.putExtra("articleId", articleID);
                        openDetails.putExtra("userId", userId);
                        openDetails.putExtra("intentFrom", "HomePageActivity");
                        openDetails.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(openDetails);
                    }
                });

                // Same count rule.
                likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((ArticlePostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                // Same liked rule.
                int getSelfLikeArticle = Integer.parseInt(postArrayList.get(position).getSelfLike());
                if (getSelfLikeArticle == 1) {
                    ((ArticlePostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);
                } else {
                    ((ArticlePostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                }
                ((ArticlePostHolder) holder).likeButton.setTag(position);

                ((ArticlePostHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {
                    // Same toggle, for the article row.
                    @Override
                    public void onClick(View v) {
                        ((ArticlePostHolder) holder).likesCountTextView.setEnabled(true);
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        selfLike = postArrayList.get(position).getSelfLike();
                        boolean isLike;
                        commentText = "";
                        if (("1").equalsIgnoreCase(postArrayList.get(position).getSelfLike())) {
                            isLike = true;
                        } else {
                            isLike = false;
                        }
                        // Initialize the variables from current post

                        likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());

                        if (!isNetworkAvailable()) {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {

                            // Example: likes "0" with selfLike "0" becomes 1 and "1", and
                            // actionType "0" is sent.
                            if (!isLike) {

                                ((ArticlePostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);

                                likesCount++;
                                ((ArticlePostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes, count and selflike after like icon push
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("1");

                                actionType = "0";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            } else {

                                ((ArticlePostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                                likesCount--;
                                ((ArticlePostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes,count adn selflike after dislike cick
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("0");
                                // Set the action type of the disliked post
                                actionType = "3";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                        }

                    }
                });

                // The comment count is displayed here and parsed again when the comment button is
                // tapped.
                commentsCount = Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((ArticlePostHolder) holder).commentCountTextView.setText(String.valueOf(commentsCount));


                ((ArticlePostHolder) holder).commentButton.setTag(position);

                ((ArticlePostHolder) holder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        String postId = postArrayList.get(position).getPostId();
                        // Article comments screen, with the same count extras as the workout type.
                        Intent openCommentActivity = new Intent(context, CommentsArticleShareTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        openCommentActivity.putExtra("postUserId", userId);
                        // Parsed at tap time; a non-numeric count throws before the screen opens.
                        openCommentActivity.putExtra("likesCount", Integer.parseInt(postArrayList.get(position).getLikesCount()));
                        openCommentActivity.putExtra("selfLike", postArrayList.get(position).getSelfLike());

                        openCommentActivity.putExtra("commentsCount", Integer.parseInt(postArrayList.get(position).getCommentsCount()));
                        openCommentActivity.putExtra("intentFrom", "HomePageActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openCommentActivity);
                    }
                });

                ((ArticlePostHolder) holder).shareButton.setTag(position);
                ((ArticlePostHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the share dialog.
                        postShareDialog();

                    }
                });

                ((ArticlePostHolder) holder).moreButton.setTag(position);
                ((ArticlePostHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final int position = (Integer) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        final String postUserId = postArrayList.get(position).getUserId();

                        PopupMenu popupMenuMoreOptions = new PopupMenu(v.getRootView().getContext(), ((ArticlePostHolder) holder).moreButton);


                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options, popupMenuMoreOptions.getMenu());
                        // Article rows also drop the share item from the more menu.
                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);
                        if (!userId.equalsIgnoreCase(postUserId)) {
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);

                        } else {
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }
                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    // Same report dialog as on text posts.
                                    case R.id.reportPost:
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(v.getRootView().getContext());
                                        LayoutInflater factory = LayoutInflater.from(v.getRootView().getContext());
                                        final View dialogView = factory.inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");

                                        builderReport.setCancelable(true);

                                        final EditText reportEditText = (EditText) dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton = (Button) dialogView.findViewById(R.id.reportButton);

                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isNetworkAvailable()) {
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                } else {

                                                    // The report sends whatever the box holds at the
                                                    // moment of the tap.
                                                    description = reportEditText.getText().toString();

                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);

                                                    alertReport.dismiss();

                                                }


                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        alertReport = builderReport.create();
                                        alertReport.show();

                                        break;

                                    case R.id.sharePost:
                                        final AlertDialog.Builder builderShare = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");

                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();

                                        break;


                                    // Same delete flow, hiding articleInfoLayout.
                                    case R.id.deletePost:


                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");

                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton("delete",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {


                                                        if (!isNetworkAvailable()) {
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Reread from the captured index before the task
                                                            // copies it.
                                                            postId = postArrayList.get(position).getPostId();

                                                            // After this the article info area is hidden and the
                                                            // item is removed from the list.
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);

                                                            ((ArticlePostHolder) holder).articleInfoLayout.setVisibility(View.GONE);
                                                            // Removal shifts later posts down by one, and the
                                                            // rebind retags them.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();

                                                            dialog.cancel();
                                                        }


                                                    }
                                                });

                                        builderDelete.setNeutralButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertDelete = builderDelete.create();
                                        alertDelete.show();

                                        break;
                                }

                                return true;
                            }
                        });


                        popupMenuMoreOptions.show();
                    }
                });


                ((ArticlePostHolder) holder).likesCountTextView.setTag(position);
                ((ArticlePostHolder) holder).likesCountTextView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        // Same zero-count rule.
                        if (((ArticlePostHolder) holder).likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                            ((ArticlePostHolder) holder).likesCountTextView.setEnabled(false);

                        } else {
                            LikesListUserDialog();
                        }
                    }
                });
                break;
            // Shared rides. Fixed unit suffixes are appended to whatever the list holds, so a
            // stored top speed "42.5" shows as "42.5 Km/hr" and a distance "12" as "12 Km"; the
            // journey time is shown as stored.
            case PostPojo.SHARE_RIDE_TYPE:


                ((ShareRidePostHolder) holder).shareRideLayout.setVisibility(View.VISIBLE);
                ((ShareRidePostHolder) holder).nameTextView.setText(postArrayList
                        .get(position).getName());


                ((ShareRidePostHolder) holder).timeTextView.setText(postArrayList
                        .get(position).getTime());

                ((ShareRidePostHolder) holder).topSpeedTextView.setText(postArrayList.get(position).getTopSpeed() + " Km/hr");
                ((ShareRidePostHolder) holder).distanceTextView.setText(postArrayList.get(position).getDistance() + " Km");
                ((ShareRidePostHolder) holder).averageSpeedTextView.setText(postArrayList.get(position).getAverageSpeed() + " Km/hr");
                ((ShareRidePostHolder) holder).timeOfJourneyTextView.setText(postArrayList.get(position).getTimeOfJourney());
                // Avatar with the usual relative path and placeholder.
                String photoShareRideType = postArrayList.get(position).getProfileImage();

                Picasso.with(context).load(apiConstantFile.websitePath + photoShareRideType)
                        .placeholder(R.drawable.placeholder).into(((ShareRidePostHolder) holder).profileImageView);

                // The map picture comes from getMapPhoto and has no placeholder.
                String mapPhoto = postArrayList.get(position).getMapPhoto();
                Picasso.with(context).load(apiConstantFile.websitePath + mapPhoto)
                        .into(((ShareRidePostHolder) holder).shareRideImageView);
                ((ShareRidePostHolder) holder).nameTextView.setTag(position);

                ((ShareRidePostHolder) holder).nameTextView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Profile navigation, with the author id read at tap time.
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();


                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });

                ((ShareRidePostHolder) holder).profileImageView.setTag(position);

                ((ShareRidePostHolder) holder).profileImageView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int position = (int) v.getTag();
                                String profileUserId = postArrayList.get(position).getUserId();
                                Intent openProfile = new Intent(context, ProfilePageActivity.class);
                                openProfile.putExtra("profileUserId", profileUserId);
                                openProfile.putExtra("intentFrom", 1);
                                openProfile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                context.startActivity(openProfile);
                            }
                        });


                // Same count rule.
                likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((ShareRidePostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                // Same liked rule.
                int getSelfLikeShare = Integer.parseInt(postArrayList.get(position).getSelfLike());
                if (getSelfLikeShare == 1) {
                    ((ShareRidePostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);
                } else {
                    ((ShareRidePostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                }
                ((ShareRidePostHolder) holder).likeButton.setTag(position);

                ((ShareRidePostHolder) holder).likeButton.setOnClickListener(new View.OnClickListener() {
                    // Same toggle, for the ride row.
                    @Override
                    public void onClick(View v) {
                        ((ShareRidePostHolder) holder).likesCountTextView.setEnabled(true);
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        selfLike = postArrayList.get(position).getSelfLike();
                        boolean isLike;
                        commentText = "";
                        if (("1").equalsIgnoreCase(postArrayList.get(position).getSelfLike())) {
                            isLike = true;
                        } else {
                            isLike = false;
                        }
                        // Initialize the variables from current post

                        likesCount = Integer.parseInt(postArrayList.get(position).getLikesCount());

                        if (!isNetworkAvailable()) {
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                        } else {

                            // Example: likes "3" with selfLike "0" becomes 4 and "1", and
                            // actionType "0" is sent.
                            if (!isLike) {

                                ((ShareRidePostHolder) holder).likeImageView.setImageResource(R.drawable.social_like_icon);

                                likesCount++;
                                ((ShareRidePostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes, count and selflike after like icon push
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("1");

                                actionType = "0";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            } else {

                                ((ShareRidePostHolder) holder).likeImageView.setImageResource(R.drawable.social_empty_like_icon);

                                likesCount--;
                                ((ShareRidePostHolder) holder).likesCountTextView.setText(String.valueOf(likesCount));

                                // Set the likes,count adn selflike after dislike cick
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("0");
                                // Set the action type of the disliked post
                                actionType = "3";

                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                        }

                    }
                });

                // The comment count is only displayed; the ride comments screen gets no count
                // extras.
                commentsCount = Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((ShareRidePostHolder) holder).commentCountTextView.setText(String.valueOf(commentsCount));


                ((ShareRidePostHolder) holder).shareButton.setTag(position);
                ((ShareRidePostHolder) holder).shareButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the share dialog.
                        postShareDialog();

                    }
                });

                ((ShareRidePostHolder) holder).commentButton.setTag(position);

                ((ShareRidePostHolder) holder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        String postId = postArrayList.get(position).getPostId();
                        // Ride comments screen, with the same three extras as the text type.
                        Intent openCommentActivity = new Intent(context, CommentsShareRideTypeActivity.class);
                        openCommentActivity.putExtra("postId", postId);
                        openCommentActivity.putExtra("postUserId", userId);
                        openCommentActivity.putExtra("intentFrom", "HomePageActivity");
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(openCommentActivity);
                    }
                });

                // Shared-field writes for this row; the privacy check below uses profileUserId and
                // userId from here.
                profileUserId = postArrayList.get(position).getUserId();
                postId = postArrayList.get(position).getPostId();
                sharedPreferences = context.getSharedPreferences("Fittrage", Context.MODE_PRIVATE);
                userId = sharedPreferences.getString("id", null);

                ((ShareRidePostHolder) holder).moreButton.setTag(position);
                ((ShareRidePostHolder) holder).moreButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        final int position = (Integer) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        final String postUserId = postArrayList.get(position).getUserId();

                        PopupMenu popupMenuMoreOptions = new PopupMenu(v.getRootView().getContext(), ((ShareRidePostHolder) holder).moreButton);


                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options, popupMenuMoreOptions.getMenu());
                        // Ride rows also drop the share item from the more menu.
                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);
                        if (!userId.equalsIgnoreCase(postUserId)) {
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);

                        } else {
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }
                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    // Same report dialog as on text posts.
                                    case R.id.reportPost:
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(v.getRootView().getContext());
                                        LayoutInflater factory = LayoutInflater.from(v.getRootView().getContext());
                                        final View dialogView = factory.inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");

                                        builderReport.setCancelable(true);

                                        final EditText reportEditText = (EditText) dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton = (Button) dialogView.findViewById(R.id.reportButton);

                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isNetworkAvailable()) {
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                } else {

                                                    // The report sends whatever the box holds at the
                                                    // moment of the tap.
                                                    description = reportEditText.getText().toString();

                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);

                                                    alertReport.dismiss();

                                                }


                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        alertReport = builderReport.create();
                                        alertReport.show();

                                        break;

                                    case R.id.sharePost:
                                        final AlertDialog.Builder builderShare = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");

                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();

                                        break;


                                    // Same delete flow, hiding shareRideLayout.
                                    case R.id.deletePost:


                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(v.getRootView().getContext());
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");

                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton("delete",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {


                                                        if (!isNetworkAvailable()) {
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                                        } else {
                                                            // Reread from the captured index before the task
                                                            // copies it.
                                                            postId = postArrayList.get(position).getPostId();

                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);

                                                            ((ShareRidePostHolder) holder).shareRideLayout.setVisibility(View.GONE);
                                                            // Removal shifts later posts down by one, and the
                                                            // rebind retags them.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();

                                                            dialog.cancel();
                                                        }


                                                    }
                                                });

                                        builderDelete.setNeutralButton("Cancel",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog,
                                                                        int id) {
                                                        dialog.cancel();
                                                    }
                                                });


                                        AlertDialog alertDelete = builderDelete.create();
                                        alertDelete.show();

                                        break;
                                }

                                return true;
                            }
                        });


                        popupMenuMoreOptions.show();
                    }
                });

                // The privacy control is shown only on the user's own posts.
                if (!userId.equalsIgnoreCase(profileUserId)) {
                    ((ShareRidePostHolder) holder).privacyLayout.setVisibility(View.GONE);
                } else {
                    ((ShareRidePostHolder) holder).privacyLayout.setVisibility(View.VISIBLE);
                }

                // Same three codes; any other code leaves the previous label.
                String getShareRidePrivacy = postArrayList.get(position).getPrivacy();
                if (getShareRidePrivacy.equalsIgnoreCase("0")) {
                    ((ShareRidePostHolder) holder).privacyTextView.setText("Friends Only");
                } else if (getShareRidePrivacy.equalsIgnoreCase("1")) {
                    ((ShareRidePostHolder) holder).privacyTextView.setText("Friends and Followers");
                } else if (getShareRidePrivacy.equalsIgnoreCase("2")) {
                    ((ShareRidePostHolder) holder).privacyTextView.setText("Public");
                }

                ((ShareRidePostHolder) holder).privacyButton.setTag(position);
                ((ShareRidePostHolder) holder).privacyButton.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        // Same privacy menu; postId is set before it opens.
                        final int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        PopupMenu popupMenu = new PopupMenu(v.getRootView().getContext(), ((ShareRidePostHolder) holder).privacyButton);

                        popupMenu.getMenuInflater().inflate(R.menu.privacy_menu, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {

                                switch (item.getItemId()) {

                                    case R.id.friendsOnlyPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "0";
                                            ((ShareRidePostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;

                                    case R.id.friendsAndFollowersPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "1";
                                            ((ShareRidePostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;
                                    case R.id.publicPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                                        } else {
                                            privacy = "2";
                                            ((ShareRidePostHolder) holder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;

                                }

                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });


                ((ShareRidePostHolder) holder).likesCountTextView.setTag(position);
                ((ShareRidePostHolder) holder).likesCountTextView.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        postId = postArrayList.get(position).getPostId();
                        // Same zero-count rule.
                        if (((ShareRidePostHolder) holder).likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                            ((ShareRidePostHolder) holder).likesCountTextView.setEnabled(false);

                        } else {
                            LikesListUserDialog();
                        }
                    }
                });
                break;

        }
    }

    /**
     * Sends one view-count request for the post in the shared postId. The video callback's
     * runnable sets postId just before creating this task, and doInBackground reads it on the
     * worker thread, so a write in between changes the id that is sent.
     */
    public class VideoViewsCountIncreaseTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            nameValuePairsList.add(new BasicNameValuePair("postId", postId));

            // The endpoint and pairs go to ServiceHandler on this worker thread along with its GET
            // constant; whatever it returns is passed unchanged to onPostExecute.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }


        /**
         * Runs on the main thread. The reply is read as a JSON array whose first element is an
         * object, and nothing from it is used. A reply that does not parse that way only prints a
         * stack trace.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONArray resultArray = new JSONArray(result);

                JSONObject jsonObject = resultArray.getJSONObject(0);


            } catch (JSONException e) {
                e.printStackTrace();
            }


            Log.d("Result", result);


        }
    }

    /**
     * Deletes one post by id. By the time it runs, the caller has already removed the row from the
     * list, so the reply only updates the shared success field.
     */
    class DeletePostTask extends AsyncTask<String, Void, String> {

        /**
         * Field initialisers run as part of construction, so this copies postId as it is at the
         * new expression, before execute is called.
         */
        private final String deletePostId = postId;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();


        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();

            // Taken from the shared field when the task is created. The caller sets it just before
            // creating the task.
            nameValuePairsList.add(new BasicNameValuePair("postId", deletePostId));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONArray resultArray = new JSONArray(result);

                JSONObject jsonObject = resultArray.getJSONObject(0);
                jsonObject.getString("message");
                // Written only if both the message and success keys exist; a missing key throws
                // JSONException and leaves success as it was.
                success = jsonObject.getString("success");

                success.contentEquals("0");


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Counts every post, including types that getItemViewType maps to -1.
     */
    @Override
    public int getItemCount() {
        return postArrayList.size();
    }

    /**
     * Shows a dialog built on the report layout but titled Share. Its button stores the typed text
     * in description and closes the dialog through the alertShare field, which is why the dialog
     * is assigned to the field before it is shown.
     */
    private void postShareDialog() {

        LayoutInflater li = LayoutInflater.from(context);
        View mView = li.inflate(R.layout.custom_report_dialog, null);
        // Uses the adapter's own context and the AppDialog style, while the more-menu dialogs take
        // the row's window context. Showing a dialog needs a window token, so context must be an
        // Activity for this dialog to open.
        android.app.AlertDialog.Builder alertDialogBuilderUserInput = new android.app.AlertDialog.Builder(context, R.style.AppDialog);

        alertDialogBuilderUserInput.setView(mView);
        alertDialogBuilderUserInput.setTitle("Share");
        alertDialogBuilderUserInput.setMessage("Write Your Description about Post");
        alertDialogBuilderUserInput.setCancelable(true);

        final EditText reportEditText = (EditText) mView.findViewById(R.id.reportEditText);
        Button reportButton = (Button) mView.findViewById(R.id.reportButton);

        reportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the dialog stays open with its text.
                if (!isNetworkAvailable()) {
                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {

                    // Overwrites the shared description field, the same field the report dialogs
                    // fill for ReportPostTask.
                    description = reportEditText.getText().toString();
                    alertShare.dismiss();
                }
            }
        });

        alertDialogBuilderUserInput.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        // Assigned to the field before show, so the button above can dismiss this dialog.
        alertShare = alertDialogBuilderUserInput.create();
        alertShare.show();
    }

    /**
     * True only when an active network exists and reports being connected; it does not test
     * whether the server answers. Every tap handler that starts a request calls it first; the
     * delayed view-count request in the player callback does not.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Opens the dialog listing the users who liked the post in postId, and loads the first page.
     * The dialog is shown empty, and LikesUserListTask fills it later. Load-more asks for a
     * growing total rather than an offset: with a count resource of 10, the first request sends
     * count 10, the next 20, then 30, until a reply sets moreRecords to "0".
     */
    public void LikesListUserDialog() {

        // The builder takes the root context of the view field, which is the item view of the most
        // recently built holder, so the dialog belongs to the window showing the list.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getRootView().getContext());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View convertView = inflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(convertView);
        // show() creates, displays and returns the dialog, so alert refers to the dialog that is
        // already open.
        alert = alertDialog.show();
        likesUserRecyclerView = (IRecyclerView) convertView.findViewById(R.id.likesUserRecyclerView);

        // A new list on each opening, so users from an earlier dialog never show here. A likes
        // task still running from an earlier opening adds to this new list, because it reads the
        // field when its reply arrives.
        likesUserArrayList = new ArrayList<>();

        // Offline, the dialog still opens, empty, and the load-more listener is attached anyway.
        if (!isNetworkAvailable()) {
            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // Reset to the base count so each dialog starts from the first page, whatever an
            // earlier dialog reached.
            countLikes = context.getResources().getString(R.string.count);
            LikesUserListTask task = new LikesUserListTask();
            task.execute(apiConstantFile.postLikesUserListUrl);
        }

        // Called by IRecyclerView when the user reaches the end of the likes list. Each call
        // either disables loading or starts one more request.
        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // moreRecords holds whatever the last reply of either likes task set, for any
                    // post. Before any reply it is null, which is not "0", so loading goes on.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        likesUserRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        // Adds the base count to the running total. Example with a base of 10:
                        // "20" becomes "30". A non-numeric countLikes or resource throws
                        // NumberFormatException here.
                        int countInt = Integer.parseInt(countLikes) + Integer.parseInt(context.getResources().getString(R.string.count));
                        countLikes = String.valueOf(countInt);
                        Log.e("CountPlus", countLikes);
                        LoadMoreLikesUserListTask task = new LoadMoreLikesUserListTask();
                        task.execute(apiConstantFile.postLikesUserListUrl);
                    }
                }
            }
        });

    }

    /**
     * Fetches the users for the enlarged count and appends every user in the reply to
     * likesUserArrayList.
     */
    public class LoadMoreLikesUserListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // postId is read on the worker thread, so a tap on another row's controls while the
            // dialog is open changes which post this request asks about.
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("count", countLikes));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,
                    nameValuePairsList);
            return res;
        }

        /**
         * Needs likesUserListAdapter, which LikesUserListTask creates only when its reply holds at
         * least one user.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                JSONObject jsonObject = new JSONObject(result);

                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for(int i =0 ;i<jsonArray.length();i++) {

                    JSONObject userJsonObject = jsonArray.getJSONObject(i);
                    // likesUserId is a shared field; after the loop it holds the id of the last
                    // user parsed.
                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");
                    friendPojo = new FriendPojo();
                    // The display name is first and last name joined by one space, so "A" and "B"
                    // give "A B". getString throws if either key is missing, and users already
                    // added stay in the list.
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);


                    // Notified once for each appended user, inside the loop.
                    likesUserListAdapter.notifyDataSetChanged();

                }

                // Read after the loop, so a reply without the users array throws before
                // moreRecords changes, and the previous flag stays.
                moreRecords = jsonObject.getString("moreRecords");


            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Loads the first page of likers for the shared postId and attaches the list adapter.
     */
    public class LikesUserListTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // Sends the base count that LikesListUserDialog sets just before execute.
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("count", countLikes));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,
                    nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                JSONObject jsonObject = new JSONObject(result);

                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for(int i =0 ;i<jsonArray.length();i++) {

                    JSONObject userJsonObject = jsonArray.getJSONObject(i);
                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");
                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);

                    // A new layout manager and adapter are set on every pass, each over the whole
                    // likesUserArrayList, so only the last pair stays attached. With an empty
                    // users array none is set, and the dialog list stays empty.
                    verticalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);
                    likesUserListAdapter = new LikesUserListTimeLinePostAdapter(context, likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);
                }
                // Stored for the load-more callback, which stops paging when it reads "0".
                moreRecords = jsonObject.getString("moreRecords");


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the share-ride row's views, looked up once and given the shared font. Like every
     * holder here, its constructor overwrites the adapter's customFont and view fields.
     */
    public class ShareRidePostHolder extends RecyclerView.ViewHolder {

        TextView userNameTextView,nameTextView,timeTextView, topSpeedTextView, distanceTextView,averageSpeedTextView,timeOfJourneyTextView,likesCountTextView,commentCountTextView,privacyTextView;
        ImageView profileImageView, shareRideImageView,likeImageView;
        RelativeLayout likeButton,commentButton,shareButton,viewButton,moreButton;
        LinearLayout shareRideLayout,privacyLayout,privacyButton;


        public ShareRidePostHolder(View itemView) {
            super(itemView);

            shareRideLayout = (LinearLayout)itemView.findViewById(R.id.shareRideLayout);

            // createFromAsset throws if the asset path is missing from the app's assets, so every
            // holder constructor depends on this font file.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);

            timeTextView = (TextView) itemView.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            shareRideImageView = (ImageView) itemView.findViewById(R.id.shareRideImageView);

            topSpeedTextView = (TextView) itemView.findViewById(R.id.topSpeedTextView);
            topSpeedTextView.setTypeface(customFont);

            distanceTextView = (TextView) itemView.findViewById(R.id.distanceTextView);
            distanceTextView.setTypeface(customFont);

            averageSpeedTextView = (TextView)itemView.findViewById(R.id.averageSpeedTextView);
            averageSpeedTextView.setTypeface(customFont);

            timeOfJourneyTextView = (TextView)itemView.findViewById(R.id.timeOfJourneyTextView);
            timeOfJourneyTextView.setTypeface(customFont);

            likeImageView = (ImageView)itemView.findViewById(R.id.likeImageView);
            likeButton = (RelativeLayout)itemView.findViewById(R.id.likeButton);

            likesCountTextView = (TextView)itemView.findViewById(R.id.likesCountTextView);
            commentCountTextView = (TextView)itemView.findViewById(R.id.commentCountTextView);
            commentButton = (RelativeLayout)itemView.findViewById(R.id.commentButton);
            shareButton = (RelativeLayout)itemView.findViewById(R.id.shareButton);
            viewButton = (RelativeLayout)itemView.findViewById(R.id.viewButton);
            moreButton = (RelativeLayout)itemView.findViewById(R.id.moreButton);

            privacyLayout = (LinearLayout)itemView.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout)itemView.findViewById(R.id.privacyButton);
            privacyTextView = (TextView)itemView.findViewById(R.id.privacyTextView);
            view = itemView;

        }

    }

    //For like unlike task
    public class PostLikeTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends postId, actionType, userId and commentText as they are when this runs on the
         * worker thread. The like handlers set all but userId just before execute; userId comes
         * from the latest bind.
         */
        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("actionType", actionType));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("commentText", commentText));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,
                    nameValuePairsList);
            return res;
        }

        /**
         * Reads the first object of the reply array and stores its success value in the shared
         * field. The like state on screen is not touched, whatever the reply says.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                JSONArray resultArray = new JSONArray(result);
                JSONObject jsonObject = resultArray.getJSONObject(0);
                String message = jsonObject.getString("message");
                success = jsonObject.getString("success");
                if (success.contentEquals("0")) {


                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //For Updating post privacy
    class PrivacyUpdateTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends postId and privacy; the privacy menu set postId when it opened and privacy when an
         * item was chosen.
         */
        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("privacy", privacy));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,
                    nameValuePairsList);
            return res;
        }

        /**
         * Same reply handling as the like task: success is stored, and the label already shown
         * stays.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                JSONArray resultArray = new JSONArray(result);
                JSONObject jsonObject = resultArray.getJSONObject(0);
                String message = jsonObject.getString("message");
                success = jsonObject.getString("success");
                if (success.contentEquals("0")) {

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //For report post
    class ReportPostTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends postId, userId and description; description is whatever the report box held,
         * possibly empty.
         */
        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("description", description));

            String res = sh.makeServiceCall(params[0], ServiceHandler.GET,
                    nameValuePairsList);
            return res;
        }

        /**
         * Same reply handling: success is stored and nothing on screen changes.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                JSONArray resultArray = new JSONArray(result);
                JSONObject jsonObject = resultArray.getJSONObject(0);
                String message = jsonObject.getString("message");
                success = jsonObject.getString("success");
                if (success.contentEquals("0")) {

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the text row's views; textLayout is the view that bind shows and delete hides.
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

        public TextPostHolder(View v) {
            super(v);

            textProfileLayout = (LinearLayout) v.findViewById(R.id.textProfileLayout);

            textLayout = (LinearLayout) v.findViewById(R.id.textLayout);

            // Creates a new Typeface object for each holder, stores it in the shared field and
            // applies it right away to this holder's name, time and post text.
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

            view = v;
        }

    }

    /**
     * Holds the article row's views. articleInfoLayout is both the tap target for the article
     * screen and the area hidden on delete.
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

        public ArticlePostHolder(View v) {
            super(v);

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

            view = v;
        }
    }

    /**
     * Holds the event row's views; eventShareLayout is shown on bind and hidden on delete.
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

        public EventPostHolder(View v) {
            super(v);

            eventShareLayout = (RelativeLayout) v.findViewById(R.id.eventShareLayout);

            customFont = Typeface.createFromAsset(context.getAssets(),"fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) v.findViewById(R.id.profileImageView);
            nameTextView = (TextView) v.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);

            timeTextView = (TextView) v.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            eventTimeTextView = (TextView) v.findViewById(R.id.eventTimeTextView);
            eventTimeTextView.setTypeface(customFont);

            eventTitleTextView = (TextView) v.findViewById(R.id.eventTitleTextView);
            // Event titles use the shared font in bold style.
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

            view = v;
        }

    }


    /**
     * Holds the image row's views; textImageLayout is shown on bind and hidden on delete.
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

        public TextImagePostHolder(View v) {
            super(v);

            textImageLayout = (LinearLayout) v.findViewById(R.id.textImageLayout);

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
     * Holds the video row's views, including the player.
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

        public TextVideoPostHolder(View v) {
            super(v);

            textVideoLayout = (LinearLayout) v.findViewById(R.id.textVideoLayout);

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

            // Cast to JCVideoPlayerStandard, so the layout must declare that player class for
            // postVideoView, or the cast throws.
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
     * Holds the workout row's views; workoutLayout is shown on bind and hidden on delete.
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

        public WorkoutPostHolder(View v) {
            super(v);

            workoutLayout = (LinearLayout) v.findViewById(R.id.workoutLayout);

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

            view = v;
        }
    }



    /**
     * Wraps an item view without looking up any child views.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }



}
