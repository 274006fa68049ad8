// Stand-in for org.pjsip.pjsua2 (the pjsip SWIG bindings over the native libpjsua2 SIP/media engine,
// not served): keeps account and call state in memory so that the app code runs; not a SIP implementation.
package org.pjsip.pjsua2;

import java.util.ArrayList;
import java.util.List;

public class CallMediaInfoVector {
    private final List<CallMediaInfo> items = new ArrayList<>();

    public long size() { return items.size(); }
    public boolean isEmpty() { return items.isEmpty(); }
    public CallMediaInfo get(long i) { return items.get((int) i); }
    public void add(CallMediaInfo x) { items.add(x); }
}
