// Stand-in for gcm.jar's GCMRegistrar: registration is answered locally, as the push service would, by the app's GCMIntentService.
package com.google.android.gcm;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class GCMRegistrar {
	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";

	// Every device here counts as one with push support; the real one throws when it has none.
	public static void checkDevice(Context ctx) {
	}

	// The manifest is taken as declaring GCMIntentService; the real one throws when it doesn't.
	public static void checkManifest(Context ctx) {
	}

	// The push service's answer: a registration id (fixed per app and senders) delivered to <package>.GCMIntentService.
	public static void register(Context ctx, String... senderIds) {
		String regId = "APA91b-" + UUID.nameUUIDFromBytes((ctx.getPackageName() + ":" + TextUtils.join(",", senderIds)).getBytes());
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(ctx, ctx.getPackageName() + ".GCMIntentService");
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
		ctx.startService(intent);
	}

	/**
	 * Unlike gcm.jar, a stored id stays valid after an app update; gcm.jar discards it then.
	 */
	public static String getRegistrationId(Context ctx) {
		return prefs(ctx).getString(PROPERTY_REG_ID, "");
	}

	static void setRegistrationId(Context ctx, String regId) {
		prefs(ctx).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	private static SharedPreferences prefs(Context ctx) {
		return ctx.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
