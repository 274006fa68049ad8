/*
 * Abstract watcher for files held in the container's encrypted file system, reporting events with
 * the caller-facing path rather than the encrypted one. Every constructor creates one native
 * FileObserverListener per file, on the file's encrypted path, using the same event mask. It skips
 * all setup if the container is already wiped. Each listener turns a native event path back into a
 * caller-facing path and passes it to the subclass's onEvent. startWatching and stopWatching call
 * the same method on every listener in order.
 */
package com.solmetro.gd.file;

import com.solmetro.gd.ndkproxy.NativeExecutionHandler;
import com.solmetro.gd.ndkproxy.file.FileObserverListener;
import com.solmetro.gd.utils.GDSDKState;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public abstract class FileObserver {
    /**
     * Event bits meant to be ORed into the mask. ALL_EVENTS is 4095, the sum of the twelve flags 1
     * through 2048.
     */
    public static final int ACCESS = 1;
    public static final int MODIFY = 2;
    public static final int ATTRIB = 4;
    public static final int CLOSE_WRITE = 8;
    public static final int CLOSE_NOWRITE = 16;
    public static final int OPEN = 32;
    public static final int MOVED_FROM = 64;
    public static final int MOVED_TO = 128;
    public static final int CREATE = 256;
    public static final int DELETE = 512;
    public static final int DELETE_SELF = 1024;
    public static final int MOVE_SELF = 2048;
    public static final int ALL_EVENTS = 4095;
    /**
     * Stays null when the observer was constructed on a wiped container, and startWatching then
     * refuses to run.
     */
    private List<FileObserverListener> _nativeFileObservers = null;
    private int _mask;
    
    public FileObserver(File file) {
        this(file, ALL_EVENTS);
    }

    /**
     * The mask is stored before setupFileListener runs, because the listener reads it from the
     * field.
     */
    public FileObserver(File file, int mask) {
        if (GDSDKState.getInstance().isWiped()) {
            return;
        }
        
        this._nativeFileObservers = new ArrayList<FileObserverListener>();
        this._mask = mask;
        this.setupFileListener(file);
    }

    @Deprecated public FileObserver( String file) {
        this(file, ALL_EVENTS);
    }

    @Deprecated public FileObserver( String file, int mask) {
        if (GDSDKState.getInstance().isWiped()) {
            return;
        }
        
        this._nativeFileObservers = new ArrayList<FileObserverListener>();
        this._mask = mask;
        this.setupStringListener(file);
    }

    public FileObserver(List<File> files) {
        this(files, ALL_EVENTS);
    }

    /**
     * The one mask applies to every file in the list, and an empty list yields no listeners at
     * all.
     */
    public FileObserver(List<File> files, int mask) {
        if (GDSDKState.getInstance().isWiped()) {
            return;
        }
        
        this._nativeFileObservers = new ArrayList<FileObserverListener>();
        this._mask = mask;
                
        for (File file : files) {
            this.setupFileListener(file);
        }
    }

    private void setupFileListener(File file) {
        // The absolute path is the caller-facing path. The listener watches the encrypted
        // counterpart computed from it.
        final String securePath = file.getAbsolutePath();
        final String encryptedPath = GDFileSystem.getAbsoluteEncryptedPath(securePath);
        final java.io.File nativeFile = new java.io.File(encryptedPath);

        // The listener reaches this observer only through a soft reference. If that reference has
        // been cleared, the event is dropped.
        final FileObserverListener fileObserverListener = new FileObserverListener(nativeFile, this._mask, new SoftReference<FileObserver>(this), securePath) {
            @Override
            public void onEvent(int event, String eventPath) {
                FileObserver ref = this.reference.get();
                if (ref != null) {
                    String updatedSecurePath = this.securePath;
                    // A null eventPath reports the watched path itself. Otherwise the decrypted
                    // partial path is appended with no separator added, so a securePath of "/docs"
                    // plus "/a.txt" gives "/docs/a.txt".
                    if (eventPath != null) {
                        // Decryption runs while holding the shared native lock object, like other
                        // native calls guarded by it.
                        synchronized (NativeExecutionHandler.nativeLockApi) {
                            String partialSecure = this.NDK_decryptPartialPath(eventPath);
                            updatedSecurePath = this.securePath + partialSecure;
                        }
                    }
                    ref.onEvent(event, updatedSecurePath);
                }
            }
        };

        this._nativeFileObservers.add(fileObserverListener);
    }

    private void setupStringListener(String secureNativeFilePath) {
        String encryptedPath = GDFileSystem.getAbsoluteEncryptedPath(secureNativeFilePath);
        
        // Same translation as setupFileListener, but the encrypted path is passed as a String and
        // the given path is used as the caller-facing path without making it absolute.
        FileObserverListener nativeFileObserverListener = new FileObserverListener(encryptedPath, this._mask, new SoftReference<>(FileObserver.this), secureNativeFilePath) {
            @Override
            public void onEvent(int event, String eventPath) {
                FileObserver ref = this.reference.get();
                if (ref != null) {
                    String updatedSecurePath = this.securePath;
                    if (eventPath != null) {
                        synchronized (NativeExecutionHandler.nativeLockApi) {
                            String partialSecure = this.NDK_decryptPartialPath(eventPath);
                            updatedSecurePath = this.securePath + partialSecure;
                        }
                    }
                    ref.onEvent(event, updatedSecurePath);
                }
            }
        };

        this._nativeFileObservers.add(nativeFileObserverListener);
    }

    public abstract void onEvent(int event, String path);

    /**
     * Throws if setup was skipped or if the container has been wiped since construction.
     */
    public void startWatching() throws IOException {
        if ((_nativeFileObservers == null) || (GDSDKState.getInstance().isWiped())) {
            throw new IOException("container has been wiped");
        }
        
        for (FileObserverListener nativeFileObserver : this._nativeFileObservers) {
            nativeFileObserver.startWatching();
        }
    }

    /**
     * Checks only the current wipe state before stopping every listener.
     */
    public void stopWatching() throws IOException {
        if (GDSDKState.getInstance().isWiped()) {
            throw new IOException("container has been wiped");
        }
        
        for (FileObserverListener nativeFileObserver : this._nativeFileObservers) {
            nativeFileObserver.stopWatching();
        }
    }
}
