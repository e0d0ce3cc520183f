/*
 * Shows one shared full-screen "network issue" dialog over the web view's activity when a page
 * fails to load. showError records the failing web view, URL and back-navigation flag, and creates
 * the dialog only if none is open and the activity is not finishing. The retry button reloads the
 * recorded URL. Cancelling the dialog finishes the activity when the web view had no history to go
 * back to. Clearing the dialog reference in both paths is what lets the next error show a fresh
 * dialog.
 */
package com.tormetix.android.pages.networkissue;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.tormetix.android.R;
import com.tormetix.android.db.AffPreferences;
import com.tormetix.android.pages.webview.FFNWebview;
import com.tormetix.android.utils.Tools;

public class NetworkIssue implements DialogInterface.OnCancelListener, View.OnClickListener{
	/**
	 * Lazily created single instance; the dialog state below is therefore shared by every caller.
	 */
	static NetworkIssue _ni;
	/**
	 * Non-null only while a dialog is open; showError uses this to avoid stacking a second dialog.
	 */
	Dialog d;
	boolean canGoBack;
	FFNWebview ffn;
	WebView webview;
	String url;
	
	public static NetworkIssue getInstance(){
		if(_ni == null)
			_ni = new NetworkIssue();
		
		return _ni;
	}
	
	public Dialog getDialog(){return d;}
	
	private void findViews(Context cnx){
		Button btnRetry = (Button) d.findViewById(R.id.btnNetworkIssueTryAgain);
		ImageView ivLogo = (ImageView) d.findViewById(R.id.ivNetworkIssueLogo);
		btnRetry.setOnClickListener(this);
		int srcId = Tools.getLogo(AffPreferences.getInstance(cnx).getCurrentDomain());
		ivLogo.setImageResource(srcId);
	}
	
	/**
	 * The fields are overwritten even when a dialog is already open, so retry always reloads the
	 * most recent failing URL.
	 */
	public void showError(FFNWebview ffn, WebView webview, String url, boolean canGoBack){
		this.ffn = ffn;
		this.webview = webview;
		this.url = url;
		this.canGoBack = canGoBack;
		
		if(d == null && ffn.getActivity()!=null && !ffn.getActivity().isFinishing()){
			d = new Dialog(ffn.getActivity(), R.style.FullscreenDialogTheme);
			d.setContentView(R.layout.network_issue);
			d.setOnCancelListener(this);
			findViews(ffn.getActivity());
			
			// Checked again because the activity may start finishing while the dialog is being
			// built.
			if(!ffn.getActivity().isFinishing())
				d.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnNetworkIssueTryAgain:
			webview.loadUrl(url);
			d.dismiss();
			d = null;
			break;
		}
	}
	
	private void cancelDialog(){
		d = null;
		if(!canGoBack)
			ffn.getActivity().finish();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		cancelDialog();
	}
	
	
}
