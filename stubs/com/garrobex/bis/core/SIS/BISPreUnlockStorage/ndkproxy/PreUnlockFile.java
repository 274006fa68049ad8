// Stand-in for the native part of the pre-unlock storage (BISPreUnlockStorageManager's native
// methods): the file the runtime keeps readable before the container is unlocked. Here it is a
// plain file in the app's no-backup folder; until the app has a context it does not exist.
package com.garrobex.bis.core.SIS.BISPreUnlockStorage.ndkproxy;

import android.content.Context;

import com.solmetro.gt.context.GTBaseContext;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class PreUnlockFile {
    private PreUnlockFile() {}

    private static File file() {
        Context context = GTBaseContext.getInstance().getApplicationContext();
        return context == null ? null : new File(context.getNoBackupFilesDir(), "bis_pre_unlock_storage.json");
    }

    public static synchronized boolean exists() {
        File file = file();
        return file != null && file.isFile();
    }

    public static synchronized String read() {
        File file = file();
        try {
            return file == null ? null : new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static synchronized boolean write(String content) {
        File file = file();
        if (file == null) {
            return false;
        }
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
