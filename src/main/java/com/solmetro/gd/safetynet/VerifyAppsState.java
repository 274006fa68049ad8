package com.solmetro.gd.safetynet;

/**
 * Possible states returned by a VerifyAppsChecker.
 */
public enum VerifyAppsState {

    /**
     * Initial state of the VerifyAppsChecker
     */
    INITIAL_STATE(0),

    /**
     * Device does not have VerifyApps enabled
     */
    DISABLED(1),

    /**
     * Device VerifyApps is enabled
     */
    ENABLED(2),

    /**
     * Device does not support the VerifyApps API
     */
    UNSUPPORTED_DEVICE(3);

    /**
     * Codes are set explicitly instead of using ordinal(), so reordering constants keeps values 0
     * to 3.
     */
    private int code;

    VerifyAppsState(int code) {
        this.code = code;
    }

    /**
     * Return integer value of current state.
     * @return Integer code
     */
    public int getCode() {
        return code;
    }
}
