/*
 * Builds and posts status-bar notifications. The public generNoti unpacks a NotiSettings into the
 * private overload. It fixes vibration and lights to both, info to empty, and send to true, so
 * that path always posts. A tap or a dismissal fires a broadcast, and the tap broadcast carries
 * the page and action extras.
 */
package com.tormetix.android.utils.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.tormetix.android.R;
import com.tormetix.broadcastReceiver.FFNBroadcastReceiver;

//generate notification
public class FFNNotification{

	String subject = "Adult FriendFinder";//default subject
	
	public NotificationCompat.Builder generNoti(NotiSettings sett){
		
		return generNoti(sett.startActivity, sett.page, sett.msg, sett.notiId, sett.subject, 
				sett.msg, "", NotiSettings.doBoth, true, sett.largeIcon, sett.ctx, sett.cancelable, sett.theAction);

	}
	
	private  NotificationCompat.Builder generNoti(boolean startActivity, String[] data, String msg, int notiId, String subject, String ticker, String info, int vibrateLed, boolean send, Bitmap largeIcon, Context ctx, boolean cancelable, NotiSettings.Action theAction){
		NotificationManager mNotificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent clickIntent, deleteIntent;
		if(startActivity){
			clickIntent = new Intent(ctx, FFNBroadcastReceiver.class);
		}else{
			clickIntent = new Intent();
		}
		if(startActivity){
			deleteIntent = new Intent(ctx, FFNBroadcastReceiver.class);
		}else{
			deleteIntent = new Intent();
		}

		if(data!=null){
			clickIntent.putExtra("page", data);	
		}
		

		// theAction must be non-null, since a switch on a null enum throws NullPointerException.
		switch (theAction) {
	    case dowebview:
	    	clickIntent.putExtra("action", "web");
	        break;
	    case donativeview:
	    	clickIntent.putExtra("action", "native");
	        break;
	    case msgonly:
	    	clickIntent.putExtra("action", "msgonly");
	        break;
	    default:
	    	break;
		}

		clickIntent.setAction("click");
		deleteIntent.setAction("delete");

		// Both PendingIntents use notiId as their request code, and their different actions keep
		// them distinct. FLAG_UPDATE_CURRENT replaces the extras of a matching earlier intent, and
		// FLAG_ONE_SHOT lets each one fire only once.
		PendingIntent contentIntent = PendingIntent.getBroadcast(ctx, notiId,
			     clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
		PendingIntent delIntent = PendingIntent.getBroadcast(ctx, notiId,
			     deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
				
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(ctx)
				.setSmallIcon(R.drawable.noti_small_icon)
				.setLargeIcon(largeIcon)
				.setContentTitle(subject)
				.setContentText(msg)
				.setTicker(ticker)
				.setContentInfo(info)
				.setAutoCancel(cancelable)
				.setOnlyAlertOnce(true)
				.setTicker(msg)
			    .setOnlyAlertOnce(true)
			    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentIntent(contentIntent)
				.setDeleteIntent(delIntent);
		// doBoth (3) turns on both the vibration pattern and the green light; doVibrate (1) or
		// doLed (2) turns on only one of them.
		if( vibrateLed == NotiSettings.doVibrate || vibrateLed == NotiSettings.doBoth)
			mBuilder.setVibrate(new long[] { 0, 100, 200, 300 });
		if( vibrateLed == NotiSettings.doLed || vibrateLed == NotiSettings.doBoth)
			mBuilder.setLights(Color.GREEN, 300, 1000);

		// Posting under a notiId already shown replaces that notification instead of adding a
		// second one.
		if(send)
			mNotificationManager.notify(notiId, mBuilder.build());
		// The builder is returned even when send is false and nothing was posted, so the caller
		// can still build it.
		return mBuilder;
	}
}
