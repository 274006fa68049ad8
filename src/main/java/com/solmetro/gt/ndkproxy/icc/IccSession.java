package com.solmetro.gt.ndkproxy.icc;

import com.solmetro.gt.icc.IccVersion;

/** A delegation exchange (activation, CSR) with one peer: its address and protocol version. */
public class IccSession {
    private final String applicationName;
    private final IccVersion version;

    public IccSession(String applicationName, IccVersion version) {
        this.applicationName = applicationName;
        this.version = version;
    }
}
