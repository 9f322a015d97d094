/*
 * Covers events and articles, both opened from Home's left drawer after a fresh social sign-in
 * against StubServer. The helpers find a loaded list row by its text, binding rows through the
 * list's adapter, and count the user's timeline posts straight from the server's store. Each test
 * taps the app's views, then waits until the screen or the store, which the server edits in place,
 * shows the result.
 */
package com.rallaren.social;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.socialHome;
import static com.rallaren.fittrage.TestSupport.start;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;


import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

/** Events and articles, from Home's drawer, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class EventArticleTest {

    @Before
    public void setUp() {
        // The server must be up before sign-in, since every test begins by signing in.
        TestSupport.startServer();
    }

    /** Home's left drawer: opens it, taps the header line and returns the screen it starts once closed. */
    static Activity drawer(Activity home, int lineId) {
        TestSupport.fromDrawer(home, R.id.leftHomePageNavigationView, lineId);
        // Takes the intent Home has already recorded for the tapped line, without waiting for one.
        return start(shadowOf(home).getNextStartedActivity());
    }
    /** The row whose view textId shows the text, once the list has loaded, bound as the list binds it. */
    static View row(Activity screen, int listId, int textId, String text) {
        RecyclerView list = screen.findViewById(listId);
        // The list fills in the background, so this waits for its first item before searching.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Every row is made with view type 0, the single layout these lists use; a fresh
            // holder per position leaves earlier returned rows as they were bound.
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(holder, i);
            if (text(holder.itemView, textId).equals(text)) {
                return holder.itemView;
            }
        }
        // Fails when no row shows the text, which also catches a list that loaded other data.
        throw new AssertionError("no row " + text);
    }
    static Activity events(String email, String password) {
        return drawer(socialHome(email, password), R.id.eventLinearLayout);
    }

    static Activity articles(String email, String password) {
        return drawer(socialHome(email, password), R.id.articlesLinearLayout);
    }

    static void yesPlease() {
        // button1 is the positive button of the newest dialog, the share confirmation.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** The user's posts of the type on the server. */
    static int posts(String userId, String postType, String key, String id) {
        JSONArray posts = StubServer.store().list("social", "posts");
        int n = 0;
        for (int i = 0; i < posts.length(); i++) {
            JSONObject post = posts.optJSONObject(i);
            // A post counts only when its user, its type and the id under the given key all match.
            n += userId.equals(post.optString("userId")) && postType.equals(post.optString("postType")) && id.equals(post.optString(key)) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void eventsListFreeAndPaid() {
        Activity events = events("asha@example.com", "asha1234");
        // An event with no price shows "FREE"; a paid one shows its price in the same view.
        assertEquals("FREE", text(row(events, R.id.eventRecyclerView, R.id.eventTitleTextView, "Sunrise 10K Run"), R.id.FreeTextView));
        assertEquals("500", text(row(events, R.id.eventRecyclerView, R.id.eventTitleTextView, "Powerlifting Meet"), R.id.FreeTextView));
    }

    @Test
    public void eventDetailsShow() {
        Activity events = events("asha@example.com", "asha1234");
        row(events, R.id.eventRecyclerView, R.id.eventTitleTextView, "Powerlifting Meet").findViewById(R.id.cardView).performClick();
        Activity details = next(events);
        // The details load in the background, so the title is awaited before the other fields are
        // read.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.eventDetailTitleTextView).equals("Powerlifting Meet"));
        assertEquals("Iron Den", text(details.getWindow().getDecorView(), R.id.organizerNameTextView));
        assertEquals("Iron Den Gym, 12 Hill Road, Bandra, Mumbai 400050", text(details.getWindow().getDecorView(), R.id.addressTextView));
    }

    @Test
    public void goingIsKept() {
        Activity events = events("nisha@example.com", "nisha1234");
        View yoga = row(events, R.id.eventRecyclerView, R.id.eventTitleTextView, "Yoga in the Park");
        yoga.findViewById(R.id.cardView).performClick();
        Activity details = next(events);
        click(details, R.id.yesEventButton);
        JSONObject yogaEvent = Store.find(StubServer.store().list("social", "events"), "id", "403");
        // The answer lands in event 403's "answers" map under "203" as "1"; the map may not exist
        // until then, so has() is checked first.
        waitFor(() -> yogaEvent.has("answers") && "1".equals(yogaEvent.optJSONObject("answers").optString("203")));
        // Taps the same bound row again; the new details screen must read the saved answer back.
        yoga.findViewById(R.id.cardView).performClick();
        Activity again = next(events);
        TextView going = again.findViewById(R.id.yesEventButton);
        // The yes button is shown as chosen by turning light blue.
        waitFor(() -> going.getCurrentTextColor() == again.getResources().getColor(R.color.lightBlueColor));
    }

    @Test
    public void sharedEventGoesOnTheTimeline() {
        Activity events = events("ravi@example.com", "ravi1234");
        // Counts before sharing, so the check holds whatever posts the store already has.
        int before = posts("202", "4", "eventId", "401");
        row(events, R.id.eventRecyclerView, R.id.eventTitleTextView, "Sunrise 10K Run").findViewById(R.id.shareButton).performClick();
        yesPlease();
        waitFor(() -> posts("202", "4", "eventId", "401") == before + 1);
    }

    @Test
    public void articlesListedAndARefreshReplacesThem() throws Exception {
        Activity articles = articles("asha@example.com", "asha1234");
        View row = row(articles, R.id.articleRecyclerView, R.id.articleTitleTextView, "Sleep Is Training Too");
        // The author's name is shown followed by " - ".
        assertEquals("Coach Meera - ", text(row, R.id.articleNameTextView));
        row(articles, R.id.articleRecyclerView, R.id.articleTitleTextView, "Five Warm-ups Before Any Run");
        RecyclerView list = articles.findViewById(R.id.articleRecyclerView);
        int shown = list.getAdapter().getItemCount();
        SocialTimelineTest.drag(list, 50, 400);
        // The drag starts a reload, shown by ArticleActivity's static progress dialog; once it
        // hides, the count must be unchanged.
        waitFor(() -> !ArticleActivity.progressDialog.isShowing());
        assertEquals(shown, list.getAdapter().getItemCount());
        // A second pull reloads too: a view counted meanwhile shows.
        String views = String.valueOf(Integer.parseInt(text(row, R.id.viewsCountTextView)) + 1);
        // Raises article 503's view count on the server by one, so the next reload must bring the
        // new number.
        Store.find(StubServer.store().list("social", "articles"), "id", "503").put("viewsCount", views);
        SocialTimelineTest.drag(list, 50, 400);
        // A fresh row is bound for each check, because the row read earlier keeps its old text.
        waitFor(() -> text(row(articles, R.id.articleRecyclerView, R.id.articleTitleTextView, "Sleep Is Training Too"), R.id.viewsCountTextView).equals(views));
    }

    @Test
    public void likeShowsInTheLikesListAndUnlikeTakesItBack() {
        Activity articles = articles("asha@example.com", "asha1234");
        View row = row(articles, R.id.articleRecyclerView, R.id.articleTitleTextView, "Five Warm-ups Before Any Run");
        // The count shown before the tap decides both the expected text and the position in
        // "likes" where the new like must land.
        int before = Integer.parseInt(text(row, R.id.likesCountTextView));
        JSONArray likes = Store.find(StubServer.store().list("social", "articles"), "id", "501").optJSONArray("likes");
        row.findViewById(R.id.likeButton).performClick();
        // The count rises at once on the tap, before the server has answered.
        assertEquals(String.valueOf(before + 1), text(row, R.id.likesCountTextView));
        // The like is added at the end of article 501's "likes" array, at index "before", as the
        // id "201".
        waitFor(() -> "201".equals(likes.optString(before)));
        row.findViewById(R.id.likesCountTextView).performClick();
        RecyclerView likers = ShadowDialog.getLatestDialog().findViewById(R.id.likesUserRecyclerView);
        // The dialog fetches the likers in the background, so its adapter is awaited before a row
        // is bound.
        waitFor(() -> likers.getAdapter() != null);
        RecyclerView.ViewHolder liker = likers.getAdapter().createViewHolder(likers, 0);
        likers.getAdapter().bindViewHolder(liker, 0);
        assertEquals("Asha Rao", text(liker.itemView, R.id.nameTextView));
        ShadowDialog.getLatestDialog().dismiss();
        row.findViewById(R.id.likeButton).performClick();
        assertEquals(String.valueOf(before), text(row, R.id.likesCountTextView));
        // Unliking removes the entry, so the array returns to its old length.
        waitFor(() -> likes.length() == before);
    }

    @Test
    public void noLikesOpenNoList() {
        Activity articles = articles("nisha@example.com", "nisha1234");
        View count = row(articles, R.id.articleRecyclerView, R.id.articleTitleTextView, "Sleep Is Training Too").findViewById(R.id.likesCountTextView);
        count.performClick();
        // With no likes, tapping the count disables it and opens no likers list.
        assertFalse(count.isEnabled());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.likesUserRecyclerView));
    }

    @Test
    public void openingAnArticleCountsAView() {
        Activity articles = articles("nisha@example.com", "nisha1234");
        View row = row(articles, R.id.articleRecyclerView, R.id.articleTitleTextView, "Protein: How Much Do You Need?");
        int before = Integer.parseInt(text(row, R.id.viewsCountTextView));
        row.findViewById(R.id.artcleCardView).performClick();
        Activity details = next(articles);
        // Opening the article counts one view, and the details screen shows the raised count.
        waitFor(() -> text(details.getWindow().getDecorView(), R.id.viewsCountTextView).equals(String.valueOf(before + 1)));
    }

    @Test
    public void sharedArticleGoesOnTheTimeline() {
        Activity articles = articles("ravi@example.com", "ravi1234");
        // Article 503 is the one shared below; posts of type "5" name it under "articleId".
        int before = posts("202", "5", "articleId", "503");
        row(articles, R.id.articleRecyclerView, R.id.articleTitleTextView, "Sleep Is Training Too").findViewById(R.id.shareButton).performClick();
        yesPlease();
        waitFor(() -> posts("202", "5", "articleId", "503") == before + 1);
    }
}
