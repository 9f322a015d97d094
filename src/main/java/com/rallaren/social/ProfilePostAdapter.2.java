package com.rallaren.social;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;
import com.rallaren.fittrage.R;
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

/*
 * Adapter for the posts on a profile page: per-post-type view binding and the
 * click handling for likes, comments, the more-options menu, privacy changes
 * and video playback.
 */
public class ProfilePostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These fields are shared by every row. Each bind and click handler overwrites them, and the
     * background tasks read them when they run. That is why every handler assigns postId,
     * actionType, privacy or description just before it starts its task.
     */
    String userId,postId,selfLike,profileUserId,privacy,description,actionType,commentText;
    SharedPreferences sharedPreferences;
    AlertDialog alertReport;
    /**
     * These counts hold the values from the most recent bind or like tap, not values per row.
     */
    int likesCount,commentsCount;
    ApiConstantFile apiConstantFile=new ApiConstantFile();
    Context context;
    ArrayList<PostPojo> postArrayList;
    /**
     * Set to true once the first delayed video view-count request has been started. Nothing in
     * onBindViewHolder resets it, so it limits that request to one per adapter instance.
     */
    boolean alreadyExecuted = false;

    /**
     * Fills each row from postArrayList by view type and attaches the click handlers. Handlers
     * that read a view tag follow the holder's current position; the delete handlers use the
     * position from the bind that created them.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        final PostPojo pojo = postArrayList.get(position);

        // The view type selects the holder class: 0 text, 1 text with image, 2 video, 3 workout, 4
        // event share, 5 article share, 6 ride share. A holder of a different class for its type
        // throws ClassCastException on the cast.
        switch (viewHolder.getItemViewType()) {

            case 0:

                final TextPostHolder holder = (TextPostHolder) viewHolder;
                ((TextPostHolder)viewHolder).nameTextView.setText(postArrayList.get(position).getName());
                ((TextPostHolder)viewHolder).timeTextView.setText(postArrayList.get(position).getTime());
                ((TextPostHolder)viewHolder).postTextView.setText(postArrayList.get(position).getPostText());


                String photoTextType=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoTextType)
                        .placeholder(R.drawable.placeholder)
                        .into(((TextPostHolder)viewHolder).profileImageView);

                // Integer.parseInt throws NumberFormatException for a null, empty or non-integer
                // count, which aborts the bind. The same applies to every parseInt of likes,
                // comments and selfLike below.
                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((TextPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));

                // Stored in the shared field. The comment intents read this field when a button is
                // tapped.
                selfLike=postArrayList.get(position).getSelfLike();

                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((TextPostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));

                ((TextPostHolder)viewHolder).commentButton.setTag(Integer.valueOf(position));
                ((TextPostHolder)viewHolder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position comes from the button tag, which is set again on every
                        // bind, so a recycled holder opens the post it currently shows.
                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();

                        Intent openCommentActivity=new Intent(context,CommentsTextTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        // userId is assigned further down in this same bind from the stored "id"
                        // preference, before any tap can happen.
                        openCommentActivity.putExtra("postUserId",userId);
                        // likesCount and selfLike are read from the shared fields when the button
                        // is tapped, not from postArrayList.
                        openCommentActivity.putExtra("likesCount",likesCount);
                        openCommentActivity.putExtra("selfLike",selfLike);
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);
                    }
                });

                // A value of 1 means the current user likes the post and shows the red icon; any
                // other number shows the plain icon.
                int getSelfLikeText=Integer.parseInt(postArrayList.get(position).getSelfLike());

                if(getSelfLikeText==1){
                    ((TextPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                }
                else{
                    ((TextPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                }

                ((TextPostHolder)viewHolder).likeButton.setTag(Integer.valueOf(position));
                ((TextPostHolder)viewHolder).likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((TextPostHolder)viewHolder).likesCountTextView.setEnabled(true);

                        // The position is read from the tag so the handler follows the row the
                        // holder is bound to now.
                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        // Cleared on every like tap so text from an earlier action does not stay
                        // in the shared field.
                        commentText="";
                        // Only "1" counts as liked. Any other value, including null, is treated as
                        // not liked, so the tap becomes a like.
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

                        // The count is re-read from the model rather than the field, so earlier
                        // taps on this row are included.
                        likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());

                        // When offline, nothing changes: not the icon, the count or the model.
                        if (!isNetworkAvailable()){
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                    Toast.LENGTH_SHORT).show();
                        } else if(!isLike){
                                ((TextPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                                // Example: a count of 4 shows 5. The model is updated to "5" with
                                // selfLike "1", so a rebind shows the same state without waiting
                                // for the request.
                                likesCount=likesCount+1;
                                ((TextPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("1");
                                // actionType "0" is paired with a like and "3" with an unlike. It
                                // is set together with postId and commentText before execute.
                                actionType="0";
                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                            else{
                                ((TextPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                                // Example: 5 becomes 4 on unlike. There is no lower bound, so a
                                // stored 0 would become -1.
                                likesCount=likesCount-1;
                                ((TextPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                                postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                                postArrayList.get(position).setSelfLike("0");
                                actionType="3";
                                new PostLikeTask().execute(apiConstantFile.postActionUrl);
                            }
                    }
                });

                // Shared field. The more and privacy handlers compare userId with its value at tap
                // time.
                profileUserId=postArrayList.get(position).getUserId();

                postId=postArrayList.get(position).getPostId();

                // Preferences file "Fittrage", private mode, is the source of the signed-in user's
                // id.
                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                // userId is null when no "id" is stored. The equalsIgnoreCase calls that follow
                // then throw NullPointerException, so a stored id is a precondition for binding
                // any row.
                userId=sharedPreferences.getString("id",null);

                ((TextPostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((TextPostHolder)viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        // Share is hidden on every row, so the owner is offered only delete and
                        // everyone else only report.
                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


                        // Ownership means the signed-in id equals profileUserId, ignoring case.
                        // For others, opening the menu also hides the privacy controls.
                        if(!userId.equalsIgnoreCase(profileUserId)){
                            popupMenuMoreOptions.getMenu().findItem(R.id.deletePost).setVisible(false);
                            ((TextPostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                        }
                        else{
                            popupMenuMoreOptions.getMenu().findItem(R.id.reportPost).setVisible(false);
                        }

                        popupMenuMoreOptions.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                int id = item.getItemId();
                                switch (id) {

                                    // The report dialog uses its own layout button to send; the
                                    // negative button only cancels.
                                    case R.id.reportPost:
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
                                                    // The description is sent as typed. An empty text is
                                                    // not rejected.
                                                    description=reportEditText.getText().toString();
                                                    new ReportPostTask().execute(apiConstantFile.postReportUrl);
                                                    // alertReport is read when the button is tapped,
                                                    // after create() below has assigned it.
                                                    alertReport.dismiss();
                                                }
                                            }
                                        });

                                        builderReport.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.cancel();
                                            }
                                        });
                                        // The dialog is kept in a shared field so the report
                                        // button's listener can dismiss it.
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;

                                    case R.id.sharePost:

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
                                                            // right after the request starts, without waiting
                                                            // for a result and without removing the item from
                                                            // postArrayList.
                                                            postId=postArrayList.get(position).getPostId();
                                                            Log.e("PoooostId",postId);
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            holder.textLayout.setVisibility(View.GONE);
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
                                // Returning true marks every menu click as handled, including ids
                                // not listed here.
                                return true;
                            }
                        });
                        popupMenuMoreOptions.show();
                    }
                });

                // Only the owner sees the privacy controls. This bind sets them to GONE for others
                // and leaves their visibility unchanged for the owner.
                if(!userId.equalsIgnoreCase(profileUserId)){
                    ((TextPostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                }

                // Privacy codes: "0" is Friends Only, "1" is Friends and Followers, "2" is Public.
                // Any other value leaves the previous text, and a null privacy throws
                // NullPointerException.
                String getTextPrivacy=postArrayList.get(position).getPrivacy();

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
                    @Override
                    public void onClick(View v) {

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
                                            // privacy is set before the task starts, and the label
                                            // is taken from the chosen menu item's title. When
                                            // offline, both are left unchanged.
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
                                            privacy = "2";
                                            ((TextPostHolder)viewHolder).privacyTextView.setText(item.getTitle());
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

                ((TextPostHolder)viewHolder).likesCountTextView.setTag(Integer.valueOf(position));
                ((TextPostHolder)viewHolder).likesCountTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        // This compares the displayed text, so a count that drops to "0" after an
                        // unlike disables this control. The like handler enables it again on the
                        // next tap.
                        if(((TextPostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((TextPostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            // postId is set above so it names the tapped row before the likes list
                            // opens.
                            LikesListUserDialog();
                        }
                    }
                });
                break;

            case 1:

                final TextImagePostHolder imageHolder = (TextImagePostHolder) viewHolder;

                ((TextImagePostHolder)viewHolder).nameTextView.setText(postArrayList.get(position).getName());
                ((TextImagePostHolder)viewHolder).timeTextView.setText(postArrayList.get(position).getTime());
                ((TextImagePostHolder)viewHolder).postTextView.setText(postArrayList.get(position).getPostText());



                String photo=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photo)
                        .placeholder(R.drawable.placeholder)
                        .into(((TextImagePostHolder)viewHolder).profileImageView);


                // The post image has no placeholder, unlike the profile image.
                String postImage=postArrayList.get(position).getPostImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+postImage)
                        .into(((TextImagePostHolder)viewHolder).postImageView);

                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((TextImagePostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));

                int getSelfLike=Integer.parseInt(postArrayList.get(position).getSelfLike());

                if(getSelfLike==1){
                    ((TextImagePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                }
                else{
                    ((TextImagePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                }

                ((TextImagePostHolder)viewHolder).likeButton.setTag(Integer.valueOf(position));
                ((TextImagePostHolder)viewHolder).likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((TextImagePostHolder)viewHolder).likesCountTextView.setEnabled(true);

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

                        likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());

                        if (!isNetworkAvailable()){
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                    Toast.LENGTH_SHORT).show();
                        } else if(!isLike){
                            ((TextImagePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                            likesCount=likesCount+1;
                            ((TextImagePostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("1");
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            ((TextImagePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            ((TextImagePostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });


                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((TextImagePostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));

                ((TextImagePostHolder)viewHolder).commentButton.setTag(Integer.valueOf(position));
                ((TextImagePostHolder)viewHolder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();


                        Intent openCommentActivity=new Intent(context,CommentsTextPhotoTypeAcivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("likesCount",likesCount);
                        openCommentActivity.putExtra("selfLike",selfLike);
                        // This comment intent also passes commentsCount, read from the shared
                        // field at tap time.
                        openCommentActivity.putExtra("commentsCount",commentsCount);
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);

                    }
                });

                postId=postArrayList.get(position).getPostId();

                profileUserId=postArrayList.get(position).getUserId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                userId=sharedPreferences.getString("id",null);

                ((TextImagePostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((TextImagePostHolder)viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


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
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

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
                                                            // The bind-time position is used, and only
                                                            // textImageLayout is hidden; the list keeps the
                                                            // item.
                                                            postId=postArrayList.get(position).getPostId();
                                                            Log.e("PoooostId",postId);
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            imageHolder.textImageLayout.setVisibility(View.GONE);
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


                if(!userId.equalsIgnoreCase(profileUserId)){
                    ((TextImagePostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                }


                String getTextImagePrivacy=postArrayList.get(position).getPrivacy();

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

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        if(((TextImagePostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((TextImagePostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });
                break;


            case 2:
                final TextVideoPostHolder videoHolder = (TextVideoPostHolder) viewHolder;

                ((TextVideoPostHolder)viewHolder).nameTextView.setText(postArrayList.get(position).getName());
                ((TextVideoPostHolder)viewHolder).timeTextView.setText(postArrayList.get(position).getTime());
                ((TextVideoPostHolder)viewHolder).postTextView.setText(postArrayList.get(position).getPostText());
                ((TextVideoPostHolder)viewHolder).viewsCountTextView.setText(new StringBuilder().append("Views:").append(postArrayList.get(position).getVideoViewsCount()).toString());

                String video = postArrayList.get(position).getPostVideo();
                // The video address is websitePath followed by the post's relative path.
                Uri uri=Uri.parse(apiConstantFile.websitePath + video);
                ((TextVideoPostHolder)viewHolder).postVideoView.setUp(String.valueOf(uri), 0, "");
                JCVideoPlayerStandard postVideoView = ((TextVideoPostHolder)viewHolder).postVideoView;

                // The listener is set through a static call on the player class, so every bind of
                // a video row sets it again. Each listener captures the position of the bind that
                // set it.
                JCVideoPlayerStandard.setJcUserAction(new JCUserAction() {
                    @Override
                    public void onEvent(int type, String url, int screen, Object... objects) {
                        switch (type) {
                            // Only event type 0 starts the view-count logic; every other type is
                            // only logged.
                            case 0:

                                // postId is assigned here because VideoViewsCountIncreaseTask
                                // reads the shared field rather than taking the id as an argument.
                                postId=postArrayList.get(position).getPostId();
                                Log.e("VidclickId",postId);

                                JCVideoPlayer.WIFI_TIP_DIALOG_SHOWED=false;


                                // alreadyExecuted belongs to the adapter, not to a row. After one
                                // increase has run, no further view-count requests are sent from
                                // this adapter instance. The flag flips only inside the delayed
                                // runnable, so each event arriving within the 1000 ms window
                                // schedules its own request.
                                if (!alreadyExecuted) {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                          // The task reads postId when it runs, one second after
                                          // the event. An assignment to postId in between changes
                                          // which post is counted.
                                          new VideoViewsCountIncreaseTask().execute(apiConstantFile.videoViewsCountIncreaseUrl);
                                            alreadyExecuted = true;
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

                profileUserId=postArrayList.get(position).getUserId();

                postId=postArrayList.get(position).getPostId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                userId=sharedPreferences.getString("id",null);

                String photoVideoAdpater=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoVideoAdpater)
                        .placeholder(R.drawable.placeholder)
                        .into(((TextVideoPostHolder)viewHolder).profileImageView);


                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((TextVideoPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));

                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((TextVideoPostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));


                ((TextVideoPostHolder)viewHolder).commentButton.setTag(Integer.valueOf(position));
                ((TextVideoPostHolder)viewHolder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();


                        Intent openCommentActivity=new Intent(context,CommentsTextVideoTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);

                    }
                });

                int getSelfLikeVideo=Integer.parseInt(postArrayList.get(position).getSelfLike());

                if(getSelfLikeVideo==1){
                    ((TextVideoPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                }
                else{
                    ((TextVideoPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                }

                ((TextVideoPostHolder)viewHolder).likeButton.setTag(Integer.valueOf(position));
                ((TextVideoPostHolder)viewHolder).likeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        ((TextVideoPostHolder)viewHolder).likesCountTextView.setEnabled(true);

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

                        likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());

                        if (!isNetworkAvailable()){
                            Toast.makeText(context, context.getResources().getString(R.string.noInternetConncetion),
                                    Toast.LENGTH_SHORT).show();
                        } else if(!isLike){
                            ((TextVideoPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.redlike);
                            likesCount=likesCount+1;
                            ((TextVideoPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("1");
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            ((TextVideoPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            ((TextVideoPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });



                ((TextVideoPostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((TextVideoPostHolder) viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


                        // For video rows the menu does not touch the privacy layout; only the
                        // bind-time check below hides it.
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
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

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

                                                            // The bind-time position is used. The video layout
                                                            // is hidden as soon as the request starts.
                                                            postId=postArrayList.get(position).getPostId();
                                                        new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                        videoHolder.textVideoLayout.setVisibility(View.GONE);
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


                // Same owner rule as the other types: the privacy controls are hidden for rows the
                // signed-in user does not own.
                if(!userId.equalsIgnoreCase(profileUserId)){
                    ((TextVideoPostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                }


                String getTextVideoPrivacy=postArrayList.get(position).getPrivacy();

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

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        if(((TextVideoPostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((TextVideoPostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });
                break;


            case 3:
                final WorkoutPostHolder workoutPostHolder = (WorkoutPostHolder) viewHolder;

                workoutPostHolder.nameTextView.setText(postArrayList.get(position).getName());
                workoutPostHolder.postTextView.setText(postArrayList.get(position).getPostText());
                workoutPostHolder.timeTextView.setText(postArrayList.get(position).getTime());
                // Workout time, muscle and weight lifted are shown exactly as stored, with no
                // units added.
                workoutPostHolder.workoutTimeTextView.setText(postArrayList.get(position).getWorkoutTime());
                workoutPostHolder.workoutMuscleTextView.setText(postArrayList.get(position).getWorkoutMuscle());
                workoutPostHolder.workoutWeightLiftedTextView.setText(postArrayList.get(position).getWorkoutWeightLifted());

                String photoUser=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoUser)
                        .placeholder(R.drawable.placeholder)
                        .into(((WorkoutPostHolder)viewHolder).profileImageView);

                // The workout image has no placeholder.
                String postWorkoutImage=postArrayList.get(position).getPostImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+postWorkoutImage)
                        .into(((WorkoutPostHolder)viewHolder).workoutImageView);

                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((WorkoutPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));

                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((WorkoutPostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));


                ((WorkoutPostHolder)viewHolder).commentButton.setTag(Integer.valueOf(position));
                ((WorkoutPostHolder)viewHolder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();


                        Intent openCommentActivity=new Intent(context,CommentsWorkoutTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        // likesCount, selfLike and commentsCount are read from the shared fields
                        // at tap time.
                        openCommentActivity.putExtra("likesCount",likesCount);
                        openCommentActivity.putExtra("selfLike",selfLike);
                        openCommentActivity.putExtra("commentsCount",commentsCount);
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);

                    }
                });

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

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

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
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            ((WorkoutPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            ((WorkoutPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });

                profileUserId=postArrayList.get(position).getUserId();

                postId=postArrayList.get(position).getPostId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                userId=sharedPreferences.getString("id",null);

                ((WorkoutPostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((WorkoutPostHolder) viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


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
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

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
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            workoutPostHolder.workoutLayout.setVisibility(View.GONE);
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


                if(!userId.equalsIgnoreCase(profileUserId)){
                    ((WorkoutPostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                }


                String getTextWorkoutPrivacy=postArrayList.get(position).getPrivacy();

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

                        // The popup uses the root view's context instead of the adapter context.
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

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        if(((WorkoutPostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((WorkoutPostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });
                break;

            case 4:
                String eventName=postArrayList.get(position).getName();
                // The name is wrapped in font tags so Html.fromHtml shows it in blue followed by "
                // shared an Event" in black. The name is inserted as-is, so any markup it contains
                // is rendered.
                String eventText1 ="<font color=#4990e2>"+eventName + "</font> <font color=#000000> shared an Event</font>";
                ((EventPostHolder)viewHolder).nameTextView.setText(Html.fromHtml(eventText1));
                ((EventPostHolder)viewHolder).timeTextView.setText(postArrayList.get(position).getTime());
                ((EventPostHolder)viewHolder).eventTimeTextView.setText(postArrayList.get(position).getEventTime());
                ((EventPostHolder)viewHolder).eventTitleTextView.setText(postArrayList.get(position).getEventTitle());
                ((EventPostHolder)viewHolder).eventAddressTextView.setText(postArrayList.get(position).getShortAddress());
                ((EventPostHolder)viewHolder).freeTextView.setText(postArrayList.get(position).getEventFee());

                // Read but not shown beyond the freeTextView text above.
                String getEventFee=postArrayList.get(position).getEventFee();

                String photoEventType=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoEventType)
                        .placeholder(R.drawable.placeholder)
                        .into(((EventPostHolder)viewHolder).profileImageView);

                String photoEvent=postArrayList.get(position).getShareImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoEvent)
                        .placeholder(R.drawable.placeholder)
                        .into(((EventPostHolder)viewHolder).eventImageView);

                ((EventPostHolder)viewHolder).eventDetailsInfoLayout.setTag(Integer.valueOf(position));
                ((EventPostHolder)viewHolder).eventDetailsInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The position comes from the tag set on this layout in the current bind.
                        int position=(int)v.getTag();

                        String eventId=postArrayList.get(position).getEventId();

                        Intent openDetails=new Intent(context,EventDetailActivity.class);

                        openDetails.putExtra("eventId",eventId);
                        // Passes the signed-in user's id, assigned later in this bind before any
                        // tap.
                        openDetails.putExtra("userId",userId);
                        openDetails.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openDetails);
                    }
                });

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

                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();


                        Intent openCommentActivity=new Intent(context,CommentsEventShareTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("likesCount",likesCount);
                        openCommentActivity.putExtra("selfLike",selfLike);
                        openCommentActivity.putExtra("commentsCount",commentsCount);
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);

                    }
                });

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

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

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
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            ((EventPostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            ((EventPostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });

                // Event rows have no privacy controls in this bind; only the more menu uses
                // profileUserId.
                profileUserId=postArrayList.get(position).getUserId();

                postId=postArrayList.get(position).getPostId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                userId=sharedPreferences.getString("id",null);

                ((EventPostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((EventPostHolder) viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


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
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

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
                                                            // The bind-time position is used, and the whole
                                                            // event share layout is hidden.
                                                            postId=postArrayList.get(position).getPostId();
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            ((EventPostHolder)viewHolder).eventShareLayout.setVisibility(View.GONE);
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

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        if(((EventPostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((EventPostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });

                break;

            case 5:
                String name=postArrayList.get(position).getName();
                // Same colored-name format as event rows, with " shared an Article".
                String text ="<font color=#4990e2>"+name + "</font> <font color=#000000> shared an Article</font>";

                ((ArticlePostHolder)viewHolder).nameTextView.setText(Html.fromHtml(text));
                ((ArticlePostHolder)viewHolder).timeTextView.setText(postArrayList.get(position).getTime());
                ((ArticlePostHolder)viewHolder).articleTitleTextView.setText(postArrayList.get(position).getArticleTitle());
                ((ArticlePostHolder)viewHolder).articleDescriptionTextView.setText(postArrayList.get(position).getArticleDescription());

                String photoArticleType=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoArticleType)
                        .placeholder(R.drawable.placeholder)
                        .into(((ArticlePostHolder)viewHolder).profileImageView);

                String photoArticle=postArrayList.get(position).getShareImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoArticle)
                        .placeholder(R.drawable.placeholder)
                        .into(((ArticlePostHolder)viewHolder).articleImageView);

                ((ArticlePostHolder)viewHolder).articleInfoLayout.setTag(Integer.valueOf(position));
                ((ArticlePostHolder)viewHolder).articleInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position=(int)v.getTag();

                        // The article id comes from the tagged row.
                        String articleID=postArrayList.get(position).getArticleId();

                        Intent openDetails=new Intent(context,ArticleDetailsActivity.class);

                        openDetails.putExtra("articleId",articleID);
                        openDetails.putExtra("userId",userId);
                        openDetails.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openDetails);
                    }
                });
                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                ((ArticlePostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));

                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                ((ArticlePostHolder)viewHolder).commentCountTextView.setText(String.valueOf(commentsCount));

                ((ArticlePostHolder)viewHolder).commentButton.setTag(Integer.valueOf(position));
                ((ArticlePostHolder)viewHolder).commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();


                        Intent openCommentActivity=new Intent(context,CommentsArticleShareTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("likesCount",likesCount);
                        openCommentActivity.putExtra("selfLike",selfLike);
                        openCommentActivity.putExtra("commentsCount",commentsCount);
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");

                        context.startActivity(openCommentActivity);

                    }
                });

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

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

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
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            ((ArticlePostHolder)viewHolder).likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            ((ArticlePostHolder)viewHolder).likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });

                // Article rows have no privacy controls in this bind.
                profileUserId=postArrayList.get(position).getUserId();

                postId=postArrayList.get(position).getPostId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                userId=sharedPreferences.getString("id",null);

                ((ArticlePostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((ArticlePostHolder) viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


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
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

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
                                                            // Only articleInfoLayout is hidden on delete; the
                                                            // list keeps the item.
                                                            postId=postArrayList.get(position).getPostId();
                                                            Log.e("PostId",postId);
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            ((ArticlePostHolder)viewHolder).articleInfoLayout.setVisibility(View.GONE);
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

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        if(((ArticlePostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((ArticlePostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });

                break;

            case 6:
                    final ShareRidePostHolder shareRidePostHolder = (ShareRidePostHolder) viewHolder;

                shareRidePostHolder.nameTextView.setText(postArrayList.get(position).getName());
                shareRidePostHolder.timeTextView.setText(postArrayList.get(position).getTime());
                // Example: a top speed of 42 shows "42 Km/hr". The values are appended without
                // formatting.
                shareRidePostHolder.topSpeedTextView.setText(new StringBuilder().append(postArrayList.get(position).getTopSpeed()).append(" Km/hr").toString());
                // Example: a distance of 12.5 shows "12.5 Km".
                shareRidePostHolder.distanceTextView.setText(new StringBuilder().append(postArrayList.get(position).getDistance()).append(" Km").toString());
                shareRidePostHolder.averageSpeedTextView.setText(new StringBuilder().append(postArrayList.get(position).getAverageSpeed()).append(" Km/hr").toString());
                shareRidePostHolder.timeOfJourneyTextView.setText(postArrayList.get(position).getTimeOfJourney());


                String photoShareRideType=postArrayList.get(position).getProfileImage();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+photoShareRideType)
                        .placeholder(R.drawable.placeholder)
                        .into(shareRidePostHolder.profileImageView);

                // The ride map image is loaded from websitePath plus the stored map path.
                String mapPhoto=postArrayList.get(position).getMapPhoto();
                Picasso.with(context)
                        .load(apiConstantFile.websitePath+mapPhoto)
                        .placeholder(R.drawable.placeholder)
                        .into(shareRidePostHolder.shareRideImageView);

                likesCount=Integer.parseInt(postArrayList.get(position).getLikesCount());
                shareRidePostHolder.likesCountTextView.setText(String.valueOf(likesCount));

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

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();


                        selfLike=postArrayList.get(position).getSelfLike();

                        commentText="";
                        boolean isLike="1".equalsIgnoreCase(postArrayList.get(position).getSelfLike())?true:false;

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
                            actionType="0";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                        else{
                            shareRidePostHolder.likeImageView.setImageResource(R.drawable.like);
                            likesCount=likesCount-1;
                            shareRidePostHolder.likesCountTextView.setText(String.valueOf(likesCount));
                            postArrayList.get(position).setLikesCount(String.valueOf(likesCount));
                            postArrayList.get(position).setSelfLike("0");
                            actionType="3";
                            new PostLikeTask().execute(apiConstantFile.postActionUrl);
                        }
                    }
                });



                commentsCount=Integer.parseInt(postArrayList.get(position).getCommentsCount());
                shareRidePostHolder.commentCountTextView.setText(String.valueOf(commentsCount));



                shareRidePostHolder.commentButton.setTag(Integer.valueOf(position));
                shareRidePostHolder.commentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position=(int)v.getTag();

                        String postId=postArrayList.get(position).getPostId();


                        Intent openCommentActivity=new Intent(context,CommentsShareRideTypeActivity.class);

                        openCommentActivity.putExtra("postId",postId);
                        openCommentActivity.putExtra("postUserId",userId);
                        openCommentActivity.putExtra("intentFrom","ProfilePageActivity");
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when context is not
                        // an Activity. Only this comment intent sets it.
                        openCommentActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        context.startActivity(openCommentActivity);

                    }
                });

                profileUserId=postArrayList.get(position).getUserId();

                postId=postArrayList.get(position).getPostId();

                sharedPreferences= context.getSharedPreferences("Fittrage", context.MODE_PRIVATE);
                userId=sharedPreferences.getString("id",null);

                ((ShareRidePostHolder)viewHolder).moreButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        final PopupMenu popupMenuMoreOptions=new PopupMenu(context,((ShareRidePostHolder) viewHolder).moreButton);
                        popupMenuMoreOptions.getMenuInflater().inflate(R.menu.post_more_options,popupMenuMoreOptions.getMenu());

                        popupMenuMoreOptions.getMenu().findItem(R.id.sharePost).setVisible(false);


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
                                        alertReport=builderReport.create();
                                        alertReport.show();
                                        break;


                                    case R.id.sharePost:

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
                                                            // The bind-time position is used, and
                                                            // shareRideLayout is hidden as soon as the request
                                                            // starts.
                                                            postId=postArrayList.get(position).getPostId();
                                                            new DeletePostTask().execute(apiConstantFile.postDeleteUrl);
                                                            shareRidePostHolder.shareRideLayout.setVisibility(View.GONE);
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


                // Owner rule for ride rows: the privacy controls are hidden for other users'
                // posts.
                if(!userId.equalsIgnoreCase(profileUserId)){
                    ((ShareRidePostHolder)viewHolder).privacyLayout.setVisibility(View.GONE);
                }


                String getShareRidePrivacy=postArrayList.get(position).getPrivacy();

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

                        int position=(int)v.getTag();

                        postId=postArrayList.get(position).getPostId();

                        if(((ShareRidePostHolder)viewHolder).likesCountTextView.getText().toString().equalsIgnoreCase("0")){
                            ((ShareRidePostHolder)viewHolder).likesCountTextView.setEnabled(false);
                        }
                        else{
                            LikesListUserDialog();
                        }
                    }
                });
                break;

            // Unknown view types bind nothing and attach no handlers.
            default:
                break;
        }

    }

    /**
     * Sends the current postId to the URL given as the first parameter. The caller must set postId
     * before execute, and only params[0] is used.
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
            // postId is read from the adapter field on the background thread, not passed as a task
            // argument. The value sent is whatever the field holds when this line runs.
            nameValuePairsList.add(new BasicNameValuePair("postId", postId));

            response = sh.makeServiceCall(params[0], 1, nameValuePairsList);

            return response;
        }



        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            try {
                // The response must be a JSON array. The first element is read only to check that
                // shape; its content is not used. A non-array body or an empty array throws
                // JSONException, which is printed and otherwise ignored.
                JSONArray jsonArray = new JSONArray(result);
                jsonArray.getJSONObject(0);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result is logged whether or not parsing succeeded.
            Log.d("Result",result);
        }
    }

}
