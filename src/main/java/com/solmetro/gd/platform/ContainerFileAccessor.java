/*
 * Implements FileAccessor by handing every file and stream request to the MgmtContainerFile,
 * MgmtContainerFileInputStream and MgmtContainerFileOutputStream types, so code that goes through
 * this accessor gets those types instead of the plain java.io ones. No method holds state; each
 * call only builds a new object from its arguments.
 */
package com.solmetro.gd.platform;

import com.solmetro.gd.file2.FileAccessor;
import com.solmetro.gd.internal.MgmtContainerFile;
import com.solmetro.gd.internal.MgmtContainerFileInputStream;
import com.solmetro.gd.internal.MgmtContainerFileOutputStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class ContainerFileAccessor implements FileAccessor {
    @Override
    public OutputStream openOutputStream(String name) throws FileNotFoundException {
        return new MgmtContainerFileOutputStream(name);
    }

    @Override
    public File createFile(File dir, String name) {
        return new MgmtContainerFile(dir, name);
    }

    @Override
    public File createFile(String name) {
        return new MgmtContainerFile(name);
    }

    @Override
    public InputStream openInputStream(File file) throws FileNotFoundException {
        return new MgmtContainerFileInputStream(file);
    }

    @Override
    public InputStream openInputStream(String name) throws FileNotFoundException {
        return new MgmtContainerFileInputStream(name);
    }

    /**
     * The File and the append flag are handed unchanged to the MgmtContainerFileOutputStream
     * constructor.
     */
    @Override
    public OutputStream openOutputStream(File file, boolean append) throws FileNotFoundException {
        return new MgmtContainerFileOutputStream(file, append);
    }

    /**
     * The root is just the platform separator, for example "/" on Android.
     */
    @Override
    public String getRootPath() {
        return File.separator;
    }
}
