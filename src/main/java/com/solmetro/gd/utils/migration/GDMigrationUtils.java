/*
 * Thin wrapper over native migration calls: it checks an auth key through MigrationNative and
 * signals a migration start for a package and app name.
 */
package com.solmetro.gd.utils.migration;

import com.solmetro.gd.ndkproxy.GDLog;

public class GDMigrationUtils {

    /**
     * Any exception thrown during validation is logged and turned into false, so callers always
     * get a boolean back.
     */
    public static boolean isAuthKeyValid(byte[] authKey) {
        try {
            return validateAuthKey(authKey);
        } catch (Exception ex) {
            GDLog.DBGPRINTF(12, "GDMigrationUtils isAuthKeyValid", ex);
            return false;
        }
    }

    public static void signalMigrationStart(String packageName, String appName) {
        signalMigration(packageName, appName);
    }

    static native boolean startMigration(byte[] authKey, String packageName);

    private static boolean validateAuthKey(byte[] authKey) { return MigrationNative.validateAuthKey(authKey); }

    private static native void signalMigration(String packageName, String appName);
}
