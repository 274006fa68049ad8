package com.solmetro.gt.ndkproxy.icc.migration;

/** Decides what an auth delegation answer from a migrated container leads to. */
public interface AuthDelMigrationResponseHandler {
    enum ACTION_ON_RESPONSE {
        LOCK,
        MIGRATE,
        AUTHENTICATE
    }

    ACTION_ON_RESPONSE onMigrationResponse(byte[] authKey);
}
