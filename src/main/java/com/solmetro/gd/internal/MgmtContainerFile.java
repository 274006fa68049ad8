/*
 * A java.io.File subtype for files of the management container; every constructor hands its
 * arguments to java.io.File unchanged, so no path is rewritten.
 */
package com.solmetro.gd.internal;

import java.io.File;
import java.net.URI;

/**
 * A file of the management container.
 */
public class MgmtContainerFile extends File {

    public MgmtContainerFile(String path) {
        super(path);
    }

    public MgmtContainerFile(File parent, String child) {
        super(parent, child);
    }

    public MgmtContainerFile(String parent, String child) {
        super(parent, child);
    }

    public MgmtContainerFile(URI uri) {
        super(uri);
    }
}
