/*
 * Keeps preferences in one JSONObject and reads and writes typed values under string keys. Every
 * instance method is synchronized on the store, so calls on one store do not interleave. Maps are
 * stored as nested JSON objects and are read back through a converter that a static table picks by
 * the requested value class; collections become JSON arrays. Missing or mistyped keys give the
 * caller's default or null instead of throwing.
 */
package com.solmetro.launcher.storage;

import com.solmetro.launcher.servers.CachedServerEntry;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPreferenceStore implements PreferenceStore {
    /**
     * Maps a requested value class to its converter. It is filled once in the static initializer
     * and only read after that.
     */
    private static Map converters;
    private JSONObject json;

    static {
        final Map converters = new HashMap();
        converters.put(Boolean.class, new BooleanConverter());
        converters.put(Integer.class, new IntegerConverter());
        converters.put(Long.class, new LongConverter());
        converters.put(Double.class, new DoubleConverter());
        converters.put(String.class, new StringConverter());
        converters.put(CachedServerEntry.class, new ParsedValueConverter());
        JsonPreferenceStore.converters = converters;
    }

    public JsonPreferenceStore() {
        json = new JSONObject();
    }

    public JsonPreferenceStore(String configJson) {
        load(configJson);
    }

    /**
     * Returns null for any value it cannot convert, and getMap stores that null under the key
     * instead of dropping the key.
     */
    private interface ValueConverter {
        Serializable convert(Object value);
    }

    private static class BooleanConverter implements ValueConverter {
        public Boolean convert(Object value) {
            if (value instanceof Boolean) {
                return (Boolean) value;
            } else if (value instanceof String) {
                String stringValue = (String) value;
                // Case is ignored, so "TRUE" and "False" both convert, while "yes" or "1" give
                // null.
                if ("true".equalsIgnoreCase(stringValue)) {
                    return true;
                } else if ("false".equalsIgnoreCase(stringValue)) {
                    return false;
                } else {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    private static class IntegerConverter implements ValueConverter {
        public Integer convert(Object value) {
            if (value instanceof Integer) {
                return (Integer) value;
            } else if (value instanceof Number) {
                // Other numbers are narrowed; for example, a Double 2.9 becomes 2, and a Long past
                // the int range keeps only its low 32 bits.
                return ((Number) value).intValue();
            } else if (value instanceof String) {
                try {
                    // Parsing as a double first accepts text such as "3.7", which becomes 3. Text
                    // beyond the int range clamps to Integer.MAX_VALUE or MIN_VALUE.
                    return (int) Double.parseDouble((String) value);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    private static class LongConverter implements ValueConverter {
        public Long convert(Object value) {
            if (value instanceof Long) {
                return (Long) value;
            } else if (value instanceof Number) {
                return ((Number) value).longValue();
            } else if (value instanceof String) {
                try {
                    // Works like the int case: "3.7" becomes 3, and the double step loses
                    // precision for very large longs.
                    return (long) Double.parseDouble((String) value);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    private static class DoubleConverter implements ValueConverter {
        public Double convert(Object value) {
            if (value instanceof Double) {
                return (Double) value;
            } else if (value instanceof Number) {
                return ((Number) value).doubleValue();
            } else if (value instanceof String) {
                try {
                    return Double.valueOf((String) value);
                } catch (NumberFormatException e) {
                    return null;
                }
            } else {
                return null;
            }
        }
    }

    private static class StringConverter implements ValueConverter {
        public String convert(Object value) {
            if (value instanceof String) {
                return (String) value;
            } else if (value != null) {
                // Numbers, booleans and other non-null values are turned into text with
                // String.valueOf.
                return String.valueOf(value);
            } else {
                return null;
            }
        }
    }

    private static class ParsedValueConverter implements ValueConverter {
        public CachedServerEntry convert(Object value) {
            if (value instanceof String) {
                // Only string values are parsed, so a nested JSON object stored under the key
                // gives null.
                return CachedServerEntry.fromJson((String) value);
            } else {
                return null;
            }
        }
    }

    /**
     * A missing key returns defaultValue, and JSON null returns null. A value
     * that is present comes back as text.
     */
    public static String optStringOrNull(JSONObject jsonObject, String keyStr, String defaultValue) {
        if (!jsonObject.has(keyStr)) {
            return defaultValue;
        } else if (jsonObject.isNull(keyStr)) {
            return null;
        } else {
            // optString turns a number or boolean into text; for example, 5 becomes "5".
            return jsonObject.optString(keyStr, defaultValue);
        }
    }

    /**
     * Keeps every key, including keys whose values convert to null, so a present key with an
     * unconvertible value reads back as null.
     */
    private static HashMap convertMap(JSONObject json, ValueConverter converter) {
        HashMap hashMap = new HashMap();
        Iterator iterator = json.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object value = json.opt(key);
            Serializable convertedValue = converter.convert(value);
            hashMap.put(key, convertedValue);
        }
        return hashMap;
    }

    private static JSONObject toJsonObject(Map map) {
        JSONObject result = new JSONObject();
        try {
            // A JSONException, for example from a null key or a NaN value, stops the loop, and the
            // method returns the entries put so far.
            for (Map.Entry entry : ((Set<Map.Entry>) map.entrySet())) {
                result.put((String) entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
        }
        return result;
    }

    public synchronized String toJson() {
        return json.toString();
    }

    @Override
    public synchronized boolean putNull(String name) {
        try {
            // Stores an explicit JSON null instead of removing the key, so the key is still
            // present and getString returns null rather than its default.
            json.put(name, JSONObject.NULL);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public synchronized boolean getBoolean(String keyStr, boolean defaultValue) {
        // optBoolean also accepts the strings "true" and "false" in any case; other values give
        // the default.
        return json.optBoolean(keyStr, defaultValue);
    }

    @Override
    public synchronized HashSet getIntSet(String keyStr) {
        try {
            // A missing key, a value that is not an array, or any element that cannot be read as
            // an int makes the whole call return null, not an empty set.
            JSONArray array = json.getJSONArray(keyStr);
            HashSet result = new HashSet(array.length());
            for (int i = 0; i < array.length(); i++) {
                result.add(array.getInt(i));
            }
            return result;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public synchronized String getString(String keyStr, String defaultValue) {
        return optStringOrNull(json, keyStr, defaultValue);
    }

    @Override
    public synchronized boolean putMap(String name, Map map) {
        try {
            json.put(name, toJsonObject(map));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public synchronized boolean putSerializable(String name, Serializable object) {
        try {
            // Among values, put checks only numbers and rejects NaN or infinity, which gives false
            // here.
            json.put(name, object);
        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    @Override
    public synchronized boolean putCollection(String name, Collection collection) {
        try {
            // The collection's elements are copied into a new JSONArray at the time of the call.
            json.put(name, new JSONArray(collection));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    @Override
    public synchronized HashMap getMap(String keyStr, Class valueClass) {
        try {
            // A missing key, or a value that is not a JSON object, returns null.
            JSONObject jsonObject = json.getJSONObject(keyStr);
            // The converter is looked up by valueClass, whose registered keys are the classes put
            // into the table in the static block, such as Integer.class or
            // CachedServerEntry.class.
            ValueConverter converter = (ValueConverter) converters.get(valueClass);
            return convertMap(jsonObject, converter);
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public synchronized int getInt(String keyStr, int defaultValue) {
        // optInt also parses numeric strings and truncates doubles; for example, "7.9" gives 7.
        return json.optInt(keyStr, defaultValue);
    }

    @Override
    public synchronized long getLong(String keyStr, long defaultValue) {
        return json.optLong(keyStr, defaultValue);
    }

    @Override
    public synchronized float getFloat(String keyStr, float defaultValue) {
        // The value is read as a double and then narrowed, so a float default comes back
        // unchanged, while stored values lose any precision beyond float.
        double doubleValue = json.optDouble(keyStr, defaultValue);
        return (float) doubleValue;
    }

    protected synchronized void load(String json) {
        // Null input and unparseable input both start from an empty object, so bad config text
        // resets all preferences held in memory.
        if (json == null) {
            this.json = new JSONObject();
        } else {
            try {
                this.json = new JSONObject(json);
            } catch (JSONException e) {
                this.json = new JSONObject();
            }
        }
    }
}
