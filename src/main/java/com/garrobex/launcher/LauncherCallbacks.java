package com.garrobex.launcher;

import android.app.Activity;

import com.solmetro.launcher.LauncherManager;

/**
 * Optional callbacks per activity for custom behaviour
 */
public interface LauncherCallbacks {
    /**
     * whether or not the launcher should attach to the given activity
     * @param activity The activity to attach or not attach to
     * @return true if the provided activity should have a launcher
     */
    default boolean shouldHandleActivity(Activity activity) {
        // By default every activity gets a launcher.
        return true;
    }

    /**
     * Callback to allow and disallow the launching of Launcher UI.
     * @return true if the Launcher should respond to clicks
     */
    default boolean allowsLaunch() {
        // By default clicks always launch.
        return true;
    }

    /**
     * Handles the user clicking on settings via {@link LauncherManager}
     */
    default void onSettingsCommand() {
        // The default only forwards to the LauncherManager singleton. Overriders who still want
        // that notification must call it themselves.
        LauncherManager.getInstance().notifySettingsCommand();
    }
}
