package com.tormetix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.db.PhotoFileInfo;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.cover.Mainpage;
import com.tormetix.android.pages.networkissue.NetworkIssue;
import com.tormetix.android.pages.webview.FFNWebChromeClient;
import com.tormetix.android.pages.webview.FFNWebview;
import com.tormetix.android.sites.Domain;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJsResult;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.time.Duration;

/** Issue 6: the member area's web view with the app's clients; the test plays the WebView's part. */
public class WebViewTest extends AppTest {

	@Override
	protected String data() {
		return "src/test/resources/member.json";
	}

	static FFNFragActivity alice() throws Exception {
		return memberArea(Domain.AFF, "alice", "secret1", "1001", 2);
	}

	static WebViewClient client() {
		return shadowOf(FFNWebview.webview).getWebViewClient();
	}

	@Test
	public void forgotPasswordAndJoinOpenTheSitesPagesOnce() throws Exception {
		Mainpage sites = launch();
		View row = tapSite(sites, Domain.BC);
		row.findViewById(R.id.btnCoverLogin).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tvForgot).performClick();
		FFNFragActivity forgot = next(sites);
		assertEquals("http://BigChurch.com/go/page/forgot_login.html", lastLoadedUrl());
		// The one-shot flag must be cleared once used, or the join start below would land on the
		// forgot page again.
		assertFalse(FFNStatus.GOTOFORGOT);
		forgot.onBackPressed();
		assertTrue(forgot.isFinishing());
		// The login dialog is still open after returning and is closed before the join button is
		// used.
		ShadowDialog.getLatestDialog().dismiss();
		// later pages open normally: Join now opens the home page, not the forgot page
		row.findViewById(R.id.btnCoverReg).performClick();
		next(sites);
		assertEquals("http://BigChurch.com/", lastLoadedUrl());
		assertFalse(FFNStatus.GOTOREG);
	}

	@Test
	public void linksOpenTheDrawerTheUpdateOutsidePagesAndLogOut() throws Exception {
		FFNFragActivity a = alice();
		ShadowActivity screen = shadowOf(a);
		WebView wv = FFNWebview.webview;
		// true means the app handled the link and the web view must not load it.
		assertTrue(client().shouldOverrideUrlLoading(wv, "ffn://leftnav"));
		final DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		waitFor("the drawer to slide open", () -> {
			// The drawer slides over frames. Each check moves the clock 50 ms and runs one scroll
			// step.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			drawer.computeScroll(); // a frame
			return drawer.isDrawerOpen(a.findViewById(R.id.llLNavbar));
		});
		// The url parameter arrives percent-encoded and must be decoded before it is opened.
		assertTrue(client().shouldOverrideUrlLoading(wv, "ffn://version_update?url=http%3A%2F%2Fexample.com%2Fffn.apk"));
		Intent update = screen.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, update.getAction());
		assertEquals("http://example.com/ffn.apk", update.getDataString());
		// An address that isn't encoded opens as is.
		assertTrue(client().shouldOverrideUrlLoading(wv, "ffn://browser?url=http://example.com/terms.html"));
		assertEquals("http://example.com/terms.html", screen.getNextStartedActivity().getDataString());
		// The whole address is one encoded value. Its own ?, & and = stay part of it and are not
		// read as further parameters.
		assertTrue(client().shouldOverrideUrlLoading(wv, "ffn://browser?url=http%3A%2F%2Fexample.com%2Fsearch%3Fq%3Dtacos%26near%3Daustin"));
		assertEquals("http://example.com/search?q=tacos&near=austin", screen.getNextStartedActivity().getDataString());
		assertTrue(client().shouldOverrideUrlLoading(wv, "ffn://browser?url")); // no address: nothing opens
		assertNull(screen.getNextStartedActivity());
		// an ordinary link: the web view follows it itself
		assertFalse(client().shouldOverrideUrlLoading(wv, "http://AdultFriendFinder.com/go/page/vice_cover.html?#search?{}"));
		assertNull(screen.getNextStartedActivity());
		// The app handles logout itself. The handle stays stored for the next login, but the
		// credentials are gone.
		assertTrue(client().shouldOverrideUrlLoading(wv, "http://AdultFriendFinder.com/p/logout.cgi"));
		AffPreferences aff = AffPreferences.getInstance(a);
		assertEquals("alice", aff.getCredential(Domain.AFF, 0));
		assertFalse(aff.hasCredential(Domain.AFF));
		assertTrue(a.isFinishing());
		assertTrue(next(a) instanceof Mainpage);
	}

	@Test
	public void jsDialogsReturnTheChoiceAndFileInputGetsThePickedPhoto() throws Exception {
		FFNFragActivity a = alice();
		FFNWebChromeClient chrome = (FFNWebChromeClient) shadowOf(FFNWebview.webview).getWebChromeClient();
		// No-op callbacks; the test reads the results' state afterwards.
		final JsResult alert = new JsResult(r -> { }), confirm = new JsResult(r -> { });
		chrome.onJsAlert(FFNWebview.webview, lastLoadedUrl(), "Profile saved", alert);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Profile saved", shadowOf(d).getMessage().toString());
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		chrome.onJsConfirm(FFNWebview.webview, lastLoadedUrl(), "Delete this photo?", confirm);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// OK confirms the alert's result, and the negative button cancels the confirm's result.
		waitFor("the answers", () -> alert.getResult() && ((ShadowJsResult) Shadow.extract(confirm)).wasCancelled());

		final Uri[] sent = new Uri[1];
		// The cast selects the single-Uri overload of openFileChooser.
		chrome.openFileChooser((ValueCallback<Uri>) v -> sent[0] = v, "image/*", "");
		File photo = imageFile("beach.jpg", 8);
		Intent picker = answerPicker(a, photo);
		assertEquals("image/*", ((Intent) picker.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		assertEquals(Uri.fromFile(photo), sent[0]);

		// the camera answers with no data: its picture is the file it was to write
		chrome.openFileChooser((ValueCallback<Uri>) v -> sent[0] = v, "image/*", "");
		// Set between opening the chooser and sending the result, as the path the camera was to
		// write.
		PhotoFileInfo.filePath = imageFile("camera.jpg", 8).getPath();
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		assertEquals(Uri.fromFile(new File(PhotoFileInfo.filePath)), sent[0]);
	}

	@Test
	public void aPageThatFailsShowsTheNetworkIssueDialog() throws Exception {
		FFNFragActivity a = alice();
		String search = "http://AdultFriendFinder.com/go/page/vice_cover.html?#search?{}";
		// The dialog keeps the failed address so that Try again reloads that page.
		client().onReceivedError(FFNWebview.webview, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", search);
		Dialog d = NetworkIssue.getInstance().getDialog();
		assertTrue(d.isShowing() && texts(d.getWindow().getDecorView()).contains("Try again"));
		ImageView logo = (ImageView) d.findViewById(R.id.ivNetworkIssueLogo);
		// The dialog shows the logo of the site whose page failed.
		assertEquals(R.drawable.logo_adult_friendfinder, shadowOf(logo.getDrawable()).getCreatedFromResId());
		d.findViewById(R.id.btnNetworkIssueTryAgain).performClick();
		assertFalse(d.isShowing());
		assertEquals(search, lastLoadedUrl());
		// again, and the member gives up: with no history to go back to, the member area closes
		client().onReceivedError(FFNWebview.webview, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", search);
		// cancel, not dismiss: cancelling is what counts as giving up.
		NetworkIssue.getInstance().getDialog().cancel();
		waitFor("the member area to close", () -> a.isFinishing());
	}

	@Test
	public void backKeyGoesBackInTheWebViewFirst() throws Exception {
		FFNFragActivity a = alice();
		ShadowWebView wv = shadowOf(FFNWebview.webview);
		String home = lastLoadedUrl(), search = "http://AdultFriendFinder.com/go/page/vice_cover.html?#search?{}";
		// The shadow's history is filled by hand: the home page, then the link the client let
		// through.
		wv.pushEntryToHistory(home);
		assertFalse(client().shouldOverrideUrlLoading(FFNWebview.webview, search));
		wv.pushEntryToHistory(search);
		a.onBackPressed();
		// The first back steps back in the web view. Only with no history left does the next back
		// close the activity.
		assertEquals(home, FFNWebview.webview.getUrl());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
}
