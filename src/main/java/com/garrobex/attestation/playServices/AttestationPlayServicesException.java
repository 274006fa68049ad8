/*
 * Reports an attestation failure as a checked exception that carries an error category, a numeric
 * code and a reason string, all fixed at construction.
 */
package com.garrobex.attestation.playServices;

import com.garrobex.attestation.ErrorType;

import java.util.Locale;

public class AttestationPlayServicesException extends Exception {
    private final ErrorType errorType;
    private final int code;
    private final String reason;

    /**
     * No message is passed to Exception, so getMessage returns null; the details are in the three
     * fields and in toString.
     */
    public AttestationPlayServicesException(ErrorType errorType, int code, String reason) {
        this.errorType = errorType;
        this.code = code;
        this.reason = reason;
    }

    public int getCode() {
        return code;
    }

    public ErrorType getErrorType() {
        return errorType;
    }

    public String getReason() {
        return reason;
    }

    @Override
    public String toString() {
        // Prints the error category as its enum name, lowercased with the device's default locale.
        return "AttestationPlayServicesException{" +
                "code=" + code +
                ", reason='" + reason + '\'' +
                ", errorType='" + errorType.name().toLowerCase(Locale.getDefault()) + '\'' +
                '}';
    }
}
