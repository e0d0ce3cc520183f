package com.tormetix.android.media;

import com.tormetix.android.Config;

/**
 * Keep all api and parameters to upload media in this class.
 * */

public class MediaApi {

	/**
	 * DoUpload.start replaces __DOMAIN__ with the current domain.
	 */
	public static String  photoApi = "https://" + Config.Prefix + "__DOMAIN__.com" + Config.Port + "/p/manage_photos.cgi?";
	public static String photoEle = "do=upload_photo";
	
	public static String videoApi = "https://" + Config.Prefix + "__DOMAIN__.com" + Config.Port + "/p/upload_video.cgi?";
	/**
	 * Empty, so a video upload sends no extra parameter.
	 */
	public static String videoEle = "";

}
