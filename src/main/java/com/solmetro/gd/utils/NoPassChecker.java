package com.solmetro.gd.utils;

/** Tells whether the container is set up to open without a password. */
public interface NoPassChecker {
    boolean isAuthTypeNoPass();
}
