// Stand-in for the Crashlytics SDK (1.x static API): crash reports and breadcrumbs go to the Android log.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public class Crashlytics {
	private static final String TAG = "Crashlytics";

	public static void start(Context ctx) {
		Log.i(TAG, "start " + ctx.getPackageName());
	}

	public static void log(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void logException(Throwable t) {
		Log.e(TAG, "logException", t);
	}
}
