/*
 * Reads one launcher item from a JSON string; serializing returns null.
 */
package app.serialization;

import org.json.JSONException;
import org.json.JSONObject;

import com.solmetro.launcher.api.BodySerializer;
import app.launcher.customization.LauncherItem;

/**
 * Converter for singular Launcher Item.
 */
public class AppItemSerializer implements BodySerializer<LauncherItem> {

    @Override
    public String serialize(LauncherItem object) {
        // Returns null for every input, including null.
        return null;
    }

    @Override
    public LauncherItem deserialize(String serialized) {
        try {
            JSONObject item = new JSONObject(serialized);
            return new LauncherItem(item);
        } catch (JSONException e) {
            // Any JSONException from parsing or building the item is printed, and execution falls
            // through to return null.
            e.printStackTrace();
        }
        return null;
    }
}
