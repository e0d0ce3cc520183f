package com.tormetix.android.media;

import android.content.Intent;

/**
 * Callbacks from the media picker and the upload flow. MediaActionPicker passes code 3 for photo
 * and 2 for video.
 */
public interface MediaActivityListener {

	/**
	 * When corresponding events on media action picker are clicked, return the intent for either
	 * photo or video.
	 * */
	public void OnMediaIntent(Intent intent, int code);


	/**
	 * When uploading is successful, change all app data to null for the user to upload new media.
	 * */
	public void UploadMedia();
}
