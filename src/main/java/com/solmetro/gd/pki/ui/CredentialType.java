/*
 * Credential types with the fixed int codes the UI passes to and from PKINative. from finds the
 * matching constant with a linear search over values(). When no constant matches, it logs the
 * value and throws IllegalArgumentException; for example, from(3) returns UserCertificate and
 * from(7) throws.
 */
package com.solmetro.gd.pki.ui;

import com.solmetro.gd.ndkproxy.GDLog;

public enum CredentialType {
    Unknown(0),
    AppBased(1),
    DeviceKeystore(2),
    UserCertificate (3),
    AssistedSCEP (4),
    Entrust (5),
    PKIConnector (6);

    /**
     * The code passed to native calls, which may differ from the constant's ordinal.
     */
    private final int value;
    CredentialType(int value) {
        this.value = value;
    }

    public static CredentialType from(int value) {
        CredentialType credentialType = null;
        CredentialType[] values = CredentialType.values();
        for (CredentialType type: values) {
            if (type.getValue() == value) {
                credentialType = type;
                break;
            }
        }
        if (credentialType == null) {
            GDLog.DBGPRINTF(12, "Cannot find type with value " + value + "\n");
            throw new IllegalArgumentException("Cannot find type with value " + value);
        }
        return credentialType;
    }

    public int getValue() {
        return this.value;
    }
}
