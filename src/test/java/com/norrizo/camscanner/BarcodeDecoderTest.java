/*
 * Round-trips a QR code through BarcodeDecoder by encoding a text into a 200 by 200 bitmap and
 * decoding it back. It also checks that a plain white bitmap decodes to null rather than throwing.
 */
package com.norrizo.camscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BarcodeDecoderTest {

    @Test
    public void readsBackTheQrCodeItDrew() {
        Bitmap code = BarcodeDecoder.INSTANCE.encodeBitmap("tel:+15550100", BarcodeFormat.QR_CODE, 200, 200, null);
        assertNotNull(code);

        // Decoding the freshly drawn bitmap must return both the same text and the QR format.
        Result result = BarcodeDecoder.INSTANCE.decodeBitmap(code, null);

        assertNotNull(result);
        assertEquals("tel:+15550100", result.getText());
        assertEquals(BarcodeFormat.QR_CODE, result.getBarcodeFormat());
    }

    @Test
    public void anImageWithoutACodeGivesNull() {
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // A bitmap erased to white has no dark modules, so there is nothing for the decoder to
        // find.
        blank.eraseColor(Color.WHITE);

        assertNull(BarcodeDecoder.INSTANCE.decodeBitmap(blank, null));
    }
}
