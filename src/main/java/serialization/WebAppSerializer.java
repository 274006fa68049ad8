/*
 * Converts one WebApp to and from the JSON object used in the app store's getApps reply. serialize
 * builds that object with toJson and returns its text. deserialize parses text and passes the
 * object to fromJson, which WebAppsResponseSerializer also calls for each app it reads. Several
 * keys differ from the getters: openMode holds the extras' flags, packageName the app to launch,
 * and flags the extra flags.
 */
package serialization;

import com.solmetro.launcher.api.BodySerializer;
import com.solmetro.launcher.webapps.WebApp;
import com.solmetro.launcher.webapps.WebAppExtras;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converter for one web app of the app store's getApps reply:
 * {"Id", "name", "type", "iconChKey", "extras": {"url", "openMode", "packageName", "flags"}}.
 */
public class WebAppSerializer implements BodySerializer<WebApp> {

    @Override
    public String serialize(WebApp app) {
        return toJson(app).toString();
    }

    @Override
    public WebApp deserialize(String serialized) {
        try {
            return fromJson(new JSONObject(serialized));
        } catch (JSONException e) {
            return null;
        }
    }

    JSONObject toJson(WebApp app) {
        JSONObject json = new JSONObject();
        try {
            json.put("Id", app.getId());
            json.put("name", app.getName());
            json.put("type", app.getAppType());
            json.put("iconChKey", app.getIconChangeKey());
            // The extras object is written only when the app has extras.
            WebAppExtras extras = app.getExtras();
            if (extras != null) {
                JSONObject extrasJson = new JSONObject();
                extrasJson.put("url", extras.getUrl());
                extrasJson.put("openMode", extras.getFlags());
                extrasJson.put("packageName", extras.getAppToLaunch());
                extrasJson.put("flags", extras.getExtraFlags());
                json.put("extras", extrasJson);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }

    /**
     * Id is required; the other fields default to empty or 0.
     */
    WebApp fromJson(JSONObject json) throws JSONException {
        JSONObject extrasJson = json.optJSONObject("extras");
        // A missing extras object reads as empty, so the app still gets a WebAppExtras, with a
        // null url and package name and both flag values 0.
        if (extrasJson == null) {
            extrasJson = new JSONObject();
        }
        // isNull is true both for an absent key and for a JSON null, so either case gives null
        // here; optString alone would give an empty string.
        WebAppExtras extras = new WebAppExtras(
                extrasJson.isNull("url") ? null : extrasJson.optString("url"),
                extrasJson.optInt("openMode"),
                extrasJson.isNull("packageName") ? null : extrasJson.optString("packageName"),
                extrasJson.optInt("flags"));
        return new WebApp(json.optInt("type"), json.getString("Id"), json.optString("name"),
                json.optString("iconChKey"), extras);
    }
}
