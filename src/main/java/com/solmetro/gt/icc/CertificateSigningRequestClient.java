package com.solmetro.gt.icc;

/** Asks another container app to have a certificate signing request signed. */
public interface CertificateSigningRequestClient {
    void sendCSRRequest(String applicationName, String userName, String password, String certificateName, String serverName,
            String extraData, String subjectName, String challengeData) throws GTServicesException;

    void setListener(CertificateSigningRequestClientListener listener) throws ListenerAlreadySetException;
}
