/*
 * Writes a string as UTF-8 into a file through the output stream that the registry's file accessor
 * opens with false as its flag, and returns the same file.
 */
package com.solmetro.gd.platform;

import com.solmetro.gd.file2.StreamUtils;
import com.solmetro.gd.services.ServiceRegistry;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Writes text into a container file through the registered file accessor.
 */
public final class TextFileWriter {
    private TextFileWriter() {}

    public static File write(String text, File file) throws IOException {
        OutputStream out = ServiceRegistry.getFileAccessor().openOutputStream(file, false);
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            // Closing here lets a failed close reach the caller; the quiet close in finally covers
            // a failed write.
            out.close();
        } finally {
            StreamUtils.closeQuietly(out);
        }
        return file;
    }
}
