/*
 * Callback that gets another app's answer to a signing request.
 */
package com.solmetro.gt.icc;

public interface CertificateSigningRequestClientListener {
    void onCSRResponse(Integer code, String certificate, String application, String senderPackage, boolean success);
}
