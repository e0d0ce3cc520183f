// Stand-in for gcm.jar's GCMBaseIntentService: turns registration and message intents into the app's callbacks.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	protected abstract void onMessage(Context ctx, Intent intent);

	protected abstract void onError(Context ctx, String errorId);

	protected abstract void onRegistered(Context ctx, String regId);

	protected abstract void onUnregistered(Context ctx, String regId);

	@Override
	protected void onHandleIntent(Intent intent) {
		Context ctx = getApplicationContext();
		String action = intent.getAction();
		// This stub never calls onError or onUnregistered; gcm.jar calls them when a registration
		// intent has an error or unregistered extra.
		if (ACTION_REGISTRATION.equals(action)) {
			String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			GCMRegistrar.setRegistrationId(ctx, regId);
			onRegistered(ctx, regId);
		} else if (ACTION_RECEIVE.equals(action)) {
			onMessage(ctx, intent);
		}
	}
}
