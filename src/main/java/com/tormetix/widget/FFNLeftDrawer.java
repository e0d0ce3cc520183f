/*
 * Holds a SimpleSideDrawer supplied through setDrawer; getDrawer logs an error and returns null if
 * none has been set.
 */
package com.tormetix.widget;

import android.util.Log;

import com.navdrawer.SimpleSideDrawer;

public class FFNLeftDrawer {
	static FFNLeftDrawer _ffnldrawer;
	SimpleSideDrawer mSlidingMenu;
	private static final String TAG = "FFNLeftDrawer";
	public void setDrawer(SimpleSideDrawer drawer) {
		this.mSlidingMenu = drawer;
	}
	public SimpleSideDrawer getDrawer() {
		if(mSlidingMenu == null)
			Log.e(TAG, "Please setDrawer first.");
		return mSlidingMenu;
	}

}
