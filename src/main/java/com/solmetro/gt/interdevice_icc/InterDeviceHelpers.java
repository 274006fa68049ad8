/*
 * Hands a Runnable to the task thread by sending it as the obj of a pooled android.os.Message
 * through that thread's Messenger.
 */
package com.solmetro.gt.interdevice_icc;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.solmetro.gt.ndkproxy.util.GTLog;

/** Runs inter-device tasks on the manager's task thread, in the order they are queued. */
public final class InterDeviceHelpers {
    private static final String TAG = InterDeviceHelpers.class.getSimpleName();

    private InterDeviceHelpers() {
    }

    public static boolean queueTaskForExecution(Messenger messenger, Runnable task) {
        Message msg = Message.obtain();
        msg.obj = task;
        try {
            messenger.send(msg);
            return true;
        } catch (RemoteException e) {
            GTLog.DBGPRINTF(12, TAG, "queueTaskForExecution() failed: " + e + "\n");
            return false;
        }
    }
}
