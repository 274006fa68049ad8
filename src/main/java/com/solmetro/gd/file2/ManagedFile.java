/*
 * Wraps a java.io.File whose creation and stream opening go through a FileAccessor taken from
 * ServiceRegistry, and adds whole-file UTF-8 text reading and writing. The constructors resolve
 * the path once, and later calls act on that File or on its absolute path. The text methods log
 * I/O failures and report them through their return value, while the stream and file methods pass
 * exceptions to the caller.
 */
package com.solmetro.gd.file2;

import com.solmetro.gd.logging2.AnalyticsLog;
import com.solmetro.gd.services.ServiceRegistry;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class ManagedFile {

    private File file;

    /**
     * Fetched once when the object is built, so later registry changes do not reach this instance,
     * except in openOutputStream(boolean), which looks the accessor up again.
     */
    private FileAccessor fileAccessor = ServiceRegistry.getFileAccessor();

    /**
     * getClass() gives the runtime class, so subclasses log errors under their own name.
     */
    private final Class ownerClass = getClass();

    public ManagedFile(String filePath) {
        this.file = fileAccessor.createFile(filePath);
    }

    public ManagedFile(File parent, String child) {
        // A null parent falls back to treating child as a complete path.
        if (parent != null) {
            this.file = fileAccessor.createFile(parent, child);
        } else {
            this.file = fileAccessor.createFile(child);
        }
    }

    public ManagedFile(File file) {
        this.file = file;
    }

    public boolean exists() {
        return file.exists();
    }

    public String readText() {
        String filePath = getAbsolutePath();
        final byte[] buffer = new byte[1024];
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream stream = null;
        String jsonString = null;
        try {
            stream = fileAccessor.openInputStream(filePath);
            int length;
            // Copies in 1024-byte chunks until read returns -1. On an IOException the method
            // returns null, even if some bytes were already read.
            while ((length = stream.read(buffer)) != -1) {
                bytes.write(buffer, 0, length);
            }
            jsonString = bytes.toString("UTF-8");
        } catch (IOException ex) {
            AnalyticsLog.logError(ownerClass, "File can't be loaded.");
        } finally {
            StreamUtils.closeQuietly(stream);
        }
        return jsonString;
    }

    public boolean writeText(String text) {
        String filePath = getAbsolutePath();
        OutputStream stream = null;

        boolean returnValue = true;
        try {
            stream = fileAccessor.openOutputStream(filePath);
            stream.write(text.getBytes(StandardCharsets.UTF_8));
            stream.flush();
            // Closing here lets a failed close count as a failed write, and the finally block
            // still closes the stream if write or flush throws first. A null text causes an
            // uncaught NullPointerException.
            stream.close();
        } catch (IOException e) {
            AnalyticsLog.logError(ownerClass, "File can't be saved.");
            returnValue = false;
        } finally {
            StreamUtils.closeQuietly(stream);
        }
        return returnValue;
    }

    public String getAbsolutePath() {
        return file.getAbsolutePath();
    }

    public File getFile(){
        return file;
    }

    public boolean delete() {
        return file.delete();
    }

    public long length() {
        return file.length();
    }

    public boolean createNewFile() throws IOException {
        return file.createNewFile();
    }

    public InputStream openInputStream() throws FileNotFoundException {
        return fileAccessor.openInputStream(file);
    }

    public OutputStream openOutputStream(boolean append) throws FileNotFoundException {
        return ServiceRegistry.getFileAccessor().openOutputStream(file, append);
    }
}
