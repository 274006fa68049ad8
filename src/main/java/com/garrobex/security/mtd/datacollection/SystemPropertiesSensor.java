/*
 * Runs the getprop tool, parses each "[name]: [value]" line into a name/value entry, and keeps the
 * result only when the raw output differs from the last kept snapshot. report sends the kept
 * entries once and then empties them, so each change is sent one time. collect and report share
 * the entry map and the snapshots under the instance lock.
 */
package com.garrobex.security.mtd.datacollection;

import com.solmetro.gd.util.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * Sensor that is responsible for system properties
 */
class SystemPropertiesSensor extends PollingSensor {
    private static SystemPropertiesSensor instance = null;

    private String lastSnapshot;
    private String currentSnapshot;
    private HashMap reportedProperties;
    /**
     * Entries from the latest collect that found a change; report sends them and then empties the
     * map.
     */
    private HashMap propertyEntries;


    private SystemPropertiesSensor() {
        sensorType = SensorType.SYSTEM_PROPERTIES_SENSOR.getCode();
        lastSnapshot = "";
        currentSnapshot = "";
        reportedProperties = new HashMap();
        propertyEntries = new HashMap();
    }

    static SystemPropertiesSensor getInstance() {
        if (instance == null) {
            instance = new SystemPropertiesSensor();
        }
        return instance;
    }

    @Override
    public void collect() {
        super.collect();
        DebugLog.logError(new Throwable(), "DCSP", "");
        StringBuilder propertiesStrBld = new StringBuilder();
        BufferedReader bufferedReader = null;
        Process process = null;
        synchronized (this) {
            propertyEntries = new HashMap();
            currentSnapshot = "";
            try {
                // Error output is merged into standard output, so any error lines are parsed and
                // added to the snapshot like property lines.
                ProcessBuilder builder = new ProcessBuilder("/system/bin/getprop").redirectErrorStream(true);
                process = builder.start();
                bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // Blank lines and lines starting with '#' are skipped before anything is added
                    // to the snapshot.
                    if (line.equals("") || line.charAt(0) == '#') {
                        continue;
                    }
                    // Raw lines are joined with no separator; the snapshot is used only to compare
                    // for change.
                    propertiesStrBld.append(line);
                    // getprop prints "[name]: [value]". Removing all brackets and splitting on the
                    // first ':' keeps the whole value: "[a.b]: [x:y]" gives value "x:y".
                    line = line.replaceAll("\\[|\\]", "");
                    String[] parts = line.split(":", 2);

                    // Lines with no ':' after the brackets are removed are dropped. Entries are
                    // keyed by trimmed name, so a name seen twice keeps its last value.
                    if (parts.length > 1) {
                        HashMap propertyEntry = new HashMap();
                        propertyEntry.put("systemPropertyName", parts[0].trim());
                        propertyEntry.put("systemPropertyValue", parts[1].trim());
                        propertyEntries.put(parts[0].trim(), propertyEntry);
                    }
                }
            } catch (IOException e) {
                DebugLog.logException("DCSP", "", e);
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    DebugLog.logException("DCSP", "", e);
                }
            }
            if (process != null) {
                // The getprop process is destroyed after reading, whether or not reading
                // succeeded.
                process.destroy();
            }
            currentSnapshot += propertiesStrBld.toString();

            // An empty or unchanged output empties propertyEntries, so report sends nothing.
            // Because lastSnapshot starts empty, the first non-empty output is always kept.
            if (currentSnapshot.length() > 0 && !currentSnapshot.equals(lastSnapshot)) {
                lastSnapshot = currentSnapshot;
                reportedProperties = propertyEntries;
            } else {
                propertyEntries = new HashMap();
            }
        }
    }

    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCSP", "");
        synchronized (this) {
            if (!propertyEntries.isEmpty() && started) {
                dataSink.putArray(this.lastUpdateTime, "systemProperties", propertyEntries.values().toArray());
                // Emptying the map after sending means a second report with no collect in between
                // sends nothing.
                propertyEntries = new HashMap();
                lastReportTime = this.lastUpdateTime;
            }
        }
    }

    @Override
    public SensorListenerTask createTask() {
        return new SystemPropertiesTask(this);
    }

    /**
     * Adds nothing to SensorListenerTask; it only ties a task to this sensor.
     */
    private static class SystemPropertiesTask extends SensorListenerTask {
        private SystemPropertiesTask(Sensor listener) {
            super(listener);
        }
    }
}
