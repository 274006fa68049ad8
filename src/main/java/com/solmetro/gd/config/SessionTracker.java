package com.solmetro.gd.config;

/**
 * Tracks the SDK session.
 */
public interface SessionTracker {
}
