/*
 * Lazily created singleton expiration source that derives its badge status and profile assignment
 * from a single counter.
 */
package com.solmetro.launcher.expiration;

import status.BadgeStatus;

public class CounterExpirationStatusSource extends ExpirationStatusSource {

    private static CounterExpirationStatusSource instance;

    private int count = 0;

    public static CounterExpirationStatusSource getInstance() {
        if (instance == null)
            instance = new CounterExpirationStatusSource();

        return instance;
    }

    @Override
    public BadgeStatus getStatus() {
        // Counts 1 through 30 give MEDIUM, so 1 and 30 both do; zero, negatives and anything above
        // 30 give NONE.
        if ((count > 0) && (count <= 30)) {
            return BadgeStatus.MEDIUM;
        }
        return BadgeStatus.NONE;
    }

    @Override
    public boolean hasAssignedProfiles() {
        return count > 0;
    }
}
