// Stand-in for the secure container runtime's native start-up. The stand-in has no native part.
package com.solmetro.gd.runtime;

public final class GDRuntime {
    private GDRuntime() {}

    public static void initialize() {
    }
}
