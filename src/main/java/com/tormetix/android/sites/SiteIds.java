/*
 * Holds the numeric id for each site. Every field starts at -1 and is non-final, so ids must be
 * set before SiteMethods can tell sites apart by id.
 */
package com.tormetix.android.sites;

/**
 * ids of the sites; -1 until assigned
 */
public class SiteIds {
	
	/**
	 * While several fields still hold -1, an id lookup in SiteMethods matches all of them and the
	 * last check in its chain wins.
	 */
	public static int AFF=-1;
	public static int BDSM=-1;
	public static int FFE=-1;
	public static int FFZ=-1;
	public static int BC=-1;
	public static int FFP=-1;
	public static int FF=-1;
	public static int FFGAY=-1;
	public static int GETITON=-1;
	public static int FFJ=-1;
	public static int OUT=-1;
	public static int FFSENIOR=-1;
	public static int CAMS=-1;
	public static int PH=-1;

}
