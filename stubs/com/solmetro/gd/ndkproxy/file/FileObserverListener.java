// Stand-in for the secure container's native file watcher. Watches the path with
// android.os.FileObserver; the stand-in container stores paths unencrypted, so a partial path
// "decrypts" to itself (with the separator the secure path expects).
package com.solmetro.gd.ndkproxy.file;

import android.os.FileObserver;

import java.io.File;
import java.lang.ref.SoftReference;

public abstract class FileObserverListener {
    protected final SoftReference<com.solmetro.gd.file.FileObserver> reference;
    protected final String securePath;
    private final FileObserver observer;

    public FileObserverListener(File encryptedFile, int mask, SoftReference<com.solmetro.gd.file.FileObserver> reference, String securePath) {
        this(encryptedFile.getPath(), mask, reference, securePath);
    }

    public FileObserverListener(String encryptedPath, int mask, SoftReference<com.solmetro.gd.file.FileObserver> reference, String securePath) {
        this.reference = reference;
        this.securePath = securePath;
        this.observer = new FileObserver(encryptedPath, mask) {
            @Override
            public void onEvent(int event, String path) {
                FileObserverListener.this.onEvent(event, path);
            }
        };
    }

    public String NDK_decryptPartialPath(String partialPath) {
        return partialPath.startsWith("/") ? partialPath : "/" + partialPath;
    }

    public void startWatching() { observer.startWatching(); }

    public void stopWatching() { observer.stopWatching(); }

    public abstract void onEvent(int event, String path);
}
