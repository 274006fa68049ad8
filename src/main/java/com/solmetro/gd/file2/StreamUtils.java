package com.solmetro.gd.file2;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the SDK's file classes.
 */
public final class StreamUtils {
    private StreamUtils() {}

    /** Closes the stream, if any, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
