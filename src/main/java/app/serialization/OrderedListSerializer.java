package app.serialization;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solmetro.launcher.api.BodySerializer;
import app.launcher.customization.CustomizationEntry;
import app.launcher.customization.CustomizationInfo;
import requests.ContentType;

/**
 * Converter for Ordered List JSON objects.
 */
public class OrderedListSerializer implements BodySerializer<CustomizationInfo> {
    private final BodySerializer<CustomizationEntry> entryConverter;
    private final BodySerializer<Date> dateConverter;

    /**
     * Converters are looked up once, at construction. The registry must already hold JSON
     * converters for CustomizationEntry and Date, because they are used without a null check.
     */
    public OrderedListSerializer() {
        entryConverter = BodySerializer.ConverterRegistry.getSerializer(CustomizationEntry.class, ContentType.JSON);
        dateConverter = BodySerializer.ConverterRegistry.getSerializer(Date.class, ContentType.JSON);
    }

    @Override
    public String serialize(CustomizationInfo object) {
        return toJsonObject(object).toString();
    }

    /**
     * Converts the ordered list to JSON; each entry is stored as its serialized string.
     *
     * @param folder Ordered list payload
     * @return JSON representation
     */
    private JSONObject toJsonObject(CustomizationInfo folder) {
        JSONObject py = new JSONObject();
        try {
            py.put("id", folder.name);
            // UpdateTime holds the Date converter's output string, not a JSON date value.
            py.put("UpdateTime", dateConverter.serialize(folder.date));
            py.put("SyncMarker", folder.checksum);
            JSONArray array = new JSONArray();
            for (CustomizationEntry entry : folder.items) {
                // Each entry is stored as a JSON string that holds encoded JSON, not as a nested
                // object. parseOrderedList reads them back with getString.
                array.put(entryConverter.serialize(entry));
            }
            py.put("OrderedList", array);
        } catch (JSONException ignored) {
        }
        return py;
    }

    @Override
    public CustomizationInfo deserialize(String serialized) {
        try {
            JSONObject jsonObject = new JSONObject(serialized);
            return parseOrderedList(jsonObject);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Parses the ordered list; entries that cannot be parsed are skipped.
     *
     * @param root Root JSON object containing {@code OrderedList}
     * @return Ordered list
     * @throws JSONException when the structure does not match the contract
     */
    private CustomizationInfo parseOrderedList(JSONObject root) throws JSONException {
        JSONArray orderedList = root.getJSONArray("OrderedList");
        List<CustomizationEntry> entries = new ArrayList<>();
        // id, UpdateTime and SyncMarker are all required; if any is missing, the whole list
        // decodes to null.
        String id = root.getString("id");
        for (int i = 0; i < orderedList.length(); i++) {
            // Entries the entry converter returns null for are dropped silently, so the result can
            // be shorter than the JSON array.
            CustomizationEntry entry = entryConverter.deserialize(orderedList.getString(i));
            if (entry != null) {
                entries.add(entry);
            }
        }
        Date date = dateConverter.deserialize(root.getString("UpdateTime"));
        String crc = root.getString("SyncMarker");

        return new CustomizationInfo(id, entries, date, crc);
    }
}
