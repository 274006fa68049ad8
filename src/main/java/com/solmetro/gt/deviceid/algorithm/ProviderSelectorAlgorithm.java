/*
 * Builds the sorted list of other apps that may supply a device ID. It makes two PackageManager
 * service queries: ICC-command services whose meta-data declares version 2.3 or higher, and
 * ID-command services with no version check. The calling app's own package is dropped from both.
 * The two lists are merged and sorted with ProviderObject's ordering. A package matched by both
 * queries appears twice.
 */
package com.solmetro.gt.deviceid.algorithm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.solmetro.gt.context.GTBaseContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProviderSelectorAlgorithm {

	/**
	 * Takes every ID-command service except the app's own and applies no version filter.
	 */
	private List<ProviderObject> getPotentialProvidersFromBBDIDSupportingApps() {
		List<ProviderObject> potentialProviders = new ArrayList<ProviderObject>();
		String ownPackageName = GTBaseContext.getInstance().getApplicationContext().getPackageName();
		// First, get a list of applications that implement the ACTION_ID_COMMAND
		List<ResolveInfo> resolveInfos = getInstalledGDApplicationSupportingServiceBBDID();
		for (ResolveInfo info : resolveInfos) {
			if( !info.serviceInfo.packageName.equals(ownPackageName))
			{
				potentialProviders.add(new ProviderObject(info.serviceInfo.packageName, info.serviceInfo.name));
			}
		}
		return potentialProviders;
	}		

	private List<ProviderObject> getPotentialProvidersFromSupportingIccVersion() {
		List<ProviderObject> potentialProviders = new ArrayList<ProviderObject>();
		String ownPackageName = GTBaseContext.getInstance().getApplicationContext().getPackageName();
		// First, get a list of applications that implement the ACTION_ICC_COMMAND, no category
		List<ResolveInfo> resolveInfos = getInstalledGDApplicationsSupportingServiceICC();
		for (ResolveInfo info : resolveInfos) {
			if( !info.serviceInfo.packageName.equals(ownPackageName))
			{
				// A service without the GD_ICC_VERSION meta-data key reads as 0.0 and is left out.
				// So does a service whose meta-data was not loaded.
				if (getIccVersion(info.serviceInfo.metaData) >= 2.3f)
				{
					potentialProviders.add(new ProviderObject(info.serviceInfo.packageName, info.serviceInfo.name));
				}
			}
		}
		return potentialProviders;
	}

	public List<ProviderObject> getPotentialProviders() {
		List<ProviderObject> potentialProvidersVersion = getPotentialProvidersFromSupportingIccVersion();
		List<ProviderObject> potentialProvidersBBD = getPotentialProvidersFromBBDIDSupportingApps();
		List<ProviderObject> potentialProviders = new ArrayList<>();

		// Collections.sort is stable, so on equal priority and install time the ICC entries added
		// here stay ahead of the ID-command entries.
		potentialProviders.addAll(potentialProvidersVersion);
		potentialProviders.addAll(potentialProvidersBBD);

		Collections.sort(potentialProviders, new ProviderObject());
		return potentialProviders;
	}

	/**
	 * Returns 0.0 for a null bundle or a missing key, and such a provider fails the 2.3 threshold.
	 */
	private float getIccVersion(Bundle bundle) {
		if (bundle != null && bundle.containsKey("GD_ICC_VERSION")) {
			return bundle.getFloat("GD_ICC_VERSION");
		}

		return 0.0f;
	}

	private List<ResolveInfo> getInstalledGDApplicationsSupportingServiceICC() {
		Context applicationContext = GTBaseContext.getInstance().getApplicationContext();
		final Intent queryIntent = new Intent("com.solmetro.gd.intent.action.ACTION_ICC_COMMAND");
		final PackageManager packageManager = applicationContext.getPackageManager();
		// GET_META_DATA is needed for serviceInfo.metaData to be filled in. Without it,
		// getIccVersion would see null and reject every service.
		return packageManager.queryIntentServices(queryIntent, PackageManager.GET_META_DATA);
	}

    /**
     * Gets the installed apps whose services handle the BBD ID command.
     *
     * @return the matching services as ResolveInfo objects
     */
    private List<ResolveInfo> getInstalledGDApplicationSupportingServiceBBDID() {
        final Intent queryIntent = new Intent("com.garrobex.bbd.intent.action.ACTION_ID_COMMAND");
        final PackageManager pckManager = GTBaseContext.getInstance().getApplicationContext().getPackageManager();
        // Flags of 0 do not load meta-data, which this list never reads.
        return pckManager.queryIntentServices(queryIntent, 0);
    }
}
