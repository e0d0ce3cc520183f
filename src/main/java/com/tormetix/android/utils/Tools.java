package com.tormetix.android.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.readystatesoftware.viewbadger.BadgeView;
import com.tormetix.android.API;
import com.tormetix.android.Config;
import com.tormetix.android.MainActivity;
import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.exception.ExceptionHandler;
import com.tormetix.android.http.FFNHttpClient;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.sites.Domain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.apache.commons.io.FilenameUtils;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class Tools {

	// session check + re-login in the background; always calls listener back with from
	public static void checkSession(Context ctx, OnTaskCompleted listener, String from) {
		new HttpRequestGet(listener, ctx, true).execute(null, null, from);
	}

	/**
	 * The launcher badge broadcast names this package and MainActivity as the target of the count.
	 */
	public static Intent getLauncherIconBadgeIntent(Context ctx, int count) {
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", ctx.getPackageName());
		intent.putExtra("badge_count_class_name", MainActivity.class.getName());
		return intent;
	}

	/**
	 * readLine drops line breaks, so the lines are joined with no separator. This is fine for JSON
	 * bodies.
	 */
	public static String getResult(HttpEntity entity) throws IllegalStateException, IOException {
		StringBuilder total = new StringBuilder();
		InputStream is = entity.getContent();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			total.append(line);
		}
		return total.toString();
	}

	// own passport: profile photo, sex/age/location for the comment echo, and the content level
	public static void setProfilePixAndEroticAndSex(String domain, String pwsid, Context ctx) throws IOException {
		AffPreferences aff = AffPreferences.getInstance(ctx);
		DefaultHttpClient client = FFNHttpClient.getInstance().getHttpClient(60000, ctx);
		String url = (API.Passport.Passport + API.Passport.Params).replace("__DOMAIN__", domain)
				.replace("__PWSID__", pwsid).replace("__ACTION__", "mobile_preview");
		String result = getResult(client.execute(new HttpGet(url)).getEntity());
		try {
			JSONObject passport = new JSONObject(result).getJSONObject("passport");
			String img = passport.getString("img");
			aff.setProPixUrl(img, domain);
			// Missing optInt keys are stored as 0.
			aff.setImageRating(domain, passport.optInt("img_rating"));
			aff.setSex(passport.getInt("sex"), domain);
			aff.setAge1(passport.optInt("age"), domain);
			aff.setAge2(passport.optInt("age2"), domain);
			aff.setLevel(passport.optInt("level"), domain);
			aff.setLocString(passport.getString("location"), domain);
			aff.setCountry(passport.getString("country"), domain);
			// 1 = No, 0 = Some, -1 = Everything
			FFNFragActivity.contentLvl = passport.getInt("no_erotic");
			// When img is not an absolute URL, the previously stored photo is kept. The Base64
			// text is what stringToBitMap decodes.
			if (img.startsWith("http")) {
				byte[] pix = EntityUtils.toByteArray(client.execute(new HttpGet(img)).getEntity());
				aff.setProPix(Base64.encodeToString(pix, Base64.DEFAULT), domain);
			}
		} catch (JSONException e) {
			ExceptionHandler.handleException(e);
		}
	}

	// no WebView here: FFNHttpClient calls this off the UI thread
	public static String getUA(Context ctx) {
		// The default is used only when the http.agent property is unset. The app label loses its
		// spaces: "My App" with version 2.1 appends " MyApp/2.1".
		String ua = System.getProperty("http.agent", "Dalvik (Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")");
		try {
			PackageManager pm = ctx.getPackageManager();
			ua += " " + ctx.getApplicationInfo().loadLabel(pm).toString().replace(" ", "") + "/"
					+ pm.getPackageInfo(ctx.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			ExceptionHandler.handleException(e);
		}
		return ua;
	}

	public static int getLogo(String domain) {
		// Parallel arrays: a domain's logo sits at the same index. Adding a site means adding to
		// both in the same place.
		String[] domains = { Domain.AFF, Domain.BDSM, Domain.FFE, Domain.FFZ, Domain.BC, Domain.CAMS, Domain.FFP,
				Domain.FF, Domain.FFGAY, Domain.GETITON, Domain.FFJ, Domain.MM, Domain.OUT, Domain.PH, Domain.FFSENIOR };
		int[] logos = { R.drawable.logo_adult_friendfinder, R.drawable.logo_alt, R.drawable.logo_amigos,
				R.drawable.logo_asia_friendfinder, R.drawable.logo_bigchurch, R.drawable.logo_cams,
				R.drawable.logo_filipino_friendfinder, R.drawable.logo_friendfinder, R.drawable.logo_gay_friendfinder,
				R.drawable.logo_getiton, R.drawable.logo_jewish_friendfinder, R.drawable.logo_millionairemate,
				R.drawable.logo_out_personals, R.drawable.logo_ph, R.drawable.logo_senior_friendfinder };
		for (int i = 0; i < domains.length; i++) {
			if (domains[i].equals(domain))
				return logos[i];
		}
		// An unknown or null domain gets the network logo.
		return R.drawable.logo_ffnetworks;
	}

	public static boolean isSupportedImageType(String path) {
		String ext = FilenameUtils.getExtension(path);
		// The extension is lowercased before the lookup, so Config.supportedImageTypes must hold
		// lowercase names. A path with no extension never matches.
		return ext != null && Arrays.asList(Config.supportedImageTypes).contains(ext.toLowerCase());
	}

	public static double getMBfromByte(long bytes) {
		// Binary megabytes: 15728640 bytes gives 15.0.
		return bytes / (1024.0 * 1024.0);
	}

	public static int getScreenWidth(int orientation, Context ctx) {
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		// Taking the shorter and longer sides makes the answer independent of how the metrics are
		// currently rotated.
		int shorter = Math.min(dm.widthPixels, dm.heightPixels), longer = Math.max(dm.widthPixels, dm.heightPixels);
		return orientation == Configuration.ORIENTATION_LANDSCAPE ? longer : shorter;
	}

	public static void setBadge(int count, BadgeView bv, Context ctx) {
		// Zero or a negative count hides the badge.
		if (count > 0) {
			bv.setText(String.valueOf(count));
			bv.show();
		} else {
			bv.hide();
		}
	}

	// decodes what setProfilePixAndEroticAndSex stored with aff.setProPix
	public static Bitmap stringToBitMap(String s) {
		// null in gives null out.
		if (s == null)
			return null;
		byte[] b = Base64.decode(s, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(b, 0, b.length);
	}

	public static void showConfirmationBox(Context ctx, String msg) {
		View v = LayoutInflater.from(ctx).inflate(R.layout.alert_changesaved, null);
		((TextView) v.findViewById(R.id.tvChangesSaved)).setText(msg);
		Toast toast = new Toast(ctx);
		toast.setView(v);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static float convertDpToPixel(float dp, Context ctx) {
		// DENSITY_DEFAULT is 160, so 10 dp at 320 dpi is 20 px.
		return dp * ctx.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
	}

	public static void slideToTop(final View v) {
		// Moves up by the view's own height. A view not yet laid out has height 0 and only
		// disappears after 500 ms.
		TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -v.getHeight());
		anim.setDuration(500);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The animation does not keep its end position, so without GONE the view would
				// reappear where it started.
				v.setVisibility(View.GONE);
			}
		});
		v.startAnimation(anim);
	}

	// the current time in seconds, whichever the flag
	public static long getCurrentTimeInSec(boolean flag) {
		return System.currentTimeMillis() / 1000;
	}

	// goes into URLs unencoded, so no spaces; site time zone as elsewhere in the app
	public static String getCurrentDateString() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
		// A fixed offset, with no daylight saving shift.
		sdf.setTimeZone(TimeZone.getTimeZone("GMT-0700"));
		return sdf.format(new Date());
	}

	public static String getGender(int sex) {
		// 1 gives "his", 2 gives "her", and any other value gives "their".
		return sex == 1 ? "his" : sex == 2 ? "her" : "their";
	}

	public static String getLocString(String location, String country, String state, Context ctx) {
		// location must not be null but may be empty. ("Austin", "United States", "TX") gives
		// "Austin, TX, USA", and ("", "Canada", null) gives "Canada".
		StringBuilder sb = new StringBuilder(location);
		String[] parts = { state, "United States".equals(country) ? "USA" : country };
		for (String p : parts) {
			if (p != null && p.length() > 0)
				sb.append(sb.length() > 0 ? ", " : "").append(p);
		}
		return sb.toString();
	}
}
