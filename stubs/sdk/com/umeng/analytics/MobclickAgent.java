// Stand-in for the Umeng analytics SDK: session start/end are only written to the Android log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void onResume(Context ctx) {
		Log.v(TAG, "onResume " + ctx.getClass().getSimpleName());
	}

	public static void onPause(Context ctx) {
		Log.v(TAG, "onPause " + ctx.getClass().getSimpleName());
	}
}
