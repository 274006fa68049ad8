package com.solmetro.gd.file2;

/**
 * Unlike TextFileFactory.create, this declares no checked exception, so failures cannot surface as
 * IOException.
 */
public interface FileFactory {

    /**
     * Creates and returns a File instance using a given pathname string.
     *
     * @param fileName path name String
     * @return file instance
     */
    ManagedFile create(String fileName);

}
