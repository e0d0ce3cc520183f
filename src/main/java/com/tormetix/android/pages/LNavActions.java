package com.tormetix.android.pages;

/**
 * What a navigation item (element [1] of an LNavItems page) does when chosen.
 */
public class LNavActions {

	public static final String WEBVIEW = "WEBVIEW";
	public static final String NATIVEVIEW = "NATIVEVIEW";
	public static final String DONOTHING = "DONOTHING";
	public static final String PUPLOAD = "PUPLOAD";
	public static final String VUPLOAD = "VUPLOAD";
}
