/*
 * Manages picture-message images in a "MultiLine" folder under the app's external files directory,
 * or its internal files directory when there is none. It names and writes image files from bitmaps
 * or raw bytes and asks the media scanner to index them. It decodes content URIs into downscaled
 * bitmaps turned upright from EXIF data, and maps MIME types, URIs and paths to the integer types
 * 2 (JPEG) and 3 (GIF). The save methods store their Context in a field that scanFile reads, so
 * the field must be set before scanning. The companion holds a lazily created shared instance,
 * Base64 helpers and one static bitmap that loadImageIntoView replaces.
 */
package com.sydera.myids.messaging.picturemessage.contants

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.media.MediaScannerConnection
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.widget.ImageView
import com.sydera.myids.coreapplication.MyIDsApplication
import logging2.Logger2
import org.apache.commons.io.FilenameUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Helps to handle picture management (save, delete, rotate, resize etc.)
 * */
class PictureHandler {

    /**
     * Assigned on each loadBitmapFromUri call and read only inside that call.
     */
    private var contentResolver: ContentResolver? = null
    /**
     * Null until a save method stores its argument here; scanFile passes this value to the media
     * scanner.
     */
    private var context: Context? = null

    /**
     * Target longest side, in pixels, that loadBitmapFromUri uses when it picks a power-of-two
     * sample size.
     */
    private val maxImageSize = 1024

    private fun afterSave() {
    }

    private fun scanFile(file: File?) {
        MediaScannerConnection.scanFile(context, arrayOf("$file"), null) { path, uri ->
            onScanCompleted(
                path,
                uri
            )
        }
    }

    private fun logSaveError() {
        Log.e("UnableToSave", "UnableToSave ")
    }

    private fun getCurrentDateAndTime(): String {
        val c: Calendar = Calendar.getInstance()
        val df = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
        return df.format(c.time)
    }

    /**
     * Returns a new filtered bitmap rotated by the given degrees and leaves the source untouched,
     * so the caller must recycle it; a null source throws NullPointerException.
     */
    private fun rotateBitmap(srcBitmap: Bitmap?, rotation: Float): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(rotation)
        return Bitmap.createBitmap(
            srcBitmap!!,
            0,
            0,
            srcBitmap.width,
            srcBitmap.height,
            matrix,
            true
        )
    }

    private fun onScanCompleted(path: String?, uri: Uri?) {
    }

    /**
     * Returns null only when getFilePath is empty, and it never is, because it always appends
     * "/MultiLine". Without a name, the file is called "<identity number without '+'>-<epoch
     * millis>"; for example, "+100" at millis 1700000000000 gives "100-1700000000000.jpeg".
     */
    fun getImageFile(fileName: String?, isGif: Boolean): File? {
        //to create file
        var returnFile: File? = null
        val folderPath = getFilePath()
        if (!TextUtils.isEmpty(folderPath)) {
            val myDir = File(folderPath)
            // The result of mkdirs is ignored; if creating the folder fails, the returned File
            // still points inside the missing folder and later writes fail.
            if (!myDir.exists()) {
                //this make directories for my pic, just like mkdir
                myDir.mkdirs()
            }
            // pic name
            val fileNameExtension = if (isGif) ".gif" else ".jpeg"

            if (fileName != null) {
                // The predicate strips spaces and control characters from both ends of the given
                // name.
                val name = fileName.trim { it <= ' ' }
                val finalFileName = name + fileNameExtension
                returnFile = File(myDir, finalFileName)
            } else {
                val date = Date()
                val myNumber: String? = MyIDsApplication.currentIdentity?.number
                // Throws NullPointerException when there is no current identity or it has no
                // number.
                val number = myNumber!!.replace("+", "")
                val finalFileName: String = number + "-" + date.time + fileNameExtension
                returnFile = File(myDir, finalFileName)
            }
        }
        Logger2.debug(TAG, "ReturnFile : $returnFile")
        return returnFile
    }

    /**
     * Opens the URI three times because each decode consumes its stream: first a bounds-only pass,
     * then the sampled decode, then the EXIF read. Returns null after logging a
     * FileNotFoundException or IOException.
     */
    @Throws(IOException::class)
    fun loadBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        var inputStream: InputStream? = null
        try {
            contentResolver = context.contentResolver
            var options: BitmapFactory.Options
            var bitmap: Bitmap? = null

            inputStream = contentResolver?.openInputStream(uri)

            options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels
            // are allocated.
            BitmapFactory.decodeStream(inputStream, null, options)

            // Find the correct scale value. It should be the power of 2.
            val width = options.outWidth
            val height = options.outHeight
            val originalSize = if (height > width) height else width
            var inSampleSize = 1

            if (originalSize > maxImageSize) {
                val newSize = maxImageSize

                // The sample size is 2^round(log2(originalSize/1024)). For 3000 px: log2(2.93) is
                // about 1.55, which rounds to 2, so the sample is 4 and the result is 750 px. For
                // 2800 px: log2(2.73) is about 1.45, which rounds to 1, so the sample is 2 and the
                // result is 1400 px. The result can therefore end up above 1024.
                inSampleSize = Math.pow(
                    2.0,
                    Math.round(
                        Math.log(newSize.toDouble() / originalSize) /
                                Math.log(0.5)
                    ).toDouble()
                ).toInt()
            }

            options = BitmapFactory.Options()
            options.inSampleSize = inSampleSize

            // Decode the bitmap with inSampleSize set
            inputStream?.close()
            inputStream = contentResolver?.openInputStream(uri)
            bitmap = BitmapFactory.decodeStream(inputStream, null, options)

            // Check the rotation of the image and apply transform if required.
            inputStream?.close()
            inputStream = contentResolver?.openInputStream(uri)
            val exif = ExifInterface(inputStream!!)
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            // Only the three pure rotations are handled; any other orientation value, including
            // the flipped ones, leaves the bitmap as decoded. The rotated copy replaces the
            // original, which is recycled to free its pixels.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                val rotatedBitmap = rotateBitmap(bitmap, 270f)
                bitmap!!.recycle()
                bitmap = rotatedBitmap
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                val rotatedBitmap = rotateBitmap(bitmap, 180f)
                bitmap!!.recycle()
                bitmap = rotatedBitmap
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                val rotatedBitmap = rotateBitmap(bitmap, 90f)
                bitmap!!.recycle()
                bitmap = rotatedBitmap
            }
            return bitmap
        } catch (fnf: FileNotFoundException) {
            Logger2.warn(TAG, "" + fnf.message)
        } catch (e: IOException) {
            Logger2.warn(TAG, "" + e.message)
        } finally {
            // Closes whichever stream is open last, also after the early return.
            inputStream?.close()
        }
        return null
    }

    /**
     * Example: "<app files dir>/MultiLine". Every file built by getImageFile and getMmsFilePath
     * lives in this folder.
     */
    fun getFilePath(): String {
        val rootPath: String? = (MyIDsApplication.context.getExternalFilesDir(null) ?: MyIDsApplication.context.filesDir).path
        return "$rootPath/MultiLine"
    }

    /**
     * Type 3 gives "<folder>/<mmsId>.gif" and any other type gives ".jpeg". Unlike getImageFile,
     * the id is not trimmed.
     */
    fun getMmsFilePath(messageType: Int, mmsId: String): String {
        val extension: String = if (messageType == 3) ".gif" else ".jpeg"
        val folderPath = getFilePath() + "/" + mmsId + extension
        return folderPath
    }

    /**
     * Reads the stream to its end in 1 KB chunks, so it is consumed and cannot be read again, and
     * the caller must still close it. For example, 3,145,728 bytes gives 3.0. A null stream, or a
     * read failure, returns 0.
     */
    fun getFileSizeInMb(attachment: InputStream?): Float {
        var fileSize = 0f

        if (attachment != null) {
            var streamSize = 0L
            try {
                val bytes = ByteArray(1024)
                var count: Int
                while (attachment.read(bytes).also { count = it } != -1) {
                    streamSize += count
                }

                fileSize = streamSize.toFloat() / (1024 * 1024).toLong()

                Logger2.debug(TAG, " getFileSize in MB : $fileSize")
            } catch (ex: Exception) {
                Logger2.warn(TAG, "Exception :" + ex.message)
            }
        }
        return fileSize
    }

    /**
     * Always writes JPEG at quality 100, whatever the file's extension. Logs and returns null on
     * IOException; otherwise it returns the same File after scanning it.
     */
    fun saveBitmapToFile(context: Context?, bitmap: Bitmap, imageFile: File?): File? {
        this.context = context
        try {
            val fos = FileOutputStream(imageFile)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            scanFile(imageFile)
            afterSave()
        } catch (e: IOException) {
            logSaveError()
            return null
        }
        return imageFile
    }

    @Throws(IOException::class)
    fun saveDecodedImage(
        context: Context?,
        decodedImage: ByteArray?,
        fileName: String?,
        isGif: Boolean
    ): File? {
        this.context = context
        val imageFile = getImageFile(fileName, isGif)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(imageFile)
            fos.write(decodedImage)
            fos.flush()

            scanFile(imageFile)

            Log.e("onLoadingComplete", "image saved")
        } catch (e: Exception) {
            logSaveError()
            return null
        } finally {
            fos?.close()
        }
        return imageFile
    }

    /**
     * Compresses the bitmap as JPEG at quality 100. The inner finally closes the stream even when
     * compress or flush throws, and any exception gives null.
     */
    fun saveImage(
        context: Context?,
        image: Bitmap,
        fileName: String?,
        isGif: Boolean
    ): File? {
        this.context = context
        val imageFile = getImageFile(fileName, isGif)
        try {
            val fos = FileOutputStream(imageFile)
            try {
                image.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            } finally {
                fos.close()
            }
            scanFile(imageFile)
            Log.e("onLoadingComplete", "image saved")
        } catch (e: Exception) {
            logSaveError()
            return null
        }
        return imageFile
    }

    /**
     * Deletes the MultiLine folder with all its contents. Returns false when the folder is missing
     * or is not a directory; otherwise it returns the result of deleteRecursively, which is false
     * if only part of the tree was removed.
     */
    fun deleteMediaDirectory(): Boolean {
        val folderPath: String? = getFilePath()
        if (!TextUtils.isEmpty(folderPath)) {
            val folderFile: File = File(folderPath)
            if (folderFile.exists() && folderFile.isDirectory()) {
                // Delete folder
                return folderFile.deleteRecursively()
            }
        }
        return false
    }

    companion object {
        private const val TAG: String = "PictureHandler"
        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private var instance: PictureHandler? = null
        /**
         * The last bitmap decoded by loadImageIntoView; each call overwrites it without recycling
         * the previous one.
         */
        private var myBitmap: Bitmap? = null

        /**
         * Compresses as JPEG at quality 100, then encodes with Base64.DEFAULT, which wraps the
         * output with line breaks.
         */
        fun encodeBitmapToBase64(image: Bitmap): String {
            val baos = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos)
            return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
        }

        /**
         * Returns null for an empty path or a missing file. It also returns null when decodeFile
         * gives null, because assigning null to the non-null Bitmap throws an exception that is
         * caught here.
         */
        fun encodeFileToBase64(path: String?): String? {
            try {
                if (!TextUtils.isEmpty(path)) {
                    val file: File? = File(path)
                    if (file?.exists()!!) {
                        val options = BitmapFactory.Options()
                        val image: Bitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                        return encodeBitmapToBase64(image)
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "" + e.message)
            }
            return null
        }

        /**
         * Return message type based on server data type
         * */
        fun getMessageContentType(dataType: String?): Int {
            // A null or empty type is treated as JPEG (2). Substring checks are case-sensitive and
            // GIF is tested first: "image/gif; name=a.gif" gives 3, "image/jpeg" gives 2, and
            // "image/png" gives 0.
            if (TextUtils.isEmpty(dataType)) {
                return 2
            }

            val isGif: Boolean = dataType!!.contains("image/gif", false)

            if (isGif) {
                return 3
            }

            val isJpeg: Boolean = dataType.contains("image/jpeg", false)
            if (isJpeg) {
                return 2
            }

            return 0
        }

        /*
        * Return content type based on message type
        * */
        fun getMimeType(messageType: Int): String {
            // Reverses getMessageContentType for 2 and 3, keeping the trailing semicolon; every
            // other type gives an empty string.
            val dataType = when (messageType) {
                2 -> {
                    "image/jpeg;"
                }
                3 -> {
                    "image/gif;"
                }
                else -> {
                    ""
                }
            }
            return dataType
        }

        /**
         * Uses the resolver's MIME type first and otherwise takes the URI text from its last '.'.
         * Without a '.', substring(-1) throws, which is caught and leaves the extension empty. Any
         * extension containing "gif" (case-sensitive) gives 3; everything else, including a null
         * URI, gives 2.
         */
        fun getMessageType(uri: Uri?): Int {
            uri?.let {
                try {
                    var extension = getMimeTypeFromUri(uri)
                    if (TextUtils.isEmpty(extension)) {
                        try {
                            extension = uri.toString().substring(uri.toString().lastIndexOf("."))
                        } catch (e: Exception) {
                            Logger2.warn(TAG, "getDataType : " + e.message)
                        }
                    }
                    Logger2.info(TAG, "getDataType extension : $extension")
                    if (!TextUtils.isEmpty(extension)) {
                        // Check file type is gif or not
                        val isGif = extension!!.contains("gif", false)
                        if (isGif) {
                            return 3
                        } else {
                            return 2
                        }
                    }
                } catch (e: Exception) {
                    Logger2.warn(TAG, "getDataType : " + e.message)
                }
            }
            return 2
        }

        /**
         * Only a file that exists is examined. An extension ending in "gif", ignoring case, gives
         * 3; a missing file or any other extension gives 2.
         */
        fun getMessageTypeFromPath(path: String?): Int {
            val imageFile: File? = File(path)
            imageFile?.let {
                if (imageFile.exists()) {
                    val extension: String? = FilenameUtils.getExtension(imageFile.name)
                    Logger2.info(TAG, "getDataType extension : $extension")
                    if (!TextUtils.isEmpty(extension)) {
                        // Check file type is gif or not
                        val isGif = extension!!.endsWith("gif", true)
                        if (isGif) {
                            return 3
                        } else {
                            return 2
                        }
                    }
                }
            }
            return 2
        }

        /**
         * Returns the last path segment only when the file exists, and null otherwise or on an
         * exception.
         */
        fun getFileName(path: String?): String? {
            try {
                if (!TextUtils.isEmpty(path)) {
                    val file: File? = File(path)
                    if (file?.exists()!!) {
                        return file.name
                    }
                }
            } catch (e: Exception) {
                Logger2.error(TAG, "" + e.message)
            }
            return null
        }

        /**
         * Get file uri
         * */
        fun getFileUri(filePath: String?): Uri {
            val file = File(filePath)
            return Uri.fromFile(file)
        }

        /**
         * Creates the shared instance on the first call and then returns that same instance each
         * time.
         */
        fun getInstance(): PictureHandler? {
            if (instance == null) {
                instance = PictureHandler()
            }
            return instance
        }

        /**
         * Asks the application context's ContentResolver for the type. Returns null when that
         * context is null, and throws when the URI is null.
         */
        fun getMimeTypeFromUri(uri: Uri?): String? {
            val mContext: Context? = MyIDsApplication.context
            var contentResolver: ContentResolver? = null
            val contentType: String? = null
            mContext?.let {
                contentResolver = mContext.contentResolver
                contentResolver?.let {
                    return contentResolver!!.getType(uri!!)
                }
            }
            return contentType
        }

        fun getMyBitmap(): Bitmap? {
            return myBitmap
        }

        /**
         * Set image to image view
         * */
        @Throws(Exception::class)
        fun loadImageIntoView(uri: String?, imageView: ImageView) {
            // Decodes the whole file at full size on the calling thread. If decoding fails, the
            // stored bitmap becomes null and the view keeps its current image.
            if (uri != null) {
                setMyBitmap(BitmapFactory.decodeFile(uri))
                if (getMyBitmap() != null) {
                    imageView.setImageBitmap(getMyBitmap())
                }
            }
        }

        /**
         * Set bitmap
         * */
        fun setMyBitmap(bitmap: Bitmap?) {
            myBitmap = bitmap
        }
    }
}
