package com.tormetix.android.pages.webview;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.tormetix.android.API;
import com.tormetix.android.Config;
import com.tormetix.android.FFNStatus;
import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.http.FFNHttpClient;
import com.tormetix.android.http.FROM;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.LNavItems;
import com.tormetix.android.pages.cover.Mainpage;
import com.tormetix.android.sites.Domain;
import com.tormetix.android.sites.SiteMethods;
import com.tormetix.android.utils.Tools;

import org.apache.http.cookie.Cookie;

import java.util.Arrays;

public class FFNWebview extends Fragment implements OnTaskCompleted {

	public static WebView webview;
	// Loading Spinner for webview
	public static View webviewloadingspinner;
	public static String currentUrl;
	// where the web view goes when it is created again (explicit urls, back from a native page)
	public static String previousUrl;

	ProgressBar pb_webpage;
	// the page this fragment shows: Back brings the fragment again, and it shows that page again
	String url;
	// the site it shows, whose session the page opens with
	private String domain;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_main, container, false);

		webview = (WebView) v.findViewById(R.id.webView);
		pb_webpage = (ProgressBar) v.findViewById(R.id.pb);
		webviewloadingspinner = v.findViewById(R.id.webviewloadingspinner);

		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new FFNWebViewClient(this));
		webview.setWebChromeClient(new FFNWebChromeClient(this));

		AffPreferences aff = AffPreferences.getInstance(getActivity());
		domain = (aff.getCurrentDomain() == null) ? Domain.AFF : aff.getCurrentDomain();

		if (url == null)
			url = getUrl(aff, domain);
		// the page opens once the app's http client holds the session (the check logs in again where the site dropped it)
		if (aff.hasCredential(domain))
			Tools.checkSession(getActivity(), this, FROM.CHECKSESSION);
		else
			open(webview);

		return v;
	}

	@Override
	public void onTaskCompleted(String result, String from) {
		if (getView() != null) // still shown
			open((WebView) getView().findViewById(R.id.webView));
	}

	private void open(WebView w) {
		setCookies(AffPreferences.getInstance(getActivity()), domain);
		w.loadUrl(url);
	}

	@Override
	public void onDestroyView() {
		String shown = ((WebView) getView().findViewById(R.id.webView)).getUrl();
		if (shown != null) // null while the session check is out
			url = shown;
		super.onDestroyView();
	}

	private String getUrl(AffPreferences aff, String domain) {
		String url;
		if (FFNStatus.GOTOFORGOT) {
			FFNStatus.GOTOFORGOT = false;
			url = API.Forgot.Forgot.replace("__DOMAIN__", domain);
		} else if (FFNStatus.GOTOREG) {
			FFNStatus.GOTOREG = false;
			url = LNavItems.HOME[2].replace("__DOMAIN__", domain);
		} else if (previousUrl != null) {
			url = previousUrl;
		} else {
			String handle = aff.getCredential(domain, 0);
			String pwsid = aff.getCredential(domain, 3);
			String site = SiteMethods.getShort(domain);
			url = FFNFragActivity.currentPage[2].replace("__DOMAIN__", domain)
					.replace("__HANDLE__", (handle == null) ? "" : handle)
					.replace("__PWSID__", (pwsid == null) ? "" : pwsid)
					.replace("__SITE__", (site == null) ? "" : site);
		}
		return url;
	}

	/**
	 * Gives the web view the session cookies of the app's http client, so pages open logged in.
	 */
	private void setCookies(AffPreferences aff, String domain) {
		CookieSyncManager.createInstance(getActivity());
		CookieManager cookieManager = CookieManager.getInstance();

		// DoUpload reads the session cookies (m, <short><pwsid>) back from this url
		String uploadUrl = "http://" + Config.Prefix + domain + ".com";
		if (Arrays.asList(Config.sitesUseFFToLogin).contains(domain))
			uploadUrl = "http://" + "www.portal.example" + "?site=" + aff.getCurrentShortSite();

		for (Cookie c : FFNHttpClient.getInstance().getHttpClient(60000, getActivity()).getCookieStore().getCookies()) {
			String host = c.getDomain().startsWith(".") ? c.getDomain().substring(1) : c.getDomain();
			String cookie = c.getName() + "=" + c.getValue();
			cookieManager.setCookie("http://" + host, cookie + "; domain=" + c.getDomain());
			// the site's own session also where DoUpload reads it (the portal's url for the shared-login sites)
			if (host.equalsIgnoreCase(domain + ".com"))
				cookieManager.setCookie(uploadUrl, cookie);
		}
		CookieSyncManager.getInstance().sync();
	}

	void logout(String domain) {
		CookieSyncManager.createInstance(getActivity());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		webview.clearHistory();
		AffPreferences aff = AffPreferences.getInstance(getActivity());
		aff.logout(domain, true);
		aff.removeCurrentDomain();

		startActivity(new Intent(getActivity(), Mainpage.class));
		getActivity().finish();
	}
}
