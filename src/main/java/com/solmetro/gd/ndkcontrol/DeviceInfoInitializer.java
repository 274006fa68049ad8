/*
 * Passes device and app settings into the native layer and runs the inherited native setup, each
 * while holding NativeExecutionHandler.nativeLockApi, so neither overlaps with other code
 * synchronized on that monitor. configureDeviceInfo forwards every argument unchanged to
 * PrefsConfig.initDeviceInfo and then logs most of them; initNdk calls ndkInit. Failures are
 * logged, and only a GDError from initNdk reaches the caller.
 */
package com.solmetro.gd.ndkcontrol;

import com.solmetro.gd.error.GDError;
import com.solmetro.gd.ndkproxy.NativeExecutionHandler;
import com.solmetro.gd.ndkproxy.util.PrefsConfig;
import com.solmetro.gd.util.DebugLog;

public class DeviceInfoInitializer extends PrefsConfig {
	public static void configureDeviceInfo(String ndkLibPath, String packageName, String oldPackageName,
										   String accessKey, String entitlementURL, String installID, int versionID,
										   String versionString, String appName, String privateEntryClassname, String protectedMode,
										   String bssid, String mcc, String mnc, String bssidString, String sdkVersion,
										   boolean sysDebugData)
	{
		DebugLog.logError(new Throwable(), "DCAI", "");
		try {
			synchronized (NativeExecutionHandler.nativeLockApi) {
				PrefsConfig.initDeviceInfo(ndkLibPath, packageName, oldPackageName,
						accessKey, entitlementURL, installID, versionID,
						versionString, appName, privateEntryClassname, protectedMode,
						bssid, mcc, mnc, bssidString, sdkVersion, sysDebugData);
				// Logging runs only after initDeviceInfo returns normally, so a failed call logs
				// none of these values.
				DebugLog.logError(new Throwable(), "DCAI", " " + ndkLibPath);
				DebugLog.logError(new Throwable(), "DCAI", " " + packageName);
				DebugLog.logError(new Throwable(), "DCAI", " " + oldPackageName);
				DebugLog.logError(new Throwable(), "DCAI", " " + sdkVersion);
				DebugLog.logError(new Throwable(), "DCAI", " " + sysDebugData);
				DebugLog.logError(new Throwable(), "DCAI", " " + accessKey);
				DebugLog.logError(new Throwable(), "DCAI", " " + entitlementURL);
				DebugLog.logError(new Throwable(), "DCAI", " " + installID);
				DebugLog.logError(new Throwable(), "DCAI", " " + versionID);
				DebugLog.logError(new Throwable(), "DCAI", " " + appName);
				DebugLog.logError(new Throwable(), "DCAI", " " + privateEntryClassname);
				DebugLog.logError(new Throwable(), "DCAI", " " + protectedMode);
				DebugLog.logError(new Throwable(), "DCAI", " " + bssid);
				DebugLog.logError(new Throwable(), "DCAI", " " + mcc);
			}
		} catch (Exception e) {
			DebugLog.logException("DCAI", "", e);
		}
	}

	public void initNdk() {
		try {
			synchronized (NativeExecutionHandler.nativeLockApi) {
				ndkInit();
			}
		} catch (GDError e) {
			DebugLog.logInfo(new Throwable(), "DCAI", e + "");
			throw e;
		} catch (Throwable e) {
			DebugLog.logException("DCAI", "", e);
		}
	}
}
