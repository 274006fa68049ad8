// Stand-in for the secure container runtime's native device-info sink: keeps the device details
// the threat-defence collector reports.
package com.solmetro.gd.ndkproxy.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class PrefsConfig {
    private static final Map<String, Object> deviceInfo = new LinkedHashMap<>();

    protected void ndkInit() {
    }

    protected static synchronized void initDeviceInfo(String model, String hardware, String country, String os, String osVersion,
                                                      String buildId, int sdkInt, String patchLevel, String appName, String bundleId,
                                                      String version, String appDir, String libDir, String dataPath, String permissions,
                                                      String deviceType, boolean locationEnabled) {
        deviceInfo.put("model", model);
        deviceInfo.put("hardware", hardware);
        deviceInfo.put("country", country);
        deviceInfo.put("os", os);
        deviceInfo.put("osVersion", osVersion);
        deviceInfo.put("buildId", buildId);
        deviceInfo.put("sdkInt", sdkInt);
        deviceInfo.put("patchLevel", patchLevel);
        deviceInfo.put("appName", appName);
        deviceInfo.put("bundleId", bundleId);
        deviceInfo.put("version", version);
        deviceInfo.put("appDir", appDir);
        deviceInfo.put("libDir", libDir);
        deviceInfo.put("dataPath", dataPath);
        deviceInfo.put("permissions", permissions);
        deviceInfo.put("deviceType", deviceType);
        deviceInfo.put("locationEnabled", locationEnabled);
    }

    /** The device details last reported. */
    public static synchronized Map<String, Object> getDeviceInfo() {
        return new LinkedHashMap<>(deviceInfo);
    }
}
