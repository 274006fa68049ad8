/*
 * Writes bytes to a file through the native FileOutputStreamImpl and refuses all work once the
 * container is wiped. Every constructor funnels into the (path, append) form, which checks the
 * wipe state before opening. Each later call re-checks the wipe state and that an impl exists
 * before delegating, so a wipe that happens while the stream is open makes close, flush and write
 * throw IOException.
 */
package com.solmetro.gd.internal;

import com.solmetro.gd.ndkproxy.file.FileOutputStreamImpl;
import com.solmetro.gd.utils.GDSDKState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public final class MgmtContainerFileOutputStream extends OutputStream
{
	private FileOutputStreamImpl _impl = null;
	
	public MgmtContainerFileOutputStream(File file) throws FileNotFoundException
	{
		this(file.getPath());
	}

	public MgmtContainerFileOutputStream(File file, boolean append) throws FileNotFoundException
	{
		this(file.getPath(), append);
	}

	public MgmtContainerFileOutputStream(String path) throws FileNotFoundException
	{
		this(path, false);
	}

	public MgmtContainerFileOutputStream(String path, boolean append) throws FileNotFoundException
	{
		super();
		// The check runs before the impl is created, so nothing is opened on a wiped container,
		// and the caller sees a FileNotFoundException just as for a missing file.
		if(GDSDKState.getInstance().isWiped())
			throw new FileNotFoundException("container has been wiped");
        this._impl = new FileOutputStreamImpl(path, append, 4);
    }
	
    public void close() throws IOException
    {
        if(null == this._impl ||
        		GDSDKState.getInstance().isWiped())
        	throw new IOException("container has been wiped");
        this._impl.close();
    }
    
    public void flush() throws IOException
    {
        if(null == this._impl ||
        		GDSDKState.getInstance().isWiped())
        	throw new IOException("container has been wiped");
        this._impl.flush();
    }
    
    public void write(int oneByte) throws IOException
    {
        if(null == this._impl ||
        		GDSDKState.getInstance().isWiped())
        	throw new IOException("container has been wiped");
        this._impl.write(oneByte);
    }
    
    public void write(byte[] buffer) throws IOException
    {
        if(null == this._impl ||
        		GDSDKState.getInstance().isWiped())
        	throw new IOException("container has been wiped");
        this._impl.write(buffer);
    }
    
    /**
     * The offset and length are handed to the impl without any checks here.
     */
    public void write(byte[] buffer, int offset, int length) throws IOException
    {
        if(null == this._impl ||
        		GDSDKState.getInstance().isWiped())
        	throw new IOException("container has been wiped");
        this._impl.write(buffer, offset, length);
    }
}
