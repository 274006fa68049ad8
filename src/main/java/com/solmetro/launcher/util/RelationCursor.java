package com.solmetro.launcher.util;

/**
 * Marker type with no members.
 */
public interface RelationCursor {
}
