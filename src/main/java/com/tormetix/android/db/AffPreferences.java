/*
 * Keeps the app's saved settings and per-site login state in one private SharedPreferences file
 * named "saveddata", reached through a single shared instance. getInstance(Context) must run at
 * least once before any accessor is used, because it is the only place the static preferences
 * handle is assigned; getInstance() alone leaves that handle null, and the first read or write
 * then throws. Many keys take a site string appended to a fixed prefix, so each site keeps its own
 * copy of country, level, credentials, cookies and so on. Every setter and remover commits at
 * once, so a getter called right after sees the new value.
 */
package com.tormetix.android.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.tormetix.android.pages.webview.FFNWebview;

import java.util.HashMap;

public class AffPreferences {
	/**
	 * Single shared instance, created lazily by either getInstance overload and never replaced
	 * afterwards.
	 */
	static AffPreferences _affPre;
	/**
	 * Static, so every caller shares one handle; it stays null until getInstance(Context) has run,
	 * and each later call of that overload reassigns it.
	 */
	private static SharedPreferences preferences;

	public static AffPreferences getInstance(Context con) {
		if(_affPre==null)
			_affPre = new AffPreferences();
		// Runs on every call, not only the first, so any caller passing a Context rebinds the
		// handle; MODE_PRIVATE limits the file to this app.
		preferences = con.getSharedPreferences("saveddata", Context.MODE_PRIVATE);
		return _affPre;
	}
	public static AffPreferences getInstance() {
		if(_affPre==null)
			_affPre = new AffPreferences();
		return _affPre;
	}
	
	public void setIsFirstNoti(boolean first) {
		Editor editor = preferences.edit();
		editor.putBoolean("firstNoti", first);
		editor.commit();
	}
	
	public boolean isFirstNoti() {
		// Defaults to true, so a fresh install reads as true until setIsFirstNoti(false) has been
		// stored.
		return preferences.getBoolean("firstNoti", true);
	}
	
	public void setNotiType(int type) {
		Editor editor = preferences.edit();
		editor.putInt("notiType", type);
		editor.commit();
	}
	
	public int getNotiType() {
		return preferences.getInt("notiType", 0);
	}
	
	public void setNotiCount(int count) {
		Editor editor = preferences.edit();
		editor.putInt("notiCount", count);
		editor.commit();
	}
	
	public int getNotiCount() {
		return preferences.getInt("notiCount", 0);
	}

	/**
	 * The key is the prefix followed by the site string, e.g. country "NZ" for site "abc" is
	 * stored under "countryabc"; a null site becomes the text "null" inside the key.
	 */
	public void setCountry(String cn, String currdom) {
		Editor editor = preferences.edit();
		editor.putString("country"+currdom, cn);
		editor.commit();
	}
	
	public String getCountry(String currdom) {
		return preferences.getString("country"+currdom, null);
	}
	
	public void setLocString(String loc, String currdom) {
		Editor editor = preferences.edit();
		editor.putString("locstring"+currdom, loc);
		editor.commit();
	}

	public String getLocString(String currdom) {
		return preferences.getString("locstring"+currdom, null);
	}
	
	public void setProPix(String pix, String currdom) {
		Editor editor = preferences.edit();
		editor.putString("prophoto"+currdom, pix);
		editor.commit();
	}

	public String getProPix(String currdom) {
		return preferences.getString("prophoto"+currdom, null);
	}

	public void setProPixUrl(String pixurl, String currdom) {
		Editor editor = preferences.edit();
		editor.putString("prophotourl"+currdom, pixurl);
		editor.commit();
	}

	public String getProPixUrl(String currdom) {
		return preferences.getString("prophotourl"+currdom, null);
	}
	
	public void setImageRating(String currdom, int type) {
		Editor editor = preferences.edit();
		editor.putInt("imgrating"+currdom, type);
		editor.commit();
	}

	public int getImageRating(String currdom) {
		return preferences.getInt("imgrating"+currdom, 0);
	}
	
	public void setLevel(int level, String currdom) {
		Editor editor = preferences.edit();
		editor.putInt("level"+currdom, level);
		editor.commit();
	}

	public int getLevel(String currdom) {
		// Level defaults to 1 when nothing has been stored for this site.
		return preferences.getInt("level"+currdom, 1);
	}

	public void setSex(int type, String currdom) {
		Editor editor = preferences.edit();
		editor.putInt("sex"+currdom, type);
		editor.commit();
	}
	
	public int getSex(String currdom) {
		return preferences.getInt("sex"+currdom, 1);
	}

	public void setAge1(int age, String currdom) {
		Editor editor = preferences.edit();
		editor.putInt("age1"+currdom, age);
		editor.commit();
	}
	
	public int getAge1(String currdom) {
		// Both age keys default to 18, so an unset range reads as 18 to 18.
		return preferences.getInt("age1"+currdom, 18);
	}

	public void setAge2(int age, String currdom) {
		Editor editor = preferences.edit();
		editor.putInt("age2"+currdom, age);
		editor.commit();
	}
	
	public int getAge2(String currdom) {
		return preferences.getInt("age2"+currdom, 18);
	}
	
	/**
	 * User name and password go through one editor and one commit, so they are written together.
	 */
	public void setCredential(String uname, String pw, String currdom) {
		Editor editor = preferences.edit();
		editor.putString("uname"+currdom, uname);
		editor.putString("pw"+currdom, pw);
		editor.commit();
	}
	
	public void setPwsid(String pwsid, String currdom) {
		Editor editor = preferences.edit();
		editor.putString("pwsid"+currdom, pwsid);
		editor.commit();
	}
	
	public boolean hasPwsid(String currdom) {
		// Checks only that the key exists, not its content, so an empty stored string still counts
		// as present.
		return preferences.contains("pwsid"+currdom);
	}
	
	/**
	 * Always returns a map holding the four keys uname, pw, prophoto and pwsid; any value never
	 * stored maps to null rather than being left out.
	 */
	public HashMap<String,String> getCredential(String currdom) {
		String uname = preferences.getString("uname"+currdom, null);
		String pw = preferences.getString("pw"+currdom, null);
		String pp = preferences.getString("prophoto"+currdom, null);
		String ps = preferences.getString("pwsid"+currdom, null);
		
		HashMap<String,String> cmap = new HashMap<String,String>();
		
		cmap.put("uname", uname);
		cmap.put("pw", pw);
		cmap.put("prophoto", pp);
		cmap.put("pwsid", ps);
		
		return cmap;
	}
	
	/**
	 * All four values are read on each call, then what picks one of them; any number other than 0
	 * to 3 returns null.
	 */
	public String getCredential(String currdom, int what) {
		// 0-uname, 1-pw, 2-prophoto, 3-pwsid
		String uname = preferences.getString("uname"+currdom, null);
		String pw = preferences.getString("pw"+currdom, null);
		String pp = preferences.getString("prophoto"+currdom, null);
		String pwsid = preferences.getString("pwsid"+currdom, null);

		if(what==0)
			return uname;
		else if(what==1)
			return pw;
		else if(what==2)
			return pp;
		else if(what==3)
			return pwsid;
		else
			return null;
	}
	
	/**
	 * Presence of the password key alone decides the answer; a null site returns false before any
	 * key is built.
	 */
	public boolean hasCredential(String currdom) {
		if(currdom==null)
			return false;
		else
			return preferences.contains("pw"+currdom);
	}
	
	/**
	 * Removes the photo, password and pwsid keys for the site in one commit, plus the user name
	 * unless keepUname is true; country, level, cookies and the other site keys stay. It also
	 * clears the static previousUrl in FFNWebview.
	 */
	public void logout(String currdom, boolean keepUname) {
		Editor editor = preferences.edit();
		if(!keepUname)
			editor.remove("uname"+currdom);
		FFNWebview.previousUrl = null;
		editor.remove("prophoto"+currdom);
		editor.remove("pw"+currdom);
		editor.remove("pwsid"+currdom);
		editor.commit();
	}
	
	/**
	 * Current site, temporary site and short site are global keys with no site suffix; each has a
	 * remove method that deletes the key, so its getter returns null again.
	 */
	public void setCurrentDomain(String currdom) {
		Editor editor = preferences.edit();
		editor.putString("currentDomain", currdom);
		editor.commit();
	}
	
	public void removeCurrentDomain() {
		Editor editor = preferences.edit();
		editor.remove("currentDomain");
		editor.commit();
	}
	
	public String getCurrentDomain() {
		return preferences.getString("currentDomain", null);
	}
	
	public void setTempDomain(String currdom) {
		Editor editor = preferences.edit();
		editor.putString("tempDomain", currdom);
		editor.commit();
	}
	
	public void removeTempDomain() {
		Editor editor = preferences.edit();
		editor.remove("tempDomain");
		editor.commit();
	}
	
	public String getTempDomain() {
		return preferences.getString("tempDomain", null);
	}
	
    public void setCurrentShortSite(String ss) {
        Editor editor = preferences.edit();
        editor.putString("currentShortSite", ss);
        editor.commit();
    }
    
    public void removeCurrentShortSite() {
        Editor editor = preferences.edit();
        editor.remove("currentShortSite");
        editor.commit();
    }
    
    public String getCurrentShortSite() {
        return preferences.getString("currentShortSite", null);
    }
	
    public void setPath(String path) {
        Editor editor = preferences.edit();
        editor.putString("path", path);
        editor.commit();
    }
    
    public String getPath() {
        return preferences.getString("path", null);
    }
    
	public void setFirstLaunch(Boolean flag) {
		Editor editor = preferences.edit();
		editor.putBoolean("first", flag);
		editor.commit();
	}
	
	public boolean isFirstLaunch() {
		// Defaults to true until a flag has been stored.
		return preferences.getBoolean("first", true);
	}
	
	public void setWho(String who, String currdom) {
		Editor editor = preferences.edit();
		editor.putString("whostring"+currdom, who);
		editor.commit();
	}

	public String getWho(String currdom) {
		// Unlike most string getters here, who and cookies default to an empty string rather than
		// null when absent.
		return preferences.getString("whostring"+currdom, "");
	}

	public void setCookies(String cookies, String currdom) {
		Editor editor = preferences.edit();
		editor.putString("cookies"+currdom, cookies);
		editor.commit();
	}

	public String getCookies(String currdom) {
		return preferences.getString("cookies"+currdom, "");
	}
    
    /**
     * Toggles rather than sets: reads the stored flag, inverts it and stores the result, so two
     * calls bring it back to where it started; with nothing stored, the first call writes true.
     */
    public void setAdminTag() {
        Boolean admin = getAdminTag();
        admin = !admin;
        Editor editor = preferences.edit();
        editor.putBoolean("admin", admin);
        editor.commit();
    }

    public boolean getAdminTag() {
        return preferences.getBoolean("admin",false);
    }
	public void setDeviceId(String deviceId) {
		Editor editor = preferences.edit();
		editor.putString("deviceId", deviceId);
		editor.commit();
	}
	public String getDeviceId() {
		// Device id and ref default to an empty string, while pid and regid default to null.
		return preferences.getString("deviceId", "");
	}

	public void setRefString(String refString) {
		Editor editor = preferences.edit();
		editor.putString("ref", refString);
		editor.commit();
	}
	public String getRef() {
		return preferences.getString("ref", "");
	}
	
	public void setPid(String pid) {
		Editor editor = preferences.edit();
		editor.putString("pid", pid);
		editor.commit();
	}
	public String getPid() {
		return preferences.getString("pid", null);
	}
    public void setRegId(String regid) {
    	Editor editor = preferences.edit();
        editor.putString("regid", regid);
        editor.commit();

    }
    
    public String getRegId() {
        return preferences.getString("regid",null);
    }
	
    public void setNotiOnOff(boolean onOff) {
		Editor editor = preferences.edit();
		editor.putBoolean("notiOn", onOff);
		editor.commit();
	}
	
	public boolean isNotiOn() {
		// Notifications default to on, and the frequency below defaults to 15 when nothing is
		// stored.
		return preferences.getBoolean("notiOn", true);
	}
	
    public void setNotiFreq(int minutes) {
		Editor editor = preferences.edit();
		editor.putInt("notiFreq", minutes);
		editor.commit();
	}

	public int getNotiFreq() {
		return preferences.getInt("notiFreq", 15);
	}
	
	public void setIsUploading(boolean upload) {
		Editor editor = preferences.edit();
		editor.putBoolean("isUploading", upload);
		editor.commit();
	}
	
	public boolean isUploading() {
		// Defaults to true, so a missing key reads as uploading.
		return preferences.getBoolean("isUploading", true);
	}
}
