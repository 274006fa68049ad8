/*
 * Reads the system mount table from /proc/mounts on each update and sends its lines to the data
 * sink only when the content changed since the last read. update and report both run under the
 * instance monitor. update fills mounts only on a change, and report sends only when mounts is
 * non-empty and the sensor is started, so an unchanged table is not sent again. createTask
 * supplies a ProcMountsRecord wrapping this sensor.
 */
package com.garrobex.security.mtd.datacollection;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import com.solmetro.gd.util.DebugLog;

class ProcMountsSensor extends AbstractTaskSensor {

    private static ProcMountsSensor instance = null;
    private String lastMountsText;
    private String mountsText;
    /**
     * Last changed table, one line per mount, kept across updates.
     */
    private String[] publishedMounts;
    /**
     * Non-empty only after an update that found new content, so it acts as the send flag for
     * report.
     */
    private String[] mounts;

    private ProcMountsSensor() {
        sensorType = SensorType.PROC_DATA_SENSOR.getCode();
        lastMountsText = "";
        mountsText = "";
        publishedMounts = new String[0];
        mounts = new String[0];
    }

    static ProcMountsSensor getInstance() {
        if (instance == null)
            instance = new ProcMountsSensor();
        return instance;
    }

    @Override
    public void update() {
        super.update();
        DebugLog.logError(new Throwable(), "DCPD", "");
        synchronized(this) {
            File file = new File("/proc/mounts");
            ArrayList mountsList = new ArrayList();
            BufferedReader reader = null;
            // Reset first, so a failed read leaves empty text and nothing to send.
            mountsText = "";
            mounts = new String[0];
            try {
                reader = new BufferedReader(new FileReader(file));
                try {
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        mountsList.add(line);
                        sb.append(line);
                        sb.append("\n");
                    }
                    mountsText = sb.toString();
                }
                catch (IOException iex) {
                    DebugLog.logException("DCPD", "", iex);
                }
            } catch (IOException iex) {
                DebugLog.logException("DCPD", "", iex);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        DebugLog.logException("DCPD", "", e);
                    }
                }
            }
            // An empty read, whether from an error or an empty file, never replaces the stored
            // table, and an identical table is not published again.
            if ((mountsText.length() > 0) && !mountsText.equals(lastMountsText)) {
                lastMountsText = mountsText;
                mounts = publishedMounts = (String[])mountsList.toArray(new String[mountsList.size()]);
            }
        }
    }

    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCPD", "");
        synchronized(this) {
            if (mounts.length > 0) {
                if (started) {
                    // lastReportTime moves only when data is actually sent.
                    dataSink.putArray(lastUpdateTime, "procMounts", publishedMounts);
                    lastReportTime = lastUpdateTime;
                }
            }
        }
    }

    @Override
    public SensorListenerTask createTask() {
        return new ProcMountsRecord(this);
    }

    private static class ProcMountsRecord extends SensorListenerTask {

        private ProcMountsRecord(Sensor sensor) {
            super(sensor);
        }
    }

}
