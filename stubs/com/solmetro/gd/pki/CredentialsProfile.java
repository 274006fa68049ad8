// Stand-in for the secure container runtime's credential profile registration: an app states the
// credential types it can use; the stand-in remembers them.
package com.solmetro.gd.pki;

import java.util.EnumSet;
import java.util.Set;

public class CredentialsProfile {

    public enum Type {
        DeviceKeystore
    }

    private static final Set<Type> registered = EnumSet.noneOf(Type.class);

    public static synchronized void register(Type type) {
        registered.add(type);
    }

    public static synchronized boolean isRegistered(Type type) {
        return registered.contains(type);
    }
}
