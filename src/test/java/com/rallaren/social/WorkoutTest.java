/*
 * Robolectric tests of the social workout screens, run against a stub server started before each
 * test. Each test starts from socialHome with an account's email and password, opens a screen from
 * Home's right drawer, then drives it with the helpers: choose picks filter menu items, rows reads
 * list texts and tap sends real touch events. Because server answers arrive later, each check
 * polls with waitFor until the expected rows or text appear. One test also reads the server's
 * store directly to see a view counter rise.
 */
package com.rallaren.social;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.socialHome;
import static com.rallaren.fittrage.TestSupport.text;
import static com.rallaren.fittrage.TestSupport.type;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    /**
     * Runs before every test, so each test finds the stub server started before Home sends its
     * first request.
     */
    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Opens Home's right drawer and taps a line there; Home starts its screen once the drawer has closed. */
    private static Activity fromDrawer(Activity home, int line) {
        TestSupport.fromDrawer(home, R.id.rightHomePageNavigationView, line);
        return next(home);
    }
    /** Taps a filter button and the popup menu's item of that title. */
    private static void choose(Activity activity, int button, String title) {
        click(activity, button);
        // The latest popup window is the menu that the click just opened; a title that matches no
        // item clicks nothing, and the test then fails later on the rows it waits for.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItemAtPosition(i).toString().equals(title)) {
                menu.performItemClick(null, i, i);
            }
        }
    }

    /** The row at `position` of the list, scrolled to as a user would. */
    private static View row(View view, int position) {
        RecyclerView list = (RecyclerView) view;
        // scrollToPosition only takes effect on the next layout, so measuring and laying out the
        // list at its current size here creates the row's view holder before it is looked up.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // A negative position still runs the layout pass but returns null, which lets a caller
        // refresh the list's children without reading a row.
        return position < 0 ? null : list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the view `id` in each row the list shows. */
    private static List<String> rows(View list, int id) {
        List<String> texts = new ArrayList<>();
        // With no adapter yet the result is empty, so waitFor keeps polling; each row is scrolled
        // to in turn, so rows past the screen are read too.
        for (int i = 0; ((RecyclerView) list).getAdapter() != null && i < ((RecyclerView) list).getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Taps the row at `position` of the list with a finger (a disabled row takes no tap). */
    private static void tap(View list, int position) {
        View row = row(list, position);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same time and at point (1, 1) inside the row go through the
        // row's own touch handling, so a disabled row does not click.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // The click that ACTION_UP posts to the main looper runs only when the looper is idled
        // here.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** How often the server has counted the workout viewed. */
    private static int views(String workoutId) {
        // optString gives the count as text whatever its JSON type; a missing field gives an empty
        // string, which parseInt rejects with NumberFormatException.
        return Integer.parseInt(Store.find(StubServer.store().list("social", "workouts"), "id", workoutId).optString("viewsCount"));
    }
    @Test
    public void findListsTheWorkoutsOfTheChosenBodyTypeProgramAndLevel() {
        Activity workouts = fromDrawer(socialHome("asha@example.com", "asha1234"), R.id.workOutLinearLayout);
        View list = workouts.findViewById(R.id.workoutRecyclerView);
        // Waiting for the first four rows before filtering keeps the first load from arriving
        // after, and overwriting, the filtered result.
        waitFor(() -> rows(list, R.id.workoutTitleTextView).size() == 4);
        choose(workouts, R.id.bodyTypeButton, "Over weight");
        choose(workouts, R.id.programTypeButton, "Shred");
        choose(workouts, R.id.levelButton, "Complex");
        click(workouts, R.id.findWorkoutButton);
        waitFor(() -> rows(list, R.id.workoutTitleTextView).size() == 1);
        assertEquals("[Shred Blast]", rows(list, R.id.workoutTitleTextView).toString());
    }

    @Test
    public void searchFindsAWorkoutByName() {
        Activity workouts = fromDrawer(socialHome("ravi@example.com", "ravi1234"), R.id.workOutLinearLayout);
        click(workouts, R.id.searchButton);
        // The latest dialog is the search dialog that the search button just opened.
        Dialog search = ShadowDialog.getLatestDialog();
        ((TextView) search.findViewById(R.id.searchEditText)).setText("blast");
        search.findViewById(R.id.searchListButton).performClick();
        View list = search.findViewById(R.id.searchRecyclerView);
        waitFor(() -> rows(list, R.id.workoutTitleTextView).size() == 1);
        assertEquals("[Shred Blast]", rows(list, R.id.workoutTitleTextView).toString());
    }

    @Test
    public void aWorkoutOpensItsDaysADayItsExercisesAnExerciseItsDetailsAndBackReturns() {
        Activity workouts = fromDrawer(socialHome("nisha@example.com", "nisha1234"), R.id.workOutLinearLayout);
        View list = workouts.findViewById(R.id.workoutRecyclerView);
        waitFor(() -> rows(list, R.id.workoutTitleTextView).size() == 4);
        // The count is read before the tap, so the check below proves that opening the first row
        // raised workout 401's count by exactly one.
        int views = views("401");
        tap(list, 0);
        Activity workout = next(workouts);
        View days = workout.findViewById(R.id.workoutDaysRecyclerView);
        waitFor(() -> rows(days, R.id.workoutDaysTitleTextView).size() == 3);
        assertEquals("[Full body, Rest Day, Core]", rows(days, R.id.workoutDaysTitleTextView).toString());
        assertEquals(views + 1, views("401"));
        tap(days, 1);
        // Day 1 is the Rest Day row; tapping it must start no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        tap(days, 0);
        Activity exercises = next(workout);
        View exerciseList = exercises.findViewById(R.id.excercisesRecyclerView);
        assertEquals("[Push Up, Squat]", rows(exerciseList, R.id.excerciseTitleTextView).toString());
        tap(exerciseList, 1);
        Activity squat = next(exercises);
        assertEquals("Squat Quadriceps Barbell", text(squat, R.id.excerciseTitleTextView) + " " + text(squat, R.id.muscleTextView) + " " + text(squat, R.id.equipmentTextView));
        click(squat, R.id.backButton);
        // Back starts the previous screen as a new activity, so its list is read again from the
        // screen that next returns.
        exercises = next(squat);
        assertEquals("[Push Up, Squat]", rows(exercises.findViewById(R.id.excercisesRecyclerView), R.id.excerciseTitleTextView).toString());
        click(exercises, R.id.backButton);
        Activity back = next(exercises);
        // The workout's title comes back from the server, so the check waits for Fit Start rather
        // than reading it at once.
        waitFor(() -> text(back, R.id.workoutTitleTextView).equals("Fit Start"));
        click(back, R.id.backButton);
        assertTrue(next(back) instanceof WorkoutActivity);
    }

    @Test
    public void aWorkoutLineInTheDrawerOpensItsWorkout() {
        Activity home = socialHome("asha@example.com", "asha1234");
        // Waiting for the drawer line to show its workout title makes sure the line has a workout
        // to open before it is tapped.
        waitFor(() -> text(home, R.id.lineTwoTextView).equals("Lean Gain"));
        Activity workout = fromDrawer(home, R.id.lineTwoLinearLayout);
        waitFor(() -> text(workout, R.id.workoutTitleTextView).equals("Lean Gain"));
        click(workout, R.id.backButton);
        assertTrue(next(workout) instanceof HomePageActivity);
    }

    @Test
    public void findProgramsFindsExercisesByNameAndNoneForNoMatch() {
        Activity find = fromDrawer(socialHome("ravi@example.com", "ravi1234"), R.id.findProgramLinearLayout);
        View list = find.findViewById(R.id.excercisesRecyclerView);
        // PRESS in capitals still finds Bench Press, so the search must ignore case.
        type(find, R.id.searchExcercisesEditText, "PRESS");
        click(find, R.id.searchButton);
        waitFor(() -> rows(list, R.id.excerciseTitleTextView).size() == 1);
        assertEquals("[Bench Press]", rows(list, R.id.excerciseTitleTextView).toString());
        type(find, R.id.searchExcercisesEditText, "zumba");
        click(find, R.id.searchButton);
        // An empty result gives no row count to wait on, so the test waits for the progress dialog
        // to close instead.
        waitFor(() -> !((FindProgramsActivity) find).progressDialog.isShowing());
        // This layout pass only refreshes the list's children, so the child count reflects the
        // empty result.
        row(list, -1);
        assertEquals(0, ((ViewGroup) list).getChildCount());
    }
}
