// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class CallSetting {
    private long flag;

    public long getFlag() { return flag; }
    public void setFlag(long v) { flag = v; }
}
