/*
 * Holds the app's navigation table as constant string arrays and resolves a key string back to its
 * canonical entry. Each entry is an array whose index 0 is its lookup key and index 1 is an action
 * constant from LNavActions; the WEBVIEW entries also carry a URL template at index 2 with
 * double-underscore placeholders such as __DOMAIN__ and __HANDLE__. The two-dimensional arrays
 * group the same entry objects into the main menu, its two submenus, topic headers and several
 * icon or popup sets. getRealPage and getPage both look an entry up by comparing index 0 against
 * every declared item, so any new item needs a line in both methods.
 */
package com.tormetix.android.pages;

/**
 * The class has only static constants and static lookups. It never builds new entries at run time,
 * so each lookup hands back one of the arrays declared here.
 */
public class LNavItems
{
	/**
	 * The entry shape is {key, action, url template}. Index 2 exists only on WEBVIEW entries, so
	 * code reading it must check the length or the action first. For NOTIFICATION, index 2 would
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public static final String[] MSGCENTER = new String[] {"MSGCENTER", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#mc_message_page?{\"content_filter\":-1,\"filter\":\"all\"}"};
	/**
	 * Entries with non-web actions have exactly two elements and no URL.
	 */
	public static final String[] NOTIFICATION = new String[] {"NOTIFICATION", LNavActions.NATIVEVIEW};
	public static final String[] TOPIM = new String[] {"TOPINSTANTMESSENGER", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#imc?{\"content_filter\":-1,\"filter\":\"all\",\"IMCView-page\":1,\"ChatsView-page\":1,\"FriendsView-page\":1}"};
	
	/**
	 * The SUB_ and TOPIC_ entries use DONOTHING. They head the rows in MENU, and the children
	 * under SUB_HANDLE and SUB_LISTS come from the SUBMENU_ arrays, with HASCHILD marking which
	 * entries have them.
	 */
	public static final String[] SUB_HANDLE = new String[] {"SUB_HANDLE", LNavActions.DONOTHING};
	/**
	 * The upload entries carry their own actions, PUPLOAD and VUPLOAD, and no URL, so they are
	 * handled apart from the web pages.
	 */
	public static final String[] UPHOTO = new String[] {"UPHOTO", LNavActions.PUPLOAD};
	public static final String[] UVIDEO = new String[] {"UVIDEO", LNavActions.VUPLOAD};
	/**
	 * The placeholders __DOMAIN__, __HANDLE__, __PWSID__ and __SITE__ stay in the template text.
	 * No code here fills them in.
	 */
	public static final String[] MPHOTO = new String[] {"MPHOTO", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/photo_gallery.m.html?phandle=__HANDLE__&type=self"};
	public static final String[] EDITPRO = new String[] {"EDITPRO", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#profile?{\"pwsid\":\"__PWSID__\",\"slide_index\":\"\",\"photoid\":\"\",\"handle\":\"__HANDLE__\"}"};
	public static final String[] VIEWPRO = new String[] {"VIEWPRO", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#profile?{\"pwsid\":\"__PWSID__\",\"preview\":\"1\",\"handle\":\"__HANDLE__\"}"};
	public static final String[] EXTENDMEM = new String[] {"EXTENDMEM", LNavActions.WEBVIEW, "https://secure.__DOMAIN__.com/p/order.cgi?site=__SITE__&origin=mobile_main_extend_membership"};
	
	public static final String[] HOME = new String[] {"HOME", LNavActions.WEBVIEW, "http://__DOMAIN__.com/"};
	public static final String[] MEMACTIVITY = new String[] {"MEMACTIVITY", LNavActions.NATIVEVIEW};
	
	public static final String[] SUB_LISTS = new String[] {"SUB_LISTS", LNavActions.DONOTHING};
	/**
	 * These keys are lowercase words that differ from the field names. For example, VIEWME's key
	 * is "profile_view", so a lookup must pass that string rather than "VIEWME".
	 */
	public static final String[] VIEWME = new String[] {"profile_view", LNavActions.NATIVEVIEW};
	public static final String[] FLIRTME = new String[] {"flirt", LNavActions.NATIVEVIEW};
	public static final String[] HOTLISTME = new String[] {"hotlist", LNavActions.NATIVEVIEW};
	public static final String[] FRDREQUEST = new String[] {"invites", LNavActions.NATIVEVIEW};
	public static final String[] MYFRD = new String[] {"MYFRD", LNavActions.NATIVEVIEW};
	public static final String[] MYHOTLIST = new String[] {"MYHOTLIST", LNavActions.NATIVEVIEW};
	public static final String[] MYFAVPHOTO = new String[] {"MYFAVPHOTO", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#favorite_photos_page?{}"};
	
	public static final String[] TOPIC_MEMSEARCH = new String[] {"TOPIC_MEMSEARCH", LNavActions.DONOTHING};
	public static final String[] WHOSONLINE = new String[] {"WHOSONLINE", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#search_results?{\"subpage\":\"online_matches\"}"};
	public static final String[] MEMNEARYOU = new String[] {"MEMNEARYOU", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#search_results?{\"subpage\":\"local_search\"}"};
	public static final String[] NEWMATCH = new String[] {"NEWMATCH", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#search_results?{\"subpage\":\"new_matches\"}"};
	public static final String[] SEARCH = new String[] {"SEARCH", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#search?{}"};
	public static final String[] HOTORNOT = new String[] {"HOTORNOT", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/jqm_meetme_main.m5.html?#meetMePage"};

	public static final String[] TOPIC_ACTION = new String[] {"TOPIC_ACTION", LNavActions.DONOTHING};
	public static final String[] MODELCHAT = new String[] {"MODELCHAT", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/lvs_main.m5.html?#do_won::default::won::20"};
	/**
	 * The IM key is "INSTANTMESSENGER", and TOPIM uses the separate key "TOPINSTANTMESSENGER".
	 * Both still resolve to distinct entries.
	 */
	public static final String[] IM = new String[] {"INSTANTMESSENGER", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#imc?{\"content_filter\":1,\"IMCView-page\":1,\"ChatsView-page\":1,\"FriendsView-page\":1}"};
	public static final String[] CHATROOMS = new String[] {"CHATROOMS", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#chatrooms?{}"};
	
	public static final String[] TOPIC_WHATHOT = new String[] {"TOPIC_WHATHOT", LNavActions.DONOTHING};
	public static final String[] HOTVIDEO = new String[] {"HOTVIDEO", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#video_album_page?{\"hottest\":\"videos\"}"};
	public static final String[] HOTALBUM = new String[] {"HOTALBUM", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#video_album_page?{\"hottest\":\"albums\"}"};
	public static final String[] TOPFAN = new String[] {"TOPFAN", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#leaderboard"};
	public static final String[] HOTCONTEST = new String[] {"HOTCONTEST", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#contest_cover?{}"};

	public static final String[] TOPIC_SETTING = new String[] {"TOPIC_SETTING", LNavActions.DONOTHING};
	public static final String[] POINTS = new String[] {"POINTS", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#points"};
	public static final String[] SETTINGS = new String[] {"SETTINGS", LNavActions.WEBVIEW, "http://__DOMAIN__.com/go/page/vice_cover.html?#account_settings?{\"content_filter\":1,\"IMCView-page\":1,\"ChatsView-page\":1,\"FriendsView-page\":1}"};
	public static final String[] BILLING = new String[] {"BILLING", LNavActions.WEBVIEW, "https://secure.__DOMAIN__.com/p/billing.cgi?site=ffadult"};
	public static final String[] HELP = new String[] {"HELP", LNavActions.WEBVIEW, "http://__DOMAIN__.com/p/page.cgi?site=ffadult&p=vice_cover#help?{}"};
	
	/**
	 * The top-level menu holds 24 entries in display order: each header followed by its items. It
	 * holds the same array objects as the fields, so the key comparisons in the lookups still
	 * match them.
	 */
	public static final String[][] MENU = new String[][] {
			SUB_HANDLE, HOME, MEMACTIVITY,
			SUB_LISTS,
			TOPIC_MEMSEARCH, WHOSONLINE, MEMNEARYOU, NEWMATCH, SEARCH, HOTORNOT,
			TOPIC_ACTION, MODELCHAT, IM, CHATROOMS,
			TOPIC_WHATHOT, HOTVIDEO, HOTALBUM, TOPFAN, HOTCONTEST,
			TOPIC_SETTING, POINTS, SETTINGS, BILLING, HELP};
	
	/**
	 * These are the six children of SUB_HANDLE, listed in order.
	 */
	public static final String[][] SUBMENU_HANDLE = new String[][] {
		UPHOTO, UVIDEO, MPHOTO, EDITPRO, VIEWPRO, EXTENDMEM};
	
	/**
	 * These are the seven children of SUB_LISTS. VIEWME, FLIRTME and HOTLISTME also appear in
	 * INTERESTEDLISTS and SHOWRANKICON, so one entry can belong to several groups at once.
	 */
	public static final String[][] SUBMENU_LISTS = new String[][] {
		VIEWME, FLIRTME, HOTLISTME,
		FRDREQUEST, MYFRD, MYHOTLIST,
		MYFAVPHOTO};
	
	/**
	 * ACTIVITYSETTINGS, like MSGCENTER, NOTIFICATION and TOPIM, is in neither MENU nor a submenu.
	 * It is reached only by key through getRealPage or getPage.
	 */
	public static final String[] ACTIVITYSETTINGS = new String[] {"ACTIVITYSETTINGS", LNavActions.WEBVIEW, "http://portal.example/go/page/vice_cover.html?site=ffadult#activity_feed_settings?{}"};
	
	/**
	 * These groups reuse the entry objects themselves rather than copies of their keys, so a group
	 * and its field always agree.
	 */
	public static final String[][] INTERESTEDLISTS = new String[][] {
		VIEWME, FLIRTME, HOTLISTME };
	public static final String[][] FRNDREQUESTLISTS = new String[][] {
		FRDREQUEST };
	
	/**
	 * Five entries are flagged for the rank icon, including NOTIFICATION, which sits outside the
	 * menus.
	 */
	public static final String[][] SHOWRANKICON = new String[][] {
			VIEWME, FLIRTME, HOTLISTME, NOTIFICATION, MYHOTLIST};
	public static final String[][] SHOWONLINEICON = new String[][] {
		FRDREQUEST, MYFRD};
	public static final String[][] NOTILISTS = new String[][] {
		NOTIFICATION}; 
	
	/**
	 * These are the only two entries with submenus, matching the SUBMENU_HANDLE and SUBMENU_LISTS
	 * arrays.
	 */
	public static final String[][] HASCHILD = new String[][] {
		SUB_HANDLE, SUB_LISTS};
	
	/**
	 * These are the four section headers inside MENU, each followed there by its items.
	 */
	public static final String[][] TOPICS = new String[][] {
		TOPIC_MEMSEARCH, TOPIC_ACTION, TOPIC_WHATHOT, TOPIC_SETTING};
	
	/**
	 * MYFRD and FRDREQUEST are also the two members of SHOWONLINEICON, listed here in the opposite
	 * order.
	 */
	public static final String[][] SHOWMEMINFOPOP = new String[][] {
		MYFRD, FRDREQUEST};
	/**
	 * Returns the navigation item based on the passed in page.
	 * (page[0])
	 * @param page The page to find navigation for.
	 * @return the navigation item of the page that it was given
	 */
	public static String[] getRealPage(String[] page)
	{
		// The result stays null when no key matches, so callers get null for an unknown or
		// mistyped key such as "home". The comparison is case-sensitive.
		String[] realpage = null;

		// Only page[0] is read, so an array the caller built with just a key comes back as the
		// full canonical entry. For example, {"flirt"} yields FLIRTME with its NATIVEVIEW action.
		// A null page or null page[0] throws NullPointerException, and an empty array throws
		// ArrayIndexOutOfBoundsException.
		if(page[0].equals(LNavItems.MSGCENTER[0]))
		{
			realpage = LNavItems.MSGCENTER;
		}
		if(page[0].equals(LNavItems.NOTIFICATION[0]))
		{
			realpage = LNavItems.NOTIFICATION;
		}
		if(page[0].equals(LNavItems.TOPIM[0]))
		{
			realpage = LNavItems.TOPIM;
		}
		
		if(page[0].equals(LNavItems.SUB_HANDLE[0]))
		{
			realpage = LNavItems.SUB_HANDLE;
		}
		if(page[0].equals(LNavItems.UPHOTO[0]))
		{
			realpage = LNavItems.UPHOTO;
		}
		if(page[0].equals(LNavItems.UVIDEO[0]))
		{
			realpage = LNavItems.UVIDEO;
		}
		if(page[0].equals(LNavItems.MPHOTO[0]))
		{
			realpage = LNavItems.MPHOTO;
		}
		if(page[0].equals(LNavItems.EDITPRO[0]))
		{
			realpage = LNavItems.EDITPRO;
		}
		if(page[0].equals(LNavItems.VIEWPRO[0]))
		{
			realpage = LNavItems.VIEWPRO;
		}
		if(page[0].equals(LNavItems.EXTENDMEM[0]))
		{
			realpage = LNavItems.EXTENDMEM;
		}

		if(page[0].equals(LNavItems.HOME[0]))
		{
			realpage = LNavItems.HOME;
		}
		if(page[0].equals(LNavItems.MEMACTIVITY[0]))
		{
			realpage = LNavItems.MEMACTIVITY;
		}

		if(page[0].equals(LNavItems.SUB_LISTS[0]))
		{
			realpage = LNavItems.SUB_LISTS;
		}
		if(page[0].equals(LNavItems.VIEWME[0]))
		{
			realpage = LNavItems.VIEWME;
		}
		if(page[0].equals(LNavItems.FLIRTME[0]))
		{
			realpage = LNavItems.FLIRTME;
		}
		if(page[0].equals(LNavItems.HOTLISTME[0]))
		{
			realpage = LNavItems.HOTLISTME;
		}
		if(page[0].equals(LNavItems.FRDREQUEST[0]))
		{
			realpage = LNavItems.FRDREQUEST;
		}
		if(page[0].equals(LNavItems.MYFRD[0]))
		{
			realpage = LNavItems.MYFRD;
		}
		if(page[0].equals(LNavItems.MYHOTLIST[0]))
		{
			realpage = LNavItems.MYHOTLIST;
		}
		if(page[0].equals(LNavItems.MYFAVPHOTO[0]))
		{
			realpage = LNavItems.MYFAVPHOTO;
		}

		if(page[0].equals(LNavItems.TOPIC_MEMSEARCH[0]))
		{
			realpage = LNavItems.TOPIC_MEMSEARCH;
		}
		if(page[0].equals(LNavItems.WHOSONLINE[0]))
		{
			realpage = LNavItems.WHOSONLINE;
		}
		if(page[0].equals(LNavItems.MEMNEARYOU[0]))
		{
			realpage = LNavItems.MEMNEARYOU;
		}
		if(page[0].equals(LNavItems.NEWMATCH[0]))
		{
			realpage = LNavItems.NEWMATCH;
		}
		if(page[0].equals(LNavItems.SEARCH[0]))
		{
			realpage = LNavItems.SEARCH;
		}
		if(page[0].equals(LNavItems.HOTORNOT[0]))
		{
			realpage = LNavItems.HOTORNOT;
		}
		
		if(page[0].equals(LNavItems.TOPIC_ACTION[0]))
		{
			realpage = LNavItems.TOPIC_ACTION;
		}
		if(page[0].equals(LNavItems.MODELCHAT[0]))
		{
			realpage = LNavItems.MODELCHAT;
		}
		if(page[0].equals(LNavItems.IM[0]))
		{
			realpage = LNavItems.IM;
		}
		if(page[0].equals(LNavItems.CHATROOMS[0]))
		{
			realpage = LNavItems.CHATROOMS;
		}
		if(page[0].equals(LNavItems.TOPIC_WHATHOT[0]))
		{
			realpage = LNavItems.TOPIC_WHATHOT;
		}
		if(page[0].equals(LNavItems.HOTVIDEO[0]))
		{
			realpage = LNavItems.HOTVIDEO;
		}
		if(page[0].equals(LNavItems.HOTALBUM[0]))
		{
			realpage = LNavItems.HOTALBUM;
		}
		if(page[0].equals(LNavItems.TOPFAN[0]))
		{
			realpage = LNavItems.TOPFAN;
		}
		if(page[0].equals(LNavItems.HOTCONTEST[0]))
		{
			realpage = LNavItems.HOTCONTEST;
		}
		if(page[0].equals(LNavItems.TOPIC_SETTING[0]))
		{
			realpage = LNavItems.TOPIC_SETTING;
		}
		if(page[0].equals(LNavItems.POINTS[0]))
		{
			realpage = LNavItems.POINTS;
		}
		if(page[0].equals(LNavItems.SETTINGS[0]))
		{
			realpage = LNavItems.SETTINGS;
		}
		if(page[0].equals(LNavItems.BILLING[0]))
		{
			realpage = LNavItems.BILLING;
		}
		if(page[0].equals(LNavItems.HELP[0]))
		{
			realpage = LNavItems.HELP;
		}
		// The checks are independent ifs with no else, so every test runs. Because all 41 keys are
		// distinct, at most one can match.
		if(page[0].equals(LNavItems.ACTIVITYSETTINGS[0]))
		{
			realpage = LNavItems.ACTIVITYSETTINGS;
		}
		
		// The array returned is the shared static entry itself. Writing into it changes the table
		// for every later caller.
		return realpage;
	}
	/**
	 * Returns a page with all attributes included, given only the page (page[0])
	 */
	public static String[] getPage(String page)
	{
		// This does the same lookup as getRealPage but takes the bare key. getRealPage(new
		// String[]{k}) and getPage(k) return the same entry.
		String[] realpage = null;

		// A null key throws NullPointerException on this first comparison, because equals is
		// called on the argument.
		if(page.equals(LNavItems.MSGCENTER[0]))
		{
			realpage = LNavItems.MSGCENTER;
		}
		if(page.equals(LNavItems.NOTIFICATION[0]))
		{
			realpage = LNavItems.NOTIFICATION;
		}
		if(page.equals(LNavItems.TOPIM[0]))
		{
			realpage = LNavItems.TOPIM;
		}
		
		if(page.equals(LNavItems.SUB_HANDLE[0]))
		{
			realpage = LNavItems.SUB_HANDLE;
		}
		if(page.equals(LNavItems.UPHOTO[0]))
		{
			realpage = LNavItems.UPHOTO;
		}
		if(page.equals(LNavItems.UVIDEO[0]))
		{
			realpage = LNavItems.UVIDEO;
		}
		if(page.equals(LNavItems.MPHOTO[0]))
		{
			realpage = LNavItems.MPHOTO;
		}
		if(page.equals(LNavItems.EDITPRO[0]))
		{
			realpage = LNavItems.EDITPRO;
		}
		if(page.equals(LNavItems.VIEWPRO[0]))
		{
			realpage = LNavItems.VIEWPRO;
		}
		if(page.equals(LNavItems.EXTENDMEM[0]))
		{
			realpage = LNavItems.EXTENDMEM;
		}

		if(page.equals(LNavItems.HOME[0]))
		{
			realpage = LNavItems.HOME;
		}
		if(page.equals(LNavItems.MEMACTIVITY[0]))
		{
			realpage = LNavItems.MEMACTIVITY;
		}

		if(page.equals(LNavItems.SUB_LISTS[0]))
		{
			realpage = LNavItems.SUB_LISTS;
		}
		if(page.equals(LNavItems.VIEWME[0]))
		{
			realpage = LNavItems.VIEWME;
		}
		if(page.equals(LNavItems.FLIRTME[0]))
		{
			realpage = LNavItems.FLIRTME;
		}
		if(page.equals(LNavItems.HOTLISTME[0]))
		{
			realpage = LNavItems.HOTLISTME;
		}
		if(page.equals(LNavItems.FRDREQUEST[0]))
		{
			realpage = LNavItems.FRDREQUEST;
		}
		if(page.equals(LNavItems.MYFRD[0]))
		{
			realpage = LNavItems.MYFRD;
		}
		if(page.equals(LNavItems.MYHOTLIST[0]))
		{
			realpage = LNavItems.MYHOTLIST;
		}
		if(page.equals(LNavItems.MYFAVPHOTO[0]))
		{
			realpage = LNavItems.MYFAVPHOTO;
		}

		if(page.equals(LNavItems.TOPIC_MEMSEARCH[0]))
		{
			realpage = LNavItems.TOPIC_MEMSEARCH;
		}
		if(page.equals(LNavItems.WHOSONLINE[0]))
		{
			realpage = LNavItems.WHOSONLINE;
		}
		if(page.equals(LNavItems.MEMNEARYOU[0]))
		{
			realpage = LNavItems.MEMNEARYOU;
		}
		if(page.equals(LNavItems.NEWMATCH[0]))
		{
			realpage = LNavItems.NEWMATCH;
		}
		if(page.equals(LNavItems.SEARCH[0]))
		{
			realpage = LNavItems.SEARCH;
		}
		if(page.equals(LNavItems.HOTORNOT[0]))
		{
			realpage = LNavItems.HOTORNOT;
		}
		
		if(page.equals(LNavItems.TOPIC_ACTION[0]))
		{
			realpage = LNavItems.TOPIC_ACTION;
		}
		if(page.equals(LNavItems.MODELCHAT[0]))
		{
			realpage = LNavItems.MODELCHAT;
		}
		if(page.equals(LNavItems.IM[0]))
		{
			realpage = LNavItems.IM;
		}
		if(page.equals(LNavItems.CHATROOMS[0]))
		{
			realpage = LNavItems.CHATROOMS;
		}
		if(page.equals(LNavItems.TOPIC_WHATHOT[0]))
		{
			realpage = LNavItems.TOPIC_WHATHOT;
		}
		if(page.equals(LNavItems.HOTVIDEO[0]))
		{
			realpage = LNavItems.HOTVIDEO;
		}
		if(page.equals(LNavItems.HOTALBUM[0]))
		{
			realpage = LNavItems.HOTALBUM;
		}
		if(page.equals(LNavItems.TOPFAN[0]))
		{
			realpage = LNavItems.TOPFAN;
		}
		if(page.equals(LNavItems.HOTCONTEST[0]))
		{
			realpage = LNavItems.HOTCONTEST;
		}
		if(page.equals(LNavItems.TOPIC_SETTING[0]))
		{
			realpage = LNavItems.TOPIC_SETTING;
		}
		if(page.equals(LNavItems.POINTS[0]))
		{
			realpage = LNavItems.POINTS;
		}
		if(page.equals(LNavItems.SETTINGS[0]))
		{
			realpage = LNavItems.SETTINGS;
		}
		if(page.equals(LNavItems.BILLING[0]))
		{
			realpage = LNavItems.BILLING;
		}
		if(page.equals(LNavItems.HELP[0]))
		{
			realpage = LNavItems.HELP;
		}
		if(page.equals(LNavItems.ACTIVITYSETTINGS[0]))
		{
			realpage = LNavItems.ACTIVITYSETTINGS;
		}
		
		// Returns null when the key matches none of the declared entries.
		return realpage;
	}
}
