package app.serialization;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solmetro.launcher.api.BodySerializer;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.webapps.WebAppIcon;

/**
 * Converter for icon JSON array objects.
 */
public class IconArraySerializer implements BodySerializer<WebAppIcon[]> {

    @Override
    public String serialize(WebAppIcon[] object) {
        // Decode-only; every serialize call throws.
        throw new UnsupportedOperationException("No need for serialization");
    }

    @Override
    public WebAppIcon[] deserialize(String serialized) {
        WebAppIcon[] icons = null;
        try {
            JSONObject jsonObject = new JSONObject(serialized);
            // Invalid JSON or a missing respBody or icons is logged and returns null, because
            // icons is still unset.
            final JSONArray pyArray = jsonObject.getJSONObject("respBody").getJSONArray("icons");
            final List<WebAppIcon> parsed = new ArrayList<>();
            for (int i = 0; i < pyArray.length(); i++) {
                // A malformed icon is logged and skipped; the other icons are still returned.
                try {
                    parsed.add(parseIcon(pyArray.getJSONObject(i)));
                } catch (JSONException e) {
                    Logger.error(IconArraySerializer.class, "LAUNCHER_LIB", "Error parsing icon data", e);
                }
            }
            icons = parsed.toArray(new WebAppIcon[0]);
        } catch (JSONException e) {
            Logger.error(IconArraySerializer.class, "LAUNCHER_LIB", "Error parsing icon data", e);
        }
        return icons;
    }

    /**
     * Converts a single icon entry to its model.
     *
     * @param jsonEntry JSON object representing the icon
     * @return Icon with its id and icon data
     * @throws JSONException when the entry is malformed
     */
    private WebAppIcon parseIcon(JSONObject jsonEntry) throws JSONException {
        // Both Id, with a capital I, and icon are required.
        String appId = jsonEntry.getString("Id");
        String icon = jsonEntry.getString("icon");
        return new WebAppIcon(appId, icon);
    }

}
