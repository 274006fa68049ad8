// Stand-in for the secure container runtime's native notification set-up. Nothing to set up.
package com.solmetro.gd.ndkproxy.util;

public class NotifHandler {
    protected void init() {
    }
}
