/*
 * Binds a list of ArticlePojo items to card views in a RecyclerView and wires four actions on each
 * card: a like toggle, opening the detail screen, sharing to the timeline after a confirmation
 * dialog, and a dialog listing the users who liked the article. Network calls run in AsyncTask
 * subclasses that pass a URL to ServiceHandler.makeServiceCall with GET and parse the JSON reply
 * on the UI thread. Adapter fields act as shared state between click handlers and tasks: userId
 * comes from the "Fittrage" shared preferences during binding, and articleId, count and
 * moreRecords are set before the likes-list tasks read them. The likes dialog first runs
 * LikesUserListTask, which creates the inner adapter, and later pages go through
 * LoadMoreLikesUserListTask, which appends to the same list.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;
import com.rallaren.social.likesUserListAdapters.LikesUserListArticleAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleAdapter extends RecyclerView.Adapter<ArticleAdapter.MyViewHolder> {
    SharedPreferences sharedPreferences;
    static ProgressDialog progressDialog;
    /**
     * Name of the preferences file read in onBindViewHolder to get the logged-in user id under the
     * key "id".
     */
    public static final String MyPREFERENCES = "Fittrage";

    /**
     * JSON key read from each object of a like or share reply; its value is stored in the success
     * field.
     */
    private static final String Success = "success";
    String success;
    /**
     * userId is refreshed from preferences on every bind and sent with like, share and detail
     * requests; likesUserId holds the last user id parsed from a likes page.
     */
    String userId, likesUserId; //user id
    /**
     * Article whose likers are listed; set by the share and likes-count click handlers and read by
     * both likes-list tasks on their background thread.
     */
    String articleId; //article id
    String selfLike; //islike = 1
    String actionType; //like=0 dislike=1
    String id;
    /**
     * Value sent as "count" in likes-list requests; it starts at the R.string.count value and
     * grows by that value on each load-more.
     */
    String count;
    /**
     * Last "moreRecords" value from a likes-list reply; "0" makes onLoadMore turn paging off.
     */
    String moreRecords;
    /**
     * Like count of the tapped article, parsed from its stored string, changed by one and written
     * back to the item.
     */
    int likesCountAll;
    IRecyclerView likesUserRecyclerView;
    LinearLayoutManager verticalLayoutManager;
    ApiConstantFile apiConstantFile = new ApiConstantFile();
    Context context;
    ArrayList<ArticlePojo> articleArrayList;
    /**
     * Users shown in the likes dialog; replaced with an empty list each time the dialog opens,
     * then filled by the tasks.
     */
    ArrayList<FriendPojo> likesUserArrayList;
    FriendPojo friendPojo;
    Typeface customFont;
    LikesUserListArticleAdapter likesUserListAdapter;
    AlertDialog.Builder mDialog;
    /**
     * Holds the most recently created dialog, either the share confirmation or the likes list; the
     * share dialog's show listener reads it to colour its positive button.
     */
    AlertDialog alert;
    /**
     * Item view of the most recently created holder; LikesListUserDialog uses its root view's
     * context to build the dialog.
     */
    View view;

    /**
     * Keeps the caller's list itself rather than a copy, so like-count and selfLike changes made
     * by the click handler are written into the caller's ArticlePojo objects.
     */
    public ArticleAdapter(Context context, ArrayList<ArticlePojo> articleArrayList) {
        this.context = context;
        this.articleArrayList = articleArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates custom_article_list_items without attaching it to the parent, which
        // RecyclerView does itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_article_list_items, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Fills one card from the item at position and attaches listeners; the like, share and
        // card listeners read the position back from the view tag at click time.
        final String creatorName, title, viewsCount, likesCount, sharesCount, description, articleID, createdHours, photo;

        // Preferences are read on every bind, so cards bound later pick up a changed user id; a
        // missing "id" leaves userId null.
        sharedPreferences = context.getSharedPreferences(MyPREFERENCES,Context.MODE_PRIVATE);
        userId = sharedPreferences.getString("id",null);

        creatorName = articleArrayList.get(position).getCreatorName();
        title = articleArrayList.get(position).getArticleTitle();
        viewsCount = articleArrayList.get(position).getViewsCount();
        likesCount = articleArrayList.get(position).getLikesCount();
        sharesCount = articleArrayList.get(position).getSharesCount();
        description = articleArrayList.get(position).getArticleDescription();
        createdHours = articleArrayList.get(position).getCreatedHours();
        photo = articleArrayList.get(position).getArticleImage();
        articleID = articleArrayList.get(position).getArticleId();
        Log.e("articleIdFisrtlllll", articleID);
        String selfLike = articleArrayList.get(position).getSelfLike();
        // A selfLike of "1" in any letter case means the current user liked the article; any other
        // value, including null, shows the plain icon.
        if ("1".equalsIgnoreCase(selfLike)) {
            holder.likeButtonImageView.setImageResource(R.drawable.redlike);
        } else {
            holder.likeButtonImageView.setImageResource(R.drawable.like);
        }
        holder.articleNameTextView.setText(creatorName);
        holder.articleTimeTextView.setText(createdHours);
        // The stored image path is appended to websitePath; the placeholder shows while Picasso
        // loads it.
        Picasso.with(context).load(apiConstantFile.websitePath + photo).placeholder(R.drawable.placeholder).into(holder.articleImageView);
        holder.articleTitleTextView.setText(title);
        holder.articleDescriptionTextView.setText(description);
        holder.viewsCountTextView.setText(viewsCount);
        holder.likesCountTextView.setText(likesCount);
        holder.sharesCountTextView.setText(sharesCount);
        // The article's JSON array is captured here and sent as a string extra when the card is
        // tapped.
        final JSONArray jsonArray = articleArrayList.get(position).getJsonArray();
        Log.e("articleObject", String.valueOf(articleArrayList.get(position).getArticleJsonObject()));
        // The position is stored as a tag because holders are reused; the handler reads the tag
        // set by the latest bind of this holder.
        holder.likeButton.setTag(position);
        holder.likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isLike;
                int position = (int) v.getTag();

                // Re-enables the count view, which the likes-count handler disables when the count
                // reads "0", so after a like it can open the likes dialog.
                holder.likesCountTextView.setEnabled(true);

                if ("1".equalsIgnoreCase(articleArrayList.get(position).getSelfLike())) {
                    isLike = true;
                } else {
                    isLike = false;
                }
                // Example: with likesCount "5" and selfLike "0", a tap turns the heart red, shows
                // 6, stores "6" and selfLike "1", then sends actionType=0; a second tap goes back
                // to 5 and sends actionType=1. A non-numeric count throws NumberFormatException
                // here.
                likesCountAll = Integer.parseInt(articleArrayList.get(position).getLikesCount());
                // Offline, the tap only shows a toast: the icon, count and stored item stay as
                // they were and no request runs.
                if (!isNetworkAvailable()) {
                    Toast.makeText(context,context.getResources().getString(R.string.noInternetConncetion) , Toast.LENGTH_SHORT).show();
                } else {
                    if (!isLike) { //like=0 dislike=1
                        // The card and the stored item change at once, before the request runs;
                        // ArticleLikeTask only records the reply's success value and does not
                        // touch them.
                        holder.likeButtonImageView.setImageResource(R.drawable.redlike);
                        likesCountAll++;
                        holder.likesCountTextView.setText(String.valueOf(likesCountAll));
                        articleArrayList.get(position).setLikesCount(String.valueOf(likesCountAll));
                        articleArrayList.get(position).setSelfLike("1");
                        ArticleLikeTask likeTask = new ArticleLikeTask();
                        // actionType 0 means like and 1 means dislike, matching the field comment.
                        // All parameters go in the query string, and the parameter list stays
                        // empty.
                        likeTask.execute(apiConstantFile.articlesLikeCountUrl + "?articleId="+articleID+"&actionType=0&userId="+userId+"&");
                    } else {
                        holder.likeButtonImageView.setImageResource(R.drawable.like);
                        likesCountAll--;
                        holder.likesCountTextView.setText(String.valueOf(likesCountAll));
                        articleArrayList.get(position).setLikesCount(String.valueOf(likesCountAll));
                        articleArrayList.get(position).setSelfLike("0");
                        ArticleLikeTask likeTask = new ArticleLikeTask();
                        likeTask.execute(apiConstantFile.articlesLikeCountUrl+ "?articleId="+articleID+"&actionType=1&userId="+userId+"&");
                    }
                }
            }
        });
        holder.artcleCardView.setTag(position);
        holder.artcleCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the article id for the tapped position at click time.
                int position = (int) view.getTag();
                String articleID = articleArrayList.get(position).getArticleId();

                Intent openDetails = new Intent(context, ArticleDetailsActivity.class);
                // Extras hand the details screen the article id, user id, a source tag of
                // "ArticleActivity", the article JSON as text and the list position.
                openDetails.putExtra("articleId", articleID);
                openDetails.putExtra("userId", userId);
                openDetails.putExtra("intentFrom", "ArticleActivity");
                // String.valueOf turns a null array into the text "null" rather than throwing.
                openDetails.putExtra("jsonArray", String.valueOf(jsonArray));
                openDetails.putExtra("position", position);
                context.startActivity(openDetails);
            }
        });
        holder.shareButton.setTag(position);
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // The article id is captured here and passed to ShareArticlesTask, so it shares
                // the article whose share button opened this dialog.
                articleId = articleArrayList.get(position).getArticleId();
                // The final local keeps this value even if another card's handler overwrites the
                // shared articleId field before YES is pressed.
                final String shareArticleId = articleId;
                //Open dialog for share
                mDialog = new AlertDialog.Builder(v.getRootView().getContext());
                mDialog.setTitle("Article  Share");
                mDialog.setMessage("Do you want to Share this Article to Timeline");
                mDialog.setPositiveButton("YES PLEASE", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Network is checked when YES is pressed, not when the dialog opens; in
                        // both cases the dialog closes afterwards.
                        if (!isNetworkAvailable()) {
                            Toast.makeText(context,context.getResources().getString(R.string.noInternetConncetion) , Toast.LENGTH_SHORT).show();
                        } else
                        {
                            ShareArticlesTask shareArticlesTask = new ShareArticlesTask();
                            // params[0] is the URL and params[1] the article id, matching
                            // ShareArticlesTask.doInBackground.
                            shareArticlesTask.execute(apiConstantFile.postShareArticlesUrl, shareArticleId);
                        }
                        dialog.cancel();
                    }
                });
                mDialog.setNegativeButton("OOPS", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                alert = mDialog.create();
                // AlertDialog creates its buttons only when shown, so the positive button is
                // coloured in the show listener rather than right after create.
                alert.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.lightBlueColor));

                    }
                });
                alert.show();
            }
        });

        holder.likesCountTextView.setTag(position);
        // Enabled on each bind to clear a disabled state left from another article shown earlier
        // in this reused holder.
        holder.likesCountTextView.setEnabled(true);
        holder.likesCountTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared articleId that both likes-list tasks send; this handler uses the
                // position captured at bind time, not the tag.
                articleId = articleArrayList.get(position).getArticleId();
                // A count of "0" disables the view instead of opening an empty list; the like
                // handler re-enables it.
                if (holder.likesCountTextView.getText().toString().equalsIgnoreCase("0")) {
                    holder.likesCountTextView.setEnabled(false);
                } else {
                    LikesListUserDialog();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return articleArrayList.size();
    }

    /**
     * Returns false both when there is no active network, where getActiveNetworkInfo returns null,
     * and when one exists but is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Looks up each card view once per inflated item so binding only sets values.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView artcleCardView;
        ImageView articleImageView, likeButtonImageView;
        TextView articleNameTextView, articleTimeTextView, articleTitleTextView, articleDescriptionTextView,
                likesCountTextView, viewsCountTextView, sharesCountTextView;
        RelativeLayout likeButton, shareButton;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The font is loaded from assets for every new holder and kept in the adapter field
            // customFont; a missing asset makes createFromAsset throw.
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
            artcleCardView = (CardView) itemView.findViewById(R.id.artcleCardView);
            articleImageView = (ImageView) itemView.findViewById(R.id.articleImageView);
            articleNameTextView = (TextView) itemView.findViewById(R.id.articleNameTextView);
            articleNameTextView.setTypeface(customFont);
            articleTimeTextView = (TextView) itemView.findViewById(R.id.articleTimeTextView);
            articleTimeTextView.setTypeface(customFont);
            articleTitleTextView = (TextView) itemView.findViewById(R.id.articleTitleTextView);
            articleTitleTextView.setTypeface(customFont);
            articleDescriptionTextView = (TextView) itemView.findViewById(R.id.articleDescriptionTextView);
            articleDescriptionTextView.setTypeface(customFont);
            viewsCountTextView = (TextView) itemView.findViewById(R.id.viewsCountTextView);
            viewsCountTextView.setTypeface(customFont);
            likesCountTextView = (TextView) itemView.findViewById(R.id.likesCountTextView);
            likesCountTextView.setTypeface(customFont);
            sharesCountTextView = (TextView) itemView.findViewById(R.id.sharesCountTextView);
            sharesCountTextView.setTypeface(customFont);
            likeButtonImageView = (ImageView) itemView.findViewById(R.id.likeButtonImageView);
            likeButton = (RelativeLayout) itemView.findViewById(R.id.likeButton);
            shareButton = (RelativeLayout) itemView.findViewById(R.id.shareButton);
            // Each new holder overwrites the adapter's view field, so the last created item view
            // serves as the dialog anchor.
            view = itemView;



        }
    }

    /**
     * Sends a like or unlike request whose whole URL, query included, arrives as params[0].
     */
    public class ArticleLikeTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // Expects a JSON array of objects that each hold "message" and "success"; the last
                // object's success value is kept, and a malformed reply or a missing key only
                // prints the stack trace.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString("message");
                    success = jsonObject.getString(Success);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the article id passed as params[1] and userId to share the article to the timeline.
     */
    public class ShareArticlesTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            Log.i("TAG", "URL : " + params[0]);
            ServiceHandler sh = new ServiceHandler();
            List<NameValuePair> nameValuePairsList = new ArrayList<NameValuePair>();
            nameValuePairsList.add(new BasicNameValuePair("articleId", params[1]));
            nameValuePairsList.add(new BasicNameValuePair("userId", userId));
            // The two pairs go to ServiceHandler with GET; how they are encoded is up to
            // ServiceHandler.
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // Same reply shape as the like task; only the success field changes, and the
                // card's share count is left as it was.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String message = jsonObject.getString("message");
                    success = jsonObject.getString(Success);
                    if (success.contentEquals("0")) {
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens a dialog listing users who liked the article in articleId and sets up paging;
     * articleId must be set first, as the likes-count handler does.
     */
    public void LikesListUserDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(view.getRootView().getContext());
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.custom_likes_user_list_dialog, null);
        alertDialog.setView(convertView);
        // The dialog is shown before any data arrives; the list fills in when LikesUserListTask
        // finishes.
        alert = alertDialog.show();
        likesUserRecyclerView = (IRecyclerView) convertView.findViewById(R.id.likesUserRecyclerView);
        // A fresh list on each open so names from a previous dialog are not shown again.
        likesUserArrayList = new ArrayList<FriendPojo>();
        if (!isNetworkAvailable()) {
            Toast.makeText(context,context.getResources().getString(R.string.noInternetConncetion) ,
                    Toast.LENGTH_SHORT).show();
        } else {
            // Resets count to the base value each time the dialog opens, so paging restarts from
            // the first page.
            count = context.getResources().getString(R.string.count); //Get count from strings.xml
            LikesUserListTask likesUserListTask = new LikesUserListTask();
            // Only the URL is passed: articleId and count are read from the fields on the
            // background thread.
            likesUserListTask.execute(apiConstantFile.likesArticleUserListUrl);
        }
        likesUserRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (!isNetworkAvailable()) {
                    Toast.makeText(context,context.getResources().getString(R.string.noInternetConncetion) ,
                            Toast.LENGTH_SHORT).show();
                } else
                    /**** "0" means no more records: stop loading more ****/
                    if ("0".equalsIgnoreCase(moreRecords)) {
                        likesUserRecyclerView.setLoadMoreEnabled(false);
                    } else {
                        // Example: if R.string.count holds "10", the first request sends count=10,
                        // the first load-more 20 and the next 30, so count is the running total
                        // requested. A non-numeric resource throws NumberFormatException.
                        int countInt = Integer.parseInt(count) + Integer.parseInt(context.getResources().getString(R.string.count));
                        count = String.valueOf(countInt);
                        Log.e("CountPlus", count);
                        LoadMoreLikesUserListTask loadMoreLikesUserListTask = new LoadMoreLikesUserListTask();
                        // Results are appended to likesUserArrayList and shown through the adapter
                        // that LikesUserListTask created.
                        loadMoreLikesUserListTask.execute(apiConstantFile.likesArticleUserListUrl);
                    }
            }
        });
    }

    /**
     * Fetches a later page of likers for the shared articleId and count and appends them to the
     * dialog's list.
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
            nameValuePairsList.add(new BasicNameValuePair("articleId", articleId));
            nameValuePairsList.add(new BasicNameValuePair("count", count));
            String res = sh.makeServiceCall(params[0], ServiceHandler.GET, nameValuePairsList);
            return res;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d("Result", result);
            try {
                // The reply is an object with a "users" array, each entry holding userId,
                // firstName, lastName and photo, plus a "moreRecords" string.
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.getJSONArray("users");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject userJsonObject = jsonArray.getJSONObject(i);
                    likesUserId = userJsonObject.getString("userId");
                    String firstName = userJsonObject.getString("firstName");
                    String lastName = userJsonObject.getString("lastName");
                    friendPojo = new FriendPojo();
                    friendPojo.setUserId(likesUserId);
                    friendPojo.setName(firstName + " " + lastName);
                    friendPojo.setPhoto(userJsonObject.getString("photo"));
                    likesUserArrayList.add(friendPojo);
                    // The adapter is notified after every added user, so each one appears as it is
                    // parsed.
                    likesUserListAdapter.notifyDataSetChanged();


                }
                // Read after the loop; if any user entry lacks a field, the JSONException skips
                // this line and moreRecords keeps its previous value.
                moreRecords = jsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the first page of likers for the shared articleId and count and attaches the list to
     * the dialog.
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
            nameValuePairsList.add(new BasicNameValuePair("articleId", articleId));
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

                    // Set inside the loop, so the layout manager and adapter are created only when
                    // the reply has at least one user; each pass replaces the adapter with a new
                    // one over the same list.
                    verticalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    likesUserRecyclerView.setLayoutManager(verticalLayoutManager);
                    likesUserListAdapter = new LikesUserListArticleAdapter(context, likesUserArrayList);
                    likesUserRecyclerView.setAdapter(likesUserListAdapter);

                }
                // Stored for onLoadMore, which stops paging when this is "0".
                moreRecords = jsonObject.getString("moreRecords");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
