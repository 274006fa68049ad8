// Stand-in for the app's JNI library behind SchemaManager.getValue()/getThatOnDemand() (database
// passphrase) and FileManager.methodOne()/methodTwo()/methodThree() (asset key, IV and salt). The
// values the library hides stay hidden: these are values of the stand-in's own making, of the sizes
// the callers need (AES key 16 bytes, IV 16 bytes).
package nativelib;

import java.nio.charset.StandardCharsets;

public final class NativeValues {
    private NativeValues() {
    }

    public static String databasePassphrase() {
        return "stand-in-database-passphrase";
    }

    public static String assetKey() {
        return "stand-in-key-016";
    }

    public static String assetIv() {
        return "stand-in-iv--016";
    }

    public static byte[] assetSalt() {
        return "stand-in-salt".getBytes(StandardCharsets.UTF_8);
    }
}
