/*
 * Creates ManagedFile objects through whichever FileAccessor the ServiceRegistry currently
 * returns: one method makes an empty file, the other writes the text through TextFileWriter first,
 * and both wrap the absolute path.
 */
package com.solmetro.gd.platform;

import com.solmetro.gd.file2.ManagedFile;
import com.solmetro.gd.file2.TextFileFactory;
import com.solmetro.gd.services.ServiceRegistry;

import java.io.File;
import java.io.IOException;

public class ContainerFileCreator implements TextFileFactory {
    @Override
    public ManagedFile create(String name) throws IOException {
        File file = ServiceRegistry.getFileAccessor().createFile(name);
        // The boolean result is ignored, so a ManagedFile is returned whether or not a new file
        // was made.
        file.createNewFile();
        return new ManagedFile(file.getAbsolutePath());
    }

    @Override
    public ManagedFile create(String text, String name) throws IOException {
        File file = TextFileWriter.write(text, ServiceRegistry.getFileAccessor().createFile(name));
        return new ManagedFile(file.getAbsolutePath());
    }
}
