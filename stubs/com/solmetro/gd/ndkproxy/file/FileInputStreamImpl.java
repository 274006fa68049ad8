// Stand-in for the secure container's native file reader (encrypted container storage).
// Hands on to a plain buffered java.io.FileInputStream on the same path
// (a relative one under the app's storage, GDFileSystem.containerPath).
package com.solmetro.gd.ndkproxy.file;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class FileInputStreamImpl {
    private final BufferedInputStream in;

    public FileInputStreamImpl(String path, int mode) throws FileNotFoundException {
        in = new BufferedInputStream(new java.io.FileInputStream(com.solmetro.gd.file.GDFileSystem.containerPath(path)));
    }

    public int available() throws IOException { return in.available(); }

    public void close() throws IOException { in.close(); }

    public void mark(int readlimit) { in.mark(readlimit); }

    public boolean markSupported() { return in.markSupported(); }

    public int read() throws IOException { return in.read(); }

    public int read(byte[] buffer) throws IOException { return in.read(buffer); }

    public int read(byte[] buffer, int offset, int length) throws IOException { return in.read(buffer, offset, length); }

    public void reset() throws IOException { in.reset(); }

    public long skip(long count) throws IOException { return in.skip(count); }
}
