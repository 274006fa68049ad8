/*
 * Defines the result codes that analytics calls return. Each value pairs a fixed number with a
 * readable message that callers can log or compare. Failure codes run consecutively from 2000 to
 * 2013, and success uses the separate code 2099.
 */
package com.garrobex.analytics.analyticsengine;

/**
 * Specifies possible responses from Analytics Library.
 */

public enum AnalyticsResponse {
    ANALYTICS_NOT_INITIALIZED(2000, "Analytics not initialized, please check API document."),
    ANALYTICS_DISABLED(2001, "Analytics not enabled, please check with admin."),
    INVALID_EVENT(2002, "Event is not supported by this API. Please check for Analytics updates."),
    LIMIT_EXCEEDED(2003, "Maximum 50 characters allowed, please try to enter within limit."),
    INVALID_FEATURE_NAME(2004, "Invalid Feature name, it should not be empty or null."),
    INVALID_EVENT_VALUE(2005, "Invalid Event value, it should not be empty or null."),
    INVALID_EVENT_KEY(2006, "Invalid Event key, it should not be empty or null."),
    INACTIVE_APP_STATE(2007, "Application is not active, unable to store events now."),
    FEATURE_NOT_FOUND(2008, "Corresponding active feature not found or already recorded."),
    FEATURE_UNAVAILABLE(2009, "This feature is unavailable for this version. It will be available in future release."),
    UNKNOWN_API_VERSION(2010, "Unknown API version."),
    BIS_DISABLED(2011, "BIS entitlement is not enabled, please check with admin."),
    CA_PARTICIPATION_DISABLED(2012, "Continuous auth participation is not enabled, please check with admin."),
    BIS_BB_PERSONA_METADATA_DISABLED(2013, "Blackberry Persona metadata not available in com.garrobex.dynamics.settings.json file or disabled."),
    RECORD_SUCCESS(2099, "Event recorded successfully.");

    /**
     * Set once per constant. Only RECORD_SUCCESS falls outside the consecutive 2000 to 2013
     * failure range.
     */
    private final int code;
    private final String description;

    AnalyticsResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    //This method returns detail of return code.
    public String getDescription() {
        return description;
    }


    //This method returns code of return result.
     public int getCode() {
         return code;
     }


    //This method returns String of AnalyticsResponse.
     @Override
     public String toString() {
         // Produces a log-friendly line; for example LIMIT_EXCEEDED renders as "Response code :
         // 2003 Description : Maximum 50 characters allowed, please try to enter within limit."
         return "Response code : " + code + " Description : " +description;
     }

}
