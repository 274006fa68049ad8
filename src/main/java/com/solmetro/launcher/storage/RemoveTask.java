/*
 * Persisting task that writes a JSON null under one key of the store's delegate; a successful
 * write schedules the debounced save.
 */
package com.solmetro.launcher.storage;

class RemoveTask extends DebouncedPreferenceStore.PersistingTask {
    final DebouncedPreferenceStore store;
    final String key;

    RemoveTask(DebouncedPreferenceStore store, String key) {
        store.super();
        this.store = store;
        this.key = key;
    }

    protected boolean execute() {
        return store.delegate.putNull(key);
    }

}
