/*
 * Supplies a touch listener that detects gestures through SwipeGestureListener and passes right
 * swipes to the caller's SwipeRightListener.
 */
package com.solmetro.gd.touch;

import android.content.Context;
import android.view.View;

import com.solmetro.gd.ui2.SwipeGestureListener;
import com.solmetro.gd.ui.utils.sis.SwipeRightListener;
import com.solmetro.gd.ui.utils.sis.TouchListenersProvider;

public class SwipeRightTouchProvider implements TouchListenersProvider {

	@Override
	public View.OnTouchListener getOnTouchListenerForSwipeRight(Context context, SwipeRightListener swipeRightListener) {
		return new SwipeGestureListener(context) {
			@Override
			public void onSwipeRight() {
				// A null listener is accepted, and right swipes are then detected but ignored.
				if (swipeRightListener != null) {
					swipeRightListener.onSwipeRight();
				}
			}
		};
	}

}
