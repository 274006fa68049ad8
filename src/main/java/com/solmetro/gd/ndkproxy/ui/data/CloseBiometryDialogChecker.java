package com.solmetro.gd.ndkproxy.ui.data;

/**
 * <pre>
 * Checks user interaction with an application to decide whether the biometry dialog
 *  needs to be closed.
 *  </pre>
 */

public interface CloseBiometryDialogChecker {
    void activate();
    void deactivate();
    /**
     * Kept apart from deactivate(), so state can be reset without switching the checker off.
     */
    void resetState();
    boolean needToCloseBiometryDialog();
}
