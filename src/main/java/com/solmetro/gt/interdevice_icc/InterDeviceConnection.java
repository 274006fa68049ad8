/*
 * Seals and opens frames for one activated peer with AES-GCM, and keeps the message currently
 * arriving from that peer. The constructor hashes the base64-decoded link key with SHA-256 to get
 * a 256-bit AES key. encryptDataToSend puts a fresh random IV in front of the ciphertext, and
 * decryptReceivedData reads the IV back from the first 12 bytes. Callers set the RX message slot,
 * and the attachment helpers act on it only while it is non-null.
 */
package com.solmetro.gt.interdevice_icc;

import com.solmetro.gt.interdevice_icc.data.InterDeviceMessageHolder;
import com.solmetro.gt.ndkproxy.util.GTLog;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The data link to one activated peer: its node-specific address, AES-GCM with a key taken from
 * the link key agreed at activation (frame = 12-byte IV | ciphertext), and the message being
 * received from it.
 */
public class InterDeviceConnection {
    private static final String TAG = InterDeviceConnection.class.getSimpleName();
    /**
     * Both methods split the frame at this offset, so both peers must use the same value.
     */
    private static final int IV_SIZE = 12;
    /**
     * One generator is shared by every connection, and each frame draws a new IV from it.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    private final String mAddress;
    private final SecretKeySpec mKey;
    private InterDeviceMessageHolder mCurrentRXDataMessage;

    public InterDeviceConnection(String address, String linkKey) {
        mAddress = address;
        try {
            // Base64.Decoder throws IllegalArgumentException on invalid input, and that exception
            // leaves the constructor; only a missing SHA-256 provider is wrapped as
            // IllegalStateException.
            mKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(Base64.getDecoder().decode(linkKey)), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getAddress() {
        return mAddress;
    }

    /** Null when encryption fails. */
    public byte[] encryptDataToSend(byte[] data) {
        try {
            byte[] iv = new byte[IV_SIZE];
            RANDOM.nextBytes(iv);
            // A new Cipher is made for each call, so no cipher state is shared between calls or
            // threads.
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, mKey, new GCMParameterSpec(128, iv));
            // The result holds the ciphertext plus the 16-byte tag; for example, 100 bytes of data
            // become a 116-byte block and a 128-byte frame.
            byte[] sealed = cipher.doFinal(data);
            byte[] frame = new byte[IV_SIZE + sealed.length];
            System.arraycopy(iv, 0, frame, 0, IV_SIZE);
            System.arraycopy(sealed, 0, frame, IV_SIZE, sealed.length);
            return frame;
        } catch (GeneralSecurityException e) {
            GTLog.DBGPRINTF(12, TAG, "encryptDataToSend() failed: " + e + "\n");
            return null;
        }
    }

    /** Null when the frame is short, or was not sealed with this link's key or was altered. */
    public byte[] decryptReceivedData(byte[] frame) {
        // A frame of 12 bytes or fewer has no room for data after the IV. Longer frames that are
        // still too short fail the tag check below and also give null.
        if (frame == null || frame.length <= IV_SIZE) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, mKey, new GCMParameterSpec(128, frame, 0, IV_SIZE));
            return cipher.doFinal(frame, IV_SIZE, frame.length - IV_SIZE);
        } catch (GeneralSecurityException e) {
            GTLog.DBGPRINTF(12, TAG, "decryptReceivedData() failed: " + e + "\n");
            return null;
        }
    }

    public InterDeviceMessageHolder getCurrentRXDataMessage() {
        return mCurrentRXDataMessage;
    }

    public void setCurrentRXDataMessage(InterDeviceMessageHolder message) {
        mCurrentRXDataMessage = message;
    }

    public String getCurrentRXDataMessageFileAttachmentValue(String filename) {
        return mCurrentRXDataMessage == null ? null : mCurrentRXDataMessage.getAttachmentFilenameValue(filename);
    }

    public void setCurrentRXDataMessageFileAttachment(String filename, String path) {
        if (mCurrentRXDataMessage != null) {
            mCurrentRXDataMessage.addAttachmentFilename(filename, path);
        }
    }
}
