package com.solmetro.gd.cache;

/**
 * Store of cached SDK data.
 */
public interface CacheStore {
}
