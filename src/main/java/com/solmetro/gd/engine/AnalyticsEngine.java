package com.solmetro.gd.engine;

import com.garrobex.analytics.analyticsengine.AnalyticsResponse;

/**
 * The engine that stores the app's analytics events and sends them to the server.
 */
public interface AnalyticsEngine {
    AnalyticsResponse recordEvent(String eventCode, String key, String event);

    void flush();

    void sendEvent(String tapId);
}
