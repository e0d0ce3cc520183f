/*
 * Reports a caught exception to Crashlytics and prints its stack trace.
 */
package com.tormetix.android.exception;

import com.crashlytics.android.Crashlytics;

public class ExceptionHandler {
	public static void handleException(Exception e){
		Crashlytics.logException(e);
		e.printStackTrace();
	}
}
