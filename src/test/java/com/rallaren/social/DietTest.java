/*
 * Drives the social part's diet screens end to end against StubServer, starting each test from a
 * fresh sign-in through TestSupport. It reads results either from the screens, by binding list
 * rows through their adapters, or from the server's store through diet(), which returns the live
 * JSON object the server itself edits. Several screens start a new activity instead of updating in
 * place, so many steps follow a tap with next() to pick up the started screen. Most checks on
 * loaded data wait with waitFor or settle, because the screens fetch in the background.
 */
package com.rallaren.social;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.settle;
import static com.rallaren.fittrage.TestSupport.socialHome;
import static com.rallaren.fittrage.TestSupport.start;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.toast;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import stubserver.Store;
import stubserver.StubServer;

/** Diet plans, the user's own diet plan and meals, and the older diet screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DietTest {

    @Before
    public void setUp() {
        // Each test signs in and reads the server's catalogue, so the server must be running
        // before any screen is built.
        TestSupport.startServer();
    }

    /** Opens Home's right drawer, taps the header's item and returns the screen it starts. */
    static Activity drawer(Activity home, int itemId) {
        // The right drawer's header carries the diet and calories lines; Home starts the tapped
        // line's screen, which next() then waits for and builds.
        TestSupport.fromDrawer(home, R.id.rightHomePageNavigationView, itemId);
        return next(home);
    }

    /** Taps the button and, in the popup menu it shows, the item with that title. */
    static void choose(Activity screen, View button, String title) {
        button.performClick();
        // A popup menu shows as its own window, so the newest view the window manager holds is
        // taken as the popup just opened by the click.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(screen.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView menu = list(windows.get(windows.size() - 1));
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Every item whose title matches is clicked, not just the first one.
            if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString().equals(title)) {
                menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            }
        }
        // Runs the handler the item click posted, so the choice has taken effect before the caller
        // reads or taps anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches depth first and returns the first ListView below the view. A ListView's own rows
     * are not ListViews, so when the search reaches one, it returns that ListView itself.
     */
    static ListView list(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof ListView ? (ListView) view : null;
    }

    /** Row i of a list, made and bound by its adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Uses the view type the adapter reports for the position, so lists that mix row layouts
        // get the right layout for row i.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The texts a list's rows show in the view with that id. */
    static List<String> rows(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        // A list whose adapter is not yet set gives an empty result instead of failing, so waitFor
        // can poll a list that is still loading.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            texts.add(text(row(list, i), textId));
        }
        return texts;
    }
    static View pager(Activity screen) {
        return screen.findViewById(R.id.dietPlanViewPager);
    }

    /** Searches in the dialog that the button opens and returns its list of results. */
    static RecyclerView search(View button, String word) {
        button.performClick();
        // The click opens the search dialog at once, so the newest dialog is taken to be that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.searchEditText)).setText(word);
        dialog.findViewById(R.id.searchListButton).performClick();
        // The results arrive in the background, so callers wait on this list instead of reading it
        // straight away.
        return dialog.findViewById(R.id.searchRecyclerView);
    }

    static JSONObject diet() {
        // This is the store's own object, so changes made by the app show here, and edits made
        // here are what the app reads next.
        return StubServer.store().catalogue("social").optJSONObject("diet");
    }

    @Test
    public void dietListsThePlansAndAFilterAndASearchNarrowThem() {
        // The diet line sits in the right drawer's header.
        Activity diet = drawer(socialHome("asha@example.com", "asha1234"), R.id.dietLinearLayout);
        RecyclerView plans = diet.findViewById(R.id.dietPlanRecyclerView);
        // Six plans load from the catalogue; waiting on the count also makes sure the adapter is
        // set.
        waitFor(() -> rows(plans, R.id.dietTitleTextView).size() == 6);
        // Row 1 is the plan worth 1150 calories, the one the details test opens and follows.
        assertEquals("1150 cal", text(row(plans, 1), R.id.totalCaloriesTextView));

        // Matching is by title, so "shred" finds two plans and, further down, "keto" finds none.
        RecyclerView found = search(diet.findViewById(R.id.searchButton), "shred");
        waitFor(() -> rows(found, R.id.dietTitleTextView).equals(asList("Lean Shred", "Veg Shred")));
        ((TextView) found.getRootView().findViewById(R.id.searchEditText)).setText("keto");
        // The same dialog is reused: its root view holds the search field and button beside the
        // results list.
        found.getRootView().findViewById(R.id.searchListButton).performClick();
        waitFor(() -> rows(found, R.id.dietTitleTextView).isEmpty());
        // Searching fills only the dialog's list; the screen's own list of plans still holds six.
        assertEquals(6, rows(plans, R.id.dietTitleTextView).size());

        // The filter applies only on the filter button, so each choice is followed by a tap on it:
        // "Vegetarian" leaves one plan and "Eggtarian" leaves none.
        choose(diet, diet.findViewById(R.id.dietTypeButton), "Vegetarian");
        click(diet, R.id.filterDietPlanButton);
        waitFor(() -> rows(plans, R.id.dietTitleTextView).equals(asList("Green Balance")));
        choose(diet, diet.findViewById(R.id.dietTypeButton), "Eggtarian");
        click(diet, R.id.filterDietPlanButton);
        waitFor(() -> rows(plans, R.id.dietTitleTextView).isEmpty());
    }

    @Test
    public void aPlansDetailsShowItsMealsMacrosAndFoodsAndFollowingItMakesItMyPlan() throws Exception {
        Activity home = socialHome("ravi@example.com", "ravi1234");
        Activity diet = drawer(home, R.id.dietLinearLayout);
        RecyclerView plans = diet.findViewById(R.id.dietPlanRecyclerView);
        waitFor(() -> rows(plans, R.id.dietTitleTextView).size() == 6);
        // Row 1 is the plan that, once followed, shows as "Green Balance" with a goal of 1150.
        row(plans, 1).performClick();
        Activity details = next(diet);
        // settle moves the looper's clock forward, so layout and delayed posts run until the pie
        // chart exists.
        settle(() -> details.findViewById(R.id.piechart) != null);
        assertEquals(asList("Oats porridge", "Banana"), rows(details.findViewById(R.id.breakFastRecyclerView), R.id.titleTextView));
        assertEquals(asList("Paneer tikka", "Vegetable salad"), rows(details.findViewById(R.id.dinnerRecyclerView), R.id.titleTextView));
        // The protein figure and the carbohydrate share come from the plan's meals as the server
        // sends them.
        assertEquals("Proteins(50 g)", text(details.getWindow().getDecorView(), R.id.proteinsTextView));
        assertEquals("63.7%", text(details.getWindow().getDecorView(), R.id.carbohydratesCalculationTextView));

        // Breakfast row 1 is the banana, so the food screen shows its 27 g of carbohydrates.
        row(details.findViewById(R.id.breakFastRecyclerView), 1).performClick();
        Activity food = next(details);
        assertEquals("Banana", text(food.getWindow().getDecorView(), R.id.foodTitleTextView));
        assertEquals("27 g", text(food.getWindow().getDecorView(), R.id.totalCarbohydratesTextView));
        // The back button starts the details screen anew instead of only closing the food screen,
        // so next() is needed to reach it.
        click(food, R.id.backButton);
        Activity back = next(food);
        choose(back, back.findViewById(R.id.followDietMealButton), "Follow diet plan");
        // Following is stored under "following" in the server's diet data; the key "202" must come
        // to hold "402".
        waitFor(() -> "402".equals(diet().optJSONObject("following").optString("202")));

        // Home is still alive, so its drawer can open the user's own plan after the other screens
        // have been used.
        Activity mine = drawer(home, R.id.caloriesLinearLayout);
        settle(() -> "Green Balance".equals(text(pager(mine), R.id.titleTextView)));
        assertEquals("1150", text(pager(mine), R.id.caloriesGoalTextView));
        // No food has been logged yet, so the whole 1150 goal remains, printed with two decimals.
        assertEquals("1150.00", text(pager(mine), R.id.remainingTextView));
    }

    @Test
    public void foodsAddedToMyPlanChangeItsTotalsAndTheMacrosFollow() throws Exception {
        // Puts "203" → "401" under "following" before sign-in, so the user's plan screen opens on
        // a plan with no food yet (total "0").
        diet().getJSONObject("following").put("203", "401");
        Activity mine = drawer(socialHome("nisha@example.com", "nisha1234"), R.id.caloriesLinearLayout);
        settle(() -> "0".equals(text(pager(mine), R.id.foodTextView)));
        // The search dialog opens from the breakfast box on the plan's pager.
        RecyclerView found = search(pager(mine).findViewById(R.id.addBreakfastFoodRelativeLayout), "oats");
        waitFor(() -> rows(found, R.id.titleTextView).equals(asList("Oats porridge")));
        // Picking a result adds the food and starts the plan screen again.
        row(found, 0).performClick();
        Activity added = next(mine);
        settle(() -> rows(pager(added).findViewById(R.id.breakFastRecyclerView), R.id.productNameTextView).equals(asList("Oats porridge")));
        row(pager(added).findViewById(R.id.breakFastRecyclerView), 0).findViewById(R.id.listFoodCardView).performClick();
        Activity food = next(added);
        // Back from the food screen also starts a fresh plan screen, and that screen shows the 150
        // calories from one portion of oats.
        food.onBackPressed();
        Activity back = next(food);
        settle(() -> "150".equals(text(pager(back), R.id.foodTextView)));

        // Activity.findViewById searches the whole window, so the water box inside the pager is
        // found from the activity.
        click(back, R.id.addWaterFoodRelativeLayout);
        Activity water = next(back);
        settle(() -> rows(pager(water).findViewById(R.id.waterRecyclerView), R.id.quantityTextView).equals(asList("1")));
        // Water adds a row of quantity 1 but leaves the calorie total at 150.
        assertEquals("150", text(pager(water), R.id.foodTextView));

        // The plus button is in the bound row view; one more portion doubles the food to 300.
        row(pager(water).findViewById(R.id.breakFastRecyclerView), 0).findViewById(R.id.plusButton).performClick();
        // peekNextStartedActivity reads the intent without taking it, so next(water) still starts
        // it.
        assertEquals("the plan reopens in place of this one", Intent.FLAG_ACTIVITY_CLEAR_TOP,
                shadowOf(water).peekNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Activity more = next(water);
        settle(() -> "300".equals(text(pager(more), R.id.foodTextView)));
        // The row prints its total as a float: two portions of 150 give "300.0 Cal".
        assertEquals(asList("300.0 Cal"), rows(pager(more).findViewById(R.id.breakFastRecyclerView), R.id.totalCaloriesTextView));
        ((ViewPager) pager(more)).setCurrentItem(1);
        // The macros sit on page 1 of the pager, which is only built after the page turns, so
        // settle waits for it.
        settle(() -> "Proteins(10.0 g)".equals(text(pager(more), R.id.proteinsTextView)));
        assertEquals("77.1%", text(pager(more), R.id.carbohydratesCalculationTextView));

        // One portion less brings the total back to 150.
        row(pager(more).findViewById(R.id.breakFastRecyclerView), 0).findViewById(R.id.minusButton).performClick();
        Activity less = next(more);
        settle(() -> "150".equals(text(pager(less), R.id.foodTextView)));
        // With a single portion left, minus first asks for confirmation; the positive button
        // removes the row, the total drops to 0 and the breakfast list is empty.
        row(pager(less).findViewById(R.id.breakFastRecyclerView), 0).findViewById(R.id.minusButton).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Activity none = next(less);
        settle(() -> "0".equals(text(pager(none), R.id.foodTextView)));
        assertEquals(asList(), rows(pager(none).findViewById(R.id.breakFastRecyclerView), R.id.productNameTextView));
    }

    @Test
    public void addMealStoresMyMealThatSearchFindsAndRefusesOneWithoutAPhoto() throws Exception {
        // The add-meal button is on the user's own plan screen, which the calories line opens.
        Activity mine = drawer(socialHome("asha@example.com", "asha1234"), R.id.caloriesLinearLayout);
        click(mine, R.id.addDietMealButton);
        Activity add = next(mine);
        type(add, R.id.nameEditText, "Millet upma");
        type(add, R.id.servingsEditText, "1 bowl");
        type(add, R.id.caloriesEditText, "210");
        type(add, R.id.proteinsEditText, "6");
        type(add, R.id.carbohydratesEditText, "38");
        type(add, R.id.fatsEditText, "4");
        click(add, R.id.submitDietMealButton);
        // Every field is filled but no photo has been taken, so the submit is refused with this
        // toast.
        assertEquals("Please Add a Photo", toast());

        click(add, R.id.tapToAddPhotoLayout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
        // The reply carries an 8 by 8 bitmap under "data", where a camera puts its thumbnail.
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        click(add, R.id.submitDietMealButton);
        Activity back = next(add);
        // The meal lands in the catalogue's "products" array and is found there by title.
        waitFor(() -> Store.find(diet().optJSONArray("products"), "title", "Millet upma") != null);
        RecyclerView found = search(pager(back).findViewById(R.id.addSnacksFoodRelativeLayout), "millet");
        waitFor(() -> rows(found, R.id.titleTextView).equals(asList("Millet upma")));
        // The new meal is searchable from the snacks box and shows its 210 calories.
        assertEquals("210 Cal", text(row(found, 0), R.id.totalCaloriesTextView));
        JSONObject meal = Store.find(diet().optJSONArray("products"), "title", "Millet upma");
        // The meal's "photo" field is a path beginning with "images/", and the image is stored
        // under the rest of that path.
        assertNotNull(StubServer.store().image(meal.getString("photo").substring("images/".length())));
    }

    @Test
    public void theOlderDietScreenPagesAndFiltersMealsAndCaloriesShowsTheOneIAte() {
        Activity home = socialHome("ravi@example.com", "ravi1234");
        // DietActivity is opened straight from an intent, since the test takes no drawer path to
        // reach it.
        Activity diet = start(new Intent(home, DietActivity.class));
        RecyclerView meals = diet.findViewById(R.id.dietRecyclerView);
        // The first page holds two meals.
        waitFor(() -> rows(meals, R.id.dietTitleTextView).equals(asList("Poha", "Sprouts salad")));
        click(diet, R.id.loadMoreButton);
        waitFor(() -> rows(meals, R.id.dietTitleTextView).size() == 4);
        // The load-more tap adds two more meals, and then the button hides.
        assertEquals(View.GONE, diet.findViewById(R.id.loadMoreButton).getVisibility());
        click(diet, R.id.refreshDietListButton);
        // A refresh reloads the list, and it then shows only "Poha".
        waitFor(() -> rows(meals, R.id.dietTitleTextView).equals(asList("Poha")));
        row(meals, 0).performClick();
        // Tapping a meal asks whether to add it; button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        // Waits for this exact text, not just for any toast, because another toast may already be
        // the latest.
        waitFor(() -> "Meal added to your calories".equals(ShadowToast.getTextOfLatestToast()));
        Activity calories = start(new Intent(home, CaloriesActivity.class));
        // The calories screen sums what was eaten: "Poha" alone gives 180.
        waitFor(() -> "180".equals(text(calories.getWindow().getDecorView(), R.id.caloriesAllTextView)));
        assertEquals(asList("Poha"), rows(calories.findViewById(R.id.dietRecyclerView), R.id.dietTitleTextView));
        // The day-time choice applies on the next refresh, and "Night" leaves no meals.
        choose(diet, diet.findViewById(R.id.dayTimeButton), "Night");
        click(diet, R.id.refreshDietListButton);
        waitFor(() -> rows(meals, R.id.dietTitleTextView).isEmpty());
    }
}
