package com.tormetix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.db.PhotoFileInfo;
import com.tormetix.android.db.VideoFileInfo;
import com.tormetix.android.http.FFNHttpClient;
import com.tormetix.android.http.HttpRequestResult;
import com.tormetix.android.media.code.MediaAction;
import com.tormetix.android.media.code.MediaType;
import com.tormetix.android.pages.Counters;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.interestlists.InterestListFragment;
import com.tormetix.android.pages.webview.FFNWebview;
import com.tormetix.android.sites.SiteMethods;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import standin.Site;

/** Starts the stand-in site with a test's data and the app as the phone does, and waits on both. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected Site site;

	/** The data file the stand-in site starts with. */
	protected abstract String data();

	@Before
	public void startSite() throws Exception {
		// the app's process-wide state lives on between tests in one JVM: start each test as a fresh process
		FFNHttpClient.resetSession();
		HttpRequestResult.resetsCache();
		Counters.reset();
		FFNStatus.GOTOFORGOT = FFNStatus.GOTOREG = FFNStatus.UPLOADING_IN_BACKGROUND = false;
		// -2 is outside the 1/0/-1 the passport sets, so a test can tell whether the passport has
		// arrived.
		FFNFragActivity.contentLvl = -2;
		FFNFragActivity.currentPage = null;
		FFNWebview.previousUrl = null;
		FFNWebview.webview = null;
		FFNFragActivity.fragment = null;
		InterestListFragment.showDelBtn = false;
		PhotoFileInfo.getInstance().reset();
		PhotoFileInfo.filePath = null;
		VideoFileInfo.getInstance().reset();
		MediaAction.action = MediaAction.MediaActions.both;
		MediaType.setType(MediaType.PHOTO);
		// Started after the reset, so the app's first requests already see cleared state.
		site = Site.start(data());
	}

	/** The test's requests still queued run to their end first: they use the app's process-wide state, as the next test does. */
	@After
	public void stopSite() throws Exception {
		// The serial executor runs tasks in order, so this empty task finishes only after every
		// request queued before it.
		FutureTask<Void> drained = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(drained);
		try {
			// After 20 s this throws, and the site is still stopped by the finally.
			drained.get(20, TimeUnit.SECONDS);
		} finally {
			site.stop();
		}
	}

	/** Runs the main looper until the condition holds (requests run on real threads). */
	public static void waitFor(String what, Callable<Boolean> done) throws Exception {
		// The deadline is checked after the condition, so a condition that turns true at the last
		// moment still passes.
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			// Delivers the results that worker threads have posted back to the main thread before
			// the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
			// Gives the request threads time to progress between checks.
			Thread.sleep(20);
		}
	}

	/** The activity that the given one started, created and resumed as the phone would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws Exception {
		final org.robolectric.shadows.ShadowActivity shadow = shadowOf(from);
		final Intent[] intent = new Intent[1];
		waitFor("an activity to start", new Callable<Boolean>() {
			public Boolean call() {
				// Each call takes one intent off the queue, so repeated next() calls follow start
				// order.
				intent[0] = shadow.getNextStartedActivity();
				return intent[0] != null;
			}
		});
		Class<T> cls = (Class<T>) Class.forName(intent[0].getComponent().getClassName());
		// setup() creates, starts and resumes the activity.
		return Robolectric.buildActivity(cls, intent[0]).setup().get();
	}

	/** Starts the app from its launcher activity and returns the screen it reaches. */
	public static <T extends Activity> T launch() throws Exception {
		return next(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/** The texts a person sees on the screen, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		// A hidden view adds nothing, and neither do its children. Empty texts are skipped. The
		// order is depth first.
		if (v.getVisibility() != View.VISIBLE) return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}

	/** A copy of the stand-in's array under key k, taken under its lock (the app's requests change the state meanwhile). */
	public JSONArray storedArray(String k) throws Exception {
		synchronized (site) {
			return new JSONArray(site.state().getJSONArray(k).toString());
		}
	}

	/** A saved login, stored as LoginWindow and HttpRequestGet store it: the app's next start opens the member area. */
	public static AffPreferences savedLogin(String domain, String handle, String pw, String pwsid) {
		AffPreferences aff = AffPreferences.getInstance(RuntimeEnvironment.getApplication());
		aff.setCurrentDomain(domain);
		aff.setCredential(handle, pw, domain);
		aff.setPwsid(pwsid, domain);
		return aff;
	}

	/** A saved login with the member's site and sex known; the app starts from its launcher into the member area. */
	public static FFNFragActivity memberArea(String domain, String handle, String pw, String pwsid, int sex) throws Exception {
		final AffPreferences aff = savedLogin(domain, handle, pw, pwsid);
		aff.setCurrentShortSite(SiteMethods.getShort(domain));
		aff.setSex(sex, domain);
		FFNFragActivity a = launch();
		waitFor("the own profile", () -> aff.getProPix(domain) != null);
		lastLoadedUrl(); // its page, opened after the session check
		return a;
	}

	/** Taps the site's row in the site list (scrolling to it) and returns the row below it (Log in / Join when it expands). */
	public static View tapSite(Activity page, String domain) throws Exception {
		// The AFF list is searched before the general one.
		for (int id : new int[] { R.id.expandableListViewAFF, R.id.expandableListView }) {
			ExpandableListView list = (ExpandableListView) page.findViewById(id);
			ExpandableListAdapter a = list.getExpandableListAdapter();
			for (int g = 0; g < a.getGroupCount(); g++)
				if (domain.equals(a.getGroup(g))) {
					int pos = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
					list.setSelection(pos);
					// A condition that is already true just idles the looper once, giving the list
					// a layout pass.
					waitFor("the list to scroll", () -> true);
					// getChildAt counts from the first visible row, not from the adapter's start.
					list.performItemClick(list.getChildAt(pos - list.getFirstVisiblePosition()), pos, g);
					pos = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)); // others collapsed
					list.setSelection(pos + 1);
					waitFor("the row to show", () -> true);
					return list.getChildAt(pos + 1 - list.getFirstVisiblePosition());
				}
		}
		throw new AssertionError(domain + " is not in the site list");
	}

	/** The URL the member area's web view was last asked to load (a new web view loads once the session check is back). */
	public static String lastLoadedUrl() throws Exception {
		waitFor("the page", () -> FFNWebview.webview != null && shadowOf(FFNWebview.webview).getLastLoadedUrl() != null);
		return shadowOf(FFNWebview.webview).getLastLoadedUrl();
	}

	/** The options menu as the phone opens it. */
	public static Menu optionsMenu(Activity a) {
		RoboMenu m = new RoboMenu(a);
		// Create first, then prepare, in the order the framework uses.
		a.onCreateOptionsMenu(m);
		a.onPrepareOptionsMenu(m);
		return m;
	}

	/** The status-bar notification with that id (null when none shows). */
	public static Notification notification(int id) {
		return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(id);
	}

	/** A real image of w x w pixels in the app's cache, in the format its name ends with, as a gallery app hands over. */
	public static File imageFile(String name, int w) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		// The format comes from the extension: "a.png" is written as PNG. A new TYPE_INT_RGB image
		// is all black.
		ImageIO.write(new BufferedImage(w, w, BufferedImage.TYPE_INT_RGB), name.substring(name.lastIndexOf('.') + 1), f);
		return f;
	}

	/** Answers the picker the activity started last with the file, as the chosen app does; returns the picker's intent. */
	public static Intent answerPicker(Activity a, File f) {
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		// Runs whatever onActivityResult posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	/** Each row's texts joined with " | ", the list's headers and footers (refresh, load more) left out. */
	public static List<String> rows(ListView l) {
		List<String> out = new ArrayList<String>();
		// Headers come first in the adapter and footers last, so this index range covers only the
		// rows.
		for (int i = l.getHeaderViewsCount(); i < l.getCount() - l.getFooterViewsCount(); i++)
			out.add(String.join(" | ", texts(l.getAdapter().getView(i, null, l))));
		return out;
	}

	/** Drags the list up with a finger, as a user does to see more, until its end shows; each drag comes to rest. */
	public static void scrollToEnd(ListView l) {
		// top and bottom lie one pixel inside the view, so every event lands on it.
		float x = l.getWidth() / 2f, top = 1, bottom = l.getHeight() - 1;
		// At most 500 drags, so a list whose end never shows cannot loop forever.
		for (int i = 0; i < 500 && l.getLastVisiblePosition() < l.getCount() - 1; i++) {
			long down = SystemClock.uptimeMillis(), t = down;
			l.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, x, bottom, 0));
			// Steps of 50 px, 1000 ms apart, are too slow to fling. With a height of 800 the moves
			// run from 799 down to 49, and the lift is at 1.
			for (float y = bottom; y >= top; y -= 50)
				l.dispatchTouchEvent(MotionEvent.obtain(down, t += 1000, MotionEvent.ACTION_MOVE, x, y, 0));
			l.dispatchTouchEvent(MotionEvent.obtain(down, t += 1000, MotionEvent.ACTION_UP, x, top, 0));
		}
	}
}
