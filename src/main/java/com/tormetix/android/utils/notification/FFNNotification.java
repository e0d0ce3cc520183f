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
		Intent intent1, intent2;
		if(startActivity){
			intent1 = new Intent(ctx, FFNBroadcastReceiver.class);
		}else{
			intent1 = new Intent();
		}
		if(startActivity){
			intent2 = new Intent(ctx, FFNBroadcastReceiver.class);
		}else{
			intent2 = new Intent();
		}

		if(data!=null){
			intent1.putExtra("page", data);	
		}
		

		switch (theAction) {
	    case dowebview:
	    	intent1.putExtra("action", "web");
	        break;
	    case donativeview:
	    	intent1.putExtra("action", "native");
	        break;
	    case msgonly:
	    	intent1.putExtra("action", "msgonly");
	        break;
	    default:
	    	break;
		}

		intent1.setAction("click");
		intent2.setAction("delete");

		PendingIntent contentIntent = PendingIntent.getBroadcast(ctx, notiId,
			     intent1, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
		PendingIntent delIntent = PendingIntent.getBroadcast(ctx, notiId,
			     intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_ONE_SHOT);
				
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
		if( vibrateLed == NotiSettings.doVibrate || vibrateLed == NotiSettings.doBoth)
			mBuilder.setVibrate(new long[] { 0, 100, 200, 300 });
		if( vibrateLed == NotiSettings.doLed || vibrateLed == NotiSettings.doBoth)
			mBuilder.setLights(Color.GREEN, 300, 1000);

		if(send)
			mNotificationManager.notify(notiId, mBuilder.build());
		return mBuilder;
	}
}
