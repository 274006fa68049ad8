package com.solmetro.gd.proxy;

/**
 * Proxy configuration.
 */
public interface ProxyConfig {
}
