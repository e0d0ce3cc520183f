/*
 * Shows a two-tab window of comments and likes for one photo, video, album item or status, lets
 * the user post a comment, and opens the profile of a tapped row. The launching intent carries an
 * "ids" map; getIds copies its keys into fields, then initView sends one comments request and one
 * likes request whose URL templates depend on the type string. Every request goes through
 * sendRequest, which fills in the current domain and tags the call with a string. onTaskCompleted
 * uses that tag to parse the JSON into the shared row lists, build or refresh the matching
 * adapter, and reveal a list only when its tab is current. Likes page 15 at a time through
 * onLoadMore, and a posted comment is appended locally before its request is sent.
 */
package com.tormetix.android.pages.memactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.costum.android.widget.LoadMoreListView;
import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.http.FROM;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.media.FFNImageLoader;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.LNavItems;
import com.tormetix.android.pages.interestlists.RowString;
import com.tormetix.android.utils.Tools;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, item-click, load-more and HTTP-completion listener, so every
 * callback reads and writes the fields below directly.
 */
public class MemActivityCommentLikeWindow extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		LoadMoreListView.OnLoadMoreListener, OnTaskCompleted {
	String aid;
	String pwsid;
	String mediaId;
	String type;
	String mediaType;
	EditText etMemActCommentLikeMsg;
	Button btnMemActCommentLikePost;
	/**
	 * Map taken from the intent extra "ids"; besides the id keys copied into fields, the status
	 * header reads its nested "owner" map from it.
	 */
	HashMap<String, Object> ids;
	AffPreferences aff;
	TextView tvMemActCommentboxNavCommentsTab, tvMemActCommentboxNavLikesTab,
			tvMemActCommentLikeWindowHandle, tvMemActCommentLikeWindowAgeLoc,
			tvMemActCommentLikeWindowStatus, tvMemActCommentLikeWindowMediaCounts;
	LinearLayout llOwnerInfo;
	ImageView ivMemActCommentLikeBoxClose,
			ivMemActCommentLikeWindowProfilePhoto;
	RelativeLayout rlMemActCommentLikePost;
	ProgressBar pbMemActCommentLikeWindowComment, pbMemActCommentLikeWindowLike;
	/**
	 * Row maps for the two adapters. The comment list may begin with a synthetic "hasmore" row,
	 * while the like list holds only server rows; each stays null until its first response is
	 * parsed.
	 */
	ArrayList<TreeMap<String, Object>> cmntlikeListComment, cmntlikeListLike;
	ListView lvMemActCommentLikeWindowCmntList;
	LoadMoreListView lmlMemActCommentLikeWindowLikeList;
	MemActivityCommentLikeWindowAdapter adapterComment, adapterLike;
	/**
	 * Start positions for the paged requests; only likesOffset is advanced, by onLoadMore, while
	 * commentsOffset is sent and handed to the comment adapter unchanged.
	 */
	int commentsOffset = 0, likesOffset = 0;
	/**
	 * Decides whether an arriving response may make its list visible; it stays null until onCreate
	 * finds ids.
	 */
	cmntlikewindowTabs currentTab;
	String moviename;
	TextView tvMemActBeFirstLike;

	/**
	 * Starts the analytics session for this screen; onPause ends it, so the two calls must stay
	 * paired.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mem_activity_cmntlikewindow);
		findViews();
		setListeners();
		Intent intent = getIntent();
		if (intent != null)
			getIds(intent);
		// Without an "ids" map nothing is loaded, aff is never set, and the screen keeps only its
		// empty views.
		if (ids != null) {
			// sendRequest reads the domain from aff, so aff must be set before initView fires the
			// first requests.
			aff = AffPreferences.getInstance(this);
			initView();
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
					this).build();
			ImageLoader.getInstance().init(config);
			currentTab = cmntlikewindowTabs.comment;

		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only the id fields are refreshed here; no request is sent, so the lists keep the
		// previous item's rows until something reloads them.
		setIntent(intent);
		getIds(intent);
	}

	/**
	 * Returns both tabs to their unselected look and hides both lists, both spinners and the
	 * empty-likes text; each tab handler then turns on just its own views.
	 */
	private void resetClickTabState() {
		tvMemActCommentboxNavCommentsTab
				.setBackgroundResource(R.drawable.border_memactivitytabs_left);
		tvMemActCommentboxNavLikesTab
				.setBackgroundResource(R.drawable.border_memactivitytabs_right);
		tvMemActCommentboxNavCommentsTab.setTextColor(getResources().getColor(
				R.color.grey_81));
		tvMemActCommentboxNavLikesTab.setTextColor(getResources().getColor(
				R.color.grey_81));
		lvMemActCommentLikeWindowCmntList.setVisibility(View.GONE);
		lmlMemActCommentLikeWindowLikeList.setVisibility(View.GONE);
		pbMemActCommentLikeWindowComment.setVisibility(View.GONE);
		pbMemActCommentLikeWindowLike.setVisibility(View.GONE);
		tvMemActBeFirstLike.setVisibility(View.GONE);
	}

	private void initView() {
		String tempUrl = "", tempLi = "";
		// Branches are tested in order with contains, so a type such as "albumphoto" matches the
		// photo branch before the album one; anything that matches none falls to the status URLs.
		if (type.contains("photo")) {
			// Comments are fetched 10 at a time from commentsOffset; the __DOMAIN__ token is left
			// for sendRequest to fill in.
			tempUrl = "https://__DOMAIN__.com/socialContent?do_json=1&type=photo&get_data=_photo~&extend_rating=1&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10";
			tempUrl = tempUrl.replace("__PWSID__", pwsid).replace("__MEDIAID__",
					mediaId).replace("__OFFSET__", String.valueOf(commentsOffset));
			sendRequest(tempUrl, "LOADMEMACTCOMMENTS");
			// 获取like列表
			tempLi = "http://__DOMAIN__.com/p/activities_feed_like.cgi?rid=__TIME__&do=get_all_likes&extend_rating=1&item_type=__TYPE__&do_json=1&item_id=__MEDIAID__&start=__OFFSET__&limit=15";
			// The likes URL carries the current time in seconds as rid, the branch's own item_type
			// value, and a page of 15 starting at likesOffset.
			tempLi = tempLi.replace("__TIME__",
					String.valueOf(Tools.getCurrentTimeInSec(true)))
					.replace("__TYPE__", "5")
					.replace("__MEDIAID__", mediaId)
					.replace("__OFFSET__", String.valueOf(likesOffset));
			sendRequest(tempLi, "LOADMEMACTLIKES");
		} else if (type.contains("video")) {
			tempUrl = "https://__DOMAIN__.com/socialContent?do_json=1&type=video&get_data=_video~&extend_rating=1&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10";
			tempUrl = tempUrl.replace("__PWSID__", pwsid).replace("__MEDIAID__",
					mediaId).replace("__OFFSET__", String.valueOf(commentsOffset));
			sendRequest(tempUrl, "LOADMEMACTCOMMENTS");
			// 获取like列表
			tempLi = "http://__DOMAIN__.com/p/activities_feed_like.cgi?rid=__TIME__&do=get_all_likes&extend_rating=1&item_type=__TYPE__&do_json=1&item_id=__MEDIAID__&start=__OFFSET__&limit=15";
			tempLi = tempLi.replace("__TIME__",
					String.valueOf(Tools.getCurrentTimeInSec(true))).replace(
					"__TYPE__", "1").replace("__MEDIAID__",
					mediaId).replace("__OFFSET__", String.valueOf(likesOffset));
			sendRequest(tempLi, "LOADMEMACTLIKES");
		} else if (type.contains("album")) {
			tempUrl = "https://__DOMAIN__.com/socialContent?do_json=1&type=albumphoto&get_data=_albumphoto~&extend_rating=1&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10";
			tempUrl = tempUrl.replace("__PWSID__", pwsid).replace("__MEDIAID__",
					mediaId).replace("__OFFSET__", String.valueOf(commentsOffset));
			sendRequest(tempUrl, "LOADMEMACTCOMMENTS");
			// 获取like列表
			tempLi = "http://__DOMAIN__.com/p/activities_feed_like.cgi?rid=__TIME__&do=get_all_likes&extend_rating=1&item_type=__TYPE__&do_json=1&item_id=__MEDIAID__&start=__OFFSET__&limit=15";
			tempLi = tempLi.replace("__TIME__",
					String.valueOf(Tools.getCurrentTimeInSec(true))).replace(
					"__TYPE__", "4").replace("__MEDIAID__",
					mediaId).replace("__OFFSET__", String.valueOf(likesOffset));
			sendRequest(tempLi, "LOADMEMACTLIKES");
		} else {
			tempUrl = "https://__DOMAIN__.com/socialContent?do_json=1&type=status&get_data=_status~&extend_rating=1&pwsid=__PWSID__&id=__MEDIAID__&start=__OFFSET__&limit=10";
			tempUrl = tempUrl.replace("__PWSID__", pwsid).replace("__MEDIAID__",
					mediaId).replace("__OFFSET__", String.valueOf(commentsOffset));
			sendRequest(tempUrl, "LOADMEMACTCOMMENTS");
			// 获取like列表
			tempLi = "http://__DOMAIN__.com/p/activities_feed_like.cgi?rid=__TIME__&do=get_all_likes&extend_rating=1&item_type=__TYPE__&do_json=1&item_id=__MEDIAID__&start=__OFFSET__&limit=15";
			tempLi = tempLi.replace("__TIME__",
					String.valueOf(Tools.getCurrentTimeInSec(true)))
					.replace("__TYPE__", "33")
					.replace("__MEDIAID__", mediaId)
					.replace("__OFFSET__", String.valueOf(likesOffset));
			sendRequest(tempLi, "LOADMEMACTLIKES");
		}

		// 如果是个人页的status
		if (type.contains("status")) {
			try {
				HashMap<String, Object> owner = (HashMap<String, Object>) ids
						.get("owner");
				FFNImageLoader.loadImage(this, (Integer) owner.get("rating"),
						String.valueOf(owner.get("img")),
						ivMemActCommentLikeWindowProfilePhoto);
				tvMemActCommentLikeWindowHandle.setText(owner
						.get("handle").toString());
				setCrown((Integer) owner.get("level"),
						tvMemActCommentLikeWindowHandle);
				tvMemActCommentLikeWindowAgeLoc.setText(Html.fromHtml(owner
						.get("ageloc").toString()));
				tvMemActCommentLikeWindowStatus.setText(owner
						.get("tagline").toString());
				// 计数的处理
				tvMemActCommentLikeWindowMediaCounts.setText(owner
						.get("counts").toString());
				llOwnerInfo.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				llOwnerInfo.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Levels of 300 and up get a crown icon on the right with 5 pixels of padding, so 299 shows
	 * none and 300 shows one; lower levels clear any icon set earlier.
	 */
	private void setCrown(int level, TextView tv) {
		if (level >= 300) {
			tv.setCompoundDrawablePadding(5);
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.icon_crown, 0);
		} else {
			tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	private void getIds(Intent intent) {
		// Fails if the intent has no extras at all; when the "ids" extra is absent, ids becomes
		// null and the other fields keep their earlier values.
		ids = (HashMap<String, Object>) intent.getExtras().get("ids");
		if (ids != null) {
			mediaId = (String) ids.get("mediaid");
			pwsid = (String) ids.get("pwsid");
			aid = (String) ids.get("aid");
			mediaType = (String) ids.get("mediaType");
			type = (String) ids.get("type");
			moviename = (String) ids.get("moviename");
		}
	}

	private void findViews() {
		lvMemActCommentLikeWindowCmntList = (ListView) findViewById(R.id.lvMemActCommentLikeWindowCmntList);
		lmlMemActCommentLikeWindowLikeList = (LoadMoreListView) findViewById(R.id.lvMemActCommentLikeWindowLikeList);
		tvMemActCommentboxNavCommentsTab = (TextView) findViewById(R.id.tvMemActCommentboxNavCommentsTab);
		tvMemActCommentboxNavLikesTab = (TextView) findViewById(R.id.tvMemActCommentboxNavLikesTab);
		ivMemActCommentLikeBoxClose = (ImageView) findViewById(R.id.ivMemActCommentLikeBoxClose);
		etMemActCommentLikeMsg = (EditText) findViewById(R.id.etMemActCommentLikeMsg);
		btnMemActCommentLikePost = (Button) findViewById(R.id.btnMemActCommentLikePost);
		pbMemActCommentLikeWindowComment = (ProgressBar) findViewById(R.id.pbMemActCommentLikeWindowComment);
		pbMemActCommentLikeWindowLike = (ProgressBar) findViewById(R.id.pbMemActCommentLikeWindowLike);
		rlMemActCommentLikePost = (RelativeLayout) findViewById(R.id.rlMemActCommentLikePost);
		ivMemActCommentLikeWindowProfilePhoto = (ImageView) findViewById(R.id.ivMemActCommentLikeWindowProfilePhoto);
		tvMemActCommentLikeWindowHandle = (TextView) findViewById(R.id.tvMemActCommentLikeWindowHandle);
		tvMemActCommentLikeWindowAgeLoc = (TextView) findViewById(R.id.tvMemActCommentLikeWindowAgeLoc);
		tvMemActCommentLikeWindowStatus = (TextView) findViewById(R.id.tvMemActCommentLikeWindowStatus);
		tvMemActBeFirstLike = (TextView) findViewById(R.id.tvMemActBeFirstLike);
		tvMemActCommentLikeWindowMediaCounts = (TextView) findViewById(R.id.tvMemActCommentLikeWindowMediaCounts);
		llOwnerInfo = (LinearLayout) findViewById(R.id.llOwnerInfo);
	}

	private void setListeners() {
		tvMemActCommentboxNavCommentsTab.setOnClickListener(this);
		tvMemActCommentboxNavLikesTab.setOnClickListener(this);
		ivMemActCommentLikeBoxClose.setOnClickListener(this);
		btnMemActCommentLikePost.setOnClickListener(this);
		lvMemActCommentLikeWindowCmntList.setOnItemClickListener(this);
		lmlMemActCommentLikeWindowLikeList.setOnItemClickListener(this);
		lmlMemActCommentLikeWindowLikeList.setOnLoadMoreListener(this);
	}

	/**
	 * The from tag is passed through to onTaskCompleted and is the only way a response is matched
	 * to its parser; results are not cached, so each call hits the server.
	 */
	private void sendRequest(String api, String from) {
		String domain = aff.getCurrentDomain();
		HttpRequestGet hrg = new HttpRequestGet(this, this, true);
		hrg.cacheResult(false).execute(
				api.replace("__DOMAIN__", domain), "", from);
	}

	/**
	 * Builds the comment rows; comment_count is the server's total, which decides whether the
	 * header row survives.
	 */
	private void loadCommentsResponse(JSONObject json) throws JSONException {
		int count = json.getInt("comment_count");
		// On the first response a header row flagged "hasmore" and "comment", holding mediaId and
		// pwsid, is placed at index 0 ahead of any comment.
		if (cmntlikeListComment == null) {
			cmntlikeListComment = new ArrayList<TreeMap<String, Object>>();
			TreeMap<String, Object> hasmore = new TreeMap<String, Object>();
			hasmore.put("hasmore", true);
			hasmore.put("comment", true);
			hasmore.put("mediaid", mediaId);
			hasmore.put("pwsid", pwsid);
			cmntlikeListComment.add(hasmore);
		}
		// With a zero count the comments array is not read and the list keeps only the header row.
		if (count != 0) {
			JSONArray comments = json.getJSONArray("comments");
			for (int i = 0; comments.length() > i; i++) {
				TreeMap<String, Object> map = new TreeMap<String, Object>();
				JSONObject row = comments.getJSONObject(i);
				map.put("time", row.getString("timesince"));
				map.put("handle", row.getString("handle"));
				map.put("pwsid", row.getString("uid"));
				map.put("img", row.getString("img"));
				// The rating is taken from img_rating, else from_rating, else to_rating, else 0.
				map.put("img_rating", row.has("img_rating")
						&& row.getString("img_rating") != "null" ? row
						.getInt("img_rating") : row.has("from_rating")
						&& row.getString("from_rating") != "null" ? row
						.getInt("from_rating") : row.has("to_rating")
						&& row.getString("to_rating") != "null" ? row
						.getInt("to_rating") : 0);
				map.put("gender", row.getString("std_gender"));
				map.put("loc", row.getString("std_loc"));
				map.put("comment", row.getString("comment"));
				map.put("level", row.getInt("level"));
				// Each row is inserted at index 1, just after the header, so the server order is
				// reversed: A, B, C arrives as header, C, B, A.
				cmntlikeListComment.add(1, map);
			}
			// Once the list holds every comment plus the header, the header is dropped; with count
			// 3 and three rows the size is 4 and it goes, but with count 12 and ten rows the size
			// is 11, so it stays.
			if (cmntlikeListComment != null
					&& cmntlikeListComment.size() == (count + 1)) {
				cmntlikeListComment.remove(0);
			}
		}
	}

	/**
	 * Likes come in array "i" with short keys (u, ir, h, w, v) that are renamed to the same keys
	 * the comment rows use, so one adapter class can show both; rows are appended in server order.
	 */
	private void loadLikesResponse(JSONObject json) throws JSONException {
		if (cmntlikeListLike == null)
			cmntlikeListLike = new ArrayList<TreeMap<String, Object>>();
		JSONArray likes = json.getJSONArray("i");
		for (int i = 0; likes.length() > i; i++) {
			TreeMap<String, Object> map = new TreeMap<String, Object>();
			JSONObject row = likes.getJSONObject(i);
			map.put("img", row.getString("u"));
			map.put("img_rating", row.has("ir") && row.getString("ir") != "null" ? row
					.getInt("ir") : 0);
			map.put("gender", row.getString("std_gender"));
			map.put("loc", row.getString("std_loc"));
			map.put("handle", row.getString("h"));
			map.put("pwsid", row.getString("w"));
			map.put("level", row.getInt("v"));
			cmntlikeListLike.add(map);
		}
	}

	/**
	 * Throws on malformed JSON instead of catching it, so a bad body stops before any list is
	 * touched.
	 */
	@Override
	public void onTaskCompleted(String result, String from) throws JSONException,
			ParseException {
		if (Arrays.asList(FROM.MEMACTCOMMENTLISTS).contains(from)) {
			// 获取comment列表
			JSONObject json = new JSONObject(result);
			loadCommentsResponse(json);
			// The first page gets a new adapter and hides the spinner; any other tag in the
			// comment group only refreshes the existing adapter.
			if (from.equals("LOADMEMACTCOMMENTS")) {
				adapterComment = new MemActivityCommentLikeWindowAdapter(
						MemActivityCommentLikeWindow.this,
						cmntlikeListComment, MemActivityCommentLikeWindow.this,
						commentsOffset, type);
				lvMemActCommentLikeWindowCmntList.setAdapter(adapterComment);
				pbMemActCommentLikeWindowComment.setVisibility(View.GONE);
			} else {
				if (adapterComment != null)
					adapterComment.notifyDataSetChanged();
			}
			// A response that arrives while the likes tab is open fills the data but leaves the
			// comment list hidden until its tab is chosen.
			if (currentTab == cmntlikewindowTabs.comment)
				lvMemActCommentLikeWindowCmntList.setVisibility(View.VISIBLE);
		} else if (Arrays.asList(FROM.MEMACTLIKELISTS).contains(from)) {
			// 获取like列表
			JSONObject json = new JSONObject(result);
			loadLikesResponse(json);
			// Paging responses append to the same list, so notifying the adapter and ending the
			// list's loading state is enough; the first page builds the adapter instead.
			if (from.equals("LOADMEMACTLIKES")) {
				adapterLike = new MemActivityCommentLikeWindowAdapter(this,
						cmntlikeListLike,
						MemActivityCommentLikeWindow.this, likesOffset,
						type);
				lmlMemActCommentLikeWindowLikeList.setAdapter(adapterLike);
				pbMemActCommentLikeWindowLike.setVisibility(View.GONE);
			} else {
				if (adapterLike != null) {
					adapterLike.notifyDataSetChanged();
					lmlMemActCommentLikeWindowLikeList.onLoadMoreComplete();
				}
			}
			// The empty-likes text replaces the list only while the likes tab is current; the tab
			// click handler repeats this check for responses that arrived earlier.
			if (currentTab == cmntlikewindowTabs.like)
				if (cmntlikeListLike.size() == 0) {
					tvMemActBeFirstLike.setVisibility(View.VISIBLE);
					lmlMemActCommentLikeWindowLikeList.setVisibility(View.GONE);
				} else {
					tvMemActBeFirstLike.setVisibility(View.GONE);
					lmlMemActCommentLikeWindowLikeList.setVisibility(View.VISIBLE);
				}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvMemActCommentboxNavCommentsTab:
			resetClickTabState();
			tvMemActCommentboxNavCommentsTab
					.setBackgroundResource(R.drawable.border_memactivitytabs_left_tap);
			tvMemActCommentboxNavCommentsTab.setTextColor(getResources()
					.getColor(R.color.white));
			lvMemActCommentLikeWindowCmntList.setVisibility(View.VISIBLE);
			currentTab = cmntlikewindowTabs.comment;
			rlMemActCommentLikePost.setVisibility(View.VISIBLE);
			// The spinner shows only while the first comments page has not yet produced an
			// adapter.
			if (pbMemActCommentLikeWindowComment != null
					&& adapterComment == null)
				pbMemActCommentLikeWindowComment.setVisibility(View.VISIBLE);
			break;
		case R.id.tvMemActCommentboxNavLikesTab:
			resetClickTabState();
			tvMemActCommentboxNavLikesTab
					.setBackgroundResource(R.drawable.border_memactivitytabs_right_tap);
			tvMemActCommentboxNavLikesTab.setTextColor(getResources().getColor(
					R.color.white));
			// A null like list means no response yet, so the list view is shown empty and the
			// spinner below covers the wait; only a loaded empty list shows the empty-likes text.
			if (cmntlikeListLike != null && cmntlikeListLike.size() == 0) {
				lmlMemActCommentLikeWindowLikeList.setVisibility(View.GONE);
				tvMemActBeFirstLike.setVisibility(View.VISIBLE);
			} else {
				lmlMemActCommentLikeWindowLikeList.setVisibility(View.VISIBLE);
			}
			currentTab = cmntlikewindowTabs.like;
			rlMemActCommentLikePost.setVisibility(View.GONE);
			if (pbMemActCommentLikeWindowLike != null
					&& adapterLike == null)
				pbMemActCommentLikeWindowLike.setVisibility(View.VISIBLE);
			break;
		case R.id.ivMemActCommentLikeBoxClose:

			finish();
			break;
		case R.id.btnMemActCommentLikePost:

			// Posting is ignored until the first comments response has created the list and its
			// adapter, which notifyDataSetChanged below relies on.
			if (cmntlikeListComment != null) {
				String api = "http://__DOMAIN__.com/p/mobile.cgi?do=m5&__action=__ACTION__&json_request=", temp = "";

				String comment = etMemActCommentLikeMsg.getText().toString();
				// 模拟cmntlikeListComment的内容，放到最后
				String domain = aff.getCurrentDomain();
				// Builds a row for the current user from stored preferences with the same keys the
				// server rows use, so it renders before the server has stored the comment.
				TreeMap<String, Object> map = new TreeMap<String, Object>();
				map.put("time",
						getResources().getString(R.string.justnow));
				map.put("handle", aff.getCredential(domain).get("uname"));
				map.put("pwsid", aff.getCredential(domain).get("pwsid"));
				map.put("img", aff.getProPixUrl(domain));

				// gender
				map.put("gender",
						RowString.getSexAgeString(aff.getSex(domain),
								String.valueOf(aff.getAge1(domain)),
								String.valueOf(aff.getAge2(domain))));

				// loc
				map.put("loc", aff.getLocString(domain) + ", "
						+ (aff.getCountry(domain).equals("United States") ? "USA"
								: aff.getCountry(domain)));
				map.put("comment", comment);
				map.put("level", aff.getLevel(domain));
				map.put("img_rating", aff.getImageRating(domain));
				// Added at the end, after the server rows, so it appears below them and the scroll
				// to the last position brings it into view.
				cmntlikeListComment.add(map);
				adapterComment.notifyDataSetChanged();
				etMemActCommentLikeMsg.setText("");
				// 隐藏键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(etMemActCommentLikeMsg
						.getWindowToken(), 0);
				lvMemActCommentLikeWindowCmntList
						.setSelection(lvMemActCommentLikeWindowCmntList
								.getCount() - 1);
				// Video and status are tested before the default branch, so album and photo items
				// both post a photo comment.
				if (type.contains("video")) {
					api = api.replace("__ACTION__", "post_video_comment");
					temp = "{\"post_video_comment\":{\"movie_name\":\"__MOVIENAME__\",\"video_id\":\"__MEDIAID__\",\"comment\":\"__COMMENT__\"}}";
					temp = temp.replace("__MOVIENAME__", moviename)
							.replace("__MEDIAID__", mediaId)
							.replace("__COMMENT__", URLEncoder.encode(comment));
				} else if (type.contains("status")) {
					// Status comments use a separate endpoint with plain query parameters and
					// leave temp empty, so the JSON suffix added below is an empty string.
					api = "http://__DOMAIN__.com/p/activities_feed_like.cgi?do=comment&type=33&item_id=__MEDIAID__&do_json=1&date=__DATE__&comment=__COMMENT__&return_format=json";
					api = api.replace("__MEDIAID__", mediaId)
							.replace("__DATE__",
									Tools.getCurrentDateString())
							.replace("__COMMENT__",
									URLEncoder.encode(comment));
				} else {
					api = api.replace("__ACTION__", "post_photo_comment");
					temp = "{\"post_photo_comment\":{\"mid\":\"__OWNERPWSID__\",\"aid\":\"__AID__\",\"photoid\":\"__MEDIAID__\",\"comment\":\"__COMMENT__\"}}";
					temp = temp.replace("__OWNERPWSID__", pwsid)
							.replace("__AID__", aid)
							.replace("__MEDIAID__", mediaId)
							.replace("__COMMENT__", URLEncoder.encode(comment));

				}
				// The comment text is URL-encoded once inside the JSON and again with the whole
				// JSON; the empty tag means no list parser handles the reply.
				sendRequest(api + URLEncoder.encode(temp), "");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked view's tag holds the row map; the header row has a pwsid but no handle, so
		// tapping it opens nothing.
		TreeMap<String, Object> row = (TreeMap<String, Object>) view.getTag();
		String handle = (String) row.get("handle");
		String pwsid = (String) row.get("pwsid");
		if (handle != null && pwsid != null) {
			FFNFragActivity
					.updateFrag(
							R.id.fragment_place,
							LNavItems.VIEWPRO,
							this,
							"http://__DOMAIN__.com/go/page/vice_cover.html?#profile?{\"pwsid\":\"__PWSID__\",\"handle\":\"__HANDLE__\"}"
									.replace("__DOMAIN__",
											aff.getCurrentDomain()).replace(
											"__HANDLE__", handle).replace(
											"__PWSID__", pwsid));
			// The window closes after handing the profile page to the fragment host.
			finish();
		}
	}

	@Override
	public void onLoadMore() {
		// The offset grows before the URL is built, so the first load-more asks for start 15,
		// right after the first page of 15.
		likesOffset = likesOffset + 15;
		String tempLi = "";
		if (type.contains("photo")) {
			// 获取like列表
			tempLi = "http://__DOMAIN__.com/p/activities_feed_like.cgi?rid=__TIME__&do=get_all_likes&extend_rating=1&item_type=__TYPE__&do_json=1&item_id=__MEDIAID__&start=__OFFSET__&limit=15";
			tempLi = tempLi.replace("__TIME__",
					String.valueOf(Tools.getCurrentTimeInSec(true))).replace(
					"__TYPE__", String.valueOf(5)).replace(
					"__MEDIAID__", mediaId).replace("__OFFSET__",
					String.valueOf(likesOffset));
			sendRequest(tempLi, "LOADMOREMEMACTLIKES");
		} else if (type.contains("video")) {
			// 获取like列表
			tempLi = "http://__DOMAIN__.com/p/activities_feed_like.cgi?rid=__TIME__&do=get_all_likes&extend_rating=1&item_type=__TYPE__&do_json=1&item_id=__MEDIAID__&start=__OFFSET__&limit=15";
			tempLi = tempLi.replace("__TIME__",
					String.valueOf(Tools.getCurrentTimeInSec(true))).replace(
					"__TYPE__", String.valueOf(1)).replace(
					"__MEDIAID__", mediaId).replace("__OFFSET__",
					String.valueOf(likesOffset));
			sendRequest(tempLi, "LOADMOREMEMACTLIKES");
		} else if (type.contains("album")) {
			// 获取like列表
			tempLi = "http://__DOMAIN__.com/p/activities_feed_like.cgi?rid=__TIME__&do=get_all_likes&extend_rating=1&item_type=__TYPE__&do_json=1&item_id=__MEDIAID__&start=__OFFSET__&limit=15";
			tempLi = tempLi.replace("__TIME__",
					String.valueOf(Tools.getCurrentTimeInSec(true))).replace(
					"__TYPE__", String.valueOf(4))
					.replace("__MEDIAID__", mediaId).replace("__OFFSET__",
							String.valueOf(likesOffset));
			sendRequest(tempLi, "LOADMOREMEMACTLIKES");
		} else {
			// 获取like列表
			tempLi = "http://__DOMAIN__.com/p/activities_feed_like.cgi?rid=__TIME__&do=get_all_likes&extend_rating=1&item_type=__TYPE__&do_json=1&item_id=__MEDIAID__&start=__OFFSET__&limit=15";
			tempLi = tempLi.replace("__TIME__",
					String.valueOf(Tools.getCurrentTimeInSec(true))).replace(
					"__TYPE__", String.valueOf(33)).replace(
					"__MEDIAID__", mediaId).replace("__OFFSET__",
					String.valueOf(likesOffset));
			sendRequest(tempLi, "LOADMOREMEMACTLIKES");

		}
	}

	/**
	 * The two tabs; currentTab holds one of them and gates which list a response may make visible.
	 */
	enum cmntlikewindowTabs {
		comment, like
	}

}
