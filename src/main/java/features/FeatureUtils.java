package features;

import com.solmetro.launcher.prefs.LauncherConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * One-time features, such as the launcher button's coach mark, by numeric id. A flag is set until
 * the user has seen its feature; the seen ids are kept in the launcher config.
 */
public abstract class FeatureUtils {

    public static boolean isFlagSet(int id) {
        Set seen = LauncherConfig.getCoachMarksSeen();
        return seen == null || !seen.contains(id);
    }

    public static void clearFlag(int id) {
        Set seen = LauncherConfig.getCoachMarksSeen();
        Set updated = seen == null ? new HashSet() : new HashSet(seen);
        if (updated.add(id)) {
            LauncherConfig.saveCoachMarksSeen(updated);
        }
    }
}
