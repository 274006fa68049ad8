/*
 * Turns raw touch events into swipe, tap, double-tap and long-press callbacks: onTouch feeds each
 * event to a GestureDetector, whose private GestureCallback classifies the gesture and calls the
 * matching hook. Subclasses must implement onSwipeRight; the other hooks default to doing nothing.
 */
package com.solmetro.gd.ui2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class SwipeGestureListener implements View.OnTouchListener {

	private GestureDetector gestureDetector;

	public SwipeGestureListener(Context context) {
		gestureDetector = new GestureDetector(context, new GestureCallback());
	}

	private final class GestureCallback extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			onDoubleTapped();
			return super.onDoubleTap(e);
		}

		/**
		 * Returning true here makes onTouch report ACTION_DOWN as consumed, so the view keeps
		 * receiving the move and up events that flings and taps are built from.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Any exception thrown while classifying is caught and dropped, and the method still
			// returns false.
			try {
				// Example: a drag from (50,200) to (300,230) gives diffX 250 and diffY 30, so it
				// is horizontal; with velocityX 500 it calls onSwipeRight, while with velocityX 80
				// nothing fires. Equal absolute distances go to the vertical branch.
				float diffY = e2.getY() - e1.getY();
				float diffX = e2.getX() - e1.getX();

				// The dominant axis decides the swipe direction; distance and velocity must both exceed 100
				if (Math.abs(diffX) > Math.abs(diffY)) {
					if (Math.abs(diffX) > 100 && Math.abs(velocityX) > 100) {
						if (diffX > 0) {
							onSwipeRight();
						} else {
							onSwipeLeft();
						}
					}
				} else {
					if (Math.abs(diffY) > 100 && Math.abs(velocityY) > 100) {
						if (diffY > 0) {
							onSwipeDown();
						} else {
							onSwipeUp();
						}
					}
				}
			} catch (Exception e) {
			}
			// False reports the fling as not consumed, even when a swipe hook ran.
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			onLongPressed();
			super.onLongPress(e);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			onSingleTapped();
			return super.onSingleTapUp(e);
		}
	}

	/**
	 * The detector's result decides whether the view consumes this event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	public abstract void onSwipeRight();

	public void onLongPressed() {}

	public void onDoubleTapped() {}

	public void onSingleTapped() {}

	public void onSwipeLeft() {}

	public void onSwipeUp() {}

	public void onSwipeDown() {}

}
