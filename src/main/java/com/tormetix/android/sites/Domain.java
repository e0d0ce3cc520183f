/*
 * Holds the domain key for each site, the value SiteMethods converts to and from ids, display
 * names and short keys. Lookups compare against these fields with case-sensitive equals, reading
 * whatever value each holds at call time.
 */
package com.tormetix.android.sites;

/**
 * stores the domain used for each site
 */
public class Domain {

	public static String AFF = "AdultFriendFinder";
	public static String BDSM = "Alt";
	public static String FFE = "Amigos";
	public static String FFZ = "AsiaFriendFinder";
	public static String BC = "BigChurch";
	public static String FFP = "FilipinoFriendFinder";
	public static String FF = "FriendFinder";
	public static String FFGAY = "GayFriendFinder";
	public static String GETITON = "GetItOn";
	public static String FFJ = "JewishFriendFinder";
	public static String MM = "MillionaireMate";
	public static String OUT = "OutPersonals";
	public static String FFSENIOR = "SeniorFriendFinder";
	public static String CAMS = "CAMS";
	public static String PH = "Penthouse"; 
	
}
