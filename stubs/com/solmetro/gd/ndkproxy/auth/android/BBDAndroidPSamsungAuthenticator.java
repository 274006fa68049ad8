// Stand-in for the secure container runtime's BiometricPrompt authenticator for Samsung devices;
// see BBDAndroidAuthenticator.
package com.solmetro.gd.ndkproxy.auth.android;

public class BBDAndroidPSamsungAuthenticator extends BBDAndroidPAuthenticator {
}
