// Stand-in for the enterprise servers the launcher reaches through the container's service
// discovery: the app store service (com.garrobex.gdservice.appstore), the launcher customization
// service (com.garrobex.gdservice.launcher-customization) and the JSON store of the follow-me
// service (com.solmetro.gdservice.enterprise.followme). A small HTTP server on loopback that keeps
// what the launcher sends and what its administrator publishes (web apps, icons, sender ID).
package gdserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

/**
 * Runs an HTTP server on a free loopback port whose single handler routes each request under the
 * object's lock. Paths under /jsonstore/ go to an in-memory JSON store kept per collection. POST
 * /bbd/appsStore/requests is answered from the published web apps, icons and sender ID. GET
 * /api/getlauncherdata and the published icon uris return the published customization. Publishing
 * a web app, changing the store type or calling reset raises the counter sent as chKey, so the
 * launcher can see that the catalogue changed. A JSON error while handling a request gives 422.
 */
public class LauncherServicesServer {

    public static final String APP_STORE = "com.garrobex.gdservice.appstore";
    public static final String CUSTOMIZATION = "com.garrobex.gdservice.launcher-customization";
    public static final String JSON_STORE = "com.solmetro.gdservice.enterprise.followme";

    private final HttpServer server;

    /** JSON store: collection name, then entry id, then the entry. */
    private final Map<String, Map<String, JSONObject>> collections = new LinkedHashMap<>();

    private String storeType = "UEM";
    private final List<JSONObject> webApps = new ArrayList<>();
    private final Map<String, String> icons = new LinkedHashMap<>();
    private int catalogueVersion = 1;
    private String senderId = "";
    private final List<JSONObject> registrations = new ArrayList<>();

    private JSONObject customization = new JSONObject();
    private final Map<String, JSONObject> customizationIcons = new LinkedHashMap<>();

    public LauncherServicesServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The host part of the server entry a service provider lists, with its scheme. */
    public String getHost() {
        return "http://" + server.getAddress().getAddress().getHostAddress();
    }

    public void stop() {
        server.stop(0);
    }

    /** Forgets everything stored and published, as a freshly set up server. */
    public synchronized void reset() {
        collections.clear();
        webApps.clear();
        icons.clear();
        registrations.clear();
        customizationIcons.clear();
        customization = new JSONObject();
        storeType = "UEM";
        senderId = "";
        catalogueVersion++;
    }

    // --- what the administrator publishes ---

    public synchronized void setStoreType(String type) {
        storeType = type;
        catalogueVersion++;
    }

    /** A web app of the store: {"Id", "name", "type", "iconChKey", "extras": {...}}, with its icon. */
    public synchronized void publishWebApp(JSONObject app, String base64Icon) throws JSONException {
        webApps.add(app);
        icons.put(app.getString("Id"), base64Icon);
        catalogueVersion++;
    }

    public synchronized void setSenderId(String id) {
        senderId = id;
    }

    /** The customization reply: {"IconCustomization": {"enable", "serverVersion", "images"}}. */
    public synchronized void publishCustomization(JSONObject reply) {
        customization = reply;
    }

    /** One icon, fetched at its "uri": {"name", "uri", "resolution", "timestamp", "image"}. */
    public synchronized void publishCustomizationIcon(JSONObject icon) throws JSONException {
        customizationIcons.put(icon.getString("uri"), icon);
    }

    // --- what the launcher sent ---

    public synchronized JSONObject getEntry(String collection, String id) {
        Map<String, JSONObject> entries = collections.get(collection);
        return entries == null ? null : entries.get(id);
    }

    public synchronized List<JSONObject> getRegistrations() {
        return new ArrayList<>(registrations);
    }

    // --- HTTP ---

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            String body = read(exchange.getRequestBody());
            synchronized (this) {
                if (path.startsWith("/jsonstore/")) {
                    jsonStore(exchange, method, path.substring("/jsonstore/".length()), body);
                } else if (path.equals("/bbd/appsStore/requests") && method.equals("POST")) {
                    appStore(exchange, new JSONObject(body));
                } else if (path.equals("/api/getlauncherdata") && method.equals("GET")) {
                    send(exchange, 200, customization.toString());
                } else if (customizationIcons.containsKey(path)) {
                    send(exchange, 200, customizationIcons.get(path).toString());
                } else {
                    send(exchange, 404, "{}");
                }
            }
        } catch (JSONException e) {
            send(exchange, 422, "{\"error\":{\"code\":422,\"name\":\"Bad request\",\"description\":\"" + e.getMessage() + "\"}}");
        }
    }

    /**
     * A collection holds entries by their "id". GET gives the only entry itself, or an array of
     * all entries (empty for a collection that has none); PUT replaces an existing entry (404 when there is none), POST adds one, DELETE
     * removes one by id, or the whole collection.
     */
    private void jsonStore(HttpExchange exchange, String method, String rest, String body) throws IOException, JSONException {
        int slash = rest.indexOf('/');
        String name = slash < 0 ? rest : rest.substring(0, slash);
        String id = slash < 0 ? null : rest.substring(slash + 1);
        Map<String, JSONObject> entries = collections.get(name);
        switch (method) {
            case "GET":
                if (entries == null || entries.isEmpty()) {
                    send(exchange, 200, "[]");
                } else if (entries.size() == 1) {
                    send(exchange, 200, entries.values().iterator().next().toString());
                } else {
                    send(exchange, 200, new JSONArray(entries.values()).toString());
                }
                return;
            case "PUT": {
                JSONObject entry = new JSONObject(body);
                if (entries == null || !entries.containsKey(entry.getString("id"))) {
                    send(exchange, 404, "{}");
                    return;
                }
                entries.put(entry.getString("id"), entry);
                send(exchange, 200, body);
                return;
            }
            case "POST": {
                JSONObject entry = new JSONObject(body);
                if (entries == null) {
                    entries = new LinkedHashMap<>();
                    collections.put(name, entries);
                }
                entries.put(entry.getString("id"), entry);
                send(exchange, 201, body);
                return;
            }
            case "DELETE":
                if (id == null) {
                    send(exchange, collections.remove(name) == null ? 404 : 200, "{}");
                } else {
                    send(exchange, entries == null || entries.remove(id) == null ? 404 : 200, "{}");
                }
                return;
            default:
                send(exchange, 405, "{}");
        }
    }

    private void appStore(HttpExchange exchange, JSONObject request) throws IOException, JSONException {
        String req = request.getString("req");
        JSONObject reqBody = request.optJSONObject("reqBody");
        JSONObject respBody = new JSONObject();
        switch (req) {
            case "getApps": {
                String changeKey = String.valueOf(catalogueVersion);
                respBody.put("storeType", storeType);
                respBody.put("chKey", changeKey);
                respBody.put("unseenAppsCount", 0);
                respBody.put("apps", new JSONArray(webApps));
                break;
            }
            case "getAppsIcon": {
                JSONArray ids = reqBody.getJSONArray("Ids");
                JSONArray result = new JSONArray();
                for (int i = 0; i < ids.length(); i++) {
                    String appId = ids.getString(i);
                    if (icons.get(appId) != null) {
                        result.put(new JSONObject().put("Id", appId).put("icon", icons.get(appId)));
                    }
                }
                respBody.put("icons", result);
                break;
            }
            case "getGCMSenderID":
                respBody.put("senderId", senderId);
                break;
            case "registerForGNPNotifications":
            case "registerForGCMNotifications":
                registrations.add(request);
                break;
            default:
                send(exchange, 422, "{\"error\":{\"code\":422,\"name\":\"Unknown request\",\"description\":\"" + req + "\"}}");
                return;
        }
        send(exchange, 200, new JSONObject().put("respBody", respBody).toString());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
