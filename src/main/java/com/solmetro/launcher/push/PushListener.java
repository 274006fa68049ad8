/*
 * Callbacks for a push channel opening and for a message arriving.
 */
package com.solmetro.launcher.push;

public interface PushListener
{
    void onChannelOpened();

    void onMessageReceived();
}
