/*
 * Builds a cover screen with one or two expandable lists of sites, each group having a single
 * child row that holds login and register buttons. On first launch it sends a JSON description of
 * the device and install to a server. It clears the first-launch flag only when the reply's inner
 * Status is 200. A group click maps the list position to a site through SiteMethods and opens
 * FFNFragActivity straight away if credentials for that site are stored. Otherwise the group
 * expands, and onGroupExpand keeps at most one main-list group open.
 */
package com.tormetix.android.pages.cover;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.tormetix.android.Config;
import com.tormetix.android.FFNStatus;
import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.http.HttpRequestGet;
import com.tormetix.android.http.OnTaskCompleted;
import com.tormetix.android.pages.FFNFragActivity;
import com.tormetix.android.pages.tutorial.Tutorial;
import com.tormetix.android.sites.Domain;
import com.tormetix.android.sites.SiteIds;
import com.tormetix.android.sites.SiteMethods;
import com.tormetix.android.utils.GA;
import com.tormetix.android.utils.GetIds;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click, group-click, group-expand, HTTP-callback and child-view listener
 * for both lists.
 */
public class Mainpage extends Activity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, OnTaskCompleted, ExpandChildView {

	ExpandableListView expListView;
	ExpandableListView expListViewAFF;
	ExpandableListAdapter listAdapter;
	ExpandableListAdapter listAdapterAFF;
	List<String> listDataHeader;
	List<String> listDataHeaderAFF;
	HashMap<String, List<String>> listDataChild;
	HashMap<String, List<String>> listDataChildAFF;
	/**
	 * -1 means no group of the main list has been expanded yet; only onGroupExpand assigns it.
	 */
	private int lastExpandedPosition = -1;
	AffPreferences aff;
	/**
	 * Filled by getIds(), which postValues calls before it puts device_id into the JSON.
	 */
	String deviceId;
	String handle;
	String pw;
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
		// listAdapter is created in onCreate through findViews, so it is set before the first
		// onResume.
		listAdapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		GA.start(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GA.stop(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int layout;
		if (Config.isPg) layout = R.layout.mainpage_pg;
		else layout = R.layout.mainpage;
		setContentView(layout);

		aff = AffPreferences.getInstance(this);
		findViews();
		// A failed or rejected request leaves the flag set, so the data is posted again on the
		// next onCreate.
		if (aff.isFirstLaunch()) postValues();
	}

	@Override
	public void onTaskCompleted(String msg, String from) {
		// "FIRSTLAUNCH" is the tag postValues passes to execute. The reply must look like
		// {"rai":{"Status":...}}; a parse error is only logged and the flag stays set.
		if (from.equals("FIRSTLAUNCH")){
			try {
				JSONObject outer = new JSONObject(msg);
				JSONObject json = outer.getJSONObject("rai");
				int status = json.getInt("Status");
				if (status == 200)
					aff.setFirstLaunch(false);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	private void findViews(){
		expListView = (ExpandableListView) findViewById(R.id.expandableListView);
		expListViewAFF = (ExpandableListView) findViewById(R.id.expandableListViewAFF);
		Button btnGetTips = (Button) findViewById(R.id.btnGetTips);

		// Must run before the adapter below is built, because it fills listDataHeader and
		// listDataChild and assigns the SiteIds values.
		prepareListData();
		if (!Config.isPg) {
			prepareListDataAFF();
			listAdapterAFF = new ExpandableListAdapter(this, listDataHeaderAFF, listDataChildAFF,this);
			expListViewAFF.setAdapter(listAdapterAFF);
			expListViewAFF.setChildDivider(getResources().getDrawable(R.color.white));
		}

		listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild, this);
		expListView.setAdapter(listAdapter);
		expListView.setChildDivider(getResources().getDrawable(R.color.white));
		
		Display newDisplay = getWindowManager().getDefaultDisplay();
		// The group indicator occupies the rightmost 50 pixels; for a width of 720 the bounds are
		// 670 to 720. From API 18 the relative variant is used, which follows layout direction.
		int width = newDisplay.getWidth();
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
			expListView.setIndicatorBounds(width-50, width);  
			if (!Config.isPg) expListViewAFF.setIndicatorBounds(width-50, width);
	    } else {
	    	expListView.setIndicatorBoundsRelative(width-50, width);  
	    	if (!Config.isPg) expListViewAFF.setIndicatorBoundsRelative(width-50, width);
	    }  
		expListView.setOnGroupClickListener(this);
		expListView.setOnGroupExpandListener(this);
		if (!Config.isPg){
			expListViewAFF.setOnGroupClickListener(this);
			// Expanding the single AFF group collapses whichever main-list group was last
			// expanded.
			expListViewAFF.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
				
				@Override
				public void onGroupExpand(int groupPosition) {
					if (lastExpandedPosition != -1) {
						expListView.collapseGroup(lastExpandedPosition);
					}
				}
			});
	
			btnGetTips.setOnClickListener(this);
		}
	}
	
	private void prepareListDataAFF() {
		listDataHeaderAFF = new ArrayList<String>();
		listDataChildAFF = new HashMap<String, List<String>>();
		// One header with one child, both Domain.AFF. SiteIds.AFF is fixed at 20, the same
		// position onGroupClick substitutes for clicks in this list.
		listDataHeaderAFF.add(Domain.AFF);
		List<String> aff = new ArrayList<String>();
		aff.add(Domain.AFF);
		SiteIds.AFF = 20;
		listDataChildAFF.put(listDataHeaderAFF.get(0), aff);
		
	}

	/**
	 * Each site's SiteIds value is the countid at the moment its header is added, so it equals its
	 * group position. In the full build CAMS to PH get 0 to 4 and FF to FFJ get 5 to 12; when
	 * Config.isPg is set, FF to FFJ get 0 to 7. These static ids are overwritten on every call.
	 */
	private void prepareListData() {
		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, List<String>>();
		int countid = 0;
		if (!Config.isPg){
			listDataHeader.add(Domain.CAMS);
			List<String> cams = new ArrayList<String>();
			cams.add(Domain.CAMS);
			SiteIds.CAMS = countid++;
			// SiteIds.CAMS was just assigned the index of the header added above, so this get
			// returns that header as the map key.
			listDataChild.put(listDataHeader.get(SiteIds.CAMS), cams); 
			
			listDataHeader.add(Domain.BDSM);
			List<String> bdsm = new ArrayList<String>();
			bdsm.add(Domain.BDSM);
			SiteIds.BDSM = countid++;
			listDataChild.put(listDataHeader.get(SiteIds.BDSM), bdsm);
			
			listDataHeader.add(Domain.OUT);
			List<String> out = new ArrayList<String>();
			out.add(Domain.OUT);
			SiteIds.OUT = countid++;
			listDataChild.put(listDataHeader.get(SiteIds.OUT), out);
			
			listDataHeader.add(Domain.GETITON);
			List<String> getiton = new ArrayList<String>();
			getiton.add(Domain.GETITON);
			SiteIds.GETITON = countid++;
			listDataChild.put(listDataHeader.get(SiteIds.GETITON), getiton);
	
			listDataHeader.add(Domain.PH);
			List<String> ph = new ArrayList<String>();
			ph.add(Domain.PH);
			SiteIds.PH = countid++;
			listDataChild.put(listDataHeader.get(SiteIds.PH), ph);
		}

        // This block runs in both configurations, so countid is either 5 here or still 0.
        listDataHeader.add(Domain.FF);
		List<String> ff = new ArrayList<String>();
		ff.add(Domain.FF);
		SiteIds.FF = countid++;
		listDataChild.put(listDataHeader.get(SiteIds.FF), ff);
		
		listDataHeader.add(Domain.FFZ);
		List<String> ffz = new ArrayList<String>();
		ffz.add(Domain.FFZ);
		SiteIds.FFZ = countid++;
		listDataChild.put(listDataHeader.get(SiteIds.FFZ), ffz);
		
		listDataHeader.add(Domain.FFE);
		List<String> ffe = new ArrayList<String>();
		ffe.add(Domain.FFE);
		SiteIds.FFE = countid++;
		listDataChild.put(listDataHeader.get(SiteIds.FFE), ffe);
		
		listDataHeader.add(Domain.FFSENIOR);
		List<String> ffsenior = new ArrayList<String>();
		ffsenior.add(Domain.FFSENIOR);
		SiteIds.FFSENIOR = countid++;
		listDataChild.put(listDataHeader.get(SiteIds.FFSENIOR), ffsenior);
		
		listDataHeader.add(Domain.FFP);
		List<String> ffp = new ArrayList<String>();
		ffp.add(Domain.FFP);
		SiteIds.FFP = countid++;
		listDataChild.put(listDataHeader.get(SiteIds.FFP), ffp);
		
		listDataHeader.add(Domain.BC);
		List<String> bc = new ArrayList<String>();
		bc.add(Domain.BC);
		SiteIds.BC = countid++;
		listDataChild.put(listDataHeader.get(SiteIds.BC), bc);
		
		listDataHeader.add(Domain.FFGAY);
		List<String> ffgay = new ArrayList<String>();
		ffgay.add(Domain.FFGAY);
		SiteIds.FFGAY = countid++;
		listDataChild.put(listDataHeader.get(SiteIds.FFGAY), ffgay);
		
		listDataHeader.add(Domain.FFJ);
		List<String> ffj = new ArrayList<String>();
		ffj.add(Domain.FFJ);
		SiteIds.FFJ = countid++;
		listDataChild.put(listDataHeader.get(SiteIds.FFJ), ffj);
	}
	
	private void postValues(){
		// The WebView exists only to read the default user agent and is destroyed right after;
		// semicolons in the agent become colons.
		WebView wv = new WebView(this);
		String ua = wv.getSettings().getUserAgentString().replace(";", ":");
		wv.destroy();
		// getIds() also sets the deviceId field and stores it in preferences, which is why it runs
		// before the JSON is built.
		String email = getIds().getEmail(this);
		String pid = "";
		// A missing pid is sent as an empty string.
		if (aff.getPid() != null){
			pid = aff.getPid();
		}
		String osVersion = Build.VERSION.RELEASE;
		String model = Build.MODEL;
		String rr = "";
		String version = "";
		try {
			// If encoding fails, the referral stays an empty string; the same fallback applies to
			// version below.
			rr = URLEncoder.encode(aff.getRef(), "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		JSONObject outer = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			json.put("first_installed",true);
			json.put("pid",pid);
			json.put("app_version",version);
			json.put("os_type","Android");
			json.put("os_version",osVersion);
			json.put("model", model);
			json.put("device_id", deviceId);
			json.put("email", email);
			json.put("raw_referral", rr);
			json.put("ua", ua);
			
			outer.put("rai", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The URL ends in json_request=. The JSON travels as the second argument, encoded with the
		// single-argument URLEncoder overload, which uses the platform default charset.
		String link = "https://" + Config.Prefix + "members.example" + Config.Port + "/p/mobile.cgi?do=m5&json_request=";
		String msg = URLEncoder.encode(outer.toString());
		HttpRequestGet httpRequest_get = new HttpRequestGet(this, this, false);
		// The third argument is the tag that onTaskCompleted checks.
		httpRequest_get.execute(link, msg, "FIRSTLAUNCH");
				
	}
	
	/**
	 * Builds a GetIds helper and, as a side effect, computes the hashed device id from the
	 * telephony and Wi-Fi managers, storing it both in the field and in preferences.
	 */
	private GetIds getIds(){
		GetIds getid = new GetIds();
		TelephonyManager telephonyManager =((TelephonyManager) getSystemService(TELEPHONY_SERVICE));
		WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
		deviceId = getid.getMd5(telephonyManager, wm);
		aff.setDeviceId(deviceId);
		return getid;
	}
	
	@Override
	public void ExpandChildView(View v) {
		Button btnLogin = (Button) v.findViewById(R.id.btnCoverLogin);
		Button btnReg = (Button) v.findViewById(R.id.btnCoverReg);
		// LoginWindow receives the value lastExpandedPosition has at the moment this child view is
		// bound, since an int is passed by value.
		btnLogin.setOnClickListener(new LoginWindow(expListView, expListViewAFF, lastExpandedPosition, getIntent(), this));
		btnReg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the tips and register buttons are handled; any other id is ignored.
		switch (v.getId()){
		case R.id.btnGetTips: {
			Intent i = new Intent(this, Tutorial.class);
			startActivity(i);
			break;
		}
		case R.id.btnCoverReg: {
			// The flag is set before the activity starts, so FFNFragActivity can read it when it
			// launches.
			FFNStatus.GOTOREG = true;
			Intent i = new Intent(this, FFNFragActivity.class);
			startActivity(i);
			break;
		}
		default: break;
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// The AFF list has only group 0, so its clicks are remapped to 20 and the SiteMethods
		// lookups resolve the AFF site.
		switch (parent.getId()){
		case R.id.expandableListViewAFF: {
			groupPosition = 20;
			break;
		}
		default: break;
		}
		
		String site = SiteMethods.getDomain(groupPosition);
		aff.setTempDomain(site);
		// Sites listed in Config.sitesUseFFToLogin also record their short form as the current
		// short site.
		if (Arrays.asList(Config.sitesUseFFToLogin).contains(site))
			aff.setCurrentShortSite(SiteMethods.getShort(groupPosition));
		boolean hasCredential = false;
		// Returning true consumes the click, so a site with stored credentials opens directly
		// without expanding. False lets the group expand and show the login and register row; this
		// includes a null site.
		if (site!=null && aff.hasCredential(site)){
			aff.setCurrentDomain(site);
			Intent i = new Intent(this, FFNFragActivity.class);
			startActivity(i);
			hasCredential = true;
		}
		
		return hasCredential;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		// In the full build, expanding any main-list group closes the AFF group.
		if (!Config.isPg)
		expListViewAFF.collapseGroup(0);
		// For example, expanding 2 then 5 collapses 2 and stores 5; expanding the already stored
		// group skips the collapse.
		if (lastExpandedPosition != -1 && groupPosition != lastExpandedPosition) {
			expListView.collapseGroup(lastExpandedPosition);
		}
		lastExpandedPosition = groupPosition;
	}

}
