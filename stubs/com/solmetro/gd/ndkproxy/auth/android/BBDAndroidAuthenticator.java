// Stand-in for the secure container runtime's platform biometric authenticator (on Android's
// BiometricPrompt), which native code drives with the runtime's own keys and tickets. Nothing
// outside the runtime calls its members, so the stand-in has none.
package com.solmetro.gd.ndkproxy.auth.android;

public abstract class BBDAndroidAuthenticator {
}
