package com.solmetro.gd.internal;

import java.io.File;
import java.net.URI;

/**
 * Creates the files of one kind of container.
 */
public interface IFileFactory<T extends File> {

    File createFile(String path);

    File createFile(File parent, String child);

    File createFile(String parent, String child);

    File createFile(URI uri);

    T[] createFileArray(int length);
}
