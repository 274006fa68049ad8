package com.solmetro.gd.network;

import java.util.UUID;

/**
 * Correlation ids that tie a request to the server's logs.
 */
public final class CorrelationId {
    private CorrelationId() {}

    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
