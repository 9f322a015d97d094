/*
 * Drives the food side of the app end to end under Robolectric, against a stub server started
 * before each test. Static helpers chain screens: foodStore signs in and opens the category grid,
 * salads goes down two levels to a product grid, and details opens one product. foods, foodRow and
 * drawable read that grid back for the assertions. Toasts are reset at set points so that each
 * toast() assertion sees the message of the step just taken.
 */
package com.rallaren.fittrage;

import static com.rallaren.fittrage.ShopTest.clearFilter;
import static com.rallaren.fittrage.ShopTest.filter;
import static com.rallaren.fittrage.ShopTest.pick;
import static com.rallaren.fittrage.ShopTest.row;
import static com.rallaren.fittrage.ShopTest.rows;
import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.toast;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.rallaren.utils.PreferenceHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;

/** The food store: categories, filter, search, details and add to basket, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test has the stub server running before it opens any
        // screen.
        TestSupport.startServer();
    }

    /** Signs in, then the home's Food store button: the food categories. */
    static Activity foodStore(String email, String password) {
        Activity home = TestSupport.home(email, password);
        click(home, R.id.btnFoodStore);
        Activity store = next(home);
        // Clears the toasts shown during sign-in and navigation, so a later toast() in a test
        // reports a message caused by that test's own action.
        ShadowToast.reset();
        return store;
    }

    /** Food store → Healthy Meals → Salads. */
    static Activity salads(Activity store) {
        Activity list = pick(pick(store, "Healthy Meals"), "Salads");
        // The subcategory fills its foods after opening; returning before a row appears would
        // leave foods() and foodRow() reading an empty grid.
        waitFor(() -> foods(list).size() > 0);
        return list;
    }

    static List<String> foods(Activity list) {
        // Names come back in grid order, which the tests compare directly with asList lists and
        // use as row positions in foodRow.
        return rows(list, R.id.mgridView, R.id.txtProductName);
    }

    static View foodRow(Activity list, String name) {
        // The row position is the name's index in foods(), so the name must be on the grid;
        // indexOf gives -1 otherwise.
        return row(list.findViewById(R.id.mgridView), foods(list).indexOf(name));
    }

    static int drawable(View view, int id) {
        // The drawable shadow reports the resource id the image was created from, so tests compare
        // against R.drawable constants such as ic_veg instead of images.
        return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static Activity details(Activity list, String name) {
        foodRow(list, name).performClick();
        Activity details = next(list);
        // The details screen fills its fields after opening; matching the name also confirms that
        // the clicked row opened the intended food.
        waitFor(() -> text(details, R.id.txtPName).equals(name));
        return details;
    }

    static void addToBasket(View screenOrRow) {
        // A grid row and a details screen's decor view both contain layAddToBasket, so one helper
        // serves both.
        screenOrRow.findViewById(R.id.layAddToBasket).performClick();
        // Idling the main looper runs work posted by the click, such as a toast or a new screen,
        // before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void foodStoreLeadsThroughACategoryAndSubCategoryToItsFoods() {
        Activity store = foodStore("asha@example.com", "asha1234");
        // Opening the food store stores "food" as the current app module in preferences.
        assertEquals("food", new PreferenceHelper(store).getAppModule());
        waitFor(() -> rows(store, R.id.mgridView, R.id.txtTitle).size() == 3);
        assertEquals(asList("Healthy Meals", "Breakfast", "Desserts"), rows(store, R.id.mgridView, R.id.txtTitle));

        Activity list = salads(store);
        assertEquals(asList("Greek Salad", "Grilled Chicken Salad", "Sprout Chaat Salad"), foods(list));
        assertEquals(asList("Rs. 220", "Rs. 320", "Rs. 180"), rows(list, R.id.mgridView, R.id.txtPrice));
        // Only the first row's discount is checked: Greek Salad shows Rs. 250 beside its Rs. 220
        // price.
        assertEquals("Rs. 250", rows(list, R.id.mgridView, R.id.txtDiscount).get(0));
        // Greek Salad carries the veg icon and Grilled Chicken Salad the non-veg one, compared by
        // drawable resource id.
        assertEquals(R.drawable.ic_veg, drawable(foodRow(list, "Greek Salad"), R.id.imgVegnonveg));
        assertEquals(R.drawable.ic_nonveg, drawable(foodRow(list, "Grilled Chicken Salad"), R.id.imgVegnonveg));
    }

    @Test
    public void aFilterNarrowsTheFoodsAndClearBringsAllBack() {
        Activity list = salads(foodStore("asha@example.com", "asha1234"));
        // The call returns the label "Indian", and with it applied one of the three salads
        // remains.
        assertEquals("Indian", filter(list, 0, 0));
        waitFor(() -> foods(list).size() == 1);
        assertEquals(asList("Sprout Chaat Salad"), foods(list));

        clearFilter(list);
        // Clearing brings back all three salads seen before filtering.
        waitFor(() -> foods(list).size() == 3);
    }

    @Test
    public void searchFindsAFoodByPartOfItsNameOrShowsNothingFound() {
        // Search is opened from the Healthy Meals category screen, one level above the salad list.
        Activity category = pick(foodStore("asha@example.com", "asha1234"), "Healthy Meals");
        click(category, R.id.headerSearch);
        Activity search = next(category);
        assertTrue(search instanceof FoodSearchActivity);
        type(search, R.id.searchBox, "chicken");
        waitFor(() -> foods(search).size() > 0);
        // "chicken" finds "Grilled Chicken Salad" and "Chicken Rice Bowl": matching ignores case,
        // finds the term anywhere in the name, and reaches foods outside the Salads subcategory.
        assertEquals(asList("Grilled Chicken Salad", "Chicken Rice Bowl"), foods(search));
        type(search, R.id.searchBox, "pizza");
        waitFor(() -> foods(search).isEmpty());
        // A term with no match empties the grid and shows the empty view instead.
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void detailsShowPriceRatingProductAndRecipeTabsAndTheGalleryOpens() {
        Activity details = details(salads(foodStore("asha@example.com", "asha1234")), "Greek Salad");
        // The details price reads "Rs. 220.0" while the list showed "Rs. 220" for the same food,
        // so the two screens format prices differently.
        assertEquals("Rs. 220.0", text(details, R.id.txtPrice));
        assertEquals("Rs. 250", text(details, R.id.txtDiscount));
        View screen = details.getWindow().getDecorView();
        assertEquals(R.drawable.ic_veg, drawable(screen, R.id.imgVegnonveg));
        // rating "80" (per cent): four stars of five
        assertEquals(asList(R.drawable.star, R.drawable.star_off), asList(drawable(screen, R.id.imgStar_4), drawable(screen, R.id.imgStar_5)));
        assertEquals("Cucumber, tomato, olives and feta.", text(details, R.id.txtPDesc).trim());

        // The recipe tab hides the product panel and shows the recipe panel; the product tab then
        // brings the product panel back.
        click(details, R.id.tabRecipeDetail);
        assertEquals(View.GONE, details.findViewById(R.id.layProductDetail).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.layRecipeDetail).getVisibility());
        assertEquals("Toss the vegetables with olive oil and oregano.", text(details, R.id.txtRDesc).trim());
        click(details, R.id.tabProductDetail);
        assertEquals(View.VISIBLE, details.findViewById(R.id.layProductDetail).getVisibility());

        click(details, R.id.btnGallery);
        // next(details) is the gallery screen; its pager has three pages for this food.
        ViewPager pager = next(details).findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void addToBasketPutsFoodInTheFoodCartAndTheBasketCountRises() throws Exception {
        Activity list = salads(foodStore("ravi@example.com", "ravi1234"));
        // The line count of user 8's food cart is read from the store first, so the basket count
        // checks hold whatever that cart already holds.
        int lines = StubServer.store().cart("food", "8").getJSONArray("items").length();
        View row = foodRow(list, "Sprout Chaat Salad");
        // Minus before any plus, then add: the screen answers "Select Quantity" instead of adding.
        row.findViewById(R.id.btnMinus).performClick();
        addToBasket(row);
        assertEquals("Select Quantity", toast());
        ShadowToast.reset();
        // Two presses of plus give a quantity of 2, which the store then records as qty 2 on
        // product 603.
        row.findViewById(R.id.btnPlus).performClick();
        row.findViewById(R.id.btnPlus).performClick();
        addToBasket(row);
        assertEquals("Sprout Chaat Salad added to your cart", toast());
        // The header basket counts cart lines, so one new line moves it from lines to lines + 1.
        waitFor(() -> text(list, R.id.txtViewcart).equals(String.valueOf(lines + 1)));
        assertEquals(2, Store.find(StubServer.store().cart("food", "8").getJSONArray("items"), "product_id", "603").getInt("qty"));

        ShadowToast.reset();

        // A second food added from its details screen adds another line, so the count there
        // reaches lines + 2.
        Activity details = details(list, "Greek Salad");
        addToBasket(details.getWindow().getDecorView());
        assertEquals("Greek Salad added to your cart", toast());
        waitFor(() -> text(details, R.id.txtViewcart).equals(String.valueOf(lines + 2)));
    }

    @Test
    public void aFoodShopperWhoIsNotSignedInIsSentToSignIn() {
        // The dashboard is built directly without signing in, so both add paths must lead to
        // SignInActivity.
        Activity list = salads(Robolectric.buildActivity(FoodDashboardActivity.class).setup().get());
        addToBasket(foodRow(list, "Greek Salad"));
        assertTrue(next(list) instanceof SignInActivity);
        Activity details = details(list, "Greek Salad");
        addToBasket(details.getWindow().getDecorView());
        assertTrue(next(details) instanceof SignInActivity);
    }

    @Test
    public void aCategoryWithoutSubCategoriesSaysSo() {
        // Picking Desserts, which has no subcategories, raises the toast and leaves the grid
        // adapter empty.
        Activity category = pick(Robolectric.buildActivity(FoodDashboardActivity.class).setup().get(), "Desserts");
        assertEquals("No categories found", toast());
        assertEquals(0, ((GridView) category.findViewById(R.id.mgridView)).getAdapter().getCount());
    }
}
