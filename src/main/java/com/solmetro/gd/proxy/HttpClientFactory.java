package com.solmetro.gd.proxy;

/**
 * Creates HTTP clients.
 */
public interface HttpClientFactory {
}
