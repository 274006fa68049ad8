// Stand-in for the secure container runtime's persistent cookie store (kept in the container's
// secure storage). Hands on to Apache HttpClient's in-memory BasicCookieStore, one per process.
package com.solmetro.gd.apachehttp.impl.client;

import org.apache.http.impl.client.BasicCookieStore;

public class GDPersistentCookieStore extends BasicCookieStore {
    private static final GDPersistentCookieStore INSTANCE = new GDPersistentCookieStore();

    public static GDPersistentCookieStore getInstance() {
        return INSTANCE;
    }
}
