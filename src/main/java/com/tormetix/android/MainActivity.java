package com.tormetix.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import com.android.airdemon.Myin;
import com.crashlytics.android.Crashlytics;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.cover.Mainpage;
import com.tormetix.android.utils.GA;
import com.tormetix.android.utils.Tools;
import com.google.android.gcm.GCMRegistrar;
import com.umeng.analytics.MobclickAgent;

/**
 * Splash screen that either checks the stored session or sends the user to the cover page.
 */
public class MainActivity extends Activity implements OnTaskCompleted {

	/**
	 * True only between onStart and onStop, so a late session result does not open the main screen
	 * while the app is hidden.
	 */
	private static boolean active = false;

	ImageView ivLoadingDots;

	AffPreferences aff;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		 Myin.All(MainActivity.this);

		setContentView(R.layout.splash);
		findViews();
		playLoadingAnim();

		aff = AffPreferences.getInstance(this);

		Crashlytics.start(this);

		initApp();

		initGCM();

		// The session check reports back through onTaskCompleted, tagged "CHECKSESSION".
		if (aff.hasCredential(aff.getCurrentDomain())) {
			Tools.checkSession(this, this, "CHECKSESSION");
		} else {
			startActivity(new Intent(this, Mainpage.class));
			finish();
		}
	}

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
	public void onStart() {
		super.onStart();
		active = true;
	}

	@Override
	public void onStop() {
		super.onStop();
		active = false;
	}

	private void findViews() {
		ivLoadingDots = (ImageView) findViewById(R.id.loadingdots);
	}

	private void playLoadingAnim() {
		// Start the loading animation

		final AnimationDrawable myAnimationDrawable = (AnimationDrawable) ivLoadingDots
				.getDrawable();
		// Posting defers start() until the view is attached; starting an AnimationDrawable
		// directly in onCreate may not animate.
		ivLoadingDots.post(new Runnable() {
			@Override
			public void run() {
				myAnimationDrawable.start();
			}
		});
	}

	private void initGCM() {
		GCMRegistrar.checkDevice(MainActivity.this);

		GCMRegistrar.checkManifest(MainActivity.this);
		final String regId = GCMRegistrar.getRegistrationId(MainActivity.this);
		// An empty ID means not yet registered. The new ID arrives in
		// GCMIntentService.onRegistered, which stores it.
		if (regId.equals("")) {
			GCMRegistrar.register(MainActivity.this, "YOUR_GCM_SENDER_ID");

		} else {
			aff.setRegId(regId);
			Log.i("Already registered", regId);
		}
	}

	private void initApp() {

		GA.start(this);
		Crashlytics.start(this);

		sendBroadcast(Tools.getLauncherIconBadgeIntent(this, 0));
	}

	@Override
	public void onTaskCompleted(String result, String from) {
		if (active) {
			startActivity(new Intent(this, FFNFragActivity.class));
		}
		// Finishes even when inactive, so the app closes without opening the main screen.
		finish();
	}
}
