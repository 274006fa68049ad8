// Stand-in for the secure container's native file system. The container's files live under the
// app's own storage (its files directory), where a relative path resolves. The stand-in stores
// files unencrypted, so a secure path's encrypted path is the path itself.
package com.solmetro.gd.file;

public final class GDFileSystem {
    private GDFileSystem() {}

    public static String getAbsoluteEncryptedPath(String securePath) {
        return new java.io.File(containerPath(securePath)).getAbsolutePath();
    }

    /** Where a container path lies: a relative path under the app's files directory. */
    public static String containerPath(String path) {
        android.content.Context context = com.solmetro.gt.context.GTBaseContext.getInstance().getApplicationContext();
        if (context == null || new java.io.File(path).isAbsolute()) {
            return path;
        }
        return new java.io.File(context.getFilesDir(), path).getPath();
    }
}
