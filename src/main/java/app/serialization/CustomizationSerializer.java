package app.serialization;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.solmetro.launcher.api.BodySerializer;
import app.launcher.customization.ItemGroup;
import app.launcher.customization.LauncherItem;

/**
 * Converter for Customization JSON objects.
 */
public class CustomizationSerializer implements BodySerializer<ItemGroup> {
    @Override
    public String serialize(ItemGroup object) {
        // Always null; customization data is only ever decoded.
        return formatCustomization(object);
    }

    /**
     * Customization data is not serialized.
     *
     * @param body Customization data
     * @return Always null
     */
    private String formatCustomization(ItemGroup body) {
        return null;
    }

    @Override
    public ItemGroup deserialize(String serialized) {
        try {
            JSONObject response = new JSONObject(serialized);
            return parseCustomization(response);
        } catch (JSONException e) {
            // Invalid or wrongly shaped JSON gives a disabled group with an empty version and no
            // items instead of null.
            return new ItemGroup(false, "", Collections.emptyList());
        }
    }

    /**
     * Extracts customization fields from the decoded JSON payload.
     *
     * @param root JSON root object that contains the IconCustomization block
     * @return Parsed customization
     * @throws JSONException if the payload is not shaped as expected
     */
    private ItemGroup parseCustomization(JSONObject root) throws JSONException {
        // A missing or non-object IconCustomization block throws, which ends in the empty group
        // above.
        JSONObject iconBlock = root.getJSONObject("IconCustomization");
        if (iconBlock == null) {
            throw new JSONException("Invalid customization response format");
        }

        // enable defaults to false and serverVersion to an empty string when absent.
        boolean featureEnabled = iconBlock.optBoolean("enable", false);
        String serverVersion = iconBlock.optString("serverVersion", "");
        // optJSONArray gives null when images is absent or not an array; parseImages turns that
        // into an empty list.
        JSONArray imagesArray = iconBlock.optJSONArray("images");
        List<LauncherItem> icons = parseImages(imagesArray);

        return new ItemGroup(featureEnabled, serverVersion, icons);
    }

    /**
     * Converts the `images` array from the payload into launcher items.
     *
     * @param imagesArray JSON array of image definitions
     * @return List of parsed items or an empty list when no array is returned
     * @throws JSONException when nested items are malformed
     */
    private List<LauncherItem> parseImages(JSONArray imagesArray) throws JSONException {
        if (imagesArray == null) {
            // This empty list is immutable, unlike the ArrayList built below.
            return Collections.emptyList();
        }

        List<LauncherItem> icons = new ArrayList<>();
        final int count = imagesArray.length();
        for (int i = 0; i < count; i++) {
            // One malformed image aborts the whole parse, not just that item, because the
            // exception propagates up to deserialize.
            icons.add(new LauncherItem(imagesArray.getJSONObject(i)));
        }
        return icons;
    }

}
