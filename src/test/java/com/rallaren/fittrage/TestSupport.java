package com.rallaren.fittrage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared test helper: starts the stand-in server once and drives activities as a user would. */
public final class TestSupport {

    private TestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds, while AsyncTasks work in the background. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another one, and returns that one running. */
    public static Activity next(Activity from) {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Starts the app as the launcher does and returns the screen the splash opens. */
    public static Activity launch() {
        return next(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    public static Activity signIn(Activity signIn, String email, String password) {
        type(signIn, R.id.txtEmailID, email);
        type(signIn, R.id.txtPassword, password);
        click(signIn, R.id.btnSignin);
        return signIn;
    }

    /** Signs in from the app's start and returns the home. */
    public static Activity home(String email, String password) {
        return next(signIn(launch(), email, password));
    }

    /** From the app's start: signs in to the shop, opens the social network and logs in there; returns the social home. */
    public static Activity socialHome(String email, String password) {
        Activity home = home(email, password);
        click(home, R.id.btnSocialNetwork);
        Activity login = next(home);
        type(login, R.id.emailEditText, email);
        type(login, R.id.passwordEditText, password);
        click(login, R.id.loginButton);
        return next(login);
    }

    /**
     * Opens a drawer of Home, taps its item (a menu item or a view of its header) and lets the drawer close, so Home starts
     * the item's screen. The host draws no frames, so the drawer moves without its animation.
     */
    public static void fromDrawer(Activity home, int navId, int itemId) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        NavigationView nav = home.findViewById(navId);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.openDrawer(nav, false);
        if (!nav.getMenu().performIdentifierAction(itemId, 0)) {
            nav.getHeaderView(0).findViewById(itemId).performClick();
        }
        drawer.closeDrawer(nav, false);
    }

    /** Runs the main looper with its clock moving on (layout, animations, delayed posts) until the condition holds. */
    public static void settle(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
