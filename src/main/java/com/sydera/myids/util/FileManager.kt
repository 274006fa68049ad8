/*
 * Turns encrypted APK assets and Base64 text into plain files in app storage.
 * moveAssetToInternalStorage2 wraps an asset in decryptStream's AES/CBC reader, keyed by the
 * NativeValues strings from methodOne and methodTwo, and copyFile2 streams the result into
 * filesDir. base64DecodeStreamToFile, also reached through decodeStringToFile, decodes text line
 * by line into a file under the data directory named by getFullPath. MyIDsApplication.context must
 * be set before any path is built.
 */
package com.sydera.myids.util

import android.content.Context
import android.util.Base64
import com.sydera.myids.coreapplication.MyIDsApplication
import logging2.Logger2
import nativelib.NativeValues
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object FileManager {

    const val TAG = "FileManager"

    fun moveAssetToInternalStorage2(asset: String) : String? {
        val context : Context = MyIDsApplication.context!!
        val dest = context.filesDir.absolutePath.toString() + "/" + asset
        val assetManager = context.assets
        try {
            val decodedInputStream = assetManager.open(asset)
            // No data is read yet; the asset is decrypted only as copyFile2 reads from this
            // stream.
            val `in` = decryptStream(decodedInputStream, methodThree(),methodTwo(), methodOne())
            if (`in`!= null) {
                copyFile2(`in`, dest)
            }
            decodedInputStream.close()
        } catch (e: IOException) {
            Logger2.warn(
                TAG,
                "moveAssetToInternalStorage() - Error opening asset: $asset   Exception: $e"
            )
            // Only opening or closing the asset reaches this handler; copyFile2 catches its own
            // write errors.
            return null
        }

        // dest is returned even if decryptStream gave null or copyFile2 reported failure.
        return dest
    }

    /**
     * Key and IV are the UTF-8 bytes of methodOne() and methodTwo(); AES needs 16, 24 or 32 key
     * bytes and CBC a 16-byte IV, otherwise init throws and null is returned. Closing the returned
     * stream also closes inputStream.
     */
    @Throws(FileNotFoundException::class)
    fun decryptStream(inputStream: InputStream?,salt:ByteArray?, ivBytes:String?, keyPassword:String?): InputStream? {
        var secretKeySpec:SecretKeySpec
        try {
            val secretKeyBytes = methodOne().toByteArray(charset("UTF-8"))
            secretKeySpec = SecretKeySpec(secretKeyBytes, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, IvParameterSpec(methodTwo().toByteArray(charset("UTF-8"))))
            return CipherInputStream(inputStream, cipher)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Copies in to fullpath in 1 KB chunks, truncating any existing file, and returns true only if
     * all writes and the close succeed. Empty input gives an empty file and true. The input is
     * left open for the caller.
     */
    fun copyFile2(`in`: InputStream, fullpath : String?):Boolean {
        val buf = ByteArray(1024)
        var len: Int
        var out: OutputStream? = null
        var outputFileOK = false
        try {
            out = FileOutputStream(fullpath)
            while (true) {
                len = `in`.read(buf)
                if (len != -1) {
                    out.write(buf, 0, len)
                } else {
                    break
                }
            }
            out.close()

            // Flag write successful
            outputFileOK = true
        } catch (e: IOException) {
            Logger2.warn(
                TAG,
                "copyFile() - Exception: $e"
            )
        } finally {
            // A no-op after a successful close; it matters when a write failed before the first
            // close.
            try {
                out?.close()
            } catch (e: IOException) {
                Logger2.error(
                    TAG,
                    e.message
                )
            }
        }
        return outputFileOK
    }

    /**
     * Each line is decoded on its own, so it must hold whole Base64 groups: "QUJD" gives the bytes
     * of "ABC", while a group split over two lines is decoded as two groups. Returns the output
     * path, or "" if it cannot be opened.
     */
    fun base64DecodeStreamToFile(stream: InputStream?, decodedFile:String) : String {
        Logger2.debug(TAG,"decodedFile: $decodedFile")
        val fileInputStreamReader: InputStreamReader = InputStreamReader(stream)
        val decodedInputFileReader:BufferedReader = BufferedReader(fileInputStreamReader)

        val outputFilePath = getFullPath(decodedFile)
        var outputStream: FileOutputStream? = createFileOutputStream(outputFilePath);
        if (outputStream != null) {
            var decodedFileInputText:String? = ""
            try {
                do {
                    decodedFileInputText = decodedInputFileReader.readLine()
                    if (decodedFileInputText != null) {
                        // Base64.decode throws IllegalArgumentException on bad padding, which
                        // escapes this method; finally still closes the file.
                        outputStream.write(Base64.decode(decodedFileInputText.toByteArray(charset("UTF-8")), Base64.NO_WRAP))
                    }

                } while (decodedFileInputText != null )

                outputStream.close()
            } catch (ex: IOException) {
                ex.printStackTrace()
            } finally {
                try {
                    outputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        } else {
            Logger2.warn(
                TAG,
                "base64DecodeStreamToFile() - Failed to open File Output Stream: $outputFilePath"
            )
            return ""
        }
        return outputFilePath
    }

    /**
     * Yields null rather than an exception when the path cannot be opened for writing, such as
     * when a parent directory is missing.
     */
    private fun createFileOutputStream(fullPathFleName:String) : FileOutputStream? {
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(fullPathFleName)
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        }
        return outputStream
    }

    fun getFullPath(fileName : String): String {
        return MyIDsApplication.context!!.getApplicationInfo().dataDir
            .toString() + "/" + fileName
    }

    /**
     * Yields null when the path cannot be opened; the caller must close a returned stream.
     */
    fun getFileInputStream(encodedFileFullPath:String?): FileInputStream? {
        var fileInputStream: FileInputStream? = null
        try {
            fileInputStream = FileInputStream(encodedFileFullPath);
        } catch (ex:FileNotFoundException) {
            ex.printStackTrace()
        }

        return fileInputStream
    }

    /**
     * Line breaks inside encodedInput become separately decoded lines.
     */
    fun decodeStringToFile(encodedInput:String, decodedFile:String) : String {
        val ins: InputStream = ByteArrayInputStream(encodedInput.toByteArray(charset("UTF-8")))
        return base64DecodeStreamToFile(ins, decodedFile)
    }

    fun methodOne(): String = NativeValues.assetKey()
    fun methodTwo(): String = NativeValues.assetIv()
    fun methodThree(): ByteArray? = NativeValues.assetSalt()
}
