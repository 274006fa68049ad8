/*
 * Feeds SmsBroadcastReceiver hand-built SMS-received intents while a PIN is requested, and checks
 * which ones post a PinEvent on the default EventBus and clear the pending state. The sms helper
 * encodes one message as a single 3GPP PDU, byte by byte, so the receiver parses raw PDU bytes.
 */
package com.sydera.myids.networkframework.service.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Telephony;

import com.sydera.myids.coreapplication.MyIDsApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.events.PinEvent;

/** While a PIN is awaited, an SMS of 6 to 9 digits is taken as the PIN; any other SMS leaves the request open. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = MyIDsApplication.class)
public class SmsBroadcastReceiverTest {

    private final List<PinEvent> pins = new ArrayList<>();

    @Subscribe
    public void onPin(PinEvent event) {
        pins.add(event);
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
        // Each test starts with a PIN requested; a message taken as the PIN is expected to clear
        // isPinPending.
        MyIDsApplication.getSettings().setPinRequested(true);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void smsWithPinPostsThePin() {
        new SmsBroadcastReceiver().onReceive(MyIDsApplication.context, sms("+15550123", "482913"));

        assertEquals(1, pins.size());
        assertEquals("482913", pins.get(0).getPin());
        assertFalse(MyIDsApplication.getSettings().isPinPending());
    }

    @Test
    public void tenDigitSmsIsNoPin() {
        new SmsBroadcastReceiver().onReceive(MyIDsApplication.context, sms("+15550123", "4829130011"));

        assertTrue(pins.isEmpty());
        assertTrue(MyIDsApplication.getSettings().isPinPending());
    }

    /** An SMS-DELIVER broadcast as the telephony stack sends it: one 3GPP PDU, GSM 7-bit text. */
    public static Intent sms(String from, String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        // Drops the leading plus, so from must start with one. The length byte that follows counts
        // digits, not bytes.
        String digits = from.substring(1);
        pdu.write(digits.length());
        pdu.write(0x91); // international number
        // Digits are packed two per byte with the first in the low nibble, so "15550123" gives
        // 0x51, 0x55, 0x10, 0x32. An odd last digit is padded with 0xF above it.
        for (int i = 0; i < digits.length(); i += 2) {
            int low = digits.charAt(i) - '0';
            int high = i + 1 < digits.length() ? digits.charAt(i + 1) - '0' : 0x0F;
            pdu.write((high << 4) | low);
        }
        pdu.write(0x00); // protocol id
        pdu.write(0x00); // GSM 7-bit
        pdu.write(new byte[]{0x52, 0x10, 0x51, 0x21, 0x43, 0x00, 0x00}, 0, 7); // time stamp
        // The length written is the number of 7-bit characters, not the number of bytes.
        pdu.write(text.length());
        int bits = 0;
        int carry = 0;
        // Each character's low 7 bits are placed above the bits still held, and every full byte is
        // written out. After "4" (0x34) and "8" (0x38), 14 bits are held, so 0x34 is written and 6
        // bits remain.
        for (char c : text.toCharArray()) {
            carry |= (c & 0x7F) << bits;
            bits += 7;
            while (bits >= 8) {
                pdu.write(carry & 0xFF);
                carry >>= 8;
                bits -= 8;
            }
        }
        // Leftover bits of the last character go out in one final byte, with zeros above them.
        if (bits > 0) {
            pdu.write(carry & 0xFF);
        }
        return new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION)
                .putExtra("pdus", new Object[]{pdu.toByteArray()})
                .putExtra("format", "3gpp");
    }
}
