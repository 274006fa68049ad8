package com.norrizo.camscanner

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.MultiFormatWriter
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.google.zxing.NotFoundException
import java.util.Collections
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

object BarcodeDecoder {

    @Retention(AnnotationRetention.SOURCE)
    annotation class DecodeHint

    /**
     * Constants for Rotation Degrees.
     */
    const val ROTATION_0 = 0
    const val ROTATION_90 = 90
    const val ROTATION_180 = 180
    const val ROTATION_270 = 270

    private fun createReader(hints: Map<DecodeHintType?, *>?): MultiFormatReader {
        val reader = MultiFormatReader()
        // Caller hints replace the default entirely; only null hints restrict decoding to
        // DecodeFormats.DEFAULT.
        if (hints != null) {
            reader.setHints(hints)
        }
        else {
            // By default, restrict the decode hints to the default set of formats.
            reader.setHints(Collections.singletonMap(DecodeHintType.POSSIBLE_FORMATS, DecodeFormats.DEFAULT.formats()))
        }
        return reader
    }

    /**
     * Turns a BitMatrix (such as one from Zxing MultiFormatWriter) into a bitmap.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun toBitmap(matrix: BitMatrix): Bitmap {
        val width: Int = matrix.width
        val height: Int = matrix.height
        val pixels = IntArray(width * height)
        for (i in 0 until width * height) {
            // Row-major index: with width 3, i = 7 gives row 2 and column 1, read as
            // matrix[x, y].
            val row = i / width
            val column = i % width
            if (matrix[column, row])
                pixels[i] = Color.BLACK
            else
                pixels[i] = Color.WHITE
        }
        // ARGB_8888 stores the Color ints as given, one per pixel, in row-major order.
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }

    fun decodeBitmap(
        bitmap: Bitmap,
        hints: Map<DecodeHintType?, *>? = null,
    ): Result? {
        // Convert the bitmap to an int array, so we can load it into the Zxing barcode decoder.
        val imageWidth = bitmap.width
        val imageHeight = bitmap.height
        val intArray = IntArray(imageWidth * imageHeight)
        // Stride equals the width, so rows are packed without padding in the row-major layout
        // decodePixels expects.
        bitmap.getPixels(intArray, 0, imageWidth, 0, 0, imageWidth, imageHeight)
        // Get the Zxing luminance source...
        return decodePixels(
            intArray,
            imageWidth,
            imageHeight,
            hints
        )
    }

    /**
     * Tries to decode a barcode from ARGB pixels; returns null if decoding fails.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun decodePixels(
        pixels: IntArray,
        width: Int,
        height: Int,
        hints: Map<DecodeHintType?, *>? = null,
    ): Result? {
        // Constructs the Luminance Source.
        val lsource = RGBLuminanceSource(
            width,
            height,
            pixels
        )

        // Try to find the barcode.
        val reader = createReader(hints)

        // A NotFoundException from decoding becomes null; any other exception still propagates.
        return try {
            ResourceIds.decode(reader, lsource)
        }
        catch (ex: NotFoundException) {
            // Decoding failed, so return null.
            null
        }
    }

    /**
     * Attempts to decode a barcode directly from a YUV frame's Y plane rather than an RGB
     * Bitmap, rotating the data first. Width and height are swapped for 90 and 270 degrees.
     */
    fun decodeYuvFrame(
        pixels: ByteArray,
        width: Int,
        height: Int,
        rotation: Int = ROTATION_0,
        reverseHorizontal: Boolean = false,
        hints: Map<DecodeHintType?, *>? = null,
    ): Result? {
        val rotatedPx = ResourceIds.rotate(pixels, width, height, rotation)
        // 90 and 270 transpose the frame, so a 640x480 input is decoded as 480x640. 0 and 180 keep
        // the size.
        val imageWidthFinal = if (rotation != ROTATION_90 && rotation != ROTATION_270) width else height
        val imageHeightFinal = if (rotation != ROTATION_90 && rotation != ROTATION_270) height else width
        // The crop starts at 0,0 and spans the full rotated size, so the whole Y plane is scanned.
        val lsource = PlanarYUVLuminanceSource(
            rotatedPx,
            imageWidthFinal,
            imageHeightFinal,
            0,
            0,
            imageWidthFinal,
            imageHeightFinal,
            reverseHorizontal)

        val reader = createReader(hints)
        return try {
            ResourceIds.decode(reader, lsource)
        }
        catch (ex: NotFoundException) {
            null
        }
    }

    /**
     * Encodes content as a barcode BitMatrix.
     */
    fun encodeMatrix(
        content: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType?, *>? = null
    ): BitMatrix? {
        val matrixWriter = MultiFormatWriter()
        return try {
            // Null hints call the overload without hints instead of passing null through.
            if (hints != null) {
                matrixWriter.encode(
                    content,
                    format,
                    width,
                    height,
                    hints
                )
            } else {
                matrixWriter.encode(
                    content,
                    format,
                    width,
                    height
                )
            }
        } catch (ex: WriterException) {
            // An encoding failure becomes null, which encodeBitmap also returns unchanged.
            null
        }
    }

    /**
     * Encodes content as a barcode and renders it as a bitmap.
     */
    fun encodeBitmap(
        content: String,
        format: BarcodeFormat,
        width: Int,
        height: Int,
        hints: Map<EncodeHintType?, *>? = null
    ): Bitmap? {
        val matrix = encodeMatrix(content, format, width, height, hints)
        if (matrix != null) {
            return toBitmap(matrix)
        }
        return null
    }

}
