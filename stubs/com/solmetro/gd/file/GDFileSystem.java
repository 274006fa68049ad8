// Stand-in for the secure container's native file system. The stand-in stores files
// unencrypted, so a secure path's encrypted path is the path itself.
package com.solmetro.gd.file;

public final class GDFileSystem {
    private GDFileSystem() {}

    public static String getAbsoluteEncryptedPath(String securePath) {
        return new java.io.File(securePath).getAbsolutePath();
    }
}
