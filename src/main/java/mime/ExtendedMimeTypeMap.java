/*
 * Two-way lookups between MIME types and extensions that consult a fixed two-entry table for HEIF
 * and HEIC first and fall back to the platform MimeTypeMap singleton. Both maps are immutable and
 * shared statically. Table keys match exactly, so "HEIC" misses the table and goes to the system
 * map.
 */
package mime;

import android.webkit.MimeTypeMap;

import com.facebook.common.internal.ImmutableMap;

import java.util.Map;

public class ExtendedMimeTypeMap {
    private static final MimeTypeMap systemMimeTypeMap = MimeTypeMap.getSingleton();
    private static final Map<String, String> mimeTypeToExtension = ImmutableMap.of(
            "image/heif", "heif",
            "image/heic", "heic");

    private static final Map<String, String> extensionToMimeType = ImmutableMap.of(
            "heif", "image/heif",
            "heic", "image/heic");

    public static String getExtensionFromMimeType(String mimeType) {
        String extension = mimeTypeToExtension.get(mimeType);
        // A table hit wins over the system map, so "image/heic" yields "heic"; other types such as
        // "image/png" go to the system map, whose answer may be null.
        return extension != null ? extension : systemMimeTypeMap.getExtensionFromMimeType(mimeType);
    }

    public static String getMimeTypeFromExtension(String extension) {
        String mimeType = extensionToMimeType.get(extension);
        return mimeType != null ? mimeType : systemMimeTypeMap.getMimeTypeFromExtension(extension);
    }

    public static boolean hasExtension(String extension) {
        return extensionToMimeType.containsKey(extension) || systemMimeTypeMap.hasExtension(extension);
    }

    public static boolean hasMimeType(String mimeType) {
        return mimeTypeToExtension.containsKey(mimeType) || systemMimeTypeMap.hasMimeType(mimeType);
    }
}
