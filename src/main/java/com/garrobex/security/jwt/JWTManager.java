/*
 * Lazily creates a single JWTManager whose constructor builds a BBDJWTokenCallbackHandlerImpl.
 * Each EID token request is passed to that handler unchanged. The outcome arrives later through
 * the supplied callback, not as a return value.
 */
package com.garrobex.security.jwt;

import com.garrobex.security.jwt.ndkproxy.BBDJWTokenCallbackHandlerImpl;

/**
 * Provides functionality to request JWTokens
 */
public class JWTManager {
    /**
     * Token request status
     */
    public enum JWTStatus {
        /**
         * Declaration order matters because the handler maps the native int status by ordinal, so
         * 0 is OK and 6 is pending activation. Reordering or inserting constants changes how every
         * status is read.
         */
        BBDJWTStatusOK,
        BBDJWTStatusUnknownError,
        BBDJWTMTDNotEnabled,
        BBDJWTServerError,
        BBDJWTServerUnreachable,
        BBDJWTAuthFailure,
        BBDJWTPendingActivation
    }

    private static JWTManager instance = null;
    private BBDJWTokenCallbackHandlerImpl jwTokenCallbackHandler = null;

    private JWTManager() {
        this.jwTokenCallbackHandler = new BBDJWTokenCallbackHandlerImpl();
    }

    /**
     * Get singleton instance of JWTManager
     */
    public static JWTManager getInstance() {
        // The first call also triggers the handler's native initialization through its
        // constructor.
        if (instance == null) {
            instance = new JWTManager();
        }
        return instance;
    }


    public void getEIDToken(String clientId, String defaultRealmId, BBDJWTokenCallback callback, boolean allowOfflineToken, String idpToken, String nonceToken) {
        jwTokenCallbackHandler.requestEIDToken(clientId, defaultRealmId, callback, allowOfflineToken, idpToken, nonceToken);
    }
}
