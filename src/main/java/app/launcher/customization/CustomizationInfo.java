package app.launcher.customization;

import java.util.Date;
import java.util.List;

/**
 * The launch pad ordering as stored in the JSON store: its record name, entries, update time and
 * sync marker.
 */
public class CustomizationInfo {

    public final String name;
    public final List<CustomizationEntry> items;
    public final Date date;
    public final String checksum;

    public CustomizationInfo(String name, List<CustomizationEntry> items, Date date, String checksum) {
        this.name = name;
        this.items = items;
        this.date = date;
        this.checksum = checksum;
    }
}
