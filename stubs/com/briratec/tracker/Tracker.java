// A plain stand-in for the tracker device (Touch, Fusion or Fusion Lite), which can't be had here.
// A run chooses its state with system properties: tracker.firmware (installed version, default
// 1.0), tracker.latest (newest version available, default 1.0), tracker.reachable (default true)
// and tracker.fails (whether an update fails, default false). Answers come on the main looper after
// a short delay, as from a device.
package com.briratec.tracker;

import android.os.Handler;
import android.os.Looper;

public class Tracker
{
    /** Milliseconds a device takes to answer one request. */
    public static final long ANSWER_DELAY = 500;

    public interface CheckListener
    {
        void onUpdateFound(boolean newUpdate);

        void onUnableToSearchUpdates(String error);
    }

    public interface UpdateListener
    {
        void onProgress(int percent);

        void onUpdateCompleted();

        void onUpdateFailed(String error);
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /** Asks the tracker whether a newer firmware than the installed one is available. */
    public void checkForUpdate(final CheckListener listener)
    {
        mHandler.postDelayed(() -> {
            if (!Boolean.parseBoolean(System.getProperty("tracker.reachable", "true"))) {
                listener.onUnableToSearchUpdates("Tracker not found. Check that it is charging and near the phone.");
            } else {
                listener.onUpdateFound(compare(latest(), installed()) > 0);
            }
        }, ANSWER_DELAY);
    }

    /** Sends the newest firmware to the tracker in four parts, then installs it. */
    public void update(final UpdateListener listener)
    {
        for (int part = 1; part <= 4; part++) {
            final int percent = part * 25;
            mHandler.postDelayed(() -> {
                if (percent < 100) {
                    listener.onProgress(percent);
                } else if (Boolean.parseBoolean(System.getProperty("tracker.fails", "false"))) {
                    listener.onUpdateFailed("Firmware " + latest() + " was rejected by the tracker.");
                } else {
                    System.setProperty("tracker.firmware", latest());
                    listener.onUpdateCompleted();
                }
            }, part * ANSWER_DELAY);
        }
    }

    private static String installed()
    {
        return System.getProperty("tracker.firmware", "1.0");
    }

    private static String latest()
    {
        return System.getProperty("tracker.latest", "1.0");
    }

    /** Compares dotted version numbers part by part, so 1.10 is newer than 1.9. */
    static int compare(String a, String b)
    {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0,
                    i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }
}
