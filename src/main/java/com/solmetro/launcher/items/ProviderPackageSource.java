/*
 * Fills a set with the package names of the service providers that GDAndroid reports. Each name
 * passes a store allow-check and then a validity check, and the set itself drops duplicates.
 */
package com.solmetro.launcher.items;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.GDServiceProvider;
import com.solmetro.launcher.LauncherManager;
import com.solmetro.launcher.util.GDServiceUtils;
import com.solmetro.launcher.util.Logger;
import com.solmetro.launcher.util.StoreLauncher;

import java.util.Set;
import java.util.Vector;

public class ProviderPackageSource implements PackageSource {

    /**
     * Rejects null, blank, and the "com.solmetro.android.gfe" package.
     */
    public static boolean isValidPackage(String packageName) {
        // SectionLoader also uses this check to vet the resource package named in meta-data;
        // because of trim, a name made only of spaces counts as blank.
        return packageName != null && !packageName.trim().isEmpty()
                && !"com.solmetro.android.gfe".equals(packageName);
    }

    @Override
    public void collectPackages(Set packageSet) {
        // A null set, or a null provider list, leaves nothing added; only the null provider list
        // is logged.
        if (packageSet == null) {
            return;
        }

        GDAndroid android = GDAndroid.getInstance();
        Vector<GDServiceProvider> providers = android.getServiceProviders();
        if (providers == null) {
            Logger.warn(ProviderPackageSource.class,"providers are null, launcher doesn't show any apps or sections");
            return;
        }

        for (GDServiceProvider provider : providers) {
            // The allow-check runs before isValidPackage, so it can receive a null or blank name.
            String packageName = GDServiceUtils.stripIccSuffix(provider);
            if (!StoreLauncher.isPackageAllowed(LauncherManager.getInstance().getContext(), packageName)) continue;

            String identifier = provider.getIdentifier();
            Logger.debug(ProviderPackageSource.class, "provider list item packagename = " + packageName
                + " provider identifier = " + identifier);

            if (!isValidPackage(packageName)) {
                continue;
            }

            packageSet.add(packageName);
        }
    }

}
