package com.solmetro.gd.cookie;

import com.solmetro.gd.cookie2.SharedCookieStore;

/**
 * Provides the shared instance of a CookieStore.
 */
public abstract class CookieStoreHolder {
    /**
     * Delegates to SharedCookieStore; this class keeps no state of its own.
     */
    public static CookieStore getCookieStore() {
        return SharedCookieStore.getInstance();
    }
}
