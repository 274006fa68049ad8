package com.solmetro.gt.ndkproxy.icc;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Messenger;

import com.solmetro.gt.ndkproxy.util.GTLog;

/**
 * The ICC service thread: every task the manager posts (a Runnable in Message.obj) runs there in
 * order. serviceMessenger is set by initialize().
 */
public class IccManagerImpl {
    private static final String TAG = "IccManagerImpl";
    public Messenger serviceMessenger;
    private HandlerThread thread;

    public void initialize() {
        thread = new HandlerThread("IccService");
        thread.start();
        serviceMessenger = new Messenger(new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.obj instanceof Runnable) {
                    try {
                        ((Runnable) msg.obj).run();
                    } catch (RuntimeException e) {
                        GTLog.DBGPRINTF(12, TAG, "task failed: " + e);
                    }
                }
            }
        });
    }
}
