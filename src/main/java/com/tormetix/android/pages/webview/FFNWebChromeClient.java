/*
 * Handles browser-chrome events for the web view fragment: JavaScript alert and confirm boxes, the
 * page progress bar, full-screen video, and file-upload requests. JavaScript dialogs become native
 * alert dialogs whose buttons answer the pending JsResult. Full-screen video is placed in a black
 * holder added to the activity's decor view and removed again on hide, with window flags and
 * orientation switched to match. File chooser requests hand their callback to a static slot on
 * FFNFragActivity and launch a photo intent.
 */
package com.tormetix.android.pages.webview;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tormetix.android.exception.ExceptionHandler;
import com.tormetix.android.media.PhotoIntent;
import com.tormetix.android.pages.FFNFragActivity;

public class FFNWebChromeClient extends WebChromeClient{
	FFNWebview ffnwebview;
	
	public FFNWebChromeClient(FFNWebview ffnwebview){this.ffnwebview=ffnwebview;}
	
	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		// Returning true tells the WebView this client will answer the result itself, which
		// jsMessage always does.
		jsMessage(view, url, message, result);
		return true;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result){
	       jsMessage(view, url, message, result);
	       return true;
	}
	
	/**
	 * The dialog is not cancelable, so the page's JavaScript stays paused until OK confirms or
	 * Cancel cancels the result.
	 */
	private void jsMessage(WebView view, String url, String message, final JsResult result){
	    int retry = 0;

		AlertDialog jsMessageBox = new AlertDialog.Builder(ffnwebview.getActivity())
	        .setCancelable(false)
	        .setMessage(message)
	        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int which) {
	                result.cancel();
	            }

	        }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface arg0, int arg1) {
	                result.confirm();
	            }
	        })
	        .create();
		
		// Trace: if the first show() throws, retry becomes 1; each later pass sleeps one second on
		// the calling thread, shows again, and continue re-checks isShowing(). After three
		// failures the loop ends.
		while ( retry != 3 && !jsMessageBox.isShowing() ){   //show the dialog up to three times
            try{
            	//adding the 1 second delay for all but the first try
            	if (retry > 0){
            		Thread.sleep(1000);
            		jsMessageBox.show();
            		continue;
            	}
            	else{
            		jsMessageBox.show();
            	}
            	break;
            }
            catch (Exception e){
            	ExceptionHandler.handleException(e);
            	retry = retry + 1;
            }	
		}
		// Cancelling here makes sure the JavaScript call always gets an answer, even if the dialog
		// never appeared.
		if (!jsMessageBox.isShowing())
			result.cancel();
	}
	
	// Called as the page load progresses
	@Override
	public void onProgressChanged(WebView view, int progress) {
		ffnwebview.pb_webpage.setVisibility(View.VISIBLE);
		if (progress < 100) {
			// The bar runs five points ahead of the reported value; progress 40 displays as 45.
			ffnwebview.pb_webpage.setProgress(progress + 5);
		} else {
			ffnwebview.pb_webpage.setVisibility(View.GONE);
		}
	}
	
	@Override
	public View getVideoLoadingProgressView() {
	    return new ProgressBar(ffnwebview.getActivity());
	}

	

	/**
	 * Black full-screen container for video; consuming every touch keeps taps from reaching the
	 * page underneath.
	 */
	static class FullscreenHolder extends FrameLayout {
		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}
	}

	/**
	 * Non-null while a full-screen view is shown; both show and hide test it to stay idempotent.
	 */
	private View mCustomView = null;
	private CustomViewCallback mCustomViewCallback;
	private FullscreenHolder mFullscreenContainer;
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// Only one custom view at a time: a second request is refused by telling its callback it
		// was hidden at once.
		if (mCustomView != null) {
			callback.onCustomViewHidden();
			return;
		}

		mCustomView = view;
		
		boolean hasMenuKey = true;
		boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
		
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH )
        {
	        ViewConfiguration config = ViewConfiguration.get(ffnwebview.getActivity());
	        hasMenuKey = config.hasPermanentMenuKey();
        }
        
        if( Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2 )
        {
	        
	        	mCustomView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE );

        }

		ffnwebview.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		ffnwebview.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		Display display = ffnwebview.getActivity().getWindowManager().getDefaultDisplay();
		Point size = new Point();
		int w, h;
		// On API 17+ the real display size is used with 10 px taken off the height; a 1920x1080
		// reading gives 1920x1070.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			display.getRealSize(size);
			w = size.x;
			h = size.y - 10;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2 && !hasMenuKey && !hasBackKey) {
			w = FrameLayout.LayoutParams.MATCH_PARENT;
			h = FrameLayout.LayoutParams.WRAP_CONTENT;
		} else {
			w = FrameLayout.LayoutParams.MATCH_PARENT;
			h = FrameLayout.LayoutParams.MATCH_PARENT;
		}
		
		FrameLayout.LayoutParams LayoutParameters = new FrameLayout.LayoutParams(w, h);
		 ffnwebview.getActivity().getWindow().addFlags(0);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
             view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
		FrameLayout decor = (FrameLayout) ffnwebview.getActivity().getWindow().getDecorView();
		 view.setLayoutParams(LayoutParameters);
   
		mFullscreenContainer = new FullscreenHolder(ffnwebview.getActivity());
		
		// This overload's second argument is a child index; MATCH_PARENT is -1, which appends the
		// child, so the video keeps the layout params set above.
		mFullscreenContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT);
		decor.addView(mFullscreenContainer, ViewGroup.LayoutParams.MATCH_PARENT);
		mCustomViewCallback = callback;
	}
	
	@Override
	public void onHideCustomView() {
		if (mCustomView == null) {
			return;
		}

		// Undoes onShowCustomView in reverse order, then notifies the callback so the WebView can
		// restore its own video state.
		FrameLayout decor = (FrameLayout) ffnwebview.getActivity().getWindow().getDecorView();
		ffnwebview.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		decor.removeView(mFullscreenContainer);
		mFullscreenContainer = null;
		mCustomView = null;
		mCustomViewCallback.onCustomViewHidden();
		// Release the forced landscape orientation
		ffnwebview.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * The three overloads cover the signatures different WebView versions call. Each one stores
	 * the callback in FFNFragActivity's static slot and starts the photo intent with request code
	 * 1; while that slot is non-null, new requests are ignored.
	 */
	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType, String capture) {
		if( FFNFragActivity.mUploadMessage == null ) {
			FFNFragActivity.mUploadMessage = uploadMsg;

			Intent i = PhotoIntent.getInstance().createPhotoIntent();
			ffnwebview.getActivity().startActivityForResult(i, 1);
		}
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg,
			String acceptType) {
		if( FFNFragActivity.mUploadMessage == null ) {
			FFNFragActivity.mUploadMessage = uploadMsg;

			Intent i = PhotoIntent.getInstance().createPhotoIntent();
			ffnwebview.getActivity().startActivityForResult(i, 1);
		}
	}

	public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		if( FFNFragActivity.mUploadMessage == null ) {
			FFNFragActivity.mUploadMessage = uploadMsg;

			Intent i = PhotoIntent.getInstance().createPhotoIntent();
			ffnwebview.getActivity().startActivityForResult(i, 1);
		}

	}

	
	
}
