// A plain stand-in for the app's API server, which no registry serves.
package com.briratec.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

// Keeps the last body POSTed at each path and answers it to a GET of that path (404 when none).
public class StandInApiServer {
    private static final Set<String> STANDARD_HEADERS = Set.of("host", "user-agent", "accept",
            "connection", "content-length", "content-type", "accept-encoding");

    private final HttpServer mServer;
    private final Map<String, byte[]> mBodies = new ConcurrentHashMap<>();

    private StandInApiServer(HttpServer server) {
        mServer = server;
    }

    // port 0 takes a free port
    public static StandInApiServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        StandInApiServer standIn = new StandInApiServer(server);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        // the server names headers like "Userid"; sorted, without the standard ones
        Map<String, String> extra = new TreeMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            if (!STANDARD_HEADERS.contains(header.getKey().toLowerCase(Locale.ROOT))) {
                extra.put(header.getKey(), String.join(",", header.getValue()));
            }
        }
        StringJoiner line = new StringJoiner(" ");
        line.add(method).add(exchange.getRequestURI().toString());
        extra.forEach((name, value) -> line.add(name + "=" + value));
        System.out.println(line.add("body=" + body.length + " bytes"));

        byte[] answer;
        int code = 200;
        if ("POST".equals(method)) {
            mBodies.put(path, body);
            answer = body;
        } else {
            answer = mBodies.get(path);
            if (answer == null) {
                code = 404;
                answer = new byte[0];
            }
        }
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        StandInApiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening on http://127.0.0.1:" + server.getPort());
    }
}
