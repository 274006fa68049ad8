package com.solmetro.gd.tracking;

/**
 * Tracks the analytics events of the app.
 */
public class Tracker {
}
