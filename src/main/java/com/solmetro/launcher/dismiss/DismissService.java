package com.solmetro.launcher.dismiss;

/**
 * The server-side dismiss status of one key.
 */
public interface DismissService {
    void setDismissed(boolean dismissed);
}
