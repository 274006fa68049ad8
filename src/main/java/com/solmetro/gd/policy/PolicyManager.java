package com.solmetro.gd.policy;

/**
 * Declares no members; no file calls any.
 */
public interface PolicyManager {
}
