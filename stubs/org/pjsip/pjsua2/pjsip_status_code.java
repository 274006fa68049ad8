// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public final class pjsip_status_code {
    public final static int PJSIP_SC_TRYING = 100;
    public final static int PJSIP_SC_RINGING = 180;
    public final static int PJSIP_SC_PROGRESS = 183;
    public final static int PJSIP_SC_OK = 200;
    public final static int PJSIP_SC_NOT_FOUND = 404;
    public final static int PJSIP_SC_REQUEST_TERMINATED = 487;
    public final static int PJSIP_SC_BUSY_HERE = 486;
    public final static int PJSIP_SC_DECLINE = 603;
}
