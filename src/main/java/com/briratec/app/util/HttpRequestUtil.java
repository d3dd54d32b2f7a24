/*
 * Builds JSON request bodies: an auth object from three device strings, and a profile object from
 * arbitrary key-value changes.
 */
package com.briratec.app.util;

import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestUtil {

    public static String constructPebbleAuth(String deviceId, String encryptionVersion, String encryptionToken) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            json.put("encryptionVersion", encryptionVersion);
            json.put("encryptionToken", encryptionToken);
        } catch (JSONException e) {
            Crashlytics.getInstance().core.logException(e);
        }
        // A null argument leaves its key out, because JSONObject.put removes the mapping for a
        // null value.
        return json.toString();
    }

    public static String constructProfile(HashMap<Object, Object> changes) {
        JSONObject json = new JSONObject();
        for (Map.Entry<Object, Object> change : changes.entrySet()) {
            try {
                // Keys are turned into strings, so a null key becomes "null". Two keys with the
                // same string form end up as one entry, and whichever comes later in iteration
                // wins.
                json.put(String.valueOf(change.getKey()), change.getValue());
            } catch (JSONException e) {
                // e.g. a NaN number: that change is left out
                Crashlytics.getInstance().core.logException(e);
            }
        }
        return json.toString();
    }
}
