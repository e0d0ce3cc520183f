package com.tormetix.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gcm.GCMRegistrar;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.LNavItems;
import com.tormetix.android.pages.cover.Mainpage;
import com.tormetix.android.pages.tutorial.Tutorial;
import com.tormetix.android.sites.Domain;
import com.tormetix.android.utils.notification.NotiTypes;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Push registration and messages, the status-bar notification and its tap, and the tips screen. */
public class PushTest extends AppTest {

	@Override
	protected String data() {
		return "src/test/resources/push.json";
	}

	Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Runs the push service on what the app (or the push service) started, until it stops itself. */
	void runStartedService() throws Exception {
		// Takes the oldest started service not yet taken. It is null when none is left, and the
		// assert then fails with a message.
		Intent started = shadowOf(app()).getNextStartedService();
		assertNotNull("nothing started the push service", started);
		// The service is built from the very intent that was started, so its extras arrive. The
		// wait ends only once the service has called stopSelf.
		final ServiceController<GCMIntentService> c = Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
		waitFor("the push service", () -> shadowOf(c.get()).isStoppedBySelf());
	}

	/** A push message as the push service hands it to the app's GCMIntentService. */
	void push(String type, String handle) throws Exception {
		// The RECEIVE action and an explicit class name let the message reach GCMIntentService as
		// a delivered push would.
		Intent i = new Intent("com.google.android.c2dm.intent.RECEIVE").setClassName(app(), GCMIntentService.class.getName());
		i.putExtra("domain", Domain.AFF).putExtra("handle", handle).putExtra("type", type);
		// Ranks are sent as strings. The fan_add text uses fan_rank, so 3 gives "#3 fan".
		i.putExtra("fan_rank", "3").putExtra("old_rank", "2");
		app().startService(i);
		runStartedService();
	}

	String notificationText() {
		return String.valueOf(notification(Config.SITENOTI_ID).extras.getCharSequence(Notification.EXTRA_TEXT));
	}

	/** Sends the notification's tap or delete intent as the status bar does; returns the badge counts broadcast. */
	List<Integer> send(PendingIntent pi) throws Exception {
		// Cleared first, so only the broadcasts this send causes are counted.
		shadowOf(app()).clearBroadcastIntents();
		pi.send();
		// Runs what the send posted to the main looper before the broadcasts are read.
		shadowOf(Looper.getMainLooper()).idle();
		List<Integer> badges = new ArrayList<Integer>();
		for (Intent i : shadowOf(app()).getBroadcastIntents())
			if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction())) badges.add(i.getIntExtra("badge_count", -1));
		return badges;
	}

	@Test
	public void registersWithThePushServiceOnce() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		runStartedService();
		assertEquals(GCMRegistrar.getRegistrationId(app()), AffPreferences.getInstance(app()).getRegId());

		// registered already: the next start registers no more
		Robolectric.buildActivity(MainActivity.class).setup();
		// null means the second start found a registration id stored and started no service.
		assertEquals(null, shadowOf(app()).getNextStartedService());
	}

	@Test
	public void tappingTheNotificationOpensItsPage() throws Exception {
		savedLogin(Domain.AFF, "alice", "secret1", "1001");
		push(NotiTypes.email_me, "bob");
		assertEquals("bob sent you a message", notificationText());

		// The tap broadcasts a single badge count of 0, and the stored count drops to 0 (checked
		// below).
		assertEquals(Collections.singletonList(0), send(notification(Config.SITENOTI_ID).contentIntent));
		Intent opened = shadowOf(app()).getNextStartedActivity();
		assertEquals(FFNFragActivity.class.getName(), opened.getComponent().getClassName());
		Robolectric.buildActivity(FFNFragActivity.class, opened).setup();
		assertTrue(lastLoadedUrl(), lastLoadedUrl().startsWith("http://AdultFriendFinder.com/go/page/vice_cover.html?#mc_message_page"));
		assertEquals(0, AffPreferences.getInstance(app()).getNotiCount());

		push(NotiTypes.album_like, "erin"); // a photo like opens the profile page
		assertEquals("erin liked your photo", notificationText());
		assertArrayEquals(LNavItems.VIEWPRO, shadowOf(notification(Config.SITENOTI_ID).contentIntent).getSavedIntent().getStringArrayExtra("page"));
	}

	@Test
	public void laterPushesCountOthersAndOtherTypesShowNothing() throws Exception {
		push(NotiTypes.invites, "dave");
		// invites posts no notification and is not counted among the later "others".
		assertEquals(null, notification(Config.SITENOTI_ID));

		push(NotiTypes.email_me, "bob");
		push(NotiTypes.view, "carol");
		// The newest sender is named and the earlier ones are counted. Two pushes give "+ 1
		// other", three give "+ 2 others".
		assertEquals("carol + 1 other interacted with you", notificationText());
		push(NotiTypes.fan_add, "erin");
		assertEquals("erin + 2 others interacted with you", notificationText());

		// deleting it resets the counts: the next one is a first one again
		assertEquals(Collections.singletonList(0), send(notification(Config.SITENOTI_ID).deleteIntent));
		push(NotiTypes.fan_add, "erin");
		assertEquals("erin just became your #3 fan", notificationText());

		// logged out, its tap opens the site list
		send(notification(Config.SITENOTI_ID).contentIntent);
		assertEquals(Mainpage.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void getTipsOpensTheTutorial() throws Exception {
		Mainpage sites = launch();
		sites.findViewById(R.id.btnGetTips).performClick();
		Tutorial tips = next(sites);
		List<String> texts = texts(tips.getWindow().getDecorView());
		for (int s : new int[] { R.string.tutorial_title, R.string.tutorial_uphoto_title, R.string.tutorial_uvideo_desc,
				R.string.tutorial_settings_title, R.string.tutorial_allsites_desc })
			assertTrue(texts.contains(tips.getString(s)));
		List<Integer> images = new ArrayList<Integer>();
		collectImages(tips.findViewById(android.R.id.content), images);
		assertEquals(Arrays.asList(R.drawable.tutorial_title, R.drawable.tutorial_photo, R.drawable.tutorial_video,
				R.drawable.tutorial_settings, R.drawable.tutorial_allsites), images);

		tips.findViewById(R.id.btnTutorilReturn).performClick();
		assertTrue(tips.isFinishing());
	}

	/**
	 * Walks the children in order, so the list follows the view tree's order.
	 */
	static void collectImages(View v, List<Integer> out) {
		// getCreatedFromResId tells which drawable resource the image was made from.
		if (v instanceof ImageView) out.add(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectImages(((ViewGroup) v).getChildAt(i), out);
	}
}
