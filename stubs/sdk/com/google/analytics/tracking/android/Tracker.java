// Stand-in for Google Analytics v2 Tracker: events are only written to the Android log.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	public void sendEvent(String category, String action, String label, Long value) {
		Log.v("Tracker", "sendEvent " + category + "/" + action + "/" + label + "/" + value);
	}
}
