/*
 * Exercises writing posts and the per-type comment screens from the social timeline. Each test
 * starts the server and logs in through the social home. It then either posts from the upload
 * screen and checks the post saved in the server's store, or opens a post's comments or details
 * from its timeline row. Gallery picks go through the Media provider registered under the "media"
 * authority, whose row points at a file the test wrote into the cache directory. Lists are read by
 * binding adapter holders directly, and the timeline helper keeps loading pages until the wanted
 * post appears.
 */
package com.rallaren.social;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.settle;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** Writing posts (text, photo, video), the comments screens of each post type, and a photo's details, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }    /** The stored post with that text, or null. */
    /**
     * Texts are compared after trim because media posts start with spaces in the text box (see
     * postMedia). The first post that matches is returned.
     */
    static JSONObject stored(String text) {
        JSONArray posts = StubServer.store().list("social", "posts");
        for (int i = 0; i < posts.length(); i++) {
            if (posts.optJSONObject(i).optString("text").trim().equals(text)) {
                return posts.optJSONObject(i);
            }
        }
        return null;
    }

    /** From the start: the social home, then its upload screen with the friends and interests loaded. */
    static UploadPostActivity upload(String email, String password) {
        Activity home = TestSupport.socialHome(email, password);
        click(home, R.id.btnUploadPost);
        UploadPostActivity upload = (UploadPostActivity) next(home);
        // A non-null interest adapter means the interests have arrived from the server.
        waitFor(() -> ((Spinner) upload.findViewById(R.id.spinInterest)).getAdapter() != null);
        return upload;
    }

    /** Picks the first interest, as a tap on the spinner's row does. */
    static void pickInterest(UploadPostActivity upload) {
        Spinner spinner = upload.findViewById(R.id.spinInterest);
        // The system property is set only around this one selection and cleared in finally, so
        // spinners elsewhere keep the default behaviour.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(1);
            // Position 1 is chosen, and the wait lasts until the activity's selection listener has
            // set getInteresteID.
            waitFor(() -> spinner.getSelectedItemPosition() == 1 && upload.getInteresteID != null);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** The post's row on the timeline, scrolled to (loading more pages until it is there). */
    static View row(Activity home, String postId) {
        // Each pass looks for the post among the rows loaded so far and, if it is absent, loads
        // one more page before looking again.
        XRecyclerView list = home.findViewById(R.id.postRecyclerView);
        while (true) {
            waitFor(() -> list.getAdapter() != null);
            PostAdapter posts = (PostAdapter) list.getAdapter();
            int shown = posts.getItemCount();
            for (int i = 0; i < shown; i++) {
                // Rows are matched on the post id in the adapter's backing list, not on anything
                // drawn.
                if (posts.postArrayList.get(i).getPostId().equals(postId)) {
                    list.scrollToPosition(i);
                    int at = i;
                    // A holder only exists once the scroll has been laid out, so settle waits for
                    // it before the row's view is returned.
                    settle(() -> list.findViewHolderForAdapterPosition(at) != null);
                    return list.findViewHolderForAdapterPosition(at).itemView;
                }
            }
            // Scrolling far past the end and then reporting the idle state is what makes the list
            // ask for its next page. The one-second idle lets that request run.
            list.scrollBy(0, 100000);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // shown is the count before the page was requested, so the wait ends once new rows
            // have been appended.
            waitFor(() -> list.getAdapter().getItemCount() > shown);
        }
    }

    /** The comments a screen's list holds, first first, each bound to its row as the list binds it. */
    static List<View> rows(Activity screen, int listId) {
        RecyclerView list = screen.findViewById(listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Every row is created with view type 0, as the comment lists here use a single row
            // layout.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(row, i);
            rows.add(row.itemView);
        }
        return rows;
    }

    static List<String> comments(Activity screen, int listId, int textId) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(screen, listId)) {
            texts.add(text(row, textId));
        }
        return texts;
    }

    /**
     * The default ids belong to the comments screens. The details screen passes its own.
     */
    static List<String> comments(Activity screen) {
        return comments(screen, R.id.commentsRecyclerView, R.id.commentTextView);
    }

    /** Home → the comments screen of a post, from its row's comment button. */
    static Activity commentsOf(Activity home, String postId) {
        row(home, postId).findViewById(R.id.commentButton).performClick();
        Activity screen = next(home);
        // The comment count text is filled once the post and its comments have loaded.
        waitFor(() -> !text(screen, R.id.commentsCountTextView).isEmpty());
        return screen;
    }

    @Test
    public void aTextPostWithAnInterestAndATaggedFriendShowsOnTheTimeline() throws Exception {
        UploadPostActivity upload = upload("asha@example.com", "asha1234");
        type(upload, R.id.uploadTextEditText, "Morning run done");
        pickInterest(upload);
        click(upload, R.id.txtTagFriend);
        Dialog tag = ShadowDialog.getLatestDialog();
        ListView friends = tag.findViewById(R.id.mListview);
        // getView(0) builds the first friend's row, so its checkbox can be clicked without a
        // layout pass.
        View ravi = friends.getAdapter().getView(0, null, friends);
        assertEquals("ravi", text(ravi, R.id.title));
        ravi.findViewById(R.id.checkbox).performClick();
        // Going back from the dialog writes the tagged names into the tag field.
        tag.findViewById(R.id.btn_mback).performClick();
        assertEquals("ravi", text(upload, R.id.txtTagFriend));
        click(upload, R.id.postButton);

        Activity home = next(upload);
        waitFor(() -> stored("Morning run done") != null);
        JSONObject post = stored("Morning run done");
        // postType "0" marks a text post, the type that the photo and video tests give as "1" and
        // "2".
        assertEquals("0", post.getString("postType"));
        assertEquals("201", post.getString("userId"));
        // The stored interest is the id at the same index, 1, that pickInterest selected.
        assertEquals(upload.interestID.get(1), post.getString("interestId"));
        assertEquals("202", post.getString("taggedIds"));
        assertEquals("0", post.getString("privacy"));
        assertEquals("Morning run done", text(row(home, post.getString("id")), R.id.postTextView));
    }

    @Test
    public void aPostWithoutTextIsNotSent() throws Exception {
        UploadPostActivity upload = upload("nisha@example.com", "nisha1234");
        pickInterest(upload);
        int before = StubServer.store().list("social", "posts").length();
        click(upload, R.id.postButton);
        assertEquals("please write something", ((EditText) upload.findViewById(R.id.uploadTextEditText)).getError().toString());
        // The screen stays open, and the post count checked next shows nothing reached the server.
        assertFalse(upload.isFinishing());
        assertEquals(before, StubServer.store().list("social", "posts").length());
    }

    @Test
    public void eachRowsCommentButtonOpensTheScreenForItsTypeWithThePostAndItsFirstComments() {
        Activity home = TestSupport.socialHome("nisha@example.com", "nisha1234");
        List<Class<?>> screens = asList(CommentsTextTypeActivity.class, CommentsTextPhotoTypeAcivity.class, CommentsTextVideoTypeActivity.class,
                CommentsWorkoutTypeActivity.class, CommentsEventShareTypeActivity.class, CommentsArticleShareTypeActivity.class,
                CommentsShareRideTypeActivity.class);
        int[] views = {R.id.postTextView, R.id.postTextView, R.id.postTextView, R.id.workoutMuscleTextView, R.id.eventTitleTextView,
                R.id.articleTitleTextView, R.id.topSpeedTextView};
        List<String> posts = asList("Rest day, stretching only", "New gym shoes", "Deadlift form check", "Legs", "City 10K run",
                "Why sleep matters", "32 Km/hr");
        List<String> newest = asList("Stretching counts too", "Which brand?", "Looks solid", "Legs for days", "See you there", "Sharing this",
                "Which route?");
        // Posts 401 to 407 hold one post of each type: "40" + (type + 1) gives "401" for type 0
        // through "407" for type 6.
        for (int type = 0; type < 7; type++) {
            Activity screen = commentsOf(home, "40" + (type + 1));
            assertEquals(screens.get(type), screen.getClass());
            assertEquals("Ravi Kumar", text(screen, R.id.nameTextView));
            assertEquals(posts.get(type), text(screen, views[type]));
            // Each screen first shows two comments, newest first, so index 0 is the latest.
            waitFor(() -> comments(screen).size() == 2);
            assertEquals(newest.get(type), comments(screen).get(0));
        }
    }

    @Test
    public void aNewCommentShowsFirstAndCounts() {
        Activity screen = commentsOf(TestSupport.socialHome("asha@example.com", "asha1234"), "409");
        int before = Integer.parseInt(text(screen, R.id.commentsCountTextView));
        type(screen, R.id.commentsEditText, "Count me in");
        click(screen, R.id.postCommentButton);
        // Posting a comment starts the comments screen again, so the new screen is read instead of
        // the old one.
        Activity again = next(screen);
        waitFor(() -> comments(again).contains("Count me in"));
        assertEquals("Count me in", comments(again).get(0));
        // The count rises by exactly one. For example, a count of 4 before reads "5" after.
        assertEquals(String.valueOf(before + 1), text(again, R.id.commentsCountTextView));
    }

    @Test
    public void viewAllPagesThroughTheRestOfTheComments() {
        Activity screen = commentsOf(TestSupport.socialHome("ravi@example.com", "ravi1234"), "408");
        // Post 408 has comments "Question 1" to "Question 15". The screen opens with the newest
        // three.
        waitFor(() -> comments(screen).size() == 3);
        assertEquals(asList("Question 15", "Question 14", "Question 13"), comments(screen));
        View viewAll = screen.findViewById(R.id.viewAllCommentsLayout);
        assertEquals(View.VISIBLE, viewAll.getVisibility());
        click(screen, R.id.viewAllCommentsLayout);
        // The first "view all" adds ten more, giving 13, and the link stays visible because two
        // remain.
        waitFor(() -> comments(screen).size() == 13);
        assertEquals(View.VISIBLE, viewAll.getVisibility());
        click(screen, R.id.viewAllCommentsLayout);
        // The second adds the last two, giving 15, with "Question 1" at the end, and the link is
        // hidden.
        waitFor(() -> comments(screen).size() == 15);
        assertEquals("Question 1", comments(screen).get(14));
        assertEquals(View.GONE, viewAll.getVisibility());
    }

    @Test
    public void thePosterDeletesAnotherUsersComment() throws Exception {
        // Adds a comment by user 201 on post 409, so the list holds a comment to rebind onto after
        // the deletion.
        StubServer.store().list("social", "comments").put(new JSONObject().put("id", StubServer.store().newId()).put("postId", "409")
                .put("userId", "201").put("commentText", "Which trail?").put("createdAt", String.valueOf(System.currentTimeMillis())));
        Activity screen = commentsOf(TestSupport.socialHome("nisha@example.com", "nisha1234"), "409");
        waitFor(() -> comments(screen).contains("Buy cheap followers here"));
        RecyclerView list = screen.findViewById(R.id.commentsRecyclerView);
        RecyclerView.ViewHolder spam = list.getAdapter().createViewHolder(list, 0);
        // The holder is bound at the spam comment's current index, so the delete button acts on
        // that comment.
        list.getAdapter().bindViewHolder(spam, comments(screen).indexOf("Buy cheap followers here"));
        assertEquals(View.VISIBLE, spam.itemView.findViewById(R.id.deleteCommentsButton).getVisibility());
        spam.itemView.findViewById(R.id.deleteCommentsButton).performClick();
        // The row is hidden at once, before the server has answered.
        assertEquals(View.GONE, spam.itemView.getVisibility());
        // The deletion is complete once comment 440 no longer appears in the store.
        waitFor(() -> Store.find(StubServer.store().list("social", "comments"), "id", "440") == null);
        assertFalse(comments(screen).contains("Buy cheap followers here"));
        // The hidden row's holder, bound again to another comment, shows it.
        list.getAdapter().bindViewHolder(spam, comments(screen).indexOf("Which trail?"));
        // Binding resets the visibility, so a reused holder does not stay hidden.
        assertEquals(View.VISIBLE, spam.itemView.getVisibility());
    }

    @Test
    public void aPhotoOpensItsPostDetails() {
        Activity home = TestSupport.socialHome("asha@example.com", "asha1234");
        row(home, "402").findViewById(R.id.postImageView).performClick();
        Activity details = next(home);
        // Tapping a photo opens the post details screen instead of a comments screen.
        assertEquals(PostDetailsActivity.class, details.getClass());
        waitFor(() -> text(details, R.id.txtPostedText).equals("New gym shoes"));
        assertEquals("Ravi Kumar", text(details, R.id.txtPostedUser));
        assertEquals("12", text(details, R.id.txtViewCount));
        // The details screen uses its own list and text ids for comments, with the newest first.
        waitFor(() -> comments(details, R.id.mRecyclerview, R.id.txtCommentedText).size() == 2);
        assertEquals("Which brand?", comments(details, R.id.mRecyclerview, R.id.txtCommentedText).get(0));
    }

    /** The device's media store, as a gallery pick reads it: every row holds id 7 and the picked file's path. */
    public static class Media extends ContentProvider {
        /**
         * Each test sets picked before its pick and the provider reads it at query time; it is
         * static because the framework creates the provider instance.
         */
        static File picked;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row is returned whatever the uri, projection or selection, so any lookup by id
            // finds the picked file's path in the DATA column.
            MatrixCursor row = new MatrixCursor(new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA});
            row.addRow(new Object[]{"7", picked.getPath()});
            return row;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Upload → Photo or Video → the file comes back from the gallery and is uploaded at once (then removed, if asked); then the post with its text. */
    static Activity postMedia(String email, String password, int choice, byte[] media, String text, boolean remove) throws Exception {
        UploadPostActivity upload = upload(email, password);
        // The media bytes are written to a file in the app's cache directory, which Media then
        // reports as the picked file.
        Media.picked = new File(upload.getCacheDir(), "picked");
        Files.write(Media.picked.toPath(), media);
        pick(upload, choice);
        // The text box changes to two spaces after a photo pick and one after a video pick.
        // Waiting on it means the pick has been handled before the test goes on.
        waitFor(() -> text(upload, R.id.uploadTextEditText).equals(choice == DialogInterface.BUTTON_POSITIVE ? "  " : " "));
        if (remove) {
            click(upload, R.id.removePhotoVideoButton);
        }
        type(upload, R.id.uploadTextEditText, text);
        // The interest is picked after the text is typed, matching the order the text-post test
        // uses.
        pickInterest(upload);
        click(upload, R.id.postButton);
        Activity home = next(upload);
        // Home's own loads finish here too, so none of them lands in the next test.
        waitFor(() -> stored(text) != null && home.<RecyclerView>findViewById(R.id.myRecyclerview).getAdapter() != null
                && home.<RecyclerView>findViewById(R.id.postRecyclerView).getAdapter() != null);
        return home;
    }

    /** Photo (positive) or Video (negative): the gallery answers the file Media.picked. */
    static void pick(UploadPostActivity upload, int choice) {
        Robolectric.setupContentProvider(Media.class, "media");
        click(upload, R.id.uploadPhotoVideoButton);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(choice).performClick();
        // Idling runs the click's posted work, so any dialog it opens is showing before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
        if (choice == DialogInterface.BUTTON_POSITIVE) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        }
        // The gallery request is taken from the activities started for a result, so its intent can
        // be answered with the picked uri.
        Intent gallery = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/file/7")));
    }

    static byte[] served(String path) throws Exception {
        // Media paths in stored posts are relative, so they are joined to websitePath before the
        // bytes are fetched.
        try (InputStream in = new URL(ApiConstantFile.websitePath + path).openStream()) {
            return in.readAllBytes();
        }
    }

    @Test
    public void aPhotoPostUploadsItsPictureAndShowsIt() throws Exception {
        // A 60 by 40 solid blue bitmap is JPEG-encoded, and those exact bytes are what the server
        // must serve back.
        Bitmap blue = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        Activity home = postMedia("ravi@example.com", "ravi1234", DialogInterface.BUTTON_POSITIVE, jpeg.toByteArray(), "Blue hour", false);
        JSONObject post = stored("Blue hour");
        assertEquals("1", post.getString("postType"));
        assertArrayEquals(jpeg.toByteArray(), served(post.getString("image")));
        ImageView shown = row(home, post.getString("id")).findViewById(R.id.postImageView);
        // The centre pixel (30, 20) is tested for blue above 200, which allows for JPEG loss while
        // still proving the photo was drawn.
        settle(() -> shown.getDrawable() instanceof BitmapDrawable && Color.blue(((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(30, 20)) > 200);
    }

    @Test
    public void aVideoPostUploadsItsVideoThroughUpload() throws Exception {
        // Any bytes will do for the video. ISO_8859_1 maps each character to one byte, so the
        // served bytes can be compared exactly.
        byte[] clip = "a short clip".getBytes(StandardCharsets.ISO_8859_1);
        postMedia("nisha@example.com", "nisha1234", DialogInterface.BUTTON_NEGATIVE, clip, "Squat session", false);
        JSONObject post = stored("Squat session");
        assertEquals("2", post.getString("postType"));
        assertTrue(post.getString("video").endsWith(".mp4"));
        assertArrayEquals(clip, served(post.getString("video")));
    }

    @Test
    public void aVideoThatCannotBeUploadedIsTakenOffWithItsMessage() throws Exception {
        UploadPostActivity upload = upload("nisha@example.com", "nisha1234");
        // The file is named but never written, so the video pick finds nothing to upload.
        Media.picked = new File(upload.getCacheDir(), "deleted.mp4");
        pick(upload, DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> upload.findViewById(R.id.uploadPhotoVideoButton).getVisibility() == View.VISIBLE);
        // The message names the file, and the photo/video button is shown again.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("deleted.mp4"));
        assertFalse(upload.findViewById(R.id.postButton).isEnabled());
    }

    @Test
    public void aPostAfterRemovingThePhotoIsATextPost() throws Exception {
        // The photo is picked and uploaded, then removed before posting.
        postMedia("asha@example.com", "asha1234", DialogInterface.BUTTON_POSITIVE, new byte[]{1, 2, 3}, "Changed my mind", true);
        JSONObject post = stored("Changed my mind");
        assertEquals("0", post.getString("postType"));
        // The stored post has no image key at all, not even an empty one.
        assertFalse(post.has("image"));
    }
}
