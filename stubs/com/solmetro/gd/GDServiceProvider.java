// Stand-in for the secure container runtime's service provider entry (an app or a server
// cluster that the management server lists for the user).
package com.solmetro.gd;

import java.util.Vector;

public class GDServiceProvider {
    private final String identifier;
    private final String version;
    private final String address;
    private final Vector<GDServiceDetail> services;
    private final Vector<GDAppServer> serverCluster;

    public GDServiceProvider(String identifier, String version, String address, Vector<GDServiceDetail> services, Vector<GDAppServer> serverCluster) {
        this.identifier = identifier;
        this.version = version;
        this.address = address;
        this.services = services;
        this.serverCluster = serverCluster;
    }

    public String getIdentifier() { return identifier; }

    public String getVersion() { return version; }

    public String getAddress() { return address; }

    public Vector<GDServiceDetail> getServices() { return services; }

    public Vector<GDAppServer> getServerCluster() { return serverCluster; }
}
