/*
 * Keeps the current member's unread mail, pending friend request and unread notification counts in
 * static fields that the whole app reads. setCounters sends three GET requests for one domain,
 * each tagged with a FROM value. onTaskCompleted routes each answer by that tag into its field,
 * sums all counts, pushes the total to both fragments' nav badges and refreshes an
 * FFNFragActivity's drawer. The answers arrive one by one, so each update uses the newest values
 * so far.
 */
package com.tormetix.android.pages;

import android.content.Context;

import com.tormetix.android.API;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.http.FROM;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.http.HttpRequestResult;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.pages.interestlists.InterestListFragment;
import com.tormetix.android.pages.memactivity.MemActivityFragment;
import com.tormetix.android.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unread mail, pending friend requests and unread notifications of the current member,
 * shown on the top icons, the nav icon and the left nav.
 */
public class Counters implements OnTaskCompleted {

	public static int EMAIL = 0;
	public static int NOTI = 0;
	public static int FRDREQUEST = 0;

	Context ctx;

	public static int getEMAIL() {
		return EMAIL;
	}

	public static int getNOTI() {
		return NOTI;
	}

	public static int getFRDREQUEST() {
		return FRDREQUEST;
	}

	// the site offers no IM counter (no LNavCounter api for it)
	public static int getIM() {
		return 0;
	}

	public static void reset() {
		EMAIL = 0;
		NOTI = 0;
		FRDREQUEST = 0;
	}

	/**
	 * Does nothing without stored credentials; otherwise it keeps ctx for the badge updates in
	 * onTaskCompleted, so a later call replaces it.
	 */
	public void setCounters(String domain, Context ctx) {
		AffPreferences aff = AffPreferences.getInstance(ctx);
		if (!aff.hasCredential(domain))
			return;

		this.ctx = ctx;
		// Credential slot 3 is the session id sent with all three requests.
		String pwsid = aff.getCredential(domain, 3);

		new HttpRequestGet(this, ctx, false).execute(API.LNavCounter.Email.replace("__DOMAIN__", domain),
				"&pwsid=" + pwsid, FROM.COUNTER_EMAIL);
		new HttpRequestGet(this, ctx, false).execute(API.LNavCounter.FrdRequest,
				"&pwsid=" + pwsid, FROM.COUNTER_FRDREQUEST);
		new HttpRequestGet(this, ctx, false).execute(API.LNavCounter.Noti.replace("__DOMAIN__", domain),
				"anyone=1&use_json=1&v=1&m=" + pwsid, FROM.COUNTER_NOTI);
	}

	@Override
	public void onTaskCompleted(String result, String from) throws JSONException {
		// An error answer leaves every counter as it was and skips the badge update.
		if (HttpRequestResult.hasError(result))
			return;

		JSONObject object = new JSONObject(result);
		if (from.equals(FROM.COUNTER_EMAIL)) {
			EMAIL = object.getInt("count");
		} else if (from.equals(FROM.COUNTER_FRDREQUEST)) {
			FRDREQUEST = object.getInt("total");
		} else if (from.equals(FROM.COUNTER_NOTI)) {
			NOTI = object.getInt("count");
		}

		// With 2 mails, 1 friend request and 3 notifications the badge shows 6; getIM always adds
		// 0.
		int all = getEMAIL() + getFRDREQUEST() + getIM() + getNOTI();
		if (InterestListFragment.bvNav != null)
			Tools.setBadge(all, InterestListFragment.bvNav, ctx);
		if (MemActivityFragment.bvNav != null)
			Tools.setBadge(all, MemActivityFragment.bvNav, ctx);
		// top icon badges and the friend request counter of the left nav
		if (ctx instanceof FFNFragActivity)
			((FFNFragActivity) ctx).onDrawerOpened(null);
	}
}
