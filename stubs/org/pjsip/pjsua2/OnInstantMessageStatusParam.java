// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class OnInstantMessageStatusParam {
    private String toUri = "";
    private int code;

    public String getToUri() { return toUri; }
    public void setToUri(String v) { toUri = v; }
    public int getCode() { return code; }
    public void setCode(int v) { code = v; }
}
