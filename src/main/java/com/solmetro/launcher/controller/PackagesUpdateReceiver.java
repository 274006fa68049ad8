/*
 * Listens for system package add and remove broadcasts and forwards to the EventBus topic
 * GD_PACKAGES_UPDATE only those that concern service provider packages. A single shared instance
 * is created lazily. register must run before the instance does anything, since it stores the
 * PackageSource, fills the set of known provider packages from it and registers for the
 * broadcasts. onReceive filters each broadcast by package name validity and by membership in that
 * set, keeps the set current, and publishes a PackageChange for the packages that pass.
 */
package com.solmetro.launcher.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solmetro.launcher.items.PackageSource;
import com.solmetro.launcher.items.ProviderPackageSource;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.utils.EventBus;

import java.util.HashSet;
import java.util.Set;

public class PackagesUpdateReceiver extends BroadcastReceiver
{
    private static volatile PackagesUpdateReceiver instance = null;

    /**
     * Event payload published on GD_PACKAGES_UPDATE: the affected package name and whether it was
     * installed or removed.
     */
    public static class PackageChange {
        private final String packageName;
        private final PackageEvent event;
        public PackageChange(String packageName, PackageEvent event) {
            this.packageName = packageName;
            this.event = event;
        }
        public PackageEvent getEvent() {return event;}
        public String getPackageName() {return packageName;}
    }

    public static synchronized PackagesUpdateReceiver getInstance()
    {
        if (instance == null)
        {
            synchronized (PackagesUpdateReceiver.class)
            {
                if (instance == null)
                    instance = new PackagesUpdateReceiver();
            }
        }
        return instance;
    }

    private PackagesUpdateReceiver()
    {
    }

    private PackageSource listener = null;
    private final Set<String> providerPackages = new HashSet<>();

    public void register(Context context, PackageSource listener)
    {
        this.listener = listener;
        // Replaces the set with the packages of the new source.
        providerPackages.clear();
        listener.collectPackages(providerPackages);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: URI, so without this scheme the filter would match
        // none of them.
        filter.addDataScheme("package");
        context.registerReceiver(this, filter);
    }

    enum PackageEvent{
        GD_PACKAGE_REMOVED, GD_PACKAGE_INSTALLED
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (listener == null)
            return;
        String action = intent.getAction();
        // The intent data is a package: URI, so the scheme-specific part is the bare package name,
        // e.g. package:com.example.app gives com.example.app.
        String packageName = intent.getData().getSchemeSpecificPart();
        if (!ProviderPackageSource.isValidPackage(packageName)) {
            Logger.log(PackagesUpdateReceiver.class, "[Package Manager Event] Invalid package name received. Skipped.");
            return;
        }
        // Only ADDED and REMOVED are registered, so any action other than ADDED is treated as a
        // removal.
        PackageEvent event = action.equals(Intent.ACTION_PACKAGE_ADDED) ? PackageEvent.GD_PACKAGE_INSTALLED : PackageEvent.GD_PACKAGE_REMOVED;

        // Reload the provider package list every time a package is installed
        if (event == PackageEvent.GD_PACKAGE_INSTALLED) {
            providerPackages.clear();
            listener.collectPackages(providerPackages);
        }

        // Removals are checked against the set from the last collection, so a package is reported
        // removed only if it was a known provider.
        if (!providerPackages.contains(packageName)) {
            Logger.log(PackagesUpdateReceiver.class, "[Package Manager Event] Package " + packageName + " is not in service providers list");
            return;
        }
        // Dropped from the set so that a second removal broadcast for the same package is ignored
        // until the package is collected again.
        if (event == PackageEvent.GD_PACKAGE_REMOVED)
            providerPackages.remove(packageName);

        Logger.log(PackagesUpdateReceiver.class, "[Package Manager Event] package: " + packageName + ", event: " + String.valueOf(event));
        EventBus.publish(new PackageChange(packageName, event), "GD_PACKAGES_UPDATE");
    }
}
