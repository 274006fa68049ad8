package features;

/**
 * Switches for test set-ups.
 */
public abstract class FeatureFlags {
    /**
     * When true, the certificate expiry badge follows the counter source instead of the
     * container's credential profiles.
     */
    public static boolean useCounterSource = false;
}
