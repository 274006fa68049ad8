// Stand-in for the secure container runtime's start-up state (native): whether this app serves
// ICC requests, which the runtime turns on once the app has set its service listener.
package com.solmetro.gt.ndkproxy;

public final class GTInit {
    private static volatile boolean iccServerEnabled;

    private GTInit() {}

    public static boolean isIccServerEnabled() {
        return iccServerEnabled;
    }

    public static void setIccServerEnabled(boolean enabled) {
        iccServerEnabled = enabled;
    }
}
