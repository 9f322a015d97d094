/*
 * Drives the gym catalogue screens end to end under Robolectric. Each test logs in through the
 * social home, opens the catalogue from the drawer and answers its location permission prompt. It
 * then reads lists by binding adapter rows directly instead of relying on layout. The helpers
 * chain: catalogue opens and allows the screen, gyms waits for a row count, details opens one row,
 * and review and back walk the reviews screen and return to the details. setUp fixes a granted
 * permission and a last known GPS fix, so distances and the nearest-first order come out the same
 * on every run.
 */
package com.rallaren.social;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.location.LocationManager.GPS_PROVIDER;
import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.toast;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlaceAutocompleteActivity;
import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;
import com.rallaren.social.GymLocationsSearch.GymCatalogueLocationSearchActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stubserver.Store;
import stubserver.StubServer;

/** The gym catalogue: gyms near the device or a chosen place, search, details, gallery, reviews. */
@RunWith(RobolectricTestRunner.class)
public class GymTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
        // The host: location permission granted, a GPS position in central Bengaluru.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION);
        // The provider is both enabled and given a last known fix, so code that checks
        // isProviderEnabled before reading getLastKnownLocation still finds this position.
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        Location here = new Location(GPS_PROVIDER);
        here.setLatitude(12.9716);
        here.setLongitude(77.5946);
        shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(GPS_PROVIDER, here);
    }

    /** Runs the main looper with its clock moving on (layout, animations, delayed posts). */
    static void pass(long millis) {
        // idleFor advances the looper's clock and runs every task that falls due within that span.
        // Delayed posts, such as a page load started by a scroll, therefore run here, where a
        // plain idle() would run only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
    /** The next screen of that class the app starts; screens of the system (the permission prompt) are passed by. */
    static <T extends Activity> T open(Class<T> type) {
        // opening has already matched the class name of the intent, so the cast only restates that
        // type for the caller.
        return type.cast(TestSupport.start(opening(type)));
    }

    /** The Intent of the next screen of that class the app starts. */
    static Intent opening(Class<? extends Activity> type) {
        // A one-element array holds the polled intent because the lambda can only capture
        // effectively final locals. Each getNextStartedActivity call takes an intent off the
        // queue. Intents with no component, or for another class such as a system prompt, are
        // consumed and skipped while waitFor keeps polling until a matching one arrives.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && next[0].getComponent() != null && next[0].getComponent().getClassName().equals(type.getName()));
        return next[0];
    }

    /** The catalogue as the host answers its permission prompt with "allow". */
    static Activity allowed(Activity catalogue) {
        // Replays the request code and permission names the catalogue itself sent, so its
        // onRequestPermissionsResult sees the code it checks. The result array holds one
        // PERMISSION_GRANTED entry.
        ShadowActivity.PermissionsRequest asked = shadowOf(catalogue).getLastRequestedPermission();
        catalogue.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        return catalogue;
    }

    /** From the start: Home's drawer, Gym catalogue. */
    static Activity catalogue(String email, String password) {
        Activity home = TestSupport.socialHome(email, password);
        TestSupport.fromDrawer(home, R.id.leftHomePageNavigationView, R.id.GymCatalogeLinearLayout);
        // The permission prompt is only raised once the catalogue has started, so allowed has to
        // follow open.
        return allowed(open(GymCatalougeActivity.class));
    }

    /** The texts of a list's rows in the view with that id (each row bound afresh). */
    static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // While data is still loading the adapter is null, so the loop yields an empty list
        // instead of throwing, and waitFor can keep polling.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /**
     * Creates and binds a fresh holder using the item's own view type instead of looking up an
     * on-screen one. This means rows outside the visible area, or in a list never laid out, can
     * still be read. Clicks on the returned view reach whatever listeners the adapter set in
     * onBindViewHolder.
     */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    static List<String> gyms(Activity catalogue, int count) {
        RecyclerView list = catalogue.findViewById(R.id.gymCatalougeRecycler);
        // Waits for exactly count rows, then binds them all once more to return their titles.
        waitFor(() -> rows(list, R.id.gymCatalougeTitleTextView).size() == count);
        return rows(list, R.id.gymCatalougeTitleTextView);
    }    /** Opens the gym in that row of the catalogue and waits for its details. */
    static Activity details(Activity catalogue, int position) {
        // Waits for the first page of ten rows, so the clicked position is already backed by data.
        gyms(catalogue, 10);
        row(catalogue.findViewById(R.id.gymCatalougeRecycler), position).performClick();
        Activity details = open(GymCatalougeDetailsActivity.class);
        // An empty rating text is taken to mean the details have not finished loading.
        waitFor(() -> !text(details, R.id.gymRatingsTextView).isEmpty());
        return details;
    }

    @Test
    public void listsTheGymsNearestFirstAndLoadsTheRest() {
        Activity catalogue = catalogue("ravi@example.com", "ravi1234");
        // The first page holds ten gyms, ordered by distance from the fix set in setUp.
        List<String> first = gyms(catalogue, 10);
        assertEquals(Arrays.asList("Iron Temple", "Lift Lab", "Pulse Fitness"), first.subList(0, 3));
        // Row 0 is the nearest gym, and its distance is shown with two decimals and the unit "Km".
        assertEquals("1.21 Km", text(row(catalogue.findViewById(R.id.gymCatalougeRecycler), 0), R.id.gymCatalougeDistanceTextView));
        RecyclerView list = catalogue.findViewById(R.id.gymCatalougeRecycler);
        // Scrolling to the last loaded row, then letting 3 seconds pass, gives the list time to
        // ask for its next page.
        list.smoothScrollToPosition(9);
        pass(3000);
        // Twelve rows means the second page added two gyms after the first ten, which stay
        // unchanged and in order.
        List<String> all = gyms(catalogue, 12);
        assertEquals(first, all.subList(0, 10));
        assertEquals(Arrays.asList("Zen Yoga & Gym", "Muscle Mill"), all.subList(10, 12));
    }

    @Test
    public void searchFindsAGymByPartOfItsName() {
        Activity catalogue = catalogue("nisha@example.com", "nisha1234");
        click(catalogue, R.id.searchButton);
        Dialog search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.searchEditText)).setText("gymnasium");
        // Clearing earlier toasts ensures toast() returns the one raised by this search.
        ShadowToast.reset();
        search.findViewById(R.id.searchListButton).performClick();
        assertEquals("no results found", toast());
        // The same result list is reused for the second query. After a query with no match it
        // stays empty.
        RecyclerView found = search.findViewById(R.id.searchRecyclerView);
        assertEquals(0, rows(found, R.id.gymCatalougeTitleTextView).size());
        ((EditText) search.findViewById(R.id.searchEditText)).setText("zen");
        search.findViewById(R.id.searchListButton).performClick();
        // A lowercase fragment of a name is enough to match it.
        waitFor(() -> rows(found, R.id.gymCatalougeTitleTextView).equals(Arrays.asList("Zen Yoga & Gym")));
    }

    @Test
    public void locationSearchListsTheGymsNearTheChosenPlace() {
        Activity catalogue = catalogue("asha@example.com", "asha1234");
        // The first load finishes before leaving the screen, so it does not spill into the
        // location search.
        gyms(catalogue, 10);
        click(catalogue, R.id.locationButton);
        GymCatalogueLocationSearchActivity where = open(GymCatalogueLocationSearchActivity.class);
        where.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView().performClick();
        PlaceAutocompleteActivity places = open(PlaceAutocompleteActivity.class);
        // The host's geocoder knows the place.
        Address bandra = new Address(Locale.ROOT);
        bandra.setFeatureName("Bandra");
        bandra.setAddressLine(0, "Bandra West, Mumbai");
        bandra.setLatitude(19.0596);
        bandra.setLongitude(72.8295);
        // The autocomplete activity keeps a Geocoder in a field named geocoder. Its shadow is made
        // to answer every lookup with this one address.
        shadowOf((Geocoder) ReflectionHelpers.getField(places, "geocoder")).setFromLocation(Arrays.asList(bandra));
        // The content root's first child is the form. Inside it, child 0 is the query box and
        // child 1 the results list.
        ViewGroup form = (ViewGroup) ((ViewGroup) places.findViewById(android.R.id.content)).getChildAt(0);
        EditText query = (EditText) form.getChildAt(0);
        query.setText("Bandra");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView results = (ListView) form.getChildAt(1);
        waitFor(() -> results.getCount() == 1);
        shadowOf(results).performItemClick(0);
        // The picked place is handed back to the location screen as an OK result, which then
        // starts the catalogue again for that place.
        shadowOf(where).receiveResult(places.getIntent(), Activity.RESULT_OK, shadowOf(places).getResultIntent());
        // The restarted catalogue asks for location permission again, so it is allowed before its
        // list is read.
        Activity near = allowed(open(GymCatalougeActivity.class));
        // The order now follows distance from the chosen place instead of from the device's own
        // fix.
        assertEquals(Arrays.asList("Sea Breeze Fitness", "Muscle Mill", "Titan Fitness", "Zen Yoga & Gym", "Harbour Gym"),
                gyms(near, 10).subList(0, 5));
    }

    @Test
    public void detailsShowTimingsChargesTrainersAndTheGallery() {
        // Position 0 is the gym nearest the fix set in setUp.
        Activity details = details(catalogue("ravi@example.com", "ravi1234"), 0);
        assertEquals("Iron Temple", text(details, R.id.titleTextView));
        // The address parts are joined with commas and no spaces.
        assertEquals("12 MG Road,Near Trinity Metro,Trinity Circle,Bengaluru,560001", text(details, R.id.gymCatalougeFullAddressTextView));
        assertEquals("06:00 - 22:00", text(details, R.id.gymTimingsMonTextView));
        assertEquals("07:00 - 13:00", text(details, R.id.gymTimingsSunTextView));
        assertEquals("1 Month - INR 1500", text(details, R.id.oneMonthMembershipChargesTextView));
        assertEquals("12 Months - INR 14000", text(details, R.id.tweleveMonthMembershipChargesTextView));
        assertEquals(Arrays.asList("Arjun Shetty"), rows(details.findViewById(R.id.trainerRecyclerView), R.id.trainerNameTextView));
        // Clicking the first gallery thumbnail opens the slideshow at its first photo.
        row(details.findViewById(R.id.galleryRecyclerView), 0).performClick();
        Activity gallery = open(GallerySlideShowActivity.class);
        // The wait lets the slideshow lay out and set its index text before it is read.
        pass(2500);
        assertEquals("Gallery : 1 of 3", text(gallery, R.id.photoIndexTextView));
    }

    @Test
    public void aGymWithFewerPlansShowsThoseItHasAndTheRestOfItsDetails() throws Exception {
        // Gym 401 is given only two charges. The finally block puts the saved array back even if
        // an assertion fails, so later tests see the full plans.
        JSONObject gym = Store.find(StubServer.store().list("social", "gyms"), "id", "401");
        JSONArray charges = gym.getJSONArray("membershipCharges");
        gym.put("membershipCharges", new JSONArray(Arrays.asList("1500", "4000")));
        try {
            Activity details = details(catalogue("nisha@example.com", "nisha1234"), 0);
            // Of the two charges, entry 1 fills the three-month line: "4000" becomes "3 Months -
            // INR 4000".
            assertEquals("3 Months - INR 4000", text(details, R.id.threeMonthMembershipChargesTextView));
            assertEquals(Arrays.asList("Arjun Shetty"), rows(details.findViewById(R.id.trainerRecyclerView), R.id.trainerNameTextView));
        } finally {
            gym.put("membershipCharges", charges);
        }
    }

    @Test
    public void theCataloguesLocationUpdatesEndWithIt() {
        TestSupport.fromDrawer(TestSupport.socialHome("ravi@example.com", "ravi1234"), R.id.leftHomePageNavigationView, R.id.GymCatalogeLinearLayout);
        // The catalogue is built with a controller instead of open, so the test can drive pause,
        // stop and destroy itself. setup runs create, start and resume.
        ActivityController<GymCatalougeActivity> catalogue = Robolectric.buildActivity(GymCatalougeActivity.class, opening(GymCatalougeActivity.class)).setup();
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Permission was already granted in setUp, so location updates are requested before the
        // prompt is answered.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        gyms(allowed(catalogue.get()), 10);
        catalogue.pause().stop().destroy();
        // After destroy the location manager holds no listeners from the catalogue.
        assertEquals(Arrays.asList(), shadowOf(locationManager).getLocationUpdateListeners());
    }

    /**
     * From the details: the reviews, "Add review" (the form shows the user's own review, if any), a comment and a tap on
     * the stars at that share of their width, submit; answers the reviews screen that comes back, with the new review shown.
     */
    static RecyclerView review(Activity details, String oldComment, String comment, float at) {
        click(details, R.id.viewReviewsTextView);
        Activity reviews = open(GymReviewsActivity.class);
        // The existing reviews load first, so the add form is opened on a filled screen.
        waitFor(() -> !rows(reviews.findViewById(R.id.gymReviewsRecyclerView), R.id.nameTextView).isEmpty());
        click(reviews, R.id.addReviewsLayout);
        Dialog add = ShadowDialog.getLatestDialog();
        EditText text = add.findViewById(R.id.gymCommentsEditText);
        // The form comes prefilled with the user's earlier comment, or with "" when they have
        // none.
        assertEquals(oldComment, text.getText().toString());
        text.setText(comment);
        RatingBar stars = add.findViewById(R.id.gymReviewsRatingBar);
        // A single ACTION_UP at x equal to the bar's width times at sets the rating from that
        // position. For example, 0.99 lands on the last star, giving 5.
        stars.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, stars.getWidth() * at, 1, 0));
        add.findViewById(R.id.reviewSubmitButton).performClick();
        // Submitting starts the reviews screen again, and open consumes that start.
        RecyclerView list = open(GymReviewsActivity.class).findViewById(R.id.gymReviewsRecyclerView);
        Intent after = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Any second start of the reviews screen would still be waiting in the queue, so an empty
        // queue (or an intent with no component) shows it started only once.
        assertTrue("the reviews open once", after == null || after.getComponent() == null);
        waitFor(() -> rows(list, R.id.reviewCommentsTextView).contains(comment));
        return list;
    }

    /** Back from the reviews to the gym's details, as they load again. */
    static Activity back(RecyclerView reviews) {
        // getRootView reaches the screen's window from the list, so the back button is found
        // without holding the activity.
        reviews.getRootView().findViewById(R.id.backButton).performClick();
        // Back starts the details screen afresh, which reloads the rating.
        return open(GymCatalougeDetailsActivity.class);
    }

    @Test
    public void aReviewWithARatingShowsAndTheGymsRatingFollows() {
        Activity details = details(catalogue("asha@example.com", "asha1234"), 5);
        assertEquals("Peak Performance -", text(details, R.id.gymCatalougeTitleTextView));
        // Two reviews averaging 3.5 sum to 7. With the new 5 that makes 12 over three reviews,
        // giving 4.0.
        assertEquals("3.5/5.0", text(details, R.id.gymRatingsTextView));
        RecyclerView reviews = review(details, "", "Spotless and well run", 0.99f);
        // The new review is listed first, above the two that were there before.
        assertEquals(Arrays.asList("Asha Rao", "Nisha Menon", "Ravi Kumar"), rows(reviews, R.id.nameTextView));
        assertEquals(5f, ((RatingBar) row(reviews, 0).findViewById(R.id.reviewRatingBar)).getRating(), 0f);
        Activity after = back(reviews);
        waitFor(() -> text(after, R.id.gymRatingsTextView).equals("4.0/5.0"));
    }

    @Test
    public void aSecondReviewReplacesTheUsersFirst() {
        Activity details = details(catalogue("ravi@example.com", "ravi1234"), 0);
        assertEquals("4.0/5.0", text(details, R.id.gymRatingsTextView));
        RecyclerView reviews = review(details, "Good equipment and friendly staff", "Too crowded now", 0.3f);
        // The list keeps a single comment, so the user's earlier review was replaced instead of
        // joined.
        assertEquals(Arrays.asList("Too crowded now"), rows(reviews, R.id.reviewCommentsTextView));
        Activity after = back(reviews);
        // With the gym's one review now the new one, its rating equals that review's stars: a tap
        // at 0.3 of the width gives 2.0.
        waitFor(() -> text(after, R.id.gymRatingsTextView).equals("2.0/5.0"));
    }
}
