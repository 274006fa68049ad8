/*
 * Pairs each token request with its callback. requestEIDToken stores the callback in a static map
 * under a new counter value and passes that value to the native call as token_id. callbackCentral,
 * marked for native use, looks the callback up by token_id, converts the status, invokes it and
 * then removes the entry. Counter and map are static, so ids keep rising across all handler
 * instances.
 */
package com.garrobex.security.jwt.ndkproxy;

import com.garrobex.security.jwt.BBDJWTokenCallback;
import com.garrobex.security.jwt.JWTManager;
import com.solmetro.gd.utils.GDNativeUsage;

import java.util.HashMap;

/**
 * The delegation handler for JWToken requests
 */
public class BBDJWTokenCallbackHandlerImpl {
    static Integer requestCounter = 0;
    static HashMap pendingCallbacks = new HashMap();

    public BBDJWTokenCallbackHandlerImpl() {
        ndkInit();
    }

    /**
     * Request a JWToken; the callback is invoked with the result
     */
    public void requestEIDToken(String clientId, String defaultRealmId, BBDJWTokenCallback callback, boolean allowOfflineToken, String idpToken, String nonceToken) {
        // The counter starts at 0 and is incremented before use, so the first id is 1.
        requestCounter = requestCounter + 1;
        pendingCallbacks.put(requestCounter, callback);
        ndkGetEIDToken(clientId, defaultRealmId, requestCounter, allowOfflineToken, idpToken, nonceToken);
    }

    @GDNativeUsage
    private void callbackCentral(String token, int status, int error, int token_id) {
        // The int token_id autoboxes to an Integer and matches the stored key by value. An unknown
        // or already removed id gives null, and the result is dropped.
        final BBDJWTokenCallback callback = (BBDJWTokenCallback) pendingCallbacks.get(token_id);
        if (callback != null) {
            JWTManager.JWTStatus jwtStatus = JWTManager.JWTStatus.BBDJWTStatusUnknownError;
            try {
                // The status is used as an ordinal, so 3 becomes BBDJWTServerError. Negative
                // values, or values of 7 and above, throw and fall back to
                // BBDJWTStatusUnknownError.
                jwtStatus = JWTManager.JWTStatus.values()[status];
            } catch (Exception e) {
                jwtStatus = JWTManager.JWTStatus.BBDJWTStatusUnknownError;
            }
            callback.BBDJWTCallback(token, jwtStatus, error);
            // Removal happens only after the callback returns, so if the callback throws, the
            // entry stays in the map.
            pendingCallbacks.remove(token_id);
        }
    }

    private void ndkInit() { JWTNative.ndkInit(); }

    private void ndkGetEIDToken(String clientId, String defaultRealmId, int token_id, boolean allowOfflineToken, String idpToken, String nonceToken) { JWTNative.getEIDToken(this, clientId, defaultRealmId, token_id, allowOfflineToken, idpToken, nonceToken); }
}
