/*
 * Translates a site between its four identifiers: the numeric id from SiteIds, the domain key from
 * Domain, the display name from SiteNames and the short key from ShortName. The domain key is the
 * hub: id, display name and short key each convert to or from it, and getShort(int) is the one
 * direct id-to-short route. Each method runs a chain of independent ifs with no else or early
 * return, so once a chain is entered every check is evaluated and the last match wins; a miss
 * leaves the null or -1 start value. All data is read from non-final static fields at call time.
 */
package com.tormetix.android.sites;

public class SiteMethods {

	/**
	 * Compares siteId with each SiteIds field. Because every field starts at -1, until ids are
	 * assigned a call with -1 matches all fourteen checks and returns Domain.PH, the last one,
	 * while any other value returns null.
	 */
	public static String getDomain(int siteId) {
		String domain = null; 
		if (siteId == SiteIds.AFF) {
			domain = Domain.AFF;}
		if (siteId == SiteIds.BDSM) {
			domain = Domain.BDSM;}
		if (siteId == SiteIds.FFE) {
			domain = Domain.FFE;}
		if (siteId == SiteIds.FFZ) {
			domain = Domain.FFZ;}
		if (siteId == SiteIds.BC) {
			domain = Domain.BC;}
		if (siteId == SiteIds.FFP) {
			domain = Domain.FFP;}
		if (siteId == SiteIds.FF) {
			domain = Domain.FF;}
		if (siteId == SiteIds.FFGAY) {
			domain = Domain.FFGAY;}
		if (siteId == SiteIds.GETITON) {
			domain = Domain.GETITON;}
		if (siteId == SiteIds.FFJ) {
			domain = Domain.FFJ;}
		if (siteId == SiteIds.OUT) {
			domain = Domain.OUT;}
		if (siteId == SiteIds.FFSENIOR) {
			domain = Domain.FFSENIOR;}
		if (siteId == SiteIds.CAMS) {
			domain = Domain.CAMS;}
		// Being last, this check overrides any earlier match whenever PH shares its id with
		// another site.
		if (siteId == SiteIds.PH) {
			domain = Domain.PH;} 
		
		return domain;
	}
	
	/**
	 * Converts a domain key to its display name by comparing it with each Domain field. A null
	 * domain throws NullPointerException at the first equals, and an unknown string returns null.
	 */
	public static String getSiteName(String domain) {
		String siteName =null;
		if(domain.equals(Domain.AFF)) {
			siteName = SiteNames.AFF;}
		if(domain.equals(Domain.BDSM)) {
			siteName = SiteNames.BDSM;}
		if(domain.equals(Domain.FFE)) {
			siteName = SiteNames.FFE;}
		if(domain.equals(Domain.FFZ)) {
			siteName = SiteNames.FFZ;}
		if(domain.equals(Domain.BC)) {
			siteName = SiteNames.BC;}
		if(domain.equals(Domain.FFP)) {
			siteName = SiteNames.FFP;}
		if(domain.equals(Domain.FF)) {
			siteName = SiteNames.FF;}
		if(domain.equals(Domain.FFGAY)) {
			siteName = SiteNames.FFGAY;}
		if(domain.equals(Domain.GETITON)) {
			siteName = SiteNames.GETITON;}
		if(domain.equals(Domain.FFJ)) {
			siteName = SiteNames.FFJ;}
		if(domain.equals(Domain.OUT)) {
			siteName = SiteNames.OUT;}
		if(domain.equals(Domain.FFSENIOR)) {
			siteName = SiteNames.FFSENIOR;}
		if(domain.equals(Domain.CAMS)) {
			siteName = SiteNames.CAMS;}
		if(domain.equals(Domain.PH)) {
			siteName = SiteNames.PH;}
		
		return siteName;
	}
	
	
	/**
	 * Inverse of getSiteName: display name in, domain key out. For sites whose SiteNames and
	 * Domain strings are equal, such as BDSM, passing that string to either method returns it
	 * unchanged. Null input throws NullPointerException.
	 */
	public static String getDomain(String siteName) {
		String domain=null;
		if(siteName.equals(SiteNames.AFF)) {
			domain = Domain.AFF;}
		if(siteName.equals(SiteNames.BDSM)) {
			domain = Domain.BDSM;}
		if(siteName.equals(SiteNames.FFE)) {
			domain = Domain.FFE;}
		if(siteName.equals(SiteNames.FFZ)) {
			domain = Domain.FFZ;}
		if(siteName.equals(SiteNames.BC)) {
			domain = Domain.BC;}
		if(siteName.equals(SiteNames.FFP)) {
			domain = Domain.FFP;}
		if(siteName.equals(SiteNames.FF)) {
			domain = Domain.FF;}
		if(siteName.equals(SiteNames.FFGAY)) {
			domain = Domain.FFGAY;}
		if(siteName.equals(SiteNames.GETITON)) {
			domain = Domain.GETITON;}
		if(siteName.equals(SiteNames.FFJ)) {
			domain = Domain.FFJ;}
		if(siteName.equals(SiteNames.OUT)) {
			domain = Domain.OUT;}
		if(siteName.equals(SiteNames.FFSENIOR)) {
			domain = Domain.FFSENIOR;}
		if(siteName.equals(SiteNames.CAMS)) {
			domain = Domain.CAMS;}
		if(siteName.equals(SiteNames.PH)) {
			domain = Domain.PH;}
		return domain;
	}
	
	
	/**
	 * Maps a short key to its domain key using case-sensitive equals, so an unknown or differently
	 * cased key returns null. Null input throws NullPointerException.
	 */
	public static String getDomainFromShort(String shortName) {
		String domain=null;
		if(shortName.equals(ShortName.AFF)) {
			domain = Domain.AFF;}
		if(shortName.equals(ShortName.BDSM)) {
			domain = Domain.BDSM;}
		if(shortName.equals(ShortName.FFE)) {
			domain = Domain.FFE;}
		if(shortName.equals(ShortName.FFZ)) {
			domain = Domain.FFZ;}
		if(shortName.equals(ShortName.BC)) {
			domain = Domain.BC;}
		if(shortName.equals(ShortName.FFP)) {
			domain = Domain.FFP;}
		if(shortName.equals(ShortName.FF)) {
			domain = Domain.FF;}
		if(shortName.equals(ShortName.FFGAY)) {
			domain = Domain.FFGAY;}
		if(shortName.equals(ShortName.GETITON)) {
			domain = Domain.GETITON;}
		if(shortName.equals(ShortName.FFJ)) {
			domain = Domain.FFJ;}
		if(shortName.equals(ShortName.OUT)) {
			domain = Domain.OUT;}
		if(shortName.equals(ShortName.FFSENIOR)) {
			domain = Domain.FFSENIOR;}
		if(shortName.equals(ShortName.CAMS)) {
			domain = Domain.CAMS;}
		if(shortName.equals(ShortName.PH)) {
			domain = Domain.PH;}
		return domain;
	}
	
	/**
	 * Goes straight from id to short key without passing through Domain. It follows the same
	 * collision rule as getDomain(int): with ids unassigned, -1 yields ShortName.PH.
	 */
	public static String getShort(int siteId) {
		String shortName = null;
		if (siteId == SiteIds.AFF) {
			shortName = ShortName.AFF;}
		if (siteId == SiteIds.BDSM) {
			shortName = ShortName.BDSM;}
		if (siteId == SiteIds.FFE) {
			shortName = ShortName.FFE;}
		if (siteId == SiteIds.FFZ) {
			shortName = ShortName.FFZ;}
		if (siteId == SiteIds.BC) {
			shortName = ShortName.BC;}
		if (siteId == SiteIds.FFP) {
			shortName = ShortName.FFP;}
		if (siteId == SiteIds.FF) {
			shortName = ShortName.FF;}
		if (siteId == SiteIds.FFGAY) {
			shortName = ShortName.FFGAY;}
		if (siteId == SiteIds.GETITON) {
			shortName = ShortName.GETITON;}
		if (siteId == SiteIds.FFJ) {
			shortName = ShortName.FFJ;}
		if (siteId == SiteIds.OUT) {
			shortName = ShortName.OUT;}
		if (siteId == SiteIds.FFSENIOR) {
			shortName = ShortName.FFSENIOR;}
		if (siteId == SiteIds.CAMS) {
			shortName = ShortName.CAMS;}
		if (siteId == SiteIds.PH) {
			shortName = ShortName.PH;}
		return shortName;
		
	}
	
	
	
	/**
	 * The null guard makes this the one lookup here that accepts null. As a result,
	 * getShort(getDomain(id)) returns null rather than throwing when id matches no site.
	 */
	public static String getShort(String domain) {
		String shortName = null;
		if(domain==null) {
			shortName = null; } else {
		if(domain.equals(Domain.AFF)) {
			shortName = ShortName.AFF;}
		if(domain.equals(Domain.BDSM)) {
			shortName = ShortName.BDSM;}
		if(domain.equals(Domain.FFE)) {
			shortName = ShortName.FFE;}
		if(domain.equals(Domain.FFZ)) {
			shortName = ShortName.FFZ;}
		if(domain.equals(Domain.BC)) {
			shortName = ShortName.BC;}
		if(domain.equals(Domain.FFP)) {
			shortName = ShortName.FFP;}
		if(domain.equals(Domain.FF)) {
			shortName = ShortName.FF;}
		if(domain.equals(Domain.FFGAY)) {
			shortName = ShortName.FFGAY;}
		if(domain.equals(Domain.GETITON)) {
			shortName = ShortName.GETITON;}
		if(domain.equals(Domain.FFJ)) {
			shortName = ShortName.FFJ;}
		if(domain.equals(Domain.OUT)) {
			shortName = ShortName.OUT;}
		if(domain.equals(Domain.FFSENIOR)) {
			shortName = ShortName.FFSENIOR;}
		if(domain.equals(Domain.CAMS)) {
			shortName = ShortName.CAMS;}
		if(domain.equals(Domain.PH)) {
			shortName = ShortName.PH;}
		}
		return shortName; }
	
	
	/**
	 * Converts a domain key back to its id. The -1 start value is also the value of every
	 * unassigned id, so a result of -1 cannot tell an unknown domain from a known site whose id
	 * has not been set. Null input throws NullPointerException.
	 */
	public static int getId(String domain) {
		int siteId = -1;
		if(domain.equals(Domain.AFF)) {
			siteId = SiteIds.AFF;}
		if(domain.equals(Domain.BDSM)) {
			siteId = SiteIds.BDSM;}
		if(domain.equals(Domain.FFE)) {
			siteId = SiteIds.FFE;}
		if(domain.equals(Domain.FFZ)) {
			siteId = SiteIds.FFZ;}
		if(domain.equals(Domain.BC)) {
			siteId = SiteIds.BC;}
		if(domain.equals(Domain.FFP)) {
			siteId = SiteIds.FFP;}
		if(domain.equals(Domain.FF)) {
			siteId = SiteIds.FF;}
		if(domain.equals(Domain.FFGAY)) {
			siteId = SiteIds.FFGAY;}
		if(domain.equals(Domain.GETITON)) {
			siteId = SiteIds.GETITON;}
		if(domain.equals(Domain.FFJ)) {
			siteId = SiteIds.FFJ;}
		if(domain.equals(Domain.OUT)) {
			siteId = SiteIds.OUT;}
		if(domain.equals(Domain.FFSENIOR)) {
			siteId = SiteIds.FFSENIOR;}
		if(domain.equals(Domain.CAMS)) {
			siteId = SiteIds.CAMS;}		
		if(domain.equals(Domain.PH)) {
			siteId = SiteIds.PH;}	
		return siteId;
	}
	
}
