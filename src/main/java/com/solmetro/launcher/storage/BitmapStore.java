/*
 * Saves bitmaps as PNG files and reads them back as a Bitmap or a Drawable, using the FileStore
 * helpers under one directory. Both reads give null for a missing file, and the finally blocks
 * close any stream that was opened before the method returns.
 */
package com.solmetro.launcher.storage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.solmetro.launcher.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapStore extends FileStore {
    public BitmapStore(Context context, String dirName) {
        super(context, dirName);
    }


    public boolean saveBitmap(String name, Bitmap bitmap) {
        Logger.debug(BitmapStore.class, "LAUNCHER_LIB", "saveImage name:" + name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality value 100. The whole encoded image
        // is buffered in memory before writeFile stores it.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return writeFile(name, out.toByteArray());
    }

    public Bitmap readBitmap(String name) {
        Logger.debug(BitmapStore.class, "LAUNCHER_LIB", "readBitmap name:" + name);
        InputStream in = null;
        try {
            in = openInputStream(name);
            // decodeStream returns null for data it cannot decode, so callers get the same null as
            // for a missing file.
            return BitmapFactory.decodeStream(in);
        } catch (FileNotFoundException e) {
            Logger.debug(BitmapStore.class, "LAUNCHER_LIB", "FileNotFoundException for " + name);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }
        return null;
    }

    public Drawable readDrawable(String name) {
        Logger.debug(BitmapStore.class, "LAUNCHER_LIB", "readDrawable name:" + name);
        InputStream in = null;
        try {
            in = openInputStream(name);
            // The second argument is the source name, left null here.
            return Drawable.createFromStream(in, null);
        } catch (FileNotFoundException e) {
            Logger.debug(BitmapStore.class, "LAUNCHER_LIB", "FileNotFoundException for " + name);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Ignore
                }
            }
        }

        return null;
    }

    public boolean deleteBitmap(String name) {
        // Delegates to FileStore, which returns false when the file does not exist.
        return deleteFile(name);
    }

}
