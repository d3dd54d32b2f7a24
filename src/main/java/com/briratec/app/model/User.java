/*
 * Immutable holder for a user's id, expiry value, access token and step count.
 * SharedPreferencesUtil builds it from stored preferences, using zero and null defaults.
 */
package com.briratec.app.model;

public class User {
    private final long mBriratecUserId;
    private final long mExpires;
    private final String mUserAccessToken;
    private final long mSteps;

    public User(long briratecUserId, long expires, String userAccessToken, long steps) {
        mBriratecUserId = briratecUserId;
        mExpires = expires;
        mUserAccessToken = userAccessToken;
        mSteps = steps;
    }

    public long getBriratecUserId() {
        return mBriratecUserId;
    }

    public long getExpires() {
        return mExpires;
    }

    public String getUserAccessToken() {
        return mUserAccessToken;
    }

    public long getSteps() {
        return mSteps;
    }
}
