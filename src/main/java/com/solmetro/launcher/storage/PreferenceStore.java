package com.solmetro.launcher.storage;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Key-value settings that can be exported whole as JSON text through toJson.
 */
public interface PreferenceStore {
    String toJson();

    boolean putNull(String s);

    boolean getBoolean(String s, boolean b);

    HashSet getIntSet(String s);

    String getString(String key, String defaultValue);

    boolean putMap(String s, Map map);

    boolean putSerializable(String s, Serializable serializable);

    boolean putCollection(String s, Collection collection);

    /**
     * className selects how each value of the stored map is converted.
     */
    HashMap getMap(String s, Class className);

    int getInt(String pcInt, int i);

    long getLong(String pcLong, long l);

    float getFloat(String pcFloat, float v);
}
