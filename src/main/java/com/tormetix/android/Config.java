package com.tormetix.android;

import com.tormetix.android.pages.LNavItems;
import com.tormetix.android.sites.Domain;

public class Config {

	public static final int MaxUploadSize = 15;
	public static final String PID = "pid=g1422964.subandroidv221";
	public static String Prefix = "";
	public static String Port = "";
	public static String Bucket = "";

	public static String gpid = "";

	/**
	 * CAMS, GETITON and PH appear here but in neither upload list below.
	 */
	public static String[] availableDomain = { Domain.AFF, Domain.CAMS,
			Domain.BDSM, Domain.OUT, Domain.GETITON, Domain.PH, Domain.FF,
			Domain.FFZ, Domain.FFE, Domain.FFSENIOR, Domain.FFP, Domain.BC,
			Domain.FFGAY, Domain.FFJ };

	/**
	 * Lists the same domains as canUseVUpload.
	 */
	public static String[] canUsePUpload = { Domain.AFF, Domain.BDSM,
			Domain.OUT, Domain.FF, Domain.FFZ, Domain.FFE, Domain.FFSENIOR,
			Domain.FFP, Domain.BC, Domain.FFGAY, Domain.FFJ };

	public static String[] canUseVUpload = { Domain.AFF, Domain.BDSM,
			Domain.OUT, Domain.FF, Domain.FFZ, Domain.FFE, Domain.FFSENIOR,
			Domain.FFP, Domain.BC, Domain.FFGAY, Domain.FFJ };

	public static String[] hasNoti = { Domain.AFF };
	// Sign in using FFN for specific sites in this array
	public static String[] sitesUseFFToLogin = { Domain.BC, Domain.FFP,
			Domain.FFGAY, Domain.FFJ };

	// notification ID;
	public static int MEDIANOTI_ID = 1;
	/**
	 * The two IDs are kept distinct so media and site notifications do not share an ID.
	 */
	public static int SITENOTI_ID = 2;

	/**
	 * When true, HandleSharing ignores shared content and just closes.
	 */
	public static boolean isPg = false;
	
	/**
	 * Extensions are lower case.
	 */
	public static String[] supportedImageTypes =  {"jpg", "png", "bmp"};

	/**
	 * Per-site settings
	 */

	public static String[] useNativeLNav = { Domain.AFF };

	/**
	 * Two-dimensional because each LNavItems entry is itself a String[].
	 */
	public static String[][] hasListFilter = { LNavItems.VIEWME,
			LNavItems.FLIRTME, LNavItems.HOTLISTME, LNavItems.MYHOTLIST };

	public static String[][] hasSortSpinner = { LNavItems.FRDREQUEST,
			LNavItems.MYFRD };

	public static String[][] hideListSubitems = { LNavItems.NOTIFICATION };
	
}
