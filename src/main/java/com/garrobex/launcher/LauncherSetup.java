package com.garrobex.launcher;

import android.app.Activity;
import android.app.Application;

import com.solmetro.launcher.LauncherButtonController;

import java.util.Collection;
import java.util.Collections;

import activityfilter.ActivityClassFilter;
import activityfilter.ActivityFilter;
import activityfilter.CompoundActivityFilter;
import activityfilter.DefaultActivityFilter;

/**
 * Sets up the launcher for the activities of an application.
 */
public class LauncherSetup {
    /**
     * Initializes the launcher.
     * @param application current {@link Application} instance
     * @param launcherCallbacks {@link LauncherCallbacks} callback to handle custom behavior
     */
    public static void initialize(Application application, LauncherCallbacks launcherCallbacks) {
        // Empty class list in exclusive mode
        ActivityClassFilter filter = new ActivityClassFilter(Collections.emptyList(), LauncherButtonController.LaunchMode.Exclusive);
        // Ignores every activity for which the callbacks decline handling. launcherCallbacks is
        // dereferenced on each check, so it must be non-null.
        ActivityFilter noOpController = new ActivityFilter() {
            @Override
            public boolean shouldIgnore(Activity activity) {
                return !launcherCallbacks.shouldHandleActivity(activity);
            }
        };
        // Unlike initializeWithFilter, DefaultActivityFilter is not part of this compound filter.
        CompoundActivityFilter compoundFilter = new CompoundActivityFilter(filter, noOpController);
        LauncherButtonController.init(application, launcherCallbacks, compoundFilter);
    }

    /**
     * Initializes the launcher for the given collection of {@link Activity} classes.
     * @param application current {@link Application} instance
     * @param classes Collection of {@link Class} classes which specify which activities to use
     * @param launchTarget the {@link LauncherButtonController.LaunchMode} to use
     * @param launcherCallbacks {@link LauncherCallbacks} callback to handle custom behavior
     */
    public static void initializeWithFilter(Application application, Collection<Class> classes, LauncherButtonController.LaunchMode launchTarget, LauncherCallbacks launcherCallbacks) {
        // The caller's class list and launch mode decide which activities qualify.
        ActivityClassFilter filter = new ActivityClassFilter(classes, launchTarget);
        ActivityFilter noOpController = new ActivityFilter() {
            @Override
            public boolean shouldIgnore(Activity activity) {
                return !launcherCallbacks.shouldHandleActivity(activity);
            }
        };
        // Initialize the launcher with our filter
        CompoundActivityFilter compoundFilter = new CompoundActivityFilter(filter, DefaultActivityFilter.getInstance(), noOpController);
        LauncherButtonController.init(application, launcherCallbacks, compoundFilter);
    }

    /**
     * A fixed constant, not read from build metadata.
     */
    public static String getVersion() {
        return "12.1.590.4";
    }
}
