package verification;

import android.app.Activity;

import com.solmetro.launcher.LauncherButtonController;
import com.solmetro.launcher.util.Logger;

/**
 * Checks that an activity that relies on the launcher runs in a process where the launcher has
 * been set up.
 */
public class ActivityVerificationManager {

    private static final ActivityVerificationManager INSTANCE = new ActivityVerificationManager();

    public static ActivityVerificationManager getInstance() {
        return INSTANCE;
    }

    /**
     * Throws LauncherNotInitializedException when LauncherSetup has not run.
     */
    public void verify(Activity activity) {
        LauncherButtonController.getInstance();
        Logger.debug(ActivityVerificationManager.class, "LAUNCHER_LIB", "Launcher ready for " + activity);
    }
}
