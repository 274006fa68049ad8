/*
 * Gathers device and application identity data once, when the sensor starts, and hands it to the
 * native DeviceInfoInitializer unless the SDK reports the device as wiped. collect does nothing.
 * Each report sends the device type and the current location-services state. It sends an empty
 * deviceModel only the first time. It sends the app's permission list, in two shapes, only when
 * its string form has changed since the last send. The single instance comes from getInstance, and
 * start must run before report for deviceType to be set.
 */
package com.garrobex.security.mtd.datacollection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Build;
import android.os.Bundle;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.util.DebugLog;
import com.solmetro.gd.util.LocationChecker;
import com.solmetro.gd.ndkcontrol.DeviceInfoInitializer;
import com.solmetro.gd.utils.GDSDKState;
import com.solmetro.gt.context.GTBaseContext;
import com.solmetro.gt.ndkproxy.util.GTUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sensor that is collecting device and application identity data
 */
public final class DeviceInfoSensor extends BaseSensor {
    /**
     * Becomes true only if the static block reads GDAndroid.GDAppConfigKeyServers without an
     * exception. While it is false, isDeviceWiped returns false without asking GDSDKState.
     */
    private static boolean initialized = false;
    static DeviceInfoSensor instance = null;

    /**
     * Native collector; collectDeviceInfo calls initNdk on it before gathering anything.
     */
    private DeviceInfoInitializer collector = null;

    static {
        try {
            String key = GDAndroid.GDAppConfigKeyServers;
            initialized = true;
        } catch (Exception e) {
        }
    }

    /**
     * Makes sure the deviceModel key goes out only on this instance's first report.
     */
    private boolean modelSent = false;
    /**
     * String form of the permission list last sent. A list's toString is never empty (an empty
     * list gives "[]"), so the first report always sends permissions.
     */
    private String lastPermissions = new String("");
    /**
     * Set only by collectDeviceInfo, so a report before start sends null for androidDeviceType.
     */
    private String deviceType;


    private DeviceInfoSensor() {
        sensorType = SensorType.ANALYTICS_IDENTITY.getCode();
        DebugLog.logError(new Throwable(), "DCAI", " " + initialized);
        collector = new DeviceInfoInitializer();
    }

    /**
     * Helper method used to determine if the app has been granted
     * the given permission
     */
    private static boolean hasPermission(Context context, String permission) {
        // checkSelfPermission answers either PERMISSION_GRANTED or PERMISSION_DENIED, so any
        // result other than granted counts as not granted.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private String getAppVersion(Context context) {
        // Bundle.getString gives null when the key is missing or holds a value that is not a
        // String; both cases become an empty string here.
        String appVersion = getMetaDataString(context, "GDApplicationVersion");
        if (appVersion == null) {
            DebugLog.logInfo(new Throwable(), "DCAI", "");
            appVersion = "";
        }
        return appVersion;
    }

    /**
     * Builds one map per permission the package requests, followed by one per permission it
     * declares itself, each holding "permissionName" and an Integer "permissionGranted" of 1 or 0.
     * A permission that is both requested and declared appears twice. If the package lookup fails,
     * the exception comes before either loop, so the list is empty.
     */
    private ArrayList getPermissions(Context context) {
        ArrayList listOfInfo = new ArrayList();
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(context), PackageManager.GET_PERMISSIONS);

            String[] declaredPermissions = packageInfo.requestedPermissions;
            PermissionInfo[] customPermissions = packageInfo.permissions;
            if (declaredPermissions != null) {
                for (String permission : declaredPermissions) {
                    HashMap permissionEntry = new HashMap<String, Object>();
                    permissionEntry.put("permissionName", permission);
                    permissionEntry.put("permissionGranted", hasPermission(context, permission) ? 1 : 0);
                    listOfInfo.add(permissionEntry);
                }
            }
            if (customPermissions != null) {
                for (PermissionInfo permissionInfo : customPermissions) {
                    HashMap permissionEntry = new HashMap<String, Object>();
                    permissionEntry.put("permissionName", permissionInfo.name);
                    permissionEntry.put("permissionGranted", hasPermission(context, permissionInfo.name) ? 1 : 0);
                    listOfInfo.add(permissionEntry);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException("DCAI", "", e);
        }
        return listOfInfo;
    }

    /**
     * Returns null when the package lookup fails, when the app has no meta-data bundle, or when
     * the key is absent.
     */
    private String getMetaDataString(Context context, String key) {
        String metaDataString = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo ai = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle aBundle = ai.metaData;
            if (aBundle != null) {
                metaDataString = aBundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException("DCAI", "", e);
        }
        return metaDataString;
    }

    /**
     * Passes every value to the native configureDeviceInfo unchanged. Nothing is sent when
     * isDeviceWiped is true.
     */
    private static void sendDeviceInfo(String model, String hardware, String country, String operatingSystem, String operatingSystemVersion, String operatingSystemBuildID, int operatingSystemSDK, String operatingSystemPatchLevel, String appName, String appBundleId, String appVersionStr, String appDirectory, String appLibrary, String appDataPath, String appPermissions, String androidDeviceType, boolean locationServicesEnabled) {
        if (!isDeviceWiped()) {
            DeviceInfoInitializer.configureDeviceInfo(model, hardware, country, operatingSystem, operatingSystemVersion,
                    operatingSystemBuildID, operatingSystemSDK, operatingSystemPatchLevel, appName, appBundleId,
                    appVersionStr, appDirectory, appLibrary, appDataPath, appPermissions, androidDeviceType, locationServicesEnabled);
        }
    }

    /**
     * Parses permissionGranted through its string form, so Integer 1 becomes "1" and then 1. Zero
     * goes to deniedArray and any other number to grantedArray. Names are appended to the caller's
     * lists in input order.
     */
    private void splitPermissionsByGrant(ArrayList theArray, ArrayList grantedArray, ArrayList deniedArray) {
        for (Object obj : theArray) {
            HashMap permissionEntry = (HashMap) obj;
            Integer permissionGranted = Integer.valueOf(Integer.parseInt(String.valueOf(permissionEntry.get("permissionGranted"))));
            String permissionName = String.valueOf(permissionEntry.get("permissionName"));
            if (permissionGranted == 0) {
                deniedArray.add(permissionName);
            } else {
                grantedArray.add(permissionName);
            }
        }
    }

    private String getAppLabel(Context context) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            // loadLabel returns a CharSequence, which is cast to String. The method returns null
            // if the package lookup fails.
            return (String) packageInfo.applicationInfo.loadLabel(pm);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException("DCAI", "", e);
        }
        return null;
    }

    private String getPackageName(Context context) {
        return context.getPackageName();
    }

    private String getDataDirPath(Context context) {
        // Context.getDir creates the private directory if it does not exist yet, then returns its
        // absolute path.
        return context.getDir("data", Context.MODE_PRIVATE).getAbsolutePath();
    }


    /**
     * The SDK's wiped state is consulted only when the static block set initialized.
     */
    private static boolean isDeviceWiped() {
        DebugLog.logError(new Throwable(), "DCAI", "");
        return initialized && GDSDKState.getInstance().isWiped();
    }

    /*
    Device Info Sensor supposed to be singleton
     */
    static public DeviceInfoSensor getInstance() {
        if (instance == null) {
            instance = new DeviceInfoSensor();
        }
        return instance;
    }

    /**
     * Returns the package's int versionCode as decimal text, so 7 gives "7", or null if the lookup
     * fails.
     */
    private String getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            return Integer.toString(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logException("DCAI", "", e);
        }
        return null;
    }

    /**
     * Empty: this sensor gathers its data once, in collectDeviceInfo called from start.
     */
    @Override
    public void collect() {
    }

    @Override
    public void report() {
        DebugLog.logError(new Throwable(), "DCAI", "");
        if (!modelSent) {
            // The model value sent here is an empty string; the real model goes to the native side
            // in collectDeviceInfo.
            dataSink.putString(this.lastUpdateTime, "deviceModel", "");
            modelSent = true;
        }
        DebugLog.logError(new Throwable(), "DCAI", "Send Android Device Type: " + deviceType);
        dataSink.putString(this.lastUpdateTime, "androidDeviceType", deviceType);
        Context context = GTBaseContext.getInstance().getApplicationContext();
        // Location state is read again on every report, so the sink sees changes made after start.
        boolean locationState = LocationChecker.isLocationEnabled(context);
        DebugLog.logError(new Throwable(), "DCAI", "Send locationServices state: " + locationState);
        dataSink.putObject(this.lastUpdateTime, "locationServicesEnabled", locationState);

        ArrayList currentPermissions = getPermissions(context);
        String currentPermissionsString = currentPermissions.toString();
        // Change is detected by comparing the list's string form with the last one sent, so a
        // permission being granted or revoked changes 1 to 0 or back and triggers a send.
        if (!currentPermissionsString.equals(lastPermissions)) {
            DebugLog.logError(new Throwable(), "DCAI", "Permissions changed sending ");
            // Sends the raw permission maps and then a granted/denied DTO, both under the same key
            // and timestamp.
            dataSink.putArray(this.lastUpdateTime, "applicationPermissionsEntitlements", currentPermissions.toArray());

            ArrayList appGrantedPermissions = new ArrayList<String>();
            ArrayList appDeniedPermissions = new ArrayList<String>();
            splitPermissionsByGrant(currentPermissions, appGrantedPermissions, appDeniedPermissions);
            // Passing new String[0] makes toArray return a String[] sized to each list.
            ApplicationPermissionsDTO permissionsDTO = new ApplicationPermissionsDTO((String[]) appGrantedPermissions.toArray(new String[0]), (String[]) appDeniedPermissions.toArray(new String[0]));
            dataSink.putObject(this.lastUpdateTime, "applicationPermissionsEntitlements", permissionsDTO);

            // Updated only after both sends, so the next report compares against what was just
            // sent.
            lastPermissions = currentPermissionsString;
        }
        // Set on every report, whether or not permissions were sent.
        this.lastReportTime = this.lastUpdateTime;
    }

    protected void collectDeviceInfo(Context context) {
        DebugLog.logError(new Throwable(), "DCAI", "");
        collector.initNdk();
        // In this class this is the only place lastUpdateTime is set, so the data collected here
        // carries the time of this call.
        lastUpdateTime = System.currentTimeMillis();

        // On a simulator the model becomes "emulator-" plus the release, for example
        // "emulator-13".
        String model = GTUtils.isSimulator() ? "emulator-" + Build.VERSION.RELEASE : Build.MODEL;
        // The first configured locale's toString, for example "en_US".
        String country = context.getResources().getConfiguration().getLocales().get(0).toString();
        DebugLog.logError(new Throwable(), "DCAI", " " + model);

        String hardware = "";
        // The assignment inside the log call both stores Build.HARDWARE and logs it; the lines
        // below fill device, androidVersion and androidSDK the same way.
        DebugLog.logError(new Throwable(), "DCAI", " " + (hardware = Build.HARDWARE));
        DebugLog.logError(new Throwable(), "DCAI", " " + country);

        String device = "";
        DebugLog.logError(new Throwable(), "DCAI", " " + (device = Build.DEVICE));
        DebugLog.logError(new Throwable(), "DCAI", " " + "Android");
        String androidVersion = "";
        DebugLog.logError(new Throwable(), "DCAI", " " + (androidVersion = Build.VERSION.RELEASE));
        DebugLog.logError(new Throwable(), "DCAI", " " + (Build.VERSION.INCREMENTAL));
        int androidSDK = 0;
        DebugLog.logError(new Throwable(), "DCAI", " " + (androidSDK = Build.VERSION.SDK_INT));

        String appName = getAppLabel(context);
        String appBundleId = getPackageName(context);
        String appVersionStr = getAppVersion(context);
        String appDirectory = context.getFilesDir().getAbsolutePath();
        String appLibrary = context.getCacheDir().getAbsolutePath();
        String appDataPath = getDataDirPath(context);

        // When the meta-data version is missing or empty, versionCode is used instead, and an
        // empty string if that is null. For example, no "GDApplicationVersion" and versionCode 7
        // give "7".
        if ((appVersionStr == null || appVersionStr.isEmpty()) && ((appVersionStr = getVersionCode(context)) == null)) {
            appVersionStr = "";
        }

        DebugLog.logError(new Throwable(), "DCAI", " " + appName);
        DebugLog.logError(new Throwable(), "DCAI", " " + appBundleId);
        DebugLog.logError(new Throwable(), "DCAI", " " + appVersionStr);
        DebugLog.logError(new Throwable(), "DCAI", " " + appDirectory);
        DebugLog.logError(new Throwable(), "DCAI", " " + appLibrary);
        DebugLog.logError(new Throwable(), "DCAI", " " + appDataPath);

        String appPermissions = getPermissions(context).toString();
        DebugLog.logError(new Throwable(), "DCAI", " " + appPermissions);

        deviceType = "standardAndroidDevice";
        // matches needs the whole device name to fit, so "kevin_cheets" or "cheets_arm" gives
        // chromeOSDevice, while a bare "cheets" does not.
        if (device != null && device.matches(".+_cheets|cheets_.+")) {
            deviceType = "chromeOSDevice";
        }

        // This location value is fixed at start for the native call; report reads it again each
        // time.
        boolean isLocationEnabled = LocationChecker.isLocationEnabled(context);
        sendDeviceInfo(model,
                hardware,
                country,
                "Android",
                androidVersion,
                Build.VERSION.INCREMENTAL,
                androidSDK,
                Build.VERSION.SECURITY_PATCH,
                appName,
                appBundleId,
                appVersionStr,
                appDirectory,
                appLibrary,
                appDataPath,
                appPermissions,
                deviceType,
                isLocationEnabled);
    }

    @Override
    public void start(Context context) {
        super.start(context);
        DebugLog.logError(new Throwable(), "DCAI", "");

        // Collection uses GTBaseContext's application context, not the context passed to start.
        collectDeviceInfo(GTBaseContext.getInstance().getApplicationContext());
    }
}
