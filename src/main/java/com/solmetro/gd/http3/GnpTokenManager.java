package com.solmetro.gd.http3;

import com.solmetro.gd.analytics.AnalyticsManager;
import com.solmetro.gd.services.ConfigHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the GNP (push) token while analytics requests need it: the first request that acquires
 * it opens the push channel, the release when they are done closes it.
 */
public class GnpTokenManager {
    private final Set<String> holders = new HashSet<>();
    private String token;

    public synchronized void acquireToken(String requestId) {
        boolean first = holders.isEmpty();
        holders.add(requestId);
        if (first && token == null) {
            AnalyticsManager.getInstance().generatePushToken(0, new ConfigHandler.ValueSetter() {
                @Override
                public void setName(String name) {
                    synchronized (GnpTokenManager.this) {
                        token = name;
                    }
                }

                @Override
                public void setCount(int errorCode) {
                    synchronized (GnpTokenManager.this) {
                        token = null;
                    }
                }
            });
        }
    }

    /** Called when the requests are done; force also closes a channel whose token is pending. */
    public synchronized void releaseToken(boolean force) {
        holders.clear();
        if (token != null || force) {
            token = null;
            AnalyticsManager.getInstance().closePushChannel();
        }
    }

    public synchronized String getToken() {
        return token;
    }
}
