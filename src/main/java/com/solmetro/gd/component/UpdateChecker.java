package com.solmetro.gd.component;

/**
 * Checks for SDK updates.
 */
public interface UpdateChecker {
}
