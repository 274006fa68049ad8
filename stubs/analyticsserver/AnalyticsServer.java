// Stand-in for the analytics server that the container's management server lists for the
// analytics entitlement (the SDK's http3 network layer talks to it). A small HTTP server on
// loopback: GET /settings answers the client settings it holds, POST /events keeps the posted
// events; every request is kept with its method, path and headers, as the server's log.
package analyticsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsServer {

    /** One request as the server received it. */
    public static final class Received {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final String body;

        Received(String method, String path, Map<String, String> headers, String body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }
    }

    private final List<Received> received = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private volatile String settings = "{}";
    private HttpServer server;

    public AnalyticsServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The client settings the administrator publishes; GET /settings answers them. */
    public void setSettings(String json) {
        settings = json;
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> headers = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> header : exchange.getRequestHeaders().entrySet()) {
            headers.put(header.getKey(), String.join(",", header.getValue()));
        }
        String body = read(exchange.getRequestBody());
        int status;
        String reply;
        synchronized (this) {
            received.add(new Received(method, path, headers, body));
            if ("GET".equals(method) && "/settings".equals(path)) {
                status = 200;
                reply = settings;
            } else if ("POST".equals(method) && "/events".equals(path)) {
                events.add(body);
                status = 200;
                reply = "{}";
            } else {
                status = 404;
                reply = "{}";
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
