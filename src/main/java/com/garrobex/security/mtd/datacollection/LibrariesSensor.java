/*
 * Reads this process's own memory map from /proc and builds one entry per shared-object file name.
 * Each entry holds the directory, the start address of the first mapping seen, the CPU ABI and the
 * total size of all its mappings. collect keeps the entries only when the raw text of all ".so"
 * lines differs from the last kept snapshot. report sends the kept entries, and only if the latest
 * collect found a change. Both methods work under the instance lock.
 */
package com.garrobex.security.mtd.datacollection;

import android.os.Build;

import com.solmetro.gd.util.DebugLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

/**
 * Sensor that is responsible for Libraries
 */
class LibrariesSensor extends AbstractTaskSensor {
    private static LibrariesSensor instance = null;

    private String lastSnapshot;
    private String currentSnapshot;
    /**
     * Entries from the last collect that found a change; this is what report sends.
     */
    private HashMap reportedLibraries;
    /**
     * Entries from the latest collect; emptied when nothing changed, and report uses its size to
     * decide whether to send.
     */
    private HashMap libraryEntries;


    private LibrariesSensor() {
        sensorType = SensorType.LIBRARIES_SENSOR.getCode();
        lastSnapshot = "";
        currentSnapshot = "";
        reportedLibraries = new HashMap();
        libraryEntries = new HashMap();
    }

    static LibrariesSensor getInstance() {
        if (instance == null) {
            instance = new LibrariesSensor();
        }
        return instance;
    }

    @Override
    public void collect() {
        super.collect();
        DebugLog.logError(new Throwable(), "DCLB", "");
        BufferedReader bufferedReader = null;
        synchronized (this) {
            currentSnapshot = "";
            libraryEntries = new HashMap();

            try {
                // Each maps line reads "start-end perms offset dev inode path", and only lines
                // whose path ends in ".so" are used.
                bufferedReader = new BufferedReader(new FileReader("/proc/" + android.os.Process.myPid() + "/maps"));
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    if (line.endsWith(".so")) {
                        currentSnapshot += line + "\n";
                        // The path is taken as the text after the last space, and the address
                        // range as the text before the first space, split at the first dash.
                        int lastSpaceIndex = line.lastIndexOf(" ");
                        int dashIndex = line.indexOf("-");
                        int firstSpaceIndex = line.indexOf(" ");

                        String memAddressStartStr = line.substring(0, dashIndex);
                        String memAddressEndStr = line.substring(dashIndex + 1, firstSpaceIndex);
                        Long memAddressStart = Long.parseLong(memAddressStartStr, 16);
                        Long memAddressEnd = Long.parseLong(memAddressEndStr, 16);
                        String libraryFullPath = line.substring(lastSpaceIndex + 1);
                        File libFile = new File(libraryFullPath);
                        String libraryPath = libFile.getParent();
                        String libraryName = libFile.getName();
                        Long libLoadOffset;

                        // E.g. 7f000000-7f001000 gives 0x1000 = 4096.
                        libLoadOffset = memAddressEnd - memAddressStart;

                        HashMap libraryEntry = null;
                        // Entries are keyed by file name alone, so mappings of the same name merge
                        // into one entry that keeps the first directory and start address.
                        if (libraryEntries.containsKey(libraryName)) {
                            libraryEntry = (HashMap) libraryEntries.get(libraryName);
                        } else {
                            libraryEntry = new HashMap();
                            libraryEntry.put("dynamicLibraryName", libraryName);
                            libraryEntry.put("dynamicLibraryPath", libraryPath);
                            libraryEntry.put("dynamicLibraryMemAddress", memAddressStart);
                            libraryEntry.put("dynamicLibraryCPUType", Build.SUPPORTED_ABIS[0]);
                            libraryEntries.put(libraryName, libraryEntry);
                        }
                        if (libraryEntry.containsKey("dynamicLibrarySize")) {
                            // Sizes add up across mappings: a library mapped twice, as 0x1000 and
                            // 0x2000 bytes, ends with a size of 0x3000 (12288).
                            libLoadOffset += (Long) libraryEntry.get("dynamicLibrarySize");
                        }
                        libraryEntry.put("dynamicLibrarySize", libLoadOffset);
                    }
                }
            } catch (IOException e) {
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    DebugLog.logException("DCLB", "", e);
                }
            }
            // An empty or unchanged snapshot empties libraryEntries, which stops report from
            // sending. Because lastSnapshot starts empty, the first non-empty read is always kept.
            if (currentSnapshot.length() > 0 && !currentSnapshot.equals(lastSnapshot)) {
                lastSnapshot = currentSnapshot;
                reportedLibraries = libraryEntries;
            } else {
                libraryEntries = new HashMap();
            }
        }
    }

    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCLB", "");
        synchronized (this) {
            // Size is checked on libraryEntries, but the data sent comes from reportedLibraries;
            // after a collect that found a change, both refer to the same map.
            if (libraryEntries.size() > 0 && started) {
                dataSink.putArray(this.lastUpdateTime, "dynamicLibraries", reportedLibraries.values().toArray());
                lastReportTime = this.lastUpdateTime;
            }
        }
    }

    @Override
    public SensorListenerTask createTask() {
        return new LibrariesTask(this);
    }

    /**
     * Adds nothing to SensorListenerTask; it only ties a task to this sensor.
     */
    private static class LibrariesTask extends SensorListenerTask {
        private LibrariesTask(Sensor listener) {
            super(listener);
        }
    }
}
