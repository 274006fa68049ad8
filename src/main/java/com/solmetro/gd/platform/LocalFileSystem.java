/*
 * Implements FileAccessor on the com.solmetro.gd.file File, FileInputStream and FileOutputStream
 * types, with the same method set as the container accessor. Files made by either createFile
 * method are the ones openOutputStream(File, boolean) accepts, so callers should get their File
 * objects here. Each call builds a new object, and nothing is shared between calls.
 */
package com.solmetro.gd.platform;

import com.solmetro.gd.file.FileInputStream;
import com.solmetro.gd.file.FileOutputStream;
import com.solmetro.gd.file2.FileAccessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * FileAccessor built on the com.solmetro.gd.file types, so those names are written fully qualified.
 */
public class LocalFileSystem implements FileAccessor {
    /**
     * The name goes straight to FileOutputStream, so this path needs no File object from
     * createFile.
     */
    @Override
    public OutputStream openOutputStream(String name) throws FileNotFoundException {
        return new FileOutputStream(name);
    }

    @Override
    public File createFile(File dir, String name) {
        return new com.solmetro.gd.file.File(dir, name);
    }

    @Override
    public File createFile(String name) {
        return new com.solmetro.gd.file.File(name);
    }

    /**
     * Unlike openOutputStream(File, boolean), this takes the File without a cast.
     */
    @Override
    public InputStream openInputStream(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public InputStream openInputStream(String name) throws FileNotFoundException {
        return new FileInputStream(name);
    }

    @Override
    public OutputStream openOutputStream(File file, boolean append) throws FileNotFoundException {
        // This cast needs a com.solmetro.gd.file.File, such as one from createFile; a plain
        // java.io.File throws ClassCastException.
        return new FileOutputStream((com.solmetro.gd.file.File) file, append);
    }

    @Override
    public String getRootPath() {
        return File.separator;
    }
}
