package com.tormetix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.http.FFNHttpClient;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.cover.Mainpage;
import com.tormetix.android.sites.Domain;
import com.tormetix.android.utils.Tools;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/** Logging in to each kind of site, single sign-on, starting with a saved login, and the first-launch report. */
public class LoginTest extends AppTest {

	@Override
	protected String data() {
		return "src/test/resources/login.json";
	}

	/** Logs in from the site list as a person does: taps Log in under the site (tapSite), types handle and password, taps the button. */
	public static Dialog logIn(View row, String handle, String password) throws Exception {
		// The dialog is returned whether or not the login succeeds, so callers can check its error
		// state.
		row.findViewById(R.id.btnCoverLogin).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.etUN)).setText(handle);
		((EditText) d.findViewById(R.id.etPW)).setText(password);
		d.findViewById(R.id.btnLog).performClick();
		return d;
	}

	/** The member area opened on the site's home page and the member's pwsid and own profile are stored. */
	void assertLoggedIn(Mainpage page, String domain, String pwsid) throws Exception {
		final FFNFragActivity area = next(page);
		waitFor("the home page", () -> area.findViewById(R.id.webView) != null);
		assertEquals("http://" + domain + ".com/", lastLoadedUrl());
		JSONObject m = null;
		JSONArray members = storedArray("members");
		for (int i = 0; i < members.length(); i++)
			m = members.getJSONObject(i).getString("pwsid").equals(pwsid) ? members.getJSONObject(i) : m;
		AffPreferences aff = AffPreferences.getInstance(area);
		assertEquals(pwsid, aff.getCredential(domain).get("pwsid"));
		assertEquals("http://" + domain + ".com/photos/u" + pwsid + ".jpg", aff.getProPixUrl(domain));
		assertNotNull(Tools.stringToBitMap(aff.getProPix(domain)));
		assertEquals(m.getInt("sex"), aff.getSex(domain));
		assertEquals(m.getInt("age"), aff.getAge1(domain));
		// optInt gives 0 when "age2" is absent.
		assertEquals(m.optInt("age2"), aff.getAge2(domain));
		assertEquals(m.getInt("level"), aff.getLevel(domain));
		assertEquals(m.getInt("img_rating"), aff.getImageRating(domain));
		assertEquals(m.getString("location"), aff.getLocString(domain));
		assertEquals(m.getString("country"), aff.getCountry(domain));
		// The member's no_erotic value becomes the app's content level.
		assertEquals(m.getInt("no_erotic"), FFNFragActivity.contentLvl);
	}

	@Test
	public void logsInToARegularSite() throws Exception {
		Mainpage page = launch();
		logIn(tapSite(page, Domain.AFF), "alice", "secret1");
		assertLoggedIn(page, Domain.AFF, "1001");
	}

	@Test
	public void logsInToASharedLoginSite() throws Exception {
		Mainpage page = launch();
		logIn(tapSite(page, Domain.BC), "grace", "secret 2");
		assertLoggedIn(page, Domain.BC, "2001");
		// The space in the password goes out form-encoded as "+".
		assertTrue(site.log().contains("GET https://secure.socialhub.example/p/login.cgi?site=bc&handle=grace&password=secret+2&do_json=1"));
	}

	@Test
	public void logsInToCamsAndPenthouse() throws Exception {
		Mainpage page = launch();
		logIn(tapSite(page, Domain.CAMS), "cammy", "secret3");
		assertLoggedIn(page, Domain.CAMS, "3001");
		logIn(tapSite(page, Domain.PH), "pet", "secret4");
		assertLoggedIn(page, Domain.PH, "4001");
	}

	@Test
	public void wrongOrEmptyPasswordTurnsTheFieldsRed() throws Exception {
		Mainpage page = launch();
		View row = tapSite(page, Domain.AFF);
		Dialog empty = logIn(row, "alice", "");
		assertRed(empty);
		assertEquals(View.VISIBLE, empty.findViewById(R.id.tvLoginError).getVisibility());
		// An empty password is refused in the dialog and never reaches login.cgi.
		assertFalse(site.log().toString().contains("login.cgi?handle=alice&password=&"));
		empty.dismiss();
		final Dialog wrong = logIn(row, "alice", "nope");
		waitFor("the error", () -> wrong.findViewById(R.id.tvLoginError).getVisibility() == View.VISIBLE);
		assertRed(wrong);
		assertTrue(site.log().contains("GET https://secure.adultfriendfinder.com/p/login.cgi?handle=alice&password=nope&do_json=1"));
		assertNull(shadowOf(page).getNextStartedActivity());
		// A failed login leaves no password stored.
		assertNull(AffPreferences.getInstance(page).getCredential(Domain.AFF).get("pw"));
	}

	static void assertRed(Dialog d) {
		for (int id : new int[] { R.id.etUN, R.id.etPW })
			assertEquals(R.drawable.redshape, shadowOf(d.findViewById(id).getBackground()).getCreatedFromResId());
	}

	/** session_check of http://<domain>.com/coreapi/session, asked with the app's own http client (its cookies). */
	int session(String domain) throws Exception {
		// This goes through the app's own client, so the request carries the session cookies the
		// app holds.
		return new JSONObject(Tools.getResult(FFNHttpClient.getInstance().getHttpClient(60000, RuntimeEnvironment.getApplication())
				.execute(new HttpGet("http://" + domain + ".com/coreapi/session")).getEntity())).getInt("session_check");
	}

	@Test
	public void aLoginOnTheSharedHostLogsInTheSiteAndResetRestoresIt() throws Exception {
		Mainpage page = launch();
		logIn(tapSite(page, Domain.BC), "grace", "secret 2");
		FFNFragActivity area = next(page);
		// Slot 1 holds the password exactly as typed, space included, not url-encoded.
		assertEquals("secret 2", AffPreferences.getInstance(area).getCredential(Domain.BC, 1)); // as typed
		// With the sessions dropped, the check below has to log in again to get a session back.
		site.dropSessions();
		assertEquals(0, session(Domain.BC));
		// The lambda can only assign through an array element, and a non-null value means the
		// callback ran.
		final String[] done = new String[1];
		Tools.checkSession(area, (result, from) -> done[0] = from, "CHECK");
		waitFor("the session check", () -> done[0] != null);
		assertTrue(site.log().contains("GET https://secure.sharedlogin.com/p/login.cgi?handle=grace&password=secret+2&site=bc"));
		assertEquals(1, session(Domain.BC));
	}

	@Test
	public void startsWithASavedLogin() throws Exception {
		AffPreferences aff = savedLogin(Domain.AFF, "alice", "secret1", "1001");
		final FFNFragActivity area = launch();
		assertEquals("http://AdultFriendFinder.com/", lastLoadedUrl());
		// The saved session is checked first, and the login only follows.
		assertTrue(site.log().indexOf("GET http://adultfriendfinder.com/coreapi/session") < site.log()
				.indexOf("GET https://secure.adultfriendfinder.com/p/login.cgi?handle=alice&password=secret1&site=ffadult"));
		waitFor("the profile photo", () -> aff.getProPix(Domain.AFF) != null);
		area.findViewById(R.id.ivNavTopEmail).performClick();
		shadowOf(area).clickMenuItem(R.id.menu_allSites);
		Mainpage page = next(area);
		View row = ((ExpandableListView) page.findViewById(R.id.expandableListViewAFF)).getChildAt(0);
		assertEquals("alice", ((TextView) row.findViewById(R.id.tvDetail)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.ivProfilePhoto)).getDrawable()).getBitmap());
		tapSite(page, Domain.AFF);
		// A saved login opens the member area directly, without the login dialog.
		assertNull(ShadowDialog.getLatestDialog());
		next(page);
		assertEquals("http://AdultFriendFinder.com/", lastLoadedUrl()); // its own home page, not the messages of before
	}

	@Test
	public void firstLaunchIsReportedOnce() throws Exception {
		final AffPreferences aff = AffPreferences.getInstance(RuntimeEnvironment.getApplication());
		launch();
		waitFor("the report", () -> !aff.isFirstLaunch());
		JSONArray installs = storedArray("installs");
		// Everything in the log past this index comes from the second launch.
		int reported = site.log().size(); // what follows comes from the second launch
		assertTrue(site.log().toString().contains("GET https://members.example/p/mobile.cgi?do=m5&json_request="));
		for (ShadowLog.LogItem l : ShadowLog.getLogs()) // the device's identifiers stay out of the log
			assertFalse(l.tag, Arrays.asList("imei||meid", "wifi_mac", "bluetooth_mac").contains(l.tag));
		// The most recent install record is the one just reported.
		JSONObject rai = installs.getJSONObject(installs.length() - 1);
		assertTrue(rai.getBoolean("first_installed"));
		assertEquals("Android", rai.getString("os_type"));
		assertEquals(RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.tormetix.android", 0).versionName,
				rai.getString("app_version"));
		Mainpage again = launch();
		// AsyncTask.execute runs tasks one after another, so once this one has finished, every
		// request queued before it has too.
		final HttpRequestGet last = new HttpRequestGet(null, again, false); // tasks run one after another
		last.execute(null, null, null);
		waitFor("earlier requests", () -> last.getStatus() == AsyncTask.Status.FINISHED);
		// A second launch adds no install record and makes no request to the report host.
		assertEquals(installs.length(), storedArray("installs").length());
		List<String> log = site.log();
		assertFalse(log.subList(reported, log.size()).toString().contains("members.example"));
	}
}
