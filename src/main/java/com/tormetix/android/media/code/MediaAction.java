package com.tormetix.android.media.code;

public class MediaAction {

	// camera: capture directly, storage: file picker, both: chooser offering the two
	public static enum MediaActions {
		camera, storage, both
	}

	public static MediaActions action = MediaActions.both;
}
