package com.solmetro.gd.ndkproxy.auth.android;

import android.os.Build;

/**
 * Creates the platform authenticator, choosing the Samsung variant on Samsung devices.
 * */
public class BBDAndroidAuthenticatorCreator
{
    public BBDAndroidAuthenticator createAuthenticator() {
        // Case is ignored when matching the manufacturer; every other device gets the generic
        // authenticator.
        return Build.MANUFACTURER.equalsIgnoreCase("samsung") ? new BBDAndroidPSamsungAuthenticator() : new BBDAndroidPAuthenticator();
    }
}
