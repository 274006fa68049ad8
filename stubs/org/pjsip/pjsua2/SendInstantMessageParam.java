// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class SendInstantMessageParam {
    private String contentType = "text/plain";
    private String content = "";

    public String getContentType() { return contentType; }
    public void setContentType(String v) { contentType = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
}
