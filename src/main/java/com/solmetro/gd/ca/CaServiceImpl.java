package com.solmetro.gd.ca;

/**
 * The continuous-authentication service of the risk engine; refreshed when the risk service
 * asks the app to act.
 */
public final class CaServiceImpl {
    private static final CaServiceImpl INSTANCE = new CaServiceImpl();
    private long lastRefresh;

    public static CaServiceImpl getInstance() {
        return INSTANCE;
    }

    public synchronized void refresh() {
        lastRefresh = System.currentTimeMillis();
    }
}
