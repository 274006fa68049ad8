/*
 * Keeps the current control session in a static field; it is null until setSession is first
 * called.
 */
package com.solmetro.gd.controller;

import com.solmetro.gd.control.ControlSession;

/**
 * Holds the current control session.
 */
public final class ControlSessionHolder {
    /**
     * Volatile, so a session set on one thread is seen by getSession on any other.
     */
    private static volatile ControlSession session;

    private ControlSessionHolder() {}

    public static ControlSession getSession() {
        return session;
    }

    public static void setSession(ControlSession current) {
        session = current;
    }
}
