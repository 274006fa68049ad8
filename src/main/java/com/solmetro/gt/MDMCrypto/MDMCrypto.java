package com.solmetro.gt.MDMCrypto;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.X509EncodedKeySpec;

/**
 * Crypto of the MDM status check: the nonce sent to the agent, and the check of the agent's
 * signature (SHA256withRSA) with the public key of a certificate the app trusts.
 */
public final class MDMCrypto {
    private static final SecureRandom RANDOM = new SecureRandom();

    private MDMCrypto() {}

    public static byte[] generateNonce() {
        byte[] nonce = new byte[32];
        RANDOM.nextBytes(nonce);
        return nonce;
    }

    /** The encoded public key of a DER certificate, or null when it cannot be read. */
    public static byte[] extractPublicKey(byte[] certificate) {
        try {
            X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(certificate));
            return cert.getPublicKey().getEncoded();
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    public static boolean verify(byte[] data, byte[] signature, byte[] publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey));
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            verifier.update(data);
            return verifier.verify(signature);
        } catch (GeneralSecurityException e) {
            return false;
        }
    }
}
