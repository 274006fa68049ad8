package com.solmetro.gd.file2;

/**
 * Storage of the analytics client; no file calls its members.
 */
public interface StorageProvider {
}
