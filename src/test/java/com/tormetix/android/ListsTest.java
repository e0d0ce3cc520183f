package com.tormetix.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tormetix.android.http.FFNHttpClient;
import com.tormetix.android.pages.Counters;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.LNavItems;
import com.tormetix.android.pages.interestlists.InterestListFragment;
import com.tormetix.android.pages.webview.FFNWebview;
import com.tormetix.android.sites.Domain;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import standin.Site;

/** Interest, friend and notification lists, and the member box, against the stand-in site (issue 7). */
public class ListsTest extends AppTest {

	/**
	 * PAGE is the prefix of every url the app opens in its web view. MEMBER takes two
	 * String.format arguments, pwsid first and handle second, so format(PAGE + "profile" + MEMBER,
	 * "1005", h) ends in profile?{"pwsid":"1005","handle":"h"}.
	 */
	static final String PAGE = "http://AdultFriendFinder.com/go/page/vice_cover.html?#", MEMBER = "?{\"pwsid\":\"%s\",\"handle\":\"%s\"}";

	FFNFragActivity act;

	@Override
	protected String data() {
		return "src/test/resources/lists.json";
	}

	/** A saved login (as LoginWindow and HttpRequestGet store it): the app starts in the member area. */
	void enter(String handle, String pw, String pwsid) throws Exception {
		// The login must be saved before launch(), or the app starts on the site list instead of
		// the member area.
		savedLogin(Domain.AFF, handle, pw, pwsid);
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ; // earlier screens' (the photo picker)
		// The started-activity queue was just drained, so later getNextStartedActivity checks only
		// see what this launch starts.
		act = launch();
	}

	/** Taps the list's item under "My lists" in the drawer and waits for its rows. */
	ListView open(String[] page) throws Exception {
		ExpandableListView nav = (ExpandableListView) act.findViewById(R.id.elvLSidenav);
		// Group 3 is "My lists". Tapping a group header toggles it, so an open group is left
		// alone; collapsing it would shift every flat position below.
		if (!nav.isGroupExpanded(3))
			nav.performItemClick(null, 3, 0);
		// With groups 0 to 3 on flat rows 0 to 3, the first child of group 3 is flat row 4.
		// indexOf compares arrays by identity, so page must be the array held in LNavItems. An
		// unknown page gives -1, which taps the group header at flat row 3.
		nav.performItemClick(null, 4 + Arrays.asList(LNavItems.SUBMENU_LISTS).indexOf(page), 0);
		return list();
	}

	ListView list() throws Exception {
		// The fragment may exist before its view does, and its rows are only in place once the
		// loading spinner is GONE.
		waitFor("the list", () -> FFNFragActivity.fragment instanceof InterestListFragment && FFNFragActivity.fragment.getView() != null
				&& act.findViewById(R.id.fragloadingspinner).getVisibility() == View.GONE);
		return ((InterestListFragment) FFNFragActivity.fragment).getListView();
	}

	String text(int id) {
		return ((TextView) act.findViewById(id)).getText().toString();
	}

	/** Row i as shown (0 is the first row, under the pull-to-refresh header). */
	static View row(ListView l, int i) {
		// Adapter position 0 is the pull-to-refresh header, so row i sits at adapter position i +
		// 1.
		return l.getAdapter().getView(i + 1, null, l);
	}

	static String handles(ListView l) {
		String s = "";
		for (String r : rows(l))
			s += " " + r.split(" \\| ")[0];
		return s.trim();
	}

	static void tapRow(ListView l, int i) {
		// Adapter positions include the header, so the click goes to i + 1.
		l.performItemClick(row(l, i), i + 1, 0);
	}

	/** Pulls the list down to refresh it and waits for the new rows. */
	static void refresh(ListView l) throws Exception {
		// The header row starts the refresh when tapped.
		final View header = l.getAdapter().getView(0, null, l);
		header.performClick();
		// The header shows "Tap to refresh..." again only once the refresh has finished.
		waitFor("the refresh", () -> texts(header).equals(Arrays.asList("Tap to refresh...")));
	}

	/** The url of the web page that was opened. */
	String webPage() throws Exception {
		waitFor("a web page", () -> FFNFragActivity.fragment instanceof FFNWebview && FFNFragActivity.fragment.getView() != null);
		return lastLoadedUrl();
	}

	static String toast() {
		// This reads only the latest toast, so each check has to follow the tap that raised it.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tvChangesSaved)).getText().toString();
	}

	/** The stand-in's entries of k, as from>to. */
	String pairs(String k) throws Exception {
		String s = "";
		JSONArray a = storedArray(k);
		for (int i = 0; i < a.length(); i++)
			s += " " + a.getJSONObject(i).getString("from") + ">" + a.getJSONObject(i).getString("to");
		return s.trim();
	}

	@Test
	public void interestLists() throws Exception {
		JSONObject st = site.state();
		// The 28 added visitors plus those in the data make the 31 in the total. The first page
		// shows 24 rows. The default filter leaves out the inactive member, so paging stops at 30
		// rows.
		for (int i = 1; i <= 28; i++) { // older visitors, to fill more than a page
			st.getJSONArray("members").put(new JSONObject("{pwsid:'5" + i + "',handle:fan" + i + ",sites:[AdultFriendFinder]}"));
			// Padding the day to two digits makes fan1 the oldest visit, and so the last row.
			st.getJSONArray("views").put(new JSONObject().put("from", "5" + i).put("to", "1001").put("date", String.format("2014-05-%02d 12:00:00", i)));
		}
		enter("alice", "secret1", "1001");
		final ListView l = open(LNavItems.VIEWME);
		assertEquals("31 members viewed you", text(R.id.tvListTotal));
		assertEquals("erin | 1 | Over a year ago | Woman 26 \u2022 Round Rock, TX | Dancer", rows(l).get(0));
		assertEquals("bob | 2 | Over a year ago | Man 34 \u2022 Austin, TX | Guitar & tacos", rows(l).get(1));
		assertEquals(View.VISIBLE, row(l, 0).findViewById(R.id.ivListCrown).getVisibility());
		assertEquals(View.GONE, row(l, 1).findViewById(R.id.ivListCrown).getVisibility());
		assertEquals(24, rows(l).size());
		scrollToEnd(l);
		waitFor("the next page", () -> rows(l).size() == 30);
		assertTrue(rows(l).get(29).startsWith("fan1 | ")); // the oldest visitor: the list's end
		// All shows the inactive member too, greyed and not tappable
		act.findViewById(R.id.tvListFilter).performClick();
		assertEquals("All", text(R.id.tvListFilter));
		assertEquals("dave | Man 45 \u2022 Denver, CO | This member is no longer active", rows(l).get(30));
		// Adapter position 31 is row 30, the inactive member, because of the header.
		assertFalse(l.getAdapter().isEnabled(31));
		// a new visit shows on refresh
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The date is written in the site's zone. 5400000 ms is 90 minutes, which the row shows as
		// "An hour ago".
		f.setTimeZone(TimeZone.getTimeZone("GMT-0700")); // the site's time
		// The site answers requests on its own thread, so its state is changed under its lock.
		synchronized (site) {
			st.getJSONArray("views").put(new JSONObject("{from:'1003',to:'1001'}").put("date", f.format(new Date(System.currentTimeMillis() - 5400000))));
		}
		refresh(l);
		assertEquals("carolanddan | 3 | An hour ago | Couple 31/33 \u2022 Dallas, TX | Fun couple | 182 miles away", rows(l).get(0));
		// The new visit now fills row 0, so row 1 is the member who was first before.
		tapRow(l, 1);
		assertEquals(String.format(PAGE + "profile" + MEMBER, "1005", "erin"), webPage());

		assertEquals("bob", handles(open(LNavItems.MYHOTLIST)));
		assertEquals("My hotlist (1)", text(R.id.tvListTotal));
		open(LNavItems.FLIRTME);
		assertEquals("Nobody has flirted with you yet", text(R.id.tvListNoResultTitle));
		act.findViewById(R.id.btnNoResultButton).performClick();
		assertEquals(PAGE + "search?{}", webPage());
	}

	@Test
	public void friendRequestsAndFriends() throws Exception {
		enter("alice", "secret1", "1001");
		final ListView l = open(LNavItems.FRDREQUEST);
		assertEquals("Friend requests (3)", text(R.id.tvListTotal));
		assertEquals("gina carolanddan frank", handles(l));
		// The drawer's request counter is updated asynchronously, after the list has loaded.
		waitFor("3 requests counted", () -> Counters.FRDREQUEST == 3);
		assertEquals("gina | Woman 33 \u2022 Houston, TX | Painter | Requested on 2014-06-09 | Decline | Accept", rows(l).get(0));
		// sorted by distance, also after a refresh
		((Spinner) act.findViewById(R.id.spListSort)).setSelection(2, false);
		waitFor("the list by distance", () -> handles(l).equals("frank gina carolanddan"));
		refresh(l);
		assertEquals("frank | Man 38 \u2022 Waco, TX | Hiker | 95 miles away | Decline | Accept", rows(l).get(0));
		assertEquals(View.VISIBLE, row(l, 0).findViewById(R.id.ivListOnline).getVisibility());
		row(l, 1).findViewById(R.id.btnFrdDecline).performClick();
		waitFor("gina gone", () -> handles(l).equals("frank carolanddan"));
		row(l, 0).findViewById(R.id.btnFrdAccept).performClick();
		waitFor("frank gone", () -> handles(l).equals("carolanddan"));
		row(l, 0).findViewById(R.id.btnFrdAccept).performClick();
		waitFor("carolanddan gone", () -> handles(l).isEmpty());
		waitFor("no requests counted", () -> Counters.FRDREQUEST == 0);
		// The request left belongs to the inactive member, whom the list never shows. Declining
		// removes a request, and each accept turns one into a friend pair.
		assertEquals("1004>1001", pairs("requests"));
		assertEquals("1002>1001 1001>1005 1006>1001 1003>1001", pairs("friends"));
		refresh(l);
		// The remaining stored request still gives no row.
		assertEquals("", handles(l));
		// Accept all takes the inactive member's request too
		act.findViewById(R.id.btnFrdRequestAcceptAll).performClick();
		waitFor("the empty page", () -> act.findViewById(R.id.llNoResult).isShown());
		assertEquals("You have no friend requests.", text(R.id.tvListNoResultDesc));
		// Accept all leaves no stored request, including the one the list never showed.
		assertEquals("", pairs("requests"));

		// the accepted ones are friends now
		final ListView f = open(LNavItems.MYFRD);
		assertEquals("bob erin frank carolanddan", handles(f)); // dave isn't active
		act.findViewById(R.id.btnFrdEdit).performClick();
		assertEquals("Done", text(R.id.btnFrdEdit));
		row(f, 0).findViewById(R.id.btnMyFrdDelete).performClick();
		waitFor("bob gone", () -> handles(f).equals("erin frank carolanddan"));
		assertFalse(pairs("friends").contains("1002"));
		act.findViewById(R.id.btnFrdEdit).performClick();
		assertEquals("Edit", text(R.id.btnFrdEdit));
		assertEquals(View.GONE, row(f, 0).findViewById(R.id.btnMyFrdDelete).getVisibility());
		((Spinner) act.findViewById(R.id.spListSort)).setSelection(1, false);
		waitFor("the list by friends since", () -> handles(f).endsWith("erin"));
		assertEquals("erin | Woman 26 \u2022 Round Rock, TX | Dancer | Friends since 2014-06-01 | 0 | 0 | 1", rows(f).get(2));
	}

	/** Taps a row and waits for the member box with the member's passport. */
	static Dialog box(ListView l, int i) throws Exception {
		tapRow(l, i);
		final Dialog d = ShadowDialog.getLatestDialog();
		// The dialog shows at once, but the passport area appears only after the member's data
		// arrives.
		waitFor("the passport", () -> d.findViewById(R.id.llInfoPopMem).isShown());
		return d;
	}

	@Test
	public void memberBox() throws Exception {
		enter("alice", "secret1", "1001");
		Dialog d = box(open(LNavItems.MYFRD), 1);
		assertEquals(Arrays.asList("erin", "Woman 26 \u2022 Round Rock, TX", "Dancer", "Last visit: 2014-06-09", "0", "0", "1",
				"Flirt", "Friends", "Hotlist", "IM", "Attach", "Send"), texts(d.getWindow().getDecorView()));
		assertEquals(View.VISIBLE, d.findViewById(R.id.ivInfoPopCrown).getVisibility());
		TextView flirt = (TextView) d.findViewById(R.id.tvInfoPopFlirt), hot = (TextView) d.findViewById(R.id.tvInfoPopHotlist);
		flirt.performClick();
		assertEquals("Flirted", flirt.getText().toString());
		assertEquals("You flirted with erin", toast());
		// A second tap after "Flirted" must not send again: the stored flirts stay one pair, and
		// the wink.cgi count below is exactly 1.
		flirt.performClick();
		waitFor("the flirt", () -> pairs("flirts").equals("1001>1005"));
		hot.performClick();
		assertEquals("Hotlisted", hot.getText().toString());
		assertEquals("erin has been added to your hotlist", toast());
		// The hotlist already held one pair from the data, and the new entry is added after it.
		waitFor("the hotlist entry", () -> pairs("hotlists").equals("1001>1002 1001>1005"));
		hot.performClick();
		assertEquals("Hotlist", hot.getText().toString());
		waitFor("the hotlist entry gone", () -> pairs("hotlists").equals("1001>1002"));
		d.findViewById(R.id.tvInfoPopIM).performClick();
		assertEquals("This member is offline. Send a message instead.", toast());
		d.findViewById(R.id.btnInfoPopSend).performClick();
		assertEquals("Please write a message first.", toast());
		// a photo through the paperclip's picker goes with the message
		d.findViewById(R.id.ivInfoPopUPhoto).performClick();
		answerPicker(act, imageFile("beach.jpg", 8));
		assertEquals(2, ((ViewGroup) d.findViewById(R.id.llInfoPopAttachImg)).getChildCount());
		((EditText) d.findViewById(R.id.etInfoPopMessage)).setText("Hi erin");
		d.findViewById(R.id.btnInfoPopSend).performClick();
		assertEquals("Your message has been sent.", toast());
		waitFor("the message", () -> storedArray("messages").length() == 1);
		JSONObject msg = storedArray("messages").getJSONObject(0);
		assertEquals("1005 Hi erin beach.jpg", msg.getString("to") + " " + msg.getString("body") + " " + msg.getJSONArray("files").getJSONObject(0).getString("name"));
		d.findViewById(R.id.llInfoPopMeminfoArea).performClick();
		assertEquals(String.format(PAGE + "profile" + MEMBER, "1005", "erin"), webPage());
		// Splitting on "wink.cgi" gives one more piece than there are occurrences, because the
		// log's string form ends with "]".
		assertEquals(1, site.log().toString().split("wink.cgi").length - 1);

		// bob is online: IM opens the chat with him
		box(open(LNavItems.MYFRD), 0).findViewById(R.id.tvInfoPopIM).performClick();
		assertEquals(String.format(PAGE + "imc_chatbox" + MEMBER, "1002", "bob"), webPage());
		// erin sees the flirt
		FFNHttpClient.resetSession();
		enter("erin", "erinpw", "1005");
		assertEquals("alice", handles(open(LNavItems.FLIRTME)));
	}

	@Test
	public void notifications() throws Exception {
		// Starting at 10 keeps the day two digits without padding. These 20 are already read, so
		// only the data's own unread ones feed the bell.
		for (int i = 10; i < 30; i++) // older ones, to fill more than a page
			site.state().getJSONArray("notifications").put(new JSONObject().put("id", "8" + i).put("to", "1001").put("from", "1007")
					.put("type", "flirts_with_me").put("date", "2014-05-" + i + " 12:00:00").put("read", 1));
		enter("alice", "secret1", "1001");
		// The count badge is the second child of the bell's parent.
		final View badge = ((ViewGroup) act.findViewById(R.id.ivNavTopNoti).getParent()).getChildAt(1);
		waitFor("the bell's count", () -> badge.getVisibility() == View.VISIBLE);
		assertEquals("3", ((TextView) badge).getText().toString());
		act.findViewById(R.id.ivNavTopNoti).performClick();
		final ListView l = list();
		assertEquals("Notifications", text(R.id.tvFragTitle));
		assertEquals("erin | 1 | Over a year ago | Woman 26 \u2022 Round Rock, TX | just became your #1 fan", rows(l).get(0));
		assertEquals("bob | 2 | Over a year ago | Man 34 \u2022 Austin, TX | +2 other members also viewed your profile", rows(l).get(1));
		assertEquals("carolanddan | Over a year ago | Couple 31/33 \u2022 Dallas, TX | sent you a friend request", rows(l).get(2));
		// The first page holds 20 rows, and the next page brings the total to 23.
		assertEquals(20, rows(l).size());
		scrollToEnd(l);
		waitFor("the next page", () -> rows(l).size() == 23);
		assertEquals("gina | Over a year ago | Woman 33 \u2022 Houston, TX | flirted with you", rows(l).get(22));
		// Opening the list marks every notification read, which shows up as no "read":0 left in
		// the stored array.
		waitFor("all read", () -> !storedArray("notifications").toString().contains("\"read\":0"));
		// Row 1 is the grouped view notification, and tapping it opens the "Who viewed me" list.
		tapRow(l, 1);
		list();
		assertEquals("Who viewed me", text(R.id.tvFragTitle));
		waitFor("the bell without a count", () -> badge.getVisibility() == View.GONE);
		for (String req : site.log()) // lists come over https
			assertFalse(req, req.matches("GET http://\\w+\\.com/((interested|friends|notif_history\\.js)\\?|passport\\?action=list).*"));

		// a refresh whose follow-up member request fails (the network drops): the next refresh shows the list again
		act.findViewById(R.id.ivNavTopNoti).performClick();
		final ListView n = list();
		// Tapping the header row starts a refresh.
		n.getAdapter().getView(0, null, n).performClick();
		// The site field is replaced below, so the running site is kept here to stop it.
		final Site down = site;
		AsyncTask.SERIAL_EXECUTOR.execute(down::stop); // after the list's answer, before the member request
		waitFor("the network error", () -> act.findViewById(R.id.llNativeNetworkError).isShown());
		// The restarted site loads the data file again, with its original state.
		site = Site.start(data());
		refresh(n);
		assertEquals("erin | 1 | Over a year ago | Woman 26 \u2022 Round Rock, TX | just became your #1 fan", rows(n).get(0));
	}
}
