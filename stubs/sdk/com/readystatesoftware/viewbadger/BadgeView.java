// Stand-in for android-viewbadger's BadgeView: a small red counter drawn over the top-right corner of its target view.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		float r = 8 * getResources().getDisplayMetrics().density;
		ShapeDrawable bg = new ShapeDrawable(new RoundRectShape(new float[] { r, r, r, r, r, r, r, r }, null, null));
		bg.getPaint().setColor(Color.RED);
		setBackgroundDrawable(bg);
		setTextColor(Color.WHITE);
		setTypeface(Typeface.DEFAULT_BOLD);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		int p = (int) (r / 2);
		setPadding(p + p / 2, 0, p + p / 2, 0);
		setVisibility(View.GONE);

		// Put the target and the badge together in a FrameLayout, in the target's place.
		ViewGroup parent = (ViewGroup) target.getParent();
		int index = parent.indexOfChild(target);
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		parent.removeView(target);
		FrameLayout container = new FrameLayout(context);
		parent.addView(container, index, lp);
		container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
