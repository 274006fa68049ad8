package app.analytics;

/**
 * Kinds of analytics events the app records: a feature turned on or off, and an adoption event.
 */
public enum AnalyticsEventType {
    FEATURE_ACTIVE,
    FEATURE_INACTIVE,
    ADOPTION_EVENT
}
