/*
 * Shows three activity feeds (global, nearby, hot) in tabbed pull-to-refresh lists, and loads each
 * one in two network phases. A feed request returns JSON alerts, which a load method filters,
 * turns into TreeMap rows and sorts, while it gathers media references into comma-separated pages
 * in a queue. The first page is then sent as a social-content request, and its array response
 * fills the tab's media map before an adapter is built or notified. Both phases arrive in
 * onTaskCompleted, which routes by request tag and by the tab's loadSC flag, so each request must
 * set that flag to match the response it expects.
 */
package com.tormetix.android.pages.memactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.costum.android.widget.PullAndLoadListView;
import com.costum.android.widget.PullToRefreshListView;
import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.http.FROM;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.http.HttpRequestResult;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.pages.Counters;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.FFNLNavDrawer;
import com.tormetix.android.pages.LNavItems;
import com.tormetix.android.utils.GA;
import com.tormetix.android.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.readystatesoftware.viewbadger.BadgeView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;
import java.util.TimeZone;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @apiviz.owns com.tormetix.android.pages.memactivity.MemActivityFragment.Tabs
 */
public class MemActivityFragment extends Fragment implements View.OnClickListener,
PullAndLoadListView.OnLoadMoreListener, PullToRefreshListView.OnRefreshListener, OnTaskCompleted {

	/**
	 * Identifies the three feeds; the value held in currentTab decides which list onLoadMore and
	 * onRefresh act on and which empty state onTaskCompleted may show.
	 */
	public static enum Tabs {
		global, nearby, hot
	}

	/**
	 * Static, so it outlives this instance; updateClickTabState writes it, and the load, refresh
	 * and completion handlers read it.
	 */
	public static Tabs currentTab;

	/**
	 * Null until a tab's data arrives; updateClickTabState uses null to show the progress bar
	 * instead of checking for an empty list.
	 */
	public static MemActivityAdapter adapterGlobal, adapterLocal, adapterHot;
	/**
	 * Display counts per tab: global and local grow by a page of 20 on each load-more, while hot
	 * adds the whole list size each time.
	 */
	public static int displayCountGlobal = 0, displayCountLocal = 0, displayCountHot = 0;

	/**
	 * Alert types dropped by every load method before any other field of the alert is read.
	 */
	String[] excluded = {"new_broadcast", "hot_broadcast", "blog_post_add", "group_join", "group_post_add",
			"watched_blog_post", "hotlist_add", "invites", "flirts_with_me", "view", "email_me", "testimonial_received",
			"chat_enter_room", "chat_room", "points_add_login", "fan_lower_rank", "fan_add"};
	/**
	 * Two-phase switches: false means the next response for that tab is a feed to parse, true
	 * means it is social content for the media map; each request sets its tab's flag to match.
	 */
	boolean loadSCGlobal = false, loadSCLocal = false, loadSCHot = false;
	
	ImageView ivMemActivityGlobalTab, ivMemActivityNearTab, ivMemActivityHotTab, ivMemActSettings, ivNavIcon;
	PullAndLoadListView pllMemActGlobal, pllMemActLocal, pllMemActHot;
	TextView tvMemActivityCurrentTab, tvMemActNoResult;
	/**
	 * Parsed rows per tab; each row maps field names to values, with sent held as a Date, and
	 * global and local are kept newest first by sorting.
	 */
	ArrayList<TreeMap<String, Object>> activityListGlobal, activityListLocal, activityListHot;
	/**
	 * Media details per tab, keyed by the content id found in the social-content response and
	 * filled by loadSocialContent.
	 */
	HashMap<String, HashMap<String, Object>> mediaGlobal, mediaNear, mediaHot;
	ProgressBar pbMemActGlobal, pbMemActLocal, pbMemActHot;
	LinearLayout llNetworkError;
	/**
	 * Row offset for the hot history feed, stepped by 40 on load-more and reset to 0 on refresh,
	 * matching the limit of 40 in that request.
	 */
	int offset;
	/**
	 * Set by loadResources and read again by showError to pick the current domain's logo.
	 */
	AffPreferences aff;
	/**
	 * Badge on the navigation icon; onTaskCompleted refreshes its count on each response while it
	 * is non-null.
	 */
	public static BadgeView bvNav;

	/**
	 * Pending pages of content ids, each a string of pwsid-type-id entries that end in commas;
	 * global and local take the next page on load-more, while hot holds one page per feed
	 * response.
	 */
	Queue<String> queueGlobal, queueLocal, queueHot;

	public void onStart() {
		super.onStart();
		GA.start(getActivity());
	}

	public void onStop() {
		super.onStop();
		GA.stop(getActivity());
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mem_activity, container, false);
	}

	/**
	 * Runs once the activity exists, because findviews looks views up through the activity. Order
	 * matters: views must be found before listeners and tab state use them, and init must create
	 * the lists and queues before any loadData response arrives.
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		findviews();
		setListeners();
		init();
		loadData();
		updateClickTabState(Tabs.global);

	}
	

	/**
	 * Registers this fragment as the refresh, load-more and click listener for all three lists,
	 * the tab images, the settings and navigation icons and the empty-result text; onClick tells
	 * them apart by view id.
	 */
	private void setListeners(){
		pllMemActGlobal.setOnRefreshListener(this);
		pllMemActGlobal.setOnLoadMoreListener(this);

		pllMemActLocal.setOnRefreshListener(this);
		pllMemActLocal.setOnLoadMoreListener(this);

		pllMemActHot.setOnRefreshListener(this);
		pllMemActHot.setOnLoadMoreListener(this);
		
		ivMemActivityGlobalTab.setOnClickListener(this);
		ivMemActivityNearTab.setOnClickListener(this);
		ivMemActivityHotTab.setOnClickListener(this);
		ivMemActSettings.setOnClickListener(this);
		ivNavIcon.setOnClickListener(this);
		tvMemActNoResult.setOnClickListener(this);
	}
	
	/**
	 * Every lookup goes through getActivity(), so the inflated layout must already be attached to
	 * the activity.
	 */
	private void findviews(){
		ivMemActivityGlobalTab = (ImageView) getActivity()
				.findViewById(R.id.ivMemActivityGlobalTab);
		ivMemActivityNearTab = (ImageView) getActivity()
				.findViewById(R.id.ivMemActivityNearTab);
		ivMemActivityHotTab = (ImageView) getActivity()
				.findViewById(R.id.ivMemActivityHotTab);
		ivMemActSettings = (ImageView) getActivity()
				.findViewById(R.id.ivMemActSettings);
		ivNavIcon = (ImageView) getActivity().findViewById(R.id.ivNavIcon);

		tvMemActivityCurrentTab = (TextView) getActivity().findViewById(
				R.id.tvMemActivityCurrentTab);
		tvMemActNoResult = (TextView) getActivity().findViewById(
				R.id.tvMemActNoResult);

		pllMemActGlobal = (PullAndLoadListView) getActivity().findViewById(
				R.id.pllMemActGlobal);
		pllMemActLocal = (PullAndLoadListView) getActivity().findViewById(
				R.id.pllMemActLocal);
		pllMemActHot = (PullAndLoadListView) getActivity().findViewById(
				R.id.pllMemActHot);
		
		// A new badge is attached to the navigation icon each time views are looked up.
		bvNav = new BadgeView(getActivity(), ivNavIcon);

		pbMemActGlobal = (ProgressBar) getActivity().findViewById(
				R.id.pbMemActGlobal);
		pbMemActLocal = (ProgressBar) getActivity().findViewById(
				R.id.pbMemActLocal);
		pbMemActHot = (ProgressBar) getActivity().findViewById(
				R.id.pbMemActHot);
		
		llNetworkError = (LinearLayout) getActivity()
				.findViewById(R.id.llNativeNetworkError);

	}

	/**
	 * Collections are created only when null, so rows, media and queues that already exist survive
	 * a repeated call; the adapters are cleared so each tab shows its progress bar until a
	 * response builds a new one.
	 */
	private void init() {

		if (activityListGlobal == null)
			activityListGlobal = new ArrayList<TreeMap<String, Object>>();
		if (activityListLocal == null)
			activityListLocal = new ArrayList<TreeMap<String, Object>>();
		if (activityListHot == null)
			activityListHot = new ArrayList<TreeMap<String, Object>>();

		if (mediaGlobal == null)
			mediaGlobal = new HashMap<String, HashMap<String, Object>>();
		if (mediaNear == null)
			mediaNear = new HashMap<String, HashMap<String, Object>>();
		if (mediaHot == null)
			mediaHot = new HashMap<String, HashMap<String, Object>>();

		if (queueGlobal == null)
			queueGlobal = new LinkedList<String>();
		if (queueLocal == null)
			queueLocal = new LinkedList<String>();
		if (queueHot == null)
			queueHot = new LinkedList<String>();
		adapterGlobal = null;
		adapterLocal = null;
		adapterHot = null;

		// Sets up the image loader singleton with a default configuration for this activity
		// context.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getActivity()).build();
		ImageLoader.getInstance().init(config);
		// Registers this fragment and page on the hosting activity's static fields.
		FFNFragActivity.fragment = this;
		FFNFragActivity.currentPage = LNavItems.MEMACTIVITY;

	}

	/**
	 * Starts two feed requests at offset 0: the global feed with up to 300 rows, whose response
	 * also fills the nearby tab, and the hot history with 40 rows. No separate nearby request is
	 * sent here.
	 */
	private void loadData() {
		String api = "https://__DOMAIN__.com/notification_2.js?anyone=1&use_json=1&v=1&m=__PWSID__&offset=__OFFSET__&limit=__LIMIT__";
		api = api.replace("__OFFSET__", "0").replace("__LIMIT__", "300");
		loadResources(api, "LOADMEMACTGLOBAL");

		String apihot = "https://__DOMAIN__.com/notif_history.js?anyone=1&use_json=1&v=1&friend=1&highest_id=0&m=__PWSID__&offset=__OFFSET__&page=1&limit=40";
		apihot = apihot.replace("__OFFSET__", "0");
		loadResources(apihot, "LOADMEMACTHOT");

	}

	/**
	 * Resets every tab to its normal look and hides all lists, progress bars and the empty
	 * message, then highlights the chosen tab. A tab whose adapter is still null shows its
	 * progress bar; one with an adapter but no rows shows the empty message.
	 */
	private void updateClickTabState(Tabs currentTab) {
		ivMemActivityGlobalTab
				.setBackgroundResource(R.drawable.border_memactivitytabs_left);
		ivMemActivityNearTab
				.setBackgroundResource(R.drawable.border_memactivitytabs_mid);
		ivMemActivityHotTab
				.setBackgroundResource(R.drawable.border_memactivitytabs_right);

		ivMemActivityGlobalTab
				.setImageResource(R.drawable.memactivity_global_norm);
		ivMemActivityNearTab
				.setImageResource(R.drawable.memactivity_nearby_norm);
		ivMemActivityHotTab.setImageResource(R.drawable.memactivity_hot_norm);

		// The parameter shadows the static field, so the class name is needed to store it.
		MemActivityFragment.currentTab = currentTab;

		pllMemActGlobal.setVisibility(View.GONE);
		pllMemActLocal.setVisibility(View.GONE);
		pllMemActHot.setVisibility(View.GONE);
		pbMemActGlobal.setVisibility(View.GONE);
		pbMemActLocal.setVisibility(View.GONE);
		pbMemActHot.setVisibility(View.GONE);

		tvMemActNoResult.setVisibility(View.GONE);

		switch (currentTab) {
		case global:
			pllMemActGlobal.setVisibility(View.VISIBLE);

			ivMemActivityGlobalTab
					.setBackgroundResource(R.drawable.border_memactivitytabs_left_tap);
			ivMemActivityGlobalTab
					.setImageResource(R.drawable.memactivity_global_tap);
			tvMemActivityCurrentTab.setText(getResources().getString(
					R.string.global));
			if (adapterGlobal == null)
				pbMemActGlobal.setVisibility(View.VISIBLE);
			else if (activityListGlobal.size() == 0) {
				showNoResult();
			}
			break;

		case nearby:
			pllMemActLocal.setVisibility(View.VISIBLE);

			ivMemActivityNearTab
					.setBackgroundResource(R.drawable.border_memactivitytabs_mid_tap);
			ivMemActivityNearTab
					.setImageResource(R.drawable.memactivity_nearby_tap);
			tvMemActivityCurrentTab.setText(getResources()
					.getString(R.string.nearby));
			if (adapterLocal == null)
				pbMemActLocal.setVisibility(View.VISIBLE);
			else if (activityListLocal.size() == 0) {
				showNoResult();
			}
			break;

		case hot:
			pllMemActHot.setVisibility(View.VISIBLE);

			ivMemActivityHotTab
					.setBackgroundResource(R.drawable.border_memactivitytabs_right_tap);
			ivMemActivityHotTab
					.setImageResource(R.drawable.memactivity_hot_tap);
			tvMemActivityCurrentTab.setText(getResources().getString(
					R.string.frdhot));
			if (adapterHot == null)
				pbMemActHot.setVisibility(View.VISIBLE);
			else if (activityListHot.size() == 0) {
				showNoResult();
			}
			break;
		default:
		}
	}

	/**
	 * A tab click only sets a local tab value, which is applied after the switch; every other
	 * handled view acts directly and leaves that value null.
	 */
	public void onClick(View v) {
		Tabs currentTab = null;
		switch (v.getId()) {
		case R.id.ivNavIcon:
			FFNLNavDrawer.getInstance().open();
			break;

		// Retry shows all progress bars, hides the error panel and asks the host through
		// updateFrag to show this page again.
		case R.id.btnNativeNetworkErrorTryAgain:
			pbMemActGlobal.setVisibility(View.VISIBLE);
			pbMemActLocal.setVisibility(View.VISIBLE);
			pbMemActHot.setVisibility(View.VISIBLE);
			llNetworkError.setVisibility(View.GONE);
			FFNFragActivity.updateFrag(R.id.fragment_place, LNavItems.MEMACTIVITY, getActivity(), null);
			break;

		case R.id.ivMemActSettings:
		// Tapping the empty-result text opens the same settings page as the settings icon.
		case R.id.tvMemActNoResult:
			FFNFragActivity.updateFrag(R.id.fragment_place, LNavItems.ACTIVITYSETTINGS, getActivity(), null);
			break;

		case R.id.ivMemActivityGlobalTab:
			currentTab = Tabs.global;
			break;

		case R.id.ivMemActivityNearTab:
			currentTab = Tabs.nearby;
			break;

		case R.id.ivMemActivityHotTab:
			currentTab = Tabs.hot;
			break;
		}
		if (currentTab != null)
			updateClickTabState(currentTab);
	}

	/**
	 * Fills the domain and pwsid placeholders from the stored credential for the current domain
	 * and starts a cached GET. The from tag travels with the request and comes back to
	 * onTaskCompleted, which uses it to route the response. Nothing is sent when either argument
	 * is null.
	 */
	private void loadResources(String api, String from) {

		if (from != null && api != null) {
			aff = AffPreferences.getInstance(getActivity());
			String domain = aff.getCurrentDomain();
			String pwsid = aff.getCredential(domain).get("pwsid");
			HttpRequestGet hrg = new HttpRequestGet(this, getActivity(), true);
			// Any placeholders other than domain and pwsid must already be replaced by the caller.
			api = api.replace("__DOMAIN__", domain).replace("__PWSID__", pwsid);
			hrg.cacheResult(true).execute(api, "", from);
		}

	}

	/**
	 * Parses the hot history alerts into activityListHot and builds one page of content ids in the
	 * same loop. Unlike the global and local loaders it neither sorts nor splits into pages, and
	 * its media id may also come from status_id.
	 */
	private void loadHot(JSONObject result) throws JSONException, ParseException {
		JSONArray array = result.getJSONArray("alerts");
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The sent timestamps are read as local times at a fixed UTC-07:00 offset.
		df.setTimeZone(TimeZone.getTimeZone("GMT-0700"));

		String json, type, to_pwsid, from_pwsid, mediaid, from_photo, to_photo;
		String from_handle, to_handle, media_thumbnail, media_type;
		String location, country, state, status_id;
		String from_age, from_age2, to_age, to_age2, status;
		JSONObject jo;
		int sex, img_rating, from_rating, level, to_rating;
		json = "";
		for (int i = 0; array.length() > i; i++) {
			type = array.getJSONObject(i).getString("type"); // hot type
																		// filter.
			if (Arrays.asList(excluded).contains(type))
				continue;

			jo = array.getJSONObject(i);

			if (jo.has("from_pwsid"))
				from_pwsid = jo.getString("from_pwsid");
			else
				from_pwsid = null;

			if (jo.has("to_pwsid"))
				to_pwsid = jo.getString("to_pwsid");
			else
				to_pwsid = null;

			// The media id comes from the first key present among media_id, pid and status_id;
			// with none it stays null and no media_id key is stored.
			if (jo.has("media_id"))
				mediaid = jo.getString("media_id");
			else if (jo.has("pid"))
				mediaid = jo.getString("pid");
			else if (jo.has("status_id"))
				mediaid = jo.getString("status_id");
			else
				mediaid = null;

			if (jo.has("media_type"))
				media_type = jo.getString("media_type");
			else
				media_type = null;

			// Location falls back from location to from_location to to_location, skipping empty
			// strings, and ends as an empty string if all are missing.
			if (jo.has("location") && !jo.getString("location").equals("")) {
				location = jo.getString("location");
			} else if (jo.has("from_location")
					&& !jo.getString("from_location").equals(""))
				location = jo.getString("from_location");
			else if (jo.has("to_location")
					&& !jo.getString("to_location").equals(""))
				location = jo.getString("to_location");
			else
				location = "";

			// Country and state prefer the sender's value, then the recipient's, treating an empty
			// string or the text null as missing.
			if (jo.has("from_country")
					&& !jo.getString("from_country").equals("")
					&& !jo.getString("from_country").equals("null")) {
				country = jo.getString("from_country");
			} else if (jo.has("to_country")
					&& !jo.getString("to_country").equals("")
					&& !jo.getString("to_country").equals("null"))
				country = jo.getString("to_country");
			else
				country = null;

			if (jo.has("from_state") && !jo.getString("from_state").equals("")
					&& !jo.getString("from_state").equals("null"))
				state = jo.getString("from_state");
			else if (jo.has("to_state") && !jo.getString("to_state").equals("")
					&& !jo.getString("to_state").equals("null"))
				state = jo.getString("to_state");
			else
				state = null;

			// The image rating falls back through img_rating, from_rating and to_rating, ignoring
			// the text null, and defaults to 0.
			if (jo.has("img_rating") && !jo.getString("img_rating").equals("null"))
				img_rating = jo.getInt("img_rating");
			else if (jo.has("from_rating")
					&& !jo.getString("from_rating").equals("null"))
				img_rating = jo.getInt("from_rating");
			else if (jo.has("to_rating")
					&& !jo.getString("to_rating").equals("null"))
				img_rating = jo.getInt("to_rating");
			else img_rating = 0;

			TreeMap<String, Object> tm = new TreeMap<String, Object>();

			from_handle = jo.has("from_handle") ? jo.getString("from_handle")
					: null;
			from_photo = jo.has("from_photo") ? jo.getString("from_photo")
					: null;
			from_rating = jo.has("from_rating")
					&& !jo.getString("from_rating").equals("null") ? jo
					.getInt("from_rating") : 0;

			tm.put("from_handle", from_handle);
			tm.put("from_photo", from_photo);
			tm.put("from_rating", from_rating);
			tm.put("from_pwsid", from_pwsid);

			tm.put("to_pwsid", to_pwsid);
			tm.put("img_rating", img_rating);
			// Needs from_level or to_level; when neither exists getInt throws JSONException and
			// the whole parse stops.
			level = jo.has("from_level") ? jo.getInt("from_level") : jo
					.getInt("to_level");
			tm.put("level", level);
			to_handle = jo.has("to_handle") ? jo.getString("to_handle") : null;
			to_photo = jo.has("to_photo") ? jo.getString("to_photo") : null;
			to_rating = jo.has("to_rating")
					&& !jo.getString("to_rating").equals("null") ? jo
					.getInt("to_rating") : 0;

			tm.put("to_handle", to_handle);
			tm.put("to_photo", to_photo);
			tm.put("to_rating", to_rating);

			tm.put("media_type", media_type);
			if (mediaid != null)
				tm.put("media_id", mediaid);

			// Location, country and state are merged into one display string by
			// Tools.getLocString.
			tm.put("location",
					Tools.getLocString(location, country, state, getActivity()));
			media_thumbnail = jo.has("media_thumbnail") ? jo.getString("media_thumbnail")
					: null;
			tm.put("media_thumbnail", media_thumbnail);
			tm.put("media_rating", jo.has("media_rating")
					&& !jo.getString("media_rating").equals("null") ? jo.getInt("media_rating")
					: null);
			tm.put("media_title", jo.has("media_title") ? jo.getString("media_title")
					: null);

			from_age = jo.has("from_age") ? jo.getString("from_age") : null;
			from_age2 = jo.has("from_age2") ? jo.getString("from_age2") : null;
			// sex is reused: the sender's value is stored first, then it is overwritten with the
			// recipient's; -1 marks a missing value.
			sex = jo.has("from_sex") ? jo.getInt("from_sex") : -1;
			tm.put("from_sex", sex);
			status = jo.has("status") ? jo.getString("status").toString()
					: null;
			status_id = jo.has("status_id") ? jo.getString("status_id").toString() : null;
			to_age = jo.has("to_age") ? jo.getString("to_age") : null;
			to_age2 = jo.has("to_age2") ? jo.getString("to_age2") : null;
			sex = jo.has("to_sex") ? jo.getInt("to_sex") : -1;

			tm.put("from_age", from_age);
			tm.put("from_age2", from_age2);
			tm.put("status", status);
			tm.put("status_id", status_id);
			tm.put("to_age", to_age);
			tm.put("to_age2", to_age2);
			tm.put("to_sex", sex);
			// Needs sent in the pattern above; a missing key or another format throws and stops
			// the parse.
			tm.put("sent", df.parse(jo.getString("sent")));
			tm.put("type", type);

			// TreeMap equality compares all entries, so a row that matches one already in the list
			// in every stored field is skipped.
			if (!activityListHot.contains(tm)) {
				activityListHot.add(tm);
			}

			// Only rows with a media id, at least one pwsid and either a status type or a media
			// type join the content request. Example: from_pwsid p1, a type containing album and
			// media_id 9 add p1-albumphoto-9, to the page.
			if (mediaid != null && (from_pwsid != null || to_pwsid != null)
					&& (type.contains("status") || media_type != null)) {
				json += (from_pwsid != null ? from_pwsid : to_pwsid) + "-"; // pwsid-type-id
				json += type.contains("status") ? "status" : type
						.contains("album") ? "albumphoto" : media_type;
				json += "-" + mediaid + ",";
			}
		}
		// The page is queued even when no row qualified.
		queueHot.add(json);
	}

	/**
	 * Parses the local array into activityListLocal, sorts it newest first, then walks the sorted
	 * list to build pages of content ids for queueLocal, so ids follow the sorted order and
	 * include rows kept from earlier responses.
	 */
	private void loadLocal(JSONObject result) throws JSONException,ParseException {
		JSONArray array = result.getJSONArray("local");
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("GMT-0700"));

		String json, type, to_pwsid, from_pwsid, mediaid, from_photo, to_photo;
		String from_handle, to_handle, media_thumbnail, media_type;
		String location, country, state, status_id;
		String from_age, from_age2, to_age, to_age2, status;
		JSONObject jo;
		int sex, img_rating, from_rating, level, to_rating;
		json = "";
		for (int i = 0; array.length() > i; i++) {
			type = array.getJSONObject(i).getString("type"); // local
																		// type
																		// filter.
			if (Arrays.asList(excluded).contains(type))
				continue;

			jo = array.getJSONObject(i);

			if (jo.has("from_pwsid"))
				from_pwsid = jo.getString("from_pwsid");
			else
				from_pwsid = null;

			if (jo.has("to_pwsid"))
				to_pwsid = jo.getString("to_pwsid");
			else
				to_pwsid = null;

			// Here status_id is not part of the fallback; the second pass below falls back to the
			// stored status_id instead.
			if (jo.has("media_id"))
				mediaid = jo.getString("media_id");
			else if (jo.has("pid"))
				mediaid = jo.getString("pid");
			else
				mediaid = null;

			if (jo.has("media_type"))
				media_type = jo.getString("media_type");
			else
				media_type = null;

			if (jo.has("location") && !jo.getString("location").equals("")) {
				location = jo.getString("location");
			} else if (jo.has("from_location")
					&& !jo.getString("from_location").equals(""))
				location = jo.getString("from_location");
			else if (jo.has("to_location")
					&& !jo.getString("to_location").equals(""))
				location = jo.getString("to_location");
			else
				location = "";

			if (jo.has("from_country")
					&& !jo.getString("from_country").equals("")
					&& !jo.getString("from_country").equals("null")) {
				country = jo.getString("from_country");
			} else if (jo.has("to_country")
					&& !jo.getString("to_country").equals("")
					&& !jo.getString("to_country").equals("null"))
				country = jo.getString("to_country");
			else
				country = null;

			if (jo.has("from_state") && !jo.getString("from_state").equals("")
					&& !jo.getString("from_state").equals("null"))
				state = jo.getString("from_state");
			else if (jo.has("to_state") && !jo.getString("to_state").equals("")
					&& !jo.getString("to_state").equals("null"))
				state = jo.getString("to_state");
			else
				state = null;

			if (jo.has("img_rating") && !jo.getString("img_rating").equals("null"))
				img_rating = jo.getInt("img_rating");
			else if (jo.has("from_rating")
					&& !jo.getString("from_rating").equals("null"))
				img_rating = jo.getInt("from_rating");
			else if (jo.has("to_rating")
					&& !jo.getString("to_rating").equals("null"))
				img_rating = jo.getInt("to_rating");
			else img_rating = 0;

			TreeMap<String, Object> tm = new TreeMap<String, Object>();

			from_handle = jo.has("from_handle") ? jo.getString("from_handle")
					: null;
			from_photo = jo.has("from_photo") ? jo.getString("from_photo")
					: null;
			from_rating = jo.has("from_rating")
					&& !jo.getString("from_rating").equals("null") ? jo
					.getInt("from_rating") : 0;

			tm.put("from_handle", from_handle);
			tm.put("from_photo", from_photo);
			tm.put("from_rating", from_rating);
			tm.put("from_pwsid", from_pwsid);

			tm.put("to_pwsid", to_pwsid);
			tm.put("img_rating", img_rating);
			level = jo.has("from_level") ? jo.getInt("from_level") : jo
					.getInt("to_level");
			tm.put("level", level);
			to_handle = jo.has("to_handle") ? jo.getString("to_handle") : null;
			to_photo = jo.has("to_photo") ? jo.getString("to_photo") : null;
			to_rating = jo.has("to_rating")
					&& !jo.getString("to_rating").equals("null") ? jo
					.getInt("to_rating") : 0;

			tm.put("to_handle", to_handle);
			tm.put("to_photo", to_photo);
			tm.put("to_rating", to_rating);

			tm.put("media_type", media_type);
			if (mediaid != null)
				tm.put("media_id", mediaid);

			tm.put("location",
					Tools.getLocString(location, country, state, getActivity()));
			media_thumbnail = jo.has("media_thumbnail") ? jo.getString("media_thumbnail")
					: null;
			tm.put("media_thumbnail", media_thumbnail);
			tm.put("media_rating", jo.has("media_rating")
					&& !jo.getString("media_rating").equals("null") ? jo.getInt("media_rating")
					: null);
			tm.put("media_title", jo.has("media_title") ? jo.getString("media_title")
					: null);

			from_age = jo.has("from_age") ? jo.getString("from_age") : null;
			from_age2 = jo.has("from_age2") ? jo.getString("from_age2") : null;
			sex = jo.has("from_sex") ? jo.getInt("from_sex") : -1;
			tm.put("from_sex", sex);
			status = jo.has("status") ? jo.getString("status").toString()
					: null;
			status_id = jo.has("status_id") ? jo.getString("status_id").toString() : null;
			to_age = jo.has("to_age") ? jo.getString("to_age") : null;
			to_age2 = jo.has("to_age2") ? jo.getString("to_age2") : null;
			sex = jo.has("to_sex") ? jo.getInt("to_sex") : -1;

			tm.put("from_age", from_age);
			tm.put("from_age2", from_age2);
			tm.put("status", status);
			tm.put("status_id", status_id);
			tm.put("to_age", to_age);
			tm.put("to_age2", to_age2);
			tm.put("to_sex", sex);
			tm.put("sent", df.parse(jo.getString("sent")));
			tm.put("type", type);

			if (!activityListLocal.contains(tm)) {
				activityListLocal.add(tm);
			}

		}

		// Comparing right against left orders rows by sent date descending, newest first.
		Collections.sort(activityListLocal, new Comparator<Map<String, ?>>() {
			public int compare(Map<String, ?> lhs, Map<String, ?> rhs) {
				Date ldate = (Date) lhs.get("sent");
				Date rdate = (Date) rhs.get("sent");
				return rdate.compareTo(ldate);
			}

		});

		for (int i = 0; activityListLocal.size() > i; i++) {
			TreeMap<String, Object> que = activityListLocal.get(i);

			from_pwsid = (String) (que.containsKey("from_pwsid") ? que.get("from_pwsid") : null);
			to_pwsid = (String) (que.containsKey("to_pwsid") ? que.get("to_pwsid") : null);
			// media_id is stored only when present, so this falls back to the row's status_id,
			// which may itself be null.
			mediaid = (String) (que.containsKey("media_id") ? que.get("media_id") : (que
					.containsKey("status_id") ? que.get("status_id") : null));
			media_type = (String) (que.containsKey("media_type") ? que.get("media_type") : null);
			type = (String) (que.containsKey("type") ? que.get("type") : null);

			if (mediaid != null && (from_pwsid != null || to_pwsid != null)
					&& (type.contains("status") || media_type != null)) {
				json += (from_pwsid != null ? from_pwsid : to_pwsid) + "-"; // pwsid-type-id
				json += type.contains("status") ? "status" : type
						.contains("album") ? "albumphoto" : media_type;
				json += "-" + mediaid + ",";
			}
			// Cuts a page after indexes 20, 40 and so on. With 45 rows the pages cover indexes 0
			// to 20 (21 rows), 21 to 40, and 41 to 44 added after the loop; rows without media add
			// nothing, so a page can hold fewer ids.
			if (i != 0 && i % 20 == 0) { // paging per 20.
				queueLocal.add(json);
				json = "";
			}
		}
		
		queueLocal.add(json); // the last, partial page too
		
	}

	/**
	 * Follows the same flow as loadLocal, but over the alerts array into activityListGlobal; it
	 * differs only in the owner pwsid it writes for status rows.
	 */
	private void loadGlobal(JSONObject result) throws JSONException, ParseException {

		JSONArray array = result.getJSONArray("alerts");
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("GMT-0700"));

		String json, type, to_pwsid, from_pwsid, mediaid, from_photo, to_photo;
		String from_handle, to_handle, media_thumbnail, media_type;
		String location, country, state, status_id;
		String from_age, from_age2, to_age, to_age2, status;
		JSONObject jo;
		int sex, img_rating, from_rating, level, to_rating;
		json = "";
		for (int i = 0; array.length() > i; i++) {
			type = array.getJSONObject(i).getString("type"); // global
																		// type
																		// filter.
			if (Arrays.asList(excluded).contains(type))
				continue;

			jo = array.getJSONObject(i);

			if (jo.has("from_pwsid"))
				from_pwsid = jo.getString("from_pwsid");
			else
				from_pwsid = null;

			if (jo.has("to_pwsid"))
				to_pwsid = jo.getString("to_pwsid");
			else
				to_pwsid = null;

			if (jo.has("media_id"))
				mediaid = jo.getString("media_id");
			else if (jo.has("pid"))
				mediaid = jo.getString("pid");
			else
				mediaid = null;

			if (jo.has("media_type"))
				media_type = jo.getString("media_type");
			else
				media_type = null;

			if (jo.has("location") && !jo.getString("location").equals("")) {
				location = jo.getString("location");
			} else if (jo.has("from_location")
					&& !jo.getString("from_location").equals(""))
				location = jo.getString("from_location");
			else if (jo.has("to_location")
					&& !jo.getString("to_location").equals(""))
				location = jo.getString("to_location");
			else
				location = "";

			if (jo.has("from_country")
					&& !jo.getString("from_country").equals("")
					&& !jo.getString("from_country").equals("null")) {
				country = jo.getString("from_country");
			} else if (jo.has("to_country")
					&& !jo.getString("to_country").equals("")
					&& !jo.getString("to_country").equals("null"))
				country = jo.getString("to_country");
			else
				country = null;

			if (jo.has("from_state") && !jo.getString("from_state").equals("")
					&& !jo.getString("from_state").equals("null"))
				state = jo.getString("from_state");
			else if (jo.has("to_state") && !jo.getString("to_state").equals("")
					&& !jo.getString("to_state").equals("null"))
				state = jo.getString("to_state");
			else
				state = null;

			if (jo.has("img_rating") && !jo.getString("img_rating").equals("null"))
				img_rating = jo.getInt("img_rating");
			else if (jo.has("from_rating")
					&& !jo.getString("from_rating").equals("null"))
				img_rating = jo.getInt("from_rating");
			else if (jo.has("to_rating")
					&& !jo.getString("to_rating").equals("null"))
				img_rating = jo.getInt("to_rating");
			else img_rating = 0;

			TreeMap<String, Object> tm = new TreeMap<String, Object>();

			from_handle = jo.has("from_handle") ? jo.getString("from_handle")
					: null;
			from_photo = jo.has("from_photo") ? jo.getString("from_photo")
					: null;
			from_rating = jo.has("from_rating")
					&& !jo.getString("from_rating").equals("null") ? jo
					.getInt("from_rating") : 0;

			tm.put("from_handle", from_handle);
			tm.put("from_photo", from_photo);
			tm.put("from_rating", from_rating);
			tm.put("from_pwsid", from_pwsid);

			tm.put("to_pwsid", to_pwsid);
			tm.put("img_rating", img_rating);
			level = jo.has("from_level") ? jo.getInt("from_level") : jo
					.getInt("to_level");
			tm.put("level", level);
			to_handle = jo.has("to_handle") ? jo.getString("to_handle") : null;
			to_photo = jo.has("to_photo") ? jo.getString("to_photo") : null;
			to_rating = jo.has("to_rating")
					&& !jo.getString("to_rating").equals("null") ? jo
					.getInt("to_rating") : 0;

			tm.put("to_handle", to_handle);
			tm.put("to_photo", to_photo);
			tm.put("to_rating", to_rating);

			tm.put("media_type", media_type);
			if (mediaid != null)
				tm.put("media_id", mediaid);

			tm.put("location",
					Tools.getLocString(location, country, state, getActivity()));
			media_thumbnail = jo.has("media_thumbnail") ? jo.getString("media_thumbnail")
					: null;
			tm.put("media_thumbnail", media_thumbnail);
			tm.put("media_rating", jo.has("media_rating")
					&& !jo.getString("media_rating").equals("null") ? jo.getInt("media_rating")
					: null);
			tm.put("media_title", jo.has("media_title") ? jo.getString("media_title")
					: null);

			from_age = jo.has("from_age") ? jo.getString("from_age") : null;
			from_age2 = jo.has("from_age2") ? jo.getString("from_age2") : null;
			sex = jo.has("from_sex") ? jo.getInt("from_sex") : -1;
			tm.put("from_sex", sex);
			status = jo.has("status") ? jo.getString("status").toString()
					: null;
			status_id = jo.has("status_id") ? jo.getString("status_id").toString() : null;
			to_age = jo.has("to_age") ? jo.getString("to_age") : null;
			to_age2 = jo.has("to_age2") ? jo.getString("to_age2") : null;
			sex = jo.has("to_sex") ? jo.getInt("to_sex") : -1;

			tm.put("from_age", from_age);
			tm.put("from_age2", from_age2);
			tm.put("status", status);
			tm.put("status_id", status_id);
			tm.put("to_age", to_age);
			tm.put("to_age2", to_age2);
			tm.put("to_sex", sex);
			tm.put("sent", df.parse(jo.getString("sent")));
			tm.put("type", type);

			if (!activityListGlobal.contains(tm)) {
				activityListGlobal.add(tm);
			}

		}

		Collections.sort(activityListGlobal, new Comparator<Map<String, ?>>() {
			public int compare(Map<String, ?> lhs, Map<String, ?> rhs) {
				Date ldate = (Date) lhs.get("sent");
				Date rdate = (Date) rhs.get("sent");
				return rdate.compareTo(ldate);
			}

		});

		for (int i = 0; activityListGlobal.size() > i; i++) {
			TreeMap<String, Object> que = activityListGlobal.get(i);

			from_pwsid = (String) (que.containsKey("from_pwsid") ? que.get("from_pwsid") : null);
			to_pwsid = (String) (que.containsKey("to_pwsid") ? que.get("to_pwsid") : null);
			mediaid = (String) (que.containsKey("media_id") ? que.get("media_id") : (que
					.containsKey("status_id") ? que.get("status_id") : null));
			media_type = (String) (que.containsKey("media_type") ? que.get("media_type") : null);
			type = (String) (que.containsKey("type") ? que.get("type") : null);

			// Example: a status row with from_pwsid p1, to_pwsid p2 and status_id 5 adds
			// p2-status-5, here, where loadLocal would write p1-status-5,.
			if (mediaid != null && (from_pwsid != null || to_pwsid != null)
					&& (type.contains("status") || media_type != null)) {
				json += (type.contains("status") ? to_pwsid : (from_pwsid != null ? from_pwsid : to_pwsid)) + "-"; // pwsid-type-id, statuses use to_pwsid
				json += type.contains("status") ? "status" : type
						.contains("album") ? "albumphoto" : media_type;
				json += "-" + mediaid + ",";
			}
			// Same paging as loadLocal: the first page covers up to 21 rows and later ones up to
			// 20.
			if (i != 0 && i % 20 == 0) { // paging per 20.
				queueGlobal.add(json);
				json = "";
			}
		}
		queueGlobal.add(json); // the last, partial page too
	}

	

	/**
	 * Reads a social-content array and stores one detail map per item in the media map of the tab
	 * named by from. Each row carries its media under photo, video or status, checked in that
	 * order; rows with none are skipped, and items with no id key are read but not stored.
	 */
	private void loadSocialContent(JSONArray array, String from) throws JSONException, ParseException {
		JSONObject row; // body.
		JSONObject jo; // media inside the body.
		HashMap<String, Object> hmMedia;

		String photoid;

		for (int i = 0; array.length() > i; i++) {

			hmMedia = new HashMap<String, Object>();
			row = array.getJSONObject(i);

			if (row.has("photo"))
				jo = row.getJSONObject("photo");
			else if (row.has("video"))
				jo = row.getJSONObject("video");
			else if (row.has("status"))
				jo = row.getJSONObject("status");
			else
				continue;

			// The map key comes from id, photoid, pid or status_id, whichever is found first, so
			// it lines up with the media ids sent in the request.
			if (jo.has("id"))
				photoid = jo.getString("id");
			else if (jo.has("photoid"))
				photoid = jo.getString("photoid");
			else if (jo.has("pid"))
				photoid = jo.getString("pid");
			else if (jo.has("status_id"))
				photoid = jo.getString("status_id");
			else
				photoid = null;

			hmMedia.put("mediacontent", row.has("mp4_streaming_url") ? row.getString("mp4_streaming_url") : null);
			// Views fall back through nviews, views and num_viewed, defaulting to 0.
			hmMedia.put("views", (jo.has("nviews")) ? jo.getInt("nviews")
					: (jo.has("views") ? jo.getInt("views") : (jo
							.has("num_viewed") ? jo.getInt("num_viewed") : 0)));
			// likes may be an object holding a num count or a plain number; a missing count gives
			// 0.
			hmMedia.put("likes", row.has("likes") ? (row.get("likes") instanceof JSONObject) ? (row
					.getJSONObject("likes").has("num") ? row
					.getJSONObject("likes").getInt("num") : 0) : row
					.getInt("likes") : 0);
			hmMedia.put("comments", row.has("comment_count") ? row.getInt("comment_count") : 0);
			hmMedia.put("isliked", (jo.has("is_liked")) ? jo.getInt("is_liked") : 0); // is like.
			hmMedia.put("isfav", (jo.has("is_favorite")) ? jo.getInt("is_favorite") : 0); // is
																			// fav.
			hmMedia.put("mediatitle", jo.has("title") ? String.valueOf(jo.get("title"))
					: null);
			hmMedia.put("thumb", jo.has("img") ? jo.getString("img") : null);
			hmMedia.put("aid", jo.has("aid") ? jo.getString("aid") : null);
			hmMedia.put("moviename", jo.has("movie_name") ? jo.getString("movie_name")
					: null);

			// img_rating prefers erotic_rating, then rating unless it is the text null, then 0;
			// rating alone uses the same null-text check.
			hmMedia.put("img_rating", jo.has("erotic_rating") ? jo.getInt("erotic_rating")
					: (jo.has("rating") && !jo.getString("rating").equals("null") ? jo
							.getInt("rating") : 0)); // integer (media level)
			hmMedia.put("rating", jo.has("rating") && !jo.getString("rating").equals("null") ? jo.getInt("rating")
					: 0);

			// An item whose id repeats replaces the earlier map for that id, and a tag found in
			// none of the three FROM lists stores nothing.
			if (photoid != null){
				if (Arrays.asList(FROM.MEMACTGLOBAL).contains(from))
					mediaGlobal.put(photoid, hmMedia);
				else if (Arrays.asList(FROM.MEMACTLOCAL).contains(from))
					mediaNear.put(photoid, hmMedia);
				else if (Arrays.asList(FROM.MEMACTHOT).contains(from))
					mediaHot.put(photoid, hmMedia);
			}

		}

	}
	
	/**
	 * Shows the network error panel with the current domain's logo and wires its retry button to
	 * onClick; it relies on aff, which loadResources sets before any response can arrive.
	 */
	private void showError(){
		ImageView iv = (ImageView) getActivity().findViewById(R.id.ivNativeNetworkErrorLogo);
		Button btn = (Button) getActivity().findViewById(R.id.btnNativeNetworkErrorTryAgain);
		iv.setImageResource(Tools.getLogo(aff.getCurrentDomain()));
		btn.setOnClickListener(this);
		llNetworkError.setVisibility(View.VISIBLE);
	}

	/**
	 * Receives every response tagged by loadResources. An error resets the loading states of all
	 * three lists; otherwise the tag picks the tab and that tab's loadSC flag picks the phase,
	 * either parsing a feed and requesting its first id page, or filling the media map and then
	 * building or notifying the adapter.
	 */
	public void onTaskCompleted(String response, String from)
			throws JSONException, ParseException {
		
		// Page size used for the global and local display counts.
		int deffault = 20;
		
		// A response can arrive after the fragment has been detached, when getActivity() and the
		// views can no longer be used.
		if (!isAdded())
			return;

		// The badge shows the sum of the email, friend-request, IM and notification counters.
		if (bvNav != null)
			Tools.setBadge(Counters.getEMAIL() + Counters.getFRDREQUEST() + Counters.getIM() + Counters.getNOTI(),
					bvNav, getActivity());

		if (HttpRequestResult.hasError(response)) {
			pbMemActGlobal.setVisibility(View.GONE);
			pbMemActLocal.setVisibility(View.GONE);
			pbMemActHot.setVisibility(View.GONE);
			
			showError();
			// The error response does not say which tab failed, so all three lists leave their
			// load-more or refresh state.
			if (Arrays.asList(FROM.LOADMORELIST).contains(from)) {
				pllMemActGlobal.onLoadMoreComplete();
				pllMemActGlobal.onEndOfTheList();

				pllMemActLocal.onLoadMoreComplete();
				pllMemActLocal.onEndOfTheList();

				pllMemActHot.onLoadMoreComplete();
				pllMemActHot.onEndOfTheList();
				
			} else if (Arrays.asList(FROM.REFRESHLIST).contains(from)) {
				pllMemActGlobal.onRefreshComplete();
				pllMemActLocal.onRefreshComplete();
				pllMemActHot.onRefreshComplete();
			}
		}
		else {
			llNetworkError.setVisibility(View.GONE);
			if (Arrays.asList(FROM.MEMACTGLOBAL).contains(from)) {
				if (!loadSCGlobal) {
					
				JSONObject result = new JSONObject(response);
				// A fresh queue drops pages left from an earlier feed, so load-more only walks ids
				// from this response.
				queueGlobal = new LinkedList<String>();
				loadGlobal(result);

				// Set before the request goes out, so its response is read as social content.
				loadSCGlobal = true;
				String globalmediaids = queueGlobal.poll();
				
				if (globalmediaids == null) {
					displayCountGlobal = activityListGlobal.size() <= deffault ? activityListGlobal.size() : deffault;
					adapterGlobal = new MemActivityAdapter(getActivity(), activityListGlobal, mediaGlobal, "global");
					pllMemActGlobal.setAdapter(adapterGlobal);
					pbMemActGlobal.setVisibility(View.GONE);
				} else {
					String api = "https://__DOMAIN__.com/socialContent?do_json=1&no_comments=1&contents=__CONTENTS__";
					api = api.replace("__CONTENTS__",globalmediaids);
					// The content request keeps this tag, so its response comes back to this
					// branch with the flag set.
					loadResources(api, from);
					
					// the first global response also carries the local posts
					if (from.equals("LOADMEMACTGLOBAL")) { 
						loadLocal(result); // load local posts
						// Only the initial LOADMEMACTGLOBAL tag fills nearby here, so a global
						// refresh leaves the nearby rows as they are. The local content request
						// uses the LOADMEMACTLOCAL tag with loadSCLocal already true, so its
						// response lands in the local social-content branch.
						loadSCLocal = true;
						String mediaids = queueLocal.poll();
						if (mediaids == null) {
							displayCountLocal = activityListLocal.size() <= deffault ? activityListLocal.size() : deffault;
							adapterLocal = new MemActivityAdapter(getActivity(), activityListLocal, mediaNear, "local");
							pllMemActLocal.setAdapter(adapterLocal);
							pbMemActLocal.setVisibility(View.GONE);
						} else {
							String capi = "https://__DOMAIN__.com/socialContent?do_json=1&no_comments=1&contents=__CONTENTS__";
							capi = capi.replace("__CONTENTS__",mediaids);
							loadResources(capi, "LOADMEMACTLOCAL");
						}	
					}

				}
				
				} else {
					// Cleared so the next global response is treated as a feed, unless the next
					// request sets it again, as onLoadMore does.
					loadSCGlobal = false;
					JSONArray array = new JSONArray(response);
					loadSocialContent(array, from);
					
					
					// Load-more raises the count by one page, capped at the list size. Example: 45
					// rows and a count of 20 give 40, because 25 rows remain and that is more than
					// 20; next time only 5 remain, so it becomes 45.
					if (from.equals("LOADMOREMEMACTGLOBAL")) {
						displayCountGlobal = activityListGlobal.size() - displayCountGlobal > deffault ? displayCountGlobal + deffault
								: activityListGlobal.size();
						adapterGlobal.notifyDataSetChanged();
						pllMemActGlobal.onLoadMoreComplete();

					} else if (currentTab == Tabs.global && activityListGlobal.size() == 0){
						pbMemActGlobal.setVisibility(View.GONE);
						showNoResult();
					} else {

						// A refresh replaces the list and media objects, so the adapter is rebuilt
						// to hold the new ones.
						if (adapterGlobal == null
								|| from.equals("REFRESHMEMACTGLOBAL")) {
							displayCountGlobal = activityListGlobal.size() <= deffault ? activityListGlobal.size() : deffault;
							adapterGlobal = new MemActivityAdapter(getActivity(),
									activityListGlobal, mediaGlobal, "global");
							pbMemActGlobal.setVisibility(View.GONE);
						}
						pllMemActGlobal.setAdapter(adapterGlobal);

						if (from.equals("REFRESHMEMACTGLOBAL"))
							pllMemActGlobal.onRefreshComplete();
					}
				}

			} else if (Arrays.asList(FROM.MEMACTLOCAL).contains(from)) {
				// Local feed responses, such as one from a nearby refresh, go through the same two
				// phases as global.
				if (!loadSCLocal) {
					JSONObject result = new JSONObject(response);
					queueLocal = new LinkedList<String>();
					loadLocal(result);
					
					loadSCLocal = true;
					String mediaids = queueLocal.poll();
					if (mediaids == null) {
						displayCountLocal = activityListLocal.size() <= deffault ? activityListLocal.size() : deffault;
						adapterLocal = new MemActivityAdapter(getActivity(), activityListLocal, mediaNear, "local");
						pllMemActLocal.setAdapter(adapterLocal);
						pbMemActLocal.setVisibility(View.GONE);
					} else {
						String api = "https://__DOMAIN__.com/socialContent?do_json=1&no_comments=1&contents=__CONTENTS__";
						api = api.replace("__CONTENTS__",mediaids);		
						loadResources(api, from);
					
					}
				} else {
					loadSCLocal = false;

					JSONArray array = new JSONArray(response);
					loadSocialContent(array, from);

					if (from.equals("LOADMOREMEMACTLOCAL")) {

						displayCountLocal = activityListLocal.size()
								- displayCountLocal > deffault ? displayCountLocal + deffault
								: activityListLocal.size();

						adapterLocal.notifyDataSetChanged();
						pllMemActLocal.onLoadMoreComplete();

					} else if (currentTab == Tabs.nearby && activityListLocal.size() == 0) {
						pbMemActLocal.setVisibility(View.GONE);
						showNoResult();
					} else {

						if (adapterLocal == null
								|| from.equals("REFRESHMEMACTLOCAL")) {

							displayCountLocal = activityListLocal.size() <= deffault ? activityListLocal.size() : deffault;
							adapterLocal = new MemActivityAdapter(getActivity(),
									activityListLocal, mediaNear, "local");
							pbMemActLocal.setVisibility(View.GONE);
						}

						pllMemActLocal.setAdapter(adapterLocal);

						if (from.equals("REFRESHMEMACTLOCAL") )
							pllMemActLocal.onRefreshComplete();

					}
				}
			} else if (Arrays.asList(FROM.MEMACTHOT).contains(from)) {

				// Hot feed responses cover the initial load, refresh and load-more, because
				// onLoadMore clears loadSCHot for this tab.
				if (!loadSCHot) {
					JSONObject jso = new JSONObject(response);
					queueHot = new LinkedList<String>(); // ini for refresh.

					// Rows are appended to activityListHot; load-more keeps the list, while
					// refresh replaces it first.
					loadHot(jso);
					loadSCHot = true;
					String mediaids = queueHot.poll();
					if (mediaids == null) {

						displayCountHot += activityListHot.size();
						if (queueHot == null) {
							adapterHot = new MemActivityAdapter(getActivity(), activityListHot, mediaHot, "hot");
						}
						pllMemActHot.setAdapter(adapterHot);
						pbMemActHot.setVisibility(View.GONE);

					} else {
						String api = "https://__DOMAIN__.com/socialContent?do_json=1&no_comments=1&contents=__CONTENTS__";
						api = api.replace("__CONTENTS__",mediaids);
						loadResources(api, from);
					}
				} else {
					loadSCHot = false;
					// A social-content response that fails to parse is dropped, so the hot list is
					// still updated without its media details.
					try {
						JSONArray array = new JSONArray(response);
						loadSocialContent(array, from);
					} catch(Exception e) {
						
					}

					if (from.equals("LOADMOREMEMACTHOT")) {
						// displayCountHot grows by the whole list size each time, not by one page.
						displayCountHot += activityListHot.size();
						adapterHot.notifyDataSetChanged();
						pllMemActHot.onLoadMoreComplete();

					} else {

						if (adapterHot == null || from.equals("REFRESHMEMACTHOT")) {

							displayCountHot += activityListHot.size();
							adapterHot = new MemActivityAdapter(getActivity(), activityListHot, mediaHot, "hot");
							pbMemActHot.setVisibility(View.GONE);
						}

						pllMemActHot.setAdapter(adapterHot);

						if (from.equals("REFRESHMEMACTHOT"))
							pllMemActHot.onRefreshComplete();
						
						// The empty check runs after the adapter is set, and only while the hot
						// tab is showing.
						if (currentTab == Tabs.hot && activityListHot.size() == 0) {
							pbMemActHot.setVisibility(View.GONE);
							showNoResult();
						}

					}
				}
			}
		}
	}

	/**
	 * Hides all lists and shows a two-part message: the no-result text in black followed by the
	 * activity-preference text in blue; tapping the text opens settings through onClick.
	 */
	private void showNoResult() {
		pllMemActGlobal.setVisibility(View.GONE);
		pllMemActLocal.setVisibility(View.GONE);
		pllMemActHot.setVisibility(View.GONE);
		
		Spannable w1 = new SpannableString(getResources().getString(R.string.noresult_memactlist));
		w1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, w1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvMemActNoResult.setText(w1);
		Spannable w2 = new SpannableString(getResources().getString(R.string.actpreference));
		w2.setSpan(new ForegroundColorSpan(Color.BLUE), 0, w2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tvMemActNoResult.append(w2);
		tvMemActNoResult.setVisibility(View.VISIBLE);
	}

	/**
	 * Called by a list scrolled to its end, and acts on currentTab. Global and local send the next
	 * queued id page as a social-content request, or mark the list ended when the queue is empty;
	 * hot fetches the next 40 history rows, whose response goes through the feed phase first.
	 */
	public void onLoadMore() {
		String from = null;
		String mediaids = null;
		String api = null;
		switch (currentTab) {
		case global:
			from = "LOADMOREMEMACTGLOBAL";
			mediaids = queueGlobal.poll();
			if (mediaids == null) {
				pllMemActGlobal.onEndOfTheList();
				pllMemActGlobal.onLoadMoreComplete();
				return;
			} else {
				api = "https://__DOMAIN__.com/socialContent?do_json=1&no_comments=1&contents=__CONTENTS__";
				api = api.replace("__CONTENTS__",mediaids);
			}
			// Sends the response to the social-content branch of onTaskCompleted.
			loadSCGlobal = true;
			break;
		case nearby:
			from = "LOADMOREMEMACTLOCAL";
			mediaids = queueLocal.poll();
			if (mediaids == null) {
				pllMemActLocal.onEndOfTheList();
				pllMemActLocal.onLoadMoreComplete();
				return;
			} else {
				api = "https://__DOMAIN__.com/socialContent?do_json=1&no_comments=1&contents=__CONTENTS__";
				api = api.replace("__CONTENTS__",mediaids);
			}
			loadSCLocal = true;
			break;
		case hot:
			from = "LOADMOREMEMACTHOT";

			// Example: 0 after load or refresh, 40 on the first load-more, 80 on the next.
			offset += 40;
			api = "https://__DOMAIN__.com/notif_history.js?anyone=1&use_json=1&v=1&friend=1&highest_id=0&m=__PWSID__&offset=__OFFSET__&page=1&limit=40";
			api = api.replace("__OFFSET__", String.valueOf(offset));
			loadSCHot = false;
			break;
		default:

		}

		// Reached with a null api only through the default case, where loadResources sends
		// nothing.
		loadResources(api, from);

	}

	/**
	 * Clears the cached pages, replaces the current tab's rows and media with empty collections
	 * and requests that tab's feed again from the start. Nearby requests the same feed as global,
	 * under its own tag.
	 */
	public void onRefresh() {
		String from = null;
		String api = null;
		HttpRequestResult.delEntirePageCache();
		switch (currentTab) {
		case global:
			from = "REFRESHMEMACTGLOBAL";

			api = "https://__DOMAIN__.com/notification_2.js?anyone=1&use_json=1&v=1&m=__PWSID__&offset=__OFFSET__&limit=__LIMIT__";
			api = api.replace("__OFFSET__", "0").replace("__LIMIT__", "300");

			activityListGlobal = new ArrayList<TreeMap<String, Object>>();
			mediaGlobal = new HashMap<String, HashMap<String, Object>>();
			pllMemActGlobal.onRefreshAfterEndOfTheList();
			break;
		case nearby:
			from = "REFRESHMEMACTLOCAL";

			api = "https://__DOMAIN__.com/notification_2.js?anyone=1&use_json=1&v=1&m=__PWSID__&offset=__OFFSET__&limit=__LIMIT__";
			api = api.replace("__OFFSET__", "0").replace("__LIMIT__", "300");

			activityListLocal = new ArrayList<TreeMap<String, Object>>();
			mediaNear = new HashMap<String, HashMap<String, Object>>();
			pllMemActLocal.onRefreshAfterEndOfTheList();

			break;
		case hot:
			from = "REFRESHMEMACTHOT";

			offset = 0;
			api = "https://__DOMAIN__.com/notif_history.js?anyone=1&use_json=1&v=1&friend=1&highest_id=0&m=__PWSID__&offset=__OFFSET__&page=1&limit=40";
			api = api.replace("__OFFSET__", String.valueOf(offset));

			activityListHot = new ArrayList<TreeMap<String, Object>>();
			mediaHot = new HashMap<String, HashMap<String, Object>>();
			break;
		default:

		}

		// All three flags are cleared, so whichever feed response returns is parsed as a feed
		// rather than as social content.
		loadSCGlobal = false;
		loadSCLocal = false;
		loadSCHot = false;
		loadResources(api, from);
	}

}
