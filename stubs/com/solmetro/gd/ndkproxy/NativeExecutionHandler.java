// Stand-in for the secure container runtime's native call gate: one lock that serialises calls
// into the native library.
package com.solmetro.gd.ndkproxy;

public final class NativeExecutionHandler {
    public static final Object nativeLockApi = new Object();

    private NativeExecutionHandler() {}
}
