/*
 * Builds GD File objects for each java.io.File constructor form, so callers that hold an
 * IFileFactory get GD-backed files while still typing them as java.io.File.
 */
package com.solmetro.gd.internal;

import com.solmetro.gd.file.File;

import java.net.URI;

/**
 * A factory class to use the GD File implementation instead of java one
 */
public class GDFileFactory implements IFileFactory<File>
{

    @Override
    public java.io.File createFile(String path) {
        return new File(path);
    }

    @Override
    public java.io.File createFile(java.io.File parent, String child) {
        return new File(parent, child);
    }

    @Override
    public java.io.File createFile(String parent, String child) {
        return new File(parent, child);
    }

    @Override
    public java.io.File createFile(URI uri) {
        return new File(uri);
    }

    /**
     * Returns an array of nulls of the given length, and a negative length throws
     * NegativeArraySizeException.
     */
    @Override
    public File[] createFileArray(int length) {
        return new File[length];
    }
}
