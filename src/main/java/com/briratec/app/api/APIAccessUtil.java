/*
 * Builds and starts authenticated REST requests for the app's social, profile, goal, device,
 * notification, activity and sleep features, each through a static helper that returns before any
 * reply arrives. Most helpers look up an endpoint URL by key from a RootUrl, either passed in or
 * taken by casting the Context to DependencyInjector. They wrap it in IntentParams, turn it into a
 * GET or POST intent for StriivRestService, attach the user's id, expiry and access token with
 * addUserFields, and hand the intent to Context.startService. Replies reach the caller's
 * ResultReceiver, except in loadTodaySleepData, which builds its own receiver that stores the
 * day's sleep totals in SharedPreferences. The class keeps no state, so the helpers can be called
 * in any order.
 */
package com.briratec.app.api;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.rest.BaseRestService;
import com.rest.IntentParams;
import com.rest.PublicRestService;
import com.rest.StriivRestService;
import com.briratec.app.android.DependencyInjector;
import com.briratec.app.android.receivers.ExtendedResultReceiver;
import com.briratec.app.manager.SocialManager;
import com.briratec.app.model.User;
import com.briratec.app.rootUrl.RootUrl;
import com.briratec.app.util.AppLinkUtil;
import com.briratec.app.util.DateUtil;
import com.briratec.app.util.HttpRequestUtil;
import com.briratec.app.util.SharedPreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and share no fields. Any helper that casts its Context to
 * DependencyInjector throws ClassCastException when given a Context that doesn't implement that
 * interface.
 */
public class APIAccessUtil {

    /**
     * Authenticated GET of the get_leaderboard URL, with today's date from
     * DateUtil.getCurrentDateAsString sent as the activityDate header.
     */
    public static void loadLeaderBoard(Context context, User newUser, ResultReceiver resultReceiver) {
        ContentValues apiHeaderParams = new ContentValues();
        apiHeaderParams.put("activityDate",  DateUtil.getCurrentDateAsString());
        IntentParams intentParams = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("get_leaderboard"), resultReceiver)
                  .cls(StriivRestService.class).headervalues(apiHeaderParams).build();
        // The intent returned by addUserFields replaces the built one, and only that returned
        // intent is started; every authenticated helper below follows the same reassignment.
        Intent intent = StriivRestService.buildGetIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Authenticated GET of the get_friends_request URL with no extra headers or payload.
     */
    public static void loadPendingFriendRequests(Context context, User newUser, ResultReceiver resultReceiver) {
        IntentParams intentParams = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("get_friends_request"), resultReceiver)
                .cls(StriivRestService.class).build();
        Intent intent = StriivRestService.buildGetIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * The chat thread id goes out as the chat_thread header rather than in the URL or a body; the
     * reply is delivered to resultReceiver.
     */
    public static void loadChatMessages(Context context, User newUser, ResultReceiver resultReceiver, long chatThread) {
        ContentValues apiHeaderParams = new ContentValues();
        apiHeaderParams.put("chat_thread", chatThread);
        IntentParams intentParams = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("get_conversation"), resultReceiver)
                .cls(StriivRestService.class).headervalues(apiHeaderParams).build();
        Intent intent = StriivRestService.buildGetIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Uploads the bitmap as a raw byte body and asks for the reply as a string; the whole image is
     * compressed into memory before the request is built.
     */
    public static void saveProfilePictureToServer(Context context, User newUser, ResultReceiver resultReceiver, Bitmap profilePicture) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the bytes produced; the
        // array holds the full encoded image.
        profilePicture.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] bytes = baos.toByteArray();
        // An empty ContentValues is passed for headers, and the body is declared BYTE_ARRAY while
        // the response is read as STRING, so the receiver gets text back.
        IntentParams intentParams = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("post_profile_picture"), resultReceiver)
                .cls(StriivRestService.class)
                .headervalues(new ContentValues())
                .payload(bytes)
                .requestBodyContentType(BaseRestService.ContentType.BYTE_ARRAY)
                .responseContentType(BaseRestService.ContentType.STRING)
                .build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        // moveBodyIntoFile is applied after the user fields are added, under the name
        // profile_picture, and the intent it returns is the one started.
        intent = BaseRestService.moveBodyIntoFile(context, intent, "profile_picture");
        context.startService(intent);
    }

    /**
     * Starts a new conversation with one recipient. The posted body has the form
     * {"cheer":{"users":[recipientId],"message":...,"steps":...,"create":true}}, where steps comes
     * from the user object.
     */
    public static void sendMessageToNewUser(Context context, User newUser, ResultReceiver resultReceiver, long recipientId, String message) {
        JSONObject json = new JSONObject();
        JSONArray recipientIdArray = new JSONArray();
        recipientIdArray.put(recipientId);
        try {
            json.put("users", recipientIdArray);
            json.put("message", message);
            json.put("steps", newUser.getSteps());
            json.put("create", true);
        }
        catch(JSONException e){
            Crashlytics.getInstance().core.logException(e);
        }

        // the message is sent wrapped in a "cheer" envelope
        Map<String, Object> map = new HashMap<>();
        map.put("cheer", json);
        String sendMessageRequestEnvelope = new JSONObject(map).toString();
        IntentParams params = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("post_message"), resultReceiver)
                .cls(StriivRestService.class).payload(sendMessageRequestEnvelope).build();
        Intent intent = StriivRestService.buildPostIntent(params);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }
    /**
     * Posts into an existing thread through the same post_message URL as a new conversation. The
     * body names the thread with chat_thread instead of a users array and sets create to false.
     */
    public static void sendMessageToExistingThread(Context context, User newUser, ResultReceiver resultReceiver, long chatThread, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put("chat_thread", chatThread);
            json.put("message", message);
            json.put("steps", newUser.getSteps());
            json.put("create", false);
        }
        catch(JSONException e){
            Crashlytics.getInstance().core.logException(e);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cheer", json);
        String sendMessageRequestEnvelope = new JSONObject(map).toString();
        IntentParams params = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("post_message"), resultReceiver)
                .cls(StriivRestService.class).payload(sendMessageRequestEnvelope).build();
        Intent intent = StriivRestService.buildPostIntent(params);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Posts {"action":"reject","userId":...,"requestId":...} to post_friends_action;
     * acceptFriendRequest builds the same shape with action set to accept.
     */
    public static void declineFriendRequest ( Context context, User newUser, ResultReceiver resultReceiver, long userId){

        Map<String, Object> map = new HashMap<>();
        map.put("action", "reject");
        map.put("userId", userId);
        // requestId comes from SocialManager's record of the pending request from userId, so the
        // result depends on what that manager holds when this runs.
        map.put("requestId", SocialManager.getInstance(context).getPendingFriendRequestId(userId));
        // JSONObject(Map) declares no checked exception, so this body needs no try block, unlike
        // removeFriend's put calls.
        JSONObject obj = new JSONObject(map);
        String actionString = obj.toString();
        IntentParams intentParams = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("post_friends_action"), resultReceiver)
                .cls(StriivRestService.class).payload(actionString).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Same body and endpoint as declineFriendRequest, with action accept; the request id is again
     * looked up for userId in SocialManager.
     */
    public static void acceptFriendRequest( Context context, User newUser, ResultReceiver resultReceiver, long userId){
        Map<String, Object> map = new HashMap<>();
        map.put("action", "accept");
        map.put("userId", userId);
        map.put("requestId", SocialManager.getInstance(context).getPendingFriendRequestId(userId));
        JSONObject obj = new JSONObject(map);
        String actionString = obj.toString();
        IntentParams intentParams = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("post_friends_action"), resultReceiver)
                .cls(StriivRestService.class).payload(actionString).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Authenticated GET of the get_friends_search URL, with the term carried as a query parameter
     * rather than a header.
     */
    public static void searchForFriends( Context context, User newUser, String term, ResultReceiver resultReceiver){
        final List<BasicNameValuePair> parameters = new ArrayList<BasicNameValuePair>();
        parameters.add(new BasicNameValuePair("search_term", term));
        IntentParams intentParams = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("get_friends_search"), resultReceiver)
                .cls(StriivRestService.class).build();
        // The search_term pair is added to the URL held by intentParams before the GET intent is
        // built from it; building the intent first would leave the term out of the request.
        intentParams.appendParamsToUrl(null, parameters);
        Intent intent = StriivRestService.buildGetIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Posts {"userIds":[userId]} to post_friends_request. The single id is wrapped in an array,
     * and the map-based JSONObject constructor avoids a try block.
     */
    public static void addFriend( Context context, User newUser, long userId, ResultReceiver resultReceiver){
        JSONArray array = new JSONArray();
        array.put(userId);
        Map<String, JSONArray> rootMap = new HashMap<>();
        rootMap.put("userIds", array);
        String friendAddJson = new JSONObject(rootMap).toString();
        IntentParams intentParams = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("post_friends_request"), resultReceiver)
                .cls(StriivRestService.class).payload(friendAddJson).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Sends the same {"userIds":[userId]} shape as addFriend, but to post_unfriend. The body is
     * built with put, whose JSONException is only logged; if it is thrown, "{}" is posted.
     */
    public static void removeFriend( Context context, User newUser, long userId, ResultReceiver resultReceiver){
        JSONArray array = new JSONArray();
        array.put(userId);
        JSONObject rootMap = new JSONObject();
        try {
            rootMap.put("userIds", array);
        }
        catch(JSONException e){
            Crashlytics.getInstance().core.logException(e);
        }
        String payload = rootMap.toString();
        IntentParams intentParams = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("post_unfriend"), resultReceiver)
                .cls(StriivRestService.class).payload(payload).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Authenticated GET of the get_friends URL with no headers or payload.
     */
    public static void loadFriends(Context context, User newUser, ResultReceiver resultReceiver) {
        IntentParams intentParams = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("get_friends"), resultReceiver)
                .cls(StriivRestService.class).build();
        Intent intent = StriivRestService.buildGetIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Authenticated GET of the get_message_board URL with no headers or payload.
     */
    public static void loadChatThreads(Context context, User newUser, ResultReceiver resultReceiver) {
        IntentParams intentParams = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("get_message_board"), resultReceiver)
                .cls(StriivRestService.class).build();
        Intent intent = StriivRestService.buildGetIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, newUser.getBriratecUserId(),
                newUser.getExpires(), newUser.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Fetches an arbitrary URL through PublicRestService with no user fields attached, and asks
     * for the response as a byte array.
     */
    public static void loadPhotoFromUrl(Context context, String imageUrl, ResultReceiver resultReceiver) {
        IntentParams intentParams = new IntentParams.Builder(context, imageUrl, resultReceiver)
                .cls(PublicRestService.class)
                .responseContentType(BaseRestService.ContentType.BYTE_ARRAY)
                .build();
        Intent intent = PublicRestService.buildGetIntent(intentParams);
        context.startService(intent);
    }

    /**
     * The endpoint key comes from the LinkedApp itself, so one helper serves every linked app
     * whose availability URL key is mapped in rootUrl.
     */
    public static void getAppLinkAvailability(Context ctx, User user, ResultReceiver receiver, AppLinkUtil.LinkedApp app, RootUrl rootUrl){
        String url = rootUrl.getUrlFromMap(app.getAvailabilityUrlKey());
        IntentParams params = new IntentParams.Builder(ctx, url, receiver).cls(StriivRestService.class).build();
        Intent intent = StriivRestService.buildGetIntent(params);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * Unlike the other authenticated helpers, this one takes no User. It reads the user from the
     * shared user preferences at call time, and it gets the get_WG_status URL from the cast
     * Context.
     */
    public static void getWalgreensAvailability(Context ctx, ResultReceiver receiver){
        User userInfo = SharedPreferencesUtil.getUserFromSharedPref(SharedPreferencesUtil.getUserPrefs(ctx));
        String url = ((DependencyInjector) ctx).getRootUrl().getUrlFromMap("get_WG_status");
        IntentParams params = new IntentParams.Builder(ctx, url, receiver).cls(StriivRestService.class).build();
        Intent intent = StriivRestService.buildGetIntent(params);
        intent = StriivRestService.addUserFields(intent, userInfo.getBriratecUserId(), userInfo.getExpires(), userInfo.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * The changes map is turned into the request body by HttpRequestUtil.constructProfile and
     * posted to post_profile.
     */
    public static void postUserChanges(Context ctx, User user, ResultReceiver receiver, HashMap<Object, Object> changesMap, RootUrl rootUrl){
        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("post_profile"), receiver).cls(StriivRestService.class).payload(HttpRequestUtil.constructProfile(changesMap)).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * Posts {"goals":{...}} to post_goals. The parameters map to keys steps, time (activeTime),
     * calories, distance, sleep and stairs (floors), so the key names differ from two of the
     * argument names.
     */
    public static void postGoals(Context ctx, User user, ResultReceiver receiver, long steps, double distance, double calories, double activeTime, double sleep, double floors, RootUrl rootUrl){
        JSONObject goalsData = new JSONObject();
        JSONObject goalData = new JSONObject();

        try {
            goalData.put("steps", steps);
            goalData.put("time", activeTime);
            goalData.put("calories", calories);
            goalData.put("distance", distance);
            goalData.put("sleep", sleep);
            goalData.put("stairs", floors);
            goalsData.put("goals", goalData);

        } catch (JSONException ex){
            Log.e("Goals", "problem posting goals", ex);
            Crashlytics.getInstance().core.logException(ex);
        }

        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("post_goals"), receiver).cls(StriivRestService.class).payload(goalsData.toString()).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }


    /**
     * The id string passed in becomes the whole POST body sent to post_logout, with no JSON
     * wrapping.
     */
    public static void logOut(Context ctx, User user, String pebbleId, ResultReceiver receiver, RootUrl rootUrl) {
        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("post_logout"), receiver).cls(StriivRestService.class).payload(pebbleId).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * Posts the caller's JSON object, serialized as-is, to the post_activity_GAE URL.
     */
    public static void sendActivityDataUpdate(Context ctx, User user, ResultReceiver receiver, JSONObject json, RootUrl rootUrl){
        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("post_activity_GAE"), receiver).cls(StriivRestService.class).payload(json.toString()).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * Same activityDate header as loadLeaderBoard, but uses the passed rootUrl and the get_stats
     * key.
     */
    public static void getUpdatedStats(Context ctx, User user, ResultReceiver receiver, RootUrl rootUrl){
        ContentValues apiHeaderParams = new ContentValues();
        apiHeaderParams.put("activityDate", DateUtil.getCurrentDateAsString());
        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("get_stats"), receiver).cls(StriivRestService.class).headervalues(apiHeaderParams).build();
        Intent intent = StriivRestService.buildGetIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * The three encoded values are combined into one body by HttpRequestUtil.constructPebbleAuth
     * and posted to post_registration with the user fields.
     */
    public static void authDeviceWithServer(Context ctx, User user, String encodedDeviceId, String encryptionVersion, String encodedEncryptionToken, ResultReceiver receiver, RootUrl rootUrl){
        String payload = HttpRequestUtil.constructPebbleAuth(encodedDeviceId, encryptionVersion, encodedEncryptionToken);
        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("post_registration"), receiver).cls(StriivRestService.class).payload(payload).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * Replies at once on the calling thread with code 200 and a fixed string, ignoring the device
     * id, user and rootUrl.
     */
    public static void verifyDeviceId(Context ctx, User user, ResultReceiver receiver, String deviceId, RootUrl rootUrl){
        // no server call; always reports success
        Bundle responseStringBundle = new Bundle();
        // The text is added through the STRING content type's addToBundle, the same type used for
        // string responses elsewhere in this class.
        BaseRestService.ContentType.STRING.addToBundle(responseStringBundle, "verification complete");
        receiver.send(200, responseStringBundle);
    }

    public static void postDeregisterDevice(Context ctx, User user, ResultReceiver receiver, RootUrl rootUrl){
        // An empty string is posted as the body, so the request carries only the URL and the user
        // fields.
        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("post_deregistration"), receiver).cls(StriivRestService.class).payload("").build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * Authenticated GET of the get_general_notifications URL.
     */
    public static void getGeneralNotificationSettingsRequest(Context ctx, User user, ResultReceiver receiver, RootUrl rootUrl) {
        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("get_general_notifications"), receiver).cls(StriivRestService.class).build();
        Intent intent = StriivRestService.buildGetIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * Posts the caller's JSON string unchanged to post_general_notifications.
     */
    public static void postGeneralNotificationSettingsRequest(Context ctx, User user, ResultReceiver receiver, String json, RootUrl rootUrl) {
        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("post_general_notifications"), receiver).cls(StriivRestService.class).payload(json).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * Authenticated GET of the get_device_settings URL.
     */
    public static void getNotificationSettingsRequest(Context ctx, User user, ResultReceiver receiver, RootUrl rootUrl){
        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("get_device_settings"), receiver).cls(StriivRestService.class).build();
        Intent intent = StriivRestService.buildGetIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * The body is whatever settings JSON is stored in SharedPreferences when this runs, so
     * settings must be saved there before calling.
     */
    public static void postNotificationSettingsRequest(Context ctx, User user, ResultReceiver receiver, RootUrl rootUrl) {
        // get the notification settings stored in shared prefs
        String json = SharedPreferencesUtil.getNotificationSettingsJSON(ctx);
        // set the notification settings through the API
        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("post_device_settings"), receiver).cls(StriivRestService.class).payload(json).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * Posts the device info object, serialized as-is, to post_device_info.
     */
    public static void sendDeviceInfoToServer(Context ctx, User user, ResultReceiver receiver, JSONObject deviceInfoJson, RootUrl rootUrl) {
        IntentParams intentParams = new IntentParams.Builder(ctx, rootUrl.getUrlFromMap("post_device_info"), receiver).cls(StriivRestService.class).payload(deviceInfoJson.toString()).build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        ctx.startService(intent);
    }

    /**
     * Requests sleep for a window running from three calendar months ago up to now. The window is
     * sent as startDate and endDate headers.
     */
    public static void getSleep(Context context, User user, ResultReceiver resultReceiver) {
        // Locale.US keeps the yyyy-MM-dd output in ASCII digits whatever the device locale, so the
        // server always gets the same date format.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date startDate = getThreeMonthsAgo();
        ContentValues apiHeaderParams = new ContentValues();
        apiHeaderParams.put("startDate", dateFormat.format(startDate));
        Date endDate = new Date();
        apiHeaderParams.put("endDate", dateFormat.format(endDate));
        IntentParams params = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("get_sleep"), resultReceiver)
                .cls(StriivRestService.class).headervalues(apiHeaderParams).build();
        Intent intent = StriivRestService.buildGetIntent(params);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(),
                user.getExpires(), user.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Uses the same three-month start as getSleep, but the window ends yesterday rather than
     * today, so the current, unfinished day is left out of the chart data.
     */
    public static void getChartActivityData(Context context, User user, ResultReceiver resultReceiver) {
        // Date format for API call
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Get start date and end date for 3 months of charts
        Date startDate = getThreeMonthsAgo();
        ContentValues apiHeaderParams = new ContentValues();
        apiHeaderParams.put("startDate", dateFormat.format(startDate));
        Date endDate = getYesterday();
        apiHeaderParams.put("endDate", dateFormat.format(endDate));
        IntentParams params = new IntentParams.Builder(context,
                ((DependencyInjector)context).getRootUrl().getUrlFromMap("get_charts"), resultReceiver)
                .cls(StriivRestService.class).headervalues(apiHeaderParams).build();
        Intent intent = StriivRestService.buildGetIntent(params);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(),
                user.getExpires(), user.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Gets the current time minus one day
     * @return
     */
    private static Date getYesterday() {
        // Subtracts 86,400,000 ms (24 × 60 × 60 × 1000), so the result is exactly 24 elapsed hours
        // before now rather than a calendar-field step back.
        return new Date(new Date().getTime() - 86400000L);
    }

    /**
     * Gets today's date and adjusts it back 3 months using the calendar object
     * @return
     */
    private static Date getThreeMonthsAgo(){
        // Calendar.add on MONTH keeps the day of month where possible and clamps it to the target
        // month's last day when that day does not exist there.
        Calendar c = Calendar.getInstance();
        c.setTime(new Date()); //sets calendar time to current time when we start
        c.add(Calendar.MONTH, -3);
        return c.getTime();
    }

    /**
     * Fetches today's sleep and stores the totals in mPrefs. This builds its own receiver instead
     * of taking one from the caller, so only the preferences are updated.
     */
    public static void loadTodaySleepData(final Context context, User user, final SharedPreferences mPrefs, RootUrl rootUrl){
        // Today's bounds in epoch milliseconds; the anonymous receiver captures both values to
        // filter the entries it receives.
        long beginningOfDay = DateUtil.getMidnight().getTime();
        long endOfDay = DateUtil.getEndOfDay().getTime();

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, and the callback runs on that thread.
        ExtendedResultReceiver resultReceiver = new ExtendedResultReceiver(new Handler(), context){
            @Override
            public void onReceiveValidResult(int resultCode, Bundle resultData) {
                String json = StriivRestService.getResponseStringFromBundle(resultData);
                // On any code other than 200, no sleep values are written; the user preferences
                // are only flagged with setNeedsSync.
                if (resultCode == 200) {
                    int totalMinutes = 0;
                    // Three running sums, one per position in each entry's typeMinutes array.
                    int[] typeMinutes = {0, 0, 0};

                    try {
                        JSONObject dataObject = new JSONObject(json);
                        JSONArray arr = dataObject.getJSONArray("sleep");

                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject sleep = arr.getJSONObject(i);
                            JSONArray logs = sleep.getJSONArray("logs");
                            // Only the first log's startTime is read, in seconds. The end of the
                            // sleep is that time in milliseconds plus totalMinutes. For example,
                            // startTime 1,000,000 s and 420 minutes give an end of 1,000,000,000 +
                            // 25,200,000 = 1,025,200,000 ms.
                            long sleepStart = logs.getJSONObject(0).getLong("startTime");
                            int minutes = sleep.getInt("totalMinutes");
                            long sleepEnd = TimeUnit.SECONDS.toMillis(sleepStart) + TimeUnit.MINUTES.toMillis(minutes);

                            // An entry counts toward today only when its computed end lies within
                            // [beginningOfDay, endOfDay], inclusive at both ends; sleep that
                            // started yesterday but ended today is included.
                            if (sleepEnd >= beginningOfDay && sleepEnd <= endOfDay) {
                                totalMinutes += minutes;
                                JSONArray sleepEntryTypeMinutes = sleep.getJSONArray("typeMinutes");
                                typeMinutes[0] += sleepEntryTypeMinutes.getInt(0);
                                typeMinutes[1] += sleepEntryTypeMinutes.getInt(1);
                                typeMinutes[2] += sleepEntryTypeMinutes.getInt(2);
                            }
                        }
                        // Both totals are written only after every entry has parsed. A malformed
                        // entry throws into the catch, so no totals are saved; an empty sleep
                        // array stores zeros.
                        SharedPreferencesUtil.setSleepMinutes(mPrefs, totalMinutes);
                        SharedPreferencesUtil.setSleepTypeMinutes(mPrefs, typeMinutes);
                    } catch (JSONException ex) {
                        Crashlytics.getInstance().core.logException(ex);
                    }
                }
                else{
                    // request did not succeed, set "need sync" pref
                    SharedPreferencesUtil.setNeedsSync(SharedPreferencesUtil.getUserPrefs(context));
                }
            }
        };
        ContentValues headerParams = new ContentValues();
        // Both headers are formatted from today's bounds, so startDate and endDate name the same
        // day.
        headerParams.put("startDate", DateUtil.getDateFormatter().format(beginningOfDay));
        headerParams.put("endDate", DateUtil.getDateFormatter().format(endOfDay));
        IntentParams params = new IntentParams.Builder(context,
                rootUrl.getUrlFromMap("get_sleep"), resultReceiver)
                .cls(StriivRestService.class).headervalues(headerParams).build();
        Intent intent = StriivRestService.buildGetIntent(params);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(),
                user.getExpires(), user.getUserAccessToken());
        context.startService(intent);
    }

    /**
     * Sends result code 0 with a fixed text to resultRec straight away; none of the other
     * arguments are used.
     */
    public static void postMessageStatus(Context context, String userPrefGgetTheMessage, String[] messageIds, ResultReceiver resultRec, RootUrl rootUrl) throws JSONException{
        // not supported; reports back immediately without a server call
        Bundle responseStringBundle = new Bundle();
        BaseRestService.ContentType.STRING.addToBundle(responseStringBundle, "post message status not supported");
        resultRec.send(0, responseStringBundle);
    }

    /**
     * Posts the tile list string unchanged to post_tiles_config, with the URL taken from the cast
     * Context.
     */
    public static void postTileConfiguration( Context context, User user, ResultReceiver rec, String tileList) {
        IntentParams intentParams = new IntentParams.Builder(context, ((DependencyInjector) context).getRootUrl().getUrlFromMap("post_tiles_config"), rec)
                .cls(StriivRestService.class)
                .payload(tileList)
                .build();
        Intent intent = StriivRestService.buildPostIntent(intentParams);
        intent = StriivRestService.addUserFields(intent, user.getBriratecUserId(), user.getExpires(), user.getUserAccessToken());
        context.startService(intent);
    }
}
