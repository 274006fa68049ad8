package com.solmetro.gd.network;

/**
 * Declares no members; no file calls any.
 */
public interface NetworkOperation {
}
