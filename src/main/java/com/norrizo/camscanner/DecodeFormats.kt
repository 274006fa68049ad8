package com.norrizo.camscanner

import com.google.zxing.BarcodeFormat
import java.util.EnumSet

/** Sets of barcode formats the decoder looks for. */
enum class DecodeFormats(private val formats: Set<BarcodeFormat>) {
    /** The product codes and the common 2D codes. */
    DEFAULT(
        EnumSet.of(
            BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
            BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
            BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE, BarcodeFormat.DATA_MATRIX,
            BarcodeFormat.AZTEC, BarcodeFormat.PDF_417
        )
    );

    fun formats(): Set<BarcodeFormat> = formats
}
