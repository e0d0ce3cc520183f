/*
 * Callback that the request tasks invoke on the UI thread with the result and the caller's tag.
 */
package com.tormetix.android.http;

import java.text.ParseException;

import org.json.JSONException;

public interface OnTaskCompleted {
    void onTaskCompleted(String result , String from) throws JSONException, ParseException;
}
