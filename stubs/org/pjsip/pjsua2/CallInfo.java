// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class CallInfo {
    private final int id;
    private final int state;
    private final String stateText;
    private final int lastStatusCode;
    private final String remoteUri;
    private final String localUri;
    private final int role;
    private final CallMediaInfoVector media;

    CallInfo(int id, int state, String stateText, int lastStatusCode, String remoteUri, String localUri, int role, CallMediaInfoVector media) {
        this.id = id;
        this.state = state;
        this.stateText = stateText;
        this.lastStatusCode = lastStatusCode;
        this.remoteUri = remoteUri;
        this.localUri = localUri;
        this.role = role;
        this.media = media;
    }

    public int getId() { return id; }
    public int getState() { return state; }
    public String getStateText() { return stateText; }
    public int getLastStatusCode() { return lastStatusCode; }
    public String getRemoteUri() { return remoteUri; }
    public String getLocalUri() { return localUri; }
    public int getRole() { return role; }
    public CallMediaInfoVector getMedia() { return media; }
}
