/*
 * Runs a task body supplied by a subclass on a shared thread pool and tracks its stage as pending,
 * running or finished. execute() queues runTask, which marks the task running, builds a fresh body
 * through createBody, runs it with the task's cancel flag, then marks it finished. cancel() only
 * sets that flag, so the body must poll it to stop early. If the flag is set when the body
 * returns, onCancelled runs on the pool thread.
 */
package com.solmetro.gd.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BackgroundTask {

    public enum TaskStatus {
        PENDING,
        RUNNING,
        FINISHED;
    }

    private static final Executor executor;
    static {
        final int cpus = Runtime.getRuntime().availableProcessors();
        final ThreadFactory factory = Executors.defaultThreadFactory();
        // Grows to one thread per CPU, with idle threads ending after 5 seconds. Tasks started
        // while all threads are busy wait in the queue until a thread is free.
        final ThreadPoolExecutor pool = new ThreadPoolExecutor(cpus, cpus, 5, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), factory);
        // Lets even core threads end when idle, so the pool can shrink to zero threads.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    // 0 = pending, 1 = running, 2 = finished
    private final AtomicInteger stage = new AtomicInteger(0);
    private final CancelFlag cancelFlag = new CancelFlag();


    protected abstract TaskBody createBody();


    private void runTask() {
        // If the body throws, the stage stays at running and onCancelled is skipped.
        stage.set(1);
        createBody().run(cancelFlag);
        stage.set(2);

        if (cancelFlag.isCancelled()) {
            onCancelled();
        }
    }

    protected void onCancelled() {

    }

    /**
     * Each call queues another run, which calls createBody again but shares this object's stage
     * and cancel flag.
     */
    public final void execute() {
        executor.execute(this::runTask);
    }

    /**
     * Any stage value other than 1 or 2, such as the initial 0, reads as PENDING.
     */
    public final TaskStatus getStatus() {
        final int stage = this.stage.get();
        TaskStatus result = TaskStatus.PENDING;
        switch (stage) {
            case 1:
                result = TaskStatus.RUNNING;
                break;
            case 2:
                result = TaskStatus.FINISHED;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Works before or during a run but cannot interrupt a body that never checks the flag.
     */
    public final void cancel() {
        cancelFlag.cancelled.set(true);
    }

    public final boolean isCancelled() {
        return cancelFlag.cancelled.get();
    }

    public static final class CancelFlag {
        private final AtomicBoolean cancelled = new AtomicBoolean();

        public boolean isCancelled() {
            return cancelled.get();
        }
    }

    public interface TaskBody {
        void run(final CancelFlag cancelFlag);
    }
}
