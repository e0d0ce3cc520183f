/*
 * Handles notification "click" and "delete" broadcasts: it reads and clears the stored
 * notification type and count, resets the launcher badge, sends an analytics event, and on click
 * opens a page. Actions other than these two are ignored.
 */
package com.tormetix.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.cover.Mainpage;
import com.tormetix.android.utils.GA;
import com.tormetix.android.utils.Tools;
import com.tormetix.android.utils.notification.NotiTypes;

public class FFNBroadcastReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("click") || intent.getAction().equals("delete")) {
			handleNotiIntent(intent, context);
		}
	}
	
	private void handleNotiIntent(Intent intent, Context context) {
		AffPreferences pref = AffPreferences.getInstance(context);
		// The type must be read before setNotiType(0) below clears it.
		String typeStr = NotiTypes.getString(pref.getNotiType());
		String currentDomain = pref.getCurrentDomain();
		pref.setNotiCount(0);
		pref.setNotiType(0);
		boolean isFirst = pref.isFirstNoti();
		// The label is the type name alone for the first notification, or the name with "+others"
		// appended (for example "X" becomes "X+others").
		String pStr = isFirst?typeStr:typeStr + "+others";
		GA.set(context);
		
		context.sendBroadcast(Tools.getLauncherIconBadgeIntent(context, 0));
		
		if(intent.getAction().contains("click")) {
			// FFNFragActivity opens only when the type maps to a name and the current domain has a
			// credential; otherwise Mainpage opens.
			if(typeStr != null && pref.hasCredential(currentDomain))
				intent.setClass(context, FFNFragActivity.class);
			else
				intent.setClass(context, Mainpage.class);
			GA.send("notification", "click", pStr, 1L);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(intent);
		} else if(intent.getAction().contains("delete")) {
			GA.send("notification", "delete", pStr, 1L);
		}
	}
}
