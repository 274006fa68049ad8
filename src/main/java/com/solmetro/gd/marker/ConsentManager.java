package com.solmetro.gd.marker;

import com.garrobex.bis.core.SIS.BISPreUnlockStorage.BISPreUnlockStorageManager;
import com.solmetro.gd.services.ServiceRegistry;

/**
 * The user's consent to analytics, kept in the pre-unlock storage under "ConsentGiven"; requests
 * to the routing service are allowed only with consent.
 */
public final class ConsentManager {
    private static final ConsentManager INSTANCE = new ConsentManager();
    private volatile boolean consentGiven;

    public static ConsentManager getInstance() {
        return INSTANCE;
    }

    public boolean isConsentGiven() {
        return consentGiven;
    }

    public boolean isRequestAllowed() {
        return consentGiven;
    }

    /** Re-reads the stored consent after the services changed. */
    public void onServiceUpdate() {
        BISPreUnlockStorageManager storage = ServiceRegistry.getPreUnlockStorage();
        consentGiven = storage != null && storage.getBoolean("ConsentGiven");
    }
}
