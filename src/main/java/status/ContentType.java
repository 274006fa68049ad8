package status;

/**
 * What the launcher button's badge reports.
 */
public enum ContentType {
    CERTIFICATE_STATUS
}
