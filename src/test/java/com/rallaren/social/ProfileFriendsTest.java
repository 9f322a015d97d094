/*
 * Robolectric tests that drive the social screens through taps, menus and dialogs, signed in as
 * three test accounts (users 201, 202 and 203), and check both what the screens show and what the
 * StubServer store's "social" lists hold afterwards. The static helpers form the path: home()
 * clears saved sign-in state and signs in, drawer() or friends() opens a screen, settle() waits
 * for a condition, and rows()/row() read or pick RecyclerView rows by text. Started screens are
 * shared across helpers through the application's queue of started intents, so drain() must run
 * before a tap whose screen started()/opened() should return. Tests that add rows to the store
 * remove them again with drop() in a finally block, so later tests see the same data.
 */
package com.rallaren.social;

import static com.rallaren.fittrage.ProfileTest.blue;
import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.settle;
import static com.rallaren.fittrage.TestSupport.socialHome;
import static com.rallaren.fittrage.TestSupport.text;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;
import com.rallaren.utils.PreferenceHelperSocial;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import fm.jiecao.jcvideoplayer_lib.JCUserAction;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import stubserver.Store;
import stubserver.StubServer;

/** The social profile, friends and follows, notifications and interests, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileFriendsTest {

    /**
     * Starts the server before each test; every helper below reads or writes its store, and
     * sign-in goes through it.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** The view of the screen's page (fragment) of that class. */
    static View page(Activity screen, Class<? extends Fragment> type) {
        // Scans every fragment the support manager holds and returns the first of the given class;
        // a screen showing two pages of that class yields only the first.
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // Fails the test instead of returning null, so a missing page shows up here and not as a
        // later NullPointerException.
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** The texts that a list's laid-out rows show in the view with the given id. */
    static List<String> rows(View screen, int listId, int textId) {
        RecyclerView list = screen.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // A missing list gives an empty result rather than failing, so settle conditions on rows()
        // can simply poll until the list appears.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            // Only rows that are shown count; a row laid out but hidden, such as the searcher's
            // own search row, is left out, and the list keeps the on-screen order.
            if (label != null && list.getChildAt(i).isShown()) {
                texts.add(label.getText().toString());
            }
        }
        return texts;
    }

    /** The laid-out row whose view textId shows the text. */
    static View row(View screen, int listId, int textId, String text) {
        RecyclerView list = screen.findViewById(listId);
        // Unlike rows(), this does not check whether the row is shown, and it returns the first
        // child whose label equals the text exactly.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(textId);
            if (label != null && label.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** Opens Home's left drawer, taps an entry of its header and returns the screen it opens once the drawer has closed. */
    static Activity drawer(Activity home, int entryId) {
        // Clears earlier starts first, so opened() returns the screen this drawer tap starts and
        // not one left over from sign-in.
        drain();
        TestSupport.fromDrawer(home, R.id.leftHomePageNavigationView, entryId);
        return opened();
    }

    /**
     * Starts the next screen that started() reports and returns it, so the test then drives that
     * screen's own views.
     */
    static Activity opened() {
        return TestSupport.start(started());
    }

    /** The next screen started (permission requests, which the app's screens make on creation, are no screens). */
    static Intent started() {
        // One-element array so the settle lambda can keep the intent it found, since a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        settle(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Intents without a component, such as permission requests, are taken off the queue
            // and dropped; the wait ends at the first intent that names a screen.
            next[0] = intent != null && intent.getComponent() != null ? intent : next[0];
            return next[0] != null;
        });
        return next[0];
    }

    /** Forgets the screens started so far. */
    static void drain() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The || checks the result queue only once the plain queue is empty, and the loop runs
        // until both are empty.
        while (app.getNextStartedActivity() != null || app.getNextStartedActivityForResult() != null) {
            continue;
        }
    }

    /** A photo post of the user's, as posting one (another screen's job) leaves it on the server. */
    static String photoPost(String userId, String text, String privacy) throws Exception {
        String id = StubServer.store().newId();
        // Writes the post as postType "1" with an image, a creation time and an empty likes array,
        // so screens that count likes see zero.
        StubServer.store().list("social", "posts").put(new JSONObject().put("id", id).put("userId", userId).put("postType", "1")
                .put("text", text).put("image", "images/banner.png").put("privacy", privacy).put("createdAt", System.currentTimeMillis())
                .put("likes", new JSONArray()));
        return id;
    }

    /** The server's social row of that id. */
    static JSONObject held(String list, String id) {
        return Store.find(StubServer.store().list("social", list), "id", id);
    }

    /** The user takes the phone: the app starts afresh (no one signed in) and they sign in to the social home. */
    static Activity home(String email, String password) {
        // Clears the three preference files that hold sign-in and social state, so the app starts
        // as if no one had signed in before the new sign-in.
        for (String prefs : new String[]{"dlight_preferencehelper", "Fittrage", "fittarge_preferencehelper_social"}) {
            RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).edit().clear().commit();
        }
        drain();
        return socialHome(email, password);
    }

    /** The profile screen once its header has loaded. */
    static Activity loaded(Activity profile) {
        // The name header is empty until the profile request answers, so a non-empty name means
        // the header has loaded.
        settle(() -> !text(profile, R.id.userNameProfileTextView).isEmpty());
        return profile;
    }

    /** Home → Friends, on the tab at that position. */
    static Activity friends(Activity home, int tab) {
        Activity friends = drawer(home, R.id.friendLinearLayout);
        ((TabLayout) friends.findViewById(R.id.tabLayoutFriends)).getTabAt(tab).select();
        return friends;
    }

    /** Waits for the screen's last "Please wait..." to close. */
    static void answered() {
        // Relies on the latest dialog being the progress dialog; if another dialog opened after
        // it, this waits on that one instead.
        settle(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static int count(Activity profile, int id) {
        // The count view must hold only digits, otherwise parseInt throws and the test fails.
        return Integer.parseInt(text(profile, id));
    }

    /** Friends → Search: the page, with the rows found for the word. */
    static View search(Activity friends, String word) {
        return search(page(friends, SearchFriendsFragment.class), word);
    }

    /** Searches a Friends page for the word and returns the page. */
    static View search(View page, String word) {
        ((TextView) page.findViewById(R.id.searchFriendEditText)).setText(word);
        // answered() then waits for the progress dialog the search opens, so the rows read
        // afterwards belong to this search.
        page.findViewById(R.id.searchButton).performClick();
        answered();
        return page;
    }

    @Test
    public void theProfileShowsTheUsersPostsAboutFriendsAndPhotos() throws Exception {
        // Privacy "0" here; the profile's owner still sees this post on their own profile.
        photoPost("201", "Morning run", "0");
        StubServer.store().list("social", "posts").put(new JSONObject().put("id", StubServer.store().newId()).put("userId", "201")
                .put("postType", "4").put("title", "Lake relay").put("free", "1").put("fee", "300").put("likes", new JSONArray())
                .put("createdAt", System.currentTimeMillis()));
        // Signs in as user 201, whose two posts were just put on the server, and opens the profile
        // from the drawer header.
        Activity profile = loaded(drawer(home("asha@example.com", "asha1234"), R.id.profileButtonLayout));
        assertEquals("Asha Rao", text(profile, R.id.userNameProfileTextView));
        assertEquals("Bengaluru", text(profile, R.id.txtCity));
        TabLayout tabs = profile.findViewById(R.id.profileTabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(asList("Posts", "About", "Friends", "Photos"), titles);
        // Text posts and event posts use different row layouts, so the run is looked for by its
        // post text and the relay by its event title.
        settle(() -> rows(page(profile, PostFragment.class), R.id.postsRecyclerView, R.id.postTextView).contains("Morning run"));
        settle(() -> rows(page(profile, PostFragment.class), R.id.postsRecyclerView, R.id.eventTitleTextView).contains("Lake relay"));
        // The event was stored with fee "300", and its row shows that fee with "Rs" appended.
        assertEquals("300Rs", text(row(page(profile, PostFragment.class), R.id.postsRecyclerView, R.id.eventTitleTextView, "Lake relay"), R.id.freeTextView));
        settle(() -> text(profile, R.id.emailTextView).equals("asha@example.com"));
        tabs.getTabAt(2).select();
        View friends = page(profile, ProfileFriendsListFragment.class);
        settle(() -> rows(friends, R.id.friendListRecyclerView, R.id.nameTextView).contains("Ravi Kumar"));
        // Searching the profile's friends list for a name nobody has must empty the list, which
        // the next wait checks.
        search(friends, "Zorro");
        settle(() -> rows(friends, R.id.friendListRecyclerView, R.id.nameTextView).isEmpty());
        tabs.getTabAt(3).select();
        settle(() -> ((RecyclerView) profile.findViewById(R.id.profileAllPhotosRecyclerView)).getChildCount() > 0);
    }

    /** Taps the entry of the menu that popped up last. */
    static void pick(String title) {
        // Robolectric keeps the popup window last shown; a popup menu's content is a ListView
        // whose items are MenuItems.
        ListView entries = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < entries.getCount(); i++) {
            if (((MenuItem) entries.getItemAtPosition(i)).getTitle().toString().equals(title)) {
                // Passes a null view; the position doubles as the id.
                entries.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    @Test
    public void privacyAndReportGoToTheTappedPostOfTheProfile() throws Exception {
        // Both posts start at privacy "2" so that a change to only the tapped one can be told
        // apart.
        String below = photoPost("201", "Rest day", "2");
        String tapped = photoPost("201", "Hill sprints", "2");
        Activity profile = loaded(drawer(home("asha@example.com", "asha1234"), R.id.profileButtonLayout));
        View posts = page(profile, PostFragment.class);
        settle(() -> rows(posts, R.id.postsRecyclerView, R.id.postTextView).containsAll(asList("Hill sprints", "Rest day")));
        // The post added last is tapped, so a menu bound to the wrong row would change the other
        // post's privacy and the next two checks would catch it.
        row(posts, R.id.postsRecyclerView, R.id.postTextView, "Hill sprints").findViewById(R.id.privacyButton).performClick();
        pick("Friends and Followers");
        // Choosing "Friends and Followers" stores privacy "1" on the tapped post only.
        settle(() -> "1".equals(held("posts", tapped).optString("privacy")));
        assertEquals("2", held("posts", below).optString("privacy"));

        // Signs in again as user 202 and opens the Friends tab at position 4, the search page.
        View found = search(friends(home("ravi@example.com", "ravi1234"), 4), "asha");
        row(found, R.id.searchFriendsRecyclerView, R.id.friendNameTextView, "Asha Rao").findViewById(R.id.friendNameTextView).performClick();
        View seen = page(loaded(opened()), PostFragment.class);
        settle(() -> rows(seen, R.id.postsRecyclerView, R.id.postTextView).containsAll(asList("Hill sprints", "Rest day")));
        row(seen, R.id.postsRecyclerView, R.id.postTextView, "Hill sprints").findViewById(R.id.moreButton).performClick();
        pick("Report post");
        // The report form is the latest dialog, opened by choosing "Report post".
        Dialog report = ShadowDialog.getLatestDialog();
        ((TextView) report.findViewById(R.id.reportEditText)).setText("Spam");
        report.findViewById(R.id.reportButton).performClick();
        settle(() -> held("posts", tapped).has("reports"));
        // Only the tapped post gets a reports entry, so a report sent for another row fails here.
        assertFalse(held("posts", below).has("reports"));
    }

    /** The profile's posts list, bound afresh at the row of that post once it has loaded. */
    static View post(View posts, String postId) {
        RecyclerView list = posts.findViewById(R.id.postsRecyclerView);
        int[] at = {-1};
        settle(() -> {
            // Reads the adapter's backing list rather than the laid-out rows, so a post that is
            // not on screen can still be found by id.
            List<PostPojo> shown = list.getAdapter() == null ? new ArrayList<>() : ((ProfilePostAdapter) list.getAdapter()).postArrayList;
            for (int i = 0; i < shown.size(); i++) {
                // Keeps the last index whose post id matches; ids are unique from newId(), so at
                // most one index matches.
                at[0] = shown.get(i).getPostId().equals(postId) ? i : at[0];
            }
            return at[0] >= 0;
        });
        // The wait ends only once the post is in the adapter's list, so the index is at least 0
        // here.
        return DietTest.row(list, at[0]);
    }

    @Test
    public void theCommentsOfAProfilePostGetThatPostsLikesThoughAnotherWasBoundOrLikedLast() throws Exception {
        String older = photoPost("201", "Tempo run", "2");
        String liked = photoPost("201", "Cool down", "2");
        View posts = page(loaded(drawer(home("asha@example.com", "asha1234"), R.id.profileButtonLayout)), PostFragment.class);
        // Binds the older post's row first and the liked post's row second, so the liked row is
        // the one bound last.
        View olderRow = post(posts, older);
        View likedRow = post(posts, liked);
        likedRow.findViewById(R.id.likeButton).performClick();
        // Waits until the server's likes array for that post has exactly one entry, the like just
        // sent.
        settle(() -> held("posts", liked).optJSONArray("likes").length() == 1);
        // Clears earlier starts so started() returns the comments screen this tap opens.
        drain();
        likedRow.findViewById(R.id.commentButton).performClick();
        Intent comments = started();
        // The comments screen gets the viewer's own like as "1" and the post's like count from the
        // liked row, not from whichever row was bound last.
        assertEquals("1", comments.getStringExtra("selfLike"));
        assertEquals(1, comments.getIntExtra("likesCount", -1));
        olderRow.findViewById(R.id.commentButton).performClick();
        // The older post was never liked, so its comments screen must get a count of 0; -1 would
        // mean the extra was missing.
        assertEquals(0, started().getIntExtra("likesCount", -1));
    }

    @Test
    public void aPlayedVideoIsCountedForItsOwnPostThoughAnotherWasBoundLast() throws Exception {
        String played = photoPost("201", "Box jumps", "2");
        // Turns the post into a video post, postType "2" with its own file, before the profile
        // loads the posts.
        held("posts", played).put("postType", "2").put("video", "images/post.mp4");
        String boundLast = photoPost("201", "Skipping", "2");
        held("posts", boundLast).put("postType", "2").put("video", "images/yoga.mp4");
        View posts = page(loaded(drawer(home("asha@example.com", "asha1234"), R.id.profileButtonLayout)), PostFragment.class);
        // The player of the post that will be played is taken from that post's own row.
        JCVideoPlayerStandard player = post(posts, played).findViewById(R.id.postVideoView);
        // Binds the other video post's row after it, so a listener that keeps only the last bound
        // row would count the wrong post.
        post(posts, boundLast);
        // The player's start tap, as the player reports it to the listener set on its class.
        ((JCUserAction) ReflectionHelpers.getStaticField(JCVideoPlayer.class, "JC_USER_EVENT"))
                .onEvent(JCUserAction.ON_CLICK_START_ICON, player.url, player.currentScreen, player.objects);
        // The view count is stored as "1" on the played post once the server records the play.
        settle(() -> "1".equals(held("posts", played).optString("videoViewCount")));
        // optString gives "" when the key is absent, so the post bound last must have no count at
        // all.
        assertEquals("", held("posts", boundLast).optString("videoViewCount"));
    }

    @Test
    public void aboutShowsTheGivenDateOfBirthAndNotTheMobileItsOwnerHides() {
        // User 202 opens privacy settings from the settings screen reached through the drawer.
        click(drawer(home("ravi@example.com", "ravi1234"), R.id.settingMenuItem), R.id.privacySettingsButton);
        Activity privacy = opened();
        answered();
        ((Switch) privacy.findViewById(R.id.showMobileSwitch)).setChecked(false);
        click(privacy, R.id.saveTextView);
        // Saving starts another screen; opening it here takes it off the queue so the friends
        // drawer later starts from a clean state.
        opened();
        View found = search(friends(home("asha@example.com", "asha1234"), 4), "ravi");
        row(found, R.id.searchFriendsRecyclerView, R.id.friendNameTextView, "Ravi Kumar").findViewById(R.id.friendNameTextView).performClick();
        Activity ravi = loaded(opened());
        settle(() -> text(ravi, R.id.emailTextView).equals("ravi@example.com"));
        assertEquals("21-7-1990", text(ravi, R.id.dobTextView));
        // User 202 turned off showing the mobile number, so another viewer's About page shows an
        // empty phone field while the other fields still load.
        assertEquals("", text(ravi, R.id.phoneTextView));
    }

    @Test
    public void theProfilesButtonsShowAllItsPhotosAndPeople() throws Exception {
        photoPost("202", "Bench press", "2");
        Activity profile = loaded(drawer(home("ravi@example.com", "ravi1234"), R.id.profileButtonLayout));
        // Each button starts its own screen, which opened() takes from the queue in turn.
        click(profile, R.id.btnAllPhoto);
        Activity photos = opened();
        settle(() -> ((RecyclerView) photos.findViewById(R.id.profileAllPhotosRecyclerView)).getChildCount() > 0);
        // The tap goes to the profile screen, which is still alive under the photos screen.
        click(profile, R.id.btnAllPeople);
        Activity people = opened();
        settle(() -> rows(people.getWindow().getDecorView(), R.id.peopleRecyclerView, R.id.nameTextView).contains("Asha Rao"));
        // The people screen lists the followings first; the followers button reloads the same list
        // with another account's row.
        click(people, R.id.followersButton);
        settle(() -> rows(people.getWindow().getDecorView(), R.id.peopleRecyclerView, R.id.nameTextView).contains("Nisha Menon"));
    }

    @Test
    public void aNewProfilePhotoIsPickedCroppedUploadedAndShown() throws Exception {
        Activity profile = loaded(drawer(home("nisha@example.com", "nisha1234"), R.id.profileButtonLayout));
        // The cache directory of the app gives a writable path that the cursor below can point at.
        File picked = new File(profile.getCacheDir(), "picked.jpg");
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The gallery answers a media Uri, whose file path its provider gives.
        Uri media = Uri.parse("content://gallery/images/7");
        // Registers a cursor so a query on the media Uri returns the file's path in the DATA
        // column, the way a gallery's provider would.
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(asList(MediaStore.Images.Media.DATA));
        cursor.setResults(new Object[][]{{picked.getPath()}});
        shadowOf(profile.getContentResolver()).setCursor(media, cursor);

        drain();
        click(profile, R.id.profileImageChangeButton);
        // The change button must start a pick for result; the intent is kept so its answer can be
        // sent back to the same request.
        Intent gallery = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // Answering the pick with the media Uri makes the screen resolve the path and then ask for
        // a crop.
        shadowOf(profile).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(media));
        // The crop app answers the square it was asked for, as a bitmap.
        Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Reads the file the crop request points at and answers with a 280×280 bitmap in the
        // "data" extra, the way a crop app would.
        Bitmap square = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(crop.getData().getPath()), 280, 280, true);
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", square));

        // Waits until user 203's row on the server has a photo, which means the upload finished.
        settle(() -> !held("users", "203").optString("photo").isEmpty());
        assertEquals(held("users", "203").optString("photo"), new PreferenceHelperSocial(profile).getUserPic());
        // A fresh profile screen started from the same intent has to load the new photo from the
        // server.
        Activity again = loaded(TestSupport.start(profile.getIntent()));
        ImageView shown = again.findViewById(R.id.profileImageView);
        // Passes once the image view holds a bitmap that ProfileTest.blue accepts, as the blue
        // photo written above should.
        settle(() -> shown.getDrawable() instanceof BitmapDrawable && blue(((BitmapDrawable) shown.getDrawable()).getBitmap()));
    }

    @Test
    public void aRequestFoundBySearchIsConfirmedListedByBothAndUnfriended() {
        View found = search(friends(home("nisha@example.com", "nisha1234"), 4), "ravi");
        Button add = row(found, R.id.searchFriendsRecyclerView, R.id.friendNameTextView, "Ravi Kumar").findViewById(R.id.addFriendButton);
        assertEquals("Add Friend", add.getText().toString());
        // The label changes straight after the tap, without waiting for the server.
        add.performClick();
        assertEquals("Request Sent", add.getText().toString());

        // Tab 3 of Friends is the page of requests sent to the signed-in account.
        View requests = page(friends(home("ravi@example.com", "ravi1234"), 3), RequestsForMeFragment.class);
        settle(() -> rows(requests, R.id.requestsForMeRecyclerView, R.id.nameTextView).contains("Nisha Menon"));
        row(requests, R.id.requestsForMeRecyclerView, R.id.nameTextView, "Nisha Menon").findViewById(R.id.confirmRequestButton).performClick();
        answered();
        // Signs in again so the friends list is loaded afresh after the confirmation.
        View ravis = page(friends(home("ravi@example.com", "ravi1234"), 0), FriendFragment.class);
        settle(() -> rows(ravis, R.id.friendListRecyclerView, R.id.nameTextView).containsAll(asList("Asha Rao", "Nisha Menon")));
        // A search on this page filters the friends already loaded: a matching word leaves one row
        // and a word nobody has leaves none.
        search(ravis, "nisha");
        settle(() -> rows(ravis, R.id.friendListRecyclerView, R.id.nameTextView).equals(asList("Nisha Menon")));
        search(ravis, "qqzz");
        settle(() -> rows(ravis, R.id.friendListRecyclerView, R.id.nameTextView).isEmpty());

        View nishas = page(friends(home("nisha@example.com", "nisha1234"), 0), FriendFragment.class);
        settle(() -> rows(nishas, R.id.friendListRecyclerView, R.id.nameTextView).contains("Ravi Kumar"));
        // Opens the row's popup; the next line triggers its unfriend entry on the adapter's popup
        // field directly and confirms the dialog.
        row(nishas, R.id.friendListRecyclerView, R.id.nameTextView, "Ravi Kumar").findViewById(R.id.moreOptionsButton).performClick();
        ((FriendListAdapter) ((RecyclerView) nishas.findViewById(R.id.friendListRecyclerView)).getAdapter()).popup.getMenu()
                .performIdentifierAction(R.id.unfriend, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for the unfriend request to be answered before signing in as the other account.
        answered();
        View after = page(friends(home("ravi@example.com", "ravi1234"), 0), FriendFragment.class);
        settle(() -> rows(after, R.id.friendListRecyclerView, R.id.nameTextView).contains("Asha Rao"));
        // The friendship that was not touched remains, and only the removed one is gone.
        assertFalse(rows(after, R.id.friendListRecyclerView, R.id.nameTextView).contains("Nisha Menon"));
    }

    /** The id of Nisha's request to Ravi that the server holds, or "" (an indexed scan: the server thread changes the list). */
    static String nishasRequest() {
        JSONArray all = StubServer.store().list("social", "friends");
        for (int i = 0; i < all.length(); i++) {
            JSONObject f = all.optJSONObject(i);
            // Matches only a request from user 203 to user 202 and returns its requestId; the loop
            // reads by index because the server thread may change the list during the scan.
            if (f != null && f.optString("senderId").equals("203") && f.optString("receiverId").equals("202")) {
                return f.optString("requestId");
            }
        }
        return "";
    }

    /**
     * Taps Add Friend, waits until the screen holds the id of the request the server made, then cancels it; the label
     * shown (for a list, on the row bound again) follows each step.
     */
    static void addAndCancel(Button add, Supplier<String> shownRequestId, Supplier<String> shownLabel) {
        add.performClick();
        // Both calls must agree and the server's must be non-empty, so the cancel below cannot run
        // while the screen still lacks the request's id.
        settle(() -> !nishasRequest().isEmpty() && nishasRequest().equals(shownRequestId.get()));
        assertEquals("Request Sent", shownLabel.get());
        // A second tap on the same button asks to cancel, and the positive button of that dialog
        // confirms it.
        add.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The request is gone from the server once nishasRequest() returns "" again.
        settle(() -> nishasRequest().isEmpty());
        assertEquals("Add Friend", shownLabel.get());
    }

    @Test
    public void aJustSentRequestIsCancelledFromTheSearchAndFromTheProfile() {
        View found = search(friends(home("nisha@example.com", "nisha1234"), 4), "ravi");
        View ravi = row(found, R.id.searchFriendsRecyclerView, R.id.friendNameTextView, "Ravi Kumar");
        RecyclerView list = found.findViewById(R.id.searchFriendsRecyclerView);
        SearchFriendsAdapter adapter = (SearchFriendsAdapter) list.getAdapter();
        Button add = ravi.findViewById(R.id.addFriendButton);
        // The add button's tag holds its adapter position, so the id is read from the adapter's
        // item and the label from the row bound again at that position.
        addAndCancel(add, () -> adapter.searchFriendsArrayList.get((Integer) add.getTag()).getRequestId(),
                () -> text(DietTest.row(list, (Integer) add.getTag()), R.id.addFriendButton));
        ravi.findViewById(R.id.friendNameTextView).performClick();
        ProfilePageActivity profile = (ProfilePageActivity) loaded(opened());
        // On the profile screen the request id is held in the activity's requestId field, so the
        // same steps are checked there.
        addAndCancel(profile.findViewById(R.id.addFriendButton), () -> profile.requestId, () -> text(profile, R.id.addFriendButton));
    }

    @Test
    public void aRequestGoesToTheTappedRowThoughAScrollBindsAnotherBeforeItIsSent() {
        View found = search(friends(home("nisha@example.com", "nisha1234"), 4), "a");
        Button add = row(found, R.id.searchFriendsRecyclerView, R.id.friendNameTextView, "Ravi Kumar").findViewById(R.id.addFriendButton);
        // The search for "a" has to list at least two rows; other is whichever of positions 0 and
        // 1 the tapped row is not.
        int other = (Integer) add.getTag() == 0 ? 1 : 0;
        // Earlier background work holds the request back while the scroll binds the other row.
        CountDownLatch busy = new CountDownLatch(1);
        // AsyncTask.execute runs on AsyncTask's default serial executor, so work queued after this
        // task waits until the latch is counted down.
        AsyncTask.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        add.performClick();
        // Binds the other row while the request is held back; the tapped row's request must still
        // go out for that row.
        DietTest.row(found.findViewById(R.id.searchFriendsRecyclerView), other);
        busy.countDown();
        // nishasRequest() matches only the receiver of the tapped row, so the wait ends only if
        // the request went to that row.
        settle(() -> !nishasRequest().isEmpty());
        // Removes the request so later tests start without it.
        drop("friends", "requestId", asList(nishasRequest()));
    }

    /** Takes the rows that a test put on the server's social list off it again. */
    static void drop(String list, String key, List<String> values) {
        JSONArray rows = StubServer.store().list("social", list);
        // Walks backwards so that removing an element does not shift the elements not yet checked.
        for (int i = rows.length() - 1; i >= 0; i--) {
            if (values.contains(rows.optJSONObject(i).optString(key))) {
                rows.remove(i);
            }
        }
    }

    /**
     * Builds a friends row; status "1" marks an accepted friendship in these tests, and "0" a
     * pending request.
     */
    static JSONObject friendship(String requestId, String senderId, String receiverId, String status) throws Exception {
        return new JSONObject().put("requestId", requestId).put("senderId", senderId).put("receiverId", receiverId).put("status", status);
    }

    /** Whether the server holds the friendship or request of that id. */
    static boolean holds(String requestId) {
        return Store.find(StubServer.store().list("social", "friends"), "requestId", requestId) != null;
    }

    @Test
    public void unfriendingAfterTheProfilesFriendsListEndsTheViewersOwnFriendship() throws Exception {
        // Adds a second friendship of user 202, with user 203, so the test can show that only the
        // viewer's own one is ended.
        StubServer.store().list("social", "friends").put(friendship("302", "203", "202", "1"));
        try {
            View list = page(friends(home("asha@example.com", "asha1234"), 0), FriendFragment.class);
            settle(() -> rows(list, R.id.friendListRecyclerView, R.id.nameTextView).contains("Ravi Kumar"));
            row(list, R.id.friendListRecyclerView, R.id.nameTextView, "Ravi Kumar").findViewById(R.id.nameTextView).performClick();
            Activity ravi = loaded(opened());
            click(ravi, R.id.friendsLayoutButton);
            // The friends dialog is held in the activity's alert field, and its rows are read from
            // the dialog's window.
            AlertDialog friendsList = ((ProfilePageActivity) ravi).alert;
            settle(() -> rows(friendsList.getWindow().getDecorView(), R.id.userListRecyclerView, R.id.nameTextView).equals(asList("Asha Rao", "Nisha Menon")));
            friendsList.dismiss();

            // For a friend, the add button offers Unfriend, and the prompt names the profile's
            // owner.
            click(ravi, R.id.addFriendButton);
            AlertDialog unfriend = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("Do you want to Unfriend Ravi Kumar ?", text(unfriend.getWindow().getDecorView(), android.R.id.message));
            unfriend.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Friendship 301, between users 201 and 202, is the one the viewer ends.
            settle(() -> !holds("301"));
            assertTrue(holds("302"));
        } finally {
            // Puts back the friends list as it was: both rows are dropped, and friendship 301 is
            // re-added because the test removed it.
            drop("friends", "requestId", asList("301", "302"));
            StubServer.store().list("social", "friends").put(friendship("301", "201", "202", "1"));
        }
    }

    @Test
    public void theProfilesFollowersListLoadsItsNextPageWithoutRepeatingTheFirst() throws Exception {
        List<String> added = new ArrayList<>();
        // Eleven follows of user 202, alternating senders 201 and 203, with request ids 700 to
        // 710.
        for (int i = 0; i < 11; i++) {
            added.add(String.valueOf(700 + i));
            StubServer.store().list("social", "follows").put(new JSONObject().put("requestId", added.get(i))
                    .put("senderId", i % 2 == 0 ? "201" : "203").put("receiverId", "202"));
        }
        try {
            Activity ravi = loaded(drawer(home("ravi@example.com", "ravi1234"), R.id.profileButtonLayout));
            click(ravi, R.id.followersLayoutButton);
            RecyclerView list = ((ProfilePageActivity) ravi).alert.findViewById(R.id.userListRecyclerView);
            // The first page holds ten rows.
            settle(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
            list.scrollToPosition(9);
            // Scrolling to the last row and dragging up asks the list to load its next page.
            SocialTimelineTest.drag(list, 250, 50);
            settle(() -> list.getAdapter().getItemCount() > 10);
            // The second page brings the total to 12, the 11 added plus one follow the store
            // already held, with no row of the first page repeated.
            assertEquals(12, list.getAdapter().getItemCount());
        } finally {
            drop("follows", "requestId", added);
        }
    }

    @Test
    public void aRefusedRequestShowsTheRelationshipTheServerHolds() throws Exception {
        View found = search(friends(home("asha@example.com", "asha1234"), 4), "nisha");
        row(found, R.id.searchFriendsRecyclerView, R.id.friendNameTextView, "Nisha Menon").findViewById(R.id.friendNameTextView).performClick();
        Activity nisha = loaded(opened());
        assertEquals("Add Friend", text(nisha, R.id.addFriendButton));
        // Puts a pending request from user 203 to user 201 on the server after the profile has
        // loaded, so the screen does not know about it yet.
        StubServer.store().list("social", "friends").put(friendship("303", "203", "201", "0"));
        try {
            click(nisha, R.id.addFriendButton);
            // The tap learns of the pending request from the server and shows Respond instead of
            // sending a new request.
            settle(() -> text(nisha, R.id.addFriendButton).equals("Respond"));
        } finally {
            drop("friends", "requestId", asList("303"));
        }
    }

    @Test
    public void followAndUnfollowChangeTheFollowersAndFollowingsCounts() {
        Activity home = home("asha@example.com", "asha1234");
        // Reads the signed-in account's followings count from its own profile before following.
        int followings = count(loaded(drawer(home, R.id.profileButtonLayout)), R.id.followingsCountTextView);
        Activity friends = friends(home, 0);
        View list = page(friends, FriendFragment.class);
        settle(() -> rows(list, R.id.friendListRecyclerView, R.id.nameTextView).contains("Ravi Kumar"));
        row(list, R.id.friendListRecyclerView, R.id.nameTextView, "Ravi Kumar").findViewById(R.id.nameTextView).performClick();
        // Keeps the intent so the same profile can be started afresh later to read its counts
        // again from the server.
        Intent ravis = started();
        Activity ravi = loaded(TestSupport.start(ravis));
        int followers = count(ravi, R.id.followersCountTextView);
        assertEquals("follow", text(ravi, R.id.followButton));

        click(ravi, R.id.followButton);
        answered();
        // Both counts are read from freshly started screens after the follow, so they come from
        // the server and not from the screen that was tapped.
        assertEquals(followers + 1, count(loaded(TestSupport.start(ravis)), R.id.followersCountTextView));
        assertEquals(followings + 1, count(loaded(drawer(home, R.id.profileButtonLayout)), R.id.followingsCountTextView));
        // The label on the screen that was tapped changes to "following".
        assertEquals("following", text(ravi, R.id.followButton));
        click(ravi, R.id.followButton);
        answered();
        assertEquals(followers, count(loaded(TestSupport.start(ravis)), R.id.followersCountTextView));
        assertEquals(followings, count(loaded(drawer(home, R.id.profileButtonLayout)), R.id.followingsCountTextView));
    }

    @Test
    public void aSearchWithNoMatchShowsNothingAndTheSearchersOwnRowIsHidden() {
        Activity friends = friends(home("asha@example.com", "asha1234"), 4);
        // A search with no match leaves no rows in the list.
        assertEquals(0, rows(search(friends, "Zorro"), R.id.searchFriendsRecyclerView, R.id.friendNameTextView).size());
        // The searcher's own row is found but hidden.
        RecyclerView own = search(friends, "asha").findViewById(R.id.searchFriendsRecyclerView);
        // The search for the searcher's own name returns one row, which the adapter holds.
        settle(() -> own.getAdapter() != null && own.getAdapter().getItemCount() == 1);
        // That one row is not shown, so rows(), which counts only shown rows, returns none.
        assertEquals(0, rows(own, R.id.searchFriendsRecyclerView, R.id.friendNameTextView).size());
        View found = search(friends, "nish");
        settle(() -> rows(found, R.id.searchFriendsRecyclerView, R.id.friendNameTextView).equals(asList("Nisha Menon")));
    }

    @Test
    public void aSearchLoadsMoreEvenAfterAnEarlierSearchReachedItsEnd() throws Exception {
        List<String> added = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            added.add(String.valueOf(800 + i));
            StubServer.store().list("social", "users").put(new JSONObject().put("id", added.get(i))
                    .put("firstName", "Runner").put("lastName", String.valueOf(i)).put("userName", "runner" + i));
        }
        try {
            Activity friends = friends(home("asha@example.com", "asha1234"), 4);
            RecyclerView list = search(friends, "nisha").findViewById(R.id.searchFriendsRecyclerView);
            // Dragging the short result list reaches its end, and the search below must still be
            // able to load more.
            SocialTimelineTest.drag(list, 250, 50);
            search(friends, "runner");
            // The new search shows its first page of ten of the twelve runners.
            settle(() -> list.getAdapter().getItemCount() == 10);
            list.scrollToPosition(9);
            SocialTimelineTest.drag(list, 250, 50);
            // Loading more after the scroll brings in the last two runners.
            settle(() -> list.getAdapter().getItemCount() == 12);
        } finally {
            drop("users", "id", added);
        }
    }

    @Test
    public void notificationsListARequestAndALikeAndOpenTheProfileOrThePost() throws Exception {
        String post = photoPost("201", "Evening swim", "2");
        // This post is stored with privacy "0", and the test below expects a user who is not yet a
        // friend not to see it.
        photoPost("201", "Friends only", "0");
        Activity friends = friends(home("nisha@example.com", "nisha1234"), 4);
        View found = search(friends, "asha");
        row(found, R.id.searchFriendsRecyclerView, R.id.friendNameTextView, "Asha Rao").findViewById(R.id.friendNameTextView).performClick();
        Activity asha = loaded(opened());
        assertEquals("Add Friend", text(asha, R.id.addFriendButton));
        // Sends a friend request from user 203 to user 201, which shows up as the first of the two
        // notifications.
        click(asha, R.id.addFriendButton);
        View posts = page(asha, PostFragment.class);
        settle(() -> rows(posts, R.id.postsRecyclerView, R.id.postTextView).contains("Evening swim"));
        // User 203 is not yet a friend of user 201, so only the post with privacy "2" is listed.
        assertFalse(rows(posts, R.id.postsRecyclerView, R.id.postTextView).contains("Friends only"));
        row(posts, R.id.postsRecyclerView, R.id.postTextView, "Evening swim").findViewById(R.id.likeButton).performClick();
        settle(() -> held("posts", post).optJSONArray("likes").length() == 1);

        Activity home = home("asha@example.com", "asha1234");
        click(home, R.id.notificationLayoutButton);
        Activity notifications = opened();
        View screen = notifications.getWindow().getDecorView();
        settle(() -> rows(screen, R.id.notificationRecyclerView, R.id.notificationStringTextView)
                .containsAll(asList("Nisha sent you a friend request", "Nisha liked your post")));
        // Tapping the request notification opens the sender's profile.
        row(screen, R.id.notificationRecyclerView, R.id.notificationStringTextView, "Nisha sent you a friend request").performClick();
        assertEquals("Nisha Menon", text(loaded(opened()), R.id.userNameProfileTextView));
        // Tapping the like notification starts the comments screen for the liked post.
        row(screen, R.id.notificationRecyclerView, R.id.notificationStringTextView, "Nisha liked your post").performClick();
        Intent comments = started();
        assertEquals(CommentsTextPhotoTypeAcivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(post, comments.getStringExtra("postId"));
        assertEquals("201", comments.getStringExtra("postUserId"));
    }

    /** Taps the interest's Add/Added button and waits until the reloaded list shows the label. */
    static void toggle(Activity interests, String title, String label) {
        View screen = interests.getWindow().getDecorView();
        // Waits until the reloaded list shows the interest before tapping its button.
        settle(() -> rows(screen, R.id.interestRecyclerView, R.id.socialInterestTxt).contains(title));
        row(screen, R.id.interestRecyclerView, R.id.socialInterestTxt, title).findViewById(R.id.btnAddAdded).performClick();
        // Finds the button text at the same position as the title, so it reads the toggled
        // interest's own label.
        settle(() -> rows(screen, R.id.interestRecyclerView, R.id.btnAddAdded)
                .get(rows(screen, R.id.interestRecyclerView, R.id.socialInterestTxt).indexOf(title)).equals(label));
        // Leaves the screen through its back button, which starts Home again for opened() to
        // return.
        click(interests, R.id.backButton);
    }

    @Test
    public void anAddedInterestShowsOnHomesStripUntilRemoved() {
        Activity interests = drawer(home("ravi@example.com", "ravi1234"), R.id.interestLinearLayout);
        View screen = interests.getWindow().getDecorView();
        // Waits for an interest that is not yet added, then takes the title in the same position.
        settle(() -> rows(screen, R.id.interestRecyclerView, R.id.btnAddAdded).contains("Add"));
        String title = rows(screen, R.id.interestRecyclerView, R.id.socialInterestTxt)
                .get(rows(screen, R.id.interestRecyclerView, R.id.btnAddAdded).indexOf("Add"));
        toggle(interests, title, "Added");
        // The back tap inside toggle() started Home, and opened() returns it.
        Activity home = opened();
        settle(() -> rows(home.getWindow().getDecorView(), R.id.myRecyclerview, R.id.socialInterestTxt).contains(title));

        // Removes the same interest again from the interests screen opened from the new Home.
        toggle(drawer(home, R.id.interestLinearLayout), title, "Add");
        Activity last = opened();
        // Waits for the strip's adapter before checking, so an empty result means the interest is
        // absent rather than that nothing has loaded yet.
        settle(() -> ((RecyclerView) last.findViewById(R.id.myRecyclerview)).getAdapter() != null);
        assertFalse(rows(last.getWindow().getDecorView(), R.id.myRecyclerview, R.id.socialInterestTxt).contains(title));
    }
}
