package com.solmetro.gt.ndkproxy.icc;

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

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One side of a Diffie-Hellman key agreement between two container apps (elliptic-curve DH on
 * P-256), and symmetric encryption with the agreed key (AES-256-GCM, the 12-byte IV before the
 * cipher text). The public keys travel X.509 encoded; the derived key is SHA-256 of the shared
 * secret and exists once the remote public key is set.
 */
public class GTContainerCrypto {
    private static final int IV_LENGTH = 12;
    private final KeyPair keyPair;
    private byte[] derivedKey;

    public GTContainerCrypto() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            keyPair = generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] getPublicKey() {
        return keyPair.getPublic().getEncoded();
    }

    public void setRemotePublicKey(byte[] remotePublicKey) throws GeneralSecurityException {
        PublicKey remote = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(remotePublicKey));
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(keyPair.getPrivate());
        agreement.doPhase(remote, true);
        derivedKey = MessageDigest.getInstance("SHA-256").digest(agreement.generateSecret());
    }

    /** Null until the remote public key is set. */
    public byte[] getDerivedKey() {
        return derivedKey == null ? null : derivedKey.clone();
    }

    /** Null when the key is missing or encryption fails. */
    public byte[] encryptDataUsingDerivedKey(byte[] data, byte[] key) {
        if (data == null || key == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(data);
            byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
            return out;
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Null when the key is missing, or the data was not encrypted with this key or was altered. */
    public byte[] decryptDataUsingDerivedKey(byte[] data, byte[] key) {
        if (data == null || key == null || data.length <= IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, IV_LENGTH));
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }
}
