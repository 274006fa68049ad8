package com.solmetro.gd.ui.utils.sis;

import android.content.Context;
import android.view.View;

/**
 * Gives the location-permission screens their touch listeners.
 */
public interface TouchListenersProvider {
    View.OnTouchListener getOnTouchListenerForSwipeRight(Context context, SwipeRightListener swipeRightListener);
}
