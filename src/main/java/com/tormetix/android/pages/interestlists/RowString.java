/*
 * Static helpers that build display text for the list pages: the page title and the total line,
 * each chosen by which LNavItems array the page is, a member's sex and age label, the total count
 * read from a list response, and a rounded distance in miles. Page checks compare array identity,
 * so page must be the LNavItems constant itself.
 */
package com.tormetix.android.pages.interestlists;

import android.content.Context;

import com.tormetix.android.R;
import com.tormetix.android.pages.LNavItems;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts shown in the list pages and their rows.
 */
public class RowString {
	// member types by the site's sex code
	private static final String[] SEX = {"", "Man", "Woman", "Couple", "Couple (2 men)", "Couple (2 women)", "Group", "TS/TV/TG"};

	public static String getListTitle(String[] page, Context ctx) {
		// Any page not matched below, notifications included, gets the notifications title.
		int id = R.string.listtitle_noti;
		if (page.equals(LNavItems.VIEWME))
			id = R.string.listtitle_viewme;
		else if (page.equals(LNavItems.FLIRTME))
			id = R.string.listtitle_flirtme;
		else if (page.equals(LNavItems.HOTLISTME))
			id = R.string.listtitle_hotlistme;
		else if (page.equals(LNavItems.FRDREQUEST))
			id = R.string.frdrequest;
		else if (page.equals(LNavItems.MYFRD))
			id = R.string.myfrd;
		else if (page.equals(LNavItems.MYHOTLIST))
			id = R.string.myhotlist;
		return ctx.getResources().getString(id);
	}
	
	public static String getSexAgeString(int sex, String age, String age2) {
		// Codes outside 1 to 7 give an empty label, and each age is added only when it is not
		// null, "null", empty or "0". Sex 3 with ages "34" and "31" gives "Couple 34/31"; sex 0
		// with only age2 "31" gives "/31".
		String s = sex > 0 && sex < SEX.length ? SEX[sex] : "";
		if (age != null && !age.equals("null") && !age.equals("") && !age.equals("0"))
			s += " " + age;
		if (age2 != null && !age2.equals("null") && !age2.equals("") && !age2.equals("0"))
			s += "/" + age2;
		return s.trim();
	}
	
	// members in the whole list; "total" and the rows only count this answer
	public static int getTotalCount(JSONObject response, String[] page) throws JSONException {
		// Takes total_count first, then total, and last the number of entries in alerts.
		if (response.has("total_count"))
			return response.getInt("total_count");
		return response.has("total") ? response.getInt("total") : response.getJSONArray("alerts").length();
	}
	
	public static String getTotalString(int total, String[] page, Context ctx) {
		int id = 0;
		if (page.equals(LNavItems.VIEWME))
			id = R.string.listtotal_viewme;
		else if (page.equals(LNavItems.FLIRTME))
			id = R.string.listtotal_flirtme;
		else if (page.equals(LNavItems.HOTLISTME))
			id = R.string.listtotal_hotlistme;
		else if (page.equals(LNavItems.NOTIFICATION))
			id = R.string.listtotal_notification;
		
		if (id == 0)
			return getListTitle(page, ctx) + " (<b>" + total + "</b>)";
		return ctx.getResources().getString(id).replace("__TOTAL__", String.valueOf(total));
	}
	
	public static String getDistanceString(String distance, Context ctx) {
		// A value that is not a number throws here. Below 1 gives the less-than-one text;
		// otherwise rounding picks the wording, so 1.4 gives one mile and 1.5 gives 2 miles.
		double d = Double.parseDouble(distance);
		long miles = Math.round(d);
		if (d < 1)
			return ctx.getResources().getString(R.string.distance_mile_lessthanone);
		if (miles == 1)
			return ctx.getResources().getString(R.string.distance_mile);
		return ctx.getResources().getString(R.string.distance_miles).replace("__NUM__", String.valueOf(miles));
	}
}
