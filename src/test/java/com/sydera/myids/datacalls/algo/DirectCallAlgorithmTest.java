/*
 * Checks that a direct dial hands its listener a call record before dial returns, since the
 * assertions run right after the call with no looper idling. The record keeps the number as dialed
 * in two fields and carries a converted form: "(555) 123-4567" becomes "+15551234567".
 */
package com.sydera.myids.datacalls.algo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sydera.myids.model.CallRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import calling.RelationshipCallback;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DirectCallAlgorithmTest {

    @Test
    public void directDialCallsFromTheDialedNumberAndHandsTheRecordToTheListener() {
        // A one-slot array lets the anonymous callback store the record it receives.
        final CallRecord[] placed = new CallRecord[1];
        DirectCallAlgorithm algorithm = new DirectCallAlgorithm();
        algorithm.bindRequest(new RelationshipCallback() {
            @Override
            public void onRelationshipNumberAvailable(CallRecord cnum) {
                placed[0] = cnum;
            }

            @Override
            public void onCallRecord(CallRecord record) {
                // Both record callbacks fill the same slot, so either path satisfies the test.
                onRelationshipNumberAvailable(record);
            }

            @Override
            public void headsUpNotify(CallRecord record) {
            }
        });

        algorithm.dial("(555) 123-4567", 7L, false);

        assertNotNull(placed[0]);
        assertEquals("(555) 123-4567", placed[0].getNumber());
        assertEquals("(555) 123-4567", placed[0].getIdentityNumber());
        assertEquals("+15551234567", placed[0].getConvertedNumber());
    }
}
