/*
 * Each click toggles a left drawer that the constructor creates for the activity, with
 * navbar_left_dep as its content.
 */
package com.tormetix.widget;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.tormetix.android.R;
import com.navdrawer.SimpleSideDrawer;

public class LeftNavClickListener implements OnClickListener {
	SimpleSideDrawer mSlidingMenu;

	public LeftNavClickListener(Activity activity) {
		mSlidingMenu = new SimpleSideDrawer(activity);
		mSlidingMenu.setLeftBehindContentView(R.layout.navbar_left_dep);
	}
	
	@Override
	public void onClick(View v) {
		mSlidingMenu.toggleLeftDrawer();
	}

}
