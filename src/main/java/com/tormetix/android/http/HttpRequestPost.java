/*
 * Sends a POST on a background thread with a caller-supplied multipart body, then passes either
 * the response body or its HTTP status code to an OnTaskCompleted listener. When checkSession is
 * set, it first queries the current domain's session endpoint and, if no session is reported, logs
 * in once through a fixed shared login URL with the AFF credentials. It uses the shared
 * FFNHttpClient so that login cookies apply to the POST. Any exception gives an empty-string
 * result.
 */
package com.tormetix.android.http;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.exception.ExceptionHandler;
import com.tormetix.android.sites.Domain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequestPost extends AsyncTask<String , Integer , String> {

	private static final String TAG = "HttpRequestPost";

	String from;
	/**
	 * Body sent with the POST; data is still appended to the URL as well.
	 */
	MultipartEntity reqEntity = null;

	boolean checkSession = false;
	boolean getStatus = false;

	OnTaskCompleted listener;
	Context context;

	public HttpRequestPost(OnTaskCompleted listener , Context context , MultipartEntity reqEntity , boolean checkSession , boolean getStatus) {
		this.listener = listener;
		this.context = context;
		this.reqEntity = reqEntity;
		this.checkSession = checkSession;
		this.getStatus = getStatus;
	}

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected String doInBackground(String... params) {
		// Expects execute(url, data, from), like the GET task.
		String url = params[0];
		String data = params[1];
		from = params[2];

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// The session check stores its reply here, but the POST result, or the empty string on
		// failure, always overwrites it.
		String result = "";

		try{
			HttpPost httppost = new HttpPost(url + data);
			Log.i("HttpRequestPost_URL" , url);
			Log.i("HttpRequestPost_DATA" , data);

			AffPreferences aff = AffPreferences.getInstance(context);
			String domain = aff.getCurrentDomain();

			if(checkSession){
				HttpPost check = new HttpPost("http://__DOMAIN__.com/coreapi/session".replace("__DOMAIN__", domain ));
				HttpResponse checkrp = FFNHttpClient.getInstance().getHttpClient(60000 , context).execute(check);
				result = getResult(checkrp.getEntity());
				// There is no retry loop here; a reply without session_check throws JSONException,
				// and the whole request then yields an empty result.
				if(! hasSession(result)){
					Log.i(TAG, "resetting session...");
					// Credentials always come from Domain.AFF, whatever the current domain is.
					String handle = aff.getCredential(Domain.AFF).get("uname");
					String pw = aff.getCredential(Domain.AFF).get("pw");
					HttpPost login = new HttpPost("https://www.sharedlogin.example/p/login.cgi?");
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
					nameValuePairs.add(new BasicNameValuePair("handle", handle));
					nameValuePairs.add(new BasicNameValuePair("password", pw));
					// Credentials are sent as a form-encoded body rather than in the URL.
					login.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					HttpResponse loginrp = FFNHttpClient.getInstance().getHttpClient(60000 , context).execute(login);
					loginrp.getEntity().consumeContent();
				}
			}

			httppost.setEntity(reqEntity);

			HttpResponse response = FFNHttpClient.getInstance().getHttpClient(60000 , context).execute(httppost);
			// With getStatus the result is the status code as text, so 200 becomes "200", and the
			// body is discarded.
			if(getStatus){
				result = String.valueOf(response.getStatusLine().getStatusCode());
				response.getEntity().consumeContent();
			}else{
				result = getResult(response.getEntity());
			}
		}catch (Exception e) {
			result = "";
			Crashlytics.log(url + data);
			ExceptionHandler.handleException(e);
		}

		return result;
	}

	private boolean hasSession(String result) throws JSONException{
		boolean hasSession = false;
		JSONObject json = new JSONObject(result);
		if(json.getInt("session_check") == 1){
			hasSession = true;
		}
		return hasSession;
	}

	/**
	 * Lines are joined with no separator, so the body's line breaks are dropped; bytes are decoded
	 * with the default charset.
	 */
	private String getResult(HttpEntity entity) throws IllegalStateException, IOException{

		StringBuilder total = new StringBuilder();
		InputStream  is = entity.getContent();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		String line;
		while ((line = reader.readLine()) != null) {
			total.append(line);
		}
		return total.toString();
	}

	/**
	 * Listener exceptions are reported but not rethrown, so the UI thread keeps running.
	 */
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		if(listener != null){
			try {
				listener.onTaskCompleted(result , from);
			} catch (JSONException e) {
				ExceptionHandler.handleException(e);
			} catch (ParseException e) {
				ExceptionHandler.handleException(e);
			}
		}
	}
}
