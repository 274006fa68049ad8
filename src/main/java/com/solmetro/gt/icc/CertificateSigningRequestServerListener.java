package com.solmetro.gt.icc;

public interface CertificateSigningRequestServerListener {
    /** Returns false to refuse the request (the requester gets 403). */
    boolean onReceiveCertificateSigningRequest(String senderPackage, String appId, String appName, String appVersion,
            String appAddress, String csr, String upn, String csrToken);
}
