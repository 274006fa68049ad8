package com.solmetro.gd.safetynet;

/**
 * Factory of VerifyAppsChecker implementation.
 */
public interface VerifyAppsCheckerFactory {
    /**
     * Callers must pass the returned checker a Context through init before use.
     */
    VerifyAppsChecker create();
}
