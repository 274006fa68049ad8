/*
 * Persisting task that puts one value as given under a key of the store's delegate.
 */
package com.solmetro.launcher.storage;

import java.io.Serializable;

class SetSerializableTask extends DebouncedPreferenceStore.PersistingTask {
    final DebouncedPreferenceStore store;
    final String key;
    final Serializable value;

    SetSerializableTask(DebouncedPreferenceStore store, String key, Serializable value) {
        store.super();
        this.store = store;
        this.key = key;
        this.value = value;
    }

    /**
     * A false result, for example from a NaN number, skips the save, so the file is not rewritten
     * for this call.
     */
    protected boolean execute() {
        return store.delegate.putSerializable(key, value);
    }

}
