// Stand-in for the secure container runtime's provisioning states (the native provisioning
// machine reports them as integers, in this order). Only the runtime drives provisioning.
package com.solmetro.gd.ndkproxy;

public enum PMState {
    EPM_STATUS_IDLE,
    EPM_STATUS_STARTED,
    EPM_STATUS_CONNECTING,
    EPM_STATUS_AUTHENTICATING,
    EPM_STATUS_KEYS_GENERATED,
    EPM_STATUS_CERTIFICATE_RECEIVED,
    EPM_STATUS_CONTAINER_CREATED,
    EPM_STATUS_POLICY_REQUESTED,
    EPM_STATUS_POLICY_SET_COMPLETE;

    public static PMState convertFromIntegerValue(int value) {
        PMState[] states = values();
        return value >= 0 && value < states.length ? states[value] : EPM_STATUS_IDLE;
    }
}
