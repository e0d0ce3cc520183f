package com.tormetix.android.media.code;

public class MediaType {

	public static final int PHOTO = 1;
	public static final int VIDEO = 2;

	// message attachments (InterestListFragment) are photos and never set the type
	private static int type = PHOTO;

	public static void setType(int t) {
		type = t;
	}

	public static int getType() {
		return type;
	}
}
