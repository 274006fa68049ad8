package com.norrizo.camscanner

import com.google.zxing.BinaryBitmap
import com.google.zxing.LuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/** The decoding steps of BarcodeDecoder: binarizing and decoding a source, rotating a frame. */
object ResourceIds {

    /** Decodes the source with the reader's hints; throws NotFoundException when no code is found. */
    fun decode(reader: MultiFormatReader, source: LuminanceSource): Result =
        reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))

    /**
     * The Y plane [pixels] (width x height) turned clockwise by [rotation] degrees (0, 90, 180,
     * 270); for 90 and 270 the result is height x width.
     */
    fun rotate(pixels: ByteArray, width: Int, height: Int, rotation: Int): ByteArray {
        if (rotation == BarcodeDecoder.ROTATION_0) return pixels
        val out = ByteArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                val src = pixels[y * width + x]
                when (rotation) {
                    BarcodeDecoder.ROTATION_90 -> out[x * height + (height - 1 - y)] = src
                    BarcodeDecoder.ROTATION_180 -> out[(height - 1 - y) * width + (width - 1 - x)] = src
                    else -> out[(width - 1 - x) * height + y] = src
                }
            }
        }
        return out
    }
}
