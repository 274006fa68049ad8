/*
 * Tracks battery level, charge state and an estimated drain rate from battery and power-connection
 * broadcasts, and writes them to the shared data sink. start resets the values and registers a
 * BatteryReceiver. Each broadcast reaches updateBattery, which stores the sample, computes drain
 * against the last reported sample and calls report when the sample differs enough. The last*
 * fields hold the values at the last report, so they are the baseline for both the drain estimate
 * and the throttling test.
 */
package com.garrobex.security.mtd.datacollection;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.solmetro.gd.util.DebugLog;

class BatterySensor extends BaseSensor {

    private static BatterySensor instance = null;
    private final BatteryReceiver receiver;
    private float batteryLevel;
    private float batteryDrain;
    private String batteryState;
    /**
     * lastBatteryLevel of -1 means no sample has been reported since start.
     */
    private float lastBatteryLevel;
    private float lastBatteryDrain;
    private String lastBatteryState;

    private BatterySensor() {
        sensorType = SensorType.BATTERY_SENSOR.getCode();
        receiver = new BatteryReceiver();
    }

    static BatterySensor getInstance() {
        if (instance == null)
            instance = new BatterySensor();
        return instance;
    }

    @Override
    public void stop(final Context context) {
        DebugLog.logError(new Throwable(), "DCBS", "");
        // Unregister only if start registered the receiver, since Android throws
        // IllegalArgumentException for a receiver that is not registered.
        if (started)
            context.unregisterReceiver(receiver);
        // super.stop clears started, so it must run after the check above.
        super.stop(context);
    }

    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCBS", "");
        // Because && binds tighter than ||, a level change above 0.005 always writes, while a
        // state change writes only when this update time differs from the last report time.
        if (Math.abs(batteryLevel - lastBatteryLevel) > 0.005
                || !(batteryState != null && batteryState.equals(lastBatteryState)) && lastUpdateTime != lastReportTime) {
            dataSink.putFloat(lastUpdateTime, "batteryLevel", batteryLevel);
            dataSink.putString(lastUpdateTime, "batteryState", batteryState);
            dataSink.putFloat(lastUpdateTime, "batteryDrain", batteryDrain);
        }
    }

    @Override
    public void start(final Context context) {
        super.start(context);
        DebugLog.logError(new Throwable(), "DCBS", "");
        // Setting lastBatteryLevel to -1 makes sure the first broadcast passes the throttle test
        // in updateBattery.
        batteryLevel = 0;
        batteryDrain = 0;
        batteryState = "unknown";

        lastBatteryLevel = -1;
        lastBatteryDrain = 0;
        lastBatteryState = "unknown";

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_POWER_CONNECTED);
        filter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the current
        // battery state right away.
        context.registerReceiver(receiver, filter);
    }

    class BatteryReceiver extends BaseReceiver {

        private final String tag = BatteryReceiver.class.getSimpleName();

        /**
         * Turns the BatteryManager status into a text label; any other status, including full,
         * becomes unknown, and onReceive sets full separately from the level.
         */
        private String getChargeState(Intent intent) {
            String m_chargeState;

            // default lies outside the BATTERY_STATUS_* values
            int chargeStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 6);

            if(chargeStatus == BatteryManager.BATTERY_STATUS_DISCHARGING) {
                // not plugged to power
                m_chargeState = "discharging";

            } else if(chargeStatus == BatteryManager.BATTERY_STATUS_CHARGING) {
                m_chargeState = "charging";

            } else if (chargeStatus == BatteryManager.BATTERY_STATUS_NOT_CHARGING) {
                m_chargeState = "not charging";

            } else {
                m_chargeState = "unknown";
            }
            return m_chargeState;
        }

        private void updateBattery(float level,
                                   String state,
                                   long updateTime) {

            DebugLog.logError(new Throwable(), tag, "");

            synchronized(this) {
                lastUpdateTime = updateTime;
                batteryLevel = level;
                batteryState = state;

                // Drain stays 0 for the first sample after start and whenever no time has passed
                // since the last report, which also avoids dividing by zero.
                batteryDrain = 0;

                // Drain is the fall in the level fraction per hour since the last report, with
                // 3.6E6 converting ms to hours; e.g. 0.80 falling to 0.78 over 30 min (1.8E6 ms)
                // gives -(-0.02 × 3.6E6 / 1.8E6) = 0.04, i.e. 4% per hour, and charging gives a
                // negative value.
                if (lastReportTime != -1 && lastUpdateTime > lastReportTime) {
                    // we only have access to the battery level, so drain will be reported as lost charge
                    batteryDrain = -(float) ((batteryLevel - lastBatteryLevel) * 3.6E6 / (lastUpdateTime - lastReportTime));
                }

                // Throttle the number of samples so we don't log every battery event.
                if (lastBatteryLevel == -1 ||
                        lastBatteryState != null && !batteryState.equals(lastBatteryState) ||
                        lastBatteryLevel > 0 && Math.abs(batteryLevel - lastBatteryLevel) > 0.005) {
                    // Reached on the first sample, on a state change, or on a level step above
                    // 0.005, so with a scale of 100 every 1% step qualifies; report runs before
                    // the baseline below is updated, so its own test compares against the previous
                    // report.
                    report();

                    // The reported sample becomes the new baseline for both drain and throttling.
                    lastBatteryLevel = batteryLevel;
                    lastBatteryDrain = batteryDrain;
                    lastBatteryState = batteryState;
                    lastReportTime = lastUpdateTime;
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            DebugLog.logError(new Throwable(), tag, " " + intent.getAction());

            long updateTime = System.currentTimeMillis();

            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {

                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Level over scale gives a 0..1 fraction, e.g. 57/100 = 0.57.
                float batteryPct = level / (float) scale;

                String state = getChargeState(intent);

                // Any fraction above 0.9999 is reported as full whatever the charge status.
                if (batteryPct > 0.9999) {
                    state = "full";
                }

                receiver.updateBattery(batteryPct,
                        state,
                        updateTime);
            } else if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()) ||
                    Intent.ACTION_POWER_DISCONNECTED.equals(intent.getAction())) {
                // Passing a null receiver returns the current sticky battery intent without
                // registering anything, so level and status can be read on a power event.
                Intent registerReceiverItent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

                int level = registerReceiverItent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = registerReceiverItent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

                float batteryPct = level / (float) scale;
                String state;

                // Are we charging?
                int status = registerReceiverItent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);

                // This path labels the plug rather than the charge: discharging, a missing status
                // (-1) and any other value give unplugged.
                if (status == BatteryManager.BATTERY_STATUS_UNKNOWN ||
                        status == BatteryManager.BATTERY_STATUS_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_NOT_CHARGING ||
                        status == BatteryManager.BATTERY_STATUS_FULL) {
                    state = "plugged";
                } else{
                    state = "unplugged";
                }

                receiver.updateBattery(batteryPct,
                        state,
                        updateTime);
            }
        }
    }
}
