/*
 * Maps a URL or path to a MIME type by the text after its last dot, trying ExtendedMimeTypeMap
 * before the two EXTRA_MIME_TYPES entries, and offers null-tolerant checks of MIME strings by
 * prefix or exact value.
 */
package mime;

import com.facebook.common.internal.ImmutableMap;

import java.util.Locale;
import java.util.Map;

import androidx.annotation.Nullable;

public class MimeUtils {
    public static final Map<String, String> EXTRA_MIME_TYPES = ImmutableMap.of(
            "mkv", "video/x-matroska",
            "glb", "model/gltf-binary");
    // Text after the last '.', or null when there is none or the dot ends the string.
    @Nullable
    private static String getFileExtension(String url) {
        // The whole string is searched, so "clip.mp4?x=1" gives "mp4?x=1" and "a.b/c" gives "b/c".
        int dotPos = url.lastIndexOf('.');
        if (dotPos >= 0 && dotPos != url.length() - 1) {
            return url.substring(dotPos + 1);
        }
        return null;
    }

    @Nullable
    public static String getMimeType(String url) {
        String type = null;
        String extension = getFileExtension(url);
        if (null != extension) {
            // A fixed locale keeps the result independent of the device language, so "PHOTO.HEIC"
            // resolves to "image/heic".
            extension = extension.toLowerCase(Locale.US);
            type = ExtendedMimeTypeMap.getMimeTypeFromExtension(extension);
            if (null == type) {
                // Reached only when both the extended table and the system lookup return null.
                type = EXTRA_MIME_TYPES.get(extension);
            }
        }
        return type;
    }

    public static boolean isKnownMimeType(String mimeType) {
        // Checks only the two extra values, so "image/png" gives false.
        return EXTRA_MIME_TYPES.containsValue(mimeType);
    }

    public static boolean isImageMimeType(@Nullable String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isGltfBinaryMimeType(@Nullable String mimeType) {
        return mimeType != null && mimeType.equals("model/gltf-binary");
    }

    public static boolean isVideoMimeType(@Nullable String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }
}
