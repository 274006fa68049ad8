package com.solmetro.gd.network;

/**
 * A task run on a scheduler; no file calls its members.
 */
public interface ScheduledTask {
    interface Listener {
    }
}
