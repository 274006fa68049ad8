// Stand-in for the secure container runtime's native key-migration routines (GDMigrationUtils'
// native methods). The runtime holds this container's authentication key (random, one per
// process); a key handed in is valid when it is that key.
package com.solmetro.gd.utils.migration;

import com.solmetro.gt.ndkproxy.crypto.GTCrypto;

import java.util.Arrays;

public final class MigrationNative {
    private static final byte[] AUTH_KEY = GTCrypto.getRandomStringBase64(32);

    private MigrationNative() {}

    /** The container's authentication key, as the runtime hands it to a migrating app. */
    public static byte[] authKey() {
        return AUTH_KEY.clone();
    }

    static boolean validateAuthKey(byte[] authKey) {
        return authKey != null && Arrays.equals(authKey, AUTH_KEY);
    }
}
