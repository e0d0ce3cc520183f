/*
 * Detects horizontal flings on a view and shows a short toast naming the swipe direction. It never
 * consumes the fling, so the view's normal touch handling continues.
 */
package com.tormetix.android.pages.webview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

public class FFNGestureDetector extends GestureDetector.SimpleOnGestureListener {

	
		/**
		 * Thresholds are in pixels and pixels per second, compared against raw event coordinates
		 * and velocities.
		 */
		private static final int SWIPE_MIN_DISTANCE = 120;
		private static final int SWIPE_MAX_OFF_PATH = 250;
		private static final int SWIPE_THRESHOLD_VELOCITY = 200;
		Context context;

		public FFNGestureDetector(Context context) {
			this.context = context;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// Worked example: start x=400, end x=250 with velocityX=-800 gives 150 > 120 and 800 >
			// 200, so a left swipe. Any exception is swallowed and treated as no swipe.
			try {
				if (Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH)
					return false;
				// right to left swipe
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Toast.makeText(context, "Left Swipe", Toast.LENGTH_SHORT).show();
				}  else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
						&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					Toast.makeText(context, "Right Swipe", Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
			}
			return false;
		}

	
	  /**
	   * Returning true claims the down event so the detector keeps receiving the rest of the touch
	   * sequence and can report flings.
	   */
	  @Override
	  public boolean onDown(MotionEvent e) {
	    return true;
	  }
	
}
