/*
 * Reads and writes whole files through the com.solmetro.gd.file stream classes. readFile returns
 * the content as a String, or null on any I/O error. writeBytes replaces a file's content and
 * returns false when the file cannot be opened; other I/O errors propagate. Text is decoded and
 * encoded with the platform default charset.
 */
package com.solmetro.launcher.util;

import com.solmetro.gd.file.File;
import com.solmetro.gd.file.FileInputStream;
import com.solmetro.gd.file.FileOutputStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;

public abstract class FileUtils
{
  public static String readFile(File file)
  {
    try
    {
      FileInputStream inputStream = new FileInputStream(file);
      try
      {
        Reader reader = new InputStreamReader(inputStream);
        StringWriter writer = new StringWriter();
        char[] buffer = new char[4096];
        // Copies 4096 chars at a time until read returns -1.
        for (int n = 0; -1 != (n = reader.read(buffer)); )
        {
          writer.write(buffer, 0, n);
        }
        return writer.toString();
      }
      finally
      {
        // The stream is closed even when reading fails, and the IOException then becomes a null
        // result.
        inputStream.close();
      }
    }
    catch (IOException e)
    {
      return null;
    }
  }
  
  public static String readFileByPath(String path)
  {
    File file = new File(path);
    return readFile(file);
  }
  
  public static boolean writeString(String path, String source) throws IOException
  {
    return writeBytes(path, source.getBytes());
  }
  
  public static boolean writeBytes(String path, byte[] source) throws IOException
  {
    File file = new File(path);
    try
    {
      // Passing false for append truncates any existing content.
      FileOutputStream outputStream = new FileOutputStream(file, false);
      try
      {
        outputStream.write(source);
      }
      finally
      {
        outputStream.close();
      }
      return true;
    }
    catch (FileNotFoundException e)
    {
      // Only FileNotFoundException is caught here; any other IOException from write or close
      // reaches the caller.
      return false;
    }
  }
}
