package com.solmetro.gt.ndkproxy.icc;

import com.solmetro.gt.ndkproxy.util.GTLog;

import org.json.JSONObject;

/**
 * Writes one request to its connection on the ICC service thread; a failed write is reported to
 * the client listener as a local error.
 */
public class IccJsonMessageSendTask implements Runnable {
    private static final String TAG = "IccJsonMessageSendTask";
    private final IccConnection connection;
    private final JSONObject message;
    private final String[] attachmentPaths;

    public IccJsonMessageSendTask(IccConnection connection, JSONObject message, String[] attachmentPaths) {
        this.connection = connection;
        this.message = message;
        this.attachmentPaths = attachmentPaths;
    }

    @Override
    public void run() {
        int result = connection.send(message, attachmentPaths);
        if (result != 0) {
            GTLog.DBGPRINTF(12, TAG, "run(): send to " + connection.getApplicationName() + " failed: " + result + "\n");
            IccManager.getInstance().sendLocalIccErrorMessage(true, connection.getApplicationName(), "error sending request (" + result + ")");
        }
    }
}
