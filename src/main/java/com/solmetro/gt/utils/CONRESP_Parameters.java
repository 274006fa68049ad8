/*
 * Reads the annotations of a received connection response or error into typed fields through
 * CONREQ_Parameters.get. An absent or wrongly typed entry therefore leaves its field null.
 */
package com.solmetro.gt.utils;

import java.util.Map;

/**
 * The annotations of a received CON_RESP or ERROR; a field is null when absent or of another type.
 * isAuth and isConnect are set by the receiver once it has seen which parts are complete.
 */
public class CONRESP_Parameters {
    public Integer code;
    public String message;
    public boolean authError;
    public String requestId;
    public byte[] clientPublic;
    public byte[] securePackage;
    public byte[] serverCert;
    public Integer port;
    public Boolean enterpriseUserMatch;
    public Boolean strictEnterpriseUserMatch;
    public Boolean authEnterpriseUserMatch;
    public String featureSet;
    /**
     * Filled from the key "enrolAddress", not from a key with the field's own name.
     */
    public String migrationEnrolAddress;
    /**
     * getInstance leaves isAuth and isConnect false; only code outside this class sets them.
     */
    public boolean isAuth;
    public boolean isConnect;

    public static CONRESP_Parameters getInstance(Map<String, Object> annotations) {
        CONRESP_Parameters p = new CONRESP_Parameters();
        p.code = CONREQ_Parameters.get(annotations, "code", Integer.class);
        p.message = CONREQ_Parameters.get(annotations, "message", String.class);
        // Unlike the boxed fields, authError becomes false rather than null when the entry is
        // missing or not a Boolean. It is true only for Boolean.TRUE.
        p.authError = Boolean.TRUE.equals(annotations.get("authError"));
        p.requestId = CONREQ_Parameters.get(annotations, "requestId", String.class);
        p.clientPublic = CONREQ_Parameters.get(annotations, "clientPublic", byte[].class);
        p.securePackage = CONREQ_Parameters.get(annotations, "securePackage", byte[].class);
        p.serverCert = CONREQ_Parameters.get(annotations, "serverCert", byte[].class);
        p.port = CONREQ_Parameters.get(annotations, "port", Integer.class);
        p.enterpriseUserMatch = CONREQ_Parameters.get(annotations, "enterpriseUserMatch", Boolean.class);
        p.strictEnterpriseUserMatch = CONREQ_Parameters.get(annotations, "strictEnterpriseUserMatch", Boolean.class);
        p.authEnterpriseUserMatch = CONREQ_Parameters.get(annotations, "authEnterpriseUserMatch", Boolean.class);
        p.featureSet = CONREQ_Parameters.get(annotations, "featureSet", String.class);
        p.migrationEnrolAddress = CONREQ_Parameters.get(annotations, "enrolAddress", String.class);
        return p;
    }
}
