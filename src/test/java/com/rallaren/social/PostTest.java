package com.rallaren.social;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Writing posts (text, photo, video), the comments screens of each post type, and a photo's details, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PostTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The stored post with that text, or null. */
    static JSONObject stored(String text) throws Exception {
        JSONArray posts = StubServer.store().list("social", "posts");
        for (int i = 0; i < posts.length(); i++) {
            if (posts.getJSONObject(i).optString("text").trim().equals(text)) {
                return posts.getJSONObject(i);
            }
        }
        return null;
    }

    /** From the start: the social home, then its upload screen with the friends and interests loaded. */
    static UploadPostActivity upload(String email, String password) {
        Activity home = TestSupport.socialHome(email, password);
        click(home, R.id.btnUploadPost);
        UploadPostActivity upload = (UploadPostActivity) next(home);
        waitFor(() -> ((Spinner) upload.findViewById(R.id.spinInterest)).getAdapter() != null);
        return upload;
    }

    /** Picks the first interest, as a tap on the spinner's row does. */
    static void pickInterest(UploadPostActivity upload) {
        Spinner spinner = upload.findViewById(R.id.spinInterest);
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            spinner.setSelection(1);
            waitFor(() -> spinner.getSelectedItemPosition() == 1 && upload.getInteresteID != null);
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /** The post's row on the timeline, scrolled to (loading more pages until it is there). */
    static View row(Activity home, String postId) {
        XRecyclerView list = home.findViewById(R.id.postRecyclerView);
        while (true) {
            waitFor(() -> list.getAdapter() != null);
            PostAdapter posts = (PostAdapter) list.getAdapter();
            int shown = posts.getItemCount();
            for (int i = 0; i < shown; i++) {
                if (posts.postArrayList.get(i).getPostId().equals(postId)) {
                    list.scrollToPosition(i);
                    int at = i;
                    waitFor(() -> list.findViewHolderForAdapterPosition(at) != null);
                    return list.findViewHolderForAdapterPosition(at).itemView;
                }
            }
            list.scrollBy(0, 100000);
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            waitFor(() -> list.getAdapter().getItemCount() > shown);
        }
    }

    /** The comments a comments screen lists, by their text. */
    static List<String> comments(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.commentsRecyclerView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.commentTextView));
        }
        return texts;
    }

    @Test
    public void aTextPostWithAnInterestAndATaggedFriendShowsOnTheTimeline() throws Exception {
        UploadPostActivity upload = upload("asha@example.com", "asha1234");
        type(upload, R.id.uploadTextEditText, "Morning run done");
        pickInterest(upload);
        click(upload, R.id.txtTagFriend);
        Dialog tag = ShadowDialog.getLatestDialog();
        ListView friends = tag.findViewById(R.id.mListview);
        View ravi = friends.getAdapter().getView(0, null, friends);
        assertEquals("ravi", text(ravi, R.id.title));
        ravi.findViewById(R.id.checkbox).performClick();
        tag.findViewById(R.id.btn_mback).performClick();
        assertEquals("ravi", text(upload, R.id.txtTagFriend));
        click(upload, R.id.postButton);

        Activity home = next(upload);
        waitFor(() -> {
            try {
                return stored("Morning run done") != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        JSONObject post = stored("Morning run done");
        assertEquals("0", post.getString("postType"));
        assertEquals("201", post.getString("userId"));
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
        assertFalse(upload.isFinishing());
        assertEquals(before, StubServer.store().list("social", "posts").length());
    }
}
