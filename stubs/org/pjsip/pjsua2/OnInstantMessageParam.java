// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class OnInstantMessageParam {
    private String fromUri = "";
    private String toUri = "";
    private String msgBody = "";
    private String contentType = "text/plain";
    private final SipRxData rdata = new SipRxData();

    public String getFromUri() { return fromUri; }
    public void setFromUri(String v) { fromUri = v; }
    public String getToUri() { return toUri; }
    public void setToUri(String v) { toUri = v; }
    public String getMsgBody() { return msgBody; }
    public void setMsgBody(String v) { msgBody = v; }
    public String getContentType() { return contentType; }
    public void setContentType(String v) { contentType = v; }
    public SipRxData getRdata() { return rdata; }
}
