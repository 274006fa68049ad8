package com.solmetro.gd.executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The scheduler the risk handling runs its delayed and background work on.
 */
public final class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public ScheduledExecutorService getScheduler() {
        return scheduler;
    }
}
