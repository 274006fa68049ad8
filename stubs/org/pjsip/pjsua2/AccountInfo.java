// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class AccountInfo {
    private final String uri;
    private final boolean regIsActive;
    private final int regStatus;

    AccountInfo(String uri, boolean regIsActive, int regStatus) {
        this.uri = uri;
        this.regIsActive = regIsActive;
        this.regStatus = regStatus;
    }

    public String getUri() { return uri; }
    public boolean getRegIsActive() { return regIsActive; }
    public int getRegStatus() { return regStatus; }
}
