package com.tormetix.android.pages.interestlists;

import java.util.HashMap;

/**
 * Holds the rows shown by InterestListAdapter, by adapter position, for the item click.
 */
public class ListInfo {
	static ListInfo _li;
	private HashMap<Integer, HashMap<String, Object>> entries = new HashMap<Integer, HashMap<String, Object>>();
	
	public static ListInfo getInstance() {
		if (_li == null)
			_li = new ListInfo();
		return _li;
	}
	
	public void setEntry(int index, HashMap<String, Object> entry) {
		entries.put(index, entry);
	}
	
	public HashMap<String, Object> getEntry(int index) {
		return entries.get(index);
	}
}
