/*
 * Scans IPs, URLs and messages by forwarding each check to a FileList that every instance creates,
 * initializes and then registers itself with as delegate. Check methods return the long that
 * FileList returns. Subclasses supply onResult, which receives a long handle with a ScanResult2.
 */
package com.garrobex.security.detect;

import com.solmetro.gd.ndkproxy.util.FileList;

import java.security.InvalidParameterException;
import java.util.List;

/**
 * Class responsible for checking contents such as IPs, URLs and messages.
 *
 * Wrapper for the "FileList" class.
 */
public abstract class ContentChecker {

    public enum ScanResult2 {
        SAFE(0),
        UNSAFE(1),
        UNAVAILABLE(2);

        private int code;

        ScanResult2(int code) {
            this.code = code;
        }

        /**
         * This is a linear search over the three constants, and the int code widens to compare
         * with the long. For example, 1 yields UNSAFE, while any value outside 0 to 2 yields null,
         * which callers must handle.
         */
        public static ScanResult2 fromCode(long code) {
            ScanResult2[] types = values();
            for (ScanResult2 type : types) {
                if (type.code == code ) {
                    return type;
                }
            }
            return null;
        }
    }

    public enum MsgType {
        GENERIC,
        SMS
    }

    private FileList fileList;

    /**
     * setDelegate hands over this while the subclass constructor body has not yet run, so subclass
     * fields are still unset at that point.
     */
    public ContentChecker() {
        fileList = new FileList();
        fileList.init();
        fileList.setDelegate(this);
    }

    public final long checkIp(String ipValue) {
        // Null or empty input fails with InvalidParameterException before FileList is reached, and
        // checkUrl does the same. The message methods pass their arguments on without checks.
        if ((ipValue == null) || ipValue.isEmpty()) {
            throw new InvalidParameterException("IP value must not be null or empty");
        }
        return fileList.checkIP(ipValue);
    }

    public final void deleteMessages(List<String> messageIds) {
        fileList.deleteMessages(messageIds);
    }

    public final long checkMessage(String sender, String message, MsgType type) {
        return fileList.checkMessage(sender, message, type);
    }

    public final long checkMessageAndTrack(String sender, String message, MsgType type,
                                     long timestamp, String msgUniqueId)
    {
        return fileList.checkMessageAndTrack(sender, message, type, timestamp, msgUniqueId);
    }

    public final void setMtdScanningEnabled(boolean enable) {
        fileList.setMTDMessageScanningEnabled(enable);
    }

    public final long checkUrl(String url) {
        if ((url == null) || url.isEmpty()) {
            throw new InvalidParameterException("URL value must not be null or empty");
        }
        return fileList.checkURL(url);
    }

    public abstract void onResult(long handle, ScanResult2 result);
}
