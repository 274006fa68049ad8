package com.solmetro.gd.network;

/**
 * Application configuration source.
 */
public interface AppConfig {
}
