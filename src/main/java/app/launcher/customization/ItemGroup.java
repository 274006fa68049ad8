package app.launcher.customization;

import java.util.List;

/**
 * The icon customization the customization service returns: whether it is on, the server's
 * version of it, and the icons.
 */
public class ItemGroup {

    private final boolean enabled;
    private final String version;
    private final List<LauncherItem> items;

    public ItemGroup(boolean enabled, String version, List<LauncherItem> items) {
        this.enabled = enabled;
        this.version = version;
        this.items = items;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getVersion() {
        return version;
    }

    public List<LauncherItem> getItems() {
        return items;
    }
}
