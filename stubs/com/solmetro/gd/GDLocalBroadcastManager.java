// Stand-in for the secure container runtime's in-process broadcast manager. Hands on to
// androidx LocalBroadcastManager over the container's application context.
package com.solmetro.gd;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solmetro.gt.context.GTBaseContext;

public final class GDLocalBroadcastManager {
    private static final GDLocalBroadcastManager INSTANCE = new GDLocalBroadcastManager();

    public static GDLocalBroadcastManager getInstance() {
        return INSTANCE;
    }

    private LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(GTBaseContext.getInstance().getApplicationContext());
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager().unregisterReceiver(receiver);
    }

    public boolean sendBroadcast(Intent intent) {
        return manager().sendBroadcast(intent);
    }
}
