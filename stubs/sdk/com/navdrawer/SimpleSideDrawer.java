// Stand-in for SimpleSideDrawer: a left menu behind the activity's content, which slides aside to show it.
package com.navdrawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer extends FrameLayout {
	private final FrameLayout behind;
	private final View above;
	private final int leftWidth;

	public SimpleSideDrawer(Activity act) {
		super(act);
		leftWidth = act.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		ViewGroup decor = (ViewGroup) act.getWindow().getDecorView();
		above = decor.getChildAt(0);
		decor.removeView(above);
		behind = new FrameLayout(act);
		behind.setVisibility(View.GONE);
		addView(behind, new LayoutParams(leftWidth, LayoutParams.MATCH_PARENT));
		addView(above);
		decor.addView(this);
	}

	public View setLeftBehindContentView(int layout) {
		behind.removeAllViews();
		return LayoutInflater.from(getContext()).inflate(layout, behind, true);
	}

	public void toggleLeftDrawer() {
		boolean open = behind.getVisibility() != View.VISIBLE;
		behind.setVisibility(open ? View.VISIBLE : View.GONE);
		above.setTranslationX(open ? leftWidth : 0);
	}
}
