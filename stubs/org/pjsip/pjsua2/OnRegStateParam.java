// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class OnRegStateParam {
    private int code;
    private String reason = "";
    private int expiration;

    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
    public String getReason() { return reason; }
    public void setReason(String v) { reason = v; }
    public int getExpiration() { return expiration; }
    public void setExpiration(int v) { expiration = v; }
}
