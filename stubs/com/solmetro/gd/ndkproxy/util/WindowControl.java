// Stand-in for the secure container runtime's native storage integrity checks: window 1 is the
// container's file storage, window 2 its database storage. The stand-in's storage is the app's
// plain storage; each check writes and reads back a probe there.
package com.solmetro.gd.ndkproxy.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.solmetro.gt.context.GTBaseContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class WindowControl {

    protected void ndkInit() {
    }

    public void prepare() {
    }

    protected void finishNative() {
    }

    protected static boolean switchWindow1() {
        Context context = GTBaseContext.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        File probe = new File(context.getFilesDir(), ".integrity");
        try (FileOutputStream out = new FileOutputStream(probe)) {
            out.write(0x5A);
        } catch (IOException e) {
            return false;
        }
        try (FileInputStream in = new FileInputStream(probe)) {
            return in.read() == 0x5A;
        } catch (IOException e) {
            return false;
        } finally {
            probe.delete();
        }
    }

    protected static boolean switchWindow2() {
        Context context = GTBaseContext.getInstance().getApplicationContext();
        if (context == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = context.openOrCreateDatabase(".integrity.db", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS probe (v INTEGER)");
            return true;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (db != null) {
                db.close();
            }
            context.deleteDatabase(".integrity.db");
        }
    }
}
