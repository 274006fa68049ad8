package com.garrobex.security.detect;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.security.InvalidParameterException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

public class ContentCheckerTest {
    private final BlockingQueue<Object[]> results = new ArrayBlockingQueue<>(4);
    private final ContentChecker checker = new ContentChecker() {
        @Override
        public void onResult(long handle, ScanResult2 result) {
            results.add(new Object[] {handle, result});
        }
    };

    @Test
    public void urlCheckReportsItsResultUnderItsHandle() throws Exception {
        long handle = checker.checkUrl("https://example.org/login");

        Object[] result = results.poll(5, TimeUnit.SECONDS);
        assertEquals(handle, result[0]);
        // no threat-defence service to ask here
        assertEquals(ContentChecker.ScanResult2.UNAVAILABLE, result[1]);
    }

    @Test(expected = InvalidParameterException.class)
    public void emptyIpIsRefused() {
        checker.checkIp("");
    }

    @Test
    public void unknownResultCodeHasNoResult() {
        assertEquals(null, ContentChecker.ScanResult2.fromCode(3));
    }
}
