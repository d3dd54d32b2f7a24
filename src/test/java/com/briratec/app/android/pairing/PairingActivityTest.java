/*
 * Drives PairingActivity through PairingRun for each tracker kind and checks the screen texts it
 * records. The Tracker's state comes from system properties that each test sets before its run.
 * Screens are checked from both ends of the list, because the number of progress screens in
 * between depends on whether an update runs.
 */
package com.briratec.app.android.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.briratec.app.android.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PairingActivityTest
{
    @Before
    public void newTracker()
    {
        // System properties last for the whole JVM. Without clearing them, a firmware version
        // written by a finished update, or a failure flag, would carry into later tests.
        for (String property : new String[]{"tracker.firmware", "tracker.latest", "tracker.reachable", "tracker.fails"}) {
            System.clearProperty(property);
        }
    }

    @Test
    public void touchWithNewerFirmwareIsUpdatedThenPaired() throws Exception
    {
        // With 1.10 against 1.9, the versions must be compared number by number, where 10 > 9.
        // Compared as text, "1.10" would sort before "1.9" and no update would be found.
        System.setProperty("tracker.latest", "1.10");
        System.setProperty("tracker.firmware", "1.9");
        List<String> screens = PairingRun.pair("touch", null);
        assertEquals("Touch: Meet your Touch. Let's pair it with this phone. [Next]", screens.get(0));
        assertTrue(screens.get(1).contains("charging cradle"));
        assertTrue(screens.get(2).contains("Checking Briratec for a newer firmware"));
        assertTrue(screens.get(4).endsWith("firmware… 25%"));
        assertEquals("Touch: Your Touch is connected. [Next]", screens.get(screens.size() - 3));
        assertEquals("Touch: Your Touch is paired and ready to use. [Done]", screens.get(screens.size() - 2));
        assertEquals("Pairing ended.", screens.get(screens.size() - 1));
        // Tracker writes the latest version into tracker.firmware only when the update completes,
        // so this shows the update finished and did not fail.
        assertEquals("1.10", System.getProperty("tracker.firmware"));
    }

    @Test
    public void fusionUpToDateGoesFromCheckToConnected() throws Exception
    {
        // With no properties set, both versions default to 1.0, so no update is found. Six entries
        // are left, the last being the end marker PairingRun appends.
        List<String> screens = PairingRun.pair("fusion", null);
        assertEquals(6, screens.size());
        assertTrue(screens.get(2).startsWith("Fusion: Checking Briratec"));
        assertEquals("Fusion: Your Fusion is connected. [Next]", screens.get(3));
        assertEquals("Fusion: Your Fusion is paired and ready to use. [Done]", screens.get(4));
        assertEquals("Pairing ended.", screens.get(5));
    }

    @Test
    public void updateFailureShowsTheError() throws Exception
    {
        System.setProperty("tracker.latest", "2.0");
        System.setProperty("tracker.fails", "true");
        // The same failure is checked for all three kinds, with the display name in both title and
        // message. It is the second-to-last entry because the last is the end marker.
        for (String[] tracker : new String[][]{{"touch", "Touch"}, {"fusion", "Fusion"}, {"fusionlite", "Fusion Lite"}}) {
            List<String> screens = PairingRun.pair(tracker[0], null);
            assertEquals(tracker[1] + ": Unable to complete the update of your " + tracker[1] + ".\n"
                    + "Firmware 2.0 was rejected by the tracker. [Done]", screens.get(screens.size() - 2));
        }
    }

    @Test
    public void unreachableTrackerShowsTheError() throws Exception
    {
        System.setProperty("tracker.reachable", "false");
        List<String> screens = PairingRun.pair("touch", null);
        // The error replaces everything after the check: screen 3 holds the error and entry 4 is
        // the end marker.
        assertEquals(5, screens.size());
        assertTrue(screens.get(3).contains("of your Touch.\nTracker not found."));
    }

    @Test
    public void backStaysWhereTheStepHasNoBackView()
    {
        // Built directly so the test controls each press. One Next reaches the cradle step, and
        // the assertion shows that back leaves the activity on that step.
        PairingActivity activity = Robolectric.buildActivity(PairingActivity.class,
                new Intent().putExtra(PairingActivity.EXTRA_DEVICE, "fusion")).setup().get();
        activity.findViewById(R.id.pairing_next).performClick();
        activity.onBackPressed();
        assertTrue(((TextView) activity.findViewById(R.id.pairing_message)).getText().toString().contains("charging cradle"));
    }
}
