package com.rallaren.social;

import static com.rallaren.fittrage.TestSupport.click;
import static com.rallaren.fittrage.TestSupport.next;
import static com.rallaren.fittrage.TestSupport.socialHome;
import static com.rallaren.fittrage.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.rallaren.fittrage.R;
import com.rallaren.fittrage.TestSupport;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WorkoutTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Opens Home's right drawer and taps a line there; Home starts its screen once the drawer has closed. */
    private static Activity fromDrawer(Activity home, int line) {
        click(home, R.id.rightToggleButton);
        settle(home);
        click(home, line);
        settle(home);
        return next(home);
    }

    /** Lets the drawer slide: the screen is drawn frame by frame for a second. */
    private static void settle(Activity activity) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 800, android.graphics.Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Taps a filter button and the popup menu's item of that title. */
    private static void choose(Activity activity, int button, String title) {
        click(activity, button);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < menu.getCount(); i++) {
            if (menu.getItemAtPosition(i).toString().equals(title)) {
                menu.performItemClick(null, i, i);
            }
        }
    }

    /** The texts of the view `id` in each row of the list, scrolled to one by one as a user would. */
    private static List<String> rows(View view, int id) {
        RecyclerView list = (RecyclerView) view;
        List<String> texts = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void findListsTheWorkoutsOfTheChosenBodyTypeProgramAndLevel() {
        Activity workouts = fromDrawer(socialHome("asha@example.com", "asha1234"), R.id.workOutLinearLayout);
        View list = workouts.findViewById(R.id.workoutRecyclerView);
        waitFor(() -> rows(list, R.id.workoutTitleTextView).size() == 4);
        choose(workouts, R.id.bodyTypeButton, "Over weight");
        choose(workouts, R.id.programTypeButton, "Shred");
        choose(workouts, R.id.levelButton, "Complex");
        click(workouts, R.id.findWorkoutButton);
        waitFor(() -> rows(list, R.id.workoutTitleTextView).size() == 1);
        assertEquals("[Shred Blast]", rows(list, R.id.workoutTitleTextView).toString());
    }
}
