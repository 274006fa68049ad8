/*
 * Creates a ScheduledTask that runs an action on the given executor and reports to a listener.
 */
package com.solmetro.gd.network;

import java.util.concurrent.ScheduledExecutorService;

public interface ScheduledTaskFactory {
    ScheduledTask create(ScheduledExecutorService scheduledExecutorService, TaskAction action, ScheduledTask.Listener listener);
}
