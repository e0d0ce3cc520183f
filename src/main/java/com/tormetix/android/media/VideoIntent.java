/*
 * Builds the intents used to get a video: a gallery pick of any video type, a camera recording, or
 * a chooser offering both, all from one shared instance. On devices whose model name contains
 * "nexus", the recording intent names an .mp4 file under the external ffn folder. That file's path
 * is stored in the static VideoFileInfo.filePath.
 */
package com.tormetix.android.media;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.tormetix.android.db.VideoFileInfo;
import com.tormetix.android.media.code.MediaAction;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class VideoIntent {
	
	static VideoIntent _vintent;

	public static VideoIntent getInstance() {
		if (_vintent == null) {
			_vintent = new VideoIntent();
		}

		return _vintent;

	}
	
	@SuppressLint("DefaultLocale")
	public Intent createVideoIntent() {

		// Video Intent
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("video/*");

		// Camera Intent
		boolean isNexus = false;
		if (Build.MODEL.toLowerCase().contains("nexus"))
			isNexus = true;

		Intent cameraIntent = createVideoFromCameraIntent(isNexus);

		// Camera + Choose Dialog
		Intent chooserIntent = createVideoChooserIntent(cameraIntent);
		chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
		
		// Assemble final Intent
		switch(MediaAction.action) {
		case storage: break;
		case camera: intent = cameraIntent; break;
		default: intent = chooserIntent; break;
		}

		return intent;

	}
	
	private Intent createVideoChooserIntent(Intent...intents) {
		Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,intents);
		chooserIntent.putExtra(Intent.EXTRA_TITLE,"Please Choose Your Video");
		return chooserIntent;
	}
	
	@SuppressLint("SimpleDateFormat")
	private Intent createVideoFromCameraIntent(boolean isNexus) {
		
		Intent intent;

		if (isNexus == false) { // All but Nexus devices

			intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);

		} else { // Nexus devices: camera intent with an explicit output file

			// get external path
			String formattedDate = new SimpleDateFormat("yyyyMMdd").format(new Date(Calendar.getInstance().getTimeInMillis()));
			String vidPath = Environment.getExternalStorageDirectory().getPath() + "/ffn/";
			String vidName =  "VID_" + formattedDate + "_";
			String vidExt = ".mp4";

			// Counts up from 0 until a name is free. For example, if VID_<date>_0.mp4 exists and
			// VID_<date>_1.mp4 does not, the output becomes VID_<date>_1.mp4.
			int i = 0;

			File vFile = new File(vidPath + vidName + i + vidExt);

			if (vFile.exists()) {

				while (vFile.exists()) {
					i = i + 1;  // iterate to find the next available file name
					vFile = new File(vidPath + vidName + i + vidExt);
				}
			} else {

				// Reached only when the _0 name is free, so the folder may not exist yet.
				File vDirPath = vFile.getParentFile();
				vDirPath.mkdirs();
			}

			Uri uri = Uri.fromFile(vFile);
			VideoFileInfo.filePath = vFile.getPath();

			intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
			intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);

		}

		return intent;
	}
	
}
