/*
 * Sends each APIAccessUtil request through RestHost to a StandInApiServer of the test's own, then
 * checks the path, headers and body that reached it. That server echoes a POST's body and keeps it
 * as the answer to a later GET of the same path. So the helpers store an answer before a GET, and
 * read a POST's body back with a GET. RestHost.run starts the services the calls queued and waits
 * until they finish, and each answer lands in a Rec. The server's printed lines serve as the
 * request log.
 */
package com.briratec.app.api;

import static com.briratec.app.api.APIAccessUtil.*;
import static com.briratec.app.api.RestHost.call;
import static com.briratec.app.util.SharedPreferencesUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.briratec.app.android.BriratecApplication;
import com.briratec.app.api.RestHost.Call;
import com.briratec.app.api.RestHost.Rec;
import com.briratec.app.manager.SocialManager;
import com.briratec.app.model.User;
import com.briratec.app.util.AppLinkUtil;
import com.briratec.app.util.DateUtil;
import com.rest.BaseRestService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The REST calls of APIAccessUtil, sent to the stand-in API server, and their rules.
@RunWith(RobolectricTestRunner.class)
public class APIAccessUtilTest {
    /**
     * A null url makes the rule start its own server on a free port and point the app's api_server
     * setting at it before each test.
     */
    @Rule public RestHost host = new RestHost(null);
    private final BriratecApplication app = (BriratecApplication) RuntimeEnvironment.getApplication();
    /**
     * These values show up in the requests: 7 as the user id and 99 and tok as expiry and token in
     * the headers. 1234 appears as the steps in message bodies.
     */
    private final User user = new User(7, 99, "tok", 1234);

    private static String ok(Call c) throws Exception {
        Rec r = call(c);
        // The body is the failure message, so a wrong code shows what was answered.
        assertEquals(r.body(), 200, r.code);
        return r.body();
    }

    // a GET gets the answer stored at its path, here the path's key
    private void gets(String key, Call c) throws Exception {
        // Storing the key itself as the answer lets the assertion tell which path the call
        // reached.
        host.put(key, key);
        assertEquals(key, ok(c));
    }

    // the body a POST stored at the path of key
    private String posted(String key, Call c) throws Exception {
        String echo = ok(c);
        // The echoed body must match what a GET of the same path now returns, which proves the
        // server kept it there.
        assertEquals(echo, host.get(key));
        return echo;
    }

    private String friendAction(Call c) throws Exception {
        JSONObject o = new JSONObject(posted("post_friends_action", c));
        // Joined as in "accept 5 8", so one assertion checks action, user and request id together.
        return o.get("action") + " " + o.get("userId") + " " + o.get("requestId");
    }

    /**
     * A local answer must queue no service. run then starts nothing and only idles the main
     * looper, where the Rec's handler receives the answer.
     */
    private void answersWithoutRequest(String answer, Call c) throws Exception {
        Rec r = new Rec();
        c.to(r);
        assertNull(shadowOf(app).peekNextStartedService());
        RestHost.run();
        assertEquals(answer, r.code + " " + r.body());
    }

    @Test
    public void friendsWithTheSearchQueryAndTheRequestIds() throws Exception {
        gets("get_friends", r -> loadFriends(app, user, r));
        gets("get_friends_search", r -> searchForFriends(app, user, "a b&é", r));
        // The term is form-encoded: the space becomes +, & becomes %26 and é its UTF-8 bytes
        // %C3%A9. So & cannot start a second parameter.
        assertTrue(host.log().contains("GET /get_friends_search?search_term=a+b%26%C3%A9 "));
        assertEquals("{\"userIds\":[5]}", posted("post_friends_request", r -> addFriend(app, user, 5, r)));
        assertEquals("{\"userIds\":[5]}", posted("post_unfriend", r -> removeFriend(app, user, 5, r)));
        host.put("get_friends_request", "{\"requests\":[{\"requestId\":3,\"userId\":4},{\"requestId\":8,\"userId\":5}]}");
        // The pending requests go into SocialManager first, because accept and decline take only a
        // user id. The request id is found from this list: user 5 has request 8 and user 4 has
        // request 3.
        SocialManager.getInstance(app).setPendingFriendRequests(ok(r -> loadPendingFriendRequests(app, user, r)));
        assertEquals("accept 5 8", friendAction(r -> acceptFriendRequest(app, user, r, 5)));
        assertEquals("reject 4 3", friendAction(r -> declineFriendRequest(app, user, r, 4)));
    }

    @Test
    public void messagesInTheCheerEnvelope() throws Exception {
        gets("get_message_board", r -> loadChatThreads(app, user, r));
        gets("get_conversation", r -> loadChatMessages(app, user, r, 3));
        // A new conversation names the recipient under users with create true. An existing one
        // names the thread under chat_thread with create false. Both carry the user's 1234 steps.
        assertEquals("{\"cheer\":{\"users\":[5],\"message\":\"hi\",\"steps\":1234,\"create\":true}}",
                posted("post_message", r -> sendMessageToNewUser(app, user, r, 5, "hi")));
        assertEquals("{\"cheer\":{\"chat_thread\":3,\"message\":\"yo\",\"steps\":1234,\"create\":false}}",
                posted("post_message", r -> sendMessageToExistingThread(app, user, r, 3, "yo")));
        // No service starts for this call; it answers code 0 at once.
        answersWithoutRequest("0 post message status not supported",
                r -> postMessageStatus(app, "", new String[] {"1"}, r, app.getRootUrl()));
    }

    @Test
    public void leaderBoardSendsHeaderValuesAndUserFieldsAsHeaders() throws Exception {
        gets("get_leaderboard", r -> loadLeaderBoard(app, user, r));
        // The log lists the non-standard headers sorted by name. So the activity date comes before
        // the user fields, which are taken from the User.
        assertTrue(host.log().contains("GET /get_leaderboard Activitydate=" + DateUtil.getCurrentDateAsString()
                + " Expires=99 Token=tok Userid=7 body=0 bytes"));
    }

    @Test
    public void profileWithThePictureSentFromItsFileAndLoadedAsBytes() throws Exception {
        HashMap<Object, Object> changes = new HashMap<>();
        changes.put("name", "Ann");
        // Only the given changes are posted, as one JSON object.
        assertEquals("{\"name\":\"Ann\"}", posted("post_profile", r -> postUserChanges(app, user, r, changes, app.getRootUrl())));
        Bitmap picture = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Compressing the same 2x2 bitmap the same way gives the bytes the call must have written
        // to the cache file.
        ok(r -> saveProfilePictureToServer(app, user, r, picture));
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(new File(app.getCacheDir(), "profile_picture").toPath()));
        // The server kept the uploaded bytes at post_profile_picture. A plain GET of that URL
        // returns them as a byte array in the Bundle.
        Rec photo = call(r -> loadPhotoFromUrl(app, host.url + "/post_profile_picture", r));
        assertEquals(200, photo.code);
        assertArrayEquals(png.toByteArray(), (byte[]) BaseRestService.ContentType.BYTE_ARRAY.getFromBundle(photo.data));
        assertTrue(host.log().contains("GET /post_profile_picture body=0 bytes")); // no user fields
    }

    @Test
    public void goalsUnderTheServerNames() throws Exception {
        // The arguments come in as steps, distance, calories, time, sleep and stairs. The body
        // holds them under the server's names in another order, and 5.5 keeps its fraction.
        assertEquals("{\"goals\":{\"steps\":9000,\"time\":30,\"calories\":2000,\"distance\":5.5,\"sleep\":480,\"stairs\":10}}",
                posted("post_goals", r -> postGoals(app, user, r, 9000, 5.5, 2000, 30, 480, 10, app.getRootUrl())));
    }

    @Test
    public void activityAndStats() throws Exception {
        assertEquals("{\"steps\":5}", posted("post_activity_GAE",
                r -> sendActivityDataUpdate(app, user, r, new JSONObject("{\"steps\":5}"), app.getRootUrl())));
        gets("get_stats", r -> getUpdatedStats(app, user, r, app.getRootUrl()));
        gets("get_charts", r -> getChartActivityData(app, user, r));
    }

    @Test
    public void sleepOfTodayTakesTheEntriesThatEndToday() throws Exception {
        // Midnight is taken in seconds, the unit of startTime in the sleep answer.
        long midnight = DateUtil.getMidnight().getTime() / 1000;
        // one entry ends at 22:00 yesterday, the other begins then and ends at 6:00 today
        String answer = "{\"sleep\":[" + sleep(midnight - 3 * 3600, 60, "[10,20,30]") + ","
                + sleep(midnight - 2 * 3600, 480, "[100,200,180]") + "]}";
        host.put("get_sleep", answer);
        assertEquals(answer, ok(r -> getSleep(app, user, r)));
        SharedPreferences prefs = getUserPrefs(app);
        // This call takes no receiver and writes its result into prefs, so those can be read only
        // after run.
        loadTodaySleepData(app, user, prefs, app.getRootUrl());
        RestHost.run();
        // The 480 minutes and the type minutes come from the second entry alone. With the first
        // entry added, the total would be 540.
        assertEquals(480, prefs.getInt(KEY_SLEEP_MINUTES, 0));
        assertEquals("[100,200,180]", prefs.getString(KEY_SLEEP_TYPE_MINUTES, null));
    }

    /**
     * Builds one entry as the server sends it: one log with its start time in seconds, the total
     * minutes and the minutes per sleep type.
     */
    private static String sleep(long startTime, int minutes, String typeMinutes) {
        return "{\"logs\":[{\"startTime\":" + startTime + "}],\"totalMinutes\":" + minutes + ",\"typeMinutes\":" + typeMinutes + "}";
    }

    @Test
    public void deviceRegistration() throws Exception {
        assertEquals("{\"deviceId\":\"d1\",\"encryptionVersion\":\"v2\",\"encryptionToken\":\"t3\"}",
                posted("post_registration", r -> authDeviceWithServer(app, user, "d1", "v2", "t3", r, app.getRootUrl())));
        // Verification answers 200 locally, with no request.
        answersWithoutRequest("200 verification complete", r -> verifyDeviceId(app, user, r, "d1", app.getRootUrl()));
        // Deregistration posts an empty body, so the echo is an empty string.
        assertEquals("", posted("post_deregistration", r -> postDeregisterDevice(app, user, r, app.getRootUrl())));
        assertEquals("{\"os\":\"android\"}", posted("post_device_info",
                r -> sendDeviceInfoToServer(app, user, r, new JSONObject("{\"os\":\"android\"}"), app.getRootUrl())));
        assertEquals("[1,2]", posted("post_tiles_config", r -> postTileConfiguration(app, user, r, "[1,2]")));
    }

    @Test
    public void notificationSettings() throws Exception {
        gets("get_general_notifications", r -> getGeneralNotificationSettingsRequest(app, user, r, app.getRootUrl()));
        assertEquals("{\"push\":true}", posted("post_general_notifications",
                r -> postGeneralNotificationSettingsRequest(app, user, r, "{\"push\":true}", app.getRootUrl())));
        gets("get_device_settings", r -> getNotificationSettingsRequest(app, user, r, app.getRootUrl()));
        // The settings posted next are read from the user prefs and not passed in, so they are
        // stored here first.
        getUserPrefs(app).edit().putString(KEY_NOTIFICATION_SETTINGS, "{\"calls\":false}").commit();
        assertEquals("{\"calls\":false}", posted("post_device_settings",
                r -> postNotificationSettingsRequest(app, user, r, app.getRootUrl())));
    }

    @Test
    public void linkedAppsWalgreensForTheUserOfTheUserPrefs() throws Exception {
        gets("get_WG_status", r -> getAppLinkAvailability(app, user, r, AppLinkUtil.LinkedApp.WALGREENS, app.getRootUrl()));
        // This availability call takes no User and reads id, expiry and token from the user prefs.
        // So the log must show 8, 98 and wg, not the User's 7, 99 and tok.
        getUserPrefs(app).edit().putLong(KEY_USER_ID, 8).putLong(KEY_EXPIRES, 98).putString(KEY_ACCESS_TOKEN, "wg").commit();
        gets("get_WG_status", r -> getWalgreensAvailability(app, r));
        assertTrue(host.log().contains("GET /get_WG_status Expires=98 Token=wg Userid=8 body=0 bytes"));
    }

    @Test
    public void logOutPostsTheRawId() throws Exception {
        // The id is posted as raw text, not wrapped in JSON.
        assertEquals("pebble-1", posted("post_logout", r -> logOut(app, user, "pebble-1", r, app.getRootUrl())));
    }

    @Test
    public void failedRequestsAndAnUnreadableSleepAnswer() throws Exception {
        SharedPreferences prefs = getUserPrefs(app);
        // A stored 5 shows whether the unreadable answer overwrote the minutes.
        prefs.edit().putInt(KEY_SLEEP_MINUTES, 5).commit();
        host.put("get_sleep", "not json");
        loadTodaySleepData(app, user, prefs, app.getRootUrl());
        RestHost.run();
        assertEquals(5, prefs.getInt(KEY_SLEEP_MINUTES, 0));
        // An answer that arrives but cannot be parsed leaves the minutes as they were and does not
        // mark the data for sync.
        assertFalse(prefs.contains(KEY_NEEDS_SYNC));

        Rec missing = call(r -> loadFriends(app, user, r));
        // No answer was ever stored at this path, so the server sends 404 with an empty body.
        assertEquals("404 ", missing.code + " " + missing.body());
        host.point("http://127.0.0.1:1"); // no server there
        // The connection is refused, so the service answers code -1 with the exception text as the
        // body.
        Rec down = call(r -> loadFriends(app, user, r));
        assertEquals(-1, down.code);
        assertTrue(down.body(), down.body().startsWith("java.net.ConnectException"));
        loadTodaySleepData(app, user, prefs, app.getRootUrl());
        RestHost.run();
        // Unlike the unreadable answer above, a request that fails to connect marks the sleep data
        // as needing sync.
        assertTrue(prefs.getBoolean(KEY_NEEDS_SYNC, false));
    }
}
