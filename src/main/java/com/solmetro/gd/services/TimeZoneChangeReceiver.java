package com.solmetro.gd.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garrobex.bis.core.BlackberryAnalyticsCommon;
import com.solmetro.gd.logging2.AnalyticsLog;

/**
 * On a time zone change, sends the events recorded so far, stamped in the old zone.
 */
public class TimeZoneChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
            AnalyticsLog.logVerbose(getClass(), "Time zone changed, flushing recorded events.");
            BlackberryAnalyticsCommon.getInstance().flushEvents();
        }
    }
}
