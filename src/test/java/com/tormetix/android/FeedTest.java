package com.tormetix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.media.MediaImageView;
import com.tormetix.android.media.MediaVideoPlayer;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.LNavItems;
import com.tormetix.android.pages.memactivity.MemActivityCommentLikeWindow;
import com.tormetix.android.pages.memactivity.MemActivityFragment;
import com.tormetix.android.pages.webview.FFNWebview;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The member activity feed, its comments and likes window and the image and video viewers (issue 8). */
public class FeedTest extends AppTest {

	/**
	 * The page that both the settings icon and an empty tab's text open.
	 */
	static final String SETTINGS = "http://portal.example/go/page/vice_cover.html?site=ffadult#activity_feed_settings?{}";

	FFNFragActivity act;

	@Override
	protected String data() {
		return "src/test/resources/feed.json";
	}

	/** A start with a saved login on AdultFriendFinder, then Member Activity picked in the member area's drawer. */
	void openFeed(String handle, String pw, String pwsid) throws Exception {
		final AffPreferences aff = savedLogin("AdultFriendFinder", handle, pw, pwsid);
		act = launch();
		// country is stored after the other required passport fields but before the photo
		// download, so this waits for the passport only.
		waitFor("the own profile", () -> aff.getCountry("AdultFriendFinder") != null);
		ExpandableListView nav = (ExpandableListView) act.findViewById(R.id.elvLSidenav);
		int pos = 0;
		while (nav.getExpandableListAdapter().getGroup(pos) != LNavItems.MEMACTIVITY) pos++;
		nav.performItemClick(nav.getAdapter().getView(pos, null, nav), pos, pos);
		// All three adapters must exist, so later tab switches find their lists filled.
		waitFor("the feed", () -> MemActivityFragment.adapterGlobal != null && MemActivityFragment.adapterLocal != null
				&& MemActivityFragment.adapterHot != null);
	}

	ListView list(int id) {
		return (ListView) act.findViewById(id);
	}

	/** The position of the first row showing the text. */
	static int find(ListView l, String text) {
		// Only enabled rows count. A miss lists every row to show what was there.
		for (int i = 0; i < l.getCount(); i++)
			if (l.getAdapter().isEnabled(i) && texts(l.getAdapter().getView(i, null, l)).contains(text)) return i;
		throw new AssertionError("no row " + text + " in " + rows(l));
	}

	/** The first row showing the text, as the list draws it. */
	static View row(ListView l, String text) {
		return l.getAdapter().getView(find(l, text), null, l);
	}

	static void assertPage(final String url) throws Exception {
		// lastLoadedUrl itself waits for a web view. The whole URL must match.
		waitFor(url, () -> FFNWebview.webview != null && url.equals(lastLoadedUrl()));
	}

	/** The stand-in's stored media item, as JSON text. */
	String media(String id) throws Exception {
		JSONArray all = storedArray("media");
		for (int i = 0; i < all.length(); i++)
			if (all.getJSONObject(i).getString("id").equals(id)) return all.getJSONObject(i).toString();
		throw new AssertionError(id);
	}

	@Test
	public void tabsShowEveryActivityTypeRefreshAndLoadMore() throws Exception {
		openFeed("alice", "secret1", "1001");
		final ListView global = list(R.id.pllMemActGlobal);
		assertEquals("Global", ((TextView) act.findViewById(R.id.tvMemActivityCurrentTab)).getText().toString());
		List<String> first = rows(global);
		// The first page holds 20 rows.
		assertEquals(20, first.size());
		assertTrue(first.contains("erin | Woman 26 • Round Rock, TX, US | Updated status - Dancing all weekend! | 1 like\t\t1 comment\t\t3 views | Liked | Comment"));
		assertTrue(first.contains("bob | Man 34 • Austin, TX, US | Received a like on this video - Open mic night | 1 like\t\t1 comment\t\t5 views | Liked | Comment | Unfavorite"));
		View photo = row(global, "Uploaded a photo - Mountains");
		// With no likes or comments the counts are blank, and only the tabs before the views count
		// remain.
		assertEquals("dave | Man 45 • Denver, CO, US | Uploaded a photo - Mountains | \t\t\t\t20 views | Like | Comment | Favorite", String.join(" | ", texts(photo)));
		final ImageView thumb = (ImageView) photo.findViewById(R.id.ivListMedia);
		// The tag is the URL the thumbnail is loaded from. The drawable shows that the load
		// finished.
		assertEquals("http://AdultFriendFinder.com/photos/9006.main.jpg", thumb.getTag());
		waitFor("the thumbnail", () -> thumb.getDrawable() != null);
		assertEquals(View.VISIBLE, row(global, "This video is trending now - Open mic night").findViewById(R.id.ivMemActPlay).getVisibility());

		// load more, to the oldest row
		scrollToEnd(global);
		// 42 and 48 are the list's whole count, headers and footers included. rows() leaves those
		// out.
		waitFor("20 more rows", () -> global.getCount() == 42);
		scrollToEnd(global);
		waitFor("the last rows", () -> global.getCount() == 48);
		// A third scroll fetches nothing, so the count stays 48.
		scrollToEnd(global); // nothing more
		assertEquals(48, global.getCount());
		List<String> taglines = new ArrayList<String>();
		// Field 2 of a row is the tagline. split takes a regex, so the pipe is escaped.
		for (String r : rows(global)) taglines.add(r.split(" \\| ")[2]);
		for (String t : new String[] { "Has logged in", "Upgraded to Gold Member", "Became friends with erin",
				"Updated status - Dancing all weekend!", "Received a like on her status - Dancing all weekend!",
				"Received a comment on her status - Dancing all weekend!", "This status is trending now - Dancing all weekend!",
				"Uploaded a photo - Lake Travis", "Received a like on this photo - Lake Travis",
				"Received a comment on this photo - Lake Travis", "This photo is trending now - Lake Travis",
				"Uploaded a video - Open mic night", "Received a comment on this video - Open mic night",
				"This video is trending now - Open mic night", "Uploaded a photo to their album Road trip",
				"Received a like on this album photo - Road trip", "Received a comment on this album photo - Road trip",
				"This album is trending now - Road trip" })
			assertTrue(t, taglines.contains(t));
		assertTrue(rows(global).contains("alice | Woman 29 • Austin, TX, US | Became friends with erin")); // the shown member's own line

		// refresh brings what happened since, and the list loads more again
		synchronized (site) {
			site.state().getJSONArray("activities").put(new JSONObject().put("type", "login").put("from", "1003").put("date", "2014-06-11 09:00:00"));
			site.state().getJSONArray("media").put(new JSONObject() // removed since: the site sends its counts alone
					.put("id", "9100").put("owner", "1003").put("type", "photo").put("title", "Gone").put("date", "2014-06-11 08:00:00").put("removed", true));
		}
		// Adapter position 0 is the refresh header, not a row.
		global.getAdapter().getView(0, null, global).performClick();
		waitFor("the new row", () -> rows(global).get(0).startsWith("carolanddan | Couple 31/33 • Dallas, TX, US | Has logged in"));
		assertTrue(rows(global).get(1).startsWith("carolanddan | Couple 31/33 • Dallas, TX, US | Uploaded a photo - Gone"));
		// After a refresh the list is back to a single page, so loading more again ends at 42.
		assertEquals(22, global.getCount());
		scrollToEnd(global);
		waitFor("20 more rows", () -> global.getCount() == 42);

		// nearby: Texas; friends' hot: bob and erin
		act.findViewById(R.id.ivMemActivityNearTab).performClick();
		assertEquals("Nearby", ((TextView) act.findViewById(R.id.tvMemActivityCurrentTab)).getText().toString());
		List<String> nearby = rows(list(R.id.pllMemActLocal));
		assertEquals(20, nearby.size());
		// Every nearby row is a Texas member.
		for (String r : nearby) assertTrue(r, r.contains(", TX, US | "));
		act.findViewById(R.id.ivMemActivityHotTab).performClick();
		List<String> hot = rows(list(R.id.pllMemActHot));
		// Hot shows only bob and erin, plus alice's own line about befriending erin.
		for (String r : hot) assertTrue(r, r.matches("(bob|erin) .*|alice \\| .* \\| Became friends with erin"));
		assertTrue(hot.contains("erin | Woman 26 • Round Rock, TX, US | Upgraded to Gold Member"));

		act.findViewById(R.id.ivMemActSettings).performClick();
		assertPage(SETTINGS);
	}

	@Test
	public void emptyTabsShowTheNoResultTextThatOpensSettings() throws Exception {
		// zed has no activity in the data the test starts with, so the Hot tab shows the text in
		// place of its list.
		openFeed("zed", "zedpw", "1009");
		act.findViewById(R.id.ivMemActivityHotTab).performClick();
		TextView none = (TextView) act.findViewById(R.id.tvMemActNoResult);
		assertEquals(View.VISIBLE, none.getVisibility());
		assertEquals(View.GONE, list(R.id.pllMemActHot).getVisibility());
		act.findViewById(R.id.ivMemActivityNearTab).performClick();
		// The same text stays when switching to Nearby.
		assertEquals("No activity to show yet. Change your activity preferences", none.getText().toString());
		none.performClick();
		assertPage(SETTINGS);
	}

	@Test
	public void likeAndFavoriteReachTheSite() throws Exception {
		openFeed("alice", "secret1", "1001");
		final ListView global = list(R.id.pllMemActGlobal);
		View photo = row(global, "Uploaded a photo - Mountains");
		TextView like = (TextView) photo.findViewById(R.id.tvMemActLike), fav = (TextView) photo.findViewById(R.id.tvMemActFav);
		like.performClick();
		assertEquals("Liked", like.getText().toString());
		// 1001 is alice's pwsid, so the like is stored as hers.
		waitFor("the like stored", () -> media("9006").contains("\"likes\":[{\"from\":\"1001\""));
		fav.performClick();
		assertEquals("Unfavorite", fav.getText().toString());
		waitFor("the favorite stored", () -> media("9006").contains("\"favorites\":[\"1001\"]"));
		fav.performClick();
		assertEquals("Favorite", fav.getText().toString());
		waitFor("the favorite removed", () -> media("9006").contains("\"favorites\":[]"));
		// Favoriting again checks that the toggle still works after a removal.
		fav.performClick();
		waitFor("the favorite stored again", () -> media("9006").contains("\"favorites\":[\"1001\"]"));
		// Video 9002 starts favorited by alice, so the first tap removes it.
		TextView videoFav = (TextView) row(global, "This video is trending now - Open mic night").findViewById(R.id.tvMemActFav);
		videoFav.performClick();
		assertEquals("Favorite", videoFav.getText().toString());
		waitFor("the video favorite removed", () -> media("9002").contains("\"favorites\":[]"));
		videoFav.performClick();
		assertEquals("Unfavorite", videoFav.getText().toString());
		waitFor("the video favorite stored", () -> media("9002").contains("\"favorites\":[\"1001\"]"));

		// The like count is read back only after a refresh from the site.
		global.getAdapter().getView(0, null, global).performClick();
		waitFor("the like counted", () -> rows(global).contains("dave | Man 45 • Denver, CO, US | Uploaded a photo - Mountains | 1 like\t\t\t\t20 views | Liked | Comment | Unfavorite"));
	}

	@Test
	public void photosVideosAndMembersOpenTheirPages() throws Exception {
		openFeed("alice", "secret1", "1001");
		ListView global = list(R.id.pllMemActGlobal), hot = list(R.id.pllMemActHot);
		row(global, "Uploaded a photo - Mountains").findViewById(R.id.ivListMedia).performClick();
		MediaImageView viewer = next(act);
		assertEquals("http://AdultFriendFinder.com/photos/9006.main.jpg", viewer.getIntent().getStringExtra("url"));
		final ImageView image = (ImageView) viewer.findViewById(R.id.ivMediaImageView);
		waitFor("the image", () -> image.getDrawable() != null);

		row(global, "This video is trending now - Open mic night").findViewById(R.id.ivListMedia).performClick();
		MediaVideoPlayer player = next(act);
		assertEquals("http://AdultFriendFinder.com/videos/9002.mp4", shadowOf((VideoView) player.findViewById(R.id.videoView1)).getVideoURIString());

		// A handle opens the profile page with that member's pwsid and handle.
		row(global, "Has logged in").findViewById(R.id.tvListHandle).performClick();
		assertPage("http://AdultFriendFinder.com/go/page/vice_cover.html?#profile?{\"pwsid\":\"1002\",\"handle\":\"bob\"}");
		row(hot, "Became friends with erin").findViewById(R.id.tvListHandle).performClick(); // the member it shows
		assertPage("http://AdultFriendFinder.com/go/page/vice_cover.html?#profile?{\"pwsid\":\"1001\",\"handle\":\"alice\"}");
	}

	@Test
	public void commentsAndLikesWindow() throws Exception {
		openFeed("alice", "secret1", "1001");
		ListView global = list(R.id.pllMemActGlobal);
		row(global, "This photo is trending now - Lake Travis").findViewById(R.id.tvMemActComment).performClick();
		MemActivityCommentLikeWindow w = next(act);
		final ListView comments = (ListView) w.findViewById(R.id.lvMemActCommentLikeWindowCmntList);
		// The 11 rows are "View more" plus the newest ten, Comment 2 to 11. After loading the
		// rest, Comment 1 replaces "View more", so there are 11 rows again.
		waitFor("the comments", () -> comments.getCount() == 11);
		assertEquals("View more", rows(comments).get(0));
		assertTrue(rows(comments).get(1).matches("erin \\| \\d+ days ago \\| Woman • Round Rock \\| Comment 2"));
		assertTrue(rows(comments).get(10).endsWith("| Comment 11"));
		row(comments, "View more").findViewById(R.id.tvMemActCommentLikeViewMore).performClick();
		waitFor("the oldest comment", () -> rows(comments).get(0).endsWith("| Comment 1"));
		assertEquals(11, rows(comments).size());

		w.findViewById(R.id.tvMemActCommentboxNavLikesTab).performClick();
		final ListView likes = (ListView) w.findViewById(R.id.lvMemActCommentLikeWindowLikeList);
		assertEquals(View.VISIBLE, likes.getVisibility());
		// The first page holds 15 likes, and scrolling loads the 16th.
		waitFor("the likes", () -> rows(likes).size() == 15);
		assertEquals("bob | Man • Austin", rows(likes).get(0));
		scrollToEnd(likes);
		waitFor("more likes", () -> rows(likes).size() == 16);
		assertEquals("fan1 | Man • Reno", rows(likes).get(15));
		int fan = find(likes, "fan1");
		likes.performItemClick(likes.getAdapter().getView(fan, null, likes), fan, fan);
		assertPage("http://AdultFriendFinder.com/go/page/vice_cover.html?#profile?{\"pwsid\":\"1101\",\"handle\":\"fan1\"}");
		// Opening a liker's profile also closes the window.
		assertTrue(w.isFinishing());
		for (String req : site.log()) // the feed and its comments come over https
			assertFalse(req, req.matches("GET http://\\w+\\.com/(notification_2\\.js\\?.*offset=|notif_history\\.js\\?.*friend=1|socialContent\\?).*"));
	}

	@Test
	public void commentsOnPhotoVideoAndStatusAreStored() throws Exception {
		openFeed("alice", "secret1", "1001");
		ListView global = list(R.id.pllMemActGlobal);
		String[][] items = { { "This photo is trending now - Lake Travis", "9001" }, { "This video is trending now - Open mic night", "9002" },
				{ "Updated status - Dancing all weekend!", "9003" } };
		for (final String[] item : items) {
			// The ampersand and comma must reach the site unchanged.
			final String says = "Nice one & more, " + item[1];
			row(global, item[0]).findViewById(R.id.tvMemActComment).performClick();
			MemActivityCommentLikeWindow w = next(act);
			final ListView comments = (ListView) w.findViewById(R.id.lvMemActCommentLikeWindowCmntList);
			waitFor("the comments", () -> comments.getCount() > 0);
			((TextView) w.findViewById(R.id.etMemActCommentLikeMsg)).setText(says);
			w.findViewById(R.id.btnMemActCommentLikePost).performClick();
			// The posted comment appears at once, at the bottom and in the window's own format.
			assertEquals("alice | Just now | Woman 29 • Austin, US | " + says, rows(comments).get(rows(comments).size() - 1));
			waitFor("the comment stored", () -> media(item[1]).contains("{\"from\":\"1001\",\"comment\":\"" + says + "\""));
			w.findViewById(R.id.ivMemActCommentLikeBoxClose).performClick();

			// The window is reopened by tapping the row itself, and the reloaded comment shows in
			// the site's format.
			row(global, item[0]).performClick();
			w = next(act);
			final ListView again = (ListView) w.findViewById(R.id.lvMemActCommentLikeWindowCmntList);
			waitFor("the comment again", () -> rows(again).contains("alice | just now | Woman • Austin | " + says));
		}
	}
}
