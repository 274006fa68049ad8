package com.solmetro.gd.device;

/**
 * Store of device credentials.
 */
public interface CredentialStore {
}
