// Stand-in for the secure container's native file writer (encrypted container storage).
// Hands the bytes on to a plain java.io.FileOutputStream on the same path
// (a relative one under the app's storage, GDFileSystem.containerPath).
package com.solmetro.gd.ndkproxy.file;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileOutputStreamImpl {
    private final java.io.FileOutputStream out;

    public FileOutputStreamImpl(String path, boolean append) throws FileNotFoundException {
        this(path, append, 0);
    }

    public FileOutputStreamImpl(String path, boolean append, int mode) throws FileNotFoundException {
        out = new java.io.FileOutputStream(com.solmetro.gd.file.GDFileSystem.containerPath(path), append);
    }

    public void write(int oneByte) throws IOException { out.write(oneByte); }

    public void write(byte[] buffer) throws IOException { out.write(buffer); }

    public void write(byte[] buffer, int offset, int count) throws IOException { out.write(buffer, offset, count); }

    public void flush() throws IOException { out.flush(); }

    public void close() throws IOException { out.close(); }
}
