/*
 * Keeps a small key-value store in memory and mirrors it as one JSON document in the pre-unlock
 * file. load reads that file, turns its JSON into nested maps and lists, and pulls out the two
 * crash arrays; the getters then answer from memory. Each change re-serializes the whole map on
 * the caller's thread and hands the string to one background thread, so writes land in call order
 * and each replaces the file's previous content. Crash times live both in the crashArray field and
 * under the same key in the map, which is how they reach the file.
 */
package com.garrobex.bis.core.SIS.BISPreUnlockStorage;

import com.garrobex.bis.core.SIS.BISPreUnlockStorage.ndkproxy.PreUnlockFile;
import com.solmetro.gd.device.DeviceUtils;
import com.solmetro.gd.logging2.AnalyticsLog;
import com.solmetro.gd.runtime.GDRuntime;

import java.util.AbstractMap;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BISPreUnlockStorageManager {

    private static final String TAG = "BISPreUnlockStorageManager";
    /**
     * A single worker runs queued writes one at a time in submission order, so a later write
     * overwrites an earlier one.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds Boolean, Integer, JSONArray, List or nested map values. load replaces it wholesale,
     * and clearNonPersistent swaps in a filtered copy.
     */
    private ConcurrentHashMap values = new ConcurrentHashMap<>();
    /**
     * clearNonPersistent keeps only these keys and drops all others.
     */
    private static final String[] persistedKeys = new String[]{
            "AnalyticsEntitlementStatus",
            "BISEntitlementStatus",
            "isLocationPermissionGranted",
            "isNeverAskAgainSelected", "BISConsentStatus", "isLocationDenyOptionSelectedExplicitLy"
    };
    private JSONArray crashArray = new JSONArray();
    private JSONArray nativeCrashArray = new JSONArray();

    public void load() {
        if (DeviceUtils.isGdAvailable()) {
            GDRuntime.initialize();
        }
        if (checkIfPreUnlockFileExist()) {
            String fileContent = readPreUnlockStorageFileContent();
            JSONObject storageObject = null;
            try {
                // A parse failure is only logged and leaves the current map and arrays in place,
                // as does a missing file.
                storageObject = new JSONObject(fileContent);
                // Nested JSON becomes plain lists and maps. The crash arrays are also kept as
                // JSONArray fields for addCrash and getCrashQueue.
                values = toMap(storageObject);
                if (storageObject.has("crashArray")) {
                    crashArray = storageObject.getJSONArray("crashArray");
                }
                if (storageObject.has("nativeCrashArray")) {
                    nativeCrashArray = storageObject.getJSONArray("nativeCrashArray");
                }

            } catch (JSONException e) {
                AnalyticsLog.logVerbose(TAG, "Unable to initialize Pre unlock Storage: " + e.getLocalizedMessage());
            }
        }
    }

    public String readPreUnlockStorageFileContent() { return PreUnlockFile.read(); }

    private String toJsonString() {
        JSONObject jobj = new JSONObject(values);
        return jobj.toString();
    }

    /**
     * Recreates the worker if it was shut down, so saveAsync can still submit afterwards.
     */
    private void ensureExecutor() {
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    /**
     * Mirrors toMap recursively, so arrays and objects nested at any depth are converted.
     */
    private List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        int len = array.length();
        Object object = null;
        for (int i = 0; i < len; i++) {
            object = array.get(i);
            if (object instanceof JSONArray) {
                object = toList((JSONArray) object);
            } else if (object instanceof JSONObject) {
                object = toMap((JSONObject) object);
            }
            list.add(object);
        }
        return list;
    }

    private ConcurrentHashMap<String, Object> toMap(JSONObject jobj) throws JSONException {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        Object object = null;
        Iterator<String> keysIterator = jobj.keys();
        String tmpKey = null;
        while (keysIterator.hasNext()) {
            tmpKey = keysIterator.next();
            object = jobj.get(tmpKey);
            if (object instanceof JSONArray) {
                object = toList((JSONArray) object);
            } else if (object instanceof JSONObject) {
                object = toMap((JSONObject) object);
            }
            map.put(tmpKey, object);
        }
        return map;
    }

    /**
     * The caller builds the JSON string before this call, so the write reflects the map at call
     * time rather than at execution time.
     */
    private void saveAsync(final String json) {
        ensureExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                writeContentToPreUnlockStorage(json);
            }
        });
    }

    public boolean writeContentToPreUnlockStorage(String jsonString) { return PreUnlockFile.write(jsonString); }

    public boolean contains(String key) {
        boolean result = false;
        if (this.values != null) {
            result = this.values.containsKey(key);
        }
        return result;
    }


    public void putBoolean(String key, boolean value) {
        if (DeviceUtils.isBlank(key)) {
            return;
        }
        if (this.values == null) {
            return;
        }
        // Skips both the update and the file write when the stored value already matches; for
        // example, putBoolean("BISConsentStatus", true) twice writes the file once.
        if (contains(key) && (boolean) this.values.get(key) == value) {
            return;
        }
        this.values.put(key, value);
        saveAsync(toJsonString());
    }


    /**
     * Returns false for a blank key, an empty store or a missing key, so an absent flag reads the
     * same as a stored false.
     */
    public boolean getBoolean(String key) {
        boolean result = false;
        if (DeviceUtils.isBlank(key)) {
            return result;
        }
        if (this.values == null || this.values.isEmpty()) {
            return result;
        }
        if (!this.values.containsKey(key)) {
            return result;
        }
        result = (boolean) this.values.get(key);
        return result;
    }

    public void putInt(String key, int value) {
        if (DeviceUtils.isBlank(key)) {
            return;
        }
        // Follows the same rule as putBoolean: putInt with a value equal to the stored one writes
        // nothing.
        if (contains(key) && value == (int) this.values.get(key)) {
            return;
        }
        this.values.put(key, (Integer) value);
        saveAsync(toJsonString());
    }

    public int getInt(String key) {
        // Returns -1 for a blank key, an empty store or a missing key, so a stored -1 cannot be
        // told apart from an absent key.
        int result = -1;
        if (DeviceUtils.isBlank(key)) {
            return result;
        }
        if (this.values == null || this.values.isEmpty()) {
            return result;
        }
        if (!this.values.containsKey(key)) {
            return result;
        }
        result = (int) this.values.get(key);
        return result;
    }

    public void remove(final String key) {
        if (DeviceUtils.isBlank(key)) {
            return;
        }
        if (this.values == null || this.values.isEmpty()) {
            return;
        }
        if (this.values.containsKey(key)) {
            this.values.remove(key);
        }
        // The file is rewritten even when the key was absent. Resetting crashArray for that key
        // makes the next addCrash start a fresh list instead of re-adding old times.
        String json = toJsonString();
        //Here, we flush content of crashArray if user wants to remove it.
        if ("crashArray".equals(key)) {
            crashArray = new JSONArray();
        }
        saveAsync(json);
    }

    public void clearNonPersistent() {
        if (this.values == null || this.values.isEmpty()) {
            return;
        }
        // Copies only the persisted keys into a new map. crashArray is emptied too, while
        // nativeCrashArray keeps what load read.
        Iterator<String> iterator = ((AbstractMap<String, Object>) this.values).keySet().iterator();
        final List<String> persistentList = Arrays.asList(persistedKeys);
        ConcurrentHashMap<String, Object> tempMap = new ConcurrentHashMap<>();
        String key = null;
        while (iterator.hasNext()) {
            key = iterator.next();
            if (persistentList.contains(key)) {
                tempMap.put(key, this.values.get(key));
            }
        }
        this.values = tempMap;
        crashArray = new JSONArray();
        saveAsync(toJsonString());
    }

    public void addCrash(String crashKey, String crashTime) {
        if (DeviceUtils.isBlank(crashKey)) {
            return;
        }
        // Only the crashArray key is handled; any other key is ignored without error.
        if ("crashArray".equals(crashKey)) {
            if (crashArray != null) {
                crashArray.put(crashTime);
                // Keeps at most the five newest entries: adding a sixth makes the length 6, so the
                // oldest at index 0 is dropped, leaving 5.
                if (crashArray.length() > 5) {
                    crashArray.remove(0);
                }
                // Storing the array in the map is what carries crash times into the saved JSON.
                values.put(crashKey, crashArray);
                String json = toJsonString();
                saveAsync(json);
            }
        }
    }

    //Checks if preunlock storage file exists or not.
    public boolean checkIfPreUnlockFileExist() { return PreUnlockFile.exists(); }


    /**
     * Returns a fresh deque of strings in array order, oldest first for crashArray. Returns null
     * for a blank or unknown key, an empty array or a read error.
     */
    public ArrayDeque getCrashQueue(String crashKey) {
        if (DeviceUtils.isBlank(crashKey)) {
            return null;
        }
        JSONArray localCrashArray = null;
        if ("crashArray".equals(crashKey)) {
            localCrashArray = crashArray;
        } else if ("nativeCrashArray".equals(crashKey)) {
            localCrashArray = nativeCrashArray;
        }
        if (localCrashArray != null && localCrashArray.length() > 0) {
            ArrayDeque tempCrashDeque = new ArrayDeque();
            try {
                int length = localCrashArray.length();
                for (int i = 0; i < length; i++) {
                    String crash = localCrashArray.getString(i);
                    tempCrashDeque.add(crash);
                }
                return tempCrashDeque;
            } catch (JSONException e) {
                AnalyticsLog.logVerbose(TAG, "Unable to get crash array queue: " + e.getLocalizedMessage());
            }
        }
        return null;
    }
}
