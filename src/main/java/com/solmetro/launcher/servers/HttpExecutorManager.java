/*
 * Lazily created singleton that owns two request executors and routes each request spec to one of
 * them. The client executor's peer-certificate verification follows an entitlement that is read at
 * construction, and the executor is rebuilt whenever that entitlement changes through the listener
 * callback. The executor for the one service id checked in sendRequest is built once with
 * verification on and is never rebuilt. sendRequest wraps the spec, callback and retry policy in a
 * RequestEnvelope and passes it to the chosen executor's run2.
 */
package com.solmetro.launcher.servers;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import com.solmetro.gd.net.GDHttpClient;
import com.solmetro.launcher.backoff.RetryPolicy;
import com.solmetro.launcher.entitlement.EntitlementManager;
import com.solmetro.launcher.http.AsyncRequestExecutor;
import com.solmetro.launcher.request.HttpRequestStrategy;
import com.solmetro.launcher.request.RequestTask;
import com.solmetro.launcher.api.ResponseCallback;
import com.solmetro.launcher.util.Logger;
import requests.RequestEnvelope;
import requests.RequestSpec;

public class HttpExecutorManager implements EntitlementManager.EntitlementListener {

    private EntitlementManager config;
    private RequestTask clientExecutor;
    private RequestTask uemExecutor;

    /**
     * Registers itself as a listener first, then builds both executors, passing the verification
     * flag to setRunning as well.
     */
    private HttpExecutorManager(final EntitlementManager cm) {
        config = cm;
        cm.addListener(this);
        boolean peerCheckEnabled = isCertValidationEnabled();

        Logger.debug(this, "constructor: creating RequestExecutor with peerVerification " + peerCheckEnabled);
        clientExecutor = createExecutor(peerCheckEnabled);
        clientExecutor.setRunning(peerCheckEnabled);

        uemExecutor = createUemExecutor(true);
        uemExecutor.setRunning(true);

        Logger.debug(this, "peer certificate UserEntitlementValuesFromServer: " + config.entitlements.toString());
    }

    private RequestTask createExecutor(boolean isCertValidationEnabled) {
        Logger.debug(this, "createExecutor: creating RequestExecutor with peerVerification " + isCertValidationEnabled);
        return new AsyncRequestExecutor(createClient(isCertValidationEnabled), new HttpRequestStrategy());
    }

    /**
     * The instance is created on the first getInstance call, and JVM class initialization makes
     * that creation happen once across threads.
     */
    private abstract static class HttpExecutorManagerHolder {
        private static final HttpExecutorManager instance = new HttpExecutorManager(EntitlementManager.getInstance());
    }
    
    public static HttpExecutorManager getInstance() {
        return HttpExecutorManagerHolder.instance;
    }

    /**
     * Sets 60000 ms, that is 60 seconds, for both connecting and waiting on socket reads, and
     * turns on stale-connection checks before a pooled connection is reused.
     */
    private void applyTimeouts(HttpParams params) {
        HttpConnectionParams.setConnectionTimeout(params, 60000);
        HttpConnectionParams.setSoTimeout(params, 60000);
        HttpConnectionParams.setStaleCheckingEnabled(params, true);
    }

    private GDHttpClient createClient(boolean peerVerification) {
        GDHttpClient httpClient = new GDHttpClient();
        if (peerVerification) {
            Logger.debug(this, "Peer Verification Enabled");
        } else {
            Logger.debug(this, "Peer Verification Disabled");
            // Verification stays on unless the flag is false.
            httpClient.disablePeerVerification();
        }
        applyTimeouts(httpClient.getParams());
        return httpClient;
    }

    private boolean isCertValidationEnabled() {
        return config.isEntitledFor("com.garrobex.feature.validatebemscertificate");
    }

    /**
     * Currently differs from createExecutor only in its extra log line.
     */
    private RequestTask createUemExecutor(boolean isCertValidationEnabled) {
        Logger.debug(this, "createUemExecutor");
        return createExecutor(isCertValidationEnabled);
    }

    @Override
    public void onEntitlementChanged(String key, boolean isEnabled) {
        if (key.equals("com.garrobex.feature.validatebemscertificate")) {
            // Replaces the executor object, so only sendRequest calls made after this use the new
            // verification setting; other entitlement keys are ignored.
            clientExecutor = createExecutor(isEnabled);
            clientExecutor.setRunning(isEnabled);
        }
    }

    public void sendRequest(RequestSpec request, RetryPolicy policy, ResponseCallback client) {
        RequestTask requestExecutor;
        // Calling equals on the literal avoids a NullPointerException when the service is null.
        if ("com.garrobex.gdservice.appstore".equals(request.getService())) {
            requestExecutor = uemExecutor;
        } else {
            requestExecutor = clientExecutor;
        }

        Logger.debug(this, "peer certificate verify: " + requestExecutor.getRunning() + " Request: " + request.getService() + request.getPath());
        requestExecutor.run2(new RequestEnvelope(request, client, policy));
    }

}
