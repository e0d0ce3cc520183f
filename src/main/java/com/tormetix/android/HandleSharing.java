package com.tormetix.android;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tormetix.android.db.PhotoFileInfo;
import com.tormetix.android.db.VideoFileInfo;
import com.tormetix.android.http.FROM;
import com.tormetix.android.media.code.MediaAction;
import com.tormetix.android.media.code.MediaType;
import com.tormetix.android.pages.mediasharing.MediaSharing;
import com.umeng.analytics.MobclickAgent;

/**
 * Receives ACTION_SEND shares, records the file in the photo or video singleton, opens
 * MediaSharing and closes without showing UI.
 */
public class HandleSharing extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// With isPg set, the share is ignored and the activity still finishes.
		if (!Config.isPg) {
			handleSharing();
		}
		finish();

	}

	public void handleSharing() {
		Intent intent = getIntent();
		String action = intent.getAction();
		String type = intent.getType();

		// A MIME type that is neither image/ nor video/ still starts MediaSharing, with no file
		// info recorded.
		if (Intent.ACTION_SEND.equals(action) && type != null) {
			MediaAction.action = MediaAction.MediaActions.storage;

			if (type.startsWith("image/")) {

				// The share flag is set before the URI null check, so it is true even when no
				// stream was attached.
				PhotoFileInfo.getInstance().setFromShare(true);

				Uri imageUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if (imageUri != null) {
					PhotoFileInfo.getInstance().setPhotoInfo(imageUri, this);
					MediaType.setType(MediaType.PHOTO);
					// MediaType and FROM.MEDIA tell MediaSharing which kind of file was shared.
					FROM.MEDIA = "PHOTO";
				}
			} else if (type.startsWith("video/")) {
				VideoFileInfo.getInstance().setFromShare(true);
				Uri videoUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
				if (videoUri != null) {
					VideoFileInfo.getInstance().setVideoInfo(videoUri, this);
					MediaType.setType(MediaType.VIDEO);
					FROM.MEDIA = "VIDEO";
				}

			}

			Intent mediaIntent = new Intent(this, MediaSharing.class);
			mediaIntent.setAction("MEDIA_DIALOG");

			startActivity(mediaIntent);
			finish();
		}
	}
	
	
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
