/*
 * Decides whether Wi-Fi scan data may be read by checking runtime permissions and whether location
 * services are on. NetworkDetailsCollector calls both methods before it reads scan results, and
 * each failed check logs a warning.
 */
package com.solmetro.gd.netinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.solmetro.gd.util.DebugLog;
import com.solmetro.gd.util.LocationChecker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionChecker {

	private static final String permissionStringFineLocation = "android.permission.ACCESS_FINE_LOCATION";

	private static final String permissionStringBackgroundLocation = "android.permission.ACCESS_BACKGROUND_LOCATION";

	private static final String permissionStringAccessWifi = "android.permission.ACCESS_WIFI_STATE";

	/**
	 * Returns true only when fine location is granted, background location is granted if the
	 * manifest requests it, and Wi-Fi state access is granted, checked in that order; the first
	 * failure logs and returns false.
	 */
	public boolean hasRequiredPermissions(Context context) {
		DebugLog.logError(new Throwable(), "DCRC", "CP");

		// Check that fine location is granted
		if (context.getApplicationContext().checkSelfPermission(permissionStringFineLocation) != PackageManager.PERMISSION_GRANTED) {
			DebugLog.logWarning(new Throwable(), "DCRC", "FineLocation Permission is not granted");
			return false;
		}

		// check if the app requests background location
		try {
			PackageInfo packageInfo = context.getApplicationContext().getPackageManager().getPackageInfo(context.getApplicationContext().getPackageName(),
					PackageManager.GET_PERMISSIONS);
			// A null requestedPermissions array is treated as an empty list, which skips the
			// background location check.
			List<String> permissionStrings = packageInfo.requestedPermissions != null ? Arrays.asList(packageInfo.requestedPermissions) : new ArrayList<String>();

			// if there is background location permission check if it is
			// granted
			if (permissionStrings.contains(permissionStringBackgroundLocation)) {
				if (context.getApplicationContext().checkSelfPermission(permissionStringBackgroundLocation) != PackageManager.PERMISSION_GRANTED) {
					DebugLog.logWarning(new Throwable(), "DCRC", "BackgroundLocation Permission is not granted");
					return false;
				}
			}
		}
		catch (PackageManager.NameNotFoundException e) {
			// If the app's own package info cannot be read, the answer is false, the same as a
			// missing permission.
			DebugLog.logWarning(e, "DCRC", "Unable to get manifest permissions for name " + context.getApplicationContext().getPackageName());
			return false;
		}

		// check access wifi permission
		if (context.getApplicationContext().checkSelfPermission(permissionStringAccessWifi) != PackageManager.PERMISSION_GRANTED) {
			DebugLog.logWarning(new Throwable(), "DCRC", "AccessWifi Permission is not granted");
			return false;
		}

		return true;
	}

	public boolean isLocationEnabled(Context context) {
		DebugLog.logError(new Throwable(), "DCRC", "CL");

		// Delegates to LocationChecker; this method only adds the warning log.
		boolean locationEnabled = LocationChecker.isLocationEnabled(context);
		if (!locationEnabled) {
			DebugLog.logWarning(new Throwable(), "DCRC", "Location services disabled");
		}
		return locationEnabled;
	}

}
