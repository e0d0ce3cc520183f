/*
 * Turns member rows, each a TreeMap of fields, into list items for one LNavItems page. getView
 * picks an active or inactive layout from the row's active flag, records a copy of the row in
 * ListInfo under its position, and fills photo, handle, age, location, timing and page-specific
 * fields. The accept, decline and delete buttons share onClick, which builds an action url from
 * the row stored in the button's tag. On success it removes the row and refetches the Counters.
 */
package com.tormetix.android.pages.interestlists;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetix.android.API;
import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.http.HttpRequestResult;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.media.FFNImageLoader;
import com.tormetix.android.pages.Counters;
import com.tormetix.android.pages.LNavItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.TreeMap;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * an adapter which loads the interest, friend and notification lists.
 */
public class InterestListAdapter extends BaseAdapter implements View.OnClickListener {

	Context ctx;
	public ArrayList<TreeMap<String, Object>> interestList;
	/**
	 * Compared by identity, since arrays use Object.equals, so it must be the very array held in
	 * LNavItems.
	 */
	String[] page;
	AffPreferences aff;
	private LayoutInflater inflater;
	
	/**
	 * Keeps the given list itself, not a copy, so removals in onClick also change the caller's
	 * list.
	 */
	public InterestListAdapter(Context ctx, ArrayList<TreeMap<String, Object>> interestList, String[] page) {
		this.ctx = ctx;
		this.interestList = interestList;
		this.page = page;
		aff = AffPreferences.getInstance(ctx);
		inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		return interestList.size();
	}

	@Override
	public Object getItem(int position) {
		return interestList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	// inactive members can't be tapped
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Unboxes the row's active value, so every row needs an Integer under active; 0 disables
		// the row.
		return (Integer) interestList.get(position).get("active") != 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeMap<String, Object> row = interestList.get(position);
		// Stores a HashMap copy of the row under its position, replacing what that position held
		// before.
		ListInfo.getInstance().setEntry(position, new HashMap<String, Object>(row));
		boolean active = isEnabled(position);
		
		// A new view is inflated on every call and convertView is never reused. Inactive rows get
		// only photo, handle and age/location before returning.
		View itemView = inflater.inflate(active ? R.layout.interestlist_child : R.layout.interestlist_child_inactive, parent, false);
		FFNImageLoader.loadImage(ctx, (Integer) row.get("img_rating"), (String) row.get("prophoto"),
								 (ImageView) itemView.findViewById(R.id.ivListProfilePhoto));
		((TextView) itemView.findViewById(R.id.tvListHandle)).setText((String) row.get("uname"));
		((TextView) itemView.findViewById(R.id.tvListAgeLoc)).setText(Html.fromHtml("<b>" + row.get("age") + "</b> \u2022 "
																		+ StringEscapeUtils.unescapeHtml4((String) row.get("location"))));
		if (!active)
			return itemView;
		
		Resources res = ctx.getResources();
		Date typetime = (Date) row.get("type_time");
		((TextView) itemView.findViewById(R.id.tvListTimestamp)).setText(typetime == null ? "" : getTimeAgo(typetime));
		
		String level = (String) row.get("level");
		// The pattern check runs before parsing, so a level such as "" hides the crown instead of
		// throwing; "300" or more shows it.
		itemView.findViewById(R.id.ivListCrown).setVisibility(level.matches("\\d+") && Integer.parseInt(level) >= 300 ? View.VISIBLE : View.GONE);
		// The online icon shows only on SHOWONLINEICON pages, and online must be an Integer in
		// every active row.
		itemView.findViewById(R.id.ivListOnline).setVisibility(Arrays.asList(LNavItems.SHOWONLINEICON).contains(page)
																&& (Integer) row.get("online") == 1 ? View.VISIBLE : View.GONE);
		
		TextView tvRank = (TextView) itemView.findViewById(R.id.tvListRank);
		int rank = (Integer) row.get("fan_of_mine_rank");
		if (Arrays.asList(LNavItems.SHOWRANKICON).contains(page) && rank > 0) {
			tvRank.setText(String.valueOf(rank));
			// Rank 1 uses the first icon, 2 to 10 the second and 11 or more the third; rank 7 gets
			// icon_rank2to10.
			tvRank.setBackgroundResource(rank == 1 ? R.drawable.icon_rank1 : rank <= 10 ? R.drawable.icon_rank2to10 : R.drawable.icon_rank99);
			tvRank.setVisibility(View.VISIBLE);
		} else {
			tvRank.setVisibility(View.GONE);
		}
		
		// profile title, or the notification text with its icon
		TextView tvProTitle = (TextView) itemView.findViewById(R.id.tvListProTitle);
		// trim needs a profile_title string in every active row.
		tvProTitle.setText(StringEscapeUtils.unescapeHtml4((String) row.get("profile_title")).trim());
		if (row.get("notiIcon") != null)
			tvProTitle.setCompoundDrawablesWithIntrinsicBounds((Integer) row.get("notiIcon"), 0, 0, 0);
		
		String sortby = (String) row.get("SORTBY");
		String sorting = (String) row.get("distance");
		// The row's SORTBY key picks the second line: the request, friend and last-login sorts
		// show the day part of their date, and any other key shows the raw distance value.
		if (API.InterestList.Sort.RequestDate.equals(sortby))
			sorting = res.getString(R.string.requestedon) + getDateString((String) row.get("date_sent"));
		else if (API.InterestList.Sort.FrdSince.equals(sortby))
			sorting = res.getString(R.string.addedon) + getDateString((String) row.get("date_accepted"));
		else if (API.InterestList.Sort.LastLogin.equals(sortby))
			sorting = res.getString(R.string.lastvisit) + getDateString((String) row.get("last_visit_datetime"));
		((TextView) itemView.findViewById(R.id.tvListProSorting)).setText(sorting);
		
		boolean myfrd = page.equals(LNavItems.MYFRD);
		itemView.findViewById(R.id.llMyFrdField).setVisibility(myfrd ? View.VISIBLE : View.GONE);
		((TextView) itemView.findViewById(R.id.tvFrdPhotoCount)).setText((String) row.get("photo_count"));
		((TextView) itemView.findViewById(R.id.tvFrdVideoCount)).setText((String) row.get("video_count"));
		((TextView) itemView.findViewById(R.id.tvFrdFriendCount)).setText((String) row.get("friend_count"));
		itemView.findViewById(R.id.llFrdRequestField).setVisibility(page.equals(LNavItems.FRDREQUEST) ? View.VISIBLE : View.GONE);
		// The delete button needs both the friends page and InterestListFragment.showDelBtn.
		itemView.findViewById(R.id.btnMyFrdDelete).setVisibility(myfrd && InterestListFragment.showDelBtn ? View.VISIBLE : View.GONE);
		
		// Each button gets the row itself, not the ListInfo copy, so onClick can remove it from
		// interestList.
		for (int id : new int[] {R.id.btnFrdAccept, R.id.btnFrdDecline, R.id.btnMyFrdDelete}) {
			itemView.findViewById(id).setTag(row);
			itemView.findViewById(id).setOnClickListener(this);
		}
		
		return itemView;
	}
	
	@Override
	public void onClick(View v) {
		final TreeMap<String, Object> row = (TreeMap<String, Object>) v.getTag();
		// The domain read at click time fills the url and is also used for the counter refresh.
		final String domain = aff.getCurrentDomain();
		String api;
		
		if (v.getId() == R.id.btnMyFrdDelete) {
			// Delete needs the row's pwsid; accept and decline use uname, iid and the CatId
			// matching the pressed button.
			api = API.Actions.DelFrd.replace("__PWSID__", (String) row.get("pwsid"));
		} else {
			api = API.Actions.FrdRequest.replace("__HANDLE__", (String) row.get("uname"))
										.replace("__IID__", (String) row.get("iid"))
										.replace("__CATID__", v.getId() == R.id.btnFrdAccept ? API.Actions.CatId.Accept : API.Actions.CatId.Decline);
		}
		
		// the row goes once the site has taken the change
		HttpRequestGet hrg = new HttpRequestGet(new OnTaskCompleted() {
			@Override
			public void onTaskCompleted(String result, String from) {
				// On error the row stays and nothing further happens.
				if (!HttpRequestResult.hasError(result)) {
					// remove uses TreeMap.equals, so when two rows hold the same fields the first
					// of them goes.
					interestList.remove(row);
					notifyDataSetChanged();
					
					// Refetches all three counts so the badges follow the accepted, declined or
					// deleted friend.
					Counters counters = new Counters();
					counters.setCounters(domain, ctx);
				}
			}
		}, ctx, true);
		// The __DOMAIN__ placeholder is filled last, after the action-specific ones.
		hrg.deleteCache(true).execute(api.replace("__DOMAIN__", domain), "", null);
	}
	
	/**
	 * Each unit is a whole division of the one before, and the first threshold met wins. 90
	 * minutes gives secs 5400, mins 90, hrs 1, days 0, so the one-hour text. Months count as 30
	 * days, so 59 days is one month. A future date gives negative secs and the just-now text.
	 */
	private String getTimeAgo(Date date) {
		long secs = (System.currentTimeMillis() - date.getTime()) / 1000;
		long mins = secs / 60, hrs = mins / 60, days = hrs / 24;
		
		if (days >= 365)
			return ctx.getResources().getString(R.string.overayear);
		if (days >= 30)
			return getAgo(days / 30, R.string.amonthago, R.string.monthsago);
		if (days >= 7)
			return getAgo(days / 7, R.string.awkago, R.string.wksago);
		if (days >= 1)
			return getAgo(days, R.string.ytd, R.string.daysago);
		if (hrs >= 1)
			return getAgo(hrs, R.string.ahrago, R.string.hrsago);
		if (mins >= 1)
			return getAgo(mins, R.string.aminago, R.string.minsago);
		if (secs <= 1)
			return ctx.getResources().getString(R.string.justnow);
		return ctx.getResources().getString(R.string.secsago).replace("__NUM__", String.valueOf(secs));
	}
	
	private String getAgo(long n, int one, int many) {
		// A count of 1 takes the singular string; any other count fills __NUM__ in the plural one.
		return n == 1 ? ctx.getResources().getString(one) : ctx.getResources().getString(many).replace("__NUM__", String.valueOf(n));
	}
	
	// the day of a yyyy-MM-dd HH:mm:ss date
	private String getDateString(String date) {
		// A value without a space is returned whole.
		return date == null ? "" : date.split(" ")[0];
	}
}
