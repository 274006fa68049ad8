// Stand-in for the secure container runtime's HTTP client (requests through the container's
// secure tunnel). Hands on to the served Apache HttpClient 4.5 with direct connections; its
// cookies go to the container's persistent cookie store.
package com.solmetro.gd.net;

import com.solmetro.gd.apachehttp.impl.client.GDPersistentCookieStore;

import org.apache.http.impl.client.DefaultHttpClient;

public class GDHttpClient extends DefaultHttpClient {
    private boolean hostVerification = true;
    private boolean peerVerification = true;

    public GDHttpClient() {
        super();
        setCookieStore(GDPersistentCookieStore.getInstance());
    }

    public void disableHostVerification() {
        hostVerification = false;
    }

    public void disablePeerVerification() {
        peerVerification = false;
    }
}
