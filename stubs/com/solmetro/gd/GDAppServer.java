// Stand-in for the secure container runtime's server entry of a service provider's cluster.
package com.solmetro.gd;

public class GDAppServer {
    public final String server;
    public final int port;
    public final int priority;

    public GDAppServer(String server, int port, int priority) {
        this.server = server;
        this.port = port;
        this.priority = priority;
    }
}
