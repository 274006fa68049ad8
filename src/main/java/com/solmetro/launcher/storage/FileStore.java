/*
 * Base for stores that keep named files in one directory and create that directory on demand
 * before any open or write.
 */
package com.solmetro.launcher.storage;

import android.content.Context;

import com.solmetro.gd.file.File;
import com.solmetro.gd.file.FileInputStream;
import com.solmetro.gd.file.FileOutputStream;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files live in a named subdirectory of the app files dir and go through the com.solmetro.gd.file
 * classes, not java.io.File.
 */
public abstract class FileStore {

    private File directory;

    public FileStore(Context context, String dirName) {
        directory = new File(context.getFilesDir(), dirName);
    }

    /**
     * Called before each open and write, so the directory is created on first use rather than in
     * the constructor.
     */
    protected File ensureDirectory() {
        if (!directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }

    protected File getBaseDirectory() {
        return directory;
    }

    public InputStream openInputStream(String fileName) throws FileNotFoundException {
        return new FileInputStream(new File(ensureDirectory(), fileName));
    }

    public boolean writeFile(String fileName, byte[] data) {
        OutputStream output = null;
        try {
            File file = new File(ensureDirectory(), fileName);
            file.createNewFile();
            output = new FileOutputStream(file);
            output.write(data);
            output.flush();
            // Returns true only after the write and the flush both succeed; any IOException along
            // the way gives false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on both paths, and a close failure is printed but does not
            // change the returned result.
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean deleteFile(String fileName) {
        // Uses the base directory without creating it; a missing directory or file gives false.
        File file = new File(getBaseDirectory(), fileName);
        return file.exists() && file.delete();
    }
}
