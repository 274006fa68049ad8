/*
 * Implements FileFactory by wrapping the given filename in a ManagedFile, with no accessor lookup
 * and no file creation.
 */
package com.solmetro.gd.platform;

import com.solmetro.gd.file2.ManagedFile;
import com.solmetro.gd.file2.FileFactory;

public class ContainerFileSystemFactory implements FileFactory {
    @Override
    public ManagedFile create(String filename) {
        return new ManagedFile(filename);
    }
}
