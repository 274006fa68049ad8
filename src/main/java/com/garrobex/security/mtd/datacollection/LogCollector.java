/*
 * Reads the device log buffers by running logcat as a child process and keeps the lines for
 * reporting. collect runs two dumps, one over the radio, events and main buffers and one over
 * system.crash. It drops separator, short and filtered lines and remembers the latest valid
 * timestamp, so later runs pass it after -T and read only newer lines. report sends what the last
 * collect kept under logs and systemLogs; both methods lock the instance.
 */
package com.garrobex.security.mtd.datacollection;

import com.solmetro.gd.util.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

class LogCollector extends PollingSensor {
    /**
     * The -d flag makes logcat print the selected buffers and exit, so readLine reaches end of
     * stream. The threadtime format starts each line with an 18-character month-day time stamp.
     */
    private static final String[] logcatArgs = { "logcat", "-v", "threadtime", "*:V", "-b", "radio,events,main", "-d" };
    /**
     * Index 8, after -T, is overwritten on each incremental run. The static array itself is
     * written, so every call shares it.
     */
    private static final String[] logcatArgsSince = { "logcat", "-v", "threadtime", "*:V", "-b", "radio,events,main", "-d", "-T", "" };
    private static final String[] crashLogArgs = { "logcat", "-v", "threadtime", "*:V", "-b", "system.crash", "-d" };
    private static final String[] crashLogArgsSince = { "logcat", "-v", "threadtime", "*:V", "-b", "system.crash", "-d", "-T", "" };
    private String[] systemLogs;
    private static LogCollector instance = null;
    private String[] logs;
    /**
     * Empty until a run yields a parseable stamp; decides between the full dump and the -T
     * variant.
     */
    private String lastTimestamp;

    private LogCollector() {
        sensorType = SensorType.LOGS_SENSOR.getCode();
        logs = new String[0];
        systemLogs = new String[0];
        lastTimestamp = "";
    }

    static LogCollector getInstance() {
        if (instance == null) {
            instance = new LogCollector();
        }
        return instance;
    }

    @Override
    public void collect() {
        super.collect();
        DebugLog.logError(new Throwable(), "DCLS", "");
        synchronized (this) {
            String readTimestamp = "";
            int i, j;
            BufferedReader inputStream;
            ArrayList<String> textLogs = new ArrayList<>();
            String line;
            ArrayList<String> crashLogs = new ArrayList<>();

            // Cleared first, so a run that fails with IOException leaves report nothing to send.
            logs = new String[0];
            systemLogs = new String[0];
            try {
                String[] args;


                if (lastTimestamp.length() == 0) {
                    args = logcatArgs;
                } else {
                    args = logcatArgsSince;
                    args[8] = lastTimestamp;
                }
                Process logcatProcess = Runtime.getRuntime().exec(args);
                inputStream = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));
                i = 0;
                while ((line = inputStream.readLine()) != null) {
                    // Lines starting with dashes, which are logcat's buffer separators, and lines
                    // too short to hold a stamp are skipped without being counted.
                    if(line.indexOf("----") == 0 || line.length() < 18){
                        continue;
                    }
                    // Overwritten on every line, so readTimestamp ends as the last main-buffer
                    // line's stamp, or empty if that stamp did not parse.
                    readTimestamp = validateTimestamp(line.substring(0,18));
                    // Counts every stamped line, filtered or not, so a run whose lines are all
                    // filtered still advances lastTimestamp.
                    ++i;
                    if(isFiltered(line)){
                        continue;
                    }
                    textLogs.add(line);
                }
                inputStream.close();

                if (lastTimestamp.length() == 0) {
                    args = crashLogArgs;
                } else {
                    args = crashLogArgsSince;
                    args[8] = lastTimestamp;
                }
                Process crashLogcatProcess = Runtime.getRuntime().exec(args);
                inputStream = new BufferedReader(new InputStreamReader(crashLogcatProcess.getInputStream()));
                j = 0;
                while ((line = inputStream.readLine()) != null) {
                    if(line.indexOf("----") == 0 || line.length() < 18){
                        continue;
                    }
                    // Crash lines supply the stamp only when the main dump produced no valid one.
                    if(readTimestamp.length() == 0){
                        readTimestamp = validateTimestamp(line.substring(0,18));
                    }
                    ++j;
                    if(isFiltered(line)){
                        continue;
                    }
                    crashLogs.add(line);
                }

                // lastTimestamp moves only when at least one stamped line was read and its stamp
                // parsed. Otherwise the next run reuses the previous -T value, or does the full
                // dump if no stamp was ever set.
                if ((i > 0 || j > 0) && !readTimestamp.isEmpty()) {
                    lastTimestamp = readTimestamp;
                }
            } catch (IOException e) {
                DebugLog.logException("DCLS", "", e);
                return;
            }
            try {
                inputStream.close();
            } catch (IOException e) {
                DebugLog.logException("DCLS", "", e);
                return;
            }
            logs = textLogs.toArray(new String[textLogs.size()]);
            systemLogs = crashLogs.toArray(new String[crashLogs.size()]);
        }
    }
    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCLS", "");
        synchronized (this) {
            // Each array goes out under its own key, and lastReportTime advances only when
            // something was sent. The arrays are not cleared here; the next collect replaces them.
            if (logs != null && logs.length > 0 && started) {
                dataSink.putArray(lastUpdateTime, "logs", logs);
                lastReportTime = lastUpdateTime;
            }
            if (systemLogs != null && systemLogs.length > 0 && started) {
                dataSink.putArray(lastUpdateTime, "systemLogs", systemLogs);
                lastReportTime = lastUpdateTime;
            }
        }
    }
    @Override
    public SensorListenerTask createTask() {
        return new LogCollectorTask(this);
    }

    /**
     * Lines with either marker are dropped but still count toward the line totals in collect.
     */
    public boolean isFiltered(String row) {
        if(row.contains("GD      : ") || row.contains("[M]")){
            return true;
        }
        return false;
    }

    /**
     * Only checks that the prefix parses with the pattern; the input comes back unchanged, or as
     * an empty string on failure. The kk field takes hours 1 to 24.
     */
    public String validateTimestamp(String timestamp) {
        DateFormat simpleDateFormat = new SimpleDateFormat("MM-dd kk:mm:ss.SSS", Locale.getDefault());
        try {
            simpleDateFormat.parse(timestamp);
            return timestamp;
        } catch (ParseException e) {
            return "";
        }
    }

    private static class LogCollectorTask extends SensorListenerTask {
        private LogCollectorTask(Sensor s) {
            super(s);
        }
    }
}
