// Stand-in for the secure container runtime's content checker (native, asks the threat-defence
// service about an IP, a URL or a message). It keeps the known-bad entries (IPs, URLs, hosts,
// senders) the threat-defence service gives it: every check gets a handle and its result,
// reported to the delegate from a worker thread, is UNSAFE when the IP, the URL or its host, the
// sender or a word of the message is a known-bad entry, else SAFE; a message while message
// scanning is off is UNAVAILABLE.
package com.solmetro.gd.ndkproxy.util;

import com.garrobex.security.detect.ContentChecker;

import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class FileList {
    private static final AtomicLong HANDLES = new AtomicLong();
    private static final Set<String> KNOWN_BAD = ConcurrentHashMap.newKeySet();
    private ExecutorService executor;
    private volatile ContentChecker delegate;
    private volatile boolean messageScanningEnabled;

    /** The threat-defence service's list: an entry (IP, URL, host or sender) known to be bad. */
    public static void addKnownBad(String entry) {
        KNOWN_BAD.add(entry);
    }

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
        return submit(verdict(ip));
    }

    public long checkURL(String url) {
        return submit(KNOWN_BAD.contains(url) ? ContentChecker.ScanResult2.UNSAFE : verdict(host(url)));
    }

    public long checkMessage(String sender, String message, ContentChecker.MsgType type) {
        return submit(messageVerdict(sender, message));
    }

    public long checkMessageAndTrack(String sender, String message, ContentChecker.MsgType type,
                                     long timestamp, String msgUniqueId) {
        return submit(messageVerdict(sender, message));
    }

    private static ContentChecker.ScanResult2 verdict(String entry) {
        return entry != null && KNOWN_BAD.contains(entry) ? ContentChecker.ScanResult2.UNSAFE : ContentChecker.ScanResult2.SAFE;
    }

    private static String host(String url) {
        try {
            return new URI(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    private ContentChecker.ScanResult2 messageVerdict(String sender, String message) {
        if (!messageScanningEnabled) {
            return ContentChecker.ScanResult2.UNAVAILABLE;
        }
        if (verdict(sender) == ContentChecker.ScanResult2.UNSAFE) {
            return ContentChecker.ScanResult2.UNSAFE;
        }
        for (String word : String.valueOf(message).split("\\s+")) {
            if (verdict(word) == ContentChecker.ScanResult2.UNSAFE || verdict(host(word)) == ContentChecker.ScanResult2.UNSAFE) {
                return ContentChecker.ScanResult2.UNSAFE;
            }
        }
        return ContentChecker.ScanResult2.SAFE;
    }

    public void deleteMessages(List<String> messageIds) {
    }

    private long submit(final ContentChecker.ScanResult2 result) {
        final long handle = HANDLES.incrementAndGet();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ContentChecker checker = delegate;
                if (checker != null) {
                    checker.onResult(handle, result);
                }
            }
        });
        return handle;
    }
}
