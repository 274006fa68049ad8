// Stand-in for the secure container runtime's native crypto: random bytes come from the
// platform's SecureRandom.
package com.solmetro.gt.ndkproxy.crypto;

import java.security.SecureRandom;

public final class GTCrypto {
    private static final SecureRandom RANDOM = new SecureRandom();

    private GTCrypto() {}

    public static byte[] getRandomStringBase64(int length) {
        byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
