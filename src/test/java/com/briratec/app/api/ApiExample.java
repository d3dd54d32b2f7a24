package com.briratec.app.api;

import static com.briratec.app.api.APIAccessUtil.*;

import com.briratec.app.android.BriratecApplication;
import com.briratec.app.api.RestHost.Call;
import com.briratec.app.api.RestHost.Rec;
import com.briratec.app.model.User;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sends a few of the app's REST calls to a running API server and prints each answer. Start the
 * stand-in first: mvn -q compile exec:java -Dexec.mainClass=com.briratec.server.StandInApiServer -Dexec.args=8080
 * then: mvn -q test -Dtest=ApiExample [-Dapi.server=http://127.0.0.1:8080]
 */
@RunWith(RobolectricTestRunner.class)
public class ApiExample {
    @Rule public RestHost host = new RestHost(System.getProperty("api.server", "http://127.0.0.1:8080"));

    @Test
    public void run() throws Exception {
        BriratecApplication app = (BriratecApplication) RuntimeEnvironment.getApplication();
        User user = new User(7, 1767225600, "token-7", 4321);
        show("sendMessageToNewUser", r -> sendMessageToNewUser(app, user, r, 5, "Well done!"));
        show("postGoals", r -> postGoals(app, user, r, 10000, 8, 2200, 60, 480, 10, app.getRootUrl()));
        host.put("get_friends", "{\"friends\":[{\"userId\":5,\"name\":\"Ann\"}]}");
        show("loadFriends", r -> loadFriends(app, user, r));
        host.put("get_friends_search", "{\"users\":[{\"userId\":9,\"name\":\"Ann B\"}]}");
        show("searchForFriends", r -> searchForFriends(app, user, "Ann B", r));
    }

    private static void show(String name, Call call) throws Exception {
        Rec r = RestHost.call(call);
        System.out.println(name + ": " + r.code + " " + r.body());
    }
}
