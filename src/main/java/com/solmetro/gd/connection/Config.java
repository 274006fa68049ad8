package com.solmetro.gd.connection;

/**
 * Connectivity of the device as the analytics code sees it.
 */
public interface Config {
    boolean isConnected();
}
