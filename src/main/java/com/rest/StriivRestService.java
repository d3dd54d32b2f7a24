/*
 * Marks a request intent with the user's id, expiry and token as header values, and reads a string
 * answer back out of a result Bundle.
 */
package com.rest;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;

// Requests to the app's API server, signed with the user's fields as header values.
public class StriivRestService extends BaseRestService {

    public StriivRestService() {
        super("StriivRestService");
    }

    @SuppressWarnings("deprecation")
    public static Intent addUserFields(Intent intent, long userId, long expires, String token) {
        // The intent must already carry a ContentValues under EXTRA_HEADERS. Without one, headers
        // is null and the first put throws.
        ContentValues headers = intent.getParcelableExtra(EXTRA_HEADERS);
        headers.put("userId", userId);
        headers.put("expires", expires);
        headers.put("token", token);
        return intent.putExtra(EXTRA_HEADERS, headers);
    }

    public static String getResponseStringFromBundle(Bundle bundle) {
        return (String) ContentType.STRING.getFromBundle(bundle);
    }
}
