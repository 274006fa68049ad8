package com.solmetro.gd.device;

/**
 * Provides the network state.
 */
public interface StateProvider {
}
