/*
 * Runs a GET on a background thread and hands the body, with the caller's tag, to an
 * OnTaskCompleted listener on the UI thread. Before sending, it can serve a body cached for the
 * current page, check or re-establish the login session, fetch a pwsid token, or refresh profile
 * details, as chosen through the chained setters. All traffic goes through the shared
 * FFNHttpClient, so cookies set by a login carry over to the request, and a "no session" reply
 * triggers a relogin and a retry. Failures come back as the HttpRequestResult TIMEOUT or ERROR
 * markers rather than as exceptions.
 */
package com.tormetix.android.http;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.tormetix.android.Config;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.exception.ExceptionHandler;
import com.tormetix.android.sites.Domain;
import com.tormetix.android.sites.SiteMethods;
import com.tormetix.android.utils.Tools;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.util.Arrays;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestGet extends AsyncTask<String , Integer , String> {
	
	private static final String TAG = "HttpRequestGet";

	/**
	 * Caller tag taken from the third execute parameter and kept so that onPostExecute can pass it
	 * back to the listener.
	 */
	String from;
	boolean checkSession = false;
	
	boolean setPwsid = false;
	boolean setProPix = false;
	boolean cacheResult = false;
	boolean deleteCache = false;
	
	OnTaskCompleted listener;
	Context context;
	
	public HttpRequestGet(OnTaskCompleted listener , Context context , boolean checkSession) {
		this.listener = listener;
		this.context = context;
		this.checkSession = checkSession;
	}
	
	/**
	 * Each setter returns this, so the flags can be chained before execute.
	 */
	public HttpRequestGet setPwsid(boolean setPwsid){
		this.setPwsid = setPwsid;
		return this;
	}
	
	public HttpRequestGet setProPix(boolean setProPix){
		this.setProPix = setProPix;
		return this;
	}
	
	public HttpRequestGet cacheResult(boolean cacheResult){
		this.cacheResult = cacheResult;
		return this;
	}
	
	public HttpRequestGet deleteCache(boolean deleteCache){
		this.deleteCache = deleteCache;
		return this;
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected String doInBackground(String... params) {
		String result;
		// Expects execute(url, data, from); url + data is both the request URL and the cache key.
		String url = params[0];
		String data = params[1];
		from = params[2];
		
		
		if(url != null)
			Log.i("HttpRequestGet_URL" , url);
	
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
		     StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		     StrictMode.setThreadPolicy(policy); 
		}
		// Clearing the current page's cache first makes the lookup below miss, so the request goes
		// to the network.
		if(deleteCache){
			HttpRequestResult.delEntirePageCache();
		}
		// A null url gives a null key, which getCachedResult never matches.
		if((result = HttpRequestResult.getCachedResult((url == null) ? null : url + data)) == null){	//not cached
			try{
				
				AffPreferences aff = AffPreferences.getInstance(context);
				
				String domain = "";
				// The temp domain wins only for pwsid requests; otherwise the current domain is
				// used, then the temp one, and an empty string if neither is set.
				if(aff.getCurrentDomain() != null && (!setPwsid || aff.getTempDomain() == null)){
					domain = aff.getCurrentDomain();
				}else if(aff.getTempDomain() != null){
					domain = aff.getTempDomain();
				}
				if(checkSession)
					checkSession(aff , domain);
				if(setPwsid)
					setPwsid(aff , domain , url + data);
				if(setProPix)
					setProPix(domain , aff , context);
				
				if(url != null && data != null){
					// Counter requests use a shorter timeout
					int timeout = (Arrays.asList(FROM.ISCOUNTER).contains(from)) ? 10000 : 60000;
					int counter = 0;
					HttpGet httpget = new HttpGet(url + data);
					HttpConnectionParams.setConnectionTimeout(httpget.getParams(), timeout);
					HttpConnectionParams.setSoTimeout(httpget.getParams(), timeout);
					// Makes up to three attempts: each attempt after the first logs in again
					// through resetSession, and the loop stops as soon as the reply is not a "no
					// session" error.
					do{
						if (counter > 0) {
							resetSession(aff , domain);
						} 
						HttpResponse response = FFNHttpClient.getInstance().getHttpClient(timeout , context).execute(httpget);
						result = Tools.getResult(response.getEntity());
						counter++;
					}while(hasSessionError(result) && counter < 3);
					
					// After three session failures the body is replaced by ERROR, so callers see
					// the failure marker instead of the raw JSON.
					if(hasSessionError(result))
						result = HttpRequestResult.ERROR;
				}
			}catch (SocketException | InterruptedIOException e) {
				// SocketTimeoutException is an InterruptedIOException, so read and connect
				// timeouts land here as TIMEOUT; any other exception becomes ERROR.
				result = HttpRequestResult.TIMEOUT;
				ExceptionHandler.handleException(e);
			} catch (Exception e) {
				Crashlytics.log(String.valueOf(url));
				result = HttpRequestResult.ERROR;
				ExceptionHandler.handleException(e);
			}
			// saveResult skips TIMEOUT and ERROR itself, so failure markers are not cached here.
			if(cacheResult && url != null){
				HttpRequestResult.saveResult((url + data) , result);
			}
		}

		return result;
	}
	
	/**
	 * True only when the body parses as a JSON object whose error field equals "no session";
	 * bodies that are not JSON count as no session error.
	 */
	private boolean hasSessionError(String result){
		boolean sessionError = false;
		try {
			JSONObject object = new JSONObject(result);
			if(object.has("error") && object.get("error").equals("no session")){
				sessionError = true;
			}
		}catch(JSONException e){

		}
		return sessionError;
	}
	
	/**
	 * Asks the domain's coreapi/session endpoint and logs in again unless the reply reports
	 * session_check 1; a reply that is not JSON throws JSONException, which doInBackground turns
	 * into ERROR.
	 */
	private void checkSession(AffPreferences aff , String domain) throws ClientProtocolException, IOException, JSONException{
		HttpGet check = new HttpGet("http://__DOMAIN__.com/coreapi/session".replace("__DOMAIN__", domain ));
		HttpResponse checkrp = FFNHttpClient.getInstance().getHttpClient(60000 , context).execute(check);
		String result = Tools.getResult(checkrp.getEntity());
		if(! hasSession(result)){
			resetSession(aff , domain);
		}
	}
	
	private void resetSession(AffPreferences aff , String domain) throws ClientProtocolException, IOException{
		Log.i(TAG, "resetting session...");
		// Handle and password come from the credentials stored for this domain, not from the
		// request.
		String handle = aff.getCredential(domain).get("uname");
		String pw = aff.getCredential(domain).get("pw");
		// Domain.PH uses the securesite host prefix and every other domain uses secure; domains
		// listed in Config.sitesUseFFToLogin log in through the sharedlogin host instead of their
		// own.
		String prefix = (domain.equals(Domain.PH)) ? "securesite" : "secure";
		String site = SiteMethods.getShort(domain);
		// some sites log in through a shared login domain
		String loginDomain = (Arrays.asList(Config.sitesUseFFToLogin).contains(domain)) ? "sharedlogin" : domain;
		HttpGet login = new HttpGet("https://" +
				 prefix +"." +
				loginDomain + ".com/p/login.cgi?"
				+"handle=" +URLEncoder.encode(String.valueOf(handle), "UTF-8")
				+"&password="+URLEncoder.encode(String.valueOf(pw), "UTF-8")
				+"&site=" + site);
		HttpResponse loginrp = FFNHttpClient.getInstance().getHttpClient(60000 , context).execute(login);
		// Only the cookies set by the login matter; the body is consumed so the connection can go
		// back to the shared manager.
		loginrp.getEntity().consumeContent();
	}
	
	/**
	 * Takes handle and password from the request's own query, so for data
	 * "...&handle=h1&password=p1" it logs in as h1 with p1. Keys are matched with contains, and a
	 * value ends at its first "=". The pwsid is stored only when the pipe-separated reply has at
	 * least five fields and the first field contains "1". The temp domain is cleared whenever the
	 * method returns normally.
	 */
	private void setPwsid(AffPreferences aff , String domain, String data) throws ClientProtocolException, IOException{
		String[] rows = data.split("\\&");
		String handle = null;
		String pw = null;
		String site = SiteMethods.getShort(domain);

		for(String r : rows){
			String[] keyvalue = r.split("\\=");
			if(keyvalue[0].contains("handle")){
				handle = keyvalue[1];
			}
			if(keyvalue[0].contains("password")){
				pw = keyvalue[1];
			}
		}
		if(Arrays.asList(Config.sitesUseFFToLogin).contains(domain)){
			domain = "sharedlogin";
		}
		if(handle != null && pw != null){
			String getPwsid = "https://__PREFIX__.__DOMAIN__.com/p/login.cgi?action=login&handle=__HANDLE__&password=__PW__&output_type=trilibis&site=__SITE__"
							.replace("__PREFIX__", ((domain.equals(Domain.PH)) ? "securesite" : "secure"))
							.replace("__DOMAIN__", domain)
							.replace("__HANDLE__", handle)
							.replace("__PW__", pw)
							.replace("__SITE__", site);
			HttpGet mainpage = new HttpGet(getPwsid);
			HttpResponse response = FFNHttpClient.getInstance().getHttpClient(60000 , context).execute(mainpage);
			String[] credentials = Tools.getResult(response.getEntity()).split("\\|");
			if(credentials.length >= 5 && credentials[0].contains("1")){
				// The domain is rebuilt from the short site name because domain may have been
				// rewritten to sharedlogin above.
				aff.setPwsid(credentials[1] , SiteMethods.getDomainFromShort(site));
			}//Not login
		}
		aff.removeTempDomain();
	}
	
	/**
	 * Refreshes profile details only when a pwsid is already stored for the domain.
	 */
	private void setProPix(String domain , AffPreferences aff , Context ctx) throws ClientProtocolException, IOException{
		String pwsid = aff.getCredential(domain).get("pwsid");
		if(pwsid != null){
			Tools.setProfilePixAndEroticAndSex(domain, pwsid , ctx);
		}
	}
		
	/**
	 * A missing session_check key counts as 0, which means no session.
	 */
	private boolean hasSession(String result) throws JSONException{
		boolean hasSession = false;
		JSONObject json = new JSONObject(result);
		int sessionCheck = 0;
		if(json.has("session_check")){
			sessionCheck = json.getInt("session_check");
		}
		if(sessionCheck == 1){
			hasSession = true;
		}
		return hasSession;
	}
	
	/**
	 * Runs on the UI thread; exceptions from the listener are logged together with the result and
	 * are not rethrown.
	 */
	@Override
    protected void onPostExecute(String result) {
		super.onPostExecute(result);
        if(listener != null){
			try {
				listener.onTaskCompleted(result, from);
			} catch (JSONException e) {
				Log.e("result", result);
				Crashlytics.log(result);
				ExceptionHandler.handleException(e);
			} catch (ParseException e) {
				Log.e("result", result);
				Crashlytics.log(result);
				ExceptionHandler.handleException(e);
			}
 		}
		
    }
	
}
