/*
 * Chooses the expiration source by feature flag: the shared counter singleton, or a new
 * credentials source on each call.
 */
package com.solmetro.launcher.expiration;

import features.FeatureFlags;

public abstract class ExpirationStatusSourceFactory {
    public static ExpirationStatusSource create() {
        if (FeatureFlags.useCounterSource)
            return CounterExpirationStatusSource.getInstance();
        else
            return new CredentialsExpirationStatusSource();
    }
}
