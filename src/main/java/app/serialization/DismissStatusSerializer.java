package app.serialization;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solmetro.launcher.api.BodySerializer;
import com.solmetro.launcher.util.Logger;
import app.launcher.customization.FeatureConfig;

/**
 * Serializer for {@link FeatureConfig} to JSON and vice versa.
 */
public class DismissStatusSerializer implements BodySerializer<FeatureConfig> {


    /**
     * Converts the first dismiss status of {@link FeatureConfig} to {@link JSONObject}.
     */
    private JSONObject dismissStatusToJson(final FeatureConfig dismissStatus) {
        Logger.info(DismissStatusSerializer.class, "favDismissStatusToJson ");
        JSONObject favDismissJson = new JSONObject();
        // serialize calls this only when toggles is non-empty, so next() has an element. Entries
        // after the first are not written.
        Map.Entry<String, Boolean> toggles = dismissStatus.getToggles().entrySet().iterator().next();
        try {
            favDismissJson.put("id", toggles.getKey());
            String key = toggles.getKey();
            Logger.info(DismissStatusSerializer.class, "favDismissStatusToJson item.getKey(): " + key);
            favDismissJson.put("dismissStatus", toggles.getValue());
            String value = String.valueOf(toggles.getValue());
            Logger.info(DismissStatusSerializer.class, "favDismissStatusToJson item.getValue(): " + value);

        } catch (JSONException ignored) {
        }
        return favDismissJson;
    }


    private FeatureConfig parseDismissStatusArray(final JSONArray markers) {
        if (markers == null) {
            // null yields the shared EMPTY instance rather than a new empty config.
            return FeatureConfig.EMPTY;
        }

        final HashMap<String, Boolean> flags = new HashMap<>();
        final HashMap<String, String> props = new HashMap<>();
        final HashMap<String, Boolean> toggles = new HashMap<>();
        final int count = markers.length();
        for (int i = 0; i < count; i++) {
            try {
                // A malformed element is printed and skipped while the rest still count. A later
                // element with the same id overwrites an earlier one.
                readDismissEntries(markers.getJSONObject(i), flags, props, toggles);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new FeatureConfig(null, flags, props, toggles);
    }


    /**
     * Parses {@link JSONObject} and returns result as {@link FeatureConfig}.
     */
    private FeatureConfig parseDismissStatus(final JSONObject statesJson) {
        if (statesJson == null) {
            return FeatureConfig.EMPTY;
        }

        final HashMap<String, Boolean> flags = new HashMap<>();
        final HashMap<String, String> props = new HashMap<>();
        final HashMap<String, Boolean> toggles = new HashMap<>();
        try {
            readDismissEntries(statesJson, flags, props, toggles);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new FeatureConfig(null, flags, props, toggles);
    }

    /**
     * Inner helper for {@link FeatureConfig} object decoding from {@link JSONObject}.
     * Fills {@code props} for a marker, {@code toggles} for a dismiss status,
     * and {@code flags} from all other keys otherwise.
     */
    private void readDismissEntries(
            final JSONObject statesJson,
            final Map<String, Boolean> flags,
            final Map<String, String> props,
            final Map<String, Boolean> toggles) throws JSONException {
        // remove changes the caller's JSON object so that id is not read again as a flag key
        // below. A missing id gives a null feature name, and a non-string id throws
        // ClassCastException, which the callers' JSONException handlers do not catch.
        final String featureName = (String) statesJson.remove("id");

        // marker takes precedence over dismissStatus, and an object with either one is never read
        // for flags.
        if (statesJson.has("marker")) {
            props.put(featureName, statesJson.getString("marker"));
            return;
        }

        if (statesJson.has("dismissStatus")) {
            toggles.put(featureName, statesJson.getBoolean("dismissStatus"));
            return;
        }

        final Iterator<String> iterator = statesJson.keys();
        while (iterator.hasNext()) {
            final String helpKey = iterator.next();
            // Every remaining key becomes a flag; any value that does not read as the integer 1,
            // including non-numbers, becomes false.
            Boolean flagState = statesJson.optInt(helpKey, 0) == 1;
            // For example, "help.action.intro" is stored as "help.intro".
            flags.put(fromActionKey(helpKey), flagState);
        }
    }

    /**
     * Serializes the first marker of {@link FeatureConfig} to {@link JSONObject}.
     */
    private JSONObject markersToJson(final FeatureConfig feature) {
        Logger.info(DismissStatusSerializer.class, "markersToJSON ");
        JSONObject featureJson = new JSONObject();
        // Needs at least one property, or next() throws NoSuchElementException. Only the first
        // property is written.
        Map.Entry<String, String> properties = feature.getProperties().entrySet().iterator().next();
        try {
            featureJson.put("id", properties.getKey());
            featureJson.put("marker", properties.getValue());
        } catch (JSONException ignored) {
        }
        return featureJson;
    }

    /**
     * Converts a flag key from its internal representation to the server format
     * by inserting ".action." before its last segment.
     *
     * @param helpKey flag key.
     * @return converted flag key.
     */
    private String toActionKey(final String helpKey) {
        // For example, "help.intro" becomes "help.action.intro". A key with no dot makes
        // lastIndexOf return -1, and substring(0, -1) then throws StringIndexOutOfBoundsException.
        return helpKey.substring(0, helpKey.lastIndexOf('.')) + ".action." + helpKey.substring(helpKey.lastIndexOf('.') + 1);
    }

    /**
     * Serializes the flags of {@link FeatureConfig} to {@link JSONObject}.
     */
    private JSONObject bitsToJson(final FeatureConfig feature) {
        final JSONObject featureJson = new JSONObject();
        try {
            featureJson.put("id", feature.getName());
            for (Map.Entry<String, Boolean> flag : feature.getFlags().entrySet()) {
                // Flags go out as 1 or 0, matching readDismissEntries, which reads only 1 as true.
                featureJson.put(toActionKey(flag.getKey()), flag.getValue() ? 1 : 0);
            }
        } catch (JSONException ignored) {
        }
        return featureJson;
    }


    /**
     * Converts a flag key from the server format to its internal representation.
     *
     * @param actionKey flag key in server format.
     * @return flag key in its internal representation.
     */
    private String fromActionKey(final String actionKey) {
        // Only the first ".action." is removed; a key without one is returned unchanged.
        return actionKey.replaceFirst("\\.action\\.", ".");
    }


    @Override
    public String serialize(FeatureConfig object) {
        // Dispatch order: with no name and at least one toggle, only the dismiss status is
        // written. With no name otherwise and at least one property, the first marker is written;
        // in every other case the flags are written. Because toggles are checked first, an object
        // holding both toggles and properties writes only a toggle.
        if (object.getName() == null && object.getToggles() != null && object.getToggles().size() > 0) {
            return dismissStatusToJson(object).toString();
        }
        return ((object.getName() == null && !object.getProperties().isEmpty()) ? markersToJson(object) : bitsToJson(object)).toString();
    }

    /**
     * Parses the payload as a JSON array, or as a single JSON object if that fails.
     *
     * @param markerBody Raw JSON payload
     * @return Parsed state, or {@link FeatureConfig#EMPTY} when the payload is not valid JSON
     */
    @Override
    public FeatureConfig deserialize(String markerBody) {
        try {
            // An array is tried first. Input that is not an array falls back to a single object,
            // and input that is neither gives EMPTY.
            JSONArray states = new JSONArray(markerBody);
            return parseDismissStatusArray(states);
        } catch (JSONException exception) {

            try {
                JSONObject states = new JSONObject(markerBody);
                return parseDismissStatus(states);
            } catch (JSONException ignore) {
                return FeatureConfig.EMPTY;
            }
        }
    }
}
