// Stand-in for the secure container runtime's authenticator on Android's BiometricPrompt
// (Android P and later); see BBDAndroidAuthenticator.
package com.solmetro.gd.ndkproxy.auth.android;

public class BBDAndroidPAuthenticator extends BBDAndroidAuthenticator {
}
