package requests;

import java.util.Locale;

/**
 * Body formats the launcher's servers speak. Serializers are registered per class and format.
 */
public enum ContentType {
    JSON("application/json"),
    UNKNOWN("text/plain");

    private final String mimeType;

    ContentType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    /**
     * Reads a Content-Type header value; parameters such as the charset are ignored.
     */
    public static ContentType fromString(String value) {
        if (value != null) {
            String mime = value.split(";")[0].trim().toLowerCase(Locale.US);
            for (ContentType type : values()) {
                if (type.mimeType.equals(mime)) {
                    return type;
                }
            }
        }
        return UNKNOWN;
    }
}
