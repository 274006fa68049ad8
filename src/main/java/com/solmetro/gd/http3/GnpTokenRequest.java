/*
 * Request task that ties GNP token use to the request lifecycle. Before each request is prepared
 * it asks the token manager for a token keyed by the request's identifier, unless the current
 * policy disables tokens. When the base class reports that all requests are done, it asks the
 * manager to release the token, passing false.
 */
package com.solmetro.gd.http3;

import com.solmetro.gd.analytics.AnalyticsManager;
import com.solmetro.gd.file2.RequestSource;
import com.solmetro.gd.lifecycle.Connection;
import com.solmetro.gd.lifecycle.LifecycleListener;
import com.solmetro.gd.logging2.AnalyticsLog;
import com.solmetro.gd.network.AnalyticsRequest;
import com.solmetro.gd.network.RequestTask;
import com.solmetro.gd.services.PolicyHolder;

public class GnpTokenRequest extends RequestTask {
    private final Class logClass = getClass();
    /**
     * Read once per instance, so a manager swapped into the singleton later is not seen by this
     * task.
     */
    private GnpTokenManager tokenManager = AnalyticsManager
            .getInstance().getTokenManager();

    public GnpTokenRequest(RequestSource source, Connection connection,
            LifecycleListener listener) {
        super(source, connection, listener);

    }

    @Override
    protected void onAllRequestsCompleted() {
        AnalyticsLog
                .logVerbose(
                        logClass,
                        "All GET CONFIG/POST HISTORICAL requests completed, try to release GNP Token, if applicable");
        tokenManager.releaseToken(false);
    }

    @Override
    protected void prepareRequest(AnalyticsRequest request) {
        // The policy is read on every request, so a change applies from the next prepared request.
        if (!PolicyHolder.getPolicy().isTokenDisabled()) {
            tokenManager.acquireToken(request.getIdentifier());
        }

    }

}
