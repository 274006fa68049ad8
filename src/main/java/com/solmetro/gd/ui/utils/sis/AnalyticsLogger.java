/*
 * Four logging calls, each taking a tag and a message: verbose, info, warning, and sensitiveI for
 * info messages marked sensitive.
 */
package com.solmetro.gd.ui.utils.sis;

/**
 * Log of the location-permission screens.
 */
public interface AnalyticsLogger {
    void v(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void sensitiveI(String tag, String message);
}
