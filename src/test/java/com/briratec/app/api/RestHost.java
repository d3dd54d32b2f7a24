package com.briratec.app.api;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.briratec.server.StandInApiServer;
import com.rest.StriivRestService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

// The host's part of the app's REST calls: points the "api_server" setting at the given server, or
// at a StandInApiServer of its own whose printed lines log() returns; run() runs the started services.
public class RestHost extends ExternalResource {
    public String url;
    private StandInApiServer server;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    private final PrintStream out = System.out;

    // url null: a stand-in of its own
    public RestHost(String url) {
        this.url = url;
    }

    @Override
    protected void before() throws IOException {
        if (url == null) {
            server = StandInApiServer.start(0);
            url = "http://127.0.0.1:" + server.getPort();
            System.setOut(new PrintStream(log, true));
        }
        point(url);
    }

    @Override
    protected void after() {
        if (server != null) server.stop();
        System.setOut(out);
    }

    public void point(String apiServer) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit()
                .putString("api_server", apiServer).commit();
    }

    public String log() {
        return log.toString();
    }

    // stores body at the path of key, as the answer to a GET of it
    public void put(String key, String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url + "/" + key).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        c.getInputStream().close();
    }

    public String get(String key) throws IOException {
        try (InputStream in = new URL(url + "/" + key).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // Runs the services the app started (an IntentService's worker thread runs for real here) until
    // each has handled its intent, then idles the main looper for what receivers posted there.
    public static void run() throws Exception {
        List<ServiceController<? extends Service>> started = new ArrayList<>();
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            Class<? extends Service> cls = Class.forName(i.getComponent().getClassName()).asSubclass(Service.class);
            started.add(Robolectric.buildService(cls, i).create().startCommand(0, 1));
        }
        for (int n = 0; !started.stream().allMatch(c -> shadowOf(c.get()).isStoppedBySelf()); n++) {
            assertTrue("a request still runs after 5 s", n < 500);
            Thread.sleep(10);
        }
        started.forEach(ServiceController::destroy);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public interface Call {
        void to(Rec r) throws Exception;
    }

    // makes the call with a new Rec, runs it and returns the Rec with its answer
    public static Rec call(Call c) throws Exception {
        Rec r = new Rec();
        c.to(r);
        run();
        assertNotNull("no answer", r.data);
        return r;
    }

    // keeps the code and Bundle of an answer
    public static class Rec extends ResultReceiver {
        public int code;
        public volatile Bundle data;

        public Rec() {
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        protected void onReceiveResult(int code, Bundle data) {
            this.code = code;
            this.data = data;
        }

        public String body() {
            return StriivRestService.getResponseStringFromBundle(data);
        }
    }
}
