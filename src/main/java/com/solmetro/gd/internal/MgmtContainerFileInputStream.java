/*
 * Reads a file through the GD FileInputStream, passing a fixed second argument of 4, as
 * MgmtContainerFileOutputStream also does.
 */
package com.solmetro.gd.internal;

import java.io.File;
import java.io.FileNotFoundException;

public final class MgmtContainerFileInputStream extends com.solmetro.gd.file.FileInputStream
{
	public MgmtContainerFileInputStream(File file)
			throws FileNotFoundException {

		// Only the File's path string is used, and the String constructor then takes over.
		this(file.getPath());
	}

	public MgmtContainerFileInputStream(String path)
			throws FileNotFoundException {
		super(path, 4);
	}
}
