/*
 * Creates empty, timestamped JPEG files under an app-internal photos folder and hands them out as
 * FileProvider content URIs. The companion object holds process-wide state: the log tag used by
 * every message and a contact-image flag that callers set and read. getPhotoUri is the entry
 * point: it calls createPhotoFile, which makes the folder if needed and names the file with
 * createImageFileName, then wraps the file in a URI.
 */
package com.sydera.myids.util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import logging2.Logger2
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

class PhotoStorage {


    private fun getInternalFilesDir(context: Context): File {
        return context.filesDir
    }

    /**
     * Logs the absolute path of each entry when the given File is a directory, otherwise logs one
     * line saying it is not a folder.
     */
    private fun logDirectoryContents(internalDirectory: File) = internalDirectory.takeIf { it.isDirectory }?.run {
        internalDirectory.listFiles().forEach {
            Logger2.debug(PhotoStorage.PhotoFiles.logTag, "file: ${it.absolutePath}")
        }
    } ?: Logger2.debug(PhotoStorage.PhotoFiles.logTag, "Not a folder, exiting")

    companion object PhotoFiles {

        const val CAPTURE_IMAGE_REQUEST_CODE = 1003
        const val PHOTO_FOLDER_NAME = "AcmePhotos"

        private var contactImageFetchingFromStorage = false
        private const val PHOTOS_DIR_NAME = "photos"
        // Stays "XXX" until setLogTag is called; every logging call in this class reads it.
        private var logTag = "XXX"

        fun setLogTag(logTag: String) {
            this.logTag = logTag
        }

        fun getLogTag(): String{
            return logTag
        }

        private fun createImageFileName(): String {
            // The pattern has one-second resolution and uses the default time zone, so two calls
            // within the same second yield the same name.
            val timestamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            return "IMG_$timestamp.jpg"
        }


        private fun createImageFileIn(file: File): File {
            val storageDir = file.path
            val imageFileName = createImageFileName()
            return File(storageDir + File.separator + imageFileName)
        }

        private fun createPhotoFile(context: Context): File {
            val dir: File = File(context.filesDir, PHOTOS_DIR_NAME)
            if (!dir.exists()) {
                Logger2.debug(getLogTag(), "Creating directory now")
                // mkdir makes only the last folder, with filesDir as parent; its result is logged
                // but not checked, so a failure surfaces later when the file is created.
                val result = dir.mkdir()
                Logger2.debug(getLogTag(), result.toString())
            }
            val storageDir = dir
            val imageFileName = createImageFileName()
            var imageFile: File

            imageFile = File(storageDir, imageFileName)
            // On a name collision from the same second, the existing file is reused as it is
            // rather than a new one being made.
            if (imageFile.exists()) {
                Logger2.debug(getLogTag(), "file exists: " + imageFile.absolutePath + ", uri: " + imageFile.run { Uri.fromFile(imageFile) })
            } else {
                Logger2.debug(getLogTag(), "file doesn't exist ")
                // createNewFile may throw IOException, which reaches the catch in getPhotoUri and
                // turns into a null result.
                Logger2.debug(getLogTag(), imageFile.createNewFile().toString())
            }
            return imageFile
        }

        fun isContactImageFetchingFromStorage(): Boolean {
            return contactImageFetchingFromStorage
        }

        fun setContactImageFetchingFromStorage(contactImageFetchingFromStorage: Boolean) {
            PhotoStorage.PhotoFiles.contactImageFetchingFromStorage = contactImageFetchingFromStorage
        }

        /**
         * Creates a new photo file in internal storage and returns its FileProvider URI,
         * or null when the context is null or creation fails.
         */
        fun getPhotoUri(context: Context?): Uri? {
            context?.run {
                try {
                    val file = PhotoFiles.createPhotoFile(context)
                    Logger2.warn(PhotoFiles.getLogTag(), "failed to create directory in internal storage")
                    // The authority is the application package name followed by a fixed suffix; it
                    // must match a provider declared by the app, otherwise getUriForFile throws
                    // IllegalArgumentException, caught below.
                    return FileProvider.getUriForFile(
                        context,
                        "${ context.applicationContext.packageName}.my.package.name.provider",
                        file
                    )
                } catch (e: Exception) {
                    Logger2.error(PhotoFiles.getLogTag(), "getPhotoFile exception : ${e.message}")
                }
            }
            return null
        }

        fun generateRandomUuid(): String {
            // Each call returns the standard 36-character string form of a new random UUID.
            return StringBuffer().append(UUID.randomUUID()).toString()
        }

    }
}
