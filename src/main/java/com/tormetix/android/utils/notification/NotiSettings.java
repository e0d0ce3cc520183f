/*
 * Holds the values FFNNotification reads when it builds a notification, in package-private fields.
 * Both constructors copy msg into ticker, clear info and choose both vibration and lights. The
 * first also takes a large icon; the second takes a subject and a cancelable flag.
 */
package com.tormetix.android.utils.notification;

import android.content.Context;
import android.graphics.Bitmap;

//settings for generating a status bar notification
public class NotiSettings{
	
	String subject = "Adult FriendFinder";
	/**
	 * Selectors for vibrateLed, which FFNNotification matches by equality.
	 */
	public static int doVibrate = 1, doLed = 2, doBoth = 3;
	public static enum Action {dowebview, donativeview, msgonly};
	boolean startActivity, send = true, cancelable = true;
	String[] page;
	String msg, ticker, info;
	int notiId, vibrateLed;
	Context ctx;
	Bitmap largeIcon;
	Action theAction; 
	public NotiSettings(boolean startActivity, String[] page, String msg, int notiId, 
			boolean send, Context ctx, Bitmap largeIcon, Action theAction){
		this.startActivity = startActivity;
		this.page = page;
		this.msg = msg;
		this.ticker = msg;
		this.notiId = notiId;
		this.info = "";
		this.vibrateLed = doBoth;
		this.send = send;
		this.ctx = ctx;
		this.largeIcon = largeIcon;
		this.theAction = theAction;
	}
	/**
	 * This constructor leaves largeIcon null, while the first one keeps the default subject and
	 * leaves cancelable true.
	 */
	public NotiSettings(boolean startActivity, String[] page, String subject, String msg, int notiId,
			boolean send, Context ctx, boolean cancelable, Action theAction) {
		this.startActivity = startActivity;
		this.page = page;
		this.subject = subject;
		this.msg = msg;
		this.ticker = msg;
		this.notiId = notiId;
		this.info = "";
		this.vibrateLed = doBoth;
		this.send = send;
		this.ctx = ctx;
		this.cancelable = cancelable;
		this.theAction = theAction;
	}
}
