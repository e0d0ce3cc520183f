/*
 * A screen that shows one image whose address arrives as the url extra of its Intent. The image is
 * loaded through the shared ImageLoader with memory caching. The screen also reports resume and
 * pause to the Umeng analytics agent.
 */
package com.tormetix.android.media;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;

import com.tormetix.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

public class MediaImageView extends Activity {

	String imgUrl;
	private ImageView ivImage;
	ProgressBar pbLoadingImage;
	MediaController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.imageview);

		findViews();

		Intent intent = getIntent();

		if (intent != null)
			getUrl(intent);

		// Without a url nothing is loaded and the keep-screen-on flag is not set.
		if (imgUrl != null) {

			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			showImage();
		}

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

	}

	/*
	 * If the activity is called when it's already opened, get the new Intent,
	 * and replace the old one.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// The keep-screen-on flag from onCreate stays, so only the url and the displayed image
		// change here.
		super.onNewIntent(intent);

		// set the new Intent as the current intent
		setIntent(intent);
		getUrl(intent);
		showImage();
	}

	private void getUrl(Intent intent) {
		// getExtras() returns null for an Intent with no extras, so every caller must supply the
		// url extra.
		imgUrl = intent.getExtras().getString("url");
	}

	private void findViews() {
		ivImage = (ImageView) findViewById(R.id.ivMediaImageView);
		pbLoadingImage = (ProgressBar) findViewById(R.id.pbLoadingImage);
	}

	private void showImage() {

		DisplayImageOptions dio = new DisplayImageOptions.Builder()
				.cacheInMemory(true).build();

		ImageLoader.getInstance().displayImage(imgUrl, ivImage, dio);

	}

}
