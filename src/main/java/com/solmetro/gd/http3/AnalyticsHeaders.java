/*
 * Adds analytics headers on top of the maps built by RequestHeaders, choosing values by an integer
 * level read from the BlackberryAnalyticsCommon singleton on each call. Event methods switch on
 * getLogLevel and config methods on getThreshold, so event and config requests can use different
 * header sets. For levels 1 to 4 a level picks the correlation ID header name and the
 * Authorization prefix, and levels 2 to 4 also set a media type and a timestamp. Any other value
 * leaves the map as the parent or caller supplied it.
 */
package com.solmetro.gd.http3;

import com.garrobex.bis.core.BlackberryAnalyticsCommon;
import com.solmetro.gd.network.CorrelationId;
import com.solmetro.gd.network.RequestHeaders;

import java.util.HashMap;
import java.util.Map;

/**
 * Update http header with required parameters depending on analytics threshold.
 * Level 1 selects the Good headers, levels 2 to 4 the BlackBerry ones.
 */
public class AnalyticsHeaders extends RequestHeaders {

    @Override
    public HashMap getEventHeaders() {

        HashMap headers = super.getEventHeaders();

        // Level 2 gets the dynamics.2 media type and levels 3 and 4 share the .3 type; level 1 and
        // unknown values fall to default.
        switch (BlackberryAnalyticsCommon.getInstance().getLogLevel()) {
        case 2:
            headers.put("Content-Type", "application/vnd.bberry.analytics.events.dynamics.2");
            break;
        case 3:
        case 4:
            headers.put("Content-Type", "application/vnd.bbry.analytics.events.3");
            break;
        default:
            // Returning here skips the timestamp, so only levels 2 to 4 carry X-BBRY-Timestamp.
            return headers;
        }

        // Milliseconds since the epoch, taken when the headers are built rather than when the
        // request is sent.
        headers.put("X-BBRY-Timestamp", String.valueOf(System.currentTimeMillis()));

        return headers;
    }

    @Override
    public void addEventCorrelationId(Map headers) {
        int logLevel = BlackberryAnalyticsCommon.getInstance().getLogLevel();

        // Only the header name changes with the level; a fresh ID is generated per call, and
        // values outside 1 to 4 add no correlation header.
        switch (logLevel) {
        case 1:
            headers.put("X-Good-Correlation-ID", CorrelationId.generate());
            break;
        case 2:
        case 3:
        case 4:
            headers.put("X-BBRY-Correlation-ID", CorrelationId.generate());
            break;
        }

    }

    /**
     * Puts the Authorization header with the token prefix of the active level.
     * 
     * @param headers Map receiving the header.
     * @param gnpToken Token appended after the prefix.
     */
    @Override
    public void addEventAuthorization(Map headers, String gnpToken) {
        int logLevel = BlackberryAnalyticsCommon.getInstance().getLogLevel();

        // The prefix and token are joined with one space, so level 4 with token abc gives
        // "BBRY-JWT-Token abc"; unknown levels add no Authorization header.
        switch (logLevel) {
            case 1:
                headers.put("Authorization", "Good-GD-GNPToken " + gnpToken);
                break;
            case 2:
            case 3:
                headers.put("Authorization", "BBRY-GNP-Token " + gnpToken);
                break;
            case 4:
                headers.put("Authorization", "BBRY-JWT-Token " + gnpToken);
                break;
        }
    }

    @Override
    public HashMap getConfigHeaders() {

        HashMap headers = super.getConfigHeaders();

        // Config requests set Accept rather than Content-Type, and the case order here differs
        // from the event switch without changing the mapping.
        switch (BlackberryAnalyticsCommon.getInstance().getThreshold()) {
        case 3:
        case 4:
            headers.put("Accept", "application/vnd.bbry.analytics.settings.3");
            break;
        case 2:
            headers.put("Accept", "application/vnd.bberry.analytics.settings.dynamics.2");
            break;
        default:
            return headers;
        }
        headers.put("X-BBRY-Timestamp", String.valueOf(System.currentTimeMillis()));
        return headers;
    }

    @Override
    public void addConfigCorrelationId(Map headers) {
        int threshold = BlackberryAnalyticsCommon.getInstance().getThreshold();

        // Same name choice as the event version, but keyed on the threshold instead of the log
        // level.
        switch (threshold) {
        case 1:
            headers.put("X-Good-Correlation-ID", CorrelationId.generate());
            break;
        case 2:
        case 3:
        case 4:
            headers.put("X-BBRY-Correlation-ID", CorrelationId.generate());
            break;
        }
    }

    /**
     * Puts the Authorization header with the token prefix of the active level.
     * 
     * @param headers Map receiving the header.
     * @param gnpToken Token appended after the prefix.
     */
    @Override
    public void addConfigAuthorization(Map headers, String gnpToken) {
        int threshold = BlackberryAnalyticsCommon.getInstance().getThreshold();

        // Same prefixes as addEventAuthorization, chosen by the threshold.
        switch (threshold) {
            case 1:
                headers.put("Authorization", "Good-GD-GNPToken " + gnpToken);
                break;
            case 2:
            case 3:
                headers.put("Authorization", "BBRY-GNP-Token " + gnpToken);
                break;
            case 4:
                headers.put("Authorization", "BBRY-JWT-Token " + gnpToken);
                break;
        }
    }

}
