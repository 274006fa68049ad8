/*
 * Creates a dismiss service for a key and registers that key's status listener.
 */
package com.solmetro.launcher.dismiss;

public interface DismissServiceFactory {
    DismissService create(String key, DismissStatusListener listener);
}
