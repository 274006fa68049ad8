package com.solmetro.gd.network;

/**
 * User preferences.
 */
public interface UserPrefs {
}
