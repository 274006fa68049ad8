// Stand-in for the secure container runtime's error type, thrown by its native calls.
package com.solmetro.gd.error;

public class GDError extends Error {
    public GDError(String message) {
        super(message);
    }
}
