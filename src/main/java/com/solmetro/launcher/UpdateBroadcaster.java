/*
 * Posts fixed-name EventBus events for config and policy updates; LauncherManager.setSectionPolicy
 * sends the policy one.
 */
package com.solmetro.launcher;

import com.solmetro.launcher.utils.EventBus;

public class UpdateBroadcaster {

    public static void sendConfigUpdate() {
        EventBus.post(new EventBus.Event("gd_config_update"));
    }

    public static void sendPolicyUpdate() {
        EventBus.post(new EventBus.Event("gd_policy_update"));
    }
}
