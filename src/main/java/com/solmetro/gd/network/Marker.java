/*
 * Empty interface with no methods, used only as a type tag.
 */
package com.solmetro.gd.network;

public interface Marker {
}
