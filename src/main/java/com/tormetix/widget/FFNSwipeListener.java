/*
 * Turns fling gestures into swipe directions. Only a left-to-right swipe acts: it toggles the left
 * drawer held in mSlidingMenu. Every other gesture callback returns false or does nothing.
 */
package com.tormetix.widget;

import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;

import com.tormetix.android.exception.ExceptionHandler;
import com.navdrawer.SimpleSideDrawer;

public class FFNSwipeListener implements OnGestureListener {
	SimpleSideDrawer mSlidingMenu; 
	
	static final String TAG = "ActivitySwipeDetector";
	/**
	 * Distances are in MotionEvent coordinate units, and the velocity limit applies to the fling
	 * velocity passed to onFling.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	public void onRightToLeftSwipe(){
	}

	public void onLeftToRightSwipe(){
		mSlidingMenu.toggleLeftDrawer();
	}

	private void onTopToBottomSwipe(){
	}

	private void onBottomToTopSwipe(){
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean result = false;
		try {
			// A fling that drifts more than 250 vertically is not treated as a swipe.
			if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
				return false;
			// right to left swipe
			if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				onRightToLeftSwipe();
			}  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				// For example, a fling from x=100 to x=300 at velocityX=500 passes both tests (200
				// > 120 and 500 > 200), so the drawer toggles.
				onLeftToRightSwipe();
				result = true;
			}  else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				onBottomToTopSwipe();
			}  else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				onTopToBottomSwipe();
			}
		} catch (Exception e) {
			ExceptionHandler.handleException(e);
		}
		// True only for a left-to-right swipe, so the fling counts as consumed only then.
		return result;
	}
}
