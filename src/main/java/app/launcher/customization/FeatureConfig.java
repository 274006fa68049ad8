package app.launcher.customization;

import java.util.Collections;
import java.util.Map;

/**
 * A launcher record in the JSON store. With a name it holds that package's section policies
 * (flags); without one it carries sync markers (properties) or favourite-hint dismiss statuses
 * (toggles).
 */
public class FeatureConfig {

    public static final FeatureConfig EMPTY = new FeatureConfig(null, Collections.<String, Boolean>emptyMap(),
            Collections.<String, String>emptyMap(), Collections.<String, Boolean>emptyMap());

    private final String name;
    private final Map<String, Boolean> flags;
    private final Map<String, String> properties;
    private final Map<String, Boolean> toggles;

    public FeatureConfig(String name, Map<String, Boolean> flags, Map<String, String> properties, Map<String, Boolean> toggles) {
        this.name = name;
        this.flags = flags;
        this.properties = properties;
        this.toggles = toggles;
    }

    public String getName() {
        return name;
    }

    public Map<String, Boolean> getFlags() {
        return flags;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public Map<String, Boolean> getToggles() {
        return toggles;
    }
}
