// Stand-in for Google Analytics v2 EasyTracker: screen starts/stops and events are only written to the Android log.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {
	private static final String TAG = "EasyTracker";
	private static EasyTracker instance;
	private static final Tracker tracker = new Tracker();

	public static EasyTracker getInstance() {
		if (instance == null)
			instance = new EasyTracker();
		return instance;
	}

	public static Tracker getTracker() {
		return tracker;
	}

	public void setContext(Context ctx) {
	}

	public void activityStart(Activity act) {
		Log.v(TAG, "activityStart " + act.getClass().getSimpleName());
	}

	public void activityStop(Activity act) {
		Log.v(TAG, "activityStop " + act.getClass().getSimpleName());
	}
}
