/*
 * Thin static wrappers over the EasyTracker singleton: send posts an analytics event through its
 * tracker, set gives it a Context, and start and stop report an activity's lifecycle.
 */
package com.tormetix.android.utils;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;

public class GA {
	public static void send(String category, String action, String label, Long value){
		EasyTracker.getTracker().sendEvent(category, action, label, value);
	}
	public static void set(Context ctx){
		EasyTracker.getInstance().setContext(ctx);
	}
	public static void start(Activity act){
		EasyTracker.getInstance().activityStart(act);
	}
	public static void stop(Activity act){
		EasyTracker.getInstance().activityStop(act);
	}
}
