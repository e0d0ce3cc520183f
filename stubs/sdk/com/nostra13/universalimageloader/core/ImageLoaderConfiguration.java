// Stand-in for Universal Image Loader's ImageLoaderConfiguration: the app only builds the default one, which needs no settings.
package com.nostra13.universalimageloader.core;

import android.content.Context;

public final class ImageLoaderConfiguration {

	public static class Builder {
		public Builder(Context context) {
		}

		public ImageLoaderConfiguration build() {
			return new ImageLoaderConfiguration();
		}
	}
}
