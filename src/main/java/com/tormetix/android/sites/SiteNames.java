/*
 * Holds the display name for each site, read by SiteMethods.getSiteName and getDomain(String).
 * Matching uses exact equals, so spacing and case must match these strings precisely.
 */
package com.tormetix.android.sites;

//Default names

public class SiteNames {
	/**
	 * Fields are non-final, so reassigning one changes both directions of the name lookup in
	 * SiteMethods at once.
	 */
	public static String	AFF = "Adult FriendFinder";
	public static String	CAMS = "Cams"; 
	public static String	PH = "Penthouse"; 
	public static String	BDSM = "Alt";
	public static String	OUT = "Out Personals" ;
	public static String	GETITON = "Get It On" ;
	public static String	FF  = "FriendFinder" ;
	public static String	FFZ  = "Asia FriendFinder" ;
	public static String	FFE  = "Amigos" ;
	public static String	FFSENIOR  = "Senior FriendFinder" ;
	public static String	FFP  = "Filipino FriendFinder" ;
	public static String	BC  = "BigChurch" ;
	public static String	FFGAY  = "Gay FriendFinder" ;
	public static String	FFJ  = "Jewish FriendFinder" ;
	public static String	MM = "MillionaireMate"; 
	
}
