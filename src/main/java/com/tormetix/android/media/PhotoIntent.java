/*
 * Builds the intents used to get a photo: a gallery pick, a camera capture, or a chooser offering
 * both. One shared instance is reused through getInstance. On devices whose model name contains
 * "nexus", the camera intent names its own output file under the external storage folder ffn. That
 * file path is also recorded in the static PhotoFileInfo.filePath.
 */
package com.tormetix.android.media;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.tormetix.android.db.PhotoFileInfo;
import com.tormetix.android.media.code.MediaAction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PhotoIntent {

	static PhotoIntent _pintent;

	public static PhotoIntent getInstance() {
		if (_pintent == null) {
			_pintent = new PhotoIntent();
		}

		return _pintent;

	}

	public Intent createPhotoIntent() {

		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");

		// Here the camera intent never gets an explicit output file, whatever the device model.
		Intent chooserIntent = createPhotoChooserIntent(createPhotoFromCameraIntent(false));
		chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);

		return chooserIntent;

	}
	
	@SuppressLint("DefaultLocale")
	public Intent createNativeAndroidPhotoIntent() {

		// Choose Intent
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");

		// Camera Intent
		boolean isNexus = false;
		if (Build.MODEL.toLowerCase().contains("nexus"))
			isNexus = true;
		Intent cameraIntent = createPhotoFromCameraIntent(isNexus);

		// Camera + Choose Dialog
		Intent chooserIntent = createPhotoChooserIntent(cameraIntent);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);

		// Assemble final Intent
		
		switch(MediaAction.action) {
		case storage: break;
		case camera: intent = cameraIntent; break;
		default: intent = chooserIntent; break;
		}

		return intent;
	
	}
	
	private Intent createPhotoChooserIntent(Intent...intents) {
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		// The camera intents go in as extra initial choices; the caller adds the main pick intent
		// as EXTRA_INTENT.
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,intents);
		chooserIntent.putExtra(Intent.EXTRA_TITLE,"Please Choose Your Image");
		return chooserIntent;
	}
	
	@SuppressLint("SimpleDateFormat")
	private Intent createPhotoFromCameraIntent(boolean isNexus) {
		
		Intent intent;

		if (isNexus == false) { // All but Nexus devices

			intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

		} else {  // Nexus devices: camera intent with an explicit output file

			// get external path
			String formattedDate = new SimpleDateFormat("yyyyMMdd").format(new Date(Calendar.getInstance().getTimeInMillis()));
			String imgPath = Environment.getExternalStorageDirectory().getPath() + "/ffn/";
			String imgName =  "IMG_" + formattedDate + "_";
			String imgExt = ".jpg";

			// Finds the first unused numbered name for today. For example, if IMG_<date>_0.jpg and
			// IMG_<date>_1.jpg exist, the file becomes IMG_<date>_2.jpg.
			int i = 0;

			File vFile = new File(imgPath + imgName + i + imgExt);

			if (vFile.exists()) {

				while (vFile.exists()) {
					i = i + 1;  // iterate to find the next available file name
					vFile = new File(imgPath + imgName + i + imgExt);
				}
			} else {

				// Folder creation is attempted only when the _0 name is free; if that file exists,
				// the folder already does.
				File vDirPath = vFile.getParentFile();
				vDirPath.mkdirs();
			}

			Uri uri = Uri.fromFile(vFile);
			PhotoFileInfo.filePath = vFile.getPath();

			intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);

		}
		
		return intent;
	}
	

}
