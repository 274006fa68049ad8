package com.solmetro.gd.network;

/**
 * Authentication provider.
 */
public interface AuthProvider {
}
