package com.solmetro.gt.icc;

import com.solmetro.gt.util.ByteArrayBuffer;

public interface AuthDelegationServerEventsListener {
    /**
     * Fills the auth package for the requester and this container's enterprise user numbers
     * (current and migrated-from) and the migration enrolment address. Returns false to refuse.
     */
    boolean onReceiveAuthRequest(String senderPackage, ByteArrayBuffer authPackage, GTInteger enterpriseUserNumber,
            GTInteger migratedEnterpriseUserNumber, StringBuilder migrationEnrolAddress);
}
