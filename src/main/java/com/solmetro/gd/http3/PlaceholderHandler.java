/*
 * Marker implementation with no state or behavior.
 */
package com.solmetro.gd.http3;

import com.solmetro.gd.network.Marker;

/**
 * Custom placeholder handler.
 */
public class PlaceholderHandler implements Marker {

    public PlaceholderHandler() {

    }

}
