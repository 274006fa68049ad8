/*
 * Contract for a typed key-value preference store whose full content can be exported as JSON text
 * through toJson.
 */
package com.solmetro.launcher.storage;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public interface PreferenceStore {
    String toJson();

    /**
     * Writes an explicit null under the key; the boolean reports whether the write succeeded.
     */
    boolean putNull(String key);

    boolean getBoolean(String key, boolean defaultValue);

    HashSet getIntSet(String key);

    String getString(String key, String defaultValue);

    boolean putMap(String key, Map map);

    boolean putSerializable(String key, Serializable serializable);

    boolean putCollection(String key, Collection collection);

    /**
     * valueClass selects how each value of the stored map is converted.
     */
    HashMap getMap(String key, Class valueClass);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    float getFloat(String key, float defaultValue);
}
