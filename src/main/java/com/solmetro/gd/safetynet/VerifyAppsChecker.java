package com.solmetro.gd.safetynet;

import android.content.Context;

/**
 * Defines the VerifyApps API usage for Android devices.
 */
public interface VerifyAppsChecker {
    /**
     * Returns the state that was determined through the VerifyApps API.
     * @return state as an enum {@link com.solmetro.gd.safetynet.VerifyAppsState}.
     */
    VerifyAppsState getState();

    /**
     * Initializes the VerifyAppsChecker for usage.
     *
     * @param context Application context.
     */
    void init(Context context);
}
