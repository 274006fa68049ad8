/*
 * Collects the settings that RequestExecutor reads: two verification flags, and a map of named
 * options that applyOptions later translates for the adapter. Each option uses a fixed string key,
 * so a later put for the same key replaces the earlier value.
 */
package com.solmetro.gd.request;

import java.util.HashMap;

import okhttp3.Interceptor;

public class RequestOptions {

    private boolean peerVerificationDisabled = false;
    private boolean hostVerificationDisabled = false;
    private HashMap options = new HashMap();

    public void disablePeerVerification() { peerVerificationDisabled = true; }

    public HashMap getOptions() { return options; }

    public void disableHostVerification() { hostVerificationDisabled = true; }

    /**
     * Stores the chain's connect timeout in milliseconds. Because this is called for each
     * intercepted request, the map holds the latest chain's value.
     */
    public void setConnectTimeout(Interceptor.Chain chain) { options.put("connect-timeout", chain.connectTimeoutMillis()); }

    public void setHandleRedirect(boolean handleRedirect) { options.put("handle-redirect", handleRedirect); }

    public boolean isHostVerificationDisabled() {
        return hostVerificationDisabled;
    }

    public boolean isPeerVerificationDisabled() {
        return peerVerificationDisabled;
    }


}
