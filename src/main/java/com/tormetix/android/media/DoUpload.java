/*
 * Uploads the current photo or video to the current domain as one multipart POST. start() picks
 * the endpoint from MediaType and the stored domain, then passes the entity from getEntity() to
 * HttpRequestPost, which reports to the completion listener. The entity carries the file, title
 * and description from PhotoFileInfo or VideoFileInfo, fixed form values, and every cookie the
 * WebView CookieManager holds for the site. With a progress listener, the body is written through
 * FFNCountingOutputStream so the listener gets percentages as it is sent.
 */
package com.tormetix.android.media;

import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import com.tormetix.android.Config;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.db.PhotoFileInfo;
import com.tormetix.android.db.VideoFileInfo;
import com.tormetix.android.http.FROM;
import com.tormetix.android.http.HttpRequestPost;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.media.code.MediaType;
import com.tormetix.android.sites.SiteMethods;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

public class DoUpload {

	UpdateProgress updateProgressListener;
	OnTaskCompleted taskCompletedListener;
	String domain, handle, pw;
	String url, ele, path, ua;
	Context context;
	AffPreferences aff;

	static DoUpload _doupload;

	public DoUpload(String path, String ua, Context context,
			OnTaskCompleted taskCompletedListener,
			UpdateProgress  updateProgressListener) {
		this.path = path;
		this.ua = ua;
		this.context = context;
		this.taskCompletedListener = taskCompletedListener;
		this.updateProgressListener = updateProgressListener;

		aff = AffPreferences.getInstance(context);

	}

	/**
	 * Must run after MediaType and the matching file-info singleton are set, since the endpoint
	 * and the form parts both read them; an encoding failure while building the parts is only
	 * printed, and no request is sent.
	 */
	public void start() {
		url = MediaType.getType() == MediaType.PHOTO ? MediaApi.photoApi
				: MediaApi.videoApi;
		ele = MediaType.getType() == MediaType.PHOTO ? MediaApi.photoEle
				: MediaApi.videoEle;
		// The API templates hold the __DOMAIN__ token, so a current domain of abc puts the request
		// on the Config.Prefix plus abc.com host.
		url = url.replace("__DOMAIN__", aff.getCurrentDomain());
		ele = ele.replace("__DOMAIN__", aff.getCurrentDomain());

		try {
			HttpRequestPost httpPost = new HttpRequestPost(taskCompletedListener, context, getEntity(), false, true);
			httpPost.execute(url, ele, FROM.MEDIA);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private MultipartEntity getEntity() throws UnsupportedEncodingException {

		/*
		 * Get all text data as the preparation of the entity.
		 */
		String mediaType = MediaType.getType() == MediaType.PHOTO ? "photo" : "video";
		String sTitle = MediaType.getType() == MediaType.PHOTO ? PhotoFileInfo
				.getInstance().getTitle() : VideoFileInfo.getInstance()
				.getTitle();
		String sDesc = MediaType.getType() == MediaType.PHOTO ? PhotoFileInfo
				.getInstance().getDescription() : VideoFileInfo.getInstance()
				.getDescription();

		StringBody embedded = new StringBody("11");

		FileBody filebody = new FileBody(new File(path));

		StringBody description = new StringBody(sDesc);

		StringBody action = new StringBody("upload_" + mediaType);

		StringBody title = new StringBody(sTitle);

		StringBody ua = new StringBody(this.ua);

		StringBody site = new StringBody(SiteMethods.getShort(aff
				.getCurrentDomain()));

		StringBody android_app_media = new StringBody("1");
		StringBody aid = new StringBody("profile");
		StringBody aid_radio = new StringBody("old");

		/*
		 * Create the entity.
		 */
		MultipartEntity reqEntity;

		// Without a listener the plain entity is used and no progress is reported.
		if (updateProgressListener != null)
			reqEntity = new MultipartEntity() {
				@Override
				public void writeTo(OutputStream outstream) throws IOException {
					super.writeTo(new FFNCountingOutputStream(outstream,
							updateProgressListener));
				}
			};
		else
			reqEntity = new MultipartEntity();

		/*
		 * Prepare the final entity.
		 */
		reqEntity.addPart("embedded", embedded);
		/*
		 * Use if else because photo and video have different formats.
		 */
		if (MediaType.getType() == MediaType.PHOTO) {

			// Photos send the file under the field name photo, with description and aid_radio;
			// videos use file and text; any other type adds no file part.
			reqEntity.addPart(mediaType, filebody);
			reqEntity.addPart("description", description);
			reqEntity.addPart("aid_radio", aid_radio);
		}

		else if (MediaType.getType() == MediaType.VIDEO) {
			reqEntity.addPart("file", filebody);
			reqEntity.addPart("text", description);

		}
		reqEntity.addPart("action", action);
		reqEntity.addPart("title", title);
		reqEntity.addPart("ua", ua);
		reqEntity.addPart("site", site);
		reqEntity.addPart("android_app_" + mediaType, android_app_media);
		reqEntity.addPart("aid", aid);

		/*
		 * Get cookies to pass down.
		 */
		CookieManager cookieManager = CookieManager.getInstance();

		domain = aff.getCurrentDomain();
		handle = aff.getCredential(domain).get("uname");
		pw = aff.getCredential(domain).get("pw");

		// Sites listed in Config.sitesUseFFToLogin read cookies from the portal URL with the short
		// site as query; every other domain reads them from its own host.
		String cookieUrl = "http://" + "www.portal.example" + "?site="
				+ aff.getCurrentShortSite();

		if (!Arrays.asList(Config.sitesUseFFToLogin).contains(domain))
			cookieUrl = "http://" + Config.Prefix + domain + ".com";

		String cookies = cookieManager.getCookie(cookieUrl);
		// An empty cookie string splits into one empty item, which neither loop can use: it has no
		// value, so the lookup of sp[1] throws and is swallowed.
		if (cookies == null)
			cookies = "";

		List<String> items = Arrays.asList(cookies.split("\\s*;\\s*"));

		String pwsid = null;
		// Only the first cookie named m is used, sent under four field names; tupload_id is a
		// random number from 10000000 to 99999999 followed by that value, e.g. 45678901 and xyz
		// give 45678901xyz. A cookie without '=' throws at sp[1] and is skipped.
		for (String coo : items) {
			String[] sp = coo.split("\\=");
			try {
				if (sp[0].contentEquals("m")) {
					pwsid = sp[1];
					int rand = 10000000 + (int) (Math.random() * (10000000 * 9));
					StringBody tupload_id = new StringBody(
							Integer.toString(rand) + pwsid);

					StringBody m = new StringBody(pwsid);
					reqEntity.addPart("m", m);
					reqEntity.addPart("pwsid", m);
					reqEntity.addPart("uid", m);
					reqEntity.addPart("submit_pwsid", m);
					reqEntity.addPart("tupload_id", tupload_id);

					break;
				}
			} catch (Exception e) {

			}
		}

		// Every cookie with a value is also copied into the form under its own name.
		for (String coo : items) {
			String[] sp = coo.split("\\=");

			try {
				// Cookie values may themselves contain '=', so rejoin the split parts
				if (sp.length > 2) {
					// For example tok=a=b splits into tok, a, b, and this loop rebuilds the value
					// a=b in sp[1].
					for (int i = 0; i < sp.length - 2; i++) {
						Log.e("COMBINING", Integer.toString(sp.length));
						sp[1] = sp[1] + "=" + sp[i + 2];
					}
				}

				// The cookie named by the short site plus the m value is also sent as who; if no m
				// cookie was found, the compared name ends in the text null.
				if (sp[0].contentEquals(SiteMethods.getShort(aff
						.getCurrentDomain()) + pwsid)) {
					StringBody who = new StringBody(sp[1]);

					reqEntity.addPart("who", who);
				}
				StringBody sb = new StringBody(sp[1]);

				reqEntity.addPart(sp[0], sb);

			} catch (Exception e) {

			}
		}

		return reqEntity;
	}
}
