package com.rallaren.social;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.socialHome;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The social profile, friends and follows, notifications and interests, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFriendsTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        org.robolectric.shadows.ShadowLog.stream = System.out; // DEBUG
    }

    static void dump(View v, String indent) { // DEBUG
        System.out.println(indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), indent + "  ");
    }

    /** Runs the main looper, its clock moving on (for layout and animations), until the condition holds. */
    static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The view of the screen's page (fragment) of that class. */
    static View page(Activity screen, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The texts that a list's laid-out rows show in the view with the given id. */
    static List<String> rows(View screen, int listId, int textId) {
        RecyclerView list = screen.findViewById(listId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(textId);
            if (row != null && list.getChildAt(i).isShown()) {
                texts.add(row.getText().toString());
            }
        }
        return texts;
    }

    /** The laid-out row whose view textId shows the text. */
    static View row(View screen, int listId, int textId, String text) {
        RecyclerView list = screen.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(textId);
            if (row != null && row.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens Home's left drawer, taps an entry of its header and returns the screen it opens once the drawer has closed. */
    static Activity drawer(Activity home, int entryId) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) home.findViewById(R.id.leftHomePageNavigationView)).getHeaderView(0).findViewById(entryId).performClick();
        // Robolectric draws no frames; drawing one calls computeScroll, which slides the drawer on.
        settle(() -> {
            drawer.computeScroll();
            return shadowOf(home).peekNextStartedActivity() != null;
        });
        return next(home);
    }

    /** A photo post of the user's, as posting one (another screen's job) leaves it on the server. */
    static String photoPost(String userId, String text) throws Exception {
        String id = StubServer.store().newId();
        StubServer.store().list("social", "posts").put(new JSONObject().put("id", id).put("userId", userId).put("postType", "1")
                .put("text", text).put("image", "images/banner.png").put("createdAt", System.currentTimeMillis()).put("likes", new JSONArray()));
        return id;
    }

    static Activity profile(String email, String password) {
        Activity profile = drawer(socialHome(email, password), R.id.profileButtonLayout);
        settle(() -> !text(profile, R.id.userNameProfileTextView).isEmpty());
        return profile;
    }

    /** Home → Friends, on the tab at that position. */
    static Activity friends(String email, String password, int tab) {
        Activity friends = drawer(socialHome(email, password), R.id.friendLinearLayout);
        ((TabLayout) friends.findViewById(R.id.tabLayoutFriends)).getTabAt(tab).select();
        return friends;
    }

    @Test
    public void theProfileShowsTheUsersPostsAboutFriendsAndPhotos() throws Exception {
        photoPost("201", "Morning run");
        Activity profile = profile("asha@example.com", "asha1234");
        assertEquals("Asha Rao", text(profile, R.id.userNameProfileTextView));
        assertEquals("Bengaluru", text(profile, R.id.txtCity));
        TabLayout tabs = profile.findViewById(R.id.profileTabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(asList("Posts", "About", "Friends", "Photos"), titles);
        try { settle(() -> rows(profile.getWindow().getDecorView(), R.id.postsRecyclerView, R.id.postTextView).contains("Morning run")); } finally { dump(profile.getWindow().getDecorView(), "DUMP "); }
        settle(() -> text(profile, R.id.emailTextView).equals("asha@example.com"));
        assertEquals("1992-03-14", text(profile, R.id.dobTextView));
        tabs.getTabAt(2).select();
        settle(() -> rows(profile.getWindow().getDecorView(), R.id.friendListRecyclerView, R.id.nameTextView).contains("Ravi Kumar"));
        tabs.getTabAt(3).select();
        settle(() -> ((RecyclerView) profile.findViewById(R.id.profileAllPhotosRecyclerView)).getChildCount() > 0);
    }

    @Test
    public void aSearchWithNoMatchShowsNothingFound() {
        View search = page(friends("asha@example.com", "asha1234", 4), SearchFriendsFragment.class);
        ((TextView) search.findViewById(R.id.searchFriendEditText)).setText("Zorro");
        search.findViewById(R.id.searchButton).performClick();
        settle(() -> !SearchFriendsFragment.progressDialog.isShowing());
        assertEquals(0, rows(search, R.id.searchFriendsRecyclerView, R.id.friendNameTextView).size());
        ((TextView) search.findViewById(R.id.searchFriendEditText)).setText("nish");
        search.findViewById(R.id.searchButton).performClick();
        settle(() -> rows(search, R.id.searchFriendsRecyclerView, R.id.friendNameTextView).equals(asList("Nisha Menon")));
    }
}
