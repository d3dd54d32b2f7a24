/*
 * Pairs a tracker in Robolectric as a user would. Each step reads PairingActivity's title, message
 * and Next button and records the screen text if it is new. It then either clicks Next or lets the
 * main looper run for one tracker answer delay, so Tracker's delayed answers arrive. The loop ends
 * when the activity finishes or after 50 steps, and a final entry tells which happened. The JUnit
 * entry point also writes PNGs into target/, while tests call the static method without a folder
 * and check the returned list.
 */
package com.briratec.app.android.pairing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.briratec.app.android.BuildConfig;
import com.briratec.app.android.R;
import com.briratec.tracker.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts PairingActivity for the tracker named by -Dtracker (touch, fusion or fusionlite) and does
 * the host's part: presses Next until the pairing ends, prints each screen's text and writes a PNG
 * of each screen into target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PairingRun
{
    @Test
    public void pair() throws IOException
    {
        pair(System.getProperty("tracker", BuildConfig.DEFAULT_DEVICE_SCREEN), new File("target"));
    }

    /**
     * Pairs the tracker and returns the text of each screen shown; pngFolder null writes no PNG.
     */
    static List<String> pair(String device, File pngFolder) throws IOException
    {
        Activity activity = Robolectric.buildActivity(PairingActivity.class,
                new Intent().putExtra(PairingActivity.EXTRA_DEVICE, device)).setup().get();
        List<String> screens = new ArrayList<>();
        // The 50-step cap stops a pairing that never finishes from looping forever. In that case
        // the last entry reads "Pairing did not end."
        for (int step = 0; step < 50 && !activity.isFinishing(); step++) {
            TextView next = activity.findViewById(R.id.pairing_next);
            String screen = ((TextView) activity.findViewById(R.id.pairing_title)).getText() + ": "
                    + ((TextView) activity.findViewById(R.id.pairing_message)).getText()
                    + (next.getVisibility() == View.VISIBLE ? " [" + next.getText() + "]" : "");
            // Waiting steps often leave the text unchanged, so only a change is recorded. A screen
            // that returns after a different one is recorded again.
            if (screens.isEmpty() || !screens.get(screens.size() - 1).equals(screen)) {
                screens.add(screen);
                System.out.println(screen);
                if (pngFolder != null) {
                    writePng(activity, new File(pngFolder, "pairing-" + device + "-" + screens.size() + ".png"));
                }
            }
            if (next.getVisibility() == View.VISIBLE) {
                next.performClick();
                // idle runs only what is due now, such as what the click posted, without moving
                // the clock.
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                // Moving the clock by ANSWER_DELAY releases one delayed Tracker answer per step,
                // for example one 25% update part.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Tracker.ANSWER_DELAY));
            }
        }
        screens.add(activity.isFinishing() ? "Pairing ended." : "Pairing did not end.");
        System.out.println(screens.get(screens.size() - 1));
        return screens;
    }

    private static void writePng(Activity activity, File file) throws IOException
    {
        View root = activity.getWindow().getDecorView();
        // The draw yields real pixels because the class runs in NATIVE graphics mode. The bitmap
        // takes the size of the laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  -> " + file);
    }
}
