/*
 * Keeps a map from provider package name to the AppGroup of sections loaded for it, and tells its
 * ApplicationRepository listeners whenever that map changes. Construction registers the shared
 * PackagesUpdateReceiver with the PackageSource and subscribes to two EventBus topics. Single
 * package changes add or remove one entry, while a gd_services_update event rebuilds the whole map
 * from this app's own package plus the packages the source collects. Packages whose sections fail
 * to load (null) are left out of the map.
 */
package com.solmetro.launcher.controller;

import android.content.Context;

import com.solmetro.launcher.items.AppGroup;
import com.solmetro.launcher.items.PackageSource;
import com.solmetro.launcher.items.SectionLoader;
import com.solmetro.launcher.utils.EventBus;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ServiceProviderController extends ApplicationRepository
{
    private final PackageSource callback;
    private final String packageName;
    private final SectionLoader providerLoader;
    private final Map<String, AppGroup> providersByPackage = new HashMap<>();

    ServiceProviderController(Context context, PackageSource callback)
    {
        this.callback = callback;
        this.packageName = context.getPackageName();

        providerLoader = new SectionLoader(context);

        // register replaces the receiver's package set and listener, so the receiver reports
        // changes for the packages this callback collects.
        PackagesUpdateReceiver.getInstance().register(context, callback);

        EventBus.add(packageListener, PackagesUpdateReceiver.PackageChange.class, "GD_PACKAGES_UPDATE");
        EventBus.add(servicesListener, EventBus.Event.class, "gd_services_update");
    }

    private void addProvider(String packageName)
    {
        AppGroup sections = providerLoader.loadSections(packageName);
        // No entry and no notification when the package yields no sections.
        if (sections == null)
            return;
        providersByPackage.put(packageName, sections);
        notifyProvidersChanged();
    }

    private void reloadProviders(Set<String> packages)
    {
        // Cleared first so that packages no longer collected disappear; listeners are notified
        // even if nothing changed or the map ends up empty.
        providersByPackage.clear();
        for (String pkg : packages)
        {
            AppGroup sections = providerLoader.loadSections(pkg);
            if (sections == null)
                continue;
            providersByPackage.put(pkg, sections);
        }
        notifyProvidersChanged();
    }

    private void removeProvider(String packageName)
    {
        // Listeners hear only of packages that were actually in the map.
        if (providersByPackage.remove(packageName) != null)
            notifyProvidersChanged();
    }

    private void notifyProvidersChanged()
    {
        notifyListeners(getItems());
    }

    @Override
    public Collection<AppGroup> getItems()
    {
        // A read-only view of the map's values, so it reflects later changes rather than giving a
        // snapshot.
        return Collections.unmodifiableCollection(providersByPackage.values());
    }

    private final EventBus.Listener<PackagesUpdateReceiver.PackageChange> packageListener = new EventBus.Listener<PackagesUpdateReceiver.PackageChange>()
    {
        @Override
        public void onEvent(PackagesUpdateReceiver.PackageChange value)
        {
            String packageName = value.getPackageName();
            switch (value.getEvent())
            {
            case GD_PACKAGE_INSTALLED:
                addProvider(packageName);
                break;
            case GD_PACKAGE_REMOVED:
                removeProvider(packageName);
                break;
            }
        }
    };

    private final EventBus.Listener<EventBus.Event> servicesListener = new EventBus.Listener<EventBus.Event>()
    {
        @Override
        public void onEvent(EventBus.Event value)
        {
            String key = value.key;
            switch (key)
            {
            case "gd_services_update":
                onServicesUpdated();
                break;
            }
        }
    };

    void onServicesUpdated()
    {
        Set<String> packages = new HashSet<>();
        packages.add(this.packageName);
        callback.collectPackages(packages);
        reloadProviders(packages);
    }
}
