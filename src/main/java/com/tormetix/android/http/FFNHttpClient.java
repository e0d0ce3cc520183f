/*
 * Holds one process-wide Apache DefaultHttpClient that the request tasks share, so they reuse its
 * cookies and connections. getHttpClient builds it lazily on the first call, using a thread-safe
 * connection manager and the given timeout and user agent. Later calls return that same client and
 * ignore their arguments until resetSession clears it.
 */
package com.tormetix.android.http;

import android.content.Context;

import com.tormetix.android.utils.Tools;

import org.apache.http.client.CookieStore;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class FFNHttpClient{
	static FFNHttpClient instance;
	
	private static DefaultHttpClient httpclient; 
	
	public static FFNHttpClient getInstance(){
		if(instance == null){
			instance = new FFNHttpClient();
		}
		return instance;
	}
	
	/**
	 * Dropping the client also drops its cookie store, so the next getHttpClient builds a new
	 * client with no cookies and the timeout it is given.
	 */
	public static void resetSession(){
		instance = null;
		httpclient = null;
	}
	
	/**
	 * Precondition: getHttpClient must have run since the last resetSession, because httpclient is
	 * null until then.
	 */
	public static void setCookieStore(CookieStore cs){
		httpclient.setCookieStore(cs);
	}
	
	/**
	 * Synchronized so that concurrent background tasks build only one client; time and ctx matter
	 * only on the call that creates it.
	 */
	public synchronized DefaultHttpClient getHttpClient(int time, Context ctx) {
		
		if(httpclient != null){
			return httpclient;
		}
		
		// This first client only lends its default params and scheme registry; it is replaced
		// below by one built on a ThreadSafeClientConnManager so that several tasks can share
		// connections.
		httpclient = new DefaultHttpClient();
		ClientConnectionManager mgr = httpclient.getConnectionManager();
		HttpParams params = httpclient.getParams();
		
		params.setParameter(CoreProtocolPNames.USER_AGENT, Tools.getUA(ctx));
		// Set the timeout in milliseconds until a connection is established.
		HttpConnectionParams.setConnectionTimeout(params, time);
		// Set the default socket timeout (SO_TIMEOUT) 
		// in milliseconds which is the timeout for waiting for data.
		HttpConnectionParams.setSoTimeout(params, time);
		httpclient = new DefaultHttpClient(new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
	   return httpclient;
	}
}
