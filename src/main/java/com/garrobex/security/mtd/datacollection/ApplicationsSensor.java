/*
 * Keeps an inventory of installed packages and sends it, plus one record per package add, replace
 * or remove, to the shared data sink. start registers a PackageReceiver for package broadcasts.
 * update scans all packages only while installedApps is null, which holds before the first update
 * and again after stop. report publishes the inventory only if the latest update rebuilt it.
 * Broadcast handlers change installedApps in place once it exists, and every access to that map
 * happens under the instance monitor.
 */
package com.garrobex.security.mtd.datacollection;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.solmetro.gd.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Single shared instance obtained through getInstance, since the constructor is private.
 */
class ApplicationsSensor extends PackageInfoSensor {

    private static ApplicationsSensor instance = null;

    private PackageReceiver receiver;
    /**
     * Maps package name to ApkDTO for every package whose getApkInfo result was non-null; null
     * means no inventory has been built since construction or since the last stop.
     */
    private HashMap installedApps;
    /**
     * Points at installedApps only from an update that rebuilt the inventory until the next
     * update, so report sends the full list once per rebuild.
     */
    private HashMap publishedApps;

    private ApplicationsSensor() {
        sensorType = SensorType.APPLICATIONS_SENSOR.getCode();

        receiver = new PackageReceiver();
        installedApps = null;
        publishedApps = null;
    }

    static ApplicationsSensor getInstance() {
        if (instance == null)
            instance = new ApplicationsSensor();
        return instance;
    }

    @Override
    public void stop(final Context context) {
        DebugLog.logError(new Throwable(), "DCAS", "");
        // Unregister only when start ran, since Android throws IllegalArgumentException for a
        // receiver that is not registered.
        if (started)
            context.unregisterReceiver(receiver);
        synchronized (this) {
            // Dropping the inventory makes the first update after a restart scan all packages
            // again.
            installedApps = null;
        }
        super.stop(context);
    }

    @Override
    public void update() {
        super.update();
        DebugLog.logError(new Throwable(), "DCAS", "");
        boolean firstTimeThrough;
        // Only the first update after start, or after stop cleared the map, scans packages; later
        // updates rely on broadcasts to keep the map current.
        synchronized (this) {
            // publish only if updated
            firstTimeThrough = (installedApps == null);
        }
        // Cleared on every update, so report sends the full list only after the update that
        // rebuilt it.
        publishedApps = null;
        if (started) {
            if (firstTimeThrough) {

                HashMap updatedApps = new HashMap();

                List<PackageInfo> packages = packageManager
                        .getInstalledPackages(0);

                for (PackageInfo packageInfo : packages) {
                    ApkDTO apkDTO = getApkInfo(packageInfo.packageName);
                    // Packages for which getApkInfo returns null are left out of the inventory.
                    if (apkDTO != null) {
                        updatedApps.put(packageInfo.packageName, apkDTO);
                    }
                }
                synchronized (this) {
                    // The new map is swapped in whole, so report never sees a half-filled
                    // inventory.
                    installedApps = updatedApps;
                    publishedApps = installedApps;
                }
            }
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCAS", "");
        ApkDTO[] apps = null;
        synchronized (this) {
            // publishedApps marks a fresh rebuild and installedApps is the data sent, so both must
            // be set.
            if (publishedApps != null && installedApps != null) {
                apps = new ApkDTO[installedApps.size()];
                installedApps.values().toArray(apps);
            }
            if (apps != null) {
                ArrayList arrayList = new ArrayList();
                // The list is written under the same key twice, first as ApkDTO objects and then
                // as one HashMap per app.
                dataSink.putArray(lastUpdateTime, "applications", apps);
                for (ApkDTO apk : apps) {
                    arrayList.add(apk.toHashMap());
                }
                dataSink.putArray(lastUpdateTime, "applications", arrayList.toArray());
            }
            // lastReportTime advances even when nothing was sent.
            lastReportTime = lastUpdateTime;
        }
    }

    @Override
    public void start(final Context context) {
        super.start(context);
        DebugLog.logError(new Throwable(), "DCAS", "");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so the filter must name this scheme or it will
        // not match them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

    private void updateApplication(String
                                           packageName, long updateTime) {
        ApkDTO apkDTO = getApkInfo(packageName);
        if (apkDTO != null) {
            synchronized (this) {
                // Before the first update builds the map, changes are reported but not stored; the
                // next full scan picks them up.
                if (installedApps != null) {
                    installedApps.put(packageName, apkDTO);
                }
            }
            dataSink.putObject(updateTime, "applicationsUpdated", apkDTO);
            dataSink.putHashMap(updateTime, "applicationsUpdated", apkDTO.toHashMap());
        }
    }

    private void addApplication(String packageName, long updateTime) {
        ApkDTO apkDTO = getApkInfo(packageName);
        if (apkDTO != null) {
            synchronized (this) {
                if (installedApps != null) {
                    installedApps.put(packageName, apkDTO);
                }
            }
            dataSink.putObject(updateTime, "applicationsAdded", apkDTO);
            dataSink.putHashMap(updateTime, "applicationsAdded", apkDTO.toHashMap());
        }
    }

    private void removeApplication(String packageName, long updateTime) {
        ApkDTO apkDTO = null;
        synchronized (this) {
            if (installedApps != null) {
                // The details come from the stored entry, not getApkInfo, so nothing is reported
                // for a package absent from the inventory, including any removal before the first
                // update.
                apkDTO = (ApkDTO) installedApps.remove(packageName);
            }
        }
        if (apkDTO != null) {
            dataSink.putObject(updateTime, "applicationsRemoved", apkDTO);
            dataSink.putHashMap(updateTime, "applicationsRemoved", apkDTO.toHashMap());
        }
    }

    class PackageReceiver extends BaseReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The arrival time becomes the timestamp of the emitted record.
            long updateTime = System.currentTimeMillis();
            if (intent != null) {
                String action = intent.getAction();
                // The data URI has the form package:<name>, so its scheme-specific part is the
                // package name.
                if (action != null && intent.getData() != null) {
                    switch (action) {
                        case Intent.ACTION_PACKAGE_ADDED:

                            // During an upgrade Android sends REMOVED and ADDED with
                            // EXTRA_REPLACING true, then REPLACED; skipping the first two turns an
                            // upgrade into one applicationsUpdated record instead of a remove plus
                            // an add.
                            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                                DebugLog.logError(new Throwable(), "DCAS", " " + intent.getData().getSchemeSpecificPart());
                                addApplication(intent.getData().getSchemeSpecificPart(), updateTime);
                            } else {
                                DebugLog.logError(new Throwable(), "DCAS", "Ignoring ACTION_PACKAGE_ADDED on replacement for " + intent.getData().getSchemeSpecificPart());
                            }
                            break;

                        case Intent.ACTION_PACKAGE_REMOVED:

                            if (!intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                                DebugLog.logError(new Throwable(), "DCAS", " " + intent.getData().getSchemeSpecificPart());
                                removeApplication(intent.getData().getSchemeSpecificPart(), updateTime);
                            } else {
                                DebugLog.logError(new Throwable(), "DCAS", "Ignoring ACTION_PACKAGE_REMOVED on replacement for " + intent.getData().getSchemeSpecificPart());
                            }
                            break;

                        case Intent.ACTION_PACKAGE_REPLACED:
                            DebugLog.logError(new Throwable(), "DCAS", " " + intent.getData().getSchemeSpecificPart());
                            updateApplication(intent.getData().getSchemeSpecificPart(), updateTime);
                            break;

                        default:
                            DebugLog.logWarning(new Throwable(), "DCAS", "");
                            break;
                    }
                }
            }
        }
    }

}
