/*
 * Holds the lowercase short key for each site, which SiteMethods maps to and from the Domain field
 * of the same name. Matching uses case-sensitive equals, so an uppercase form of a key finds no
 * site.
 */
package com.tormetix.android.sites;

/**
 * the short names for the sites
 */

public class ShortName {
	
	public static String AFF = "ffadult";
	public static String BDSM = "bdsm";
	public static String FFE = "ffe";
	public static String FFZ = "ffz";
	public static String BC = "bc";
	public static String FFP = "ffp";
	public static String FF = "ff";
	public static String FFGAY = "ffgay";
	public static String GETITON = "getiton";
	public static String FFJ = "ffj";
	public static String MM = "mm";
	public static String OUT = "out";
	public static String FFSENIOR = "ffsenior";
	public static String CAMS = "cams";
	public static String PH = "ph";
	
}
