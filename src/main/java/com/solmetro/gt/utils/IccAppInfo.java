/*
 * Holds the outcome of one installed-app lookup: whether a match was found, its package, activity
 * or service name, ICC service version and the name used to find it. The constructor sets every
 * value, and only the activity name can change afterwards. getApplicationName turns these parts
 * into a full component name.
 */
package com.solmetro.gt.utils;

import com.solmetro.gt.icc.IccVersion;

public class IccAppInfo
{
	private String mPackageName = null;
	private String mActivityName = null;
	private String mServiceName = null;
	private IccVersion mServiceVersion = null;

	private String mCatalogueNativeID = null;
	private boolean mIsAppInstalled = false;

	public IccAppInfo(boolean isInstalled, String package_name, String activity_name, String service_name, IccVersion service_version, String native_id)
	{
		mIsAppInstalled = isInstalled;
		mPackageName = package_name;
		mActivityName = activity_name;
		mServiceName = service_name;
		mServiceVersion = service_version;
		mCatalogueNativeID = native_id;
	}

	public String getActivityName()
	{
		return mActivityName;
	}

	/**
	 * Returns package plus service name when a service is set; otherwise the activity name,
	 * prefixed with the package unless it already contains it.
	 */
	public String getApplicationName()
	{
		// A service name is always qualified with the package name
		if (mServiceName != null)
		{
			// Service name is always the full class name, e.g. "com.x.app" + "." +
			// "com.solmetro.gd.service.GDIccService".
			return mPackageName + "." + mServiceName;
		}

		// Activity name already contains the package name
		if (-1 != mActivityName.indexOf(mPackageName))
		{
			// Containment anywhere counts, not only as a prefix; e.g. package "com.x.app" with
			// activity "com.x.app.Main" returns "com.x.app.Main" unchanged.
			return mActivityName;
		}

		// E.g. package "com.x.app" with activity "Main" gives "com.x.app.Main".
		return mPackageName + "." + mActivityName;
	}

	public String getCatalogueNativeID()
	{
		return mCatalogueNativeID;
	}

	public String getPackageName()
	{
		return mPackageName;
	}

	public String getServiceName()
	{
		return mServiceName;
	}

	public IccVersion getServiceVersion()
	{
		return mServiceVersion;
	}

	public boolean isAppInstalled()
	{
		return mIsAppInstalled;
	}

	public void setActivityName(String activityName)
	{
		mActivityName = activityName;
	}
}
