/*
 * Persisting task that stores a collection as a JSON array under one key of the store's delegate;
 * a successful put schedules the debounced save.
 */
package com.solmetro.launcher.storage;

import java.util.Collection;

class SetCollectionTask extends DebouncedPreferenceStore.PersistingTask {
    final DebouncedPreferenceStore store;
    final String key;
    final Collection collection;

    SetCollectionTask(DebouncedPreferenceStore store, String key, Collection collection) {
        store.super();
        this.store = store;
        this.key = key;
        this.collection = collection;
    }

    protected boolean execute() {
        return store.delegate.putCollection(key, collection);
    }

}
