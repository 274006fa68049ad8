/*
 * Static helpers for Android bitmaps: redrawing a bitmap into a new ARGB_8888 copy, decoding a
 * Base64 string into a bitmap, and producing a half-transparent copy for a dimmed look.
 */
package com.solmetro.launcher.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Paint;
import android.util.Base64;

public abstract class BitmapUtils
{
  public static Bitmap renderCopy(Bitmap bitmap)
  {
    BitmapDrawable bitmapIcon = new BitmapDrawable(bitmap);
    // The copy is sized from the drawable's intrinsic dimensions, and the drawable is drawn to
    // fill it exactly.
    int width = bitmapIcon.getIntrinsicWidth();
    int height = bitmapIcon.getIntrinsicHeight();
    Bitmap rendered = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(rendered);
    bitmapIcon.setBounds(0, 0, width, height);
    bitmapIcon.draw(canvas);
    return rendered;
  }
  
  public static Bitmap decodeBase64(String encoded)
  {
    byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
    // BitmapFactory returns null when the bytes are not a decodable image; malformed Base64 makes
    // Base64.decode throw IllegalArgumentException.
    return BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
  }
  
  public static Bitmap withHalfAlpha(Bitmap iconBitmap)
  {
    Bitmap disabledIcon = Bitmap.createBitmap(iconBitmap.getWidth(), iconBitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas disabledCanvas = new Canvas(disabledIcon);
    Paint alphaPaint = new Paint();
    // Alpha 128 out of 255 draws the source at roughly 50% opacity onto the new, fully transparent
    // bitmap.
    alphaPaint.setAlpha(128);
    disabledCanvas.drawBitmap(iconBitmap, 0, 0, alphaPaint);
    return disabledIcon;
  }
}
