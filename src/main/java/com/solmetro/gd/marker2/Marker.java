/*
 * Interface with no members; implementers only take on its type.
 */
package com.solmetro.gd.marker2;

public interface Marker {
}
