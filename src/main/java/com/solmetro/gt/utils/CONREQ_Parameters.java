/*
 * Reads the annotations of a received connection request into typed public fields, one per key. It
 * uses the get helper, which CONRESP_Parameters also calls.
 */
package com.solmetro.gt.utils;

import java.util.Map;

/** The annotations of a received CON_REQ; a field is null when absent or of another type. */
public class CONREQ_Parameters {
    public Boolean connect;
    public Boolean authorize;
    public byte[] clientCert;
    public byte[] serverPublic;
    public Integer enterpriseUserNumber;
    public Integer migratedFrom;
    public String requestId;

    /**
     * Each field is read independently, so a malformed entry leaves only that field null and does
     * not throw.
     */
    public static CONREQ_Parameters getInstance(Map<String, Object> annotations) {
        CONREQ_Parameters p = new CONREQ_Parameters();
        p.connect = get(annotations, "connect", Boolean.class);
        p.authorize = get(annotations, "authorize", Boolean.class);
        p.clientCert = get(annotations, "clientCert", byte[].class);
        p.serverPublic = get(annotations, "serverPublic", byte[].class);
        p.enterpriseUserNumber = get(annotations, "enterpriseUserNumber", Integer.class);
        p.migratedFrom = get(annotations, "migratedFrom", Integer.class);
        p.requestId = get(annotations, "requestId", String.class);
        return p;
    }

    /**
     * Returns the value only when it is an instance of the given type, with no numeric conversion.
     * A Long under a key read as Integer yields null, as does a missing key or a null value.
     */
    static <T> T get(Map<String, Object> annotations, String key, Class<T> type) {
        Object value = annotations.get(key);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
