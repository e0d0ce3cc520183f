package com.tormetix.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.mediasharing.MediaSharing;
import com.tormetix.android.sites.Domain;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** Photo and video upload from the member area, and sharing from other apps, against the stand-in site. */
public class UploadTest extends AppTest {

	@Override
	protected String data() {
		return "src/test/resources/upload.json";
	}

	/** Alice's saved login on AdultFriendFinder, as LoginWindow and HttpRequestGet store it, and the start of the app. */
	static FFNFragActivity enter() throws Exception {
		savedLogin(Domain.AFF, "alice", "secret1", "1001");
		return launch();
	}

	/** A file of the app's cache with these bytes. */
	static File file(String name, byte[] bytes) throws Exception {
		// Creates or overwrites the file, so a name reused in a test gets the new bytes.
		return Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).toPath(), bytes).toFile();
	}

	/** Answers the picker the app started with the file and returns the dialog that follows. */
	static Dialog pick(Activity a, File f) {
		// The app must ask for content with GET_CONTENT. The dialog afterwards is the one the
		// picked file opened.
		assertEquals(Intent.ACTION_GET_CONTENT, answerPicker(a, f).getAction());
		return ShadowDialog.getLatestDialog();
	}

	/** Lets the main looper's clock run on (the upload starts after two delays of 1 s). */
	static void later(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		// Idles after the click so what it posted, such as the next dialog, exists before the test
		// looks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The upload of the site's state with that title. */
	JSONObject stored(String title) throws Exception {
		JSONArray a = storedArray("media");
		for (int i = 0; i < a.length(); i++)
			if (a.getJSONObject(i).optString("title").equals(title))
				return a.getJSONObject(i);
		// null when no stored upload has that title.
		return null;
	}

	/** Another app shares the file (ACTION_SEND): the app's site choice for uploads. */
	static MediaSharing share(File f, String type) throws Exception {
		Intent send = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
		return next(Robolectric.buildActivity(HandleSharing.class, send).setup().get());
	}

	/** Picks the site in the share screen's site list. */
	static void choose(MediaSharing ms, String name) {
		Spinner sp = (Spinner) ms.findViewById(R.id.spMediaSharingSites);
		// Matches by the shown name. No match leaves the selection as it was, and with duplicates
		// the last match wins.
		for (int i = 0; i < sp.getCount(); i++)
			if (sp.getItemAtPosition(i).equals(name))
				sp.setSelection(i);
		// Runs what the selection posted before the test checks the login form.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The upload's status-bar notification: title and text. */
	static String status() {
		Notification n = notification(Config.MEDIANOTI_ID);
		// null until the upload has posted its notification.
		return n == null ? null : n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	/** Options menu: choice, picker, the dialog with name and thumbnail, Upload with progress; the menu waits meanwhile. */
	@Test
	public void uploadFromMenu() throws Exception {
		final FFNFragActivity a = enter();
		MenuItem photo = optionsMenu(a).findItem(R.id.menu_photoUpload);
		assertTrue(photo.isVisible());
		a.onOptionsItemSelected(photo);
		Dialog choice = ShadowDialog.getLatestDialog();
		assertEquals(Arrays.asList("Choose an action", "Take a photo", "Choose a file"), texts(choice.getWindow().getDecorView()));
		click(choice, R.id.tvMediaActionStorage);

		// The file name without its extension is offered as the title ("lake").
		Dialog up = pick(a, imageFile("lake.png", 300));
		assertTrue(texts(up.getWindow().getDecorView()).containsAll(Arrays.asList("Upload a photo", "lake")));
		assertNotNull(((ImageView) up.findViewById(R.id.ivThumbnail)).getDrawable());
		((EditText) up.findViewById(R.id.etMediaFileTitle)).setText("Lake");
		((EditText) up.findViewById(R.id.etMeditFileDesc)).setText("Evening swim");
		click(up, R.id.btnMediaUpload);

		// After the first 1 s delay the bar shows at 0%. Sending starts only after the second.
		later(1000);
		final View bar = a.findViewById(R.id.tlMediaProgress);
		assertEquals(Arrays.asList("uploading lake", "0%"), texts(bar));
		Menu m = optionsMenu(a);
		// While an upload runs, the photo item is disabled and the video item's title says why.
		assertFalse(m.findItem(R.id.menu_photoUpload).isEnabled());
		assertEquals("One upload at a time", m.findItem(R.id.menu_videoUpload).getTitle());

		later(1000);
		// The bar hides when the upload ends, either way.
		waitFor("the upload", () -> bar.getVisibility() == View.GONE);
		assertEquals("100%", ((TextView) a.findViewById(R.id.tvMediaPercent)).getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		JSONObject s = stored("Lake");
		assertEquals(Arrays.asList("1001", "photo", "Evening swim", "lake.png"),
				Arrays.asList(s.optString("owner"), s.optString("type"), s.optString("description"), s.optString("file")));
		assertTrue(optionsMenu(a).findItem(R.id.menu_photoUpload).isEnabled());
		// The upload goes to the https address even though the pages load over http.
		assertTrue(site.log().contains("POST https://adultfriendfinder.com/p/manage_photos.cgi?do=upload_photo"));

		CookieManager.getInstance().removeAllCookies(null); // the web view's cookies cleared: uploads still go
		for (String name : new String[] { "pond", "sea" }) { // more uploads in one run
			a.onOptionsItemSelected(photo);
			click(ShadowDialog.getLatestDialog(), R.id.tvMediaActionStorage);
			click(pick(a, imageFile(name + ".png", 100)), R.id.btnMediaUpload);
			// Both 1 s delays in one go.
			later(2000);
			waitFor("the upload of " + name, () -> bar.getVisibility() == View.GONE);
		}
		// One stored upload each for lake, pond and sea.
		assertEquals(3, storedArray("media").length());
	}

	/** The file the drawer's "Upload a photo" sends is refused; "Upload another" opens the choice again. */
	@Test
	public void refusedUploadFromDrawer() throws Exception {
		FFNFragActivity a = enter();
		ExpandableListView nav = (ExpandableListView) a.findViewById(R.id.elvLSidenav);
		// Position 0 expands the first group, and position 1 is then its first child, the upload
		// item.
		nav.performItemClick(null, 0, 0);
		nav.performItemClick(null, 1, 0);
		click(ShadowDialog.getLatestDialog(), R.id.tvMediaActionStorage);
		// Bytes that aren't an image are not refused before sending. The failure comes afterwards,
		// and nothing is stored.
		click(pick(a, file("broken.png", "not an image".getBytes())), R.id.btnMediaUpload);
		later(2000);
		final View bar = a.findViewById(R.id.tlMediaProgress);
		waitFor("the upload", () -> bar.getVisibility() == View.GONE);
		Dialog fail = ShadowDialog.getLatestDialog();
		assertTrue(fail.isShowing());
		assertTrue(texts(fail.getWindow().getDecorView()).contains("Upload another photo"));
		assertEquals(0, storedArray("media").length());
		click(fail, R.id.btnMedia_fail_uploadAnother);
		assertFalse(fail.isShowing());
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Choose an action"));
	}

	/** From an empty list's upload button: a GIF, then a photo over 15 MB, each with its error and Upload disabled; no file asks for one. */
	@Test
	public void uploadRefusedBeforeSending() throws Exception {
		final FFNFragActivity a = enter();
		ExpandableListView nav = (ExpandableListView) a.findViewById(R.id.elvLSidenav);
		// Position 3 expands the fourth group, and position 4 is then its first child, a list with
		// no entries.
		nav.performItemClick(null, 3, 0);
		nav.performItemClick(null, 4, 0);
		// The empty list's button exists only once the page has loaded, hence the null check
		// inside the wait.
		waitFor("the empty list", () -> a.findViewById(R.id.btnNoResultButton) != null && a.findViewById(R.id.btnNoResultButton).isShown());
		a.findViewById(R.id.btnNoResultButton).performClick();
		click(ShadowDialog.getLatestDialog(), R.id.tvMediaActionStorage);

		Dialog up = pick(a, imageFile("anim.gif", 20));
		assertTrue(texts(up.getWindow().getDecorView()).contains("Only JPG, PNG and BMP images can be uploaded."));
		assertFalse(up.findViewById(R.id.btnMediaUpload).isEnabled());

		// Browse starts the picker again from the same dialog.
		click(up, R.id.btnMediaBrowse);
		File big = imageFile("big.png", 300);
		RandomAccessFile r = new RandomAccessFile(big, "rw");
		// 16 << 20 is 16 MiB, which is over the 15 MB limit. Only the length grows, so the PNG
		// header stays readable.
		r.setLength(16 << 20);
		r.close();
		up = pick(a, big);
		assertTrue(texts(up.getWindow().getDecorView()).contains("Files larger than 15 MB can't be uploaded."));
		assertFalse(up.findViewById(R.id.btnMediaUpload).isEnabled());
		click(up, R.id.tvMediaUploaderClose);

		// the upload dialog as sharing and the login window open it
		Robolectric.buildActivity(FFNFragActivity.class, new Intent(a, FFNFragActivity.class).setAction("MEDIA_DIALOG")).setup();
		click(ShadowDialog.getLatestDialog(), R.id.btnMediaUpload);
		// With no file picked, Upload shows an alert instead of sending.
		assertEquals("Please choose a photo.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** A shared photo to the site the member is logged in to: the upload dialog, then a background upload with notifications. */
	@Test
	public void shareToLoggedInSite() throws Exception {
		savedLogin(Domain.AFF, "alice", "secret1", "1001"); // the member area is not open in this run
		MediaSharing ms = share(imageFile("beach.png", 200), "image/png");
		assertTrue(texts(ms.getWindow().getDecorView()).contains("Upload this photo to:"));
		// One entry for each site in canUsePUpload, plus one.
		assertEquals(Config.canUsePUpload.length + 1, ((Spinner) ms.findViewById(R.id.spMediaSharingSites)).getCount());
		choose(ms, "Adult FriendFinder");
		// The chosen site has a saved login, so the login form stays hidden and Upload shows.
		assertFalse(ms.findViewById(R.id.llSharingLogins).isShown());
		ms.findViewById(R.id.btnSharingUpload).performClick();

		FFNFragActivity a = next(ms);
		assertEquals("http://AdultFriendFinder.com/", lastLoadedUrl());
		Dialog up = ShadowDialog.getLatestDialog();
		assertTrue(up.isShowing());
		assertTrue(up.findViewById(R.id.ivUploadLogo).isShown());
		assertTrue(texts(up.getWindow().getDecorView()).contains("beach"));
		((EditText) up.findViewById(R.id.etMediaFileTitle)).setText("Beach");
		click(up, R.id.btnMediaUpload);
		// The upload runs on through its notification after the member area has finished.
		assertEquals("Your photo is uploading: Your photo beach is uploading", status());
		assertTrue(a.isFinishing());
		later(2000);
		waitFor("the upload", () -> status().startsWith("Upload completed"));
		assertEquals("1001", stored("Beach").optString("owner"));
	}

	/** A shared video to another site: its login form (wrong, then right), the pwsid stored under that site, the upload as that member. */
	@Test
	public void shareToAnotherSite() throws Exception {
		enter();
		// The space in the name survives into the offered title "my clip".
		final MediaSharing ms = share(file("my clip.mp4", new byte[4096]), "video/mp4");
		assertTrue(texts(ms.getWindow().getDecorView()).contains("Upload this video to:"));
		choose(ms, "BigChurch");
		assertTrue(ms.findViewById(R.id.llSharingLogins).isShown());
		assertFalse(ms.findViewById(R.id.btnSharingUpload).isShown());
		EditText handle = (EditText) ms.findViewById(R.id.etSharingHandle), pw = (EditText) ms.findViewById(R.id.etSharingPw);
		handle.setText("fran");
		pw.setText("wrong");
		ms.findViewById(R.id.btnSharingLogin).performClick();
		waitFor("the login error", () -> ms.findViewById(R.id.tvSharingLoginError).isShown());
		// A refused login marks both fields with the red background.
		assertEquals(Arrays.asList(R.drawable.redshape, R.drawable.redshape),
				Arrays.asList(shadowOf(handle.getBackground()).getCreatedFromResId(), shadowOf(pw.getBackground()).getCreatedFromResId()));

		pw.setText("fran pw");
		ms.findViewById(R.id.btnSharingLogin).performClick();
		FFNFragActivity a = next(ms);
		AffPreferences aff = AffPreferences.getInstance(a);
		// The new site becomes current with its own pwsid (field 3) and password (field 1). The
		// first site's pwsid stays stored.
		assertEquals(Arrays.asList("BigChurch", "5001", "1001", "fran pw"), Arrays.asList(aff.getCurrentDomain(),
				aff.getCredential("BigChurch", 3), aff.getCredential(Domain.AFF, 3), aff.getCredential("BigChurch", 1)));
		Dialog up = ShadowDialog.getLatestDialog();
		assertTrue(texts(up.getWindow().getDecorView()).containsAll(Arrays.asList("Upload a video", "my clip")));
		((EditText) up.findViewById(R.id.etMediaFileTitle)).setText("Clip");
		click(up, R.id.btnMediaUpload);
		later(2000);
		waitFor("the upload", () -> status().startsWith("Upload completed"));
		JSONObject s = stored("Clip");
		// Owner 5001 means the upload went as the member who just logged in, not the saved one.
		assertEquals(Arrays.asList("5001", "video"), Arrays.asList(s.optString("owner"), s.optString("type")));
	}
}
