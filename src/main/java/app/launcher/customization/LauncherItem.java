package app.launcher.customization;

import com.solmetro.launcher.util.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One customized launcher button icon, for one screen resolution. The customization list gives
 * its name, where to fetch it and when it changed; the fetched entry also carries the image.
 */
public class LauncherItem {

    private final String name;
    private final String uri;
    private final String image;
    private final DeviceUtils.Resolution category;
    private final long timeStamp;

    /**
     * name, uri, resolution and timestamp are required; image (Base64) is present only in a
     * fetched icon.
     */
    public LauncherItem(JSONObject json) throws JSONException {
        name = json.getString("name");
        uri = json.getString("uri");
        image = json.isNull("image") ? null : json.getString("image");
        category = DeviceUtils.Resolution.fromName(json.getString("resolution"));
        timeStamp = json.getLong("timestamp");
    }

    public String getName() {
        return name;
    }

    public String getUri() {
        return uri;
    }

    public String getImage() {
        return image;
    }

    public DeviceUtils.Resolution getCategory() {
        return category;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
