// Stand-in for the secure container runtime's content checker (native, asks the threat-defence
// service about an IP, a URL or a message). That service is not here: every check gets a handle
// and its result, reported to the delegate from a worker thread, is UNAVAILABLE.
package com.solmetro.gd.ndkproxy.util;

import com.garrobex.security.detect.ContentChecker;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class FileList {
    private static final AtomicLong HANDLES = new AtomicLong();
    private ExecutorService executor;
    private volatile ContentChecker delegate;
    private volatile boolean messageScanningEnabled;

    public void init() {
        executor = Executors.newSingleThreadExecutor();
    }

    public void setDelegate(ContentChecker delegate) {
        this.delegate = delegate;
    }

    public void setMTDMessageScanningEnabled(boolean enable) {
        messageScanningEnabled = enable;
    }

    public long checkIP(String ip) {
        return submit();
    }

    public long checkURL(String url) {
        return submit();
    }

    public long checkMessage(String sender, String message, ContentChecker.MsgType type) {
        return submit();
    }

    public long checkMessageAndTrack(String sender, String message, ContentChecker.MsgType type,
                                     long timestamp, String msgUniqueId) {
        return submit();
    }

    public void deleteMessages(List<String> messageIds) {
    }

    private long submit() {
        final long handle = HANDLES.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ContentChecker checker = delegate;
                if (checker != null) {
                    checker.onResult(handle, ContentChecker.ScanResult2.UNAVAILABLE);
                }
            }
        });
        return handle;
    }
}
