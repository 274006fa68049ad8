/*
 * Collects one application's details through setters only and gives them out solely as a raw
 * HashMap from toHashMap, keyed by field name. Object fields are left out while null. The four
 * primitive fields are always written, so an unset one shows up as zero rather than being absent.
 */
package com.garrobex.security.mtd.datacollection;

import java.util.HashMap;
import java.util.Map;

/**
 * Details of one installed application, as reported by the applications sensor.
 */
public class ApkDTO {
    private String applicationName;
    private String applicationPath;
    /**
     * Arrays are held by reference here and in toHashMap, so changing an array after setting it
     * also changes what the map holds.
     */
    private String[] applicationPaths;
    private String applicationPackage;
    private String appVersion;
    /**
     * These are primitives that default to 0, so toHashMap cannot tell an unset value from a real
     * 0.
     */
    private long appVersionCode;
    private long firstInstallTime;
    private long lastUpdateTime;
    /**
     * This is an int, not a boolean; the class passes the number through and gives its values no
     * meaning.
     */
    private int systemApplication;
    private String[] signatures;
    private String initiatingPackageName;
    private String[] initiatingSignatures;
    /**
     * This is a raw Map array, so the key and value types of its elements are not checked.
     */
    private Map[] initiatingCerts;
    private String installerPackageName;
    private String[] installerGrantedPermissions;
    private String applicationOwner;

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public void setApplicationPath(String applicationPath) {
        this.applicationPath = applicationPath;
    }

    public void setApplicationPaths(String[] applicationPaths) {
        this.applicationPaths = applicationPaths;
    }

    public void setApplicationPackage(String applicationPackage) {
        this.applicationPackage = applicationPackage;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAppVersionCode(long appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setSystemApplication(int systemApplication) {
        this.systemApplication = systemApplication;
    }

    public void setSignatures(String[] signatures) {
        this.signatures = signatures;
    }

    public void setInitiatingPackageName(String initiatingPackageName) {
        this.initiatingPackageName = initiatingPackageName;
    }

    public void setInitiatingSignatures(String[] initiatingSignatures) {
        this.initiatingSignatures = initiatingSignatures;
    }

    public void setInitiatingCerts(Map[] initiatingCerts) {
        this.initiatingCerts = initiatingCerts;
    }

    public void setInstallerPackageName(String installerPackageName) {
        this.installerPackageName = installerPackageName;
    }

    public void setInstallerGrantedPermissions(String[] installerGrantedPermissions) {
        this.installerGrantedPermissions = installerGrantedPermissions;
    }

    public void setApplicationOwner(String applicationOwner) {
        this.applicationOwner = applicationOwner;
    }

    /**
     * The fields that are set, each under its own name.
     */
    public HashMap toHashMap() {
        // The map is raw, so its values mix String, String[], Map[], Long and Integer, and readers
        // must cast by key.
        HashMap map = new HashMap();
        // Only null is skipped; an empty string or an empty array is still put under its key.
        if (applicationName != null) {
            map.put("applicationName", applicationName);
        }
        if (applicationPath != null) {
            map.put("applicationPath", applicationPath);
        }
        if (applicationPaths != null) {
            map.put("applicationPaths", applicationPaths);
        }
        if (applicationPackage != null) {
            map.put("applicationPackage", applicationPackage);
        }
        if (appVersion != null) {
            map.put("appVersion", appVersion);
        }
        // These four are put in every time and autoboxed, the longs as Long and systemApplication
        // as Integer. Example: with only applicationName and appVersionCode 42 set, the map has
        // five entries, namely applicationName, appVersionCode 42, and firstInstallTime,
        // lastUpdateTime and systemApplication, each 0.
        map.put("appVersionCode", appVersionCode);
        map.put("firstInstallTime", firstInstallTime);
        map.put("lastUpdateTime", lastUpdateTime);
        map.put("systemApplication", systemApplication);
        if (signatures != null) {
            map.put("signatures", signatures);
        }
        if (initiatingPackageName != null) {
            map.put("initiatingPackageName", initiatingPackageName);
        }
        if (initiatingSignatures != null) {
            map.put("initiatingSignatures", initiatingSignatures);
        }
        if (initiatingCerts != null) {
            map.put("initiatingCerts", initiatingCerts);
        }
        if (installerPackageName != null) {
            map.put("installerPackageName", installerPackageName);
        }
        if (installerGrantedPermissions != null) {
            map.put("installerGrantedPermissions", installerGrantedPermissions);
        }
        if (applicationOwner != null) {
            map.put("applicationOwner", applicationOwner);
        }
        // Each call builds a new map, so a later setter call shows up only in maps built after it,
        // except through shared arrays.
        return map;
    }
}
