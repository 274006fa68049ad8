// Stand-in for the secure container runtime's Kerberos ticket cache. The stand-in keeps no
// tickets, so there is nothing to clear.
package com.solmetro.gd.apachehttp.impl.auth;

public class KerberosHandler {
    private static final KerberosHandler INSTANCE = new KerberosHandler();

    public static KerberosHandler getInstance() {
        return INSTANCE;
    }

    public void clearCache() {
    }
}
