/*
 * Holds the pending friend requests for the whole process, parsed from a JSON string and looked up
 * by the sender's user id. getInstance creates the single instance lazily. The setter and the
 * getter synchronize on that instance, so a lookup never sees a half-filled map.
 */
package com.briratec.app.manager;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class SocialManager {
    private static SocialManager sInstance;

    // requestId of the pending friend request, by the userId who sent it
    private final Map<Long, Long> mPendingRequestIds = new HashMap<>();

    private SocialManager() {
    }

    public static synchronized SocialManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SocialManager();
        }
        return sInstance;
    }

    // json is {"requests":[{"requestId":7,"userId":42}, ...]}; it replaces the requests held before
    public synchronized void setPendingFriendRequests(String json) {
        mPendingRequestIds.clear();
        try {
            JSONArray requests = new JSONObject(json).getJSONArray("requests");
            for (int i = 0; i < requests.length(); i++) {
                JSONObject request = requests.getJSONObject(i);
                // If a userId appears twice, the later requestId wins.
                mPendingRequestIds.put(request.getLong("userId"), request.getLong("requestId"));
            }
        } catch (JSONException e) {
            // If parsing fails partway, the map is emptied again, so entries read before the
            // failure are dropped rather than kept as a partial list.
            mPendingRequestIds.clear();
            Crashlytics.getInstance().core.logException(e);
        }
    }

    public synchronized Long getPendingFriendRequestId(long userId) {
        // Returns null when that user has sent no pending request.
        return mPendingRequestIds.get(userId);
    }
}
