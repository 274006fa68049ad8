// Stand-in for the secure container runtime's error thrown when a call needs authorization.
package com.solmetro.gd.error;

public class GDNotAuthorizedError extends Error {
    public GDNotAuthorizedError(String message) {
        super(message);
    }
}
