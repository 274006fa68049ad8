package com.solmetro.gd.time;

/**
 * Source of the current time.
 */
public interface TimeSource {
}
