/*
 * Samples the threads of the current process from /proc/<pid>/task/<tid>/stat on each update and
 * reports their ID, name, state, flags, priority and CPU times when the combined stat text has
 * changed. update rebuilds threads and threadsText from scratch, then either promotes them to
 * publishedThreads and lastThreadsText on a change or empties threads. report sends
 * publishedThreads only if threads is non-empty and the sensor is started, so threads also serves
 * as the changed flag.
 */
package com.garrobex.security.mtd.datacollection;

import android.os.Process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;

import com.solmetro.gd.util.DebugLog;

class ThreadsSensor extends AbstractTaskSensor {

    private static ThreadsSensor instance = null;
    private String lastThreadsText;
    private String threadsText;
    private HashMap publishedThreads;
    private HashMap threads;

    private ThreadsSensor() {
        sensorType = SensorType.THREADS_SENSOR.getCode();
        lastThreadsText = "";
        threadsText = "";
        publishedThreads = new HashMap();
        threads = new HashMap();
    }

    static ThreadsSensor getInstance() {
        if (instance == null)
            instance = new ThreadsSensor();
        return instance;
    }

    @Override
    public void update() {
        DebugLog.logError(new Throwable(), "DCTH", "");
        super.update();
        synchronized(this) {
            threadsText = "";
            threads = new HashMap();

            String THREADS_PATH;
            String STAT_FILE;

            // Each subdirectory of /proc/<pid>/task is one thread, named by its thread ID.
            THREADS_PATH = "/proc" + File.separator + Process.myPid() + "/task";
            File file = new File(THREADS_PATH);
            File[] threadDirs = file.listFiles();
            for (File threadDir : threadDirs) {
                String threadName = threadDir.getName();
                STAT_FILE = THREADS_PATH + File.separator + threadName;
                file = new File(STAT_FILE);
                File[] threadFiles = file.listFiles();
                if (threadFiles != null) {
                    for (File threadFile : threadFiles) {
                        String ts = "";
                        // Only the stat file in each thread directory is read; other entries are
                        // skipped.
                        if (threadFile.canRead() && (threadFile.isFile()) && (threadFile.getName().equals("stat"))) {
                            BufferedReader reader = null;
                            try {
                                reader = new BufferedReader(new FileReader(threadFile));
                                try {
                                    StringBuilder sb = new StringBuilder();
                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        sb.append(line + "\n");
                                    }
                                    ts = sb.toString();
                                }
                                catch (IOException | RuntimeException rex) {
                                }
                            }
                            catch (Exception ex) {
                                ts = "";
                            }
                            finally {
                                if (reader != null) {
                                    try { reader.close(); } catch (IOException e) {DebugLog.logException("DCTH", "", e);}
                                }
                            }
                            if (ts.length() > 0) {
                                // A stat line is space-separated, but its second field is the
                                // thread name in parentheses and may itself contain spaces, so the
                                // pieces up to the last one holding ')' are joined back together.
                                String fields[] = ts.split(" ");
                                if (fields.length > 1) {
                                    int processNameIndex = -1;
                                    // The loop keeps the last match, so a ')' inside the name does
                                    // not end it early.
                                    for (int i = 0; i < fields.length; i++) {
                                        if (fields[i].indexOf(")") > 0) {
                                            processNameIndex = i;
                                        }
                                    }
                                    // A name that is a single token sits at index 1, and the split
                                    // is already aligned.
                                    if (processNameIndex != 1) {
                                        // Example: '12 (my thread) S 1 …' splits into 12, (my,
                                        // thread), S, …; processNameIndex is 2, so the array loses
                                        // one slot, index 1 becomes '(my thread)' and index 2
                                        // takes fields[3], 'S'.
                                        String[] extendedFields = new String[fields.length + 1 - processNameIndex];
                                        extendedFields[0] = fields[0];
                                        extendedFields[1] = fields[1];
                                        for (int i = 2; i <= processNameIndex; i++) {
                                            extendedFields[1] += (" " + fields[i]);
                                        }
                                        for (int i = 2; i < extendedFields.length; i++) {
                                            extendedFields[i] = fields[i + processNameIndex - 1];
                                        }
                                        fields = extendedFields;
                                    }
                                    if (fields.length > 1) {
                                        HashMap thread = new HashMap();
                                        // Indices follow proc stat field order counted from 0: 2
                                        // state, 8 flags, 13 user time, 14 system time, 17
                                        // priority; the stored name keeps its parentheses.
                                        thread.put("applicationThreadID", Long.valueOf(fields[0].trim()));
                                        thread.put("applicationThreadName", fields[1].trim());
                                        thread.put("applicationThreadState", fields[2].trim());
                                        thread.put("applicationThreadFlags", Integer.valueOf(fields[8].trim()));
                                        thread.put("applicationThreadPriority", Integer.valueOf(fields[17].trim()));
                                        thread.put("applicationThreadUserRuntime", Long.valueOf(fields[13].trim()));
                                        thread.put("applicationThreadSystemRuntime", Long.valueOf(fields[14].trim()));
                                        // Keyed by the thread ID string, so each thread appears
                                        // once.
                                        threads.put(fields[0].trim(), thread);
                                        // threadsText gathers the raw stat text of every parsed
                                        // thread, so any change in a thread's CPU times or state
                                        // makes it differ from the previous update.
                                        threadsText += ts + "\n";
                                    }
                                }
                            }
                        } else {
                            if (threadFile.canRead() && threadFile.isDirectory()) {
                                // subdirectories are not descended into
                            }
                        }
                    }
                }
            }
        }
        // On a change publishedThreads takes the new map; otherwise threads is emptied so report
        // skips sending.
        if (threadsText.length() > 0 && !threadsText.equals(lastThreadsText)) {
            lastThreadsText = threadsText;
            publishedThreads = threads;
        }
        else {
            threads = new HashMap();
        }
    }

    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCTH", "");
        synchronized(this) {
            if (threads.size() > 0) {
                if (started) {
                    // Sends the last changed snapshot, one HashMap per thread.
                    dataSink.putArray(lastUpdateTime, "applicationThreads", publishedThreads.values().toArray());
                    lastReportTime = lastUpdateTime;
                }
            }
        }
    }

    @Override
    public SensorListenerTask createTask() {
        return new ThreadsRecord(this);
    }

    private static class ThreadsRecord extends SensorListenerTask {

        private ThreadsRecord(Sensor sensor) {
            super(sensor);
        }
    }

}
