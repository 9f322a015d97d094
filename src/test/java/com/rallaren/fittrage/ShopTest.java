/*
 * Walks the shop catalogue under Robolectric against StubServer, reaching each screen by clicks
 * from the signed-in dashboard and reading list contents through adapters instead of laid-out
 * views. Small helpers chain together: shop signs in and waits for the dashboard, pick and
 * wheyProteins walk the category grids, and tap and details act on product rows. select drives
 * spinners with Robolectric's real selection switched on. Tests compare what the screens show with
 * the store's data, including the cart lines StubServer holds for a user.
 */
package com.rallaren.fittrage;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.settle;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.toast;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The shop's catalogue: categories, filter, search, details, reviews and add to cart, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Signs in, then the footer's Shopping button: the dashboard, its tiles loaded. */
    static Activity shop(String email, String password) {
        Activity home = TestSupport.home(email, password);
        click(home, R.id.btnShopping);
        return loaded(next(home));
    }

    static Activity loaded(Activity shop) {
        // The Supplement tile's tag is used as the sign that the dashboard tiles have loaded, and
        // toasts raised while loading are cleared afterwards.
        waitFor(() -> shop.findViewById(R.id.txtSupplement).getTag() != null);
        ShadowToast.reset();
        return shop;
    }

    static View row(AdapterView<?> list, int i) {
        // Passing null as convertView makes the adapter build a fresh row on each call, so a row
        // can be read without the list being laid out, but it is never the on-screen view.
        return list.getAdapter().getView(i, null, list);
    }

    /** The texts that a list's rows show in the view with the given id. */
    static List<String> rows(Activity screen, int listId, int textId) {
        AdapterView<?> list = screen.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // A list with no adapter yet gives an empty result instead of an error, which lets waitFor
        // conditions check it before data arrives.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the category with that title and returns the screen it opens. */
    static Activity pick(Activity screen, String title) {
        waitFor(() -> rows(screen, R.id.mgridView, R.id.txtTitle).contains(title));
        AdapterView<?> grid = screen.findViewById(R.id.mgridView);
        int i = rows(screen, R.id.mgridView, R.id.txtTitle).indexOf(title);
        // The click passes i as both position and id, so listeners that read the id see the
        // position instead of the adapter's id.
        grid.performItemClick(row(grid, i), i, i);
        return next(screen);
    }

    /** Dashboard → Supplements → Proteins → Whey Protein. */
    static Activity wheyProteins(Activity shop) {
        click(shop, R.id.laySupplement);
        // Each pick waits for its title before tapping, so the two calls walk Proteins and then
        // Whey Protein in turn.
        Activity list = pick(pick(next(shop), "Proteins"), "Whey Protein");
        waitFor(() -> products(list).size() > 0);
        return list;
    }

    static List<String> products(Activity list) {
        return rows(list, R.id.mgridView, R.id.txtName);
    }

    /** Taps a product's row, or with a button id that button in it. */
    static void tap(Activity list, String name, int buttonId) {
        // indexOf gives -1 for a name that is not listed, and getView would then fail, so callers
        // only name products already shown.
        View row = row(list.findViewById(R.id.mgridView), products(list).indexOf(name));
        (buttonId == 0 ? row : row.findViewById(buttonId)).performClick();
        // Idling the main looper runs what the click posted, such as a toast or a started
        // activity, before the caller checks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Activity details(Activity list, String name) {
        tap(list, name, 0);
        Activity details = next(list);
        // Waiting for the review count as well as the name means the reviews have arrived too, not
        // just the product.
        waitFor(() -> text(details, R.id.txtProductName).equals(name) && text(details, R.id.txtCountReview).endsWith("Reviews"));
        return details;
    }

    static void select(Activity screen, int spinnerId, String value) {
        Spinner spinner = screen.findViewById(spinnerId);
        settle(() -> spinner.getSelectedView() != null);
        // Robolectric's own selection tells the listener of no row view; the real one lays out and tells it.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            // The value is looked up among the spinner's row texts. The second settle holds until
            // the shown row starts with it, which allows extra text after the value.
            spinner.setSelection(rows(screen, spinnerId, R.id.txtPlace).indexOf(value));
            settle(() -> ((TextView) spinner.getSelectedView().findViewById(R.id.txtPlace)).getText().toString().startsWith(value));
        } finally {
            // The property is cleared even when a step fails, so later spinners get Robolectric's
            // default selection.
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    @Test
    public void supplementsLeadThroughSubCategoriesToTheirProducts() {
        Activity list = wheyProteins(shop("asha@example.com", "asha1234"));
        assertEquals(asList("Gold Standard Whey Protein", "Isolate Whey Protein"), products(list));
        assertEquals(asList("Rs. 2300 - Rs. 5200", "Rs. 3200"), rows(list, R.id.mgridView, R.id.txtPricerange_old));
        assertEquals("Rs. 2999", rows(list, R.id.mgridView, R.id.txtRPrice).get(1));
    }

    @Test
    public void apparelsMenShowsTheMenProducts() {
        Activity shop = shop("asha@example.com", "asha1234");
        click(shop, R.id.layApparels);
        // The tile stored the category; no screen opens the Apparels screen, so it is opened here directly.
        assertTrue(shadowOf(shop).getNextStartedActivity() != null);
        Activity apparels = TestSupport.start(new Intent(shop, ShopingApparelsActivity.class));
        waitFor(() -> apparels.findViewById(R.id.txtMen).getTag() != null);
        click(apparels, R.id.layMen);
        Activity list = next(apparels);
        waitFor(() -> products(list).size() > 0);
        assertEquals(asList("Dry-Fit Training T-Shirt"), products(list));
    }

    /** Opens the filter, ticks one option of a group and applies it; returns the option's label. */
    static String filter(Activity list, int group, int child) {
        click(list, R.id.headerFilter);
        Dialog filter = ShadowDialog.getLatestDialog();
        ExpandableListView groups = filter.findViewById(R.id.mExpandableList);
        waitFor(() -> groups.getExpandableListAdapter() != null);
        groups.expandGroup(group);
        // getChildView with a null convertView builds a new row for that group and child, whose
        // checkbox is clicked without the list being laid out.
        CheckBox option = groups.getExpandableListAdapter().getChildView(group, child, true, null, groups).findViewById(R.id.mCheckbox);
        option.performClick();
        filter.findViewById(R.id.btnDone).performClick();
        return option.getText().toString();
    }

    static void clearFilter(Activity list) {
        click(list, R.id.headerFilter);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClear).performClick();
    }

    @Test
    public void aFilterNarrowsTheListAndClearBringsAllBack() {
        Activity list = wheyProteins(shop("asha@example.com", "asha1234"));
        assertEquals("MuscleTech", filter(list, 1, 1));
        // Group 1, child 1 is MuscleTech, and ticking it leaves one of the two whey products.
        waitFor(() -> products(list).size() == 1);
        assertEquals(asList("Isolate Whey Protein"), products(list));

        clearFilter(list);
        waitFor(() -> products(list).size() == 2);
    }

    @Test
    public void searchFindsAProductByPartOfItsNameOrShowsNothingFound() {
        Activity shop = shop("asha@example.com", "asha1234");
        click(shop, R.id.headerSearch);
        Activity search = next(shop);
        type(search, R.id.searchBox, "shaker");
        waitFor(() -> products(search).size() > 0);
        assertEquals(asList("Protein Shaker Bottle"), products(search));
        type(search, R.id.searchBox, "kettlebell");
        // A term that matches nothing raises a toast, empties the list and shows the empty view.
        assertEquals("No products found", toast());
        waitFor(() -> products(search).isEmpty());
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void detailsShowTheOptionsAndPriceAndTheGalleryOpens() {
        Activity details = details(wheyProteins(shop("asha@example.com", "asha1234")), "Gold Standard Whey Protein");
        select(details, R.id.spinnerFlavour, "Chocolate");
        select(details, R.id.spinnerOptioninfo, "2 lb");
        assertEquals("Rs. 2300", text(details, R.id.txtProductPrice));
        assertEquals("Rs. 2500", text(details, R.id.txtPricerange_old));
        select(details, R.id.spinnerOptioninfo, "5 lb");
        assertEquals("Rs. 5200", text(details, R.id.txtProductPrice));
        select(details, R.id.spinnerFlavour, "Vanilla");
        // After Vanilla is chosen, the size spinner offers only "2 lb", so the sizes offered
        // depend on the flavour selected.
        assertEquals(asList("2 lb"), rows(details, R.id.spinnerOptioninfo, R.id.txtPlace));
        assertEquals(asList("Chocolate, Vanilla", "Optimum"), rows(details, R.id.mlistview, R.id.txtValue));

        click(details, R.id.btnGallery);
        ViewPager pager = next(details).findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
    }

    @Test
    public void aPostedReviewAppearsInTheList() {
        Activity details = details(wheyProteins(shop("ravi@example.com", "ravi1234")), "Isolate Whey Protein");
        int before = rows(details, R.id.rateListview, R.id.txtComment).size();
        click(details, R.id.btnPostReview);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.imgStar_4).performClick();
        ((TextView) dialog.findViewById(R.id.EditTextComment)).setText("Clean taste, mixes fast.");
        dialog.findViewById(R.id.btnSend).performClick();
        assertEquals("Thank you for your review", toast());
        // The count must rise by exactly one, for example from "3 Reviews" to "4 Reviews", and the
        // new comment must be the first row, under the signed-in user's name.
        waitFor(() -> text(details, R.id.txtCountReview).equals((before + 1) + " Reviews"));
        assertEquals("Clean taste, mixes fast.", rows(details, R.id.rateListview, R.id.txtComment).get(0));
        assertEquals("Ravi Kumar", rows(details, R.id.rateListview, R.id.txtUsername).get(0));
    }

    @Test
    public void addPutsProductsInTheCartAndTheBasketCountRises() throws Exception {
        Activity list = wheyProteins(shop("ravi@example.com", "ravi1234"));
        // The cart's line count is read from the store before adding, because the cart may already
        // hold lines; each add should raise the shown basket count by one.
        int lines = StubServer.store().cart("shop", "8").getJSONArray("items").length();
        tap(list, "Isolate Whey Protein", R.id.btnAdd);
        assertEquals("Isolate Whey Protein added to your cart", toast());
        waitFor(() -> text(list, R.id.txtViewcart).equals(String.valueOf(lines + 1)));

        ShadowToast.reset();
        Activity details = details(list, "Gold Standard Whey Protein");
        select(details, R.id.spinnerFlavour, "Vanilla");
        click(details, R.id.btnAdd);
        assertEquals("Gold Standard Whey Protein added to your cart", toast());
        waitFor(() -> text(details, R.id.txtViewcart).equals(String.valueOf(lines + 2)));
        // An add from the details screen must carry the option of the flavour chosen in the
        // spinner into the stored cart.
        assertTrue(StubServer.store().cart("shop", "8").toString().contains("\"option_id\":\"1013\""));
    }

    @Test
    public void aShopperWhoIsNotSignedInIsSentToSignIn() {
        // ShoppingActivity is built directly with no sign-in, and both add paths, from the list
        // row and from details, must send the shopper to SignInActivity.
        Activity list = wheyProteins(loaded(Robolectric.buildActivity(ShoppingActivity.class).setup().get()));
        tap(list, "Isolate Whey Protein", R.id.btnAdd);
        assertTrue(next(list) instanceof SignInActivity);
        Activity details = details(list, "Gold Standard Whey Protein");
        click(details, R.id.btnAdd);
        assertTrue(next(details) instanceof SignInActivity);
    }
}
