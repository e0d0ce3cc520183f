/*
 * A progress dialog preset to an indeterminate spinner with a fixed title and message that the
 * user cannot dismiss.
 */
package com.tormetix.android.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingSpinner extends ProgressDialog{
	
	public LoadingSpinner(Context context) {
	    super(context);
	    this.setTitle("Processing...");
	    this.setMessage("Please wait."); 
	    this.setCancelable(false); 
		this.setIndeterminate(true);
	}
	
}
