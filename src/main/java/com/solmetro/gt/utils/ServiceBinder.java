/*
 * Binds the application context to the intent's service and makes the calling thread wait inside
 * bind. Two flags share connectionMonitor: isServiceConnected, raised by onServiceConnected, and
 * isBindActive, raised by bind and cleared by markUnbound; the waiter wakes on either change. bind
 * registers an ICC manager state listener before binding. The listener is removed when the bind
 * fails, when state 0 arrives, or when GDIccService disconnects.
 */
package com.solmetro.gt.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.icc.ICCControllerFactory;
import com.solmetro.gt.icc.IccCommand;
import com.solmetro.gt.icc.IccCommandManager;
import com.solmetro.gt.icc.IccManagerState;
import com.solmetro.gt.icc.IccManagerStateListener;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Binds to the service described by the intent and blocks bind() until connected or the binding is
 * released. The binding is released when the ICC manager reports state 0 or GDIccService
 * disconnects.
 */
public class ServiceBinder {
    private static final String TAG = "ServiceBinder";
    private final Object connectionMonitor = new Object();
    /**
     * Set only in onServiceConnected and never cleared in this class, so once a connection has
     * happened later waits return at once.
     */
    private final AtomicBoolean isServiceConnected = new AtomicBoolean(false);
    private boolean isBindActive; // guarded by connectionMonitor
    private final Intent intent;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName className, final IBinder service) {
            GTLog.DBGPRINTF(16, TAG, "onServiceConnected " + className);

            // Setting the flag and notifying under the monitor means a waiter cannot miss the
            // wakeup between testing the flag and calling wait.
            synchronized (connectionMonitor) {
                isServiceConnected.set(true);
                connectionMonitor.notifyAll();
            }
        }

        @Override
        public void onServiceDisconnected(final ComponentName className) {
            GTLog.DBGPRINTF(13, TAG, "onServiceDisconnected " + className + "\n");

            handleServiceDisconnected(className);
        }
    };

    public ServiceBinder(final Intent intent) {
        // Copies the intent so later changes to the caller's Intent do not alter what gets bound.
        this.intent = new Intent(intent);
    }

    private final IccManagerStateListener iccManagerStateListener = new IccManagerStateListener() {
        @Override
        public void onStateUpdate(final IccManagerState iccManagerState) {
            GTLog.DBGPRINTF(14, TAG, "onStateUpdate " + iccManagerState);

            // State 0 is the only value that releases the binding here; other states are just
            // logged.
            if (iccManagerState.getState() == 0) {
                GTLog.DBGPRINTF(14, TAG, "unbindService");
                // unbindService throws IllegalArgumentException for a connection it does not hold;
                // catching it lets the release still wake the waiter.
                try {
                    GTBaseContext.getInstance().getApplicationContext().unbindService(serviceConnection);
                } catch (final IllegalArgumentException e) {
                    GTLog.DBGPRINTF(13, TAG, "onStateUpdate service not bound\n");
                }
                markUnbound();
                // The listener removes itself, so one bind receives at most one release through
                // this path.
                ICCControllerFactory.getICCController(null).removeIccManagerStateListener(iccManagerStateListener);
            }
        }
    };

    private void handleServiceDisconnected(final ComponentName className) {
        // Disconnects of any other service class leave the binding and the waiting thread
        // untouched.
        if ((className != null) && className.getClassName().equals("com.solmetro.gd.service.GDIccService")) {
            GTLog.DBGPRINTF(14, TAG, "onServiceDisconnected unbind IccService\n");
            try {
                GTBaseContext.getInstance().getApplicationContext().unbindService(serviceConnection);
            } catch (final IllegalArgumentException e) {
                GTLog.DBGPRINTF(13, TAG, "onServiceDisconnected IccService already unbound\n");
            }
            markUnbound();

            ICCControllerFactory.getICCController(null).removeIccManagerStateListener(iccManagerStateListener);
        }
    }

    private void markUnbound() {
        synchronized (connectionMonitor) {
            isBindActive = false;
            connectionMonitor.notifyAll();
        }
    }

    private void waitForServiceConnection() {
        GTLog.DBGPRINTF(14, TAG, "waitForServiceConnection() IN\n");

        synchronized (connectionMonitor) {
            // The loop re-tests both flags after every wakeup. An interrupt is logged and waiting
            // resumes, so the thread leaves only once connected or unbound.
            while (!isServiceConnected.get() && isBindActive) {
                try {
                    GTLog.DBGPRINTF(14, TAG, "waitForServiceConnection()\n");
                    connectionMonitor.wait();
                } catch (final InterruptedException e) {
                    GTLog.DBGPRINTF(14, TAG, "waitForServiceConnection() " + e);
                }
            }
        }

        GTLog.DBGPRINTF(14, TAG, "waitForServiceConnection() OUT\n");
    }

    public void bind(final IccCommand iccCommand) {
        GTLog.DBGPRINTF(14, TAG, "bind(): IN\n");

        synchronized (connectionMonitor) {
            // Set before the listener is added and bindService is called, so a release that
            // arrives before the wait starts clears it and the wait loop exits at once.
            isBindActive = true;
        }
        ICCControllerFactory.getICCController(null).addIccManagerStateListener(iccManagerStateListener);

        // BIND_ALLOW_ACTIVITY_STARTS is added only on releases newer than UPSIDE_DOWN_CAKE.
        final int flags = Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            ? Context.BIND_AUTO_CREATE | Context.BIND_ALLOW_ACTIVITY_STARTS
            : Context.BIND_AUTO_CREATE;

        final boolean bindSuccessful = GTBaseContext.getInstance().getApplicationContext().bindService(intent,
            serviceConnection,
            flags);

        // The command is cached whether or not the bind succeeded, and before any waiting.
        IccCommandManager.getInstance().cacheIntraCommandSent(iccCommand);

        // A failed bindService brings no callbacks, so waiting here would never end; the listener
        // is removed instead.
        if (bindSuccessful) {
            waitForServiceConnection();
        } else {
            GTLog.DBGPRINTF(12, TAG, "bind() failure\n");
            ICCControllerFactory.getICCController(null).removeIccManagerStateListener(iccManagerStateListener);
        }

        GTLog.DBGPRINTF(14, TAG, "bind(): OUT\n");
    }
}
