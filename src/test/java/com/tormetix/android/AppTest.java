package com.tormetix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tormetix.android.http.FFNHttpClient;
import com.tormetix.android.http.HttpRequestResult;
import com.tormetix.android.pages.Counters;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.webview.FFNWebview;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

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
		FFNFragActivity.contentLvl = -2;
		FFNFragActivity.currentPage = null;
		FFNWebview.previousUrl = null;
		site = Site.start(data());
	}

	@After
	public void stopSite() {
		site.stop();
	}

	/** Runs the main looper until the condition holds (requests run on real threads). */
	public static void waitFor(String what, Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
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
				intent[0] = shadow.getNextStartedActivity();
				return intent[0] != null;
			}
		});
		Class<T> cls = (Class<T>) Class.forName(intent[0].getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent[0]).setup().get();
	}

	/** Starts the app from its launcher activity and returns the screen it reaches. */
	public static <T extends Activity> T launch() throws Exception {
		return next(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	/** The texts a person sees on the screen, in order. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE) return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
