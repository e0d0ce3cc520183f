/*
 * Holds one lazily created, app-wide reference to the left nav DrawerLayout and its content panel.
 * setDrawer and setContentLayout must run before open or close, which both act on that panel.
 */
package com.tormetix.android.pages;

import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.widget.LinearLayout;

public class FFNLNavDrawer {
	static FFNLNavDrawer _ffnlnavdrawer;
	DrawerLayout mDrawerLayout;
	LinearLayout mContentLayout;
	private static final String TAG = "FFNLNavDrawer";

	public static FFNLNavDrawer getInstance() {
		if (_ffnlnavdrawer == null)
			_ffnlnavdrawer = new FFNLNavDrawer();
		return _ffnlnavdrawer;
	}

	public void setDrawer(DrawerLayout drawer) {
		this.mDrawerLayout = drawer;
	}

	/**
	 * Only logs when setDrawer has not run yet, and still returns the field.
	 */
	public DrawerLayout getDrawer() {
		if (mDrawerLayout == null)
			Log.e(TAG, "Please setDrawer first.");
		return mDrawerLayout;
	}

	public void setContentLayout(LinearLayout layout) {
		this.mContentLayout = layout;
	}

	public LinearLayout getContentLayout() {
		return mContentLayout;
	}

	public void open() {
		// a locked drawer (site without the native left nav, or not logged in) stays closed
		if (getDrawer().getDrawerLockMode(mContentLayout) == DrawerLayout.LOCK_MODE_UNLOCKED)
			mDrawerLayout.openDrawer(mContentLayout);
	}

	public void close() {
		getDrawer().closeDrawer(mContentLayout);
	}
}
