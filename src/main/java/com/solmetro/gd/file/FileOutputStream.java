/*
 * Output stream that writes into the container's file store through FileOutputStreamImpl. Every
 * constructor funnels into the (path, append) form, so overwriting is the default. Each operation
 * checks the wipe state first, throws an IOException if the container is wiped, and otherwise
 * forwards to the implementation.
 */
package com.solmetro.gd.file;

import com.solmetro.gd.ndkproxy.file.FileOutputStreamImpl;
import com.solmetro.gd.utils.GDSDKState;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class FileOutputStream extends OutputStream {
    private FileOutputStreamImpl _impl = null;

    /**
     * Uses the File's path as given, not its absolute form.
     */
    public FileOutputStream(File file) throws FileNotFoundException {
        this(file.getPath(), false);
    }

    public FileOutputStream(File file, boolean append) throws FileNotFoundException {
        this(file.getPath(), append);
    }

    public FileOutputStream(String file) throws FileNotFoundException {
        this(file, false);
    }

    /**
     * On a wiped container this throws before any implementation object is created.
     */
    public FileOutputStream(String file, boolean append) throws FileNotFoundException {
        if (GDSDKState.getInstance().isWiped()) {
            throw new FileNotFoundException("container has been wiped");
        }
        
        this._impl = new FileOutputStreamImpl(file, append);
    }

    @Override
    public void close() throws IOException {
        // The wipe check repeats on every call, because the container can be wiped after the
        // stream was opened.
        if ((_impl == null) || (GDSDKState.getInstance().isWiped())) {
            throw new IOException("container has been wiped");
        }
        
        this._impl.close();
    }

    @Override
    public void flush() throws IOException {
        if ((_impl == null) || (GDSDKState.getInstance().isWiped())) {
            throw new IOException("container has been wiped");
        }
        
        this._impl.flush();
    }

    @Override
    public void write(int oneByte) throws IOException {
        if ((_impl == null) || (GDSDKState.getInstance().isWiped())) {
            throw new IOException("container has been wiped");
        }
        
        this._impl.write(oneByte);
    }

    /**
     * The whole array goes straight to the implementation's own write(byte[]) rather than through
     * the offset overload.
     */
    @Override
    public void write(byte[] buffer) throws IOException {
        if ((_impl == null) || (GDSDKState.getInstance().isWiped())) {
            throw new IOException("container has been wiped");
        }
        
        this._impl.write(buffer);
    }

    @Override
    public void write(byte[] buffer, int offset, int byteCount) throws IOException {
        if ((_impl == null) || (GDSDKState.getInstance().isWiped())) {
            throw new IOException("container has been wiped");
        }
        
        this._impl.write(buffer, offset, byteCount);
    }
}
