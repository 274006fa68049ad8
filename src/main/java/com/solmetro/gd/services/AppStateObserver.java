/*
 * Counts started activities to tell the analytics layer when the app enters or leaves the
 * foreground. It flushes the recorded events on leaving, on screen-off and on low memory. The
 * activity callbacks and the broadcast receiver both lead to the same toBackground step. onReceive
 * hears only what the filter passed to register lets through.
 */
package com.solmetro.gd.services;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.BroadcastReceiver;
import android.content.res.Configuration;
import android.os.Bundle;

import com.garrobex.bis.core.BlackberryAnalyticsCommon;

/**
 * Tells the analytics layer whether the app is in the foreground: an activity started makes it
 * so; the last one stopped, or the screen turned off, ends it and flushes the recorded events.
 */
public class AppStateObserver extends BroadcastReceiver implements Application.ActivityLifecycleCallbacks, ComponentCallbacks {
    /**
     * Number of activities started and not yet stopped; the check in onActivityStopped keeps it
     * from going below zero.
     */
    private int started;

    public void register(Application application, IntentFilter filter) {
        application.registerReceiver(this, filter);
    }

    public void unregister(Application application) {
        application.unregisterReceiver(this);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions the filter lets through are ignored. A screen-off reports background while
        // activities may still be started, and the count is left as it is, so the next start does
        // not report foreground again.
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            toBackground();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from zero to one reports foreground. For example, moving between two
        // activities starts the second before the first stops, so the count goes 1, 2, 1 and no
        // change is reported.
        if (started++ == 0) {
            BlackberryAnalyticsCommon.getInstance().setForeground(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The positive check stops a stop without a matching start, such as one for an activity
        // started before registration, from driving the count negative.
        if (started > 0 && --started == 0) {
            toBackground();
        }
    }

    private void toBackground() {
        BlackberryAnalyticsCommon.getInstance().setForeground(false);
        BlackberryAnalyticsCommon.getInstance().flushEvents();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
        BlackberryAnalyticsCommon.getInstance().flushEvents();
    }
}
