package com.solmetro.gt.ndkproxy.icc.migration;

/** Told that the auth delegate answered with a migrated container: the app should migrate. */
public interface AuthDelegationMigrationListener {
    void shouldStartMigration(byte[] authKey, String migrationEnrolAddress);
}
