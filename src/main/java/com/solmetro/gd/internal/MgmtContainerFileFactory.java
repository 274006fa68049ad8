/*
 * Builds MgmtContainerFile objects for each java.io.File constructor form, so callers pick the
 * file type by choosing which IFileFactory to use.
 */
package com.solmetro.gd.internal;

import java.io.File;
import java.net.URI;

public class MgmtContainerFileFactory implements IFileFactory<MgmtContainerFile>
{

	@Override
	public File createFile(File parent, String child)
	{
		return new MgmtContainerFile(parent,child);
	}

	@Override
	public File createFile(String path)
	{
		return new MgmtContainerFile(path);
	}

	@Override
	public File createFile(String parent, String child)
	{
		return new MgmtContainerFile(parent,child);
	}

	@Override
	public File createFile(URI uri)
	{
		return new MgmtContainerFile(uri);
	}

	/**
	 * Array elements start null, and their element type is MgmtContainerFile rather than
	 * java.io.File.
	 */
	@Override
	public MgmtContainerFile[] createFileArray(int length)
	{
		return new MgmtContainerFile[length];
	}
}
