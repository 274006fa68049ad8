package com.solmetro.gd.file2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ManagedFile gets its accessor from ServiceRegistry and uses both forms: it reads and writes text
 * by absolute path string but opens streams by File, so both forms must reach the same file.
 * ManagedFile never passes a null parent to createFile(File, String).
 */
public interface FileAccessor {

    String getRootPath();

    /**
     * Creates a file using the provided file path.
     *
     * @param filePath the given filePath
     * @return a corresponding file object with the provided file path
     */
    File createFile(String filePath);

    /**
     * Creates a file using the provided parent path and child file path.
     *
     * @param parent the parent file object
     * @param child  the child file path
     * @return a corresponding file object with the provided parent path and child file path
     */
    File createFile(File parent, String child);

    /**
     * Opens the given file to be written.
     *
     * @param file   the given file
     * @param append {@code true} if data should be appended to the end of the file instead of overwriting the beginning of the file
     * @return an OutputStream for the given file
     */
    OutputStream openOutputStream(File file, boolean append) throws FileNotFoundException;

    /**
     * Opens the given file for reading.
     *
     * @param file the given file
     * @return InputStream for the given file
     */
    InputStream openInputStream(File file) throws FileNotFoundException;

    /**
     * Opens the given file to be written.
     *
     * @param fileName the given file
     * @return an OutputStream for the given file
     */
    OutputStream openOutputStream(String fileName) throws FileNotFoundException;

    /**
     * Opens the given file for reading.
     *
     * @param fileName the given file
     * @return InputStream for the given file
     */
    InputStream openInputStream(String fileName) throws FileNotFoundException;
}
