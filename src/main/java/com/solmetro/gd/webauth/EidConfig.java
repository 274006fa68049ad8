package com.solmetro.gd.webauth;

/**
 * The enterprise identity provider's settings for web sign-in.
 */
public interface EidConfig {

    String getEidHostDiscovery();

    String getRedirectUri();

    String getClientId();

    String getScope();
}
