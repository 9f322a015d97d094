/*
 * Shows one workout post with its comments and likes, and lets the user like, unlike and comment
 * on it. onCreate binds the views, reads the stored user id and the post ids from the launching
 * intent, then starts PostDetailsTask and PostThreeCommentsTask. Each AsyncTask builds GET
 * parameters from activity fields in doInBackground and updates views in onPostExecute on the main
 * thread. Paging state lives in the fields count, nextId and moreRecords, which the comment tasks
 * and the likes-list tasks all read and overwrite, so the last response to arrive sets them.
 * postsJsonObject, filled by PostDetailsTask, holds the local like state that like taps change and
 * PostLikeTask reverts when the server rejects the action.
 */
package com.rallaren.social;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.irecyclerview.IRecyclerView;
import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.rallaren.fittrage.R;
import com.rallaren.social.Notifications.NotificationActivity;
import com.rallaren.social.likesUserListAdapters.LikesUserListVideoCommentsAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the back, like, likes-count, view-all-comments and
 * post-comment views; onClick switches on the clicked view's id.
 */
public class CommentsWorkoutTypeActivity extends AppCompatActivity implements View.OnClickListener{

	/**
	 * Supplies the endpoint URLs passed to each task's execute, and websitePath, which is prefixed
	 * to the relative image paths the server returns.
	 */
	ApiConstantFile			apiConstantFile					= new ApiConstantFile();

	SharedPreferences		sharedPreferences;
	/**
	 * Name of the preferences file read in onCreate; its "id" entry becomes userId, which is sent
	 * as the acting user in like and comment requests.
	 */
	public static final String MyPREFERENCES				= "Fittrage";
	String					postId, postUserId, userId, privacy, postType, text, image, time, muscleType, weightLifted,
			createdHours, userName, firstName, lastName, photo, profileUserId, likesCount, commentsCount, commentId,
			commentsUserId, commentTextGet, video, actionType, commentText, selfLike,
			postText, coverPhoto, mobile, name, moreRecords, commentUserPhoto, commentCreatedHours, commentUserName,
			likesUserId, viewsCount;
	/**
	 * count is the page size sent to the list endpoints; nextId is the id of the last comment
	 * loaded, so PostAllCommentsTask asks for the comments after it.
	 */
	String shareId, count, nextId;
	/**
	 * Static, so every instance of this activity shares one dialog reference; PostDetailsTask
	 * creates it before its request and dismisses it when the response arrives.
	 */
	static ProgressDialog	progressDialog;
	/**
	 * First element of the "data" array from the post-details response; it stays null until
	 * PostDetailsTask parses that response, and like taps do nothing while it is null.
	 */
	JSONObject				postsJsonObject;
	RecyclerView			commentsRecyclerView;
	ImageView				likeImageView, workoutImageView, profileImageView, postImageView;
	TextView				nameTextView, timeTextView, postTextView, likesCountTextView, commentsCountTextView, workoutTimeTextView,
			workoutMuscleTextView, workoutWeightLiftedTextView, userNameTextView;
	EditText				commentsEditText;
	RelativeLayout			backButton, postCommentButton, viewAllCommentsLayout, likeButton;
	LinearLayoutManager		verticalLayoutManager;
	CommentsAdapter			commentsAdapter;
	ArrayList<CommentsPojo>	commentsArrayList;
	CommentsPojo			commentsPojo;
	Typeface				customFont;
	Intent					intent;
	ScrollView				commentsScrollView;
	View					view;
	private static final String		Success							= "success";
	String					success, intentFrom;
	boolean					isLike							= true;
	int						commentsCountInt;
	int						likesCountInt;
	IRecyclerView			likesUserRecyclerView;
	AlertDialog				alert;
	/**
	 * Rebuilt each time LikesListUserDialog opens; both likes-list tasks append to it.
	 */
	ArrayList<FriendPojo>	likesUserArrayList;
	FriendPojo				friendPojo;
	Intent					getData;
	LikesUserListVideoCommentsAdapter	likesUserListAdapter;

	@Override
	protected void onCreate ( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_comments_workout_type );
		getSupportActionBar().hide();

		backButton = (RelativeLayout) findViewById( R.id.backButton );
		backButton.setOnClickListener( this );
		// Display View
		customFont = Typeface.createFromAsset( getAssets(), "fonts/OpenSans-Regular.ttf" );
		commentsScrollView = (ScrollView) findViewById( R.id.commentsScrollView );
		profileImageView = (ImageView) findViewById( R.id.profileImageView );
		nameTextView = (TextView) findViewById( R.id.nameTextView );
		nameTextView.setTypeface( customFont );
		timeTextView = (TextView) findViewById( R.id.timeTextView );
		timeTextView.setTypeface( customFont );
		postTextView = (TextView) findViewById( R.id.postTextView );
		postTextView.setTypeface( customFont );
		workoutTimeTextView = (TextView) findViewById( R.id.workoutTimeTextView );
		workoutMuscleTextView = (TextView) findViewById( R.id.workoutMuscleTextView );
		workoutWeightLiftedTextView = (TextView) findViewById( R.id.workoutWeightLiftedTextView );
		workoutImageView = (ImageView) findViewById( R.id.workoutImageView );
		commentsCountTextView = (TextView) findViewById( R.id.commentsCountTextView );
		commentsEditText = (EditText) findViewById( R.id.commentsEditText );
		postCommentButton = (RelativeLayout) findViewById( R.id.postCommentButton );
		postCommentButton.setOnClickListener( this );
		likeImageView = (ImageView) findViewById( R.id.likeImageView );
		likesCountTextView = (TextView) findViewById( R.id.likesCountTextView );
		likesCountTextView.setOnClickListener( this );
		likeButton = (RelativeLayout) findViewById( R.id.likeButton );
		likeButton.setOnClickListener( this );
		viewAllCommentsLayout = (RelativeLayout) findViewById( R.id.viewAllCommentsLayout );
		viewAllCommentsLayout.setOnClickListener( this );

		// Get Shared Preference Data
		sharedPreferences = getSharedPreferences( MyPREFERENCES, MODE_PRIVATE );
		// null when the preferences have no "id" entry; the value is used unchanged as the userId
		// parameter.
		userId = sharedPreferences.getString( "id", null );

		// Getting data From intent
		Intent getData = getIntent();
		// This id is used for the first requests; PostDetailsTask later replaces postId with the
		// "id" field of the response.
		postId = getData.getStringExtra( "postId" );
		postUserId = getData.getStringExtra( "postUserId" );

		// Created before any task starts, because PostDetailsTask.onPreExecute reads its size and
		// both comment tasks append to it.
		commentsArrayList = new ArrayList<>();
		commentsRecyclerView = (RecyclerView) findViewById( R.id.commentsRecyclerView );

		// Check for internet connection
		if ( !isNetworkAvailable() ) {
			Toast.makeText( getApplicationContext(), getResources().getString( R.string.noInternetConncetion ), Toast.LENGTH_SHORT )
					.show();
		} else {
			PostDetailsTask postDetailsTask = new PostDetailsTask();
			// commentsCount is set only by this task; the comment tasks test it for null in case
			// their response is handled first.
			postDetailsTask.execute( apiConstantFile.postDetailsUrl );
			//Comments list
			count = "3";
			PostThreeCommentsTask postThreeCommentsTask = new PostThreeCommentsTask();
			postThreeCommentsTask.execute( apiConstantFile.postAllCommentsUrl );
		}

	}

	@Override 
	public void onClick ( View v ) {
		switch ( v.getId() ) {
			case R.id.backButton:
				// intentFrom is the extra that names the launching screen; it selects which screen
				// to bring forward.
				intent = getIntent();
				intentFrom = intent.getStringExtra( "intentFrom" );

				if ( intentFrom.equalsIgnoreCase( "HomePageActivity" ) ) {
					Intent backToHome = new Intent( getApplicationContext(), HomePageActivity.class );
					// profileUserId is the post owner's id parsed by PostDetailsTask; it is still
					// null if that response never arrived.
					backToHome.putExtra( "profileUserId", profileUserId );
					// Brings the called activity to the front if it is already running
					backToHome.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
					startActivity( backToHome );
				} else if ( intentFrom.equalsIgnoreCase( "ProfilePageActivity" ) ) {
					Intent goBack = new Intent( getApplicationContext(), ProfilePageActivity.class );
					goBack.putExtra( "profileUserId", profileUserId );
					// Brings the called activity to the front if it is already running
					goBack.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
					startActivity( goBack );
				} else if ( intentFrom.equalsIgnoreCase( "NotificationActivity" ) ) {
					Intent goBack = new Intent( getApplicationContext(), NotificationActivity.class );
					// Brings the called activity to the front if it is already running
					goBack.addFlags( Intent.FLAG_ACTIVITY_REORDER_TO_FRONT );
					startActivity( goBack );
					finish();
				}
				// Runs after every branch, so this screen closes even when intentFrom matches none
				// of the three names.
				finish();
				break;
			case R.id.likeButton:
				// to avoid enable false
				likesCountTextView.setEnabled( true );
				// Cleared so that PostLikeTask sends an empty commentText with the like or unlike
				// action.
				commentText = "";
				// Check for internet connection
				if ( !isNetworkAvailable() ) {
					Toast.makeText( getApplicationContext(), getResources().getString( R.string.noInternetConncetion ), Toast.LENGTH_SHORT )
							.show();
				} else if ( postsJsonObject != null ) {
					try {
						boolean isLike;
						// selfLike "1" means the current user has liked the post; any other value
						// counts as not liked.
						if ( "1".equalsIgnoreCase( postsJsonObject.getString( "selfLike" ) ) )
							isLike = true;
						else
							isLike = false;

						// if not yet liked, the post gets liked, otherwise it gets unliked
						if (!isLike) {
							likeImageView.setImageResource( R.drawable.redlike );
							int likesCount = Integer.parseInt( postsJsonObject.getString( "likesCount" ) );
							likesCount = likesCount + 1;
							likesCountTextView.setText( String.valueOf( likesCount ) );
							postsJsonObject.put( "likesCount", likesCount );
							postsJsonObject.put( "selfLike", "1" );
							// Set before execute, because PostLikeTask copies actionType in
							// onPreExecute, which runs synchronously inside execute.
							actionType = "0";
							PostLikeTask postLikeTask = new PostLikeTask();
							postLikeTask.execute( apiConstantFile.postActionUrl );
						} else {
							likeImageView.setImageResource( R.drawable.like );
							int likesCount = Integer.parseInt( postsJsonObject.getString( "likesCount" ) );
							likesCount = likesCount - 1;
							likesCountTextView.setText( String.valueOf( likesCount ) );
							postsJsonObject.put( "likesCount", likesCount );
							postsJsonObject.put( "selfLike", "0" );
							actionType = "3";
							PostLikeTask postLikeTask = new PostLikeTask();
							postLikeTask.execute( apiConstantFile.postActionUrl );
						}
					} catch ( JSONException e ) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.likesCountTextView:
				// The displayed text is compared. A count of "0" disables the view so later taps
				// do nothing until a like tap re-enables it.
				if ( likesCountTextView.getText().toString().equalsIgnoreCase( "0" ) ) {
					likesCountTextView.setEnabled( false );
				} else
					LikesListUserDialog();
				break;
			case R.id.viewAllCommentsLayout:
				// Check for internet connection
				if ( !isNetworkAvailable() ) {
					Toast.makeText( getApplicationContext(), getResources().getString( R.string.noInternetConncetion ), Toast.LENGTH_SHORT )
							.show();
				} else {
					// count goes back to the page size from resources. nextId still holds the last
					// loaded comment, so the request continues after it.
					count = getResources().getString( R.string.count );
					PostAllCommentsTask postAllCommentsTask = new PostAllCommentsTask();
					postAllCommentsTask.execute( apiConstantFile.postAllCommentsUrl );
					// The scroll runs at once, before the new comments arrive and are appended.
					commentsScrollView.fullScroll( ScrollView.FOCUS_DOWN );
				}
				break;
			case R.id.postCommentButton:
				commentText = commentsEditText.getText().toString();
				// The displayed comment count is parsed on every tap, before the text is checked.
				commentsCountInt = Integer.parseInt( commentsCountTextView.getText().toString() );
				// check whether the user has typed comment
				if ( commentText.length() > 0 ) {
					// Check for internet connection
					if ( !isNetworkAvailable() ) {
						Toast.makeText( getApplicationContext(), getResources().getString( R.string.noInternetConncetion ), Toast.LENGTH_SHORT )
								.show();
					} else {
						Log.d( "postUserId::", postId + " " + userId );
						actionType = "2";
						PostCommentsTask postCommentsTask = new PostCommentsTask();
						// Right after the task starts, the activity restarts with the same intent,
						// so the page reloads the post and its comments from the server. The task
						// keeps running, and its toast uses the application context.
						postCommentsTask.execute( apiConstantFile.postActionUrl );
						Intent intent = getIntent();
						finish();
						startActivity( intent );
					}
				} else {
					commentsEditText.setError( "Write any comment." );
				}
				break;
		}
	}

	/**
	 * To display list of users who liked the post
	 */

	public void LikesListUserDialog () {
		// Builds and shows a dialog that lists the users who liked the post. It requests the first
		// page of likers and registers a load-more listener that fetches further pages.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder( CommentsWorkoutTypeActivity.this );

		LayoutInflater inflater = (LayoutInflater) getSystemService( Context.LAYOUT_INFLATER_SERVICE );
		View convertView = inflater.inflate( R.layout.custom_likes_user_list_dialog, null );
		alertDialog.setView( convertView );

		// show() both displays the dialog and returns it; the instance is kept in alert.
		alert = alertDialog.show();

		likesUserRecyclerView = (IRecyclerView) convertView.findViewById( R.id.likesUserRecyclerView );
		// A new list for each dialog, so pages from an earlier opening are not shown again.
		likesUserArrayList = new ArrayList<>();

		// Check for internet connection
		if ( !isNetworkAvailable() ) {
			Toast.makeText( getApplicationContext(), getResources().getString( R.string.noInternetConncetion ), Toast.LENGTH_SHORT )
					.show();
		} else {
			// Resets the page size in the count field, which the comment tasks also use.
			count = getResources().getString( R.string.count );
			LikesUserListTask likesUserListTask = new LikesUserListTask();
			likesUserListTask.execute( apiConstantFile.postLikesUserListUrl );
		}

		// click function of Load More
		likesUserRecyclerView.setOnLoadMoreListener( new OnLoadMoreListener() {

			@Override
			public void onLoadMore () {
				// Check for internet connection
				if ( !isNetworkAvailable() ) {
					Toast.makeText( getApplicationContext(), getResources().getString( R.string.noInternetConncetion ),
							Toast.LENGTH_SHORT ).show();
				} else if ( "0".equalsIgnoreCase( moreRecords ) ) {
					likesUserRecyclerView.setLoadMoreEnabled( false );
				} else {
					// count grows by one page-size step each time, so with a page size of N the
					// requests send N, then 2N, then 3N; every user in each response is appended
					// to the list.
					int countInt = Integer.parseInt( count ) + Integer.parseInt( getResources().getString( R.string.count ) );
					count = String.valueOf( countInt );
					Log.e( "CountPlus", count );
					LoadMoreLikesUserListTask loadMoreLikesUserList = new LoadMoreLikesUserListTask();
					loadMoreLikesUserList.execute( apiConstantFile.postLikesUserListUrl );
				}
			}
		} );

	}



	/**
	 * Returns true only when an active network exists and reports itself connected; each request
	 * path checks it before starting a task.
	 */
	private boolean isNetworkAvailable () {
		// Using ConnectivityManager to check for Network Connection
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService( Context.CONNECTIVITY_SERVICE );
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Loads more users who liked the post and appends them to the list
	 */

	public class LoadMoreLikesUserListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute () {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground ( String... params ) {
			// Same request as LikesUserListTask but with the increased count from onLoadMore.
			Log.i( "TAG", "URL : " + params[0] );
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePairsList = new ArrayList<>();
			nameValuePairsList.add( new BasicNameValuePair( "postId", postId ) );
			nameValuePairsList.add( new BasicNameValuePair( "count", count ) );
			// Making a request to url and getting response
			String res = sh.makeServiceCall( params[0], ServiceHandler.GET, nameValuePairsList );
			return res;
		}

		@Override
		protected void onPostExecute ( String result ) {
			super.onPostExecute( result );
			Log.d( "Result", result );

			// List users api call
			try {
				JSONObject jsonObject = new JSONObject( result );
				JSONArray users = jsonObject.getJSONArray( "users" );

				// Each user is appended as a FriendPojo named "firstName lastName", and the
				// adapter is told after each append.
				for ( int i = 0; i < users.length(); i++ ) {
					JSONObject userJsonObject = users.getJSONObject( i );
					likesUserId = userJsonObject.getString( "userId" );
					String firstName = userJsonObject.getString( "firstName" );
					String lastName = userJsonObject.getString( "lastName" );
					friendPojo = new FriendPojo();
					friendPojo.setName( firstName + " " + lastName );
					friendPojo.setPhoto( userJsonObject.getString( "photo" ) );
					friendPojo.setUserId( likesUserId );
					likesUserArrayList.add( friendPojo );
					// Uses the likesUserListAdapter built by LikesUserListTask, which is only
					// created when that first response had at least one user.
					likesUserListAdapter.notifyDataSetChanged();
				}
				// Read only after the whole array parses; a JSONException leaves the previous
				// moreRecords in place.
				moreRecords = jsonObject.getString( "moreRecords" );
			} catch ( JSONException e ) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Loads the users who liked the post
	 */

	public class LikesUserListTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute () {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground ( String... params ) {
			Log.i( "TAG", "URL : " + params[0] );
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePairsList = new ArrayList<>();
			nameValuePairsList.add( new BasicNameValuePair( "postId", postId ) );
			// count holds the page size set in LikesListUserDialog.
			nameValuePairsList.add( new BasicNameValuePair( "count", count ) );
			// Making a request to url and getting response
			String res = sh.makeServiceCall( params[0], ServiceHandler.GET, nameValuePairsList );
			return res;
		}

		@Override
		protected void onPostExecute ( String result ) {
			super.onPostExecute( result );
			Log.d( "Result", result );

			// List users api call
			try {
				JSONObject jsonObject = new JSONObject( result );
				JSONArray users = jsonObject.getJSONArray( "users" );

				// Fills likesUserArrayList from the "users" array; an empty array leaves the
				// recycler view without a layout manager or adapter.
				for ( int i = 0; i < users.length(); i++ ) {
					JSONObject userJsonObject = users.getJSONObject( i );
					likesUserId = userJsonObject.getString( "userId" );
					String firstName = userJsonObject.getString( "firstName" );
					String lastName = userJsonObject.getString( "lastName" );
					friendPojo = new FriendPojo();
					friendPojo.setName( firstName + " " + lastName );
					friendPojo.setPhoto( userJsonObject.getString( "photo" ) );
					friendPojo.setUserId( likesUserId );
					likesUserArrayList.add( friendPojo );
					// A new layout manager and adapter are set for each user; after the loop the
					// view shows an adapter over the full list.
					verticalLayoutManager = new LinearLayoutManager( getApplicationContext(), LinearLayoutManager.VERTICAL,
							false );
					likesUserRecyclerView.setLayoutManager( verticalLayoutManager );
					likesUserListAdapter = new LikesUserListVideoCommentsAdapter( getApplicationContext(), likesUserArrayList );
					likesUserRecyclerView.setAdapter( likesUserListAdapter );
				}
				// Checked by onLoadMore to decide whether to request more likers.
				moreRecords = jsonObject.getString( "moreRecords" );
			} catch ( JSONException e ) {
				e.printStackTrace();
			}

		}
	}


	/**
	 * Sends a like or unlike of the post
	 */

	public class PostLikeTask extends AsyncTask<String, Void, String> {

		/**
		 * A copy of actionType taken on the main thread when the task starts, so a later tap that
		 * changes actionType does not alter this request.
		 */
		String likeActionType;

		@Override
		protected void onPreExecute () {
			super.onPreExecute();
			likeActionType = actionType;
		}

		@Override
		protected String doInBackground ( String... params ) {
			Log.i( "TAG", "URL : " + params[0] );
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePairsList = new ArrayList<>();
			nameValuePairsList.add( new BasicNameValuePair( "postId", postId ) );
			nameValuePairsList.add( new BasicNameValuePair( "actionType", likeActionType ) );
			nameValuePairsList.add( new BasicNameValuePair( "userId", userId ) );
			nameValuePairsList.add( new BasicNameValuePair( "commentText", commentText ) );
			// Making a request to url and getting response
			String res = sh.makeServiceCall( params[0], ServiceHandler.GET, nameValuePairsList );
			return res;
		}

		@Override
		protected void onPostExecute ( String result ) {
			super.onPostExecute( result );
			Log.d( "Result", result );

			// Post like api call
			try {
				// The response is a JSON array whose first object has "message" and "success"
				// fields.
				JSONArray messageJsonArray = new JSONArray( result );
				JSONObject messageJsonObject = messageJsonArray.getJSONObject( 0 );
				// The value is discarded, but getString throws JSONException when "message" is
				// missing, which skips the rollback below.
				messageJsonObject.getString( "message" );
				success = messageJsonObject.getString( Success );
				// "0" means the action was rejected, so the optimistic change is undone by
				// inverting the stored state. For example, after a like changed 5 to 6 with
				// selfLike "1", liked is true and the count returns to 5 with selfLike "0" and the
				// plain icon.
				if ( success.contentEquals( "0" ) ) {
					boolean liked = "1".equalsIgnoreCase( postsJsonObject.getString( "selfLike" ) );
					int likesCount = Integer.parseInt( postsJsonObject.getString( "likesCount" ) ) + ( liked ? -1 : 1 );
					likeImageView.setImageResource( liked ? R.drawable.like : R.drawable.redlike );
					likesCountTextView.setText( String.valueOf( likesCount ) );
					postsJsonObject.put( "likesCount", likesCount );
					postsJsonObject.put( "selfLike", liked ? "0" : "1" );
					Toast.makeText( getApplicationContext(), messageJsonObject.getString( "message" ), Toast.LENGTH_SHORT ).show();
				}
			} catch ( JSONException e ) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Sends a comment on the post
	 */

	public class PostCommentsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute () {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground ( String... params ) {
			Log.i( "TAG", "URL : " + params[0] );
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePairsList = new ArrayList<>();
			nameValuePairsList.add( new BasicNameValuePair( "postId", postId ) );
			// actionType and commentText are read when the background step runs; onClick set them
			// to "2" and the typed text just before execute.
			nameValuePairsList.add( new BasicNameValuePair( "actionType", actionType ) );
			nameValuePairsList.add( new BasicNameValuePair( "userId", userId ) );
			nameValuePairsList.add( new BasicNameValuePair( "commentText", commentText ) );
			// Making a request to url and getting response
			String res = sh.makeServiceCall( params[0], ServiceHandler.GET, nameValuePairsList );
			return res;
		}

		@Override
		protected void onPostExecute ( String result ) {
			super.onPostExecute( result );
			Log.d( "Result", result );

			// Post comment api call
			try {
				JSONArray messageJsonArray = new JSONArray( result );
				JSONObject messageJsonObject = messageJsonArray.getJSONObject( 0 );
				messageJsonObject.getString( "message" );
				success = messageJsonObject.getString( Success );
				// Only a rejection ("0") shows a message; on success nothing is shown here, since
				// the page has already restarted.
				if ( success.contentEquals( "0" ) ) {
					Toast.makeText( getApplicationContext(), messageJsonObject.getString( "message" ), Toast.LENGTH_SHORT ).show();
				}
			} catch ( JSONException e ) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Loads the comments of the post after the last loaded one
	 */

	public class PostAllCommentsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute () {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground ( String... params ) {
			Log.i( "TAG", "URL : " + params[0] );
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePairsList = new ArrayList<>();
			// postId and count go with nextId, the id of the last comment already loaded, so the
			// server can continue after it.
			nameValuePairsList.add( new BasicNameValuePair( "postId", postId ) );
			nameValuePairsList.add( new BasicNameValuePair( "count", count ) );
			nameValuePairsList.add( new BasicNameValuePair( "nextId", nextId ) );
			// Making a request to url and getting response
			String res = sh.makeServiceCall( params[0], ServiceHandler.GET, nameValuePairsList );
			return res;
		}

		@Override
		protected void onPostExecute ( String result ) {
			super.onPostExecute( result );
			Log.d( "Result", result );

			// Comments List api call
			try {
				JSONObject allCommentsJsonObject = new JSONObject( result );
				JSONArray commentList = allCommentsJsonObject.getJSONArray( "comments" ); 

				// Each comment becomes a CommentsPojo appended to commentsArrayList, so earlier
				// comments stay above the new ones. Each one also carries the post owner's id from
				// profileUserId.
				for ( int j = 0; j < commentList.length(); j++ ) {
					JSONObject jsonObject = commentList.getJSONObject( j );
					commentsUserId = jsonObject.getString( "userId" );
					commentId = jsonObject.getString( "id" );
					commentUserName = jsonObject.getString( "commentUserName" );
					commentCreatedHours = jsonObject.getString( "commentCreatedHours" );
					commentUserPhoto = jsonObject.getString( "commentUserPhoto" );
					commentTextGet = jsonObject.getString( "commentText" );
					Log.e( "commentList", commentUserName );
					commentsPojo = new CommentsPojo();
					commentsPojo.setName( commentUserName );
					commentsPojo.setComment( commentTextGet );
					commentsPojo.setDateTime( commentCreatedHours );
					commentsPojo.setPhoto( commentUserPhoto );
					commentsPojo.setCommentId( commentId );
					commentsPojo.setCommentsUserId( commentsUserId );
					commentsPojo.setPostUserId( profileUserId );
					//Adding all the details of the comments to an ArrayList of pojo class commnentsPojo
					commentsArrayList.add( commentsPojo );
					//Initializing and setting the layout manager to the recyclerview
					verticalLayoutManager = new LinearLayoutManager( getApplicationContext(), LinearLayoutManager.VERTICAL, false );
					commentsRecyclerView.setLayoutManager( verticalLayoutManager );			
					//Initializing the adapterclass for the comments and setting to the recyclerview
					commentsAdapter = new CommentsAdapter( getApplicationContext(), commentsArrayList );
					commentsRecyclerView.setAdapter( commentsAdapter );
				}
				//getting the last ID of the comment
				JSONObject jObject = commentList.getJSONObject( commentList.length() - 1 );
				nextId = jObject.getString( "id" );
				Log.e( "commentAllLastId", nextId );
				//If there are no more comments, the loadmore view will be hidden
				moreRecords = allCommentsJsonObject.getString( "moreRecords" );
				// A "0" hides the view-all row so no further pages can be requested.
				if ( "0".equalsIgnoreCase( moreRecords ) ) {								
					viewAllCommentsLayout.setVisibility( View.GONE );
				}

			} catch ( JSONException e ) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Loads the first comments of the post
	 */

	public class PostThreeCommentsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute () {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground ( String... params ) {
			Log.i( "TAG", "URL : " + params[0] );
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePairsList = new ArrayList<>();
			nameValuePairsList.add( new BasicNameValuePair( "postId", postId ) );
			// count is "3" from onCreate when this task runs.
			nameValuePairsList.add( new BasicNameValuePair( "count", count ) );
			// Making a request to url and getting response
			String res = sh.makeServiceCall( params[0], ServiceHandler.GET, nameValuePairsList );
			return res;
		}

		@Override
		protected void onPostExecute ( String result ) {
			super.onPostExecute( result );
			Log.d( "Result", result );

			// Comments List api call
			try {
				JSONObject allCommentsJsonObject = new JSONObject( result );
				JSONArray commentList = allCommentsJsonObject.getJSONArray( "comments" );

				for ( int j = 0; j < commentList.length(); j++ ) {
					// Parses each comment the same way PostAllCommentsTask does and appends it to
					// commentsArrayList.
					JSONObject jsonObject = commentList.getJSONObject( j );
					commentsUserId = jsonObject.getString( "userId" );
					commentId = jsonObject.getString( "id" );
					commentUserName = jsonObject.getString( "commentUserName" );
					commentCreatedHours = jsonObject.getString( "commentCreatedHours" );
					commentUserPhoto = jsonObject.getString( "commentUserPhoto" );
					commentTextGet = jsonObject.getString( "commentText" );
					Log.e( "commentList", commentUserName );
					commentsPojo = new CommentsPojo();
					commentsPojo.setName( commentUserName );
					commentsPojo.setComment( commentTextGet );
					commentsPojo.setDateTime( commentCreatedHours );
					commentsPojo.setPhoto( commentUserPhoto );
					commentsPojo.setCommentId( commentId );
					commentsPojo.setCommentsUserId( commentsUserId );
					commentsPojo.setPostUserId( profileUserId );
					//Adding all the details of the comments to an ArrayList of pojo class commnentsPojo
					commentsArrayList.add( commentsPojo );
					//Initializing and setting the layout manager to the recyclerview
					verticalLayoutManager = new LinearLayoutManager( getApplicationContext(), LinearLayoutManager.VERTICAL, false );
					commentsRecyclerView.setLayoutManager( verticalLayoutManager );			
					//Initializing the adapterclass for the comments and setting to the recyclerview
					commentsAdapter = new CommentsAdapter( getApplicationContext(), commentsArrayList );
					commentsRecyclerView.setAdapter( commentsAdapter );
				}
				//getting the last ID of the comment
				JSONObject jObject = commentList.getJSONObject( commentList.length() - 1 );
				// Seeds nextId, so the first view-all request starts after these comments.
				nextId = jObject.getString( "id" );
				Log.e( "commentAllLastId", nextId );
				//If there are no more comments, the loadmore view will be hidden
				moreRecords = allCommentsJsonObject.getString( "moreRecords" );
				if ( "0".equalsIgnoreCase( moreRecords ) ) {								
					viewAllCommentsLayout.setVisibility( View.GONE );
				}
				//if comments count is 3 or less, then loadmore view will be hidden
				if ( commentsCount != null && ( commentsCount.equalsIgnoreCase( "3" ) || commentsCount.equalsIgnoreCase( "2" ) || commentsCount.equalsIgnoreCase( "1" ) || commentsCount.equalsIgnoreCase( "0" ) ) ) { 
				viewAllCommentsLayout.setVisibility( View.GONE );				
				}else if ( commentsCount != null ){
					viewAllCommentsLayout.setVisibility( View.VISIBLE );
				}

			} catch ( JSONException e ) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Class to get the post details by id.
	 */

	public class PostDetailsTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute () {
			super.onPreExecute();
			// Not cancelable, so the user cannot dismiss the dialog with back while the details
			// request is pending.
			progressDialog = new ProgressDialog( CommentsWorkoutTypeActivity.this );
			progressDialog.setMessage( "Please wait..." );
			progressDialog.setCancelable( false );
			// Only onCreate starts this task, right after creating commentsArrayList, so the list
			// is empty here and the view-all row starts hidden until a response shows it.
			progressDialog.show();	
			//If no comments found, the loadmore view will be hidden
			if ( commentsArrayList.size() == 0 )
				viewAllCommentsLayout.setVisibility( View.GONE );
		}

		@Override
		protected String doInBackground ( String... params ) {
			Log.i( "TAG", "URL : " + params[0] );
			ServiceHandler sh = new ServiceHandler();

			List<NameValuePair> nameValuePairsList = new ArrayList<>();
			nameValuePairsList.add( new BasicNameValuePair( "postId", postId ) );
			// The userId parameter here is postUserId from the launching intent, not the stored
			// userId of the current user.
			nameValuePairsList.add( new BasicNameValuePair( "userId", postUserId ) );
			// Making a request to url and getting response
			String res = sh.makeServiceCall( params[0], ServiceHandler.GET, nameValuePairsList );
			return res;
		}

		@Override
		protected void onPostExecute ( String result ) {
			super.onPostExecute( result );
			Log.d( "Result", result );
			
            //Dont show progress dialog if the data is loaded
			if ( progressDialog.isShowing() )
				progressDialog.dismiss();
			// Post detail api call
			try {
				// The dialog has already been dismissed, so a parse failure below does not leave
				// it on screen.
				JSONObject jsonObj = new JSONObject( result );
				JSONArray postsJsonArray = jsonObj.getJSONArray( "data" );
				// Kept in a field so like taps and PostLikeTask can read and update its likesCount
				// and selfLike.
				postsJsonObject = postsJsonArray.getJSONObject( 0 );
				// From here on, every request uses the post id returned by the server.
				postId = postsJsonObject.getString( "id" );
				// profileUserId is passed back when returning to the home or profile screen, and
				// is set on each comment.
				profileUserId = postsJsonObject.getString( "userId" );
				image = postsJsonObject.getString( "image" );
				postType = postsJsonObject.getString( "postType" );
				text = postsJsonObject.getString( "text" );
				time = postsJsonObject.getString( "time" );
				weightLifted = postsJsonObject.getString( "weightLifted" );
				muscleType = postsJsonObject.getString( "muscleType" );
				createdHours = postsJsonObject.getString( "createdHours" );
				privacy = postsJsonObject.getString( "privacy" );
				likesCount = postsJsonObject.getString( "likesCount" );
				selfLike = postsJsonObject.getString( "selfLike" );
				commentsCount = postsJsonObject.getString( "commentsCount" );
				JSONArray userDetails = postsJsonObject.getJSONArray( "userDetails" );
				JSONObject userDetailsJsonObject = userDetails.getJSONObject( 0 );
				firstName = userDetailsJsonObject.getString( "firstName" );
				lastName = userDetailsJsonObject.getString( "lastName" );
				userName = userDetailsJsonObject.getString( "userName" );
				// The photo path is appended to websitePath, and Picasso shows the placeholder
				// until the image loads.
				photo = userDetailsJsonObject.getString( "photo" );
				//Setting profile image using picasso
				Picasso.with( getApplicationContext() ).load( apiConstantFile.websitePath + photo )
						.placeholder( R.drawable.placeholder ).into( profileImageView );
				//Setting name to the textview
				String name=firstName+" "+lastName;
				// Display name is "firstName lastName" with one space between them.
				nameTextView.setText( name );
				//Setting text and all other values to the textview
				postTextView.setText( text );
				timeTextView.setText( createdHours );
				likesCountTextView.setText( likesCount );
				commentsCountTextView.setText( commentsCount );
				workoutMuscleTextView.setText( muscleType );
				// The unit is appended with no space, so "135" shows as "135lbs".
				workoutWeightLiftedTextView.setText( weightLifted + "lbs" );
				workoutTimeTextView.setText( time );
				//Setting workout image using picasso
				Picasso.with( getApplicationContext() ).load( apiConstantFile.websitePath + image )
				.placeholder( R.drawable.placeholder ).into( workoutImageView );
				//Changing the image of the like icon if it has been liked by him/her
				if ("1".equalsIgnoreCase( selfLike )){
					// Only "1" switches to the red icon; any other value leaves the icon from the
					// layout.
					likeImageView.setImageResource( R.drawable.redlike );
				}
				//show/hide for loadmore text view
				if ( commentsCount.equalsIgnoreCase( "3" ) || commentsCount.equalsIgnoreCase( "2" ) || commentsCount.equalsIgnoreCase( "1" ) || commentsCount.equalsIgnoreCase( "0" ) ) { 
				// Same rule as in PostThreeCommentsTask: for example, "3" hides the row and "4"
				// shows it.
				viewAllCommentsLayout.setVisibility( View.GONE );				
				}else{
					viewAllCommentsLayout.setVisibility( View.VISIBLE );
				}
			} catch ( JSONException e ) {
				// A missing key stops parsing at that point; views already set keep the values
				// assigned before it.
				e.printStackTrace();
			}

		}
	}
}
