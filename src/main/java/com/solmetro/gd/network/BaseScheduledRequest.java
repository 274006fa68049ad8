/*
 * Holds one analytics request with its callback and has a shared ScheduledExecutorService hand the
 * request to the callback once a delay has passed. schedule and cancel are synchronized on the
 * instance and share one pending future, so at most one delivery waits per object, and
 * rescheduling replaces the earlier one.
 */
package com.solmetro.gd.network;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A request due after a delay: when it is due, the callback receives it on the scheduler.
 */
public abstract class BaseScheduledRequest {
    public interface Callback {
        void onRequestDue(AnalyticsRequest request);
    }

    private final ScheduledExecutorService scheduler;
    private final AnalyticsRequest request;
    private final Callback callback;
    private ScheduledFuture<?> future;

    protected BaseScheduledRequest(ScheduledExecutorService scheduler, AnalyticsRequest request, Callback callback) {
        this.scheduler = scheduler;
        this.request = request;
        this.callback = callback;
    }

    public synchronized void schedule(long delayMillis) {
        // Cancelling first keeps only the newest delay. For example, schedule(100) followed by
        // schedule(500) delivers once, after 500 ms, unless the first delivery had already begun.
        cancel();
        future = scheduler.schedule(new Runnable() {
            @Override
            public void run() {
                callback.onRequestDue(request);
            }
        }, delayMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void cancel() {
        if (future != null) {
            // Passing false lets a callback that has already started run to its end; only a wait
            // that has not begun is dropped.
            future.cancel(false);
            future = null;
        }
    }
}
