package com.solmetro.gt.icc;

/**
 * Remembers the last ICC command this app sent to another app on the device.
 */
public final class IccCommandManager {
    private static final IccCommandManager INSTANCE = new IccCommandManager();
    private volatile IccCommand lastIntraCommandSent;

    private IccCommandManager() {}

    public static IccCommandManager getInstance() {
        return INSTANCE;
    }

    public void cacheIntraCommandSent(IccCommand command) {
        lastIntraCommandSent = command;
    }
}
