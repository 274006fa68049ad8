/*
 * Reads a file of the secure container as an InputStream backed by a native FileInputStreamImpl.
 * The wipe state is read from GDSDKState afresh on each call. A stream opened before a wipe
 * therefore fails its next read, skip, available, reset or close with an IOException, and mark
 * does nothing.
 */
package com.solmetro.gd.file;

import com.solmetro.gd.ndkproxy.file.FileInputStreamImpl;
import com.solmetro.gd.utils.GDSDKState;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Every operation first checks the wipe state and then delegates to the native implementation.
 */
public class FileInputStream extends InputStream
{
	private FileInputStreamImpl _impl = null;
	
	public FileInputStream(java.io.File file)
			throws FileNotFoundException {

		// Only the path is passed on, so the file opens in mode 0, the app's container files.
		this(file.getPath());
	}

	public FileInputStream(String path)
			throws FileNotFoundException {
		this(path, 0);
	}

	/** mode: where the file lies (0 the app's container files, 4 the management files). */
	protected FileInputStream(String path, int mode)
			throws FileNotFoundException {
		super();
		// This check comes before the native stream is created, so no native stream is opened on a
		// wiped container.
		if(GDSDKState.getInstance().isWiped())
			throw new FileNotFoundException("container has been wiped");
		this._impl = new FileInputStreamImpl(path, mode);
	}
	
	public int available() throws IOException {
		if(null == this._impl ||
				GDSDKState.getInstance().isWiped())
			throw new IOException("container has been wiped");
		return this._impl.available();
	}
	
	/**
	 * Once the container is wiped, close throws too, so a caller that closes in a finally block
	 * gets an IOException there.
	 */
	public void close() throws IOException {
		if(null == this._impl ||
				GDSDKState.getInstance().isWiped())
			throw new IOException("container has been wiped");
		this._impl.close();
	}

	/**
	 * Raises no error when wiped, since mark declares no IOException; the mark is simply dropped.
	 */
	public void mark(int readlimit) {
		if(null != this._impl &&
				!GDSDKState.getInstance().isWiped())
			this._impl.mark(readlimit);
	}

	public boolean markSupported() {
		if(null != this._impl &&
				!GDSDKState.getInstance().isWiped())			
			return this._impl.markSupported();
		else
			return true;
	}

	public int read() throws IOException {
		if(null == this._impl ||
				GDSDKState.getInstance().isWiped())
			throw new IOException("container has been wiped");
		return this._impl.read();
	}

	public int read(byte[] buffer) throws IOException {
		if(null == this._impl ||
				GDSDKState.getInstance().isWiped())
			throw new IOException("container has been wiped");
		return this._impl.read(buffer);
	}

	public int read(byte[] buffer, int offset, int length) throws IOException {
		if(null == this._impl ||
				GDSDKState.getInstance().isWiped())
			throw new IOException("container has been wiped");
		return this._impl.read(buffer, offset, length);
	}

	public void reset() throws IOException {
		if(null == this._impl ||
				GDSDKState.getInstance().isWiped())
			throw new IOException("container has been wiped");
		this._impl.reset();
	}

	public long skip(long count) throws IOException {
		if(null == this._impl ||
				GDSDKState.getInstance().isWiped())
			throw new IOException("container has been wiped");
		return this._impl.skip(count);
	}
}
