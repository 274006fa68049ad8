package status;

import java.util.Locale;

/**
 * Badge severity, in increasing order: callers compare ordinals, so keep the order.
 */
public enum BadgeStatus {
    NONE,
    LOW,
    MEDIUM,
    HIGH,
    CRITICAL,
    UNKNOWN;

    /**
     * Lower-case word for use inside a sentence, e.g. "medium".
     */
    public String getText() {
        return name().toLowerCase(Locale.US);
    }

    /**
     * Capitalised word for use on its own, e.g. "Medium".
     */
    public String getLabel() {
        String text = getText();
        return text.substring(0, 1).toUpperCase(Locale.US) + text.substring(1);
    }
}
