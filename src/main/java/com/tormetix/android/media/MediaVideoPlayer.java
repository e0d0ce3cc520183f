/*
 * Full-screen activity that plays the video whose Uri arrives in the intent extra "uri", and
 * closes itself when playback ends or no Uri is given. onCreate wires the VideoView listeners and
 * sets the source. It then starts playback with a loading bar and the screen kept on, and attaches
 * a MediaController. onPrepared hides the bar, and a touch shows the controls.
 */
package com.tormetix.android.media;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.tormetix.android.R;
import com.umeng.analytics.MobclickAgent;

public class MediaVideoPlayer extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, View.OnTouchListener  {
	private VideoView mVV;
	ProgressBar pbLoadingVideo;
	MediaController controller;

	/*
	 * Lifecycle Events
	 */
	@Override
	public void onResume() {
	    super.onResume();
	    // Resume and pause are both reported to the Umeng analytics agent.
	    MobclickAgent.onResume(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplayer);

		// Extract Arguments from Intent
		Uri fileRes = null;
		Bundle extras = getIntent().getExtras();
		if(extras != null) 
			fileRes = (Uri) extras.get("uri");


		findViews();
		setListeners();

		// A null Uri makes playFileRes stop playback, finish the activity and return false, so
		// nothing in this block runs.
		if(playFileRes(fileRes) == true){
			pbLoadingVideo.setVisibility(View.VISIBLE);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			mVV.start();
			videoSettings();
		}

	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent below reads the new extras; the new Uri is
		// then set as the source.
		setIntent(intent);

		// Extract Arguments from Intent
		Uri fileRes = null;
		Bundle extras = getIntent().getExtras();
		if(extras != null) 
			fileRes = (Uri) extras.get("uri");

		playFileRes(fileRes);

	}

	/*
	 * GUI Style Elements  
	 */

	private void findViews() {
		mVV = (VideoView) findViewById(R.id.videoView1);
		pbLoadingVideo = (ProgressBar) findViewById(R.id.pbLoadingVideo);
	}

	private void setListeners() {
		mVV.setOnCompletionListener(this);
		mVV.setOnPreparedListener(this);
		mVV.setOnTouchListener(this);
	}

	private void videoSettings() {
		controller = new MediaController(this);
		controller.setMediaPlayer(mVV);
		mVV.setMediaController(controller);
		mVV.requestFocus();
	}

	private boolean playFileRes(Uri fileRes) {
		if(fileRes == null) {
			stopPlaying();
			return false;
		}

		mVV.setVideoURI(fileRes);
		return true;
	}


	public void stopPlaying() {
		mVV.stopPlayback();
		finish();
	}


	/*
	 * Event Listeners
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Show the Video Control Buttons
		if(controller != null)
			controller.show();
		// Returning true consumes every touch on the video. controller stays null until
		// videoSettings runs, hence the check above.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		pbLoadingVideo.setVisibility(View.GONE);
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}
}
