package com.garrobex.security.jwt;

/**
 * Receives the result of a JWToken request made through {@link JWTManager#getEIDToken}.
 */
public interface BBDJWTokenCallback {
    /**
     * @param token  the token, when the status is OK
     * @param status the request status
     * @param error  the error code that came with the status
     */
    void BBDJWTCallback(String token, JWTManager.JWTStatus status, int error);
}
