/*
 * Works as a start command. It starts the server, launches the activity named by the activity
 * system property, and keeps moving to the next started screen while the current one is finishing.
 * It then lets the main looper and real time run, prints the visible texts of the last screen as
 * an indented tree, and writes a PNG of its window under target/screenshots.
 */
package com.rallaren.fittrage;

import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start command: starts the stand-in server, launches SplashActivity (or -Dactivity=...),
 * follows the screens it hands on to, prints the texts shown and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunActivity {

    @Test
    public void run() throws Exception {
        String name = System.getProperty("activity", "com.rallaren.fittrage.SplashActivity");
        // An empty property value skips the run through a JUnit assumption instead of failing it.
        assumeTrue(!name.isEmpty());
        TestSupport.startServer();
        Activity activity = TestSupport.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), name));
        // The loop only follows a screen that is finishing and has started another one, so it
        // stops on the first screen that stays open.
        while (activity.isFinishing() && shadowOf(activity).peekNextStartedActivity() != null) {
            activity = TestSupport.next(activity);
        }
        // Fifty rounds of 40 ms move both the looper's clock and real time forward by about two
        // seconds, so delayed messages and background threads can finish before the screen is
        // read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            Thread.sleep(40);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        dump(activity.getWindow().getDecorView(), "");
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The empty callback ignores PixelCopy's result, and idling the main looper lets the
        // copy's posted work run before the bitmap is written.
        PixelCopy.request(activity.getWindow(), bitmap, result -> { }, new Handler(Looper.getMainLooper()));
        shadowOf(Looper.getMainLooper()).idle();
        new File("target/screenshots").mkdirs();
        File png = new File("target/screenshots/" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getPath());
    }

    private static void dump(View view, String indent) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A TextView with no text shows its hint in brackets, and one with neither text nor
            // hint prints nothing.
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (shown.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of nesting adds two spaces of indent, so the printout mirrors the
                // view tree.
                dump(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
