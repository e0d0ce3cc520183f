/*
 * Defines the TIMEOUT and ERROR marker strings and an in-memory cache of response bodies, keyed
 * first by FFNFragActivity.currentPage and then by the full request URL. Every lookup, save and
 * delete acts on the map of the current page. Entries cached under one page are not found after
 * currentPage changes.
 */
package com.tormetix.android.http;

import com.tormetix.android.pages.FFNFragActivity;

import java.util.Arrays;
import java.util.HashMap;

public class HttpRequestResult {
	
	public static final String TIMEOUT = "TIMEOUT";
	public static final String ERROR ="ERROR";
	
	/**
	 * The outer key is an array, which hashes by identity, so entries are found only while
	 * currentPage holds the very same array object.
	 */
	private static HashMap<String[] , HashMap<String, String>> CACHEDRESULT = new HashMap<String[] , HashMap<String, String>> ();
	private static final String[] ERRORS = { TIMEOUT , ERROR }; 

	/**
	 * Compares by string equality, so a body whose text is exactly TIMEOUT or ERROR also counts as
	 * an error.
	 */
	public static boolean hasError(String result){
		return (Arrays.asList(ERRORS).contains(result));
	}
	
	public static String getCachedResult(String url){
		String s = null;
		HashMap<String, String> hm;
		if(url != null && FFNFragActivity.currentPage != null){
			hm = CACHEDRESULT.get(FFNFragActivity.currentPage);
			if(hm != null){
				s = hm.get(url);
			}
		}
		return s;
	}
	
	public static void delSingleCache(String url){
		if(url != null && FFNFragActivity.currentPage != null){
			HashMap<String, String> hm = CACHEDRESULT.get(FFNFragActivity.currentPage);
			if(hm != null){
				hm.remove(url);
			}
		}
	}
	
	public static void delEntirePageCache(){
		if(FFNFragActivity.currentPage != null){
			CACHEDRESULT.remove(FFNFragActivity.currentPage);
		}
	}
	
	public static void resetsCache(){
		CACHEDRESULT = new HashMap<String[] , HashMap<String, String>> ();
	}
	
	public static void saveResult(String url , String result){
		// Error markers are never cached, so a failed request goes back to the network next time.
		if(FFNFragActivity.currentPage != null && !hasError(result)){
			HashMap<String, String> hm;
			if(CACHEDRESULT.get(FFNFragActivity.currentPage) != null){
				hm = CACHEDRESULT.get(FFNFragActivity.currentPage);
			}else{
				hm = new HashMap<String , String>();
			}
			hm.put(url, result);
			CACHEDRESULT.put(FFNFragActivity.currentPage, hm);
		}
	}

}
