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
    private boolean failed;

    public synchronized void acquireToken(String requestId) {
        boolean first = holders.isEmpty();
        holders.add(requestId);
        if (first && token == null) {
            failed = false;
            AnalyticsManager.getInstance().generatePushToken(0, new ConfigHandler.ValueSetter() {
                @Override
                public void onTokenReceived(String pushToken) {
                    synchronized (GnpTokenManager.this) {
                        token = pushToken;
                        GnpTokenManager.this.notifyAll();
                    }
                }

                @Override
                public void onTokenFailed(int errorCode) {
                    synchronized (GnpTokenManager.this) {
                        token = null;
                        failed = true;
                        GnpTokenManager.this.notifyAll();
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

    /**
     * The token for a request about to be sent: while a request holds the token and the channel
     * has neither given one nor failed, waits up to timeoutMillis. Null when none is held.
     */
    public synchronized String awaitToken(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!holders.isEmpty() && token == null && !failed) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                break;
            }
            wait(left);
        }
        return token;
    }
}
