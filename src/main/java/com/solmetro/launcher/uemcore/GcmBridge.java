/*
 * Package-level wrapper that forwards token requests and token registration to the shared
 * GcmRegistrar instance, relaying the token back through the caller's callback.
 */
package com.solmetro.launcher.uemcore;

class GcmBridge {
    static void requestAuthToken(final TokenCallback callback) {
        GcmRegistrar.getInstance().requestToken(new TokenCallback() {
            @Override
            public void onToken(String authToken) {
                callback.onToken(authToken);
            }
        });
    }

    static void registerToken(final String deviceToken, final String appId) {
        GcmRegistrar.getInstance().registerForGcm(deviceToken, appId);
    }
}
