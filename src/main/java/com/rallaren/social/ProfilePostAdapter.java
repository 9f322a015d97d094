/*
 * Shows a profile's posts in a RecyclerView, picking one of seven row layouts from each PostPojo's
 * type and binding that post's text, images, counts and video into the row. Each row's handlers
 * for liking, commenting, reporting, deleting, changing privacy and opening the likers list write
 * the post id and other request values into adapter-wide fields, then start an AsyncTask that
 * sends them through ServiceHandler as a GET request. Likes, privacy labels and deletions change
 * the row and postArrayList at once, before any reply arrives. Replies are parsed with org.json on
 * the main thread, and the likers dialog pages by raising count until the server reports
 * moreRecords as "0".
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
import com.rallaren.social.likesUserListAdapters.LikesUserListProfilePostAdapter;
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
 * Adapter for the posts on a profile. It picks the view type for each post and
 * builds the matching view holder (text, text with image, text with video,
 * workout, event share, article share or ride share).
 */
/*
 * Adapter for the posts on a profile page: per-post-type view binding and the
 * click handling for likes, comments, the more-options menu, privacy changes
 * and video playback.
 *
 * The request fields are shared by all tasks and read in doInBackground, not copied when a task
 * starts. Set postId, userId and the other parameters before execute, and changing them while a
 * task is pending changes what it sends.
 */
// The nested view holders for the profile post rows look up their views and apply the shared font.
public class ProfilePostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Opened again on every bind with the literal preference name. It is read only for the
     * signed-in user's "id" entry, which becomes the userId field.
     */
    SharedPreferences sharedPreferences;
    /**
     * Holds the same text as the literal name each bind passes to getSharedPreferences. Both must
     * name the same file, or the "id" read during binding would come from a different preferences
     * store than the one this constant points to.
     */
    public static final String MyPREFERENCES = "Fittrage";
    /**
     * alert holds the likers dialog returned by show(). alertReport is overwritten each time a
     * report dialog is created, and every report dialog's own report button dismisses through this
     * field, so it closes whichever report dialog was created most recently.
     */
    AlertDialog alert, alertReport;

    private int selectedPos = 0;
    /**
     * Used to inflate dialogs, load images with Picasso, read string resources, reach the
     * connectivity service and start the comment and detail activities.
     */
    Context context;
    /**
     * The constructor keeps the caller's list reference, so like toggles written into its items
     * and posts removed on delete change the caller's list as well. getItemCount reads its size
     * directly, so a removal must be followed by a notify call before RecyclerView asks for a
     * position again.
     */
    ArrayList<PostPojo> postArrayList;
    private static final String Success = "success";
    boolean isFullscreen=false;
    /**
     * True while a delayed video view-count request is waiting to start. It is cleared once that
     * request has started, so a later play event can schedule another request.
     */
    boolean alreadyExecuted=false;
    /**
     * Supplies websitePath, which is prefixed to every relative profile, post, share, map and
     * video path before loading, and the endpoint URLs that each task receives as params[0].
     */
    ApiConstantFile apiConstantFile=new ApiConstantFile();
    /**
     * Reassigned by every holder constructor from the same asset file, so the field always holds
     * the typeface made for the latest holder; each holder applies it right after creating it.
     */
    Typeface customFont;
    /**
     * Replaced with a new vertical manager for each user parsed by LikesUserListTask, and set on
     * the likers list each time.
     */
    LinearLayoutManager verticalLayoutManager;
    /**
     * PostLikeTask sends actionType and commentText. Every like click sets commentText to an empty
     * string, and sets actionType to "0" when adding a like or "3" when removing one, before it
     * starts the task.
     */
    String selfLike, actionType, commentText;
    /**
     * Each holder constructor stores its item view here, so it points at the most recently created
     * row. LikesListUserDialog builds its dialog from this view's root context, which means at
     * least one holder must have been created before the dialog can open.
     */
    View view;
    /**
     * Recreated each time the likers dialog opens. The first page fills it, each load-more appends
     * to it, and likesUserListAdapter displays this same list object.
     */
    ArrayList<FriendPojo> likesUserArrayList;
    LikesUserListProfilePostAdapter likesUserListAdapter;
    /**
     * These fields are shared by every row. Each bind and click handler overwrites them, and the
     * background tasks read them when they run. That is why every handler assigns postId,
     * actionType, privacy or description just before it starts its task.
     *
     * Both are kept as strings: count is the cumulative number sent to the server, and moreRecords
     * is the server's flag, where "0" ends paging.
     *
     * Holds the flag from whichever task finished last; each response entry overwrites it.
     */
    String description, moreRecords, success, count, userId, likesUserId, privacy, profileUserId;
    /**
     * Scratch values overwritten per row during bind and per click. The like handlers reparse
     * likesCount from the post before changing it, so a value left here by another row is not used
     * as the base for a toggle.
     */
    int commentsCount, likesCount, total_types;
    /**
     * The list inside the current likers dialog. Both likers tasks add to it when they finish, and
     * it is reassigned on every open, so a reply arriving late fills whichever dialog is open
     * then.
     */
    IRecyclerView likesUserRecyclerView;
    /**
     * Bind assigns each row's post id here, and every handler that starts a request overwrites it
     * right before. Most tasks read it on their background thread when they run; DeletePostTask
     * instead copies it when the task object is constructed.
     */
    String postId;
    /**
     * Scratch object for the user being parsed; each parsed user gets a fresh instance before it
     * is added to likesUserArrayList, so entries in the list are distinct objects.
     */
    FriendPojo friendPojo;


    /**
     * Keeps the context and the caller's post list. No other state is set up, so shared request
     * fields such as postId and userId stay null until the first bind fills them.
     */
    public ProfilePostAdapter(Context context, ArrayList<PostPojo> postArrayList) {
        this.context = context;
        this.postArrayList=postArrayList;
    }

    /**
     * Each of the seven known types maps to itself, for example TEXT_VIDEO_TYPE stays
     * TEXT_VIDEO_TYPE, so the type value in PostPojo doubles as the RecyclerView view type. Any
     * other type gives -1, and onCreateViewHolder builds no holder for it.
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = -1;

        switch (postArrayList.get(position).type) {
            case PostPojo.TEXT_TYPE:
                viewType = PostPojo.TEXT_TYPE;
                break;
            case PostPojo.TEXT_IMAGE_TYPE:
                viewType = PostPojo.TEXT_IMAGE_TYPE;
                break;
            case PostPojo.TEXT_VIDEO_TYPE:
                viewType = PostPojo.TEXT_VIDEO_TYPE;
                break;
            case PostPojo.WORKOUT_TYPE:
                viewType = PostPojo.WORKOUT_TYPE;
                break;
            case PostPojo.EVENT_TYPE:
                viewType = PostPojo.EVENT_TYPE;
                break;
            case PostPojo.ARTICLE_TYPE:
                viewType = PostPojo.ARTICLE_TYPE;
                break;
            case PostPojo.SHARE_RIDE_TYPE:
                viewType = PostPojo.SHARE_RIDE_TYPE;
                break;
        }

        return viewType;
    }

    /**
     * Inflates the layout for the view type and wraps it in the matching holder. The parent is
     * passed so the row gets layout parameters from it, but attachToRoot is false because
     * RecyclerView attaches rows itself. Holder constructors look up views and create the font, so
     * that cost is paid once per created holder, not once per bind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View v;
        switch (viewType) {
            case PostPojo.TEXT_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_text_list_items, viewGroup, false);
                viewHolder = new TextPostHolder(v);
                break;

            case PostPojo.TEXT_IMAGE_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_text_image_list_items, viewGroup, false);
                viewHolder = new TextImagePostHolder(v);
                break;

            case PostPojo.TEXT_VIDEO_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_text_video_list_items, viewGroup, false);
                viewHolder = new TextVideoPostHolder(v);
                break;

            case PostPojo.WORKOUT_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_workout_list_items, viewGroup, false);
                viewHolder = new WorkoutPostHolder(v);
                break;

            case PostPojo.EVENT_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_event_share_list_items, viewGroup, false);
                viewHolder = new EventPostHolder(v);
                break;

            case PostPojo.ARTICLE_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_article_share_list_items, viewGroup, false);
                viewHolder = new ArticlePostHolder(v);
                break;

            case PostPojo.SHARE_RIDE_TYPE:
                v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_post_share_ride_list_items, viewGroup, false);
                viewHolder = new ShareRidePostHolder(v);
                break;

        }
        // Stays null for a view type outside the seven cases, such as the -1 that getItemViewType
        // returns for an unknown post type.
        return viewHolder;
    }


    /**
     * Fills a row from the post at this position and installs fresh listeners each time, replacing
     * those left by the holder's earlier bind. Listeners that read a view tag use the tagged
     * position; the rest use the final position parameter captured here. Every case also writes
     * profileUserId, postId, userId, likesCount and commentsCount into adapter fields, so after
     * scrolling those fields describe the last row bound rather than the row being tapped.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        final PostPojo pojo = postArrayList.get(position);

        // Switches on the holder's view type rather than reading the post's type again, so each
        // cast below matches the holder class that onCreateViewHolder built for this row.
        switch (viewHolder.getItemViewType()) {

            case PostPojo.TEXT_TYPE:

                // Kept final because the delete dialog's anonymous listener needs to hide this
                // row's layout.
                final TextPostHolder holder = (TextPostHolder) viewHolder;
                // Forced visible because the delete handler sets textLayout to GONE, and a
                // recycled holder can reach this bind still hidden.
                holder.textLayout.setVisibility(View.VISIBLE);
                ((TextPostHolder)viewHolder).nameTextView.setText(postArrayList.get(position).getName());
                ((TextPostHolder)viewHolder).timeTextView.setText(postArrayList.get(position).getTime());
                ((TextPostHolder)viewHolder).postTextView.setText(postArrayList.get(position).getPostText());


                // The stored path is relative, so websitePath is prepended; Picasso shows the
                // placeholder drawable until the image loads, which also covers a recycled row's
                // old picture.
                String photoTextType=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoTextType)
                        .placeholder(R.drawable.placeholder)
                        .into(((TextPostHolder)viewHolder).profileImageView);

                // Integer.parseInt throws NumberFormatException during bind if the like count is
                // not a decimal number, so the server must send counts as numeric strings.
                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((TextPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));

                // Stored in the shared field.
                selfLike=postArrayList.get(position).getSelfLike();

                // Parsed and shown the same way as the like count; a non-numeric comment count
                // fails the bind here too.
                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((TextPostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));

                ((TextPostHolder)viewHolder).commentButton.setTag(Integer.valueOf(position));
                ((TextPostHolder)viewHolder).commentButton.setOnClickListener(new View.OnClickListener() {
                    // Reads the position from the tag stored during bind, so the intent is built
                    // for the post this holder showed when it was last bound.
                    @Override
                    public void onClick(View v) {

                        int position=(int)v.getTag();

                        // A local variable that shadows the shared postId field, so opening
                        // comments leaves the field untouched for any task still waiting to run.
                        String postId=postArrayList.get(position).getPostId();

                        Intent openCommentActivity=new Intent(context,CommentsTextTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        // Sends the shared userId, which each bind fills from the preferences
                        // entry "id".
                        openCommentActivity.putExtra("postUserId",userId);
                        // likesCount and selfLike are read from postArrayList when the button is
                        // tapped, so a like made since the bind is included.
                        openCommentActivity.putExtra("likesCount",Integer.parseInt(postArrayList.get(position).getLikesCount()));
                        openCommentActivity.putExtra("selfLike",postArrayList.get(position).getSelfLike());
                        // Tells the comment screen it was opened from the profile page, so that
                        // screen can branch on where it came from.
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);
                    }
                });

                // A value of 1 shows the red like icon and any other number shows the plain one.
                // The like handler below tests the same field as the string "1", so both readings
                // agree for "0" and "1".
                int getSelfLikeText=Integer.parseInt(postArrayList.get(position).getSelfLike());

                if(getSelfLikeText==1){
                    ((TextPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                }
                else{
                    ((TextPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                }

                ((TextPostHolder)viewHolder).likeButton.setTag(Integer.valueOf(position));
                ((TextPostHolder)viewHolder).likeButton.setOnClickListener(new View.OnClickListener() {
                    // Re-enables the likes count first, because tapping a count of "0" disables it
                    // and this toggle may make the count nonzero. It then reads the post from the
                    // tag position, flips selfLike in the list and on screen, and starts
                    // PostLikeTask after setting the fields that task sends.
                    @Override
                    public void onClick(View v) {

                        ((TextPostHolder)viewHolder).likesCountTextView.setEnabled(true);

                        int position=(int)v.getTag();

                        // PostLikeTask reads this field when it runs, so it must be set before the
                        // task is created, and a later click can change what a still-queued task
                        // sends.
                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        // Only the string "1" counts as liked; "0", any other value and null all
                        // take the add-like branch.
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

                        // Reread from the list so repeated taps build on the stored count. With
                        // "4" and not liked, the count becomes 5 and selfLike "1"; a second tap
                        // reads 5, sees "1", and goes back to 4.
                        likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());

                        // With no connection only a toast is shown; the icon, the count and the
                        // stored post keep their values and no request starts.
                        if (!isNetworkAvailable()){
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                    Toast.LENGTH_SHORT).show();
                        } else if(!isLike){
                                ((TextPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                                // The new count is shown before the server replies; the task's
                                // reply is parsed later but never restores the old value.
                                likesCount=likesCount+1;
                                ((TextPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                                // Written back into the post so later binds of this position and
                                // the comment intents see the new count and selfLike.
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("1");
                                // "0" is the action code this adapter sends when adding a like.
                                actionType="0";
                                // AsyncTask.execute queues tasks on one background thread, so a
                                // queued task reads postId, actionType and userId only when its
                                // turn comes.
                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                            else{
                                ((TextPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                                // Removing a like lowers the shown and stored count by one and
                                // clears selfLike to "0".
                                likesCount=likesCount-1;
                                ((TextPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("0");
                                // "3" is the action code this adapter sends when removing a like;
                                // postId, userId and the empty commentText go with it.
                                actionType="3";
                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                    }
                });

                // The post owner's id, compared with the signed-in userId to decide whether the
                // owner or visitor options appear.
                profileUserId=postArrayList.get(position).getUserId();

                postId=postArrayList.get(position).getPostId();

                // Uses the same name as MyPREFERENCES; MODE_PRIVATE is read through the context
                // instance, but it is the static Context constant.
                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                // getString returns null when "id" is missing, and the equalsIgnoreCase calls on
                // userId would then throw NullPointerException, so a signed-in id must be stored
                // before the list binds.
                userId=sharedPreferences.getString("id",null);

                ((TextPostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A new popup and menu are built on every tap, so the visibility changes
                        // made below do not carry over from one tap to the next.
                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((TextPostHolder)viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        // The share entry is hidden for every post type in this adapter.
                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


                        // profileUserId is the shared field, so this compares against the owner id
                        // written by the latest bind. Visitors lose the delete entry and the
                        // privacy row; the owner loses the report entry.
                        if(!userId.equalsIgnoreCase(profileUserId)){
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);
                            ((TextPostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                        }
                        else{
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }

                        // Every item returns true, marking the click as handled whether or not a
                        // case matched.
                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    case R.id.reportPost:
                                        // The report dialog uses a custom view with its own report
                                        // button; that button, not a dialog button, sends the
                                        // report, and the negative button only cancels.
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(context);
                                        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");
                                        builderReport.setCancelable(true);

                                        final EditText reportEditText=(EditText)dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton=(Button)dialogView.findViewById(R.id.reportButton);

                                        // Offline taps only toast and leave the dialog open.
                                        // Online taps set postId from the bind-time position, copy
                                        // the typed text into description and start ReportPostTask
                                        // before closing the dialog.
                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isNetworkAvailable()){
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    postId=postArrayList.get(position).getPostId();
                                                    description=reportEditText.getText().toString();
                                                    // ReportPostTask reads postId, userId and
                                                    // description on its background thread, so these
                                                    // fields must hold this report's values until it
                                                    // runs.
                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);
                                                    alertReport.dismiss();
                                                }
                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        // Stored in alertReport before showing, so the report
                                        // button above dismisses this dialog rather than an older
                                        // one.
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;

                                    case R.id.sharePost:

                                        // Builds an information dialog whose single OK button
                                        // cancels it; this branch starts no request.
                                        AlertDialog.Builder builderShare = new AlertDialog.Builder(context);
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");
                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();
                                        break;


                                    case R.id.deletePost:

                                        // Asks for confirmation first; only the positive button
                                        // deletes, and the neutral button just cancels.
                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(context);
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");
                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton(
                                                "delete",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (!isNetworkAvailable()){
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                        else{
                                                            // This uses the position captured at bind time
                                                            // rather than a view tag. The row's layout is hidden
                                                            // and the item is removed from postArrayList right
                                                            // after the request starts, without waiting for a
                                                            // result.
                                                            postId=postArrayList.get(position).getPostId();
                                                            Log.e("PoooostId",postId);
                                                            // DeletePostTask copies postId into its own final
                                                            // field when constructed, so the id assigned just
                                                            // above is the one sent even if postId changes
                                                            // before the task runs.
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            holder.textLayout.setVisibility(View.GONE);
                                                            // Removing at this index shifts every later post
                                                            // down by one; notifyDataSetChanged then rebinds the
                                                            // visible rows, which installs new listeners and
                                                            // tags with the updated positions.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();
                                                            dialog.cancel();
                                                        }
                                                    }
                                                });

                                        builderDelete.setNeutralButton("Cancel",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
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
                        // show() anchors the popup to moreButton.
                        popupMenuMoreOptions.show();
                    }
                });

                // Hides the privacy row when the signed-in id differs from the owner's; the
                // comparison ignores case.
                if(!userId.equalsIgnoreCase(profileUserId)){
                    ((TextPostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                }

                String getTextPrivacy=postArrayList.get(position).getPrivacy();

                // Maps the stored code to a label: "0" gives "Friends Only", "1" gives "Friends
                // and Followers", "2" gives "Public". Any other code leaves whatever text the
                // holder already showed.
                if(getTextPrivacy.equalsIgnoreCase("0")){
                    ((TextPostHolder)viewHolder).privacyTextView.setText("Friends Only");
                }
                else if(getTextPrivacy.equalsIgnoreCase("1")){
                    ((TextPostHolder)viewHolder).privacyTextView.setText("Friends and Followers");
                }
                else if(getTextPrivacy.equalsIgnoreCase("2")){
                    ((TextPostHolder)viewHolder).privacyTextView.setText("Public");
                }

                ((TextPostHolder)viewHolder).privacyButton.setOnClickListener(new View.OnClickListener() {
                    // Sets postId from the bind-time position as the popup opens, because the
                    // shared field may hold another row's id by now; PrivacyUpdateTask later sends
                    // it with the chosen privacy code.
                    @Override
                    public void onClick(View v) {
                        postId=postArrayList.get(position).getPostId();

                        PopupMenu popupMenu = new PopupMenu(context,((TextPostHolder)viewHolder).privacyButton);
                        popupMenu.getMenuInflater().inflate(R.menu.privacy_menu, popupMenu.getMenu());

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {

                                    case R.id.friendsOnlyPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The code sent and the label shown come from the same
                                            // menu item: here "0" and the item's title, which
                                            // replaces the bind-time label at once, before the
                                            // server replies.
                                            privacy = "0";
                                            ((TextPostHolder)viewHolder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;


                                    case R.id.friendsAndFollowersPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Same flow with code "1"; the label again comes from
                                            // the menu item title rather than the strings used
                                            // during bind.
                                            privacy = "1";
                                            ((TextPostHolder)viewHolder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;


                                    case R.id.publicPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Same flow with code "2". A menu item outside these
                                            // three cases changes nothing but still returns true.
                                            privacy = "2";
                                            ((TextPostHolder)viewHolder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;

                                }
                                return true;
                            }
                        });

                        // The popup and its listener are rebuilt on every tap of the privacy
                        // button.
                        popupMenu.show();

                    }
                });

                ((TextPostHolder)viewHolder).likesCountTextView.setTag(Integer.valueOf(position));
                ((TextPostHolder)viewHolder).likesCountTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Uses the tag set during bind, so the likers shown belong to the post
                        // this holder last displayed.
                        int position=(int)v.getTag();

                        // Set before the dialog opens, because the first request made by
                        // LikesListUserDialog reads this field.
                        postId=postArrayList.get(position).getPostId();

                        // Compares the shown text, not the stored count. When it reads "0" the
                        // view is disabled, so further taps do nothing until a like click
                        // re-enables it.
                        if(((TextPostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((TextPostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });
                break;

            case PostPojo.TEXT_IMAGE_TYPE:

                // Mirrors the text row, adding a post image and opening a different comment
                // screen; the holder is final so the delete dialog can hide its layout.
                final TextImagePostHolder imageHolder = (TextImagePostHolder) viewHolder;
                // Made visible again because deletion hides textImageLayout and a recycled holder
                // may arrive hidden.
                imageHolder.textImageLayout.setVisibility(View.VISIBLE);

                ((TextImagePostHolder)viewHolder).nameTextView.setText(postArrayList.get(position).getName());
                ((TextImagePostHolder)viewHolder).timeTextView.setText(postArrayList.get(position).getTime());
                ((TextImagePostHolder)viewHolder).postTextView.setText(postArrayList.get(position).getPostText());



                // The profile photo path is relative and gets websitePath in front, with a
                // placeholder while loading.
                String photo=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photo)
                        .placeholder(R.drawable.placeholder)
                        .into(((TextImagePostHolder)viewHolder).profileImageView);


                // The post image is loaded without a placeholder drawable; its path is relative,
                // like the profile photo's.
                String postImage=postArrayList.get(position).getPostImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+postImage)
                        .into(((TextImagePostHolder)viewHolder).postImageView);

                // A non-numeric like count makes this bind throw, as in the text row.
                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((TextImagePostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));

                // Same rule as the text row: 1 shows the red icon, anything else the plain one.
                int getSelfLike=Integer.parseInt(postArrayList.get(position).getSelfLike());

                if(getSelfLike==1){
                    ((TextImagePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                }
                else{
                    ((TextImagePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                }

                ((TextImagePostHolder)viewHolder).likeButton.setTag(Integer.valueOf(position));
                ((TextImagePostHolder)viewHolder).likeButton.setOnClickListener(new View.OnClickListener() {
                    // Same toggle as the text row: re-enables the count, reads the tag position,
                    // rereads count and selfLike from the post, updates icon, count and stored
                    // post, then sends "0" to add or "3" to remove.
                    @Override
                    public void onClick(View v) {

                        ((TextImagePostHolder)viewHolder).likesCountTextView.setEnabled(true);

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

                        // Example: a stored count of "12" that is not yet liked shows and stores
                        // 13 with selfLike "1"; the next tap reads 13 and goes back to 12.
                        likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());

                        // Offline taps change nothing and only show the toast.
                        if (!isNetworkAvailable()){
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                    Toast.LENGTH_SHORT).show();
                        } else if(!isLike){
                            ((TextImagePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                            likesCount=likesCount+1;
                            ((TextImagePostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            // Stored back into the post so a rebind of this position shows the
                            // toggled state.
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("1");
                            // Add-like code, read by PostLikeTask when it runs.
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            ((TextImagePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            ((TextImagePostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            // Remove-like code, read by PostLikeTask when it runs.
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });


                // Comment count parsed from the post; non-numeric input throws during bind.
                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((TextImagePostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));

                ((TextImagePostHolder)viewHolder).commentButton.setTag(Integer.valueOf(position));
                ((TextImagePostHolder)viewHolder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The tag holds the position from the last bind of this holder.
                        int position=(int)v.getTag();

                        // Local copy that leaves the shared postId field alone.
                        String postId=postArrayList.get(position).getPostId();


                        // Opens the photo-post comment screen; the extras are filled from the post
                        // at tap time.
                        Intent openCommentActivity=new Intent(context,CommentsTextPhotoTypeAcivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("likesCount",Integer.parseInt(postArrayList.get(position).getLikesCount()));
                        openCommentActivity.putExtra("selfLike",postArrayList.get(position).getSelfLike());
                        // This comment intent also passes commentsCount, read from postArrayList
                        // at tap time.
                        openCommentActivity.putExtra("commentsCount",Integer.parseInt(postArrayList.get(position).getCommentsCount()));
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);

                    }
                });

                // Written here for handlers that read the field later; the report, delete and
                // privacy handlers reset postId from their captured position before use.
                postId=postArrayList.get(position).getPostId();

                // Owner id used by the owner-or-visitor checks in this row.
                profileUserId=postArrayList.get(position).getUserId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                // Null when no "id" entry exists, which makes the owner checks throw.
                userId=sharedPreferences.getString("id",null);

                ((TextImagePostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A fresh popup per tap, anchored to this row's more button.
                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((TextImagePostHolder)viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


                        // Same owner check as the text row, based on the shared profileUserId;
                        // visitors also lose the privacy row here.
                        if(!userId.equalsIgnoreCase(profileUserId)){
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);
                            ((TextImagePostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                        }
                        else{
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }

                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    case R.id.reportPost:
                                        // Report dialog with a custom view; its own button sends
                                        // the report.
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(context);
                                        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");
                                        builderReport.setCancelable(true);

                                        final EditText reportEditText=(EditText)dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton=(Button)dialogView.findViewById(R.id.reportButton);

                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Offline taps only toast; the dialog stays open so
                                                // the text is kept.
                                                if (!isNetworkAvailable()){
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    // Bind-time position picks the post, and
                                                    // ReportPostTask reads postId, userId and
                                                    // description when it runs.
                                                    postId=postArrayList.get(position).getPostId();
                                                    description=reportEditText.getText().toString();
                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);
                                                    alertReport.dismiss();
                                                }
                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        // Assigned before show so the report button closes this
                                        // dialog.
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

                                        // Information dialog only; no request starts here.
                                        AlertDialog.Builder builderShare = new AlertDialog.Builder(context);
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");
                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();
                                        break;



                                    case R.id.deletePost:

                                        // Confirmation dialog; only the positive button deletes.
                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(context);
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");
                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton(
                                                "delete",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (!isNetworkAvailable()){
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                        else{
                                                            // The bind-time position is used; textImageLayout
                                                            // is hidden and the item is removed from the list.
                                                            postId=postArrayList.get(position).getPostId();
                                                            Log.e("PoooostId",postId);
                                                            // The task snapshots postId when constructed, so the
                                                            // id logged above is the one sent.
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            imageHolder.textImageLayout.setVisibility(View.GONE);
                                                            // The list shrinks by one and later posts move up a
                                                            // position; the full rebind refreshes every visible
                                                            // tag.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();
                                                            dialog.cancel();
                                                        }

                                                    }

                                                });

                                        builderDelete.setNeutralButton("Cancel",

                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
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


                // Hides the privacy row for visitors at bind, ignoring case in the comparison.
                if(!userId.equalsIgnoreCase(profileUserId)){
                    ((TextImagePostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                }


                // Privacy code stored on the post; equalsIgnoreCase on a null code would throw.
                String getTextImagePrivacy=postArrayList.get(position).getPrivacy();

                // "0", "1" and "2" map to the three labels; other codes leave the current text.
                if(getTextImagePrivacy.equalsIgnoreCase("0")){
                    ((TextImagePostHolder)viewHolder).privacyTextView.setText("Friends Only");
                }
                else if(getTextImagePrivacy.equalsIgnoreCase("1")){
                    ((TextImagePostHolder)viewHolder).privacyTextView.setText("Friends and Followers");
                }
                else if(getTextImagePrivacy.equalsIgnoreCase("2")){
                    ((TextImagePostHolder)viewHolder).privacyTextView.setText("Public");
                }

                ((TextImagePostHolder)viewHolder).privacyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets postId from the captured position so PrivacyUpdateTask changes
                        // this row's post.
                        postId=postArrayList.get(position).getPostId();

                        PopupMenu popupMenu = new PopupMenu(context,((TextImagePostHolder)viewHolder).privacyButton);
                        popupMenu.getMenuInflater().inflate(R.menu.privacy_menu, popupMenu.getMenu());

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {

                                    case R.id.friendsOnlyPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "0" and shows the menu item's title
                                            // immediately.
                                            privacy = "0";
                                            ((TextImagePostHolder)viewHolder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;


                                    case R.id.friendsAndFollowersPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "1" and shows the menu item's title
                                            // immediately.
                                            privacy = "1";
                                            ((TextImagePostHolder)viewHolder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;


                                    case R.id.publicPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "2" and shows the menu item's title
                                            // immediately.
                                            privacy = "2";
                                            ((TextImagePostHolder)viewHolder).privacyTextView.setText(item.getTitle());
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


                ((TextImagePostHolder)viewHolder).likesCountTextView.setTag(Integer.valueOf(position));
                ((TextImagePostHolder)viewHolder).likesCountTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tag position from the last bind picks the post whose likers are listed.
                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        // A shown count of "0" disables the view instead of opening an empty
                        // dialog.
                        if(((TextImagePostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((TextImagePostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            // Opens the likers dialog, whose first request reads the postId set
                            // just above.
                            LikesListUserDialog();
                        }
                    }
                });
                break;


            case PostPojo.TEXT_VIDEO_TYPE:
                // Kept final so the delete dialog can hide textVideoLayout.
                final TextVideoPostHolder videoHolder = (TextVideoPostHolder) viewHolder;
                // Made visible again because deletion hides this layout.
                videoHolder.textVideoLayout.setVisibility(View.VISIBLE);

                ((TextVideoPostHolder)viewHolder).nameTextView.setText(postArrayList.get(position).getName());
                ((TextVideoPostHolder)viewHolder).timeTextView.setText(postArrayList.get(position).getTime());
                ((TextVideoPostHolder)viewHolder).postTextView.setText(postArrayList.get(position).getPostText());
                ((TextVideoPostHolder)viewHolder).viewsCountTextView.setText(new StringBuilder().append("Views:").append(postArrayList.get(position).getVideoViewsCount()).toString());

                // The play listener rebuilds this same websitePath-plus-path string to find the
                // played post, so both places must format it identically: the path is parsed to a
                // Uri and turned back into a string.
                String video = postArrayList.get(position).getPostVideo();
                Uri uri=Uri.parse(apiConstantFile.websitePath + video);
                ((TextVideoPostHolder)viewHolder).postVideoView.setUp(String.valueOf(uri), 0, "");
                JCVideoPlayerStandard postVideoView = ((TextVideoPostHolder)viewHolder).postVideoView;

                // The listener is set through a static call on the player class, so every bind of
                // a video row sets it again. Each listener captures the position of the bind that
                // set it, and finds the played post by the event's url.
                JCVideoPlayerStandard.setJcUserAction(new JCUserAction() {
                    @Override
                    public void onEvent(int type, String url, int screen, Object... objects) {
                        // Only event type 0 leads to a view-count request; every other event type
                        // is logged as unknown.
                        switch (type) {
                            case 0:

                                // postId is assigned here because VideoViewsCountIncreaseTask
                                // reads the shared field rather than taking the id as an argument.
                                // The captured position only serves as a fallback; the post whose
                                // video URL matches the event's url is used when one is found.
                                postId=postArrayList.get(position).getPostId();
                                // The first post whose rebuilt video URL equals the event's url
                                // wins, so with two posts sharing one video path the earlier one
                                // gets the view.
                                for (PostPojo videoPost : postArrayList) {
                                    if (String.valueOf(Uri.parse(apiConstantFile.websitePath + videoPost.getPostVideo())).equals(url)) {
                                        postId = videoPost.getPostId();
                                        break;
                                    }
                                }
                                // Captured in a final local because binds and clicks may change
                                // postId during the one-second delay before the request.
                                final String viewedPostId = postId;
                                Log.e("VidclickId",postId);

                                // Resets the player library's static WIFI_TIP_DIALOG_SHOWED flag
                                // on every start event.
                                JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED=false;


                                // alreadyExecuted belongs to the adapter, not to a row. It only
                                // blocks another request while one is still waiting for its delay.
                                if (!alreadyExecuted) {
                                    alreadyExecuted = true;
                                    // new Handler() attaches to the looper of the thread
                                    // delivering the event, and the runnable runs there after 1000
                                    // ms. Example: a start at 0 ms schedules a request; another at
                                    // 400 ms finds the flag set and is skipped; at 1000 ms the
                                    // request starts and the flag clears, so a start at 1200 ms
                                    // schedules the next one.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                          // Sets the shared postId back to the played post before
                                          // the task starts.
                                          postId = viewedPostId;
                                          new VideoViewsCountIncreaseTask().execute(apiConstantFile.videoViewsCountIncreaseUrl);
                                            alreadyExecuted = false;
                                        }
                                    }, 1000);
                                }
                                break;
                            // Any event type other than 0 falls here and only logs.
                            default:
                                Log.i("USER_EVENT", "unknow");
                                break;
                        }
                    }
                });

                // Owner id for this video row's menu and privacy checks.
                profileUserId=postArrayList.get(position).getUserId();

                // Shared postId set to this row; the handlers below reset it before their own
                // requests.
                postId=postArrayList.get(position).getPostId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                // Signed-in user's id, read again on every bind.
                userId=sharedPreferences.getString("id",null);

                // Profile photo, loaded like the other rows with a placeholder.
                String photoVideoType=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoVideoType)
                        .placeholder(R.drawable.placeholder)
                        .into(((TextVideoPostHolder)viewHolder).profileImageView);


                // Like count parsed from the post; non-numeric input throws during bind.
                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((TextVideoPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));

                // Comment count parsed and shown the same way.
                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((TextVideoPostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));


                ((TextVideoPostHolder)viewHolder).commentButton.setTag(Integer.valueOf(position));
                ((TextVideoPostHolder)viewHolder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tag position set during bind selects the post.
                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();


                        // Opens the video comment screen with only postId, postUserId and
                        // intentFrom; unlike most rows it passes no counts or selfLike.
                        Intent openCommentActivity=new Intent(context,CommentsTextVideoTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);

                    }
                });

                // 1 shows the red like icon; any other number the plain one.
                int getSelfLikeVideo=Integer.parseInt(postArrayList.get(position).getSelfLike());

                if(getSelfLikeVideo==1){
                    ((TextVideoPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                }
                else{
                    ((TextVideoPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                }

                ((TextVideoPostHolder)viewHolder).likeButton.setTag(Integer.valueOf(position));
                ((TextVideoPostHolder)viewHolder).likeButton.setOnClickListener(new View.OnClickListener() {
                    // Same toggle as the other rows: re-enable the count, reread count and
                    // selfLike, update icon, count and stored post, send "0" or "3".
                    @Override
                    public void onClick(View v) {

                        ((TextVideoPostHolder)viewHolder).likesCountTextView.setEnabled(true);

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

                        // Reread from the post so stacked taps toggle from the stored value.
                        likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());

                        // Offline taps only toast.
                        if (!isNetworkAvailable()){
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                    Toast.LENGTH_SHORT).show();
                        } else if(!isLike){
                            ((TextVideoPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                            likesCount=likesCount+1;
                            ((TextVideoPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("1");
                            // Add-like code for PostLikeTask.
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            ((TextVideoPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            ((TextVideoPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            // Remove-like code for PostLikeTask.
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });



                ((TextVideoPostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A fresh popup per tap on this row's more button.
                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((TextVideoPostHolder) viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


                        // In this row the owner check only switches menu entries; the privacy row
                        // is hidden by the bind-time check further down.
                        if(!userId.equalsIgnoreCase(profileUserId)){
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);
                        }
                        else{
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }

                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    case R.id.reportPost:
                                        // Report dialog with a custom view; its own button sends
                                        // the report.
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(context);
                                        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");
                                        builderReport.setCancelable(true);

                                        final EditText reportEditText=(EditText)dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton=(Button)dialogView.findViewById(R.id.reportButton);

                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isNetworkAvailable()){
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    // Bind-time position picks the reported post; the
                                                    // typed text becomes description.
                                                    postId=postArrayList.get(position).getPostId();
                                                    description=reportEditText.getText().toString();
                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);
                                                    alertReport.dismiss();
                                                }
                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        // Assigned before show so the report button closes this
                                        // dialog.
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

                                        // Information dialog only; no request starts here.
                                        AlertDialog.Builder builderShare = new AlertDialog.Builder(context);
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");
                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();
                                        break;



                                    case R.id.deletePost:

                                        // Confirmation dialog; only the positive button deletes.
                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(context);
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");
                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton(
                                                "delete",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {

                                                        if (!isNetworkAvailable()){
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                        else{

                                                            // No log line here; DeletePostTask still copies the
                                                            // id when it is constructed on the next line.
                                                            postId=postArrayList.get(position).getPostId();
                                                        new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                        videoHolder.textVideoLayout.setVisibility(View.GONE);
                                                        // Removal shifts later posts up by one; the full
                                                        // rebind refreshes tags and captured positions.
                                                        postArrayList.remove(position);
                                                        notifyDataSetChanged();
                                                        dialog.cancel();
                                                        }

                                                    }

                                                });

                                        builderDelete.setNeutralButton("Cancel",

                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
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


                // Hides the privacy row for visitors, ignoring case.
                if(!userId.equalsIgnoreCase(profileUserId)){
                    ((TextVideoPostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                }


                String getTextVideoPrivacy=postArrayList.get(position).getPrivacy();

                // "0", "1" and "2" map to the three labels; other codes leave the current text.
                if(getTextVideoPrivacy.equalsIgnoreCase("0")){
                    ((TextVideoPostHolder)viewHolder).privacyTextView.setText("Friends Only");
                }
                else if(getTextVideoPrivacy.equalsIgnoreCase("1")){
                    ((TextVideoPostHolder)viewHolder).privacyTextView.setText("Friends and Followers");
                }
                else if(getTextVideoPrivacy.equalsIgnoreCase("2")){
                    ((TextVideoPostHolder)viewHolder).privacyTextView.setText("Public");
                }

                ((TextVideoPostHolder)viewHolder).privacyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets postId from the captured position before the menu opens.
                        postId=postArrayList.get(position).getPostId();

                        PopupMenu popupMenu = new PopupMenu(context,((TextVideoPostHolder)viewHolder).privacyButton);
                        popupMenu.getMenuInflater().inflate(R.menu.privacy_menu, popupMenu.getMenu());

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {

                                    case R.id.friendsOnlyPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "0" and shows the menu item's title at once.
                                            privacy = "0";
                                            ((TextVideoPostHolder)viewHolder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;


                                    case R.id.friendsAndFollowersPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "1" and shows the menu item's title at once.
                                            privacy = "1";
                                            ((TextVideoPostHolder)viewHolder).privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;


                                    case R.id.publicPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "2" and shows the menu item's title at once.
                                            privacy = "2";
                                            ((TextVideoPostHolder)viewHolder).privacyTextView.setText(item.getTitle());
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

                ((TextVideoPostHolder)viewHolder).likesCountTextView.setTag(Integer.valueOf(position));
                ((TextVideoPostHolder)viewHolder).likesCountTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tag position from the last bind picks the post.
                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        // A shown count of "0" disables the view; a like click re-enables it.
                        if(((TextVideoPostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((TextVideoPostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });
                break;


            case PostPojo.WORKOUT_TYPE:
                // Kept final so the delete dialog and the privacy menu can reach this holder's
                // views.
                final WorkoutPostHolder workoutPostHolder = (WorkoutPostHolder) viewHolder;
                // Made visible again because deletion hides workoutLayout.
                workoutPostHolder.workoutLayout.setVisibility(View.VISIBLE);

                workoutPostHolder.nameTextView.setText(postArrayList.get(position).getName());
                workoutPostHolder.postTextView.setText(postArrayList.get(position).getPostText());
                workoutPostHolder.timeTextView.setText(postArrayList.get(position).getTime());
                // Workout time, muscle and weight are shown exactly as stored, with no units or
                // formatting added.
                workoutPostHolder.workoutTimeTextView.setText(postArrayList.get(position).getWorkoutTime());
                workoutPostHolder.workoutMuscleTextView.setText(postArrayList.get(position).getWorkoutMuscle());
                workoutPostHolder.workoutWeightLiftedTextView.setText(postArrayList.get(position).getWorkoutWeightLifted());

                String photoUser=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoUser)
                        .placeholder(R.drawable.placeholder)
                        .into(((WorkoutPostHolder)viewHolder).profileImageView);

                // Workout image loaded from its relative path, without a placeholder drawable.
                String postWorkoutImage=postArrayList.get(position).getPostImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+postWorkoutImage)
                        .into(((WorkoutPostHolder)viewHolder).workoutImageView);

                // Like count parsed from the post; non-numeric input throws during bind.
                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((WorkoutPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));

                // Comment count parsed and shown the same way.
                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((WorkoutPostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));


                ((WorkoutPostHolder)viewHolder).commentButton.setTag(Integer.valueOf(position));
                ((WorkoutPostHolder)viewHolder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tag position set during bind selects the post.
                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();


                        // Opens the workout comment screen.
                        Intent openCommentActivity=new Intent(context,CommentsWorkoutTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        // likesCount, selfLike and commentsCount are read from postArrayList at
                        // tap time.
                        openCommentActivity.putExtra("likesCount",Integer.parseInt(postArrayList.get(position).getLikesCount()));
                        openCommentActivity.putExtra("selfLike",postArrayList.get(position).getSelfLike());
                        openCommentActivity.putExtra("commentsCount",Integer.parseInt(postArrayList.get(position).getCommentsCount()));
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);

                    }
                });

                // 1 shows the red like icon; any other number the plain one.
                int getSelfLikeWorkout=Integer.parseInt(postArrayList.get(position).getSelfLike());

                if(getSelfLikeWorkout==1){
                    ((WorkoutPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                }
                else{
                    ((WorkoutPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                }

                ((WorkoutPostHolder)viewHolder).likeButton.setTag(Integer.valueOf(position));
                ((WorkoutPostHolder)viewHolder).likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((WorkoutPostHolder)viewHolder).likesCountTextView.setEnabled(true);

                        // Same toggle as the other rows, starting from the tag position.
                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

                        // Reread so repeated taps build on the stored count, for example 7 to 8
                        // and back to 7.
                        likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());

                        if (!isNetworkAvailable()){
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                    Toast.LENGTH_SHORT).show();
                        } else if(!isLike){
                            ((WorkoutPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                            likesCount=likesCount+1;
                            ((WorkoutPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("1");
                            // Add-like code for PostLikeTask.
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            ((WorkoutPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            ((WorkoutPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            // Remove-like code for PostLikeTask.
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });

                // Owner id for this row's checks.
                profileUserId=postArrayList.get(position).getUserId();

                postId=postArrayList.get(position).getPostId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                // Signed-in user's id from preferences; null makes the owner checks throw.
                userId=sharedPreferences.getString("id",null);

                ((WorkoutPostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A fresh popup per tap on this row's more button.
                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((WorkoutPostHolder) viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


                        // Owner check switches only the delete and report entries here; the
                        // privacy row is hidden at bind.
                        if(!userId.equalsIgnoreCase(profileUserId)){
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);


                        }
                        else{
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }

                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    case R.id.reportPost:
                                        // Report dialog with a custom view; its own button sends
                                        // the report.
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(context);
                                        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");
                                        builderReport.setCancelable(true);

                                        final EditText reportEditText=(EditText)dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton=(Button)dialogView.findViewById(R.id.reportButton);

                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isNetworkAvailable()){
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    // Bind-time position picks the reported post; the
                                                    // typed text becomes description.
                                                    postId=postArrayList.get(position).getPostId();
                                                    description=reportEditText.getText().toString();
                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);
                                                    alertReport.dismiss();
                                                }
                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        // Assigned before show so the report button closes this
                                        // dialog.
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

                                        // Information dialog only; no request starts here.
                                        AlertDialog.Builder builderShare = new AlertDialog.Builder(context);
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");
                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();
                                        break;



                                    case R.id.deletePost:

                                        // Confirmation dialog; only the positive button deletes.
                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(context);
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");
                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton(
                                                "delete",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (!isNetworkAvailable()){
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                        else{
                                                            postId=postArrayList.get(position).getPostId();
                                                            Log.e("PoooostId",postId);
                                                            // The task snapshots postId at construction,
                                                            // matching the id logged above.
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            workoutPostHolder.workoutLayout.setVisibility(View.GONE);
                                                            // Removal shifts later posts up by one; the full
                                                            // rebind refreshes every visible row.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();
                                                            dialog.cancel();
                                                        }

                                                    }

                                                });

                                        builderDelete.setNeutralButton("Cancel",

                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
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


                // Hides the privacy row for visitors, ignoring case.
                if(!userId.equalsIgnoreCase(profileUserId)){
                    ((WorkoutPostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                }


                String getTextWorkoutPrivacy=postArrayList.get(position).getPrivacy();

                // "0", "1" and "2" map to the three labels; other codes leave the current text.
                if(getTextWorkoutPrivacy.equalsIgnoreCase("0")){
                    workoutPostHolder.privacyTextView.setText("Friends Only");
                }
                else if(getTextWorkoutPrivacy.equalsIgnoreCase("1")){
                    workoutPostHolder.privacyTextView.setText("Friends and Followers");
                }
                else if(getTextWorkoutPrivacy.equalsIgnoreCase("2")){
                    workoutPostHolder.privacyTextView.setText("Public");
                }

                workoutPostHolder.privacyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets postId from the captured position before the menu opens.
                        postId=postArrayList.get(position).getPostId();

                        // This popup takes its context from the tapped view's root view rather
                        // than the adapter's context, which the other rows use.
                        PopupMenu popupMenu = new PopupMenu(v.getRootView().getContext(), workoutPostHolder.privacyButton);
                        popupMenu.getMenuInflater().inflate(R.menu.privacy_menu, popupMenu.getMenu());

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {

                                    case R.id.friendsOnlyPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "0" and shows the menu item's title at once.
                                            privacy = "0";
                                            workoutPostHolder.privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;
                                    case R.id.friendsAndFollowersPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "1" and shows the menu item's title at once.
                                            privacy = "1";
                                            workoutPostHolder.privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;
                                    case R.id.publicPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "2" and shows the menu item's title at once.
                                            privacy = "2";
                                            workoutPostHolder.privacyTextView.setText(item.getTitle());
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
                ((WorkoutPostHolder)viewHolder).likesCountTextView.setTag(Integer.valueOf(position));
                ((WorkoutPostHolder)viewHolder).likesCountTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tag position from the last bind picks the post.
                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        // A shown count of "0" disables the view; a like click re-enables it.
                        if(((WorkoutPostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((WorkoutPostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });
                break;

            case PostPojo.EVENT_TYPE:
                ((EventPostHolder)viewHolder).eventShareLayout.setVisibility(View.VISIBLE);
                // The header is HTML: the poster's name in one font color followed by the words "
                // shared an Event" in another, turned into styled text by Html.fromHtml.
                String eventName=postArrayList.get(position).getName();
                String eventText ="<font color=#4990e2>"+eventName + "</font> <font color=#000000> shared an Event</font>";
                ((EventPostHolder)viewHolder).nameTextView.setText(Html.fromHtml(eventText));
                ((EventPostHolder)viewHolder).timeTextView.setText(postArrayList.get(position).getTime());
                ((EventPostHolder)viewHolder).eventTimeTextView.setText(postArrayList.get(position).getEventTime());
                ((EventPostHolder)viewHolder).eventTitleTextView.setText(postArrayList.get(position).getEventTitle());
                ((EventPostHolder)viewHolder).eventAddressTextView.setText(postArrayList.get(position).getShortAddress());
                ((EventPostHolder)viewHolder).freeTextView.setText(postArrayList.get(position).getEventFee());

                String getEventFee=postArrayList.get(position).getEventFee();

                // Profile photo path is relative and gets websitePath in front.
                String photoEventType=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoEventType)
                        .placeholder(R.drawable.placeholder)
                        .into(((EventPostHolder)viewHolder).profileImageView);

                // Event image comes from the share image path, with a placeholder while loading.
                String photoEvent=postArrayList.get(position).getShareImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoEvent)
                        .placeholder(R.drawable.placeholder)
                        .into(((EventPostHolder)viewHolder).eventImageView);

                ((EventPostHolder)viewHolder).eventDetailsInfoLayout.setTag(Integer.valueOf(position));
                ((EventPostHolder)viewHolder).eventDetailsInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens event details for the tagged post's eventId, passing the shared
                        // userId and the profile page as caller.
                        int position=(int)v.getTag();

                        String eventId=postArrayList.get(position).getEventId();

                        Intent openDetails=new Intent(context,EventDetailActivity.class);

                        openDetails.putExtra("eventId",eventId);
                        openDetails.putExtra("userId",userId);
                        openDetails.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openDetails);
                    }
                });

                // Like count parsed from the post; non-numeric input throws during bind.
                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((EventPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));

                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((EventPostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));

                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((EventPostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));

                ((EventPostHolder)viewHolder).commentButton.setTag(Integer.valueOf(position));
                ((EventPostHolder)viewHolder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tag position set during bind selects the post.
                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();


                        // Opens the event comment screen with counts and selfLike read at tap
                        // time.
                        Intent openCommentActivity=new Intent(context,CommentsEventShareTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("likesCount",Integer.parseInt(postArrayList.get(position).getLikesCount()));
                        openCommentActivity.putExtra("selfLike",postArrayList.get(position).getSelfLike());
                        openCommentActivity.putExtra("commentsCount",Integer.parseInt(postArrayList.get(position).getCommentsCount()));
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);

                    }
                });

                // 1 shows the red like icon; any other number the plain one.
                int getSelfLikeEvent=Integer.parseInt(postArrayList.get(position).getSelfLike());

                if(getSelfLikeEvent==1){
                    ((EventPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                }
                else{
                    ((EventPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                }

                ((EventPostHolder)viewHolder).likeButton.setTag(Integer.valueOf(position));
                ((EventPostHolder)viewHolder).likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((EventPostHolder)viewHolder).likesCountTextView.setEnabled(true);

                        // Same toggle as the other rows, starting from the tag position.
                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

                        // Reread so repeated taps toggle from the stored count.
                        likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());

                        if (!isNetworkAvailable()){
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                    Toast.LENGTH_SHORT).show();
                        } else if(!isLike){
                            ((EventPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                            likesCount=likesCount+1;
                            ((EventPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("1");
                            // Add-like code for PostLikeTask.
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            ((EventPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            ((EventPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            // Remove-like code for PostLikeTask.
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });

                // Owner id for this row's menu check.
                profileUserId=postArrayList.get(position).getUserId();

                postId=postArrayList.get(position).getPostId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                // Signed-in user's id from preferences; null makes the owner check throw.
                userId=sharedPreferences.getString("id",null);

                ((EventPostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A fresh popup per tap on this row's more button.
                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((EventPostHolder) viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


                        // Event rows bind no privacy label or privacy button, so the owner check
                        // here only switches the delete and report entries.
                        if(!userId.equalsIgnoreCase(profileUserId)){
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);
                        }
                        else{
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }


                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    case R.id.reportPost:
                                        // Report dialog with a custom view; its own button sends
                                        // the report.
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(context);
                                        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");
                                        builderReport.setCancelable(true);

                                        final EditText reportEditText=(EditText)dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton=(Button)dialogView.findViewById(R.id.reportButton);

                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isNetworkAvailable()){
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    // Bind-time position picks the reported post; the
                                                    // typed text becomes description.
                                                    postId=postArrayList.get(position).getPostId();
                                                    description=reportEditText.getText().toString();
                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);
                                                    alertReport.dismiss();
                                                }
                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        // Assigned before show so the report button closes this
                                        // dialog.
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

                                        // Information dialog only; no request starts here.
                                        AlertDialog.Builder builderShare = new AlertDialog.Builder(context);
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");
                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();
                                        break;



                                    case R.id.deletePost:

                                        // Confirmation dialog; only the positive button deletes.
                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(context);
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");
                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton(
                                                "delete",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (!isNetworkAvailable()){
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                        else{
                                                            postId=postArrayList.get(position).getPostId();
                                                            // The task copies the postId set just above when it
                                                            // is constructed.
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            ((EventPostHolder)viewHolder).eventShareLayout.setVisibility(View.GONE);
                                                            // Removal shifts later posts up by one; the full
                                                            // rebind refreshes every visible row.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();
                                                            dialog.cancel();
                                                        }
                                                    }

                                                });

                                        builderDelete.setNeutralButton("Cancel",

                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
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

                ((EventPostHolder)viewHolder).likesCountTextView.setTag(Integer.valueOf(position));
                ((EventPostHolder)viewHolder).likesCountTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tag position from the last bind picks the post.
                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        // A shown count of "0" disables the view; a like click re-enables it.
                        if(((EventPostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((EventPostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });

                break;

            case PostPojo.ARTICLE_TYPE:
                ((ArticlePostHolder)viewHolder).articleInfoLayout.setVisibility(View.VISIBLE);
                // Builds the same two-color HTML header as the event row, ending in " shared an
                // Article".
                String name=postArrayList.get(position).getName();
                String text ="<font color=#4990e2>"+name + "</font> <font color=#000000> shared an Article</font>";

                ((ArticlePostHolder)viewHolder).nameTextView.setText(Html.fromHtml(text));
                ((ArticlePostHolder)viewHolder).timeTextView.setText(postArrayList.get(position).getTime());
                ((ArticlePostHolder)viewHolder).articleTitleTextView.setText(postArrayList.get(position).getArticleTitle());
                ((ArticlePostHolder)viewHolder).articleDescriptionTextView.setText(postArrayList.get(position).getArticleDescription());

                // Profile photo path is relative and gets websitePath in front.
                String photoArticleType=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoArticleType)
                        .placeholder(R.drawable.placeholder)
                        .into(((ArticlePostHolder)viewHolder).profileImageView);

                // Article image comes from the share image path, with a placeholder while loading.
                String photoArticle=postArrayList.get(position).getShareImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoArticle)
                        .placeholder(R.drawable.placeholder)
                        .into(((ArticlePostHolder)viewHolder).articleImageView);

                ((ArticlePostHolder)viewHolder).articleInfoLayout.setTag(Integer.valueOf(position));
                ((ArticlePostHolder)viewHolder).articleInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // articleInfoLayout is both the row's visibility toggle and its tap
                        // target; the tap opens article details for the tagged post's articleId
                        // with the shared userId.
                        int position=(int)v.getTag();

                        String articleID=postArrayList.get(position).getArticleId();

                        Intent openDetails=new Intent(context,ArticleDetailsActivity.class);

                        openDetails.putExtra("articleId",articleID);
                        openDetails.putExtra("userId",userId);
                        openDetails.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openDetails);
                    }
                });
                // Like count parsed from the post; non-numeric input throws during bind.
                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((ArticlePostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));

                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((ArticlePostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));

                ((ArticlePostHolder)viewHolder).commentButton.setTag(Integer.valueOf(position));
                ((ArticlePostHolder)viewHolder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tag position set during bind selects the post.
                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();


                        // Opens the article comment screen with counts and selfLike read at tap
                        // time.
                        Intent openCommentActivity=new Intent(context,CommentsArticleShareTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("likesCount",Integer.parseInt(postArrayList.get(position).getLikesCount()));
                        openCommentActivity.putExtra("selfLike",postArrayList.get(position).getSelfLike());
                        openCommentActivity.putExtra("commentsCount",Integer.parseInt(postArrayList.get(position).getCommentsCount()));
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);

                    }
                });

                // 1 shows the red like icon; any other number the plain one.
                int getSelfLikeArticle=Integer.parseInt(postArrayList.get(position).getSelfLike());

                if(getSelfLikeArticle==1){
                    ((ArticlePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                }
                else{
                    ((ArticlePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                }

                ((ArticlePostHolder)viewHolder).likeButton.setTag(Integer.valueOf(position));
                ((ArticlePostHolder)viewHolder).likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((ArticlePostHolder)viewHolder).likesCountTextView.setEnabled(true);

                        // Same toggle as the other rows, starting from the tag position.
                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

                        // Reread so repeated taps toggle from the stored count.
                        likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());

                        if (!isNetworkAvailable()){
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                    Toast.LENGTH_SHORT).show();
                        } else if(!isLike){
                            ((ArticlePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                            likesCount=likesCount+1;
                            ((ArticlePostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("1");
                            // Add-like code for PostLikeTask.
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            ((ArticlePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            ((ArticlePostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            // Remove-like code for PostLikeTask.
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });

                // Owner id for this row's menu check.
                profileUserId=postArrayList.get(position).getUserId();

                postId=postArrayList.get(position).getPostId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                // Signed-in user's id from preferences; null makes the owner check throw.
                userId=sharedPreferences.getString("id",null);

                ((ArticlePostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A fresh popup per tap on this row's more button.
                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((ArticlePostHolder) viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


                        // Article rows bind no privacy label or privacy button, so this check only
                        // switches the delete and report entries.
                        if(!userId.equalsIgnoreCase(profileUserId)){
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);
                        }
                        else{
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }


                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    case R.id.reportPost:
                                        // Report dialog with a custom view; its own button sends
                                        // the report.
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(context);
                                        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");
                                        builderReport.setCancelable(true);

                                        final EditText reportEditText=(EditText)dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton=(Button)dialogView.findViewById(R.id.reportButton);

                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isNetworkAvailable()){
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    // Bind-time position picks the reported post; the
                                                    // typed text becomes description.
                                                    postId=postArrayList.get(position).getPostId();
                                                    description=reportEditText.getText().toString();
                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);
                                                    alertReport.dismiss();
                                                }
                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        // Assigned before show so the report button closes this
                                        // dialog.
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

                                        // Information dialog only; no request starts here.
                                        AlertDialog.Builder builderShare = new AlertDialog.Builder(context);
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");
                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();
                                        break;



                                    case R.id.deletePost:

                                        // Confirmation dialog; only the positive button deletes.
                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(context);
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");
                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton(
                                                "delete",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (!isNetworkAvailable()){
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                        else{
                                                            // articleInfoLayout is hidden on delete and the item
                                                            // is removed from the list.
                                                            postId=postArrayList.get(position).getPostId();
                                                            Log.e("PostId",postId);
                                                            // The task copies the postId set just above when it
                                                            // is constructed.
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            ((ArticlePostHolder)viewHolder).articleInfoLayout.setVisibility(View.GONE);
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();
                                                            dialog.cancel();
                                                        }
                                                    }

                                                });

                                        builderDelete.setNeutralButton("Cancel",

                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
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

                ((ArticlePostHolder)viewHolder).likesCountTextView.setTag(Integer.valueOf(position));
                ((ArticlePostHolder)viewHolder).likesCountTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tag position from the last bind picks the post.
                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        // A shown count of "0" disables the view; a like click re-enables it.
                        if(((ArticlePostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((ArticlePostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });

                break;

            case PostPojo.SHARE_RIDE_TYPE:
                    // Kept final so the listeners can reach this holder's views directly instead
                    // of casting again.
                    final ShareRidePostHolder shareRidePostHolder = (ShareRidePostHolder) viewHolder;
                // Made visible again because deletion hides shareRideLayout.
                shareRidePostHolder.shareRideLayout.setVisibility(View.VISIBLE);

                shareRidePostHolder.nameTextView.setText(postArrayList.get(position).getName());
                shareRidePostHolder.timeTextView.setText(postArrayList.get(position).getTime());
                // Units are appended to the raw values: a top speed of "42" shows "42 Km/hr", and
                // a distance of "7.5" shows "7.5 Km".
                shareRidePostHolder.topSpeedTextView.setText(new StringBuilder().append(postArrayList.get(position).getTopSpeed()).append(" Km/hr").toString());
                shareRidePostHolder.distanceTextView.setText(new StringBuilder().append(postArrayList.get(position).getDistance()).append(" Km").toString());
                shareRidePostHolder.averageSpeedTextView.setText(new StringBuilder().append(postArrayList.get(position).getAverageSpeed()).append(" Km/hr").toString());
                // Journey time is shown exactly as stored.
                shareRidePostHolder.timeOfJourneyTextView.setText(postArrayList.get(position).getTimeOfJourney());


                String photoShareRideType=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoShareRideType)
                        .placeholder(R.drawable.placeholder)
                        .into(shareRidePostHolder.profileImageView);

                // The ride's map picture, loaded from its relative path with a placeholder.
                String mapPhoto=postArrayList.get(position).getMapPhoto();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+mapPhoto)
                        .placeholder(R.drawable.placeholder)
                        .into(shareRidePostHolder.shareRideImageView);

                // Like count parsed from the post; non-numeric input throws during bind.
                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                shareRidePostHolder.likesCountTextView.setText(String.valueOf(likesCount));

                // 1 shows the red like icon; any other number the plain one.
                int getSelfLikeShare=Integer.parseInt(postArrayList.get(position).getSelfLike());

                if(getSelfLikeShare==1){
                    shareRidePostHolder.likeImageView.setImageResource(R.drawable.redlike);
                }
                else{
                    shareRidePostHolder.likeImageView.setImageResource(R.drawable.like);
                }

                ((ShareRidePostHolder)viewHolder).likeButton.setTag(Integer.valueOf(position));
                ((ShareRidePostHolder)viewHolder).likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((ShareRidePostHolder)viewHolder).likesCountTextView.setEnabled(true);

                        // Same toggle as the other rows, starting from the tag position.
                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

                        // Reread so repeated taps toggle from the stored count.
                        likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());

                        if (!isNetworkAvailable()){
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                    Toast.LENGTH_SHORT).show();
                        } else if(!isLike){
                            shareRidePostHolder.likeImageView.setImageResource(R.drawable.redlike);
                            likesCount=likesCount+1;
                            shareRidePostHolder.likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("1");
                            // Add-like code for PostLikeTask.
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            shareRidePostHolder.likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            shareRidePostHolder.likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            // Remove-like code for PostLikeTask.
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });



                // Comment count parsed from the post; non-numeric input throws during bind.
                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                shareRidePostHolder.commentCountTextView.setText(String.valueOf(commentsCount));



                shareRidePostHolder.commentButton.setTag(Integer.valueOf(position));
                shareRidePostHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tag position set during bind selects the post.
                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();


                        Intent openCommentActivity=new Intent(context,CommentsShareRideTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");
                        // The only comment intent in this adapter that adds
                        // FLAG_ACTIVITY_NEW_TASK, which lets startActivity launch from a context
                        // that is not an Activity.
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(openCommentActivity);

                    }
                });

                // Owner id for this row's checks.
                profileUserId=postArrayList.get(position).getUserId();

                postId=postArrayList.get(position).getPostId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                // Signed-in user's id from preferences; null makes the owner checks throw.
                userId=sharedPreferences.getString("id",null);

                ((ShareRidePostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A fresh popup per tap on this row's more button.
                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((ShareRidePostHolder) viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


                        // Owner check switches only the delete and report entries; the privacy row
                        // is hidden at bind.
                        if(!userId.equalsIgnoreCase(profileUserId)){
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);


                        }
                        else{
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }


                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    case R.id.reportPost:
                                        // Report dialog with a custom view; its own button sends
                                        // the report.
                                        AlertDialog.Builder builderReport = new AlertDialog.Builder(context);
                                        View dialogView = LayoutInflater.from(context).inflate(R.layout.custom_report_dialog, null);

                                        builderReport.setView(dialogView);
                                        builderReport.setTitle("Post Report");
                                        builderReport.setMessage("Write Your Description about Post");
                                        builderReport.setCancelable(true);

                                        final EditText reportEditText=(EditText)dialogView.findViewById(R.id.reportEditText);
                                        Button reportButton=(Button)dialogView.findViewById(R.id.reportButton);

                                        reportButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (!isNetworkAvailable()){
                                                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                            Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    // Bind-time position picks the reported post; the
                                                    // typed text becomes description.
                                                    postId=postArrayList.get(position).getPostId();
                                                    description=reportEditText.getText().toString();
                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);
                                                    alertReport.dismiss();
                                                }
                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        // Assigned before show so the report button closes this
                                        // dialog.
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

                                        // Information dialog only; no request starts here.
                                        AlertDialog.Builder builderShare = new AlertDialog.Builder(context);
                                        builderShare.setTitle("Share");
                                        builderShare.setMessage("This post has been successfully shared..");
                                        builderShare.setCancelable(true);

                                        builderShare.setNeutralButton(android.R.string.ok,
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {
                                                        dialog.cancel();
                                                    }
                                                });

                                        AlertDialog alertShare = builderShare.create();
                                        alertShare.show();
                                        break;



                                    case R.id.deletePost:

                                        // Confirmation dialog; only the positive button deletes.
                                        AlertDialog.Builder builderDelete = new AlertDialog.Builder(context);
                                        builderDelete.setTitle("Delete");
                                        builderDelete.setMessage("Are You want to delete this post?");
                                        builderDelete.setCancelable(true);

                                        builderDelete.setPositiveButton(
                                                "delete",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
                                                        if (!isNetworkAvailable()){
                                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                                    Toast.LENGTH_SHORT).show();
                                                        }
                                                        else{
                                                            postId=postArrayList.get(position).getPostId();
                                                            // The task copies the postId set just above when it
                                                            // is constructed.
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            shareRidePostHolder.shareRideLayout.setVisibility(View.GONE);
                                                            // Removal shifts later posts up by one; the full
                                                            // rebind refreshes every visible row.
                                                            postArrayList.remove(position);
                                                            notifyDataSetChanged();
                                                            dialog.cancel();
                                                        }
                                                    }

                                                });

                                        builderDelete.setNeutralButton("Cancel",

                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog, int id) {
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


                // Hides the privacy row for visitors, ignoring case.
                if(!userId.equalsIgnoreCase(profileUserId)){
                    ((ShareRidePostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                }


                String getShareRidePrivacy=postArrayList.get(position).getPrivacy();

                // "0", "1" and "2" map to the three labels; other codes leave the current text.
                if(getShareRidePrivacy.equalsIgnoreCase("0")){
                    shareRidePostHolder.privacyTextView.setText("Friends Only");
                }
                else if(getShareRidePrivacy.equalsIgnoreCase("1")){
                    shareRidePostHolder.privacyTextView.setText("Friends and Followers");
                }
                else if(getShareRidePrivacy.equalsIgnoreCase("2")){
                    shareRidePostHolder.privacyTextView.setText("Public");
                }

                ((ShareRidePostHolder)viewHolder).privacyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets postId from the captured position before the menu opens.
                        postId=postArrayList.get(position).getPostId();

                        PopupMenu popupMenu = new PopupMenu(context,((ShareRidePostHolder)viewHolder).privacyButton);
                        popupMenu.getMenuInflater().inflate(R.menu.privacy_menu, popupMenu.getMenu());

                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                switch (item.getItemId()) {

                                    case R.id.friendsOnlyPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "0" and shows the menu item's title at once.
                                            privacy = "0";
                                            shareRidePostHolder.privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;
                                    case R.id.friendsAndFollowersPrivacy:

                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "1" and shows the menu item's title at once.
                                            privacy = "1";
                                            shareRidePostHolder.privacyTextView.setText(item.getTitle());
                                            new PrivacyUpdateTask().execute(apiConstantFile.postPrivacyUpdateUrl);
                                        }
                                        break;
                                    case R.id.publicPrivacy:
                                        if (!isNetworkAvailable()) {
                                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                                    Toast.LENGTH_SHORT).show();
                                        } else {
                                            // Sends "2" and shows the menu item's title at once.
                                            privacy = "2";
                                            shareRidePostHolder.privacyTextView.setText(item.getTitle());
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
                ((ShareRidePostHolder)viewHolder).likesCountTextView.setTag(Integer.valueOf(position));
                ((ShareRidePostHolder)viewHolder).likesCountTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Tag position from the last bind picks the post.
                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        // A shown count of "0" disables the view; a like click re-enables it.
                        if(((ShareRidePostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((ShareRidePostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });
                break;

            // A holder with any other view type is left unbound.
            default:
                break;
        }

    }

    /**
     * Sends one view-count request for the post in the shared postId field, which the delayed
     * runnable sets just before executing this task.
     */
    public class VideoViewsCountIncreaseTask extends AsyncTask<String, Void, String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG","URL : "+params[0]);
            String response = "";
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            // postId is read here on the background thread, not when the task was created, so it
            // holds whatever the field contains when the task actually runs.
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));

            // ServiceHandler sends the pairs as a GET request to the URL passed to execute.
            response = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);

            return response;
        }



        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            // The reply is expected as a JSON array; reading element 0 only checks that a first
            // object exists. An empty array, a non-array reply or a non-object first element
            // throws JSONException, which is printed and ignored.
            try {
                JSONArray jsonArray = new JSONArray(result);
                jsonArray.getJSONObject(0);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The raw reply is logged after parsing, whether or not parsing succeeded.
            Log.d("Result",result);
        }
    }

    /**
     * Reads the live list size, so removals made by the delete handlers show up once
     * notifyDataSetChanged runs.
     */
    @Override
    public int getItemCount() {
        return postArrayList.size();
    }

    /**
     * Opens the likers dialog for the post in the shared postId field. It resets the list and
     * count, requests the first page, and installs a load-more listener that asks for further
     * pages until the server reports no more.
     */
    public void LikesListUserDialog() {

        // creates alert builder and set its view
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                view.getRootView().getContext());
        // The layout is inflated without a parent because the dialog, not a view group, hosts it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = (View) inflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(convertView);
        // show() both creates and displays the dialog, and its return value is kept in alert.
        alert = alertDialog.show();

        likesUserRecyclerView = (IRecyclerView) convertView.findViewById(R.id.likesUserRecyclerView);
        // A new list per dialog, so likers from a previously opened dialog are not mixed in.
        likesUserArrayList = new ArrayList<FriendPojo>();

        // Offline, the dialog still opens empty and only a toast is shown; the load-more listener
        // is installed either way.
        if (!isNetworkAvailable()) {
            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
        } else {
            // count restarts from the resource value each time the dialog opens, so paging always
            // begins at the first page.
            count = context.getResources().getString(R.string.count);
            new LikesUserListTask().execute(apiConstantFile.postLikesUserListUrl);
        }

        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                if (!isNetworkAvailable()) {
                    Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion), Toast.LENGTH_SHORT).show();
                } else {
                    // moreRecords holds the flag from the latest likers reply; "0" turns off
                    // load-more for this list. A null value, before any reply has arrived, does
                    // not match and lets another page load.
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        likesUserRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        // count grows by the resource step on each load. Example: with a step of
                        // 10 the first request sends 10, and later loads send 20, then 30.
                        int countInt = Integer.parseInt(count) + Integer.parseInt(context.getResources().getString(R.string.count));
                        count = String.valueOf(countInt);
                        Log.e("CountPlus", count);
                        // The load-more task reads postId and the raised count when it runs, and
                        // appends to the same list the adapter shows.
                        new LoadMoreLikesUserListTask().execute(apiConstantFile.postLikesUserListUrl);
                    }
                }

            }
        });
    }

    /**
     * Returns true only when an active network exists and reports itself connected;
     * getActiveNetworkInfo returns null when there is no default network, which counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Holds the share-ride row's views, found with findViewById's generic return type so no casts
     * are needed. It applies the shared font to the name, time and four ride figures, and stores
     * its item view in the adapter's view field.
     */
    public class ShareRidePostHolder extends RecyclerView.ViewHolder {

        TextView nameTextView, timeTextView, topSpeedTextView, averageSpeedTextView, distanceTextView;
        TextView timeOfJourneyTextView;
        ImageView profileImageView, shareRideImageView, likeImageView;
        RelativeLayout likeButton, commentButton, moreButton;
        LinearLayout shareRideLayout;
        TextView privacyTextView;
        TextView likesCountTextView, commentCountTextView;
        LinearLayout privacyLayout, privacyButton;

        TextView userNameTextView, postTextView;

        public ShareRidePostHolder(View itemView) {
            super(itemView);

            shareRideLayout = itemView.findViewById(R.id.shareRideLayout);

            // Recreated from the asset for each holder and kept in the shared customFont field.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            nameTextView = itemView.findViewById(R.id.nameTextView);
            nameTextView.setTypeface(customFont);
            profileImageView = itemView.findViewById(R.id.profileImageView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
            timeTextView.setTypeface(customFont);

            shareRideImageView = itemView.findViewById(R.id.shareRideImageView);

            topSpeedTextView = itemView.findViewById(R.id.topSpeedTextView);
            topSpeedTextView.setTypeface(customFont);
            distanceTextView = itemView.findViewById(R.id.distanceTextView);
            distanceTextView.setTypeface(customFont);
            averageSpeedTextView = itemView.findViewById(R.id.averageSpeedTextView);
            averageSpeedTextView.setTypeface(customFont);
            timeOfJourneyTextView = itemView.findViewById(R.id.timeOfJourneyTextView);
            timeOfJourneyTextView.setTypeface(customFont);

            likeImageView = itemView.findViewById(R.id.likeImageView);
            likeButton = itemView.findViewById(R.id.likeButton);
            likesCountTextView = itemView.findViewById(R.id.likesCountTextView);
            commentCountTextView = itemView.findViewById(R.id.commentCountTextView);
            commentButton = itemView.findViewById(R.id.commentButton);
            moreButton = itemView.findViewById(R.id.moreButton);

            privacyLayout = itemView.findViewById(R.id.privacyLayout);
            privacyButton = itemView.findViewById(R.id.privacyButton);
            privacyTextView = itemView.findViewById(R.id.privacyTextView);

            // Makes this row the most recent view, whose root context LikesListUserDialog uses for
            // its dialog.
            view = itemView;
        }
    }

    /**
     * Loads the first page of likers for the post in postId, sending the current count. On reply
     * it builds FriendPojo entries, attaches a new vertical layout manager and adapter to the
     * dialog's list, and records moreRecords for paging.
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
            // postId and count are read on the background thread, so both must stay as set until
            // this task runs.
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                JSONObject jsonObject = new JSONObject(result);

                // Each user's first and last names are joined with one space, so first "A" and
                // last "B" give the name "A B"; photo and userId are copied as given.
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userJsonObject = jsonArray.getJSONObject(i);

                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");

                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);

                    // A new layout manager and adapter are set for each user in the loop, so with
                    // an empty users array no adapter is attached at all.
                    verticalLayoutManager = new LinearLayoutManager(context, LinearLayout.VERTICAL, false);
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);

                    likesUserListAdapter = new LikesUserListProfilePostAdapter(context, likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);
                }

                // A reply without "users" or "moreRecords", or one that is not a JSON object,
                // throws JSONException before this line, leaving moreRecords at the value from the
                // previous reply.
                moreRecords = jsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Loads a further page of likers with the raised count and appends each user to the list the
     * dialog already shows.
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
            // postId and count are read when this task runs on the background thread.
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                JSONObject jsonObject = new JSONObject(result);

                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userJsonObject = jsonArray.getJSONObject(i);

                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");

                    friendPojo = new FriendPojo();
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    friendPojo.setUserId(likesUserId);
                    likesUserArrayList.add(friendPojo);

                    // Notifies the adapter after each appended user; it relies on
                    // likesUserListAdapter created by LikesUserListTask, which only creates one
                    // when the first page had at least one user.
                    likesUserListAdapter.notifyDataSetChanged();
                }

                // Updates the paging flag; "0" makes the next load-more request switch paging off.
                moreRecords = jsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sends a like or unlike for postId using actionType, userId and commentText, all read from
     * the shared fields when the task runs.
     */
    public class PostLikeTask extends AsyncTask<String, Void, String> {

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
            nameValuePairsList.add(new BasicNameValuePair("actionType", actionType));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("commentText", commentText));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);

            try {
                // The reply is expected as a JSON array of objects; each object's message is read
                // and discarded, and its success value overwrites the shared success field.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    jsonObject.getString("message");
                    success = jsonObject.getString("success");

                    // Both branches are empty, so the outcome changes nothing on screen; the like
                    // state was already applied before the request.
                    if (success.contentEquals("0")) {

                    } else {

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a report for postId with the signed-in userId and the typed description, all read from
     * the shared fields in the background.
     */
    class ReportPostTask extends AsyncTask<String, Void, String> {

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
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            nameValuePairsList.add(new BasicNameValuePair("description", description));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The reply is parsed like the like reply: success is stored and nothing on screen
                // changes.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    jsonObject.getString("message");
                    success = jsonObject.getString("success");

                    if (success.contentEquals("0")) {

                    } else {

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes a post on the server. Unlike the other tasks it fixes the post id at construction
     * time.
     */
    class DeletePostTask extends AsyncTask<String, Void, String> {

        /**
         * Field initializers run when new DeletePostTask() is called on the main thread, so this
         * copies postId at that moment, and later writes to postId by binds or clicks do not
         * change the id sent.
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
            nameValuePairsList.add(new BasicNameValuePair("postId", deletePostId));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The reply is parsed for its success flag only; the row was already removed from
                // the list before the request.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    jsonObject.getString("message");
                    success = jsonObject.getString("success");

                    if (success.contentEquals("0")) {

                    } else {

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a post's new privacy code, reading postId and privacy from the shared fields when the
     * task runs.
     */
    class PrivacyUpdateTask extends AsyncTask<String, Void, String> {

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
            nameValuePairsList.add(new BasicNameValuePair("privacy", privacy));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // The reply is parsed for its success flag only; the label was already changed
                // when the menu item was chosen.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);

                    jsonObject.getString("message");
                    success = jsonObject.getString("success");

                    if (success.contentEquals("0")) {

                    } else {

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Holds the text-only row's views and applies the shared font to the name, time and post text.
     * textLayout is the row's outer layout, which delete hides and bind shows again.
     */
    public class TextPostHolder extends RecyclerView.ViewHolder {

        TextView userNameTextView, nameTextView, timeTextView, postTextView, likesCountTextView, commentCountTextView, privacyTextView;
        ImageView profileImageView, likeImageView, postImageView;
        LinearLayout textLayout, privacyLayout, privacyButton;
        RelativeLayout likeButton, commentButton, moreButton;

        public TextPostHolder(View itemView) {
            super(itemView);

            textLayout = (LinearLayout) itemView.findViewById(R.id.textLayout);

            // Recreated from the asset for each holder and kept in the shared customFont field.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");

            profileImageView = (ImageView) itemView.findViewById(R.id.profileImageView);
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

            // Makes this row the most recent view, whose root context LikesListUserDialog uses.
            view = itemView;

        }
    }

    /**
     * Holds the text-with-image row's views, including the post image, and applies the shared font
     * to the name, time and post text.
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

            // Makes this row the most recent view for LikesListUserDialog.
            view = itemView;

        }
    }

    /**
     * Holds the text-with-video row's views, including the player that bind sets up with the video
     * URL, and applies the shared font to the name, time and post text.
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

            postTextView = (TextView) itemView.findViewById(R.id.postTextView);
            postTextView.setTypeface(customFont);
            // The player is set up on every bind with the post's rebuilt video URL, which the play
            // listener matches against.
            postVideoView = (JCVideoPlayerStandard) itemView.findViewById(R.id.postVideoView);
            moreButton = (RelativeLayout) itemView.findViewById(R.id.moreButton);


            privacyLayout = (LinearLayout) itemView.findViewById(R.id.privacyLayout);
            privacyButton = (LinearLayout) itemView.findViewById(R.id.privacyButton);
            privacyTextView = (TextView) itemView.findViewById(R.id.privacyTextView);


            // Makes this row the most recent view for LikesListUserDialog.
            view = itemView;

        }
    }


    /**
     * Holds the workout row's views and applies the shared font to the name, time, post text and
     * the three workout figures.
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

            // Makes this row the most recent view for LikesListUserDialog.
            view = itemView;
        }
    }

    /**
     * Holds the article row's views. It has no separate outer layout, so articleInfoLayout serves
     * as the part bind makes visible, delete hides, and a tap opens.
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

            // Makes this row the most recent view for LikesListUserDialog.
            view = itemView;
        }
    }

    /**
     * Holds the event row's views and applies the shared font to the header, time and event
     * details; eventShareLayout is the outer part that bind shows and delete hides.
     */
    public class EventPostHolder extends RecyclerView.ViewHolder {

        TextView userNameTextView, nameTextView, timeTextView, postTextView, eventTitleTextView, eventAddressTextView, freeTextView, eventTimeTextView, likesCountTextView, commentCountTextView, privacyTextView;
        ImageView eventImageView, profileImageView, likeImageView;
        LinearLayout privacyLayout, privacyButton;
        RelativeLayout eventDetailsInfoLayout, likeButton, commentButton, moreButton, eventShareLayout;


        public EventPostHolder(View itemView) {
            super(itemView);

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

            // Makes this row the most recent view for LikesListUserDialog.
            view = itemView;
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
