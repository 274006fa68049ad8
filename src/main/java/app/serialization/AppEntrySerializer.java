package app.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solmetro.launcher.api.BodySerializer;
import app.launcher.customization.CustomizationEntry;

/**
 * Converter for App entry JSON objects.
 */
public class AppEntrySerializer implements BodySerializer<CustomizationEntry> {

    @Override
    public String serialize(CustomizationEntry object) {
        return entryToJson(object).toString();
    }

    /**
     * Converts an entry, and recursively its children, into JSON.
     *
     * @param item Application or group
     * @return JSON representation of the entry
     */
    private JSONObject entryToJson(CustomizationEntry item) {
        JSONObject entryJObject = new JSONObject();
        try {
            // parseEntry reads Type with valueOf, so round-tripping needs ItemType's toString to
            // equal the constant name.
            entryJObject.put("Type", item.type.toString());
            entryJObject.put("App ID", item.key);
            entryJObject.put("Name", item.title);
            // Booleans are written as 1 or 0; parsing treats only 1 as true.
            entryJObject.put("ISASection", item.visible ? 1 : 0);
            entryJObject.put("IS_FAVORITE", item.pinned ? 1 : 0);

            // OrderedList is omitted when there are no children; parseGroup treats a missing
            // OrderedList as no children.
            if (item.children.size() > 0) {
                JSONArray entriesJArray = new JSONArray();
                for (CustomizationEntry folderEntry : item.children) {
                    // Children are nested as JSON objects here, unlike OrderedListSerializer,
                    // which stores entries as strings.
                    entriesJArray.put(entryToJson(folderEntry));
                }
                entryJObject.put("OrderedList", entriesJArray);
            }
        } catch (JSONException ignored) {
        }
        return entryJObject;
    }

    @Override
    public CustomizationEntry deserialize(String serialized) {
        try {
            JSONObject jsonObject = new JSONObject(serialized);
            return parseEntry(jsonObject);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Generic entry parser. Routes JSON to the specific parser for applications or groups.
     *
     * @param jsonEntry JSON node representing a launcher entry
     * @return Parsed model instance
     * @throws JSONException on mapping errors
     */
    private CustomizationEntry parseEntry(JSONObject jsonEntry) throws JSONException {
        // valueOf throws IllegalArgumentException for an unknown Type. That is not a
        // JSONException, so it escapes deserialize instead of yielding null. Any type other than
        // Group parses as an application.
        return CustomizationEntry.ItemType.valueOf(jsonEntry.getString("Type")) == CustomizationEntry.ItemType.Group
                ? parseGroup(jsonEntry)
                : parseApplication(jsonEntry);
    }

    /**
     * Parses JSON for a single application entry.
     *
     * @param jsonEntry App definition
     * @return Populated {@link CustomizationEntry}
     * @throws JSONException if required fields are missing
     */
    private CustomizationEntry parseApplication(JSONObject jsonEntry) throws JSONException {
        // ISASection is required, while IS_FAVORITE defaults to 0, meaning not a favorite, when
        // absent.
        Boolean isAppSection = jsonEntry.getInt("ISASection") == 1;
        Boolean isFavorite = jsonEntry.optInt("IS_FAVORITE") == 1;
        String id = jsonEntry.getString("App ID");
        return new CustomizationEntry(CustomizationEntry.ItemType.Application, null,
                isAppSection, id, Collections.emptyList(), isFavorite);
    }

    /**
     * Parses a group entry, iterating through its nested list of entries.
     *
     * @param jsonEntry Group definition
     * @return Populated {@link CustomizationEntry} representing the group
     * @throws JSONException when nested data is malformed
     */
    private CustomizationEntry parseGroup(JSONObject jsonEntry) throws JSONException {
        // Name is required for groups. A group is never a section and has no key.
        String title = jsonEntry.getString("Name");
        List<CustomizationEntry> entries = new ArrayList<>();
        if (jsonEntry.has("OrderedList")) {
            JSONArray entriesJArray = jsonEntry.getJSONArray("OrderedList");
            for (int i = 0; i < entriesJArray.length(); i++) {
                // One malformed child fails the whole entry, and each nested group adds a level of
                // recursion.
                entries.add(parseEntry(entriesJArray.getJSONObject(i)));
            }
        }
        return new CustomizationEntry(CustomizationEntry.ItemType.Group, title, false, null, entries);
    }
}
