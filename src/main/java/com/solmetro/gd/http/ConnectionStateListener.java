/*
 * Callback interface that receives connectivity changes, both connected state and roaming state.
 */
package com.solmetro.gd.http;

public interface ConnectionStateListener {
    void setConnected(boolean connected);

    void setRoaming(boolean roaming);
}
