package com.solmetro.gd.messaging;

/**
 * Queue of SDK messages.
 */
public interface MessageQueue {
}
