/*
 * Builds the API endpoint URLs once, in the constructor, from the server stored in the "settings"
 * preferences or, failing that, the build's default server. Each URL is the server, then "/", then
 * the endpoint key. getUrlFromMap looks the URLs up by key.
 */
package com.briratec.app.rootUrl;

import android.content.Context;

import com.briratec.app.android.BuildConfig;

import java.util.HashMap;
import java.util.Map;

public class RootUrl {
    public static final String PREFS_NAME = "settings";
    public static final String KEY_API_SERVER = "api_server";

    /**
     * The fixed set of endpoint keys; only these get URLs.
     */
    private static final String[] KEYS = {
            "get_leaderboard", "get_friends_request", "get_conversation", "post_profile_picture",
            "post_message", "post_friends_action", "get_friends_search", "post_friends_request",
            "post_unfriend", "get_friends", "get_message_board", "get_stats", "post_registration",
            "post_deregistration", "get_general_notifications", "post_general_notifications",
            "get_device_settings", "post_device_settings", "post_device_info", "get_sleep",
            "get_charts", "post_tiles_config", "get_WG_status", "post_profile", "post_goals",
            "post_logout", "post_activity_GAE"
    };

    private final Map<String, String> mUrls = new HashMap<>();

    public RootUrl(Context context) {
        String server = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .getString(KEY_API_SERVER, BuildConfig.GAE_DEFAULT_SERVER);
        for (String key : KEYS) {
            // For example, a stored server value S gives S/get_stats for the key get_stats; the
            // value is used exactly as stored.
            mUrls.put(key, server + "/" + key);
        }
    }

    // null for a key that is not an endpoint
    public String getUrlFromMap(String key) {
        return mUrls.get(key);
    }
}
