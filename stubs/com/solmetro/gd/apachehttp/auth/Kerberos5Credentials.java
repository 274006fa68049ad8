// Stand-in for the secure container runtime's Kerberos credentials (the runtime gets the ticket
// for them). Holds the user, password and host like plain credentials.
package com.solmetro.gd.apachehttp.auth;

import org.apache.http.auth.BasicUserPrincipal;
import org.apache.http.auth.Credentials;

import java.security.Principal;

public class Kerberos5Credentials implements Credentials {
    private final BasicUserPrincipal principal;
    private final String password;
    private final String host;

    public Kerberos5Credentials(String username, String password, String host) {
        this.principal = new BasicUserPrincipal(username);
        this.password = password;
        this.host = host;
    }

    @Override
    public Principal getUserPrincipal() {
        return principal;
    }

    @Override
    public String getPassword() {
        return password;
    }
}
