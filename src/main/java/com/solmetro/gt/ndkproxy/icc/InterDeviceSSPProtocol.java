package com.solmetro.gt.ndkproxy.icc;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Secure simple pairing between two devices (numeric comparison). Each side sends its P-256 DH
 * public key; the responder commits to its nonce (HMAC over both public keys keyed by the nonce);
 * the nonces are exchanged and the initiator checks the commitment. Both sides then show a
 * six-digit validation code derived from the keys and nonces, which the user compares. After the
 * user confirms, each side proves it holds the DH key (DH commitment) and both derive the same
 * link key. Values travel as Base64 strings.
 */
public class InterDeviceSSPProtocol {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final int NONCE_SIZE = 16;

    private KeyPair mLocalKeyPair;
    private byte[] mLocalPublic;
    private byte[] mRemotePublic;
    private String mLocalDeviceID;
    private String mRemoteDeviceID;
    private byte[] mLocalNonce;
    private byte[] mRemoteNonce;
    // The commitment the peer sent that is still to be checked: first its nonce commitment (the
    // initiator's), then, once that is confirmed, its DH commitment.
    private byte[] mRemoteCommitment;
    private byte[] mDHKey;
    private String mValidationCode;
    private String mLinkKey;

    public InterDeviceSSPProtocol() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"), RANDOM);
            mLocalKeyPair = generator.generateKeyPair();
            mLocalPublic = mLocalKeyPair.getPublic().getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("no P-256 key agreement", e);
        }
    }

    public void setLocalDeviceID(String deviceID) {
        mLocalDeviceID = deviceID;
    }

    public void setRemoteDeviceID(String deviceID) {
        mRemoteDeviceID = deviceID;
    }

    public String getLocalDHPublicKey() {
        return encode(mLocalPublic);
    }

    public void setRemoteDHPublicKey(String publicKey) {
        mRemotePublic = decode(publicKey);
        mDHKey = null;
    }

    public void generateRandomNonce() {
        mLocalNonce = new byte[NONCE_SIZE];
        RANDOM.nextBytes(mLocalNonce);
    }

    public String getRandomNonce() {
        return encode(mLocalNonce);
    }

    public void setRemoteRandomNonce(String nonce) {
        mRemoteNonce = decode(nonce);
    }

    /** This side's commitment to its nonce: HMAC(nonce, own public key | peer's public key). */
    public String getCommitment() {
        return encode(hmac(mLocalNonce, mLocalPublic, mRemotePublic));
    }

    public void setRemoteCommitment(String commitment) {
        mRemoteCommitment = decode(commitment);
    }

    public boolean isRemoteCommitmentSet() {
        return mRemoteCommitment != null;
    }

    /** Checks the peer's nonce commitment against the nonce it has now sent; consumes it. */
    public boolean confirmCommitment() {
        if (mRemoteCommitment == null || mRemoteNonce == null || mRemotePublic == null) {
            return false;
        }
        byte[] expected = hmac(mRemoteNonce, mRemotePublic, mLocalPublic);
        boolean confirmed = MessageDigest.isEqual(expected, mRemoteCommitment);
        mRemoteCommitment = null;
        return confirmed;
    }

    /** Six digits from SHA-256(PKi | PKr | Ni | Nr), i = initiator, r = responder. */
    public void calculateValidationCode(boolean isInitiatingDevice) {
        byte[] digest = sha256(initiatorFirst(isInitiatingDevice, mLocalPublic, mRemotePublic),
                initiatorFirst(isInitiatingDevice, mLocalNonce, mRemoteNonce));
        long value = ((digest[0] & 0xffL) << 24) | ((digest[1] & 0xffL) << 16)
                | ((digest[2] & 0xffL) << 8) | (digest[3] & 0xffL);
        mValidationCode = String.format(Locale.US, "%06d", value % 1000000L);
    }

    public String getValidationCode() {
        return mValidationCode;
    }

    /** Proof that this side holds the DH key: HMAC(DHKey, own nonce | peer's nonce | own id | peer's id). */
    public String getDHCommitment() {
        return encode(dhCheck(mLocalNonce, mRemoteNonce, mLocalDeviceID, mRemoteDeviceID));
    }

    public void setRemoteDHCommitment(String commitment) {
        mRemoteCommitment = decode(commitment);
    }

    public boolean confirmDHCommitment() {
        if (mRemoteCommitment == null || mRemotePublic == null || mLocalNonce == null || mRemoteNonce == null) {
            return false;
        }
        byte[] expected = dhCheck(mRemoteNonce, mLocalNonce, mRemoteDeviceID, mLocalDeviceID);
        return MessageDigest.isEqual(expected, mRemoteCommitment);
    }

    /** HMAC(DHKey, "linkkey" | Ni | Nr | id i | id r), the same on both sides. */
    public void calculateLinkKey(boolean isInitiatingDevice) {
        byte[][] nonces = initiatorFirst(isInitiatingDevice, mLocalNonce, mRemoteNonce);
        byte[][] ids = initiatorFirst(isInitiatingDevice, bytes(mLocalDeviceID), bytes(mRemoteDeviceID));
        mLinkKey = encode(hmac(dhKey(), bytes("linkkey"), nonces[0], nonces[1], ids[0], ids[1]));
    }

    public String getLinkKey() {
        return mLinkKey;
    }

    public void clearValues() {
        wipe(mLocalNonce);
        wipe(mRemoteNonce);
        wipe(mDHKey);
        wipe(mRemoteCommitment);
        mLocalNonce = null;
        mRemoteNonce = null;
        mDHKey = null;
        mRemoteCommitment = null;
        mRemotePublic = null;
        mLocalDeviceID = null;
        mRemoteDeviceID = null;
        mValidationCode = null;
        mLinkKey = null;
        mLocalKeyPair = null;
    }

    private byte[] dhCheck(byte[] senderNonce, byte[] receiverNonce, String senderID, String receiverID) {
        return hmac(dhKey(), bytes("dhcheck"), senderNonce, receiverNonce, bytes(senderID), bytes(receiverID));
    }

    private byte[] dhKey() {
        if (mDHKey == null) {
            try {
                PublicKey remote = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(mRemotePublic));
                KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
                agreement.init(mLocalKeyPair.getPrivate());
                agreement.doPhase(remote, true);
                mDHKey = agreement.generateSecret();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("DH key agreement failed", e);
            }
        }
        return mDHKey;
    }

    private static byte[][] initiatorFirst(boolean isInitiatingDevice, byte[] local, byte[] remote) {
        return isInitiatingDevice ? new byte[][] {local, remote} : new byte[][] {remote, local};
    }

    private static byte[] sha256(byte[][] first, byte[][] second) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            for (byte[] part : first) digest.update(part);
            for (byte[] part : second) digest.update(part);
            return digest.digest();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hmac(byte[] key, byte[]... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            for (byte[] part : parts) {
                // length-prefixed, so no two different part lists give the same input
                mac.update((byte) (part.length >> 8));
                mac.update((byte) part.length);
                mac.update(part);
            }
            return mac.doFinal();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] bytes(String value) {
        return value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8);
    }

    private static String encode(byte[] value) {
        return value == null ? null : Base64.getEncoder().encodeToString(value);
    }

    private static byte[] decode(String value) {
        return value == null ? null : Base64.getDecoder().decode(value);
    }

    private static void wipe(byte[] value) {
        if (value != null) Arrays.fill(value, (byte) 0);
    }
}
