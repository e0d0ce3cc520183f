package com.tormetix.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.pages.LNavItems;
import com.tormetix.android.utils.notification.FFNNotification;
import com.tormetix.android.utils.notification.NotiSettings;
import com.tormetix.android.utils.notification.NotiTypes;
import com.google.android.gcm.GCMBaseIntentService;

/**
 * Turns GCM pushes into local notifications. Only messages with domain, handle and type extras
 * that map to a listed type are shown.
 */
public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Fields rather than locals because getMsg reads them after onMessage sets them for the
	 * current push.
	 */
	String fanRank;
	String oldRank;

	public GCMIntentService() {
		// Must be the same sender ID that MainActivity registers with.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onError(Context context, String errorId) {
	}

	@Override
	protected void onMessage(Context ctx, Intent intent) {
		String domain = intent.hasExtra("domain") ? intent
				.getStringExtra("domain") : null;
		String handle = intent.hasExtra("handle") ? intent
				.getStringExtra("handle") : null;
		String type = intent.hasExtra("type") ? intent.getStringExtra("type")
				: null;
		fanRank = intent.hasExtra("fan_rank") ? intent
				.getStringExtra("fan_rank") : null;
		oldRank = intent.hasExtra("old_rank") ? intent
				.getStringExtra("old_rank") : null;

		// All three extras are required; otherwise the push is dropped.
		if (domain != null && handle != null && type != null) {

			new VersionUpdate(ctx);
			int notiType = NotiTypes.getId(type);
			/**
			 * 6 - Email
			 * 
			 * 21 - added you to hotlist
			 * 
			 * 5 - Flirt
			 * 
			 * 15 - viewed your profile
			 * 
			 * 49, 50 - like photos
			 * 
			 * 51 - like video
			 * 
			 * 20 - comment on your photo
			 * 
			 * 19 - comment on your video
			 * 
			 * 163 - became your fan
			 * 
			 * 164 - lost fan spot
			 */
			if (notiType == 6
					|| notiType == 21
					|| notiType == 5
					|| notiType == 15
					|| notiType == 49
					|| notiType == 50
					|| notiType == 51
					|| notiType == 20
					|| notiType == 19
					|| notiType == 163
					|| notiType == 164) {

				sendNotification(notiType, handle, domain);
			}
		}
	}

	@Override
	protected void onRegistered(Context ctx, String regId) {

		AffPreferences.getInstance(ctx).setRegId(regId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
	}

	/**
	 * The first notification after the counter is cleared (count and type both 0) gets a specific
	 * message and page. Later ones get a summary that opens the notification list.
	 */
	private void sendNotification(int type, String handle,
			String domainOfMessage) {
		boolean isFirstNoti = false;
		NotiSettings.Action action = null;
		String[] page = null;
		String message = null;
		AffPreferences aff = AffPreferences.getInstance(this);
		int notificationCount = aff.getNotiCount();
		int notificationType = aff.getNotiType();

		if (notificationCount == 0 && notificationType == 0) {
			message = getMsg(type, handle, true, domainOfMessage);
			page = getPage(type, handle, true, domainOfMessage);
			isFirstNoti = true;
			aff.setIsFirstNoti(isFirstNoti);
			action = getAction(type, isFirstNoti);
		} else {
			message = getMsg(type, handle, false, domainOfMessage);
			page = getPage(type, handle, false, domainOfMessage);
			isFirstNoti = false;
			aff.setIsFirstNoti(isFirstNoti);
			action = getAction(type, isFirstNoti);
		}

		// A null message (163/164 without a rank) shows nothing and leaves the count unchanged.
		if (message != null) {
			// getMsg already ran, so the message shows the count before this increment. With count
			// 1, it reads "handle + 1 other interacted with you", then count becomes 2.
			updateNotiHistory(aff, type);
			FFNNotification ffnn = new FFNNotification();
			NotiSettings ns = new NotiSettings(true, page, message,
					Config.SITENOTI_ID, true, this, getLargeIcon(aff.getCurrentDomain()), action);
			ffnn.generNoti(ns);
		}
	}

	private Bitmap getLargeIcon(String domain) {

		return BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
	}

	private void updateNotiHistory(AffPreferences aff, int type) {
		aff.setNotiCount(aff.getNotiCount() + 1);
		aff.setNotiType(type);
	}

	// Hotlist, flirt and profile-view notifications open the native view
	private NotiSettings.Action getAction(int type, boolean isFirstNoti) {

		// Only a first notification of a type other than 21, 5 or 15 opens the web view; all
		// others open the native view.
		if (isFirstNoti && type != 21
				&& type != 5
				&& type != 15) {
			return NotiSettings.Action.dowebview;
		} else {
			return NotiSettings.Action.donativeview;
		}
	}

	private String[] getPage(int type, String handle, boolean isFirstNoti,
			String domainOfMessage) {
		String[] page = LNavItems.HOME;

		if (!isFirstNoti) {
			page = LNavItems.NOTIFICATION;
		} else {
			switch (type) {
			case 21:
				page = LNavItems.HOTLISTME;
				break;
			case 5:
				page = LNavItems.FLIRTME;
				break;
			case 15:
				page = LNavItems.VIEWME;
				break;
			case 6:
				page = LNavItems.MSGCENTER;
				break;
			case 49:
			case 50:
				page = LNavItems.VIEWPRO;
				break;
			case 20:
				page = LNavItems.VIEWPRO;
				break;
			case 51:
				page = LNavItems.VIEWPRO;
				break;
			case 19:
				page = LNavItems.VIEWPRO;
				break;
			case 164:
				page = LNavItems.NOTIFICATION;
				break;
			case 163:
				page = LNavItems.NOTIFICATION;
				break;
			}
		}
		return page;
	}

	private String getMsg(int type, String handle, boolean isFirstNoti,
			String domainOfMessage) {

		String noti = "You have a new notification";
		// "others" only when the count is above 1.
		String and = AffPreferences.getInstance(this).getNotiCount() > 1 ? "others"
				: "other";

		if (!isFirstNoti) {
			noti = handle
					+ " + "
					+ AffPreferences.getInstance(this).getNotiCount()
					+ " "
					+ and
					+ " interacted with you";

		} else {
			switch (type) {
			case 21:
				noti = handle + " added you to hotlist";
				break;
			case 5:
				noti = handle + " flirted with you";
				break;
			case 15:
				noti = handle + " viewed your profile";
				break;
			case 6:
				noti = handle + " sent you a message";
				break;
			// 49 falls through to the same text as 50.
			case 49:

			case 50:
				noti = handle + " liked your photo";
				break;
			case 20:
				noti = handle + " commented on your photo";
				break;
			case 51:
				noti = handle + " liked your video";
				break;
			case 19:
				noti = handle + " commented on your video";
				break;
			case 164:
				noti = null;
				if (oldRank != null) {

					noti = "you lost #__RANK__ spot on ".replace("__RANK__", oldRank)
							+ handle
							+ "'s fanlist";
				}
				break;
			case 163:
				noti = null;
				if (fanRank != null) {
					noti = handle
							+ " just became your #__RANK__ fan".replace("__RANK__",
									fanRank);
				}
				break;

			}
		}

		return noti;
	}
}
