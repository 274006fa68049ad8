// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

public class Media {
    private final int type;
    private boolean deleted;

    public Media(int type) { this.type = type; }
    public int getType() { return type; }
    public void delete() { deleted = true; }
    public boolean isDeleted() { return deleted; }
}
