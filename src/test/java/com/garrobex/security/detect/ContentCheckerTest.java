/*
 * Tests ContentChecker through an anonymous subclass whose onResult queues each handle and result
 * pair. A test can then wait for an answer from another thread and match it to the handle checkUrl
 * returned. It also checks that an empty IP is refused and that an unknown result code maps to
 * null.
 */
package com.garrobex.security.detect;

import static org.junit.Assert.assertEquals;

import com.solmetro.gd.ndkproxy.util.FileList;

import org.junit.Test;

import java.security.InvalidParameterException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class ContentCheckerTest {
    /**
     * Capacity four: add throws if more than four results pile up unpolled.
     */
    private final BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(4);
    private final ContentChecker checker = new ContentChecker() {
        @Override
        public void onResult(long handle, ScanResult2 result) {
            results.add(new Object[] {handle, result});
        }
    };

    @Test
    public void aKnownBadHostIsUnsafeAndAnotherSafeEachUnderItsHandle() throws Exception {
        // Marks the host as known bad before the check, so the first URL is expected to be unsafe.
        FileList.addKnownBad("phish.example.net");
        long bad = checker.checkUrl("https://phish.example.net/login");
        // poll waits up to five seconds and returns null on timeout, so a missing callback fails
        // at the result[0] read.
        Object[] result = results.poll(5, TimeUnit.SECONDS);
        assertEquals(bad, result[0]);
        assertEquals(ContentChecker.ScanResult2.UNSAFE, result[1]);

        long good = checker.checkUrl("https://example.org/login");
        result = results.poll(5, TimeUnit.SECONDS);
        assertEquals(good, result[0]);
        assertEquals(ContentChecker.ScanResult2.SAFE, result[1]);
    }

    @Test(expected = InvalidParameterException.class)
    public void emptyIpIsRefused() {
        checker.checkIp("");
    }

    @Test
    public void unknownResultCodeHasNoResult() {
        // fromCode answers null for a code it does not know instead of throwing.
        assertEquals(null, ContentChecker.ScanResult2.fromCode(3));
    }
}
