/*
 * Shows an image from a URL through the shared ImageLoader with memory caching. It adds the filter
 * drawable as an overlay when the image's rating reaches the threshold set by
 * FFNFragActivity.contentLvl.
 */
package com.tormetix.android.media;

import android.content.Context;
import android.widget.ImageView;

import com.tormetix.android.R;
import com.tormetix.android.pages.FFNFragActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class FFNImageLoader {
	// Basic class for loading the corresponding images based on the content rating
	public static void loadImage(final Context context, int img_rating,
			  String url, ImageView iv) {
		// Level 1 overlays ratings of 30 and up, level 0 ratings of 40 and up, and level -1 never
		// overlays. A rating of 35 is covered at level 1 but not at level 0. Any other level loads
		// nothing into the view.
		if (FFNFragActivity.contentLvl == 1) {
			DisplayImageOptions dio;
			if (img_rating >= 30)
				dio = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.setOverlayImage(
								context.getResources().getDrawable(
										(R.drawable.filter)), 30).build();
			else
				dio = new DisplayImageOptions.Builder().cacheInMemory(true)
						.build();

			ImageLoader.getInstance().displayImage(url, iv, dio);
		} else if (FFNFragActivity.contentLvl == 0) {
			DisplayImageOptions dio;
			if (img_rating >= 40)
				dio = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.setOverlayImage(
								context.getResources().getDrawable(
										(R.drawable.filter)), 30).build();
			else
				dio = new DisplayImageOptions.Builder().cacheInMemory(true)
						.build();
			ImageLoader.getInstance().displayImage(url, iv, dio);

		} else if (FFNFragActivity.contentLvl == -1) {
			DisplayImageOptions dio = new DisplayImageOptions.Builder()
					.cacheInMemory(true).build();
			ImageLoader.getInstance().displayImage(url, iv, dio);
		}

	}
}
