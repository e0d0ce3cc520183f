package com.tormetix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.pages.Counters;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.LNavActions;
import com.tormetix.android.pages.LNavItems;
import com.tormetix.android.pages.cover.Mainpage;
import com.tormetix.android.pages.interestlists.InterestListFragment;
import com.tormetix.android.pages.memactivity.MemActivityFragment;
import com.tormetix.android.pages.webview.FFNWebview;
import com.tormetix.android.sites.Domain;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Issue 5: the member area (FFNFragActivity) against the stand-in site. */
public class MemberAreaTest extends AppTest {

	@Override
	protected String data() {
		return "src/test/resources/member.json";
	}

	static FFNFragActivity alice() throws Exception {
		return memberArea(Domain.AFF, "alice", "secret1", "1001", 2);
	}

	static String fill(String url) {
		// Fills the placeholders of LNavItems' url templates with the member that alice() logs in.
		return url.replace("__DOMAIN__", "AdultFriendFinder").replace("__HANDLE__", "alice").replace("__PWSID__", "1001")
				.replace("__SITE__", "ffadult");
	}

	static Fragment shown(FFNFragActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.fragment_place);
	}

	static ExpandableListView nav(FFNFragActivity a) {
		return (ExpandableListView) a.findViewById(R.id.elvLSidenav);
	}

	/** The drawer's row at a flat position, as the list shows it (the last one is the content filter footer). */
	static View row(FFNFragActivity a, int flat) {
		ListAdapter rows = nav(a).getAdapter();
		// A negative flat value counts from the end, so -1 is the content filter footer.
		return rows.getView(flat < 0 ? rows.getCount() + flat : flat, null, nav(a));
	}

	/** The badge drawn over a top icon. */
	static TextView badge(FFNFragActivity a, int icon) {
		// The badge is the second child of the icon's parent.
		return (TextView) ((ViewGroup) a.findViewById(icon).getParent()).getChildAt(1);
	}

	@Test
	public void homePageOpensWithTheSessionCookies() throws Exception {
		alice();
		assertEquals("http://AdultFriendFinder.com/", lastLoadedUrl());
		String cookies = CookieManager.getInstance().getCookie("http://AdultFriendFinder.com");
		assertTrue(cookies, cookies.contains("m=1001") && cookies.contains("ffadult1001="));
	}

	@Test
	public void drawerItemsOpenTheirPagesAndBackReturns() throws Exception {
		FFNFragActivity a = alice();
		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(a.findViewById(R.id.llLNavbar)));
		View header = row(a, 0);
		assertEquals("alice", texts(header).get(0));
		assertNotNull(((ImageView) header.findViewById(R.id.ivLNavHandle)).getDrawable());
		assertEquals(View.VISIBLE, header.findViewById(R.id.llLNavPhotoEdit).getVisibility());
		List<String> labels = new ArrayList<String>();
		ExpandableListView nav = nav(a);
		for (int g = 0; g < nav.getExpandableListAdapter().getGroupCount(); g++) {
			// The group's flat position is read again each time, because expanding the groups
			// before it moves it.
			labels.addAll(texts(row(a, nav.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)))));
			click(a, nav.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
			for (int c = 0; c < nav.getExpandableListAdapter().getChildrenCount(g); c++)
				click(a, nav.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
		}
		assertTrue(labels.contains("Instant messenger") && !labels.contains("Model chat"));
		// the header's icons
		header.findViewById(R.id.ivLNavEditPro).performClick();
		waitFor("the page", () -> true);
		assertEquals(fill(LNavItems.EDITPRO[2]), lastLoadedUrl());
		header.findViewById(R.id.ivLNavUPhoto).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().dismiss();
		// Back: Help, then Billing
		a.onBackPressed();
		waitFor("the page", () -> true);
		assertEquals(fill(LNavItems.HELP[2]), lastLoadedUrl());
		a.onBackPressed();
		waitFor("the page", () -> true);
		assertEquals(fill(LNavItems.BILLING[2]), lastLoadedUrl());
	}

	/** Taps a drawer row and checks that its page opened. */
	static void click(FFNFragActivity a, int flat) throws Exception {
		ExpandableListView nav = nav(a);
		// Each drawer item is an array holding a name, an action and a url template, in that
		// order.
		String[] page = (String[]) nav.getItemAtPosition(flat);
		Fragment before = shown(a);
		nav.performItemClick(row(a, flat), flat, nav.getItemIdAtPosition(flat));
		waitFor("the page", () -> true);
		if (page[1].equals(LNavActions.WEBVIEW)) {
			assertTrue(shown(a) instanceof FFNWebview);
			assertEquals(fill(page[2]), lastLoadedUrl());
		} else if (page[1].equals(LNavActions.NATIVEVIEW)) {
			// This is an identity check, so only the LNavItems.MEMACTIVITY array itself maps to
			// MemActivityFragment.
			Class<?> cls = page == LNavItems.MEMACTIVITY ? MemActivityFragment.class : InterestListFragment.class;
			assertTrue(page[0], cls.isInstance(shown(a)));
			assertEquals(page[0], shown(a).getArguments().getStringArray("page")[0]);
		} else if (page[1].equals(LNavActions.DONOTHING)) {
			// DONOTHING must keep the same fragment instance.
			assertTrue(shown(a) == before);
		} else {
			// Any other action opens a dialog, which is closed so the next tap starts clean.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().dismiss();
		}
	}

	@Test
	public void topIconsOpenMessagesNotificationsAndMessenger() throws Exception {
		FFNFragActivity a = alice();
		a.findViewById(R.id.ivNavTopEmail).performClick();
		waitFor("the page", () -> true);
		assertEquals(fill(LNavItems.MSGCENTER[2]), lastLoadedUrl());
		a.findViewById(R.id.ivNavTopNoti).performClick();
		waitFor("the page", () -> true);
		assertEquals("NOTIFICATION", shown(a).getArguments().getStringArray("page")[0]);
		a.findViewById(R.id.ivNavTopIM).performClick();
		waitFor("the page", () -> true);
		assertEquals(fill(LNavItems.TOPIM[2]), lastLoadedUrl());
	}

	@Test
	public void countersFollowTheSiteAndLogoutResetsThem() throws Exception {
		final FFNFragActivity a = alice();
		final TextView mail = badge(a, R.id.ivNavTopEmail), noti = badge(a, R.id.ivNavTopNoti);
		final ExpandableListView nav = nav(a);
		nav.expandGroup(3);
		// Child 3 of group 3 is the friend-request row.
		final int requests = nav.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 3));
		waitFor("the counters", () -> mail.getVisibility() == View.VISIBLE && "1".equals(mail.getText().toString())
				&& "2".equals(noti.getText().toString()) && texts(row(a, requests)).contains("1"));
		synchronized (site) {
			site.state().getJSONArray("messages").put(new JSONObject().put("id", "802").put("from", "1003").put("to", "1001").put("read", 0));
			site.state().getJSONArray("notifications").put(new JSONObject().put("id", "704").put("from", "1002").put("to", "1001")
					.put("type", "view").put("date", "2014-06-10 10:00:00").put("read", 0));
			site.state().getJSONArray("requests").put(new JSONObject().put("iid", "502").put("from", "1002").put("to", "1001"));
		}
		// bob logs in on another phone: the counts stay alice's
		new URL("https://secure.AdultFriendFinder.com/p/login.cgi?handle=bob&password=secret2&do_json=1").openStream().close();
		// the next page the web view finishes brings the new counts
		shadowOf(FFNWebview.webview).getWebViewClient().onPageFinished(FFNWebview.webview, lastLoadedUrl());
		waitFor("the new counts", () -> "2".equals(mail.getText().toString()) && "3".equals(noti.getText().toString())
				&& texts(row(a, requests)).contains("2"));
		// the list draws the next row in the friend-request row's view: the count stays on its own row
		View reused = row(a, requests);
		// Passing the request row's view as convertView makes the adapter draw the next row into
		// it, as a scrolling list would.
		nav.getAdapter().getView(requests + 1, reused, nav);
		a.onDrawerOpened(nav);
		// The reused view must no longer show the counter once it holds the next row.
		assertEquals(View.INVISIBLE, reused.findViewById(R.id.tvFrdRequestCounter).getVisibility());
		shadowOf(a).clickMenuItem(R.id.menu_logout);
		// Logout sets all three counters back to zero.
		assertEquals(0, Counters.getEMAIL() + Counters.getNOTI() + Counters.getFRDREQUEST());
		assertFalse(texts(row(a, requests)).contains("2"));
	}

	@Test
	public void contentFilterIsSentKeptAndReloadsThePage() throws Exception {
		final FFNFragActivity a = alice();
		View footer = row(a, -1);
		final TextView some = (TextView) footer.findViewById(R.id.tvFilterSome);
		waitFor("the member's setting", () -> some.getCurrentTextColor() == Color.WHITE);
		int[] ids = { R.id.tvFilterNo, R.id.tvFilterEverything, R.id.tvFilterSome };
		// Stored no_erotic value for each button: No gives 1, Everything -1 and Some 0.
		final int[] levels = { 1, -1, 0 };
		final String[] pages = { LNavItems.SEARCH[2], LNavItems.HOTVIDEO[2], LNavItems.POINTS[2] };
		for (int i = 0; i < 3; i++) {
			final String page = fill(pages[i]);
			// The filter reloads the page the web view last started, so a different one is started
			// before each tap.
			shadowOf(FFNWebview.webview).getWebViewClient().onPageStarted(FFNWebview.webview, page, null);
			footer.findViewById(ids[i]).performClick();
			for (int id : ids)
				assertEquals(id == ids[i], ((TextView) footer.findViewById(id)).getCurrentTextColor() == Color.WHITE);
			final int level = levels[i];
			waitFor("the setting and the reload", () -> page.equals(lastLoadedUrl())
					&& storedArray("members").getJSONObject(0).getInt("no_erotic") == level);
		}
		// The Everything choice is sent as a plain GET with NO_EROTIC=-1.
		assertTrue(site.log().contains("GET http://adultfriendfinder.com/p/main.cgi?NO_EROTIC=-1"));
	}

	@Test
	public void listImagesGetTheFilterOverlayByTheirRating() throws Exception {
		final FFNFragActivity a = alice();
		View footer = row(a, -1);
		ExpandableListView nav = nav(a);
		nav.expandGroup(3);
		int viewedMe = nav.getFlatListPosition(ExpandableListView.getPackedPositionForChild(3, 0));
		// bob is rated 30, carol 40: No covers both, Some only carol, Everything none
		int[] ids = { R.id.tvFilterNo, R.id.tvFilterSome, R.id.tvFilterEverything };
		// overlay[choice][row]: rows 0 and 1 are the members rated 30 and 40.
		boolean[][] overlay = { { true, true }, { false, true }, { false, false } };
		for (int i = 0; i < 3; i++) {
			footer.findViewById(ids[i]).performClick();
			waitFor("the filter", () -> true);
			nav.performItemClick(row(a, viewedMe), viewedMe, 0);
			waitFor("the list", () -> true);
			final ListFragment list = (ListFragment) shown(a);
			waitFor("the list", () -> list.getListAdapter() != null && list.getListAdapter().getCount() == 2);
			for (int r = 0; r < 2; r++) {
				final ImageView photo = (ImageView) list.getListAdapter().getView(r, null, list.getListView())
						.findViewById(R.id.ivListProfilePhoto);
				waitFor("the photo", () -> photo.getDrawable() != null);
				// The filter overlay appears as a LayerDrawable over the photo.
				assertEquals("choice " + i + " row " + r, overlay[i][r], photo.getDrawable() instanceof LayerDrawable);
			}
		}
	}

	@Test
	public void optionsMenuUploadsAllSitesAndLogout() throws Exception {
		FFNFragActivity a = alice();
		Menu menu = optionsMenu(a);
		assertTrue(menu.findItem(R.id.menu_photoUpload).isVisible() && menu.findItem(R.id.menu_videoUpload).isVisible()
				&& menu.findItem(R.id.menu_logout).isVisible());
		shadowOf(a).clickMenuItem(R.id.menu_allSites);
		assertTrue(a.isFinishing() && next(a) instanceof Mainpage);
		// Without the reset, isFinishing would still be true from All sites, and the logout check
		// below would prove nothing.
		shadowOf(a).resetIsFinishing(); // Log out finishes it too
		shadowOf(a).clickMenuItem(R.id.menu_logout);
		AffPreferences prefs = AffPreferences.getInstance(a);
		// Logout keeps the handle in slot 0 but clears slots 1 and 3.
		assertEquals("alice", prefs.getCredential(Domain.AFF, 0));
		assertNull(prefs.getCredential(Domain.AFF, 1));
		assertNull(prefs.getCredential(Domain.AFF, 3));
		assertNull(CookieManager.getInstance().getCookie("http://AdultFriendFinder.com"));
		assertTrue(shadowOf(FFNWebview.webview).wasClearHistoryCalled());
		assertTrue(a.isFinishing());
		Mainpage list = next(a);
		// another site's saved login: its home page opens with the session the member area logs in with
		savedLogin(Domain.CAMS, "max", "secret5", "3002");
		tapSite(list, Domain.CAMS);
		next(list);
		assertEquals("http://CAMS.com/", lastLoadedUrl());
		assertTrue(CookieManager.getInstance().getCookie("http://CAMS.com").contains("m=3002"));
	}

	@Test
	public void aSiteWithoutNativeNavOrUploadsAndAManSeeTheirOwnDrawerAndMenu() throws Exception {
		FFNFragActivity a = memberArea(Domain.CAMS, "max", "secret5", "3002", 1);
		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		// A site without native navigation locks the drawer closed.
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(a.findViewById(R.id.llLNavbar)));
		List<String> labels = new ArrayList<String>();
		for (int g = 0; g < nav(a).getExpandableListAdapter().getGroupCount(); g++)
			labels.addAll(texts(row(a, g)));
		assertTrue(labels.contains("Model chat"));
		Menu menu = optionsMenu(a);
		assertFalse(menu.findItem(R.id.menu_photoUpload).isVisible() || menu.findItem(R.id.menu_videoUpload).isVisible());
		assertTrue(menu.findItem(R.id.menu_logout).isVisible());
	}
}
