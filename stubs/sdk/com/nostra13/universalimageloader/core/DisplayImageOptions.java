// Stand-in for Universal Image Loader's DisplayImageOptions, with this app's custom overlay option.
package com.nostra13.universalimageloader.core;

import android.graphics.drawable.Drawable;

public final class DisplayImageOptions {
	final boolean cacheInMemory;
	final Drawable overlay;

	private DisplayImageOptions(Builder b) {
		cacheInMemory = b.cacheInMemory;
		overlay = b.overlay;
	}

	public static class Builder {
		private boolean cacheInMemory;
		private Drawable overlay;

		public Builder cacheInMemory(boolean cacheInMemory) {
			this.cacheInMemory = cacheInMemory;
			return this;
		}

		// The int (always 30 in the app) has no known meaning and is ignored: the overlay is drawn fully opaque over the image.
		public Builder setOverlayImage(Drawable overlay, int unknown) {
			this.overlay = overlay;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
