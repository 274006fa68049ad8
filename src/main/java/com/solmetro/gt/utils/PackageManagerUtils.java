/*
 * Finds installed applications that handle the "com.solmetro.gd.intent.action.ACTION_ICC_COMMAND"
 * action by querying the Android PackageManager of GTBaseContext's application context. The query
 * helpers return raw ResolveInfo lists for services or activities. isAppInstalled combines them in
 * a fixed order: ICC services of the named package first, then registered activities, then a
 * package-prefix search for an "iccReceivingActivity" name. A version check through
 * checkPackageVersion applies only to results from the activity phases. Lookups return an
 * IccAppInfo whose installed flag is false when nothing matched.
 */
package com.solmetro.gt.utils;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.icc.IccProtocol;
import com.solmetro.gt.icc.IccVersion;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class PackageManagerUtils {
    private static final String TAG = "PackageManagerUtils";

    /**
     * True when the installed package matches either the version code (ignored when -1) or the
     * version name (ignored when null, compared case-insensitively); one match is enough. An
     * unknown package is logged and gives false; a missing context or null package name throws
     * IllegalArgumentException.
     */
    private static boolean checkPackageVersion(final String packageName, final int versionCode, final String versionName) {

        if (GTBaseContext.getInstance().getApplicationContext() == null) {
            throw new IllegalArgumentException("A valid context must be provided");
        }

        if (packageName == null) {
            throw new IllegalArgumentException("Package name is mandatory");
        }

        final PackageManager pm = GTBaseContext.getInstance().getApplicationContext().getPackageManager();

        try {
            final PackageInfo pkgInfo = pm.getPackageInfo(packageName, PackageManager.GET_META_DATA);
            if (versionCode != -1) // Check version code against provided integer version code
            {
                if (versionCode == pkgInfo.versionCode) {
                    return true;
                }
            }

            if (versionName != null) // Check version name against provided string version name
            {
                if (versionName.equalsIgnoreCase(pkgInfo.versionName)) {
                    return true;
                }
            }

        } catch (final PackageManager.NameNotFoundException exception) {
            Log.e("checkPackageVersion", "Unable to query PackageInfo from pm for package: " + packageName, exception);
        }

        // No matches
        return false;
    }

    /*
     * Fetch the services of the given package which support ICC command verb
     */
    static public List<ResolveInfo> getInstalledGDApplicationSupportingServiceICC(String package_name) {
        final PackageManager packageManager = GTBaseContext.getInstance().getApplicationContext().getPackageManager();
        final Intent intent = new Intent("com.solmetro.gd.intent.action.ACTION_ICC_COMMAND");

        // Restricting the intent to one package makes the result hold only that package's ICC
        // services.
        intent.setPackage(package_name);
        final List<ResolveInfo> iccServices = packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA);
        return iccServices;
    }

    /*
     * Fetch a list of all services installed on device which support ICC command verb
     */
    static public List<ResolveInfo> getInstalledGDApplicationsSupportingServiceICC() {
        final PackageManager packageManager = GTBaseContext.getInstance().getApplicationContext().getPackageManager();
        final Intent intent = new Intent("com.solmetro.gd.intent.action.ACTION_ICC_COMMAND");

        final List<ResolveInfo> iccServices = packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA);
        return iccServices;
    }

    /*
     * Fetch a list of all activities installed on device which support ICC command verb
     */
    static public List<ResolveInfo> getInstalledGdApplications() {

        final PackageManager packageManager = GTBaseContext.getInstance().getApplicationContext().getPackageManager();
        final Intent intent = new Intent("com.solmetro.gd.intent.action.ACTION_ICC_COMMAND");
        // Flags 0 requests no extra data, so these ResolveInfo entries come without meta-data;
        // getInstalledGdApplicationsWithMetaData fetches it separately.
        final List<ResolveInfo> iccActivities = packageManager.queryIntentActivities(intent, 0);
        return iccActivities;
    }

    /**
     * Returns one ApplicationInfo per distinct package among the ICC activities, in query order.
     * Each is re-fetched with GET_META_DATA so its metaData is filled; if that fails, the
     * ApplicationInfo from the ResolveInfo is kept instead.
     */
    static public List<ApplicationInfo> getInstalledGdApplicationsWithMetaData() {
        final PackageManager packageManager = GTBaseContext.getInstance().getApplicationContext().getPackageManager();
        List<ResolveInfo> resolvedInfos = getInstalledGdApplications();
        List<ApplicationInfo> appInfos = new ArrayList<ApplicationInfo>();
        Set<String> packageNames = new HashSet<String>();
        for (ResolveInfo info : resolvedInfos) {
            ApplicationInfo appInfo = info.activityInfo.applicationInfo;
            final String packageName = appInfo.packageName;

            try {
                appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            } catch (final PackageManager.NameNotFoundException exception) {
                Log.e("getInstalledGdApplicationsWithMetaData", "Unable to query ApplicaitonInfo from pm for package: " + packageName + " Defaulting to ResolvedInfo value", exception);
            }

            // HashSet.add returns false for a package already seen, so a package with several ICC
            // activities is listed once, using its first entry.
            if (packageNames.add(packageName)) {
                appInfos.add(appInfo);
            }

        }

        return appInfos;
    }

    /**
     * Checks whether an application supporting ICC is installed.
     *
     * @param applicationName package, activity or service name of the application
     * @return IccAppInfo {@link IccAppInfo} - information about this install
     */
    static public IccAppInfo isAppInstalled(String applicationName) {
        // No version filter and the service query is enabled.
        return isAppInstalled(applicationName, -1, null, false);
    }

    /**
     * Resolves a package, activity or service name to an IccAppInfo. A service match returns at
     * once. Otherwise activities are matched with a priority order, later entries able to replace
     * earlier ones. Finally a version filter runs when a version code or name was given.
     */
    private static IccAppInfo isAppInstalled(String applicationName, final int versionCode, final String versionName, final boolean skipServiceICCQuery)

    {
        final String classNameSuffix = "com.solmetro.gd.service.GDIccService";
        // Strip the ICC service class name off if present
        if (applicationName.endsWith(classNameSuffix)) {
            // Drops the suffix and the separator before it, e.g.
            // "com.x.app.com.solmetro.gd.service.GDIccService" becomes "com.x.app".
            applicationName = applicationName.substring(0, applicationName.indexOf(classNameSuffix) - 1);
        }

        // Check the ICC services first unless this is skipped
        IccAppInfo application = new IccAppInfo(false, null, null, null, null, null);

        if (!skipServiceICCQuery) {
            // The query is filtered by the given name as a package, so a full activity name such
            // as "com.x.app.IccReceivingActivity" matches only if some package has exactly that
            // name; hence the retry below.
            List<ResolveInfo> iccServices = getInstalledGDApplicationSupportingServiceICC(applicationName);

            // A name suffixed with IccReceivingActivity may still be served by the package's ICC service
            if (iccServices != null && iccServices.isEmpty() && applicationName.endsWith("IccReceivingActivity")) {
                // E.g. "com.x.app.IccReceivingActivity" gives "com.x.app". applicationName is
                // replaced only if that package has an ICC service, so matching and the stored
                // native ID then use the package name.
                String packageName = applicationName.substring(0, applicationName.indexOf("IccReceivingActivity") - 1);
                iccServices = getInstalledGDApplicationSupportingServiceICC(packageName);
                if (iccServices != null && !iccServices.isEmpty()) {
                    applicationName = packageName;
                }
            }

            if (iccServices != null) {
                for (ResolveInfo a : iccServices) {
                    String package_name = a.serviceInfo.packageName;
                    IccVersion version = IccProtocol.getIccVersion(a.serviceInfo.metaData);

                    // An exact package match always overwrites the result, so it beats an earlier
                    // iccReceivingActivity match. Its service name is the GDIccService class, so
                    // getApplicationName yields package plus that class.
                    if (applicationName.equals(package_name)) {
                        /* Ensures we have a valid match */
                        application = new IccAppInfo(true, package_name, null, classNameSuffix, version, applicationName);
                    } else if (applicationName.startsWith(package_name) && applicationName.substring(package_name.length()).equalsIgnoreCase(".iccReceivingActivity")) {
                        /* Only fill in the application if no exact match
                         * has been found yet
                         */
                        if (!application.isAppInstalled()) {
                            application = new IccAppInfo(true, package_name, null, classNameSuffix, version, applicationName);
                        }
                    }
                }
            }

            /* Return immediately if found by an ICC service */
            if (application.isAppInstalled()) {
                // Returning here means service matches never reach the version check at the end.
                return application;
            }
        }

        // This activity phase also runs on its own when the service query was skipped.
        List<ResolveInfo> apps = getInstalledGdApplications();

        if (apps != null) {
            for (ResolveInfo a : apps) {
                // Our own ICC activity is never reported as the target application.
                if (a.activityInfo.name.equalsIgnoreCase("com.solmetro.gt.ndkproxy.icc.IccActivity")) // it is self
                {
                    continue;
                }

                // Match on package name plus activity name, package name only, or activity name only
                if (applicationName.equalsIgnoreCase(a.activityInfo.packageName + "." + a.activityInfo.name)) {
                    GTLog.DBGPRINTF(16, TAG, "isAppInstalled(" + applicationName + ") TRUE \n");
                    application = new IccAppInfo(true, a.activityInfo.packageName, a.activityInfo.name, null, null, applicationName);
                } else
                if (applicationName.equalsIgnoreCase(a.activityInfo.packageName)) {
                    /* Only fill in the application if nothing was found yet,
                     * or replace the generic receiving activity
                     */
                    if (!application.isAppInstalled()) {
                        application = new IccAppInfo(true, a.activityInfo.packageName, a.activityInfo.name, null, null, applicationName);
                    } else if (application.isAppInstalled() && application.getActivityName().equals("com.solmetro.gd.GDIccReceivingActivity")) {
                        application = new IccAppInfo(true, a.activityInfo.packageName, a.activityInfo.name, null, null, applicationName);
                    }
                } else if (applicationName.equalsIgnoreCase(a.activityInfo.name)) {
                    GTLog.DBGPRINTF(16, TAG, "isAppInstalled(" + applicationName + ") TRUE \n");
                    if (!application.isAppInstalled()) {
                        // Do not break, keep looking for a better match
                        application = new IccAppInfo(true, a.activityInfo.packageName, a.activityInfo.name, null, null, applicationName);
                    }
                }
            }

            // Only when no activity matched: treat the name as package plus class and search that
            // package's activities.
            if (!application.isAppInstalled()) {
                // Attempt slow queries of package name -> activities

                final int last_period_index = applicationName.lastIndexOf(".");
                // No dot, or only a leading one, means no package part; the not-installed
                // placeholder is returned without the version check.
                if (last_period_index <= 0) {
                    GTLog.DBGPRINTF(12, TAG, "isAppInstalled(" + applicationName + ") IN - badly formatted Activity name");
                    return application;
                }

                // Extract package name
                final String package_name = applicationName.substring(0, last_period_index);

                // Look for the ICC receiving activity of the package
                if (applicationName.substring(last_period_index).equalsIgnoreCase(".iccReceivingActivity"))
                {
                    // Takes the first activity of that package, but a result on
                    // GDIccReceivingActivity is replaced by a later activity of the same package.
                    for (ResolveInfo a : apps) {
                        /* Skip our own ICC activity */

                        if (a.activityInfo.name.equalsIgnoreCase("com.solmetro.gt.ndkproxy.icc.IccActivity")) {
                            continue;
                        }

                        if (package_name.equalsIgnoreCase(a.activityInfo.packageName)) {

                            if (!application.isAppInstalled()) {
                                application = new IccAppInfo(true, a.activityInfo.packageName, a.activityInfo.name, null, null, applicationName);
                            } else if (application.isAppInstalled() && application.getActivityName().equals("com.solmetro.gd.GDIccReceivingActivity")) {
                                application = new IccAppInfo(true, a.activityInfo.packageName, a.activityInfo.name, null, null, applicationName);
                            }

                        }

                    }

                }

            }

        }

        // The public overloads pass versionCode -1, so only isAppInstalled(String, String) with a
        // non-null name turns this check on.
        boolean enforceVersionCheck = (versionCode != -1 || versionName != null);

        if (application.isAppInstalled() && enforceVersionCheck) {
            // A failed version check discards the match and returns a fresh not-installed result.
            if (!checkPackageVersion(application.getPackageName(), versionCode, versionName)) {
                application = new IccAppInfo(false, null, null, null, null, null);
            }
        }

        GTLog.DBGPRINTF(16, TAG, "isAppInstalled(" + applicationName + ") " + application.isAppInstalled() + "\n");
        return application;
    }

    static public IccAppInfo isAppInstalled(String package_name, String versionName) {
        // Filters by version name only; the service query stays enabled.
        return isAppInstalled(package_name, -1, versionName, false);
    }

    static public IccAppInfo isAppInstalled(String applicationName, boolean skipServiceICCQuery) {
        // Passing true goes straight to the activity matching, skipping the ICC service query.
        return isAppInstalled(applicationName, -1, null, skipServiceICCQuery);
    }

}
