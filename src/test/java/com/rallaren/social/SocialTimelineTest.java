/*
 * Robolectric tests for the social home timeline against the stub server: post types, pull to
 * refresh, load more at the end, the global and trending filters, interests, likes and deleting
 * one's own post. Helpers wait for a page to settle, scroll to rows and fake finger drags with
 * timed touch events. Load more is triggered by scrolling to the last row and dragging up. Refresh
 * is a downward drag from the top. Several tests seed posts straight into the store before opening
 * the home, so they appear in the first page.
 */
package com.rallaren.social;

import static com.rallaren.fittrage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;

import java.time.Duration;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** The social home's timeline: post types, refresh and load-more, trending, interests, likes, deleting one's own post. */
@RunWith(RobolectricTestRunner.class)
public class SocialTimelineTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Asha's social home, its first page loaded. */
    static HomePageActivity home() {
        // Logs in as the seeded user with id 201 and waits for the first page before returning.
        HomePageActivity home = (HomePageActivity) TestSupport.socialHome("asha@example.com", "asha1234");
        settled(home);
        return home;
    }

    static void settled(HomePageActivity home) {
        // A page has settled once the adapter exists and the static progress dialog has been
        // hidden.
        waitFor(() -> home.postAdapter != null && !HomePageActivity.progressDialog.isShowing());
    }

    /** A finger drag on the view from one height to another, slow enough not to fling; then the listeners' one-second wait. */
    static void drag(View view, float fromY, float toY) {
        // Eleven moves spread evenly over 1.1 s. For 400 → 100, each step moves 30 px (370, 340, …
        // 100), slow enough that the list does not treat it as a fling. Idling the looper for two
        // seconds covers the listeners' one-second delay.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 50, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Scrolls to the last row and on past it, and waits for the next page. */
    static void more(HomePageActivity home) {
        // The current size marks the page boundary; the list must grow past it before the wait
        // ends.
        int page = home.postArrayList.size();
        row(home, page - 1);
        // Dragging up from 400 to 100 while the last row is shown pulls past the end, which asks
        // for the next page.
        drag(home.findViewById(R.id.postRecyclerView), 400, 100);
        waitFor(() -> home.postArrayList.size() > page);
    }

    static JSONObject post(String id) {
        return Store.find(StubServer.store().list("social", "posts"), "id", id);
    }

    static RecyclerView.ViewHolder row(HomePageActivity home, int position) {
        RecyclerView list = home.findViewById(R.id.postRecyclerView);
        // After scrolling, the looper is idled so the row is laid out and bound;
        // findViewHolderForAdapterPosition finds only rows that are laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void timelineShowsPostsOfEachType() {
        HomePageActivity home = home();
        Set<Integer> types = new TreeSet<>();
        while (true) {
            for (PostPojo post : home.postArrayList) {
                // Post types run from 0 to 6, so a full set has seven entries.
                types.add(post.type);
            }
            int page = home.postArrayList.size();
            // Stopping after more than 40 posts bounds the loop. If a type never shows up, the
            // assertion below fails instead of the test hanging.
            if (types.size() == 7 || page > 40) {
                break;
            }
            more(home);
        }
        assertEquals("[0, 1, 2, 3, 4, 5, 6]", types.toString());
        for (int i = 0; i < home.postArrayList.size(); i++) {
            String name = ((TextView) row(home, i).itemView.findViewById(R.id.nameTextView)).getText().toString();
            // The row's name text may have more appended after the poster's name, so only the
            // start is compared.
            assertTrue(name, name.startsWith(home.postArrayList.get(i).getName()));
        }
    }

    @Test
    public void scrollingToTheEndLoadsMoreAndPullingRefreshesWithLoadMoreOnAgain() {
        HomePageActivity home = home();
        RecyclerView list = home.findViewById(R.id.postRecyclerView);
        int page = home.postArrayList.size();
        // The server sets moreRecords to "0" once no pages remain, so this loop loads until the
        // end.
        while (!"0".equals(home.moreRecords)) {
            more(home);
        }
        row(home, 0);
        // A downward drag from the top row refreshes the list. The refresh goes back to one page
        // of the first size, and load more must work again afterwards.
        drag(list, 50, 400);
        settled(home);
        assertEquals(page, home.postArrayList.size());
        more(home);
    }

    @Test
    public void anEventPostShowsItsStartTime() throws Exception {
        // Given the current time as createdAt, this event post is the newest and shows in row 0.
        StubServer.store().list("social", "posts").put(new JSONObject().put("id", StubServer.store().newId()).put("userId", "202")
                .put("postType", "4").put("eventId", "401").put("title", "Sunrise 10K Run").put("photo", "images/event.png")
                .put("startTime", "2027-01-10 06:30").put("likes", new JSONArray()).put("createdAt", System.currentTimeMillis()));
        HomePageActivity home = home();
        assertEquals("2027-01-10 06:30", TestSupport.text(row(home, 0).itemView, R.id.eventTimeTextView));
    }

    @Test
    public void aFilterTapAfterALoadMoreShowsItsFirstPageAndTrendingPutsTheMostLikedFirst() {
        HomePageActivity home = home();
        // Kept so the check after the filter tap shows that the filter reloads from the first page
        // rather than keeping the loaded-more list.
        String newest = home.postArrayList.get(0).getPostId();
        more(home);
        home.findViewById(R.id.layGlobalFeed).performClick();
        settled(home);
        assertEquals(newest, home.postArrayList.get(0).getPostId());
        more(home);
        home.findViewById(R.id.layTrending).performClick();
        settled(home);
        // Trending orders posts by like count, highest first; equal counts may sit in either
        // order.
        for (int i = 1; i < home.postArrayList.size(); i++) {
            assertTrue(Integer.parseInt(home.postArrayList.get(i - 1).getLikesCount()) >= Integer.parseInt(home.postArrayList.get(i).getLikesCount()));
        }
        assertTrue(Integer.parseInt(home.postArrayList.get(0).getLikesCount()) >= 3);
    }

    @Test
    public void anInterestShowsItsPostsAndLoadsMoreOfThem() throws Exception {
        // Eight posts in interest 503 with tiny createdAt values, so the interest has enough posts
        // for a second page.
        for (int i = 1; i <= 8; i++) {
            StubServer.store().list("social", "posts").put(new JSONObject().put("id", StubServer.store().newId()).put("userId", "203")
                    .put("postType", "0").put("text", "Deadlift day " + i).put("interestId", "503").put("likes", new JSONArray()).put("createdAt", i));
        }
        HomePageActivity home = home();
        RecyclerView strip = home.findViewById(R.id.myRecyclerview);
        // The interest strip shows two entries; the second is the one whose posts were seeded
        // above.
        waitFor(() -> strip.getAdapter() != null && strip.getChildCount() == 2);
        View weights = strip.getChildAt(1);
        assertEquals("Weights", ((TextView) weights.findViewById(R.id.socialInterestTxt)).getText().toString());
        weights.performClick();
        settled(home);
        more(home);
        for (PostPojo p : home.postArrayList) {
            assertEquals("503", post(p.getPostId()).optString("interestId"));
        }
        row(home, 0);
        // Refreshing while an interest is selected must keep the filter, so every post after the
        // reload still belongs to 503.
        drag(home.findViewById(R.id.postRecyclerView), 50, 400);
        settled(home);
        assertFalse(home.postArrayList.isEmpty());
        for (PostPojo p : home.postArrayList) {
            assertEquals("503", post(p.getPostId()).optString("interestId"));
        }
    }

    @Test
    public void aLikeCountsAndListsTheUser() throws Exception {
        HomePageActivity home = home();
        int position = 0;
        // Finds the first post the logged-in user has not liked yet ("0"); the test expects the
        // first page to hold one.
        while (!"0".equals(home.postArrayList.get(position).getSelfLike())) {
            position++;
        }
        View row = row(home, position).itemView;
        TextView count = row.findViewById(R.id.likesCountTextView);
        int before = Integer.parseInt(count.getText().toString());
        row.findViewById(R.id.likeButton).performClick();
        // The count goes up on the tap itself, before the server replies.
        assertEquals(String.valueOf(before + 1), count.getText().toString());
        JSONArray likes = post(home.postArrayList.get(position).getPostId()).getJSONArray("likes");
        // The server appends the liker's id at the end of the likes array. With a count of n
        // before the tap, that is index n.
        waitFor(() -> "201".equals(likes.optString(before)));
        // Tapping the count opens a dialog listing the likers; the new one is the last of n + 1
        // rows.
        count.performClick();
        RecyclerView likers = ShadowDialog.getLatestDialog().findViewById(R.id.likesUserRecyclerView);
        waitFor(() -> likers.getAdapter() != null && likers.getChildCount() == before + 1);
        assertEquals("Asha Rao", ((TextView) likers.getChildAt(before).findViewById(R.id.nameTextView)).getText().toString());
    }

    @Test
    public void ownPostCanBeDeleted() throws Exception {
        // This post is a second newer than the one below, so it is first in the timeline; both
        // belong to the logged-in user 201.
        StubServer.store().list("social", "posts").put(new JSONObject().put("id", "4901").put("userId", "201").put("postType", "0")
                .put("text", "Delete me").put("likes", new JSONArray()).put("createdAt", System.currentTimeMillis()));
        StubServer.store().list("social", "posts").put(new JSONObject().put("id", "4900").put("userId", "201").put("postType", "0")
                .put("text", "Keep me").put("likes", new JSONArray()).put("createdAt", System.currentTimeMillis() - 1000));
        HomePageActivity home = home();
        assertEquals("4901", home.postArrayList.get(0).getPostId());
        View row = row(home, 0).itemView;
        row.findViewById(R.id.moreButton).performClick();
        // The popup menu's Delete entry opens an alert, and its positive button confirms the
        // delete.
        popupItem("Delete post");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> post("4901") == null);
        assertEquals("4900", home.postArrayList.get(0).getPostId());
        assertNull(post("4901"));
        View next = row(home, 0).itemView;
        assertEquals("Keep me", TestSupport.text(next, R.id.postTextView));
        // The row at position 0 is now bound to the kept post, and its text layout must be visible
        // after the rebinding.
        assertEquals(View.VISIBLE, next.findViewById(R.id.textLayout).getVisibility());
    }

    /** Taps the item of the popup menu last shown (the newest window's list). */
    static void popupItem(String title) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // The popup menu lives in its own window outside the activity's view tree.
        // WindowManagerGlobal is reached by reflection to list the window roots, and the last name
        // is taken as the newest window.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object windows = global.getMethod("getInstance").invoke(null);
        String[] names = (String[]) global.getMethod("getViewRootNames").invoke(windows);
        ListView list = find((View) global.getMethod("getRootView", String.class).invoke(windows, names[names.length - 1]));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(title)) {
                // The loop does not stop at a match, so every entry with this title is clicked;
                // the row view passed is null.
                list.performItemClick(null, i, i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView under the view, or null when there is
     * none.
     */
    static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
