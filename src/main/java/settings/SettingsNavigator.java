package settings;

import android.app.Activity;
import android.content.Intent;

import com.solmetro.launcher.certificates.certificates_screen.LauncherAssignedProfilesActivity;

/**
 * Opens the launcher's certificate settings: the profiles assigned to this app.
 */
public abstract class SettingsNavigator {
    public static void open(Activity activity) {
        activity.startActivity(new Intent(activity, LauncherAssignedProfilesActivity.class));
    }
}
