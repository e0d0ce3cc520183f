/*
 * Shows a share screen for the current photo or video. It lists the sites that accept that media
 * type and hides the site picker when the file is an unsupported image type or too large. Once a
 * site is picked, it offers either an upload button, if a credential is already stored, or a login
 * form. A login sends a site-specific request whose JSON reply comes back through onTaskCompleted.
 * Success stores the credential and current site in the preferences and opens the next page;
 * failure marks the form red.
 */
package com.tormetix.android.pages.mediasharing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.tormetix.android.Config;
import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.db.PhotoFileInfo;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.media.code.MediaType;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.sites.Domain;
import com.tormetix.android.sites.SiteMethods;
import com.tormetix.android.utils.LoadingSpinner;
import com.tormetix.android.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaSharing extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, OnTaskCompleted {
	protected static final String TAG = "MediaSharing";
	Spinner spMediaSharingSites;
	LinearLayout llSharingLogins;
	EditText etSharingHandle, etSharingPw;
	TextView tvSharingLoginError, tvSharingText, tvSharingFileError;
	Button btnSharingLogin, btnSharingUpload;
	String handle;
	String pw;
	/**
	 * Domain of the site last picked in the spinner. The upload, the login URL and the stored
	 * credential all read it, so a login always targets the latest selection.
	 */
	String tempDomain;
	LoadingSpinner ls;
	AffPreferences aff;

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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.media_sharing);
		aff = AffPreferences.getInstance(this);
		findViews();
		setListeners();
		initView();
	}

	private void initView() {
		// Entry 0 is always the select-a-site prompt, so real site names start at spinner position
		// 1, which onItemSelected relies on.
		ArrayList<String> lst = new ArrayList<String>();
		ArrayAdapter<String> spinnerAdapter = null;
		// Only the photo branch reads a real size. For video it stays 0, so the size limit below
		// only takes effect for photos.
		int size = 0;
		if (MediaType.getType() == MediaType.PHOTO) {
			tvSharingText.setText(getResources().getText(
					R.string.mediasharingphoto));
			lst.add(getResources().getString(R.string.selectasite));
			for (String s : Config.canUsePUpload) {
				lst.add(SiteMethods.getSiteName(s));
			}
			PhotoFileInfo pfi = PhotoFileInfo.getInstance();
			String path = pfi.getPath();
			size = pfi.getSize();
			if (!Tools.isSupportedImageType(path)) {
				tvSharingFileError.setVisibility(View.VISIBLE);
				spMediaSharingSites.setVisibility(View.INVISIBLE);
				tvSharingFileError.setText(getResources().getString(
						R.string.supportedimagetypes));
			}
			spinnerAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, lst);
		} else if (MediaType.getType() == MediaType.VIDEO) {
			tvSharingText.setText(getResources().getText(
					R.string.mediasharingvideo));
			lst.add(getResources().getString(R.string.selectasite));
			for (String s : Config.canUseVUpload) {
				lst.add(SiteMethods.getSiteName(s));
			}
			spinnerAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, lst);

		}
		// The size goes through Tools.getMBfromByte before it is compared with
		// Config.MaxUploadSize, and the message's __SIZE__ placeholder is filled with that same
		// limit.
		if (Tools.getMBfromByte(size) > Config.MaxUploadSize) {
			tvSharingFileError.setVisibility(View.VISIBLE);
			spMediaSharingSites.setVisibility(View.INVISIBLE);
			tvSharingFileError.setText(getResources().getString(
					R.string.maxfilesize)
					.replace("__SIZE__", String.valueOf(Config.MaxUploadSize)));
		}
		spinnerAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spMediaSharingSites.setAdapter(spinnerAdapter);
		spinnerAdapter.notifyDataSetChanged();

	}

	private void findViews() {
		llSharingLogins = (LinearLayout) findViewById(R.id.llSharingLogins);
		spMediaSharingSites = (Spinner) findViewById(R.id.spMediaSharingSites);
		tvSharingLoginError = (TextView) findViewById(R.id.tvSharingLoginError);
		tvSharingText = (TextView) findViewById(R.id.tvSharingText);
		etSharingHandle = (EditText) findViewById(R.id.etSharingHandle);
		etSharingPw = (EditText) findViewById(R.id.etSharingPw);
		btnSharingLogin = (Button) findViewById(R.id.btnSharingLogin);
		btnSharingUpload = (Button) findViewById(R.id.btnSharingUpload);
		tvSharingFileError = (TextView) findViewById(R.id.tvSharingFileError);

	}

	private void setListeners() {
		spMediaSharingSites.setOnItemSelectedListener(this);
		btnSharingLogin.setOnClickListener(this);
		btnSharingUpload.setOnClickListener(this);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		String site = parent.getItemAtPosition(position).toString();
		if (position == 0) {
			llSharingLogins.setVisibility(View.INVISIBLE);
			btnSharingUpload.setVisibility(View.GONE);
		} else {
			// A stored credential for the site skips the login form and goes straight to the
			// upload button.
			if (aff.hasCredential(SiteMethods.getDomain(site))) {
				llSharingLogins.setVisibility(View.INVISIBLE);
				btnSharingUpload.setVisibility(View.VISIBLE);
			} else {
				llSharingLogins.setVisibility(View.VISIBLE);
				btnSharingUpload.setVisibility(View.GONE);

			}
		}
		// Stored on every selection, including the prompt at position 0, even though both actions
		// are hidden for that entry.
		tempDomain = SiteMethods.getDomain(site);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSharingUpload:
			// Makes the picked site the current one before leaving, so the next page works against
			// it. No login is needed because the credential was found when the site was selected.
			aff.setCurrentDomain(tempDomain);
			aff.setCurrentShortSite(SiteMethods.getShort(tempDomain));
			this.openNextPage();
			break;
		case R.id.btnSharingLogin:
			handle = etSharingHandle.getText().toString();
			pw = etSharingPw.getText().toString();
			ls = new LoadingSpinner(this);
			ls.show();
			this.tryLogin();
			break;
		default:
			break;
		}
	}

	@Override
	public void onTaskCompleted(String result, String from) {
		Boolean success = false;
		if (ls != null && ls.isShowing() && !this.isFinishing()) {
			ls.dismiss();
		}
		// The tag tells which endpoint answered, because the two report success under different
		// JSON keys: "result" for the standard login and "success" for the CHECKLOGINCAMS one. In
		// both cases a value of 1 means success.
		if (from.equals("CHECKLOGIN")) {
			try {
				success = (new JSONObject(result)).getInt("result") == 1 ? true
						: false;
			} catch (JSONException e) {
				// A reply that is not JSON or lacks the key leaves success false, so it is handled
				// as a failed login, as is any unknown tag.
				e.printStackTrace();
			}
		} else if (from.equals("CHECKLOGINCAMS")) {
			try {
				success = (new JSONObject(result)).getInt("success") == 1 ? true
						: false;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (success) {
			this.doLogin();
		} else {
			this.invalidLogin();
		}

	}

	/**
	 * Builds one of three request shapes from tempDomain. Sites in Config.sitesUseFFToLogin go to
	 * a shared endpoint with the short site name in the POST body. CAMS and PH carry the
	 * credentials in the query string with an empty body. Any other site posts to a host built
	 * from its own domain.
	 */
	private void tryLogin() {
		if (!ls.isShowing()) {
			ls.show();
		}
		String site = this.tempDomain;
		aff.setTempDomain(tempDomain);

		String post = null;
		if (Arrays.asList(Config.sitesUseFFToLogin).contains(site)) {
			post = "site=__SITE__&handle=__HANDLE__&password=__PW__&do_json=1";
		} else {
			post = "handle=__HANDLE__&password=__PW__&do_json=1";
		}

		String loginapi = null;
		if (Arrays.asList(Config.sitesUseFFToLogin).contains(site)) {
			loginapi = "https://secure.partnerlogin.example/p/login.cgi?";
		} else {
			loginapi = "https://secure.__DOMAIN__.com/p/login.cgi?";
		}
		// Encoding stops characters such as & or = from breaking the parameter string. It also
		// keeps $ and \ out of the replaceFirst replacement text below, where they would be read
		// as group references and escapes.
		handle = URLEncoder.encode(etSharingHandle.getText().toString());
		pw = URLEncoder.encode(etSharingPw.getText().toString());

		String domain;
		if (Arrays.asList(Config.sitesUseFFToLogin).contains(site)) {
			domain = Domain.FF;
		} else {
			domain = site;
		}
		String from = "CHECKLOGIN";
		if (domain.equals(Domain.CAMS) || domain.equals(Domain.PH)) {
			if (domain.equals(Domain.CAMS)) {
				loginapi = "https://m.livestream.example/p/login.cgi?handle=__HANDLE__&password=__PW__&action=login&json=__JSON__";
				from = "CHECKLOGINCAMS";
			}
			if (domain.equals(Domain.PH)) {
				loginapi = "https://securesite.magazinesite.example/p/login.cgi?handle=__HANDLE__&password=__PW__&do_json=__JSON__";
			}
			loginapi = loginapi.replace("__HANDLE__", handle)
					.replace("__PW__", pw).replace("__JSON__", "1");
			post = "";
		} else {
			// Example: for a site with domain abc that is neither in the shared-login list nor
			// CAMS or PH, the __DOMAIN__ slot in the host template becomes abc. The body becomes
			// handle=...&password=...&do_json=1 with the encoded values.
			loginapi = loginapi.replaceFirst("__DOMAIN__", domain);
			post = post.replaceFirst("__SITE__", SiteMethods.getShort(tempDomain));
			post = post.replaceFirst("__HANDLE__", handle);
			post = post.replaceFirst("__PW__", pw);
		}
		HttpRequestGet httpGet = new HttpRequestGet(this, this, false);
		httpGet.setProPix(true).setPwsid(true)
				.execute(loginapi, post, from);
	}

	private void openNextPage() {
		Intent i = new Intent(this, FFNFragActivity.class);
		i.setClass(this, FFNFragActivity.class);
		i.setAction("MEDIA_DIALOG");
		startActivity(i);
		// finish removes this screen, so going back from the next page does not return here.
		finish();
	}

	private void doLogin() {
		aff.setCurrentDomain(tempDomain);
		aff.setCurrentShortSite(SiteMethods.getShort(tempDomain));
		// handle and pw still hold the URL-encoded text from tryLogin, so they are decoded to
		// store the credential as the user typed it.
		aff.setCredential(URLDecoder.decode(handle), URLDecoder.decode(pw), aff.getCurrentDomain());
		this.openNextPage();
	}

	private void invalidLogin() {
		etSharingHandle.setPadding(20, 20, 20, 20);
		etSharingHandle.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.redshape));
		etSharingPw.setPadding(20, 20, 20, 20);
		etSharingPw.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.redshape));
		tvSharingLoginError.setVisibility(View.VISIBLE);
	}
}
