// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class BuddyConfig {
    private String uri = "";
    private boolean subscribe;

    public String getUri() { return uri; }
    public void setUri(String v) { uri = v; }
    public boolean getSubscribe() { return subscribe; }
    public void setSubscribe(boolean v) { subscribe = v; }
}
