/*
 * Describes one candidate provider app and fixes its sort rank when it is built. The two-argument
 * constructor computes a priority from the package name, and for the UEM package from active
 * device admins. It also reads the first-install time from PackageManager. Both steps need
 * GTBaseContext to already hold a context. As a Comparator, it sorts higher priority first and
 * breaks ties by earlier install time.
 */
package com.solmetro.gt.deviceid.algorithm;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.solmetro.gt.context.GTBaseContext;

import java.util.Comparator;
import java.util.List;

public class ProviderObject implements Comparator<ProviderObject> {

	private String mPackageName;
	private String mComponentName;
	private long mInstalledTime;
	private int mPriority;

    private static final String WORK_PACKAGE_NAME = "com.solmetro.gcs";
    private static final int APP_PRIORITY_HIGH = 100;
    private static final int APP_PRIORITY_DEFAULT = 0;
	private static final String UEM_PACKAGE_NAME = "com.rim.mobilefusion.client";

	/**
	 * Leaves every field at its default. That is enough for the instance handed to a sort, because
	 * compare reads only its two arguments.
	 */
	ProviderObject() {
	}

	ProviderObject(
			String packageName,
			String componentName) {
		mPackageName = packageName;
		mComponentName = componentName;
		setPriority();
		mInstalledTime = getInstalledTime();
	}

	/**
	 * Returns 0 when the package is not found. A missing package therefore ties at the earliest
	 * possible install time and sorts ahead of its priority peers.
	 */
	private long getInstalledTime() {
        Context context = GTBaseContext.getInstance().getApplicationContext();
        PackageManager pm = context.getPackageManager();
        long installed = 0L;

        try {
            installed = pm.getPackageInfo(mPackageName, PackageManager.GET_PERMISSIONS).firstInstallTime;
        } catch ( PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return installed;
	}

    private boolean isPriorityApps() {
        return mPackageName.startsWith(WORK_PACKAGE_NAME) || mPackageName.startsWith(UEM_PACKAGE_NAME);
    }

	/**
	 * Gives 100 for either priority prefix and 0 otherwise. For the UEM prefix it then adds 1 if
	 * any active admin's package has that prefix, or subtracts 1 if none does. For example, UEM
	 * with a matching admin gets 101, UEM without one gets 99, and the work package gets 100. The
	 * adjustment is skipped when the policy service or the admin list is null.
	 */
	private void setPriority() {
        if (isPriorityApps()) {
            mPriority = APP_PRIORITY_HIGH;
        } else {
            mPriority = APP_PRIORITY_DEFAULT;
        }
        if (mPackageName.startsWith(UEM_PACKAGE_NAME)) {
            Context context = GTBaseContext.getInstance().getApplicationContext();
            DevicePolicyManager dpm = (DevicePolicyManager) context.getApplicationContext()
                    .getSystemService(Context.DEVICE_POLICY_SERVICE);
            if (dpm != null) {
                List<ComponentName> activeAdmins = dpm.getActiveAdmins();
                if (activeAdmins != null) {
                    boolean packageNameMatched = false;
                    for (ComponentName admin : activeAdmins) {
                        if (admin.getPackageName().startsWith(UEM_PACKAGE_NAME)) {
                            packageNameMatched = true;
                            break;
                        }
                    }

                    mPriority = packageNameMatched ? mPriority + 1 : mPriority - 1;
                }
            }
        }
	}

    @Override
    public int compare(ProviderObject o1, ProviderObject o2) {
        // Reverses the operands so that larger priorities sort first. The values stay within a few
        // units of 0 or 100, so the subtraction cannot overflow. Equal priorities fall back to
        // ascending install time, so the older install comes first.
        int priorityComp = o2.mPriority - o1.mPriority;
        return priorityComp == 0 ? Long.compare(o1.mInstalledTime, o2.mInstalledTime) : priorityComp;
    }

    public String getComponentName() {
		return mComponentName;
	}

	public String getPackageName() {
		return mPackageName;
	}
}
