package com.tormetix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tormetix.android.pages.cover.Mainpage;
import com.tormetix.android.sites.Domain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** A fresh install: the splash, then the site list. */
public class StartTest extends AppTest {

	@Override
	protected String data() {
		return "stubs/data/sample.json";
	}

	@Test
	@Config(qualifiers = "h2000dp") // tall enough to show every site without scrolling
	public void freshInstallGoesFromTheSplashToTheSiteList() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView dots = (ImageView) splash.findViewById(R.id.loadingdots);
		assertEquals(View.VISIBLE, dots.getVisibility());
		// More than one frame means the dots are an animation, not a still image.
		assertTrue(((AnimationDrawable) dots.getDrawable()).getNumberOfFrames() > 1);

		Mainpage page = next(splash);
		// The splash finishes itself once the site list opens, so back doesn't return to it.
		assertTrue(splash.isFinishing());
		int[][] sites = { // in the order shown: detail line, logo
				{ R.string.detail_ffadult, R.drawable.logo_adult_friendfinder }, { R.string.detail_cams, R.drawable.logo_cams },
				{ R.string.detail_bdsm, R.drawable.logo_alt }, { R.string.detail_out, R.drawable.logo_out_personals },
				{ R.string.detail_getiton, R.drawable.logo_getiton }, { R.string.detail_ph, R.drawable.logo_ph },
				{ R.string.detail_ff, R.drawable.logo_friendfinder }, { R.string.detail_ffz, R.drawable.logo_asia_friendfinder },
				{ R.string.detail_ffe, R.drawable.logo_amigos }, { R.string.detail_ffsenior, R.drawable.logo_senior_friendfinder },
				{ R.string.detail_ffp, R.drawable.logo_filipino_friendfinder }, { R.string.detail_bc, R.drawable.logo_bigchurch },
				{ R.string.detail_ffgay, R.drawable.logo_gay_friendfinder }, { R.string.detail_ffj, R.drawable.logo_jewish_friendfinder } };
		ExpandableListView aff = (ExpandableListView) page.findViewById(R.id.expandableListViewAFF);
		ExpandableListView others = (ExpandableListView) page.findViewById(R.id.expandableListView);
		// The first site sits alone in its own list, and the other list holds the remaining 13.
		// All 13 exist as child views only because the screen is tall enough.
		assertEquals(sites.length - 1, others.getChildCount());
		for (int i = 0; i < sites.length; i++) {
			// Row 0 of the table is the first list's only row. Row i after that is row i - 1 of
			// the second list.
			View row = i == 0 ? aff.getChildAt(0) : others.getChildAt(i - 1);
			assertEquals(page.getString(sites[i][0]), ((TextView) row.findViewById(R.id.tvDetail)).getText().toString());
			ImageView logo = (ImageView) row.findViewById(R.id.imageViewLogo);
			assertEquals(sites[i][1], shadowOf(logo.getDrawable()).getCreatedFromResId());
		}
		// The tapped site of a fresh install expands to just the log-in and join buttons, in that
		// order.
		assertEquals(Arrays.asList(page.getString(R.string.login), page.getString(R.string.reg)),
				texts(tapSite(page, Domain.CAMS)));
	}
}
