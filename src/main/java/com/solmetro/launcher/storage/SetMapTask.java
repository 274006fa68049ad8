/*
 * Persisting task that stores a map as a nested JSON object under one key of the store's delegate.
 */
package com.solmetro.launcher.storage;

import java.util.Map;

class SetMapTask extends DebouncedPreferenceStore.PersistingTask {
    final DebouncedPreferenceStore store;
    final String key;
    final Map map;

    SetMapTask(DebouncedPreferenceStore store, String name, Map map) {
        // store.super() ties the inner PersistingTask to this store, whose scheduleSave its call
        // method uses.
        store.super();
        this.store = store;
        key = name;
        this.map = map;
    }

    protected boolean execute() {
        return store.delegate.putMap(key, map);
    }

}
