/*
 * Converts the whole getApps reply between WebAppsResponse and JSON text; the launcher's cached
 * web app list uses the same form. Every app goes through the shared WebAppSerializer's toJson and
 * fromJson. The app array sits inside a respBody object together with the store type, change key
 * and unseen count.
 */
package serialization;

import com.solmetro.launcher.api.BodySerializer;
import com.solmetro.launcher.webapps.WebApp;
import com.solmetro.launcher.webapps.WebAppsResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Converter for the app store's getApps reply:
 * {"respBody": {"storeType", "chKey", "unseenAppsCount", "apps": [web app, ...]}}. The launcher
 * also caches its web app list in this form.
 */
public class WebAppsResponseSerializer implements BodySerializer<WebAppsResponse> {

    private final WebAppSerializer appSerializer = new WebAppSerializer();

    @Override
    public String serialize(WebAppsResponse response) {
        JSONObject root = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            // The store type is written as its enum name, and deserialize hands that name back to
            // the constructor as a string.
            body.put("storeType", response.getStoreType().name());
            body.put("chKey", response.getChangeKey());
            body.put("unseenAppsCount", response.getUnseenAppsCount());
            JSONArray apps = new JSONArray();
            // getWebApps is iterated as raw Objects, so each element is cast to WebApp.
            for (Object app : response.getWebApps()) {
                apps.put(appSerializer.toJson((WebApp) app));
            }
            body.put("apps", apps);
            root.put("respBody", body);
        } catch (JSONException ignored) {
        }
        return root.toString();
    }

    /**
     * Anything without a respBody object decodes to null.
     */
    @Override
    public WebAppsResponse deserialize(String serialized) {
        try {
            JSONObject body = new JSONObject(serialized).getJSONObject("respBody");
            List<WebApp> apps = new ArrayList<>();
            JSONArray array = body.optJSONArray("apps");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // An app without an Id makes fromJson throw, and then the whole reply decodes
                    // to null, not just that app.
                    apps.add(appSerializer.fromJson(array.getJSONObject(i)));
                }
            }
            // A missing or JSON-null storeType gives null rather than an empty string.
            String storeType = body.isNull("storeType") ? null : body.optString("storeType");
            // A missing chKey gives an empty string and a missing unseenAppsCount gives 0.
            return new WebAppsResponse(storeType, body.optString("chKey"), apps, body.optInt("unseenAppsCount"));
        } catch (JSONException e) {
            return null;
        }
    }
}
