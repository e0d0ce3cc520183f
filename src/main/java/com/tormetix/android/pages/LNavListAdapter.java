/*
 * Supplies the rows of a two-level navigation menu to an ExpandableListView, where every group and
 * child is a String[] item. Each row is inflated once and then reused; its label, icon, text
 * colour, typeface and background are chosen by matching the item against LNavItems constants.
 * Groups come from listDataHeader in order, and children come from listDataChild, looked up with
 * those same header arrays. The handle group shows a profile picture and user name read from
 * AffPreferences. The friend-request child publishes its counter TextView through a static field,
 * and every row is tagged with its item's first string.
 */
package com.tormetix.android.pages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.utils.Tools;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LNavListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String[]> listDataHeader; // headers
	/**
	 * Arrays use identity for equals and hashCode, so lookups succeed only with the exact array
	 * instances held in listDataHeader.
	 */
	private HashMap<String[], List<String[]>> listDataChild;

	private final String TAG = "ExpandableListAdapter";
	private static final int[] EMPTY_STATE_SET = {};
	private static final int[] GROUP_EXPANDED_STATE_SET = { android.R.attr.state_expanded };
	/**
	 * getGroupView indexes this with 0 for collapsed and 1 for expanded, so the entry order must
	 * stay as is.
	 */
	private static final int[][] GROUP_STATE_SETS = { EMPTY_STATE_SET, // 0
			GROUP_EXPANDED_STATE_SET // 1
	};

	AffPreferences aff;
	BadgeView bvFrdRequest;
	/**
	 * Points at the counter view of whichever row currently shows the friend-request child, or
	 * null once that row is rebound to another child.
	 */
	public static TextView tvFrdRequestCounter;

	ExpandableListView expLNav;
	OnClickListener clickListener;

	public LNavListAdapter(Context context, List<String[]> listDataHeader, HashMap<String[], List<String[]>> listChildData, OnClickListener clickListener,
			ExpandableListView expLNav) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listChildData;
		this.clickListener = clickListener;
		this.expLNav = expLNav;

		// Preferences give the current domain, and through it the handle's picture and user name.
		aff = AffPreferences.getInstance(context);
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Throws if the group's header is not a key in listDataChild or the position is out of
		// range.
		String[] childText = (String[]) getChild(groupPosition, childPosition);

		// Inflation happens only when there is no recycled row; otherwise the recycled view is
		// reconfigured in full below.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.navbar_list_child, null);
		}

		// The child background is set on every bind, so a recycled row never keeps a group-style
		// background.
		convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidenav_tap_child));

		TextView tv = (TextView) convertView.findViewById(R.id.tvLNavItem);
		ImageView ivArrow = (ImageView) convertView.findViewById(R.id.ivNavChild);
		TextView tvFrdRequestCounter = (TextView) convertView.findViewById(R.id.tvFrdRequestCounter);

		// String[].equals compares references, so this matches only the LNavItems.EXTENDMEM array
		// object itself. Every other child hides the arrow image but keeps its space, because it
		// is made INVISIBLE rather than GONE.
		if (childText.equals(LNavItems.EXTENDMEM))
		{
			ivArrow.setImageResource(getIcon(childText));
			ivArrow.setVisibility(View.VISIBLE);
		} 
		else
		{
			ivArrow.setVisibility(View.INVISIBLE);
		}

		if (childText.equals(LNavItems.FRDREQUEST))
		{
			// Publishes this row's counter view, so the current count stays reachable through the
			// class after binding.
			LNavListAdapter.tvFrdRequestCounter = tvFrdRequestCounter;
			tvFrdRequestCounter.setText(String.valueOf(Counters.FRDREQUEST));

			// A count of 0 hides the badge. Any other value, such as 3, shows it with that text.
			if (Counters.FRDREQUEST != 0)
			{
				tvFrdRequestCounter.setVisibility(View.VISIBLE);
			}
			else
			{
				tvFrdRequestCounter.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			// A recycled row that used to hold the friend-request child drops the static
			// reference, so the counter no longer points at a row showing another item.
			if (LNavListAdapter.tvFrdRequestCounter == tvFrdRequestCounter)
				LNavListAdapter.tvFrdRequestCounter = null;
			tvFrdRequestCounter.setVisibility(View.INVISIBLE);
		}

		tv.setText(getChildText(childText));

		// Tags the row with the item's first string, which fails if a child array is empty.
		convertView.setTag(childText[0]);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Each header must be a key in listDataChild, or get returns null and size() throws.
		return listDataChild.get(this.listDataHeader.get(groupPosition)).size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		String[] item = (String[]) getGroup(groupPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.navbar_list_parent, null);
		}

		TextView lblListHeader = (TextView) convertView.findViewById(R.id.tvLNavParent);
		ImageView ivArrow = (ImageView) convertView.findViewById(R.id.ivLNavArrow);
		ImageView ivLNavIcon = (ImageView) convertView.findViewById(R.id.ivLNavIcon);
		ImageView ivLNavHandle = (ImageView) convertView.findViewById(R.id.ivLNavHandle);
		ImageView ivLNavUPhoto = (ImageView) convertView.findViewById(R.id.ivLNavUPhoto);
		ImageView ivLNavEditPro = (ImageView) convertView.findViewById(R.id.ivLNavEditPro);
		LinearLayout llLNavPhotoEdit = (LinearLayout) convertView.findViewById(R.id.llLNavPhotoEdit);

		// Both profile controls share the one listener passed in, so it must tell them apart by
		// view.
		ivLNavUPhoto.setOnClickListener(clickListener);
		ivLNavEditPro.setOnClickListener(clickListener);

		String menu = getMenuItemString(item);
		lblListHeader.setText(menu);
		lblListHeader.setTextColor(getTextColor(item));

		setTextStyle(item, lblListHeader);

		// Hidden on every bind, because a recycled row may still show an arrow from a SUB_ item.
		ivArrow.setVisibility(View.INVISIBLE);

		int stateSetIndex = (isExpanded ? 1 : 0);
		Drawable drawable = ivArrow.getDrawable();
		// Gives the arrow drawable the expanded or empty state, so a state-list image can show
		// open or closed before the SUB_ check below decides visibility.
		drawable.setState(GROUP_STATE_SETS[stateSetIndex]);

		ivLNavIcon.setVisibility(getIconVisibility(item));

		// The handle's picture comes from a string stored for the current domain and decoded by
		// Tools.stringToBitMap. Only this item shows the handle image and the photo/edit controls.
		if (item.equals(LNavItems.SUB_HANDLE)) {
			ivLNavHandle.setImageBitmap(Tools.stringToBitMap(aff.getProPix(aff.getCurrentDomain())));
			ivLNavHandle.setVisibility(View.VISIBLE);
			llLNavPhotoEdit.setVisibility(View.VISIBLE);
		} 
		else if (Arrays.asList(LNavItems.TOPICS).contains(item)) 
		{
			// Topic headers have no icon, so any bitmap left by a recycled row is cleared.
			ivLNavIcon.setImageBitmap(null);
			ivLNavHandle.setVisibility(View.GONE);
			llLNavPhotoEdit.setVisibility(View.GONE);
		} 
		else 
		{
			ivLNavIcon.setImageResource(getIcon(item));
			llLNavPhotoEdit.setVisibility(View.GONE);
			ivLNavHandle.setVisibility(View.GONE);
		}

		setBackground(item, convertView);

		// Only items whose first string starts with "SUB_" show the arrow again.
		if (item[0].startsWith("SUB_")) {
			ivArrow.setVisibility(View.VISIBLE);
		}

		convertView.setTag(item[0]);

		return convertView;
	}

	/**
	 * Topic headers get a flat dark grey colour, and all other groups get the tappable parent
	 * drawable.
	 */
	private void setBackground(String[] item, View v) {

		if (Arrays.asList(LNavItems.TOPICS).contains(item)) {
			v.setBackgroundColor(context.getResources().getColor(R.color.darkgrey_32));
		} else
			v.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.sidenav_tap_parent));

	}

	/**
	 * The typeface is set in both branches, because a recycled row may still be bold from a topic
	 * header.
	 */
	private void setTextStyle(String[] item, TextView v) {

		if (Arrays.asList(LNavItems.TOPICS).contains(item)) {
			v.setTypeface(null, Typeface.BOLD);
			v.setShadowLayer(3f, 3f, 1f, context.getResources().getColor(R.color.black));
		} else {
			v.setTypeface(null, Typeface.NORMAL);
		}
	}

	/**
	 * The ifs run independently and the last match wins. An item that matches no constant, such as
	 * HOME used as a child, gets the empty string.
	 */
	private String getChildText(String[] item) {

		String s = "";

		if (item.equals(LNavItems.UPHOTO))
			s = context.getResources().getString(R.string.uphoto);

		if (item.equals(LNavItems.UVIDEO))
			s = context.getResources().getString(R.string.video_upload);

		if (item.equals(LNavItems.MPHOTO))
			s = context.getResources().getString(R.string.mphoto);

		if (item.equals(LNavItems.EDITPRO))
			s = context.getResources().getString(R.string.editpro);

		if (item.equals(LNavItems.VIEWPRO))
			s = context.getResources().getString(R.string.viewpro);

		if (item.equals(LNavItems.EXTENDMEM))
			s = context.getResources().getString(R.string.extendmem);

		if (item.equals(LNavItems.VIEWME))
			s = context.getResources().getString(R.string.viewme);

		if (item.equals(LNavItems.FLIRTME))
			s = context.getResources().getString(R.string.flirtme);

		if (item.equals(LNavItems.HOTLISTME))
			s = context.getResources().getString(R.string.hotlistme);

		if (item.equals(LNavItems.FRDREQUEST))
			s = context.getResources().getString(R.string.frdrequest);

		if (item.equals(LNavItems.MYFRD))
			s = context.getResources().getString(R.string.myfrd);

		if (item.equals(LNavItems.MYHOTLIST))
			s = context.getResources().getString(R.string.myhotlist);

		if (item.equals(LNavItems.MYFAVPHOTO))
			s = context.getResources().getString(R.string.myfavphoto);

		if (item.equals(LNavItems.TOPIC_MEMSEARCH))
			s = context.getResources().getString(R.string.topic_memsearch);

		return s;
	}

	/**
	 * The handle and the four topic headers hide the left icon with GONE, which frees its space.
	 * Every other group keeps it VISIBLE.
	 */
	private int getIconVisibility(String[] item) {
		int v = View.VISIBLE;

		if (item.equals(LNavItems.SUB_HANDLE) ||

		item.equals(LNavItems.TOPIC_ACTION) ||

		item.equals(LNavItems.TOPIC_MEMSEARCH) ||

		item.equals(LNavItems.TOPIC_SETTING) ||

		item.equals(LNavItems.TOPIC_WHATHOT)

		)
			v = View.GONE;

		return v;
	}

	/**
	 * The four topic headers use grey text, and every other group uses white.
	 */
	private int getTextColor(String[] item) {
		int c = Color.WHITE;

		if (item.equals(LNavItems.TOPIC_ACTION) || item.equals(LNavItems.TOPIC_MEMSEARCH) || item.equals(LNavItems.TOPIC_SETTING)
				|| item.equals(LNavItems.TOPIC_WHATHOT))
			c = context.getResources().getColor(R.color.grey_7e7b);

		return c;
	}

	/**
	 * Returns 0 when no constant matches, so callers pass 0 to setImageResource for unmapped
	 * items.
	 */
	private int getIcon(String[] item) {
		int icon = 0;

		if (item.equals(LNavItems.HOME))
			icon = R.drawable.icon_home;

		if (item.equals(LNavItems.EXTENDMEM))
			icon = R.drawable.icon_crown;

		if (item.equals(LNavItems.MEMACTIVITY))
			icon = R.drawable.icon_memactivity;

		if (item.equals(LNavItems.SUB_LISTS))
			icon = R.drawable.icon_list;

		if (item.equals(LNavItems.WHOSONLINE))
			icon = R.drawable.icon_whoonline;

		if (item.equals(LNavItems.MEMNEARYOU))
			icon = R.drawable.icon_memnear;

		if (item.equals(LNavItems.NEWMATCH))
			icon = R.drawable.icon_newmatch;

		if (item.equals(LNavItems.SEARCH))
			icon = R.drawable.icon_search;

		if (item.equals(LNavItems.HOTORNOT))
			icon = R.drawable.icon_hotornot;

		if (item.equals(LNavItems.MODELCHAT))
			icon = R.drawable.icon_model;

		if (item.equals(LNavItems.IM))
			icon = R.drawable.icon_im;

		if (item.equals(LNavItems.CHATROOMS))
			icon = R.drawable.icon_chatroom;

		if (item.equals(LNavItems.HOTVIDEO))
			icon = R.drawable.icon_hotvideo;

		if (item.equals(LNavItems.HOTALBUM))
			icon = R.drawable.icon_hotalbum;

		if (item.equals(LNavItems.TOPFAN))
			icon = R.drawable.icon_topfan;

		if (item.equals(LNavItems.HOTCONTEST))
			icon = R.drawable.icon_contest;

		if (item.equals(LNavItems.POINTS))
			icon = R.drawable.icon_points;

		if (item.equals(LNavItems.SETTINGS))
			icon = R.drawable.icon_settings;

		if (item.equals(LNavItems.BILLING))
			icon = R.drawable.icon_billing;

		if (item.equals(LNavItems.HELP))
			icon = R.drawable.icon_help;

		return icon;
	}

	/**
	 * The handle row shows the "uname" entry from the current domain's credential map instead of a
	 * resource string. An unmatched item yields "".
	 */
	private String getMenuItemString(String[] item) {

		String s = "";

		if (item.equals(LNavItems.TOPIC_ACTION))
			s = context.getResources().getString(R.string.topic_action);

		if (item.equals(LNavItems.TOPIC_MEMSEARCH))
			s = context.getResources().getString(R.string.topic_memsearch);

		if (item.equals(LNavItems.TOPIC_SETTING))
			s = context.getResources().getString(R.string.topic_setting);

		if (item.equals(LNavItems.TOPIC_WHATHOT))
			s = context.getResources().getString(R.string.topic_whathot);

		if (item.equals(LNavItems.SUB_HANDLE)) {
			s = aff.getCredential(aff.getCurrentDomain()).get("uname");
		}

		if (item.equals(LNavItems.SUB_LISTS))
			s = context.getResources().getString(R.string.sub_lists);

		if (item.equals(LNavItems.HOME))
			s = context.getResources().getString(R.string.home);

		if (item.equals(LNavItems.MEMACTIVITY))
			s = context.getResources().getString(R.string.memactivity);

		if (item.equals(LNavItems.WHOSONLINE))
			s = context.getResources().getString(R.string.whosonline);

		if (item.equals(LNavItems.MEMNEARYOU))
			s = context.getResources().getString(R.string.memnearyou);

		if (item.equals(LNavItems.NEWMATCH))
			s = context.getResources().getString(R.string.newmatch);

		if (item.equals(LNavItems.SEARCH))
			s = context.getResources().getString(R.string.search);

		if (item.equals(LNavItems.HOTORNOT))
			s = context.getResources().getString(R.string.hotornot);

		if (item.equals(LNavItems.MODELCHAT))
			s = context.getResources().getString(R.string.modelchat);

		if (item.equals(LNavItems.IM))
			s = context.getResources().getString(R.string.instantmsger);

		if (item.equals(LNavItems.CHATROOMS))
			s = context.getResources().getString(R.string.chatrooms);

		if (item.equals(LNavItems.HOTVIDEO))
			s = context.getResources().getString(R.string.hotvideo);

		if (item.equals(LNavItems.HOTALBUM)) {
			s = context.getResources().getString(R.string.hotalbum);
		}

		if (item.equals(LNavItems.TOPFAN)) {
			s = context.getResources().getString(R.string.topfan);
		}

		if (item.equals(LNavItems.HOTCONTEST)) {
			s = context.getResources().getString(R.string.hotcontest);
		}

		if (item.equals(LNavItems.POINTS)) {
			s = context.getResources().getString(R.string.points);
		}

		if (item.equals(LNavItems.SETTINGS)) {
			s = context.getResources().getString(R.string.settings);
		}

		if (item.equals(LNavItems.BILLING)) {
			s = context.getResources().getString(R.string.billing);
		}

		if (item.equals(LNavItems.HELP)) {
			s = context.getResources().getString(R.string.help);
		}

		return s;
	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {
		return listDataChild.get(this.listDataHeader.get(groupPosition)).get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which agrees with hasStableIds returning false below.
		return childPosition;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return this.listDataHeader.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return this.listDataHeader.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child row can be selected, so child clicks reach the list's listeners.
		return true;
	}

}
