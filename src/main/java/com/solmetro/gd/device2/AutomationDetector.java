/*
 * Reports whether the app runs under automation, returning true when ActivityManager flags either
 * a monkey user or a user test harness.
 */
package com.solmetro.gd.device2;

import android.app.ActivityManager;

/**
 * <h1>Verifies if device automated</h1>
 *
 */
public abstract class AutomationDetector {
    private static boolean isMonkey() {
        return ActivityManager.isUserAMonkey();
    }
    private static boolean isTestHarness() {
        return ActivityManager.isRunningInUserTestHarness();
    }

    public static boolean isAutomated() {
        return (isMonkey() || isTestHarness());
    }

}
