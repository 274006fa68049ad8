// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

/** A received SIP message: its whole text (request line, headers, blank line, body). */
public class SipRxData {
    String wholeMsg = "";

    public String getWholeMsg() { return wholeMsg; }
}
