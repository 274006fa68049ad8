package init;

import com.solmetro.launcher.prefs.LauncherConfig;

/**
 * Runs once, when the launcher config is first loaded: records the config format version the
 * stored data is in.
 */
public abstract class Bootstrap {

    private static final int CONFIG_VERSION = 1;

    public static void run() {
        if (LauncherConfig.getPreviousUpgradeVersion() != CONFIG_VERSION) {
            LauncherConfig.setPreviousUpgradeVersion(CONFIG_VERSION);
        }
    }
}
