package com.sydera.myids_vvm.util

import java.io.File

/**
 * Local files of downloaded voicemail audio.
 */
object FileUtil {

    /** The path of the attachment when its file is on the device; null otherwise. */
    @JvmStatic
    fun getAttachmentPath(attachmentPath: String?): String? {
        if (attachmentPath.isNullOrEmpty()) {
            return null
        }
        val file = File(attachmentPath)
        return if (file.isFile && file.length() > 0) file.absolutePath else null
    }

    @JvmStatic
    fun ensureDirectory(path: String?): Boolean {
        if (path == null) {
            return false
        }
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }
}
