package com.solmetro.gt.icc;

/**
 * The app's entry to inter-container communication; ICCControllerFactory hands out the one in use.
 */
public interface ICCController {
    /** Which app should be in the foreground after a request or reply (same order as GDICCForegroundOptions). */
    enum ForegroundOption {
        PreferMeInForeground,
        PreferPeerInForeground,
        NoForegroundPreference;

        /** Unknown ordinals give NoForegroundPreference. */
        public static ForegroundOption createFromOrdinal(int ordinal) {
            ForegroundOption[] values = values();
            return (ordinal >= 0 && ordinal < values.length) ? values[ordinal] : NoForegroundPreference;
        }
    }

    void addIccManagerStateListener(IccManagerStateListener listener);

    void removeIccManagerStateListener(IccManagerStateListener listener);
}
