package com.solmetro.gd.file2;

import java.io.IOException;

/**
 * Both overloads may throw IOException, unlike FileFactory.create, so callers must handle failure
 * for either form.
 */
public interface TextFileFactory {

    /**
     * Creates a file using the provided file path.
     *
     * @param filePath The given file path.
     * @return A corresponding file object with the provided file path.
     */
    ManagedFile create(String filePath) throws IOException;

    /**
     * Creates a file using the provided parent path and child file path.
     *
     * @param parentPath The parent file path.
     * @param filePath   The child file path.
     * @return A corresponding file object with the provided parent path and child file path.
     */
    ManagedFile create(String parentPath, String filePath) throws IOException;

}
