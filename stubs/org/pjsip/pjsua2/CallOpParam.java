// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class CallOpParam {
    private int statusCode;
    private final CallSetting opt = new CallSetting();

    public CallOpParam() {}
    public CallOpParam(boolean useDefaultCallSetting) {}
    public int getStatusCode() { return statusCode; }
    public void setStatusCode(int v) { statusCode = v; }
    public CallSetting getOpt() { return opt; }
}
