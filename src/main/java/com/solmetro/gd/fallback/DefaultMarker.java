/*
 * Empty implementation of the Marker interface, adding no members of its own.
 */
package com.solmetro.gd.fallback;

import com.solmetro.gd.marker2.Marker;

public class DefaultMarker implements Marker {
}
