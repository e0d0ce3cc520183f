package com.tormetix.android;

/**
 * A global place for storing status variables
 * 
 */
public class FFNStatus {

	/**
	 * Static flags live only as long as the process and start as false after a restart.
	 */
	public static boolean UPLOADING_IN_BACKGROUND = false;
	public static boolean GOTOFORGOT = false;
	public static boolean GOTOREG = false;
}
