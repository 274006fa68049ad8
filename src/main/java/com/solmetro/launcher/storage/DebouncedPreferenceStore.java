/*
 * Wraps an in-memory JSON preference store and writes its contents to a file once changes settle.
 * Reads go straight to the delegate. Each write goes through a PersistingTask subclass: its call
 * applies the change to the delegate and, only if that succeeds, schedules a save 300 ms out on a
 * background thread. A later successful write inside that window cancels the pending save and
 * restarts the delay, so a burst of writes produces one file write holding the final JSON.
 */
package com.solmetro.launcher.storage;

import com.solmetro.launcher.util.FileUtils;
import com.solmetro.launcher.util.Logger;

import java.io.IOException;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class DebouncedPreferenceStore implements PreferenceStore {
    /**
     * A single thread runs all saves, one after another, so two saves never write the file at the
     * same time.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private final PersistRunnable saveTask = new PersistRunnable();
    /**
     * Holds the latest scheduled save, so the next write can find it and cancel it before
     * scheduling another.
     */
    private final AtomicReference pendingSave = new AtomicReference();
    final PreferenceStore delegate;
    private final String configPath;

    abstract class PersistingTask implements Callable {
        @Override
        public Boolean call() {
            // A failed change returns false and leaves any pending save as it was.
            boolean result = execute();
            if (result) {
                scheduleSave();
            }
            return result;
        }

        protected abstract boolean execute();
    }

    // Cancels a pending write and schedules a new one, so bursts of changes are written once.
    private void scheduleSave() {
        // cancel(false) lets a save that is already running finish, and cancelling a save that has
        // already completed has no effect.
        if (pendingSave.get() != null) {
            ((ScheduledFuture) pendingSave.get()).cancel(false);
        }
        ScheduledFuture futureTask = scheduler.schedule(saveTask, 300L, TimeUnit.MILLISECONDS);
        pendingSave.set(futureTask);
    }


    /**
     * When the config file cannot be read, the returned store keeps values only in memory and
     * never writes a file.
     */
    public static PreferenceStore create(String configPath) {
        try {
            return new DebouncedPreferenceStore(configPath);
        } catch (IOException e) {
            Logger.warn(DebouncedPreferenceStore.class, "LAUNCHER_LIB", "Failed to get access to config file, use in-memory storage");
            return new JsonPreferenceStore();
        }
    }

    public DebouncedPreferenceStore(String configPath) throws IOException {
        // JsonPreferenceStore parses the file content and falls back to an empty object when it
        // gets null or invalid JSON.
        String jsonString = FileUtils.readFileByPath(configPath);
        this.delegate = new JsonPreferenceStore(jsonString);
        this.configPath = configPath;
    }

    public String toJson() {
        return delegate.toJson();
    }

    public synchronized boolean putNull(String name) {
        PersistingTask task = new RemoveTask(this, name);
        // The task runs on the calling thread; only the file write is deferred.
        return task.call();
    }

    public boolean getBoolean(String keyStr, boolean defaultValue) {
        return delegate.getBoolean(keyStr, defaultValue);
    }

    @Override
    public HashSet getIntSet(String keyStr) {
        return delegate.getIntSet(keyStr);
    }

    public String getString(String keyStr, String defaultValue) {
        return delegate.getString(keyStr, defaultValue);
    }

    public synchronized boolean putMap(String name, Map map) {
        PersistingTask task = new SetMapTask(this, name, map);
        return task.call();
    }

    public boolean putSerializable(String name, Serializable object) {
        PersistingTask task = new SetSerializableTask(this, name, object);
        return task.call();
    }

    public synchronized boolean putCollection(String name, Collection collection) {
        PersistingTask task = new SetCollectionTask(this, name, collection);
        return task.call();
    }

    public HashMap getMap(String keyStr, Class valueClass) {
        return delegate.getMap(keyStr, valueClass);
    }

    public int getInt(String keyStr, int defaultValue) {
        return delegate.getInt(keyStr, defaultValue);
    }

    public long getLong(String keyStr, long defaultValue) {
        return delegate.getLong(keyStr, defaultValue);
    }

    public float getFloat(String keyStr, float defaultValue) {
        return delegate.getFloat(keyStr, defaultValue);
    }

    private final class PersistRunnable implements Runnable {
        public void run() {
            try {
                // The delegate is serialized when the save runs, so the file includes every change
                // applied before that moment.
                String jsonString = toJson();
                FileUtils.writeString(configPath, jsonString);
            } catch (IOException e) {
                Logger.error(DebouncedPreferenceStore.class, "LAUNCHER_LIB", "Failed to persist data.", e);
            }
        }
    }
}
