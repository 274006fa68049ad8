package com.solmetro.gt.icc.impl;

import android.content.ComponentName;
import android.content.Intent;

import com.solmetro.gt.ndkproxy.icc.IccManager;

import java.util.LinkedList;

/**
 * ICC intents received while the manager was busy, handed to it one at a time once it has
 * finished a command. A handed-on intent is marked queued (its PendingIntent is stale).
 */
public class IccRequestQueue {
    private final IccManager manager;
    private final LinkedList<Object[]> queue = new LinkedList<Object[]>();
    private boolean locked;

    public IccRequestQueue(IccManager manager) {
        this.manager = manager;
    }

    public synchronized void addToQueue(Intent intent, ComponentName fromComponent) {
        queue.add(new Object[] {intent, fromComponent});
    }

    public synchronized boolean isIccRequestQueueEmpty() {
        return queue.isEmpty();
    }

    public synchronized boolean isIccRequestQueueLocked() {
        return locked;
    }

    public void processQueue() {
        Object[] next;
        synchronized (this) {
            if (locked || queue.isEmpty()) {
                return;
            }
            locked = true;
            next = queue.removeFirst();
        }
        try {
            Intent intent = (Intent) next[0];
            intent.putExtra("ICC_Intent_Queued", true);
            manager.processIncomingIntent(intent, (ComponentName) next[1]);
        } finally {
            synchronized (this) {
                locked = false;
            }
        }
    }
}
