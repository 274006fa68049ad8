package com.solmetro.launcher.certificates.certificates_screen;

import com.solmetro.gd.pki.ui.AssignedProfilesActivity;
import com.solmetro.launcher.utils.EventBus;

/**
 * Publishes a launch pad visibility change when stopped outside multi-window mode.
 */

public class LauncherAssignedProfilesActivity extends AssignedProfilesActivity {
    @Override
    protected void onStop() {
        super.onStop();

        // In multi-window mode stopping publishes nothing, so no hidden visibility change is sent.
        if (!isInMultiWindowMode()) {
            EventBus.publish(false, "launchpad_activity_visibility_change");
        }
    }
}
