package com.solmetro.gd.file;

import java.net.URI;

/**
 * A file of the secure container: a java.io.File whose path names a file in the container.
 */
public class File extends java.io.File {

    /** A relative path names a file under the app's own storage, where the container's files live. */
    public File(String path) {
        super(GDFileSystem.containerPath(path));
    }

    public File(java.io.File parent, String child) {
        super(parent, child);
    }

    public File(String parent, String child) {
        super(parent, child);
    }

    public File(URI uri) {
        super(uri);
    }
}
