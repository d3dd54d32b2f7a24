/*
 * Reads and writes the private "user_prefs" store: the saved user, the notification settings JSON,
 * sleep data and a needs-sync flag. Writes use apply(), so the in-memory value changes at once and
 * the disk write happens in the background.
 */
package com.briratec.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.briratec.app.model.User;

import org.json.JSONArray;

public class SharedPreferencesUtil {
    public static final String USER_PREFS = "user_prefs";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_EXPIRES = "expires";
    public static final String KEY_ACCESS_TOKEN = "access_token";
    public static final String KEY_STEPS = "steps";
    public static final String KEY_NOTIFICATION_SETTINGS = "notification_settings";
    public static final String KEY_SLEEP_MINUTES = "sleep_minutes";
    public static final String KEY_SLEEP_TYPE_MINUTES = "sleep_type_minutes";
    public static final String KEY_NEEDS_SYNC = "needs_sync";

    public static SharedPreferences getUserPrefs(Context context) {
        return context.getSharedPreferences(USER_PREFS, Context.MODE_PRIVATE);
    }

    // missing values give 0 ids and counts and a null token
    public static User getUserFromSharedPref(SharedPreferences prefs) {
        return new User(prefs.getLong(KEY_USER_ID, 0), prefs.getLong(KEY_EXPIRES, 0),
                prefs.getString(KEY_ACCESS_TOKEN, null), prefs.getLong(KEY_STEPS, 0));
    }

    public static String getNotificationSettingsJSON(Context context) {
        // Returns "{}" when nothing is stored, so callers can always parse an empty JSON object.
        return getUserPrefs(context).getString(KEY_NOTIFICATION_SETTINGS, "{}");
    }

    public static void setSleepMinutes(SharedPreferences prefs, int minutes) {
        prefs.edit().putInt(KEY_SLEEP_MINUTES, minutes).apply();
    }

    // stored as a JSON array string, e.g. "[30,60,90]"
    public static void setSleepTypeMinutes(SharedPreferences prefs, int[] typeMinutes) {
        JSONArray array = new JSONArray();
        for (int minutes : typeMinutes) {
            array.put(minutes);
        }
        // Replaces any earlier array; an empty input stores "[]".
        prefs.edit().putString(KEY_SLEEP_TYPE_MINUTES, array.toString()).apply();
    }

    public static void setNeedsSync(SharedPreferences prefs) {
        // Marks that data needs syncing; this method only ever writes true.
        prefs.edit().putBoolean(KEY_NEEDS_SYNC, true).apply();
    }
}
