package com.solmetro.gd.network;

/**
 * Handles network files.
 */
public interface FileHandler {
}
