/*
 * A stateless filter reached through one shared instance; because it tests with instanceof,
 * subclasses of the launch pad and assigned-profiles screens are ignored too.
 */
package activityfilter;

import android.app.Activity;

import com.solmetro.launcher.LaunchPadActivity;
import com.solmetro.launcher.certificates.certificates_screen.LauncherAssignedProfilesActivity;

/**
 * Keeps the button off the launcher's own screens, which draw their own.
 */
public class DefaultActivityFilter implements ActivityFilter {

    /**
     * Created eagerly at class load; the filter holds no state, so one instance serves every
     * caller.
     */
    private static final DefaultActivityFilter INSTANCE = new DefaultActivityFilter();

    public static DefaultActivityFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean shouldIgnore(Activity activity) {
        return activity instanceof LaunchPadActivity || activity instanceof LauncherAssignedProfilesActivity;
    }
}
