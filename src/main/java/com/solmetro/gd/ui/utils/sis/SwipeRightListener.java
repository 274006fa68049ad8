package com.solmetro.gd.ui.utils.sis;

/**
 * Told when the user swipes right on a location-permission screen.
 */
public interface SwipeRightListener {
    void onSwipeRight();
}
