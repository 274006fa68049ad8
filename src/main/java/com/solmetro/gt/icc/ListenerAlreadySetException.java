package com.solmetro.gt.icc;

/**
 * Thrown by a set-once listener setter when a listener has already been set.
 */
public class ListenerAlreadySetException extends ICCException {
    private static final long serialVersionUID = 1L;

    @Override
    public String getMessage() {
        return "Listener already set";
    }
}
